/*
 * Replaces the set of categories linked to a brand. Before the old links are deleted, it refuses
 * to drop any category that still has SPUs for this brand, throwing IllegalArgumentException
 * "类目已关联商品！". After the check passes, all existing links are removed and one new link per given
 * category id is created with a fresh id and base audit values. The list is then saved together
 * with the brand.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.BrandCategoryService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandCategory;
import com.valsalin.ps.model.entity.Spu;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 品牌类目关联表
 */
@Service
public class BrandCategoryBiz {

    @Autowired
    private BrandCategoryService brandCategoryService;

    @Autowired
    private IdSequenceGenerator idSequence;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SpuService spuService;

    /**
     * 保存品牌类目
     */
    public void saveBrandCategory(Long brandId, List<Long> categoryIds, Brand brand) {
        List<BrandCategory> brandCategorys = brandCategoryService.queryByBrandId(brandId);
        List<Long> categoryList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(brandCategorys)) {
            brandCategorys.forEach(item -> categoryList.add(item.getPsCategoryId()));
        }
        // Leaves only the categories being unlinked. Example: existing {1,2,3} with new {2,4}
        // leaves {1,3} to check, then the links become {2,4}. An empty categoryIds checks every
        // existing category and ends with no links.
        categoryList.removeAll(categoryIds);
        //判断类目是否关联商品
        if (CollectionUtil.isNotEmpty(categoryList)) {
            categoryList.forEach(categoryId -> {
                List<Spu> spuList = spuService.queryBySpuId(brandId, categoryId);
                Assert.isTrue(CollectionUtil.isEmpty(spuList), "类目已关联商品！");
            });
        }

        // Deletion happens only after every check passes, so a rejected call leaves the existing
        // links untouched.
        brandCategoryService.removeBrandCategory(brandId);
        List<BrandCategory> brandCategoryList = new ArrayList<>();
        // Duplicate ids in categoryIds are not filtered, so each occurrence yields its own link
        // row.
        for (Long categoryId : categoryIds) {
            BrandCategory brandCategory = new BrandCategory();
            brandCategory.setId(idSequence.generateId(BrandCategory.class));
            brandCategory.setPsCategoryId(categoryId);
            brandCategory.setPsBrandId(brandId);
            brandCategoryList.add(brandCategory);
            baseDaoInitialService.initialInsertBaseDaoSystemValue(brandCategory);
        }
        brandCategoryService.saveBrandCategoryList(brandCategoryList, brand);
    }
}
