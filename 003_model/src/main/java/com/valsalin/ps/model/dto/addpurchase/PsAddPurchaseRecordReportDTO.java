/*
 * Holds the filter values for a paged report query on add-purchase records, on top of the fields
 * it inherits from PageParam. Most criteria come as a single value plus a list of alternatives,
 * the purchase numbers as min and max pairs, and creation time as an exact value plus a start and
 * end.
 */
package com.valsalin.ps.model.dto.addpurchase;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString here; by default its equals and
 * hashCode leave out the PageParam fields.
 */
@Data
public class PsAddPurchaseRecordReportDTO extends PageParam implements Serializable {

    private String id;
    /**
     * List form of id, for matching several records at once.
     */
    private List<String> idList;

    /** 商品spu id */
    private Long pid;
    /** 门店id */
    private Long storeId;
    private List<Long> storeIdList;
    /** 门店编码 */
    private String storeCode;
    /** 门店名称 */
    private String storeName;
    /** 门店类型 */
    private String storeType;
    private List<String> storeTypeList;
    /** 商品sku id*/
    private Long skuId;
    /** 商品编码 */
    private String skuCode;
    private List<String> skuCodeList;
    /** 商品名称 */
    private String skuName;
    private List<String> skuNameList;

    /** 加进类型 */
    private Integer purchaseType;
    /** 来源类型 */
    private Integer sourceType;
    private List<Integer> sourceTypeList;
    /** 当前加进进库量 */
    private Integer currentAddPurchaseNumberMin;
    /**
     * Upper bound that pairs with currentAddPurchaseNumberMin to make a range.
     */
    private Integer currentAddPurchaseNumberMax;
    private List<String> currentAddPurchaseNumberSkuCodeList;
    /** 统计加进进库量 */
    private Integer countAddPurchaseNumberMin;
    /**
     * Upper bound that pairs with countAddPurchaseNumberMin.
     */
    private Integer countAddPurchaseNumberMax;
    private List<String> countAddPurchaseNumberSkuCodeList;

    /** 商品状态 */
    private Integer spuStatus;
    private List<Integer> spuStatusList;
    /** 商品分类 */
    private Integer spuClassify;
    private List<Integer> spuClassifyList;
    /** WMS第三方平台编码 */
    private String wmsThirdPlatformCode;


    /** 查询条件 创建人id */
    private Long createUserId;
    /** 查询条件 创建人名称 */
    private String createUserName;
    /** 查询条件 创建时间 */
    private Date createTime;
    /**
     * Start and end of a time window, kept separate from the exact createTime.
     */
    private Date startTime;
    private Date endTime;

    private Long cusCustomerId;

    /** 用于去重 */
    private Boolean isDistinct;

}
