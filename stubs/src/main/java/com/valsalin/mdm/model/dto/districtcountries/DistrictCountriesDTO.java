// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.districtcountries;

import java.util.List;
import lombok.Data;

@Data
public class DistrictCountriesDTO {
    private Long id;
    private List<Long> ids;
}
