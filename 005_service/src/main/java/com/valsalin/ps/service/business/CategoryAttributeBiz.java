/*
 * Manages the attributes configured on leaf categories and the selectable values under each
 * attribute: it creates, edits, changes status of, pages, lists and shows the details of these
 * attributes. Create and update first run their checks (the category exists and has no children,
 * the name is unique, dropdown types have values). They then build value entities with generated
 * ids, work out which existing attributes must move down to free the requested sort slot, and pass
 * the attribute, the moved rows and the values to the repository in one call. Status changes check
 * whether any SPU attribute references the attribute before a delete or disable. The read paths
 * convert entities to VOs and add the category's whole name and the attribute's values through
 * getCategoryAttributeVORes. Every failed check throws IllegalArgumentException, either directly
 * or through Spring's Assert.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.category.CategoryAttributeVO;
import com.valsalin.ps.api.model.vo.category.CategoryAttributeValueVO;
import com.valsalin.ps.dao.repository.impl.CategoryAttributeServiceImpl;
import com.valsalin.ps.dao.repository.impl.CategoryAttributeValueServiceImpl;
import com.valsalin.ps.dao.repository.impl.CategoryServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpuAttributeServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpuAttributeValueServiceImpl;
import com.valsalin.ps.model.dto.category.attribute.CategoryAttributeAddDTO;
import com.valsalin.ps.model.dto.category.attribute.CategoryAttributeQueryDTO;
import com.valsalin.ps.model.dto.category.attribute.CategoryAttributeStatusUpdateDTO;
import com.valsalin.ps.model.dto.category.attribute.CategoryAttributeUpdateDTO;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.CategoryAttribute;
import com.valsalin.ps.model.entity.CategoryAttributeValue;
import com.valsalin.ps.model.entity.SpuAttribute;
import com.valsalin.ps.model.entity.SpuAttributeValue;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.compress.utils.Lists;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @Description 商品管理-类目管理-类目属性配置
 */
@Slf4j
@Service
public class CategoryAttributeBiz {

    /**
     * Issues ids per entity class, both for new attributes and for each new attribute value row.
     */
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    /**
     * Fills the system columns of an entity before it is inserted; it is called on the new
     * attribute and on every newly built value.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private CategoryAttributeServiceImpl categoryAttributeService;

    @Autowired
    private CategoryServiceImpl categoryService;

    @Autowired
    private CategoryAttributeValueServiceImpl categoryAttributeValueService;

    @Autowired
    private SpuAttributeServiceImpl spuAttributeService;

    @Autowired
    private SpuAttributeValueServiceImpl spuAttributeValueService;

    /**
     * Validates the request, builds the attribute in status 1 with its values, and computes sort
     * shifts for neighbouring attributes. Everything is passed to the repository in a single save
     * call, so nothing is written unless every check before it passes.
     */
    public void saveCategoryAttribute(CategoryAttributeAddDTO dto) {
        CategoryAttribute categoryAttribute = new CategoryAttribute();
        BeanUtils.copyProperties(dto, categoryAttribute);

        //如果表单样式为下拉单选或者下拉多选时，属性值不能为空
        if (((Integer.valueOf(1).equals(dto.getType()) || Integer.valueOf(4).equals(dto.getType())) && CollUtil.isEmpty(dto.getValueList()))) {
            throw new IllegalArgumentException("表单样式为下拉单选或下拉多选时，属性值不能为空");
        }

        //判断类目数据是不是存在且是不是最末级
        Category category = categoryService.getById(dto.getPsCategoryId());
        // Spring's Assert.isTrue throws IllegalArgumentException with the given message, the same
        // type as the explicit throws, so callers see one exception type for every validation
        // failure.
        Assert.isTrue(null != category, "类目数据不存在");
        List<Category> childCategoryList = categoryService.getByPid(category.getId());
        // A category that still has children in getByPid is rejected, so attributes only ever
        // attach to categories with no child rows.
        Assert.isTrue(CollUtil.isEmpty(childCategoryList), "只能选择最末级类目！");

        //该类目下属性名称不可重复
        CategoryAttribute categoryByName = categoryAttributeService.selectCategoryByName(dto.getPsCategoryId(), dto.getName());
        // A null lookup result means no attribute in this category has the name yet; any match
        // blocks creation.
        Assert.isTrue(null == categoryByName, "同一类目下的属性名称不能重复");

        Long attributeId = idSequenceGenerator.generateId(CategoryAttribute.class);
        categoryAttribute.setId(attributeId);
        // New attributes start in status 1, the only status in which updateCategoryAttribute
        // allows name, type and category edits.
        categoryAttribute.setStatus(1);
        baseDaoInitialService.initialInsertBaseDaoSystemValue(categoryAttribute);

        // Values are built before the sort handling and get fresh ids; a null or empty value list
        // yields an empty list, and duplicate strings are not filtered.
        List<CategoryAttributeValue> categoryAttributeValueList = getCategoryAttributeValueList(dto.getValueList(), attributeId);

        //类目属性排序调整
        List<CategoryAttribute> attributeList = new ArrayList<>();
        // Shifts only the unbroken run of attributes starting at the requested sort. For example,
        // requesting sort 3 when rows hold 3, 4 and 6 gives count=3, so the first row becomes 4;
        // then count=4, so the second becomes 5; then 6 differs from 5 and the loop stops. The
        // loop relies on selectAllBySort returning rows in ascending sort order, starting at the
        // requested value.
        if (ObjectUtil.isNotNull(dto.getSort())) {
            List<CategoryAttribute> list = categoryAttributeService.selectCategoryAttributeBySort(dto.getSort(), null);
            if (CollUtil.isNotEmpty(list)) {
                List<CategoryAttribute> attributeSortList = categoryAttributeService.selectAllBySort(dto.getSort(), null);
                if (CollUtil.isNotEmpty(attributeSortList)) {
                    Integer count = dto.getSort();
                    for (CategoryAttribute categoryAttribute1 : attributeSortList) {
                        if (count.equals(categoryAttribute1.getSort())) {
                            categoryAttribute1.setSort(++count);
                            attributeList.add(categoryAttribute1);
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        // Hands the new attribute, only the neighbours whose sort was changed, and the value rows
        // to the repository together.
        categoryAttributeService.saveCategoryAttribute(categoryAttribute, attributeList, categoryAttributeValueList);

    }

    /**
     * Edits an attribute. The leaf-category check and the sort shifting always run. What else may
     * change depends on the stored status: status 1 allows full edits, statuses 2 and 3 allow only
     * sort changes and new values, and any other status saves just the neighbour shifts.
     */
    public void updateCategoryAttribute(CategoryAttributeUpdateDTO dto) {
        CategoryAttribute categoryAttribute = categoryAttributeService.getById(dto.getId());
        Assert.isTrue(null != categoryAttribute, "类目属性数据不存在");

        //判断类目数据是不是存在且是不是最末级
        Category category = categoryService.getById(dto.getPsCategoryId());
        Assert.isTrue(null != category, "类目数据不存在");
        List<Category> childCategoryList = categoryService.getByPid(category.getId());
        Assert.isTrue(CollUtil.isEmpty(childCategoryList), "只能选择最末级类目！");

        //类目属性排序调整
        List<CategoryAttribute> attributeList = new ArrayList<>();
        // Shifting only happens when the sort actually changes. The attribute's own id is passed
        // as an exclusion so its current row does not count as occupying the requested slot.
        if (ObjectUtil.isNotNull(dto.getSort()) && !dto.getSort().equals(categoryAttribute.getSort())) {
            List<CategoryAttribute> list = categoryAttributeService.selectCategoryAttributeBySort(dto.getSort(), dto.getId());
            if (CollUtil.isNotEmpty(list)) {
                List<CategoryAttribute> attributeSortList = categoryAttributeService.selectAllBySort(dto.getSort(), dto.getId());
                if (CollUtil.isNotEmpty(attributeSortList)) {
                    Integer count = dto.getSort();
                    for (CategoryAttribute categoryAttribute1 : attributeSortList) {
                        if (count.equals(categoryAttribute1.getSort())) {
                            categoryAttribute1.setSort(++count);
                            attributeList.add(categoryAttribute1);
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        //状态为2或3时，只能编辑排序和属性值
        List<CategoryAttributeValue> categoryAttributeValueList = new ArrayList<>();
        // The name check tolerates a match on this same id, so saving without renaming does not
        // trip the duplicate error.
        if (Integer.valueOf(1).equals(categoryAttribute.getStatus())) {
            //该类目下属性名称不可重复
            CategoryAttribute categoryByName = categoryAttributeService.selectCategoryByName(dto.getPsCategoryId(), dto.getName());
            if (null != categoryByName && !dto.getId().equals(categoryByName.getId())) {
                throw new IllegalArgumentException("同一类目下的属性名称不能重复");
            }

            //如果表单样式为下拉单选或者下拉多选时，属性值不能为空
            if (((Integer.valueOf(1).equals(dto.getType()) || Integer.valueOf(4).equals(dto.getType())) && CollUtil.isEmpty(dto.getValueList()))) {
                throw new IllegalArgumentException("表单样式为下拉单选或下拉多选时，属性值不能为空");
            }

            //状态为1时，直接更新属性
            BeanUtils.copyProperties(dto, categoryAttribute);

            //获取当前登录人
            LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
            Assert.isTrue(null != userInfo, "当前登录人获取失败");

            //将一些不适合的类型的值设置为空
            if (Integer.valueOf(1).equals(dto.getType()) || Integer.valueOf(4).equals(dto.getType())) {
                categoryAttribute.setNumberAccuracy(null);
                categoryAttribute.setTextLenth(null);
            } else if (Integer.valueOf(2).equals(dto.getType())) {
                categoryAttribute.setNumberAccuracy(null);
            } else if (Integer.valueOf(6).equals(dto.getType())) {
                categoryAttribute.setTextLenth(null);
            }
            categoryAttribute.setUpdateTime(new Date());
            categoryAttribute.setUpdateUserName(userInfo.getName());

            // Every submitted value string gets a brand-new id here; the stored value rows are not
            // matched or reused in this branch.
            categoryAttributeValueList = getCategoryAttributeValueList(dto.getValueList(), dto.getId());

        } else if (Integer.valueOf(2).equals(categoryAttribute.getStatus()) || Integer.valueOf(3).equals(categoryAttribute.getStatus())) {
            if (!dto.getPsCategoryId().equals(categoryAttribute.getPsCategoryId())) {
                throw new IllegalArgumentException("类目不允许编辑");
            }
            if (!dto.getName().equals(categoryAttribute.getName())) {
                throw new IllegalArgumentException("属性名称不允许编辑");
            }
            if (!dto.getType().equals(categoryAttribute.getType())) {
                throw new IllegalArgumentException("表单样式不允许编辑");
            }
            // The sort is copied directly whenever one is supplied.
            if (ObjectUtil.isNotNull(dto.getSort())) {
                categoryAttribute.setSort(dto.getSort());
            }

            // Merges values. Each submitted string is compared by exact equality with the stored
            // values; a match reuses the stored entity, and an unmatched string becomes a new row
            // with a generated id. If the value list is empty, this block is skipped, so only the
            // sort reaches the entity and no value rows are passed on.
            if (CollUtil.isNotEmpty(dto.getValueList())) {
                List<CategoryAttributeValue> valueList = categoryAttributeValueService.selectCategoryAttributeValueListByAttrId(dto.getId());
                List<CategoryAttributeValue> newValueList = new ArrayList<>();
                for (String value : dto.getValueList()) {
                    boolean flag = true;
                    for (CategoryAttributeValue categoryAttributeValue : valueList) {
                        if (categoryAttributeValue.getValue().equals(value)) {
                            categoryAttributeValueList.add(categoryAttributeValue);
                            newValueList.add(categoryAttributeValue);
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        CategoryAttributeValue categoryAttributeValue = new CategoryAttributeValue();
                        long valueId = idSequenceGenerator.generateId(CategoryAttributeValue.class);
                        categoryAttributeValue.setId(valueId);
                        categoryAttributeValue.setPsCategoryAttributeId(dto.getId());
                        categoryAttributeValue.setValue(value);

                        baseDaoInitialService.initialInsertBaseDaoSystemValue(categoryAttributeValue);
                        categoryAttributeValueList.add(categoryAttributeValue);
                    }
                }

                // Every stored value must be matched exactly once. With stored [red, blue], the
                // input [red, blue, green] passes and adds green. The input [red, green] matches
                // one of two and fails. The input [red, red, blue] yields three matches for two
                // stored values and fails, because the size differs, and the repeated entity is
                // the same object, so distinct would also shrink the count.
                if (valueList.size() != newValueList.size() || newValueList.stream().distinct().count() != newValueList.size()) {
                    throw new IllegalArgumentException("旧的属性值不允许修改");
                }
                // Text length and number accuracy may be omitted, but a supplied value must equal
                // the stored one.
                if (ObjectUtil.isNotNull(dto.getTextLenth()) && !dto.getTextLenth().equals(categoryAttribute.getTextLenth())) {
                    throw new IllegalArgumentException("文本限制长度不允许编辑");
                }
                if (ObjectUtil.isNotNull(dto.getNumberAccuracy()) && !dto.getNumberAccuracy().equals(categoryAttribute.getNumberAccuracy())) {
                    throw new IllegalArgumentException("数字精度不允许编辑");
                }
                // The remaining request fields are copied, with textLenth and numberAccuracy
                // excluded so the stored settings survive even when the request leaves them null.
                BeanUtils.copyProperties(dto, categoryAttribute, "textLenth", "numberAccuracy");
            }

        }
        categoryAttributeService.updateCategoryAttribute(categoryAttribute, attributeList, categoryAttributeValueList);
    }

    /**
     * Builds one value entity per string, in input order, each with a new id, the given attribute
     * id and initialised system columns. A null or empty input returns an empty list.
     */
    private List<CategoryAttributeValue> getCategoryAttributeValueList(List<String> valueList, Long attributeId) {
        List<CategoryAttributeValue> categoryAttributeValueList = new ArrayList<>();
        if (CollUtil.isNotEmpty(valueList)) {
            valueList.stream().forEach(value -> {
                CategoryAttributeValue categoryAttributeValue = new CategoryAttributeValue();
                long valueId = idSequenceGenerator.generateId(CategoryAttributeValue.class);
                categoryAttributeValue.setId(valueId);
                categoryAttributeValue.setPsCategoryAttributeId(attributeId);
                categoryAttributeValue.setValue(value);

                baseDaoInitialService.initialInsertBaseDaoSystemValue(categoryAttributeValue);
                categoryAttributeValueList.add(categoryAttributeValue);
            });
        }
        return categoryAttributeValueList;
    }

    /**
     * Applies one status action to every id in the list. Type 3 soft-deletes and type 2 disables,
     * and both first require that no SPU attribute uses the attribute. Type 1 sets status 2
     * without a usage check. Any other type only stamps the update time and user. A failure on any
     * id throws before updateBatchById, so no row in the batch is written.
     */
    public void updateCategoryAttributeStatus(CategoryAttributeStatusUpdateDTO dto) {
        //获取当前登录人
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.isTrue(null != userInfo, "当前登录人获取失败");

        List<CategoryAttribute> categoryAttributeList = new ArrayList<>();
        dto.getIdList().forEach(id -> {
            CategoryAttribute categoryAttribute = categoryAttributeService.getById(id);
            Assert.isTrue(null != categoryAttribute, "类目属性数据不存在,id为：" + id);
            //删除前校验属性是否已被商品使用
            if (Integer.valueOf(3).equals(dto.getType())) {
                List<SpuAttribute> list = spuAttributeService.selectByCategoryAttributeId(id);
                if (CollUtil.isNotEmpty(list)) {
                    throw new IllegalArgumentException("类目属性已被商品使用,无法删除");
                }
                // Deletion is logical: the row stays and is only flagged through isDelete.
                categoryAttribute.setIsDelete(1);
                //删除时，类目属性排序设置为最后一个
                categoryAttribute.setSort(9999);
            } else if (Integer.valueOf(1).equals(dto.getType())) {
                categoryAttribute.setStatus(2);
            } else if (Integer.valueOf(2).equals(dto.getType())) {
                List<SpuAttribute> list = spuAttributeService.selectByCategoryAttributeId(id);
                if (CollUtil.isNotEmpty(list)) {
                    throw new IllegalArgumentException("类目属性已被商品使用,无法停用");
                }
                categoryAttribute.setStatus(3);
            }
            categoryAttribute.setUpdateTime(new Date());
            categoryAttribute.setUpdateUserName(userInfo.getName());

            categoryAttributeList.add(categoryAttribute);
        });

        categoryAttributeService.updateBatchById(categoryAttributeList);
    }

    /**
     * Pages attributes and decorates them. The total is read from the Page object passed into the
     * query, so the query must fill its total in place; pageNum and pageSize from the request are
     * echoed back unchanged.
     */
    public PageResult selectCategoryAttributeList(CategoryAttributeQueryDTO dto) {

        Page<CategoryAttribute> page = new Page<>(dto.getPageNum(), dto.getPageSize());
        IPage<CategoryAttribute> iPage = categoryAttributeService.getCategoryAttributeList(page, dto);
        List<CategoryAttributeVO> categoryAttributeList = BeanConvertUtil.convertList(iPage.getRecords(), CategoryAttributeVO.class);

        return new PageResult(dto.getPageNum(), dto.getPageSize(), page.getTotal())
                .setData(getCategoryAttributeVORes(categoryAttributeList));
    }


    /**
     * Returns all matching attributes without paging. For a level-4 category the request's
     * category id is replaced by its parent's. For example, a level-4 id X whose pid is Y is
     * queried as Y, and the passed DTO is changed in place.
     */
    public List<CategoryAttributeVO> selectAllCategoryAttributeList(CategoryAttributeQueryDTO dto) {

        //四级类目时，改用其父级类目的id查询
        if (ObjectUtil.isNotNull(dto.getPsCategoryId())) {
            Category category = categoryService.getById(dto.getPsCategoryId());
            Assert.isTrue(null != category, "类目查询失败");
            // Only level 4 is redirected; any other level is queried with the id as given.
            if (Integer.valueOf(4).equals(category.getLevel())) {
                Category categoryParent = categoryService.getById(category.getPid());
                dto.setPsCategoryId(categoryParent.getId());
            }
        }
        List<CategoryAttributeVO> categoryAttributeList = BeanConvertUtil.convertList(categoryAttributeService.selectAllCategoryAttributeList(dto), CategoryAttributeVO.class);

        return getCategoryAttributeVORes(categoryAttributeList);
    }

    /**
     * Decorates the VOs in place with two batch queries, categories by id and values by attribute
     * id, then matches the results in memory with nested loops. The cost is therefore rows times
     * categories plus rows times values. An empty input returns the same empty list without
     * querying.
     */
    private List<CategoryAttributeVO> getCategoryAttributeVORes(List<CategoryAttributeVO> categoryAttributeList) {
        if (CollUtil.isNotEmpty(categoryAttributeList)) {
            List<Long> ids = categoryAttributeList.stream().map(CategoryAttributeVO::getId).collect(Collectors.toList());
            List<Long> categoryIds = categoryAttributeList.stream().map(CategoryAttributeVO::getPsCategoryId).collect(Collectors.toList());
            List<Category> categoryList = categoryService.queryCategoryList(categoryIds);
            List<CategoryAttributeValue> categoryAttributeValueList = categoryAttributeValueService.selectCategoryAttributeValueList(ids);

            categoryAttributeList.stream().forEach(categoryAttributeVO -> {
                if (CollUtil.isNotEmpty(categoryList)) {
                    categoryList.stream().forEach(category -> {
                        // If several returned categories share the id, the last one's whole name
                        // wins.
                        if (categoryAttributeVO.getPsCategoryId().equals(category.getId())) {
                            categoryAttributeVO.setCategoryName(category.getWholeName());
                        }
                    });
                }
                // When the value query returns nothing for the whole page, the value fields of
                // every VO are left untouched rather than set to empty lists.
                if (CollUtil.isNotEmpty(categoryAttributeValueList)) {
                    List<CategoryAttributeValueVO> categoryAttributeValueVOList = new ArrayList<>();
                    List<String> valueName = new ArrayList<>();
                    categoryAttributeValueList.stream().forEach(value -> {
                        if (categoryAttributeVO.getId().equals(value.getPsCategoryAttributeId())) {
                            CategoryAttributeValueVO valueVO = new CategoryAttributeValueVO();
                            BeanUtils.copyProperties(value, valueVO);
                            categoryAttributeValueVOList.add(valueVO);
                            valueName.add(value.getValue());
                        }
                    });
                    categoryAttributeVO.setCategoryAttributeValueVOList(categoryAttributeValueVOList);
                    categoryAttributeVO.setValueList(valueName);
                    // The joined string is set only when the attribute has at least one value. For
                    // example, values S and M give "S,M".
                    if (CollUtil.isNotEmpty(valueName)) {
                        categoryAttributeVO.setValue(valueName.stream().collect(Collectors.joining(",")));
                    }
                }
            });
        }
        return categoryAttributeList;
    }

    /**
     * Builds one attribute's detail view. It marks the attribute as used when any SPU attribute
     * references it, fills the category whole name, and lists the values, each one flagged by
     * whether an SPU attribute value references it.
     */
    public CategoryAttributeVO selectCategoryAttributeDetails(Long id) {
        Assert.isTrue(ObjectUtil.isNotNull(id), "id不能为空");
        CategoryAttribute categoryAttribute = categoryAttributeService.getById(id);
        Assert.isTrue(null != categoryAttribute, "类目属性数据不存在");
        List<Long> ids = new ArrayList<>();
        List<Long> categoryIds = new ArrayList<>();
        ids.add(categoryAttribute.getId());
        categoryIds.add(categoryAttribute.getPsCategoryId());
        List<Category> categoryList = categoryService.queryCategoryList(categoryIds);
        List<CategoryAttributeValue> categoryAttributeValueList = categoryAttributeValueService.selectCategoryAttributeValueList(ids);

        CategoryAttributeVO vo = new CategoryAttributeVO();
        BeanUtils.copyProperties(categoryAttribute, vo);

        List<SpuAttribute> spuAttributeList = spuAttributeService.selectByCategoryAttributeId(vo.getId());
        if (CollUtil.isNotEmpty(spuAttributeList)) {
            vo.setIsUsed(true);
        } else {
            vo.setIsUsed(false);
        }

        if (CollUtil.isNotEmpty(categoryList)) {
            categoryList.stream().forEach(category -> {
                if (vo.getPsCategoryId().equals(category.getId())) {
                    vo.setCategoryName(category.getWholeName());
                }
            });
        }
        if (CollUtil.isNotEmpty(categoryAttributeValueList)) {
            // The values come from a query by this attribute's id, so every entry belongs to this
            // attribute, and the list order is the query's order.
            List<CategoryAttributeValueVO> categoryAttributeValueVOList = BeanConvertUtil.convertList(categoryAttributeValueList, CategoryAttributeValueVO.class);

            if (CollUtil.isNotEmpty(categoryAttributeValueVOList)) {
                List<Long> valueIds = categoryAttributeValueVOList.stream().map(CategoryAttributeValueVO::getId).collect(Collectors.toList());

                CategoryAttributeQueryDTO queryDTO = new CategoryAttributeQueryDTO();
                // Value ids, not attribute ids, are placed in categoryAttributeIds, because
                // verifyCategoryAttribute matches them against SPU attribute value references.
                queryDTO.setCategoryAttributeIds(valueIds);
                List<Long> useIds = verifyCategoryAttribute(queryDTO);
                // Per-value flags are written only when at least one value is in use; when none
                // is, the isUsed field of every value is left unset instead of false.
                if (CollUtil.isNotEmpty(useIds)) {
                    for (CategoryAttributeValueVO valueVO : categoryAttributeValueVOList) {

                        // A linear search over useIds for each value; a found id means some SPU
                        // attribute value points at that value.
                        Long usedId = useIds.stream().filter(a -> a.equals(valueVO.getId())).findAny().orElse(null);
                        if (null != usedId) {
                            valueVO.setIsUsed(true);
                        } else {
                            valueVO.setIsUsed(false);
                        }
                    }
                }
            }
            vo.setCategoryAttributeValueVOList(categoryAttributeValueVOList);
            vo.setValueList(categoryAttributeValueVOList.stream().map(CategoryAttributeValueVO::getValue).collect(Collectors.toList()));
            // The value list and the comma-joined string keep the same order as the value VO list.
            vo.setValue(categoryAttributeValueVOList.stream().map(CategoryAttributeValueVO::getValue).collect(Collectors.joining(",")));
        }
        return vo;
    }


    /**
     * 根据属性值id查询，返回已被商品使用的属性值id
     */
    public List<Long> verifyCategoryAttribute(CategoryAttributeQueryDTO dto) {
        // An empty or null id list is rejected up front, so callers must not pass an attribute
        // with no values.
        Assert.isTrue(CollUtil.isNotEmpty(dto.getCategoryAttributeIds()), "类目属性id不能为空");
        List<SpuAttributeValue> list = spuAttributeValueService.selectByAttributeValueIds(dto.getCategoryAttributeIds());
        if (CollUtil.isNotEmpty(list)) {
            // distinct collapses repeated references, so a value used by several SPU attribute
            // values appears once. For example, references 7, 7 and 9 return [7, 9].
            List<Long> attributeIds = list.stream().map(SpuAttributeValue::getPsCategoryAttributeValueId).distinct().collect(Collectors.toList());

            return attributeIds;
        }
        // Returns a new empty list when nothing references the given value ids, so callers can
        // test it with isNotEmpty without a null check.
        return Lists.newArrayList();
    }
}
