/*
 * Reads tag rows through paged queries on top of BaseMapper CRUD, filtering by tag category names
 * and tag ids. Each method binds to the mapped statement that shares its name.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.ps.model.dto.sku.QueryTagDTO;
import com.valsalin.ps.model.entity.PsTag;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 标签 Mapper 接口
 */
public interface PsTagMapper extends BaseMapper<PsTag> {


	/**
	 * 分页查询标签
	 *
	 * @param page
	 * @param id
	 * @param tagCategoryNameList
	 * @param tagIdList
	 * @return
	 */
	List<PsTag> selectByPage(
		@Param("page") Page<PsTag> page,
		@Param("id") String id,
		@Param("nameList") List<String> tagCategoryNameList,
		@Param("idList") List<String> tagIdList);

	/**
	 * 列表
	 *
	 * @param page
	 * @param dto
	 * @return
	 */
	Page<PsTag> listByPage(
		@Param("page") Page<PsTag> page,
		@Param("dto") QueryTagDTO dto);

	/**
	 * Takes the same page and dto arguments as listByPage but binds to its own statement, so the
	 * two can filter differently on one QueryTagDTO.
	 */
	Page<PsTag> selectByPageV2(
		@Param("page") Page<PsTag> page,
		@Param("dto") QueryTagDTO dto);

	/**
	 * Filters arrive as a String-to-String map that the SQL reads under the prefix map. Numbers or
	 * lists must therefore be put in as text.
	 */
	Page<PsTag> selectByPageV3(
		@Param("page") Page<PsTag> page,
		@Param("map") HashMap<String, String> map);
}
