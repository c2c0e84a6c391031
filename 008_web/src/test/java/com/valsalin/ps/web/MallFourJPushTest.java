/*
 * Tests the full pushes to the mall endpoints served by the test app under /stubs/mall4j, and the
 * compensation retry job. Pushes are triggered over HTTP; received() then fetches the bodies
 * recorded for a path, and last() picks the latest object carrying a given id. Compensation tasks
 * are inserted with URLs on the local server port, so the retry job calls the same recording
 * endpoints. clear removes ids 989000–989999 from all seven tables before and after each test.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.server.LocalServerPort;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Mall4j full push (ps/push_mall_four_j) and compensation retries (PsSchedules.compensateRetry). */
class MallFourJPushTest extends WebTestBase {

    @LocalServerPort
    private int port;

    @Autowired
    private PsSchedules schedules;

    @BeforeEach
    @AfterEach
    void clear() {
        for (String table : List.of("ps_compensate_task", "ps_category", "ps_brand", "ps_brand_class", "ps_spec", "ps_spec_value", "ps_spu")) {
            sql("DELETE FROM " + table + " WHERE id BETWEEN 989000 AND 989999");
        }
    }

    /** Everything the Mall4j stand-in received under a path, the pushed arrays flattened. */
    private List<JSONObject> received(String path) {
        // Arrays are flattened one level, and non-object items are wrapped as {"value": x}, so
        // bodies that are bare values can still be filtered by key.
        JSONArray bodies = JSON.parseArray(rest.getForObject("/stubs/mall4j/received?path=" + path, String.class));
        return bodies.stream().flatMap(b -> b instanceof JSONArray ? ((JSONArray) b).stream() : java.util.stream.Stream.of(b))
                .map(o -> o instanceof JSONObject ? (JSONObject) o : new JSONObject(Map.of("value", o))).collect(Collectors.toList());
    }

    private JSONObject last(String path, String idField, long id) {
        List<JSONObject> ours = received(path).stream().filter(o -> o.getLongValue(idField) == id).collect(Collectors.toList());
        // Fails with the path and id when nothing matched; the last match is taken because a path
        // can record the same id more than once.
        assertTrue(!ours.isEmpty(), () -> path + " has no " + id);
        return ours.get(ours.size() - 1);
    }

    @Test
    void fullPushSendsCategoriesBrandClassesAndSpecsInTheMallShape() {
        // Root: level 1, sort 3, status 2. Leaf: level 2, status 1, parent 989001. Spec 989021 has
        // two values, and spec 989024 has none.
        sql("INSERT INTO ps_category (id, pid, name, level, sort, status, ps_store_id, is_delete) VALUES"
                        + " (989001, 0, 't7 root', 1, 3, 2, 0, 0), (989002, 989001, 't7 leaf', 2, 1, 1, 0, 0)",
                "INSERT INTO ps_brand_class (id, name, status, is_delete) VALUES (989031, 't7 class', '2', 0)",
                "INSERT INTO ps_spec (id, name, status, is_delete) VALUES (989021, 't7 colour', 2, 0), (989024, 't7 bare', 2, 0)",
                "INSERT INTO ps_spec_value (id, ps_spec_id, value, is_delete) VALUES (989022, 989021, 'red', 0), (989023, 989021, 'blue', 0)");

        // All three pushes finish before any recorded body is read.
        for (String push : List.of("push_category", "push_brand_class", "push_spec")) {
            content(post("/ps/push_mall_four_j/v1/" + push, Map.of(), ADMIN), Void.class);
        }

        JSONObject root = last("ms/category/save", "psCategoryId", 989001);
        JSONObject leaf = last("ms/category/save", "psCategoryId", 989002);
        // The mapping traced: level 1 becomes grade 0 and level 2 becomes grade 1, while status 2
        // becomes 1 and status 1 becomes 0. sort 3 becomes seq 3, and a root has no psParentId.
        assertEquals(List.of(1, 0, 3, 1), List.of(root.getIntValue("type"), root.getIntValue("grade"), root.getIntValue("seq"), root.getIntValue("status")));
        assertNull(root.get("psParentId"));
        assertEquals(List.of(1, 0, 989001L), List.of(leaf.getIntValue("grade"), leaf.getIntValue("status"), leaf.getLongValue("psParentId")));
        JSONObject brandClass = last("ms/category/save", "psCategoryId", 989031);
        // Brand classes go to the same category save path, told apart by type 2 with grade 0.
        assertEquals(List.of(2, 1, 0), List.of(brandClass.getIntValue("type"), brandClass.getIntValue("status"), brandClass.getIntValue("grade")));

        JSONArray values = last("ms/spec/save", "psPropId", 989021).getJSONArray("prodPropValues");
        // A reverse sort gives red then blue whatever order the values were pushed in; a spec
        // without values is still sent, with an empty list.
        assertEquals(List.of("red", "blue"), values.stream().map(v -> ((JSONObject) v).getJSONArray("prodPropValueLangList").getJSONObject(0).getString("propValue")).sorted(java.util.Comparator.reverseOrder()).collect(Collectors.toList()));
        assertTrue(last("ms/spec/save", "psPropId", 989024).getJSONArray("prodPropValues").isEmpty());
    }

    @Test
    void fullBrandPushSendsEachBrandWithItsFirstLetterAndTheMallBrandCategory() {
        sql("INSERT INTO ps_brand (id, code, name, status, brand_class_id, is_delete) VALUES (989011, 'T7B989011', 'apple t7', 2, 5, 0)");

        content(post("/ps/push_mall_four_j/v1/push_brand", Map.of(), ADMIN), Void.class);

        // The name "apple t7" gives firstLetter "A". Status 2 is sent as 1, brand_class_id 5 as
        // psBrandCategory, and categoryIds is [1].
        JSONObject brand = last("platform/brand/save", "psBrandId", 989011);
        assertEquals("A", brand.getString("firstLetter"));
        assertEquals(1, brand.getIntValue("status"));
        assertEquals(5L, brand.getLongValue("psBrandCategory"));
        assertEquals(List.of(1L), brand.getJSONArray("categoryIds").toJavaList(Long.class));

    }

    /**
     * Inserts a task whose URL points at the local server, with source_id "t7-" plus the id; times
     * is the number of failed attempts so far.
     */
    private void task(long id, int type, String path, String param, int methodType, int times) {
        jdbc.update("INSERT INTO ps_compensate_task (id, type, url, source_id, param, method_type, times, is_delete) VALUES (?, ?, ?, ?, ?, ?, ?, 0)",
                id, type, "http://127.0.0.1:" + port + "/stubs/mall4j/" + path, "t7-" + id, param, methodType, times);
    }

    private Map<String, Object> taskRow(long id) {
        // Returns null once the row is gone, which is how a task the retry job completed and
        // deleted shows up.
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT times, fail_reason FROM ps_compensate_task WHERE id = " + id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    void compensateRetryResendsTasksDropsTheDoneOnesAndCountsTheRefusedOnes() {
        sql("INSERT INTO ps_spu (id, code, name, is_push_mall_four_j, is_delete) VALUES (989105, 'T7P989105', 't7 spu', '0', 0)");
        // The object body succeeds and the task is deleted.
        task(989101, 2, "ms/category/update", "{\"psCategoryId\":989101}", 1, 0);
        // The endpoint refuses the empty array, so times goes from 1 to 2 and its message is
        // stored as fail_reason.
        task(989102, 3, "platform/brand/save", "[]", 1, 1);
        // Method type 2 carries the id in the path with an empty body; it succeeds and is deleted.
        task(989103, 4, "ms/spec/delete/989103", "", 2, 0);
        // This task starts with times already at 3 and keeps its row with times still 3.
        task(989104, 2, "ms/category/update", "[]", 1, 3);
        // This product save succeeds and is deleted, and the SPU with that code gets
        // is_push_mall_four_j '1'.
        task(989105, 1, "ms/prod/save", "[{\"psProdCode\":\"T7P989105\"}]", 1, 0);

        schedules.compensateRetry();

        assertNull(taskRow(989101));
        last("ms/category/update", "psCategoryId", 989101);
        assertNull(taskRow(989103));
        assertTrue(received("ms/spec/delete").stream().anyMatch(o -> o.getLongValue("value") == 989103));
        Map<String, Object> refused = taskRow(989102);
        assertEquals(2, refused.get("times"));
        assertEquals("body must be a JSON object or a non-empty JSON array", refused.get("fail_reason"));
        assertEquals(3, taskRow(989104).get("times"));
        assertNull(taskRow(989105));
        assertTrue(received("ms/prod/save").stream().anyMatch(o -> "T7P989105".equals(o.getString("psProdCode"))));
        assertEquals("1", jdbc.queryForObject("SELECT is_push_mall_four_j FROM ps_spu WHERE id = 989105", String.class));
    }
}
