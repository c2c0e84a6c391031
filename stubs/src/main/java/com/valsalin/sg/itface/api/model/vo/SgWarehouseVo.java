// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.itface.api.model.vo;

import lombok.Data;

@Data
public class SgWarehouseVo {
    private Long id;
    private String ecode;
    private String name;
}
