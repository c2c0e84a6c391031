/*
 * Checks the SKU queries of the api/ps/sku endpoints against seeded rows and stub records. rows()
 * inserts a part SKU and a compose SKU made of two of it, within ids 994200 to 994299. The tests
 * cover the interior and plain lists, the plain and order pages, tag and code filters, and
 * salesman-brand permission. They also cover the customer blacklist and order configuration held
 * by the cus and mdm stubs. The clear hook empties both the tables and those stub sets for the id
 * range, before and after each test.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import com.valsalin.stubs.StubDataStore;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

/** SKU queries through api/ps/sku. */
class SkuApiTest extends WebTestBase {

    /**
     * The part and compose SKU ids are used both to ask for rows and to check which ones come
     * back.
     */
    private static final String BASE = "/api/ps/sku/v1/";
    private static final long PART = 994221L;
    private static final long SET = 994222L;

    @Autowired
    private StubDataStore stubs;

    @BeforeEach
    @AfterEach
    void clear() {
        // Only stub records in this test's id range are removed, so other data in the shared sets
        // survives.
        stubs.records("mdm", "salesmanBrands").removeIf(r -> r.getLongValue("id") >= 994200 && r.getLongValue("id") <= 994299);
        for (String set : List.of("customers", "orderConfigs", "blacklist")) {
            stubs.records("cus", set).removeIf(r -> r.getLongValue("id") >= 994200 && r.getLongValue("id") <= 994299);
        }
        // Each listed table is cleared by the same id range.
        for (String table : List.of("ps_brand", "ps_spu", "ps_sku", "ps_compose_sku", "ps_sku_supply_price", "ps_tag", "ps_sku_tag", "ps_sku_wms", "ps_sku_bar_code")) {
            sql("DELETE FROM " + table + " WHERE id BETWEEN 994200 AND 994299");
        }
    }

    /** A part SKU (tagged, with a unified price) and a compose SKU made of two of it. */
    private void rows() {
        // The part's create time is one minute earlier than the set's, which puts the set first in
        // newest-first pages. The set has no net weight of its own.
        sql("INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (994201, 'B994201', 'brand994201', 2, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, classify, status, check_status, allocation_rule, create_time, is_delete) VALUES "
                        + "(994211, 'P994211', 'part994211', 994201, 1, 2, 2, NULL, NOW(), 0), (994212, 'P994212', 'set994212', 994201, 4, 2, 2, '2', NOW(), 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, counter_price, net_weight, type, create_time, is_delete) VALUES "
                        + "(994221, 994211, 'S994221', 'part', 10, 0.5, 1, NOW() - INTERVAL 1 MINUTE, 0), (994222, 994212, 'S994222', 'set', 30, NULL, 1, NOW(), 0)",
                "INSERT INTO ps_compose_sku (id, ps_spu_id, ps_sku_id, compose_number, allocation_ratio, is_delete) VALUES (994231, 994212, 994221, 2, 100, 0)",
                "INSERT INTO ps_sku_supply_price (id, ps_sku_id, supply_price, status, type, effective_time, invalid_time, is_delete) VALUES "
                        + "(994241, 994221, 8, 4, '1', NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY, 0)",
                "INSERT INTO ps_tag (id, name, status, scenario, is_delete) VALUES (994251, 'tag994251', '1', '1', 0)",
                "INSERT INTO ps_sku_tag (id, ps_sku_id, ps_spu_id, ps_tag_id, is_delete) VALUES (994252, 994221, 994211, 994251, 0)");
    }

    private static JSONObject find(JSONArray rows, long skuId) {
        // A missing SKU fails with the whole answer in the message.
        return rows.stream().map(JSONObject.class::cast).filter(r -> r.getLongValue("skuId") == skuId).findFirst().orElseThrow(() -> new AssertionError(rows));
    }

    private static List<Long> skuIds(JSONArray rows) {
        // A row without a skuId gives null in the list.
        return rows.stream().map(r -> ((JSONObject) r).getLong("skuId")).collect(Collectors.toList());
    }

    @Test
    void interiorListCarriesTagsPricesAndComposePartsAndSkuListKeepsTheAskedOrder() {
        rows();

        JSONArray interior = content(post(BASE + "select_interior_sku_list",
                Map.of("skuIdList", List.of(SET, PART), "isQueryComposeSku", true)), JSONArray.class);
        // The interior list answers PART before SET even though SET was asked for first.
        assertEquals(List.of(PART, SET), skuIds(interior));
        JSONObject part = find(interior, PART);
        assertEquals("tag994251", part.getJSONArray("psTagList").getJSONObject(0).getString("name"), part::toString);
        // The part's unified price of 8 is in force now, so it is carried as supplyPrice.
        assertEquals(0, part.getBigDecimal("supplyPrice").compareTo(new BigDecimal("8")), part::toString);
        JSONObject set = find(interior, SET);
        JSONArray parts = set.getJSONArray("composeSkuList");
        assertEquals(1, parts.size(), set::toString);
        assertEquals(PART, parts.getJSONObject(0).getLongValue("skuId"));
        assertEquals(2, parts.getJSONObject(0).getIntValue("composeNumber"));
        // The set's own net weight is NULL, yet it answers 1: two parts of 0.5 each.
        assertEquals(0, set.getBigDecimal("netWeight").compareTo(BigDecimal.ONE), set::toString);

        JSONArray list = content(post(BASE + "select_sku_list", Map.of("skuIdList", List.of(SET, PART), "isQueryRepeat", true)), JSONArray.class);
        // select_sku_list, unlike the interior list, keeps the asked order of SET then PART.
        assertEquals(List.of(SET, PART), skuIds(list));
        assertEquals("tag994251", find(list, PART).getJSONArray("psTagList").getJSONObject(0).getString("name"));
        // This list does not fill compose parts, so the key is absent.
        assertNull(find(list, SET).get("composeSkuList"));
    }

    @Test
    void interiorListWithEveryConditionEmptyFails() {
        // An empty body gives every condition empty and is refused with a non-blank desc.
        JSONObject answer = post(BASE + "select_interior_sku_list", Map.of());
        assertFalse(answer.getBooleanValue("success"), answer::toString);
        assertFalse(answer.getString("desc") == null || answer.getString("desc").isBlank(), answer::toString);
    }

    @Test
    void skuPagesAnswerTheMatchingSkusNewestFirst() {
        rows();

        // pageSize 1 returns one record out of a total of 2. Newest first, that record is SET.
        JSONObject page = content(post(BASE + "select_sku_page", Map.of("spuCodeList", List.of("P994211", "P994212"), "pageNum", 1, "pageSize", 1), ADMIN), JSONObject.class);
        assertEquals(2, page.getIntValue("total"), page::toString);
        assertEquals(List.of(SET), skuIds(page.getJSONArray("records")));

        // the order page leaves out the SKUs of SPUs that are not enabled
        sql("INSERT INTO ps_spu (id, code, name, ps_brand_id, classify, status, is_delete) VALUES (994214, 'P994214', 'stopped', 994201, 1, 3, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, type, create_time, is_delete) VALUES (994224, 994214, 'S994224', 'stopped', 1, NOW(), 0)");
        JSONObject orderPage = content(post(BASE + "select_order_sku_page", Map.of("skuIdList", List.of(PART, SET, 994224L), "isQueryComposeSku", true), ADMIN), JSONObject.class);
        JSONArray records = orderPage.getJSONArray("records");
        // 994224 is left out, and SET comes before PART.
        assertEquals(List.of(SET, PART), skuIds(records), orderPage::toString);
        assertEquals("tag994251", find(records, PART).getJSONArray("psTagList").getJSONObject(0).getString("name"));
        assertEquals(1, find(records, SET).getJSONArray("composeSkuList").size(), records::toString);
    }

    @Test
    void orderSkuPageKeepsTheSalesmanBrandsTheUserMaySee() {
        rows();
        sql("INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (994202, 'B994202', 'brand994202', 2, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, classify, status, is_delete) VALUES (994213, 'P994213', 'other', 994202, 1, 2, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, counter_price, type, create_time, is_delete) VALUES (994223, 994213, 'S994223', 'other', 5, 1, NOW(), 0)");
        // salesman 994280 directs both brands; the user may see only the first
        for (long brand : List.of(994201L, 994202L)) {
            // The records get ids 994281 and 994282, inside the range the clear hook removes.
            stubs.records("mdm", "salesmanBrands").add(new JSONObject(Map.of("id", brand + 80, "salesmanId", 994280, "psBrandId", brand, "isDirector", 1)));
        }
        // Headers are copied so that adding the permission header leaves ADMIN itself unchanged.
        Map<String, String> headers = new HashMap<>(ADMIN);
        headers.put("X-Data-Permission-ps_brand", "994201");

        JSONObject page = content(post(BASE + "select_order_sku_page", Map.of("skuIdList", List.of(PART, SET, 994223L),
                "isBrandPermission", true, "salesmanIdList", List.of(994280L)), headers), JSONObject.class);

        // 994223 belongs to brand 994202, which the header does not allow, so only the two
        // brand-994201 SKUs remain.
        assertEquals(List.of(SET, PART), skuIds(page.getJSONArray("records")), page::toString);
    }

    @Test
    void skuPageTakesTagZeroAsNoTagAndFindsTheThirdPlatformCode() {
        rows();
        // The third-platform code is attached to PART only.
        sql("INSERT INTO ps_sku_wms (id, ps_sku_id, ps_spu_id, type, third_platform_code, wms_status, is_delete) VALUES (994261, 994221, 994211, 1, 'T994261', '2', 0)");
        List<String> spuCodes = List.of("P994211", "P994212");

        // Tag id 0 asks for SKUs with no tag, and only SET has none.
        JSONObject untagged = content(post(BASE + "select_sku_page", Map.of("spuCodeList", spuCodes, "psTagIdList", List.of(0)), ADMIN), JSONObject.class);
        assertEquals(List.of(SET), skuIds(untagged.getJSONArray("records")), untagged::toString);

        // The third-platform code finds the SKU whose WMS row carries it.
        JSONObject byCode = content(post(BASE + "select_sku_page", Map.of("spuCodeList", spuCodes, "thirdPlatformCode", "T994261"), ADMIN), JSONObject.class);
        assertEquals(List.of(PART), skuIds(byCode.getJSONArray("records")), byCode::toString);
    }

    @Test
    void skuPageFindsTheSkusOfSeveralBarCodesOnOneLineAndOfPartCodesOneALine() {
        rows();
        sql("INSERT INTO ps_sku_bar_code (id, ps_sku_id, bar_code, is_delete) VALUES (994271, 994221, 'BC994271', 0), (994272, 994222, 'BC994272', 0)");

        // Two bar codes separated by a space on one line match the SKU of each code.
        JSONObject both = content(post(BASE + "select_sku_page", Map.of("barCode", "BC994271 BC994272"), ADMIN), JSONObject.class);
        assertEquals(List.of(SET, PART), skuIds(both.getJSONArray("records")), both::toString);

        // A partial code on its own line matches the bar code that contains it, here only PART's.
        JSONObject partCode = content(post(BASE + "select_sku_page", Map.of("barCode", "994271\n"), ADMIN), JSONObject.class);
        assertEquals(List.of(PART), skuIds(partCode.getJSONArray("records")), partCode::toString);
    }

    @Test
    void orderSkuPageLeavesOutTheBlacklistAndTheOrderConfigurationAndKeepsTheCodeTextSkus() {
        // Two SPUs of different brands, with two SKUs each: 994225 and 994226 under brand 994201,
        // 994227 and 994228 under brand 994202.
        sql("INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (994201, 'B994201', 'brand994201', 2, 0), (994202, 'B994202', 'brand994202', 2, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, classify, status, is_delete) VALUES (994215, 'P994215', 'A', 994201, 1, 2, 0), (994216, 'P994216', 'B', 994202, 1, 2, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, type, create_time, is_delete) VALUES (994225, 994215, 'S994225', 'A-s', 1, NOW(), 0), "
                        + "(994226, 994215, 'S994226', 'A-l', 1, NOW(), 0), (994227, 994216, 'S994227', 'B-s', 1, NOW(), 0), (994228, 994216, 'S994228', 'B-l', 1, NOW(), 0)");
        // Customer 994291 has one blacklist entry by brand, rule "3" for brand 994202, and one by
        // SKU, rule "1" for 994225.
        stubs.records("cus", "blacklist").add(new JSONObject(Map.of("id", 994291, "customerId", 994291, "punishRule", "3", "psBrandIds", List.of(994202))));
        stubs.records("cus", "blacklist").add(new JSONObject(Map.of("id", 994292, "customerId", 994291, "punishRule", "1", "psSkuIds", List.of(994225))));
        for (long customer : List.of(994291L, 994293L)) {
            stubs.records("cus", "customers").add(new JSONObject(Map.of("id", customer, "customerName", "c" + customer)));
        }
        // Customer 994293 excludes SKU 994226 alone, without excluding everything.
        stubs.records("cus", "orderConfigs").add(new JSONObject(Map.of("id", 994293, "customerId", 994293, "isExcludeAll", false, "excludeSkuIds", List.of(994226))));
        List<Long> spus = List.of(994215L, 994216L);

        JSONObject blacklisted = content(post(BASE + "select_order_sku_page", Map.of("spuIdList", spus, "cusCustomerId", 994291, "isQueryBlacklist", true), ADMIN), JSONObject.class);
        // The brand entry removes 994227 and 994228, and the SKU entry removes 994225, which
        // leaves 994226.
        assertEquals(List.of(994226L), skuIds(blacklisted.getJSONArray("records")), blacklisted::toString);

        JSONObject configured = content(post(BASE + "select_order_sku_page", Map.of("spuIdList", spus, "cusCustomerId", 994293, "isQueryCustomerOrderConfig", true), ADMIN), JSONObject.class);
        // Only 994226 is dropped. The rest come back in descending id order.
        assertEquals(List.of(994228L, 994227L, 994225L), skuIds(configured.getJSONArray("records")), configured::toString);

        // Each line of codeText is a SKU code followed by a quantity, and only the coded SKUs are
        // returned.
        JSONArray listed = content(post(BASE + "select_order_sku_page", Map.of("spuIdList", spus, "codeText", "S994225 2\nS994227 3"), ADMIN), JSONObject.class).getJSONArray("records");
        assertEquals(List.of(994227L, 994225L), skuIds(listed), listed::toString);
        // Each returned row carries the quantity given on its line.
        assertEquals(2, find(listed, 994225L).getIntValue("qty"));
        assertEquals(3, find(listed, 994227L).getIntValue("qty"));
    }
}
