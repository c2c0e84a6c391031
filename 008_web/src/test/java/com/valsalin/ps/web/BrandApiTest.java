/*
 * Calls the /api/ps/brand lookups and the brand detail endpoint and checks which seeded brands
 * they return and how the detail fields are built. The same clear method runs before and after
 * each test; it deletes the 991000–991099 range and then inserts the fixture. In the fixture,
 * 991003 is marked deleted, and only 991001 has a logo, a gross profit rate and channel rows (801
 * and 802). Lookups are posted without headers, while the detail call carries mall-user headers so
 * that the focus flag can be checked.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Brand lookups and brand detail through api/ps/brand. */
class BrandApiTest extends WebTestBase {

    @BeforeEach
    @AfterEach
    void clear() {
        // Labels, channels and focus rows are removed by row id, because the tests insert them
        // with fixed ids.
        sql("DELETE FROM ps_brand WHERE id BETWEEN 991000 AND 991099",
                "DELETE FROM ps_brand_label WHERE id BETWEEN 991000 AND 991099",
                "DELETE FROM ps_brand_channel WHERE id BETWEEN 991000 AND 991099",
                "DELETE FROM ps_store_brand_focus WHERE id BETWEEN 991000 AND 991099");
        // 991003 has is_delete 1, so lookups are expected to skip it; 991001's rate of 0.1234 is
        // what the detail later rounds.
        sql("INSERT INTO ps_brand (id, name, english_name, code, status, is_delete, logo_url, gross_profit_rate) VALUES "
                        + "(991001, 'T1 Brand A', 'T1A', 'T1B991001', 2, 0, 'brand/991001.png', 0.1234),"
                        + "(991002, 'T1 Brand B', 'T1B', 'T1B991002', 2, 0, NULL, NULL),"
                        + "(991003, 'T1 Brand C', 'T1C', 'T1B991003', 2, 1, NULL, NULL)",
                "INSERT INTO ps_brand_channel (id, ps_brand_id, channel_id, is_delete) VALUES (991021, 991001, 801, 0), (991022, 991001, 802, 0)");
    }

    @Test
    void lookupsAnswerTheLiveBrandRows() {
        assertEquals("T1 Brand B", content(post("/api/ps/brand/v1/select_brand_by_id", Map.of("id", 991002)), JSONObject.class).getString("name"));
        assertEquals(991002L, content(post("/api/ps/brand/v1/query_by_code", Map.of("code", "T1B991002")), JSONObject.class).getLongValue("id"));
        assertEquals(991001L, content(post("/api/ps/brand/v1/query_by_brand_name", Map.of("name", "T1 Brand A")), JSONObject.class).getLongValue("id"));
        // Looking up the deleted brand by name returns null content rather than a failure.
        assertNull(content(post("/api/ps/brand/v1/query_by_brand_name", Map.of("name", "T1 Brand C")), JSONObject.class));
        // A name list that includes the deleted brand yields only the live one.
        JSONArray byNames = content(post("/api/ps/brand/v1/query_by_brand_names", Map.of("names", List.of("T1 Brand A", "T1 Brand C"))), JSONArray.class);
        assertEquals(List.of(991001L), byNames.stream().map(b -> ((JSONObject) b).getLong("id")).toList());

        // name is a substring match; the channel filter keeps the brands sold on that channel
        JSONArray list = content(post("/api/ps/brand/v1/select_brand_list", Map.of("name", "T1 Brand")), JSONArray.class);
        // The ids are sorted before comparing, because the test does not rely on the order of the
        // answer.
        assertEquals(List.of(991001L, 991002L), list.stream().map(b -> ((JSONObject) b).getLong("id")).sorted().toList());
        // Filtering by channel 801 keeps only 991001, and that brand's channel names are just
        // "Tmall".
        JSONArray onTmall = content(post("/api/ps/brand/v1/select_brand_list", Map.of("name", "T1 Brand", "channelId", 801)), JSONArray.class);
        assertEquals(1, onTmall.size(), onTmall::toString);
        JSONObject a = onTmall.getJSONObject(0);
        assertEquals(991001L, a.getLongValue("id"));
        assertEquals(List.of("Tmall"), a.getJSONArray("channelNameList").toJavaList(String.class));
        assertTrue(a.getString("logoUrlFull").contains("brand/991001.png"), a::toString);
    }

    @Test
    void detailRoundsTheRateUpAndNamesLabelsAuthorisedChannelsAndFocus() {
        // Labels '1' and '2' go on 991001, plus a focus row for user 9001 in store 991099.
        sql("INSERT INTO ps_brand_label (id, ps_brand_id, label, is_delete) VALUES (991011, 991001, '1', 0), (991012, 991001, '2', 0)",
                "INSERT INTO ps_store_brand_focus (id, user_id, ps_brand_id, ps_store_id, is_delete) VALUES (991031, 9001, 991001, 991099, 0)");
        // The internal-purchase header lists store 991099, the store of the focus row, so that row
        // counts when isFocus is computed.
        Map<String, String> mallUser = Map.of("X-User-Id", "9001", "X-User-Name", "buyer", "X-Login-From", "xqy_mall_pc",
                "X-Internal-Purchase-Customer", "{\"storeIdList\":[991099]}");

        JSONObject detail = content(post("/api/ps/brand/v1/query_brand_detail", Map.of("id", 991001, "imageWide", 100, "imageHigh", 80), mallUser), JSONObject.class);

        // 0.1234 becomes 0.13, so the rate is rounded up at two decimals, not to the nearest value
        // (which would give 0.12).
        assertEquals(new BigDecimal("0.13"), detail.getBigDecimal("grossProfitRate"));
        // Labels '1' and '2' become their names, joined by a comma in label order.
        assertEquals("Imported,Own brand", detail.getString("brandLabelNames"));
        // Both channel ids are listed, but the name list has a single entry and the joined names
        // start with Tmall.
        assertEquals(List.of(801L, 802L), detail.getJSONArray("channelIdList").toJavaList(Long.class));
        assertEquals(1, detail.getJSONArray("channelNameList").size(), detail::toString);
        assertTrue(detail.getString("channelNames").startsWith("Tmall"), detail::toString);
        assertTrue(detail.getBooleanValue("isFocus"), detail::toString);
        assertTrue(detail.getString("logoUrlFull").contains("brand/991001.png"), detail::toString);
    }
}
