/*
 * Prepares easypoi exports whose columns are picked at run time. objectList2ListMap turns beans
 * into maps keyed by field name, and setExcelExportEntity builds columns whose keys must match
 * those map keys. Together they give the entities and rows that ExcelUtil.exportFile takes.
 */
package com.valsalin.ps.service.util;

import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean helpers for dynamic-column Excel exports.
 */
public final class BeanUtil {

    private BeanUtil() {
    }

    /** Each bean becomes a map of its field names (superclass fields included) to values. */
    public static List<Map<String, Object>> objectList2ListMap(List<?> list) throws IllegalAccessException {
        List<Map<String, Object>> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Object bean : list) {
            Map<String, Object> map = new LinkedHashMap<>();
            // Walks from the bean's own class up to, but not including, Object, so inherited
            // fields become map entries too.
            for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Statics such as serialVersionUID are skipped. A subclass field wins over a
                    // same-named superclass field because the subclass is visited first.
                    if (Modifier.isStatic(field.getModifiers()) || map.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    map.put(field.getName(), field.get(bean));
                }
            }
            result.add(map);
        }
        return result;
    }

    /** Pairs titles with map keys by position, one export column each. */
    public static List<ExcelExportEntity> setExcelExportEntity(String[] titles, String[] keys) {
        List<ExcelExportEntity> result = new ArrayList<>();
        // Entries beyond the shorter array are dropped; for example, 3 titles and 2 keys give 2
        // columns.
        for (int i = 0; i < titles.length && i < keys.length; i++) {
            ExcelExportEntity entity = new ExcelExportEntity(titles[i], keys[i]);
            entity.setWidth(20);
            result.add(entity);
        }
        return result;
    }
}
