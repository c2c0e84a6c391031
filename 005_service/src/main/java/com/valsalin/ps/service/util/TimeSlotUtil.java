package com.valsalin.ps.service.util;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlap check of validity periods written as "start/end" texts.
 */
public final class TimeSlotUtil {

    private TimeSlotUtil() {
    }

    /**
     * True when any two periods overlap. A blank or "null" start is open towards the past and a
     * blank or "null" end is open towards the future; a period ending when the next starts does not
     * overlap it.
     */
    public static boolean overlapping(List<String> periods) {
        List<long[]> slots = new ArrayList<>();
        for (String period : periods) {
            String start = StrUtil.subBefore(period, "/", false);
            String end = StrUtil.subAfter(period, "/", false);
            slots.add(new long[]{toMillis(start, Long.MIN_VALUE), toMillis(end, Long.MAX_VALUE)});
        }
        for (int i = 0; i < slots.size(); i++) {
            for (int j = i + 1; j < slots.size(); j++) {
                if (slots.get(i)[0] < slots.get(j)[1] && slots.get(j)[0] < slots.get(i)[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    private static long toMillis(String text, long open) {
        if (StrUtil.isBlank(text) || "null".equals(text.trim())) {
            return open;
        }
        return DateUtil.parse(text.trim()).getTime();
    }
}
