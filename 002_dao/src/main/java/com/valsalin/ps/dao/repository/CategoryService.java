/*
 * IService for Category that adds single lookups by id, a batch lookup by id list, child lookups
 * by parent id, and a filtered full listing returned as CategoryQueryDTO.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.category.CategoryQueryDTO;
import com.valsalin.ps.model.entity.Category;

import java.util.List;

public interface CategoryService extends IService<Category> {

    /**
     * 根据id以及条件获取商品分类
     *
     * @param status 状态
     */
    Category getByStatus(Long id, boolean status, Integer type);


    /**
     * 根据id获取商品分类
     *
     * @param categoryId
     */
    Category queryCategory(Long categoryId);


    /**
     * 根据品类id的集合，批量查询品类的集合
     *
     * @param ids
     */
    List<Category> queryCategoryList(List<Long> ids);


    /**
     * 根据父id获取商品分类
     *
     * @param pid
     */
    List<Category> getByPid(Long pid);

    /**
     * A second lookup by parent id beside getByPid, with the same Long pid argument and
     * List<Category> result.
     */
    List<Category> selectByPid(Long pid);

    /**
     * 查询所有分类
     */
    List<CategoryQueryDTO> selectAllCategory(CategoryQueryDTO categoryQueryDTO);

}
