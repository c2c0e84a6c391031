// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.stub;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.itface.api.SgWarehouseInfoApi;
import com.valsalin.sg.itface.api.model.vo.SgWarehouseVo;
import com.valsalin.sg.itface.model.dto.SgWarehouseQueryDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class SgWarehouseInfoApiStub implements SgWarehouseInfoApi {

    private final StubDataStore store;

    public SgWarehouseInfoApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<List<SgWarehouseVo>> batchQueryById(SgWarehouseQueryDTO dto) {
        List<Long> ids = dto == null ? null : dto.getIds();
        return ApiResponse.success(store.find("sg", "warehouses", r -> ids != null && ids.contains(r.getLong("id")), SgWarehouseVo.class));
    }
}
