/*
 * Tests the mini-app SKU and SPU pages under /api/ps/min_app and /ps/mini_app_spu, together with
 * their filters, totals and favourites. rows() seeds one store, one brand, two SPUs with one
 * shelved SKU each, and a supply price for SKU A only. It also adds an sg stock row for SKU A to
 * the shared StubDataStore. clear() deletes the 994400–994499 id range from every table and
 * removes the stub rows those tests add, both before and after each test. page(), skuIds() and
 * find() post as the DMS user and pick records out of the answer. skuIds keeps response order, so
 * the order assertions depend on it.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.stubs.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mini-app SKU pages through api/ps/min_app and ps/mini_app_spu, and the favourites page. */
class MiniAppSpuApiTest extends WebTestBase {

    /**
     * Only page() prefixes this; the /ps/mini_app_spu calls give their full path.
     */
    private static final String BASE = "/api/ps/min_app/v1/";
    private static final long STORE = 994401L;
    private static final long SKU_A = 994431L;
    private static final long SKU_B = 994432L;
    /** A back-office (DMS) user other than the configured default mall user. */
    private static final Map<String, String> DMS = Map.of("X-User-Id", "9002", "X-User-Name", "dms", "X-Login-From", "xqy_dms");

    /**
     * Shared stub records persist across tests in the context, so anything added must be removed
     * in clear().
     */
    @Autowired
    private StubDataStore stubs;

    @BeforeEach
    @AfterEach
    void clear() {
        // The table names are fixed literals, so concatenating them into SQL only ever builds
        // these deletes.
        for (String table : List.of("ps_store", "ps_brand", "ps_spu", "ps_sku", "ps_sku_shelf", "ps_sku_supply_price", "ps_category", "ps_favorite")) {
            sql("DELETE FROM " + table + " WHERE id BETWEEN 994400 AND 994499");
        }
        // Removes the stock row rows() adds (id 994481) and any others in the range.
        stubs.records("sg", "storages").removeIf(r -> r.getLongValue("id") >= 994400 && r.getLongValue("id") <= 994499);
        // Removes the order configuration that the exclusion test adds for customer 7003.
        stubs.records("cus", "orderConfigs").removeIf(r -> r.getLongValue("id") == 994471L);
    }

    /** Two shelved SKUs of one brand in a store that shows 80% of the stock of sg logical store 4101. */
    private void rows() {
        // pc_logic_ids ties the store to sg logical store 4101, and available_inventory_proportion
        // 80 scales the stock shown.
        sql("INSERT INTO ps_store (id, code, name, store_type, is_batch_manage, is_display_inventory, pc_logic_ids, available_inventory_proportion, is_delete) "
                        + "VALUES (994401, 'ST994401', 'store994401', '2', 0, '1', '4101', 80, 0)",
                "INSERT INTO ps_brand (id, code, name, first_letter, logo_url, status, is_delete) VALUES (994411, 'B994411', 'brand994411', 'M', 'logo/994411.png', 2, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, classify, status, is_delete) VALUES "
                        + "(994421, 'P994421', 'spuA', 994411, 1, 2, 0), (994422, 'P994422', 'spuB', 994411, 1, 2, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, counter_price, type, is_delete) VALUES "
                        + "(994431, 994421, 'S994431', 'skuA', 10, 1, 0), (994432, 994422, 'S994432', 'skuB', 20, 1, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES "
                        + "(994441, 994401, 994431, 2, '1', 0), (994442, 994401, 994432, 2, '1', 0)",
                "INSERT INTO ps_sku_supply_price (id, ps_sku_id, supply_price, status, type, effective_time, invalid_time, is_delete) VALUES "
                        + "(994451, 994431, 8, 4, '1', NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY, 0)");
        // Stock for SKU A only: 57 on hand, none pre-out or pre-in, at store 4101, which matches
        // pc_logic_ids above.
        Map<String, Object> stock = new HashMap<>(Map.of("id", 994481, "cpCStoreId", 4101, "psCSkuId", SKU_A, "psCSkuEcode", "S994431",
                "qtyStorage", 57, "qtyPreout", 0, "qtyPrein", 0));
        stubs.records("sg", "storages").add(new JSONObject(stock));
    }

    /**
     * Posts as the DMS user and returns the unwrapped content.
     */
    private JSONObject page(String path, Object body) {
        return content(post(BASE + path, body, DMS), JSONObject.class);
    }

    /**
     * Keeps the order of the answer so tests can assert sorting.
     */
    private static List<Long> skuIds(JSONObject page) {
        return page.getJSONArray("records").stream().map(r -> ((JSONObject) r).getLong("skuId")).collect(Collectors.toList());
    }

    /**
     * Throws with the whole records array when the SKU is missing, so the failure shows what came
     * back.
     */
    private static JSONObject find(JSONObject page, long skuId) {
        JSONArray records = page.getJSONArray("records");
        return records.stream().map(JSONObject.class::cast).filter(r -> r.getLongValue("skuId") == skuId).findFirst().orElseThrow(() -> new AssertionError(records));
    }

    @Test
    void skuPagesAnswerTheShelvedSkusWithPriceAndStoreShareOfStock() {
        rows();
        Map<String, Object> query = Map.of("psStoreId", STORE, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10);

        JSONObject page = page("select_sku_page", Map.of("jsonData", query));
        // The default order puts SKU B before SKU A, and the test depends on that order.
        assertEquals(List.of(SKU_B, SKU_A), skuIds(page));
        JSONObject a = find(page, SKU_A);
        // The price 8 comes from the one supply-price row, whose window spans the current time.
        assertEquals(0, a.getBigDecimal("supplyPrice").compareTo(new BigDecimal("8")), a::toString);
        // 57 in stock at 80% shows 45
        assertEquals(0, a.getBigDecimal("qtyStorage").compareTo(new BigDecimal("45")), a::toString);
        // the brand logo comes with its signed address
        assertTrue(a.getString("psBrandLogoUrlFull") != null && a.getString("psBrandLogoUrlFull").contains("logo/994411.png"), a::toString);

        // Serial numbers 1 and 2 pin A ahead of B, reversing the default order checked above.
        List<Map<String, Object>> pinned = List.of(Map.of("skuId", SKU_A, "serialNo", 1), Map.of("skuId", SKU_B, "serialNo", 2));
        JSONObject renovation = page("select_sku_page_renovation", Map.of("jsonData", Map.of("psStoreId", STORE, "supplyPriceType", "1",
                "pageNum", 1, "pageSize", 10, "skuIdSerialNoDTOS", pinned)));
        assertEquals(List.of(SKU_A, SKU_B), skuIds(renovation));
        // the search text narrows the page to the SPU whose name holds it
        JSONObject searched = page("select_sku_page", Map.of("jsonData", Map.of("psStoreId", STORE, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10, "condition", "spuB")));
        assertEquals(List.of(SKU_B), skuIds(searched));
        // keywords on several lines match any of them
        searched = page("select_sku_page", Map.of("jsonData", Map.of("psStoreId", STORE, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10, "keywords", "spuB\nnone")));
        // The text is split on the newline: "spuB" matches and "none" matches nothing, leaving SKU
        // B only.
        assertEquals(List.of(SKU_B), skuIds(searched));

        // the brand condition leaves out the pinned SKU, whose row then leads
        JSONObject ordered = page("select_sku_page_order_by_id", Map.of("psStoreId", STORE, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10,
                "brandIds", List.of(994411L), "skuIdSerialNoDTOS", List.of(Map.of("skuId", SKU_A, "serialNo", 1))));
        // The total counts only SKU A, even though both SKUs share brand 994411.
        assertEquals(1, ordered.getIntValue("total"), ordered::toString);
        assertEquals(List.of(SKU_A), skuIds(ordered));
    }

    @Test
    void skuListGroupsTheShelvedSkusByCountryBrandAndCategory() {
        rows();
        // Category 994462 is level 4 under level-3 parent 994461; only spuA gets it, while both
        // SPUs inherit country 86 through the brand.
        sql("UPDATE ps_brand SET district_country_id = 86, country_name = 'country86' WHERE id = 994411",
                "INSERT INTO ps_category (id, pid, name, level, status, is_delete) VALUES (994461, 0, 'cat994461', 3, 2, 0), (994462, 994461, 'cat994462', 4, 2, 0)",
                "UPDATE ps_spu SET ps_category_id = 994462 WHERE id = 994421");

        JSONObject lists = content(post("/ps/mini_app_spu/v1/select_sku_list",
                Map.of("psStoreId", STORE, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10), DMS), JSONObject.class);

        JSONObject country = lists.getJSONArray("countryList").getJSONObject(0);
        // qty 2 counts both shelved SKUs of the country's one brand.
        assertEquals(List.of(86L, "country86", 2), List.of(country.getLong("id"), country.getString("name"), country.getInteger("qty")), lists::toString);
        assertEquals(2, lists.getJSONArray("psBrandList").getJSONObject(0).getIntValue("qty"));
        // a level-4 category is shown under the name of its parent
        JSONObject category = lists.getJSONArray("psCategoryList").getJSONObject(0);
        assertEquals(List.of(994462L, "cat994461"), List.of(category.getLong("id"), category.getString("name")), lists::toString);

        JSONObject searched = content(post("/ps/mini_app_spu/v1/select_sku_list",
                Map.of("psStoreId", STORE, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10, "condition", "spuB"), DMS), JSONObject.class);
        // With the search narrowing to spuB, the brand count falls from 2 to 1.
        assertEquals(1, searched.getJSONArray("psBrandList").getJSONObject(0).getIntValue("qty"), searched::toString);
    }

    @Test
    void spuPagesShowAShelvedSkuWithoutAPriceInForceAtZero() {
        rows();
        // A mini-app login tied to the seeded store; spuB's SKU has no supply-price row, so it is
        // the unpriced one.
        Map<String, String> mini = Map.of("X-User-Id", "994901", "X-Customer-Id", "7003", "X-Login-From", "xqy_mall_miniapp", "X-Store-Id", String.valueOf(STORE),
                "X-User-Type", "1", "X-Internal-Purchase-Customer", "{\"storeIdList\":[994401]}");

        // Both endpoints are checked with the same rule: an SPU with no price in force shows min
        // and max at zero.
        for (JSONObject page : List.of(content(post("/ps/mini_app_spu/v1/select_spu_page",
                        Map.of("psStoreId", STORE, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10), mini), JSONObject.class),
                content(post("/ps/spu/v1/get_spu_list_with_price", Map.of("pageNum", 1, "pageSize", 10), mini), JSONObject.class))) {
            JSONObject unpriced = page.getJSONArray("records").stream().map(JSONObject.class::cast)
                    .filter(r -> r.getLongValue("id") == 994422L).findFirst().orElseThrow(() -> new AssertionError(page));
            assertEquals(0, unpriced.getBigDecimal("minPrice").signum(), page::toString);
            assertEquals(0, unpriced.getBigDecimal("maxPrice").signum(), page::toString);
        }
    }

    @Test
    void spuAndSkuTotalsLeaveOutWhatTheCustomersOrderConfigurationLeavesOutOfThePage() {
        rows();
        // The configuration excludes SKU B for customer 7003 without excluding all, leaving one
        // SPU and one SKU visible.
        stubs.records("cus", "orderConfigs").add(new JSONObject(Map.of("id", 994471, "customerId", 7003, "isExcludeAll", false, "excludeSkuIds", List.of(SKU_B))));
        Map<String, String> mini = Map.of("X-User-Id", "994901", "X-Customer-Id", "7003", "X-Login-From", "xqy_mall_miniapp", "X-User-Type", "1");
        Map<String, Object> query = Map.of("psStoreId", STORE, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10);

        JSONObject page = content(post("/ps/mini_app_spu/v1/select_spu_page", query, mini), JSONObject.class);
        JSONObject totals = content(post("/ps/mini_app_spu/v1/select_spu_num", query, mini), JSONObject.class);

        assertEquals(1, page.getIntValue("total"), page::toString);
        // Both counts must agree with the page's total of 1.
        assertEquals(List.of(1L, 1L), List.of(totals.getLong("spuNum"), totals.getLong("skuNum")), totals::toString);
    }

    @Test
    void favouritesPageShowsTheFavouredSpusWithTheirHighestSupplyPrice() {
        rows();
        // spuB: cancelled by this user (type 2), favoured by another user
        sql("INSERT INTO ps_favorite (id, store_id, spu_id, create_user_id, type, is_delete) VALUES "
                + "(994491, 994401, 994421, 994901, 1, 0), (994492, 994401, 994422, 994901, 2, 0), (994493, 994401, 994422, 994902, 1, 0)");
        // The PC mall login; no supplyPriceType is sent here, unlike the mini-app favourites test.
        Map<String, String> mall = Map.of("X-User-Id", "994901", "X-Customer-Id", "7003", "X-Login-From", "xqy_mall_pc", "X-Store-Id", String.valueOf(STORE));

        JSONObject page = content(post("/ps/mini_app_spu/v1/select_spu_page",
                Map.of("psStoreId", STORE, "isFavourite", true, "pageNum", 1, "pageSize", 10), mall), JSONObject.class);

        JSONArray records = page.getJSONArray("records");
        assertEquals(1, records.size(), page::toString);
        // Only spuA remains: user 994901 cancelled spuB, and the other user's favourite does not
        // count.
        assertEquals(994421L, records.getJSONObject(0).getLongValue("id"));
        // spuA's one SKU has supply price 8, so its highest price is 8.
        assertEquals(0, records.getJSONObject(0).getBigDecimal("maxPrice").compareTo(new BigDecimal("8")), page::toString);
    }

    @Test
    void miniAppFavouritesPageListsOnlyTheUsersFavouritesAndAFavouriteWithNoPriceAtZero() {
        rows();
        // spuB is favoured here, and its SKU has no supply price.
        sql("INSERT INTO ps_favorite (id, store_id, spu_id, create_user_id, type, is_delete) VALUES (994491, 994401, 994422, 994901, 1, 0)");
        Map<String, String> mini = Map.of("X-User-Id", "994901", "X-Customer-Id", "7003", "X-Login-From", "xqy_mall_miniapp", "X-Store-Id", String.valueOf(STORE));

        JSONObject page = content(post("/ps/mini_app_spu/v1/select_spu_page",
                Map.of("psStoreId", STORE, "supplyPriceType", "1", "isFavourite", true, "pageNum", 1, "pageSize", 10), mini), JSONObject.class);

        JSONArray records = page.getJSONArray("records");
        assertEquals(1, records.size(), page::toString);
        assertEquals(994422L, records.getJSONObject(0).getLongValue("id"));
        // A favourite with no price still appears, with maxPrice at zero.
        assertEquals(0, records.getJSONObject(0).getBigDecimal("maxPrice").signum(), page::toString);
    }
}
