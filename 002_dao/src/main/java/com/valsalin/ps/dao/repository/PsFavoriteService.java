package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.api.model.vo.PsFavoriteVO;
import com.valsalin.ps.model.dto.favourite.PsFavoriteDTO;
import com.valsalin.ps.model.dto.favourite.QueryFavouriteLogDetailDTO;
import com.valsalin.ps.model.entity.PsFavorite;

import java.util.List;

/**
 * @description: PsFavoriteService
 */
public interface PsFavoriteService extends IService<PsFavorite> {

    /**
     * 收藏日志明细的列表
     *
     */
    List<PsFavorite> queryLogDetail(QueryFavouriteLogDetailDTO queryFavouriteLogDetailDTO);


    /**
     * @description 根据店铺id和用户id，找商品ids
     */
    List<Long> getSpuListByUserIdAndStoreId(Long storeId, Long userId);

    /**
     * @description 根据商品ids 找分类 以及收藏数量
     */
    List<PsFavoriteVO> queryFavoriteNum(PsFavoriteDTO psFavoriteDTO);

    /**
     * @description 根据店铺id和用户id，找商品ids 以及收藏数量
     */
    List<PsFavoriteVO> queryStoreFavDetail(PsFavoriteDTO psFavoriteDTO);
}
