package com.valsalin.ps.service.util;

import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * Facts about the signed-in user, read through GateWayWebAuthService. The store chosen at sign-in
 * comes in the X-Store-Id request header.
 */
@Component
public class UserInfoUtil {

    private final GateWayWebAuthService gateWayWebAuthService;

    public UserInfoUtil(GateWayWebAuthService gateWayWebAuthService) {
        this.gateWayWebAuthService = gateWayWebAuthService;
    }

    public Long getUserId() {
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        return user == null ? null : user.getUserId();
    }

    public Long getCustomerId() {
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        return user == null ? null : user.getCustomerId();
    }

    /** The store chosen at sign-in; null without a signed-in user or header. */
    public Long getStoreId() {
        HttpServletRequest request = GateWayWebAuthService.currentRequest();
        if (request == null || getUserId() == null) {
            return null;
        }
        String storeId = GateWayWebAuthService.header(request, "X-Store-Id");
        return storeId == null ? null : Long.valueOf(storeId);
    }

    /** Whether the current user came in through a mall client (PC or mini app). */
    public boolean isClientAccess() {
        return isClientAccess(gateWayWebAuthService.getCurrentLoginUserInfo());
    }

    public boolean isClientAccess(LoginUserInfo user) {
        return user != null && (LoginFrom.xqy_mall_pc == user.getLoginFrom() || LoginFrom.xqy_mall_miniapp == user.getLoginFrom());
    }

    /** A shop-decoration (renovation) query shows what a client sees, so it counts as client access. */
    public boolean isClientAccess(LoginUserInfo user, Boolean isRenovation) {
        return Boolean.TRUE.equals(isRenovation) || isClientAccess(user);
    }
}
