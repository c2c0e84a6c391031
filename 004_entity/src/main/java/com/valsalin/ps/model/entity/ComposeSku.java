/*
 * Maps rows of ps_compose_sku, which link an SPU id to a SKU id with a compose quantity and an
 * allocation ratio, and tags fields so their changes are logged to ps_log.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.io.Serial;
import java.math.BigDecimal;

/**
 * 商品明细表
 */
@Data
@TableName("ps_compose_sku")
@BizLogTable(logTableName = "ps_log", operateTableDesc = "商品明细")
public class ComposeSku extends BaseDo {

    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * Flagged as the id of the master table ps_spu for business logging.
     */
    @BizLogField(isMasterTableIdField = true, masterTablleName = "ps_spu")
    private Long psSpuId;

    /**
     * Excluded from business logging, like referenceRatioRule below.
     */
    @BizLogField(isExclude = true)
    private Long psSkuId;

    @BizLogField(fieldDesc = "组合数量")
    private Integer composeNumber;
    /**
     * 分配比例
     */
    @BizLogField(fieldDesc = "比例")
    private BigDecimal allocationRatio;

    /**
     * 分配比例规则
     */
    @BizLogField(isExclude = true)
    private Integer referenceRatioRule;


}
