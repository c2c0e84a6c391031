/*
 * Input for saving one customer sku supply price: sku id, BigDecimal price, effective and invalid
 * times and remark; id may be null.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 保存客户商品供货价
 */
@Data
public class SaveCustomerSkuSupplyPriceDTO implements Serializable {

    private Long id;
    private Long psSkuId;
    private BigDecimal supplyPrice;
    private Date effectiveTime;
    private Date invalidTime;
    private String remark;
}
