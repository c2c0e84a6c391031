// Stand-in for the WMS side's file server (its server can't be had here): serves the Excel template that the
// "sync skus to WMS" result is written into (setting valsalin.ps.syncWmsSkuUrl), built with easypoi's template tags.
package com.valsalin.stubs.web;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

@RestController
@RequestMapping("/stubs/wms")
public class WmsStubController {

    private final AtomicInteger downloads = new AtomicInteger();

    @GetMapping("/template/sync-sku-result.xlsx")
    public ResponseEntity<byte[]> syncSkuResultTemplate() throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet("result");
            String[][] rows = {
                    {"total", "{{total}}", "successIds", "{{successIds}}", "errorIds", "{{errorIds}}", "noUpdateIds", "{{noUpdateIds}}"},
                    {"skuName", "skuCode", "wmsThirdPlatformCode", "ownerName", "errorMsg"},
                    {"{{$fe: detailsList t.skuName", "t.skuCode", "t.wmsThirdPlatformCode", "t.ownerName", "t.errorMsg}}"}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            workbook.write(out);
            downloads.incrementAndGet();
            return ResponseEntity.ok().header(HttpHeaders.CONTENT_TYPE, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                    .body(out.toByteArray());
        }
    }

    /** For tests: how many times the template was fetched. */
    @GetMapping("/template/downloads")
    public int downloads() {
        return downloads.get();
    }
}
