/*
 * Seeds one live and one deleted unit in ps_unit and posts to the unit list endpoint without
 * headers. It expects only the live unit back. The clear method removes ids 990000 to 990999
 * before and after the test.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The service starts with its schema, and units through api/ps/ps_unit. */
class UnitApiTest extends WebTestBase {

    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_unit WHERE id BETWEEN 990000 AND 990999");
    }

    @Test
    void selectAllUnitListAnswersTheLiveUnitsOfTheTable() {
        sql("INSERT INTO ps_unit (id, name, code, status, is_delete) VALUES (990001, 'box', 'U990001', 2, 0)",
                "INSERT INTO ps_unit (id, name, code, status, is_delete) VALUES (990002, 'gone', 'U990002', 2, 1)");

        JSONArray units = content(post("/api/ps/ps_unit/v1/select_all_unit_list", Map.of()), JSONArray.class);

        JSONArray ours = new JSONArray();
        // Other units may exist in the table, so integer division keeps only ids 990000 to 990999,
        // e.g. 990002 / 1000 = 990.
        units.stream().map(JSONObject.class::cast).filter(u -> u.getLongValue("id") / 1000 == 990).forEach(ours::add);
        assertEquals(1, ours.size(), units::toString);
        assertEquals("box", ours.getJSONObject(0).getString("name"));
    }
}
