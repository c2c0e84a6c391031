/*
 * Maintains a tree of tag categories up to three levels deep. Each row has a pid (0 for top
 * level), a level, a sort order within its siblings, and a wholeName that joins ancestor names
 * with "-". The class covers creating, renaming, tree listing, reordering, and enabling, disabling
 * or soft-deleting categories. Downward walks use getChildList, which issues one query per node,
 * while selectAllCategory and selectParentCategoryId load the category list once and walk it in
 * memory. Most write methods stamp the update time and the current login user's name, and fail
 * through Assert when there is no login user.
 */
package com.valsalin.ps.service.business.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.category.CategoryVO;
import com.valsalin.ps.api.model.vo.category.PsTagCategoryVO;
import com.valsalin.ps.dao.repository.PsTagCategoryService;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.model.dto.category.CategoryMoveDTO;
import com.valsalin.ps.model.dto.category.CategoryOprDTO;
import com.valsalin.ps.model.dto.category.PsTagCategoryAddDTO;
import com.valsalin.ps.model.dto.category.PsTagCategoryQueryDTO;
import com.valsalin.ps.model.dto.category.PsTagCategoryUpdateDTO;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.PsTagCategory;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Module: 类目模块
 */
@Service
@AllArgsConstructor
public class PsTagCategoryBiz {

    private static final Logger log = LoggerFactory.getLogger(PsTagCategoryBiz.class);

    @Autowired
    private PsTagCategoryService psTagCategoryService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private PsTagService psTagService;

    /**
     * 添加类目
     *
     * @param dto 入参
     */
    public void saveCategory(PsTagCategoryAddDTO dto) {
        // 获取父级ID
        Long pid = ObjectUtil.isNotNull(dto.getPid()) ? dto.getPid() : 0L;
        // 判断同级别类目内名称不能重复
        PsTagCategory category = this.psTagCategoryService.selectCategoryByPidAndName(pid, dto.getName());
        // Names only need to be unique among siblings under the same pid; the same name may appear
        // under another parent.
        Assert.isTrue(null == category, "类目名称不能重复");
        // 类目层级，默认1
        int level = 1;
        // A top-level wholeName is just the name; a child appends "-name" to its parent's, e.g.
        // parent "Food" plus "Fruit" gives "Food-Fruit".
        String wholeName = "";
        // 父级ID不为0，代表添加的是子类目
        if (0L != pid) {
            // 获取父级类目对象，子类目必须存在父级类目
            PsTagCategory parentCategory = this.psTagCategoryService.getById(pid);
            // The parent row supplies both the new level and the wholeName prefix, so a missing
            // parent is rejected before either is used.
            Assert.isTrue(null != parentCategory, "父级类目不存在");
            // 获取父级类目层级
            level = parentCategory.getLevel() + 1;
            // 拼接完整类目名称
            wholeName = parentCategory.getWholeName() + "-" + dto.getName();
        } else {
            wholeName = dto.getName();
        }
        // 获取当前最大排序
        int sort = ObjectUtil.isNotNull(this.psTagCategoryService.getCategoryForMaxSort(pid)) ? this.psTagCategoryService.getCategoryForMaxSort(pid) : 1;
        // The depth check comes after the parent lookup: a parent at level 3 yields level 4, which
        // is rejected before anything is written.
        if (level > 3) {
            throw new IllegalArgumentException("类目级别最多为3级");
        }
        category = new PsTagCategory();
        // The DTO's matching fields are copied first, so the explicit setters below override them;
        // pid is reset because the DTO value may be null.
        BeanUtils.copyProperties(dto, category);
        // 生成类目ID
        Long id = this.idSequenceGenerator.generateId(PsTagCategory.class);
        category.setId(id);
        category.setLevel(level);
        category.setPid(pid);
        // 初始状态：未启用
        category.setStatus(1);
        category.setWholeName(wholeName);
        // The new row goes after its siblings: with sibling sorts 3 and 5 the max is 5 and the
        // stored sort is 6. With no siblings the max is null, 1 is used, and 2 is stored.
        category.setSort(sort + 1);
        // 0 marks a live row; deletion sets 1 instead of removing it.
        category.setIsDelete(0);
        this.baseDaoInitialService.initialInsertBaseDaoSystemValue(category);
        // 保存类目
        this.psTagCategoryService.save(category);
    }

    /**
     * 修改类目
     *
     * @param dto 入参
     */
    public void updateCategory(PsTagCategoryUpdateDTO dto) {
        PsTagCategory category = this.psTagCategoryService.getById(dto.getId());
        // Returns silently, with no change and no error, for any status other than 1, so only
        // categories that have never been enabled can be renamed.
        Assert.isTrue(null != category, "类目数据不存在");
        // 仅未启用状态的类目可编辑
        if (!category.getStatus().equals(1)) {
            return;
        }
        List<PsTagCategory> children = new ArrayList<>();
        if (StringUtils.isNotEmpty(dto.getName())) {
            // 校验名称是否与同级别重复，是否与自己重复
            PsTagCategory oldCategory = this.psTagCategoryService.selectCategoryByPidAndName(category.getPid(), dto.getName());
            // Finding the category's own row by the same name is allowed, so saving an unchanged
            // name does not fail.
            if (null != oldCategory && !dto.getId().equals(oldCategory.getId())) {
                throw new IllegalArgumentException("类目名称不能重复");
            }
            // Only the last segment of wholeName is replaced. For example,
            // "Food-Fruit" renamed from "Fruit" to "Veg" becomes "Food-Veg". The full names of
            // descendants are updated as well.
            String oldWholeName = category.getWholeName();
            category.setWholeName(StringUtils.removeEnd(oldWholeName, category.getName()) + dto.getName());
            getChildList(category.getId(), children);
            // Each descendant keeps the part after the old prefix, e.g. "Food-Fruit-Apple" becomes
            // "Food-Veg-Apple" when "Fruit" is renamed to "Veg".
            children.forEach(c -> c.setWholeName(category.getWholeName() + StringUtils.removeStart(c.getWholeName(), oldWholeName)));
            // The name is set last because the wholeName step above strips the old name, read
            // through getName, from the end.
            category.setName(dto.getName());
        }
        // The update time and user are stamped even when no name was given, so a blank-name call
        // still writes the row.
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.isTrue(null != userInfo, "当前登录人获取失败");
        category.setUpdateTime(new Date());
        category.setUpdateUserName(userInfo.getName());
        this.psTagCategoryService.updateById(category);
        // Descendants are only collected when the name changed, so a blank-name call writes no
        // children.
        if (CollUtil.isNotEmpty(children)) {
            this.psTagCategoryService.updateBatchById(children);
        }
    }

    /**
     * 查询全部类目
     *
     * @param dto 入参
     * @return 出参
     */
    public List<PsTagCategoryVO> selectAllCategory(PsTagCategoryQueryDTO dto) {
        // The default of 4 is above the maximum depth of 3, so getChild never cuts the tree. With
        // level 2, top-level nodes get their children, but level-2 nodes get empty lists.
        Integer level = ObjectUtil.isNotNull(dto.getLevel()) ? dto.getLevel() : 4;
        // A parentId of 0 makes the top-level categories the roots of the returned tree.
        Long parentId = ObjectUtil.isNotNull(dto.getParentId()) ? dto.getParentId() : 0L;
        List<PsTagCategory> list = this.psTagCategoryService.getAllCategory(dto);
        // 定义结果集
        List<PsTagCategoryVO> result = new ArrayList<>();
        if (CollUtil.isNotEmpty(list)) {
            List<PsTagCategoryVO> res = BeanConvertUtil.convertList(list, PsTagCategoryVO.class);
            // 筛选指定父级下的类目
            List<PsTagCategoryVO> levelFistList = res.stream().filter(category -> parentId.equals(category.getPid()))
                    .sorted(Comparator.comparing(PsTagCategoryVO::getSort)).collect(Collectors.toList());
            // The roots are ordered by ascending sort, and each root's subtree is filled in by
            // getChild.
            for (PsTagCategoryVO vo : levelFistList) {
                vo.setChildren(getChild(res, vo, level));
                result.add(vo);
            }
        }
        return result;
    }

    /**
     * 迭代获取子级
     *
     * @param list 类目列表
     * @param categoryVO 类目
     * @param level 最大层级
     * @return 出参
     */
    public List<PsTagCategoryVO> getChild(List<PsTagCategoryVO> list, PsTagCategoryVO categoryVO, Integer level) {
        // 当前层级达到最大层级则无子级
        if (categoryVO.getLevel() >= level) {
            // Nodes at or below the cut-off level get an empty list rather than null.
            return Collections.emptyList();
        }
        // For each direct child, peek fills its subtree before the siblings are sorted. Each call
        // scans the full list, so the cost grows with node count times list size.
        return list.stream().filter(vo -> vo.getPid().equals(categoryVO.getId()))
                .peek(vo -> vo.setChildren(getChild(list, vo, level)))
                .sorted(Comparator.comparing(PsTagCategoryVO::getSort))
                .collect(Collectors.toList());
    }

    /**
     * 排序类目
     *
     * @param list 入参
     */
    public void sortCategory(List<CategoryMoveDTO> list) {
        List<PsTagCategory> res = new ArrayList<>();
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.isTrue(null != userInfo, "当前登录人获取失败");
        // Each id is loaded on its own, and a missing id throws before the batch write, so nothing
        // is updated unless every id exists. Sort values are stored as given, with no renumbering.
        list.stream().forEach(categoryMoveDTO -> {
            PsTagCategory category = this.psTagCategoryService.getById(categoryMoveDTO.getId());
            Assert.isTrue(null != category, "类目数据不存在");
            category.setSort(categoryMoveDTO.getSort());
            category.setUpdateTime(new Date());
            category.setUpdateUserName(userInfo.getName());
            res.add(category);
        });
        this.psTagCategoryService.updateBatchById(res);
    }

    /**
     * 操作类目状态
     *
     * @param dto 入参
     */
    public ApiResponse<Void> updateCategoryStatus(CategoryOprDTO dto) {
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.isTrue(null != userInfo, "当前登录人获取失败");
        // 获取类目
        PsTagCategory category = this.psTagCategoryService.getById(dto.getId());
        Assert.isTrue(null != category, "类目数据不存在");
        // Type 3 deletes, 1 enables and 2 disables; any other type changes nothing and still
        // returns success.
        if (Integer.valueOf(3).equals(dto.getType())) {
            List<PsTagCategory> categoryList = psTagCategoryService.getByPid(dto.getId());
            // Only leaf categories can be deleted, and a category bound to tags gets a failed
            // response instead of an exception.
            Assert.isTrue(CollUtil.isEmpty(categoryList), "只能删除最末级类目");
            // 判断类目是否绑定标签
            List<PsTag> psTagList = this.psTagService.selectPsTagListByTagCategory(dto.getId());
            if (CollUtil.isNotEmpty(psTagList)) {
                return ApiResponse.failed("当前类目已关联对应标签，无法删除，请到【基础档案——标签管理】中，移除与标签的关联关系后，再删除该类目");
            }

            // Deletion is soft; the sort of 9999 moves the row to the end of any ordering.
            category.setIsDelete(1);
            // 重置排序字段
            category.setSort(9999);
            category.setUpdateTime(new Date());
            category.setUpdateUserName(userInfo.getName());
            this.psTagCategoryService.updateById(category);
        } else if (Integer.valueOf(1).equals(dto.getType())) {
            // 若为启用类目，还需将父级启用
            List<Long> childrenIds = new ArrayList<>();
            childrenIds.add(category.getId());
            // A null status loads categories without a status filter; the set holds this
            // category's id plus every ancestor id.
            Set<Long> categoryIdList = selectParentCategoryId(null, childrenIds);
            category.setStatus(2);
            category.setUpdateTime(new Date());
            category.setUpdateUserName(userInfo.getName());
            this.psTagCategoryService.enableCategory(category, categoryIdList);
            // 将关联父级类目的标签改为关联当前类目
            List<PsTag> psTagList = this.psTagService.selectPsTagListByTagCategory(category.getPid());
            if (CollectionUtil.isNotEmpty(psTagList)) {
                // 修改标签类目id
                this.psTagService.updateTagCategory(psTagList, category.getId());
            }
        } else if (Integer.valueOf(2).equals(dto.getType())) {
            // 若为停用类目，还需将子级停用
            List<PsTagCategory> list = new ArrayList<>();
            // getChildList fills and returns the same list; the category itself is added after all
            // its descendants.
            List<PsTagCategory> categoryList = getChildList(dto.getId(), list);
            categoryList.add(category);
            // 判断类目是否绑定标签
            categoryList.stream().forEach(a -> {
                List<PsTag> psTagList = this.psTagService.selectPsTagListByTagCategory(a.getId());
                if (CollUtil.isNotEmpty(psTagList)) {
                    throw new IllegalArgumentException("当前类目已关联对应标签，无法停用，请到【基础档案——标签管理】中，移除与标签的关联关系后，再停用该类目");
                }
                a.setStatus(3);
                a.setUpdateTime(new Date());
                a.setUpdateUserName(userInfo.getName());
            });
            this.psTagCategoryService.updateBatchById(categoryList);
        }
        return ApiResponse.success();
    }

    /**
     * 递归获取子级所有类目
     *
     * @param id 当前id
     * @param categoryList 子级类目列表
     */
    private List<PsTagCategory> getChildList(Long id, List<PsTagCategory> categoryList) {
        // The walk is depth-first with one query per node, and it appends to the caller's list,
        // which is also the return value.
        List<PsTagCategory> list = this.psTagCategoryService.getByPid(id);
        if (CollUtil.isNotEmpty(list)) {
            categoryList.addAll(list);
            list.forEach(category -> getChildList(category.getId(), categoryList));
        }
        return categoryList;
    }

    /**
     * 获取父级类目ID
     *
     * @param status      状态
     * @param childrenIds 类目id
     * @return 类目ID列表
     */
    public Set<Long> selectParentCategoryId(Integer status, List<Long> childrenIds) {
        // An empty id list is rejected up front, since it would yield an empty set.
        Assert.isTrue(CollUtil.isNotEmpty(childrenIds), "子级ID不能为空");
        PsTagCategoryQueryDTO psTagCategoryQueryDTO = new PsTagCategoryQueryDTO();
        psTagCategoryQueryDTO.setStatus(status);
        List<PsTagCategory> list = this.psTagCategoryService.getAllCategory(psTagCategoryQueryDTO);
        // 定义返回结果集
        Set<Long> result = new HashSet<>();
        if (CollUtil.isNotEmpty(list)) {
            List<CategoryVO> res = BeanConvertUtil.convertList(list, CategoryVO.class);
            // 根据子级ID获取子级类目列表
            List<CategoryVO> childrenList = res.stream().filter(category -> childrenIds.contains(category.getId()))
                    .sorted(Comparator.comparing(CategoryVO::getSort)).collect(Collectors.toList());
            for (CategoryVO vo : childrenList) {
                result.add(vo.getId());
                getParentId(res, vo, result);
            }
        }
        return result;
    }

    /**
     * 递归获取父级ID
     *
     * @param list 全部类目列表
     * @param categoryVO 子级类目
     * @param result 结果集
     */
    private void getParentId(List<CategoryVO> list, CategoryVO categoryVO, Set<Long> result) {
        // 获取当前子级类目的父类目
        Set<CategoryVO> parentList = new HashSet<>();
        // Each call scans the whole list for rows whose id equals the child's pid. For Apple under
        // Fruit under Food, the result gains Fruit and then Food.
        for (CategoryVO vo : list) {
            if (vo.getId().equals(categoryVO.getPid())) {
                parentList.add(vo);
                result.add(vo.getId());
            }
        }
        // Recursion stops at a top-level category, because pid 0 matches no loaded id, so the
        // parent set stays empty.
        if (CollUtil.isNotEmpty(parentList)) {
            for (CategoryVO vo : parentList) {
                getParentId(list, vo, result);
            }
        }
    }
}
