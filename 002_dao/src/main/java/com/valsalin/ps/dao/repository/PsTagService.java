/*
 * Tag queries and category reassignment on top of MyBatis-Plus CRUD. Paged queries come in several
 * forms: by tag code with lists of names and node ids, by a QueryTagDTO, or by a map of string
 * parameters, and each of these forms receives the Page it fills. Tags move to a target category
 * either as entities or as an id list, and tags can also be looked up by one category id or by
 * several.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.sku.QueryTagDTO;
import com.valsalin.ps.model.entity.PsTag;

import java.util.HashMap;
import java.util.List;

/**
 * 商品标签表 服务类
 */
public interface PsTagService extends IService<PsTag> {
    Page<PsTag> queryPage(Page<PsTag> page, String tagCode, List<String> tagNameList, List<String> nodeIdExpandList);

    List<PsTag> selectPsTagListByTagCategory(Long tagCategoryId);

    /**
     * Overload of the single-id lookup that takes a list of category ids instead of one.
     */
    List<PsTag> selectPsTagListByTagCategory(List<Long> tagCategoryId);

    void updateTagCategory(List<PsTag> psTagList, Long tagCategoryId);

    void updateTagCategoryByIdList(List<Long> updateIds, Long newCategoryId);

    //清空原先标签的标签分类,更新标签分类下的分类为空
    void emptyTagCategory(QueryTagDTO queryTagDTO);

    Page<PsTag> listByPage(Page<PsTag> returnPage, QueryTagDTO queryTagDTO);

    Page<PsTag> queryPageV2(Page<PsTag> page, QueryTagDTO queryTagDTO);

    Page<PsTag> queryPageV3(Page<PsTag> page, HashMap<String, String> params);
}
