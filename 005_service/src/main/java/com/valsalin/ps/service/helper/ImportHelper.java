/*
 * Static helpers that read uploaded Excel files into EasyPoi model beans and deal with rows that
 * fail verification. importExcelToBean throws with a message for each failing row.
 * importExcelToBeanExport writes all rows back to the HTTP response as a workbook and builds on
 * importExcelToBeanReturn, which hands back the raw import result. getExcelName reads the column
 * title from a field's @Excel annotation.
 */
package com.valsalin.ps.service.helper;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.ImportParams;
import cn.afterturn.easypoi.excel.entity.result.ExcelImportResult;
import cn.afterturn.easypoi.handler.inter.IExcelDataModel;
import cn.afterturn.easypoi.handler.inter.IExcelModel;
import cn.afterturn.easypoi.handler.inter.IExcelVerifyHandler;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.google.common.collect.Lists;

import jakarta.servlet.http.HttpServletResponse;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.web.multipart.MultipartFile;

@Component
public class ImportHelper {


    private ImportHelper() {

    }

    /**
     * Excel导入:格式校验
     **/
    @SneakyThrows
    public static <T extends IExcelModel & IExcelDataModel> List<T> importExcelToBean(MultipartFile file, Class<T> clazz) {
        ImportParams params = new ImportParams();
        // The verify handler is looked up by type in the Spring context, so exactly one
        // IExcelVerifyHandler bean must exist or the lookup fails.
        params.setVerifyHandler(SpringUtil.getBean(IExcelVerifyHandler.class));
        params.setNeedVerify(true);
        ExcelImportResult<T> result;
        // Try-with-resources closes the upload stream before the result is checked, and
        // @SneakyThrows lets its IOException escape unchecked.
        try (InputStream in = file.getInputStream()) {
            result = ExcelImportUtil.importExcelMore(in, clazz, params);
        }
        boolean verifyFail = result.isVerifyFail();
        if (verifyFail) {
            StringBuilder sb = new StringBuilder();
            List<T> failList = result.getFailList();
            for (T dto : failList) {
                Integer rowNum = dto.getRowNum();
                String errorMsg = dto.getErrorMsg();
                // The messages of all failing rows are joined with no separator, so rows 3 and 5
                // give "第[3]行,msg3第[5]行,msg5".
                sb.append("第[").append(rowNum).append("]行,").append(errorMsg);
            }
            throw new IllegalArgumentException(sb.toString());
        }
        return result.getList();
    }

    /**
     * @Description Excel导入，校验失败时将全部数据导出到响应中
     **/
    @SneakyThrows
    public static <T extends IExcelModel & IExcelDataModel> List<T> importExcelToBeanExport(MultipartFile file, Class<T> clazz, Integer sheetNum, IExcelVerifyHandler<T> excelVerifyHandler, HttpServletResponse response) {
        try {
            // Reads the chosen sheet with the caller's handler; the catch below also covers
            // failures while the response is being written.
            ExcelImportResult<T> result = importExcelToBeanReturn(file, clazz, sheetNum, excelVerifyHandler);
            boolean verifyFail = result.isVerifyFail();
            if (verifyFail) {
                String exportExcelName = "数据格式校验失败的数据";
                response.setHeader("content-Type", "application/vnd.ms-excel");
                response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(exportExcelName, "UTF-8") + ".xls");
                // 调用excel导出方法
                ExportParams exportParams = new ExportParams();
                List<T> list = result.getList();
                // Failed rows are appended to the list of good rows itself, so the exported
                // workbook holds both, with the good rows first.
                list.addAll(result.getFailList());
                Workbook workbook = ExcelExportUtil.exportExcel(exportParams, clazz, list);
                // Once the workbook is in the response, the caller gets an empty list and imports
                // nothing.
                workbook.write(response.getOutputStream());
                // 返回空数组表示抛弃的数据，
                return Lists.newArrayList();
            } else {
                return result.getList();
            }
        } catch (Exception e) {
            // Assert.isTrue(false, ...) always throws IllegalArgumentException, so every failure
            // ends here with the cause's message when there is a cause, and the exception's own
            // message otherwise.
            if (e.getCause() != null) {
                Assert.isTrue(false, "导入失败：" + e.getCause().getMessage());
            } else {
                Assert.isTrue(false, "导入失败：" + e.getMessage());
            }
        }
        return Lists.newArrayList();
    }

    /**
     * Excel导入:格式校验
     **/
    @SneakyThrows
    public static <T extends IExcelModel & IExcelDataModel> ExcelImportResult<T> importExcelToBeanReturn(MultipartFile file, Class<T> clazz, Integer sheetNum, IExcelVerifyHandler<T> excelVerifyHandler) {
        ImportParams params = new ImportParams();
        params.setVerifyHandler(excelVerifyHandler);
        // Unlike importExcelToBean, this sets need-verify to false and returns the result
        // unchecked, leaving isVerifyFail for the caller to read.
        params.setNeedVerify(false);
        // 支持多sheet,默认为0，1为第二个sheet类推
        params.setStartSheetIndex(sheetNum);
        try (InputStream in = file.getInputStream()) {
            return ExcelImportUtil.importExcelMore(in, clazz, params);
        }
    }

    /**
     * @param clazz
     * @param field
     * @Description 通过字段名获取Excel 里面的描述
     **/
    public static <T> String getExcelName(Class<T> clazz, String field) {
        // 获取属性
        Excel annotation = ReflectUtil.getField(clazz, field).getAnnotation(Excel.class);
        // ReflectUtil.getField finds the field by name; for a field without @Excel the annotation
        // is null and name() throws NullPointerException.
        return annotation.name();
    }
}
