// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.ShopRenovationApi;
import com.valsalin.mdm.api.model.vo.renovation.ShopRenovationVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class ShopRenovationApiStub implements ShopRenovationApi {

    private final StubDataStore store;

    public ShopRenovationApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<List<ShopRenovationVO>> queryByShopId(ApiRequest<QueryShopRenovationDTO> request) {
        QueryShopRenovationDTO dto = request.getJsonData();
        if (dto == null || dto.getShopId() == null) {
            return ApiResponse.failed("shopId is required");
        }
        return ApiResponse.success(store.find("mdm", "shopRenovations", r -> dto.getShopId().equals(r.getLong("shopId"))
                && (dto.getPurchaseMode() == null || dto.getPurchaseMode().equals(r.getInteger("purchaseMode"))), ShopRenovationVO.class));
    }

    /** For each search key, the shops whose renovation content mentions it. */
    @Override
    public ApiResponse<Map<String, List<Long>>> querySearchKeysRelatedStoreIds(List<String> searchKeys) {
        Map<String, List<Long>> out = new LinkedHashMap<>();
        if (searchKeys != null) {
            List<JSONObject> renovations = store.records("mdm", "shopRenovations");
            for (String key : searchKeys) {
                List<Long> shopIds = renovations.stream()
                        .filter(r -> key != null && r.getString("content") != null && r.getString("content").contains(key))
                        .map(r -> r.getLong("shopId")).filter(Objects::nonNull).distinct().collect(Collectors.toList());
                if (!shopIds.isEmpty()) {
                    out.put(key, shopIds);
                }
            }
        }
        return ApiResponse.success(out);
    }
}
