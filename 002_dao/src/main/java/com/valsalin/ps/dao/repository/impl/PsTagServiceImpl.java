/*
 * Reads and updates tag rows through MyBatis-Plus. Paged searches are delegated to custom mapper
 * queries, and simple lookups are lambda queries over rows whose isDelete is 0. A tag's category
 * field is changed on loaded entities or by id list, or cleared by label type.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsTagMapper;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.model.dto.sku.QueryTagDTO;
import com.valsalin.ps.model.entity.PsTag;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 标签 服务实现类
 * </p>
 */
@Service
public class PsTagServiceImpl extends ServiceImpl<PsTagMapper, PsTag> implements PsTagService {

    @Override
    public Page<PsTag> queryPage(Page<PsTag> page, String id, List<String> nameList, List<String> idList) {
        // The mapper returns a list for the given page, which is stored as the page's records; the
        // same page object is returned.
        List<PsTag> supplierList = baseMapper.selectByPage(page, id, nameList, idList);
        page.setRecords(supplierList);
        return page;
    }

    @Override
    public List<PsTag> selectPsTagListByTagCategory(Long tagCategory) {
        List<PsTag> list = this.list(Wrappers.lambdaQuery(PsTag.class)
                .eq(PsTag::getIsDelete, 0)
                .eq(PsTag::getTagCategory, tagCategory));
        return list;
    }

    @Override
    public List<PsTag> selectPsTagListByTagCategory(List<Long> tagCategoryList) {
        List<PsTag> list = this.list(Wrappers.lambdaQuery(PsTag.class)
                .eq(PsTag::getIsDelete, 0)
                .in(PsTag::getTagCategory, tagCategoryList));
        return list;
    }

    @Override
    public void updateTagCategory(List<PsTag> psTagList, Long tagCategory) {
        if (CollectionUtil.isNotEmpty(psTagList)) {
            // The category is set on the caller's own entity objects, which are then batch saved.
            // saveOrUpdateBatch inserts entries that have no id or whose id has no row, and
            // updates the rest.
            psTagList.forEach(item -> {
                item.setTagCategory(tagCategory);
            });
            this.saveOrUpdateBatch(psTagList);
        }
    }

    @Override
    public void updateTagCategoryByIdList(List<Long> psTagIdList, Long tagCategory) {
        // Empty ids return before the update, since no IN condition could be formed.
        if (CollectionUtil.isEmpty(psTagIdList)) {
            return;
        }
        this.update(Wrappers.lambdaUpdate(PsTag.class)
                .set(PsTag::getTagCategory, tagCategory)
                .in(PsTag::getId, psTagIdList));
    }

    @Override
    public void emptyTagCategory(QueryTagDTO dto) {
        // The id filter is applied only when ids are given, so an empty id list clears the
        // category of every tag with the given label type.
        this.update(Wrappers.lambdaUpdate(PsTag.class)
                .set(PsTag::getTagCategory, null)
                .in(CollectionUtil.isNotEmpty(dto.getIds()), PsTag::getId, dto.getIds())
                .eq(PsTag::getLabelType, dto.getLabelType()));
    }

    @Override
    public Page<PsTag> listByPage(Page<PsTag> page, QueryTagDTO dto) {
        return baseMapper.listByPage(page, dto);
    }

    @Override
    public Page<PsTag> queryPageV2(Page<PsTag> page, QueryTagDTO dto) {
        Page<PsTag> psTagPage = baseMapper.selectByPageV2(page, dto);
        return psTagPage;
    }

    @Override
    public Page<PsTag> queryPageV3(Page<PsTag> page, HashMap<String, String> map) {
        return baseMapper.selectByPageV3(page, map);
    }
}
