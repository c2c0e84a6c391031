// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.model.dto;

import lombok.Data;

@Data
public class SgGoodsOwnerBrandItemReqDTO {
    private Long mdmCompanyId;
    private Long psBrandId;
}
