/*
 * Maps back-office SKU operations under ps/sku onto SkuBiz: deletion, export, tags, WMS pushes,
 * shelving, supply-price lookup, shelf queries, and order-quantity and flag updates. Each handler
 * binds its input from a query parameter, a plain DTO or an ApiRequest wrapper. It passes that
 * input unchanged to one SkuBiz method and wraps the return value in ApiResponse.success, except
 * where noted below. The only state is the injected SkuBiz reference, so the handlers are
 * independent of one another.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.model.dto.sku.IdsDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.SaveSkuShelfDTO;
import com.valsalin.ps.model.dto.sku.SkuTagDTO;
import com.valsalin.ps.model.dto.sku.UpdateAllowBackgroundOrderDTO;
import com.valsalin.ps.model.dto.sku.UpdateOrderQtyDTO;
import com.valsalin.ps.model.dto.sku.UpdateSkuShelfDTO;
import com.valsalin.ps.model.dto.sku.UpdateTagDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SupplyPriceMsgDTO;
import com.valsalin.ps.service.business.SkuBiz;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of SkuBiz. */
@RestController
@RequestMapping("ps/sku")
public class SkuAdminController {

    private final SkuBiz skuBiz;

    public SkuAdminController(SkuBiz skuBiz) {
        this.skuBiz = skuBiz;
    }

    @PostMapping("/v1/delete_sku")
    public ApiResponse<Void> deleteSku(@RequestParam(value = "skuId", required = false) Long skuId) {
        skuBiz.deleteSku(skuId);
        return ApiResponse.success();
    }

    @PostMapping("/v1/export_sku")
    public void exportSku(@RequestBody SpuQueryDTO queryDTO, HttpServletResponse response) {
        skuBiz.exportSku(queryDTO, response);
    }

    @PostMapping("/v1/add_sku_tag")
    public ApiResponse<Void> addSkuTag(@Valid @RequestBody ApiRequest<UpdateTagDTO> apiRequest) {
        skuBiz.addSkuTag(apiRequest);
        return ApiResponse.success();
    }

    @PostMapping("/v1/remove_sku_tag")
    public ApiResponse<Void> removeSkuTag(@Valid @RequestBody ApiRequest<UpdateTagDTO> apiRequest) {
        skuBiz.removeSkuTag(apiRequest);
        return ApiResponse.success();
    }

    @PostMapping("/v1/select_sku_tag")
    public ApiResponse<List<SkuTagDTO>> selectSkuTag(@RequestBody ApiRequest<List<Long>> apiRequest) {
        return ApiResponse.success(skuBiz.selectSkuTag(apiRequest));
    }

    @PostMapping("/v1/push_wms")
    public ApiResponse<List<String>> pushWms(@RequestBody ApiRequest<List<Long>> apiRequest) {
        return ApiResponse.success(skuBiz.pushWms(apiRequest));
    }

    @PostMapping("/v1/put_away_sku")
    public ApiResponse<PsBasicsBatchVO> putAwaySku(@Valid @RequestBody IdsDTO skuIdsDTO) {
        return skuBiz.putAwaySku(skuIdsDTO);
    }

    @PostMapping("/v1/sold_out_sku")
    public ApiResponse<PsBasicsBatchVO> soldOutSku(@Valid @RequestBody IdsDTO dto) {
        return ApiResponse.success(skuBiz.soldOutSku(dto));
    }

    @PostMapping("/v1/check_shelf_sku")
    public ApiResponse<List<String>> checkShelfSku(@Valid @RequestBody ApiRequest<IdsDTO> apiRequest) {
        return ApiResponse.success(skuBiz.checkShelfSku(apiRequest));
    }

    @PostMapping("/v1/select_sku_supply_price_list")
    public ApiResponse<List<SupplyPriceMsgDTO>> selectSkuSupplyPriceList(@Valid @RequestBody ApiRequest<IdsDTO> apiRequest) {
        return ApiResponse.success(skuBiz.selectSkuSupplyPriceList(apiRequest));
    }

    @PostMapping("/v1/select_shelf_sku_page")
    public ApiResponse<Page<QueryInteriorSkuDTO>> selectShelfSkuPage(@RequestBody SpuQueryV2DTO dto) {
        return ApiResponse.success(skuBiz.selectShelfSkuPage(dto));
    }

    @PostMapping("/v1/select_shelf_sku_list")
    public ApiResponse<List<QueryInteriorSkuDTO>> selectShelfSkuList(@RequestBody SpuQueryDTO queryDTO) {
        return ApiResponse.success(skuBiz.selectShelfSkuList(queryDTO));
    }

    @PostMapping("/v1/update_order_qty_sku")
    public ApiResponse<Void> updateOrderQtySku(@Valid @RequestBody UpdateOrderQtyDTO dto) {
        skuBiz.updateOrderQtySku(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_hot_commodity_flag")
    public ApiResponse<Void> updateHotCommodityFlag(@Valid @RequestBody UpdateSkuShelfDTO updateSkuShelfDto) {
        skuBiz.updateHotCommodityFlag(updateSkuShelfDto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_max_order_qty_sku")
    public ApiResponse<PsBasicsBatchVO> updateMaxOrderQtySku(@Valid @RequestBody SaveSkuShelfDTO saveSkuShelfDTO) {
        return ApiResponse.success(skuBiz.updateMaxOrderQtySku(saveSkuShelfDTO));
    }

    @PostMapping("/v1/update_allow_background_order_batch")
    public ApiResponse<Void> updateAllowBackgroundOrderBatch(@Valid @RequestBody UpdateAllowBackgroundOrderDTO dto) {
        skuBiz.updateAllowBackgroundOrderBatch(dto);
        return ApiResponse.success();
    }
}
