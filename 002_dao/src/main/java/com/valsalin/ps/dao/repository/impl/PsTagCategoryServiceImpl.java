/*
 * Queries and updates tag category rows through MyBatis-Plus; the lookup queries treat rows with
 * isDelete 0 as live. Lookups filter by parent id, name or status. enableCategory writes one
 * category and then bulk-sets the status of a set of category ids.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsTagCategoryMapper;
import com.valsalin.ps.dao.repository.PsTagCategoryService;
import com.valsalin.ps.model.dto.category.PsTagCategoryQueryDTO;
import com.valsalin.ps.model.entity.PsTagCategory;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.compress.utils.Lists;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 标签组 服务实现类
 * </p>
 */
@Service
public class PsTagCategoryServiceImpl extends ServiceImpl<PsTagCategoryMapper, PsTagCategory> implements PsTagCategoryService {

    @Override
    public PsTagCategory selectCategoryByPidAndName(Long pid, String name) {
        // getOne raises an error if more than one live row shares the parent id and name, so this
        // call relies on that pair being unique.
        PsTagCategory psTagCategoryModel = this.getOne(Wrappers.lambdaQuery(PsTagCategory.class)
                .eq(PsTagCategory::getPid, pid)
                .eq(PsTagCategory::getName, name)
                .eq(PsTagCategory::getIsDelete, 0));
        return psTagCategoryModel;
    }

    @Override
    public Integer getCategoryForMaxSort(Long pid) {
        return baseMapper.getCategoryForMaxSort(pid);
    }

    @Override
    public List<PsTagCategory> getAllCategory(PsTagCategoryQueryDTO dto) {
        // dto must be non-null. A null status drops the status filter and returns every live
        // category.
        List<PsTagCategory> list = this.list(Wrappers.lambdaQuery(PsTagCategory.class)
                .eq(PsTagCategory::getIsDelete, 0)
                .eq(Objects.nonNull(dto.getStatus()), PsTagCategory::getStatus, dto.getStatus()));
        return list;
    }

    @Override
    public List<PsTagCategory> getByPid(Long pid) {
        List<PsTagCategory> list = this.list(Wrappers.lambdaQuery(PsTagCategory.class)
                .eq(PsTagCategory::getIsDelete, 0)
                .eq(PsTagCategory::getPid, pid));
        return list;
    }

    @Override
    public void enableCategory(PsTagCategory category, Set<Long> categoryIdList) {
        // The entity is saved by id first. The bulk update then sets status 2 only on listed ids
        // whose status differs, so rows already at 2 are not rewritten.
        this.updateById(category);
        this.update(Wrappers.lambdaUpdate(PsTagCategory.class)
                .set(PsTagCategory::getStatus, 2)
                .ne(PsTagCategory::getStatus, 2)
                .in(PsTagCategory::getId, categoryIdList)
        );
    }

    @Override
    public List<PsTagCategory> listByIdList(List<Long> idList) {
        // Null or empty ids return an empty list without a query.
        if (CollectionUtil.isEmpty(idList)) {
            return Lists.newArrayList();
        }
        final List<PsTagCategory> psTagCategorieList = this.listByIds(idList);
        return psTagCategorieList;
    }
}
