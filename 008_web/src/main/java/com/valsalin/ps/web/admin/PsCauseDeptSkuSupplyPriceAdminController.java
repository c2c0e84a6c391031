/*
 * Backs the cause-department SKU supply price screens with seven POST endpoints on
 * PsCauseDeptSkuSupplyPriceBiz. Each passes the full ApiRequest wrapper and wraps any result in a
 * success ApiResponse. Three read endpoints share an SpuQueryDTO filter: one pages rows and two
 * count, returning a String and a Long. The history list, postpone and update_supply_price
 * endpoints carry @Valid, so bean validation runs before the service is called. The invalidation
 * endpoint takes a plain list of Long ids.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.model.dto.dept.DeptHistoryDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.PostponeDTO;
import com.valsalin.ps.model.dto.supplyprice.SupplyPriceApprovalCheckDTO;
import com.valsalin.ps.service.business.PsCauseDeptSkuSupplyPriceBiz;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsCauseDeptSkuSupplyPriceBiz. */
@RestController
@RequestMapping("ps/ps_cause_dept_sku_supply_price")
public class PsCauseDeptSkuSupplyPriceAdminController {

    private final PsCauseDeptSkuSupplyPriceBiz psCauseDeptSkuSupplyPriceBiz;

    public PsCauseDeptSkuSupplyPriceAdminController(PsCauseDeptSkuSupplyPriceBiz psCauseDeptSkuSupplyPriceBiz) {
        this.psCauseDeptSkuSupplyPriceBiz = psCauseDeptSkuSupplyPriceBiz;
    }

    /**
     * Uses the same SpuQueryDTO filter as the two count endpoints below. One request body can
     * therefore fetch a page and then its totals.
     */
    @PostMapping("/v1/select_page")
    public ApiResponse<Page<PsCauseDeptSkuSupplyPriceDTO>> selectPage(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCauseDeptSkuSupplyPriceBiz.selectPage(request));
    }

    /**
     * Returns the count as a String, while the next endpoint returns a Long for the same request
     * type. Which one a caller uses decides the JSON type it receives.
     */
    @PostMapping("/v1/select_table_count")
    public ApiResponse<String> selectTableCount(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCauseDeptSkuSupplyPriceBiz.selectTableCount(request));
    }

    @PostMapping("/v1/select_table_count_and_return_number")
    public ApiResponse<Long> selectTableCountAndReturnNumber(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCauseDeptSkuSupplyPriceBiz.selectTableCountAndReturnNumber(request));
    }

    @PostMapping("/v1/select_history_list")
    public ApiResponse<List<PsCauseDeptSkuSupplyPriceLogDTO>> selectHistoryList(@Valid @RequestBody ApiRequest<DeptHistoryDTO> request) {
        return ApiResponse.success(psCauseDeptSkuSupplyPriceBiz.selectHistoryList(request));
    }

    /**
     * postpone and update_supply_price take the same validated list of PostponeDTO. postpone
     * answers with a list of SupplyPriceApprovalCheckDTO, while the update answers with a single
     * PsBasicsBatchVO.
     */
    @PostMapping("/v1/postpone")
    public ApiResponse<List<SupplyPriceApprovalCheckDTO>> postpone(@Valid @RequestBody ApiRequest<List<PostponeDTO>> request) {
        return ApiResponse.success(psCauseDeptSkuSupplyPriceBiz.postpone(request));
    }

    @PostMapping("/v1/update_supply_price")
    public ApiResponse<PsBasicsBatchVO> updateSupplyPrice(@Valid @RequestBody ApiRequest<List<PostponeDTO>> request) {
        return ApiResponse.success(psCauseDeptSkuSupplyPriceBiz.updateSupplyPrice(request));
    }

    /**
     * Only a list of Long ids is sent, and nothing from the service is passed back. The caller
     * sees an empty success once supplyPriceInvalid returns.
     */
    @PostMapping("/v1/supply_price_invalid")
    public ApiResponse<Void> supplyPriceInvalid(@RequestBody ApiRequest<List<Long>> request) {
        psCauseDeptSkuSupplyPriceBiz.supplyPriceInvalid(request);
        return ApiResponse.success();
    }
}
