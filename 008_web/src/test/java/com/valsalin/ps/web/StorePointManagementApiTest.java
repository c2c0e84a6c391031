/*
 * Tests the API that finds which stores hold the given customer tags. Link rows 991401–991403 are
 * inserted directly, and a query for tag 991481 must answer both stores linked to it whatever
 * their link type. An empty tag list must fail. clear() removes ids 991400–991499 before and after
 * each test.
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

/** Stores' customer tags through api/ps/storePointManagement/v1/query_store_cus_tag_list. */
class StorePointManagementApiTest extends WebTestBase {

    private static final String PATH = "/api/ps/storePointManagement/v1/query_store_cus_tag_list";

    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_store_point_management_config_cus_tag WHERE id BETWEEN 991400 AND 991499");
    }

    @Test
    void answersTheStoresHoldingTheGivenCustomerTags() {
        // Store 991491 links to both tags and store 991492 only to 991481, with differing type
        // values 1 and 2.
        sql("INSERT INTO ps_store_point_management_config_cus_tag (id, ps_store_id, customer_tag_id, type, is_delete) VALUES "
                + "(991401, 991491, 991481, 1, 0), (991402, 991492, 991481, 2, 0), (991403, 991491, 991482, 1, 0)");

        JSONArray rows = content(post(PATH, Map.of("jsonData", Map.of("customerTagIdList", List.of(991481))), ADMIN), JSONArray.class);

        // Mapping rows to "store/tag" strings and sorting them makes the check independent of row
        // order. The link 991403 to tag 991482 must not appear.
        assertEquals(List.of("991491/991481", "991492/991481"), rows.stream().map(JSONObject.class::cast)
                .map(r -> r.getLong("psStoreId") + "/" + r.getLong("customerTagId")).sorted().toList());
    }

    @Test
    void rejectsAnEmptyTagList() {
        // An empty customerTagIdList fails with a description instead of answering every store.
        JSONObject answer = post(PATH, Map.of("jsonData", Map.of("customerTagIdList", List.of())), ADMIN);
        assertFalse(answer.getBooleanValue("success"), answer::toString);
        assertEquals("客户标签不能为空", answer.getString("desc"));
    }
}
