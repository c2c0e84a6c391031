package com.valsalin.ps.web;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

/**
 * The conversions the endpoints need between the Biz's entities/DTOs and the VOs the interfaces
 * return. Through JSON, so that nested lists change element type too.
 */
public final class Convert {

    private Convert() {
    }

    public static <T> T to(Object source, Class<T> type) {
        return source == null ? null : JSON.parseObject(JSON.toJSONString(source), type);
    }

    public static <T> List<T> toList(List<?> source, Class<T> type) {
        return source == null ? null : JSON.parseArray(JSON.toJSONString(source), type);
    }

    @SuppressWarnings("unchecked")
    public static <T> Page<T> toPage(Page<?> source, Class<T> type) {
        return source == null ? null : (Page<T>) source.convert(record -> to(record, type));
    }
}
