// Stand-in for the maker's framework (business operator): the operator is the signed-in user.
package com.valsalin.framework.business.service;

import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.model.BizOperatorInfo;
import org.springframework.stereotype.Component;

@Component
public class BizOperatorService {
    private final GateWayWebAuthService authService;

    public BizOperatorService(GateWayWebAuthService authService) {
        this.authService = authService;
    }

    /** The current operator, or null when nobody is signed in. */
    public BizOperatorInfo selectCurrentBizOperator() {
        LoginUserInfo user = authService.getCurrentLoginUserInfo();
        if (user == null) {
            return null;
        }
        BizOperatorInfo info = new BizOperatorInfo();
        info.setUserId(user.getUserId());
        info.setUserName(user.getUserName());
        info.setFullName(user.getFullName());
        return info;
    }
}
