/*
 * Tests the SPU admin page, its search filters, the SPU, compose SPU and SKU exports, and the
 * shelved-SPU lookup. rows() seeds two brands, three SPUs with create times spread over two
 * minutes, their SKUs, a compose link, shelves and a tag. Page endpoints are read through post()
 * and content(); export endpoints go through export() or rest and return raw bytes, which sheet()
 * turns into lists of displayed cell texts. Data-permission headers added to ADMIN limit or
 * exclude brands. clear() runs before and after each test over ids 956000–956099.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** SPU admin list, the SPU and compose SPU exports and the shelved-SPU lookup through ps/spu. */
class SpuListAdminTest extends WebTestBase {

    private static final String BASE = "/ps/spu/v1/";
    /**
     * Desc returned by the exports when no row matches; such a refusal arrives as a JSON envelope
     * instead of a workbook.
     */
    private static final String NO_DATA = "数据为空,无需导出";

    @BeforeEach
    @AfterEach
    void clear() {
        // ps_store is in the list because one test inserts store 956099.
        for (String table : List.of("ps_brand", "ps_spu", "ps_sku", "ps_compose_sku", "ps_sku_shelf", "ps_tag", "ps_sku_tag", "ps_store")) {
            sql("DELETE FROM " + table + " WHERE id BETWEEN 956000 AND 956099");
        }
    }

    /** Brand A: SPU P1 (tagged, shelved) and compose SPU P3 of two P1 SKUs; brand B: SPU P2 with a failed WMS push. */
    private void rows() {
        // The create times (2 minutes ago, 1 minute ago, now) give the page order 956013, 956012,
        // 956011. SKU 956022 carries wms_status '2', the failed push. SKU 956021 is shelved
        // (status 2) in store 956099 and tagged, while 956022's shelf has status 3.
        sql("INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (956001, 'B956001', 'J18BrandA', 2, 0), (956002, 'B956002', 'J18BrandB', 2, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, ps_brand_name, classify, status, create_time, is_delete) VALUES "
                        + "(956011, 'P956011', 'J18S3 one', 956001, 'J18BrandA', 1, 2, NOW() - INTERVAL 2 MINUTE, 0), "
                        + "(956012, 'P956012', 'J18S3 two', 956002, 'J18BrandB', 1, 2, NOW() - INTERVAL 1 MINUTE, 0), "
                        + "(956013, 'P956013', 'J18S3 compose', 956001, 'J18BrandA', 4, 2, NOW(), 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, wms_status, is_delete) VALUES (956021, 956011, 'S956021', 'one-a', '1', 0), "
                        + "(956022, 956012, 'S956022', 'two-a', '2', 0), (956023, 956013, 'S956023', 'compose-a', '1', 0)",
                "INSERT INTO ps_compose_sku (id, ps_spu_id, ps_sku_id, compose_number, is_delete) VALUES (956031, 956013, 956021, 2, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES (956041, 956099, 956021, 2, '1', 0), (956042, 956099, 956022, 3, '1', 0)",
                "INSERT INTO ps_tag (id, name, status, is_delete) VALUES (956051, 'J18Tag', '2', 0)",
                "INSERT INTO ps_sku_tag (id, ps_sku_id, ps_spu_id, ps_tag_id) VALUES (956061, 956021, 956011, 956051)");
    }

    /** POSTs to an export endpoint and answers the raw body. */
    private byte[] export(String path, Object body, Map<String, String> headers) {
        // Headers are built by hand because the body must come back as raw bytes, whereas post()
        // parses the answer as JSON.
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.APPLICATION_JSON);
        headers.forEach(httpHeaders::set);
        // The body is serialized with fastjson. The bytes returned are an xlsx file on success and
        // a JSON envelope on refusal.
        return rest.postForObject(BASE + path, new HttpEntity<>(JSON.toJSONString(body), httpHeaders), byte[].class);
    }

    /** The cells of every row of the first sheet, as shown. */
    private static List<List<String>> sheet(byte[] xlsx) throws Exception {
        // DataFormatter gives each cell's displayed text, so a numeric cell such as the compose
        // number 2 compares as "2".
        DataFormatter format = new DataFormatter();
        List<List<String>> rows = new ArrayList<>();
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            // POI's iterators skip rows and cells that were never created, so each list holds only
            // cells that exist.
            for (Row row : book.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                row.forEach(c -> cells.add(format.formatCellValue(c)));
                rows.add(cells);
            }
        }
        return rows;
    }

    private static JSONObject failure(byte[] answer) {
        // A refusal arrives in the same byte[] body; it is decoded with the platform default
        // charset before parsing.
        JSONObject json = JSON.parseObject(new String(answer));
        assertFalse(json.getBooleanValue("success"), json::toString);
        return json;
    }

    @Test
    void pageListsTheMatchingSpusWithTagsAndWmsFlagAndTheExportWritesThem() throws Exception {
        rows();

        // The condition "J18S3" matches the names of all three seeded SPUs.
        JSONObject page = content(post(BASE + "select_spu_page", Map.of("condition", "J18S3", "pageNum", 1, "pageSize", 10), ADMIN), JSONObject.class);
        JSONArray records = page.getJSONArray("records");
        // Records are ordered newest create_time first.
        assertEquals(List.of(956013L, 956012L, 956011L), records.stream().map(r -> ((JSONObject) r).getLong("spuId")).collect(Collectors.toList()));
        // Index 2 is SPU 956011, the oldest, which owns the tagged SKU.
        JSONObject one = records.getJSONObject(2);
        assertEquals("J18BrandA", one.getString("psBrandName"));
        assertEquals("J18Tag", one.getJSONArray("psTagList").getJSONObject(0).getString("name"));
        // 956011's SKU has wms_status '1', so the flag is false; 956012's SKU has '2', so the flag
        // is true.
        assertFalse(one.getBooleanValue("isFailWmsSku"));
        assertTrue(records.getJSONObject(1).getBooleanValue("isFailWmsSku"));

        // The export filters by spuName, keeps the page's order, and writes a two-column header
        // row first.
        List<List<String>> sheet = sheet(export("export_spu", Map.of("spuName", "J18S3"), ADMIN));
        assertEquals(List.of(List.of("SPU code", "SPU name"), List.of("P956013", "J18S3 compose"), List.of("P956012", "J18S3 two"),
                List.of("P956011", "J18S3 one")), sheet);
    }

    /**
     * Returns the value of key from each record, in the order the page gives them.
     */
    private List<Long> ids(String path, Map<String, Object> query, String key) {
        JSONArray records = content(post(path, query, ADMIN), JSONObject.class).getJSONArray("records");
        return records.stream().map(r -> ((JSONObject) r).getLong(key)).collect(Collectors.toList());
    }

    /** The SPU page and the store's shelf page search by name and by SKU tag (0: an untagged SKU). */
    @Test
    void spuAndShelfPagesSearchByNameAndBySkuTag() {
        rows();
        sql("INSERT INTO ps_store (id, name, store_type, shelf_config, is_delete) VALUES (956099, 'J18Store', '2', '1', 0)");
        String spuPage = BASE + "select_spu_page";
        // spuName "two" narrows the three matches to SPU 956012.
        assertEquals(List.of(956012L), ids(spuPage, Map.of("condition", "J18S3", "spuName", "two"), "spuId"));
        assertEquals(List.of(956011L), ids(spuPage, Map.of("condition", "J18S3", "psTagIdList", List.of(956051)), "spuId"));
        // Tag id 0 selects SPUs with an untagged SKU: SKUs 956022 and 956023 have no tag row, so
        // SPUs 956012 and 956013 match.
        assertEquals(List.of(956013L, 956012L), ids(spuPage, Map.of("condition", "J18S3", "psTagIdList", List.of(0)), "spuId"));

        String shelfPage = "/ps/sku/v1/select_shelf_sku_page";
        // The shelf page of store 956099 also searches by SPU name; SKU 956022 is found even
        // though its shelf row has shelf_status 3.
        assertEquals(List.of(956022L), ids(shelfPage, Map.of("psStoreId", 956099, "spuName", "two"), "skuId"));
        // The tag filter keeps only SKU 956021, the one linked to tag 956051.
        assertEquals(List.of(956021L), ids(shelfPage, Map.of("psStoreId", 956099, "psTagIdList", List.of(956051)), "skuId"));
    }

    @Test
    void composeExportsWriteTheChildSkusOfEachComposeSpu() throws Exception {
        rows();
        Map<String, Object> query = Map.of("spuName", "J18S3");

        List<List<String>> list = sheet(export("export_compose_spu_list", query, ADMIN));
        // The last sheet row is expected to hold compose SPU 956013 with its SKU, its part SKU
        // 956021 of SPU 956011, and compose number 2.
        List<String> line = list.get(list.size() - 1);
        assertTrue(line.containsAll(List.of("P956013", "S956023", "P956011", "S956021", "2")), list::toString);
        // SPU 956012 matches the name but is not a compose SPU, so neither export writes it.
        assertFalse(list.toString().contains("P956012"), list::toString);

        List<List<String>> nested = sheet(export("export_compose_spu", query, ADMIN));
        line = nested.get(nested.size() - 1);
        // The nested export is expected to carry the same values in its last row.
        assertTrue(line.containsAll(List.of("P956013", "S956023", "P956011", "S956021", "2")), nested::toString);
    }

    /** The SKU export takes each line of a multi-line condition. */
    @Test
    void skuExportWritesTheSkusOfEachLineOfTheCondition() throws Exception {
        rows();
        sql("UPDATE ps_sku SET type = 1 WHERE id BETWEEN 956000 AND 956099");

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        ADMIN.forEach(headers::set);
        // The condition holds two SPU codes separated by a newline, and each line is matched on
        // its own.
        byte[] xlsx = rest.postForObject("/ps/sku/v1/export_sku", new HttpEntity<>(JSON.toJSONString(Map.of("condition", "P956011\nP956012")), headers), byte[].class);

        // Only the SKUs of the two named SPUs are written; compose SKU S956023 is left out.
        assertEquals(List.of(List.of("SKU code", "SKU name"), List.of("S956022", "two-a"), List.of("S956021", "one-a")), sheet(xlsx));
    }

    @Test
    void shelfSpuAnswersEachSpuWithAShelvedSkuOnce() {
        rows();
        // Gives SPU 956011 a second SKU, shelved with status 2 in another store, so the SPU has
        // two shelved SKUs.
        sql("INSERT INTO ps_sku (id, ps_spu_id, code, name, is_delete) VALUES (956024, 956011, 'S956024', 'one-b', 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES (956043, 956098, 956024, 2, '1', 0)");

        // The body is a bare JSON array of SPU ids.
        JSONArray spus = content(post(BASE + "select_shelf_spu", List.of(956011L, 956012L), ADMIN), JSONArray.class);

        // 956011 is answered once despite its two shelved SKUs; 956012, whose only shelf row has
        // status 3, is not answered.
        assertEquals(1, spus.size(), spus::toString);
        assertEquals("P956011", spus.getJSONObject(0).getString("spuCode"));
    }

    @Test
    void exportsWithoutRowsAreRefusedAndTheListKeepsToTheUsersBrands() throws Exception {
        rows();
        // A name that no seeded SPU matches, so both exports have nothing to write.
        Map<String, Object> none = Map.of("spuName", "J18S3 nothing");
        assertEquals(NO_DATA, failure(export("export_spu", none, ADMIN)).getString("desc"));
        assertEquals(NO_DATA, failure(export("export_compose_spu_list", none, ADMIN)).getString("desc"));

        // ADMIN is copied into a mutable map so the permission headers can be added and removed.
        Map<String, String> brandA = new HashMap<>(ADMIN);
        // Limiting the user to brand 956001 leaves only the SPUs of brand A, 956013 and 956011.
        brandA.put("X-Data-Permission-ps_brand", "956001");
        Map<String, Object> query = Map.of("condition", "J18S3", "pageNum", 1, "pageSize", 10);
        JSONArray records = content(post(BASE + "select_spu_page", query, brandA), JSONObject.class).getJSONArray("records");
        assertEquals(List.of(956013L, 956011L), records.stream().map(r -> ((JSONObject) r).getLong("spuId")).collect(Collectors.toList()));
        // the export of a user barred from brand A leaves its SPUs out
        brandA.remove("X-Data-Permission-ps_brand");
        brandA.put("X-Data-Exclude-Permission-ps_brand", "956001");
        // A size of 2 means the header row plus the single row of SPU 956012 of brand B.
        assertEquals(2, sheet(export("export_spu", Map.of("spuName", "J18S3"), brandA)).size());

        // Without any headers the page is refused with the message about missing login
        // information.
        JSONObject anonymous = post(BASE + "select_spu_page", query, Map.of());
        assertFalse(anonymous.getBooleanValue("success"));
        assertEquals("获取登录信息异常", anonymous.getString("desc"));
    }
}
