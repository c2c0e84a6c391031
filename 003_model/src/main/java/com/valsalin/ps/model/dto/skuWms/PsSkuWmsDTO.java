/*
 * Task-aware request that selects SKUs by query conditions, a single id or id lists, and carries
 * their push records.
 */
package com.valsalin.ps.model.dto.skuWms;

import com.valsalin.framework.model.TaskAware;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import lombok.Data;

import java.util.List;

@Data
public class PsSkuWmsDTO implements TaskAware {
    private SpuQueryDTO skuQueryCondition;
    private SpuQueryDTO spuQueryCondition;
    private Long skuId;
    private List<PsSKuWmsBaseDTO> skuWmsList;
    private List<Long> skuIds;
    private List<Long> spuIds;

    private Long taskId;

    private Long taskTotalCount;

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * Always returns null, so this request supplies no task name.
     */
    public String getTaskName() {
        return null;
    }

    /**
     * Returns whatever was stored through the Lombok-generated setter, or null if it was never
     * set.
     */
    public Long getTaskTotalCount() {
        return taskTotalCount;
    }
}
