/*
 * Maps rows of ps_add_purchase_record, each tying a store, a customer, an SPU and a SKU to an
 * added purchase, with codes for purchase type and data source.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 加采记录表
 * </p>
 */
@Data
@TableName("ps_add_purchase_record")
public class PsAddPurchaseRecord extends BaseDo implements Serializable {


    private Long pid;

    private Long ocOrderSubscribeId;

    private Long storeId;

    /**
     * Names and codes are held beside their ids, so a record can be read without joining other
     * tables.
     */
    private String storeName;

    private Long cusCustomerId;

    private String cusCustomerCode;

    private String cusCustomerName;

    private Long spuId;

    private String spuCode;

    private String spuName;

    private Long skuId;

    private String skuCode;

    private String skuName;

    private String skuSpecValue;

    /**
     * 加采类型 1有采购单加采 2无采购单加采
     */
    private Integer purchaseType;

    /**
     * 数据来源:  1 订货通 2 B2B订单
     */
    private Integer sourceType;


}
