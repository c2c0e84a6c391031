/*
 * Tests the store SPU subscribe page, SPU details, the store-id checks and the Redis search
 * history through HTTP posts made with the WebTestBase helpers. Every row a test seeds has an id
 * in 978100–978199. clear() deletes that range and the history key both before and after each
 * test, so no test sees another's rows. The CUSTOMER headers identify the caller, and HISTORY
 * holds that caller's customer code, store list and user id. The search-history test proves the
 * endpoints read and write that same sorted set. The details test first runs the subscribe-page
 * test to reuse its seeded rows.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Mall SPU list (shelved SKUs of a store with their supply price) and search history. */
class MallSpuAdminTest extends WebTestBase {

    /**
     * The internal-purchase header lists store 978101, the same store the tests insert, so this
     * caller is tied to the seeded store.
     */
    private static final Map<String, String> CUSTOMER = Map.of("X-User-Id", "978901", "X-Customer-Id", "7001",
            "X-Customer-Code", "C7001", "X-Internal-Purchase-Customer", "{\"storeIdList\":[978101]}");
    /**
     * The key embeds C7001, [978101] and 978901 from CUSTOMER, so seeding it here shows up in the
     * endpoint's answer for that caller.
     */
    private static final String HISTORY = "valsalin:ps:liteapp:search_records:C7001:[978101]:978901";

    @Autowired
    StringRedisTemplate redis;

    /**
     * Running on both sides also cleans up after a test that failed midway, so a rerun does not
     * hit duplicate ids.
     */
    @BeforeEach
    @AfterEach
    void clear() {
        // Rows of the dependent tables (supply price, shelf, sku) go before the spu, store and
        // brand rows they point to.
        sql("DELETE FROM ps_sku_supply_price WHERE id BETWEEN 978100 AND 978199",
                "DELETE FROM ps_sku_shelf WHERE id BETWEEN 978100 AND 978199",
                "DELETE FROM ps_sku WHERE id BETWEEN 978100 AND 978199",
                "DELETE FROM ps_spu WHERE id BETWEEN 978100 AND 978199",
                "DELETE FROM ps_store WHERE id BETWEEN 978100 AND 978199",
                "DELETE FROM ps_brand WHERE id BETWEEN 978100 AND 978199");
        redis.delete(HISTORY);
    }

    @Test
    void subscribePageListsTheStoresShelvedSkusWithTheirSupplyPrice() {
        // Only SKU 978101 has shelf_status 2 and a supply price of type '1'. SKU 978102 sits at
        // shelf_status 1 with no price, so it is the row the page must leave out.
        sql("INSERT INTO ps_store (id, name, store_type, is_display_inventory, is_df_display_inventory, is_delete) VALUES (978101, 'mall', '2', '0', '0', 0)",
                "INSERT INTO ps_spu (id, name, code, status, classify, is_delete) VALUES (978101, 'mall spu', 'SPU978101', 2, 1, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, spec_value, is_delete) VALUES (978101, 978101, 'on', 'SKU978101', 'S', 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, spec_value, is_delete) VALUES (978102, 978101, 'off', 'SKU978102', 'M', 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES (978101, 978101, 978101, 2, '1', 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES (978102, 978101, 978102, 1, '1', 0)",
                "INSERT INTO ps_sku_supply_price (id, ps_sku_id, type, status, supply_price, is_delete) VALUES (978101, 978101, '1', 4, 12.345, 0)");

        JSONObject page = content(post("/ps/spu/v1/select_spu_subscribe_page",
                Map.of("jsonData", Map.of("psStoreId", 978101, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10)), CUSTOMER), JSONObject.class);

        JSONArray records = page.getJSONArray("records");
        // The message supplier prints the whole page only on failure.
        assertEquals(1, records.size(), page::toString);
        assertEquals(978101L, records.getJSONObject(0).getLongValue("spuId"));
        JSONArray skus = records.getJSONObject(0).getJSONArray("skuList");
        // One SKU, not two: the status-1 shelf row of 978102 is filtered out.
        assertEquals(1, skus.size(), skus::toString);
        assertEquals(978101L, skus.getJSONObject(0).getLongValue("skuId"));
        // The stored 12.345 comes back as 12.35, rounded to two places. compareTo ignores scale,
        // so 12.35 and 12.350 both pass.
        assertEquals(0, skus.getJSONObject(0).getBigDecimal("supplyPrice").compareTo(new java.math.BigDecimal("12.35")));
    }

    @Test
    void spuDetailsShowsTheShelvedSkusToCustomersAllowedTheBrand() {
        // Reuses the previous test's inserts as setup; its own assertions run again here.
        subscribePageListsTheStoresShelvedSkusWithTheirSupplyPrice();
        sql("INSERT INTO ps_brand (id, name, is_delete) VALUES (978101, 'mall brand', 0)",
                "UPDATE ps_spu SET ps_brand_id = 978101 WHERE id = 978101");
        Map<String, Object> body = Map.of("jsonData", Map.of("spuId", 978101, "psStoreId", 978101, "supplyPriceType", "1"));
        // These headers carry customer 7003 and no internal-purchase header. Per the comment
        // below, 7001 may not order this brand, which is why 7001 gets null.
        Map<String, String> queryAll = Map.of("X-User-Id", "978901", "X-Customer-Id", "7003");

        JSONObject details = content(post("/ps/spu/v1/spu_details", body, queryAll), JSONObject.class);

        assertEquals("1", details.getString("status"), details::toString);
        JSONArray skus = details.getJSONArray("skuList");
        assertEquals(1, skus.size(), skus::toString);
        assertEquals(978101L, skus.getJSONObject(0).getLongValue("skuId"));
        // customer 7001 may order brands 1 and 2 only
        assertNull(content(post("/ps/spu/v1/spu_details", body, CUSTOMER), JSONObject.class));
        // An SPU id with no row (978199) answers status "3" rather than null.
        assertEquals("3", content(post("/ps/spu/v1/spu_details",
                Map.of("jsonData", Map.of("spuId", 978199, "psStoreId", 978101, "supplyPriceType", "1")), queryAll), JSONObject.class).getString("status"));
    }

    @Test
    void subscribePageAndSkuListNeedAnExistingStore() {
        // Store 978199 is never inserted in this test.
        JSONObject answer = post("/ps/spu/v1/select_spu_subscribe_page",
                Map.of("jsonData", Map.of("psStoreId", 978199, "supplyPriceType", "1")), CUSTOMER);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("店铺不存在", answer.getString("desc"), answer::toString);

        // No psStoreId and no jsonData wrapper, so the request fails before any store lookup.
        answer = post("/ps/spu/v1/select_sku_list_by_id", Map.of("supplyPriceType", "1"), CUSTOMER);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("店铺id不能为空", answer.getString("desc"), answer::toString);
    }

    @Test
    void searchHistoryListsNewestFirstAndDeletesByName() {
        // Scores decide order: old 1, mid 1.5, new 2, so newest first means descending score.
        redis.opsForZSet().add(HISTORY, "old", 1);
        redis.opsForZSet().add(HISTORY, "new", 2);
        redis.opsForZSet().add(HISTORY, "mid", 1.5);

        assertEquals(List.of("new", "mid", "old"), content(post("/ps/spu/v1/get_recent_search_list", Map.of(), CUSTOMER), List.class));

        content(post("/ps/spu/v1/delete_search_records", Map.of("name", "mid"), CUSTOMER), Object.class);
        assertEquals(List.of("new", "old"), content(post("/ps/spu/v1/get_recent_search_list", Map.of(), CUSTOMER), List.class));
        // A delete without a name empties the whole history, removing the key itself.
        content(post("/ps/spu/v1/delete_search_records", Map.of(), CUSTOMER), Object.class);
        assertFalse(redis.hasKey(HISTORY));
    }
}
