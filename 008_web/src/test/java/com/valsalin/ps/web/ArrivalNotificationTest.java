/*
 * Drives the arrival-notification flow through HTTP requests and the scheduled job, checking
 * database rows through sql and jdbc and stubbed messages through StubDataStore. Each test inserts
 * its own store, spu and sku rows with ids near 978300 and posts subscriptions under the customer
 * headers. It then checks the stored records, the notice_status each reaches after
 * PsSchedules.sendArrivalMsg, and the messages recorded for nc. clear runs before and after every
 * test, so rows from one test do not reach the next.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.stubs.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Arrival notification: subscribe, then the schedule sends the nc messages and marks the records. */
class ArrivalNotificationTest extends WebTestBase {

    /**
     * X-Customer-Id 7001 is the value the saved record's cus_customer_code is later checked
     * against, as C7001.
     */
    private static final Map<String, String> CUSTOMER = Map.of("X-User-Id", "978903", "X-Customer-Id", "7001",
            "X-Login-From", "xqy_mall_pc");
    private static final String PHONE = "13800978301";

    @Autowired
    StubDataStore stubs;

    @Autowired
    PsSchedules schedules;

    @BeforeEach
    @AfterEach
    void clear() {
        // The store condition removes every record the subscriptions created, whatever ids they
        // got, and the id range adds any record inserted with a test id.
        sql("DELETE FROM ps_arrival_notification_record WHERE ps_store_id = 978301 OR id BETWEEN 978300 AND 978399",
                "DELETE FROM ps_sku WHERE id IN (978301, 978302)", "DELETE FROM ps_spu WHERE id = 978301", "DELETE FROM ps_store WHERE id = 978301");
        stubs.records("nc", "messages").removeIf(m -> m.toJSONString().contains(PHONE));
        stubs.records("sg", "storages").removeIf(r -> r.getLongValue("psCSkuId") == 978302L);
    }

    @Test
    void subscriptionIsKeptOnceAndNotifiedByTheSchedule() {
        // is_display_inventory is '1' and pc_logic_ids is 4101, matching the cpCStoreId of the
        // stub storage row below.
        sql("INSERT INTO ps_store (id, name, is_df_display_inventory, is_display_inventory, wholesale_inventory_ids, pc_logic_ids, available_inventory_proportion, is_delete)"
                        + " VALUES (978301, 'arrival store', '0', '1', '401', '4101', 100, 0)",
                "INSERT INTO ps_spu (id, name, code, classify, is_delete) VALUES (978301, 'arrival spu', 'SPU978301', 1, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, is_delete) VALUES (978301, 978301, 'arrive sku', 'SKU978301', 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, is_delete) VALUES (978302, 978301, 'stocked sku', 'SKU978302', 0)");
        // One unit in storage with nothing pre-out gives sku 978302 usable stock, while sku 978301
        // has no storage row at all.
        stubs.records("sg", "storages").add(new JSONObject(Map.of("cpCStoreId", 4101, "psCSkuId", 978302, "psCSkuEcode", "SKU978302",
                "batchCode", "B", "expiryDate", "2030-01-01", "qtyStorage", 1, "qtyPreout", 0, "qtyPrein", 0)));
        Map<String, Object> body = Map.of("source", "2", "noticePhone", PHONE, "psStoreId", 978301, "skuId", 978301);

        content(post("/ps/arrival_notification_record/v1/save", body, CUSTOMER), Object.class);
        // The identical second save must not add a row, because queryForMap below throws unless
        // exactly one source 2 record exists.
        content(post("/ps/arrival_notification_record/v1/save", body, CUSTOMER), Object.class);
        // PC subscriptions: the store shows stock there, so only the sku with usable stock is notified
        content(post("/ps/arrival_notification_record/v1/save", Map.of("source", "1", "noticePhone", PHONE, "psStoreId", 978301, "skuId", 978301), CUSTOMER), Object.class);
        content(post("/ps/arrival_notification_record/v1/save", Map.of("source", "1", "noticePhone", PHONE, "psStoreId", 978301, "skuId", 978302), CUSTOMER), Object.class);

        // Before the schedule runs, the record already holds the store name and sku code taken
        // from the inserted rows, and notice_status is 1.
        Map<String, Object> row = jdbc.queryForMap("SELECT store_name, sku_code, cus_customer_code, operate_source, notice_status FROM ps_arrival_notification_record WHERE ps_store_id = 978301 AND source = '2'");
        assertEquals("arrival store", row.get("store_name"));
        assertEquals("SKU978301", row.get("sku_code"));
        assertEquals("C7001", row.get("cus_customer_code"));
        assertEquals(1, ((Number) row.get("operate_source")).intValue());
        assertEquals(1, ((Number) row.get("notice_status")).intValue());

        schedules.sendArrivalMsg();

        // After the schedule, the source 2 record and the stocked PC record move to status 2,
        // while PC sku 978301, with no storage, stays at 1. Ordering by source, then sku_id, fixes
        // the list order.
        assertEquals(List.of("1:978301:1", "1:978302:2", "2:978301:2"), jdbc.queryForList("SELECT CONCAT(source, ':', sku_id, ':', notice_status)"
                + " FROM ps_arrival_notification_record WHERE ps_store_id = 978301 ORDER BY source, sku_id", String.class));
        List<JSONObject> sent = stubs.records("nc", "messages").stream().filter(m -> m.toJSONString().contains(PHONE))
                .map(m -> m.getJSONArray("messageInfoList").getJSONObject(0)).collect(Collectors.toList());
        assertEquals(List.of(PHONE), sent.get(0).getJSONArray("mobileList").toJavaList(String.class));
        // Two messages are expected, each with a JSON array of one sku name as content; sorting
        // removes any dependence on send order.
        assertEquals(List.of("[\"arrive sku\"]", "[\"stocked sku\"]"), sent.stream().map(i -> i.getString("content")).sorted().collect(Collectors.toList()));
    }

    @Test
    void saveChecksThePhoneAndTheSku() {
        // No sku rows are inserted, so both requests name a sku that does not exist.
        sql("INSERT INTO ps_store (id, name, is_delete) VALUES (978301, 'arrival store', 0)");
        JSONObject answer = post("/ps/arrival_notification_record/v1/save",
                Map.of("source", "2", "noticePhone", "12345", "psStoreId", 978301, "skuId", 978301), CUSTOMER);
        assertFalse(answer.getBooleanValue("success"));
        // The first request fails on the phone even though its sku 978301 is also missing, which
        // shows the phone is checked before the sku.
        assertEquals("手机号格式有误", answer.getString("desc"));

        answer = post("/ps/arrival_notification_record/v1/save",
                Map.of("source", "2", "noticePhone", PHONE, "psStoreId", 978301, "skuId", 978399), CUSTOMER);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("sku不存在", answer.getString("desc"));
    }
}
