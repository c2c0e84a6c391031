// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.api.model.vo;

import lombok.Data;

@Data
public class SgGoodsOwnerBrandItemCompanyVO {
    private Long id;
    private String companyName;
}
