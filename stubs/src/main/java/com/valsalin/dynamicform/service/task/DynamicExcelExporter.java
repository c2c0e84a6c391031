// Stand-in for the dynamicform service's API (its server can't be had here): the base of the export tasks, which
// pages through a handler's rows and writes them, under the handler's column heads, to a real .xlsx file.
package com.valsalin.dynamicform.service.task;

import cn.hutool.core.date.DateUtil;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.dto.sc.DictValueEx;
import com.valsalin.dynamicform.model.enums.DynamicTableKey;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.framework.excel.model.ExcelHeadData;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class DynamicExcelExporter {

    /** Rows asked of the handler per page (the query's pageNum/pageSize). */
    static final int PAGE_SIZE = 500;

    protected final DynamicTableOperator dynamicTableOperator;

    protected DynamicExcelExporter(DynamicTableOperator dynamicTableOperator) {
        this.dynamicTableOperator = dynamicTableOperator;
    }

    public abstract int getTotalRowCount(JSONObject paramObj);

    public abstract List<Map<String, Object>> getContentDatas(JSONObject paramObj);

    public abstract List<ExcelHeadData> getExcelHeadData(JSONObject paramObj);

    /** The dictionaries of the columns of the table named in the parameters. */
    protected Map<String, List<DictValueEx>> getDictListMap(JSONObject paramObj) {
        return dynamicTableOperator.selectColumnDictMap(paramObj.getString(DynamicTableKey.TABLE_NAME.getCode()));
    }

    /** Replaces each dictionary column's code (or comma-joined codes) in the row by the values' names. */
    protected void assembleDictMap(Map<String, Object> row, Map<String, List<DictValueEx>> dictMap) {
        dictMap.forEach((column, values) -> {
            Object codes = row.get(column);
            if (codes == null || values == null) {
                return;
            }
            List<String> names = Arrays.stream(String.valueOf(codes).split(",")).map(String::trim)
                    .map(code -> values.stream().filter(v -> Objects.equals(String.valueOf(v.getValueCode()), code)).map(DictValueEx::getName).findFirst().orElse(null))
                    .filter(Objects::nonNull).collect(Collectors.toList());
            if (!names.isEmpty()) {
                row.put(column, String.join(",", names));
            }
        });
    }

    /** Writes every row of the export to out as one .xlsx sheet; returns the number of rows written. */
    public int export(JSONObject paramObj, OutputStream out) throws IOException {
        List<ExcelHeadData> heads = getExcelHeadData(paramObj);
        int total = getTotalRowCount(paramObj);
        JSONObject query = paramObj.getJSONObject(DynamicTableKey.JSON_DATA.getCode());
        query = query == null ? new JSONObject() : query;
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            Row headRow = sheet.createRow(0);
            for (int i = 0; i < heads.size(); i++) {
                headRow.createCell(i).setCellValue(heads.get(i).getName());
            }
            int written = 0;
            for (int pageNum = 1; written < total; pageNum++) {
                query.put("pageNum", pageNum);
                query.put("pageSize", PAGE_SIZE);
                paramObj.put(DynamicTableKey.JSON_DATA.getCode(), query);
                List<Map<String, Object>> rows = getContentDatas(paramObj);
                if (rows == null || rows.isEmpty()) {
                    break;
                }
                for (Map<String, Object> data : rows) {
                    Row row = sheet.createRow(++written);
                    for (int i = 0; i < heads.size(); i++) {
                        Object value = data.get(heads.get(i).getColname());
                        row.createCell(i).setCellValue(value == null ? "" : value instanceof Date ? DateUtil.formatDateTime((Date) value) : String.valueOf(value));
                    }
                }
            }
            workbook.write(out);
            return written;
        }
    }
}
