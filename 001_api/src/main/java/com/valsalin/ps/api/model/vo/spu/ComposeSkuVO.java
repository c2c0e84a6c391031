package com.valsalin.ps.api.model.vo.spu;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 基础商品sku组合关系明细
 */
@Data
public class ComposeSkuVO {

  /**
   * 主键ID
   */
  private Long id;

  /**
   * 商品spuid
   */
  private Long psSpuId;

  /**
   * 商品skuid
   */
  private Long psSkuId;

  /**
   * 商品图片
   */
  private String spuPicture;

  /**
   * 商品编码
   */
  private String spuCode;

  /**
   * 商品名称
   */
  private String spuName;

  /**
   * 规格名称
   */
  private String skuName;

  /**
   * sku编码
   */
  private String skuCode;

  /**
   * 商品分类
   */
  private Integer classify;

  /**
   * 品牌名称
   */
  private String psBrandName;

  /**
   * 组合数量
   */
  private Integer composeNumber;

  /**
   * 条形码
   */
  private String barCode;

  /**
   * 单位
   */
  private String psUnitName;

  /**
   * 吊牌价
   */
  @JSONField(serializeUsing = ToStringSerializer.class)
  private BigDecimal counterPrice;

  /**
   * 零售价
   */
  @JSONField(serializeUsing = ToStringSerializer.class)
  private BigDecimal retailPrice;

  /**
   * 分货比例
   */
  private BigDecimal allocationRatio;

  /**
   * 参考倍率配置
   */
  private Integer referenceRatioRule;

  /**
   * 商品分类id
   */
  private Long psCategoryId;

  /**
   * 商品分类名称
   */
  private String psCategoryName;

  /**
   * 品牌id
   */
  private Long psBrandId;

  /**
   * 快麦第三方平台编码
   */
  private String kyThirdPlatformCode;

  /**
   * 电商仓库第三方平台编码
   */
  private String wmsThirdPlatformCode;

  /**
   * 批量多仓拆单
   */
  private Integer allowBackgroundOrder;


  /**
   * 成本价
   */
  private BigDecimal costPrice;


  /**
   * 供货价(市场价)
   */
  private BigDecimal psSupplyPrice;
}
