/*
 * Holds a freight template's summary: its id, name, owning shop, creation time, charge type and
 * free-shipping settings.
 */
package com.valsalin.ps.api.model.vo.transport;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString, and the flag and
 * fee-setting fields are held as plain strings, not as booleans or nested objects.
 */
@Data
public class TransportVO {

    /**
     * 运费模板Id
     */
    private Long transportId;

    /**
     * 运费模板名
     */
    private String transName;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 店铺ID
     */
    private Long shopId;

    /**
     * 计价方式
     */
    private String chargeType;

    /**
     * 是否包邮
     */
    private String isFreeFee;

    /**
     * 是否有包邮条件
     */
    private String hasFreeCondition;

    /**
     * 条件包邮数据
     */
    private String transfeeFrees;

    /**
     * 地区运费设定
     */
    private String transfees;
}
