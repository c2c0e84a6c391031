/*
 * Tests the SPU enable, disable and disable-hint endpoints against the real database, using
 * WebTestBase's post, content, sql and jdbc helpers. Each test seeds rows in the id band
 * 950500–950599 through spu(), calls an endpoint as ADMIN, then reads ps_spu and ps_sku_shelf back
 * to check what was stored. clear() runs both before and after every test, so each test starts
 * with an empty band. An SPU being enabled is not switched on directly: it keeps status 3 and
 * moves to check_status 4 with an OA id until approval.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** SPU enable (to OA) and disable, with the disable hints. */
class SpuEnableAdminTest extends WebTestBase {

    /**
     * Every endpoint here is this prefix followed by an action name, such as enable_spu or
     * disable_spu.
     */
    private static final String SPU = "/ps/spu/v1/";

    /**
     * Running before as well as after means rows left by an aborted run are gone before the first
     * test, and a failing test cannot leak rows into the next one.
     */
    @BeforeEach
    @AfterEach
    void clear() {
        // Log rows are matched on the id of the row they describe, not on their own id, so the
        // band is applied to operate_data_id.
        sql("DELETE FROM ps_log WHERE operate_data_id BETWEEN 950500 AND 950599");
        // Dependent tables come first and ps_spu and ps_brand last, so each parent is removed only
        // after the rows that point at it.
        for (String table : List.of("ps_sku_shelf", "ps_sku_bar_code", "ps_compose_sku", "ps_sku", "ps_spu", "ps_brand")) {
            // The table name comes only from the fixed list above, so this concatenation can only
            // produce these six statements.
            sql("DELETE FROM " + table + " WHERE id BETWEEN 950500 AND 950599");
        }
    }

    /** An SPU of brand 950501 with one SKU of the same id. */
    private void spu(long id, String name, int classify, int status, int checkStatus) {
        // INSERT IGNORE lets several spu() calls in one test share brand row 950501 without a
        // duplicate-key failure. The SKU reuses the SPU id, so spu(950521, …) yields SPU 950521
        // with code 'P950521' and SKU 950521 with code 'S950521'. In these tests status 3 is a
        // stopped SPU, 2 an enabled one, and check_status 4 marks one under approval.
        sql("INSERT IGNORE INTO ps_brand (id, code, name, status, is_delete) VALUES (950501, 'T16B', 'T16Brand', 2, 0)",
                "INSERT INTO ps_spu (id, code, name, ps_brand_id, classify, sku_type, money_type, wholesale, status, check_status, is_delete)"
                        + " VALUES (" + id + ", 'P" + id + "', '" + name + "', 950501, " + classify + ", 1, 1, 0, " + status + ", " + checkStatus + ", 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, wms_third_platform_code, ky_third_platform_code, type, is_delete)"
                        + " VALUES (" + id + ", " + id + ", 'T16sku" + id + "', 'S" + id + "', 'W" + id + "', 'W" + id + "', 1, 0)");
    }

    /**
     * Checks the envelope's success flag and its exact desc. The answer::toString supplier builds
     * the full response text only when the first assertion fails.
     */
    private static void fails(JSONObject answer, String desc) {
        assertFalse(answer.getBooleanValue("success"), answer::toString);
        assertEquals(desc, answer.getString("desc"));
    }

    /**
     * Sends the ids together with the owner codes; the endpoint refuses an empty owner code list,
     * as the second test shows.
     */
    private JSONObject enable(List<Long> ids, List<String> ownerCodes) {
        return post(SPU + "enable_spu", Map.of("psSpuIds", ids, "ownerCodeList", ownerCodes), ADMIN);
    }

    /**
     * Seeds stopped SPU 950501 and enabled SPU 950521, whose SKU is both a part of compose SPU
     * 950522 (classify 4) and shelved with shelf_status 2.
     */
    @Test
    void stoppedSpuGoesToOaForEnablingAndEnabledSpuIsStoppedWithItsComposeSpuAndShelves() {
        spu(950501, "T16Stopped", 1, 3, 5);
        spu(950521, "T16On", 1, 2, 5);
        spu(950522, "T16Set", 4, 2, 5);
        sql("INSERT INTO ps_compose_sku (id, ps_spu_id, ps_sku_id, compose_number, is_delete) VALUES (950522, 950522, 950521, 1, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES (950521, 950501, 950521, 2, '1', 0)");

        // An errorTotal of 0 means no SPU in the batch was refused.
        JSONObject result = content(enable(List.of(950501L), List.of("OWNER01")), JSONObject.class);
        assertEquals(0, result.getIntValue("errorTotal"), result::toString);
        Map<String, Object> row = jdbc.queryForMap("SELECT status, check_status, owner_code, oa_id FROM ps_spu WHERE id = 950501");
        // The SPU stays at status 3 and only its check_status moves to 4, with the owner code
        // stored and an oa_id assigned, so it now waits for approval.
        assertEquals(List.of(3, 4, "OWNER01"), List.of(((Number) row.get("status")).intValue(), ((Number) row.get("check_status")).intValue(), row.get("owner_code")));
        assertNotNull(row.get("oa_id"));

        // The hint endpoint reads its ids from jsonData and answers one entry per SPU that has
        // warnings, with every warning appended to msg and ended by ';'.
        JSONArray hints = content(post(SPU + "select_disable_spu", Map.of("jsonData", List.of(950521)), ADMIN), JSONArray.class);
        assertEquals(1, hints.size(), hints::toString);
        // Joining spuName and msg with ':' checks both fields in one assertion; the compose link
        // and the shelved SKU each add a hint.
        assertEquals("T16On:存在关联的组合商品;存在已上架的商品及组合商品;", hints.getJSONObject(0).getString("spuName") + ":" + hints.getJSONObject(0).getString("msg"));

        // content is called only to assert that the call succeeded; its result is not used.
        content(post(SPU + "disable_spu", List.of(950521), ADMIN), Object.class);
        // Disabling 950521 also stops compose SPU 950522, which uses its SKU. ORDER BY id fixes
        // the order of the two statuses.
        assertEquals(List.of(3, 3), jdbc.queryForList("SELECT status FROM ps_spu WHERE id IN (950521, 950522) ORDER BY id", Integer.class));
        // The shelf row of the disabled SKU moves from shelf_status 2 to 3.
        assertEquals(3, jdbc.queryForObject("SELECT shelf_status FROM ps_sku_shelf WHERE id = 950521", Integer.class));
    }

    /**
     * Each call breaks one enable rule, and the final query proves that none of the refused SPUs
     * moved into approval.
     */
    @Test
    void enableNeedsOwnerCodesAStoppedSpuNotUnderApprovalAndEnabledComposeParts() {
        spu(950501, "T16Stopped", 1, 3, 5);
        spu(950502, "T16On", 1, 2, 5);
        spu(950503, "T16Pending", 1, 3, 4);
        spu(950511, "T16Set", 4, 3, 5);
        sql("INSERT INTO ps_compose_sku (id, ps_spu_id, ps_sku_id, compose_number, is_delete) VALUES (950511, 950511, 950501, 1, 0)");

        // An empty owner code list is refused for an otherwise valid stopped SPU.
        fails(enable(List.of(950501L), List.of()), "\u4ed3\u5e93\u7f16\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        // SPU 950502 has status 2, so it is refused for not being stopped.
        fails(enable(List.of(950502L), List.of("OWNER01")), "T16On\u5546\u54c1\u975e\u5df2\u505c\u7528\u72b6\u6001");
        // SPU 950503 is stopped but has check_status 4, so it is refused as already under
        // approval.
        fails(enable(List.of(950503L), List.of("OWNER01")), "T16Pending\u5ba1\u6838\u4e2d\u4e0d\u80fd\u542f\u7528");
        // The expected desc is the compose-part message, not the owner-code one, even though the
        // owner list is empty. For this compose SPU, the check of its parts therefore runs first,
        // and SKU 950501 belongs to a stopped SPU. The leading space is part of the message.
        fails(enable(List.of(950511L), List.of()),
                " \u5546\u54c1\u660e\u7ec6\u4e2d\u7684\u5546\u54c1[T16Stopped]\u5df2\u88ab\u505c\u7528,\u8bf7\u5148\u542f\u7528");
        // Ordered by id, these are 950501, 950502, 950503 and 950511, all with their seeded
        // check_status unchanged.
        assertEquals(List.of(5, 5, 4, 5), jdbc.queryForList("SELECT check_status FROM ps_spu WHERE id BETWEEN 950500 AND 950599 ORDER BY id", Integer.class));
    }

    /**
     * Shows that enable reports name and bar code clashes per SPU instead of failing the whole
     * request.
     */
    @Test
    void enableReportsSkuNamesAndBarCodesHeldByOtherSpusAndLeavesThoseSpus() {
        spu(950501, "T16Stopped", 1, 3, 5);
        spu(950502, "T16Other", 1, 2, 5);
        spu(950503, "T16Coded", 1, 3, 5);
        // The first statement gives SPU 950501's SKU the same name as SPU 950502's SKU. The second
        // gives SKU 950503 the bar code 'BC16', which SKU 950502 already holds.
        sql("UPDATE ps_sku SET name = 'T16sku950502' WHERE id = 950501",
                "INSERT INTO ps_sku_bar_code (id, ps_sku_id, bar_code, is_delete) VALUES (950502, 950502, 'BC16', 0), (950503, 950503, 'BC16', 0)");

        // Both SPUs are sent in one batch, so each refusal is reported in the result rather than
        // as a failed call.
        JSONObject result = content(enable(List.of(950501L, 950503L), List.of("OWNER01")), JSONObject.class);

        // Refused ids come back as strings, in request order.
        assertEquals(List.of("950501", "950503"), result.getJSONArray("errorIds").toJavaList(String.class), result::toString);
        JSONArray messages = result.getJSONArray("errorMessageList");
        // Message 0 belongs to 950501, whose SKU name clashes, and message 1 to 950503, whose bar
        // code clashes. Their order matches errorIds.
        assertEquals("[T16sku950502]规格名称重复", messages.getJSONObject(0).getString("message"));
        assertEquals("[BC16]条形码重复", messages.getJSONObject(1).getString("message"));
        // The query has no ORDER BY, but both rows are expected to hold 5, so order does not
        // matter. Neither SPU was sent to approval.
        assertEquals(List.of(5, 5), jdbc.queryForList("SELECT check_status FROM ps_spu WHERE id IN (950501, 950503)", Integer.class));
    }

    /**
     * Covers the input and state checks of disable_spu and select_disable_spu.
     */
    @Test
    void disableNeedsIdsOfEnabledSpus() {
        spu(950501, "T16Stopped", 1, 3, 5);

        // The disable endpoint takes a bare JSON array of ids; an empty one is refused.
        fails(post(SPU + "disable_spu", List.of(), ADMIN), "商品id不能为空");
        // A stopped SPU (status 3) cannot be disabled, and the message names it in brackets.
        fails(post(SPU + "disable_spu", List.of(950501), ADMIN), "[T16Stopped]商品非已启用状态");
        // The hint endpoint refuses an empty jsonData list.
        fails(post(SPU + "select_disable_spu", Map.of("jsonData", List.of()), ADMIN), "spuId不能为空");
        // Neither refusal touched the stored status.
        assertEquals(3, jdbc.queryForObject("SELECT status FROM ps_spu WHERE id = 950501", Integer.class));
    }
}
