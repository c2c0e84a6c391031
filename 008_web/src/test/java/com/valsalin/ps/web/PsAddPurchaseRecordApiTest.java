/*
 * Tests add-purchase records through the api endpoints (batch save, select, paging, counts) and
 * the admin report. insert() writes records for store 994900, giving lower ids older create times.
 * clear() deletes by id range and by store id, because batch_save_or_update adds rows whose ids
 * the test does not choose; it runs before and after each test. Most queries go through request(),
 * which wraps the body in jsonData. ids() sorts the result, so list checks ignore response order.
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

/** Add-purchase records through api/ps/ps_add_purchase_record and their report (ps/ps_add_purchase_record). */
class PsAddPurchaseRecordApiTest extends WebTestBase {

    /**
     * The report endpoint lives outside this base path and is given in full.
     */
    private static final String BASE = "/api/ps/ps_add_purchase_record/v1/";
    /**
     * Also the id of the first report store, so the report test's rows share the cleanup.
     */
    private static final long STORE = 994900L;

    @BeforeEach
    @AfterEach
    void clear() {
        // batch_save_or_update generates ids for new records, so they are found by this test's store id
        sql("DELETE FROM ps_add_purchase_record WHERE (id BETWEEN 994000 AND 994099) OR store_id = " + STORE,
                "DELETE FROM ps_store WHERE id BETWEEN 994900 AND 994999", "DELETE FROM ps_spu WHERE id BETWEEN 994900 AND 994999",
                "DELETE FROM ps_sku WHERE id BETWEEN 994900 AND 994999");
    }

    /**
     * A null pid concatenates to the text null, which SQL reads as NULL. create_time is NOW()
     * minus (994099 − id) seconds, so id 994001 is 98 seconds old and 994099 is current. Every row
     * gets source_type 2 and creator 9001.
     */
    private void insert(long id, Long pid, long subscribeId, long customerId, String customerCode, long skuId, int type) {
        sql("INSERT INTO ps_add_purchase_record (id, pid, oc_order_subscribe_id, store_id, cus_customer_id, cus_customer_code, "
                + "sku_id, purchase_type, source_type, create_user_id, create_time, is_delete) VALUES (" + id + ", " + pid + ", "
                + subscribeId + ", " + STORE + ", " + customerId + ", '" + customerCode + "', " + skuId + ", " + type
                + ", 2, 9001, NOW() - INTERVAL " + (994099 - id) + " SECOND, 0)");
    }

    /**
     * The endpoints read their arguments from a jsonData field.
     */
    private static Map<String, Object> request(Object jsonData) {
        return Map.of("jsonData", jsonData);
    }

    /**
     * Sorted ascending, so assertions compare sets in a fixed order.
     */
    private static List<Long> ids(JSONArray records) {
        return records.stream().map(r -> ((JSONObject) r).getLong("id")).sorted().collect(Collectors.toList());
    }

    @Test
    void savedRecordsAreSelectedPagedAndCounted() {
        // Two independent records: subscribe order 994501 with customer 601, and subscribe order
        // 994502 with customer 602.
        insert(994001, null, 994501, 994601, "C994601", 994701, 2);
        insert(994002, null, 994502, 994602, "C994602", 994709, 1);

        // a new type-2 record of a known subscribe order takes that order's record as its pid; a record with an id is updated
        JSONObject saved = post(BASE + "batch_save_or_update", request(List.of(
                Map.of("ocOrderSubscribeId", 994501, "storeId", STORE, "cusCustomerId", 994601, "cusCustomerCode", "C994601",
                        "skuId", 994702, "purchaseType", 2, "sourceType", 1),
                Map.of("id", 994002, "skuId", 994701, "purchaseType", 1, "sourceType", 1))), ADMIN);
        // Batch save is the only call here sent with ADMIN headers; the api select and count calls
        // post without them.
        assertEquals(true, saved.getBoolean("success"), saved::toString);

        JSONArray all = content(post(BASE + "select", request(Map.of("storeId", STORE))), JSONArray.class);
        // Two seeded records plus the new one; the update adds no row.
        assertEquals(3, all.size(), all::toString);
        JSONObject added = all.stream().map(JSONObject.class::cast).filter(r -> r.getLongValue("skuId") == 994702).findFirst().orElseThrow();
        // The new record inherits 994001 as pid because both belong to subscribe order 994501.
        assertEquals(994001L, added.getLong("pid"));
        // sourceType 1 maps to the name "Mini app".
        assertEquals("Mini app", added.getString("sourceTypeName"));
        JSONObject plain = all.stream().map(JSONObject.class::cast).filter(r -> r.getLongValue("id") == 994002).findFirst().orElseThrow();
        // purchaseType 1 maps to "Add to cart".
        assertEquals("Add to cart", plain.getString("purchaseTypeName"));
        // The update moved record 994002 from SKU 994709 to 994701.
        assertEquals(994701L, plain.getLong("skuId"));

        JSONObject page = content(post(BASE + "select_page", request(Map.of("storeId", STORE, "pageNum", 1, "pageSize", 2))), JSONObject.class);
        // The total covers all 3 records while data holds only the pageSize of 2.
        assertEquals(3L, page.getLong("total"));
        assertEquals(2, page.getJSONArray("data").size());

        // store, customer, sku and creator combinations: (601,701) (601,702) (602,701)
        JSONObject number = content(post(BASE + "get_number", request(Map.of("storeId", STORE))), JSONObject.class);
        // The answer is keyed by the store id as a string.
        assertEquals(3, number.getIntValue(String.valueOf(STORE)), number::toString);
        JSONArray numbers = content(post(BASE + "query_number_list", request(Map.of("storeId", STORE, "skuIdList", List.of(994701)))), JSONArray.class);
        // Filtering on SKU 994701 leaves (601,701) and (602,701).
        assertEquals(2, numbers.size(), numbers::toString);
    }

    @Test
    void distinctLeavesOutRecordsWithAPidAndTheirParents() {
        insert(994001, null, 994501, 994601, "C994601", 994701, 2);
        // 994002 points at 994001, so both drop out under distinct.
        insert(994002, 994001L, 994501, 994601, "C994601", 994702, 2);
        insert(994003, null, 994502, 994602, "C994602", 994701, 1);

        JSONArray list = content(post(BASE + "select", request(Map.of("storeId", STORE, "distinct", true))), JSONArray.class);
        assertEquals(List.of(994003L), ids(list));
        JSONObject page = content(post(BASE + "select_page", request(Map.of("storeId", STORE, "distinct", true, "pageNum", 1, "pageSize", 10))), JSONObject.class);
        assertEquals(List.of(994003L), ids(page.getJSONArray("data")));
    }

    @Test
    void aCustomerCodePerLineFiltersByEachCode() {
        insert(994001, null, 994501, 994601, "C994601", 994701, 1);
        insert(994002, null, 994502, 994602, "C994602", 994701, 1);
        insert(994003, null, 994503, 994603, "C994603", 994701, 1);
        // Codes are separated by a newline, and each one is matched on its own.
        Map<String, Object> query = Map.of("storeId", STORE, "cusCustomerCode", "C994601\nC994603", "pageNum", 1, "pageSize", 10);

        assertEquals(List.of(994001L, 994003L), ids(content(post(BASE + "select", request(query)), JSONArray.class)));
        assertEquals(List.of(994001L, 994003L), ids(content(post(BASE + "select_page", request(query)), JSONObject.class).getJSONArray("data")));
        // The count takes the same filter: two customers match.
        assertEquals(2, content(post(BASE + "get_number", request(query)), JSONObject.class).getIntValue(String.valueOf(STORE)));
    }

    @Test
    void reportKeepsTheStoreOfTheStoreNameOrCodeCondition() {
        // Two stores share one SKU and SPU, so only the store condition separates the two records.
        sql("INSERT INTO ps_store (id, code, name, store_type, is_delete) VALUES (994900, 'ST994900', 'report one', '2', 0), (994901, 'ST994901', 'report two', '2', 0)",
                "INSERT INTO ps_spu (id, code, name, status, classify, is_delete) VALUES (994911, 'P994911', 'spu994911', 2, 1, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, is_delete) VALUES (994921, 994911, 'S994921', 'sku994921', 0)",
                "INSERT INTO ps_add_purchase_record (id, store_id, sku_id, spu_id, purchase_type, source_type, create_time, is_delete) VALUES "
                        + "(994011, 994900, 994921, 994911, 1, 1, NOW(), 0), (994012, 994901, 994921, 994911, 1, 1, NOW(), 0)");

        // The same store is chosen once by name and once by code.
        for (Map<String, String> condition : List.of(Map.of("columnName", "storeName", "searchValue", "report one"),
                Map.of("columnName", "storeCode", "searchValue", "ST994900"))) {
            JSONObject report = content(post("/ps/ps_add_purchase_record/v1/select_page_report",
                    request(Map.of("pageIndex", 1, "pageSize", 10, "searchCondition", List.of(condition))), ADMIN), JSONObject.class);
            JSONArray records = report.getJSONArray("records");
            // Either condition must leave only ST994900.
            assertEquals(List.of("ST994900"), records.stream().map(r -> ((JSONObject) r).getString("storeCode")).toList(), report::toString);
        }
    }
}
