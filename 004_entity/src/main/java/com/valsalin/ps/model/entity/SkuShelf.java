/*
 * Maps one row of ps_sku_shelf through MyBatis-Plus: a SKU's listing state in one store, with its
 * category, order-quantity bounds, shipping choice, price, sales count, and who put it on or took
 * it off the shelf and when. Lombok @Data generates the accessors, equals, hashCode and toString.
 * By Lombok's default, equals and hashCode compare only the fields declared here, not those of
 * BaseDo. The status, shipping type and hot flag are stored as raw codes and are not checked in
 * this class.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * SKU上下架表
 * </p>
 *
 */
@Data
@TableName("ps_sku_shelf")
public class SkuShelf extends BaseDo {

	/**
	 * Fixed so that Java serialization keeps the same version id when fields are added or removed.
	 */
	private static final long serialVersionUID=1L;

    /**
     * 所属店铺ID
     */
    private Long psStoreId;

    /**
     * ps_sku_id
     */
    private Long psSkuId;

    /**
     * 上下架状态,0=下架,1=上架
     */
    private Integer shelfStatus;

    /**
     * ps_category_id
     */
    private Long psCategoryId;

    /**
     * 类目名称
     */
    private String psCategoryName;

    /**
     * 最大订货量
     */
    private Integer maxOrderQty;

    /**
     * 最小订货量
     */
    private Integer minOrderQty;

    /**
     * 包邮方式(1.包邮,2.快递)
     */
    private String type;

    /**
     * 运费模板id
     */
    private Long transportId;

    /**
     * 销量
     */
    private Long salesVolume;

    /**
     * 当前销量更新时间
     */
    private Date salesVolumeTime;
    /**
     * 销售单价
     */
    private BigDecimal sellingPrice;
    /**
     * 是否热销，1：是，0：否
     */
    private String hotCommodityFlag;

    /**
     * 上架人ID
     */
    private Long onShelfUserId;

    /**
     * 上架人名称
     */
    private String onShelfUserName;

    /**
     * 上架时间
     */
    private Date onShelfTime;

    /**
     * 下架人ID
     */
    private Long offShelfUserId;

    /**
     * 下架人名称
     */
    private String offShelfUserName;

    /**
     * 下架时间
     */
    private Date offShelfTime;

}
