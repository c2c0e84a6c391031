// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.ProductGroupApi;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class ProductGroupApiStub implements ProductGroupApi {

    private final StubDataStore store;

    public ProductGroupApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<List<MdmProductGroupVO>> queryByShopId(ApiRequest<QueryShopRenovationDTO> request) {
        QueryShopRenovationDTO dto = request.getJsonData();
        if (dto == null || dto.getShopId() == null) {
            return ApiResponse.failed("shopId is required");
        }
        return ApiResponse.success(store.find("mdm", "productGroups", r -> dto.getShopId().equals(r.getLong("shopId"))
                && (dto.getPurchaseMode() == null || dto.getPurchaseMode().equals(r.getInteger("purchaseMode"))), MdmProductGroupVO.class));
    }
}
