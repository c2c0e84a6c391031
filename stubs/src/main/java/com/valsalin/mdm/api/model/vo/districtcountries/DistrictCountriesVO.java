// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.districtcountries;

import lombok.Data;

@Data
public class DistrictCountriesVO {
    private Long id;
    private String cname;
}
