/*
 * Checks the brand, store and tag data-permission picker endpoints by inserting rows with ids
 * 970600–970699 and searching them through pick. pick turns column/value pairs into
 * searchCondition entries and returns the sorted ids from a first page of 50. clear runs both
 * before and after each test, so fixed ids never collide.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Data-permission pickers: brand (ps/brand), store (ps/store) and tag (ps/ps_tag) select-mind pages. */
class DataPermissionPickerAdminTest extends WebTestBase {

    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_brand WHERE id BETWEEN 970600 AND 970699",
                "DELETE FROM ps_store WHERE id BETWEEN 970600 AND 970699",
                "DELETE FROM ps_tag WHERE id BETWEEN 970600 AND 970699");
    }

    /** Posts a picker search with column/value pairs and answers the ids of the records found. */
    private List<Long> pick(String path, String... columnsAndValues) {
        List<Map<String, String>> conditions = new ArrayList<>();
        // Arguments are read in pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // missing value.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            conditions.add(Map.of("columnName", columnsAndValues[i], "searchValue", columnsAndValues[i + 1]));
        }
        JSONObject page = content(post(path, Map.of("pageIndex", 1, "pageSize", 50, "searchCondition", conditions), ADMIN), JSONObject.class);
        // Sorting makes the assertions independent of the order the endpoint returns rows in.
        return page.getJSONArray("records").stream().map(JSONObject.class::cast).map(r -> r.getLong("id")).sorted().toList();
    }

    @Test
    void brandPickerSearchesNamesCodesAndIdsOfLiveBrands() {
        sql("INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (970601, 'T3P970601', 'T3PickAlpha', 2, 0)",
                "INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (970602, 'T3P970602', 'T3PickBeta', 2, 0)",
                "INSERT INTO ps_brand (id, code, name, status, is_delete) VALUES (970603, 'T3P970603', 'T3PickGone', 2, 1)");
        String b = "/ps/brand/v1/";

        // One value search can hold several names split by a newline or a space; brand 970603 has
        // is_delete 1 and is left out even when named.
        assertEquals(List.of(970601L, 970602L), pick(b + "query_page_select_mind", "value", "T3PickAlpha\nT3PickBeta T3PickGone"));
        assertEquals(List.of(970602L), pick(b + "query_page_select_mind", "code", "T3P970602"));
        // Id and value conditions apply together: 970603 is listed but deleted, so only 970601
        // remains. The v2 call below also accepts ids separated by a comma and a space.
        assertEquals(List.of(970601L), pick(b + "query_page_select_mind", "id", "970601,970603", "value", "T3Pick"));
        assertEquals(List.of(970602L), pick(b + "query_page_v2", "id", "970602, 970603", "value", "T3Pick"));
    }

    @Test
    void storeAndTagPickersAnswerTheMatchingRows() {
        sql("INSERT INTO ps_store (id, code, name, is_delete) VALUES (970601, 'T3S970601', 'T3PickStoreA', 0)",
                "INSERT INTO ps_store (id, code, name, is_delete) VALUES (970602, 'T3S970602', 'T3PickStoreB', 0)",
                "INSERT INTO ps_tag (id, name, status, is_delete) VALUES (970601, 'T3PickTagOn', '2', 0)",
                "INSERT INTO ps_tag (id, name, status, is_delete) VALUES (970602, 'T3PickTagNew', '1', 0)");

        assertEquals(List.of(970601L), pick("/ps/store/v1/query_data_permission_page", "code", "T3S970601"));
        assertEquals(List.of(970602L), pick("/ps/store/v1/query_data_permission_page", "id", "970602", "value", "T3PickStore"));
        assertEquals(List.of(970601L, 970602L), pick("/ps/store/v1/query_data_permission_page_v2", "value", "T3PickStore"));

        // query_page finds only the status '2' tag for the shared name prefix, while query_page_v2
        // by id also returns the status '1' tag 970602.
        assertEquals(List.of(970601L), pick("/ps/ps_tag/v1/query_page", "value", "T3PickTag"));
        assertEquals(List.of(970602L), pick("/ps/ps_tag/v1/query_page_v2", "id", "970602"));
    }
}
