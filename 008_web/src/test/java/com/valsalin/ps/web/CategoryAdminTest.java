/*
 * Builds category trees and category attributes through the admin and lite-app endpoints and
 * checks the trees, levels, names and guards that the service applies. Seeded categories all
 * belong to STORE and use ids 970300–970399. Categories and attributes saved through the endpoints
 * get generated ids, so clear also deletes by parent range, by store and by the shared name. clear
 * runs before and after every test. The category helper writes rows directly, bypassing the save
 * rules, and the add helper builds mutable save bodies.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Category tree (ps/category) and category attributes and values (ps/category_attribute, ps/category_attribute_value). */
class CategoryAdminTest extends WebTestBase {

    private static final String C = "/ps/category/v1/";
    private static final String A = "/ps/category_attribute/v1/";
    /**
     * Store id for every seeded or saved category in this class, and also the store that the
     * lite-app request selects.
     */
    private static final long STORE = 970301;

    @BeforeEach
    @AfterEach
    void clear() {
        // Attribute values are also matched through their attribute's category, because
        // save_category_attribute creates values with ids the test does not choose; the shared
        // category is matched by name because it is saved with no store.
        sql("DELETE FROM ps_category_attribute_value WHERE id BETWEEN 970300 AND 970399 OR ps_category_attribute_id IN"
                        + " (SELECT id FROM ps_category_attribute WHERE ps_category_id BETWEEN 970300 AND 970399)",
                "DELETE FROM ps_category_attribute WHERE id BETWEEN 970300 AND 970399 OR ps_category_id BETWEEN 970300 AND 970399",
                "DELETE FROM ps_category WHERE id BETWEEN 970300 AND 970399 OR ps_store_id = " + STORE + " OR name = 'T3Shared'",
                "DELETE FROM ps_spu WHERE id BETWEEN 970300 AND 970399",
                "DELETE FROM ps_sku WHERE id BETWEEN 970300 AND 970399",
                "DELETE FROM ps_sku_shelf WHERE id BETWEEN 970300 AND 970399",
                "DELETE FROM ps_spu_attribute WHERE id BETWEEN 970300 AND 970399",
                "DELETE FROM ps_spu_attribute_value WHERE id BETWEEN 970300 AND 970399");
    }

    /**
     * Inserts the row as given, with sort 1, whole_name equal to name and a logo; level is not
     * checked against pid, which lets a test place a deep level directly.
     */
    private void category(long id, long pid, int level, int status, String name) {
        sql("INSERT INTO ps_category (id, pid, name, level, sort, status, whole_name, logo_url, ps_store_id, is_delete) VALUES ("
                + id + ", " + pid + ", '" + name + "', " + level + ", 1, " + status + ", '" + name + "', 'l.png', " + STORE + ", 0)");
    }

    /**
     * pid is left out for a root; the map is mutable so that a caller can remove logoUrl.
     */
    private Map<String, Object> add(Object pid, String name) {
        Map<String, Object> dto = new HashMap<>(Map.of("name", name, "logoUrl", "l.png", "psStoreId", STORE));
        if (pid != null) {
            dto.put("pid", pid);
        }
        return dto;
    }

    @Test
    void saveCategoryBuildsTheTreeWithLevelsAndWholeNames() {
        Long root = content(post(C + "save_category", add(null, "T3Root"), ADMIN), Long.class);
        Long child = content(post(C + "save_category", add(root, "T3Child"), ADMIN), Long.class);

        // The store's tree has one root whose first child is the saved child at level 2, with the
        // whole name joined by '-'.
        JSONArray tree = content(post(C + "select_all_category?psStoreId=" + STORE, Map.of(), ADMIN), JSONArray.class);
        assertEquals(1, tree.size(), tree::toString);
        JSONObject kid = tree.getJSONObject(0).getJSONArray("children").getJSONObject(0);
        assertEquals(child, kid.getLong("id"));
        assertEquals(2, kid.getIntValue("level"));
        assertEquals("T3Root-T3Child", kid.getString("wholeName"));

        // without a store the category joins the shared tree (store 0)
        Long shared = content(post(C + "save_category", Map.of("name", "T3Shared", "logoUrl", "a.png", "attribute", "1"), ADMIN), Long.class);
        // Without psStoreId, the tree includes the category saved without a store.
        JSONArray sharedTree = content(post(C + "select_all_category", Map.of(), ADMIN), JSONArray.class);
        assertTrue(sharedTree.stream().anyMatch(c -> shared.equals(((JSONObject) c).getLong("id"))), sharedTree::toString);

        // A second child with the same name under the same parent is refused.
        assertFalse(post(C + "save_category", add(root, "T3Child"), ADMIN).getBooleanValue("success"), "duplicate name");
        Map<String, Object> noLogo = add(root, "T3NoLogo");
        noLogo.remove("logoUrl");
        // A level-2 category without logoUrl is refused.
        assertFalse(post(C + "save_category", noLogo, ADMIN).getBooleanValue("success"), "level 2 without logo");
        // Seeding T3Four at level 4 under the child means anything saved beneath it would be level
        // 5, which the save refuses.
        category(970304, child, 4, 1, "T3Four");
        assertFalse(post(C + "save_category", add(970304L, "T3Five"), ADMIN).getBooleanValue("success"), "fifth level");
    }

    @Test
    void liteAppTreePutsTheRootWithMoreShelvedGoodsFirst() {
        // Two three-level chains are seeded, 970321>970322>970323 and 970324>970325>970326, all at
        // status 2.
        for (long[] c : new long[][] {{970321, 0, 1}, {970322, 970321, 2}, {970323, 970322, 3}, {970324, 0, 1}, {970325, 970324, 2}, {970326, 970325, 3}}) {
            category(c[0], c[1], (int) c[2], 2, "T3Lite" + c[0]);
        }
        // One spu sits on leaf 970323 and two sit on leaf 970326, each with a sku shelved in STORE
        // as type '1'.
        sql("UPDATE ps_category SET attribute = '1' WHERE id BETWEEN 970321 AND 970326",
                "INSERT INTO ps_spu (id, ps_category_id, status, is_delete) VALUES (970321, 970323, 2, 0), (970322, 970326, 2, 0), (970323, 970326, 2, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, is_delete) VALUES (970321, 970321, 0), (970322, 970322, 0), (970323, 970323, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES (970321, " + STORE + ", 970321, 2, '1', 0), "
                        + "(970322, " + STORE + ", 970322, 2, '1', 0), (970323, " + STORE + ", 970323, 2, '1', 0)");
        Map<String, String> mall = Map.of("X-User-Id", "9001", "X-Login-From", "xqy_mall_pc", "X-Store-Id", String.valueOf(STORE));

        JSONArray tree = content(post(C + "select_all_category_for_lite_app", Map.of(), mall), JSONArray.class);

        List<JSONObject> ours = tree.stream().map(JSONObject.class::cast).filter(c -> c.getLongValue("id") >= 970321 && c.getLongValue("id") <= 970326).toList();
        // Roots are ordered by shelved goods below them: 970324, with 2, comes before 970321, with
        // 1, and shopQty carries those counts.
        assertEquals(List.of(970324L, 970321L), ours.stream().map(c -> c.getLong("id")).toList(), tree::toString);
        assertEquals(List.of(2, 1), ours.stream().map(c -> c.getInteger("shopQty")).toList());
    }

    @Test
    void updateCategoryStatusEnablesAncestorsMovesSpusAndGuardsUsedOrInnerCategories() {
        // The top is enabled and holds spu 970301; the leaf below it starts at status 1.
        category(970301, 0, 1, 2, "T3Top");
        category(970302, 970301, 2, 1, "T3Leaf");
        sql("INSERT INTO ps_spu (id, ps_category_id, status, is_delete) VALUES (970301, 970301, 2, 0)");

        // Type 1 enables the leaf and moves the spu from the parent onto the leaf.
        content(post(C + "update_category_status", Map.of("id", 970302, "type", 1), ADMIN), Object.class);
        assertEquals(2, jdbc.queryForObject("SELECT status FROM ps_category WHERE id = 970302", Integer.class));
        assertEquals(970302L, jdbc.queryForObject("SELECT ps_category_id FROM ps_spu WHERE id = 970301", Long.class));

        // Type 2 on the top is refused while the leaf below it holds a spu, and the message ends
        // with the leaf's name.
        JSONObject used = post(C + "update_category_status", Map.of("id", 970301, "type", 2), ADMIN);
        assertFalse(used.getBooleanValue("success"));
        assertTrue(used.getString("desc").endsWith("T3Leaf"), used::toString);

        // Type 3 on the top is refused because it has a child; once the spu is moved off the leaf,
        // type 3 soft-deletes the leaf.
        assertFalse(post(C + "update_category_status", Map.of("id", 970301, "type", 3), ADMIN).getBooleanValue("success"), "not a leaf");
        sql("UPDATE ps_spu SET ps_category_id = 970301 WHERE id = 970301");
        content(post(C + "update_category_status", Map.of("id", 970302, "type", 3), ADMIN), Object.class);
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM ps_category WHERE id = 970302", Integer.class));
    }

    @Test
    void saveCategoryAttributeStoresValuesOnLeavesAndGuardsUsedOnes() {
        category(970311, 0, 1, 2, "T3AttrTop");
        category(970312, 970311, 2, 2, "T3AttrLeaf");

        // A type-1 attribute on the leaf stores one value row for each entry in valueList, so two
        // rows here.
        content(post(A + "save_category_attribute", Map.of("psCategoryId", 970312, "name", "T3Color", "type", 1,
                "valueList", List.of("red", "blue")), ADMIN), Object.class);
        JSONObject page = content(post(A + "select_category_attribute_list", Map.of("pageNum", 1, "pageSize", 10, "psCategoryId", 970312), ADMIN), JSONObject.class);
        JSONObject attr = page.getJSONArray("data").getJSONObject(0);
        assertEquals("T3Color", attr.getString("name"));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ps_category_attribute_value WHERE ps_category_attribute_id = ?", Integer.class, attr.getLong("id")));

        // Refused here: an attribute on a non-leaf category, a repeated name on the same category
        // even with another type, and type 4 with no valueList.
        assertFalse(post(A + "save_category_attribute", Map.of("psCategoryId", 970311, "name", "T3Size", "type", 2), ADMIN).getBooleanValue("success"), "not a leaf");
        assertFalse(post(A + "save_category_attribute", Map.of("psCategoryId", 970312, "name", "T3Color", "type", 2), ADMIN).getBooleanValue("success"), "duplicate");
        assertFalse(post(A + "save_category_attribute", Map.of("psCategoryId", 970312, "name", "T3Drop", "type", 4), ADMIN).getBooleanValue("success"), "drop-down without values");

        // The attribute's lowest value id is linked to a spu attribute, so that disabling the
        // attribute and deleting the value are both refused while it is in use.
        long valueId = jdbc.queryForObject("SELECT MIN(id) FROM ps_category_attribute_value WHERE ps_category_attribute_id = ?", Long.class, attr.getLong("id"));
        sql("INSERT INTO ps_spu_attribute (id, ps_spu_id, ps_category_attribute_id, is_delete) VALUES (970301, 970301, " + attr.getLong("id") + ", 0)",
                "INSERT INTO ps_spu_attribute_value (id, ps_spu_attribute_id, ps_category_attribute_value_id, is_delete) VALUES (970301, 970301, " + valueId + ", 0)");
        assertFalse(post(A + "update_category_attribute_status", Map.of("idList", List.of(attr.getLong("id")), "type", 2), ADMIN).getBooleanValue("success"), "disable used");
        assertFalse(post("/ps/category_attribute_value/v1/delete_category_attribute_value_by_id?valueId=" + valueId, Map.of(), ADMIN).getBooleanValue("success"), "delete used value");

        // With the link removed, type 3 soft-deletes the attribute.
        sql("DELETE FROM ps_spu_attribute WHERE id = 970301", "DELETE FROM ps_spu_attribute_value WHERE id = 970301");
        content(post(A + "update_category_attribute_status", Map.of("idList", List.of(attr.getLong("id")), "type", 3), ADMIN), Object.class);
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM ps_category_attribute WHERE id = ?", Integer.class, attr.getLong("id")));
    }
}
