/*
 * Exposes the SPU surface under ps/spu: create, edit and delete; submitOa and re-check; enable and
 * disable; Excel import and several exports; WMS push; detail and page queries; subscription
 * listings; per-store aliases; and recent search records. Each handler binds its input from the
 * body, query parameters or a multipart file. It passes that input to one SpuBiz method and
 * returns the result inside ApiResponse.success, or an empty success for void actions. The export,
 * zip-download and import handlers return void and leave the HTTP body to SpuBiz through the
 * servlet response.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeForLiteAppVO;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelOfModeDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.CategorySubscribeDTO;
import com.valsalin.ps.model.dto.spu.ComposeSpuDTO;
import com.valsalin.ps.model.dto.spu.DisableHintDTO;
import com.valsalin.ps.model.dto.spu.QuerySpuDTO;
import com.valsalin.ps.model.dto.spu.ShelfSpuDTO;
import com.valsalin.ps.model.dto.spu.SpuDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuIdsDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SpuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuWithPriceDTO;
import com.valsalin.ps.model.dto.spu.UpdateDetailsDTO;
import com.valsalin.ps.model.dto.spu.WmsDTO;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.business.SpuBiz;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import java.util.List;

/** Back-office and mall endpoints of SpuBiz. */
@RestController
@RequestMapping("ps/spu")
public class SpuAdminController {

    private final SpuBiz spuBiz;

    public SpuAdminController(SpuBiz spuBiz) {
        this.spuBiz = spuBiz;
    }

    @PostMapping("/v1/save_spu")
    public ApiResponse<Long> saveSpu(@Valid @RequestBody SpuDTO spuDTO) {
        return ApiResponse.success(spuBiz.saveSpu(spuDTO));
    }

    @PostMapping("/v1/delete_spu")
    public ApiResponse<Void> deleteSpu(@RequestBody List<Long> spuIdList) {
        spuBiz.deleteSpu(spuIdList);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_spu_details")
    public ApiResponse<Void> updateSpuDetails(@Valid @RequestBody ApiRequest<UpdateDetailsDTO> apiRequest) {
        spuBiz.updateSpuDetails(apiRequest);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_spu_category")
    public ApiResponse<Void> updateSpuCategory(@RequestParam(value = "spuIdList", required = false) List<Long> spuIdList, @RequestParam(value = "categoryId", required = false) Long categoryId) {
        spuBiz.updateSpuCategory(spuIdList, categoryId);
        return ApiResponse.success();
    }

    @PostMapping("/v1/check_compose_spu")
    public ApiResponse<List<String>> checkComposeSpu(@Valid @RequestBody ApiRequest<List<ComposeSpuDTO>> apiRequest) {
        return ApiResponse.success(spuBiz.checkComposeSpu(apiRequest));
    }

    @PostMapping("/v1/query_details")
    public ApiResponse<QuerySpuDTO> queryDetails(@RequestParam(value = "spuId", required = false) Long spuId) {
        return ApiResponse.success(spuBiz.queryDetails(spuId));
    }

    @PostMapping("/v1/download_zip")
    public void downloadZip(@RequestBody SpuDetailsDTO jsonData, HttpServletResponse response) {
        spuBiz.downloadZip(jsonData, response);
    }

    @PostMapping("/v1/get_by_id")
    public ApiResponse<Spu> getById(@RequestParam(value = "spuId", required = false) Long spuId) {
        return ApiResponse.success(spuBiz.getById(spuId));
    }

    @PostMapping("/v1/submit_oa")
    public ApiResponse<PsBasicsBatchVO> submitOa(@Valid @RequestBody SpuIdsDTO dto) {
        return ApiResponse.success(spuBiz.submitOa(dto));
    }

    @PostMapping("/v1/cancel_spu")
    public ApiResponse<Void> cancelSpu(@RequestBody ApiRequest<Void> request) {
        spuBiz.cancelSpu(request);
        return ApiResponse.success();
    }

    @PostMapping("/v1/batch_re_check")
    public ApiResponse<Void> batchReCheck(@RequestBody ApiRequest<List<Long>> apiRequest) {
        spuBiz.batchReCheck(apiRequest);
        return ApiResponse.success();
    }

    @PostMapping("/v1/enable_spu")
    public ApiResponse<PsBasicsBatchVO> enableSpu(@Valid @RequestBody SpuIdsDTO dto) {
        return ApiResponse.success(spuBiz.enableSpu(dto));
    }

    @PostMapping("/v1/disable_spu")
    public ApiResponse<Void> disableSpu(@RequestBody List<Long> spuIdList) {
        spuBiz.disableSpu(spuIdList);
        return ApiResponse.success();
    }

    @PostMapping("/v1/select_disable_spu")
    public ApiResponse<List<DisableHintDTO>> selectDisableSpu(@RequestBody ApiRequest<List<Long>> apiRequest) {
        return ApiResponse.success(spuBiz.selectDisableSpu(apiRequest));
    }

    @PostMapping("/v1/import_spu_excel")
    public void importSpuExcel(@RequestParam("file") MultipartFile file, HttpServletResponse response) {
        spuBiz.importSpuExcel(file, response);
    }

    @PostMapping("/v1/save_import_spu_info")
    public ApiResponse<Void> saveImportSpuInfo(@Valid @RequestBody List<ImportSpuExcelOfModeDTO> list) {
        spuBiz.saveImportSpuInfo(list);
        return ApiResponse.success();
    }

    @PostMapping("/v1/select_spu_page")
    public ApiResponse<Page<QueryInteriorSkuDTO>> selectSpuPage(@RequestBody SpuQueryV2DTO dto) {
        return ApiResponse.success(spuBiz.selectSpuPage(dto));
    }

    @PostMapping("/v1/export_spu")
    public void exportSpu(@RequestBody SpuQueryDTO queryDTO, HttpServletResponse response) {
        spuBiz.exportSpu(queryDTO, response);
    }

    @PostMapping("/v1/export_compose_spu")
    public void exportComposeSpu(@RequestBody SpuQueryDTO queryDTO, HttpServletResponse response) {
        spuBiz.exportComposeSpu(queryDTO, response);
    }

    @PostMapping("/v1/export_compose_spu_list")
    public void exportComposeSpuList(@RequestBody SpuQueryDTO queryDTO, HttpServletResponse response) {
        spuBiz.exportComposeSpuList(queryDTO, response);
    }

    @PostMapping("/v1/select_shelf_spu")
    public ApiResponse<List<ShelfSpuDTO>> selectShelfSpu(@RequestBody List<Long> spuIdList) {
        return ApiResponse.success(spuBiz.selectShelfSpu(spuIdList));
    }

    @PostMapping("/v1/push_wms")
    public ApiResponse<List<WmsDTO>> pushWms(@Valid @RequestBody ApiRequest<SpuIdsDTO> apiRequest) {
        return ApiResponse.success(spuBiz.pushWms(apiRequest));
    }

    @PostMapping("/v1/select_spu_subscribe_page")
    public ApiResponse<Page<SpuSubscribeDTO>> selectSpuSubscribePage(@RequestBody ApiRequest<SpuQueryDTO> apiRequest) {
        return ApiResponse.success(spuBiz.selectSpuSubscribePage(apiRequest));
    }

    @PostMapping("/v1/spu_details")
    public ApiResponse<SpuDetailsDTO> spuDetails(@Valid @RequestBody ApiRequest<SpuDetailsQueryDTO> apiRequest) {
        return ApiResponse.success(spuBiz.spuDetails(apiRequest));
    }

    @PostMapping("/v1/select_sku_list_by_id")
    public ApiResponse<SpuDetailsDTO> selectSkuListById(@RequestBody SpuQueryDTO queryDTO) {
        return ApiResponse.success(spuBiz.selectSkuListById(queryDTO));
    }

    @PostMapping("/v1/get_spu_list_with_price")
    public ApiResponse<Page<SpuWithPriceDTO>> getSpuListWithPrice(@RequestBody SpuQueryDTO queryDTO) {
        return ApiResponse.success(spuBiz.getSpuListWithPrice(queryDTO));
    }

    @PostMapping("/v1/get_spu_detail_with_client")
    public ApiResponse<SpuDetailWithClientDTO> getSpuDetailWithClient(@RequestParam(value = "spuId", required = false) Long spuId, @RequestParam(value = "psStoreId", required = false) Long psStoreId) {
        return ApiResponse.success(spuBiz.getSpuDetailWithClient(spuId, psStoreId));
    }

    @PostMapping("/v1/select_brand_subscribe_list_for_lite_app")
    public ApiResponse<BrandSubscribeForLiteAppVO> selectBrandSubscribeListForLiteApp(@RequestBody ApiRequest<SpuQueryDTO> apiRequest) {
        return ApiResponse.success(spuBiz.selectBrandSubscribeListForLiteApp(apiRequest));
    }

    @PostMapping("/v1/select_country_subscribe_list")
    public ApiResponse<List<BrandSubscribeDTO>> selectCountrySubscribeList(@RequestBody ApiRequest<SpuQueryDTO> apiRequest) {
        return ApiResponse.success(spuBiz.selectCountrySubscribeList(apiRequest));
    }

    @PostMapping("/v1/select_category_list")
    public ApiResponse<List<CategorySubscribeDTO>> selectCategoryList(@RequestBody ApiRequest<SpuQueryV2DTO> apiRequest) {
        return ApiResponse.success(spuBiz.selectCategoryList(apiRequest));
    }

    @PostMapping("/v1/get_recent_search_list")
    public ApiResponse<List<String>> getRecentSearchList() {
        return ApiResponse.success(spuBiz.getRecentSearchList());
    }

    @PostMapping("/v1/delete_search_records")
    public ApiResponse<Void> deleteSearchRecords(@RequestBody SpuDTO dto) {
        spuBiz.deleteSearchRecords(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/get_spu_alias")
    public ApiResponse<String> getSpuAlias(@RequestParam(value = "storeId", required = false) Long storeId, @RequestParam(value = "spuId", required = false) Long spuId) {
        return ApiResponse.success(spuBiz.getSpuAlias(storeId, spuId));
    }
}
