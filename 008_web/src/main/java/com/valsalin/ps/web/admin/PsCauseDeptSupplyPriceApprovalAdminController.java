/*
 * Drives the cause-department supply price approval flow through seven POST endpoints on
 * PsCauseDeptSupplyPriceApprovalBiz. These cover saving an approval, removing approvals in bulk,
 * reading one approval's details and its SKU list, paging and totalling approvals, and cancelling
 * one. Each handler passes the whole ApiRequest to the service. Save is the only endpoint that
 * returns the service's own ApiResponse unchanged, so the service sets its status and message; the
 * rest are wrapped in a success response here.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.dept.CauseDeptApprovalDTO;
import com.valsalin.ps.model.dto.dept.CauseDeptSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.dept.SaveCauseDeptSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.SaveSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.service.business.PsCauseDeptSupplyPriceApprovalBiz;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsCauseDeptSupplyPriceApprovalBiz. */
@RestController
@RequestMapping("ps/ps_cause_dept_supply_price_approval")
public class PsCauseDeptSupplyPriceApprovalAdminController {

    private final PsCauseDeptSupplyPriceApprovalBiz psCauseDeptSupplyPriceApprovalBiz;

    public PsCauseDeptSupplyPriceApprovalAdminController(PsCauseDeptSupplyPriceApprovalBiz psCauseDeptSupplyPriceApprovalBiz) {
        this.psCauseDeptSupplyPriceApprovalBiz = psCauseDeptSupplyPriceApprovalBiz;
    }

    @PostMapping("/v1/save")
    public ApiResponse<SaveSupplyPriceApprovalDTO> save(@Valid @RequestBody ApiRequest<SaveCauseDeptSupplyPriceApprovalDTO> request) {
        return psCauseDeptSupplyPriceApprovalBiz.save(request);
    }

    /**
     * Removes approvals by a plain list of Long ids. The reply is an empty success once
     * removeBatchApproval returns, and an exception from the service stops it from being sent.
     */
    @PostMapping("/v1/remove_batch_approval")
    public ApiResponse<Void> removeBatchApproval(@RequestBody ApiRequest<List<Long>> request) {
        psCauseDeptSupplyPriceApprovalBiz.removeBatchApproval(request);
        return ApiResponse.success();
    }

    /**
     * The payload type is Void, so the body brings no typed data. Anything the service uses to
     * pick the approval comes from the ApiRequest wrapper itself.
     */
    @PostMapping("/v1/select_approval_details")
    public ApiResponse<CauseDeptSupplyPriceApprovalDTO> selectApprovalDetails(@RequestBody ApiRequest<Void> request) {
        return ApiResponse.success(psCauseDeptSupplyPriceApprovalBiz.selectApprovalDetails(request));
    }

    @PostMapping("/v1/select_approval_sku_list")
    public ApiResponse<List<CustomerApprovalSkuDTO>> selectApprovalSkuList(@RequestBody ApiRequest<QuerySkuSupplyPriceDTO> request) {
        return ApiResponse.success(psCauseDeptSupplyPriceApprovalBiz.selectApprovalSkuList(request));
    }

    /**
     * Paging and totalling take the same SpuQueryDTO filter. One query can therefore be shown as a
     * Page of CauseDeptApprovalDTO alongside its TableCountDTO.
     */
    @PostMapping("/v1/select_approval_page")
    public ApiResponse<Page<CauseDeptApprovalDTO>> selectApprovalPage(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCauseDeptSupplyPriceApprovalBiz.selectApprovalPage(request));
    }

    @PostMapping("/v1/select_table_sum")
    public ApiResponse<TableCountDTO> selectTableSum(@RequestBody ApiRequest<SpuQueryDTO> request) {
        return ApiResponse.success(psCauseDeptSupplyPriceApprovalBiz.selectTableSum(request));
    }

    /**
     * As with select_approval_details, the Void payload means the approval to cancel can be
     * identified only through the ApiRequest wrapper. The reply is an empty success once
     * cancelApproval returns.
     */
    @PostMapping("/v1/cancel_approval")
    public ApiResponse<Void> cancelApproval(@RequestBody ApiRequest<Void> request) {
        psCauseDeptSupplyPriceApprovalBiz.cancelApproval(request);
        return ApiResponse.success();
    }
}
