/*
 * Bridges Java field names and underscore column names. beanToMap keys each non-static field
 * value, inherited ones included, by its underscore name. getDTOColumns describes the @GetHeader
 * fields as Excel heads under the same names, so a beanToMap row fills the columns getDTOColumns
 * returns. Both read fields through the private fields walk, which lists subclass fields before
 * superclass fields.
 */
package com.valsalin.ps.service.util;

import cn.hutool.core.util.StrUtil;

import com.valsalin.framework.excel.model.ExcelHeadData;
import com.valsalin.ps.model.annotation.GetHeader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts camelCase names to underscore_case for query columns and export maps.
 */
public final class CamelTransformUnderlineUtils {

    private CamelTransformUnderlineUtils() {
    }

    /** "spuName" gives "spu_name". */
    public static String changeColumn(String camelName) {
        // For example, "skuCode" gives "sku_code".
        return StrUtil.toUnderlineCase(camelName);
    }

    /** Field values keyed by their underscore names, superclass fields included. */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Fields come subclass first. When a subclass shadows a same-named superclass field, the
        // superclass value is put later and overwrites the subclass value under that key.
        for (Field field : fields(bean.getClass())) {
            field.setAccessible(true);
            try {
                map.put(changeColumn(field.getName()), field.get(bean));
            } catch (IllegalAccessException e) {
                // Rethrown unchecked so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** The @GetHeader fields of clazz in header order, as text columns named like beanToMap keys. */
    public static List<ExcelHeadData> getDTOColumns(Class<?> clazz) {
        List<Field> headerFields = new ArrayList<>();
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(GetHeader.class)) {
                headerFields.add(field);
            }
        }
        // List.sort is stable, so fields with equal order values keep the walk order, with
        // subclass fields first.
        headerFields.sort(Comparator.comparingInt(f -> f.getAnnotation(GetHeader.class).order()));
        List<ExcelHeadData> result = new ArrayList<>();
        for (Field field : headerFields) {
            ExcelHeadData head = new ExcelHeadData();
            head.setColname(changeColumn(field.getName()));
            head.setName(field.getAnnotation(GetHeader.class).value());
            // Every column is declared as text, whatever the field's Java type.
            head.setType("STRING");
            result.add(head);
        }
        return result;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    result.add(field);
                }
            }
        }
        return result;
    }
}
