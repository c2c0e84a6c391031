// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.api.model.vo.storage.effective.SgBStorageEffectiveBatchVo;
import com.valsalin.sg.basic.model.dto.storageeffective.SgStorageEffectiveQueryDto;
import com.valsalin.sg.itface.api.storage.SgStorageEffectiveApi;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Component
public class SgStorageEffectiveApiStub implements SgStorageEffectiveApi {

    private final StubDataStore store;

    public SgStorageEffectiveApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Available stock per sku and batch, summed over the stock rows of all stores. */
    @Override
    public ApiResponse<List<SgBStorageEffectiveBatchVo>> queryStorageEffectiveBySku(SgStorageEffectiveQueryDto dto) {
        if (dto == null || dto.getSkuEcodes() == null) {
            return ApiResponse.failed("skuEcodes are required");
        }
        Map<String, SgBStorageEffectiveBatchVo> rows = new LinkedHashMap<>();
        for (JSONObject r : store.records("sg", "storages")) {
            if (!dto.getSkuEcodes().contains(r.getString("psCSkuEcode")) || r.getString("batchCode") == null) {
                continue;
            }
            SgBStorageEffectiveBatchVo vo = rows.computeIfAbsent(r.getString("psCSkuEcode") + "/" + r.getString("batchCode"), k -> {
                SgBStorageEffectiveBatchVo v = new SgBStorageEffectiveBatchVo();
                v.setPsCSkuEcode(r.getString("psCSkuEcode"));
                v.setBatchCode(r.getString("batchCode"));
                v.setQtyAvailable(BigDecimal.ZERO);
                return v;
            });
            vo.setQtyAvailable(vo.getQtyAvailable().add(SgStorageApiStub.qty(r, "qtyStorage")).subtract(SgStorageApiStub.qty(r, "qtyPreout")));
        }
        return ApiResponse.success(new ArrayList<>(rows.values()));
    }
}
