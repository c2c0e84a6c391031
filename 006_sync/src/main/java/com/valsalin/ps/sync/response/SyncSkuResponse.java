/*
 * Result of ISyncSkuClient.startSyncSku: a success flag with message, total and paging counters,
 * the raw request and response kept as strings, and the synced SyncSkuInfo items for the returned
 * page.
 */
package com.valsalin.ps.sync.response;

import com.valsalin.ps.sync.model.SyncSkuInfo;
import lombok.Data;

import java.util.List;

@Data
public class SyncSkuResponse {

    /**
     * 是否成功
     */
    private boolean success;

    /**
     * 返回描述
     */
    private String message;

    /**
     * 总数量
     */
    private int total;

    /**
     * 一共多少页
     */
    private int pages;

    /**
     * 当前是第几页
     */
    private int pageIndex;

    /**
     * 每页多少条数据
     */
    private int pageSize;

    /**
     * 原始的入参
     */
    private String originalRequest;

    /**
     * 原始的响应
     */
    private String originalResponse;

    /**
     * 同步的产品列表
     */
    private List<SyncSkuInfo> syncSkuInfoList;

}
