/*
 * Drives the customer supply price approval flow through seven POST endpoints on
 * PsCustomerSupplyPriceApprovalBiz. These cover saving an approval, removing approvals in bulk,
 * reading one approval's details and its SKU list, paging and totalling approvals, and cancelling
 * one. Each handler hands the whole ApiRequest to the service. Save alone returns the service's
 * own ApiResponse unchanged, so the service sets its status and message; the others are wrapped in
 * a success response here.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.SaveCustomerSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.SaveSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.service.business.PsCustomerSupplyPriceApprovalBiz;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsCustomerSupplyPriceApprovalBiz. */
@RestController
@RequestMapping("ps/ps_customer_supply_price_approval")
public class PsCustomerSupplyPriceApprovalAdminController {

    private final PsCustomerSupplyPriceApprovalBiz psCustomerSupplyPriceApprovalBiz;

    public PsCustomerSupplyPriceApprovalAdminController(PsCustomerSupplyPriceApprovalBiz psCustomerSupplyPriceApprovalBiz) {
        this.psCustomerSupplyPriceApprovalBiz = psCustomerSupplyPriceApprovalBiz;
    }

    @PostMapping("/v1/save")
    public ApiResponse<SaveSupplyPriceApprovalDTO> save(@Valid @RequestBody ApiRequest<SaveCustomerSupplyPriceApprovalDTO> request) {
        return psCustomerSupplyPriceApprovalBiz.save(request);
    }

    /**
     * Takes a plain list of Long ids. The reply is an empty success only once removeBatchApproval
     * returns without throwing.
     */
    @PostMapping("/v1/remove_batch_approval")
    public ApiResponse<Void> removeBatchApproval(@RequestBody ApiRequest<List<Long>> request) {
        psCustomerSupplyPriceApprovalBiz.removeBatchApproval(request);
        return ApiResponse.success();
    }

    /**
     * With a Void payload the body carries no typed data. Whatever selects the approval must come
     * from the ApiRequest wrapper the service receives.
     */
    @PostMapping("/v1/select_approval_details")
    public ApiResponse<CustomerSupplyPriceApprovalDTO> selectApprovalDetails(@RequestBody ApiRequest<Void> request) {
        return ApiResponse.success(psCustomerSupplyPriceApprovalBiz.selectApprovalDetails(request));
    }

    @PostMapping("/v1/select_approval_sku_list")
    public ApiResponse<List<CustomerApprovalSkuDTO>> selectApprovalSkuList(@RequestBody ApiRequest<QuerySkuSupplyPriceDTO> request) {
        return ApiResponse.success(psCustomerSupplyPriceApprovalBiz.selectApprovalSkuList(request));
    }

    /**
     * Paging and totalling read the same SpuQueryDTO. One filter yields both a Page of
     * CustomerApprovalDTO and the matching TableCountDTO.
     */
    @PostMapping("/v1/select_approval_page")
    public ApiResponse<Page<CustomerApprovalDTO>> selectApprovalPage(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCustomerSupplyPriceApprovalBiz.selectApprovalPage(request));
    }

    @PostMapping("/v1/select_table_sum")
    public ApiResponse<TableCountDTO> selectTableSum(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCustomerSupplyPriceApprovalBiz.selectTableSum(request));
    }

    /**
     * The Void payload leaves the ApiRequest wrapper as the only input, as with
     * select_approval_details. An empty success follows once cancelApproval returns.
     */
    @PostMapping("/v1/cancel_approval")
    public ApiResponse<Void> cancelApproval(@RequestBody ApiRequest<Void> request) {
        psCustomerSupplyPriceApprovalBiz.cancelApproval(request);
        return ApiResponse.success();
    }
}
