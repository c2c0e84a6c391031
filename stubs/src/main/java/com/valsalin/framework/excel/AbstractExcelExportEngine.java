// Stand-in for the maker's framework (Excel export): asks the subclass for heads and rows and
// writes them as one .xlsx sheet.
package com.valsalin.framework.excel;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.excel.model.ExcelHeadData;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class AbstractExcelExportEngine {

    public abstract int getTotalRowCount(JSONObject paramObj);

    public abstract List<Map<String, Object>> getContentDatas(JSONObject paramObj);

    public abstract List<ExcelHeadData> getExcelHeadData(JSONObject paramObj);

    /** Writes the export to out; returns the number of data rows written. */
    public int export(JSONObject paramObj, OutputStream out) throws IOException {
        int total = getTotalRowCount(paramObj);
        List<ExcelHeadData> heads = getExcelHeadData(paramObj);
        List<Map<String, Object>> rows = total > 0 ? getContentDatas(paramObj) : List.of();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            Row head = sheet.createRow(0);
            for (int i = 0; i < heads.size(); i++) {
                head.createCell(i).setCellValue(heads.get(i).getName());
            }
            int r = 0;
            for (Map<String, Object> data : rows) {
                Row row = sheet.createRow(++r);
                for (int i = 0; i < heads.size(); i++) {
                    Object v = data.get(heads.get(i).getColname());
                    row.createCell(i).setCellValue(v == null ? "" : v instanceof Date d ? dateFormat.format(d) : String.valueOf(v));
                }
            }
            workbook.write(out);
            return r;
        }
    }
}
