/*
 * Carries one SKU's full record for the queryInterior lookup: identity, SPU and brand data,
 * prices, weights, stock, outbound volumes, shelf state and third-party platform codes. Lombok
 * @Data generates getters, setters, equals, hashCode and toString over every field. fastjson turns
 * the object into JSON, writing the annotated ids and prices as strings and createTime in a fixed
 * pattern. The class holds no logic, so every value is filled by whoever builds the object,
 * including the sums kept beside their lists and the display strings.
 */
package com.valsalin.ps.model.dto.sku;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.valsalin.ps.model.dto.skuWms.PsSKuWmsBaseDTO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * sku 基础信息 queryInterior使用
 */

@Data
public class QueryInteriorSkuDTO {

	/**
	 * ToStringSerializer makes fastjson write this id as a JSON string, so 1234567890123456789
	 * becomes "1234567890123456789" and a client that reads numbers as doubles keeps every digit;
	 * spuId below is written the same way.
	 */
	@JSONField(serializeUsing = ToStringSerializer.class)
	private Long skuId;

	@JSONField(serializeUsing = ToStringSerializer.class)
	private Long spuId;

	private String skuName;

	private String oaId;

	private String skuCode;

	private String spuName;

	/**
	 * Without the string serializer, this Long is written as a plain JSON number, and so are the
	 * other unannotated ids.
	 */
	private Long spuAliasId;

	private String spuAlias;

	private String pCode;

	private String spuCode;

	private String skuPictureUrl;

	private String spuPictureUrl;

	private String specValue;

	private String wmsStatus;

	/**
	 * These four prices go out as strings, so a value of 12.50 stays "12.50" with its scale rather
	 * than becoming a JSON number.
	 */
	@JSONField(serializeUsing = ToStringSerializer.class)
	private BigDecimal counterPrice;

	@JSONField(serializeUsing = ToStringSerializer.class)
	private BigDecimal costPrice;

	@JSONField(serializeUsing = ToStringSerializer.class)
	private BigDecimal customerPrice;

	@JSONField(serializeUsing = ToStringSerializer.class)
	private BigDecimal retailPrice;

	/**
	 * No unit, scale or rounding is applied here; the weights, dimensions and volume keep whatever
	 * BigDecimal the caller sets.
	 */
	private BigDecimal netWeight;

	private BigDecimal grossWeight;

	private BigDecimal length;

	private BigDecimal wide;

	private BigDecimal high;

	private BigDecimal volume;

	private Long psUnitId;

	private String psUnitName;


	private Integer packingQty;
	/**
	 * 商品条形码
	 */
	private String barCode;

	/**
	 * 聚水潭skuID
	 */
	private String kyThirdPlatformCode;

	/**
	 * 商品WMSID
	 */
	private String wmsThirdPlatformCode;

	/**
	 * 菜鸟商品ID
	 */
	private String cnThirdPlatformCode;

	/**
	 * 推cn状态 0:未推送，1:推送成功,，-1 推送失败
	 */
	private String cnStatus;

	/**
	 * wms反馈的错误msg
	 */
	private String cnFailMsg;


	/**
	 * These status codes are Integer, while cnStatus and the enable flags above are String values
	 * such as "0" and "1", so those flags must be compared as strings.
	 */
	private Integer type;

	private Integer status;


	private Integer shelfStatus;

	/**
	 * 是否新品
	 */
	private String hotCommodityFlag;

	private String spuShelfStatus;

	private Long psCategoryId;

	private String psCategoryName;

	private Long psBrandId;

	private String psBrandName;

	private String brandCode;

	private String brandLogoUrl;

	private String psBrandCountryName;

	private Integer classify;

	private Integer moneyType;

	private String productionPlace;

	private String spuUnitName;

	/**
	 * supplyPrice is serialized as a string, but the supply prices declared after it are written
	 * as JSON numbers.
	 */
	@JSONField(serializeUsing = ToStringSerializer.class)
	private BigDecimal supplyPrice;

	/**
	 * 商品供货统一价
	 */
	private BigDecimal unifySupplyPrice;

	/**
	 * SKU供货价类型 0.差异供货价 1.统一供货价
	 */
	private String skuSupplyPriceType;

	/**
	 * 客户专供价
	 */
	private BigDecimal customerSupplyPrice;

	/**
	 * PC专供价
	 */
	private BigDecimal pcSupplyPrice;

	/**
	 * 大分销专供价
	 */
	private BigDecimal dfSupplyPrice;

	/**
	 * 是否启用PC专供价 0未启用，1启用
	 */
	private String isPcSupplyPrice;

	/**
	 * 是否启用大分销专供价 0未启用，1启用
	 */
	private String isDfSupplyPrice;

	/**
	 * 是否启用供货价 0未启用，1启用
	 */
	private String isSupplyPrice;

	private Integer shelfLife;

	private Integer shelfLifeUnit;

	private String shelfLifeName;

	private Integer maxOrderQty;

	private Integer minOrderQty;

	private Integer maxPcOrderQty;

	private Integer maxDfOrderQty;

	private Integer minPcOrderQty;

	private Integer minDfOrderQty;

	/**
	 * Starts as "0", so a new object, or one parsed from JSON that lacks this key, holds "0"
	 * instead of null; dfHotCommodityFlag does the same.
	 */
	private String pcHotCommodityFlag="0";

	private String dfHotCommodityFlag="0";

	private Integer checkStatus;

	private Integer isAviationBan;

	/**
	 * createTime is written as text in this pattern; checkTime, invalidTime and the shelf times
	 * carry no pattern and follow fastjson's global date setting.
	 */
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	private Date createTime;

	/**
	 * 三个月前平均出库
	 */
	private BigDecimal threeMonthsBeforeAvgOutQty;

	/**
	 * 上月出库
	 */
	private BigDecimal lastMonthOutQty;

	/**
	 * 	去年全月出库
	 */
	private BigDecimal lastYearOutQty;

	/**
	 * 发票项目名称
	 */
	private String invoiceItemName;

	/**
	 * 税收编码
	 */
	private String taxCode;

	private List<InteriorComposeSkuDTO> composeSkuList;

	/**
	 * 店铺名称
	 */
	private String psStoreName;

	/**
	 * 渠道店铺 ID
	 */
	private Long psStoreId;

	/**
	 * 含税成本价
	 */
	private BigDecimal sgCostPrice;

	/**
	 * 毛利率
	 */
	private BigDecimal grossProfitRate;

	/**
	 *毛利润
	 */
	private BigDecimal grossProfit;

	/**
	 * 品牌贡献率
	 */
	private BigDecimal brandGrossProfitRate;

	private Integer isVirtual;

	/**
	 * 已加入数量
	 */
	private Integer qty;

	/**
	 * 实际售价
	 */
	private BigDecimal unitPrice;

	/**
	 * Because this is a Boolean wrapper, Lombok names its getter getIsFailWmsSku and it can be
	 * null, so test it with Boolean.TRUE.equals instead of unboxing.
	 */
	private Boolean isFailWmsSku;

	private String createUserName;


	/**
	 * 商品标签集合
	 */
	private List<SkuTagDTO> psTagList;


	private Long orgSalesmanId;

	private String orgSalesmanName;

	private String orgSalesmanCode;

	private String wmsFailMsg;

	private Integer wholesale;

	private String allocationRule;

	/**
	 * 父商品pasku wms编码
	 */
	private String pWmsThirdPlatformCode;

	/**
	 * 父商品菜鸟ID
	 */
	private String pCnThirdPlatformCode;

	private String checkUserName;

	private Date checkTime;

	/**
	 * ownerCodeList and ownerCode are separate fields, and nothing here keeps one in step with the
	 * other.
	 */
	private List<String> ownerCodeList;

	private String ownerCode;
	/**
	 * 运费成本
	 */
	private BigDecimal freightCost;

	/**
	 * 是否已设置运费成本(1:是，0：否)
	 */
	private String isFreightCost;

	private Long  pSkuId  ;
	private Integer  composeNumber  ;

	/**
	 * 库存
	 */
	private BigDecimal qtyStorage;
	/**
	 * Pc库存
	 */
	private BigDecimal pcQtyStorage;

	/**
	 * 大分销库存
	 */
	private BigDecimal dfQtyStorage;

	private Long shelfId;


	private Date invalidTime;

	/**
	 * 总库存
	 */
	private BigDecimal totalQtyStorage;

	/**
	 * 近3个月出库均量
	 */
	private BigDecimal lastThreeMonthAve;

	/**
	 * 可用库存
	 */
	private BigDecimal qtyAvailable;

	/**
	 * PC可用库存
	 */
	private BigDecimal pcQtyAvailable;

	/**
	 * 大分销可用库存
	 */
	private BigDecimal dfQtyAvailable;


	/**
	 * PC库存数量(为pc店铺分配的库存)
	 */
	private BigDecimal storePcQtyAvailable;

	/**
	 * 大分销剩余库存数量(为大分销店铺分配的库存)
	 */
	private BigDecimal storeDfQtyAvailable;


	/**
	 * Each list here is paired with a sum field, but this class never computes or checks the sum,
	 * so setting a list leaves its sum unchanged.
	 */
	private List<GoodsStockDTO> sgCostPriceList;

	/**
	 * 总成本
	 */
	private BigDecimal sumSgCostPrice;

	private List<GoodsStockDTO> sgTotalCostPriceList;

	private BigDecimal sumSgTotalCostPrice;

	private List<GoodsStockDTO> lastThreeMonthAveList;
	private BigDecimal sumLastThreeMonthAve;

	private List<GoodsStockDTO> totalQtyStorageList;
	private BigDecimal sumTotalQtyStorage;

	private BigDecimal sumLastMonthOutQty;
	private List<GoodsStockDTO> lastMonthOutQtyList;

	private BigDecimal sumLastYearOutQty;
	private List<GoodsStockDTO> lastYearOutQtyList;
	//for前端转显
	private String classifyStr;
	/**
	 * These strings, like classifyStr, hold display text for the Integer codes classify, moneyType
	 * and isAviationBan, and are never derived from those codes here.
	 */
	private String moneyTypeStr;
	private String isAviationBanStr;

	private Long pcTransportId;

	private String pcTransportName;

	private Long dfTransportId;

	private String dfTransportName;

	private Long transportId;

	private String packingName;

	private Integer favoriteNum;

	private Integer addPurchaseNum;

	private String pictureUrlFull;

	private Long onShelfUserId;
	private String onShelfUserName;
	private Date onShelfTime;
	private Long offShelfUserId;
	private String offShelfUserName;
	private Date offShelfTime;

	private List<PsSKuWmsBaseDTO> skuWmsBaseDTOList;

	/** 第三方平台编码信息 */
	private List<String> thirdPlatformInfoList;

	/**
	 * 是否允许后台下单 0: 不允许 1:允许
	 */
	private Integer allowBackgroundOrder;

	private String batchManage;
}
