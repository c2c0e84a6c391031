package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.api.model.vo.StoreBrandSortVO;
import com.valsalin.ps.model.dto.store.brandSort.StoreBrandSortDTO;
import com.valsalin.ps.model.entity.StoreBrandSort;

import java.util.List;

/**
 * <p>
 * 业务接口
 * </p>
 *
 */
public interface StoreBrandSortService extends IService<StoreBrandSort> {


    /**
     * 批量插入（编辑）
     *
     * @param storeId 店铺ID
     * @param storeBrandSortList 品牌排序
     */
    void removeOldAndSaveNewSort(Long storeId, List<StoreBrandSort> storeBrandSortList);

    /**
     * 查询品牌排序
     *
     * @param storeId 店铺ID
     * @return 品牌排序
     */
    List<StoreBrandSortDTO> selectSortByStoreId(Long storeId);

    /**
     * 查询品牌排序
     *
     * @param storeId 店铺ID
     * @return 品牌排序
     */
    List<StoreBrandSortVO> getByStoreId(Long storeId);
}
