/*
 * Carries a set of SKU lookup criteria as a plain mutable bean: single ids beside id lists (skuId
 * with skuIdList, brandId with brandIds), per-warehouse code lists, type and classification lists,
 * and Boolean switches. The class holds no logic, so a caller fills only the fields it needs and
 * leaves the rest null, and every field must be treated as optional. The switches are Boolean
 * wrappers rather than primitives, so each has three states and null is not the same as false.
 * Lists are kept by reference exactly as given, with nothing here to copy them or to guard against
 * null or empty lists.
 */
package com.valsalin.ps.model.dto.sku;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, equals and hashCode over every field, plus a
 * no-argument constructor because no field is final. Since equals and hashCode read the current
 * list contents, changing a list after an instance is used as a map key or set member changes its
 * hash.
 */
@Data
public class InteriorSkuDTO {

    /**
     * 商品明细id
     */
    private Long skuId;

    /**
     * 商品明细ID集合
     */
    private List<Long> skuIdList;

    /**
     * 华南仓-erp商品编码(货号/款号)
     */
    private List<String> skuCodeList;

    /**
     * 华南仓-父商家编码(SKC)
     */
    private List<String> skuPCodeList;

    /**
     * 浙江仓-erp商品编码(货号/款号)
     */
    private List<String> upWmsThirdPlatformCodeList;

    /**
     * 潮牛仓-erp商品编码(货号/款号)
     */
    private List<String> upCnThirdPlatformCodeList;

    /**
     * 华南仓-子商家编码(SKU编码)
     */
    private List<String> skuCCodeList;

    /**
     * 品牌
     */
    private Long brandId;

    /**
     * 品牌ID列表
     */
    private List<Long> brandIds;

    /**
     * 所属系统码
     */
    private String sceneCode;

    /**
     * 商品类型值列表
     */
    private List<Integer> classifyList;

    /**
     * 商品明细的类型列表
     */
    private List<Integer> skuTypes;

    /**
     * 是否查询组合商品
     */
    private Boolean isQueryComposeSku;

    /**
     * 商品状态
     */
    private Integer status;

    /**
     * 商品明细的类型列表
     */
    private List<String> typeList;

    /**
     * 品牌的类型集合
     */
    private List<String> brandClassifyList;

    /**
     * 商品SPU ID列表
     */
    private List<Long> spuIdList;

    /**
     * 华南仓ks
     */
    private List<String> kyThirdPlatformCodeList;
    /**
     * 浙江仓ks
     */
    private List<String> wmsThirdPlatformCodeList;
    /**
     * 潮牛仓ks
     */
    private List<String> cnThirdPlatformCodeList;
    /**
     * 商品条码集合
     */
    private List<String> skuBarCodeList;
    /**
     * 企业Id
     */
    private Long cusCustomerId;
    /***
     * 采购组
     */
    private Long mdmDeptId;

    /**
     * 是否提供成本价
     * true: 是
     * false: 否
     */
    private Boolean isCostPrice;

    /**
     * 商品wms编码
     */
    private List<String> skuWmsCode;

    /**
     * 供货组织
     */
    private String supplyPriceType;

    /**
     * 门店Id
     */
    private Long psStoreId;

    /**
     * 是否查询柜台采购价
     */
    private Boolean isSupplyPriceCounter;

    /**
     * 是否查询库存
     */
    private Boolean isQueryQtyStorage;

    /**
     * 是否查重
     */
    private Boolean isQueryRepeat;

    /**
     * 三方平台属主
     */
    private List<String> thirdPlatformOwnerList;

    /**
     * 三方平台属主编码集合
     */
    private List<String> thirdPlatformCodeList;

    /**
     * 三方平台推送状态集合
     */
    private List<String> thirdPlatformPushStatusList;

    /**
     * 三方平台类型
     */
    private String thirdPlatformType;

}
