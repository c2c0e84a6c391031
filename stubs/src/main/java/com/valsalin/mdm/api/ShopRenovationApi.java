// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.renovation.ShopRenovationVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;

import java.util.List;
import java.util.Map;

public interface ShopRenovationApi {

    ApiResponse<List<ShopRenovationVO>> queryByShopId(ApiRequest<QueryShopRenovationDTO> request);

    ApiResponse<Map<String, List<Long>>> querySearchKeysRelatedStoreIds(List<String> searchKeys);
}
