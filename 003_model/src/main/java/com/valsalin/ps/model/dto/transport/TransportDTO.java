package com.valsalin.ps.model.dto.transport;

import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 快递设置表
 * </p>
 */
@Data
public class TransportDTO  {
    private Long transportId;
    /**
     * 模板名称
     */
    private String transName;
    /**
     * 模板创建时间
     */
    private Date createTime;
    /**
     *所属店铺
     */
    private Long shopId;
    /**
     * 计费方式：0 按件计费 ，1按重计费
     */
    private String chargeType;
    /**
     * 包邮方式：0部分包邮，1都不包邮，2都包邮
     */
    private String isFreeFee;
    /**
     * 是否开启满足条件包邮，true 开启，false 不开启
     */
    private String hasFreeCondition;

    /**
     * 包邮情况说明
     * Map<String,String>
     */
    private String transfeeFrees;
    /**
     * 邮费情况
     */
    private String transfees;


}
