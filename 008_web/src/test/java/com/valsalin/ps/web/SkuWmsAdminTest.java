/*
 * Tests two things: how a SKU's third-party codes per WMS owner are saved and read back, and how
 * sizes are synced from the WMS into ps_sku. The sync reports each SKU's outcome in
 * ps_sync_wms_task, in a task held in StubDataStore and in an uploaded Excel file. rows() sets up
 * the SPU and two SKUs with WMS codes. clear() removes the database rows and the store records
 * keyed to the 9595xx range.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.stubs.StubDataStore;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Third-party codes of a SKU per WMS owner, and the sync of SKU sizes from the WMS. */
class SkuWmsAdminTest extends WebTestBase {

    /**
     * Common path prefix of the ps_sku_wms admin routes.
     */
    private static final String BASE = "/ps/ps_sku_wms/v1/";

    @Autowired
    StubDataStore stubs;

    @BeforeEach
    @AfterEach
    void clear() {
        sql("DELETE FROM ps_sku_wms WHERE ps_sku_id BETWEEN 959500 AND 959599",
                "DELETE FROM ps_sync_wms_task WHERE sku_id BETWEEN 959500 AND 959599",
                "DELETE FROM ps_sku WHERE id BETWEEN 959500 AND 959599",
                "DELETE FROM ps_spu WHERE id BETWEEN 959500 AND 959599");
        // The store keeps records between tests, so items, tasks and task details from this range
        // are removed by hand.
        stubs.records("sg", "wmsItems").removeIf(r -> r.getJSONObject("item").getString("itemCode").startsWith("W9595"));
        stubs.records("systemcenter", "tasks").removeIf(r -> r.getLongValue("id") == 959590L);
        stubs.records("systemcenter", "taskDetails").removeIf(r -> r.getLongValue("sysTaskId") == 959590L);
    }

    /** An enabled SPU with two SKUs carrying WMS codes. */
    private void rows() {
        sql("INSERT INTO ps_spu (id, code, name, status, classify, wholesale, is_delete) VALUES (959501, 'P959501', 'wms spu', 2, 1, 0, 0)",
                "INSERT INTO ps_sku (id, ps_spu_id, code, name, type, wms_third_platform_code, length, is_delete) VALUES"
                        + " (959511, 959501, 'S959511', 'sized', 1, 'W959511', 1, 0), (959512, 959501, 'S959512', 'unknown', 1, 'W959512', 1, 0)");
    }

    /**
     * Builds one entry of skuWmsList.
     */
    private static Map<String, Object> code(String ownerCode, String type, String code) {
        return Map.of("ownerCode", ownerCode, "pushPlatformType", type, "thirdPlatformCode", code);
    }

    private String refusal(Map<String, Object> body) {
        JSONObject answer = post(BASE + "save", body, ADMIN);
        assertFalse(answer.getBooleanValue("success"), answer::toString);
        return answer.getString("desc");
    }

    @Test
    void savedCodeIsReadBackWithTheOwnersOfTheDictionary() {
        rows();

        // Saving a second time for the same owner and type replaces Q1 instead of adding a row.
        content(post(BASE + "save", Map.of("skuId", 959511, "skuWmsList", List.of(code("OWNER02", "2", "Q1"))), ADMIN), Void.class);
        content(post(BASE + "save", Map.of("skuId", 959511, "skuWmsList", List.of(code("OWNER02", "2", "Q959511"))), ADMIN), Void.class);

        // The one stored row carries the SPU id looked up from the SKU and wms_status 0.
        assertEquals(List.of("959501:OWNER02:2:0:Q959511"), jdbc.queryForList("SELECT CONCAT_WS(':', ps_spu_id, owner_code, type, wms_status, third_platform_code)"
                + " FROM ps_sku_wms WHERE ps_sku_id = 959511", String.class));
        JSONArray codes = content(post(BASE + "select_by_sku_id", Map.of("skuId", 959511), ADMIN), JSONArray.class);
        List<String> read = new ArrayList<>();
        codes.forEach(c -> read.add(((JSONObject) c).getString("ownerCode") + ":" + ((JSONObject) c).getString("ownerWarehouse") + ":"
                + ((JSONObject) c).getString("pushPlatformType") + ":" + ((JSONObject) c).getString("thirdPlatformCode")));
        // The read-back also holds an OWNER01 entry of type 1 with the SKU's own W code, which was
        // never saved to ps_sku_wms, and each owner comes with its warehouse name.
        assertEquals(List.of("OWNER01:East-Warehouse 1:1:W959511", "OWNER02:West-Warehouse 2:2:Q959511"), read.stream().sorted().toList());
    }

    @Test
    void saveChecksTheSkuTheOwnerAndTheCode() {
        rows();
        // Q959512 is already used by SKU 959512 for OWNER02 and type 2, which makes the same code
        // a duplicate for 959511.
        sql("INSERT INTO ps_sku_wms (id, ps_sku_id, ps_spu_id, owner_code, type, third_platform_code, is_delete) VALUES (959521, 959512, 959501, 'OWNER02', 2, 'Q959512', 0)");

        assertEquals("skuId不能为空", refusal(Map.of("skuWmsList", List.of(code("OWNER02", "2", "Q")))));
        assertEquals("sku不存在", refusal(Map.of("skuId", 959599, "skuWmsList", List.of(code("OWNER02", "2", "Q")))));
        assertEquals("货主编码错误", refusal(Map.of("skuId", 959511, "skuWmsList", List.of(code("OWNER09", "2", "Q")))));
        // The OWNER01 type-1 code is refused for editing, since it is the one read back from the
        // SKU itself.
        assertEquals("旺店通第三方编码不可修改", refusal(Map.of("skuId", 959511, "skuWmsList", List.of(code("OWNER01", "1", "X")))));
        assertEquals("【货主仓库—推送平台】已存在相同的第三方编码【Q959512】，请重新填写第三方编码",
                refusal(Map.of("skuId", 959511, "skuWmsList", List.of(code("OWNER02", "2", "Q959512")))));
        // None of the refused saves stored anything.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ps_sku_wms WHERE ps_sku_id = 959511", Integer.class));
    }

    @Test
    void syncTakesTheSizesTheWmsKnowsAndReportsTheOthersInATaskAndAFile() throws Exception {
        rows();
        // SKU 959513 has no WMS code, so the sync creates no task row for it.
        sql("INSERT INTO ps_sku (id, ps_spu_id, code, name, type, is_delete) VALUES (959513, 959501, 'S959513', 'no wms code', 1, 0)");
        // The WMS knows only W959511, and only under OWNER02.
        stubs.records("sg", "wmsItems").add(new JSONObject(Map.of("ownerCode", "OWNER02", "item",
                new JSONObject(Map.of("itemCode", "W959511", "length", "30", "width", "20", "height", "10", "volume", "6", "grossWeight", "1.5")))));
        assertEquals(List.of("East-Warehouse 1", "West-Warehouse 2"), content(post(BASE + "query_sync_wms_warehouse", Map.of(), ADMIN), JSONArray.class));

        // With needUploadExcel=true, the call returns the URI of the written failure file.
        String file = content(post(BASE + "sync_wms_sku_detail?needUploadExcel=true", Map.of("skuIds", List.of(959511, 959512, 959513), "taskId", 959590), ADMIN), String.class);

        // Sizes are stored with six decimals; the stored volume of 6000 equals 30 × 20 × 10 and
        // not the WMS value of 6.
        assertEquals(List.of("30.000000:20.000000:10.000000:6000.000000:1.500000"), jdbc.queryForList(
                "SELECT CONCAT_WS(':', length, wide, high, volume, gross_weight) FROM ps_sku WHERE id = 959511", String.class));
        // Status 1 marks a SKU whose sizes were found and 2 one that no owner knew; 959513 has no
        // row.
        assertEquals(List.of("959511:1", "959512:2"), jdbc.queryForList("SELECT CONCAT(sku_id, ':', status) FROM ps_sync_wms_task"
                + " WHERE sku_id BETWEEN 959500 AND 959599 ORDER BY sku_id", String.class));
        String error = jdbc.queryForObject("SELECT error_msg FROM ps_sync_wms_task WHERE sku_id = 959512", String.class);
        assertTrue(error.contains("OWNER01") && error.contains("OWNER02") && error.contains("W959512"), error);
        // the task names each SKU with how its sync went
        assertEquals(List.of("959511:1", "959512:2"), stubs.records("systemcenter", "taskDetails").stream().filter(r -> r.getLongValue("sysTaskId") == 959590L)
                .map(r -> r.getString("billId") + ":" + r.getString("status")).sorted().toList());
        // The task total counts all three requested SKUs, including the one without a code.
        assertEquals(3L, stubs.records("systemcenter", "tasks").stream().filter(r -> r.getLongValue("id") == 959590L).findFirst().orElseThrow().getLongValue("totalRowCount"));
        // The returned string is a file URI, opened through URI.create; try-with-resources closes
        // the workbook.
        try (Workbook book = WorkbookFactory.create(new File(URI.create(file)))) {
            DataFormatter cells = new DataFormatter();
            // The third row of the first sheet holds the failed SKU's name, code and WMS code.
            assertEquals(List.of("unknown", "S959512", "W959512"), List.of(cells.formatCellValue(book.getSheetAt(0).getRow(2).getCell(0)),
                    cells.formatCellValue(book.getSheetAt(0).getRow(2).getCell(1)), cells.formatCellValue(book.getSheetAt(0).getRow(2).getCell(2))));
        }
    }
}
