/*
 * Tests store maintenance and store logistics through ps/store and ps/transport. Stores are either
 * inserted directly with ids 986001–986999 by store() or saved by the service with codes starting
 * T7S; the OURS subquery and clear() cover both kinds. Calls to other systems are served by
 * StubDataStore, whose "systemcenter" collections storeRoleRelations and menus are read by the
 * tests and pruned by clear(). Logistics company names, platform lists and freight template names
 * come back from those stubs rather than from the stored rows.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.stubs.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Store maintenance and store logistics / transport (admin side) through ps/store and ps/transport. */
class StoreAdminTest extends WebTestBase {

    /** Stores of this class: ids 986001.., or saved by the service under a code starting T7S. */
    private static final String OURS = "(SELECT id FROM ps_store WHERE id BETWEEN 986000 AND 986999 OR code LIKE 'T7S%')";

    /**
     * Stub records live in memory for the whole test context, so entries a test adds stay visible
     * to later tests unless clear() removes them.
     */
    @Autowired
    private StubDataStore stubs;

    @BeforeEach
    @AfterEach
    void clear() {
        // The ids are read before the deletes below, because the stub pruning needs them and the
        // store rows are gone afterwards.
        List<Long> ids = jdbc.queryForList("SELECT id FROM ps_store WHERE id BETWEEN 986000 AND 986999 OR code LIKE 'T7S%'", Long.class);
        stubs.records("systemcenter", "storeRoleRelations").removeIf(r -> ids.contains(r.getLong("storeId")));
        // String.valueOf turns a missing menuName into "null", so a record without a name does not
        // throw a NullPointerException.
        stubs.records("systemcenter", "menus").removeIf(r -> String.valueOf(r.getString("menuName")).startsWith("t7 store"));
        // Child tables are cleared before ps_store, because OURS reads ps_store; deleting the
        // stores first would empty the subquery and leave their children behind.
        sql("DELETE FROM ps_scene WHERE scene_name LIKE 't7 store%'",
                "DELETE FROM ps_log WHERE operate_table_name = 'ps_store' AND operate_data_id IN " + OURS,
                "DELETE FROM ps_store_logistics_company_platform WHERE ps_store_id IN " + OURS,
                "DELETE FROM ps_store_logistics_company WHERE ps_store_id IN " + OURS,
                "DELETE FROM ps_store_pay_type_switch WHERE ps_store_id IN " + OURS,
                "DELETE FROM ps_store WHERE id BETWEEN 986000 AND 986999 OR code LIKE 'T7S%'");
    }

    /**
     * The code T7S<id> and the name "t7 store <id>" let both clean-up patterns match the row. Type
     * and status are stored as text, and the store is not a default store.
     */
    private void store(long id, String type, String status) {
        sql("INSERT INTO ps_store (id, code, name, store_type, status, is_default, is_delete) VALUES (" + id + ", 'T7S" + id
                + "', 't7 store " + id + "', '" + type + "', '" + status + "', '0', 0)");
    }

    /**
     * Answers null when the row is missing, which the delete test relies on.
     */
    private String status(long id) {
        List<String> found = jdbc.queryForList("SELECT status FROM ps_store WHERE id = " + id, String.class);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A store form with the required fields, batch goods only, one SF company on Tmall with freight template 2. */
    private static JSONObject storeForm(Long id, String code) {
        // The form's single logistics company is the default and shown in the mall, and it carries
        // one platform entry.
        JSONObject platform = new JSONObject(Map.of("mdmPlatformId", 801, "mdmPlatformName", "Tmall", "logisticsCompanyId", 911, "isMallDisplay", 1));
        JSONObject company = new JSONObject(Map.of("mdmLogisticsCompanyTypeId", 901, "mdmLogisticsCompanyTypeName", "SF", "isDefault", 1,
                "isMallDisplay", 1, "transportId", 2, "transportName", "t", "platformList", List.of(platform)));
        JSONObject form = new JSONObject();
        form.put("id", id);
        form.put("code", code);
        form.put("name", "t7 store " + code);
        form.put("status", "2");
        form.put("storeType", "2");
        form.put("shelfConfig", "1");
        form.put("retailPriceFlag", 1);
        // Each of the four order failure times is set to 2 days.
        for (String time : List.of("oaOrderFailureTime", "individualOrderFailureTime", "enterprisingOrderFailureTime", "financialReviewRejOrderFailureTime")) {
            form.put(time, 2);
            form.put(time + "Unit", "day");
        }
        form.put("collectingCompanyId", 1);
        form.put("collectingCompanyName", "collector");
        form.put("brandDirector", "director");
        form.put("brandDirectorPhone", "13800000000");
        form.put("isDisplayInventory", "0");
        form.put("isDfDisplayInventory", "0");
        // Only the pc logistics list is filled, which is why the detail returns an empty df list.
        form.put("pcLogisticCompanyList", List.of(company));
        return form;
    }

    @Test
    void savedStoreStartsNotEnabledAndItsDetailsJoinTheMasterDataAndFreightTemplate() {
        // A null id makes save_store create a new store.
        JSONObject form = storeForm(null, "T7S-new");
        form.put("sysRoleId", 601);
        form.put("wxCertUrl", "cert-1234");
        form.put("wxMchId", "cert-1234");

        // content() unwraps the new store's id.
        Long id = content(post("/ps/store/v1/save_store", form, ADMIN), Long.class);

        // A newly saved store starts with status "1", not enabled.
        assertEquals("1", status(id));
        // Saving with sysRoleId pushes exactly one role relation for the new store to the stub.
        assertEquals(1, stubs.records("systemcenter", "storeRoleRelations").stream().filter(r -> id.equals(r.getLong("storeId"))).count());
        JSONObject details = content(post("/ps/store/v1/get_store_by_id", Map.of("id", id), ADMIN), JSONObject.class);
        assertEquals("t7 store T7S-new", details.getString("name"));
        assertNotNull(details.getString("wxCertUrlStr"));
        assertEquals(details.getString("wxMchIdStr"), details.getString("wxCertUrlStr"));
        JSONObject company = details.getJSONArray("pcLogisticCompanyList").getJSONObject(0);
        // The detail replaces the "t" sent in the form with the template's name and takes the
        // company type name from master data.
        assertEquals("By weight", company.getString("transportName"));
        assertEquals("SF Express", company.getString("mdmLogisticsCompanyTypeName"));
        // The saved platform comes back as the second entry of platformList.
        assertEquals("Tmall", company.getJSONArray("platformList").getJSONObject(1).getString("mdmPlatformName"));
        assertTrue(details.getJSONArray("dfLogisticCompanyList").isEmpty());

        // Only the code changes; the name was built from the original code and stays "t7 store
        // T7S-new", and with a null id this is another create, so the duplicate name is refused.
        form.put("code", "T7S-other");
        JSONObject sameName = post("/ps/store/v1/save_store", form, ADMIN);
        assertFalse(sameName.getBooleanValue("success"));
        assertEquals("\u5e97\u94fa\u540d\u79f0\u5df2\u5b58\u5728\uff01", sameName.getString("desc"));
    }

    @Test
    void generateMenuSavesTheStoreAndGivesItABatchSceneAndMenu() {
        // The store must exist first: generate_menu receives a form with id 986001 and saves onto
        // that row.
        store(986001, "2", "1");

        content(post("/ps/store/v1/generate_menu", storeForm(986001L, "T7S986001"), ADMIN), Void.class);

        Map<String, Object> row = jdbc.queryForMap("SELECT ps_scene_code, menu_name, is_initializing_goods FROM ps_store WHERE id = 986001");
        assertEquals("t7 store T7S986001", row.get("menu_name"));
        // The scene code written to the store exists exactly once in ps_scene.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ps_scene WHERE code = ?", Integer.class, row.get("ps_scene_code")));
        // The form's pc logistics company is stored with purchase_mode 1.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ps_store_logistics_company WHERE ps_store_id = 986001 AND purchase_mode = 1", Integer.class));
        List<JSONObject> menus = stubs.find("systemcenter", "menus", r -> String.valueOf(r.getString("menuName")).startsWith("t7 store T7S986001"), JSONObject.class);
        assertEquals(1, menus.size(), menus::toString);
        // The stubbed menu's config refers to both the store id and the new scene code.
        assertTrue(menus.get(0).getString("menuConfig").contains("986001"));
        assertTrue(menus.get(0).getString("menuConfig").contains(String.valueOf(row.get("ps_scene_code"))));
    }

    @Test
    void statusChangesAndDeletesFollowTheStoreState() {
        // 986001 has type "2", while 986002 and 986003 both have type "1"; all three start not
        // enabled.
        store(986001, "2", "1");
        store(986002, "1", "1");
        store(986003, "1", "1");

        // Enabling two type-1 stores at once is refused for the whole batch, so 986002 keeps
        // status "1".
        JSONObject twoInternal = post("/ps/store/v1/update_store_status_batch?operateType=enable", Map.of("ids", List.of(986002, 986003)), ADMIN);
        assertFalse(twoInternal.getBooleanValue("success"));
        assertEquals("\u201c\u5185\u8d2d\u5e97\u94fa\u201d\u7c7b\u578b\u7684\u5e97\u94fa\u53ea\u80fd\u6709\u4e00\u6761\u542f\u7528\u7684\u8bb0\u5f55", twoInternal.getString("desc"));
        assertEquals("1", status(986002));

        content(post("/ps/store/v1/update_store_status_batch?operateType=enable", Map.of("ids", List.of(986001)), ADMIN), Void.class);
        assertEquals("2", status(986001));

        // An enabled store cannot be deleted, so its status stays "2".
        JSONObject deleteEnabled = post("/ps/store/v1/delete_store_batch", Map.of("ids", List.of(986001)), ADMIN);
        assertFalse(deleteEnabled.getBooleanValue("success"));
        assertEquals("\u672a\u542f\u7528\u201d\u72b6\u6001\u624d\u5141\u8bb8\u5220\u9664\uff01", deleteEnabled.getString("desc"));
        assertEquals("2", status(986001));

        // Disabling moves the store to "3"; then the not-enabled store 986002 is deleted and its
        // row disappears.
        content(post("/ps/store/v1/update_store_status_batch?operateType=disable", Map.of("ids", List.of(986001)), ADMIN), Void.class);
        assertEquals("3", status(986001));
        content(post("/ps/store/v1/delete_store_batch", Map.of("ids", List.of(986002)), ADMIN), Void.class);
        assertNull(status(986002));
    }

    @Test
    void onlyASelfRunStoreCanBecomeTheDefault() {
        // A type-1 store that is already enabled.
        store(986003, "1", "2");

        // The store id travels as the dataId query parameter, with an empty body.
        JSONObject answer = post("/ps/store/v1/bind_default_store?dataId=986003", Map.of(), ADMIN);

        assertFalse(answer.getBooleanValue("success"));
        assertEquals("\u81ea\u8425\u5e97\u94fa\u624d\u53ef\u6444\u8005\u9ed8\u8ba4\u5e97\u94fa", answer.getString("desc"));
        // The refusal leaves is_default at '0'.
        assertEquals("0", jdbc.queryForObject("SELECT is_default FROM ps_store WHERE id = 986003", String.class));
    }

    @Test
    void logisticsCompaniesOfAStoreTakeNamesFromMasterDataAndTemplatesFromMall4j() {
        store(986001, "2", "2");
        // The seeds hold a purchase-mode-1 company with template 2 and a purchase-mode-2 company
        // with template 999, plus one platform row named 'old' and not shown in the mall.
        sql("INSERT INTO ps_store_logistics_company (id, ps_store_id, purchase_mode, is_default, mdm_logistics_company_type_id, transport_id, is_mall_display, is_delete)"
                        + " VALUES (986011, 986001, 1, 1, 902, 2, 1, 0), (986012, 986001, 2, 1, 901, 999, 1, 0)",
                "INSERT INTO ps_store_logistics_company_platform (id, ps_store_id, ps_store_logistic_company_id, mdm_platform_id, mdm_platform_name, is_mall_display, is_delete)"
                        + " VALUES (986013, 986001, 986011, 802, 'old', 0, 0)");

        // Only the company of the requested purchase mode is answered.
        JSONArray companies = content(post("/ps/store/v1/logistic_company_with_name_rel", Map.of("storeId", 986001, "purchaseMode", 1), ADMIN), JSONArray.class);

        assertEquals(1, companies.size(), companies::toString);
        JSONObject company = companies.getJSONObject(0);
        // The company type name is not stored in the row; it comes from master data for type id
        // 902.
        assertEquals("ZTO Express", company.getString("mdmLogisticsCompanyTypeName"));
        assertEquals("By weight", company.getString("transportName"));
        assertEquals("JD", company.getString("platformInfoRel"));
        JSONArray platforms = company.getJSONArray("platformList");
        // The first platform entry carries mdmPlatformId -1; the second carries logistics company
        // id 921, a value no seeded row holds.
        assertEquals(-1L, platforms.getJSONObject(0).getLongValue("mdmPlatformId"));
        assertEquals(921L, platforms.getJSONObject(1).getLongValue("mdmLogisticsCompanyId"));

        // Template 999 has no match among the freight templates, so the answer leaves transportId
        // null.
        JSONObject unknownTemplate = content(post("/ps/store/v1/logistic_company_with_name_rel", Map.of("storeId", 986001, "purchaseMode", 2), ADMIN), JSONArray.class).getJSONObject(0);
        assertNull(unknownTemplate.get("transportId"));

        // The request without storeId is refused.
        JSONObject noStore = post("/ps/store/v1/logistic_company_with_name_rel", Map.of("purchaseMode", 1), ADMIN);
        assertFalse(noStore.getBooleanValue("success"));
        assertEquals("\u5e97\u94faid\u4e0d\u80fd\u4e3a\u7a7a", noStore.getString("desc"));
    }

    @Test
    void transportPageIsTheMall4jFreightTemplatesAskedFor() {
        // transportIdList [2] asks for one freight template only.
        JSONObject page = content(post("/ps/transport/v1/select_page", Map.of("pageNum", 1, "pageSize", 10, "transportIdList", List.of(2)), ADMIN), JSONObject.class);

        JSONArray records = page.getJSONArray("records");
        assertEquals(1, records.size(), page::toString);
        assertEquals("By weight", records.getJSONObject(0).getString("transName"));
        // total counts only the requested template, not every available one.
        assertEquals(1, page.getIntValue("total"));
    }
}
