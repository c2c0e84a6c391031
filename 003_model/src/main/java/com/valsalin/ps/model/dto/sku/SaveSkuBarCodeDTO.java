package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 保存 sku 条码: a SkuBarCode row that SpuBiz turns back into the entity, so it keeps the id and base columns.
 */
@Data
public class SaveSkuBarCodeDTO implements Serializable {

    private Long psSkuId;
    private String barCode;
    private Integer skuType;

    private Long id;
    private Long sysCompanyId;
    private Long sysDepartId;
    private Long createUserId;
    private String createUserName;
    private Long ownerUserId;
    private String ownerUserName;
    private Date createTime;
    private Long updateUserId;
    private String updateUserName;
    private Date updateTime;
    private Integer isDelete;
}
