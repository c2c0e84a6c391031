/*
 * Exercises the store API under api/ps/store/v1 against a real database. Each test starts from the
 * same two stores, two logistics companies and two company platforms, all with ids in
 * 991300–991399. It posts parameters wrapped in a jsonData object and checks either the unwrapped
 * content or the failure description. rows() and clear() share the TABLES list, so config rows
 * that a single test adds are removed along with the shared ones.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Store lookups and store logistics companies through api/ps/store. */
class StoreApiTest extends WebTestBase {

    /**
     * These are the tables any test here writes to. clear() deletes only ids 991300–991399 from
     * each, so other rows in a shared database are left alone. A test that writes to a new table
     * must list it here, or its rows outlive the run.
     */
    private static final String[] TABLES = {"ps_store", "ps_store_logistics_company", "ps_store_logistics_company_platform",
            "ps_store_point_management_config", "ps_store_pay_type_switch", "ps_store_platform"};

    @AfterEach
    void clear() {
        for (String table : TABLES) {
            sql("DELETE FROM " + table + " WHERE id BETWEEN 991300 AND 991399");
        }
    }

    @BeforeEach
    void rows() {
        // Clearing first removes rows left by a run that stopped before its teardown, so the
        // inserts below do not collide on ids.
        clear();
        // Store 991301 is live, with customer 7001 and default salesman 501. Store 991302 has
        // is_delete 1. Company 991311 has mode 1, type 901, transport 1, alias 'T1 SF', is
        // mall-displayed and has free shipping at 99. Company 991312 has mode 2, type 902 and
        // transport 5, and is not mall-displayed. Each company has one platform row, 801 and 802
        // respectively.
        sql("INSERT INTO ps_store (id, code, name, status, cus_customer_id, default_pc_salesman_id, is_delete) VALUES "
                        + "(991301, 'T1S991301', 'T1 store 991301', '2', 7001, 501, 0), (991302, 'T1S991302', 'T1 store 991302', '2', NULL, NULL, 1)",
                "INSERT INTO ps_store_logistics_company (id, ps_store_id, purchase_mode, is_default, mdm_logistics_company_type_id, logistics_company_alias, transport_id, is_mall_display, free_shipping_amount, is_delete) VALUES "
                        + "(991311, 991301, 1, 1, 901, 'T1 SF', 1, 1, 99, 0), (991312, 991301, 2, 0, 902, NULL, 5, 0, NULL, 0)",
                "INSERT INTO ps_store_logistics_company_platform (id, ps_store_id, ps_store_logistic_company_id, mdm_platform_id, is_mall_display, is_delete) VALUES "
                        + "(991321, 991301, 991311, 801, 1, 0), (991322, 991301, 991312, 802, 0, 0)");
    }

    /**
     * Every endpoint of this API reads its parameters from a jsonData wrapper. The raw answer is
     * returned so that callers can either unwrap content or assert a failure.
     */
    private JSONObject call(String endpoint, Map<String, ?> jsonData, Map<String, String> headers) {
        return post("/api/ps/store/v1/" + endpoint, Map.of("jsonData", jsonData), headers);
    }

    @Test
    void storeLookupsAnswerTheStoreWithCustomerPointsPayTypesAndPlatform() {
        // Only this test needs a points config, a pay-type switch and a platform record, so they
        // are inserted here rather than in rows().
        sql("INSERT INTO ps_store_point_management_config (id, ps_store_id, enable_points_system, points_expiry_month_next_year, is_delete) VALUES (991331, 991301, 1, 4, 0)",
                "INSERT INTO ps_store_pay_type_switch (id, ps_store_id, pay_type, show_name, is_open, is_delete) VALUES (991341, 991301, 1, 'T1 pay', 1, 0)",
                "INSERT INTO ps_store_platform (id, ps_store_id, cus_id, app_id, is_delete) VALUES (991351, 991301, 'CUS12345', 'APP12345', 0)");

        JSONObject detail = content(call("query_store_detail", Map.of("id", 991301), ADMIN), JSONObject.class);
        assertEquals("T1 store 991301", detail.getString("name"));
        assertEquals("Harbor Mart", detail.getString("cusCustomerName"));
        // compareTo makes 99 and 99.00 equal whatever scale the JSON carries. The value matches
        // company 991311's free_shipping_amount.
        assertEquals(0, new BigDecimal("99").compareTo(detail.getBigDecimal("pcFreeShippingAmount")));
        // The stored points_expiry_month_next_year of 4 is expected back as the string "4.30".
        assertEquals("4.30", detail.getJSONObject("storePointManagementConfig").getString("pointsExpiryDateStr"));
        JSONArray switches = detail.getJSONArray("payTypeSwitchVOList");
        // Only one switch, with is_open 1, was inserted, yet the answer holds two in this order:
        // the inserted open one, then one with isOpen 0.
        assertEquals(List.of(1, 0), switches.stream().map(s -> ((JSONObject) s).getIntValue("isOpen")).toList());
        assertEquals("T1 pay", switches.getJSONObject(0).getString("showName"));

        // Both stores are requested, but 991302 has is_delete 1. The size checks of 1 show that
        // both list endpoints skip it.
        Map<String, ?> both = Map.of("ids", List.of(991301, 991302));
        JSONArray list = content(call("query_store_list", both, ADMIN), JSONArray.class);
        assertEquals(1, list.size(), list::toString);
        assertEquals(991301L, list.getJSONObject(0).getLongValue("id"));
        assertEquals(2, list.getJSONObject(0).getJSONArray("payTypeSwitchVOList").size());
        JSONArray salesmen = content(call("query_store_salesman_list", both, ADMIN), JSONArray.class);
        assertEquals(1, salesmen.size(), salesmen::toString);
        assertEquals(501L, salesmen.getJSONObject(0).getLongValue("defaultPcSalesmanId"));

        JSONObject byId = content(call("get_by_id", Map.of("id", 991301), ADMIN), JSONObject.class);
        assertEquals("Harbor Mart", byId.getString("cusCustomerName"));
        // The platform record's cus_id and app_id come back masked as the first two characters,
        // four asterisks and the last two, so 'CUS12345' becomes "CU****45".
        assertEquals("CU****45", byId.getString("cusIdStr"));
        assertEquals("AP****45", byId.getString("appIdStr"));
    }

    @Test
    void storeDetailChecksTheIdAndAnswersAnEmptyStoreForAnUnknownOne() {
        // With no id the call fails with a description instead of answering a store.
        JSONObject noId = call("query_store_detail", Map.of(), ADMIN);
        assertFalse(noId.getBooleanValue("success"));
        assertEquals("id\u4e0d\u80fd\u4e3a\u7a7a\uff01", noId.getString("desc"), noId::toString);

        // 991399 lies in the test range but is never inserted, so an unknown id yields an empty
        // store object rather than a failure.
        JSONObject unknown = content(call("query_store_detail", Map.of("id", 991399), ADMIN), JSONObject.class);
        assertNull(unknown.getString("name"));
        assertNull(unknown.getJSONObject("storePointManagementConfig"));
    }

    @Test
    void logisticsEndpointsAnswerTheStoreCompaniesWithMasterDataAndKnownTransports() {
        // Store 991301 with mode 1 and type 901 matches only company 991311, whose transport_id is
        // 1.
        assertEquals(1L, content(call("query_transportId", Map.of("storeId", 991301, "purchaseMode", 1, "mdmLogisticsCompanyTypeId", 901), ADMIN), Long.class));

        // internal callers: each company leads with the "no platform" entry (-1), which maps to the type's OTHER company
        JSONArray platforms = content(call("logistics_company_internal", Map.of("storeId", 991301), ADMIN), JSONArray.class);
        // Each of the two companies gets its own platform entry plus the leading -1 entry, giving
        // 2 × 2 = 4.
        assertEquals(4, platforms.size(), platforms::toString);
        // The company id 911, the type name and the platform label are expected from master data
        // keyed by type 901 and platform 801, which this class does not insert.
        JSONObject tmall = find(platforms, 901, 801);
        assertEquals(911L, tmall.getLongValue("mdmLogisticsCompanyId"));
        assertEquals("SF Express", tmall.getString("mdmLogisticsCompanyTypeName"));
        assertEquals(1L, tmall.getLongValue("transportId"));
        assertTrue(tmall.getString("platformInfoRel").startsWith("Tmall"), tmall::toString);
        assertEquals(912L, find(platforms, 901, -1).getLongValue("mdmLogisticsCompanyId"));
        JSONObject jd = find(platforms, 902, 802);
        // Company 991312 stores transport 5, which comes back null, while company 991311's
        // transport 1 is kept.
        assertNull(jd.getLong("transportId"), "transport 5 is not a known template");
        assertEquals("JD", jd.getString("platformInfoRel"));

        // An admin caller finds company 991312 for mode 2 and type 902 even though it is not
        // mall-displayed.
        JSONObject zto = content(call("query_logistics_company_by_mdm_id", Map.of("storeId", 991301, "purchaseMode", 2, "mdmLogisticsCompanyTypeId", 902), ADMIN), JSONObject.class);
        assertEquals(991312L, zto.getLongValue("id"));
        assertEquals("ZTO Express", zto.getString("mdmLogisticsCompanyTypeName"));
        // mall callers see only mall-displayed companies and platforms, under the alias
        Map<String, String> mallUser = Map.of("X-User-Id", "9002", "X-Login-From", "xqy_mall_pc");
        // For a mall caller, company 991311 is named by its alias 'T1 SF', and its platform list
        // keeps only 801, the row with is_mall_display 1.
        JSONObject sf = content(call("query_logistics_company_by_mdm_id", Map.of("storeId", 991301, "purchaseMode", 1, "mdmLogisticsCompanyTypeId", 901), mallUser), JSONObject.class);
        assertEquals("T1 SF", sf.getString("mdmLogisticsCompanyTypeName"));
        assertEquals(List.of(801L), sf.getJSONArray("platformList").stream().map(p -> ((JSONObject) p).getLong("mdmPlatformId")).toList());

        // The store is found by name alone and carries the same 4 platform entries that
        // logistics_company_internal answers.
        JSONObject store = content(call("query_store_and_logistics_company_rel_internal", Map.of("storeName", "T1 store 991301"), ADMIN), JSONObject.class);
        assertEquals(991301L, store.getLongValue("id"));
        assertEquals(4, store.getJSONArray("storeLogisticsCompanyPlatformList").size());
    }

    @Test
    void logisticsEndpointsRejectMissingKeys() {
        // Each call omits a required key or points at a missing row. Mode 2 with type 901 matches
        // no company, because 991311 is mode 1 and 991312 is type 902.
        assertFailed(call("query_transportId", Map.of("storeId", 991301, "mdmLogisticsCompanyTypeId", 901), ADMIN), "\u91c7\u8d2d\u6a21\u5f0f\u4e0d\u80fd\u4e3a\u7a7a");
        assertFailed(call("query_transportId", Map.of("storeId", 991301, "purchaseMode", 2, "mdmLogisticsCompanyTypeId", 901), ADMIN), "\u7269\u6d41\u516c\u53f8\u4e0d\u5b58\u5728");
        assertFailed(call("logistics_company_internal", Map.of(), ADMIN), "\u5e97\u94faid\u4e0d\u80fd\u4e3a\u7a7a");
        assertFailed(call("query_logistics_company_by_mdm_id", Map.of("storeId", 991301, "purchaseMode", 1), ADMIN), "mdmLogisticsCompanyTypeId\u3001purchaseMode\u3001storeId \u4e0d\u80fd\u4e3a\u7a7a");
        assertFailed(call("query_store_and_logistics_company_rel_internal", Map.of(), ADMIN), "storeName and storeId can not be null at the same time");
        // 991399 is never inserted, so a lookup by id alone fails.
        assertFailed(call("query_store_and_logistics_company_rel_internal", Map.of("storeId", 991399), ADMIN), "\u5e97\u94fa\u4e0d\u5b58\u5728");
    }

    /**
     * Returns the first entry with the given type and platform id. If none matches, the test fails
     * with the whole array in the message, so a missing entry shows what was there instead of
     * raising a NullPointerException.
     */
    private static JSONObject find(JSONArray platforms, long typeId, long platformId) {
        return platforms.stream().map(JSONObject.class::cast)
                .filter(p -> p.getLongValue("mdmLogisticsCompanyTypeId") == typeId && p.getLongValue("mdmPlatformId") == platformId)
                .findFirst().orElseThrow(() -> new AssertionError(typeId + "/" + platformId + " not in " + platforms));
    }

    /**
     * Both the success flag and the exact description must match. The whole answer is printed on
     * either mismatch.
     */
    private static void assertFailed(JSONObject answer, String desc) {
        assertFalse(answer.getBooleanValue("success"), answer::toString);
        assertEquals(desc, answer.getString("desc"), answer::toString);
    }
}
