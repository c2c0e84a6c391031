/*
 * Carries one SPU (a product) in query form: its master fields, nested SKU, spec, composed-SKU,
 * attribute and picture lists, and audit data. It also holds query filters: a stock range,
 * warehouse ids and store ids. Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString, so adding a field automatically gives it accessors and includes it in equality and in
 * the string form.
 */
package com.valsalin.ps.model.dto.spu;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.valsalin.ps.model.dto.sku.QueryComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.QuerySkuDTO;
import com.valsalin.ps.model.dto.sku.SpecDTO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 查询spu
 */
@Data
public class QuerySpuDTO {

    /**
     * Fastjson writes this id as a JSON string rather than a number, so JavaScript clients receive
     * ids above 2^53 exactly instead of rounded. The other Long ids in this class have no such
     * annotation and are written as plain numbers.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private Long id;
    // OA单id
    private String oaId;
    // 介绍人员id
    private Long orgSalesmanId;
    // 介绍人员名称
    private String orgSalesmanName;
    // 商品图号编码
    private String code;
    // 系统品名控制
    private Integer comSpuNameControl;
    // 品名名称
    private String name;
    // 商品类目id
    private Long psCategoryId;
    // 商品类目名称
    private String psCategoryName;
    // 品牌id
    private Long psBrandId;
    // 品牌名称
    private String psBrandName;
    // 品牌国家名称
    private String psBrandCountryName;
    // 经营类目
    private Integer classify;
    // 库存属性
    private Integer skuType;
    /**
     * Declared as an Integer wrapper rather than int, so an unset value stays null and can be told
     * apart from 0.
     */
    private Integer moneyType;
    // 商品税收编号
    private String taxCode;
    // 航空禁运
    private Integer isAviationBan;
    // 单位id
    private Long psUnitId;
    // 单位
    private String psUnitName;
    // 审核状态
    private Integer checkStatus;
    // 数据状态
    private Integer status;
    // 产地
    private String productionPlace;
    // 商品开发票项目
    private String invoiceItemName;
    // 保质期
    private Integer shelfLife;
    // 保质期单位
    private Integer shelfLifeUnit;
    // 卖点
    private String sellingPoint;
    // 商品详情
    private String details;
    // 是否失败->同步物流失败
    private Boolean isFailWmsSku;
    // sku信息
    private List<QuerySkuDTO> skuList;
    // 规格值
    private List<SpecDTO> specList;
    // 组合规格值
    private List<QueryComposeSkuDTO> composeSkuList;
    // 商品属性
    private List<QuerySpuAttributeDTO> spuAttributeList;
    // 商品图片
    private List<QuerySpuPictureDTO> spuPictureList;
    // 创建时间
    private Date createTime;
    // 创建人
    private String createUserName;
    // 修改时间
    private Date updateTime;
    // 修改人
    private String updateUserName;
    // 是否支持批发选项
    private Integer wholesale;
    /**
     * 分配规则
     */
    private String allocationRule;
    /**
     * 货主 code
     */
    private List<String> ownerCodeList;
    /**
     * 审核人姓名
     */
    private String checkUserName;
    /**
     * 审核时间
     */
    private Date checkTime;
    /**
     * 查询仓库, 库存范围大于等于
     */
    private BigDecimal qtyBegin;
    /**
     * 查询仓库, 库存范围小于
     */
    private BigDecimal qtyEnd;
    /**
     * 仓库id
     */
    private List<Long> warehouseIds;
    /**
     * 作为零售-门店id
     */
    private List<Long> storeIds;

}
