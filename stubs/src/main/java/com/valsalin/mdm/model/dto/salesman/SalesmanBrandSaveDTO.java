// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.salesman;

import java.util.List;
import lombok.Data;

@Data
public class SalesmanBrandSaveDTO {
    private List<BrandDTO> brands;
}
