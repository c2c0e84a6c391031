package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.PsStoreVO;
import com.valsalin.ps.api.model.vo.QueryStoreLogisticsCompanyDTO;
import com.valsalin.ps.api.model.vo.StoreLogisticCompanyVO;
import com.valsalin.ps.api.model.vo.StoreLogisticsCompanyPlatformVO;
import com.valsalin.ps.api.model.vo.StoreSalesmanInfoVO;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.model.dto.store.StoreDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @function 门店信息api
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/store")
public interface StoreApi {
    /**
     * 查询门店信息
     *
     * @param request 查询门店信息
     */
    @PostMapping(value = "/v1/query_store_detail")
    ApiResponse<StoreVO> queryStoreDetail(@RequestBody ApiRequest<StoreDTO> request);

    /**
     * 查询运输ID
     *
     * @param request
     */
    @PostMapping(value = "/v1/query_transportId")
    ApiResponse<Long> queryTransportId(@RequestBody ApiRequest<QueryStoreLogisticsCompanyDTO> request);

    /**
     * 批量查询门店信息
     *
     * @param request 查询门店信息
     */
    @PostMapping(value = "/v1/query_store_list")
    ApiResponse<List<StoreVO>> queryStoreList(@RequestBody ApiRequest<StoreDTO> request);

    /**
     * 内部门店查询物流公司
     *
     * @param request
     */
    @PostMapping(value = "/v1/logistics_company_internal")
    ApiResponse<List<StoreLogisticsCompanyPlatformVO>> logisticCompanyInternal(@RequestBody ApiRequest<QueryStoreLogisticsCompanyDTO> request);

    /**
     * 根据门店和物流ID获取对应的物流公司信息
     *
     * @param request
     */
    @PostMapping(value = "/v1/query_logistics_company_by_mdm_id")
    ApiResponse<StoreLogisticCompanyVO> queryLogisticCompanyByMdmId(@RequestBody ApiRequest<QueryStoreLogisticsCompanyDTO> request);

    /**
     * 查询内部业务的店铺与物流公司关联关系
     *
     * @param request
     */
    @PostMapping(value = "/v1/query_store_and_logistics_company_rel_internal")
    ApiResponse<PsStoreVO> queryStoreAndLogisticsCompanyRelInternal(@RequestBody ApiRequest<QueryStoreLogisticsCompanyDTO> request);

    /**
     * 查询店铺业务员信息
     *
     * @param request
     */
    @PostMapping(value = "/v1/query_store_salesman_list")
    ApiResponse<List<StoreSalesmanInfoVO>> queryStoreSalesmanList(@RequestBody ApiRequest<StoreDTO> request);

    /**
     * 根据店铺id 查询店铺信息
     *
     * @param request
     */
    @PostMapping(value = "/v1/get_by_id")
    ApiResponse<PsStoreVO> getById(@RequestBody ApiRequest<StoreDTO> request);
}
