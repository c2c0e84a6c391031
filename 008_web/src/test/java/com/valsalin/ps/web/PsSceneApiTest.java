/*
 * Inserts a scene with three type rows straight into the tables, then checks how the get_by_code
 * endpoint turns them into its answer. Rows that carry an SPU classify become named entries of
 * sceneTypeList. Rows that carry only a brand classify feed brandClassifyList instead. The clear
 * hook runs both before and after each test, so ids 991200 to 991299 start and end empty even when
 * an assertion fails midway.
 */
package com.valsalin.ps.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Scene by code through api/ps/ps_scene/v1/get_by_code. */
class PsSceneApiTest extends WebTestBase {

    @BeforeEach
    @AfterEach
    void clear() {
        // The scene rows and their type rows share one id range, so a single range per table
        // removes everything these tests insert.
        sql("DELETE FROM ps_scene WHERE id BETWEEN 991200 AND 991299",
                "DELETE FROM ps_scene_type WHERE id BETWEEN 991200 AND 991299");
    }

    @Test
    void getByCodeAnswersTheSceneWithNamedTypesAndBrandClassifies() {
        // Row 991211 has classify 1 and SKU type 2, row 991212 has classify 3 alone, and row
        // 991213 has only the brand classify.
        sql("INSERT INTO ps_scene (id, code, scene_name, is_delete) VALUES (991201, 'T1SCENE991201', 'T1 scene', 0)",
                "INSERT INTO ps_scene_type (id, ps_scene_id, ps_spu_classify, ps_sku_type, brand_classify, is_delete) VALUES "
                        + "(991211, 991201, 1, 2, NULL, 0), (991212, 991201, 3, NULL, NULL, 0), (991213, 991201, NULL, NULL, 'T1BC', 0)");

        JSONObject scene = content(post("/api/ps/ps_scene/v1/get_by_code", Map.of("code", "T1SCENE991201")), JSONObject.class);

        assertEquals("T1 scene", scene.getString("sceneName"));
        assertEquals(List.of("T1BC"), scene.getJSONArray("brandClassifyList").toJavaList(String.class));
        JSONArray types = scene.getJSONArray("sceneTypeList");
        // Three type rows exist but only two appear, because the brand-only row 991213 is left out
        // of sceneTypeList. The supplier prints the array if the size is wrong.
        assertEquals(2, types.size(), types::toString);
        // The answer's order is not asserted, so each entry is found by its id.
        JSONObject withSkuType = types.stream().map(JSONObject.class::cast).filter(t -> t.getLongValue("id") == 991211L).findFirst().orElseThrow();
        JSONObject classifyOnly = types.stream().map(JSONObject.class::cast).filter(t -> t.getLongValue("id") == 991212L).findFirst().orElseThrow();
        // For a row with a SKU type, the name is the classify description and the SKU type
        // description joined by a hyphen, here for codes 1 and 2.
        assertEquals(SpuClassifyEnums.getDescByCode(1) + "-" + SkuTypeEnums.getDescByCode(2), withSkuType.getString("name"));
        // With no SKU type, the name is the classify description alone, with no trailing hyphen.
        assertEquals(SpuClassifyEnums.getDescByCode(3), classifyOnly.getString("name"));

        // An unknown code answers null content rather than an error.
        assertNull(content(post("/api/ps/ps_scene/v1/get_by_code", Map.of("code", "T1SCENE-NONE")), JSONObject.class));

        // a scene with brand classifies alone answers them, with no types
        sql("INSERT INTO ps_scene (id, code, scene_name, is_delete) VALUES (991202, 'T1SCENE991202', 'T1 brands', 0)",
                "INSERT INTO ps_scene_type (id, ps_scene_id, ps_spu_classify, ps_sku_type, brand_classify, is_delete) VALUES (991214, 991202, NULL, NULL, 'T1BD', 0)");
        JSONObject brandsOnly = content(post("/api/ps/ps_scene/v1/get_by_code", Map.of("code", "T1SCENE991202")), JSONObject.class);
        assertEquals(List.of("T1BD"), brandsOnly.getJSONArray("brandClassifyList").toJavaList(String.class));
        // The list is present but empty, not null; a null list would make size() throw here.
        assertEquals(0, brandsOnly.getJSONArray("sceneTypeList").size());
    }
}
