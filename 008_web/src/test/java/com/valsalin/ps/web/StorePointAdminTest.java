/*
 * Tests saving a store's points settings through ps/store_point_management and reading them back
 * with customer tag names. rows() creates store 988001 with store_type '2', store 988002 with
 * store_type '1', and tags 988011 and 988012. settings() builds an enabled DTO that each test
 * alters before saving. clear() deletes in dependency order: log rows, tag links, configs, tags,
 * then stores.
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
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** Store points settings through ps/store_point_management. */
class StorePointAdminTest extends WebTestBase {

    @AfterEach
    void clear() {
        // The log rows are found through a subquery on the config table, so this delete must come
        // before the config delete, or those log rows would remain.
        sql("DELETE FROM ps_log WHERE operate_table_name = 'ps_store_point_management_config' AND operate_data_id IN"
                        + " (SELECT id FROM ps_store_point_management_config WHERE ps_store_id BETWEEN 988000 AND 988999)",
                "DELETE FROM ps_store_point_management_config_cus_tag WHERE ps_store_id BETWEEN 988000 AND 988999",
                "DELETE FROM ps_store_point_management_config WHERE ps_store_id BETWEEN 988000 AND 988999",
                "DELETE FROM ps_tag WHERE id BETWEEN 988000 AND 988999",
                "DELETE FROM ps_store WHERE id BETWEEN 988000 AND 988999");
    }

    @BeforeEach
    void rows() {
        clear();
        // The two stores differ only in store_type. The second test shows that a zero cash rate is
        // refused for 988001 but accepted for 988002.
        sql("INSERT INTO ps_store (id, code, name, store_type, status, is_delete) VALUES"
                        + " (988001, 'T7P988001', 't7 points self', '2', '1', 0), (988002, 'T7P988002', 't7 points inner', '1', '1', 0)",
                "INSERT INTO ps_tag (id, name, is_delete) VALUES (988011, 'vip', 0), (988012, 'staff', 0)");
    }

    /**
     * The DTO has points enabled, usage ratio 50, 100 points per currency, expiry month 6 and
     * empty tag lists. cashPerPoint is an Object so that callers can pass 10 or 0.
     */
    private static JSONObject settings(long storeId, Object cashPerPoint) {
        JSONObject dto = new JSONObject();
        dto.put("psStoreId", storeId);
        dto.put("enablePointsSystem", 1);
        dto.put("pointsPerCashPayment", cashPerPoint);
        dto.put("orderPointsUsageRatio", 50);
        dto.put("pointsPerCurrency", 100);
        dto.put("pointsExpiryMonthNextYear", 6);
        dto.put("selfOrderCustomerTagIdList", new JSONArray());
        dto.put("selfManualOrderCustomerTagIdList", new JSONArray());
        return dto;
    }

    @Test
    void savedSettingsAreReadBackWithTheirCustomerTagNames() {
        JSONObject dto = settings(988001, 10);
        dto.put("selfOrderCustomerTagIdList", List.of(988011));
        dto.put("selfManualOrderCustomerTagIdList", List.of(988012));

        // The save answers the id of the config it wrote.
        Long id = content(post("/ps/store_point_management/v1/save", dto, ADMIN), Long.class);

        JSONObject read = content(post("/ps/store_point_management/v1/get_by_store_id_with_tag_name?storeId=988001", Map.of(), ADMIN), JSONObject.class);
        assertEquals(id, read.getLong("id"));
        assertEquals(0, read.getBigDecimal("pointsPerCashPayment").compareTo(java.math.BigDecimal.TEN));
        // The DTO never sends enablePointsSystemTime, yet it comes back set.
        assertNotNull(read.get("enablePointsSystemTime"));
        // Tag ids are answered as names from the ps_tag rows inserted in rows().
        assertEquals(List.of("vip"), read.getJSONArray("selfOrderCustomerTagNameList").toJavaList(String.class));
        assertEquals(List.of("staff"), read.getJSONArray("selfManualOrderCustomerTagNameList").toJavaList(String.class));

        // With the id set, the second save updates the same config. The query ignores link type,
        // so a single remaining row for 988012 shows that both earlier links were replaced, not
        // added to.
        dto.put("id", id);
        dto.put("selfOrderCustomerTagIdList", List.of(988012));
        dto.put("selfManualOrderCustomerTagIdList", new JSONArray());
        content(post("/ps/store_point_management/v1/save", dto, ADMIN), Long.class);
        assertEquals(List.of(988012L), jdbc.queryForList(
                "SELECT customer_tag_id FROM ps_store_point_management_config_cus_tag WHERE ps_store_id = 988001", Long.class));
    }

    @Test
    void enabledPointsNeedPositiveRatiosButAnInternalStoreMayEarnNoCashPoints() {
        // A zero cash rate with points enabled is refused for 988001. Descriptions are compared
        // verbatim.
        JSONObject noCashRate = post("/ps/store_point_management/v1/save", settings(988001, 0), ADMIN);
        assertFalse(noCashRate.getBooleanValue("success"));
        assertEquals("每笔订单现金支付金额每满【】元获取1积分,取值必须大于0", noCashRate.getString("desc"));

        // For 988002 a zero cash rate passes, so the zero usage ratio is what fails here.
        JSONObject noUsage = settings(988002, 0);
        noUsage.put("orderPointsUsageRatio", 0);
        assertEquals("订单可用积分比例【】%,取值必须大于0", post("/ps/store_point_management/v1/save", noUsage, ADMIN).getString("desc"));

        content(post("/ps/store_point_management/v1/save", settings(988002, 0), ADMIN), Long.class);
        // The refused saves for 988001 wrote nothing, while 988002 has exactly one config.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_store_point_management_config WHERE ps_store_id = 988001", Integer.class));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ps_store_point_management_config WHERE ps_store_id = 988002", Integer.class));

        // 988999 is in the cleared range but has no store row.
        JSONObject noStore = post("/ps/store_point_management/v1/save", settings(988999, 10), ADMIN);
        assertEquals("店铺不存在", noStore.getString("desc"));
    }
}
