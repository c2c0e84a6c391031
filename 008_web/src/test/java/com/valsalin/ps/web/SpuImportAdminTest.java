/*
 * Tests SPU Excel import two ways: a multipart upload to the back-office endpoint, whose sheet is
 * headed by ImportSpuExcelDTO's @Excel titles, and the import engine's stub door, whose sheet is
 * headed by property names. workbook() builds the xlsx bytes in memory and upload() posts them as
 * a file part. The tests then read ps_spu and ps_sku through jdbc or open the workbook of failed
 * rows that comes back. setUp seeds a brand, a two-level category, a unit and brand-category links
 * in 954000–954099, and every sheet row must name that brand and unit.
 */
package com.valsalin.ps.web;

import cn.afterturn.easypoi.excel.annotation.Excel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valsalin.ps.model.dto.enums.MoneyTypeEnum;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelDTO;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelOfModeDTO;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** SPU Excel import: the multipart upload of the back office and the import engine's door (PsSpuImportBiz). */
class SpuImportAdminTest extends WebTestBase {

    /**
     * Imported SPUs get their ids from the service, so they are found through the test brand
     * rather than through an id band.
     */
    private static final String OURS = "SELECT id FROM ps_spu WHERE ps_brand_id = 954001";
    /**
     * Categories are named by their whole path; LEAF is the level-2 child of PARENT.
     */
    private static final String LEAF = "cat954/leaf954";
    private static final String PARENT = "cat954";
    private static final String ADMIN_UPLOAD = "/ps/spu/v1/import_spu_excel";


    /**
     * Clearing first removes leftovers of an aborted run, which would otherwise clash with the
     * fixed brand id 954001.
     */
    @BeforeEach
    void setUp() {
        clear();
        sql("INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (954001, 'B954001', 'brand954', 2, 0)",
                "INSERT INTO ps_category (id, pid, name, level, status, whole_name, is_delete) VALUES "
                        + "(954001, 0, 'cat954', 1, 2, '" + PARENT + "', 0), (954002, 954001, 'leaf954', 2, 2, '" + LEAF + "', 0)",
                "INSERT INTO ps_unit (id, code, name, status, is_delete) VALUES (954001, 'U954', 'unit954', 2, 0)",
                // the brand belongs to both categories, so only the leaf rule can refuse the parent
                "INSERT INTO ps_brand_category (id, ps_brand_id, ps_category_id, is_delete) VALUES (954001, 954001, 954002, 0), (954002, 954001, 954001, 0)");
    }

    /**
     * Deletes bar codes and specs through a SKU subquery, then SKUs through an SPU subquery, then
     * SPUs. Deleting SPUs first would empty those subqueries and leave the child rows behind.
     */
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_sku_bar_code WHERE ps_sku_id IN (SELECT id FROM ps_sku WHERE ps_spu_id IN (" + OURS + "))",
                "DELETE FROM ps_sku_spec WHERE ps_sku_id IN (SELECT id FROM ps_sku WHERE ps_spu_id IN (" + OURS + "))",
                "DELETE FROM ps_sku WHERE ps_spu_id IN (" + OURS + ")",
                "DELETE FROM ps_spu WHERE ps_brand_id = 954001",
                "DELETE FROM ps_brand_category WHERE id BETWEEN 954000 AND 954099",
                "DELETE FROM ps_category WHERE id BETWEEN 954000 AND 954099",
                "DELETE FROM ps_unit WHERE id BETWEEN 954000 AND 954099",
                "DELETE FROM ps_brand WHERE id BETWEEN 954000 AND 954099");
    }

    /** A row of the back-office sheet: the yes/no, type and currency cells hold their texts. */
    private static Map<String, Object> sheetRow(String name, String category) {
        // The row is copied into a HashMap because Map.of is immutable and accepts at most ten
        // pairs, so the flags and SKU fields are added afterwards.
        Map<String, Object> row = new HashMap<>(Map.of("name", name, "categoryName", category, "psBrandName", "brand954",
                "classify", SpuClassifyEnums.FORMAL_WEAR.getDesc(), "isWholesale", WhetherEnum.NO.getDesc(), "taxCode", "T954",
                "moneyType", MoneyTypeEnum.CNY.getDesc(), "psUnitName", "unit954", "isWms", WhetherEnum.YES.getDesc()));
        // All five yes/no flags hold the description of NO, as a user would type it into the
        // sheet.
        for (String flag : List.of("isSpecialPrice", "isSpecialPricePlus", "isSpecialProcurement", "isTcTj", "isTcTtj")) {
            row.put(flag, WhetherEnum.NO.getDesc());
        }
        // SKU fields: for name "imp954a" the SKU name is "imp954a-sku". The sizes 10 × 5 × 2 give
        // the volume of 100 checked in the first test.
        row.putAll(Map.of("skuName", name + "-sku", "kyThirdPlatformCode", "KY-" + name, "counterPrice", 99,
                "grossWeight", 2, "length", 10, "wide", 5, "high", 2));
        return row;
    }

    /** A sheet whose header holds the @Excel titles (back office) or the property names (import engine). */
    private static byte[] workbook(boolean excelTitles, List<Map<String, Object>> rows) throws Exception {
        // Try-with-resources closes both the workbook and the stream, even when a field lookup
        // throws.
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet();
            // Column order comes from the first row's keys, so every row must hold the same keys;
            // a missing key is written as the text "null". An empty rows list fails here on
            // get(0).
            List<String> keys = new ArrayList<>(rows.get(0).keySet());
            // Sheet row 0 is the header and sheet row r holds rows.get(r - 1), so two data rows
            // produce three sheet rows.
            for (int r = 0; r <= rows.size(); r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < keys.size(); c++) {
                    String key = keys.get(c);
                    // getDeclaredField throws if a key is not a field of ImportSpuExcelDTO, and a
                    // field without @Excel would cause a NullPointerException.
                    String title = excelTitles ? ImportSpuExcelDTO.class.getDeclaredField(key).getAnnotation(Excel.class).name() : key;
                    // Every cell is written as text, so a number such as 99 reaches the importer
                    // as "99".
                    row.createCell(c).setCellValue(r == 0 ? title : String.valueOf(rows.get(r - 1).get(key)));
                }
            }
            book.write(out);
            return out.toByteArray();
        }
    }

    private <T> ResponseEntity<T> upload(String path, byte[] file, Class<T> answer) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The anonymous subclass supplies a filename. Without one, Spring's form converter sends
        // the part without a filename, and the server would not receive it as an uploaded file.
        form.add("file", new ByteArrayResource(file) {
            @Override
            public String getFilename() {
                return "spu954.xlsx";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        // post() is not used for multipart requests, so the ADMIN headers are copied here by hand.
        ADMIN.forEach(headers::set);
        // The caller picks the answer type: byte[] for the back office, whose answer can be a
        // workbook, and String for the engine's JSON.
        return rest.postForEntity(path, new HttpEntity<>(form, headers), answer);
    }

    @Test
    void uploadedSheetCreatesAnUncheckedSpuWithItsSku() throws Exception {
        ResponseEntity<byte[]> answer = upload(ADMIN_UPLOAD, workbook(true, List.of(sheetRow("imp954a", LEAF))), byte[].class);
        assertTrue(answer.getStatusCode().is2xxSuccessful(), answer::toString);

        Map<String, Object> spu = jdbc.queryForMap("SELECT id, code, classify, wholesale, money_type, status, check_status, ps_category_id, "
                + "ps_unit_id, invoice_item_name FROM ps_spu WHERE name = 'imp954a' AND ps_brand_id = 954001");
        // The SPU code starts with the brand code B954001 followed by "01"; the rest of the code
        // is left to the service.
        assertTrue(((String) spu.get("code")).startsWith("B95400101"), spu::toString);
        // The sheet's texts are turned into codes (formal wear 1, NO 0, CNY 1), and a new import
        // starts with status and check_status 1.
        assertEquals(List.of(1, 0, 1, 1, 1), List.of(spu.get("classify"), spu.get("wholesale"), spu.get("money_type"), spu.get("status"), spu.get("check_status")));
        // The whole name "cat954/leaf954" resolves to leaf category 954002.
        assertEquals(954002L, ((Number) spu.get("ps_category_id")).longValue());
        assertEquals(954001L, ((Number) spu.get("ps_unit_id")).longValue());
        // The invoice item name is filled from the SPU name.
        assertEquals("imp954a", spu.get("invoice_item_name"));
        Map<String, Object> sku = jdbc.queryForMap("SELECT name, code, type, counter_price, volume FROM ps_sku WHERE ps_spu_id = ?", spu.get("id"));
        assertEquals("imp954a-sku", sku.get("name"));
        // The SKU code is the SPU code with "01" appended.
        assertEquals(spu.get("code") + "01", sku.get("code"));
        assertEquals(1, sku.get("type"));
        // compareTo is used because BigDecimal.equals also compares scale, so 100 and 100.00 would
        // differ. The expected 100 is 10 × 5 × 2.
        assertEquals(0, new BigDecimal(100).compareTo((BigDecimal) sku.get("volume")));
    }

    @Test
    void uploadWithARowOnANonLeafCategorySavesNothingAndReturnsTheSheetOfFailedRows() throws Exception {
        // The only row names the parent category, which the brand is linked to, so the leaf rule
        // is the only one that can refuse it.
        ResponseEntity<byte[]> answer = upload(ADMIN_UPLOAD, workbook(true, List.of(sheetRow("imp954b", PARENT))), byte[].class);

        // One failing row is enough for the upload to save no SPU at all.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_spu WHERE ps_brand_id = 954001", Integer.class));
        // Failures come back as a downloaded workbook rather than as JSON.
        assertTrue(answer.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION).startsWith("attachment"), answer::toString);
        try (Workbook failed = WorkbookFactory.create(new ByteArrayInputStream(answer.getBody()))) {
            // Row 0 of the returned sheet is its header; row 1 is the failed row, with the name in
            // the first column.
            assertEquals("imp954b", failed.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
            // the row carries its reason under the error column
            String errorTitle = ImportSpuExcelOfModeDTO.class.getDeclaredField("errorMsg").getAnnotation(Excel.class).name();
            Row head = failed.getSheetAt(0).getRow(0);
            int errorColumn = IntStream.range(0, head.getLastCellNum())
                    .filter(c -> errorTitle.equals(head.getCell(c).getStringCellValue())).findFirst().orElseThrow();
            // The reason for the refusal is that the category must be the last level.
            assertEquals("类目必须为最末级", failed.getSheetAt(0).getRow(1).getCell(errorColumn).getStringCellValue());
        }
    }

    @Test
    void importDoorSavesTheGoodRowsAndAnswersTheErrorsOfTheOthers() throws Exception {
        // Engine rows use property names with a Code suffix and hold numeric codes instead of the
        // display texts.
        List<Map<String, Object>> rows = new ArrayList<>();
        // The first row uses the leaf category and should be saved; the second uses the parent and
        // should be refused.
        for (String[] nameAndCategory : new String[][]{{"imp954c", LEAF}, {"imp954d", PARENT}}) {
            // Map.of holds its limit of ten pairs here, so the row is copied into a HashMap before
            // the remaining fields are added.
            Map<String, Object> row = new HashMap<>(Map.of("name", nameAndCategory[0], "categoryName", nameAndCategory[1], "psBrandName", "brand954",
                    "classifyCode", 1, "isWholesaleCode", 0, "taxCode", "T954", "moneyTypeCode", 1, "psUnitName", "unit954", "isWmsCode", 1));
            for (String flag : List.of("isSpecialPriceCode", "isSpecialPricePlusCode", "isSpecialProcurementCode", "isTcTjCode", "isTcTtjCode")) {
                row.put(flag, 0);
            }
            // These rows carry wmsThirdPlatformCode, where the back-office rows carry
            // kyThirdPlatformCode.
            row.putAll(Map.of("skuName", nameAndCategory[0] + "-sku", "wmsThirdPlatformCode", "WMS-" + nameAndCategory[0], "counterPrice", 99,
                    "grossWeight", 2, "length", 10, "wide", 5, "high", 2));
            rows.add(row);
        }

        // The door answers JSON as a String body, which is parsed and then unwrapped by content()
        // into the list of row errors.
        JSONArray errors = content(JSON.parseObject(upload("/stubs/excel/import/psSpuImportBiz", workbook(false, rows), String.class).getBody()), JSONArray.class);

        assertEquals(1, errors.size(), errors::toString);
        // rowNo counts sheet rows from 1 with the header included: the header is row 1, imp954c
        // row 2 and imp954d row 3.
        assertEquals(3, errors.getJSONObject(0).getIntValue("rowNo"));
        // The engine's text ends in a full-width exclamation mark and a comma, unlike the
        // back-office sheet's reason text.
        assertEquals("类目必须为最末级！,", errors.getJSONObject(0).getString("errorMsg"));
        // Unlike the back-office upload, the engine keeps the good row while refusing the bad one.
        assertEquals(List.of("imp954c"), jdbc.queryForList("SELECT name FROM ps_spu WHERE ps_brand_id = 954001", String.class));
        // The numeric classifyCode 1 is stored as classify 1.
        assertEquals(1, jdbc.queryForObject("SELECT classify FROM ps_spu WHERE ps_brand_id = 954001", Integer.class));
    }
}
