/*
 * Holds a SKU's warehouse push state, with annotations that direct its change logging to the
 * ps_log table under the description 规格.
 */
package com.valsalin.ps.model.entity;

import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

@Data
@BizLogTable(logTableName = "ps_log", operateTableDesc = "规格")
public class PsSkuWms extends BaseDo {

    private Long psSkuId;


    /**
     * Flagged as the master-table id, tying logged changes to the ps_spu row.
     */
    @BizLogField(isMasterTableIdField = true, masterTablleName = "ps_spu")
    private Long psSpuId;

    /**
     * Left out of change logging, like every other isExclude field.
     */
    @BizLogField(isExclude = true)
    private String ownerCode;

    @BizLogField(isExclude = true)
    private String wmsId;

    @BizLogField(isExclude = true)
    private String wmsStatus;

    @BizLogField(isExclude = true)
    private Integer type;

    @BizLogField(fieldDesc = "第三方编码")
    private String thirdPlatformCode;

    @BizLogField(fieldDesc = "推送失败原因")
    private String wmsFailMsg;

    @BizLogField(isExclude = true)
    private Integer isRetried;


}
