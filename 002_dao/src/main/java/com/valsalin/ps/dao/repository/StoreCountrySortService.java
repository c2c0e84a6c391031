package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.api.model.vo.StoreCountrySortVO;
import com.valsalin.ps.model.dto.store.countrySort.StoreCountrySortDTO;
import com.valsalin.ps.model.entity.StoreCountrySort;

import java.util.List;

/**
 * <p>
 * 业务接口
 * </p>
 *
 */
public interface StoreCountrySortService extends IService<StoreCountrySort> {

    /**
     * 批量插入（编辑）
     *
     * @param storeId 店铺ID
     * @param storeCountrySortList 国家排序
     */
    void removeOldAndSaveNewSort(Long storeId, List<StoreCountrySort> storeCountrySortList);

    /**
     * 查询国家排序
     *
     * @param storeId 店铺ID
     * @return 国家排序
     */
    List<StoreCountrySortDTO> selectSortByStoreId(Long storeId);

    /**
     * Does the same storeId lookup as selectSortByStoreId but returns StoreCountrySortVO instead
     * of the DTO. Choose by the type the caller needs.
     */
    List<StoreCountrySortVO> getByStoreId(Long storeId);
}
