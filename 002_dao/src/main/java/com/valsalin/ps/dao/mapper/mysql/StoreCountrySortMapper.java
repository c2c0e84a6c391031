package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.api.model.vo.StoreCountrySortVO;
import com.valsalin.ps.model.dto.store.countrySort.StoreCountrySortDTO;
import com.valsalin.ps.model.entity.StoreCountrySort;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * description: StoreCountrySortMapper
 */
public interface StoreCountrySortMapper extends BaseMapper<StoreCountrySort> {

    /**
     * 根据店铺查询分类
     *
     * @param storeId
     * @return
     */
    List<StoreCountrySortDTO> selectSortByStoreId(@Param("storeId") Long storeId);

    /**
     * 根据店铺id查询国家排序
     */
    List<StoreCountrySortVO> getByStoreId(@Param("storeId") Long storeId);

}
