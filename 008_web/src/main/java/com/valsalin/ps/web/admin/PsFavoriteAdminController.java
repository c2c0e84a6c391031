/*
 * Handles favourites through five POST endpoints on PsFavoriteBiz, each reading a bare JSON DTO
 * rather than an ApiRequest wrapper. Saving returns a Long from the service and batch cancelling
 * returns nothing. Two queries return favourite counts or details as lists of PsFavoriteVO, and
 * one returns an operation log as a PageResult.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.PsFavoriteVO;
import com.valsalin.ps.model.dto.favourite.PsFavoriteDTO;
import com.valsalin.ps.model.dto.favourite.QueryFavouriteLogDetailDTO;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.service.business.PsFavoriteBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsFavoriteBiz. */
@RestController
@RequestMapping("ps/ps_favorite")
public class PsFavoriteAdminController {

    private final PsFavoriteBiz psFavoriteBiz;

    public PsFavoriteAdminController(PsFavoriteBiz psFavoriteBiz) {
        this.psFavoriteBiz = psFavoriteBiz;
    }

    /**
     * The Long returned by the service is passed through as the response data.
     */
    @PostMapping("/v1/save")
    public ApiResponse<Long> save(@RequestBody PsFavoriteDTO dto) {
        return ApiResponse.success(psFavoriteBiz.save(dto));
    }

    /**
     * Uses the same PsFavoriteDTO type as save. Which of its fields select the favourites to
     * cancel is decided inside batchCancel.
     */
    @PostMapping("/v1/batch_cancel")
    public ApiResponse<Void> batchCancel(@RequestBody PsFavoriteDTO jsonData) {
        psFavoriteBiz.batchCancel(jsonData);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_favorite_num")
    public ApiResponse<List<PsFavoriteVO>> queryFavoriteNum(@RequestBody PsFavoriteDTO dto) {
        return ApiResponse.success(psFavoriteBiz.queryFavoriteNum(dto));
    }

    @PostMapping("/v1/query_store_fav_detail")
    public ApiResponse<List<PsFavoriteVO>> queryStoreFavDetail(@RequestBody PsFavoriteDTO dto) {
        return ApiResponse.success(psFavoriteBiz.queryStoreFavDetail(dto));
    }

    /**
     * Takes a QueryFavouriteLogDetailDTO instead of PsFavoriteDTO. It returns a PageResult rather
     * than a plain list.
     */
    @PostMapping("/v1/query_operate_detail")
    public ApiResponse<PageResult> queryOperateDetail(@RequestBody QueryFavouriteLogDetailDTO dto) {
        return ApiResponse.success(psFavoriteBiz.queryOperateDetail(dto));
    }
}
