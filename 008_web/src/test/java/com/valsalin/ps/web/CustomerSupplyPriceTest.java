/*
 * Drives the customer supply price flow end to end and checks the resulting database rows directly
 * with jdbc. The flow runs through the save and ledger HTTP endpoints, an MQ callback and the two
 * scheduled jobs. Each test starts from one brand, SPU and SKU with ids in 983000–983099, plus one
 * salesman-brand record in the stub store. clear() removes all of these before and after every
 * test. The save helper posts one SKU line for customer 7001, and later steps read the bill's
 * oa_id to send an OA result message that moves the bill on. Status columns are compared as the
 * string codes "1" to "4", exactly as stored.
 */
package com.valsalin.ps.web;

import cn.hutool.core.date.DateUtil;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.mq.util.MqProducerHelper;
import com.valsalin.stubs.StubDataStore;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;


import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** Customer supply price approval and OA callback; ledger page, effect/expiry schedules. */
class CustomerSupplyPriceTest extends WebTestBase {

    /**
     * Every SKU-keyed cleanup query uses this predicate, so any SKU id a test adds must stay
     * inside 983000–983099 or its price, log and approval rows survive into the next test.
     */
    private static final String SKU_RANGE = "ps_sku_id BETWEEN 983000 AND 983099";

    @Autowired
    MqProducerHelper mq;
    @Autowired
    StubDataStore store;
    @Autowired
    PsSchedules schedules;

    /**
     * The same instance is added in setUp and removed in clear, so removal finds the record by
     * equality with what was added; a fresh object built per call could leave the record behind.
     */
    private final JSONObject salesmanBrand = new JSONObject(Map.of("id", 983001, "salesmanId", 501, "psBrandId", 983001, "isDirector", 1));

    @BeforeEach
    void setUp() throws Exception {
        // Runs first so that rows left by an aborted earlier run do not collide with the fixed ids
        // inserted next.
        clear();
        // The SKU reaches the brand through its SPU; counter_price 99 on the SKU is the value the
        // ledger page test expects back as counterPrice.
        sql("INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (983001, 'B983001', 'brand983', 2, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, ps_brand_name, classify, status, check_status, is_delete) "
                        + "VALUES (983001, 'P983001', 'spu983', 983001, 'brand983', 1, 2, 2, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, counter_price, is_delete) VALUES (983001, 983001, 'sku983', 'S983001', 99, 0)");
        // Puts salesman 501 as director (isDirector 1) of brand 983001 into the mdm stub data for
        // the length of each test.
        store.records("mdm", "salesmanBrands").add(salesmanBrand);
    }

    @AfterEach
    void restore() {
        clear();
    }

    void clear() {
        store.records("mdm", "salesmanBrands").remove(salesmanBrand);
        // Order matters: approvals are found and deleted through their SKU lines first. Next go
        // customer-approval rows whose approval is now gone, and only then the SKU lines
        // themselves. Deleting the SKU lines earlier would leave no way to find the approvals or
        // their customer rows.
        sql("DELETE FROM ps_customer_supply_price_approval WHERE id IN (SELECT ps_customer_supply_price_approval_id FROM ps_customer_approval_sku WHERE " + SKU_RANGE + ")",
                "DELETE FROM ps_customer_approval WHERE ps_customer_supply_price_approval_id NOT IN (SELECT id FROM ps_customer_supply_price_approval)"
                        + " AND ps_customer_supply_price_approval_id IN (SELECT ps_customer_supply_price_approval_id FROM ps_customer_approval_sku WHERE " + SKU_RANGE + ")",
                "DELETE FROM ps_customer_approval_sku WHERE " + SKU_RANGE,
                "DELETE FROM ps_customer_sku_supply_price WHERE " + SKU_RANGE,
                "DELETE FROM ps_customer_sku_supply_price_log WHERE " + SKU_RANGE,
                "DELETE FROM ps_sku WHERE id BETWEEN 983000 AND 983099",
                "DELETE FROM ps_spu WHERE id BETWEEN 983000 AND 983099",
                "DELETE FROM ps_brand WHERE id BETWEEN 983000 AND 983099");
    }

    /**
     * Builds a submitted (isSubmit 1), type "1" bill for customer 7001 with one line for SKU
     * 983001 at 12.5, times in epoch milliseconds. It returns the raw response so callers can
     * check either success or content.
     */
    private JSONObject save(long effectiveTime, long invalidTime) {
        Map<String, Object> sku = Map.of("psSkuId", 983001, "supplyPrice", 12.5, "effectiveTime", effectiveTime, "invalidTime", invalidTime);
        Map<String, Object> bill = Map.of("cusCustomerIdList", List.of(7001), "isSubmit", 1, "type", "1", "remark", "t983",
                "customerSkuSupplyPriceList", List.of(sku));
        return post("/ps/ps_customer_supply_price_approval/v1/save", Map.of("jsonData", bill), ADMIN);
    }

    @Test
    void submittedApprovalPutsThePriceInForceWhenOaAgreesAndRetiresTheOverlappingOne() throws Exception {
        // An existing in-force price of 10 (status '2') for the same customer and SKU, running
        // 2020–2099, so the new approval's window overlaps it.
        sql("INSERT INTO ps_customer_sku_supply_price (id, cus_customer_id, ps_sku_id, supply_price, effective_time, invalid_time, status, type, is_delete) "
                + "VALUES (983050, 7001, 983001, 10, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '2', '1', 0)");
        // The new price runs from the start of today to 2098-12-31, which lies inside the existing
        // price's window.
        Long approvalId = content(save(DateUtil.beginOfDay(new Date()).getTime(), DateUtil.parseDate("2098-12-31").getTime()), JSONObject.class).getLong("id");
        assertNotNull(approvalId);
        Map<String, Object> bill = jdbc.queryForMap("SELECT status, oa_id FROM ps_customer_supply_price_approval WHERE id = ?", approvalId);
        // After submission the bill sits at status "2" with an oa_id, which the callback below
        // passes as processInstanceId.
        assertEquals("2", bill.get("status"));

        // Sent on topic "OA" with tag "OA_CUSTOMER_PRICE"; the assertions right after read the
        // database at once, so they rely on the message having been consumed by the time
        // sendMessage returns.
        mq.sendMessage(new JSONObject(Map.of("processInstanceId", bill.get("oa_id"), "result", "agree", "status", "COMPLETED")), "OA", "OA_CUSTOMER_PRICE");

        assertEquals("4", jdbc.queryForObject("SELECT status FROM ps_customer_supply_price_approval WHERE id = ?", String.class, approvalId));
        Map<String, Object> price = jdbc.queryForMap("SELECT status, supply_price, cus_customer_id FROM ps_customer_sku_supply_price "
                + "WHERE ps_sku_id = 983001 AND ps_customer_supply_price_approval_id = ?", approvalId);
        assertEquals("2", price.get("status"));
        // compareTo rather than equals, because BigDecimal.equals also compares scale and would
        // treat 12.5 and 12.50 as different.
        assertEquals(0, new java.math.BigDecimal("12.5").compareTo((java.math.BigDecimal) price.get("supply_price")));
        // The overlapping price 983050 is no longer in force, and a log row keeps its old price of
        // 10.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_customer_sku_supply_price WHERE id = 983050 AND status = '2'", Integer.class));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ps_customer_sku_supply_price_log WHERE ps_sku_id = 983001 AND supply_price = 10", Integer.class));
    }

    @Test
    void cancelOnTheWholesaleTagReturnsTheApprovalToDraftWithoutPrices() throws Exception {
        Long approvalId = content(save(DateUtil.beginOfDay(new Date()).getTime(), DateUtil.parseDate("2098-12-31").getTime()), JSONObject.class).getLong("id");
        String oaId = jdbc.queryForObject("SELECT oa_id FROM ps_customer_supply_price_approval WHERE id = ?", String.class, approvalId);

        // Same topic, but the wholesale tag with result cancel and status TERMINATED.
        mq.sendMessage(new JSONObject(Map.of("processInstanceId", oaId, "result", "cancel", "status", "TERMINATED")), "OA", "OA_CUSTOMER_WHOLESALE_PRICE");

        // The bill falls back to "1" and no price row exists for any test SKU, so nothing from the
        // cancelled bill took effect.
        assertEquals("1", jdbc.queryForObject("SELECT status FROM ps_customer_supply_price_approval WHERE id = ?", String.class, approvalId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_customer_sku_supply_price WHERE " + SKU_RANGE, Integer.class));
    }

    @Test
    void saveRefusesALineOfAnotherApprovalAndLeavesItAsItWas() {
        long today = DateUtil.beginOfDay(new Date()).getTime();
        Map<String, Object> sku = Map.of("psSkuId", 983001, "supplyPrice", 12.5, "effectiveTime", today, "invalidTime", DateUtil.parseDate("2098-12-31").getTime());
        // Saves a draft (isSubmit 0) for customer 7001, which creates exactly one approval SKU
        // line; its id is read back next.
        Long first = content(post("/ps/ps_customer_supply_price_approval/v1/save", Map.of("jsonData", Map.of("cusCustomerIdList", List.of(7001), "isSubmit", 0,
                "type", "1", "customerSkuSupplyPriceList", List.of(sku))), ADMIN), JSONObject.class).getLong("id");
        Long line = jdbc.queryForObject("SELECT id FROM ps_customer_approval_sku WHERE ps_customer_supply_price_approval_id = ?", Long.class, first);

        // Copies that line with its id and a new price of 20, and saves it under a new bill for
        // customer 7002, so the save names a line owned by another approval.
        Map<String, Object> taken = new HashMap<>(sku);
        taken.putAll(Map.of("id", line, "supplyPrice", 20));
        JSONObject answer = post("/ps/ps_customer_supply_price_approval/v1/save", Map.of("jsonData", Map.of("cusCustomerIdList", List.of(7002), "isSubmit", 0,
                "type", "1", "customerSkuSupplyPriceList", List.of(taken))), ADMIN);
        assertEquals("客户供货价商品不存在", answer.getString("desc"), answer::toString);
        // The line still belongs to the first approval at 12.5, so the refused save wrote nothing
        // to it.
        Map<String, Object> kept = jdbc.queryForMap("SELECT ps_customer_supply_price_approval_id, supply_price FROM ps_customer_approval_sku WHERE id = ?", line);
        assertEquals(first, ((Number) kept.get("ps_customer_supply_price_approval_id")).longValue());
        assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) kept.get("supply_price")));
    }

    @Test
    void saveRefusesAnInvalidTimeNotAfterTheEffectiveTime() {
        long today = DateUtil.beginOfDay(new Date()).getTime();
        // The invalid time is one day before the effective time; the expected error text begins
        // with the SKU name sku983.
        JSONObject answer = save(today, DateUtil.offsetDay(new Date(today), -1).getTime());
        assertFalse(answer.getBooleanValue("success"), answer::toString);
        assertEquals("sku983 供货价失效时间必须大于生效时间", answer.getString("desc"));
    }

    @Test
    void exportWritesTheLedgerRowsOfTheCustomersInTheUsersDepartments() throws Exception {
        sql("INSERT INTO ps_customer_sku_supply_price (id, cus_customer_id, ps_sku_id, supply_price, effective_time, invalid_time, status, type, is_delete) VALUES "
                + "(983053, 7001, 983001, 10, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '2', '1', 0), "
                + "(983054, 7002, 983001, 20, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '2', '1', 0)");
        // A copy of ADMIN is extended, so the shared ADMIN headers stay unchanged for other tests.
        Map<String, String> headers = new HashMap<>(ADMIN);
        headers.put("X-Data-Permission-mdm_cause_dept", "302");
        headers.put("X-Data-Permission-mdm_cause_dept_child", "3021");
        Sheet sheet = exportSheet("psCustomerSkuSupplyPriceExportHandler", Map.of("skuIdList", List.of(983001)), headers);
        // customer 7001 (department 302) is the user's; 7002's price 20 is left out
        assertEquals(1, sheet.getLastRowNum());
        assertEquals(0, new BigDecimal(sheet.getRow(1).getCell(1).getStringCellValue()).compareTo(BigDecimal.TEN));
    }

    @Test
    void ledgerPageShowsTheSkusCounterPrice() {
        sql("INSERT INTO ps_customer_sku_supply_price (id, cus_customer_id, ps_sku_id, supply_price, effective_time, invalid_time, status, type, is_delete) "
                + "VALUES (983055, 7001, 983001, 10, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '2', '1', 0)");
        Map<String, String> headers = new HashMap<>(ADMIN);
        headers.put("X-Data-Permission-mdm_cause_dept", "302");
        headers.put("X-Data-Permission-mdm_cause_dept_child", "3021");
        JSONObject page = content(post("/ps/ps_customer_sku_supply_price/v1/select_page",
                Map.of("jsonData", Map.of("skuIdList", List.of(983001), "status", 2, "pageNum", 1, "pageSize", 10)), headers), JSONObject.class);
        JSONObject row = page.getJSONArray("records").getJSONObject(0);
        // counterPrice comes from ps_sku.counter_price (99, set in setUp), not from the price
        // row's supply price of 10.
        assertEquals(0, new BigDecimal("99").compareTo(row.getBigDecimal("counterPrice")));
    }

    @Test
    void updateSupplyPriceMovesAnInForcePricesEndToAnEarlierDayAndNeedsTheDay() {
        sql("INSERT INTO ps_customer_sku_supply_price (id, cus_customer_id, ps_sku_id, supply_price, effective_time, invalid_time, status, type, is_delete) "
                + "VALUES (983056, 7001, 983001, 10, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '2', '1', 0)");
        // The first call omits invalidTime and must be refused with the exact error text.
        JSONObject answer = post("/ps/ps_customer_sku_supply_price/v1/update_supply_price",
                Map.of("jsonData", List.of(Map.of("id", 983056, "psSkuId", 983001))), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("失效时间不能为空", answer.getString("desc"));

        content(post("/ps/ps_customer_sku_supply_price/v1/update_supply_price",
                Map.of("jsonData", List.of(Map.of("id", 983056, "psSkuId", 983001, "invalidTime", "2098-06-01 10:00:00"))), ADMIN), Object.class);
        // The second call sent 2098-06-01 10:00:00, and the stored end became 23:59:59 of that
        // day, so the time of day sent is replaced.
        assertEquals("2098-06-01 23:59:59", jdbc.queryForObject(
                "SELECT DATE_FORMAT(invalid_time, '%Y-%m-%d %H:%i:%s') FROM ps_customer_sku_supply_price WHERE id = 983056", String.class));
    }

    @Test
    void schedulesStartDuePricesAndExpireEndedOnes() {
        // 983051 is pending ('1') although its start in 2020 has passed; 983052 is in force ('2')
        // although its end in 2021 has passed.
        sql("INSERT INTO ps_customer_sku_supply_price (id, cus_customer_id, ps_sku_id, supply_price, effective_time, invalid_time, status, type, is_delete) VALUES "
                + "(983051, 7001, 983001, 10, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '1', '1', 0), "
                + "(983052, 7002, 983001, 11, '2020-01-01 00:00:00', '2021-01-01 00:00:00', '2', '1', 0)");
        // After the effect job and then the failure job, 983051 is in force, 983052 is not, and a
        // log row for customer 7002 records status "3".
        schedules.supplyPriceEffect();
        schedules.supplyPriceFailure();
        assertEquals("2", jdbc.queryForObject("SELECT status FROM ps_customer_sku_supply_price WHERE id = 983051", String.class));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_customer_sku_supply_price WHERE id = 983052 AND status = '2'", Integer.class));
        assertEquals("3", jdbc.queryForObject("SELECT status FROM ps_customer_sku_supply_price_log WHERE ps_sku_id = 983001 AND cus_customer_id = 7002", String.class));
    }
}
