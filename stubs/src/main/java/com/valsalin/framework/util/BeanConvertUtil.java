// Stand-in for the maker's framework (utilities): copies beans' like-named properties.
package com.valsalin.framework.util;

import org.springframework.beans.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public final class BeanConvertUtil {
    private BeanConvertUtil() {
    }

    /** A new target object per source item; null gives an empty list. */
    public static <T> List<T> convertList(List<?> sources, Class<T> targetType) {
        List<T> result = new ArrayList<>();
        if (sources != null) {
            for (Object source : sources) {
                T target = BeanUtils.instantiateClass(targetType);
                BeanUtils.copyProperties(source, target);
                result.add(target);
            }
        }
        return result;
    }
}
