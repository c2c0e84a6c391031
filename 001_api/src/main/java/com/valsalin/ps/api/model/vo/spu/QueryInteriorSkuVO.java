/*
 * Holds one SKU's query result as a mutable bean: identifiers, names, prices, dimensions, stock
 * and sales figures, shelf and review state, and third-party platform codes. Some fields carry
 * fastjson @JSONField annotations that control how they are written to JSON. Nothing in the class
 * validates or derives field values except the two getWmsThirdPlatformCode overloads. Those
 * overloads choose an outbound platform code from wmsThirdPlatformCode, cnThirdPlatformCode and
 * the per-owner entries in skuWmsBaseDTOList, and they never return null. equals, hashCode and
 * toString read the fields through their getters, so any setter that changes a compared field also
 * changes equality and the hash.
 */
package com.valsalin.ps.api.model.vo.spu;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.valsalin.ps.model.dto.skuWms.PsSKuWmsBaseDTO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * There is only the implicit no-argument constructor, so a new instance has every field null until
 * setters fill it. No field is primitive, which means null can mean "not set" and stays distinct
 * from 0 or false. Nothing is synchronized, so an instance shared between threads needs outside
 * coordination.
 */
public class QueryInteriorSkuVO {

    /**
     * ToStringSerializer makes fastjson write this Long as a JSON string, so 1234567890123456789
     * goes out as "1234567890123456789". Text keeps ids above 2^53 (9007199254740992) exact for
     * JSON readers that parse every number as a double. In Java, equals and hashCode still treat
     * it as a Long.
     */
    @JSONField(serializeUsing= ToStringSerializer.class)
    private Long skuId;

    /**
     * Written as text for the same reason as skuId. The other Long ids in this class, such as
     * spuAliasId, psUnitId, psCategoryId, psBrandId, psStoreId and orgSalesmanId, carry no such
     * annotation and go out as plain JSON numbers.
     */
    @JSONField(serializeUsing= ToStringSerializer.class)
    private Long spuId;

    private String skuName;

    private String skuCode;

    private String oaId;

    /**
     * The accessors for this field are getPCode and setPCode. java.beans.Introspector turns
     * getPCode into the property name "PCode", not "pCode", because the first two letters are
     * capitals. Bean mappers that follow that rule will not match this field by its declared name,
     * and the same applies to pWmsThirdPlatformCode and pCnThirdPlatformCode below.
     */
    private String pCode;

    private String spuName;

    private String spuAlias;

    /**
     * Unlike skuId and spuId, this Long has no ToStringSerializer, so fastjson writes it as a JSON
     * number. That can lose precision in readers that parse numbers as doubles once the value
     * passes 2^53.
     */
    private Long spuAliasId;

    private String spuCode;


    private String skuPictureUrl;

    private String spuPictureUrl;

    private String specValue;

    /**
     * ToStringSerializer writes BigDecimal.toString(), so the exact digits and scale reach the
     * client: 12.50 goes out as "12.50" instead of a number a reader may reformat as 12.5. Because
     * toString is used rather than toPlainString, a value with a negative scale such as 1E+3 is
     * written in exponent form.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal counterPrice;

    /**
     * counterPrice, costPrice, customerPrice, retailPrice and supplyPrice are the only BigDecimal
     * fields written as strings. Other amounts, such as unifySupplyPrice, purchasePrice and
     * unitPrice, go out as JSON numbers, so one JSON object mixes both forms.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal costPrice;

    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal customerPrice;

    /**
     * equals compares BigDecimal with its own equals, which is scale-sensitive. A retailPrice of
     * 9.9 on one instance and 9.90 on another therefore makes the two instances unequal even
     * though the amounts are numerically the same.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal retailPrice;

    /**
     * There is no serializer annotation, so fastjson writes the weight as a JSON number. netWeight
     * and grossWeight are set independently; nothing here checks that gross is at least net.
     */
    private BigDecimal netWeight;

    private BigDecimal grossWeight;

    private BigDecimal length;

    private BigDecimal wide;

    private BigDecimal high;

    /**
     * volume is stored on its own. No code here multiplies length, wide and high, so the four
     * values are only as consistent as whoever sets them, and equals compares each one separately.
     */
    private BigDecimal volume;

    private Long psUnitId;

    /**
     * The unit id and unit name are independent fields. Setting psUnitId does not refresh this
     * name, and equals checks both, so two instances with the same id but different name text are
     * unequal.
     */
    private String psUnitName;

    //包装数量
    private Integer packingQty;

    private String barCode;

    /**
     * Neither getWmsThirdPlatformCode overload reads this code. Those lookups draw only on
     * wmsThirdPlatformCode, cnThirdPlatformCode and the entries of skuWmsBaseDTOList.
     */
    private String kyThirdPlatformCode;


    /**
     * This is the default result of both lookup overloads. It is used for a null or empty type,
     * for any type other than "3", and for non-"3" types in the owner-aware form, with null turned
     * into "". Its own no-argument getter returns it raw, null included.
     */
    private String wmsThirdPlatformCode;

    /**
     * Returned for type "3" by the single-argument lookup. The two-argument lookup also returns it
     * when no skuWmsBaseDTOList entry matches both the type and the owner. In either case a null
     * value becomes "".
     */
    private String cnThirdPlatformCode;

    private String cnStatus;

    private String cnFailMsg;

    //商品类型
    private Integer type;

    //sku的上架状态
    private Integer status;

    //商品上下架标识（1：上架，0：下架）
    private Integer shelfStatus;

    private String hotCommodityFlag;

    //spu的上架状态
    private String spuShelfStatus;

    private Long psCategoryId;

    private Long psBrandId;

    private String brandCode;

    private String brandLogoUrl;

    private String psCategoryName;

    private String psBrandName;

    private String psBrandCountryName;

    //商品分类
    private Integer classify;

    //产地
    private String productionPlace;

    /**
     * Held separately from psUnitName. The class never copies one into the other, so both can be
     * set to different text and both take part in equals.
     */
    private String spuUnitName;

    /**
     * This supply price is annotated and goes out as a string. The unifySupplyPrice and
     * customerSupplyPrice fields right after it are not annotated, so the three supply prices
     * serialize as one string and two numbers.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal supplyPrice;

    private BigDecimal unifySupplyPrice;

    private BigDecimal customerSupplyPrice;

    private Integer shelfLife;

    private Integer shelfLifeUnit;

    /**
     * Nothing in this class builds shelfLifeName from shelfLife and shelfLifeUnit. The three stay
     * consistent only if the code that sets them keeps them so, and equals compares each of them
     * separately.
     */
    private String shelfLifeName;

    /**
     * As an Integer, this field can be null when no limit is set, and null is distinct from 0. No
     * code here checks it against minOrderQty or against the pc and df limits that follow.
     */
    private Integer maxOrderQty;

    /**
     * 单次最小下单数
     */
    private Integer minOrderQty;

    /**
     * 单品最大下单数（批发商品）
     */
    private Integer maxPcOrderQty;

    /**
     * 单品最大下单数（零售商品）
     */
    private Integer maxDfOrderQty;

    /**
     * 单品最小下单数（批发商品）
     */
    private Integer minPcOrderQty;

    /**
     * 单品最小下单数（零售商品）
     */
    private Integer minDfOrderQty;

    /**
     * (SPU表)批发商品标识
     */
    private String pcHotCommodityFlag;

    /**
     * (SPU表)零售商品标识
     */
    private String dfHotCommodityFlag;

    /**
     * 复核状态：
     * 100：复核中
     * 200：复核
     * 300：审核通过
     * 400：审核不通过
     */
    private Integer checkStatus;

    //币种 1.人民币 2.港币 3.美元 4.加币 5.欧元 6.英镑 7.澳币 8.新加坡
    private Integer moneyType;

    /**
     * This flag is an Integer rather than a Boolean. Because its accessors are getIsAviationBan
     * and setIsAviationBan, bean introspection exposes it under the property name isAviationBan,
     * keeping the is prefix.
     */
    private Integer isAviationBan;

    /**
     * fastjson writes this Date as text in the pattern four-digit year, month and day, then
     * 24-hour time to the second, with no zone. The text reflects whatever time zone fastjson is
     * configured with. checkTime, invalidTime, onShelfTime and offShelfTime carry no format and
     * follow fastjson's default date handling, so they may come out in a different shape.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;




    //前三个月平均出货量
    private BigDecimal threeMonthsBeforeAvgOutQty;

    //上个月出货量
    private BigDecimal lastMonthOutQty;

    //上一年出货量
    private BigDecimal lastYearOutQty;

    //开票项目名称,用于wms推送使用
    private String invoiceItemName;

    //税收分类编码,用于wms推送使用
    private String taxCode;

    //组合SKU信息
    private List<InteriorComposeSkuVO> composeSkuList;

    //商品含税采购价格
    private BigDecimal purchasePrice;

    //店仓名称
    private String psStoreName;

    //仓库Id
    private Long psStoreId;

    //总成本
    private BigDecimal sgCostPrice;


    //毛利率
    private BigDecimal grossProfitRate;

    /**
     * grossProfit, grossProfitRate and brandGrossProfitRate are stored values. The class does not
     * compute profit from unitPrice, costPrice or sgCostPrice, so a changed price leaves these
     * figures as they were.
     */
    private BigDecimal grossProfit;

    private BigDecimal brandGrossProfitRate;

    private Integer isVirtual;

    /**
     * qty is an Integer, while the stock quantities further down (qtyStorage, qtyAvailable and the
     * pc and df variants) are BigDecimal. Only the latter can hold fractional amounts.
     */
    private Integer qty;


    /**
     * Not annotated, so fastjson writes it as a JSON number rather than a string, unlike
     * counterPrice or retailPrice.
     */
    private BigDecimal unitPrice;

    /**
     * A Boolean wrapper has three states: true, false and null. equals treats null as equal only
     * to null, so an unset flag and an explicit false make two instances differ.
     */
    private Boolean isFailWmsSku;

    private String wmsStatus;

    private String createUserName;

    /**
     * The tag list is held by reference as passed to the setter. equals compares it through
     * List.equals, so the result depends on element order and on SkuTagVO's own equals.
     */
    private List<SkuTagVO> psTagList;

    /**
     * This salesman Long is written as a JSON number, not a string. orgSalesmanName and
     * orgSalesmanCode are separate fields that this class does not keep in step with the id.
     */
    private Long orgSalesmanId;
    /** 业务员名称 */
    private String orgSalesmanName;

    /** 业务员编码 */
    private String orgSalesmanCode;

    private String wmsFailMsg;

    private Integer wholesale;

    //分配规则
    private String allocationRule;

    //三方平台编码
    private String pWmsThirdPlatformCode;

    //三方平台编码
    private String pCnThirdPlatformCode;

    //审核人名称
    private String checkUserName;

    //审核时间
    private Date checkTime;

    /**
     * Neither lookup method reads this list. The two-argument getWmsThirdPlatformCode takes the
     * owner code as a parameter instead of using this list or the ownerCode field.
     */
    private List<String> ownerCodeList;


    //货主
    private String ownerCode;

    private BigDecimal freightCost;

    /**
     * This String flag sits beside the BigDecimal freightCost. Nothing here ties the flag to
     * whether freightCost holds a value, so callers must read the two together.
     */
    private String isFreightCost;

    private String skuSupplyPriceType;


    /**
     * qtyStorage, totalQtyStorage, sumTotalQtyStorage and the pc and df storage quantities are
     * separate fields. None is computed from another in this class.
     */
    private BigDecimal qtyStorage;

    private BigDecimal pcSupplyPrice;

    private BigDecimal dfSupplyPrice;

    private String isPcSupplyPrice;

    private String isDfSupplyPrice;

    /**
     * isSupplyPrice, isPcSupplyPrice and isDfSupplyPrice are Strings, so callers compare them as
     * text. A "1" here will not equal the Integer 1 used by flags such as allowBackgroundOrder.
     */
    private String isSupplyPrice;

    private Long shelfId;

    //有效期截止时间
    private Date invalidTime;

    /** 总库存数量（所有子仓库存数量总和） */
    private BigDecimal totalQtyStorage;

    /** 前三个月平均出货量 */
    private BigDecimal lastThreeMonthAve;

    /** 现有可用库存 */
    private BigDecimal qtyAvailable;

    //商品成本价，跟仓库绑定
    private List<GoodsStockVO> sgCostPriceList;

    //商品成本价总数
    private BigDecimal sumSgCostPrice;

    //商品总成本，跟仓库绑定
    private List<GoodsStockVO> sgTotalCostPriceList;

    //商品总成本
    private BigDecimal sumSgTotalCostPrice;

    //前三个月平均出货量，跟仓库绑定
    private List<GoodsStockVO> lastThreeMonthAveList;

    //前三个月平均出货量总数
    private BigDecimal sumLastThreeMonthAve;

    //现有库存，跟仓库绑定
    private List<GoodsStockVO> totalQtyStorageList;

    //现有库存总数
    private BigDecimal sumTotalQtyStorage;

    /**
     * This total is stored beside lastMonthOutQtyList. No code here sums that list, so the total
     * and the per-warehouse entries can disagree if only one of them is set.
     */
    private BigDecimal sumLastMonthOutQty;

    //上月出货量，跟仓库绑定
    private List<GoodsStockVO> lastMonthOutQtyList;

    /**
     * Like sumLastMonthOutQty, this total is never recomputed from lastYearOutQtyList. Each is
     * written through its own setter.
     */
    private BigDecimal sumLastYearOutQty;

    //近12个月出货量，跟仓库绑定
    private List<GoodsStockVO> lastYearOutQtyList;

    private BigDecimal pcQtyAvailable;

    private BigDecimal dfQtyAvailable;

    private BigDecimal storePcQtyAvailable;

    /**
     * The store-level pc and df available quantities are stored independently of pcQtyAvailable,
     * dfQtyAvailable and qtyAvailable. This class applies no rule linking them.
     */
    private BigDecimal storeDfQtyAvailable;

    private BigDecimal pcQtyStorage;

    private BigDecimal dfQtyStorage;

    private Long pcTransportId;

    private String pcTransportName;

    private Long dfTransportId;

    private String dfTransportName;

    /**
     * transportId sits beside pcTransportId and dfTransportId. Nothing here chooses among the
     * three; equals and hashCode simply compare each one.
     */
    private Long transportId;
    /** 包装名称*/
    private String packingName;

    /** 收藏数量*/
    private Integer favoriteNum;

    /** 加购数量*/
    private Integer addPurchaseNum;

    /** 图片url    */
    private String pictureUrlFull;

    /**
     * These per-owner platform settings are read by the two-argument lookup. Entries match on
     * pushPlatformType and ownerCode ignoring case, and when several match, list order decides
     * which wins. The list is stored by reference, so later changes to it show up in lookups,
     * equals and hashCode.
     */
    private List<PsSKuWmsBaseDTO> skuWmsBaseDTOList;

    /**
     * The lookup methods never consult this list. equals compares it with List.equals, which
     * depends on element order.
     */
    private List<String> thirdPlatformInfoList;

    /** 上架人id */
    private Long onShelfUserId;

    /** 上架人 */
    private String onShelfUserName;

    /** 上架时间 */
    private Date onShelfTime;

    /** 下架人id */
    private Long offShelfUserId;

    /** 下架人 */
    private String offShelfUserName;

    /** 下架时间 */
    private Date offShelfTime;

    /** 允许后台下单 ：0不允许，1允许 */
    private Integer allowBackgroundOrder;

    /** 批次管理： 是否有批次号，0无，1有 */
    private String batchManage;

    /**
     * Picks one platform code by type and never returns null. A null or empty type, and any type
     * other than "3", yields wmsThirdPlatformCode, while "3" yields cnThirdPlatformCode; a null
     * code becomes "". For example, with wmsThirdPlatformCode "W1" and a null cnThirdPlatformCode,
     * type "1" returns "W1" and type "3" returns "". Because it takes a parameter, bean
     * introspection does not treat it as a property getter.
     */
    public String getWmsThirdPlatformCode(String wmsThirdPlatformType) {
        // The null test comes first so that length() is never called on null. An empty type gets
        // the same default code as a missing one.
        if ( null == wmsThirdPlatformType || wmsThirdPlatformType.length()==0) {
            return this.getWmsThirdPlatformCode()==null?"":this.getWmsThirdPlatformCode();
        }
        // Calling equalsIgnoreCase on the literal cannot throw for a null argument, and for a
        // single digit it behaves like equals. Only the exact text "3" selects the cn code, so "
        // 3" with a leading space falls through to the default.
        if ("3".equalsIgnoreCase(wmsThirdPlatformType)) {
            return this.cnThirdPlatformCode == null?"":this.cnThirdPlatformCode;
        }
        // Every type other than "3" ends here, including numeric-looking text such as "03" or
        // "3.0", which does not match the literal.
        return this.getWmsThirdPlatformCode()==null?"":this.getWmsThirdPlatformCode();
    }

    /**
     * Refines the single-argument choice per owner. The list is searched only when the type is
     * "3", the owner is non-empty and skuWmsBaseDTOList has entries; the first entry whose push
     * platform type and owner code match, ignoring case, supplies the code. Any other type returns
     * wmsThirdPlatformCode without looking at the list. Like the single-argument form, it never
     * returns null.
     */
    public String getWmsThirdPlatformCode(String wmsThirdPlatformType, String ownerCode) {
        // A missing or empty type or owner falls back to the single-argument rules, so
        // owner-specific entries apply only when both arguments are present. For example, ("3",
        // "") returns cnThirdPlatformCode, or "" when that is null, without searching the list.
        if (null == wmsThirdPlatformType || wmsThirdPlatformType.length()==0 || ownerCode==null || ownerCode.length()==0) {
            return this.getWmsThirdPlatformCode(wmsThirdPlatformType);
        }
        //判断skuWmsBaseDTOList是否有网仓配置信息
        if (this.skuWmsBaseDTOList == null || this.skuWmsBaseDTOList.size()==0) {
            // With no per-owner entries there is nothing to search, so the result is exactly what
            // the single-argument form gives for this type.
            return this.getWmsThirdPlatformCode(wmsThirdPlatformType);
        }

        // Only type "3" is resolved per owner. Other types skip the list even when it holds
        // entries whose pushPlatformType equals that type.
        if ("3".equalsIgnoreCase(wmsThirdPlatformType)) {
            //有网仓配置信息,找到对应的网仓配置信息，没有网仓配置信息，返回一盘货对应的网仓配置信息
            Optional<PsSKuWmsBaseDTO> first = this.skuWmsBaseDTOList.stream()
                    .filter(n -> wmsThirdPlatformType.equalsIgnoreCase(n.getPushPlatformType()) && ownerCode.equalsIgnoreCase(n.getOwnerCode()))
                    .findFirst();
            // The first match in list order wins, and later entries for the same type and owner
            // are ignored. Calling equalsIgnoreCase on the arguments means an entry with a null
            // pushPlatformType or ownerCode does not throw; it just fails to match. For example,
            // owner "a01" matches an entry whose owner code is "A01" and whose type is "3".
            if (first.isPresent()){
                String thirdPlatformCode = first.get().getThirdPlatformCode();
                // A matching entry with a null thirdPlatformCode yields "", not
                // cnThirdPlatformCode. The SKU-wide fallback below applies only when no entry
                // matches at all.
                return thirdPlatformCode == null?"":thirdPlatformCode;
            }
            // No entry matches this owner, so the SKU-wide cn code is used, which is the same
            // value the single-argument form returns for "3".
            return this.getCnThirdPlatformCode()==null?"":this.getCnThirdPlatformCode();
        }
        // Reached for any non-"3" type once both arguments are non-empty and the list has entries.
        // The result equals what the single-argument form returns for that type.
        return this.getWmsThirdPlatformCode()==null?"":this.getWmsThirdPlatformCode();
    }

    /**
     * equals, hashCode and toString read the fields through getters like this one, not directly. A
     * subclass that overrides a getter therefore also changes how instances compare and hash.
     */
    public Long getSkuId() {
        return this.skuId;
    }

    /**
     * Returns the Long itself. The string form applies only when fastjson writes the field, so
     * Java callers still get a number.
     */
    public Long getSpuId() {
        return this.spuId;
    }

    public String getSkuName() {
        return this.skuName;
    }

    public String getSkuCode() {
        return this.skuCode;
    }

    public String getOaId() {
        return this.oaId;
    }

    public String getPCode() {
        return this.pCode;
    }

    public String getSpuName() {
        return this.spuName;
    }

    public String getSpuAlias() {
        return this.spuAlias;
    }

    public Long getSpuAliasId() {
        return this.spuAliasId;
    }

    public String getSpuCode() {
        return this.spuCode;
    }

    public String getSkuPictureUrl() {
        return this.skuPictureUrl;
    }

    public String getSpuPictureUrl() {
        return this.spuPictureUrl;
    }

    public String getSpecValue() {
        return this.specValue;
    }

    /**
     * Returns the stored BigDecimal directly. BigDecimal is immutable, so handing it out cannot
     * change this instance.
     */
    public BigDecimal getCounterPrice() {
        return this.counterPrice;
    }

    public BigDecimal getCostPrice() {
        return this.costPrice;
    }

    public BigDecimal getCustomerPrice() {
        return this.customerPrice;
    }

    public BigDecimal getRetailPrice() {
        return this.retailPrice;
    }

    public BigDecimal getNetWeight() {
        return this.netWeight;
    }

    public BigDecimal getGrossWeight() {
        return this.grossWeight;
    }

    public BigDecimal getLength() {
        return this.length;
    }

    public BigDecimal getWide() {
        return this.wide;
    }

    public BigDecimal getHigh() {
        return this.high;
    }

    public BigDecimal getVolume() {
        return this.volume;
    }

    public Long getPsUnitId() {
        return this.psUnitId;
    }

    public String getPsUnitName() {
        return this.psUnitName;
    }

    /**
     * May return null. Unboxing the result into an int without a null check throws
     * NullPointerException, and the same holds for the other Integer getters.
     */
    public Integer getPackingQty() {
        return this.packingQty;
    }

    public String getBarCode() {
        return this.barCode;
    }

    public String getKyThirdPlatformCode() {
        return this.kyThirdPlatformCode;
    }

    /**
     * Unlike the overloads above, this returns the field raw, so the result can be null. equals,
     * hashCode and toString use this raw form, which means null and "" count as different here.
     */
    public String getWmsThirdPlatformCode() {
        return this.wmsThirdPlatformCode;
    }

    /**
     * Raw accessor, so it can return null. The two-argument lookup calls it for its fallback and
     * turns null into "".
     */
    public String getCnThirdPlatformCode() {
        return this.cnThirdPlatformCode;
    }

    public String getCnStatus() {
        return this.cnStatus;
    }

    public String getCnFailMsg() {
        return this.cnFailMsg;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Integer getShelfStatus() {
        return this.shelfStatus;
    }

    public String getHotCommodityFlag() {
        return this.hotCommodityFlag;
    }

    public String getSpuShelfStatus() {
        return this.spuShelfStatus;
    }

    public Long getPsCategoryId() {
        return this.psCategoryId;
    }

    public Long getPsBrandId() {
        return this.psBrandId;
    }

    public String getBrandCode() {
        return this.brandCode;
    }

    public String getBrandLogoUrl() {
        return this.brandLogoUrl;
    }

    public String getPsCategoryName() {
        return this.psCategoryName;
    }

    public String getPsBrandName() {
        return this.psBrandName;
    }

    public String getPsBrandCountryName() {
        return this.psBrandCountryName;
    }

    public Integer getClassify() {
        return this.classify;
    }

    public String getProductionPlace() {
        return this.productionPlace;
    }

    public String getSpuUnitName() {
        return this.spuUnitName;
    }

    public BigDecimal getSupplyPrice() {
        return this.supplyPrice;
    }

    public BigDecimal getUnifySupplyPrice() {
        return this.unifySupplyPrice;
    }

    public BigDecimal getCustomerSupplyPrice() {
        return this.customerSupplyPrice;
    }

    public Integer getShelfLife() {
        return this.shelfLife;
    }

    public Integer getShelfLifeUnit() {
        return this.shelfLifeUnit;
    }

    public String getShelfLifeName() {
        return this.shelfLifeName;
    }

    public Integer getMaxOrderQty() {
        return this.maxOrderQty;
    }

    public Integer getMinOrderQty() {
        return this.minOrderQty;
    }

    public Integer getMaxPcOrderQty() {
        return this.maxPcOrderQty;
    }

    public Integer getMaxDfOrderQty() {
        return this.maxDfOrderQty;
    }

    public Integer getMinPcOrderQty() {
        return this.minPcOrderQty;
    }

    public Integer getMinDfOrderQty() {
        return this.minDfOrderQty;
    }

    public String getPcHotCommodityFlag() {
        return this.pcHotCommodityFlag;
    }

    public String getDfHotCommodityFlag() {
        return this.dfHotCommodityFlag;
    }

    /**
     * Compare the result with equals, not ==. Integer identity is reliable only within the cached
     * range -128 to 127, so two boxed 100s may be the same object while two boxed 300s may not.
     */
    public Integer getCheckStatus() {
        return this.checkStatus;
    }

    public Integer getMoneyType() {
        return this.moneyType;
    }

    public Integer getIsAviationBan() {
        return this.isAviationBan;
    }

    /**
     * Returns the stored Date object itself. Date is mutable, so a caller who calls setTime on it
     * changes this instance's value and hash code.
     */
    public Date getCreateTime() {
        return this.createTime;
    }

    public BigDecimal getThreeMonthsBeforeAvgOutQty() {
        return this.threeMonthsBeforeAvgOutQty;
    }

    public BigDecimal getLastMonthOutQty() {
        return this.lastMonthOutQty;
    }

    public BigDecimal getLastYearOutQty() {
        return this.lastYearOutQty;
    }

    public String getInvoiceItemName() {
        return this.invoiceItemName;
    }

    public String getTaxCode() {
        return this.taxCode;
    }

    /**
     * Returns the live list. Adding or removing elements through it changes this instance's state,
     * equals result and hash code.
     */
    public List<InteriorComposeSkuVO> getComposeSkuList() {
        return this.composeSkuList;
    }

    public BigDecimal getPurchasePrice() {
        return this.purchasePrice;
    }

    public String getPsStoreName() {
        return this.psStoreName;
    }

    public Long getPsStoreId() {
        return this.psStoreId;
    }

    public BigDecimal getSgCostPrice() {
        return this.sgCostPrice;
    }

    public BigDecimal getGrossProfitRate() {
        return this.grossProfitRate;
    }

    public BigDecimal getGrossProfit() {
        return this.grossProfit;
    }

    public BigDecimal getBrandGrossProfitRate() {
        return this.brandGrossProfitRate;
    }

    public Integer getIsVirtual() {
        return this.isVirtual;
    }

    public Integer getQty() {
        return this.qty;
    }

    public BigDecimal getUnitPrice() {
        return this.unitPrice;
    }

    /**
     * Named with get rather than is because the field is a Boolean wrapper. JavaBeans recognizes
     * the is prefix only for primitive boolean, so this form keeps the property readable as
     * isFailWmsSku.
     */
    public Boolean getIsFailWmsSku() {
        return this.isFailWmsSku;
    }

    public String getWmsStatus() {
        return this.wmsStatus;
    }

    public String getCreateUserName() {
        return this.createUserName;
    }

    public List<SkuTagVO> getPsTagList() {
        return this.psTagList;
    }

    public Long getOrgSalesmanId() {
        return this.orgSalesmanId;
    }

    public String getOrgSalesmanName() {
        return this.orgSalesmanName;
    }

    public String getOrgSalesmanCode() {
        return this.orgSalesmanCode;
    }

    public String getWmsFailMsg() {
        return this.wmsFailMsg;
    }

    public Integer getWholesale() {
        return this.wholesale;
    }

    public String getAllocationRule() {
        return this.allocationRule;
    }

    public String getPWmsThirdPlatformCode() {
        return this.pWmsThirdPlatformCode;
    }

    public String getPCnThirdPlatformCode() {
        return this.pCnThirdPlatformCode;
    }

    public String getCheckUserName() {
        return this.checkUserName;
    }

    /**
     * Returns the stored mutable Date. Changing it in place alters this object's equality and hash
     * code.
     */
    public Date getCheckTime() {
        return this.checkTime;
    }

    public List<String> getOwnerCodeList() {
        return this.ownerCodeList;
    }

    /**
     * Returns the stored owner code. The two-argument platform lookup does not read this field, so
     * callers that want this SKU's owner applied must pass it as that method's second argument.
     */
    public String getOwnerCode() {
        return this.ownerCode;
    }

    public BigDecimal getFreightCost() {
        return this.freightCost;
    }

    public String getIsFreightCost() {
        return this.isFreightCost;
    }

    public String getSkuSupplyPriceType() {
        return this.skuSupplyPriceType;
    }

    public BigDecimal getQtyStorage() {
        return this.qtyStorage;
    }

    public BigDecimal getPcSupplyPrice() {
        return this.pcSupplyPrice;
    }

    public BigDecimal getDfSupplyPrice() {
        return this.dfSupplyPrice;
    }

    public String getIsPcSupplyPrice() {
        return this.isPcSupplyPrice;
    }

    public String getIsDfSupplyPrice() {
        return this.isDfSupplyPrice;
    }

    public String getIsSupplyPrice() {
        return this.isSupplyPrice;
    }

    public Long getShelfId() {
        return this.shelfId;
    }

    public Date getInvalidTime() {
        return this.invalidTime;
    }

    public BigDecimal getTotalQtyStorage() {
        return this.totalQtyStorage;
    }

    public BigDecimal getLastThreeMonthAve() {
        return this.lastThreeMonthAve;
    }

    public BigDecimal getQtyAvailable() {
        return this.qtyAvailable;
    }

    /**
     * Returns the live list. Editing it does not update sumSgCostPrice, which is held in its own
     * field.
     */
    public List<GoodsStockVO> getSgCostPriceList() {
        return this.sgCostPriceList;
    }

    public BigDecimal getSumSgCostPrice() {
        return this.sumSgCostPrice;
    }

    public List<GoodsStockVO> getSgTotalCostPriceList() {
        return this.sgTotalCostPriceList;
    }

    public BigDecimal getSumSgTotalCostPrice() {
        return this.sumSgTotalCostPrice;
    }

    public List<GoodsStockVO> getLastThreeMonthAveList() {
        return this.lastThreeMonthAveList;
    }

    public BigDecimal getSumLastThreeMonthAve() {
        return this.sumLastThreeMonthAve;
    }

    public List<GoodsStockVO> getTotalQtyStorageList() {
        return this.totalQtyStorageList;
    }

    public BigDecimal getSumTotalQtyStorage() {
        return this.sumTotalQtyStorage;
    }

    public BigDecimal getSumLastMonthOutQty() {
        return this.sumLastMonthOutQty;
    }

    public List<GoodsStockVO> getLastMonthOutQtyList() {
        return this.lastMonthOutQtyList;
    }

    public BigDecimal getSumLastYearOutQty() {
        return this.sumLastYearOutQty;
    }

    public List<GoodsStockVO> getLastYearOutQtyList() {
        return this.lastYearOutQtyList;
    }

    public BigDecimal getPcQtyAvailable() {
        return this.pcQtyAvailable;
    }

    public BigDecimal getDfQtyAvailable() {
        return this.dfQtyAvailable;
    }

    public BigDecimal getStorePcQtyAvailable() {
        return this.storePcQtyAvailable;
    }

    public BigDecimal getStoreDfQtyAvailable() {
        return this.storeDfQtyAvailable;
    }

    public BigDecimal getPcQtyStorage() {
        return this.pcQtyStorage;
    }

    public BigDecimal getDfQtyStorage() {
        return this.dfQtyStorage;
    }

    public Long getPcTransportId() {
        return this.pcTransportId;
    }

    public String getPcTransportName() {
        return this.pcTransportName;
    }

    public Long getDfTransportId() {
        return this.dfTransportId;
    }

    public String getDfTransportName() {
        return this.dfTransportName;
    }

    public Long getTransportId() {
        return this.transportId;
    }

    public String getPackingName() {
        return this.packingName;
    }

    public Integer getFavoriteNum() {
        return this.favoriteNum;
    }

    public Integer getAddPurchaseNum() {
        return this.addPurchaseNum;
    }

    public String getPictureUrlFull() {
        return this.pictureUrlFull;
    }

    /**
     * Returns the live per-owner list that the two-argument lookup searches. Reordering it changes
     * which entry wins when several match.
     */
    public List<PsSKuWmsBaseDTO> getSkuWmsBaseDTOList() {
        return this.skuWmsBaseDTOList;
    }

    public List<String> getThirdPlatformInfoList() {
        return this.thirdPlatformInfoList;
    }

    public Long getOnShelfUserId() {
        return this.onShelfUserId;
    }

    public String getOnShelfUserName() {
        return this.onShelfUserName;
    }

    public Date getOnShelfTime() {
        return this.onShelfTime;
    }

    public Long getOffShelfUserId() {
        return this.offShelfUserId;
    }

    public String getOffShelfUserName() {
        return this.offShelfUserName;
    }

    public Date getOffShelfTime() {
        return this.offShelfTime;
    }

    public Integer getAllowBackgroundOrder() {
        return this.allowBackgroundOrder;
    }

    /**
     * batchManage is a String flag, whereas allowBackgroundOrder is an Integer. Callers therefore
     * compare this one against text such as "1", not a number.
     */
    public String getBatchManage() {
        return this.batchManage;
    }

    /**
     * Stores the value as given, with no checks. A null is accepted, and under fastjson's default
     * settings a null field is left out of the JSON output.
     */
    public void setSkuId(final Long skuId) {
        this.skuId = skuId;
    }

    /**
     * No check ties spuId to skuId or spuCode. Any combination is accepted and then compared as-is
     * by equals.
     */
    public void setSpuId(final Long spuId) {
        this.spuId = spuId;
    }

    public void setSkuName(final String skuName) {
        this.skuName = skuName;
    }

    public void setSkuCode(final String skuCode) {
        this.skuCode = skuCode;
    }

    public void setOaId(final String oaId) {
        this.oaId = oaId;
    }

    public void setPCode(final String pCode) {
        this.pCode = pCode;
    }

    public void setSpuName(final String spuName) {
        this.spuName = spuName;
    }

    public void setSpuAlias(final String spuAlias) {
        this.spuAlias = spuAlias;
    }

    public void setSpuAliasId(final Long spuAliasId) {
        this.spuAliasId = spuAliasId;
    }

    public void setSpuCode(final String spuCode) {
        this.spuCode = spuCode;
    }

    public void setSkuPictureUrl(final String skuPictureUrl) {
        this.skuPictureUrl = skuPictureUrl;
    }

    public void setSpuPictureUrl(final String spuPictureUrl) {
        this.spuPictureUrl = spuPictureUrl;
    }

    public void setSpecValue(final String specValue) {
        this.specValue = specValue;
    }

    /**
     * Keeps the scale that is passed in. 5 and 5.00 serialize differently ("5" and "5.00") and
     * make instances unequal in equals.
     */
    public void setCounterPrice(final BigDecimal counterPrice) {
        this.counterPrice = counterPrice;
    }

    public void setCostPrice(final BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public void setCustomerPrice(final BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    public void setRetailPrice(final BigDecimal retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setNetWeight(final BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public void setGrossWeight(final BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setLength(final BigDecimal length) {
        this.length = length;
    }

    public void setWide(final BigDecimal wide) {
        this.wide = wide;
    }

    public void setHigh(final BigDecimal high) {
        this.high = high;
    }

    public void setVolume(final BigDecimal volume) {
        this.volume = volume;
    }

    public void setPsUnitId(final Long psUnitId) {
        this.psUnitId = psUnitId;
    }

    public void setPsUnitName(final String psUnitName) {
        this.psUnitName = psUnitName;
    }

    /**
     * Accepts any Integer, including zero, negative values and null. Nothing here checks it
     * against packingName or the order quantity limits.
     */
    public void setPackingQty(final Integer packingQty) {
        this.packingQty = packingQty;
    }

    public void setBarCode(final String barCode) {
        this.barCode = barCode;
    }

    public void setKyThirdPlatformCode(final String kyThirdPlatformCode) {
        this.kyThirdPlatformCode = kyThirdPlatformCode;
    }

    /**
     * Changes the default result of both lookup overloads for every type other than "3", and for
     * "3" when no owner-specific entry applies.
     */
    public void setWmsThirdPlatformCode(final String wmsThirdPlatformCode) {
        this.wmsThirdPlatformCode = wmsThirdPlatformCode;
    }

    /**
     * Changes what type "3" returns in the single-argument lookup, and what the two-argument
     * lookup falls back to when no owner entry matches.
     */
    public void setCnThirdPlatformCode(final String cnThirdPlatformCode) {
        this.cnThirdPlatformCode = cnThirdPlatformCode;
    }

    public void setCnStatus(final String cnStatus) {
        this.cnStatus = cnStatus;
    }

    public void setCnFailMsg(final String cnFailMsg) {
        this.cnFailMsg = cnFailMsg;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setShelfStatus(final Integer shelfStatus) {
        this.shelfStatus = shelfStatus;
    }

    public void setHotCommodityFlag(final String hotCommodityFlag) {
        this.hotCommodityFlag = hotCommodityFlag;
    }

    public void setSpuShelfStatus(final String spuShelfStatus) {
        this.spuShelfStatus = spuShelfStatus;
    }

    public void setPsCategoryId(final Long psCategoryId) {
        this.psCategoryId = psCategoryId;
    }

    public void setPsBrandId(final Long psBrandId) {
        this.psBrandId = psBrandId;
    }

    public void setBrandCode(final String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandLogoUrl(final String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
    }

    public void setPsCategoryName(final String psCategoryName) {
        this.psCategoryName = psCategoryName;
    }

    public void setPsBrandName(final String psBrandName) {
        this.psBrandName = psBrandName;
    }

    public void setPsBrandCountryName(final String psBrandCountryName) {
        this.psBrandCountryName = psBrandCountryName;
    }

    public void setClassify(final Integer classify) {
        this.classify = classify;
    }

    public void setProductionPlace(final String productionPlace) {
        this.productionPlace = productionPlace;
    }

    public void setSpuUnitName(final String spuUnitName) {
        this.spuUnitName = spuUnitName;
    }

    public void setSupplyPrice(final BigDecimal supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public void setUnifySupplyPrice(final BigDecimal unifySupplyPrice) {
        this.unifySupplyPrice = unifySupplyPrice;
    }

    public void setCustomerSupplyPrice(final BigDecimal customerSupplyPrice) {
        this.customerSupplyPrice = customerSupplyPrice;
    }

    public void setShelfLife(final Integer shelfLife) {
        this.shelfLife = shelfLife;
    }

    public void setShelfLifeUnit(final Integer shelfLifeUnit) {
        this.shelfLifeUnit = shelfLifeUnit;
    }

    public void setShelfLifeName(final String shelfLifeName) {
        this.shelfLifeName = shelfLifeName;
    }

    public void setMaxOrderQty(final Integer maxOrderQty) {
        this.maxOrderQty = maxOrderQty;
    }

    public void setMinOrderQty(final Integer minOrderQty) {
        this.minOrderQty = minOrderQty;
    }

    public void setMaxPcOrderQty(final Integer maxPcOrderQty) {
        this.maxPcOrderQty = maxPcOrderQty;
    }

    public void setMaxDfOrderQty(final Integer maxDfOrderQty) {
        this.maxDfOrderQty = maxDfOrderQty;
    }

    public void setMinPcOrderQty(final Integer minPcOrderQty) {
        this.minPcOrderQty = minPcOrderQty;
    }

    public void setMinDfOrderQty(final Integer minDfOrderQty) {
        this.minDfOrderQty = minDfOrderQty;
    }

    public void setPcHotCommodityFlag(final String pcHotCommodityFlag) {
        this.pcHotCommodityFlag = pcHotCommodityFlag;
    }

    public void setDfHotCommodityFlag(final String dfHotCommodityFlag) {
        this.dfHotCommodityFlag = dfHotCommodityFlag;
    }

    /**
     * Stores any Integer. Nothing here restricts it to the status codes listed on the field, so an
     * unknown code passes through to JSON unchanged.
     */
    public void setCheckStatus(final Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Like checkStatus, this stores any Integer without checking it against the listed currency
     * codes.
     */
    public void setMoneyType(final Integer moneyType) {
        this.moneyType = moneyType;
    }

    public void setIsAviationBan(final Integer isAviationBan) {
        this.isAviationBan = isAviationBan;
    }

    /**
     * Stores the caller's Date reference, not a copy. If the caller later mutates that Date, this
     * instance's createTime and hash change with it.
     */
    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setThreeMonthsBeforeAvgOutQty(final BigDecimal threeMonthsBeforeAvgOutQty) {
        this.threeMonthsBeforeAvgOutQty = threeMonthsBeforeAvgOutQty;
    }

    public void setLastMonthOutQty(final BigDecimal lastMonthOutQty) {
        this.lastMonthOutQty = lastMonthOutQty;
    }

    public void setLastYearOutQty(final BigDecimal lastYearOutQty) {
        this.lastYearOutQty = lastYearOutQty;
    }

    public void setInvoiceItemName(final String invoiceItemName) {
        this.invoiceItemName = invoiceItemName;
    }

    public void setTaxCode(final String taxCode) {
        this.taxCode = taxCode;
    }

    /**
     * Stores the list reference as passed. Later edits the caller makes to that list show up in
     * this instance, in its equals result and in its hash.
     */
    public void setComposeSkuList(final List<InteriorComposeSkuVO> composeSkuList) {
        this.composeSkuList = composeSkuList;
    }

    public void setPurchasePrice(final BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setPsStoreName(final String psStoreName) {
        this.psStoreName = psStoreName;
    }

    public void setPsStoreId(final Long psStoreId) {
        this.psStoreId = psStoreId;
    }

    public void setSgCostPrice(final BigDecimal sgCostPrice) {
        this.sgCostPrice = sgCostPrice;
    }

    public void setGrossProfitRate(final BigDecimal grossProfitRate) {
        this.grossProfitRate = grossProfitRate;
    }

    public void setGrossProfit(final BigDecimal grossProfit) {
        this.grossProfit = grossProfit;
    }

    public void setBrandGrossProfitRate(final BigDecimal brandGrossProfitRate) {
        this.brandGrossProfitRate = brandGrossProfitRate;
    }

    public void setIsVirtual(final Integer isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setQty(final Integer qty) {
        this.qty = qty;
    }

    public void setUnitPrice(final BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Accepts null as a third state distinct from false. equals and hashCode treat null, true and
     * false as three different values.
     */
    public void setIsFailWmsSku(final Boolean isFailWmsSku) {
        this.isFailWmsSku = isFailWmsSku;
    }

    public void setWmsStatus(final String wmsStatus) {
        this.wmsStatus = wmsStatus;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Stores the list by reference. An empty list and null are both accepted but compare unequal
     * to each other in equals.
     */
    public void setPsTagList(final List<SkuTagVO> psTagList) {
        this.psTagList = psTagList;
    }

    public void setOrgSalesmanId(final Long orgSalesmanId) {
        this.orgSalesmanId = orgSalesmanId;
    }

    public void setOrgSalesmanName(final String orgSalesmanName) {
        this.orgSalesmanName = orgSalesmanName;
    }

    public void setOrgSalesmanCode(final String orgSalesmanCode) {
        this.orgSalesmanCode = orgSalesmanCode;
    }

    public void setWmsFailMsg(final String wmsFailMsg) {
        this.wmsFailMsg = wmsFailMsg;
    }

    public void setWholesale(final Integer wholesale) {
        this.wholesale = wholesale;
    }

    public void setAllocationRule(final String allocationRule) {
        this.allocationRule = allocationRule;
    }

    public void setPWmsThirdPlatformCode(final String pWmsThirdPlatformCode) {
        this.pWmsThirdPlatformCode = pWmsThirdPlatformCode;
    }

    public void setPCnThirdPlatformCode(final String pCnThirdPlatformCode) {
        this.pCnThirdPlatformCode = pCnThirdPlatformCode;
    }

    public void setCheckUserName(final String checkUserName) {
        this.checkUserName = checkUserName;
    }

    public void setCheckTime(final Date checkTime) {
        this.checkTime = checkTime;
    }

    /**
     * Stores the list by reference. It has no effect on the platform lookups, which take their
     * owner code as an argument.
     */
    public void setOwnerCodeList(final List<String> ownerCodeList) {
        this.ownerCodeList = ownerCodeList;
    }

    /**
     * Setting the owner code here does not change what getWmsThirdPlatformCode(type, owner)
     * returns; that method uses only its parameter.
     */
    public void setOwnerCode(final String ownerCode) {
        this.ownerCode = ownerCode;
    }

    public void setFreightCost(final BigDecimal freightCost) {
        this.freightCost = freightCost;
    }

    public void setIsFreightCost(final String isFreightCost) {
        this.isFreightCost = isFreightCost;
    }

    public void setSkuSupplyPriceType(final String skuSupplyPriceType) {
        this.skuSupplyPriceType = skuSupplyPriceType;
    }

    public void setQtyStorage(final BigDecimal qtyStorage) {
        this.qtyStorage = qtyStorage;
    }

    public void setPcSupplyPrice(final BigDecimal pcSupplyPrice) {
        this.pcSupplyPrice = pcSupplyPrice;
    }

    public void setDfSupplyPrice(final BigDecimal dfSupplyPrice) {
        this.dfSupplyPrice = dfSupplyPrice;
    }

    public void setIsPcSupplyPrice(final String isPcSupplyPrice) {
        this.isPcSupplyPrice = isPcSupplyPrice;
    }

    public void setIsDfSupplyPrice(final String isDfSupplyPrice) {
        this.isDfSupplyPrice = isDfSupplyPrice;
    }

    public void setIsSupplyPrice(final String isSupplyPrice) {
        this.isSupplyPrice = isSupplyPrice;
    }

    public void setShelfId(final Long shelfId) {
        this.shelfId = shelfId;
    }

    public void setInvalidTime(final Date invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setTotalQtyStorage(final BigDecimal totalQtyStorage) {
        this.totalQtyStorage = totalQtyStorage;
    }

    public void setLastThreeMonthAve(final BigDecimal lastThreeMonthAve) {
        this.lastThreeMonthAve = lastThreeMonthAve;
    }

    public void setQtyAvailable(final BigDecimal qtyAvailable) {
        this.qtyAvailable = qtyAvailable;
    }

    /**
     * Does not update sumSgCostPrice. The sum must be set through its own setter if the two are to
     * agree.
     */
    public void setSgCostPriceList(final List<GoodsStockVO> sgCostPriceList) {
        this.sgCostPriceList = sgCostPriceList;
    }

    public void setSumSgCostPrice(final BigDecimal sumSgCostPrice) {
        this.sumSgCostPrice = sumSgCostPrice;
    }

    public void setSgTotalCostPriceList(final List<GoodsStockVO> sgTotalCostPriceList) {
        this.sgTotalCostPriceList = sgTotalCostPriceList;
    }

    public void setSumSgTotalCostPrice(final BigDecimal sumSgTotalCostPrice) {
        this.sumSgTotalCostPrice = sumSgTotalCostPrice;
    }

    public void setLastThreeMonthAveList(final List<GoodsStockVO> lastThreeMonthAveList) {
        this.lastThreeMonthAveList = lastThreeMonthAveList;
    }

    public void setSumLastThreeMonthAve(final BigDecimal sumLastThreeMonthAve) {
        this.sumLastThreeMonthAve = sumLastThreeMonthAve;
    }

    /**
     * Does not recompute sumTotalQtyStorage or totalQtyStorage. Each of those is set separately.
     */
    public void setTotalQtyStorageList(final List<GoodsStockVO> totalQtyStorageList) {
        this.totalQtyStorageList = totalQtyStorageList;
    }

    public void setSumTotalQtyStorage(final BigDecimal sumTotalQtyStorage) {
        this.sumTotalQtyStorage = sumTotalQtyStorage;
    }

    public void setSumLastMonthOutQty(final BigDecimal sumLastMonthOutQty) {
        this.sumLastMonthOutQty = sumLastMonthOutQty;
    }

    public void setLastMonthOutQtyList(final List<GoodsStockVO> lastMonthOutQtyList) {
        this.lastMonthOutQtyList = lastMonthOutQtyList;
    }

    public void setSumLastYearOutQty(final BigDecimal sumLastYearOutQty) {
        this.sumLastYearOutQty = sumLastYearOutQty;
    }

    public void setLastYearOutQtyList(final List<GoodsStockVO> lastYearOutQtyList) {
        this.lastYearOutQtyList = lastYearOutQtyList;
    }

    public void setPcQtyAvailable(final BigDecimal pcQtyAvailable) {
        this.pcQtyAvailable = pcQtyAvailable;
    }

    public void setDfQtyAvailable(final BigDecimal dfQtyAvailable) {
        this.dfQtyAvailable = dfQtyAvailable;
    }

    public void setStorePcQtyAvailable(final BigDecimal storePcQtyAvailable) {
        this.storePcQtyAvailable = storePcQtyAvailable;
    }

    public void setStoreDfQtyAvailable(final BigDecimal storeDfQtyAvailable) {
        this.storeDfQtyAvailable = storeDfQtyAvailable;
    }

    public void setPcQtyStorage(final BigDecimal pcQtyStorage) {
        this.pcQtyStorage = pcQtyStorage;
    }

    public void setDfQtyStorage(final BigDecimal dfQtyStorage) {
        this.dfQtyStorage = dfQtyStorage;
    }

    public void setPcTransportId(final Long pcTransportId) {
        this.pcTransportId = pcTransportId;
    }

    public void setPcTransportName(final String pcTransportName) {
        this.pcTransportName = pcTransportName;
    }

    public void setDfTransportId(final Long dfTransportId) {
        this.dfTransportId = dfTransportId;
    }

    public void setDfTransportName(final String dfTransportName) {
        this.dfTransportName = dfTransportName;
    }

    public void setTransportId(final Long transportId) {
        this.transportId = transportId;
    }

    public void setPackingName(final String packingName) {
        this.packingName = packingName;
    }

    public void setFavoriteNum(final Integer favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setAddPurchaseNum(final Integer addPurchaseNum) {
        this.addPurchaseNum = addPurchaseNum;
    }

    public void setPictureUrlFull(final String pictureUrlFull) {
        this.pictureUrlFull = pictureUrlFull;
    }

    /**
     * Replaces the per-owner table used by the two-argument lookup. Passing null or an empty list
     * makes that lookup behave exactly like the single-argument one.
     */
    public void setSkuWmsBaseDTOList(final List<PsSKuWmsBaseDTO> skuWmsBaseDTOList) {
        this.skuWmsBaseDTOList = skuWmsBaseDTOList;
    }

    public void setThirdPlatformInfoList(final List<String> thirdPlatformInfoList) {
        this.thirdPlatformInfoList = thirdPlatformInfoList;
    }

    public void setOnShelfUserId(final Long onShelfUserId) {
        this.onShelfUserId = onShelfUserId;
    }

    public void setOnShelfUserName(final String onShelfUserName) {
        this.onShelfUserName = onShelfUserName;
    }

    /**
     * Stores the Date reference without copying it. onShelfUserId and onShelfUserName are not
     * touched, so the three shelving details stay consistent only if each is set.
     */
    public void setOnShelfTime(final Date onShelfTime) {
        this.onShelfTime = onShelfTime;
    }

    public void setOffShelfUserId(final Long offShelfUserId) {
        this.offShelfUserId = offShelfUserId;
    }

    public void setOffShelfUserName(final String offShelfUserName) {
        this.offShelfUserName = offShelfUserName;
    }

    public void setOffShelfTime(final Date offShelfTime) {
        this.offShelfTime = offShelfTime;
    }

    public void setAllowBackgroundOrder(final Integer allowBackgroundOrder) {
        this.allowBackgroundOrder = allowBackgroundOrder;
    }

    public void setBatchManage(final String batchManage) {
        this.batchManage = batchManage;
    }

    /**
     * Compares field by field through the getters and stops at the first difference. A mismatch in
     * one of the early Long or Integer fields therefore returns before any string or list is
     * compared.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without an explicit null
        // check.
        if (!(o instanceof QueryInteriorSkuVO)) return false;
        final QueryInteriorSkuVO other = (QueryInteriorSkuVO) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain
        // QueryInteriorSkuVO. That keeps a.equals(b) and b.equals(a) in agreement when one side is
        // a subclass.
        if (!other.canEqual((Object) this)) return false;
        final Object this$skuId = this.getSkuId();
        final Object other$skuId = other.getSkuId();
        // Each field below uses this null-safe shape: two nulls count as equal, a null and a
        // non-null do not, and otherwise the value's own equals decides. For Long, 7L equals 7L by
        // value, not by identity.
        if (this$skuId == null ? other$skuId != null : !this$skuId.equals(other$skuId)) return false;
        final Object this$spuId = this.getSpuId();
        final Object other$spuId = other.getSpuId();
        if (this$spuId == null ? other$spuId != null : !this$spuId.equals(other$spuId)) return false;
        final Object this$spuAliasId = this.getSpuAliasId();
        final Object other$spuAliasId = other.getSpuAliasId();
        if (this$spuAliasId == null ? other$spuAliasId != null : !this$spuAliasId.equals(other$spuAliasId))
            return false;
        final Object this$psUnitId = this.getPsUnitId();
        final Object other$psUnitId = other.getPsUnitId();
        if (this$psUnitId == null ? other$psUnitId != null : !this$psUnitId.equals(other$psUnitId)) return false;
        final Object this$packingQty = this.getPackingQty();
        final Object other$packingQty = other.getPackingQty();
        if (this$packingQty == null ? other$packingQty != null : !this$packingQty.equals(other$packingQty))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$shelfStatus = this.getShelfStatus();
        final Object other$shelfStatus = other.getShelfStatus();
        if (this$shelfStatus == null ? other$shelfStatus != null : !this$shelfStatus.equals(other$shelfStatus))
            return false;
        final Object this$psCategoryId = this.getPsCategoryId();
        final Object other$psCategoryId = other.getPsCategoryId();
        if (this$psCategoryId == null ? other$psCategoryId != null : !this$psCategoryId.equals(other$psCategoryId))
            return false;
        final Object this$psBrandId = this.getPsBrandId();
        final Object other$psBrandId = other.getPsBrandId();
        if (this$psBrandId == null ? other$psBrandId != null : !this$psBrandId.equals(other$psBrandId)) return false;
        final Object this$classify = this.getClassify();
        final Object other$classify = other.getClassify();
        if (this$classify == null ? other$classify != null : !this$classify.equals(other$classify)) return false;
        final Object this$shelfLife = this.getShelfLife();
        final Object other$shelfLife = other.getShelfLife();
        if (this$shelfLife == null ? other$shelfLife != null : !this$shelfLife.equals(other$shelfLife)) return false;
        final Object this$shelfLifeUnit = this.getShelfLifeUnit();
        final Object other$shelfLifeUnit = other.getShelfLifeUnit();
        if (this$shelfLifeUnit == null ? other$shelfLifeUnit != null : !this$shelfLifeUnit.equals(other$shelfLifeUnit))
            return false;
        final Object this$maxOrderQty = this.getMaxOrderQty();
        final Object other$maxOrderQty = other.getMaxOrderQty();
        if (this$maxOrderQty == null ? other$maxOrderQty != null : !this$maxOrderQty.equals(other$maxOrderQty))
            return false;
        final Object this$minOrderQty = this.getMinOrderQty();
        final Object other$minOrderQty = other.getMinOrderQty();
        if (this$minOrderQty == null ? other$minOrderQty != null : !this$minOrderQty.equals(other$minOrderQty))
            return false;
        final Object this$maxPcOrderQty = this.getMaxPcOrderQty();
        final Object other$maxPcOrderQty = other.getMaxPcOrderQty();
        if (this$maxPcOrderQty == null ? other$maxPcOrderQty != null : !this$maxPcOrderQty.equals(other$maxPcOrderQty))
            return false;
        final Object this$maxDfOrderQty = this.getMaxDfOrderQty();
        final Object other$maxDfOrderQty = other.getMaxDfOrderQty();
        if (this$maxDfOrderQty == null ? other$maxDfOrderQty != null : !this$maxDfOrderQty.equals(other$maxDfOrderQty))
            return false;
        final Object this$minPcOrderQty = this.getMinPcOrderQty();
        final Object other$minPcOrderQty = other.getMinPcOrderQty();
        if (this$minPcOrderQty == null ? other$minPcOrderQty != null : !this$minPcOrderQty.equals(other$minPcOrderQty))
            return false;
        final Object this$minDfOrderQty = this.getMinDfOrderQty();
        final Object other$minDfOrderQty = other.getMinDfOrderQty();
        if (this$minDfOrderQty == null ? other$minDfOrderQty != null : !this$minDfOrderQty.equals(other$minDfOrderQty))
            return false;
        final Object this$checkStatus = this.getCheckStatus();
        final Object other$checkStatus = other.getCheckStatus();
        // Integer.equals compares values, so two separate boxed 300s are equal here even when ==
        // on them would be false.
        if (this$checkStatus == null ? other$checkStatus != null : !this$checkStatus.equals(other$checkStatus))
            return false;
        final Object this$moneyType = this.getMoneyType();
        final Object other$moneyType = other.getMoneyType();
        if (this$moneyType == null ? other$moneyType != null : !this$moneyType.equals(other$moneyType)) return false;
        final Object this$isAviationBan = this.getIsAviationBan();
        final Object other$isAviationBan = other.getIsAviationBan();
        if (this$isAviationBan == null ? other$isAviationBan != null : !this$isAviationBan.equals(other$isAviationBan))
            return false;
        final Object this$psStoreId = this.getPsStoreId();
        final Object other$psStoreId = other.getPsStoreId();
        if (this$psStoreId == null ? other$psStoreId != null : !this$psStoreId.equals(other$psStoreId)) return false;
        final Object this$isVirtual = this.getIsVirtual();
        final Object other$isVirtual = other.getIsVirtual();
        if (this$isVirtual == null ? other$isVirtual != null : !this$isVirtual.equals(other$isVirtual)) return false;
        final Object this$qty = this.getQty();
        final Object other$qty = other.getQty();
        if (this$qty == null ? other$qty != null : !this$qty.equals(other$qty)) return false;
        // Boolean.TRUE and null differ here, so a SKU with the WMS-failure flag unset is not equal
        // to one where it is explicitly false.
        final Object this$isFailWmsSku = this.getIsFailWmsSku();
        final Object other$isFailWmsSku = other.getIsFailWmsSku();
        if (this$isFailWmsSku == null ? other$isFailWmsSku != null : !this$isFailWmsSku.equals(other$isFailWmsSku))
            return false;
        final Object this$orgSalesmanId = this.getOrgSalesmanId();
        final Object other$orgSalesmanId = other.getOrgSalesmanId();
        if (this$orgSalesmanId == null ? other$orgSalesmanId != null : !this$orgSalesmanId.equals(other$orgSalesmanId))
            return false;
        final Object this$wholesale = this.getWholesale();
        final Object other$wholesale = other.getWholesale();
        if (this$wholesale == null ? other$wholesale != null : !this$wholesale.equals(other$wholesale)) return false;
        final Object this$shelfId = this.getShelfId();
        final Object other$shelfId = other.getShelfId();
        if (this$shelfId == null ? other$shelfId != null : !this$shelfId.equals(other$shelfId)) return false;
        final Object this$pcTransportId = this.getPcTransportId();
        final Object other$pcTransportId = other.getPcTransportId();
        if (this$pcTransportId == null ? other$pcTransportId != null : !this$pcTransportId.equals(other$pcTransportId))
            return false;
        final Object this$dfTransportId = this.getDfTransportId();
        final Object other$dfTransportId = other.getDfTransportId();
        if (this$dfTransportId == null ? other$dfTransportId != null : !this$dfTransportId.equals(other$dfTransportId))
            return false;
        final Object this$transportId = this.getTransportId();
        final Object other$transportId = other.getTransportId();
        if (this$transportId == null ? other$transportId != null : !this$transportId.equals(other$transportId))
            return false;
        final Object this$favoriteNum = this.getFavoriteNum();
        final Object other$favoriteNum = other.getFavoriteNum();
        if (this$favoriteNum == null ? other$favoriteNum != null : !this$favoriteNum.equals(other$favoriteNum))
            return false;
        final Object this$addPurchaseNum = this.getAddPurchaseNum();
        final Object other$addPurchaseNum = other.getAddPurchaseNum();
        if (this$addPurchaseNum == null ? other$addPurchaseNum != null : !this$addPurchaseNum.equals(other$addPurchaseNum))
            return false;
        final Object this$onShelfUserId = this.getOnShelfUserId();
        final Object other$onShelfUserId = other.getOnShelfUserId();
        if (this$onShelfUserId == null ? other$onShelfUserId != null : !this$onShelfUserId.equals(other$onShelfUserId))
            return false;
        final Object this$offShelfUserId = this.getOffShelfUserId();
        final Object other$offShelfUserId = other.getOffShelfUserId();
        if (this$offShelfUserId == null ? other$offShelfUserId != null : !this$offShelfUserId.equals(other$offShelfUserId))
            return false;
        final Object this$allowBackgroundOrder = this.getAllowBackgroundOrder();
        final Object other$allowBackgroundOrder = other.getAllowBackgroundOrder();
        if (this$allowBackgroundOrder == null ? other$allowBackgroundOrder != null : !this$allowBackgroundOrder.equals(other$allowBackgroundOrder))
            return false;
        final Object this$skuName = this.getSkuName();
        final Object other$skuName = other.getSkuName();
        // String comparison here is case-sensitive, unlike the equalsIgnoreCase matching in the
        // lookup methods. Names "abc" and "ABC" make instances unequal.
        if (this$skuName == null ? other$skuName != null : !this$skuName.equals(other$skuName)) return false;
        final Object this$skuCode = this.getSkuCode();
        final Object other$skuCode = other.getSkuCode();
        if (this$skuCode == null ? other$skuCode != null : !this$skuCode.equals(other$skuCode)) return false;
        final Object this$oaId = this.getOaId();
        final Object other$oaId = other.getOaId();
        if (this$oaId == null ? other$oaId != null : !this$oaId.equals(other$oaId)) return false;
        final Object this$pCode = this.getPCode();
        final Object other$pCode = other.getPCode();
        if (this$pCode == null ? other$pCode != null : !this$pCode.equals(other$pCode)) return false;
        final Object this$spuName = this.getSpuName();
        final Object other$spuName = other.getSpuName();
        if (this$spuName == null ? other$spuName != null : !this$spuName.equals(other$spuName)) return false;
        final Object this$spuAlias = this.getSpuAlias();
        final Object other$spuAlias = other.getSpuAlias();
        if (this$spuAlias == null ? other$spuAlias != null : !this$spuAlias.equals(other$spuAlias)) return false;
        final Object this$spuCode = this.getSpuCode();
        final Object other$spuCode = other.getSpuCode();
        if (this$spuCode == null ? other$spuCode != null : !this$spuCode.equals(other$spuCode)) return false;
        final Object this$skuPictureUrl = this.getSkuPictureUrl();
        final Object other$skuPictureUrl = other.getSkuPictureUrl();
        if (this$skuPictureUrl == null ? other$skuPictureUrl != null : !this$skuPictureUrl.equals(other$skuPictureUrl))
            return false;
        final Object this$spuPictureUrl = this.getSpuPictureUrl();
        final Object other$spuPictureUrl = other.getSpuPictureUrl();
        if (this$spuPictureUrl == null ? other$spuPictureUrl != null : !this$spuPictureUrl.equals(other$spuPictureUrl))
            return false;
        final Object this$specValue = this.getSpecValue();
        final Object other$specValue = other.getSpecValue();
        if (this$specValue == null ? other$specValue != null : !this$specValue.equals(other$specValue)) return false;
        // BigDecimal.equals checks scale as well as value, so 2.0 and 2.00 are unequal here even
        // though compareTo would return 0.
        final Object this$counterPrice = this.getCounterPrice();
        final Object other$counterPrice = other.getCounterPrice();
        if (this$counterPrice == null ? other$counterPrice != null : !this$counterPrice.equals(other$counterPrice))
            return false;
        final Object this$costPrice = this.getCostPrice();
        final Object other$costPrice = other.getCostPrice();
        if (this$costPrice == null ? other$costPrice != null : !this$costPrice.equals(other$costPrice)) return false;
        final Object this$customerPrice = this.getCustomerPrice();
        final Object other$customerPrice = other.getCustomerPrice();
        if (this$customerPrice == null ? other$customerPrice != null : !this$customerPrice.equals(other$customerPrice))
            return false;
        final Object this$retailPrice = this.getRetailPrice();
        final Object other$retailPrice = other.getRetailPrice();
        if (this$retailPrice == null ? other$retailPrice != null : !this$retailPrice.equals(other$retailPrice))
            return false;
        final Object this$netWeight = this.getNetWeight();
        final Object other$netWeight = other.getNetWeight();
        if (this$netWeight == null ? other$netWeight != null : !this$netWeight.equals(other$netWeight)) return false;
        final Object this$grossWeight = this.getGrossWeight();
        final Object other$grossWeight = other.getGrossWeight();
        if (this$grossWeight == null ? other$grossWeight != null : !this$grossWeight.equals(other$grossWeight))
            return false;
        final Object this$length = this.getLength();
        final Object other$length = other.getLength();
        if (this$length == null ? other$length != null : !this$length.equals(other$length)) return false;
        final Object this$wide = this.getWide();
        final Object other$wide = other.getWide();
        if (this$wide == null ? other$wide != null : !this$wide.equals(other$wide)) return false;
        final Object this$high = this.getHigh();
        final Object other$high = other.getHigh();
        if (this$high == null ? other$high != null : !this$high.equals(other$high)) return false;
        final Object this$volume = this.getVolume();
        final Object other$volume = other.getVolume();
        if (this$volume == null ? other$volume != null : !this$volume.equals(other$volume)) return false;
        final Object this$psUnitName = this.getPsUnitName();
        final Object other$psUnitName = other.getPsUnitName();
        if (this$psUnitName == null ? other$psUnitName != null : !this$psUnitName.equals(other$psUnitName))
            return false;
        final Object this$barCode = this.getBarCode();
        final Object other$barCode = other.getBarCode();
        if (this$barCode == null ? other$barCode != null : !this$barCode.equals(other$barCode)) return false;
        final Object this$kyThirdPlatformCode = this.getKyThirdPlatformCode();
        final Object other$kyThirdPlatformCode = other.getKyThirdPlatformCode();
        if (this$kyThirdPlatformCode == null ? other$kyThirdPlatformCode != null : !this$kyThirdPlatformCode.equals(other$kyThirdPlatformCode))
            return false;
        // Uses the raw getter, so a null code and an empty code count as different here, although
        // both lookup overloads would return "" for either.
        final Object this$wmsThirdPlatformCode = this.getWmsThirdPlatformCode();
        final Object other$wmsThirdPlatformCode = other.getWmsThirdPlatformCode();
        if (this$wmsThirdPlatformCode == null ? other$wmsThirdPlatformCode != null : !this$wmsThirdPlatformCode.equals(other$wmsThirdPlatformCode))
            return false;
        final Object this$cnThirdPlatformCode = this.getCnThirdPlatformCode();
        final Object other$cnThirdPlatformCode = other.getCnThirdPlatformCode();
        if (this$cnThirdPlatformCode == null ? other$cnThirdPlatformCode != null : !this$cnThirdPlatformCode.equals(other$cnThirdPlatformCode))
            return false;
        final Object this$cnStatus = this.getCnStatus();
        final Object other$cnStatus = other.getCnStatus();
        if (this$cnStatus == null ? other$cnStatus != null : !this$cnStatus.equals(other$cnStatus)) return false;
        final Object this$cnFailMsg = this.getCnFailMsg();
        final Object other$cnFailMsg = other.getCnFailMsg();
        if (this$cnFailMsg == null ? other$cnFailMsg != null : !this$cnFailMsg.equals(other$cnFailMsg)) return false;
        final Object this$hotCommodityFlag = this.getHotCommodityFlag();
        final Object other$hotCommodityFlag = other.getHotCommodityFlag();
        if (this$hotCommodityFlag == null ? other$hotCommodityFlag != null : !this$hotCommodityFlag.equals(other$hotCommodityFlag))
            return false;
        final Object this$spuShelfStatus = this.getSpuShelfStatus();
        final Object other$spuShelfStatus = other.getSpuShelfStatus();
        if (this$spuShelfStatus == null ? other$spuShelfStatus != null : !this$spuShelfStatus.equals(other$spuShelfStatus))
            return false;
        final Object this$brandCode = this.getBrandCode();
        final Object other$brandCode = other.getBrandCode();
        if (this$brandCode == null ? other$brandCode != null : !this$brandCode.equals(other$brandCode)) return false;
        final Object this$brandLogoUrl = this.getBrandLogoUrl();
        final Object other$brandLogoUrl = other.getBrandLogoUrl();
        if (this$brandLogoUrl == null ? other$brandLogoUrl != null : !this$brandLogoUrl.equals(other$brandLogoUrl))
            return false;
        final Object this$psCategoryName = this.getPsCategoryName();
        final Object other$psCategoryName = other.getPsCategoryName();
        if (this$psCategoryName == null ? other$psCategoryName != null : !this$psCategoryName.equals(other$psCategoryName))
            return false;
        final Object this$psBrandName = this.getPsBrandName();
        final Object other$psBrandName = other.getPsBrandName();
        if (this$psBrandName == null ? other$psBrandName != null : !this$psBrandName.equals(other$psBrandName))
            return false;
        final Object this$psBrandCountryName = this.getPsBrandCountryName();
        final Object other$psBrandCountryName = other.getPsBrandCountryName();
        if (this$psBrandCountryName == null ? other$psBrandCountryName != null : !this$psBrandCountryName.equals(other$psBrandCountryName))
            return false;
        final Object this$productionPlace = this.getProductionPlace();
        final Object other$productionPlace = other.getProductionPlace();
        if (this$productionPlace == null ? other$productionPlace != null : !this$productionPlace.equals(other$productionPlace))
            return false;
        final Object this$spuUnitName = this.getSpuUnitName();
        final Object other$spuUnitName = other.getSpuUnitName();
        if (this$spuUnitName == null ? other$spuUnitName != null : !this$spuUnitName.equals(other$spuUnitName))
            return false;
        final Object this$supplyPrice = this.getSupplyPrice();
        final Object other$supplyPrice = other.getSupplyPrice();
        if (this$supplyPrice == null ? other$supplyPrice != null : !this$supplyPrice.equals(other$supplyPrice))
            return false;
        final Object this$unifySupplyPrice = this.getUnifySupplyPrice();
        final Object other$unifySupplyPrice = other.getUnifySupplyPrice();
        if (this$unifySupplyPrice == null ? other$unifySupplyPrice != null : !this$unifySupplyPrice.equals(other$unifySupplyPrice))
            return false;
        final Object this$customerSupplyPrice = this.getCustomerSupplyPrice();
        final Object other$customerSupplyPrice = other.getCustomerSupplyPrice();
        if (this$customerSupplyPrice == null ? other$customerSupplyPrice != null : !this$customerSupplyPrice.equals(other$customerSupplyPrice))
            return false;
        final Object this$shelfLifeName = this.getShelfLifeName();
        final Object other$shelfLifeName = other.getShelfLifeName();
        if (this$shelfLifeName == null ? other$shelfLifeName != null : !this$shelfLifeName.equals(other$shelfLifeName))
            return false;
        final Object this$pcHotCommodityFlag = this.getPcHotCommodityFlag();
        final Object other$pcHotCommodityFlag = other.getPcHotCommodityFlag();
        if (this$pcHotCommodityFlag == null ? other$pcHotCommodityFlag != null : !this$pcHotCommodityFlag.equals(other$pcHotCommodityFlag))
            return false;
        final Object this$dfHotCommodityFlag = this.getDfHotCommodityFlag();
        final Object other$dfHotCommodityFlag = other.getDfHotCommodityFlag();
        if (this$dfHotCommodityFlag == null ? other$dfHotCommodityFlag != null : !this$dfHotCommodityFlag.equals(other$dfHotCommodityFlag))
            return false;
        // Date.equals compares the millisecond values from getTime, so two Date objects for the
        // same instant are equal.
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$threeMonthsBeforeAvgOutQty = this.getThreeMonthsBeforeAvgOutQty();
        final Object other$threeMonthsBeforeAvgOutQty = other.getThreeMonthsBeforeAvgOutQty();
        if (this$threeMonthsBeforeAvgOutQty == null ? other$threeMonthsBeforeAvgOutQty != null : !this$threeMonthsBeforeAvgOutQty.equals(other$threeMonthsBeforeAvgOutQty))
            return false;
        final Object this$lastMonthOutQty = this.getLastMonthOutQty();
        final Object other$lastMonthOutQty = other.getLastMonthOutQty();
        if (this$lastMonthOutQty == null ? other$lastMonthOutQty != null : !this$lastMonthOutQty.equals(other$lastMonthOutQty))
            return false;
        final Object this$lastYearOutQty = this.getLastYearOutQty();
        final Object other$lastYearOutQty = other.getLastYearOutQty();
        if (this$lastYearOutQty == null ? other$lastYearOutQty != null : !this$lastYearOutQty.equals(other$lastYearOutQty))
            return false;
        final Object this$invoiceItemName = this.getInvoiceItemName();
        final Object other$invoiceItemName = other.getInvoiceItemName();
        if (this$invoiceItemName == null ? other$invoiceItemName != null : !this$invoiceItemName.equals(other$invoiceItemName))
            return false;
        final Object this$taxCode = this.getTaxCode();
        final Object other$taxCode = other.getTaxCode();
        if (this$taxCode == null ? other$taxCode != null : !this$taxCode.equals(other$taxCode)) return false;
        // List.equals is order-sensitive and element-wise: [A, B] differs from [B, A], and an
        // empty list differs from null.
        final Object this$composeSkuList = this.getComposeSkuList();
        final Object other$composeSkuList = other.getComposeSkuList();
        if (this$composeSkuList == null ? other$composeSkuList != null : !this$composeSkuList.equals(other$composeSkuList))
            return false;
        final Object this$purchasePrice = this.getPurchasePrice();
        final Object other$purchasePrice = other.getPurchasePrice();
        if (this$purchasePrice == null ? other$purchasePrice != null : !this$purchasePrice.equals(other$purchasePrice))
            return false;
        final Object this$psStoreName = this.getPsStoreName();
        final Object other$psStoreName = other.getPsStoreName();
        if (this$psStoreName == null ? other$psStoreName != null : !this$psStoreName.equals(other$psStoreName))
            return false;
        final Object this$sgCostPrice = this.getSgCostPrice();
        final Object other$sgCostPrice = other.getSgCostPrice();
        if (this$sgCostPrice == null ? other$sgCostPrice != null : !this$sgCostPrice.equals(other$sgCostPrice))
            return false;
        final Object this$grossProfitRate = this.getGrossProfitRate();
        final Object other$grossProfitRate = other.getGrossProfitRate();
        if (this$grossProfitRate == null ? other$grossProfitRate != null : !this$grossProfitRate.equals(other$grossProfitRate))
            return false;
        final Object this$grossProfit = this.getGrossProfit();
        final Object other$grossProfit = other.getGrossProfit();
        if (this$grossProfit == null ? other$grossProfit != null : !this$grossProfit.equals(other$grossProfit))
            return false;
        final Object this$brandGrossProfitRate = this.getBrandGrossProfitRate();
        final Object other$brandGrossProfitRate = other.getBrandGrossProfitRate();
        if (this$brandGrossProfitRate == null ? other$brandGrossProfitRate != null : !this$brandGrossProfitRate.equals(other$brandGrossProfitRate))
            return false;
        final Object this$unitPrice = this.getUnitPrice();
        final Object other$unitPrice = other.getUnitPrice();
        if (this$unitPrice == null ? other$unitPrice != null : !this$unitPrice.equals(other$unitPrice)) return false;
        final Object this$wmsStatus = this.getWmsStatus();
        final Object other$wmsStatus = other.getWmsStatus();
        if (this$wmsStatus == null ? other$wmsStatus != null : !this$wmsStatus.equals(other$wmsStatus)) return false;
        final Object this$createUserName = this.getCreateUserName();
        final Object other$createUserName = other.getCreateUserName();
        if (this$createUserName == null ? other$createUserName != null : !this$createUserName.equals(other$createUserName))
            return false;
        final Object this$psTagList = this.getPsTagList();
        final Object other$psTagList = other.getPsTagList();
        if (this$psTagList == null ? other$psTagList != null : !this$psTagList.equals(other$psTagList)) return false;
        final Object this$orgSalesmanName = this.getOrgSalesmanName();
        final Object other$orgSalesmanName = other.getOrgSalesmanName();
        if (this$orgSalesmanName == null ? other$orgSalesmanName != null : !this$orgSalesmanName.equals(other$orgSalesmanName))
            return false;
        final Object this$orgSalesmanCode = this.getOrgSalesmanCode();
        final Object other$orgSalesmanCode = other.getOrgSalesmanCode();
        if (this$orgSalesmanCode == null ? other$orgSalesmanCode != null : !this$orgSalesmanCode.equals(other$orgSalesmanCode))
            return false;
        final Object this$wmsFailMsg = this.getWmsFailMsg();
        final Object other$wmsFailMsg = other.getWmsFailMsg();
        if (this$wmsFailMsg == null ? other$wmsFailMsg != null : !this$wmsFailMsg.equals(other$wmsFailMsg))
            return false;
        final Object this$allocationRule = this.getAllocationRule();
        final Object other$allocationRule = other.getAllocationRule();
        if (this$allocationRule == null ? other$allocationRule != null : !this$allocationRule.equals(other$allocationRule))
            return false;
        final Object this$pWmsThirdPlatformCode = this.getPWmsThirdPlatformCode();
        final Object other$pWmsThirdPlatformCode = other.getPWmsThirdPlatformCode();
        if (this$pWmsThirdPlatformCode == null ? other$pWmsThirdPlatformCode != null : !this$pWmsThirdPlatformCode.equals(other$pWmsThirdPlatformCode))
            return false;
        final Object this$pCnThirdPlatformCode = this.getPCnThirdPlatformCode();
        final Object other$pCnThirdPlatformCode = other.getPCnThirdPlatformCode();
        if (this$pCnThirdPlatformCode == null ? other$pCnThirdPlatformCode != null : !this$pCnThirdPlatformCode.equals(other$pCnThirdPlatformCode))
            return false;
        final Object this$checkUserName = this.getCheckUserName();
        final Object other$checkUserName = other.getCheckUserName();
        if (this$checkUserName == null ? other$checkUserName != null : !this$checkUserName.equals(other$checkUserName))
            return false;
        final Object this$checkTime = this.getCheckTime();
        final Object other$checkTime = other.getCheckTime();
        // Like createTime, compared by millisecond value through Date.equals.
        if (this$checkTime == null ? other$checkTime != null : !this$checkTime.equals(other$checkTime)) return false;
        final Object this$ownerCodeList = this.getOwnerCodeList();
        final Object other$ownerCodeList = other.getOwnerCodeList();
        if (this$ownerCodeList == null ? other$ownerCodeList != null : !this$ownerCodeList.equals(other$ownerCodeList))
            return false;
        final Object this$ownerCode = this.getOwnerCode();
        final Object other$ownerCode = other.getOwnerCode();
        if (this$ownerCode == null ? other$ownerCode != null : !this$ownerCode.equals(other$ownerCode)) return false;
        final Object this$freightCost = this.getFreightCost();
        final Object other$freightCost = other.getFreightCost();
        if (this$freightCost == null ? other$freightCost != null : !this$freightCost.equals(other$freightCost))
            return false;
        final Object this$isFreightCost = this.getIsFreightCost();
        final Object other$isFreightCost = other.getIsFreightCost();
        if (this$isFreightCost == null ? other$isFreightCost != null : !this$isFreightCost.equals(other$isFreightCost))
            return false;
        final Object this$skuSupplyPriceType = this.getSkuSupplyPriceType();
        final Object other$skuSupplyPriceType = other.getSkuSupplyPriceType();
        if (this$skuSupplyPriceType == null ? other$skuSupplyPriceType != null : !this$skuSupplyPriceType.equals(other$skuSupplyPriceType))
            return false;
        final Object this$qtyStorage = this.getQtyStorage();
        final Object other$qtyStorage = other.getQtyStorage();
        // Scale-sensitive like the other BigDecimal fields, so a stock of 10 and a stock of 10.000
        // compare unequal.
        if (this$qtyStorage == null ? other$qtyStorage != null : !this$qtyStorage.equals(other$qtyStorage))
            return false;
        final Object this$pcSupplyPrice = this.getPcSupplyPrice();
        final Object other$pcSupplyPrice = other.getPcSupplyPrice();
        if (this$pcSupplyPrice == null ? other$pcSupplyPrice != null : !this$pcSupplyPrice.equals(other$pcSupplyPrice))
            return false;
        final Object this$dfSupplyPrice = this.getDfSupplyPrice();
        final Object other$dfSupplyPrice = other.getDfSupplyPrice();
        if (this$dfSupplyPrice == null ? other$dfSupplyPrice != null : !this$dfSupplyPrice.equals(other$dfSupplyPrice))
            return false;
        final Object this$isPcSupplyPrice = this.getIsPcSupplyPrice();
        final Object other$isPcSupplyPrice = other.getIsPcSupplyPrice();
        if (this$isPcSupplyPrice == null ? other$isPcSupplyPrice != null : !this$isPcSupplyPrice.equals(other$isPcSupplyPrice))
            return false;
        final Object this$isDfSupplyPrice = this.getIsDfSupplyPrice();
        final Object other$isDfSupplyPrice = other.getIsDfSupplyPrice();
        if (this$isDfSupplyPrice == null ? other$isDfSupplyPrice != null : !this$isDfSupplyPrice.equals(other$isDfSupplyPrice))
            return false;
        final Object this$isSupplyPrice = this.getIsSupplyPrice();
        final Object other$isSupplyPrice = other.getIsSupplyPrice();
        if (this$isSupplyPrice == null ? other$isSupplyPrice != null : !this$isSupplyPrice.equals(other$isSupplyPrice))
            return false;
        final Object this$invalidTime = this.getInvalidTime();
        final Object other$invalidTime = other.getInvalidTime();
        if (this$invalidTime == null ? other$invalidTime != null : !this$invalidTime.equals(other$invalidTime))
            return false;
        final Object this$totalQtyStorage = this.getTotalQtyStorage();
        final Object other$totalQtyStorage = other.getTotalQtyStorage();
        if (this$totalQtyStorage == null ? other$totalQtyStorage != null : !this$totalQtyStorage.equals(other$totalQtyStorage))
            return false;
        final Object this$lastThreeMonthAve = this.getLastThreeMonthAve();
        final Object other$lastThreeMonthAve = other.getLastThreeMonthAve();
        if (this$lastThreeMonthAve == null ? other$lastThreeMonthAve != null : !this$lastThreeMonthAve.equals(other$lastThreeMonthAve))
            return false;
        final Object this$qtyAvailable = this.getQtyAvailable();
        final Object other$qtyAvailable = other.getQtyAvailable();
        if (this$qtyAvailable == null ? other$qtyAvailable != null : !this$qtyAvailable.equals(other$qtyAvailable))
            return false;
        final Object this$sgCostPriceList = this.getSgCostPriceList();
        final Object other$sgCostPriceList = other.getSgCostPriceList();
        if (this$sgCostPriceList == null ? other$sgCostPriceList != null : !this$sgCostPriceList.equals(other$sgCostPriceList))
            return false;
        final Object this$sumSgCostPrice = this.getSumSgCostPrice();
        final Object other$sumSgCostPrice = other.getSumSgCostPrice();
        if (this$sumSgCostPrice == null ? other$sumSgCostPrice != null : !this$sumSgCostPrice.equals(other$sumSgCostPrice))
            return false;
        final Object this$sgTotalCostPriceList = this.getSgTotalCostPriceList();
        final Object other$sgTotalCostPriceList = other.getSgTotalCostPriceList();
        if (this$sgTotalCostPriceList == null ? other$sgTotalCostPriceList != null : !this$sgTotalCostPriceList.equals(other$sgTotalCostPriceList))
            return false;
        final Object this$sumSgTotalCostPrice = this.getSumSgTotalCostPrice();
        final Object other$sumSgTotalCostPrice = other.getSumSgTotalCostPrice();
        if (this$sumSgTotalCostPrice == null ? other$sumSgTotalCostPrice != null : !this$sumSgTotalCostPrice.equals(other$sumSgTotalCostPrice))
            return false;
        final Object this$lastThreeMonthAveList = this.getLastThreeMonthAveList();
        final Object other$lastThreeMonthAveList = other.getLastThreeMonthAveList();
        if (this$lastThreeMonthAveList == null ? other$lastThreeMonthAveList != null : !this$lastThreeMonthAveList.equals(other$lastThreeMonthAveList))
            return false;
        final Object this$sumLastThreeMonthAve = this.getSumLastThreeMonthAve();
        final Object other$sumLastThreeMonthAve = other.getSumLastThreeMonthAve();
        if (this$sumLastThreeMonthAve == null ? other$sumLastThreeMonthAve != null : !this$sumLastThreeMonthAve.equals(other$sumLastThreeMonthAve))
            return false;
        final Object this$totalQtyStorageList = this.getTotalQtyStorageList();
        final Object other$totalQtyStorageList = other.getTotalQtyStorageList();
        if (this$totalQtyStorageList == null ? other$totalQtyStorageList != null : !this$totalQtyStorageList.equals(other$totalQtyStorageList))
            return false;
        final Object this$sumTotalQtyStorage = this.getSumTotalQtyStorage();
        final Object other$sumTotalQtyStorage = other.getSumTotalQtyStorage();
        if (this$sumTotalQtyStorage == null ? other$sumTotalQtyStorage != null : !this$sumTotalQtyStorage.equals(other$sumTotalQtyStorage))
            return false;
        final Object this$sumLastMonthOutQty = this.getSumLastMonthOutQty();
        final Object other$sumLastMonthOutQty = other.getSumLastMonthOutQty();
        if (this$sumLastMonthOutQty == null ? other$sumLastMonthOutQty != null : !this$sumLastMonthOutQty.equals(other$sumLastMonthOutQty))
            return false;
        final Object this$lastMonthOutQtyList = this.getLastMonthOutQtyList();
        final Object other$lastMonthOutQtyList = other.getLastMonthOutQtyList();
        if (this$lastMonthOutQtyList == null ? other$lastMonthOutQtyList != null : !this$lastMonthOutQtyList.equals(other$lastMonthOutQtyList))
            return false;
        final Object this$sumLastYearOutQty = this.getSumLastYearOutQty();
        final Object other$sumLastYearOutQty = other.getSumLastYearOutQty();
        if (this$sumLastYearOutQty == null ? other$sumLastYearOutQty != null : !this$sumLastYearOutQty.equals(other$sumLastYearOutQty))
            return false;
        final Object this$lastYearOutQtyList = this.getLastYearOutQtyList();
        final Object other$lastYearOutQtyList = other.getLastYearOutQtyList();
        if (this$lastYearOutQtyList == null ? other$lastYearOutQtyList != null : !this$lastYearOutQtyList.equals(other$lastYearOutQtyList))
            return false;
        final Object this$pcQtyAvailable = this.getPcQtyAvailable();
        final Object other$pcQtyAvailable = other.getPcQtyAvailable();
        if (this$pcQtyAvailable == null ? other$pcQtyAvailable != null : !this$pcQtyAvailable.equals(other$pcQtyAvailable))
            return false;
        final Object this$dfQtyAvailable = this.getDfQtyAvailable();
        final Object other$dfQtyAvailable = other.getDfQtyAvailable();
        if (this$dfQtyAvailable == null ? other$dfQtyAvailable != null : !this$dfQtyAvailable.equals(other$dfQtyAvailable))
            return false;
        final Object this$storePcQtyAvailable = this.getStorePcQtyAvailable();
        final Object other$storePcQtyAvailable = other.getStorePcQtyAvailable();
        if (this$storePcQtyAvailable == null ? other$storePcQtyAvailable != null : !this$storePcQtyAvailable.equals(other$storePcQtyAvailable))
            return false;
        final Object this$storeDfQtyAvailable = this.getStoreDfQtyAvailable();
        final Object other$storeDfQtyAvailable = other.getStoreDfQtyAvailable();
        if (this$storeDfQtyAvailable == null ? other$storeDfQtyAvailable != null : !this$storeDfQtyAvailable.equals(other$storeDfQtyAvailable))
            return false;
        final Object this$pcQtyStorage = this.getPcQtyStorage();
        final Object other$pcQtyStorage = other.getPcQtyStorage();
        if (this$pcQtyStorage == null ? other$pcQtyStorage != null : !this$pcQtyStorage.equals(other$pcQtyStorage))
            return false;
        final Object this$dfQtyStorage = this.getDfQtyStorage();
        final Object other$dfQtyStorage = other.getDfQtyStorage();
        if (this$dfQtyStorage == null ? other$dfQtyStorage != null : !this$dfQtyStorage.equals(other$dfQtyStorage))
            return false;
        final Object this$pcTransportName = this.getPcTransportName();
        final Object other$pcTransportName = other.getPcTransportName();
        if (this$pcTransportName == null ? other$pcTransportName != null : !this$pcTransportName.equals(other$pcTransportName))
            return false;
        final Object this$dfTransportName = this.getDfTransportName();
        final Object other$dfTransportName = other.getDfTransportName();
        if (this$dfTransportName == null ? other$dfTransportName != null : !this$dfTransportName.equals(other$dfTransportName))
            return false;
        final Object this$packingName = this.getPackingName();
        final Object other$packingName = other.getPackingName();
        if (this$packingName == null ? other$packingName != null : !this$packingName.equals(other$packingName))
            return false;
        final Object this$pictureUrlFull = this.getPictureUrlFull();
        final Object other$pictureUrlFull = other.getPictureUrlFull();
        if (this$pictureUrlFull == null ? other$pictureUrlFull != null : !this$pictureUrlFull.equals(other$pictureUrlFull))
            return false;
        final Object this$skuWmsBaseDTOList = this.getSkuWmsBaseDTOList();
        final Object other$skuWmsBaseDTOList = other.getSkuWmsBaseDTOList();
        // Compared through List.equals, which calls PsSKuWmsBaseDTO's equals on each pair. If that
        // type keeps Object's identity equals, only lists holding the very same entry objects
        // match.
        if (this$skuWmsBaseDTOList == null ? other$skuWmsBaseDTOList != null : !this$skuWmsBaseDTOList.equals(other$skuWmsBaseDTOList))
            return false;
        final Object this$thirdPlatformInfoList = this.getThirdPlatformInfoList();
        final Object other$thirdPlatformInfoList = other.getThirdPlatformInfoList();
        if (this$thirdPlatformInfoList == null ? other$thirdPlatformInfoList != null : !this$thirdPlatformInfoList.equals(other$thirdPlatformInfoList))
            return false;
        final Object this$onShelfUserName = this.getOnShelfUserName();
        final Object other$onShelfUserName = other.getOnShelfUserName();
        if (this$onShelfUserName == null ? other$onShelfUserName != null : !this$onShelfUserName.equals(other$onShelfUserName))
            return false;
        final Object this$onShelfTime = this.getOnShelfTime();
        final Object other$onShelfTime = other.getOnShelfTime();
        if (this$onShelfTime == null ? other$onShelfTime != null : !this$onShelfTime.equals(other$onShelfTime))
            return false;
        final Object this$offShelfUserName = this.getOffShelfUserName();
        final Object other$offShelfUserName = other.getOffShelfUserName();
        if (this$offShelfUserName == null ? other$offShelfUserName != null : !this$offShelfUserName.equals(other$offShelfUserName))
            return false;
        final Object this$offShelfTime = this.getOffShelfTime();
        final Object other$offShelfTime = other.getOffShelfTime();
        if (this$offShelfTime == null ? other$offShelfTime != null : !this$offShelfTime.equals(other$offShelfTime))
            return false;
        final Object this$batchManage = this.getBatchManage();
        final Object other$batchManage = other.getBatchManage();
        if (this$batchManage == null ? other$batchManage != null : !this$batchManage.equals(other$batchManage))
            return false;
        // Reached only when no compared field differed.
        return true;
    }

    /**
     * Returns true for any QueryInteriorSkuVO, including subclasses. A subclass that adds state
     * overrides this to keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QueryInteriorSkuVO;
    }

    /**
     * Folds each field's hash into result, using 59 as the multiplier and 43 for null, and reads
     * the fields in the same order that equals compares them, so equal instances hash alike.
     * Worked start: skuId 5L gives 1*59+5 = 64, and a null spuId then gives 64*59+43 = 3819. int
     * overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        // An odd prime multiplier spreads the per-field hashes so that swapping two field values
        // usually changes the result.
        final int PRIME = 59;
        int result = 1;
        final Object $skuId = this.getSkuId();
        // Long.hashCode is the XOR of the value's upper and lower 32 bits, so a small id such as
        // 5L contributes 5.
        result = result * PRIME + ($skuId == null ? 43 : $skuId.hashCode());
        final Object $spuId = this.getSpuId();
        result = result * PRIME + ($spuId == null ? 43 : $spuId.hashCode());
        final Object $spuAliasId = this.getSpuAliasId();
        result = result * PRIME + ($spuAliasId == null ? 43 : $spuAliasId.hashCode());
        final Object $psUnitId = this.getPsUnitId();
        result = result * PRIME + ($psUnitId == null ? 43 : $psUnitId.hashCode());
        final Object $packingQty = this.getPackingQty();
        // Integer.hashCode is the value itself, so a packingQty of 12 adds 12, while a null adds
        // 43.
        result = result * PRIME + ($packingQty == null ? 43 : $packingQty.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $shelfStatus = this.getShelfStatus();
        result = result * PRIME + ($shelfStatus == null ? 43 : $shelfStatus.hashCode());
        final Object $psCategoryId = this.getPsCategoryId();
        result = result * PRIME + ($psCategoryId == null ? 43 : $psCategoryId.hashCode());
        final Object $psBrandId = this.getPsBrandId();
        result = result * PRIME + ($psBrandId == null ? 43 : $psBrandId.hashCode());
        final Object $classify = this.getClassify();
        result = result * PRIME + ($classify == null ? 43 : $classify.hashCode());
        final Object $shelfLife = this.getShelfLife();
        result = result * PRIME + ($shelfLife == null ? 43 : $shelfLife.hashCode());
        final Object $shelfLifeUnit = this.getShelfLifeUnit();
        result = result * PRIME + ($shelfLifeUnit == null ? 43 : $shelfLifeUnit.hashCode());
        final Object $maxOrderQty = this.getMaxOrderQty();
        result = result * PRIME + ($maxOrderQty == null ? 43 : $maxOrderQty.hashCode());
        final Object $minOrderQty = this.getMinOrderQty();
        result = result * PRIME + ($minOrderQty == null ? 43 : $minOrderQty.hashCode());
        final Object $maxPcOrderQty = this.getMaxPcOrderQty();
        result = result * PRIME + ($maxPcOrderQty == null ? 43 : $maxPcOrderQty.hashCode());
        final Object $maxDfOrderQty = this.getMaxDfOrderQty();
        result = result * PRIME + ($maxDfOrderQty == null ? 43 : $maxDfOrderQty.hashCode());
        final Object $minPcOrderQty = this.getMinPcOrderQty();
        result = result * PRIME + ($minPcOrderQty == null ? 43 : $minPcOrderQty.hashCode());
        final Object $minDfOrderQty = this.getMinDfOrderQty();
        result = result * PRIME + ($minDfOrderQty == null ? 43 : $minDfOrderQty.hashCode());
        final Object $checkStatus = this.getCheckStatus();
        result = result * PRIME + ($checkStatus == null ? 43 : $checkStatus.hashCode());
        final Object $moneyType = this.getMoneyType();
        result = result * PRIME + ($moneyType == null ? 43 : $moneyType.hashCode());
        final Object $isAviationBan = this.getIsAviationBan();
        result = result * PRIME + ($isAviationBan == null ? 43 : $isAviationBan.hashCode());
        final Object $psStoreId = this.getPsStoreId();
        result = result * PRIME + ($psStoreId == null ? 43 : $psStoreId.hashCode());
        final Object $isVirtual = this.getIsVirtual();
        result = result * PRIME + ($isVirtual == null ? 43 : $isVirtual.hashCode());
        final Object $qty = this.getQty();
        result = result * PRIME + ($qty == null ? 43 : $qty.hashCode());
        final Object $isFailWmsSku = this.getIsFailWmsSku();
        // Boolean.hashCode gives 1231 for true and 1237 for false, and a null flag adds 43. That
        // matches the three-way treatment in equals.
        result = result * PRIME + ($isFailWmsSku == null ? 43 : $isFailWmsSku.hashCode());
        final Object $orgSalesmanId = this.getOrgSalesmanId();
        result = result * PRIME + ($orgSalesmanId == null ? 43 : $orgSalesmanId.hashCode());
        final Object $wholesale = this.getWholesale();
        result = result * PRIME + ($wholesale == null ? 43 : $wholesale.hashCode());
        final Object $shelfId = this.getShelfId();
        result = result * PRIME + ($shelfId == null ? 43 : $shelfId.hashCode());
        final Object $pcTransportId = this.getPcTransportId();
        result = result * PRIME + ($pcTransportId == null ? 43 : $pcTransportId.hashCode());
        final Object $dfTransportId = this.getDfTransportId();
        result = result * PRIME + ($dfTransportId == null ? 43 : $dfTransportId.hashCode());
        final Object $transportId = this.getTransportId();
        result = result * PRIME + ($transportId == null ? 43 : $transportId.hashCode());
        final Object $favoriteNum = this.getFavoriteNum();
        result = result * PRIME + ($favoriteNum == null ? 43 : $favoriteNum.hashCode());
        final Object $addPurchaseNum = this.getAddPurchaseNum();
        result = result * PRIME + ($addPurchaseNum == null ? 43 : $addPurchaseNum.hashCode());
        final Object $onShelfUserId = this.getOnShelfUserId();
        result = result * PRIME + ($onShelfUserId == null ? 43 : $onShelfUserId.hashCode());
        final Object $offShelfUserId = this.getOffShelfUserId();
        result = result * PRIME + ($offShelfUserId == null ? 43 : $offShelfUserId.hashCode());
        final Object $allowBackgroundOrder = this.getAllowBackgroundOrder();
        result = result * PRIME + ($allowBackgroundOrder == null ? 43 : $allowBackgroundOrder.hashCode());
        final Object $skuName = this.getSkuName();
        result = result * PRIME + ($skuName == null ? 43 : $skuName.hashCode());
        final Object $skuCode = this.getSkuCode();
        result = result * PRIME + ($skuCode == null ? 43 : $skuCode.hashCode());
        final Object $oaId = this.getOaId();
        result = result * PRIME + ($oaId == null ? 43 : $oaId.hashCode());
        final Object $pCode = this.getPCode();
        result = result * PRIME + ($pCode == null ? 43 : $pCode.hashCode());
        final Object $spuName = this.getSpuName();
        result = result * PRIME + ($spuName == null ? 43 : $spuName.hashCode());
        final Object $spuAlias = this.getSpuAlias();
        result = result * PRIME + ($spuAlias == null ? 43 : $spuAlias.hashCode());
        final Object $spuCode = this.getSpuCode();
        result = result * PRIME + ($spuCode == null ? 43 : $spuCode.hashCode());
        final Object $skuPictureUrl = this.getSkuPictureUrl();
        result = result * PRIME + ($skuPictureUrl == null ? 43 : $skuPictureUrl.hashCode());
        final Object $spuPictureUrl = this.getSpuPictureUrl();
        result = result * PRIME + ($spuPictureUrl == null ? 43 : $spuPictureUrl.hashCode());
        final Object $specValue = this.getSpecValue();
        result = result * PRIME + ($specValue == null ? 43 : $specValue.hashCode());
        final Object $counterPrice = this.getCounterPrice();
        // BigDecimal's hash depends on scale as well as the unscaled value, so 2.0 and 2.00 hash
        // differently. This stays consistent with the scale-sensitive equals above.
        result = result * PRIME + ($counterPrice == null ? 43 : $counterPrice.hashCode());
        final Object $costPrice = this.getCostPrice();
        result = result * PRIME + ($costPrice == null ? 43 : $costPrice.hashCode());
        final Object $customerPrice = this.getCustomerPrice();
        result = result * PRIME + ($customerPrice == null ? 43 : $customerPrice.hashCode());
        final Object $retailPrice = this.getRetailPrice();
        result = result * PRIME + ($retailPrice == null ? 43 : $retailPrice.hashCode());
        final Object $netWeight = this.getNetWeight();
        result = result * PRIME + ($netWeight == null ? 43 : $netWeight.hashCode());
        final Object $grossWeight = this.getGrossWeight();
        result = result * PRIME + ($grossWeight == null ? 43 : $grossWeight.hashCode());
        final Object $length = this.getLength();
        result = result * PRIME + ($length == null ? 43 : $length.hashCode());
        final Object $wide = this.getWide();
        result = result * PRIME + ($wide == null ? 43 : $wide.hashCode());
        final Object $high = this.getHigh();
        result = result * PRIME + ($high == null ? 43 : $high.hashCode());
        final Object $volume = this.getVolume();
        result = result * PRIME + ($volume == null ? 43 : $volume.hashCode());
        final Object $psUnitName = this.getPsUnitName();
        result = result * PRIME + ($psUnitName == null ? 43 : $psUnitName.hashCode());
        final Object $barCode = this.getBarCode();
        result = result * PRIME + ($barCode == null ? 43 : $barCode.hashCode());
        final Object $kyThirdPlatformCode = this.getKyThirdPlatformCode();
        result = result * PRIME + ($kyThirdPlatformCode == null ? 43 : $kyThirdPlatformCode.hashCode());
        final Object $wmsThirdPlatformCode = this.getWmsThirdPlatformCode();
        // Hashes the raw code, so null contributes 43 while an empty string contributes that
        // string's own hash.
        result = result * PRIME + ($wmsThirdPlatformCode == null ? 43 : $wmsThirdPlatformCode.hashCode());
        final Object $cnThirdPlatformCode = this.getCnThirdPlatformCode();
        result = result * PRIME + ($cnThirdPlatformCode == null ? 43 : $cnThirdPlatformCode.hashCode());
        final Object $cnStatus = this.getCnStatus();
        result = result * PRIME + ($cnStatus == null ? 43 : $cnStatus.hashCode());
        final Object $cnFailMsg = this.getCnFailMsg();
        result = result * PRIME + ($cnFailMsg == null ? 43 : $cnFailMsg.hashCode());
        final Object $hotCommodityFlag = this.getHotCommodityFlag();
        result = result * PRIME + ($hotCommodityFlag == null ? 43 : $hotCommodityFlag.hashCode());
        final Object $spuShelfStatus = this.getSpuShelfStatus();
        result = result * PRIME + ($spuShelfStatus == null ? 43 : $spuShelfStatus.hashCode());
        final Object $brandCode = this.getBrandCode();
        result = result * PRIME + ($brandCode == null ? 43 : $brandCode.hashCode());
        final Object $brandLogoUrl = this.getBrandLogoUrl();
        result = result * PRIME + ($brandLogoUrl == null ? 43 : $brandLogoUrl.hashCode());
        final Object $psCategoryName = this.getPsCategoryName();
        result = result * PRIME + ($psCategoryName == null ? 43 : $psCategoryName.hashCode());
        final Object $psBrandName = this.getPsBrandName();
        result = result * PRIME + ($psBrandName == null ? 43 : $psBrandName.hashCode());
        final Object $psBrandCountryName = this.getPsBrandCountryName();
        result = result * PRIME + ($psBrandCountryName == null ? 43 : $psBrandCountryName.hashCode());
        final Object $productionPlace = this.getProductionPlace();
        result = result * PRIME + ($productionPlace == null ? 43 : $productionPlace.hashCode());
        final Object $spuUnitName = this.getSpuUnitName();
        result = result * PRIME + ($spuUnitName == null ? 43 : $spuUnitName.hashCode());
        final Object $supplyPrice = this.getSupplyPrice();
        result = result * PRIME + ($supplyPrice == null ? 43 : $supplyPrice.hashCode());
        final Object $unifySupplyPrice = this.getUnifySupplyPrice();
        result = result * PRIME + ($unifySupplyPrice == null ? 43 : $unifySupplyPrice.hashCode());
        final Object $customerSupplyPrice = this.getCustomerSupplyPrice();
        result = result * PRIME + ($customerSupplyPrice == null ? 43 : $customerSupplyPrice.hashCode());
        final Object $shelfLifeName = this.getShelfLifeName();
        result = result * PRIME + ($shelfLifeName == null ? 43 : $shelfLifeName.hashCode());
        final Object $pcHotCommodityFlag = this.getPcHotCommodityFlag();
        result = result * PRIME + ($pcHotCommodityFlag == null ? 43 : $pcHotCommodityFlag.hashCode());
        final Object $dfHotCommodityFlag = this.getDfHotCommodityFlag();
        result = result * PRIME + ($dfHotCommodityFlag == null ? 43 : $dfHotCommodityFlag.hashCode());
        final Object $createTime = this.getCreateTime();
        // Date.hashCode is derived from the millisecond value. Mutating the Date in place changes
        // this object's hash.
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $threeMonthsBeforeAvgOutQty = this.getThreeMonthsBeforeAvgOutQty();
        result = result * PRIME + ($threeMonthsBeforeAvgOutQty == null ? 43 : $threeMonthsBeforeAvgOutQty.hashCode());
        final Object $lastMonthOutQty = this.getLastMonthOutQty();
        result = result * PRIME + ($lastMonthOutQty == null ? 43 : $lastMonthOutQty.hashCode());
        final Object $lastYearOutQty = this.getLastYearOutQty();
        result = result * PRIME + ($lastYearOutQty == null ? 43 : $lastYearOutQty.hashCode());
        final Object $invoiceItemName = this.getInvoiceItemName();
        result = result * PRIME + ($invoiceItemName == null ? 43 : $invoiceItemName.hashCode());
        final Object $taxCode = this.getTaxCode();
        result = result * PRIME + ($taxCode == null ? 43 : $taxCode.hashCode());
        final Object $composeSkuList = this.getComposeSkuList();
        // A list's hash depends on its elements and their order. Adding, removing or reordering
        // compose entries changes the result.
        result = result * PRIME + ($composeSkuList == null ? 43 : $composeSkuList.hashCode());
        final Object $purchasePrice = this.getPurchasePrice();
        result = result * PRIME + ($purchasePrice == null ? 43 : $purchasePrice.hashCode());
        final Object $psStoreName = this.getPsStoreName();
        result = result * PRIME + ($psStoreName == null ? 43 : $psStoreName.hashCode());
        final Object $sgCostPrice = this.getSgCostPrice();
        result = result * PRIME + ($sgCostPrice == null ? 43 : $sgCostPrice.hashCode());
        final Object $grossProfitRate = this.getGrossProfitRate();
        result = result * PRIME + ($grossProfitRate == null ? 43 : $grossProfitRate.hashCode());
        final Object $grossProfit = this.getGrossProfit();
        result = result * PRIME + ($grossProfit == null ? 43 : $grossProfit.hashCode());
        final Object $brandGrossProfitRate = this.getBrandGrossProfitRate();
        result = result * PRIME + ($brandGrossProfitRate == null ? 43 : $brandGrossProfitRate.hashCode());
        final Object $unitPrice = this.getUnitPrice();
        result = result * PRIME + ($unitPrice == null ? 43 : $unitPrice.hashCode());
        final Object $wmsStatus = this.getWmsStatus();
        result = result * PRIME + ($wmsStatus == null ? 43 : $wmsStatus.hashCode());
        final Object $createUserName = this.getCreateUserName();
        result = result * PRIME + ($createUserName == null ? 43 : $createUserName.hashCode());
        final Object $psTagList = this.getPsTagList();
        // Recomputed from the live tag list on each call, so edits made through getPsTagList
        // change the hash.
        result = result * PRIME + ($psTagList == null ? 43 : $psTagList.hashCode());
        final Object $orgSalesmanName = this.getOrgSalesmanName();
        result = result * PRIME + ($orgSalesmanName == null ? 43 : $orgSalesmanName.hashCode());
        final Object $orgSalesmanCode = this.getOrgSalesmanCode();
        result = result * PRIME + ($orgSalesmanCode == null ? 43 : $orgSalesmanCode.hashCode());
        final Object $wmsFailMsg = this.getWmsFailMsg();
        result = result * PRIME + ($wmsFailMsg == null ? 43 : $wmsFailMsg.hashCode());
        final Object $allocationRule = this.getAllocationRule();
        result = result * PRIME + ($allocationRule == null ? 43 : $allocationRule.hashCode());
        final Object $pWmsThirdPlatformCode = this.getPWmsThirdPlatformCode();
        result = result * PRIME + ($pWmsThirdPlatformCode == null ? 43 : $pWmsThirdPlatformCode.hashCode());
        final Object $pCnThirdPlatformCode = this.getPCnThirdPlatformCode();
        result = result * PRIME + ($pCnThirdPlatformCode == null ? 43 : $pCnThirdPlatformCode.hashCode());
        final Object $checkUserName = this.getCheckUserName();
        result = result * PRIME + ($checkUserName == null ? 43 : $checkUserName.hashCode());
        final Object $checkTime = this.getCheckTime();
        result = result * PRIME + ($checkTime == null ? 43 : $checkTime.hashCode());
        final Object $ownerCodeList = this.getOwnerCodeList();
        result = result * PRIME + ($ownerCodeList == null ? 43 : $ownerCodeList.hashCode());
        final Object $ownerCode = this.getOwnerCode();
        result = result * PRIME + ($ownerCode == null ? 43 : $ownerCode.hashCode());
        final Object $freightCost = this.getFreightCost();
        result = result * PRIME + ($freightCost == null ? 43 : $freightCost.hashCode());
        final Object $isFreightCost = this.getIsFreightCost();
        result = result * PRIME + ($isFreightCost == null ? 43 : $isFreightCost.hashCode());
        final Object $skuSupplyPriceType = this.getSkuSupplyPriceType();
        result = result * PRIME + ($skuSupplyPriceType == null ? 43 : $skuSupplyPriceType.hashCode());
        final Object $qtyStorage = this.getQtyStorage();
        result = result * PRIME + ($qtyStorage == null ? 43 : $qtyStorage.hashCode());
        final Object $pcSupplyPrice = this.getPcSupplyPrice();
        result = result * PRIME + ($pcSupplyPrice == null ? 43 : $pcSupplyPrice.hashCode());
        final Object $dfSupplyPrice = this.getDfSupplyPrice();
        result = result * PRIME + ($dfSupplyPrice == null ? 43 : $dfSupplyPrice.hashCode());
        final Object $isPcSupplyPrice = this.getIsPcSupplyPrice();
        result = result * PRIME + ($isPcSupplyPrice == null ? 43 : $isPcSupplyPrice.hashCode());
        final Object $isDfSupplyPrice = this.getIsDfSupplyPrice();
        result = result * PRIME + ($isDfSupplyPrice == null ? 43 : $isDfSupplyPrice.hashCode());
        final Object $isSupplyPrice = this.getIsSupplyPrice();
        result = result * PRIME + ($isSupplyPrice == null ? 43 : $isSupplyPrice.hashCode());
        final Object $invalidTime = this.getInvalidTime();
        result = result * PRIME + ($invalidTime == null ? 43 : $invalidTime.hashCode());
        final Object $totalQtyStorage = this.getTotalQtyStorage();
        result = result * PRIME + ($totalQtyStorage == null ? 43 : $totalQtyStorage.hashCode());
        final Object $lastThreeMonthAve = this.getLastThreeMonthAve();
        result = result * PRIME + ($lastThreeMonthAve == null ? 43 : $lastThreeMonthAve.hashCode());
        final Object $qtyAvailable = this.getQtyAvailable();
        result = result * PRIME + ($qtyAvailable == null ? 43 : $qtyAvailable.hashCode());
        final Object $sgCostPriceList = this.getSgCostPriceList();
        result = result * PRIME + ($sgCostPriceList == null ? 43 : $sgCostPriceList.hashCode());
        final Object $sumSgCostPrice = this.getSumSgCostPrice();
        result = result * PRIME + ($sumSgCostPrice == null ? 43 : $sumSgCostPrice.hashCode());
        final Object $sgTotalCostPriceList = this.getSgTotalCostPriceList();
        result = result * PRIME + ($sgTotalCostPriceList == null ? 43 : $sgTotalCostPriceList.hashCode());
        final Object $sumSgTotalCostPrice = this.getSumSgTotalCostPrice();
        result = result * PRIME + ($sumSgTotalCostPrice == null ? 43 : $sumSgTotalCostPrice.hashCode());
        final Object $lastThreeMonthAveList = this.getLastThreeMonthAveList();
        result = result * PRIME + ($lastThreeMonthAveList == null ? 43 : $lastThreeMonthAveList.hashCode());
        final Object $sumLastThreeMonthAve = this.getSumLastThreeMonthAve();
        result = result * PRIME + ($sumLastThreeMonthAve == null ? 43 : $sumLastThreeMonthAve.hashCode());
        final Object $totalQtyStorageList = this.getTotalQtyStorageList();
        result = result * PRIME + ($totalQtyStorageList == null ? 43 : $totalQtyStorageList.hashCode());
        final Object $sumTotalQtyStorage = this.getSumTotalQtyStorage();
        result = result * PRIME + ($sumTotalQtyStorage == null ? 43 : $sumTotalQtyStorage.hashCode());
        final Object $sumLastMonthOutQty = this.getSumLastMonthOutQty();
        result = result * PRIME + ($sumLastMonthOutQty == null ? 43 : $sumLastMonthOutQty.hashCode());
        final Object $lastMonthOutQtyList = this.getLastMonthOutQtyList();
        result = result * PRIME + ($lastMonthOutQtyList == null ? 43 : $lastMonthOutQtyList.hashCode());
        final Object $sumLastYearOutQty = this.getSumLastYearOutQty();
        result = result * PRIME + ($sumLastYearOutQty == null ? 43 : $sumLastYearOutQty.hashCode());
        final Object $lastYearOutQtyList = this.getLastYearOutQtyList();
        result = result * PRIME + ($lastYearOutQtyList == null ? 43 : $lastYearOutQtyList.hashCode());
        final Object $pcQtyAvailable = this.getPcQtyAvailable();
        result = result * PRIME + ($pcQtyAvailable == null ? 43 : $pcQtyAvailable.hashCode());
        final Object $dfQtyAvailable = this.getDfQtyAvailable();
        result = result * PRIME + ($dfQtyAvailable == null ? 43 : $dfQtyAvailable.hashCode());
        final Object $storePcQtyAvailable = this.getStorePcQtyAvailable();
        result = result * PRIME + ($storePcQtyAvailable == null ? 43 : $storePcQtyAvailable.hashCode());
        final Object $storeDfQtyAvailable = this.getStoreDfQtyAvailable();
        result = result * PRIME + ($storeDfQtyAvailable == null ? 43 : $storeDfQtyAvailable.hashCode());
        final Object $pcQtyStorage = this.getPcQtyStorage();
        result = result * PRIME + ($pcQtyStorage == null ? 43 : $pcQtyStorage.hashCode());
        final Object $dfQtyStorage = this.getDfQtyStorage();
        result = result * PRIME + ($dfQtyStorage == null ? 43 : $dfQtyStorage.hashCode());
        final Object $pcTransportName = this.getPcTransportName();
        result = result * PRIME + ($pcTransportName == null ? 43 : $pcTransportName.hashCode());
        final Object $dfTransportName = this.getDfTransportName();
        result = result * PRIME + ($dfTransportName == null ? 43 : $dfTransportName.hashCode());
        final Object $packingName = this.getPackingName();
        result = result * PRIME + ($packingName == null ? 43 : $packingName.hashCode());
        final Object $pictureUrlFull = this.getPictureUrlFull();
        result = result * PRIME + ($pictureUrlFull == null ? 43 : $pictureUrlFull.hashCode());
        final Object $skuWmsBaseDTOList = this.getSkuWmsBaseDTOList();
        // Depends on PsSKuWmsBaseDTO's hashCode for each entry and on their order, like the other
        // list fields.
        result = result * PRIME + ($skuWmsBaseDTOList == null ? 43 : $skuWmsBaseDTOList.hashCode());
        final Object $thirdPlatformInfoList = this.getThirdPlatformInfoList();
        result = result * PRIME + ($thirdPlatformInfoList == null ? 43 : $thirdPlatformInfoList.hashCode());
        final Object $onShelfUserName = this.getOnShelfUserName();
        result = result * PRIME + ($onShelfUserName == null ? 43 : $onShelfUserName.hashCode());
        final Object $onShelfTime = this.getOnShelfTime();
        result = result * PRIME + ($onShelfTime == null ? 43 : $onShelfTime.hashCode());
        final Object $offShelfUserName = this.getOffShelfUserName();
        result = result * PRIME + ($offShelfUserName == null ? 43 : $offShelfUserName.hashCode());
        final Object $offShelfTime = this.getOffShelfTime();
        result = result * PRIME + ($offShelfTime == null ? 43 : $offShelfTime.hashCode());
        final Object $batchManage = this.getBatchManage();
        result = result * PRIME + ($batchManage == null ? 43 : $batchManage.hashCode());
        // Recomputed on each call. If a setter changes a compared field while this instance sits
        // in a HashSet or is a HashMap key, it will be looked up in the wrong bucket.
        return result;
    }

    /**
     * Lists each field as name=value in declaration order, printing null as null. List fields
     * print through their elements' toString, so large stock, tag or platform lists make the text
     * long.
     */
    @Override
    public String toString() {
        // Uses the raw no-argument getWmsThirdPlatformCode, so a missing code appears as null here
        // even though the lookup methods would return "". BigDecimal values print through
        // toString, which can use exponent form such as 1E+3.
        return "QueryInteriorSkuVO(skuId=" + this.getSkuId() + ", spuId=" + this.getSpuId() + ", skuName=" + this.getSkuName() + ", skuCode=" + this.getSkuCode() + ", oaId=" + this.getOaId() + ", pCode=" + this.getPCode() + ", spuName=" + this.getSpuName() + ", spuAlias=" + this.getSpuAlias() + ", spuAliasId=" + this.getSpuAliasId() + ", spuCode=" + this.getSpuCode() + ", skuPictureUrl=" + this.getSkuPictureUrl() + ", spuPictureUrl=" + this.getSpuPictureUrl() + ", specValue=" + this.getSpecValue() + ", counterPrice=" + this.getCounterPrice() + ", costPrice=" + this.getCostPrice() + ", customerPrice=" + this.getCustomerPrice() + ", retailPrice=" + this.getRetailPrice() + ", netWeight=" + this.getNetWeight() + ", grossWeight=" + this.getGrossWeight() + ", length=" + this.getLength() + ", wide=" + this.getWide() + ", high=" + this.getHigh() + ", volume=" + this.getVolume() + ", psUnitId=" + this.getPsUnitId() + ", psUnitName=" + this.getPsUnitName() + ", packingQty=" + this.getPackingQty() + ", barCode=" + this.getBarCode() + ", kyThirdPlatformCode=" + this.getKyThirdPlatformCode() + ", wmsThirdPlatformCode=" + this.getWmsThirdPlatformCode() + ", cnThirdPlatformCode=" + this.getCnThirdPlatformCode() + ", cnStatus=" + this.getCnStatus() + ", cnFailMsg=" + this.getCnFailMsg() + ", type=" + this.getType() + ", status=" + this.getStatus() + ", shelfStatus=" + this.getShelfStatus() + ", hotCommodityFlag=" + this.getHotCommodityFlag() + ", spuShelfStatus=" + this.getSpuShelfStatus() + ", psCategoryId=" + this.getPsCategoryId() + ", psBrandId=" + this.getPsBrandId() + ", brandCode=" + this.getBrandCode() + ", brandLogoUrl=" + this.getBrandLogoUrl() + ", psCategoryName=" + this.getPsCategoryName() + ", psBrandName=" + this.getPsBrandName() + ", psBrandCountryName=" + this.getPsBrandCountryName() + ", classify=" + this.getClassify() + ", productionPlace=" + this.getProductionPlace() + ", spuUnitName=" + this.getSpuUnitName() + ", supplyPrice=" + this.getSupplyPrice() + ", unifySupplyPrice=" + this.getUnifySupplyPrice() + ", customerSupplyPrice=" + this.getCustomerSupplyPrice() + ", shelfLife=" + this.getShelfLife() + ", shelfLifeUnit=" + this.getShelfLifeUnit() + ", shelfLifeName=" + this.getShelfLifeName() + ", maxOrderQty=" + this.getMaxOrderQty() + ", minOrderQty=" + this.getMinOrderQty() + ", maxPcOrderQty=" + this.getMaxPcOrderQty() + ", maxDfOrderQty=" + this.getMaxDfOrderQty() + ", minPcOrderQty=" + this.getMinPcOrderQty() + ", minDfOrderQty=" + this.getMinDfOrderQty() + ", pcHotCommodityFlag=" + this.getPcHotCommodityFlag() + ", dfHotCommodityFlag=" + this.getDfHotCommodityFlag() + ", checkStatus=" + this.getCheckStatus() + ", moneyType=" + this.getMoneyType() + ", isAviationBan=" + this.getIsAviationBan() + ", createTime=" + this.getCreateTime() + ", threeMonthsBeforeAvgOutQty=" + this.getThreeMonthsBeforeAvgOutQty() + ", lastMonthOutQty=" + this.getLastMonthOutQty() + ", lastYearOutQty=" + this.getLastYearOutQty() + ", invoiceItemName=" + this.getInvoiceItemName() + ", taxCode=" + this.getTaxCode() + ", composeSkuList=" + this.getComposeSkuList() + ", purchasePrice=" + this.getPurchasePrice() + ", psStoreName=" + this.getPsStoreName() + ", psStoreId=" + this.getPsStoreId() + ", sgCostPrice=" + this.getSgCostPrice() + ", grossProfitRate=" + this.getGrossProfitRate() + ", grossProfit=" + this.getGrossProfit() + ", brandGrossProfitRate=" + this.getBrandGrossProfitRate() + ", isVirtual=" + this.getIsVirtual() + ", qty=" + this.getQty() + ", unitPrice=" + this.getUnitPrice() + ", isFailWmsSku=" + this.getIsFailWmsSku() + ", wmsStatus=" + this.getWmsStatus() + ", createUserName=" + this.getCreateUserName() + ", psTagList=" + this.getPsTagList() + ", orgSalesmanId=" + this.getOrgSalesmanId() + ", orgSalesmanName=" + this.getOrgSalesmanName() + ", orgSalesmanCode=" + this.getOrgSalesmanCode() + ", wmsFailMsg=" + this.getWmsFailMsg() + ", wholesale=" + this.getWholesale() + ", allocationRule=" + this.getAllocationRule() + ", pWmsThirdPlatformCode=" + this.getPWmsThirdPlatformCode() + ", pCnThirdPlatformCode=" + this.getPCnThirdPlatformCode() + ", checkUserName=" + this.getCheckUserName() + ", checkTime=" + this.getCheckTime() + ", ownerCodeList=" + this.getOwnerCodeList() + ", ownerCode=" + this.getOwnerCode() + ", freightCost=" + this.getFreightCost() + ", isFreightCost=" + this.getIsFreightCost() + ", skuSupplyPriceType=" + this.getSkuSupplyPriceType() + ", qtyStorage=" + this.getQtyStorage() + ", pcSupplyPrice=" + this.getPcSupplyPrice() + ", dfSupplyPrice=" + this.getDfSupplyPrice() + ", isPcSupplyPrice=" + this.getIsPcSupplyPrice() + ", isDfSupplyPrice=" + this.getIsDfSupplyPrice() + ", isSupplyPrice=" + this.getIsSupplyPrice() + ", shelfId=" + this.getShelfId() + ", invalidTime=" + this.getInvalidTime() + ", totalQtyStorage=" + this.getTotalQtyStorage() + ", lastThreeMonthAve=" + this.getLastThreeMonthAve() + ", qtyAvailable=" + this.getQtyAvailable() + ", sgCostPriceList=" + this.getSgCostPriceList() + ", sumSgCostPrice=" + this.getSumSgCostPrice() + ", sgTotalCostPriceList=" + this.getSgTotalCostPriceList() + ", sumSgTotalCostPrice=" + this.getSumSgTotalCostPrice() + ", lastThreeMonthAveList=" + this.getLastThreeMonthAveList() + ", sumLastThreeMonthAve=" + this.getSumLastThreeMonthAve() + ", totalQtyStorageList=" + this.getTotalQtyStorageList() + ", sumTotalQtyStorage=" + this.getSumTotalQtyStorage() + ", sumLastMonthOutQty=" + this.getSumLastMonthOutQty() + ", lastMonthOutQtyList=" + this.getLastMonthOutQtyList() + ", sumLastYearOutQty=" + this.getSumLastYearOutQty() + ", lastYearOutQtyList=" + this.getLastYearOutQtyList() + ", pcQtyAvailable=" + this.getPcQtyAvailable() + ", dfQtyAvailable=" + this.getDfQtyAvailable() + ", storePcQtyAvailable=" + this.getStorePcQtyAvailable() + ", storeDfQtyAvailable=" + this.getStoreDfQtyAvailable() + ", pcQtyStorage=" + this.getPcQtyStorage() + ", dfQtyStorage=" + this.getDfQtyStorage() + ", pcTransportId=" + this.getPcTransportId() + ", pcTransportName=" + this.getPcTransportName() + ", dfTransportId=" + this.getDfTransportId() + ", dfTransportName=" + this.getDfTransportName() + ", transportId=" + this.getTransportId() + ", packingName=" + this.getPackingName() + ", favoriteNum=" + this.getFavoriteNum() + ", addPurchaseNum=" + this.getAddPurchaseNum() + ", pictureUrlFull=" + this.getPictureUrlFull() + ", skuWmsBaseDTOList=" + this.getSkuWmsBaseDTOList() + ", thirdPlatformInfoList=" + this.getThirdPlatformInfoList() + ", onShelfUserId=" + this.getOnShelfUserId() + ", onShelfUserName=" + this.getOnShelfUserName() + ", onShelfTime=" + this.getOnShelfTime() + ", offShelfUserId=" + this.getOffShelfUserId() + ", offShelfUserName=" + this.getOffShelfUserName() + ", offShelfTime=" + this.getOffShelfTime() + ", allowBackgroundOrder=" + this.getAllowBackgroundOrder() + ", batchManage=" + this.getBatchManage() + ")";
    }
}
