/*
 * Holds the query parameters for favourite-log details, with paging fields inherited from
 * PageParam. It filters by store, customer, product, type and a begin/end time window.
 */
package com.valsalin.ps.model.dto.favourite;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class QueryFavouriteLogDetailDTO extends PageParam {
    /**
     * 店铺ID
     */
    private Long storeId;

    /**
     * 客户ID
     */
    private Long cusCustomerId;

    /**
     * 商品ID
     */
    private Long spuId;

    /**
     * 客户编码
     */
    private String cusCustomerCode;

    /**
     * 客户名称
     */
    private String cusCustomerName;

    /**
     * Customer code and name each appear as one value and as list fields, and some of those lists
     * are named for like-matching.
     */
    private List<String> cusCustomerCodeList;

    private List<String> likeCusCustomerCodeList;

    private List<String> likeCusCustomerNameList;

    private List<String> cusCustomerNameList;

    private Integer type;

    /**
     * Goes with the single type field above, so one value or several types can be passed.
     */
    private List<Integer> typeList;

    /**
     * 开始时间
     */
    private Date beginTime;

    /**
     * 结束时间
     */
    private Date endTime;
}
