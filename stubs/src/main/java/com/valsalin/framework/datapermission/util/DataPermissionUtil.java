// Stand-in for the maker's framework (data permissions): the signed-in user's permitted and
// excluded ids of one kind, from the request headers X-Data-Permission-<kind> and
// X-Data-Exclude-Permission-<kind> (comma-separated ids). Missing headers give missing entries.
package com.valsalin.framework.datapermission.util;

import com.valsalin.framework.auth.GateWayWebAuthService;
import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.Map;

public final class DataPermissionUtil {
    public static final String PERMISSION = "PERMISSION";
    public static final String EXCLUDE_PERMISSION = "EXCLUDE_PERMISSION";

    private DataPermissionUtil() {
    }

    /** Keys PERMISSION / EXCLUDE_PERMISSION; empty unless userId is the user of the current request. */
    public static Map<String, String> getPermissionDataIdMap(Long userId, String kind) {
        Map<String, String> result = new HashMap<>();
        HttpServletRequest request = GateWayWebAuthService.currentRequest();
        if (request == null || userId == null || !userId.toString().equals(GateWayWebAuthService.header(request, "X-User-Id"))) {
            return result;
        }
        String permitted = GateWayWebAuthService.header(request, "X-Data-Permission-" + kind);
        String excluded = GateWayWebAuthService.header(request, "X-Data-Exclude-Permission-" + kind);
        if (permitted != null) {
            result.put(PERMISSION, permitted);
        }
        if (excluded != null) {
            result.put(EXCLUDE_PERMISSION, excluded);
        }
        return result;
    }
}
