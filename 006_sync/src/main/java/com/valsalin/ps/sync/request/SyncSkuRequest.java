/*
 * Paging and time-window input for ISyncSkuClient.startSyncSku; under fastjson both Date fields
 * are written and parsed as yyyy-MM-dd HH:mm:ss text rather than as numeric timestamps.
 */
package com.valsalin.ps.sync.request;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.util.Date;

@Data
public class SyncSkuRequest {

    /**
     * 第几页
     */
    private int pageIndex;

    /**
     * 每页多少条
     */
    private int pageSize;

    /**
     * 同步开始时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date syncBeginTime;

    /**
     * 同步结束时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date syncEndTime;

}
