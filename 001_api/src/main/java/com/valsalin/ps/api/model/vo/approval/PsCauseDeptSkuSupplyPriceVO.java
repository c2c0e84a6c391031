package com.valsalin.ps.api.model.vo.approval;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @Description 审批中心-商品供货价改价审核明细对象
 **/
@Data
public class PsCauseDeptSkuSupplyPriceVO {

    /**
     * 供货价修改单-明细主键
     */
    private Long id;

    /**
     * 归属部门名称
     */
    private String causeDeptName;

    /**
     * 归属部门编码
     */
    private String causeDeptCode;

    /**
     * 归属部门ID
     */
    private Long mdmCauseDeptId;

    /**
     * 商品名称
     */
    private String spuName;

    /**
     * spu编码
     */
    private String spuCode;

    /**
     * 商品名称
     */
    private String skuName;

    /**
     * sku编码
     */
    private String skuCode;

    /**
     * 商品ID
     */
    private Long psSkuId;

    /**
     * 商品国际编码
     */
    private String barCode;

    /**
     * 供应商商品代码
     */
    private String kyThirdPlatformCode;

    /**
     * 采购仓库商品代码
     */
    private String wmsThirdPlatformCode;

    /**
     * 零售价
     */
    @JsonSerialize
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal counterPrice;

    /**
     * 供货价
     */
    @JsonSerialize
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal supplyPrice;

    /**
     * 生效时间
     */
    private Date effectiveTime;

    /**
     * 失效时间
     */
    private Date invalidTime;

    /**
     * 商品状态
     */
    private Integer spuStatus;

    /**
     * 描述
     */
    private String remark;

    /**
     * 提交人
     */
    private String submitUser;

    /**
     * 提交时间
     */
    private Date submitTime;

    /**
     * 审核时间
     */
    private Date auditTime;


    /**
     * 供货价修改单编号
     */
    private String code;

    /**
     * 数据分类
     */
    private Integer classify;

    /**
     * 品牌名称
     */
    private String brandName;

    /**
     * 原供货价
     */
    private BigDecimal currentSupplyPrice;

    /**
     * 出厂价/成本价
     */
    private BigDecimal sgCostPrice;

    /**
     * 创建人
     */
    private String createUserName;

    /**
     * 创建时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 运费
     */
    private BigDecimal freightCost;
}
