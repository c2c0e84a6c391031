/*
 * Holds two lists of SkuSubscribeVO, one per side, with accessors generated by Lombok's @Data.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.util.List;

@Data
public class MiniSkuVO {
    /**
     * 子sku商品列表
     */
    private List<SkuSubscribeVO> leftSkuList;
    /**
     * 赠品skuList
     */
    private List<SkuSubscribeVO> rightSkuList;
}
