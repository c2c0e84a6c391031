/*
 * Exposes store administration under ps/store. It covers data-permission paging, creating stores
 * and generating menus, batch status changes and deletion, and default-store binding. It also
 * serves store lookups, pay types, renovation checks, logistics companies and SPU aliases. Each
 * handler forwards its bound input to one StoreBiz method and wraps the result, or nothing, in
 * ApiResponse.success. Several actions reuse StoreDTO as the body, so which of its fields matter
 * differs per endpoint and rests with StoreBiz.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.ps.api.model.vo.PsStoreVO;
import com.valsalin.ps.api.model.vo.QueryStoreLogisticsCompanyDTO;
import com.valsalin.ps.api.model.vo.StoreLogisticCompanyVO;
import com.valsalin.ps.model.dto.spu.SpuAliasBaseDTO;
import com.valsalin.ps.model.dto.spu.SpuAliasDTO;
import com.valsalin.ps.model.dto.store.PsStorePlatformAccountDTO;
import com.valsalin.ps.model.dto.store.QueryStoreRenovationDTO;
import com.valsalin.ps.model.dto.store.StoreDTO;
import com.valsalin.ps.model.entity.PsStoreLogisticsCompany;
import com.valsalin.ps.service.business.StoreBiz;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of StoreBiz. */
@RestController
@RequestMapping("ps/store")
public class StoreAdminController {

    private final StoreBiz storeBiz;

    public StoreAdminController(StoreBiz storeBiz) {
        this.storeBiz = storeBiz;
    }

    @PostMapping("/v1/query_data_permission_page")
    public ApiResponse<SelectMindDataResponse> queryDataPermissionPage(@RequestBody CommonSearchRequest commonSearchRequest) {
        return ApiResponse.success(storeBiz.queryDataPermissionPage(commonSearchRequest));
    }

    @PostMapping("/v1/query_data_permission_page_v2")
    public ApiResponse<SelectMindDataResponse> queryDataPermissionPageV2(@RequestBody CommonSearchRequest commonSearchRequest) {
        return ApiResponse.success(storeBiz.queryDataPermissionPageV2(commonSearchRequest));
    }

    @PostMapping("/v1/save_store")
    public ApiResponse<Long> saveStore(@Valid @RequestBody StoreDTO dto) {
        return ApiResponse.success(storeBiz.saveStore(dto));
    }

    @PostMapping("/v1/generate_menu")
    public ApiResponse<Void> generateMenu(@Valid @RequestBody StoreDTO dto) {
        storeBiz.generateMenu(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_store_status_batch")
    public ApiResponse<Void> updateStoreStatusBatch(@RequestBody StoreDTO dto, @RequestParam(value = "operateType", required = false) String operateType) {
        storeBiz.updateStoreStatusBatch(dto, operateType);
        return ApiResponse.success();
    }

    @PostMapping("/v1/delete_store_batch")
    public ApiResponse<Void> deleteStoreBatch(@RequestBody StoreDTO dto) {
        storeBiz.deleteStoreBatch(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/bind_default_store")
    public ApiResponse<Void> bindDefaultStore(@RequestParam(value = "dataId", required = false) Long dataId) {
        storeBiz.bindDefaultStore(dataId);
        return ApiResponse.success();
    }

    @PostMapping("/v1/get_store_by_id")
    public ApiResponse<PsStoreVO> getStoreById(@RequestBody StoreDTO dto) {
        return ApiResponse.success(storeBiz.getStoreById(dto));
    }

    @PostMapping("/v1/select_store_pay_type")
    public ApiResponse<List<PsStorePlatformAccountDTO>> selectStorePayType(@RequestBody StoreDTO dto) {
        return ApiResponse.success(storeBiz.selectStorePayType(dto));
    }

    @PostMapping("/v1/is_have_shop_renovation")
    public ApiResponse<Boolean> isHaveShopRenovation(@RequestBody QueryStoreRenovationDTO dto) {
        return ApiResponse.success(storeBiz.isHaveShopRenovation(dto));
    }

    @PostMapping("/v1/logistic_company_with_name_rel")
    public ApiResponse<List<StoreLogisticCompanyVO>> logisticCompanyWithNameRel(@RequestBody QueryStoreLogisticsCompanyDTO jsonData) {
        return ApiResponse.success(storeBiz.logisticCompanyWithNameRel(jsonData));
    }

    @PostMapping("/v1/get_logistics_company_list")
    public ApiResponse<List<PsStoreLogisticsCompany>> getLogisticsCompanyList(@RequestParam(value = "storeIds", required = false) List<Long> storeIds, @RequestParam(value = "purchaseMode", required = false) Integer purchaseMode, @RequestParam(value = "isMallDisplay", required = false) Integer isMallDisplay, @RequestParam(value = "isDefault", required = false) Integer isDefault, @RequestParam(value = "noPlatform", required = false) Integer noPlatform, @RequestParam(value = "mdmLogisticsCompanyTypeId", required = false) Long mdmLogisticsCompanyTypeId) {
        return ApiResponse.success(storeBiz.getLogisticsCompanyList(storeIds, purchaseMode, isMallDisplay, isDefault, noPlatform, mdmLogisticsCompanyTypeId));
    }

    @PostMapping("/v1/save_alias")
    public ApiResponse<Void> saveAlias(@Valid @RequestBody List<SpuAliasDTO> jsonData) {
        storeBiz.saveAlias(jsonData);
        return ApiResponse.success();
    }

    @PostMapping("/v1/save_alias_by_store")
    public ApiResponse<Void> saveAlias(@RequestParam(value = "psStoreId", required = false) Long psStoreId, @Valid @RequestBody List<SpuAliasBaseDTO> spuAliasList) {
        storeBiz.saveAlias(psStoreId, spuAliasList);
        return ApiResponse.success();
    }
}
