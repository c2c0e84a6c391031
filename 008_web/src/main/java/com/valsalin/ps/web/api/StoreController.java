/*
 * Serves the StoreApi contract under api/ps/store, unwrapping each ApiRequest to its jsonData and
 * forwarding it to StoreBiz. Most methods wrap the biz value in ApiResponse.success.
 * queryStoreList instead returns the ApiResponse the biz builds, and queryStoreDetail passes only
 * the store id. Four lookups share QueryStoreLogisticsCompanyDTO as their input.
 */
package com.valsalin.ps.web.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.StoreApi;
import com.valsalin.ps.api.model.vo.PsStoreVO;
import com.valsalin.ps.api.model.vo.QueryStoreLogisticsCompanyDTO;
import com.valsalin.ps.api.model.vo.StoreLogisticCompanyVO;
import com.valsalin.ps.api.model.vo.StoreLogisticsCompanyPlatformVO;
import com.valsalin.ps.api.model.vo.StoreSalesmanInfoVO;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.model.dto.store.StoreDTO;
import com.valsalin.ps.service.business.StoreBiz;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

@RestController
@RequestMapping("api/ps/store")
public class StoreController implements StoreApi {

    private final StoreBiz storeBiz;

    public StoreController(StoreBiz storeBiz) {
        this.storeBiz = storeBiz;
    }

    @Override
    public ApiResponse<StoreVO> queryStoreDetail(ApiRequest<StoreDTO> request) {
        // Only the id of the StoreDTO reaches the biz. If the envelope's jsonData is null, getId
        // throws a NullPointerException before the biz is called.
        return ApiResponse.success(storeBiz.queryStoreDetail(request.getJsonData().getId()));
    }

    @Override
    public ApiResponse<Long> queryTransportId(ApiRequest<QueryStoreLogisticsCompanyDTO> request) {
        return ApiResponse.success(storeBiz.queryTransportId(request.getJsonData()));
    }

    @Override
    public ApiResponse<List<StoreVO>> queryStoreList(ApiRequest<StoreDTO> request) {
        // The biz returns a complete ApiResponse, so any failure code or message it sets reaches
        // the caller unchanged.
        return storeBiz.queryStoreList(request.getJsonData());
    }

    @Override
    public ApiResponse<List<StoreLogisticsCompanyPlatformVO>> logisticCompanyInternal(ApiRequest<QueryStoreLogisticsCompanyDTO> request) {
        // The API method name and the biz method name differ; this endpoint is backed by
        // StoreBiz.logisticCompanyBA.
        return ApiResponse.success(storeBiz.logisticCompanyBA(request.getJsonData()));
    }

    @Override
    public ApiResponse<StoreLogisticCompanyVO> queryLogisticCompanyByMdmId(ApiRequest<QueryStoreLogisticsCompanyDTO> request) {
        return ApiResponse.success(storeBiz.queryLogisticCompanyByMdmId(request.getJsonData()));
    }

    @Override
    public ApiResponse<PsStoreVO> queryStoreAndLogisticsCompanyRelInternal(ApiRequest<QueryStoreLogisticsCompanyDTO> request) {
        return ApiResponse.success(storeBiz.queryStoreAndLogisticsCompanyRelInternal(request.getJsonData()));
    }

    @Override
    public ApiResponse<List<StoreSalesmanInfoVO>> queryStoreSalesmanList(ApiRequest<StoreDTO> request) {
        return ApiResponse.success(storeBiz.queryStoreSalesmanList(request.getJsonData()));
    }

    @Override
    public ApiResponse<PsStoreVO> getById(ApiRequest<StoreDTO> request) {
        return ApiResponse.success(storeBiz.getById(request.getJsonData()));
    }
}
