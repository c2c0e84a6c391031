/*
 * Holds one add-purchase record as a report row, with its store, SKU, type, quantity, product and
 * creator fields. Lombok's @Data generates the accessors, equals, hashCode and toString from every
 * field. fastjson writes createTime as "yyyy-MM-dd HH:mm:ss" text, not as its default date form.
 */
package com.valsalin.ps.api.model.vo.addpurchase;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 加采记录
 */
@Data
public class PsAddPurchaseRecordReportVO implements Serializable {

    // ==================================ps_add_purchase_record===================================

    /**唯一id*/
    private String id;
    /**店铺id,关联so_channel_store.id*/
    private Long storeId;
    /**店铺编码,关联so_channel_store.channel_copy_code*/
    private String storeCode;
    /**店铺名称,关联so_channel_store.channel_copy_name*/
    private String storeName;
    /**店铺类型*/
    private String storeType;
    /**sku定义id,关联ps_c_sku.id*/
    private Long skuId;
    /**sku 定义编码,关联ps_c_sku.sku_code*/
    private String skuCode;
    /**sku 定义名称,关联ps_c_sku.sku_name*/
    private String skuName;
    /**类型 1增加 2减少*/
    private Integer purchaseType;
    /**来源类型 1上架店铺 2定时任务*/
    private Integer sourceType;
    /**本次加采量*/
    private Integer currentAddPurchaseNumber;
    /**累计加采量*/
    private Integer countAddPurchaseNumber;
    /**商品状态*/
    private Integer spuStatus;
    /**商品分类*/
    private Integer spuClassify;
    /**逻辑仓编码*/
    private String wmsThirdPlatformCode;
    /**创建人*/
    private String createUserName;
    /**创建时间*/
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * Like every other field here, this Long gets Lombok accessors and is part of equals and
     * hashCode.
     */
    private Long cusCustomerId;
}
