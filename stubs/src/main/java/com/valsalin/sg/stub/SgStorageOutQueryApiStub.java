// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.api.model.vo.storage.SgStorageOutDepartmentQueryVO;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOutQueryDto;
import com.valsalin.sg.itface.api.storage.SgStorageOutQueryApi;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Component
public class SgStorageOutQueryApiStub implements SgStorageOutQueryApi {

    private final StubDataStore store;

    public SgStorageOutQueryApiStub(StubDataStore store) {
        this.store = store;
    }

    /** The department's outbound quantity per sku ("outResults"). */
    @Override
    public ApiResponse<List<SgStorageOutDepartmentQueryVO>> queryStorageOutByDepartment(ApiRequest<SgStorageOutQueryDto> request) {
        SgStorageOutQueryDto dto = request.getJsonData();
        if (dto == null || dto.getMdmDeptId() == null) {
            return ApiResponse.failed("mdmDeptId is required");
        }
        Map<String, SgStorageOutDepartmentQueryVO> bySku = new LinkedHashMap<>();
        for (JSONObject r : store.records("sg", "outResults")) {
            String sku = r.getString("psCSkuEcode");
            if (!dto.getMdmDeptId().equals(r.getLong("mdmDeptId")) || (dto.getSkuCodeList() != null && !dto.getSkuCodeList().contains(sku))) {
                continue;
            }
            SgStorageOutDepartmentQueryVO vo = bySku.computeIfAbsent(sku, k -> {
                SgStorageOutDepartmentQueryVO v = new SgStorageOutDepartmentQueryVO();
                v.setSkuCode(k);
                v.setQtyOut(BigDecimal.ZERO);
                return v;
            });
            vo.setQtyOut(vo.getQtyOut().add(SgStorageApiStub.qty(r, "qtyOut")));
        }
        return ApiResponse.success(new ArrayList<>(bySku.values()));
    }
}
