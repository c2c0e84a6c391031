/*
 * Reads a store's recommended new-arrival brands as view objects, either for one client user or
 * for the whole store.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.api.model.vo.StoreBrandRecommendVO;
import com.valsalin.ps.model.entity.StoreBrandRecommend;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 门店上新推荐品牌表 Mapper 接口
 * </p>
 *
 */
public interface StoreBrandRecommendMapper extends BaseMapper<StoreBrandRecommend> {

	/**
	 * The user id, store id and brand id list go to the SQL as userId, storeId and shelfBrandIds.
	 */
	List<StoreBrandRecommendVO> queryForClient(@Param("userId") Long userId, @Param("storeId") Long storeId,
		@Param("shelfBrandIds") List<Long> shelfBrandIds);

	/**
	 * Takes only the store id, with no user or brand filter.
	 */
	List<StoreBrandRecommendVO> getByStoreId(@Param("storeId") Long storeId);
}
