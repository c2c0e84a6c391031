/*
 * Holds one flat row of product, specification and store data, with every value, including prices
 * and the aviation-ban flag, kept as a String; Lombok's @Data generates accessors, equals,
 * hashCode and toString. Each field carries a GetHeader label whose order runs 1 to 17, unique and
 * gapless, following declaration order.
 */
package com.valsalin.ps.model.dto.shelf;

import com.valsalin.ps.model.annotation.GetHeader;
import lombok.Data;

@Data
public class ShelfDTO {

    @GetHeader(value = "商品名称",order = 1)
    private String spuName;
    @GetHeader(value = "商品编码",order = 2)
    private String spuCode;
    @GetHeader(value = "商品类型",order = 3)
    private String classifyStr;
    @GetHeader(value = "商品类目",order = 4)
    private String psCategoryName;
    @GetHeader(value = "品牌",order = 5)
    private String psBrandName;
    @GetHeader(value = "国籍",order = 6)
    private String psBrandCountryName;
    @GetHeader(value = "产地",order = 7)
    private String productionPlace;
    @GetHeader(value = "价格币别",order = 8)
    private String moneyTypeStr;

    /**
     * Orders 9 to 13 hold specification-level values after the product-level ones.
     */
    @GetHeader(value = "规格名称",order = 9)
    private String skuName;
    @GetHeader(value = "规格编码",order = 10)
    private String skuCode;
    @GetHeader(value = "专柜价",order = 11)
    private String counterPrice;
    @GetHeader(value = "建议销售价",order = 12)
    private String retailPrice;
    @GetHeader(value = "条形码",order = 13)
    private String barCode;

    /**
     * Orders 14 to 17 end the row with store, third-party codes and the aviation-ban text.
     */
    @GetHeader(value = "所属店铺",order = 14)
    private String psStoreName;
    @GetHeader(value = "客悦第三方编码",order = 15)
    private String kyThirdPlatformCode;
    @GetHeader(value = "WMS第三方编码",order = 16)
    private String wmsThirdPlatformCode;
    @GetHeader(value = "是否航空禁用",order = 17)
    private String isAviationBanStr;

}
