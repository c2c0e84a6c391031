/*
 * Reads and writes brand-to-category link rows through the MyBatis-Plus service base class, mostly
 * with lambda queries on the brand id column. saveBrandCategoryList also saves the owning brand
 * through BrandService in one transaction, and brandCategorySList passes a brand id list to a
 * custom mapper query that returns BrandDTO rows.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.mapper.mysql.BrandCategoryMapper;
import com.valsalin.ps.dao.repository.BrandCategoryService;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandCategory;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BrandCategoryServiceImpl extends ServiceImpl<BrandCategoryMapper, BrandCategory> implements BrandCategoryService {

	@Autowired
	private BrandService brandService;

	@Autowired
	private BrandCategoryMapper brandCategoryMapper;

	/**
	 * 判断品牌是否已经关联类目
	 *
	 * @param psBrandId    ps品牌id
	 * @param psCategoryId 类目id
	 * @return 未删除的品牌类目关联
	 */
	@Override
	public BrandCategory getByBrandId(Long psBrandId, Long psCategoryId) {
		// getOne with only a wrapper throws when several rows match, so at most one undeleted link
		// per brand and category pair is expected; it returns null when none matches.
		return this.getOne(new QueryWrapper<BrandCategory>().lambda()
				.eq(BrandCategory::getPsBrandId, psBrandId)
				.eq(BrandCategory::getPsCategoryId, psCategoryId)
				.eq(BaseDo::getIsDelete, false));
	}

	/**
	 * rollbackFor Exception means any exception from saveBatch, checked or not, also undoes the
	 * brand save made just before it.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public void saveBrandCategoryList(List<BrandCategory> brandCategoryList, Brand brand) {
		brandService.saveOrUpdate(brand);
		this.saveBatch(brandCategoryList);
	}

	@Override
	public void removeBrandCategory(Long brandId) {
		this.remove(new QueryWrapper<BrandCategory>().lambda()
				.eq(BrandCategory::getPsBrandId, brandId));
	}

	@Override
	public List<Long> queryCategoryIds(Long id) {

		// Unlike getByBrandId, no is_delete condition is added here.
		List<BrandCategory> brandCategorys = this.list(new QueryWrapper<BrandCategory>().lambda()
				.eq(BrandCategory::getPsBrandId,id));

		// Holds one id per row in query order: an unknown brand yields an empty list, and two rows
		// with the same category give that id twice.
		List<Long> categoryIds = new ArrayList<>();
		brandCategorys.forEach(brandCategory -> {
			categoryIds.add(brandCategory.getPsCategoryId());
		});

		return categoryIds;
	}

	@Override
	public List<BrandCategory> queryByBrandId(Long brandId) {
		return this.list(new QueryWrapper<BrandCategory>().lambda()
				.eq(BrandCategory::getPsBrandId,brandId));
	}

	@Override
	public List<BrandDTO> brandCategorySList(List<Long> brandIds) {
		return brandCategoryMapper.brandCategorySList(brandIds);
	}


}
