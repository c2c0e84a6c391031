// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.wms.model.dto;

import lombok.Data;

@Data
public class SgSingleItemSynchronizeDto {
    private String wmsCode;
    private String customerId;
    private String url;
    private String appKey;
    private String appSecret;
    private String warehouseCode;
    private String ownerCode;
    private String actionType;
    private Item item;

    @Data
    public static class Item {
        private String brandName;
        private String categoryName;
        private String barCode;
        private String itemCode;
        private String itemId;
        private String itemName;
        private String retailPrice;
        private String skuProperty;
        private String itemType;
        private Long shelfLife;
        private String length;
        private String width;
        private String height;
        private String volume;
        private String grossWeight;
        private String netWeight;
    }
}
