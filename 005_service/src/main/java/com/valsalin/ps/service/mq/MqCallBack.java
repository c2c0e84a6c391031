package com.valsalin.ps.service.mq;

/**
 * @description: oa 审核之后回调
 **/
public interface MqCallBack {
    /**
     * oa 审核处理
     *
     * @param processInstanceId 流程实例id
     * @param result            操作结果
     * @param status            申请所处状态
     */
    void oaCallback(String processInstanceId, String result, String status);

}
