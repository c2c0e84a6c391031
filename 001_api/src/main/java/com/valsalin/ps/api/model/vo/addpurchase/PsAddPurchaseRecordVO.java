/*
 * Carries one add-purchase record as a serializable value object, pairing each numeric ID or type
 * code with its readable code, name or description, so a caller can show the record without
 * further lookups. Lombok generates the accessors, toString, equals and hashCode. When fastjson
 * serializes it, createTime is written as text like "2024-01-05 09:30:00" rather than a timestamp.
 */
package com.valsalin.ps.api.model.vo.addpurchase;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * 加采记录表
 *
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class PsAddPurchaseRecordVO implements Serializable {

    /**
     * The record's own key, separate from pid. Lombok's equals and hashCode compare every field,
     * including this one, so two records with the same data but different ids are not equal.
     */
    private Long id;

    /**
     * 加采单ID
     */
    private Long pid;

    /**
     * 订阅单id
     */
    private Long ocOrderSubscribeId;

    /**
     * 店铺ID
     */
    private Long storeId;

    /**
     * 店铺名称
     */
    private  String storeName;

    /**
     * 客户ID
     */
    private Long cusCustomerId;

    /**
     * 客户编码
     */
    private String cusCustomerCode;

    /**
     * 客户名称
     */
    private  String cusCustomerName;

    /**
     * spuID
     */
    private Long spuId;

    /**
     * 商品编码
     */
    private String spuCode;

    /**
     * 商品名称
     */
    private String spuName;

    /**
     * skuID
     */
    private Long skuId;

    /**
     * sku编码
     */
    private String skuCode;

    /**
     * sku名称
     */
    private String skuName;

    /**
     * 属性描述
     */
    private String skuSpecValue;

    /**
     * 加采类型
     */
    private Integer purchaseType;

    /**
     * 加采类型描述
     */
    private String purchaseTypeName;

    /**
     * 来源类型
     */
    private Integer sourceType;

    /**
     * 来源名称
     */
    private String sourceTypeName;

    /**
     * 创建时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 加采数量
     */
    private Integer psAddPurchaseNumber;

    /**
     * 加采人
     */
    private String createUserName;
}
