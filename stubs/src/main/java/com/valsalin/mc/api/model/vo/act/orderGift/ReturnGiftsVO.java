// Stand-in for the mc service's API (its server can't be had here): the gift activity text of a sku.
package com.valsalin.mc.api.model.vo.act.orderGift;

import lombok.Data;

@Data
public class ReturnGiftsVO {
    private Long psSkuId;
    private String promotionDesc;
    private String newPromotionDesc;
    private String groupGoodsMark;
}
