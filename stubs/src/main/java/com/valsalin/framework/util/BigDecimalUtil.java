// Stand-in for the maker's framework (utilities): null-safe BigDecimal arithmetic; null counts as zero.
package com.valsalin.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class BigDecimalUtil {
    private static final int DIVIDE_SCALE = 6;

    private BigDecimalUtil() {
    }

    private static BigDecimal nz(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        return nz(a).multiply(nz(b));
    }

    public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
        return nz(a).subtract(nz(b));
    }

    /** a / b to 6 places, trailing zeros dropped; a zero divisor gives zero. */
    public static BigDecimal divide(BigDecimal a, BigDecimal b) {
        BigDecimal r = divide(a, b, DIVIDE_SCALE, RoundingMode.HALF_UP).stripTrailingZeros();
        return r.scale() < 0 ? r.setScale(0) : r;
    }

    /** a / b to the given places; a zero divisor gives zero. */
    public static BigDecimal divide(BigDecimal a, BigDecimal b, int scale, RoundingMode mode) {
        if (nz(b).signum() == 0) {
            return BigDecimal.ZERO.setScale(scale);
        }
        return nz(a).divide(b, scale, mode);
    }

    /** Equal in value (1.0 equals 1.00). */
    public static boolean equals(BigDecimal a, BigDecimal b) {
        return nz(a).compareTo(nz(b)) == 0;
    }

    /** Sign of the value: -1, 0 or 1. */
    public static int compareZero(BigDecimal a) {
        return nz(a).signum();
    }

    /** The value as shown to users: two decimal places. */
    public static BigDecimal setFrontValueScale(BigDecimal a) {
        return nz(a).setScale(2, RoundingMode.HALF_UP);
    }
}
