// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.common;

import lombok.Data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/** Splits a combination product among its components in proportion to each one's amount (qty x price). */
public final class OmsGroupProductComputeUtils {

    private OmsGroupProductComputeUtils() {
    }

    /**
     * Each component's share of the total amount, 4 decimals, the last taking the remainder so the
     * shares sum to 1. With no price anywhere the quantities weigh instead, and with neither the
     * shares are equal.
     */
    public static List<SkuRatio> getSkuRatioList(List<SkuItem> skuItems) {
        List<SkuRatio> out = new ArrayList<>();
        if (skuItems == null || skuItems.isEmpty()) {
            return out;
        }
        List<BigDecimal> weights = new ArrayList<>();
        for (SkuItem item : skuItems) {
            weights.add(nz(item.getQty()).multiply(nz(item.getPrice())));
        }
        if (sum(weights).signum() == 0) {
            weights.clear();
            skuItems.forEach(item -> weights.add(nz(item.getQty())));
        }
        if (sum(weights).signum() == 0) {
            weights.clear();
            skuItems.forEach(item -> weights.add(BigDecimal.ONE));
        }
        BigDecimal total = sum(weights);
        BigDecimal given = BigDecimal.ZERO;
        for (int i = 0; i < skuItems.size(); i++) {
            SkuItem item = skuItems.get(i);
            BigDecimal ratio = i == skuItems.size() - 1
                    ? BigDecimal.ONE.subtract(given)
                    : weights.get(i).divide(total, 4, RoundingMode.HALF_UP);
            given = given.add(ratio);
            SkuRatio skuRatio = new SkuRatio();
            skuRatio.setId(item.getId());
            skuRatio.setSkuId(item.getSkuId());
            skuRatio.setRatio(ratio);
            out.add(skuRatio);
        }
        return out;
    }

    private static BigDecimal nz(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    private static BigDecimal sum(List<BigDecimal> values) {
        return values.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Data
    public static class SkuItem {
        private Long id;
        private Long skuId;
        private BigDecimal qty;
        private BigDecimal price;
    }

    @Data
    public static class SkuRatio {
        private Long id;
        private Long skuId;
        private BigDecimal ratio;
    }
}
