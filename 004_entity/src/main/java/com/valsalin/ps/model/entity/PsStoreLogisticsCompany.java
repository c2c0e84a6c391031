/*
 * Maps one row of the ps_store_logistics_company table through MyBatis-Plus. Each row is a store's
 * logistics company entry with its freight template, free-shipping threshold, platform text and
 * Integer flags. Lombok's @Data generates the accessors, and BaseDo supplies the inherited
 * members. For the business log, psStoreId is marked as the master-table id pointing at ps_store,
 * and only three fields carry a fieldDesc. Every other field is flagged isExclude.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Data
@TableName("ps_store_logistics_company")
@BizLogTable(logTableName = "ps_log" ,operateTableDesc = "商城平台-物流公司")
public class PsStoreLogisticsCompany extends BaseDo implements Serializable {

    /**
     * 店铺ID
     */
    @BizLogField(isMasterTableIdField = true,masterTablleName = "ps_store")
    private Long psStoreId;


    /**
     * 购货方式
     */
    @BizLogField(isExclude = true)
    private Integer purchaseMode;

    /**
     * 是否默认
     */
    @BizLogField(isExclude = true)
    private Integer isDefault;

    /**
     * 物流公司编码ID
     */
    @BizLogField(isExclude = true)
    private Long mdmLogisticsCompanyTypeId;


    /**
     * 物流公司名称
     */
    @BizLogField(fieldDesc = "物流公司名称")
    private String mdmLogisticsCompanyTypeName;

    /**
     * 物流公司别名
     */
    @BizLogField(isExclude = true)
    private String logisticsCompanyAlias;

    /**
     * 运费模板ID
     */
    @BizLogField(isExclude = true)
    private Long transportId;

    /**
     * 运费模板名称
     */
    @BizLogField(fieldDesc = "运费模板名称")
    private String transportName;

    /**
     * 是否商城可用
     */
    @BizLogField(isExclude = true)
    private Integer isMallDisplay;

    /**
     * 包邮门槛
     */
    @BizLogField(isExclude = true)
    private BigDecimal freeShippingAmount;

    /**
     * 对应的平台信息
     */
    @BizLogField(fieldDesc = "对应平台信息")
    private String platformInfoRel;


    /**
     * exist = false tells MyBatis-Plus this list is not a column, so the table mapping neither
     * writes nor selects it. It holds PsStoreLogisticsCompanyPlatform entries that a caller sets.
     */
    @TableField(exist = false)
    @BizLogField(isExclude = true)
    List<PsStoreLogisticsCompanyPlatform> platformList;


}
