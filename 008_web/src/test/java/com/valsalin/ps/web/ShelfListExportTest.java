/*
 * Checks the store shelf page and the shelf export built from the same shelf rows. rows() seeds
 * one store and two SKUs of one SPU. Only SKU 978601 has a PC supply price, and its shelf row
 * belongs to store 978601. The second shelf row points at store id 978699, for which no store row
 * is inserted. The page test sees one record, while the export test moves the second row into the
 * store and expects both. Both paths reject an unknown store with the same desc.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Store shelf list and the shelf export through the export door of the excel engine. */
class ShelfListExportTest extends WebTestBase {

    @BeforeEach
    @AfterEach
    void clear() {
        // Each table is cleared by the same id range, dependents first. Before and after each
        // test, this keeps the test free of rows left by other runs.
        sql("DELETE FROM ps_sku_supply_price WHERE id BETWEEN 978600 AND 978699",
                "DELETE FROM ps_sku_shelf WHERE id BETWEEN 978600 AND 978699",
                "DELETE FROM ps_sku WHERE id BETWEEN 978600 AND 978699",
                "DELETE FROM ps_spu WHERE id BETWEEN 978600 AND 978699",
                "DELETE FROM ps_store WHERE id BETWEEN 978600 AND 978699");
    }

    private void rows() {
        // The SKUs differ in store and price. 978601 is on the store's shelf with min 3, max 30
        // and a price of 60. 978602 sits on store 978699.
        sql("INSERT INTO ps_store (id, name, store_type, shelf_config, is_delete) VALUES (978601, 'list store', '2', '1', 0)",
                "INSERT INTO ps_spu (id, name, code, classify, status, is_delete) VALUES (978601, 'list spu', 'SPU978601', 1, 2, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, is_delete) VALUES (978601, 978601, 'listed', 'SKU978601', 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, name, code, is_delete) VALUES (978602, 978601, 'elsewhere', 'SKU978602', 0)",
                "INSERT INTO ps_sku_supply_price (id, ps_sku_id, type, status, supply_price, is_delete) VALUES (978601, 978601, '1', 4, 60, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, min_order_qty, max_order_qty, is_delete) VALUES (978601, 978601, 978601, 2, '1', 3, 30, 0)",
                "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, min_order_qty, max_order_qty, is_delete) VALUES (978602, 978699, 978602, 2, '1', 1, 0, 0)");
    }

    @Test
    void shelfPageListsTheStoresShelfRowsWithTheirOrderQuantities() {
        rows();

        JSONObject page = content(post("/ps/sku/v1/select_shelf_sku_page",
                Map.of("psStoreId", 978601, "psSkuSupplyPriceType", "1", "pageNum", 1, "pageSize", 20), ADMIN), JSONObject.class);

        JSONArray records = page.getJSONArray("records");
        // Only one record comes back, because 978602's shelf row is in another store.
        assertEquals(1, records.size(), page::toString);
        JSONObject sku = records.getJSONObject(0);
        assertEquals("SKU978601", sku.getString("skuCode"));
        assertEquals(3, sku.getIntValue("minPcOrderQty"));
        assertEquals(30, sku.getIntValue("maxPcOrderQty"));
        assertEquals("list store", sku.getString("psStoreName"));
        // the PC price in force is carried, and no DF price is in force
        assertEquals(0, sku.getBigDecimal("pcSupplyPrice").compareTo(new BigDecimal(60)), sku::toString);
        // The flags are the strings "1" and "0", showing that a PC price is in force and a DF
        // price is not.
        assertEquals("1", sku.getString("isPcSupplyPrice"));
        assertEquals("0", sku.getString("isDfSupplyPrice"));

        // No store row 978698 exists, and the page answers failure with a desc.
        JSONObject answer = post("/ps/sku/v1/select_shelf_sku_page", Map.of("psStoreId", 978698), ADMIN);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("店铺不存在", answer.getString("desc"));
    }

    @Test
    void shelfExportWritesARowPerShelvedSku() throws Exception {
        rows();
        // Moving the second row into the store makes both SKUs exportable.
        sql("UPDATE ps_sku_shelf SET ps_store_id = 978601 WHERE id = 978602");

        Sheet sheet = exportSheet("psShelfSkuExportHandler", Map.of("psStoreId", 978601, "psSkuSupplyPriceType", "1"), ADMIN);

        // getLastRowNum is zero-based, so 2 means three rows: one header and two SKU rows.
        assertEquals(2, sheet.getLastRowNum());
        List<String> cells = new ArrayList<>();
        // getStringCellValue throws on numeric cells, so this also requires every cell, the
        // quantity 30 included, to be written as text.
        sheet.forEach(row -> row.forEach(c -> cells.add(c.getStringCellValue())));
        // containsAll ignores cell positions, and the two flag texts cover the priced and the
        // unpriced SKU.
        assertTrue(cells.containsAll(List.of("SKU978601", "SKU978602", "list spu", "30", "是", "否")), cells::toString);

        // Calling the handler directly with an unknown store answers the same desc as the page.
        JSONObject unknown = post("/stubs/excel/export/psShelfSkuExportHandler", Map.of("psStoreId", 978698, "psSkuSupplyPriceType", "1"), ADMIN);
        assertEquals("店铺不存在", unknown.getString("desc"), unknown::toString);
    }
}
