/*
 * Covers the cause-department supply price flow: saving and submitting an approval, the OA result
 * that puts the price in force, the export, and the two schedules that start and expire prices.
 * setUp seeds brand 984001 with a gross profit rate of 30, a spu and sku 984001. It also adds a
 * salesman-brand record to the stub mdm data. The OA answer arrives as a message sent through
 * MqProducerHelper, and the schedules are called directly. Cleanup runs before and after each test
 * and removes the stub record and every row tied to the 984000–984099 sku range.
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
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** Cause-dept supply price approval and OA callback; ledger effect/expiry schedules. */
class CauseDeptSupplyPriceTest extends WebTestBase {

    /**
     * Shared by the cleanup statements so that every ledger, log and approval-sku delete covers
     * the same sku range.
     */
    private static final String SKU_RANGE = "ps_sku_id BETWEEN 984000 AND 984099";

    @Autowired
    MqProducerHelper mq;
    @Autowired
    StubDataStore store;
    @Autowired
    PsSchedules schedules;

    /**
     * A single instance is kept so that clear can remove from the stub list the same record that
     * setUp added.
     */
    private final JSONObject salesmanBrand = new JSONObject(Map.of("id", 984001, "salesmanId", 501, "psBrandId", 984001, "isDirector", 1));

    @BeforeEach
    void setUp() throws Exception {
        // Cleaning first clears rows left by a run that stopped before restore.
        clear();
        sql("INSERT INTO ps_brand (id, code, name, status, gross_profit_rate, is_delete) VALUES (984001, 'B984001', 'brand984', 2, 30, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, ps_brand_name, classify, status, check_status, is_delete) "
                        + "VALUES (984001, 'P984001', 'spu984', 984001, 'brand984', 1, 2, 2, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, counter_price, is_delete) VALUES (984001, 984001, 'sku984', 'S984001', 99, 0)");
        store.records("mdm", "salesmanBrands").add(salesmanBrand);
    }

    @AfterEach
    void restore() {
        clear();
    }

    /**
     * Order matters: the first two deletes find approvals through ps_cause_dept_approval_sku, so
     * those sku rows must still exist until both have run.
     */
    void clear() {
        store.records("mdm", "salesmanBrands").remove(salesmanBrand);
        sql("DELETE FROM ps_cause_dept_supply_price_approval WHERE id IN (SELECT ps_cause_dept_supply_price_approval_id FROM ps_cause_dept_approval_sku WHERE " + SKU_RANGE + ")",
                "DELETE FROM ps_cause_dept_approval WHERE ps_cause_dept_supply_price_approval_id NOT IN (SELECT id FROM ps_cause_dept_supply_price_approval)"
                        + " AND ps_cause_dept_supply_price_approval_id IN (SELECT ps_cause_dept_supply_price_approval_id FROM ps_cause_dept_approval_sku WHERE " + SKU_RANGE + ")",
                "DELETE FROM ps_cause_dept_approval_sku WHERE " + SKU_RANGE,
                "DELETE FROM ps_cause_dept_sku_supply_price WHERE " + SKU_RANGE,
                "DELETE FROM ps_cause_dept_sku_supply_price_log WHERE " + SKU_RANGE,
                "DELETE FROM ps_sku WHERE id BETWEEN 984000 AND 984099",
                "DELETE FROM ps_spu WHERE id BETWEEN 984000 AND 984099",
                "DELETE FROM ps_brand WHERE id BETWEEN 984000 AND 984099");
    }

    /**
     * Posts a submitted bill (isSubmit 1, type "1") for one department, with one sku line priced
     * at 12.5 and times in epoch milliseconds.
     */
    private JSONObject save(long deptId, long effectiveTime, long invalidTime) {
        Map<String, Object> sku = Map.of("psSkuId", 984001, "supplyPrice", 12.5, "effectiveTime", effectiveTime, "invalidTime", invalidTime);
        Map<String, Object> bill = Map.of("mdmCauseDeptIdList", List.of(deptId), "isSubmit", 1, "type", "1", "remark", "t984",
                "causeDeptSkuSupplyPriceList", List.of(sku));
        return post("/ps/ps_cause_dept_supply_price_approval/v1/save", Map.of("jsonData", bill), ADMIN);
    }

    @Test
    void submittedApprovalPutsThePriceInForceWhenOaAgreesAndRetiresTheOverlappingOne() throws Exception {
        // Existing in-force price 984050 for department 302 runs from 2020 to 2099, so it overlaps
        // the new price.
        sql("INSERT INTO ps_cause_dept_sku_supply_price (id, mdm_cause_dept_id, ps_sku_id, supply_price, effective_time, invalid_time, status, type, is_delete) "
                + "VALUES (984050, 302, 984001, 10, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '2', '1', 0)");
        Long approvalId = content(save(302, DateUtil.beginOfDay(new Date()).getTime(), DateUtil.parseDate("2098-12-31").getTime()), JSONObject.class).getLong("id");
        assertNotNull(approvalId);
        Map<String, Object> bill = jdbc.queryForMap("SELECT status, oa_id FROM ps_cause_dept_supply_price_approval WHERE id = ?", approvalId);
        // After submit, the bill is at status "2" with an oa_id, and its sku line copies the
        // brand's rate of 30.
        assertEquals("2", bill.get("status"));
        assertEquals(0, BigDecimal.valueOf(30).compareTo(jdbc.queryForObject(
                "SELECT brand_gross_profit_rate FROM ps_cause_dept_approval_sku WHERE ps_cause_dept_supply_price_approval_id = ?", BigDecimal.class, approvalId)));

        // The OA result is delivered as a message with topic OA and tag OA_CAUSE_DEPT_PRICE, keyed
        // by the bill's oa_id.
        mq.sendMessage(new JSONObject(Map.of("processInstanceId", bill.get("oa_id"), "result", "agree", "status", "COMPLETED")), "OA", "OA_CAUSE_DEPT_PRICE");

        // After agreement, the bill is at "4" and the new 12.5 price is at "2"; row 984050 is no
        // longer at "2", and a log row keeps its price of 10.
        assertEquals("4", jdbc.queryForObject("SELECT status FROM ps_cause_dept_supply_price_approval WHERE id = ?", String.class, approvalId));
        Map<String, Object> price = jdbc.queryForMap("SELECT status, supply_price, mdm_cause_dept_id FROM ps_cause_dept_sku_supply_price "
                + "WHERE ps_sku_id = 984001 AND ps_cause_dept_supply_price_approval_id = ?", approvalId);
        assertEquals("2", price.get("status"));
        assertEquals(0, new java.math.BigDecimal("12.5").compareTo((java.math.BigDecimal) price.get("supply_price")));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_cause_dept_sku_supply_price WHERE id = 984050 AND status = '2'", Integer.class));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ps_cause_dept_sku_supply_price_log WHERE ps_sku_id = 984001 AND supply_price = 10", Integer.class));
    }

    @Test
    void saveRefusesAnUnknownDepartment() {
        long today = DateUtil.beginOfDay(new Date()).getTime();
        // Department 984999 is not known, so the save is refused with the department message.
        JSONObject answer = save(984999, today, DateUtil.offsetDay(new Date(today), 30).getTime());
        assertFalse(answer.getBooleanValue("success"), answer::toString);
        assertEquals("部门不存在", answer.getString("desc"));
    }

    @Test
    void exportWritesTheLedgerRowsOfTheQueriedDepartment() throws Exception {
        sql("INSERT INTO ps_cause_dept_sku_supply_price (id, mdm_cause_dept_id, ps_sku_id, supply_price, effective_time, invalid_time, status, type, is_delete) VALUES "
                + "(984053, 302, 984001, 10, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '2', '1', 0), "
                + "(984054, 303, 984001, 20, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '2', '1', 0)");
        // The causeDeptCode filter keeps only department 302's row, so getLastRowNum is 1 (the
        // header plus one row), and the second cell holds the price 10.
        Sheet sheet = exportSheet("psCauseDeptSkuSupplyPriceExportHandler", Map.of("skuIdList", List.of(984001), "causeDeptCode", "D302"), ADMIN);
        assertEquals(1, sheet.getLastRowNum());
        assertEquals(0, new BigDecimal(sheet.getRow(1).getCell(1).getStringCellValue()).compareTo(BigDecimal.TEN));
    }

    @Test
    void schedulesStartDuePricesAndExpireEndedOnes() {
        // 984051 is at '1' inside its window; 984052 is at '2' but its window ended in 2021.
        sql("INSERT INTO ps_cause_dept_sku_supply_price (id, mdm_cause_dept_id, ps_sku_id, supply_price, effective_time, invalid_time, status, type, is_delete) VALUES "
                + "(984051, 302, 984001, 10, '2020-01-01 00:00:00', '2099-01-01 00:00:00', '1', '1', 0), "
                + "(984052, 303, 984001, 11, '2020-01-01 00:00:00', '2021-01-01 00:00:00', '2', '1', 0)");
        // supplyPriceEffect moves 984051 to '2'; supplyPriceFailure takes 984052 off '2' and
        // leaves a log row at '3' for department 303.
        schedules.supplyPriceEffect();
        schedules.supplyPriceFailure();
        assertEquals("2", jdbc.queryForObject("SELECT status FROM ps_cause_dept_sku_supply_price WHERE id = 984051", String.class));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_cause_dept_sku_supply_price WHERE id = 984052 AND status = '2'", Integer.class));
        assertEquals("3", jdbc.queryForObject("SELECT status FROM ps_cause_dept_sku_supply_price_log WHERE ps_sku_id = 984001 AND mdm_cause_dept_id = 303", String.class));
    }
}
