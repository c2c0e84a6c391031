/*
 * Tests how a SKU's pc and df supply prices move through save, submit, the OA approval callback
 * and the scheduled status refresh, and how the list, the OA form and the export show them. Each
 * test builds its rows in the 982000–982099 id range on top of the brand, SPU and SKU 982001 that
 * clear() inserts. The save helper posts prices of 40 (pc) and 45 (df) for that SKU. The status
 * helper and direct SQL then read the state that each step leaves. OA decisions are played by
 * posting agree or refuse to the /stubs/oa routes with the oa_id that the submit stored.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.stubs.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import cn.hutool.core.date.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** Base SKU supply price approval, OA callback and status refresh; list, counts, export. */
class SkuSupplyPriceTest extends WebTestBase {

    /**
     * Holds the OA processes the app registered, so a test can read the form sent for approval.
     */
    @Autowired
    StubDataStore store;
    /**
     * Lets a test run the price-status refresh job directly instead of waiting for its schedule.
     */
    @Autowired
    PsSchedules schedules;

    /**
     * Runs before and after every test, so each test starts from the same brand, SPU and SKU and
     * leaves no 9820xx rows behind; the deletes come before the inserts so re-inserting the fixed
     * ids cannot collide.
     */
    @BeforeEach
    @AfterEach
    void clear() {
        // hutool's FileUtil.mkdir resolves the relative test file dir against the classpath, the upload against the working dir
        sql("DELETE FROM ps_sku_supply_price WHERE ps_sku_id BETWEEN 982000 AND 982099 OR id BETWEEN 982000 AND 982099",
                "DELETE FROM ps_sku WHERE id BETWEEN 982000 AND 982099",
                "DELETE FROM ps_spu WHERE id BETWEEN 982000 AND 982099",
                "DELETE FROM ps_brand WHERE id BETWEEN 982000 AND 982099");
        // SKU 982001 has counter price 99, the base from which the customer gross profit rates on
        // the OA form are worked out.
        sql("INSERT INTO ps_brand (id, code, name, status, gross_profit_rate, is_delete) VALUES (982001, 'B982001', 'brand982', 2, 30, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, ps_brand_name, classify, status, check_status, is_delete) "
                        + "VALUES (982001, 'P982001', 'spu982', 982001, 'brand982', 1, 2, 2, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, counter_price, is_delete) VALUES (982001, 982001, 'sku982', 'S982001', 99, 0)");
    }

    /**
     * Returns the status of the newest row (highest id) of the given type for SKU 982001; type '1'
     * carries the pc price and '2' the df price, and queryForObject throws if no such row exists.
     */
    private String status(String type) {
        return jdbc.queryForObject("SELECT status FROM ps_sku_supply_price WHERE ps_sku_id = 982001 AND type = ? ORDER BY id DESC LIMIT 1",
                String.class, type);
    }

    /**
     * With isSubmit 0 the prices are only saved, and the tests then see status 7; with 1 they are
     * also submitted, so an oa_id is already present afterwards.
     */
    private JSONObject save(long effectiveTime, int isSubmit) {
        Map<String, Object> supply = Map.of("psSkuId", 982001, "effectiveTime", effectiveTime,
                "pcSupplyPrice", 40, "dfSupplyPrice", 45);
        return post("/ps/sku_supply_price/v1/save_sku_supply_price", Map.of("skuSupplyList", List.of(supply), "isSubmit", isSubmit), ADMIN);
    }

    @Test
    void savedAndSubmittedPriceGoesInForceWhenOaAgreesAndRetiresTheOldPrice() {
        // A pc price in force since 2020 with status 4, which the approval of the new price must
        // retire.
        sql("INSERT INTO ps_sku_supply_price (id, ps_sku_id, supply_price, status, type, effective_time, invalid_time, is_delete) "
                + "VALUES (982050, 982001, 30, 4, '1', '2020-01-01 00:00:00', '2099-01-01 00:00:00', 0)");
        content(save(DateUtil.beginOfDay(new Date()).getTime(), 0), Object.class);
        // Saving without submitting leaves the new pc row waiting at status 7, the to-submit tab.
        assertEquals("7", status("1"));
        // the to-submit tab lists each price being changed as a row of its type
        JSONArray toSubmit = content(post("/ps/sku_supply_price/v1/select_page_sku_supply_price",
                Map.of("skuSupplyPriceStatus", 7, "skuIdList", List.of(982001), "pageNum", 1, "pageSize", 10), ADMIN), JSONObject.class).getJSONArray("records");
        // findAny().orElseThrow() fails the test if the page has no row of that type.
        JSONObject pc = toSubmit.stream().map(JSONObject.class::cast).filter(r -> "1".equals(r.getString("type"))).findAny().orElseThrow();
        JSONObject df = toSubmit.stream().map(JSONObject.class::cast).filter(r -> "2".equals(r.getString("type"))).findAny().orElseThrow();
        assertEquals(0, pc.getBigDecimal("pcModifyPrice").compareTo(new BigDecimal(40)), toSubmit::toString);
        assertEquals(0, df.getBigDecimal("dfModifyPrice").compareTo(new BigDecimal(45)), toSubmit::toString);

        // Submit takes SKU ids under jsonData.idList and moves the saved row to status 1 while it
        // waits on OA.
        content(post("/ps/sku_supply_price/v1/submit", Map.of("jsonData", Map.of("idList", List.of(982001))), ADMIN), Object.class);
        assertEquals("1", status("1"));
        String oaId = jdbc.queryForObject("SELECT oa_id FROM ps_sku_supply_price WHERE ps_sku_id = 982001 AND type = '1' AND status = 1", String.class);
        assertNotNull(oaId);

        // The agree callback makes the approved price take effect at once because its effective
        // time is the start of today.
        content(post("/stubs/oa/OA_SKU_PRICE_TAG/" + oaId + "/agree", Map.of("userid", "u2001")), String.class);

        assertEquals("4", status("1"));
        assertNotNull(jdbc.queryForObject("SELECT audit_time FROM ps_sku_supply_price WHERE ps_sku_id = 982001 AND type = '1' AND status = 4", Date.class));
        assertEquals("4", status("2"));
        // Once the new price takes effect, the old row 982050 goes from 4 to 5.
        assertEquals(5, jdbc.queryForObject("SELECT status FROM ps_sku_supply_price WHERE id = 982050", Integer.class));
        // the list of the in-force tab shows the approved prices
        JSONObject page = content(post("/ps/sku_supply_price/v1/select_page_sku_supply_price",
                Map.of("skuSupplyPriceStatus", 4, "skuIdList", List.of(982001), "pageNum", 1, "pageSize", 10), ADMIN), JSONObject.class);
        JSONArray records = page.getJSONArray("records");
        // Only the approved price is in force, even though row 982050 also belongs to this SKU.
        assertEquals(1, records.size(), page::toString);
        assertEquals(0, records.getJSONObject(0).getBigDecimal("pcSupplyPrice").compareTo(new BigDecimal(40)), page::toString);
    }

    @Test
    void priceApprovedAheadOfItsDayLeavesTheCurrentPriceInForceUntilThenAndTheFormCarriesBothCustomerRates() {
        sql("INSERT INTO ps_sku_supply_price (id, ps_sku_id, supply_price, status, type, effective_time, invalid_time, is_delete) "
                + "VALUES (982057, 982001, 30, 4, '1', '2020-01-01 00:00:00', '2099-01-01 00:00:00', 0)");
        // The effective time is the start of tomorrow and isSubmit is 1, so the prices go straight
        // to OA.
        content(save(DateUtil.beginOfDay(DateUtil.tomorrow()).getTime(), 1), Object.class);
        String oaId = jdbc.queryForObject("SELECT oa_id FROM ps_sku_supply_price WHERE ps_sku_id = 982001 AND type = '1' AND status = 1", String.class);
        JSONObject process = store.records("oa", "processes").stream().filter(p -> oaId.equals(p.getString("processInstanceId"))).findFirst().orElseThrow();
        JSONObject detail = JSONObject.parseObject(process.getString("formJson")).getJSONArray("supplyPriceDetails").getJSONObject(0);
        // Consistent with (99 − 40) / 99 = 0.59596 rounded to 0.5960 and shown as 59.6000%; the df
        // rate is (99 − 45) / 99 = 0.54545, giving 0.5455 and 54.5500%.
        assertEquals("59.6000%", detail.getString("pcCustomerGrossProfitRate"), detail::toString);
        assertEquals("54.5500%", detail.getString("dfCustomerGrossProfitRate"), detail::toString);

        content(post("/stubs/oa/OA_SKU_PRICE_TAG/" + oaId + "/agree", Map.of("userid", "u2001")), String.class);

        // After approval of a price due tomorrow, the current price keeps status 4 but ends at the
        // last second of today, so the two prices do not overlap.
        Map<String, Object> current = jdbc.queryForMap("SELECT status, invalid_time FROM ps_sku_supply_price WHERE id = 982057");
        assertEquals(4, ((Number) current.get("status")).intValue());
        assertEquals(DateUtil.today() + " 23:59:59", DateUtil.formatDateTime((Date) current.get("invalid_time")));
    }

    /** The code text keeps the in-force list to its SKUs (SKU or WMS code), each with its line's quantity or prices. */
    @Test
    void inForceListKeepsToTheSkusOfTheCodeText() {
        // SKU 982002 can be matched through its WMS code W982002 as well as through S982002.
        sql("INSERT INTO ps_sku (id, ps_spu_id, name, code, wms_third_platform_code, is_delete) VALUES (982002, 982001, 'sku982b', 'S982002', 'W982002', 0)",
                "INSERT INTO ps_sku_supply_price (id, ps_sku_id, supply_price, status, type, effective_time, invalid_time, is_delete) VALUES "
                        + "(982055, 982001, 40, 4, '1', '2020-01-01 00:00:00', '2099-01-01 00:00:00', 0), "
                        + "(982056, 982002, 50, 4, '1', '2020-01-01 00:00:00', '2099-01-01 00:00:00', 0)");
        String path = "/ps/sku_supply_price/v1/select_page_sku_supply_price";
        // In the default format each line is a code followed by a quantity; "S982001 2" keeps only
        // SKU 982001 and gives it qty 2, even though skuIdList names both SKUs.
        JSONArray records = content(post(path, Map.of("skuSupplyPriceStatus", 4, "skuIdList", List.of(982001, 982002), "codeText", "S982001 2",
                "pageNum", 1, "pageSize", 10), ADMIN), JSONObject.class).getJSONArray("records");
        assertEquals(1, records.size(), records::toString);
        assertEquals(982001L, records.getJSONObject(0).getLongValue("skuId"));
        assertEquals(2, records.getJSONObject(0).getIntValue("qty"));

        // With codeTextExtendFormat "1", the two numbers after the code are read as prices and
        // come back scaled to two decimals.
        records = content(post(path, Map.of("skuSupplyPriceStatus", 4, "skuIdList", List.of(982001, 982002), "codeText", "W982002 61 71",
                "codeTextExtendFormat", "1", "pageNum", 1, "pageSize", 10), ADMIN), JSONObject.class).getJSONArray("records");
        assertEquals(1, records.size(), records::toString);
        assertEquals(982002L, records.getJSONObject(0).getLongValue("skuId"));
        assertEquals("61.00", records.getJSONObject(0).getBigDecimal("unitPrice").toPlainString());
        assertEquals("71.00", records.getJSONObject(0).getBigDecimal("secondPrice").toPlainString());
    }

    @Test
    void exportOfTheInForceTabWritesOneRowPerSkuWithBothPrices() throws Exception {
        sql("INSERT INTO ps_sku_supply_price (id, ps_sku_id, supply_price, status, type, effective_time, invalid_time, is_delete) VALUES "
                + "(982053, 982001, 40, 4, '1', '2020-01-01 00:00:00', '2099-01-01 00:00:00', 0), "
                + "(982054, 982001, 45, 4, '2', '2020-01-01 00:00:00', '2099-01-01 00:00:00', 0)");
        // Exports through the named handler with the same filter shape as the list query.
        Sheet sheet = exportSheet("psSkuSupplyPriceExportHandler", Map.of("skuSupplyPriceStatus", 4, "skuIdList", List.of(982001)), ADMIN);
        // getLastRowNum is zero-based, so 1 means a header row plus a single data row; the pc and
        // df rows of the same SKU are merged into it.
        assertEquals(1, sheet.getLastRowNum());
        Row row = sheet.getRow(1);
        assertEquals("S982001", row.getCell(0).getStringCellValue());
        // The price cells hold text, so they are parsed and compared with compareTo, which ignores
        // scale.
        assertEquals(0, new BigDecimal(row.getCell(4).getStringCellValue()).compareTo(new BigDecimal(40)));
        assertEquals(0, new BigDecimal(row.getCell(5).getStringCellValue()).compareTo(new BigDecimal(45)));
    }

    @Test
    void refusalOnTheWholesaleTagRejectsThePriceWithTheApproversRemarkAndHistoryListsIt() {
        // The prices are submitted at once, and the OA process id is stored on the pc row.
        content(save(DateUtil.beginOfDay(new Date()).getTime(), 1), Object.class);
        String oaId = jdbc.queryForObject("SELECT oa_id FROM ps_sku_supply_price WHERE ps_sku_id = 982001 AND type = '1' AND status = 1", String.class);
        // The refusal arrives under the wholesale price tag, and the test then checks the df row
        // (type '2').
        content(post("/stubs/oa/OA_SKU_WHOLESALE_PRICE_TAG/" + oaId + "/refuse", Map.of("userid", "u2001", "remark", "too low")), String.class);

        Map<String, Object> row = jdbc.queryForMap("SELECT status, reasons_reject FROM ps_sku_supply_price WHERE ps_sku_id = 982001 AND type = '2'");
        // A refusal sets status 2 and copies the approver's remark into reasons_reject.
        assertEquals(2, ((Number) row.get("status")).intValue());
        assertEquals("too low", row.get("reasons_reject"));
        JSONArray history = content(post("/ps/sku_supply_price/v1/select_log_list",
                Map.of("jsonData", Map.of("psSkuId", 982001, "type", "2")), ADMIN), JSONArray.class);
        assertEquals(1, history.size(), history::toString);
        // The history lists the refused df price of 45, rendered with two decimals.
        assertEquals("45.00", history.getJSONObject(0).getBigDecimal("supplyPrice").toPlainString());
        // the content of an ApiRequest body is held to its constraints
        JSONObject noSku = post("/ps/sku_supply_price/v1/select_log_list", Map.of("jsonData", Map.of("type", "2")), ADMIN);
        // A request without psSkuId fails validation, and its desc carries the constraint message
        // rather than a result.
        assertEquals("skuId不能为空", noSku.getString("desc"), noSku::toString);
    }

    @Test
    void refreshStatusStartsDuePricesAndRetiresExpiredOnes() {
        // Row 982051 has status 3 and a period that has already begun; row 982052 has status 4 and
        // a period that ended in 2021.
        sql("INSERT INTO ps_sku_supply_price (id, ps_sku_id, supply_price, status, type, effective_time, invalid_time, is_delete) VALUES "
                + "(982051, 982001, 30, 3, '1', '2020-01-01 00:00:00', '2099-01-01 00:00:00', 0), "
                + "(982052, 982001, 31, 4, '2', '2020-01-01 00:00:00', '2021-01-01 00:00:00', 0)");
        // One run of the job must start the first row (3 → 4) and retire the second (4 → 5).
        schedules.skuSupplyPriceRefreshStatus();
        assertEquals(4, jdbc.queryForObject("SELECT status FROM ps_sku_supply_price WHERE id = 982051", Integer.class));
        assertEquals(5, jdbc.queryForObject("SELECT status FROM ps_sku_supply_price WHERE id = 982052", Integer.class));
    }

    @Test
    void saveRefusesAPriceStartingBeforeToday() {
        // An effective date in the past fails per SKU: the answer counts the error and lists the
        // SKU id as a string instead of failing the whole call.
        JSONObject vo = content(save(DateUtil.parseDate("2020-01-01").getTime(), 0), JSONObject.class);
        assertEquals(1, vo.getIntValue("errorTotal"), vo::toString);
        assertEquals("982001", vo.getJSONArray("errorIds").getString(0));
        // The refused price leaves no row behind.
        assertFalse(jdbc.queryForObject("SELECT COUNT(*) > 0 FROM ps_sku_supply_price WHERE ps_sku_id = 982001", Boolean.class));
    }
}
