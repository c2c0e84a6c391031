/*
 * Carries the filters for a paged SPU query, inheriting paging fields from PageParam. Most filters
 * come as a single value and a list, and two Integer flags choose union (1) or intersection (2)
 * for keywords and attribute conditions. Lombok @Data generates the accessors, and the field
 * initialisers give the defaults: storage lookup on, 100 by 100 images, thumbnail "1".
 */
package com.valsalin.ps.model.dto.spu;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok's default equals and hashCode compare only fields declared here, not the inherited
 * PageParam ones.
 */
@Data
public class MiniSpuQueryDTO extends PageParam implements Serializable {
    /** 公共参数*/
    /** 供货价类型名 */
    private String supplyPriceType;
    /** spuId主键id */
    private List<Long> ids;
    /** spuId主键id */
    private List<Long> spuIdList;
    /** 规格名称 */
    private String name;
    /** 品牌分类:1-正品,2-优代,3-同牌,-国行外采,6-外采,7-赠品,8-返厂货品 */
    private Long brandClassId;
    /**
     * A list of brand ids, kept apart from psBrandId, psBrandIdList and the String brandId.
     */
    private List<Long> brandIds;
    /** 是否重塑品 */
    private Boolean isRenovation;
    /** 关键字 */
    private String keywords;
    /**
     * Several keywords, to be combined as keywordsUnion states.
     */
    private List<String> keywordsList;
    /** 关键字组合查询的联合查询条件,1并集，2交集 */
    private Integer keywordsUnion;
    /** 品牌国家 */
    private List<String> brandCountryNameList;
    /** 价格区间 */
    private BigDecimal maxPrice;
    /**
     * Lower bound of the price range, paired with maxPrice; BigDecimal keeps prices exact.
     */
    private BigDecimal minPrice;
    /** 排序：0-升序，1-降序 */
    private Integer priceSort;
    /** 仓库 */
    private Long psStoreId;
    /**
     * Several stores, alongside the single psStoreId.
     */
    private List<Long> psStoreIdList;
    /** 品牌id */
    private Long psBrandId;
    /** 不参与打包的品牌*/
    private List<Long> psBrandIdList;
    /** 品牌名-查询商品模糊匹配*/
    private String psBrandName;
    /**
     * Typed String, unlike the Long psBrandId.
     */
    private String brandId;
    /** 查询指定某些sku的商品 */
    private List<Long> skuIdList;
    /** 排除订单里面已经存在的sku */
    private List<Long> notInSkuIdList;
    /** 客选商品, 解析符合该客户配置的spu和sku,然后和当前sku取交集  */
    private Long cusCustomerId;
    /** 是否查询客选商品 */
    private Boolean isQueryCustomerOrderConfig;
    /**
     * Single raw condition string.
     */
    private String condition;
    /**
     * Several conditions, combined as conditionUnion states.
     */
    private List<String> conditionList;
    /** 属性条件(同属性取并集,不同属性取交集) ,1并集，2交集 */
    private Integer conditionUnion;
    /** 属性条件 */
    private String queryCondition;
    /** 最小库存 */
    private BigDecimal qtyStorageBegin;
    /** 最大库存 */
    private BigDecimal qtyStorageEnd;
    /** 是否查询库存 */
    private Boolean isQueryStorage = true;
    /** 分类id */
    private Long psCategoryId;
    private List<Long> psCategoryIdList;
    /** 是否查询组合品类 0-单品,1-套组 */
    private Integer isQueryComposeSpu;
    /** String 是否显示图文 0,1 */
    private String isShowGoods;
    /** 仓库类型，1实体仓，2虚拟仓，3外部仓库 */
    private Integer psStoreType;
    /** 图片宽 */
    private String imageWide = "100";
    /** 图片高 */
    private String imageHigh = "100";
    /** String 渲染图 0原图1缩略图 */
    private String isThumbnail = "1";
    /**
     * Has no initialiser, so it stays null until set.
     */
    private Boolean isQueryFullUrl;
    /** 是否有活动价 1有0没有 */
    private String isHasActivity;
    /** 是否为热商商品 */
    private String hotCommodityFlag;
    /** 商品状态 */
    private List<String> statusList;
    private List<Long> tagIdList;
    /** skuCodes */
    private List<String> skuCodeList;
    /** skuCode */
    private String skuCode;
    /**
     * Integer classification codes.
     */
    private List<Integer> classifyList;
    private String wmsThirdPlatformCode;
    /**
     * List form of wmsThirdPlatformCode.
     */
    private List<String> wmsThirdPlatformCodeList;
    /** SKU与序列号关联 */
    private List<PsSkuIdSerialNoDTO> skuIdSerialNoDTOS;

    /** 需要排除的品牌 */
    private List<Long> excludeBrandIds;
    /** 需要排除的sku */
    private List<Long> excludeSkuIds;
}
