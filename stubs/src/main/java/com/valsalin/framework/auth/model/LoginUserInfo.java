// Stand-in for the maker's framework (gateway sign-in): the signed-in user, as the gateway hands it on.
package com.valsalin.framework.auth.model;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

@Data
public class LoginUserInfo {
    private Long userId;
    /** Account name. */
    private String userName;
    /** Display name. */
    private String fullName;
    private Long companyId;
    private Long departId;
    private Long employeeId;
    private String phoneNumber;
    /** 1 = internal-purchase customer account. */
    private Integer type;
    private LoginFrom loginFrom;
    private Long customerId;
    private String customerCode;
    private String customerName;
    /** Store scope of a customer account, e.g. {"storeIdList":[1,2]}; empty when none. */
    private JSONObject internalPurchaseCustomer = new JSONObject();

    /** The login id: the user id. */
    public Long getId() {
        return userId;
    }

    public String getName() {
        return fullName;
    }
}
