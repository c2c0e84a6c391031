package com.valsalin.ps.model.entity.task;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Failed outbound call kept for retry (ps_compensate_task).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_compensate_task")
public class PsCompensateTask extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** task kind */
    private Integer type;

    private String url;

    /** id of the pushed data */
    private String sourceId;

    /** request body */
    private String param;

    private String failReason;

    /** 1 POST, otherwise GET */
    private Integer methodType;

    /** retries so far */
    private Integer times = 0;
}
