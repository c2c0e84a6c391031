/*
 * Maps one row of ps_contrast_orenasu_bind: a contrast product code plus an integer sort value
 * that sets priority.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * BizLogTable names ps_log and a table description, and each BizLogField gives a field its label.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName("ps_contrast_orenasu_bind")
@BizLogTable(logTableName = "ps_log", operateTableDesc = "奥伦纳素商品对照表")
public class PsContrastOrenasuBind extends BaseDo {

    /**
     * equals and hashCode cover only contrastSpuCode and sort.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 对照商品编码
     */
    @BizLogField(fieldDesc = "对照商品编码")
    private String contrastSpuCode;

    /**
     * 取值优先级
     */
    @BizLogField(fieldDesc = "取值优先级")
    private Integer sort;


}
