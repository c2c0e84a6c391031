package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 新增 sku 规格: a SkuSpec row carried from SkuBiz to SpuBiz, which turns it back into the entity,
 * so it keeps the id and the base columns as InsertSkuDTO does.
 */
@Data
public class InsertSkuSpecDTO implements Serializable {

    private Long psSkuId;
    private Long psSpecId;
    private String psSpecName;
    private Long psSpecValueId;
    private String psSpecValue;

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
