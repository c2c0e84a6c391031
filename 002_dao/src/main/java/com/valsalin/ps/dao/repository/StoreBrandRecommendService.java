package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.api.model.vo.StoreBrandRecommendVO;
import com.valsalin.ps.model.entity.StoreBrandRecommend;

import java.util.List;

/**
 * <p>
 * 业务接口
 * </p>
 *
 */
public interface StoreBrandRecommendService extends IService<StoreBrandRecommend> {

    /**
     * 批量插入
     *
     * @param storeId 店铺ID
     * @param storeBrandRecommends 品牌推荐
     */
    void removeOldAndSaveNewSort(Long storeId, List<StoreBrandRecommend> storeBrandRecommends);

    /**
     * 查询品牌推荐
     *
     * @param storeId 店铺ID
     * @return 推荐品牌
     */
    List<StoreBrandRecommendVO> getByStoreId(Long storeId);

    /**
     * C端查询品牌推荐
     *
     * @param storeId 店铺ID
     * @param loginUserId    用户ID
     * @param spuIds         spu列表
     * @return 推荐品牌
     */
    List<StoreBrandRecommendVO> queryForClient(Long storeId, Long loginUserId, List<Long> spuIds);

    /**
     * 根据品牌IDS查询推荐
     *
     *
     * @param brandIds 品牌ID
     * @return 推荐品牌
     */
    List<StoreBrandRecommend> getByBrandIds(List<Long> brandIds);
}
