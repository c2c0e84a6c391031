/*
 * Forwards tag maintenance for shelved SKUs under ps/sku_shelf to SkuShelfBiz and wraps each
 * outcome in a success envelope. The add and remove paths take the same wrapped UpdateTagDTO as
 * the ps/sku tag endpoints but go to a different biz bean. The lookup here takes a SearchTagDTO
 * criteria object instead of a bare id list.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.sku.SearchTagDTO;
import com.valsalin.ps.model.dto.sku.SkuTagDTO;
import com.valsalin.ps.model.dto.sku.UpdateTagDTO;
import com.valsalin.ps.service.business.SkuShelfBiz;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of SkuShelfBiz. */
@RestController
@RequestMapping("ps/sku_shelf")
public class SkuShelfAdminController {

    private final SkuShelfBiz skuShelfBiz;

    public SkuShelfAdminController(SkuShelfBiz skuShelfBiz) {
        this.skuShelfBiz = skuShelfBiz;
    }

    @PostMapping("/v1/add_sku_tag")
    public ApiResponse<Void> addSkuTag(@Valid @RequestBody ApiRequest<UpdateTagDTO> apiRequest) {
        skuShelfBiz.addSkuTag(apiRequest);
        return ApiResponse.success();
    }

    @PostMapping("/v1/remove_sku_tag")
    public ApiResponse<Void> removeSkuTag(@Valid @RequestBody ApiRequest<UpdateTagDTO> apiRequest) {
        skuShelfBiz.removeSkuTag(apiRequest);
        return ApiResponse.success();
    }

    @PostMapping("/v1/select_sku_tag")
    public ApiResponse<List<SkuTagDTO>> selectSkuTag(@Valid @RequestBody ApiRequest<SearchTagDTO> apiRequest) {
        return ApiResponse.success(skuShelfBiz.selectSkuTag(apiRequest));
    }
}
