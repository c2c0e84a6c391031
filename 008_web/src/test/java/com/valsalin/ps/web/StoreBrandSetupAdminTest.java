/*
 * Tests the admin save and read-back of one store's recommended brands, brand sort and country
 * sort. Each save posts the store's full list, and get_by_store_id on the same path reads the
 * stored rows back. clear() runs both before and after each test, deleting brands 970200–970299
 * and every row of the three setup tables for STORE.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Store brand recommend, brand sort and country sort (ps/store_brand_recommend, store_brand_sort, store_country_sort). */
class StoreBrandSetupAdminTest extends WebTestBase {

    private static final long STORE = 970201;

    /**
     * One method serves as both setup and teardown, so each test starts empty and leaves nothing
     * behind.
     */
    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_brand WHERE id BETWEEN 970200 AND 970299",
                "DELETE FROM ps_store_brand_recommend WHERE ps_store_id = " + STORE,
                "DELETE FROM ps_store_brand_sort WHERE ps_store_id = " + STORE,
                "DELETE FROM ps_store_country_sort WHERE ps_store_id = " + STORE);
    }

    /**
     * Sends storeId as a query parameter with an empty body and unwraps the stored list.
     */
    private JSONArray stored(String path) {
        return content(post("/ps/" + path + "/v1/get_by_store_id?storeId=" + STORE, Map.of(), ADMIN), JSONArray.class);
    }

    @Test
    void savesReplaceTheStoreSetupAndReadBackInSortOrder() {
        sql("INSERT INTO ps_brand (id, name, district_country_id, country_name, status, is_delete) VALUES (970201, 'T3Alpha', 33, 'T3Land', 2, 0)",
                "INSERT INTO ps_brand (id, name, status, is_delete) VALUES (970202, 'T3Beta', 2, 0)");
        // A pre-existing recommend row for brand 970201 with sort 9, present before the save
        // below.
        sql("INSERT INTO ps_store_brand_recommend (id, ps_store_id, ps_brand_id, sort_no, is_delete) VALUES (970201, " + STORE + ", 970201, 9, 0)");

        content(post("/ps/store_brand_recommend/v1/save", Map.of("psStoreId", STORE, "storeBrandRecommendDTOS",
                List.of(Map.of("psBrandId", 970201, "sortNo", 2), Map.of("psBrandId", 970202, "sortNo", 1))), ADMIN), Object.class);
        JSONArray recommend = stored("store_brand_recommend");
        // The answer has 2 rows rather than 3, which shows the save replaced the store's earlier
        // rows. T3Beta comes first because its sortNo 1 is lower than T3Alpha's 2.
        assertEquals(2, recommend.size(), recommend::toString);
        assertEquals("T3Beta", recommend.getJSONObject(0).getString("psBrandName"));

        content(post("/ps/store_brand_sort/v1/save", Map.of("psStoreId", STORE, "storeBrandSortDTOS",
                List.of(Map.of("psBrandId", 970201, "sortNo", 1), Map.of("psBrandId", 970202))), ADMIN), Object.class);
        JSONArray sort = stored("store_brand_sort");
        // The entry for 970202 has no sortNo and is not stored, leaving only 970201.
        assertEquals(1, sort.size(), sort::toString);
        assertEquals(970201L, sort.getJSONObject(0).getLongValue("psBrandId"));

        content(post("/ps/store_country_sort/v1/save", Map.of("psStoreId", STORE, "storeCountrySortDTOList",
                List.of(Map.of("countryId", 33, "sortNo", 1))), ADMIN), Object.class);
        // Country 33 is read back with the name T3Land, which only brand 970201's row carries.
        JSONObject country = stored("store_country_sort").getJSONObject(0);
        assertEquals("T3Land", country.getString("countryName"));
    }

    @Test
    void saveNeedsAStoreAndAtMostFiftyRecommendedBrands() {
        // Without psStoreId the save fails, even with an empty list.
        JSONObject noStore = post("/ps/store_brand_sort/v1/save", Map.of("storeBrandSortDTOS", List.of()), ADMIN);
        assertFalse(noStore.getBooleanValue("success"));
        assertEquals("缺少storeId", noStore.getString("desc"));

        // 51 copies is one above the limit of fifty that the test name states. Only the failure is
        // checked, not its text.
        JSONObject tooMany = post("/ps/store_brand_recommend/v1/save", Map.of("psStoreId", STORE,
                "storeBrandRecommendDTOS", Collections.nCopies(51, Map.of("psBrandId", 970201, "sortNo", 1))), ADMIN);
        assertFalse(tooMany.getBooleanValue("success"));
    }
}
