package com.valsalin.ps.sync;

import com.valsalin.ps.sync.request.SyncSkuRequest;
import com.valsalin.ps.sync.response.SyncSkuResponse;

/**
 * 其他公司的系统, 统一对外提供的接口定义
 */
public interface ISyncSkuClient {

    /**
     * 获取同步产品的客户端类型
     */
    String getSyncSkuClientTypeCode();

    /**
     * 获取同步产品的客户端描述
     */
    String getSyncSkuClientDesc();

    /**
     * 开始执行同步产品
     */
    SyncSkuResponse startSyncSku(SyncSkuRequest syncSkuRequest);

}
