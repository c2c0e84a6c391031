/*
 * Inserts one tag category and three tags, then checks what select_list answers for them. With no
 * status given, the two status '2' tags come back behind a virtual entry with id 0, and the status
 * '3' tag is left out. Each tag carries names resolved from its comma-separated scenarios, its
 * label type and its category. A second call asks for status '3' with isHideTagFlag, which returns
 * the stopped tag alone.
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
import static org.junit.jupiter.api.Assertions.assertNull;

/** Tag list through api/ps/ps_tag/v1/select_list. */
class PsTagApiTest extends WebTestBase {

    /**
     * Both calls ask for all three inserted tags, so which ones come back depends only on the
     * status filter and the flags.
     */
    private static final List<Long> IDS = List.of(991111L, 991112L, 991113L);

    @BeforeEach
    @AfterEach
    void clear() {
        // Tags and categories share the id range, so the cleanup stays within this test's rows.
        sql("DELETE FROM ps_tag WHERE id BETWEEN 991100 AND 991199",
                "DELETE FROM ps_tag_category WHERE id BETWEEN 991100 AND 991199");
    }

    @Test
    void selectListNamesScenariosLabelTypeAndCategoryOfTheEnabledTags() {
        sql("INSERT INTO ps_tag_category (id, name, is_delete) VALUES (991101, 'T1 Cat', 0)",
                "INSERT INTO ps_tag (id, name, status, scenario, tag_category, label_type, is_delete) VALUES "
                        + "(991111, 'T1 tag a', '2', '1', 991101, 1, 0),"
                        + "(991112, 'T1 tag b', '2', '1,2', NULL, 2, 0),"
                        + "(991113, 'T1 tag off', '3', '1', NULL, 1, 0)");

        // The filter travels wrapped under the jsonData key of the request body.
        JSONArray tags = content(post("/api/ps/ps_tag/v1/select_list", Map.of("jsonData", Map.of("ids", IDS))), JSONArray.class);

        // the virtual "no tag" entry (id 0) leads; the stopped tag is left out
        assertEquals(List.of(0L, 991111L, 991112L), tags.stream().map(t -> ((JSONObject) t).getLong("id")).toList());
        JSONObject a = tags.getJSONObject(1);
        // Scenario '1' gives a single name with no separator.
        assertEquals("Mall", a.getString("scenariosNames"));
        assertEquals("T1 Cat", a.getString("tagCategoryName"));
        // Label type 1 resolves to a name, while type 2 on the next tag resolves to none.
        assertEquals("Marketing", a.getString("labelTypeName"));
        JSONObject b = tags.getJSONObject(2);
        // Scenario '1,2' gives both names joined by a comma, in stored order, and the same codes
        // come back as an integer list.
        assertEquals("Mall,Back office", b.getString("scenariosNames"));
        assertEquals(List.of(1, 2), b.getJSONArray("scenarios").toJavaList(Integer.class));
        assertNull(b.getString("labelTypeName"), "label type 2 is disabled in the dictionary");

        // an explicit status selects that status; isHideTagFlag drops the virtual entry
        JSONArray stopped = content(post("/api/ps/ps_tag/v1/select_list",
                Map.of("jsonData", Map.of("ids", IDS, "status", "3", "isHideTagFlag", true))), JSONArray.class);
        // Only 991113 has status '3', and the virtual id 0 entry is absent.
        assertEquals(List.of(991113L), stopped.stream().map(t -> ((JSONObject) t).getLong("id")).toList());
    }
}
