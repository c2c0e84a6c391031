package com.valsalin.ps.service.util;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Turns multi-line text search fields into list conditions, as PsAddPurchaseRecordBiz.covertParams
 * does by hand: for a column X holding "a\nb", XList becomes [a, b] and X is cleared; the union
 * flag X+suffix (1 = union) is set to 1 when the caller left it empty. A single line stays in X.
 */
public final class ParameterColumnHandler {

    private ParameterColumnHandler() {
    }

    public static void convertParameter(Object dto, List<String> columns, String unionSuffix) {
        if (dto == null || columns == null) {
            return;
        }
        BeanWrapper bean = new BeanWrapperImpl(dto);
        for (String column : columns) {
            String listName = column + "List";
            if (!bean.isReadableProperty(column) || !bean.isWritableProperty(listName)) {
                continue;
            }
            Object value = bean.getPropertyValue(column);
            if (!(value instanceof String text) || !text.contains("\n")) {
                continue;
            }
            List<String> values = Arrays.stream(text.split("\n")).map(String::trim).filter(s -> !s.isEmpty())
                    .distinct().collect(Collectors.toList());
            bean.setPropertyValue(listName, values);
            bean.setPropertyValue(column, null);
            String unionName = column + unionSuffix;
            if (bean.isWritableProperty(unionName) && bean.getPropertyValue(unionName) == null) {
                bean.setPropertyValue(unionName, 1);
            }
        }
    }
}
