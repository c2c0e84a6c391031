/*
 * Tests the physical stock query: stock per SKU and warehouse comes from sg storage rows in the
 * shared StubDataStore, joined to seeded ps_spu/ps_sku rows with ids 981000–981099. One test
 * checks available quantity and package counts derived from packing_qty. The other checks that
 * cost is withheld once a sensitive-column entry exists for the caller. clear() removes the seeded
 * rows and the stub records for SKU 981001 both before and after each test.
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
import static org.junit.jupiter.api.Assertions.assertNull;

/** Physical stock by SKU and warehouse, from the sg stand-in's stock rows. */
class PhyStorageAdminTest extends WebTestBase {

    @Autowired
    StubDataStore stubs;

    @BeforeEach
    @AfterEach
    void clear() {
        // The sku is deleted before the spu it belongs to.
        sql("DELETE FROM ps_sku WHERE id BETWEEN 981000 AND 981099", "DELETE FROM ps_spu WHERE id BETWEEN 981000 AND 981099");
        // Stub rows have no id here, so they are matched by SKU id or code instead.
        stubs.records("sg", "storages").removeIf(r -> r.getLongValue("psCSkuId") == 981001L);
        stubs.records("sg", "costs").removeIf(r -> "SKU981001".equals(r.getString("psCSkuEcode")));
        // Drops the cost-hiding entry so later tests see cost again.
        stubs.records("systemcenter", "sensitiveColumns").removeIf(r -> "vr_compose_sku_store".equals(r.getString("tableName")));
    }

    @Test
    void queryPhyStorageAnswersStockPerStoreInPackages() {
        // packing_qty 2 means two units per package.
        sql("INSERT INTO ps_spu (id, name, code, classify, is_delete) VALUES (981001, 'phy spu', 'SPU981001', 1, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, packing_qty, is_delete) VALUES (981001, 981001, 'phy sku', 'SKU981001', 2, 0)");
        // 11 on hand with 4 pre-out leaves 7 available.
        stubs.records("sg", "storages").add(JSONObject.parseObject("{\"cpCStoreId\":4101,\"psCSkuId\":981001,\"psCSkuEcode\":\"SKU981001\","
                + "\"batchCode\":\"B1\",\"expiryDate\":\"2030-01-01\",\"qtyStorage\":11,\"qtyPreout\":4,\"qtyPrein\":0}"));

        JSONObject page = content(post("/ps/phy_storage/v1/query_phy_storage",
                Map.of("jsonData", Map.of("skuIdList", List.of(981001))), ADMIN), JSONObject.class);

        JSONArray records = page.getJSONArray("records");
        assertEquals(1, records.size(), page::toString);
        JSONObject row = records.getJSONObject(0);
        assertEquals("SKU981001", row.getString("psSkuCode"));
        // Available is 11 − 4 = 7.
        assertEquals(7, row.getIntValue("qtyAvailable"));
        // 11 units / 2 per package gives 5 whole packages, dropping the half.
        assertEquals(5, row.getIntValue("qtyStoragePackage"));
        // 7 / 2 gives 3 whole packages.
        assertEquals(3, row.getIntValue("qtyAvailablePackage"));
    }

    @Test
    void costIsShownOnlyToAUserWithTheCostColumn() {
        sql("INSERT INTO ps_spu (id, name, code, classify, is_delete) VALUES (981001, 'phy spu', 'SPU981001', 1, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, is_delete) VALUES (981001, 981001, 'phy sku', 'SKU981001', 0)");
        stubs.records("sg", "storages").add(JSONObject.parseObject("{\"cpCStoreId\":4101,\"psCSkuId\":981001,\"psCSkuEcode\":\"SKU981001\",\"qtyStorage\":3}"));
        // Cost is matched by SKU code, not id.
        stubs.records("sg", "costs").add(JSONObject.parseObject("{\"warehouseCode\":\"WH001\",\"psCSkuEcode\":\"SKU981001\",\"priceCost\":8}"));
        Map<String, Object> query = Map.of("jsonData", Map.of("skuIdList", List.of(981001)));
        JSONObject shown = content(post("/ps/phy_storage/v1/query_phy_storage", query, ADMIN), JSONObject.class).getJSONArray("records").getJSONObject(0);
        assertEquals(8, shown.getIntValue("priceCost"), shown::toString);

        // After this entry for user 9001 on column sg_cost_price, the same ADMIN request is
        // expected to lose cost, so the entry must match the ADMIN caller.
        stubs.records("systemcenter", "sensitiveColumns").add(JSONObject.parseObject("{\"userId\":9001,\"tableName\":\"vr_compose_sku_store\",\"columnName\":\"sg_cost_price\"}"));
        JSONObject hidden = content(post("/ps/phy_storage/v1/query_phy_storage", query, ADMIN), JSONObject.class).getJSONArray("records").getJSONObject(0);
        assertNull(hidden.get("priceCost"), hidden::toString);
        // The total cost column is withheld along with the unit cost.
        assertNull(hidden.get("totalPriceCost"), hidden::toString);
    }
}
