/*
 * Tests pushing items to a WMS owner through the SPU and SKU push routes, and the scheduled
 * re-push of SKUs whose SPU has a shelf life. rows() builds an enabled SPU with two SKUs; only the
 * first has a WMS code and a barcode. wmsItem finds what the push stored in StubDataStore. wmsRow
 * reads the SKU's ps_sku_wms row as one colon-joined string. clear() removes the 9590xx rows and
 * the W9590 items before and after each test.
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
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** Push items to WMS: SPU and SKU push (admin) and the re-push of shelf-life SKUs (schedule afreshPushWms). */
class SkuWmsPushTest extends WebTestBase {

    @Autowired
    StubDataStore stubs;

    @Autowired
    PsSchedules schedules;

    @BeforeEach
    @AfterEach
    void clear() {
        // ps_sku_wms is cleared both by SKU id and by its own id, because
        // scheduleRePushesTheShelfLifeSkusOnce inserts rows with fixed ids in this range.
        sql("DELETE FROM ps_sku_wms WHERE ps_sku_id BETWEEN 959000 AND 959099 OR id BETWEEN 959000 AND 959099",
                "DELETE FROM ps_sku_bar_code WHERE id BETWEEN 959000 AND 959099",
                "DELETE FROM ps_sku WHERE id BETWEEN 959000 AND 959099",
                "DELETE FROM ps_spu WHERE id BETWEEN 959000 AND 959099");
        stubs.records("sg", "wmsItems").removeIf(r -> r.getJSONObject("item").getString("itemCode").startsWith("W9590"));
    }

    /** An enabled SPU with a two-week shelf life and two SKUs, the second without a WMS code. */
    private void rows() {
        sql("INSERT INTO ps_spu (id, code, name, status, classify, wholesale, shelf_life, shelf_life_unit, ps_brand_name, is_delete)"
                        + " VALUES (959001, 'P959001', 'wms spu', 2, 1, 0, 2, 2, 'wms brand', 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, type, wms_third_platform_code, is_allowed_wms, is_delete) VALUES"
                        + " (959011, 959001, 'S959011', 'wms sku 1', 1, 'W959011', '1', 0), (959012, 959001, 'S959012', 'wms sku 2', 1, NULL, '1', 0)",
                "INSERT INTO ps_sku_bar_code (id, ps_sku_id, bar_code, is_delete) VALUES (959021, 959011, '69959011', 0)");
    }

    /**
     * Returns null when nothing was pushed for that owner and item code, so callers can assert on
     * presence.
     */
    private JSONObject wmsItem(String ownerCode, String itemCode) {
        return stubs.records("sg", "wmsItems").stream().filter(r -> ownerCode.equals(r.getString("ownerCode"))
                && itemCode.equals(r.getJSONObject("item").getString("itemCode"))).findFirst().orElse(null);
    }

    /**
     * CONCAT_WS skips NULL columns, so a row that lacks the code or the retry flag yields fewer
     * parts, as in "OWNER02:2:2"; queryForObject throws unless exactly one row matches.
     */
    private String wmsRow(long skuId) {
        return jdbc.queryForObject("SELECT CONCAT_WS(':', owner_code, type, wms_status, third_platform_code, is_retried) FROM ps_sku_wms WHERE ps_sku_id = ?", String.class, skuId);
    }

    @Test
    void spuPushSendsEachSkuToTheOwnerWmsAndSkuPushResendsTheFailedOnes() {
        rows();

        // The answer lists only the SKUs that could not be pushed.
        JSONArray failed = content(post("/ps/spu/v1/push_wms", Map.of("jsonData", Map.of("psSpuIds", List.of(959001), "ownerCodeList", List.of("OWNER02"))), ADMIN), JSONArray.class);

        assertEquals(1, failed.size(), failed::toString);
        assertEquals("S959012", failed.getJSONObject(0).getString("skuCode"));
        JSONObject pushed = wmsItem("OWNER02", "W959011");
        assertNotNull(pushed, "the WMS stand-in got no item");
        assertEquals("2", pushed.getString("wmsCode"));
        // Shelf life 2 with unit 2 is two weeks, and the item carries it as 336, which is 14 × 24
        // hours.
        assertEquals(List.of("69959011", "wms brand", "336"), List.of(pushed.getJSONObject("item").getString("barCode"),
                pushed.getJSONObject("item").getString("brandName"), pushed.getJSONObject("item").getString("shelfLife")));
        assertEquals("OWNER02:2:1:W959011", wmsRow(959011));
        // The id that the WMS gave the item is stored as wms_id.
        assertEquals(pushed.getString("id"), jdbc.queryForObject("SELECT wms_id FROM ps_sku_wms WHERE ps_sku_id = 959011", String.class));
        assertEquals("OWNER02:2:2", wmsRow(959012));
        // SKUs are marked 1 when pushed and 2 when the push failed.
        assertEquals(List.of("1", "2"), jdbc.queryForList("SELECT wms_status FROM ps_sku WHERE ps_spu_id = 959001 ORDER BY id", String.class));
        assertEquals("OWNER02", jdbc.queryForObject("SELECT owner_code FROM ps_spu WHERE id = 959001", String.class));

        // with its WMS code given, the failed SKU goes out again through the SKU push
        sql("UPDATE ps_sku SET wms_third_platform_code = 'W959012' WHERE id = 959012");
        // The SKU push takes a bare id list; 959011, which was already pushed, is sent again
        // without failing.
        JSONArray stillFailed = content(post("/ps/sku/v1/push_wms", Map.of("jsonData", List.of(959011, 959012)), ADMIN), JSONArray.class);

        assertEquals(0, stillFailed.size(), stillFailed::toString);
        assertNotNull(wmsItem("OWNER02", "W959012"));
        assertEquals("OWNER02:2:1", wmsRow(959012));
        assertEquals("1", jdbc.queryForObject("SELECT wms_status FROM ps_sku WHERE id = 959012", String.class));
    }

    @Test
    void spuPushRefusesDropShipOrComposeSpusAndSpusNeverEnabled() {
        sql("INSERT INTO ps_spu (id, code, name, status, classify, wholesale, is_delete) VALUES"
                + " (959002, 'P959002', 'compose', 2, 4, 0, 0), (959003, 'P959003', 'drop ship', 2, 1, 1, 0), (959004, 'P959004', 'new', 1, 1, 0, 0)");

        // Both refused SPUs are reported together in one message, and the push stops before any
        // owner is written.
        JSONObject answer = post("/ps/spu/v1/push_wms", Map.of("jsonData", Map.of("psSpuIds", List.of(959002, 959003), "ownerCodeList", List.of("OWNER02"))), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("[P959002, P959003]一件代发商品或组合商品不可推送wms", answer.getString("desc"));

        answer = post("/ps/spu/v1/push_wms", Map.of("jsonData", Map.of("psSpuIds", List.of(959004), "ownerCodeList", List.of("OWNER02"))), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("[P959004]未启用不可推送wms", answer.getString("desc"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_spu WHERE id BETWEEN 959002 AND 959004 AND owner_code IS NOT NULL", Integer.class));
    }

    @Test
    void scheduleRePushesTheShelfLifeSkusOnce() {
        rows();
        // SKU 959013 belongs to an SPU without a shelf life; its row, like that of 959011, has
        // wms_status 2, while the row of 959012 has 0.
        sql("UPDATE ps_sku SET wms_third_platform_code = 'W959012' WHERE id = 959012",
                "INSERT INTO ps_spu (id, code, name, status, classify, wholesale, is_delete) VALUES (959005, 'P959005', 'no shelf life', 2, 1, 0, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, type, wms_third_platform_code, is_delete) VALUES (959013, 959005, 'S959013', 'plain', 1, 'W959013', 0)",
                "INSERT INTO ps_sku_wms (id, ps_sku_id, ps_spu_id, owner_code, type, wms_status, is_delete) VALUES"
                        + " (959031, 959011, 959001, 'OWNER02', 2, '2', 0), (959032, 959012, 959001, 'OWNER02', 2, '0', 0), (959033, 959013, 959005, 'OWNER02', 2, '2', 0)");

        // The run re-pushes both shelf-life SKUs, marks them pushed with is_retried 1 and updates
        // ps_sku to match.
        schedules.afreshPushWms();

        assertEquals("OWNER02:2:1:1", wmsRow(959011));
        assertEquals("OWNER02:2:1:1", wmsRow(959012));
        assertEquals("336", wmsItem("OWNER02", "W959012").getJSONObject("item").getString("shelfLife"));
        assertEquals(List.of("1", "1"), jdbc.queryForList("SELECT wms_status FROM ps_sku WHERE ps_spu_id = 959001 ORDER BY id", String.class));
        // The SKU without a shelf life keeps its row unchanged and is not sent.
        assertEquals("OWNER02:2:2", wmsRow(959013));

        // a row once re-pushed is not taken again by the next run
        sql("UPDATE ps_sku SET name = 'renamed' WHERE id = 959011");
        schedules.afreshPushWms();
        // After is_retried is set, the second run sends nothing, so the WMS still holds the old
        // name.
        assertEquals("wms sku 1", wmsItem("OWNER02", "W959011").getJSONObject("item").getString("itemName"));
    }
}
