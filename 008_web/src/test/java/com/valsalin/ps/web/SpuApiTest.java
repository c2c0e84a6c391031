/*
 * Checks the api/ps/spu read endpoints against a small seeded catalogue: one store, two enabled
 * brands, one SPU and one shelved SKU per brand, and a store sort row for brand B only. Fixture
 * rows use ids 994300–994399 and are removed before and after each test. Tests assert the order of
 * SPU and brand ids the endpoints answer, an order the seed data fixes through create times, the
 * store sort and the serial numbers asked for.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** SPU list and brand subscription through api/ps/spu. */
class SpuApiTest extends WebTestBase {

    private static final String BASE = "/api/ps/spu/v1/";
    /**
     * Fixed ids also written as literals in the seed SQL of rows(); changing one means changing
     * both.
     */
    private static final long STORE = 994301L;
    private static final long BRAND_A = 994311L;
    private static final long BRAND_B = 994312L;

    @BeforeEach
    @AfterEach
    void clear() {
        // Every table is cleared by the same id range, which holds all seeded ids.
        for (String table : List.of("ps_store", "ps_brand", "ps_spu", "ps_sku", "ps_sku_shelf", "ps_store_brand_sort")) {
            sql("DELETE FROM " + table + " WHERE id BETWEEN 994300 AND 994399");
        }
    }

    /** Brands A and B with one shelved SKU each in the store; the store sorts B before A. */
    private void rows() {
        // spuB is created a minute after spuA, and only brand B has a sort row (sort_no 1) for the
        // store.
        sql("INSERT INTO ps_store (id, code, name, is_delete) VALUES (994301, 'ST994301', 'store994301', 0)",
                "INSERT INTO ps_brand (id, code, name, first_letter, status, is_delete) VALUES (994311, 'B994311', 'brandA', 'A', 2, 0), (994312, 'B994312', 'brandB', 'B', 2, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, classify, status, create_time, is_delete) VALUES "
                        + "(994321, 'P994321', 'spuA', 994311, 1, 2, NOW() - INTERVAL 1 MINUTE, 0), (994322, 'P994322', 'spuB', 994312, 1, 2, NOW(), 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, counter_price, is_delete) VALUES (994331, 994321, 'S994331', 'skuA', 10, 0), (994332, 994322, 'S994332', 'skuB', 20, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES (994341, 994301, 994331, 2, '1', 0), (994342, 994301, 994332, 2, '1', 0)",
                "INSERT INTO ps_store_brand_sort (id, ps_store_id, ps_brand_id, sort_no, is_delete) VALUES (994351, 994301, 994312, 1, 0)");
    }

    private static List<Long> brandIds(JSONArray rows) {
        // Reads brandId from each row, keeping the answer's order so assertions also check
        // ordering.
        return rows.stream().map(r -> ((JSONObject) r).getLong("brandId")).collect(Collectors.toList());
    }

    private JSONObject page(String path, Map<String, Object> query) {
        // Wraps the query under jsonData and reads the answer as an object with total and records.
        return content(post(BASE + path, Map.of("jsonData", query), ADMIN), JSONObject.class);
    }

    @Test
    void spuListAnswersTheMatchingSpusWithTheirBrand() {
        rows();

        // This endpoint takes brandIds at the top level of the body, not under jsonData.
        JSONArray spus = content(post(BASE + "select_spu_list", Map.of("brandIds", List.of(BRAND_A, BRAND_B)), ADMIN), JSONArray.class);

        // Expected order is spuB then spuA; the seed gives spuB the later create time.
        assertEquals(List.of(994322L, 994321L), spus.stream().map(r -> ((JSONObject) r).getLong("spuId")).collect(Collectors.toList()));
        assertEquals("brandB", spus.getJSONObject(0).getString("psBrandName"));
    }

    @Test
    void brandSubscriptionsFollowTheStoreSortOrTheAskedSerialNumbers() {
        rows();
        Map<String, Object> query = Map.of("psStoreId", STORE, "supplyPriceType", "1", "pageNum", 1, "pageSize", 10);

        // B comes before A because only B has a sort row in this store.
        JSONArray list = content(post(BASE + "select_brand_subscribe_list", Map.of("jsonData", query), ADMIN), JSONArray.class);
        assertEquals(List.of(BRAND_B, BRAND_A), brandIds(list));
        // qty 1 matches the single shelved SKU of brand B.
        assertEquals(1L, list.getJSONObject(0).getLong("qty"));

        JSONObject page = page("select_brand_subscribe_page", query);
        // total counts both brands of the store.
        assertEquals(2, page.getIntValue("total"));
        assertEquals(List.of(BRAND_B, BRAND_A), brandIds(page.getJSONArray("records")));

        // With serial numbers 1 for A and 2 for B, the renovation page follows them instead of the
        // store sort, so A comes first.
        JSONObject renovation = page("select_brand_subscribe_page_renovation", Map.of("psStoreId", STORE, "supplyPriceType", "1",
                "pageNum", 1, "pageSize", 10, "brandIdSerialNoDTOS", List.of(Map.of("brandId", BRAND_A, "serialNo", 1), Map.of("brandId", BRAND_B, "serialNo", 2))));
        assertEquals(List.of(BRAND_A, BRAND_B), brandIds(renovation.getJSONArray("records")));

        // pinned SKUs alone give the brands of those SKUs
        JSONObject pinned = page("select_brand_subscribe_page_order_by_id", Map.of("psStoreId", STORE, "supplyPriceType", "1",
                "pageNum", 1, "pageSize", 10, "skuIdList", List.of(994331L)));
        // skuA belongs to spuA of brand A, so only A is answered.
        assertEquals(List.of(BRAND_A), brandIds(pinned.getJSONArray("records")));
    }
}
