/*
 * Backs the customer SKU supply price screens with seven POST endpoints on
 * PsCustomerSkuSupplyPriceBiz. Each passes the full ApiRequest wrapper and wraps any result in a
 * success ApiResponse. Three read endpoints share an SpuQueryDTO filter: one pages rows and two
 * count, returning a String and a Long. The history list, update_supply_price and postpone
 * endpoints carry @Valid, so bean validation runs before the service is called. The invalidation
 * endpoint takes a plain list of Long ids.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.model.dto.supplyprice.PostponeDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.dto.supplyprice.SupplyPriceApprovalCheckDTO;
import com.valsalin.ps.service.business.PsCustomerSkuSupplyPriceBiz;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsCustomerSkuSupplyPriceBiz. */
@RestController
@RequestMapping("ps/ps_customer_sku_supply_price")
public class PsCustomerSkuSupplyPriceAdminController {

    private final PsCustomerSkuSupplyPriceBiz psCustomerSkuSupplyPriceBiz;

    public PsCustomerSkuSupplyPriceAdminController(PsCustomerSkuSupplyPriceBiz psCustomerSkuSupplyPriceBiz) {
        this.psCustomerSkuSupplyPriceBiz = psCustomerSkuSupplyPriceBiz;
    }

    /**
     * Shares its SpuQueryDTO filter with both count endpoints below. A client can send the same
     * body to get a page and then its totals.
     */
    @PostMapping("/v1/select_page")
    public ApiResponse<Page<PsCustomerSkuSupplyPriceDTO>> selectPage(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCustomerSkuSupplyPriceBiz.selectPage(request));
    }

    /**
     * The count comes back as a String here and as a Long from
     * select_table_count_and_return_number. The request type is the same, so only the JSON type of
     * the answer differs.
     */
    @PostMapping("/v1/select_table_count")
    public ApiResponse<String> selectTableCount(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCustomerSkuSupplyPriceBiz.selectTableCount(request));
    }

    @PostMapping("/v1/select_table_count_and_return_number")
    public ApiResponse<Long> selectTableCountAndReturnNumber(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCustomerSkuSupplyPriceBiz.selectTableCountAndReturnNumber(request));
    }

    @PostMapping("/v1/select_history_list")
    public ApiResponse<List<PsCustomerSkuSupplyPriceLogDTO>> selectHistoryList(@Valid @RequestBody ApiRequest<HistoryDTO> request) {
        return ApiResponse.success(psCustomerSkuSupplyPriceBiz.selectHistoryList(request));
    }

    /**
     * update_supply_price and postpone read the same validated list of PostponeDTO. The update
     * returns one PsBasicsBatchVO, while postpone returns a list of SupplyPriceApprovalCheckDTO.
     */
    @PostMapping("/v1/update_supply_price")
    public ApiResponse<PsBasicsBatchVO> updateSupplyPrice(@Valid @RequestBody ApiRequest<List<PostponeDTO>> request) {
        return ApiResponse.success(psCustomerSkuSupplyPriceBiz.updateSupplyPrice(request));
    }

    @PostMapping("/v1/postpone")
    public ApiResponse<List<SupplyPriceApprovalCheckDTO>> postpone(@Valid @RequestBody ApiRequest<List<PostponeDTO>> request) {
        return ApiResponse.success(psCustomerSkuSupplyPriceBiz.postpone(request));
    }

    /**
     * Sends only Long ids to the service and returns no data. The empty success is built only
     * after supplyPriceInvalid returns normally.
     */
    @PostMapping("/v1/supply_price_invalid")
    public ApiResponse<Void> supplyPriceInvalid(@RequestBody ApiRequest<List<Long>> request) {
        psCustomerSkuSupplyPriceBiz.supplyPriceInvalid(request);
        return ApiResponse.success();
    }
}
