package com.valsalin.ps.model.entity.task;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Result of pushing one SKU to the WMS owners (ps_sync_wms_task); rows of one run share batchId.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@TableName("ps_sync_wms_task")
public class SyncWmsTask extends BaseDo {

    private static final long serialVersionUID = 1L;

    private Long batchId;

    /** ps_sku.id */
    private Long skuId;

    private String skuCode;

    private String skuName;

    private String wmsThirdPlatformCode;

    /** owner names, joined */
    private String ownerName;

    /** owner codes, joined with "," */
    private String ownerCode;

    private String errorMsg;

    /** WmsStatusEnum code */
    private Integer status;

    /** A failed push, with the SKU's code and name and the error. */
    public SyncWmsTask(Long batchId, Long skuId, String skuCode, String skuName, String wmsThirdPlatformCode,
                       String ownerName, String ownerCode, String errorMsg, Integer status) {
        this(batchId, skuId, wmsThirdPlatformCode, ownerCode, status);
        this.skuCode = skuCode;
        this.skuName = skuName;
        this.ownerName = ownerName;
        this.errorMsg = errorMsg;
    }

    /** A successful push. */
    public SyncWmsTask(Long batchId, Long skuId, String wmsThirdPlatformCode, String ownerCode, Integer status) {
        this.batchId = batchId;
        this.skuId = skuId;
        this.wmsThirdPlatformCode = wmsThirdPlatformCode;
        this.ownerCode = ownerCode;
        this.status = status;
    }
}
