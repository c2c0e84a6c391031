/*
 * Reads a store's brand sort rows in two shapes, as DTOs or as view objects, both keyed by store
 * id.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.api.model.vo.StoreBrandSortVO;
import com.valsalin.ps.model.dto.store.brandSort.StoreBrandSortDTO;
import com.valsalin.ps.model.entity.StoreBrandSort;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 门店品牌排序表 Mapper 接口
 * </p>
 *
 */
public interface StoreBrandSortMapper extends BaseMapper<StoreBrandSort> {

	/**
	 * Returns the store's sort rows mapped to StoreBrandSortDTO.
	 */
	List<StoreBrandSortDTO> selectSortByStoreId(@Param("storeId") Long storeId);

	/**
	 * The caller's cusStoreId is bound as storeId, the name the SQL uses.
	 */
	List<StoreBrandSortVO> getByStoreId(@Param("storeId") Long cusStoreId);
}
