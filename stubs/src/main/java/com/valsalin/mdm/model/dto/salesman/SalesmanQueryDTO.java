// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.salesman;

import lombok.Data;

@Data
public class SalesmanQueryDTO {
    private Long brandId;
}
