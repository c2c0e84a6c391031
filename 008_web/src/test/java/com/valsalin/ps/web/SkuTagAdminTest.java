/*
 * Tests adding, reading and removing tags on SKUs, both platform-wide through ps/sku and per store
 * and purchase mode through ps/sku_shelf. clear() gives every test two SKUs of SPU 956111, one tag
 * with status '2' and one with status '3'. The tags helper builds the request body around those
 * SKUs and tag 956131. The failure helper pulls the error text out of a refused call.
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
import static org.junit.jupiter.api.Assertions.assertNull;

/** SKU tags: platform-wide (ps/sku) and per store and purchase mode (ps/sku_shelf). */
class SkuTagAdminTest extends WebTestBase {

    /**
     * Both SKUs of the fixture, the default psSkuIdList of every request.
     */
    private static final List<Long> SKUS = List.of(956121L, 956122L);
    private static final long STORE = 956101L;

    /**
     * The tag rows are deleted before the SKUs and tags they point to, and the fixture is rebuilt
     * before and after every test.
     */
    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_sku_tag WHERE ps_sku_id BETWEEN 956100 AND 956199",
                "DELETE FROM ps_store_sku_tag WHERE ps_sku_id BETWEEN 956100 AND 956199",
                "DELETE FROM ps_tag WHERE id BETWEEN 956100 AND 956199",
                "DELETE FROM ps_sku WHERE id BETWEEN 956100 AND 956199");
        sql("INSERT INTO ps_sku (id, ps_spu_id, code, name, is_delete) VALUES (956121, 956111, 'S956121', 'tag-a', 0), (956122, 956111, 'S956122', 'tag-b', 0)",
                "INSERT INTO ps_tag (id, name, status, is_delete) VALUES (956131, 'J20On', '2', 0), (956132, 'J20Off', '3', 0)");
    }

    private JSONObject call(String path, Object jsonData) {
        return post(path, Map.of("jsonData", jsonData), ADMIN);
    }

    /**
     * Starts from the two SKUs and tag 956131 and then applies alternating key and value
     * arguments, which may replace a default; an odd number of arguments throws
     * ArrayIndexOutOfBoundsException. The HashMap copy is needed because Map.of is immutable and
     * callers also call put on the result.
     */
    private static Map<String, Object> tags(Object... more) {
        Map<String, Object> dto = new HashMap<>(Map.of("psSkuIdList", SKUS, "psTagIdList", List.of(956131L)));
        for (int i = 0; i < more.length; i += 2) {
            dto.put((String) more[i], more[i + 1]);
        }
        return dto;
    }

    /**
     * Fails the test unless success is false, then returns the refusal message so that it can be
     * compared.
     */
    private static String failure(JSONObject answer) {
        assertFalse(answer.getBooleanValue("success"), answer::toString);
        return answer.getString("desc");
    }

    @Test
    void platformTagIsAddedOncePerSkuReadBackAndRemoved() {
        content(call("/ps/sku/v1/add_sku_tag", tags()), Void.class);
        // The second identical add must not create duplicates; the query expects exactly one row
        // per SKU, each carrying the SKU's SPU id.
        content(call("/ps/sku/v1/add_sku_tag", tags()), Void.class);
        assertEquals(List.of(956111L, 956111L), jdbc.queryForList(
                "SELECT ps_spu_id FROM ps_sku_tag WHERE ps_tag_id = 956131 AND ps_sku_id IN (956121, 956122)", Long.class));

        JSONArray read = content(call("/ps/sku/v1/select_sku_tag", SKUS), JSONArray.class);
        assertEquals(1, read.size(), read::toString);
        assertEquals("J20On", read.getJSONObject(0).getString("name"));

        content(call("/ps/sku/v1/remove_sku_tag", tags()), Void.class);
        // Once the tag is removed, the read returns null rather than an empty array.
        assertNull(content(call("/ps/sku/v1/select_sku_tag", SKUS), JSONArray.class));
    }

    @Test
    void storeTagIsKeptPerPurchaseModeReadBackAndRemoved() {
        // no mode: both modes get the tag
        content(call("/ps/sku_shelf/v1/add_sku_tag", tags("psStoreId", STORE)), Void.class);
        // Two SKUs times modes 1 and 2 give four rows, sorted by mode.
        assertEquals(List.of("1", "1", "2", "2"), jdbc.queryForList(
                "SELECT purchase_mode FROM ps_store_sku_tag WHERE ps_store_id = 956101 AND ps_tag_id = 956131 ORDER BY purchase_mode", String.class));

        Map<String, Object> search = new HashMap<>(Map.of("psSkuIdList", SKUS, "psStoreId", STORE, "purchaseMode", "2"));
        JSONArray read = content(call("/ps/sku_shelf/v1/select_sku_tag", search), JSONArray.class);
        assertEquals("J20On", read.getJSONObject(0).getString("name"));

        // Removing with mode 2 leaves the mode-1 rows in place, which the read without a mode then
        // still finds.
        content(call("/ps/sku_shelf/v1/remove_sku_tag", tags("psStoreId", STORE, "purchaseMode", "2")), Void.class);
        assertNull(content(call("/ps/sku_shelf/v1/select_sku_tag", search), JSONArray.class));
        search.remove("purchaseMode");
        // Without a mode filter the tag is listed once even though two SKUs still carry it.
        assertEquals(1, content(call("/ps/sku_shelf/v1/select_sku_tag", search), JSONArray.class).size());
    }

    @Test
    void disabledTagsMissingStoreAndEmptySkuListAreRefused() {
        Map<String, Object> withOff = tags("psTagIdList", List.of(956131L, 956132L));
        // Tag 956132 (status '3') makes the whole add fail, and the message names the tag.
        assertEquals("[J20Off]未启用, 不可执行此操作", failure(call("/ps/sku/v1/add_sku_tag", withOff)));
        withOff.put("psStoreId", STORE);
        assertEquals("[J20Off]未启用, 不可执行此操作", failure(call("/ps/sku_shelf/v1/add_sku_tag", withOff)));
        // Neither route wrote anything for the enabled tag either, so a refusal applies to the
        // whole request.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_sku_tag WHERE ps_sku_id IN (956121, 956122)", Integer.class)
                + jdbc.queryForObject("SELECT COUNT(*) FROM ps_store_sku_tag WHERE ps_sku_id IN (956121, 956122)", Integer.class));

        // Every shelf route checks the store id, including the read.
        for (String path : List.of("add_sku_tag", "remove_sku_tag", "select_sku_tag")) {
            assertEquals("店铺id不得为空", failure(call("/ps/sku_shelf/v1/" + path, tags())), path);
        }
        assertEquals("sku不能为空", failure(call("/ps/sku/v1/select_sku_tag", List.of())));
    }
}
