/*
 * Carries one product's detail view: pictures, SKU and attribute lists, brand, total stock, retail
 * and supply price ranges, status, and display and activity flags. Each number (stock, min and max
 * prices) sits beside a ready-made display string, but nothing in this class derives one from the
 * other or keeps them in step, so whoever fills it must set both.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, including the
 * package-private isFavourite. Because the flags are Boolean wrappers, accessors keep the prefix,
 * for example getIsPc. The initial values (true for isPc and isDf, false for the stock and
 * activity flags) hold until a setter overwrites them, while isFavourite starts as null.
 */
@Data
public class SpuDetailsDTO {
	/**
	 * 图片压缩包文件名称
	 */
	private String zipFileName;

	/**
	 * PC是否显示库存
	 */
	private String isDisplayInventory;

	/**
	 * 达发是否显示库存
	 */
	private String isDfDisplayInventory;

	/**
	 * 主键id
	 */
	private Long id;

	/**
	 * 商品名称
	 */
	private String spuName;

	/**
	 * 商品编码
	 */
	private String spuCode;

	/**
	 * 商品展示图
	 */
	private List<SpuPictureDTO> pictureUrlList;

	/**
	 * 商品描述
	 */
	private String details;

	/**
	 * spu总库存
	 */
	private BigDecimal totalQtyStorage;

	/**
	 * spu总库存，展示给前端
	 */
	private String totalQtyStorageStr;

	/**
	 * 零售价最大
	 */
	private BigDecimal maxRetailPrice;
	/**
	 * 零售价最小值
	 */
	private BigDecimal minRetailPrice;
	/**
	 * 零售价区间
	 */
	private String retailPriceStr;

	/**
	 * 商品最大渠道供货价
	 */
	private BigDecimal maxSupplyPrice;

	/**
	 * 商品最小渠道供货价
	 */
	private BigDecimal minSupplyPrice;

	//----------------- 当前渠道最大、最小供货价---------------------

	/**
	 * 当前渠道可销售skuCode 最大渠道供货价
	 */
	private BigDecimal maxUnifySupplyPrice;
	/**
	 * 当前渠道可销售skuCode 最小渠道供货价
	 */
	private BigDecimal minUnifySupplyPrice;

	/**
	 * 渠道供货价区间
	 */
	private String supplyPriceStr;

	/**
	 * spu中的sku列表
	 */
	private List<SkuSubscribeDTO> skuList;

	/**
	 * 商品品牌id
	 */
	private Long psBrandId;

	/**
	 * 商品品牌名称
	 */
	private String psBrandName;

	/**
	 * 品牌LOGO
	 */
	private String psBrandLogoUrl;

	/**
	 * 品牌LOGO全路径
	 */
	private String psBrandLogoUrlFull;

	/**
	 * 国家名称
	 */
	private String countryName;

	/**
	 * PC显示运营时间
	 */
	private  Boolean isPc = true;

	/**
	 * 达发显示运营时间
	 */
	private  Boolean isDf = true;

	/**
	 * spu是否缺货，true-缺货 &&　false-有货
	 */
	private Boolean spuOutOfStock = false;

	/**
	 * 是否为热销
	 */
	private Boolean isAllHotCommodityFlag = false;

	/**
	 * 商品属性列表
	 */
	private List<SpuAttributeMiniDTO> spuAttributeList;

	/**
	 * spu状态，比如预购，编辑中等
	 */
	private String status;

	/**
	 * 商品折扣优惠金额
	 */
	private BigDecimal discountAmount;

	/**
	 * 商品毛利率
	 */
	private String grossMargin;
	/**
	 * 商品利润金额
	 */
	private String profitAmount;

	/**
	 * 是否收藏商品，true-已收藏，false-未收藏
	 */
	Boolean isFavourite;

	/**
	 * 是否正在参与拼团活动
	 */
	private Boolean isHaveGroupActivity = false;


	/**
	 * 是否正在参与营销活动
	 */
	private Boolean isHaveActivity = false;



}
