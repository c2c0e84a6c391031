/*
 * Drives the SKU sync endpoint end to end against the database and the dictionary data in
 * StubDataStore, then reads back the rows it wrote. The clear method runs before and after each
 * test and removes the added dictionary entry, then each row that the statements pick out by the
 * 992 markers in codes, names, bar codes and brand ids. The test seeds one brand and the category
 * entry and posts three SKUs built by sku. It then checks the returned counters and the ps_
 * tables.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import com.valsalin.stubs.StubDataStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Third-party SKU sync: a page of SKUs through ps/sync_sku/v1/start_parse_sync_sku_response. */
class SyncSkuAdminTest extends WebTestBase {

    /** The third-party category name, mapped by the sap_category dictionary to the category's full name. */
    private static final JSONObject CATEGORY = new JSONObject(Map.of("valueCode", "Sync992", "name", "Sync992-Snack"));

    @Autowired
    StubDataStore stubs;

    /**
     * Finds the dynamicform dictGroups record whose code is sap_category and returns its
     * dictValueList array, which the test adds CATEGORY to and removes it from; orElseThrow fails
     * the test when no such group exists.
     */
    private List<Object> sapCategories() {
        return stubs.records("dynamicform", "dictGroups").stream().filter(g -> "sap_category".equals(g.getString("code")))
                .findFirst().orElseThrow().getJSONArray("dictValueList");
    }

    @BeforeEach
    @AfterEach
    void clear() {
        // List.remove matches by JSONObject equality, that is the same valueCode and name, and
        // does nothing when the entry is absent, so clearing before the first test is harmless.
        sapCategories().remove(CATEGORY);
        // Child tables go first because their rows are picked through subqueries on the ps_sku and
        // ps_spu codes; deleting the parents first would leave those rows unmatched and behind.
        sql("DELETE FROM ps_sku_shelf WHERE ps_sku_id IN (SELECT id FROM ps_sku WHERE code LIKE 'S992%')",
                "DELETE FROM ps_sku_spec WHERE ps_sku_id IN (SELECT id FROM ps_sku WHERE code LIKE 'S992%')",
                "DELETE FROM ps_sku_bar_code WHERE bar_code LIKE 'BCS992%'",
                "DELETE FROM ps_spu_picture WHERE ps_spu_id IN (SELECT id FROM ps_spu WHERE code LIKE 'P992%')",
                "DELETE FROM ps_sku WHERE code LIKE 'S992%'",
                "DELETE FROM ps_spu WHERE code LIKE 'P992%'",
                "DELETE FROM ps_spec_value WHERE ps_spec_id IN (SELECT id FROM ps_spec WHERE name = 'color992')",
                "DELETE FROM ps_spec WHERE name = 'color992'",
                "DELETE FROM ps_unit WHERE code = 'box992'",
                "DELETE FROM ps_category WHERE whole_name LIKE 'Sync992%'",
                "DELETE FROM ps_brand WHERE id BETWEEN 992000 AND 992099");
    }

    /**
     * Builds one row of syncSkuInfoList. Every SKU shares spu P992001, category Sync992, unit
     * box992 and spec color992, and only the SKU code, brand code and color differ. Map.of takes
     * at most ten pairs, so the other fields go in through putAll on the HashMap.
     */
    private static Map<String, Object> sku(String skuCode, String brandCode, String color) {
        Map<String, Object> sku = new HashMap<>(Map.of("spuCode", "P992001", "name", "spu992", "categoryFullName", "Sync992",
                "psBrandCode", brandCode, "psUnitName", "box992", "psSkuUnitName", "box992", "skuCode", skuCode, "skuName", "sku " + color,
                "psSpecName", "color992", "psSpecValue1", color));
        // The bar code is BC plus the SKU code, e.g. BCS992001, which both the count below and
        // clear match with LIKE 'BCS992%'.
        sku.putAll(Map.of("barCode", "BC" + skuCode, "length", 1, "wide", 2, "high", 3, "counterPrice", 9.9, "currentSalesUnit", "box992"));
        return sku;
    }

    @Test
    void aPageOfSkusOfAKnownBrandBecomesOneSpuWithItsSkusAndUnknownBrandsFail() {
        // Brand B992001 exists with a logo, but B992999 of the third SKU has no row, so that SKU
        // is the one expected to fail.
        sql("INSERT INTO ps_brand (id, code, name, status, logo_url, is_delete) VALUES (992001, 'B992001', 'brand992', 2, 'logo992.png', 0)");
        // The SKUs name their category as Sync992, so the entry has to be in sap_category before
        // the post.
        sapCategories().add(CATEGORY);

        JSONObject result = content(post("/ps/sync_sku/v1/start_parse_sync_sku_response", Map.of("syncSkuInfoList", List.of(
                sku("S992001", "B992001", "red"), sku("S992002", "B992001", "blue"), sku("S992003", "B992999", "green"))), ADMIN), JSONObject.class);

        // The counters add up, 2 stored + 1 failed = 3 sent, and the error list names S992003.
        assertEquals(3, result.getLongValue("totalNumber"));
        assertEquals(2, result.getLongValue("insertSuccess"));
        assertEquals(1, result.getLongValue("failed"));
        assertEquals("S992003", result.getJSONArray("jsonErrorMsg").getJSONObject(0).getString("skuCode"));
        // queryForObject throws unless exactly one spu has this code and brand, so this also shows
        // that both stored SKUs went into one spu.
        Long spuId = jdbc.queryForObject("SELECT id FROM ps_spu WHERE code = 'P992001' AND ps_brand_id = 992001", Long.class);
        assertEquals(List.of("S992001", "S992002"), jdbc.queryForList("SELECT code FROM ps_sku WHERE ps_spu_id = ? ORDER BY code", String.class, spuId));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ps_sku_bar_code WHERE bar_code LIKE 'BCS992%'", Integer.class));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ps_sku_shelf s JOIN ps_sku k ON k.id = s.ps_sku_id WHERE k.ps_spu_id = ? AND s.ps_store_id = 1", Integer.class, spuId));
        // The spu picture is the logo_url seeded on the brand row above.
        assertEquals("logo992.png", jdbc.queryForObject("SELECT picture_url FROM ps_spu_picture WHERE ps_spu_id = ?", String.class, spuId));
    }
}
