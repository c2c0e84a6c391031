/*
 * Covers the SPU draft admin endpoints against the database: saving new, edited and compose SPUs,
 * reading details back, deleting SPUs, SKUs and compose lines, changing details and category, and
 * downloading the picture zip. masterData() seeds units, brands and categories in ids
 * 950000–950099, spu() adds stored SPUs with one SKU, and draft() builds a save request that
 * passes every check. Tests then alter one field of a draft at a time to hit a single refusal.
 * clear() removes rows before and after each test, reaching SPUs created by the service through
 * their brand because their ids are assigned outside the fixed range.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.file.StorageFileHelper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** SPU draft: save (create, edit, compose SPU with detail lines), details, category, deletes of SPU, SKU and compose line, picture zip. */
class SpuDraftAdminTest extends WebTestBase {

    /**
     * Base path of the SPU endpoints.
     */
    private static final String SPU = "/ps/spu/v1/";
    /**
     * SQL tail matching every SPU of the test brands, needed because SPUs created by save_spu get
     * ids outside the fixed range.
     */
    private static final String OF_MY_SPUS = " IN (SELECT id FROM ps_spu WHERE ps_brand_id BETWEEN 950000 AND 950099)";

    /**
     * Storage helper used to put a real picture file in place for the zip test.
     */
    @Autowired
    StorageFileHelper files;

    @BeforeEach
    @AfterEach
    void clear() {
        // Order matters: rows pointing at SPUs or SKUs go first, since their subqueries find the
        // test SPUs through ps_spu and ps_sku, which are deleted later; brands, categories and
        // units go last.
        sql("DELETE FROM ps_log WHERE operate_data_id BETWEEN 950000 AND 950099 OR operate_data_id" + OF_MY_SPUS,
                "DELETE FROM ps_sku_bar_code WHERE ps_sku_id IN (SELECT id FROM ps_sku WHERE ps_spu_id" + OF_MY_SPUS + ")",
                "DELETE FROM ps_compose_sku WHERE id BETWEEN 950000 AND 950099 OR ps_spu_id" + OF_MY_SPUS,
                "DELETE FROM ps_spu_picture WHERE ps_spu_id" + OF_MY_SPUS,
                "DELETE FROM ps_sku WHERE ps_spu_id" + OF_MY_SPUS,
                "DELETE FROM ps_spu WHERE ps_brand_id BETWEEN 950000 AND 950099",
                "DELETE FROM ps_brand WHERE id BETWEEN 950000 AND 950099",
                "DELETE FROM ps_category WHERE id BETWEEN 950000 AND 950099",
                "DELETE FROM ps_unit WHERE id BETWEEN 950000 AND 950099");
    }

    /** Enabled unit, brand, a parent category with an enabled leaf; a disabled unit, brand and leaf. */
    private void masterData() {
        // Status 2 rows are the usable ones and status 3 the disabled ones; category 950001 is the
        // parent of both leaves and so is not itself a leaf.
        sql("INSERT INTO ps_unit (id, code, name, status, is_delete) VALUES (950001, 'U950001', 'box', 2, 0), (950002, 'U950002', 'old', 3, 0)",
                "INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (950001, 'T14B', 'T14Brand', 2, 0), (950002, 'T14X', 'T14Off', 3, 0)",
                "INSERT INTO ps_category (id, pid, name, status, is_delete) VALUES (950001, 0, 'T14Parent', 2, 0),"
                        + " (950002, 950001, 'T14Leaf', 2, 0), (950003, 950001, 'T14OffLeaf', 3, 0)");
    }

    /** A stored SPU of brand 950001 with one SKU (id and code from the SPU id). */
    private void spu(long id, String name, int status, int checkStatus) {
        // Refers only to enabled master data (brand 950001, leaf 950002, unit 950001); the SKU
        // reuses the SPU id, with codes P<id> and S<id>.
        sql("INSERT INTO ps_spu (id, code, name, ps_brand_id, ps_category_id, ps_unit_id, classify, sku_type, status, check_status, is_delete)"
                + " VALUES (" + id + ", 'P" + id + "', '" + name + "', 950001, 950002, 950001, 1, 1, " + status + ", " + checkStatus + ", 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, type, is_delete) VALUES (" + id + ", " + id + ", 'sku" + id + "', 'S" + id + "', 1, 0)");
    }

    private Map<String, Object> draft(String name) {
        // Mutable copies so tests can put or replace single fields; barcode and WMS code derive
        // from the name, so draft("T14Spu") gives BCT14Spu and WT14Spu.
        Map<String, Object> sku = new HashMap<>(Map.of("name", name + "-50ml", "counterPrice", 100, "psUnitId", 950001, "packingQty", 12,
                "barCodeList", "BC" + name, "wmsThirdPlatformCode", "W" + name, "isWmsCode", false, "type", 1));
        // Map.ofEntries is used because the request has fourteen fields, more than Map.of takes.
        return new HashMap<>(Map.ofEntries(Map.entry("name", name), Map.entry("psCategoryId", 950002), Map.entry("psBrandId", 950001),
                Map.entry("classify", 1), Map.entry("skuType", 1), Map.entry("moneyType", 1), Map.entry("taxCode", "TX1"),
                Map.entry("isAviationBan", 0), Map.entry("psUnitId", 950001), Map.entry("productionPlace", "FR"),
                Map.entry("invoiceItemName", "goods"), Map.entry("isSubmitOa", false),
                Map.entry("spuPictureList", List.of(Map.of("pictureUrl", "p/" + name + ".png", "isMain", true))),
                Map.entry("skuList", List.of(sku))));
    }

    /**
     * Asserts a refusal with exactly the given message, printing the whole answer on failure.
     */
    private static void fails(JSONObject answer, String desc) {
        assertFalse(answer.getBooleanValue("success"), answer::toString);
        assertEquals(desc, answer.getString("desc"));
    }

    @Test
    void draftIsSavedReadBackEditedAndDeleted() {
        masterData();

        // A save without id creates the SPU and answers its new id.
        Long id = content(post(SPU + "save_spu", draft("T14Spu"), ADMIN), Long.class);

        JSONObject details = content(post(SPU + "query_details?spuId=" + id, Map.of(), ADMIN), JSONObject.class);
        // Details resolve the brand, category and unit names; a fresh draft has status 1 and check
        // status 1.
        assertEquals(List.of("T14Spu", "T14Brand", "T14Leaf", "box", "1", "1"), List.of(details.getString("name"), details.getString("psBrandName"),
                details.getString("psCategoryName"), details.getString("psUnitName"), details.getString("status"), details.getString("checkStatus")));
        String code = details.getString("code");
        // Only the first six characters are checked: the SPU code starts with T14B01, the brand
        // code followed by 01, and the SKU code is the SPU code plus 01.
        assertEquals("T14B01", code.substring(0, 6), code);
        JSONObject sku = details.getJSONArray("skuList").getJSONObject(0);
        assertEquals(List.of("T14Spu-50ml", code + "01", "BCT14Spu", "WT14Spu"), List.of(sku.getString("name"), sku.getString("code"),
                sku.getString("barCodeList"), sku.getString("wmsThirdPlatformCode")));
        assertEquals("p/T14Spu.png", details.getJSONArray("spuPictureList").getJSONObject(0).getString("pictureUrl"));

        // an edit keeps the SKU (same WMS code) and renames the SPU
        Map<String, Object> edit = draft("T14Spu2");
        edit.putAll(Map.of("id", id, "code", code));
        // The SKU read back carries its id, so sending it in the edit updates that SKU instead of
        // adding a new one.
        Map<String, Object> editSku = new HashMap<>(sku);
        editSku.put("isWmsCode", false);
        edit.put("skuList", List.of(editSku));
        // Saving with an id answers that same id; the name changes and the code stays.
        assertEquals(id, content(post(SPU + "save_spu", edit, ADMIN), Long.class));
        assertEquals(List.of("T14Spu2:" + code), jdbc.queryForList("SELECT CONCAT(name, ':', code) FROM ps_spu WHERE id = ?", String.class, id));
        // Only the original SKU id remains live for the SPU.
        assertEquals(List.of(sku.getLong("id")), jdbc.queryForList("SELECT id FROM ps_sku WHERE is_delete = 0 AND ps_spu_id = ?", Long.class, id));

        // delete_spu takes a bare JSON list of ids; it marks both the SPU and its SKU deleted
        // (1:1), and details then refuse the id.
        content(post(SPU + "delete_spu", List.of(id), ADMIN), Object.class);
        assertEquals(List.of("1:1"), jdbc.queryForList("SELECT CONCAT(p.is_delete, ':', s.is_delete) FROM ps_spu p JOIN ps_sku s ON s.ps_spu_id = p.id WHERE p.id = ?", String.class, id));
        fails(post(SPU + "query_details?spuId=" + id, Map.of(), ADMIN), "商品不存在");
    }

    @Test
    void composeSpuIsSavedWithTwoDetailLinesOnTheShippedScene() {
        masterData();
        spu(950011, "T14Part1", 1, 1);
        spu(950012, "T14Part2", 1, 1);
        Map<String, Object> dto = draft("T14Set");
        // classify 4 makes a compose SPU; its two lines take 2 of SKU 950011 and 1 of SKU 950012,
        // with ratios 60 and 40.
        dto.putAll(Map.of("classify", 4, "comSpuNameControl", 1, "allocationRule", "2", "composeSkuList", List.of(
                Map.of("psSkuId", 950011, "composeNumber", 2, "allocationRatio", 60), Map.of("psSkuId", 950012, "composeNumber", 1, "allocationRatio", 40))));

        Long id = content(post(SPU + "save_spu", dto, ADMIN), Long.class);

        // Lines are stored against the new SPU and read in SKU id order as sku:number.
        assertEquals(List.of("950011:2", "950012:1"), jdbc.queryForList("SELECT CONCAT(ps_sku_id, ':', compose_number) FROM ps_compose_sku"
                + " WHERE is_delete = 0 AND ps_spu_id = ? ORDER BY ps_sku_id", String.class, id));
    }

    @Test
    void saveNeedsAUniqueNameAndEnabledUnitBrandAndLeafCategory() {
        masterData();
        spu(950011, "T14Taken", 1, 1);

        // Each refusal changes one field of a valid draft: a taken name, the disabled unit, a
        // disabled leaf, a category with children, the disabled brand.
        fails(post(SPU + "save_spu", draft("T14Taken"), ADMIN), "商品名称重复");
        Map<String, Object> dto = draft("T14New");
        dto.put("psUnitId", 950002);
        fails(post(SPU + "save_spu", dto, ADMIN), "单位不存在或未启用");
        dto = draft("T14New");
        dto.put("psCategoryId", 950003);
        fails(post(SPU + "save_spu", dto, ADMIN), "类目不存在或未启用");
        // dto keeps the name T14New and the enabled unit and brand, so only the category decides
        // this refusal.
        dto.put("psCategoryId", 950001);
        fails(post(SPU + "save_spu", dto, ADMIN), "类目存在下级类目");
        dto = draft("T14New");
        dto.put("psBrandId", 950002);
        fails(post(SPU + "save_spu", dto, ADMIN), "品牌不存在或未启用");
        // Only the seeded T14Taken row exists afterwards, so no refused save stored anything.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ps_spu WHERE ps_brand_id BETWEEN 950000 AND 950099", Integer.class));
    }

    @Test
    void onlyUncheckedOrRejectedSpusAreEditedAndSkuTypeStaysWhileSkusExist() {
        masterData();
        // Check status 2 blocks editing; check status 6 allows it, but skuType cannot change from
        // 1 to 2 while the SPU has a SKU.
        spu(950011, "T14Pending", 1, 2);
        spu(950012, "T14Rejected", 1, 6);

        Map<String, Object> dto = draft("T14Pending");
        dto.put("id", 950011);
        fails(post(SPU + "save_spu", dto, ADMIN), "此商品审核状态不可编辑");
        dto = draft("T14Rejected");
        dto.putAll(Map.of("id", 950012, "skuType", 2));
        fails(post(SPU + "save_spu", dto, ADMIN), "存在sku规格,不可切换规格类型");
    }

    @Test
    void deletesTakeOnlyNeverEnabledSpusInDraftOrRejected() {
        masterData();
        spu(950011, "T14Stopped", 3, 1);
        spu(950012, "T14Pending", 1, 2);
        spu(950013, "T14Draft", 1, 6);
        sql("INSERT INTO ps_sku (id, ps_spu_id, name, code, p_code, type, is_delete) VALUES (950014, 950013, 'child', 'S95001301', 'S950013', 2, 0)",
                "INSERT INTO ps_compose_sku (id, ps_spu_id, ps_sku_id, compose_number, is_delete) VALUES (950011, 950011, 950013, 1, 0), (950013, 950013, 950011, 1, 0)");

        // The batch holding 950011 is refused as a whole, even though 950013 alone could be
        // deleted.
        fails(post(SPU + "delete_spu", List.of(950013, 950011), ADMIN), "商品已被启用过,不可删除");
        fails(post("/ps/sku/v1/delete_sku?skuId=950011", Map.of(), ADMIN), "商品已被启用过,不可删除");
        fails(post("/ps/sku/v1/delete_sku?skuId=950012", Map.of(), ADMIN), "此商品审核状态不可删除");
        fails(post("/ps/compose_sku/v1/delete_compose_sku?composeSkuId=950011", Map.of(), ADMIN), "商品已被启用过,不可删除");
        // None of the refused calls deleted a SKU.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_sku WHERE is_delete = 1 AND ps_spu_id" + OF_MY_SPUS, Integer.class));

        // Deleting SKU 950013 also deletes its child 950014, as the id list below shows.
        content(post("/ps/sku/v1/delete_sku?skuId=950013", Map.of(), ADMIN), Object.class);
        content(post("/ps/compose_sku/v1/delete_compose_sku?composeSkuId=950013", Map.of(), ADMIN), Object.class);
        assertEquals(List.of(950013L, 950014L), jdbc.queryForList("SELECT id FROM ps_sku WHERE is_delete = 1 AND ps_spu_id" + OF_MY_SPUS + " ORDER BY id", Long.class));
        assertEquals(List.of(950013L), jdbc.queryForList("SELECT id FROM ps_compose_sku WHERE is_delete = 1 AND id BETWEEN 950000 AND 950099", Long.class));
        // Deleting a SKU that is already deleted gives its own message.
        fails(post("/ps/sku/v1/delete_sku?skuId=950013", Map.of(), ADMIN), "规格已删除");
    }

    @Test
    void detailsReplacePicturesAndSkuPrices() {
        masterData();
        spu(950011, "T14Spu", 1, 1);
        sql("INSERT INTO ps_spu_picture (id, ps_spu_id, picture_url, is_main, is_delete) VALUES (950011, 950011, 'old.png', 1, 0)");

        // Details, pictures and SKU fields are sent together under jsonData.
        content(post(SPU + "update_spu_details", Map.of("jsonData", Map.of("spuId", 950011, "details", "<p>new</p>",
                "spuPictureList", List.of(Map.of("pictureUrl", "new.png", "isMain", true)),
                "skuList", List.of(Map.of("skuId", 950011, "retailPrice", 25, "pictureUrl", "sku.png")))), ADMIN), Object.class);

        assertEquals("<p>new</p>", jdbc.queryForObject("SELECT details FROM ps_spu WHERE id = 950011", String.class));
        // The old picture is no longer live; only the new one remains.
        assertEquals(List.of("new.png"), jdbc.queryForList("SELECT picture_url FROM ps_spu_picture WHERE is_delete = 0 AND ps_spu_id = 950011", String.class));
        // ROUND to two places makes the decimal price compare as 25.00 whatever scale the column
        // has.
        assertEquals("25.00:sku.png", jdbc.queryForObject("SELECT CONCAT(ROUND(retail_price, 2), ':', picture_url) FROM ps_sku WHERE id = 950011", String.class));
    }

    @Test
    void categoryChangesOnlyToAnEnabledLeafAndNotUnderApproval() {
        masterData();
        spu(950011, "T14Draft", 1, 1);
        // SPU 950012 at check status 4 is under approval; 950004 is a second enabled leaf under
        // the parent.
        spu(950012, "T14Pending", 1, 4);
        sql("INSERT INTO ps_category (id, pid, name, status, is_delete) VALUES (950004, 950001, 'T14Other', 2, 0)");

        // Ids and category go in the query string; the stored category name follows the new id.
        content(post(SPU + "update_spu_category?spuIdList=950011&categoryId=950004", Map.of(), ADMIN), Object.class);
        assertEquals("950004:T14Other", jdbc.queryForObject("SELECT CONCAT(ps_category_id, ':', ps_category_name) FROM ps_spu WHERE id = 950011", String.class));

        fails(post(SPU + "update_spu_category?spuIdList=950011&categoryId=950001", Map.of(), ADMIN), "类目存在下级类目");
        fails(post(SPU + "update_spu_category?spuIdList=950011&categoryId=950003", Map.of(), ADMIN), "类目不存在或未启用");
        // The batch is refused because of the SPU under approval, named in the message, and
        // neither SPU changes: 950011 keeps 950004 and 950012 keeps 950002.
        fails(post(SPU + "update_spu_category?spuIdList=950011,950012&categoryId=950002", Map.of(), ADMIN), "T14Pending审核中不能修改类目");
        assertEquals(List.of(950004L, 950002L), jdbc.queryForList("SELECT ps_category_id FROM ps_spu WHERE id IN (950011, 950012) ORDER BY id", Long.class));
    }

    @Test
    void pictureZipHoldsTheStoredShowcasePicturesOnlyThoseTheSpuStillHas() throws Exception {
        masterData();
        spu(950030, "T14Zip", 1, 1);
        // Known bytes let the test compare what comes out of the zip.
        byte[] picture = "png bytes 950030".getBytes(StandardCharsets.UTF_8);
        String key = files.save("zip950030.png", new ByteArrayInputStream(picture));
        // Two picture rows point at the same stored file, one main and one not.
        sql("INSERT INTO ps_spu_picture (id, ps_spu_id, picture_url, is_main, is_delete) VALUES (950030, 950030, '" + key + "', 1, 0),"
                + " (950031, 950030, '" + key + "', 0, 0)");

        // Both live rows give entries, named picture0 and picture1.
        assertEquals(List.of("picture0.png", "picture1.png"), List.copyOf(zipFiles().keySet()));
        // After the second row is soft-deleted, only one entry is zipped and its bytes equal the
        // stored file.
        sql("UPDATE ps_spu_picture SET is_delete = 1 WHERE id = 950031");

        Map<String, byte[]> zipped = zipFiles();
        assertEquals(List.of("picture0.png"), List.copyOf(zipped.keySet()));
        assertArrayEquals(picture, zipped.get("picture0.png"));
    }

    /** The files of the SPU's picture zip by name, in name order. */
    private Map<String, byte[]> zipFiles() throws Exception {
        // Asks for a byte[] body so the zip arrives raw; a non-200 answer fails with the response
        // printed.
        ResponseEntity<byte[]> answer = rest.postForEntity(SPU + "download_zip", entity(Map.of("id", 950030, "zipFileName", "x"), ADMIN), byte[].class);
        assertEquals(200, answer.getStatusCode().value(), answer::toString);
        // TreeMap keeps entries in name order, so key lists compare the same whatever order the
        // zip holds.
        Map<String, byte[]> zipped = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(answer.getBody()), StandardCharsets.UTF_8)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (!entry.isDirectory()) {
                    // Keeps only the part after the last '/', dropping any folder path in the
                    // entry name; readAllBytes stops at the end of the current entry.
                    zipped.put(entry.getName().substring(entry.getName().lastIndexOf('/') + 1), zip.readAllBytes());
                }
            }
        }
        return zipped;
    }
}
