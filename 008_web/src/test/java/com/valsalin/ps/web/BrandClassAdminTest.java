/*
 * Exercises saving, renaming, listing, enabling, disabling and deleting brand classes through the
 * admin endpoints, checking each result in ps_brand_class and in the brands that use a class. Save
 * bodies are wrapped in a jsonData object, and the status operation goes in the query string.
 * clear runs before and after every test and removes the 970100–970199 range plus any class whose
 * name starts with T3Class, which catches classes saved under generated ids.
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

/** Brand class maintenance through ps/brand_class. */
class BrandClassAdminTest extends WebTestBase {

    private static final String C = "/ps/brand_class/v1/";

    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_brand_class WHERE id BETWEEN 970100 AND 970199 OR name LIKE 'T3Class%'",
                "DELETE FROM ps_brand WHERE id BETWEEN 970100 AND 970199");
    }

    @Test
    void saveBrandClassAddsRenamesIntoItsBrandsAndRefusesDuplicateNames() {
        // A class saved without an id is stored with status "1".
        Long id = content(post(C + "save_brand_class", Map.of("jsonData", Map.of("name", "T3ClassNew")), ADMIN), Long.class);
        assertEquals("1", jdbc.queryForObject("SELECT status FROM ps_brand_class WHERE id = ?", String.class, id));

        // Brand 970101 belongs to class 970101 and holds a copy of the class name in
        // brand_class_value.
        sql("INSERT INTO ps_brand_class (id, name, status, is_delete) VALUES (970101, 'T3ClassOld', '2', 0)",
                "INSERT INTO ps_brand (id, name, brand_class_id, brand_class_value, status, is_delete) VALUES (970101, 'T3B', 970101, 'T3ClassOld', 2, 0)");
        // Saving with an existing id renames the class and rewrites brand_class_value in that
        // class's brands.
        content(post(C + "save_brand_class", Map.of("jsonData", Map.of("id", 970101, "name", "T3ClassRenamed")), ADMIN), Long.class);
        assertEquals("T3ClassRenamed", jdbc.queryForObject("SELECT brand_class_value FROM ps_brand WHERE id = 970101", String.class));

        JSONArray list = content(post(C + "query_brand_class_list", Map.of("name", "T3ClassRenamed"), ADMIN), JSONArray.class);
        assertEquals(1, list.size());

        // A new class with a name that is already taken is refused.
        JSONObject dup = post(C + "save_brand_class", Map.of("jsonData", Map.of("name", "T3ClassRenamed")), ADMIN);
        assertFalse(dup.getBooleanValue("success"));
    }

    @Test
    void statusChangesFollowTheStateRulesAndLinkedBrands() {
        // A starts at status '1' with no brands; B is at '2' and is used by brand 970112.
        sql("INSERT INTO ps_brand_class (id, name, status, is_delete) VALUES (970111, 'T3ClassA', '1', 0)",
                "INSERT INTO ps_brand_class (id, name, status, is_delete) VALUES (970112, 'T3ClassB', '2', 0)",
                "INSERT INTO ps_brand (id, name, brand_class_id, status, is_delete) VALUES (970112, 'T3B', 970112, 2, 0)");

        // enable takes A from '1' to '2', and disable then takes it to '3'.
        content(post(C + "update_status_brand_class?operateType=enable", Map.of("ids", List.of(970111)), ADMIN), Object.class);
        assertEquals("2", jdbc.queryForObject("SELECT status FROM ps_brand_class WHERE id = 970111", String.class));
        content(post(C + "update_status_brand_class?operateType=disable", Map.of("ids", List.of(970111)), ADMIN), Object.class);
        assertEquals("3", jdbc.queryForObject("SELECT status FROM ps_brand_class WHERE id = 970111", String.class));

        // Disabling B is refused while a brand uses it, and the message starts with the class
        // name.
        JSONObject linked = post(C + "update_status_brand_class?operateType=disable", Map.of("ids", List.of(970112)), ADMIN);
        assertFalse(linked.getBooleanValue("success"));
        assertTrue(linked.getString("desc").startsWith("T3ClassB"), linked::toString);

        // Deleting B is refused for the same reason; deleting A, now at '3', succeeds and sets
        // is_delete to 1.
        assertFalse(post(C + "delete_status_brand_class", Map.of("ids", List.of(970112)), ADMIN).getBooleanValue("success"));
        content(post(C + "delete_status_brand_class", Map.of("ids", List.of(970111)), ADMIN), Object.class);
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM ps_brand_class WHERE id = 970111", Integer.class));
    }
}
