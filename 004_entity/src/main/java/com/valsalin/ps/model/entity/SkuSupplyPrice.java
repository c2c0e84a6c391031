/*
 * Maps a row of ps_sku_supply_price for MyBatis-Plus. It holds a SKU's supply price with its
 * effective and invalid times, OA id and code, audit and submit details, and the cost, freight and
 * gross-profit figures stored beside it. Lombok's @Data generates the accessors and equality,
 * while the class writes its own toString.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Because callSuper is false, equals and hashCode compare only the fields declared here, so two
 * objects that differ only in BaseDo fields are equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_sku_supply_price")
public class SkuSupplyPrice extends BaseDo {

    /**
     * Fixed so that serialized instances stay readable as long as this value is unchanged.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 商品skuId
     */
      private Long psSkuId;

    /**
     * 供货价
     */
      private BigDecimal supplyPrice;

    /**
     * 状态
     */
      private Integer status;

    /**
     * 生效时间
     */
      private Date effectiveTime;

    /**
     * 失效时间
     */
      private Date invalidTime;

    /**
     * oa的id
     */
      private String oaId;

    /**
     * oa的单号
     */
      private String oaCode;

    /**
     * 操作人
     */
      private String auditUserName;

      private Date auditTime;

    /**
     * 驳回原因
     */
      private String reasonsReject;

    /**
     * 备注
     */
      private String remark;

      /**
       * All money and rate fields are BigDecimal, so they keep exact decimal values rather than
       * binary floating point.
       */
      private BigDecimal sgCostPrice;

      private BigDecimal grossProfitRate;

      private BigDecimal grossProfit;

      private BigDecimal brandGrossProfitRate;

    /**
     * 供货价类型
     */
      private String type;

      private BigDecimal freightCost;

    /**
     * 提交人
     */
      private String submitUser;

      private Date submitTime;



    /**
     * This hand-written method replaces the toString Lombok would generate and prints each field
     * of this class in declaration order, with nothing from BaseDo.
     */
    @Override
    public String toString() {
        return "SkuSupplyPrice(" +
            "psSkuId=" + psSkuId +
            ", supplyPrice=" + supplyPrice +
            ", status=" + status +
            ", effectiveTime=" + effectiveTime +
            ", invalidTime=" + invalidTime +
            ", oaId=" + oaId +
            ", oaCode=" + oaCode +
            ", auditUserName=" + auditUserName +
            ", auditTime=" + auditTime +
            ", reasonsReject=" + reasonsReject +
            ", remark=" + remark +
            ", sgCostPrice=" + sgCostPrice +
            ", grossProfitRate=" + grossProfitRate +
            ", grossProfit=" + grossProfit +
            ", brandGrossProfitRate=" + brandGrossProfitRate +
            ", type=" + type +
            ", freightCost=" + freightCost +
            ", submitUser=" + submitUser +
            ", submitTime=" + submitTime +
        ")";
    }
}
