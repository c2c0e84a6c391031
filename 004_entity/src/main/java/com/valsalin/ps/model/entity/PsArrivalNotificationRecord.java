package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * psArrivalNotificationRecord
 * 到货通知记录
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("ps_arrival_notification_record")
@BizLogTable(logTableName = "ps_log",operateTableDesc = "到货通知记录")
public class PsArrivalNotificationRecord extends BaseDo {
    /**
    * 客户id
    */
    private Long cusCustomerId;
    /**
    * 客户编码
    */
    @BizLogField(fieldDesc = "客户编码")
    private String cusCustomerCode;
    /**
    * 客户名称
    */
    @BizLogField(fieldDesc = "客户名称")
    private String cusCustomerName;
    /**
    * 店铺id
    */
    @BizLogField(isMasterTableIdField = true,masterTablleName = "ps_store")
    private Long psStoreId;
    /**
    * 店铺名称
    */
    @BizLogField(fieldDesc = "店铺名称")
    private String storeName;
    /**
    * 商品id
    */
    @BizLogField(isMasterTableIdField = true,masterTablleName = "ps_spu")
    private Long spuId;
    /**
    * 规格id
    */
    @BizLogField(isMasterTableIdField = true,masterTablleName = "ps_sku")
    private Long skuId;
    /**
    * 规格编码
    */
    @BizLogField(fieldDesc = "规格编码")
    private String skuCode;
    /**
    * 规格名称
    */
    @BizLogField(fieldDesc = "规格名称")
    private String skuName;
    /**
    * 商品来源
    */
    @BizLogField(fieldDesc = "商品来源",logValueParser = "SelectorLogValueParser",parserParams = "{1:'批采',2:'一件代发'}")
    private String source;
    /**
    * 通知手机号
    */
    @EnDecryptField
    @BizLogField(fieldDesc = "通知手机号")
    private String noticePhone;
    /**
    * 操作来源
    */
    @BizLogField(fieldDesc = "商品来源",logValueParser = "SelectorLogValueParser",parserParams = "{1:'PC端',2:'微信小程序端',3:'支付宝小程序端'}")
    private Integer operateSource;
    /**
    * 到货通知状态
    */
    @BizLogField(fieldDesc = "到货通知状态",logValueParser = "SelectorLogValueParser",parserParams = "{1:'未通知',2:'已通知'}")
    private Integer noticeStatus;
    /**
    * 通知发送时间
    */
    @BizLogField(fieldDesc = "通知发送时间")
    private Date noticeSendTime;
}
