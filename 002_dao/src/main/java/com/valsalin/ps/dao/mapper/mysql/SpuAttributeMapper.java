package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.SpuAttribute;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 商品属性参数 Mapper 接口
 * </p>
 *
 */
public interface SpuAttributeMapper extends BaseMapper<SpuAttribute> {


	/**
	 * 查询当前spu升序属性
	 *
	 * @param spuId
	 *
	 * @param categoryId
	 */
	List<SpuAttribute> selectSortBySpuId(@Param("spuId") Long spuId, @Param("categoryId") Long categoryId);
}
