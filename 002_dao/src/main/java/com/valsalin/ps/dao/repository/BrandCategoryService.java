package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandCategory;

import java.util.List;

/**
 * Brand-to-category links. getByBrandId needs both ids despite its name.
 */
public interface BrandCategoryService extends IService<BrandCategory> {

    /**
     * 根据品牌id和分类id获取品牌分类关系
     *
     * @param brandId
     * @param categoryId
     * @return
     */
    BrandCategory getByBrandId(Long brandId, Long categoryId);

    /**
     * 保存品牌经营范围
     *
     * @param brandCategoryList
     * @param brand
     */
    void saveBrandCategoryList(List<BrandCategory> brandCategoryList, Brand brand);

    /**
     * 删除品牌分类
     *
     * @param brandId
     */
    void removeBrandCategory(Long brandId);

    /**
     * 根据品牌id查询品牌经营品类id
     *
     * @param brandId
     * @return
     */
    List<Long> queryCategoryIds(Long brandId);

    /**
     * 根据品牌id查询品牌经营品类
     *
     * @param brandId
     * @return
     */
    List<BrandCategory> queryByBrandId(Long brandId);

    /**
     * Looks up brands for the given category ids and returns BrandDTO, not BrandCategory rows.
     */
    List<BrandDTO> brandCategorySList(List<Long> categoryIds);
}
