// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.salesman;

import lombok.Data;

@Data
public class SalesmanDetailVO {
    private Long id;
    private String name;
    private String phone;
}
