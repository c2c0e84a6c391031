/*
 * Manages brand class rows and keeps the class name copied onto brands in step with them. The
 * single-row reads return only undeleted rows, and the list methods apply optional filters.
 * saveBrandClassAndBrand updates a class and then, in the same transaction, rewrites
 * brandClassValue on every brand that references that class.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.mapper.mysql.BrandClassMapper;
import com.valsalin.ps.dao.repository.BrandClassService;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.model.dto.brand.BrandClassDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandClass;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BrandClassServiceImpl extends ServiceImpl<BrandClassMapper, BrandClass> implements BrandClassService {

	@Autowired
	private BrandService brandService;

	/**
	 * 通过名称 判断品牌类目是否存在
	 *
	 * @param name 名称
	 * @param id   需排除的id，可为空
	 * @return 未删除的同名品牌类目
	 */
	@Override
	public BrandClass queryBrandClass(String name, Long id) {
		// The id exclusion is applied only when id is non-null, so an update can skip its own row:
		// renaming id 5 to a name held by id 7 returns row 7. The false flag makes getOne return
		// the first match instead of throwing when several rows match.
		return this.getOne(new QueryWrapper<BrandClass>().lambda().eq(BrandClass::getName, name)
				.ne(id != null, BrandClass::getId, id).eq(BrandClass::getIsDelete, 0), false);
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public void saveBrandClassAndBrand(BrandClass brandClass) {
		this.updateById(brandClass);
		// Brands hold a copy of the class name in brandClassValue, so this rewrite runs right
		// after the class update and rolls back together with it.
		brandService.update(new UpdateWrapper<Brand>().lambda().eq(Brand::getBrandClassId, brandClass.getId())
				.set(Brand::getBrandClassValue, brandClass.getName()));
	}

	@Override
	public BrandClass getBrandClass(Long id) {
		return this.getOne(new QueryWrapper<BrandClass>().lambda().eq(BaseDo::getId, id).eq(BrandClass::getIsDelete, 0),
				false);
	}

	@Override
	public List<BrandClass> queryBrandClassList(BrandClassDTO dto) {
		// Each conditional eq is added only when its value is not blank. Rows with status 1 are
		// always excluded, so a dto status of "1" gives an empty list.
		return this.list(
				new QueryWrapper<BrandClass>().lambda().eq(StringUtils.isNotBlank(dto.getName()),
						BrandClass::getName, dto.getName())
						.ne(BrandClass::getStatus, 1)
						.eq(StringUtils.isNotBlank(dto.getStatus()), BrandClass::getStatus,
								dto.getStatus()));
	}

	public List<BrandClass> queryAllBrandClassList() {
		return this
				.list(new QueryWrapper<BrandClass>().lambda().eq(BrandClass::getIsDelete, 0));
	}

}
