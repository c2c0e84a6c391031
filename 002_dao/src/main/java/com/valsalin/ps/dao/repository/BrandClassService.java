package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.brand.BrandClassDTO;
import com.valsalin.ps.model.entity.BrandClass;

import java.util.List;

/**
 * @description: BrandClassService
 */
public interface BrandClassService extends IService<BrandClass> {

    /**
     * 根据名称和品牌id获取分类
     */
    BrandClass queryBrandClass(String name, Long brandId);

    /**
     * 新增或者编辑品牌分类
     */
    void saveBrandClassAndBrand(BrandClass brandclass);

    /**
     * 根据id获取品牌分类
     */
    BrandClass getBrandClass(Long id);

    /**
     * 根据条件查询品牌分类列表
     */
    List<BrandClass> queryBrandClassList(BrandClassDTO brandClassListDTO);
}
