/*
 * Handles SKU supply prices under ps/sku_supply_price. It saves them, moves them through submit,
 * cancel, revocation and approval cancellation, and reads pages, table counts and change logs.
 * Each endpoint forwards its bound body to one SkuSupplyPriceBiz method and returns the result, or
 * an empty success, inside ApiResponse. The controller keeps no state and checks no order among
 * these actions.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.model.dto.sku.IdListDTO;
import com.valsalin.ps.model.dto.sku.PsSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.sku.SaveSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.sku.SkuIdDTO;
import com.valsalin.ps.model.dto.sku.SkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.service.business.SkuSupplyPriceBiz;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of SkuSupplyPriceBiz. */
@RestController
@RequestMapping("ps/sku_supply_price")
public class SkuSupplyPriceAdminController {

    private final SkuSupplyPriceBiz skuSupplyPriceBiz;

    public SkuSupplyPriceAdminController(SkuSupplyPriceBiz skuSupplyPriceBiz) {
        this.skuSupplyPriceBiz = skuSupplyPriceBiz;
    }

    @PostMapping("/v1/save_sku_supply_price")
    public ApiResponse<PsBasicsBatchVO> saveSkuSupplyPrice(@Valid @RequestBody SaveSkuSupplyPriceDTO dto) {
        return ApiResponse.success(skuSupplyPriceBiz.saveSkuSupplyPrice(dto));
    }

    @PostMapping("/v1/submit")
    public ApiResponse<Void> submit(@Valid @RequestBody ApiRequest<IdListDTO> request) {
        skuSupplyPriceBiz.submit(request);
        return ApiResponse.success();
    }

    @PostMapping("/v1/cancel_sku_supply_price")
    public ApiResponse<Void> cancelSkuSupplyPrice(@RequestBody SkuIdDTO dto) {
        skuSupplyPriceBiz.cancelSkuSupplyPrice(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/revocation")
    public ApiResponse<Void> revocation(@RequestBody ApiRequest<List<String>> request) {
        skuSupplyPriceBiz.revocation(request);
        return ApiResponse.success();
    }

    @PostMapping("/v1/cancel_approval")
    public ApiResponse<Void> cancelApproval(@RequestBody ApiRequest<String> request) {
        skuSupplyPriceBiz.cancelApproval(request);
        return ApiResponse.success();
    }

    @PostMapping("/v1/select_page_sku_supply_price")
    public ApiResponse<Page<SkuSupplyPriceDTO>> selectPageSkuSupplyPrice(@RequestBody SpuQueryDTO queryDTO) {
        return ApiResponse.success(skuSupplyPriceBiz.selectPageSkuSupplyPrice(queryDTO));
    }

    @PostMapping("/v1/select_sku_supply_price_table_count")
    public ApiResponse<List<String>> selectSkuSupplyPriceTableCount(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(skuSupplyPriceBiz.selectSkuSupplyPriceTableCount(request));
    }

    @PostMapping("/v1/select_current_sku_supply_price_table_count")
    public ApiResponse<Long> selectCurrentSkuSupplyPriceTableCount(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(skuSupplyPriceBiz.selectCurrentSkuSupplyPriceTableCount(request));
    }

    @PostMapping("/v1/select_log_list")
    public ApiResponse<List<PsSkuSupplyPriceDTO>> selectLogList(@Valid @RequestBody ApiRequest<HistoryDTO> apiRequest) {
        return ApiResponse.success(skuSupplyPriceBiz.selectLogList(apiRequest));
    }
}
