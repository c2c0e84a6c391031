/*
 * Lombok data bean holding a customer supply price form for OA, with SKU detail rows, customer
 * name, remark, brand names, phone and department values.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.util.List;

@Data
public class CustomerSupplyPriceOaFormDTO {

    /** 提供OA使用字段 */
    private String attach;

    private List<CustomerApprovalSkuDTO> supplyPriceDetails;

    /** 提供OA使用字段 */
    private String tableKeyJson;

    /** 客户名称*/
    private String cusCustomerName;

    /** 备注*/
    private String remark;

    /**
     * Holds several brand names, unlike the single-string fields around it.
     */
    private List<String> brandName;

    /** 营销部电话*/
    private String marketingPhoneList;

    /** 是否简版*/
    private String isSimplify;

    private String oaDingdingDeptIdList;

    private String phoneNumber;

    /**
     * A single numeric department id, separate from the string-typed list above.
     */
    private Long dingDingDeptId;
}
