/*
 * Serves four POST query endpoints for mini-app product listings. Each reads a JSON body and
 * returns the MiniAppSpuBiz result wrapped in a success ApiResponse. Three endpoints share
 * SpuQueryV2DTO, so one filter object drives the count, the page and the category list. The SKU
 * list takes MiniSpuQueryDTO instead.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.SkuClassificationVO;
import com.valsalin.ps.api.model.vo.SpuSkuNumVO;
import com.valsalin.ps.model.dto.spu.CategorySubscribeDTO;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SpuWithPriceDTO;
import com.valsalin.ps.model.entity.CustomPage;
import com.valsalin.ps.service.business.MiniAppSpuBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of MiniAppSpuBiz. */
@RestController
@RequestMapping("ps/mini_app_spu")
public class MiniAppSpuAdminController {

    private final MiniAppSpuBiz miniAppSpuBiz;

    public MiniAppSpuAdminController(MiniAppSpuBiz miniAppSpuBiz) {
        this.miniAppSpuBiz = miniAppSpuBiz;
    }

    /**
     * Takes the same SpuQueryV2DTO as select_spu_page and select_category_list, so one request
     * body can be reused across all three. The counts come back as a single SpuSkuNumVO.
     */
    @PostMapping("/v1/select_spu_num")
    public ApiResponse<SpuSkuNumVO> selectSpuNum(@RequestBody SpuQueryV2DTO dto) {
        return ApiResponse.success(miniAppSpuBiz.selectSpuNum(dto));
    }

    @PostMapping("/v1/select_spu_page")
    public ApiResponse<CustomPage<SpuWithPriceDTO>> selectSpuPage(@RequestBody SpuQueryV2DTO dto) {
        return ApiResponse.success(miniAppSpuBiz.selectSpuPage(dto));
    }

    @PostMapping("/v1/select_category_list")
    public ApiResponse<List<CategorySubscribeDTO>> selectCategoryList(@RequestBody SpuQueryV2DTO dto) {
        return ApiResponse.success(miniAppSpuBiz.selectCategoryList(dto));
    }

    /**
     * Unlike the other three, this endpoint takes MiniSpuQueryDTO and returns one
     * SkuClassificationVO rather than a list or a page.
     */
    @PostMapping("/v1/select_sku_list")
    public ApiResponse<SkuClassificationVO> selectSkuList(@RequestBody MiniSpuQueryDTO queryDTO) {
        return ApiResponse.success(miniAppSpuBiz.selectSkuList(queryDTO));
    }
}
