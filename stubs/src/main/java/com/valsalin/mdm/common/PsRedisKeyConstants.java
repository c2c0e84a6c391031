// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.common;

/** Redis keys of the ps sku caches that are scoped by WMS owner (CAI_NIAO). */
public final class PsRedisKeyConstants {

    private PsRedisKeyConstants() {
    }

    public static String getPsSkuCnThirdPlatformCode(String ownerCode, String thirdPlatformCode) {
        return "ps:sku:cnThirdPlatformCode:" + ownerCode + ":" + thirdPlatformCode;
    }

    public static String getPsSkuContrastCnWmsThirdCode(String ownerCode, String thirdPlatformCode) {
        return "ps:sku:contrast:cnWmsThirdCode:" + ownerCode + ":" + thirdPlatformCode;
    }
}
