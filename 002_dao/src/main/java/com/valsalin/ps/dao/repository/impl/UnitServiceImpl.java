/*
 * Looks up, lists and pages unit rows with MyBatis-Plus lambda wrappers, and every query keeps
 * only rows not marked deleted. Most filters come from a query DTO and apply only when their field
 * is set, so empty fields widen the result.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.mapper.mysql.UnitMapper;
import com.valsalin.ps.dao.repository.UnitService;
import com.valsalin.ps.model.dto.unit.UnitQueryDTO;
import com.valsalin.ps.model.entity.Unit;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 单位(Unit)表服务实现类
 */
@Service
public class UnitServiceImpl extends ServiceImpl<UnitMapper, Unit> implements UnitService {

	@Override
	public Unit getByStatus(Long psUnitId, boolean goodsUnitStatus, Integer status) {
		// Matches the id and isDelete false. Status must match only when goodsUnitStatus is false,
		// so passing true returns the unit whatever its status; null is returned when no row
		// matches.
		return this.getOne(
				new QueryWrapper<Unit>().lambda().eq(BaseDo::getId, psUnitId).eq(goodsUnitStatus == Boolean.FALSE, Unit::getStatus, status).eq(Unit::getIsDelete, Boolean.FALSE));
	}

	public Unit getUnitByName(String name) {
		// Exact name match among undeleted units; this single-result getOne raises an error if two
		// undeleted units share the name.
		return this.getOne(new QueryWrapper<Unit>().lambda()
				.eq(Unit::getName, name)
				.eq(Unit::getIsDelete, 0));
	}

	public IPage<Unit> selectUnitList(Page<Unit> page, UnitQueryDTO param) {
		LambdaQueryWrapper<Unit> queryWrapper = new LambdaQueryWrapper<>();
		// Names and user names match as substrings, and time bounds are inclusive strings compared
		// by the database. For example, a createTimeStart with an empty createTimeEnd keeps units
		// created at or after that start.
		queryWrapper.like(StringUtils.isNotEmpty(param.getName()), Unit::getName, param.getName())
				.eq(ObjectUtil.isNotNull(param.getStatus()), Unit::getStatus, param.getStatus())
				.like(StringUtils.isNotEmpty(param.getCreateUserName()), BaseDo::getCreateUserName, param.getCreateUserName())
				.like(StringUtils.isNotEmpty(param.getUpdateUserName()), BaseDo::getUpdateUserName, param.getUpdateUserName())
				.ge(StringUtils.isNotEmpty(param.getCreateTimeStart()), BaseDo::getCreateTime, param.getCreateTimeStart())
				.le(StringUtils.isNotEmpty(param.getCreateTimeEnd()), BaseDo::getCreateTime, param.getCreateTimeEnd())
				.ge(StringUtils.isNotEmpty(param.getUpdateTimeStart()), BaseDo::getUpdateTime, param.getUpdateTimeStart())
				.le(StringUtils.isNotEmpty(param.getUpdateTimeEnd()), BaseDo::getUpdateTime, param.getUpdateTimeEnd())
				.eq(BaseDo::getIsDelete, 0)
		;
		return this.page(page, queryWrapper);
	}

	public List<Unit> selectAllUnitList(UnitQueryDTO param) {
		LambdaQueryWrapper<Unit> queryWrapper = new LambdaQueryWrapper<>();
		// Unpaged list of undeleted units with status 2. The name is a substring match, while
		// unitNameList needs an exact name from the list, and both can apply together.
		queryWrapper.like(StringUtils.isNotEmpty(param.getName()), Unit::getName, param.getName())
				.in(CollUtil.isNotEmpty(param.getUnitNameList()), Unit::getName, param.getUnitNameList())
				.eq(BaseDo::getIsDelete, 0)
				.eq(Unit::getStatus, 2)
		;
		return this.list(queryWrapper);
	}
}
