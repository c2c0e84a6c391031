/*
 * Carries one SKU row of a customer supply-price approval, with its product identifiers, tag and
 * supply prices, validity window, remark and cost figures; fastjson writes the two prices as
 * strings and both times as "yyyy-MM-dd HH:mm:ss" text.
 */
package com.valsalin.ps.api.model.vo.approval;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class CustomerApprovalSkuVO {

	/**
	 * 品牌名称
	 */
	private String brandName;

	/**
	 * id
	 */
	private Long id;

	/**
	 * 商品SKUid
	 */
	private Long psSkuId;

	/**
	 * 商品SKU编码
	 */
	private String skuCode;

	/**
	 * 商品SKU名称
	 */
	private String skuName;

	/**
	 * 商品SPU名称
	 */
	private String spuName;

	/**
	 * 商品SPU编码
	 */
	private String spuCode;

	/**
	 * 商品sku 条码
	 */
	private String barCode;

	/**
	 * 商品状态
	 */
	private Integer spuStatus;

	/**
	 * ky第三方平台商品编码
	 */
	private String kyThirdPlatformCode;

	/**
	 * 仓库外部商品编码
	 */
	private String wmsThirdPlatformCode;

	/**
	 * 商品分类
	 */
	private Integer classify;

	/**
	 * 吊牌价
	 */
	@JsonSerialize
	@JSONField(serializeUsing = ToStringSerializer.class)
	private BigDecimal counterPrice;

	/**
	 * ToStringSerializer emits BigDecimal.toString() as a JSON string, so 12.50 goes out as
	 * "12.50" with its scale kept; sgCostPrice and freightCost lack this and serialize as plain
	 * numbers.
	 */
	@JsonSerialize
	@JSONField(serializeUsing = ToStringSerializer.class)
	/**
	 * 供货价
	 */
	private BigDecimal supplyPrice;

	/**
	 * 生效时间
	 */
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	private Date effectiveTime;

	/**
	 * 失效时间
	 */
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	private Date invalidTime;

	/**
	 * 备注说明
	 */
	private String remark;

	/**
	 * sg成本价
	 */
	private BigDecimal sgCostPrice;

	/**
	 * 运费成本
	 */
	private BigDecimal freightCost;

}
