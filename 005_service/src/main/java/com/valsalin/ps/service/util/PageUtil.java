package com.valsalin.ps.service.util;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list held in memory.
 */
public final class PageUtil {

    private PageUtil() {
    }

    /** Fills page with the rows of its current page (1-based) and the list size as total. */
    public static <T> Page<T> getPageData(List<T> list, Page<T> page) {
        int total = list == null ? 0 : list.size();
        page.setTotal(total);
        long size = page.getSize() > 0 ? page.getSize() : total;
        long current = Math.max(page.getCurrent(), 1);
        int from = (int) Math.min((current - 1) * size, total);
        int to = (int) Math.min(from + size, total);
        page.setRecords(total == 0 ? new ArrayList<>() : new ArrayList<>(list.subList(from, to)));
        return page;
    }
}
