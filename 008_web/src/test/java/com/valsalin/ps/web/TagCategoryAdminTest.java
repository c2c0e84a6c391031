/*
 * Exercises the tag category endpoints on rows inserted straight into ps_tag_category and ps_tag.
 * The clear method deletes these rows before and after each test. One test checks that
 * save_category adds a second-level child with a derived whole name and refuses both a duplicate
 * and a fourth level. The other checks how update_category_status changes parents and tags, and
 * when it refuses.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Tag category tree through ps/ps_tag_category. */
class TagCategoryAdminTest extends WebTestBase {

    /**
     * Common path prefix; each call appends the action name.
     */
    private static final String T = "/ps/ps_tag_category/v1/";

    @BeforeEach
    @AfterEach
    void clear() {
        // The name condition also catches categories that save_category created, whose ids lie
        // outside the 970500 to 970599 range.
        sql("DELETE FROM ps_tag_category WHERE id BETWEEN 970500 AND 970599 OR name LIKE 'T3Tag%'",
                "DELETE FROM ps_tag WHERE id BETWEEN 970500 AND 970599");
    }

    /**
     * Inserts a row with sort 1 and is_delete 0. Its name is the last dash-separated part of
     * wholeName, e.g. T3TagRoot-T3TagKid gives T3TagKid; a name without a dash stays whole, since
     * lastIndexOf gives -1.
     */
    private void category(long id, long pid, int level, int status, String wholeName) {
        String name = wholeName.substring(wholeName.lastIndexOf('-') + 1);
        sql("INSERT INTO ps_tag_category (id, pid, name, level, sort, status, whole_name, is_delete) VALUES ("
                + id + ", " + pid + ", '" + name + "', " + level + ", 1, " + status + ", '" + wholeName + "', 0)");
    }

    @Test
    void saveCategoryAddsAChildToTheTreeAndKeepsToThreeLevels() {
        category(970501, 0, 1, 2, "T3TagRoot");

        content(post(T + "save_category", Map.of("pid", 970501, "name", "T3TagKid"), ADMIN), Object.class);

        // Lists the children of the root, so a size of 1 means just the child saved above.
        JSONArray tree = content(post(T + "select_all_category", Map.of("parentId", 970501), ADMIN), JSONArray.class);
        assertEquals(1, tree.size(), tree::toString);
        JSONObject kid = tree.getJSONObject(0);
        assertEquals(2, kid.getIntValue("level"));
        assertEquals(1, kid.getIntValue("status"));
        assertEquals("T3TagRoot-T3TagKid", kid.getString("wholeName"));

        // Saving the same name under the same parent a second time must fail.
        assertFalse(post(T + "save_category", Map.of("pid", 970501, "name", "T3TagKid"), ADMIN).getBooleanValue("success"), "duplicate");
        // A level-3 category under the new child fills the tree, so a child of it would be level 4
        // and must be refused.
        category(970503, kid.getLongValue("id"), 3, 1, "T3TagRoot-T3TagKid-T3TagThree");
        assertFalse(post(T + "save_category", Map.of("pid", 970503, "name", "T3TagFour"), ADMIN).getBooleanValue("success"), "fourth level");
    }

    @Test
    void updateCategoryStatusEnablesParentsMovesTheirTagsAndGuardsTaggedOrInnerCategories() {
        // Top and Leaf both start at status 1, and tag 970511 hangs on Top, the inner category.
        category(970511, 0, 1, 1, "T3TagTop");
        category(970512, 970511, 2, 1, "T3TagTop-T3TagLeaf");
        sql("INSERT INTO ps_tag (id, name, status, tag_category, is_delete) VALUES (970511, 'T3TagOnTop', '2', 970511, 0)");

        // Per the three checks below, type 1 on the leaf sets status 2 on it and on its parent,
        // and moves the parent's tag to the leaf.
        content(post(T + "update_category_status", Map.of("id", 970512, "type", 1), ADMIN), Object.class);
        assertEquals(2, jdbc.queryForObject("SELECT status FROM ps_tag_category WHERE id = 970511", Integer.class));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM ps_tag_category WHERE id = 970512", Integer.class));
        assertEquals(970512L, jdbc.queryForObject("SELECT tag_category FROM ps_tag WHERE id = 970511", Long.class));

        // Now that its child holds the tag, type 2 on Top is refused and Top keeps status 2.
        assertFalse(post(T + "update_category_status", Map.of("id", 970511, "type", 2), ADMIN).getBooleanValue("success"), "tagged child");
        assertEquals(2, jdbc.queryForObject("SELECT status FROM ps_tag_category WHERE id = 970511", Integer.class));
        // Type 3 is refused on Top, which has a child, and on the leaf while its tag is live.
        assertFalse(post(T + "update_category_status", Map.of("id", 970511, "type", 3), ADMIN).getBooleanValue("success"), "not a leaf");
        assertFalse(post(T + "update_category_status", Map.of("id", 970512, "type", 3), ADMIN).getBooleanValue("success"), "tagged leaf");

        // Marking the tag deleted frees the leaf, so type 3 now succeeds and sets is_delete 1 on
        // it.
        sql("UPDATE ps_tag SET is_delete = 1 WHERE id = 970511");
        content(post(T + "update_category_status", Map.of("id", 970512, "type", 3), ADMIN), Object.class);
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM ps_tag_category WHERE id = 970512", Integer.class));
    }
}
