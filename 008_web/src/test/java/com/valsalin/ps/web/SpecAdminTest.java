/*
 * Exercises the spec admin endpoints against the database. Each test seeds rows with ids in
 * 970400–970499 or names starting T3Spec, calls the ps/spec or ps/spec_value endpoints as ADMIN,
 * then checks both the answer and the stored rows. clear runs before and after every test so rows
 * never leak between tests, and values() reads back a spec's live values for assertions.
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
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Specs and spec values through ps/spec and ps/spec_value. */
class SpecAdminTest extends WebTestBase {

    /**
     * Base path of the spec endpoints; each call appends the action name.
     */
    private static final String S = "/ps/spec/v1/";

    /**
     * Runs both before and after each test. Values are deleted before specs because the value
     * delete's subquery finds specs created by save_spec only through ps_spec names; deleting
     * ps_spec first would leave those values unreachable.
     */
    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_spec_value WHERE id BETWEEN 970400 AND 970499 OR ps_spec_id IN"
                        + " (SELECT id FROM ps_spec WHERE id BETWEEN 970400 AND 970499 OR name LIKE 'T3Spec%')",
                "DELETE FROM ps_spec WHERE id BETWEEN 970400 AND 970499 OR name LIKE 'T3Spec%'",
                "DELETE FROM ps_sku_spec WHERE id BETWEEN 970400 AND 970499");
    }

    /**
     * Live (is_delete = 0) values of one spec sorted by value, so assertions compare against
     * alphabetical order rather than insert order: saving S then M reads back as M, S.
     */
    private List<String> values(long specId) {
        return jdbc.queryForList("SELECT value FROM ps_spec_value WHERE ps_spec_id = ? AND is_delete = 0 ORDER BY value", String.class, specId);
    }

    @Test
    void saveSpecStoresItsValuesAndListsItByName() {
        Long id = content(post(S + "save_spec", Map.of("name", "T3SpecSize", "valueList", List.of("S", "M")), ADMIN), Long.class);
        assertEquals(List.of("M", "S"), values(id));

        // Filtering the list by the exact new name must find only the spec just saved.
        JSONObject page = content(post(S + "select_spec_list", Map.of("pageNum", 1, "pageSize", 10, "name", "T3SpecSize"), ADMIN), JSONObject.class);
        JSONArray data = page.getJSONArray("data");
        assertEquals(1, data.size(), page::toString);
        assertEquals(id, data.getJSONObject(0).getLong("id"));

        // A second save with an existing name is refused even when its values differ.
        assertFalse(post(S + "save_spec", Map.of("name", "T3SpecSize", "valueList", List.of("L")), ADMIN).getBooleanValue("success"));
    }

    @Test
    void updateSpecOfAnEnabledSpecOnlyAddsValuesAndKeepsTheName() {
        // Status 2 seeds the spec as enabled, with one existing value red.
        sql("INSERT INTO ps_spec (id, name, status, is_delete) VALUES (970401, 'T3SpecColor', 2, 0)",
                "INSERT INTO ps_spec_value (id, ps_spec_id, value, is_delete) VALUES (970401, 970401, 'red', 0)");

        // On an enabled spec the update may only add values: red is kept and blue is added.
        content(post(S + "update_spec", Map.of("id", 970401, "name", "T3SpecColor", "valueList", List.of("red", "blue")), ADMIN), Object.class);
        assertEquals(List.of("blue", "red"), values(970401));
        // Row 970401 is still live, so red was kept in place rather than deleted and inserted
        // again.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ps_spec_value WHERE id = 970401 AND is_delete = 0", Integer.class));

        // These updates drop an old value, rename the spec, or repeat an old value; each is
        // refused, and the final check shows the values unchanged.
        assertFalse(post(S + "update_spec", Map.of("id", 970401, "name", "T3SpecColor", "valueList", List.of("green")), ADMIN).getBooleanValue("success"), "old value dropped");
        assertFalse(post(S + "update_spec", Map.of("id", 970401, "name", "T3SpecHue", "valueList", List.of("red")), ADMIN).getBooleanValue("success"), "rename while enabled");
        assertFalse(post(S + "update_spec", Map.of("id", 970401, "name", "T3SpecColor", "valueList", List.of("red", "red")), ADMIN).getBooleanValue("success"), "old value repeated for another");
        assertEquals(List.of("blue", "red"), values(970401));
    }

    @Test
    void statusChangesAndValueDeletesAreRefusedWhileASkuUsesTheSpec() {
        // The spec starts at status 1 with values x and y; the SKU spec row links a SKU to value x
        // (970411), leaving y unused.
        sql("INSERT INTO ps_spec (id, name, status, is_delete) VALUES (970411, 'T3SpecUsed', 1, 0)",
                "INSERT INTO ps_spec_value (id, ps_spec_id, value, is_delete) VALUES (970411, 970411, 'x', 0)",
                "INSERT INTO ps_spec_value (id, ps_spec_id, value, is_delete) VALUES (970412, 970411, 'y', 0)",
                "INSERT INTO ps_sku_spec (id, ps_sku_id, ps_spec_id, ps_spec_value_id, is_delete) VALUES (970411, 970411, 970411, 970411, 0)");

        // Type 1 moves the spec to status 2 even while a SKU uses it.
        content(post(S + "update_batch_spec_status", Map.of("idList", List.of(970411), "type", 1), ADMIN), Object.class);
        assertEquals(2, jdbc.queryForObject("SELECT status FROM ps_spec WHERE id = 970411", Integer.class));

        // Type 2 is refused because a SKU uses the spec, and the message ends with the spec name.
        JSONObject disable = post(S + "update_batch_spec_status", Map.of("idList", List.of(970411), "type", 2), ADMIN);
        assertFalse(disable.getBooleanValue("success"));
        assertTrue(disable.getString("desc").endsWith("T3SpecUsed"), disable::toString);
        // An unknown type such as 9 is refused as well.
        assertFalse(post(S + "update_batch_spec_status", Map.of("idList", List.of(970411), "type", 9), ADMIN).getBooleanValue("success"), "unknown type");

        // The value id goes in the query string and the body is empty.
        String v = "/ps/spec_value/v1/delete_spec_value_by_id?valueId=";
        // Value x is linked to the SKU, so its delete is refused; unlinked y can be deleted,
        // leaving only x.
        assertFalse(post(v + 970411, Map.of(), ADMIN).getBooleanValue("success"), "used value");
        content(post(v + 970412, Map.of(), ADMIN), Object.class);
        assertEquals(List.of("x"), values(970411));
    }
}
