/*
 * Operations on the tag category tree over MyBatis-Plus CRUD. They cover lookups by parent id,
 * alone or with a category name, and the highest sort value under a parent. They also provide a
 * filtered full listing, a bulk fetch by id list, and enabling a category together with a set of
 * tag ids.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.category.PsTagCategoryQueryDTO;
import com.valsalin.ps.model.entity.PsTagCategory;

import java.util.List;
import java.util.Set;

/**
 * 商品标签分类树关系表 服务类
 */
public interface PsTagCategoryService extends IService<PsTagCategory> {

    PsTagCategory selectCategoryByPidAndName(Long pid, String categoryName);

    Integer getCategoryForMaxSort(Long pid);

    List<PsTagCategory> getAllCategory(PsTagCategoryQueryDTO psTagCategoryQueryDTO);

    List<PsTagCategory> getByPid(Long pcid);

    void enableCategory(PsTagCategory enableTagCategoryDTO, Set<Long> tagIds);

    List<PsTagCategory> listByIdList(List<Long> pidList);
}
