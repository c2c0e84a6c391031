// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

@Data
public class BrandDTO {
    private Long id;
    private String code;
    private String name;
}
