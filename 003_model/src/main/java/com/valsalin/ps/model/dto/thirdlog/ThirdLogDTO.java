package com.valsalin.ps.model.dto.thirdlog;

import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 推送日志表
 * </p>
 */
@Data
public class ThirdLogDTO {

    /**
     * 业务id：分销部-退货单明细id：impFsDistributorReturnPushRecord  金蝶-分销部-退货单单号
     * saasErp-分销部-保證金結算單id
     * 订单号：淘宝
     */
    private String businessId;

    /**
     * 退货单、保证金结算单、订单
     */
    private String businessType;

    /**
     * 推送方向
     */
    private String requestDirection;

    /**
     * 请求参数
     */
    private String requestParam;

    /**
     * 响应结果
     */
    private String reponseJson;

    /**
     * 是否成功：0：成功，1：失败
     */
    private Boolean isSuccess;

    /**
     * 失败原因
     */
    private String failMsg;

    /**
     * 重试次数
     */
    private Integer retryTime;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 逻辑删除标志位 0:正常 1:删除
     */
    private Boolean isDelete;

}
