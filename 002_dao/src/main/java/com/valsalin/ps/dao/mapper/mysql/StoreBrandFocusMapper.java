/*
 * Reads a store's followed brands as view objects, either as a full list or as one page. Both
 * overloads bind their filter under the name dto.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.ps.api.model.vo.StoreBrandFocusVO;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusPageQueryDTO;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusQueryDTO;
import com.valsalin.ps.model.entity.StoreBrandFocus;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 店铺关注品牌表 Mapper 接口
 * </p>
 *
 */
public interface StoreBrandFocusMapper extends BaseMapper<StoreBrandFocus> {

	/**
	 * 查询店铺关注品牌列表
	 *
	 * @param dto
	 * @return
	 */
	List<StoreBrandFocusVO> query(@Param("dto") StoreBrandFocusQueryDTO dto);

	/**
	 * MyBatis keys statements by method name, so this overload and the list overload share the
	 * statement id query. Its SQL must therefore work both with and without a page, and with
	 * either dto type.
	 */
	Page<StoreBrandFocusVO> query(@Param("page") Page<StoreBrandFocusVO> page,
		@Param("dto") StoreBrandFocusPageQueryDTO dto);

}
