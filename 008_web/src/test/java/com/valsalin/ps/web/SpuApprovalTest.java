/*
 * Drives the SPU OA approval flow through the spu endpoints and the OA message path. Each test
 * inserts an SPU with one SKU under brand 953001 at a chosen status and check status, acts on it,
 * and reads back status, check_status and oa_id. OA processes are looked up in the stub data store
 * by their process instance id. Callbacks go either through the stub MQ endpoint or straight to
 * MqProcessor with the OA topic and the OA_SPU_TAG tag.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.ps.service.mq.MqProcessor;
import com.valsalin.stubs.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** SPU OA approval: submit, withdraw, re-check and the OA callback (tag OA_SPU_TAG). */
class SpuApprovalTest extends WebTestBase {

    /**
     * Called directly to deliver OA callback bodies and read whether handling succeeded.
     */
    @Autowired
    MqProcessor processor;
    /**
     * Holds the records the OA stub keeps; process() searches its processes.
     */
    @Autowired
    StubDataStore store;

    /**
     * clear runs first so rows left by an interrupted run cannot clash with the brand id inserted
     * next; every spu() call refers to that brand.
     */
    @BeforeEach
    void setUp() {
        clear();
        sql("INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (953001, 'B953001', 'brand953', 2, 0)");
    }

    /**
     * Deletes SKUs, then SPUs, then the brand, the reverse of insert order.
     */
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_sku WHERE id BETWEEN 953000 AND 953099",
                "DELETE FROM ps_spu WHERE id BETWEEN 953000 AND 953099",
                "DELETE FROM ps_brand WHERE id BETWEEN 953000 AND 953099");
    }

    /** An SPU with one SKU in the given status and check status; oaId may be null. */
    private void spu(long id, int status, int checkStatus, String oaId) {
        // Builds the SQL by concatenation: a null oaId becomes SQL NULL, any other value is
        // quoted, and the SKU reuses the SPU id. Example: spu(953003, 1, 3, "oa-953003") stores
        // status 1, check status 3 and oa_id 'oa-953003'.
        sql("INSERT INTO ps_spu (id, code, name, ps_brand_id, ps_brand_name, classify, wholesale, money_type, status, check_status, oa_id, is_delete) "
                + "VALUES (" + id + ", 'P" + id + "', 'spu" + id + "', 953001, 'brand953', 1, 0, 1, " + status + ", " + checkStatus + ", "
                + (oaId == null ? "NULL" : "'" + oaId + "'") + ", 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, type, counter_price, is_delete) VALUES (" + id + ", " + id
                        + ", 'sku" + id + "', 'S" + id + "', 1, 99, 0)");
    }

    private Map<String, Object> row(long id) {
        // Reads the three columns the approval flow changes.
        return jdbc.queryForMap("SELECT status, check_status, oa_id FROM ps_spu WHERE id = ?", id);
    }

    private JSONObject process(String oaId) {
        // Answers the first stub process whose processInstanceId equals oaId, or null when none
        // matches; oaId itself must not be null since equals is called on it.
        return store.records("oa", "processes").stream().filter(p -> oaId.equals(p.getString("processInstanceId"))).findFirst().orElse(null);
    }

    private JSONObject submit(long id) {
        // Submits one SPU and answers the raw response, so tests can check refusals as well.
        return post("/ps/spu/v1/submit_oa", Map.of("psSpuIds", List.of(id)), ADMIN);
    }

    @Test
    void submittedSpuIsUnderApprovalAndEnabledWhenOaAgrees() throws Exception {
        spu(953001, 1, 1, null);
        // errorTotal 0 means the single SPU was submitted without error.
        JSONObject vo = content(submit(953001), JSONObject.class);
        assertEquals(0, vo.getIntValue("errorTotal"), vo::toString);
        Map<String, Object> submitted = row(953001);
        // After submit the check status is 2 and oa_id names a running PRODUCT_AUDIT process in
        // the stub.
        assertEquals(2, submitted.get("check_status"));
        String oaId = (String) submitted.get("oa_id");
        JSONObject process = process(oaId);
        assertNotNull(process, oaId);
        assertEquals("PRODUCT_AUDIT", process.getString("templateType"));
        assertEquals("RUNNING", process.getString("status"));

        // An agree result with COMPLETED status under OA_SPU_TAG moves the SPU to status 2 and
        // check status 5.
        content(post("/stubs/mq/OA/OA_SPU_TAG", Map.of("processInstanceId", oaId, "result", "agree", "status", "COMPLETED")), String.class);

        Map<String, Object> approved = row(953001);
        assertEquals(2, approved.get("status"));
        assertEquals(5, approved.get("check_status"));
    }

    @Test
    void submitRefusesEnabledSpusAndSpusUnderApproval() {
        // 953002 is at status 2 and check status 5; 953003 has check status 3 and an OA id. Both
        // submissions are refused, and 953003 keeps check status 3.
        spu(953002, 2, 5, null);
        spu(953003, 1, 3, "oa-953003");
        JSONObject enabled = submit(953002);
        assertFalse(enabled.getBooleanValue("success"), enabled::toString);
        assertEquals("商品已启用不可提交Oa", enabled.getString("desc"));
        JSONObject pending = submit(953003);
        assertFalse(pending.getBooleanValue("success"), pending::toString);
        assertEquals("此商品审核状态不可提交审核", pending.getString("desc"));
        assertEquals(3, row(953003).get("check_status"));
    }

    @Test
    void cancelNeedsAnSpuUnderApprovalAndTerminatesItsOaProcess() {
        spu(953004, 1, 1, null);
        // Cancelling an SPU that was never submitted (check status 1) is refused.
        JSONObject notPending = post("/ps/spu/v1/cancel_spu", Map.of("dataId", 953004), ADMIN);
        assertFalse(notPending.getBooleanValue("success"), notPending::toString);
        assertEquals("商品状态不是待审核状态", notPending.getString("desc"));

        content(submit(953004), JSONObject.class);
        String oaId = (String) row(953004).get("oa_id");
        // After a submit, cancel returns the check status to 1 and the stub marks the OA process
        // TERMINATED.
        content(post("/ps/spu/v1/cancel_spu", Map.of("dataId", 953004), ADMIN), Object.class);
        assertEquals(1, row(953004).get("check_status"));
        assertEquals("TERMINATED", process(oaId).getString("status"));
    }

    @Test
    void callbackForAnUnknownSpuFailsOnAgreementAndIsIgnoredOnRefusal() {
        // No SPU holds oa-953-none: an agreement for it fails, while a refusal for the same id is
        // still reported as handled.
        String body = new JSONObject(Map.of("processInstanceId", "oa-953-none", "result", "agree", "status", "COMPLETED")).toJSONString();
        assertFalse(processor.startProcess("OA", "k953", body, "OA_SPU_TAG").isSuccess());
        String refusal = new JSONObject(Map.of("processInstanceId", "oa-953-none", "result", "refuse", "status", "COMPLETED")).toJSONString();
        assertTrue(processor.startProcess("OA", "k953", refusal, "OA_SPU_TAG").isSuccess());
    }

    @Test
    void batchReCheckNeedsEnabledSpusAndRecordsTheChecker() {
        // 953006 has status 3, so the batch naming both SPUs is refused, with code P953006 in the
        // message.
        spu(953005, 2, 5, null);
        spu(953006, 3, 5, null);
        JSONObject refused = post("/ps/spu/v1/batch_re_check", Map.of("jsonData", List.of(953005, 953006)), ADMIN);
        assertFalse(refused.getBooleanValue("success"), refused::toString);
        assertEquals("[P953006]商品非启用状态", refused.getString("desc"));

        // With only the status-2 SPU the batch passes and stores the checker and check time.
        content(post("/ps/spu/v1/batch_re_check", Map.of("jsonData", List.of(953005)), ADMIN), Object.class);
        Map<String, Object> checked = jdbc.queryForMap("SELECT check_user_id, check_time FROM ps_spu WHERE id = 953005");
        // The checker recorded is user 9001, which the test expects for the ADMIN caller.
        assertEquals(9001L, ((Number) checked.get("check_user_id")).longValue());
        assertNotNull(checked.get("check_time"));
    }
}
