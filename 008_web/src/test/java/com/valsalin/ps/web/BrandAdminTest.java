/*
 * Drives the brand admin and client brand endpoints over HTTP and checks both the answers and the
 * ps_brand, ps_spu, shelf and focus rows that the endpoints read or write. Calls go in as the
 * admin, as a mall-PC client of one store, or as a customer. Each test seeds its own rows with ids
 * in 970000–970099, or with brand names starting T3Brand. clear runs before and after every test,
 * so leftovers from a run that stopped early cannot reach the next test. The brand helper builds
 * its INSERT by string concatenation, so callers pass logo and year as SQL literals.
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

/** Brand maintenance (ps/brand, api/ps/brand detail) and client brand page and brand follow (ps/store_brand_focus). */
class BrandAdminTest extends WebTestBase {

    /**
     * Prefix for the admin brand endpoints; the brand detail call uses the /api/ps/brand path
     * instead.
     */
    private static final String B = "/ps/brand/v1/";

    /**
     * Running the cleanup before each test as well as after it means a test still starts from
     * known rows when an earlier run was killed before its AfterEach could run.
     */
    @BeforeEach
    @AfterEach
    void clear() {
        // Focus and focus-history rows are matched by brand id rather than row id, because the
        // focus endpoint creates them with ids the test does not choose; the name LIKE clause
        // catches the brand that save_brand inserts under a generated id.
        sql("DELETE FROM ps_brand WHERE id BETWEEN 970000 AND 970099 OR name LIKE 'T3Brand%'",
                "DELETE FROM ps_brand_class WHERE id BETWEEN 970000 AND 970099",
                "DELETE FROM ps_spu WHERE id BETWEEN 970000 AND 970099",
                "DELETE FROM ps_sku WHERE id BETWEEN 970000 AND 970099",
                "DELETE FROM ps_sku_shelf WHERE id BETWEEN 970000 AND 970099",
                "DELETE FROM ps_store WHERE id BETWEEN 970000 AND 970099",
                "DELETE FROM ps_store_brand_focus WHERE ps_brand_id BETWEEN 970000 AND 970099",
                "DELETE FROM ps_store_brand_focus_history WHERE ps_brand_id BETWEEN 970000 AND 970099");
    }

    /**
     * logo and year are spliced in unquoted, so a caller passes "'logo.png'" or "NULL"; the code
     * is T3C plus the id, which gives each seeded brand a distinct code, and every row starts not
     * deleted with is_virtual_brand '1'.
     */
    private void brand(long id, String name, int status, String logo, String year) {
        sql("INSERT INTO ps_brand (id, code, name, status, logo_url, founded_year, is_virtual_brand, is_delete, create_time)"
                + " VALUES (" + id + ", 'T3C" + id + "', '" + name + "', " + status + ", " + logo + ", " + year + ", '1', 0, NOW())");
    }

    @Test
    void saveBrandStoresTheBrandWithCountryAndClassAndRefusesDuplicates() {
        // Brand class 970001 is seeded so that the save can copy its name into brand_class_value,
        // which is checked after the save.
        sql("INSERT INTO ps_brand_class (id, name, status, is_delete) VALUES (970001, 'T3Class970001', '2', 0)");
        // The immutable Map.of is copied into a HashMap because later calls change name and
        // districtCountryId on the same body.
        Map<String, Object> dto = new HashMap<>(Map.of("name", "T3BrandSaved", "code", "T3C970010", "districtCountryId", 33,
                "brandClassId", 970001, "isVirtualBrand", "1", "brandLabelList", List.of("L1"), "isMoneySampleInvoice", "0"));

        Long id = content(post(B + "save_brand", dto, ADMIN), Long.class);

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM ps_brand WHERE id = ?", id);
        assertEquals("T3BrandSaved", row.get("name"));
        // A new brand is stored with status 1 even though the body sets none; first_letter 'T'
        // comes from the name "T3BrandSaved", and country_name is filled from districtCountryId
        // 33.
        assertEquals(1, ((Number) row.get("status")).intValue());
        assertEquals("T3Class970001", row.get("brand_class_value"));
        assertEquals("T", row.get("first_letter"));
        assertTrue(row.get("country_name") != null, row::toString);

        // Re-posting the same body is refused because a brand with this name and code now exists.
        JSONObject dup = post(B + "save_brand", dto, ADMIN);
        assertFalse(dup.getBooleanValue("success"));
        // Changing the name alone is not enough: the code still equals the saved brand's code, and
        // the country id is now 999, so this save is also refused.
        dto.put("name", "T3BrandOther");
        dto.put("districtCountryId", 999);
        assertFalse(post(B + "save_brand", dto, ADMIN).getBooleanValue("success"));
        // a body that breaks a constraint of BrandDTO is refused with the constraint's message
        dto.put("name", "");
        JSONObject noName = post(B + "save_brand", dto, ADMIN);
        assertFalse(noName.getBooleanValue("success"));
        assertEquals("请输入品牌名称", noName.getString("desc"));
    }

    /**
     * Sends a one-element id list, so each call checks the status rule for a single brand.
     */
    private JSONObject updateStatus(long id, int brandStatus) {
        return post(B + "update_status_brand", Map.of("ids", List.of(id), "brandStatus", brandStatus), ADMIN);
    }

    @Test
    void updateStatusBrandEnablesStopsAndDeletesOnlyFromTheRightStates() {
        // A has a logo and B has none, and both start at status 1; C starts at status 2 and is
        // referenced by spu 970001.
        brand(970001, "T3BrandA", 1, "'logo.png'", "'1999'");
        brand(970002, "T3BrandB", 1, "NULL", "'1999'");
        brand(970003, "T3BrandC", 2, "'logo.png'", "'1999'");
        sql("INSERT INTO ps_spu (id, ps_brand_id, status, is_delete) VALUES (970001, 970003, 2, 0)");

        // Moving A from 1 to 2 succeeds because A has a logo.
        content(updateStatus(970001, 2), Object.class);
        assertEquals(2, jdbc.queryForObject("SELECT status FROM ps_brand WHERE id = 970001", Integer.class));

        // The same move is refused for B, which has no logo, and the message mentions the logo.
        JSONObject noLogo = updateStatus(970002, 2);
        assertFalse(noLogo.getBooleanValue("success"));
        assertTrue(noLogo.getString("desc").contains("logo"), noLogo::toString);

        // brandStatus 3 is refused for C while a spu points at it, and the message names the
        // brand.
        JSONObject linked = updateStatus(970003, 3);
        assertFalse(linked.getBooleanValue("success"));
        assertTrue(linked.getString("desc").contains("T3BrandC"), linked::toString);

        // brandStatus 1 is refused for A, which is now at status 2, but accepted for B, which is
        // still at status 1; for B it sets is_delete to 1 and keeps the row.
        JSONObject deleteEnabled = updateStatus(970001, 1);
        assertFalse(deleteEnabled.getBooleanValue("success"));
        content(updateStatus(970002, 1), Object.class);
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM ps_brand WHERE id = 970002", Integer.class));
    }

    @Test
    void queryPageDetailAndOaDropDownAnswerFromTheRows() {
        brand(970001, "T3BrandPageOne", 2, "'logo.png'", "'1999'");
        brand(970002, "T3BrandPageTwo", 1, "NULL", "NULL");
        // With 12.341 stored, the page answers 12.35, so the rate is rounded up to two decimals
        // rather than to the nearest value.
        sql("UPDATE ps_brand SET gross_profit_rate = 12.341 WHERE id = 970001");

        // The name filter "T3BrandPage" matches both seeded brands, so the page holds exactly two
        // rows.
        JSONObject page = content(post(B + "query_page", Map.of("pageNum", 1, "pageSize", 10, "name", "T3BrandPage"), ADMIN), JSONObject.class);
        JSONArray data = page.getJSONArray("data");
        assertEquals(2, data.size(), page::toString);
        JSONObject one = data.stream().map(JSONObject.class::cast).filter(b -> b.getLongValue("id") == 970001).findFirst().orElseThrow();
        assertEquals(0, one.getBigDecimal("grossProfitRate").compareTo(new java.math.BigDecimal("12.35")), one::toString);

        JSONObject detail = content(post("/api/ps/brand/v1/query_brand_detail", Map.of("id", 970001), ADMIN), JSONObject.class);
        assertEquals("T3BrandPageOne", detail.getString("name"));

        // Only ids in the test range are kept. Brand 970002, at status 1 with no logo and no year,
        // is left out, so only 970001 remains.
        JSONArray oa = content(post(B + "query_brand_for_oa_drop_down_list", Map.of(), ADMIN), JSONArray.class);
        List<Long> ours = oa.stream().map(JSONObject.class::cast).map(b -> b.getLong("id")).filter(i -> i >= 970000 && i < 970100).toList();
        assertEquals(List.of(970001L), ours);
    }

    @Test
    void updateGrossProfitRateListWritesTheRatesAndNeedsTheRateOfTheType() {
        brand(970001, "T3BrandRate", 2, "'logo.png'", "'1999'");

        // Rate type "1" with grossProfitRate 0.25 writes 0.25 into gross_profit_rate; the
        // comparison uses compareTo so the column's scale does not matter.
        content(post(B + "update_gross_profit_rate_list", List.of(Map.of("id", 970001, "grossProfitRateType", "1", "grossProfitRate", 0.25)), ADMIN), Object.class);
        assertEquals(0, jdbc.queryForObject("SELECT gross_profit_rate FROM ps_brand WHERE id = 970001", java.math.BigDecimal.class)
                .compareTo(new java.math.BigDecimal("0.25")));

        // Type "2" is refused even though grossProfitRate is set, so that type needs a rate that
        // this body does not carry.
        JSONObject missing = post(B + "update_gross_profit_rate_list", List.of(Map.of("id", 970001, "grossProfitRateType", "2", "grossProfitRate", 0.3)), ADMIN);
        assertFalse(missing.getBooleanValue("success"));
        // each element of the list body is held to the constraints of BrandStatusDTO
        JSONObject tooHigh = post(B + "update_gross_profit_rate_list", List.of(Map.of("id", 970001, "grossProfitRateType", "1", "grossProfitRate", 101)), ADMIN);
        assertEquals("毛利率最大范围：100", tooHigh.getString("desc"), tooHigh::toString);
    }

    @Test
    void pcBrandPageShowsAClientTheShelfBrandsOfItsStoreForThePurchaseMode() {
        // Both live brands get a spu, a sku and a shelved row in store 970001. Sku 970001 is
        // shelved with type '1' and sku 970002 with type '2'. Brand 970003 is at status 3 and has
        // no goods.
        brand(970001, "T3BrandShelfPc", 2, "'logo.png'", "'1999'");
        brand(970002, "T3BrandShelfDf", 2, "'logo.png'", "'1999'");
        brand(970003, "T3BrandStopped", 3, "'logo.png'", "'1999'");
        sql("INSERT INTO ps_spu (id, ps_brand_id, status, is_delete) VALUES (970001, 970001, 2, 0), (970002, 970002, 2, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, is_delete) VALUES (970001, 970001, 0), (970002, 970002, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES (970001, 970001, 970001, 2, '1', 0), (970002, 970001, 970002, 2, '2', 0)");
        // These headers make the caller a mall-PC client whose selected store is 970001.
        Map<String, String> mall = Map.of("X-User-Id", "9001", "X-Login-From", "xqy_mall_pc", "X-Store-Id", "970001");

        JSONObject page = content(post(B + "query_brand_page_for_pc", Map.of("pageNum", 1, "pageSize", 10, "purchaseMode", "1"), mall), JSONObject.class);

        // With purchaseMode "1", only the brand whose shelf row has type '1' appears; the other
        // shelved brand and the status-3 brand are not listed.
        assertEquals(List.of(970001L), page.getJSONArray("records").stream().map(b -> ((JSONObject) b).getLong("id")).toList(), page::toString);
    }

    @Test
    void focusAndCancelFocusFollowABrandInTheSelectedStore() {
        brand(970001, "T3BrandFocus", 2, "'logo.png'", "'1999'");
        // ADMIN is copied and given X-Store-Id, because the focus endpoints need the store
        // selected at login; ADMIN alone is refused at the end of this test.
        Map<String, String> mall = new HashMap<>(ADMIN);
        mall.put("X-Store-Id", "970001");
        String f = "/ps/store_brand_focus/v1/";

        // The brand id goes in the query string with an empty body; the count expects exactly one
        // live row for user 9001 in store 970001.
        content(post(f + "focus?brandId=970001", Map.of(), mall), String.class);
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ps_store_brand_focus WHERE ps_brand_id = 970001 AND is_delete = 0"
                + " AND user_id = 9001 AND ps_store_id = 970001", Integer.class));

        // first_letter is set to Q so that, on the focus page, the letter list is exactly the
        // letters of the followed brand.
        sql("UPDATE ps_brand SET first_letter = 'Q' WHERE id = 970001");
        assertEquals(List.of("Q"), content(post(B + "get_first_letter", Map.of("isFocusPage", true), mall), List.class));

        // Cancelling soft-deletes the focus row. A second cancel still returns content, a message
        // string instead of an error.
        content(post(f + "cancel_focus?brandId=970001", Map.of(), mall), String.class);
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_store_brand_focus WHERE ps_brand_id = 970001 AND is_delete = 0", Integer.class));
        String again = content(post(f + "cancel_focus?brandId=970001", Map.of(), mall), String.class);
        assertEquals("您已取消关注", again);
        // Without X-Store-Id, focus and cancel_focus are both refused with the same message.
        String noStore = "未能获取到账号登录时所选定的店铺";
        assertEquals(noStore, post(f + "focus?brandId=970001", Map.of(), ADMIN).getString("desc"));
        assertEquals(noStore, post(f + "cancel_focus?brandId=970001", Map.of(), ADMIN).getString("desc"));
    }

    @Test
    void queryBrandDirectorGivesTheCustomersBrandDirectorWithTheStoreContactAsFallback() {
        // The store's brand_director column holds a QR image name and brand_director_phone holds a
        // contact phone, and both are checked in the answers below.
        sql("INSERT INTO ps_store (id, code, name, brand_director, brand_director_phone, is_delete)"
                + " VALUES (970001, 'T3S970001', 'T3Store', 'store-qr.png', '13911112222', 0)");
        Map<String, Object> query = Map.of("brandId", 2, "storeId", 970001, "sourceType", "1");
        Map<String, String> customer = new HashMap<>(ADMIN);
        customer.put("X-Customer-Id", "970001");

        // With X-Customer-Id set, the phone comes from a source other than the store row, while
        // the QR code URL is the store's brand_director value.
        JSONObject director = content(post(B + "query_brand_director", query, customer), JSONObject.class);
        assertEquals("13800000502", director.getString("dingdingPhone"));
        assertEquals("store-qr.png", director.getString("wechatQrCodeUrl"));

        // Without a customer id, the answer falls back to the store's brand_director_phone.
        JSONObject contact = content(post(B + "query_brand_director", query, ADMIN), JSONObject.class);
        assertEquals("13911112222", contact.getString("dingdingPhone"));

        // The same query without sourceType is refused.
        assertFalse(post(B + "query_brand_director", Map.of("brandId", 2, "storeId", 970001), ADMIN).getBooleanValue("success"), "no source type");
    }
}
