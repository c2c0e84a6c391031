// Stand-in for the maker's framework (gateway sign-in): reads the current user from the request
// headers the gateway would set. No X-User-Id header means nobody is signed in (null).
package com.valsalin.framework.auth;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import jakarta.servlet.http.HttpServletRequest;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@Component
public class GateWayWebAuthService {

    public LoginUserInfo getCurrentLoginUserInfo() {
        HttpServletRequest request = currentRequest();
        if (request == null || header(request, "X-User-Id") == null) {
            return null;
        }
        LoginUserInfo user = new LoginUserInfo();
        user.setUserId(toLong(header(request, "X-User-Id")));
        user.setUserName(header(request, "X-User-Name"));
        String fullName = header(request, "X-Full-Name");
        user.setFullName(fullName != null ? fullName : user.getUserName());
        user.setCompanyId(toLong(header(request, "X-Company-Id")));
        user.setDepartId(toLong(header(request, "X-Depart-Id")));
        user.setEmployeeId(toLong(header(request, "X-Employee-Id")));
        user.setPhoneNumber(header(request, "X-Phone-Number"));
        String type = header(request, "X-User-Type");
        user.setType(type == null ? null : Integer.valueOf(type));
        String from = header(request, "X-Login-From");
        user.setLoginFrom(from == null ? null : LoginFrom.valueOf(from));
        user.setCustomerId(toLong(header(request, "X-Customer-Id")));
        user.setCustomerCode(header(request, "X-Customer-Code"));
        user.setCustomerName(header(request, "X-Customer-Name"));
        String scope = header(request, "X-Internal-Purchase-Customer");
        if (scope != null) {
            user.setInternalPurchaseCustomer(JSON.parseObject(scope));
        }
        return user;
    }

    /** The current HTTP request, or null outside one. */
    public static HttpServletRequest currentRequest() {
        return RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes attrs
                ? attrs.getRequest() : null;
    }

    /** A header value, URL-decoded (UTF-8) when it holds %-escapes; null when absent or blank. */
    public static String header(HttpServletRequest request, String name) {
        String value = request.getHeader(name);
        if (value == null || value.isBlank()) {
            return null;
        }
        return value.contains("%") ? URLDecoder.decode(value.trim(), StandardCharsets.UTF_8) : value.trim();
    }

    private static Long toLong(String value) {
        return value == null ? null : Long.valueOf(value);
    }
}
