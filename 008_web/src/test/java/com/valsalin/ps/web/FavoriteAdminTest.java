/*
 * Exercises the favourite save, count and cancel endpoints as customer 7001 against store 978201
 * and SPU 978201. It checks the ps_favorite row and the ps_favorite_details rows each action
 * writes. clear deletes the detail rows first, because they are found through favourite ids
 * selected by OURS.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Favorites: save, count per SPU, cancel, with their log rows. */
class FavoriteAdminTest extends WebTestBase {

    /**
     * Request headers naming the user and customer; save copies the customer id 7001 and code
     * C7001 from them onto the favourite row.
     */
    private static final Map<String, String> CUSTOMER = Map.of("X-User-Id", "978902", "X-Customer-Id", "7001",
            "X-Customer-Code", "C7001", "X-Customer-Name", "Harbor Mart");
    /**
     * Subquery selecting this test's favourite ids, used so detail rows can be deleted before
     * their favourites.
     */
    private static final String OURS = "SELECT id FROM ps_favorite WHERE store_id = 978201";

    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_favorite_details WHERE ps_favorite_id IN (" + OURS + ")",
                "DELETE FROM ps_favorite WHERE store_id = 978201",
                "DELETE FROM ps_spu WHERE id = 978201", "DELETE FROM ps_store WHERE id = 978201");
    }

    @Test
    void saveCountAndCancelAFavorite() {
        sql("INSERT INTO ps_store (id, name, store_type, is_delete) VALUES (978201, 'fav store', '2', 0)",
                "INSERT INTO ps_spu (id, name, code, status, is_delete) VALUES (978201, 'fav spu', 'SPU978201', 2, 0)");

        // save answers the new favourite id and fills in the store name and SPU code from the
        // inserted store and SPU rows.
        Long id = content(post("/ps/ps_favorite/v1/save", Map.of("storeId", 978201, "spuId", 978201), CUSTOMER), Long.class);

        Map<String, Object> row = jdbc.queryForMap("SELECT store_name, spu_code, cus_customer_id, cus_customer_code, type FROM ps_favorite WHERE id = ?", id);
        assertEquals("fav store", row.get("store_name"));
        assertEquals("SPU978201", row.get("spu_code"));
        assertEquals(7001L, ((Number) row.get("cus_customer_id")).longValue());
        assertEquals("C7001", row.get("cus_customer_code"));
        // A saved favourite has type 1, and the count endpoint then reports one favourite for the
        // store.
        assertEquals(1, ((Number) row.get("type")).intValue());
        JSONArray num = content(post("/ps/ps_favorite/v1/query_favorite_num", Map.of("storeId", 978201), CUSTOMER), JSONArray.class);
        assertEquals(1, num.getJSONObject(0).getIntValue("favoriteNum"), num::toString);

        content(post("/ps/ps_favorite/v1/batch_cancel", Map.of("ids", List.of(id)), CUSTOMER), Object.class);

        // After cancel the favourite has type 2, and the details hold one row of each type, one
        // from the save and one from the cancel.
        assertEquals(2, jdbc.queryForObject("SELECT type FROM ps_favorite WHERE id = ?", Integer.class, id));
        assertEquals(List.of(1, 2), jdbc.queryForList("SELECT type FROM ps_favorite_details WHERE ps_favorite_id = ? ORDER BY type", Integer.class, id));
    }

    @Test
    void saveNeedsStoreAndSpuAndSelectAllCancelNeedsStore() {
        JSONObject answer = post("/ps/ps_favorite/v1/save", Map.of("storeId", 978201), CUSTOMER);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("spuId不得为空", answer.getString("desc"));

        // A select-all cancel (isAllCheck true) without storeId is refused with the exact error
        // text.
        answer = post("/ps/ps_favorite/v1/batch_cancel", Map.of("isAllCheck", true), CUSTOMER);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("全选时，店铺id不得为空", answer.getString("desc"));
    }
}
