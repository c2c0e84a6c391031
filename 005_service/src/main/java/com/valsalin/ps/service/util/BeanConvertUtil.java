/*
 * Copies same-named, type-compatible properties with Spring BeanUtils. convert instantiates the
 * target class for each element, convertList maps every element through it, and convertPage wraps
 * convertList while carrying the paging counters over.
 */
package com.valsalin.ps.service.util;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Copies same-named properties between beans, lists of beans and pages of beans.
 */
public final class BeanConvertUtil {

    private BeanConvertUtil() {
    }

    public static void copyProperties(Object source, Object target) {
        // A null side is skipped silently rather than being passed to BeanUtils, which would
        // reject it.
        if (source == null || target == null) {
            return;
        }
        BeanUtils.copyProperties(source, target);
    }

    private static <T> T convert(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        // targetClass needs a no-arg constructor, otherwise instantiateClass throws.
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    /** A null source gives an empty list. */
    public static <T> List<T> convertList(List<?> sourceList, Class<T> targetClass) {
        List<T> result = new ArrayList<>();
        if (sourceList != null) {
            for (Object source : sourceList) {
                // A null element stays as a null entry, so the result always has the same size as
                // the source.
                result.add(convert(source, targetClass));
            }
        }
        return result;
    }

    /** Keeps current, size and total; converts the records. */
    public static <T> Page<T> convertPage(Page<?> page, Class<T> targetClass) {
        Page<T> result = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        result.setRecords(convertList(page.getRecords(), targetClass));
        return result;
    }
}
