// Stand-in for the fc service's API (its server can't be had here): the sale company of a sku.
package com.valsalin.fc.api.model.vo;

import lombok.Data;

@Data
public class FcSaleCompanyVO {
    private String skuCode;
    private Long saleCompanyId;
    private String saleCompanyName;
    private Long supplyCompanyId;
    private String supplyCompanyName;
}
