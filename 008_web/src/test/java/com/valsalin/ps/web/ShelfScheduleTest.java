/*
 * Runs two scheduled shelf jobs against seeded rows and stub data. rows() inserts a store with an
 * inventory proportion of 50, one SPU, and three SKUs whose shelf rows start at status 2.
 * autoOffShelf reads stock records from the sg stub and moves shelf rows to status 3.
 * updateSalesVolume reads expense records from the fc stub and writes volume and amount onto the
 * store's shelf rows. The clear hook removes both the table rows and the stub records of SKU ids
 * 978500 to 978599.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.ps.service.business.PsSkuShelfBiz;
import com.valsalin.stubs.StubDataStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Scheduled shelf upkeep: auto off-shelf by usable stock, and sales volume from fc. */
class ShelfScheduleTest extends WebTestBase {

    @Autowired
    StubDataStore stubs;

    @Autowired
    PsSkuShelfBiz psSkuShelfBiz;

    @Autowired
    PsSchedules schedules;

    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_sku_shelf WHERE id BETWEEN 978500 AND 978599",
                "DELETE FROM ps_sku WHERE id BETWEEN 978500 AND 978599",
                "DELETE FROM ps_spu WHERE id BETWEEN 978500 AND 978599",
                "DELETE FROM ps_store WHERE id BETWEEN 978500 AND 978599");
        // Integer division by 100 picks ids 978500 to 978599; for example, 978502 / 100 is 9785.
        stubs.records("sg", "storages").removeIf(r -> r.getLongValue("psCSkuId") / 100 == 9785L);
        stubs.records("fc", "arExpenses").removeIf(r -> r.getLongValue("psSkuId") / 100 == 9785L);
    }

    private void rows() {
        // The store shows inventory from inventory id '401' and applies an available proportion of
        // 50.
        sql("INSERT INTO ps_store (id, name, is_display_inventory, wholesale_inventory_ids, available_inventory_proportion, is_delete)"
                        + " VALUES (978501, 'auto store', '1', '401', 50, 0)",
                "INSERT INTO ps_spu (id, name, code, classify, status, is_delete) VALUES (978501, 'auto spu', 'SPU978501', 1, 2, 0)");
        // The string concatenation gives SKU and shelf ids 978501, 978502 and 978503, all on
        // status 2.
        for (int i = 1; i <= 3; i++) {
            sql("INSERT INTO ps_sku (id, ps_spu_id, name, code, is_delete) VALUES (97850" + i + ", 978501, 'auto', 'SKU97850" + i + "', 0)",
                    "INSERT INTO ps_sku_shelf (id, ps_store_id, ps_sku_id, shelf_status, type, is_delete) VALUES (97850" + i + ", 978501, 97850" + i + ", 2, '1', 0)");
        }
    }

    private void stock(long skuId, int qty) {
        // Each record puts qty units in stock with nothing pre-out or pre-in, so the stored
        // quantity is the whole stock.
        stubs.records("sg", "storages").add(new JSONObject(Map.of("cpCStoreId", 4101, "psCSkuId", skuId, "psCSkuEcode", "SKU" + skuId,
                "batchCode", "B", "expiryDate", "2030-01-01", "qtyStorage", qty, "qtyPreout", 0, "qtyPrein", 0)));
    }

    @Test
    void autoOffShelfTakesOffSkusWithLessThanOneUsableUnit() {
        rows();
        stock(978501, 2);
        // 978503 gets no stock record at all.
        stock(978502, 1);

        // The job is called directly with the store id as a string.
        psSkuShelfBiz.autoOffShelf("978501");

        // Only 978501 with 2 units stays on. This matches halving the stock by the proportion of
        // 50: 2 leaves one unit, 1 leaves half a unit, and 978503 has none.
        assertEquals(List.of("978501:2", "978502:3", "978503:3"), jdbc.queryForList(
                "SELECT CONCAT(id, ':', shelf_status) FROM ps_sku_shelf WHERE ps_store_id = 978501 ORDER BY id", String.class));
        // The automatic off-shelf records user id 1.
        assertEquals(1L, jdbc.queryForObject("SELECT off_shelf_user_id FROM ps_sku_shelf WHERE id = 978502", Long.class));
    }

    @Test
    void updateSalesVolumeKeepsVolumeAndAmountFromTheStoresExpenses() {
        rows();
        stubs.records("fc", "arExpenses").add(new JSONObject(Map.of("psSkuId", 978501, "psStoreId", 978501, "type", 1, "salesVolume", 3, "settlementPrice", 2.5)));
        // This expense belongs to store 978599, so it should not reach any shelf row of store
        // 978501.
        stubs.records("fc", "arExpenses").add(new JSONObject(Map.of("psSkuId", 978502, "psStoreId", 978599, "type", 1, "salesVolume", 5, "settlementPrice", 1)));

        schedules.updateSalesVolume();

        Map<String, Object> row = jdbc.queryForMap("SELECT sales_volume, selling_price, sales_volume_time FROM ps_sku_shelf WHERE id = 978501");
        assertEquals(3L, ((Number) row.get("sales_volume")).longValue());
        // The selling amount is volume times settlement price: 3 × 2.5 = 7.5.
        assertEquals(0, new java.math.BigDecimal("7.5").compareTo((java.math.BigDecimal) row.get("selling_price")));
        // 978502's only expense is for another store, so its sales volume stays null.
        assertEquals(null, jdbc.queryForObject("SELECT sales_volume FROM ps_sku_shelf WHERE id = 978502", Long.class));
    }
}
