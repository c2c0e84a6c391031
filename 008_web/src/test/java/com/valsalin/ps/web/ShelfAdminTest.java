/*
 * Drives the shelf administration endpoints for one store, 978401, and the two SKUs of one SPU.
 * The tests cover putting SKUs on the shelf and taking them off, supply-price and compose checks,
 * order-quantity limits, the hot flag and the store category. rows() seeds a store, a brand, an
 * SPU with a picture, two SKUs with PC supply prices, and a shelf row for each SKU at status 1.
 * Each test then changes those rows with SQL, calls an endpoint as ADMIN, and reads the effect
 * back through jdbc. One test edits shared stub settings and restores them in a finally block.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.stubs.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Put SKUs on a store shelf and take them off; per-SKU shelf settings. */
class ShelfAdminTest extends WebTestBase {

    /**
     * Record sets keyed by service and set name. Changes to a record are seen by later requests
     * and outlive the test, so any edit must be undone.
     */
    @Autowired
    StubDataStore stubs;

    @BeforeEach
    @AfterEach
    void clear() {
        // Dependent tables are cleared before the tables they point at. Shelf rows are also
        // removed by store, so a row created for store 978401 goes even if its id falls outside
        // the range.
        sql("DELETE FROM ps_sku_supply_price WHERE id BETWEEN 978400 AND 978499",
                "DELETE FROM ps_sku_shelf WHERE id BETWEEN 978400 AND 978499 OR ps_store_id = 978401",
                "DELETE FROM ps_spu_picture WHERE id BETWEEN 978400 AND 978499",
                "DELETE FROM ps_sku WHERE id BETWEEN 978400 AND 978499",
                "DELETE FROM ps_spu WHERE id BETWEEN 978400 AND 978499",
                "DELETE FROM ps_brand WHERE id BETWEEN 978400 AND 978499",
                "DELETE FROM ps_store WHERE id BETWEEN 978400 AND 978499",
                "DELETE FROM ps_category WHERE id BETWEEN 978400 AND 978499");
    }

    private void rows() {
        // The two SKUs differ in gross weight, 1.5 against 0. Both start at shelf status 1, with
        // category 5, min order 2 and max order 0.
        sql("INSERT INTO ps_store (id, name, store_type, shelf_config, is_delete) VALUES (978401, 'shelf store', '2', '1', 0)",
                "INSERT INTO ps_brand (id, name, is_virtual_brand, is_delete) VALUES (978401, 'shelf brand', '0', 0)",
                "INSERT INTO ps_spu (id, name, code, status, classify, ps_brand_id, is_delete) VALUES (978401, 'shelf spu', 'SPU978401', 2, 1, 978401, 0)",
                "INSERT INTO ps_spu_picture (id, ps_spu_id, picture_url, is_main, is_delete) VALUES (978401, 978401, 'p/978401.png', 1, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, gross_weight, counter_price, retail_price, is_delete) VALUES (978401, 978401, 'heavy', 'SKU978401', 1.5, 10, 20, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, gross_weight, counter_price, retail_price, is_delete) VALUES (978402, 978401, 'weightless', 'SKU978402', 0, 10, 20, 0)",
                "INSERT INTO ps_sku_supply_price (id, ps_sku_id, type, status, supply_price, is_delete) VALUES (978401, 978401, '1', 4, 9, 0)",
                "INSERT INTO ps_sku_supply_price (id, ps_sku_id, type, status, supply_price, is_delete) VALUES (978402, 978402, '1', 4, 9, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, ps_category_id, min_order_qty, max_order_qty, is_delete) VALUES (978401, 978401, 978401, 1, '1', 5, 2, 0, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, ps_category_id, min_order_qty, max_order_qty, is_delete) VALUES (978402, 978401, 978402, 1, '1', 5, 2, 0, 0)");
    }

    /**
     * Returns the first record of the set whose key field equals code. If there is none, it throws
     * NoSuchElementException, so a missing setting fails the test at once.
     */
    private JSONObject setting(String service, String set, String key, String code) {
        return stubs.records(service, set).stream().filter(r -> code.equals(r.getString(key))).findFirst().orElseThrow();
    }

    private int shelfStatus(long id) {
        // A missing row makes queryForObject throw instead of returning a default.
        return jdbc.queryForObject("SELECT shelf_status FROM ps_sku_shelf WHERE id = ?", Integer.class, id);
    }

    @Test
    void putAwayShelvesTheFitSkusAndSoldOutTakesThemOff() {
        rows();

        JSONObject result = content(post("/ps/sku/v1/put_away_sku",
                Map.of("psStoreId", 978401, "idList", List.of(978401, 978402), "type", 1), ADMIN), JSONObject.class);

        // Everything but weight is seeded alike, and only the weightless 978402 is rejected. Ids
        // come back as strings, and the successTotal is 1.
        assertEquals(List.of("978402"), result.getJSONArray("errorIds").toJavaList(String.class), result::toString);
        assertEquals(1, result.getIntValue("successTotal"));
        // The accepted row moves from status 1 to 2 and records the on-shelf user.
        assertEquals(2, shelfStatus(978401));
        assertEquals(9001L, jdbc.queryForObject("SELECT on_shelf_user_id FROM ps_sku_shelf WHERE id = 978401", Long.class));
        // The rejected row keeps its status of 1.
        assertEquals(1, shelfStatus(978402));

        content(post("/ps/sku/v1/sold_out_sku", Map.of("psStoreId", 978401, "idList", List.of(978401), "type", 1), ADMIN), JSONObject.class);
        // sold_out_sku moves the shelved row from 2 to 3.
        assertEquals(3, shelfStatus(978401));
    }

    @Test
    void soldOutOnTheMallStoreKeepsTheShelvesWhenTheMallRefuses() {
        rows();
        // All shelf rows start at status 2, and the SPU is flagged for the mall push. The SKU also
        // gets the spec name the test needs.
        sql("UPDATE ps_sku_shelf SET shelf_status = 2 WHERE ps_store_id = 978401", "UPDATE ps_spu SET is_push_mall_four_j = '1' WHERE id = 978401",
                "UPDATE ps_sku SET spec_name = '默认规格' WHERE id = 978401");
        // this store is the mall's, and the mall's product update reaches a door that refuses it
        List<JSONObject> settings = List.of(setting("mdm", "systemConfigs", "keyCode", "PS_MALL_STORE_ID"),
                setting("dynamicform", "systemParameters", "code", "MALL4J_MS_IP"), setting("dynamicform", "systemParameters", "code", "MALL4J_UPDATE_PROD"));
        // The original values are kept in the same order as settings, so the finally block can
        // restore each one by index.
        List<String> before = settings.stream().map(r -> r.getString("value")).toList();
        // Setting the mall store id to this store makes the sold-out call go through the mall
        // path.
        settings.get(0).put("value", "978401");
        settings.get(1).put("value", "http://127.0.0.1:${local.server.port}/stubs/excel/export");
        settings.get(2).put("value", "/none");
        try {
            JSONObject result = content(post("/ps/sku/v1/sold_out_sku", Map.of("psStoreId", 978401, "idList", List.of(978401), "type", 1), ADMIN), JSONObject.class);

            // The refusal is reported with the id "999", not the SKU id. Nothing succeeds, and the
            // shelf stays at status 2.
            assertEquals(List.of("999"), result.getJSONArray("errorIds").toJavaList(String.class), result::toString);
            assertEquals(0, result.getIntValue("successTotal"));
            assertEquals(2, shelfStatus(978401));
        } finally {
            // This restore runs even after a failed assertion. Without it, later tests would still
            // see this store as the mall's.
            for (int i = 0; i < settings.size(); i++) {
                settings.get(i).put("value", before.get(i));
            }
        }
    }

    @Test
    void supplyPriceListOnTheShippedShelfSceneNamesTheSkusWithoutTheStoresPrice() {
        rows();
        // Without its supply price, 978402 is the SKU the list is expected to name.
        sql("DELETE FROM ps_sku_supply_price WHERE id = 978402");

        JSONArray list = content(post("/ps/sku/v1/select_sku_supply_price_list",
                Map.of("jsonData", Map.of("psStoreId", 978401, "idList", List.of(978401, 978402), "type", 2)), ADMIN), JSONArray.class);

        assertEquals(1, list.size(), list::toString);
        // Only 978402 is listed, with the expected message, while 978401, which still has a price,
        // is absent.
        assertEquals(List.of("978402", "未设置批采供货价"), List.of(list.getJSONObject(0).getString("skuId"), list.getJSONObject(0).getString("msg")));
    }

    @Test
    void checkShelfSkuNamesTheComposeSkusWithoutABasePriceWhateverTheirStoredType() {
        rows();
        // The SPU becomes classify 4, both SKUs get type 1, and the shelves go to status 3. Only
        // 978401 keeps a supply price, with a validity window that spans the present.
        sql("UPDATE ps_spu SET classify = 4 WHERE id = 978401", "UPDATE ps_sku SET type = 1 WHERE ps_spu_id = 978401",
                "UPDATE ps_sku_shelf SET shelf_status = 3 WHERE ps_store_id = 978401", "DELETE FROM ps_sku_supply_price WHERE id = 978402",
                "UPDATE ps_sku_supply_price SET effective_time = '2020-01-01', invalid_time = '2099-01-01' WHERE id = 978401");

        JSONArray codes = content(post("/ps/sku/v1/check_shelf_sku",
                Map.of("jsonData", Map.of("psStoreId", 978401, "idList", List.of(978401, 978402), "type", 2)), ADMIN), JSONArray.class);

        // The check answers SKU codes rather than ids, and names only the SKU without a price.
        assertEquals(List.of("SKU978402"), codes.toJavaList(String.class));
    }

    @Test
    void putAwayNeedsIdsAStoreAndShelvedSkusNeedAStoreCategory() {
        // With an empty idList the request is rejected before anything else is looked up, so no
        // rows are needed.
        JSONObject answer = post("/ps/sku/v1/put_away_sku", Map.of("psStoreId", 978401, "idList", List.of(), "type", 1), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("id不能为空", answer.getString("desc"));

        // No store row 978499 exists, so the store lookup fails.
        answer = post("/ps/sku/v1/put_away_sku", Map.of("psStoreId", 978499, "idList", List.of(978401), "type", 1), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("\u5e97\u94fa\u4e0d\u5b58\u5728", answer.getString("desc"));

        // This time the store exists, but one shelf row loses its store category.
        rows();
        sql("UPDATE ps_sku_shelf SET ps_category_id = NULL WHERE id = 978402");
        answer = post("/ps/sku/v1/put_away_sku", Map.of("psStoreId", 978401, "idList", List.of(978401, 978402), "type", 1), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("\u5b58\u5728\u5e97\u94fa\u5546\u54c1\u7c7b\u76ee\u4e3a\u7a7a\u7684sku\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6\uff01", answer.getString("desc"));
        // A single SKU without a category fails the whole request, so 978401 stays at status 1 as
        // well.
        assertEquals(1, shelfStatus(978401));
    }

    @Test
    void orderQuantitiesAndHotFlagAreKeptOnTheShelfRow() {
        rows();

        // Only the max is sent, so the stored min of 2 is left as it was.
        content(post("/ps/sku/v1/update_order_qty_sku", Map.of("psStoreId", 978401, "skuId", 978401, "maxPcOrderQty", 10), ADMIN), Object.class);
        content(post("/ps/sku/v1/update_hot_commodity_flag", Map.of("psStoreId", 978401, "id", 978401, "pcHotCommodityFlag", "1"), ADMIN), Object.class);

        Map<String, Object> row = jdbc.queryForMap("SELECT min_order_qty, max_order_qty, hot_commodity_flag FROM ps_sku_shelf WHERE id = 978401");
        assertEquals(2, ((Number) row.get("min_order_qty")).intValue());
        assertEquals(10, ((Number) row.get("max_order_qty")).intValue());
        // The hot flag is kept as the string "1".
        assertEquals("1", row.get("hot_commodity_flag"));

        // A min of 11 above the stored max of 10 is refused.
        JSONObject answer = post("/ps/sku/v1/update_order_qty_sku", Map.of("psStoreId", 978401, "skuId", 978401, "minPcOrderQty", 11), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("批采最大下单量不能小于最大下单量", answer.getString("desc"));
        // A min of 0 is refused on its own rule.
        answer = post("/ps/sku/v1/update_order_qty_sku", Map.of("psStoreId", 978401, "skuId", 978401, "minPcOrderQty", 0), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("批采最小下单量不能为0", answer.getString("desc"));
        // Both refused updates leave the min at its seeded value of 2.
        assertEquals(2, jdbc.queryForObject("SELECT min_order_qty FROM ps_sku_shelf WHERE id = 978401", Integer.class));
    }

    @Test
    void storeCategoryGoesOnEveryShelfRowOfTheSpuAndNeedsALeaf() {
        rows();
        // The shelf row of 978402 is removed, and a parent category with one leaf is added.
        sql("DELETE FROM ps_sku_shelf WHERE id = 978402",
                "INSERT INTO ps_category (id, pid, name, status, is_delete) VALUES (978401, 0, 'parent', 2, 0)",
                "INSERT INTO ps_category (id, pid, name, status, is_delete) VALUES (978402, 978401, 'leaf', 2, 0)");

        // The arguments travel as query parameters with an empty body. Only SKU 978401 is named.
        content(post("/ps/ps_sku_shelf/v1/update_store_category?skuIdList=978401&categoryId=978402&psStoreId=978401", Map.of(), ADMIN), Object.class);

        // Every SKU of the SPU gets the leaf. The existing row keeps status 1, and SKU 978402 gets
        // a new row at status 3.
        assertEquals(List.of("978401:leaf:1", "978402:leaf:3"), jdbc.queryForList("SELECT CONCAT(ps_sku_id, ':', ps_category_name, ':', shelf_status)"
                + " FROM ps_sku_shelf WHERE ps_store_id = 978401 ORDER BY ps_sku_id", String.class));
        // The parent category 978401 has a child, so it is refused.
        JSONObject answer = post("/ps/ps_sku_shelf/v1/update_store_category?skuIdList=978401&categoryId=978401&psStoreId=978401", Map.of(), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("类目存在下级类目", answer.getString("desc"));
    }

    @Test
    void batchOrderQuantitiesSaveTheValidSkusAndReportTheOthers() {
        rows();

        // 978401 asks for min 4 and max 8, which is valid. 978402 asks for min 9 above max 3,
        // which is not.
        JSONObject result = content(post("/ps/sku/v1/update_max_order_qty_sku", Map.of("psStoreId", 978401, "skuShelfList", List.of(
                Map.of("id", 978401, "minPcOrderQty", 4, "maxPcOrderQty", 8),
                Map.of("id", 978402, "minPcOrderQty", 9, "maxPcOrderQty", 3))), ADMIN), JSONObject.class);

        // Invalid entries are reported per id with a message rather than failing the batch.
        assertEquals(List.of("978402"), result.getJSONArray("errorIds").toJavaList(String.class), result::toString);
        assertEquals("批采最小下单量不可大于最大下单量", result.getJSONArray("errorMessageList").getJSONObject(0).getString("message"));
        // Only the valid row changes; 978402 keeps its seeded min 2 and max 0.
        assertEquals(List.of("978401:4:8", "978402:2:0"), jdbc.queryForList("SELECT CONCAT(id, ':', min_order_qty, ':', max_order_qty)"
                + " FROM ps_sku_shelf WHERE ps_store_id = 978401 ORDER BY id", String.class));
    }
}
