/*
 * Holds menu settings with a nested Props block of store, channel and scene values.
 */
package com.valsalin.ps.model.dto.store;

import lombok.Data;

/**
 * isMenuPrefix starts as true on each new instance, so it stays true unless its setter is called.
 */
@Data
public class MenuDTO {

    /**
     * 菜单前缀
     */
    private Boolean isMenuPrefix = true;

    /**
     * 扩展字段
     */
    private Props props;


    /**
     * Props is static, so it can be built without an enclosing MenuDTO, and its fields start as
     * null.
     */
    @Data
    public static class Props {

        /**
         * 店铺类型
         */
        private String psStoreType;

        /**
         * 渠道
         */
        private String psSkuSupplyPriceType;

        /**
         * psStoreId
         */
        private Long psStoreId;

        /**
         * 场景编码, 如pos场景, api场景等
         */
        private String sceneCode;
    }

}
