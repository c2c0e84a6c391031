// Stand-in for the dynamicform service's API (its server can't be had here): queries on tables, whose rows are
// the record set of dynamicform.json named after the table; column dictionaries come from "tableColumnDicts".
package com.valsalin.dynamicform.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.NumberUtil;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.sc.DictValueEx;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.ConditionRelation;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.stubs.StubDataStore;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class DynamicTableOperator {

    private static final String DF = "dynamicform";

    private final StubDataStore store;
    private final DictRedisRepository dictRepository;

    public DynamicTableOperator(StubDataStore store, DictRedisRepository dictRepository) {
        this.store = store;
        this.dictRepository = dictRepository;
    }

    /** The page of the table's rows that meet the conditions, joined left to right by their relations. */
    public PageResponse<JSONObject> selectGridDynamicTableData(QueryDynamicFormDataRequest request) {
        if (request == null || StringUtils.isBlank(request.getTableName())) {
            throw new IllegalArgumentException("table name is required");
        }
        CommonSearchRequest search = request.getJsonData() == null ? new CommonSearchRequest() : request.getJsonData();
        List<JSONObject> rows = store.records(DF, request.getTableName()).stream()
                .filter(row -> matches(row, search.getSearchCondition())).collect(Collectors.toList());
        long pageIndex = search.getPageIndex() == null || search.getPageIndex() < 1 ? 1 : search.getPageIndex();
        long pageSize = search.getPageSize() == null || search.getPageSize() < 1 ? 10 : search.getPageSize();
        PageResponse<JSONObject> page = new PageResponse<>();
        page.setPageIndex(pageIndex);
        page.setPageSize(pageSize);
        page.setTotalNum((long) rows.size());
        page.setTotalPage((rows.size() + pageSize - 1) / pageSize);
        page.setRecords(rows.stream().skip((pageIndex - 1) * pageSize).limit(pageSize).collect(Collectors.toList()));
        return page;
    }

    /** The dictionary values bound to each column of the table, by column name. */
    public Map<String, List<DictValueEx>> selectColumnDictMap(String tableName) {
        Map<String, List<DictValueEx>> out = new LinkedHashMap<>();
        store.records(DF, "tableColumnDicts").stream().filter(r -> Objects.equals(r.getString("tableName"), tableName))
                .forEach(r -> out.put(r.getString("columnName"), dictRepository.selectDictValueListByCode(r.getString("dictCode")).stream()
                        .map(v -> BeanUtil.copyProperties(v, DictValueEx.class)).collect(Collectors.toList())));
        return out;
    }

    private static boolean matches(JSONObject row, List<SearchCondition> conditions) {
        boolean result = true;
        boolean first = true;
        for (SearchCondition c : conditions == null ? List.<SearchCondition>of() : conditions) {
            boolean one = matches(row.getString(c.getColumnName()), c);
            result = first ? one : c.getPreConditionRelation() == ConditionRelation.OR ? result || one : result && one;
            first = false;
        }
        return result;
    }

    private static boolean matches(String value, SearchCondition c) {
        String wanted = c.getSearchValue();
        if (wanted == null || c.getSearchType() == null) {
            return Objects.equals(value, wanted);
        }
        if (value == null) {
            return false;
        }
        switch (c.getSearchType()) {
            case LIKE:
                return value.contains(wanted);
            case IN:
                return Arrays.stream(wanted.split(",")).map(String::trim).anyMatch(value::equals);
            case GE:
                return compare(value, wanted) >= 0;
            case LE:
                return compare(value, wanted) <= 0;
            default:
                return value.equals(wanted);
        }
    }

    private static int compare(String a, String b) {
        return NumberUtil.isNumber(a) && NumberUtil.isNumber(b) ? NumberUtil.toBigDecimal(a).compareTo(NumberUtil.toBigDecimal(b)) : a.compareTo(b);
    }
}
