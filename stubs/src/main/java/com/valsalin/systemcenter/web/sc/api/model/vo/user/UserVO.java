// Stand-in for the systemcenter service's API (its server can't be had here): a user account.
package com.valsalin.systemcenter.web.sc.api.model.vo.user;

import lombok.Data;

@Data
public class UserVO {
    private String phone;
    private String wxPhone;
}
