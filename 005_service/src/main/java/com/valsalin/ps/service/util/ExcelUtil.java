/*
 * Builds an easypoi XSSF workbook, either from dynamic column entities plus map rows or from a
 * class's @Excel annotations. It then hands the workbook to write, which sets the download
 * headers, streams the workbook to the response and closes it.
 */
package com.valsalin.ps.service.util;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;
import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Writes .xlsx exports to the HTTP response.
 */
public final class ExcelUtil {

    private ExcelUtil() {
    }

    /** Dynamic columns: one entity per column, rows as maps keyed by the entities' keys. */
    public static void exportFile(HttpServletResponse response, List<ExcelExportEntity> entities, List<Map<String, Object>> rows, String fileName) {
        // No title is given, and the single sheet is named "sheet1".
        Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams(null, "sheet1", ExcelType.XSSF), entities, rows);
        write(response, workbook, fileName);
    }

    /** Columns from the @Excel annotations of clazz. */
    public static void exportExcels(List<?> list, String title, String sheetName, Class<?> clazz, String fileName, HttpServletResponse response) {
        Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams(title, sheetName, ExcelType.XSSF), clazz, list);
        write(response, workbook, fileName);
    }

    private static void write(HttpServletResponse response, Workbook workbook, String fileName) {
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // The name is URL-encoded as UTF-8 so that non-ASCII names survive the header; URLEncoder
        // turns spaces into "+".
        response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8));
        // The headers are set above, before the output stream is taken. try-with-resources closes
        // the response stream and then the workbook, even when writing fails.
        try (Workbook wb = workbook; OutputStream out = response.getOutputStream()) {
            wb.write(out);
        } catch (IOException e) {
            // An IOException becomes unchecked so callers declare nothing, though part of the file
            // may already have been sent.
            throw new IllegalStateException("导出Excel失败", e);
        }
    }
}
