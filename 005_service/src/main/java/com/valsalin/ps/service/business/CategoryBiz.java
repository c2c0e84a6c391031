/*
 * Manages a store-scoped product category tree of up to four levels: creating, renaming, enabling,
 * disabling, soft-deleting and reordering categories, and building trees or ancestor and
 * descendant id sets. Writes go through categoryService and are then pushed out through
 * mallFourJAdapter. Status changes cascade upward to ancestors when enabling and downward to
 * descendants when disabling, after usage checks against spuService, brandService and
 * skuShelfService. Most read paths load the category rows for one status and store, convert them
 * to CategoryVO, and walk pid links in memory with recursive helpers. Status values follow the
 * convention 1 pending, 2 enabled, 3 disabled, and isDelete 1 marks a soft delete.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.SystemConfigApi;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigDTO;
import com.valsalin.ps.api.model.vo.BrandCategoryVO;
import com.valsalin.ps.api.model.vo.category.CategoryVO;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.impl.BrandServiceImpl;
import com.valsalin.ps.dao.repository.impl.CategoryServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpuServiceImpl;
import com.valsalin.ps.model.dto.category.CategoryAddDTO;
import com.valsalin.ps.model.dto.category.CategoryMoveDTO;
import com.valsalin.ps.model.dto.category.CategoryOprDTO;
import com.valsalin.ps.model.dto.category.CategoryQueryDTO;
import com.valsalin.ps.model.dto.category.CategoryUpdateDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.adapter.mall4j.MallFourJAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

@Service
public class CategoryBiz {

	private static final Logger log = LoggerFactory.getLogger(CategoryBiz.class);

	@Autowired
	private CategoryServiceImpl categoryService;

	@Autowired
	private SpuServiceImpl spuService;

	@Autowired
	private BrandServiceImpl brandService;

	@Autowired
	private IdSequenceGenerator idSequenceGenerator;

	@Autowired
	private BaseDaoInitialService baseDaoInitialService;

	@Autowired
	private GateWayWebAuthService gateWayWebAuthService;

	@Autowired
	private MallFourJAdapter mallFourJAdapter;

	@Autowired
	private ScAdapter scAdapter;

	@Autowired
	private SystemConfigApi systemConfigApi;

	@Autowired
	private SkuShelfService skuShelfService;

	/**
	 * Supplies the current ordering store id used to scope the lite-app category tree.
	 */
	@Autowired
	private UserInfoUtil userInfoUtil;

	/**
	 * 新增类目
	 * 1 校验类目名称是否存在
	 * 2 获取父级类目信息
	 * 3 保存数据到字段
	 * 4 同步MallFourJ系统
	 *
	 * @param dto
	 * @return
	 */
	public Long saveCategory(CategoryAddDTO dto) {
		// A null pid is treated as a top-level category; 0 is also the default root that
		// selectAllCategory starts from.
		Long pid = ObjectUtil.isNotNull(dto.getPid()) ? dto.getPid() : 0L;
		// 校验类目名称是否重复
		Category category = categoryService.selectCategoryByPidAndName(pid, dto.getName(), dto.getPsStoreId());
		Assert.isTrue(null == category, "\u7c7b\u76ee\u540d\u79f0\u4e0d\u80fd\u91cd\u590d");
		// Level and wholeName come from the parent: a parent with wholeName "A-B" at level 2 and a
		// new name "C" give level 3 and wholeName "A-B-C"; a root keeps level 1 and its bare name.
		int level = 1;
		String wholeName = "";
		if (0 != pid) {
			// 获取父级分类
			Category parentCategory = categoryService.getById(pid);
			Assert.isTrue(null != parentCategory, "\u7236\u7ea7\u7c7b\u76ee\u4e0d\u5b58\u5728");
			level = parentCategory.getLevel() + 1;
			wholeName = parentCategory.getWholeName() + "-" + dto.getName();
		} else {
			wholeName = dto.getName();
		}

		// 根据类目级别判断是否必填类目图片
		if (level <= 3) {
			Assert.isTrue(StringUtils.isNotBlank(dto.getLogoUrl()), "\u7c7b\u76ee\u4e09\u7ea7\u53ca\u4e09\u7ea7\u4e4b\u524d\uff0c\u7c7b\u76ee\u56fe\u7247\u5fc5\u586b");
		}
		// The new category goes after the value getCategoryForMaxSort returns for this parent: a
		// result of 5 gives sort 6, and a null result falls back to 1, giving sort 2.
		int sort = ObjectUtil.isNotNull(categoryService.getCategoryForMaxSort(pid)) ? categoryService.getCategoryForMaxSort(pid) : 1;
		// A parent at level 4 would make this child level 5, so the request is rejected here,
		// before any id is generated or row written.
		if (level > 4) {
			throw new IllegalArgumentException("\u7c7b\u76ee\u7ea7\u522b\u6700\u591a\u4e3a4\u7ea7");
		}

		category = new Category();
		// Matching DTO fields are copied first; the setters that follow replace id, level, pid,
		// status, wholeName, sort and isDelete, so the DTO cannot supply those.
		BeanUtils.copyProperties(dto, category);
		Long id = idSequenceGenerator.generateId(Category.class);
		category.setId(id);
		category.setLevel(level);
		category.setPid(pid);
		// New categories start pending (1) unless enabledStatus is 2, in which case they are
		// created already enabled.
		category.setStatus(Integer.valueOf(1));
		if ((dto.getEnabledStatus() != null) && (dto.getEnabledStatus() == 2)) {
			category.setStatus(2);
		}

		category.setWholeName(wholeName);
		category.setSort(sort + 1);
		category.setIsDelete(0);
		// 设置公共属性
		baseDaoInitialService.initialInsertBaseDaoSystemValue(category);
		categoryService.save(category);
		// 同步 MallFourJ
		mallFourJAdapter.psCategorySaveToMallFourJ(CollUtil.newArrayList(category));
		return id;
	}

	/**
	 * 类目转让后，更新商品新信息
	 *
	 * @param oldCategoryIds
	 * @param newCategoryId
	 * @param categoryName
	 */
	public void updateCategory(Set<Long> oldCategoryIds, Long newCategoryId, String categoryName) {

		// Reassigns every non-deleted SPU in any of oldCategoryIds to newCategoryId; when none
		// match, the method returns without writing.
		List<Spu> spuList = spuService.list(new QueryWrapper<Spu>().lambda().in(Spu::getPsCategoryId, oldCategoryIds)
				.eq(BaseDo::getIsDelete, Boolean.FALSE));
		if (CollUtil.isEmpty(spuList)) {
			return;
		}
		List<Spu> spuArrayList = CollUtil.newArrayList();
		// Each update object carries only id, category id and category name; with the MyBatis-Plus
		// default field strategy, null fields are left out of the update, so other SPU columns
		// keep their values.
		for (Spu spu : spuList) {
			Spu s = new Spu();
			s.setId(spu.getId());
			s.setPsCategoryId(newCategoryId);
			s.setPsCategoryName(categoryName);
			spuArrayList.add(s);
		}
		spuService.updateBatchById(spuArrayList);
	}

	/***
	 * 修改类目
	 * @param dto 类目对象
	 */
	public void updateCategory(CategoryUpdateDTO dto) {
		// Edits depend on the stored status: a pending category may be renamed and its logo
		// replaced, while enabled and disabled ones only take a non-empty attribute or logo. Any
		// other status changes only the audit fields.
		Category category = categoryService.getById(dto.getId());
		Assert.isTrue(null != category, "\u7c7b\u76ee\u6570\u636e\u4e0d\u5b58\u5728");
		// 根据类目级别判断是否必填类目图片
		if (category.getLevel() <= 3) {
			Assert.isTrue(StringUtils.isNotBlank(dto.getLogoUrl()), "\u7c7b\u76ee\u4e09\u7ea7\u53ca\u4e09\u7ea7\u4e4b\u524d\uff0c\u7c7b\u76ee\u56fe\u7247\u5fc5\u586b");
		}
		List<Category> children = new ArrayList<>();
		if (Integer.valueOf(1).equals(category.getStatus())) {
			if (StringUtils.isNotEmpty(dto.getName())) {
				Category c = categoryService.selectCategoryByPidAndName(category.getPid(), dto.getName(), dto.getPsStoreId());
				// Renaming to a name held by a sibling fails, except when that sibling is this
				// same record, for example saving the unchanged name.
				if (null != c && !dto.getId().equals(c.getId())) {
					throw new IllegalArgumentException("\u7c7b\u76ee\u540d\u79f0\u4e0d\u80fd\u91cd\u590d");
				}
				// wholeName is rewritten by replacing the trailing old name with the new one, e.g. "A-B"
				// renamed from "B" to "X" becomes "A-X". The full names of descendants follow.
				String oldWholeName = category.getWholeName();
				category.setWholeName(StringUtils.removeEnd(oldWholeName, category.getName()) + dto.getName());
				getChildList(category.getId(), children);
				// Descendant full names swap their old prefix for the new one: with parent "A-B"
				// renamed to "A-X", a child "A-B-C" becomes "A-X-C". getChildList gathers the
				// descendants by querying each level of the tree in turn.
				children.forEach(child -> child.setWholeName(category.getWholeName() + StringUtils.removeStart(child.getWholeName(), oldWholeName)));
				category.setName(dto.getName());
			}
			// For a pending category the logo is replaced unconditionally, so a level-4 category
			// can have it set to a blank value.
			category.setLogoUrl(dto.getLogoUrl());
			if (StringUtils.isNotEmpty(dto.getAttribute())) {
				category.setAttribute(dto.getAttribute());
			}
		} else if (Integer.valueOf(2).equals(category.getStatus())) {
			if (StringUtils.isNotEmpty(dto.getAttribute())) {
				category.setAttribute(dto.getAttribute());
			}
			if (StringUtils.isNotEmpty(dto.getLogoUrl())) {
				category.setLogoUrl(dto.getLogoUrl());
			}
		} else if (Integer.valueOf(3).equals(category.getStatus())) {
			if (StringUtils.isNotEmpty(dto.getAttribute())) {
				category.setAttribute(dto.getAttribute());
			}
			if (StringUtils.isNotEmpty(dto.getLogoUrl())) {
				category.setLogoUrl(dto.getLogoUrl());
			}
		}

		// The login check comes after the in-memory edits but before any write, so a missing user
		// aborts the call with nothing persisted.
		LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
		Assert.isTrue(null != userInfo, "\u5f53\u524d\u767b\u5f55\u4eba\u83b7\u53d6\u5931\u8d25");
		category.setUpdateTime(new Date());
		category.setUpdateUserName(userInfo.getName());

		// The category is written first, then any renamed descendants; only the category itself is
		// passed to the sync call.
		categoryService.updateById(category);
		if (CollUtil.isNotEmpty(children)) {
			categoryService.updateBatchById(children);
		}
		// 同步 MallFourJ
		mallFourJAdapter.psCategoryUpdateToMallFourJ(category);

	}

	/**
	 * 删除 && 启用 && 停用  类目
	 * 如果 type=3, 则`删除`该类目
	 * 如果 type=1, 则`启用`该类目及其所有父级 类目
	 * 如果 type=2, 则`停用`该类目及其下所有子级 类目
	 *
	 * @param dto 传递过来的条件
	 */
	public void updateCategoryStatus(CategoryOprDTO dto) {

		// Type 3 soft-deletes, type 1 enables with ancestors, type 2 disables with descendants;
		// any other type changes nothing locally but still reaches the update sync call at the
		// end.
		LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
		Assert.isTrue(null != userInfo, "\u5f53\u524d\u767b\u5f55\u4eba\u83b7\u53d6\u5931\u8d25");

		Category category = categoryService.getById(dto.getId());
		Assert.isTrue(null != category, "\u7c7b\u76ee\u6570\u636e\u4e0d\u5b58\u5728");

		// The owning store of the category scopes the ancestor lookups below.
		Long psStoreId = category.getPsStoreId();
		List<Category> categoryList;
		if (Integer.valueOf(3).equals(dto.getType())) {
			//如果SKU货架正在使用此类目，不允许删除
			Assert.isTrue(isNotUsed(dto.getId()), "\u5f53\u524d\u7c7b\u76ee\u5df2\u5173\u8054\u5546\u54c1\uff0c\u65e0\u6cd5\u5220\u9664\uff01");

			//删除类目  只能删除最末级类目 查询当前节点下有无子节点
			categoryList = categoryService.getByPid(dto.getId());
			// Deletion is allowed only for a leaf, and only after the shelf check above; the SPU
			// and brand checks follow, so the first failing guard decides the message.
			Assert.isTrue(CollUtil.isEmpty(categoryList), "\u53ea\u80fd\u5220\u9664\u6700\u672b\u7ea7\u7c7b\u76ee");

			//是否已经被商品或品牌使用  如果已经被使用  提示不可删除
			List<Spu> spuList = spuService.selectSpuByCategoryId(dto.getId());

			List<Brand> brandList = brandService.queryBrandByCategoryId(dto.getId());
			if (CollUtil.isNotEmpty(spuList)) {
				throw new IllegalArgumentException("\u5f53\u524d\u7c7b\u76ee\u5df2\u88ab\u5546\u54c1\u4f7f\u7528,\u65e0\u6cd5\u5220\u9664");
			}
			if (CollUtil.isNotEmpty(brandList)) {
				throw new IllegalArgumentException("\u5f53\u524d\u7c7b\u76ee\u5df2\u88ab\u54c1\u724c\u4f7f\u7528,\u65e0\u6cd5\u5220\u9664");
			}

			// A soft delete keeps the row with isDelete 1 and sort 9999, which ranks it after
			// siblings with smaller sort values in the ascending sorts used here.
			category.setIsDelete(1);
			category.setSort(9999);
			category.setUpdateTime(new Date());
			category.setUpdateUserName(userInfo.getName());
			categoryService.updateById(category);
		} else if (Integer.valueOf(1).equals(dto.getType())) {
			// Passing a null status asks for the ancestor chain without a status filter; the
			// returned set holds the category itself plus each ancestor reached.
			List<Long> childIds = new ArrayList<>();
			childIds.add(category.getId());
			// 查询当前类目及其所有父级类目ID
			Set<Long> categoryIdList = selectParentCategoryId(null, childIds, psStoreId);
			// Status 2 is the enabled state; enableCategory receives both the target entity and
			// the ancestor id set.
			category.setStatus(Integer.valueOf(2));
			category.setUpdateTime(new Date());
			category.setUpdateUserName(userInfo.getName());
			// 批量启用选中类目及其所有父类目
			categoryService.enableCategory(category, categoryIdList);
			// 查询同一父级下已启用的类目
			categoryList = categoryService.selectByPidEnableList(category);
			// 非顶级类目且查询结果为空时，将已启用父级类目下的商品转到当前类目
			if (0 != category.getPid() && CollUtil.isEmpty(categoryList)) {
				List<Long> childrenIds = CollUtil.newArrayList(category.getId());
				// 查询当前类目及其已启用的父级类目ID
				Set<Long> parentIds = selectParentCategoryId(Integer.valueOf(2), childrenIds, psStoreId);
				// 转让商品分类
				updateCategory(parentIds, category.getId(), category.getName());
			}

		} else if (Integer.valueOf(2).equals(dto.getType())) {
			//如果SKU货架正在使用此类目，不允许停用

			Assert.isTrue(isNotUsed(dto.getId()), "\u5f53\u524d\u7c7b\u76ee\u5df2\u5173\u8054\u5546\u54c1\uff0c\u4e0d\u5141\u8bb8\u505c\u7528\uff01");

			// 停用类目  将当前节点下所有子节点都停用
			List<Category> list = new ArrayList<>();
			// getChildList fills and returns the same list, so categoryList holds every
			// descendant; the category itself is appended next so it is checked too.
			categoryList = getChildList(dto.getId(), list);

			//循环遍历当前节点及其下所有子节点
			categoryList.add(category);
			// Statuses are only changed in memory inside this loop, and the exception names the
			// first category still used by an SPU or brand; because the batch update runs after
			// the loop, a failure writes nothing.
			categoryList.stream().forEach(categoryItem -> {
				//list 表示  当本身节点下的子节点没有与商品绑定  但是本身与商品进行了绑定 同样提示
				List<Spu> spuList = spuService.selectSpuByCategoryId(categoryItem.getId());
				List<Brand> brandList = brandService.queryBrandByCategoryId(categoryItem.getId());
				if (CollUtil.isNotEmpty(spuList)) {
					throw new IllegalArgumentException("\u5f53\u524d\u7c7b\u76ee\u6216\u5b50\u7ea7\u7c7b\u76ee\u5df2\u88ab\u5546\u54c1\u4f7f\u7528,\u65e0\u6cd5\u505c\u7528\uff0c\u88ab\u4f7f\u7528\u7684\u7c7b\u76ee\u4e3a\uff1a" + categoryItem.getName());
				}
				if (CollUtil.isNotEmpty(brandList)) {
					throw new IllegalArgumentException("\u5f53\u524d\u7c7b\u76ee\u6216\u5b50\u7ea7\u7c7b\u76ee\u5df2\u88ab\u54c1\u724c\u4f7f\u7528,\u65e0\u6cd5\u505c\u7528\uff0c\u88ab\u4f7f\u7528\u7684\u7c7b\u76ee\u4e3a\uff1a" + categoryItem.getName());
				}
				// Status 3 is the disabled state.
				categoryItem.setStatus(3);
				categoryItem.setUpdateTime(new Date());
				categoryItem.setUpdateUserName(userInfo.getName());
			});
			categoryService.updateBatchById(categoryList);
		}
		// Only the target category is synced; ancestors enabled or descendants disabled in the
		// cascades above are not passed to the adapter.
		if (Integer.valueOf(3).equals(dto.getType())) {
			// 删除类目，同步 MallFourJ
			mallFourJAdapter.deleteCategoryToMallFourJ(category);
		} else {
			// 更新类目，同步 MallFourJ
			mallFourJAdapter.psCategoryUpdateToMallFourJ(category);
		}
	}

	/**
	 * A category counts as unused when the shelf count for it is zero or below; any positive count
	 * blocks delete and disable.
	 */
	private boolean isNotUsed(Long categoryId) {
		return skuShelfService.selectSkuShelfByCategoryId(categoryId) <= 0;
	}

	/**
	 * 查询当前节点的所有子节点
	 *
	 * @param id           当前节点id
	 * @param categoryList 目标数组
	 * @return 结果
	 */
	private List<Category> getChildList(Long id, List<Category> categoryList) {
		// Depth-first: each node costs one query, and children are appended level by level. For A
		// with children B and C, where B has child D, the list becomes [B, C, D].
		List<Category> list = categoryService.getByPid(id);
		if (CollUtil.isNotEmpty(list)) {
			categoryList.addAll(list);
			list.forEach(category -> {
				getChildList(category.getId(), categoryList);
			});
		} else {
			return categoryList;
		}
		return categoryList;
	}

	/**
	 * 移动
	 *
	 * @param list
	 */
	public void sortCategory(List<CategoryMoveDTO> list) {

		List<Category> res = new ArrayList<>();
		LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
		Assert.isTrue(null != userInfo, "\u5f53\u524d\u767b\u5f55\u4eba\u83b7\u53d6\u5931\u8d25");
		// Each DTO's sort value is written as given. A missing id throws inside the loop, before
		// updateBatchById, so a bad entry stops the whole batch from being written.
		list.stream().forEach(categoryMoveDTO -> {
			Category category = categoryService.getById(categoryMoveDTO.getId());
			Assert.isTrue(null != category, "\u7c7b\u76ee\u6570\u636e\u4e0d\u5b58\u5728");
			category.setSort(categoryMoveDTO.getSort());
			category.setUpdateTime(new Date());
			category.setUpdateUserName(userInfo.getName());
			res.add(category);
		});
		categoryService.updateBatchById(res);
	}

	/**
	 * 搜索所有类目
	 *
	 * @param level    所要查找的层级     默认 4 级
	 * @param status   类目的状态 1 待启用 2 启用 3 停用
	 * @param parentId 所要查找的根节点  默认 0
	 * @param attribute 类目属性
	 * @return 所有类目
	 */
	public List<CategoryVO> selectAllCategory(Integer level, Integer status, Long parentId, String attribute, Long psStoreId) {

		// Defaults are depth 4 and root pid 0, so with no arguments the tree starts at top-level
		// categories.
		level = ObjectUtil.isNotNull(level) ? level : 4;
		parentId = ObjectUtil.isNotNull(parentId) ? parentId : 0L;
		//查询类目
		List<Category> list = categoryService.getAllCategory(status, attribute, psStoreId);
		List<CategoryVO> result = new ArrayList<>();
		if (CollUtil.isNotEmpty(list)) {

			List<CategoryVO> res = BeanConvertUtil.convertList(list, CategoryVO.class);
			Long finalParentId = parentId;
			// Roots are the loaded rows whose pid equals parentId, ordered by ascending sort; rows
			// whose parent was filtered out by status or attribute never appear.
			List<CategoryVO> levelFistList = res.stream().filter(category -> Objects.equals(finalParentId, category.getPid()))
					.sorted(Comparator.comparing(CategoryVO::getSort))
					.collect(Collectors.toList());

			for (CategoryVO vo : levelFistList) {
				// getChild attaches descendants only down to the requested level; with level 2,
				// level-1 roots get their level-2 children and those children get empty lists.
				vo.setChildren(getChild(res, vo, level));
				result.add(vo);
			}
		}
		return result;
	}

	/**
	 * 如果某一层没有下级了 就补充一个当前节点自身
	 * 这样前端树才会显示三级目录
	 */
	public List<CategoryVO> selectAllCategoryForLiteApp(CategoryQueryDTO dto) {

		// The lite-app tree defaults to three levels and root pid 0.
		Integer level = ObjectUtil.isNotNull(dto.getLevel()) ? dto.getLevel() : 3;
		Long parentId = ObjectUtil.isNotNull(dto.getParentId()) ? dto.getParentId() : 0L;

		SystemConfigDTO systemConfigDTO = new SystemConfigDTO();
		// The allowed attributes come from the CATEGORY_ATTRIBUTE config value split on commas, so
		// "1,2" gives ["1","2"]; a missing or blank value falls back to ["1"].
		systemConfigDTO.setKeyCode ("CATEGORY_ATTRIBUTE");
		ApiResponse<SystemConfigVO> systemConfigVOApiResponse = systemConfigApi.queryBySystemConfigKeyCode(systemConfigDTO);
		List<String> attributeList = Lists.newArrayList();
		if (Objects.nonNull(systemConfigVOApiResponse.getContent()) && StringUtils.isNotBlank(systemConfigVOApiResponse.getContent().getValue())) {
			String value = systemConfigVOApiResponse.getContent().getValue();
			attributeList = Arrays.stream(value.split(",")).collect(Collectors.toList());
		} else {
			attributeList.add(String.valueOf(1));
		}
		dto.setAttributeList(attributeList);
		LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
		Assert.isTrue(null != userInfo, "\u5f53\u524d\u767b\u5f55\u4eba\u83b7\u53d6\u5931\u8d25");

		// When the login payload carries storeIdList, that value is parsed as a JSON array of
		// longs and set as the store list on the query, alongside the current store id set next.
		if (userInfo.getInternalPurchaseCustomer().containsKey("storeIdList")) {
			// 多店铺权限处理
			List<Long> storeIdList = JSON.parseArray(String.valueOf(userInfo.getInternalPurchaseCustomer().get("storeIdList")), Long.class);
			dto.setPsStoreIdList(storeIdList);
		}
		//获取当前订货店铺
		dto.setPsStoreId(userInfoUtil.getStoreId());
		//查询类目
		List<CategoryQueryDTO> list = categoryService.selectAllCategory(dto);
		if (CollUtil.isEmpty(list)) {
			return Collections.emptyList();
		}

		List<CategoryVO> res = BeanConvertUtil.convertList(list, CategoryVO.class);
		//查询logo url
		List<String> imagList = res.stream().map(CategoryVO::getLogoUrl).collect(Collectors.toList());
		List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
		for (CategoryVO categoryVO : res) {
			OssUrlVO ossUrlVO = ossUrlVOS.stream().filter(item -> StrUtil.equals(categoryVO.getLogoUrl(), item.getUrl())).findAny().orElse(null);
			if (ossUrlVO != null) {
				categoryVO.setLogoUrlFull(ossUrlVO.getIntactUrl());
			}
		}

		// Roots are chosen by level 1 here rather than by parentId, which is used only inside the
		// query DTO.
		List<CategoryVO> firstCategoryList = res.stream().filter(one -> one.getLevel().equals(1)).collect(Collectors.toList());
		firstCategoryList.forEach(item -> {
			getChildList(item, res, level);
		});
		// 规则进行排序 上货数量大小>>类目排序
		firstCategoryList = firstCategoryList.stream()
				.sorted(Comparator.comparing(CategoryVO::getShopQty).reversed()
						.thenComparing(CategoryVO::getSort)).collect(Collectors.toList());
		return firstCategoryList;
	}

	/**
	 * 递归组装子类目并汇总上货数量，没有下级时补充一个当前节点自身
	 */
	public CategoryVO getChildList(CategoryVO categoryVO, List<CategoryVO> categoryList, Integer level) {
		// Level 3 is the deepest tier expanded here; a level-3 node keeps whatever children it
		// already has.
		List<CategoryVO> categoryVOList = categoryList.stream().filter(one -> one.getPid().equals(categoryVO.getId())).collect(Collectors.toList());
		if (CollectionUtil.isNotEmpty(categoryVOList) && categoryVO.getLevel() != 3) {
			categoryVO.setChildren(categoryVOList);
			// The parent's shopQty is the sum of its direct children's values before they are
			// expanded, so children 2 and 5 give 7 even if a child is later re-totalled from its
			// own children.
			Integer shopQty = categoryVOList.stream().map(one -> one.getShopQty()).reduce(Integer::sum).get();
			categoryVO.setShopQty(shopQty);
//			整合所有条件再进行子查询 先得到数据  在判断有无子数据
//			所有 为空的类目下有子数据的 补充完毕后同样进行查询子数据
			for (int i = 0; i < categoryVOList.size(); i++) {
				CategoryVO categoryVOModel = categoryVOList.get(i);
				// Only children that do not already hold a child list are expanded, with the level
				// counter increased by one.
				if (CollectionUtil.isEmpty(categoryVOModel.getChildren()) && categoryVO.getLevel() != 3) {
					getChildList(categoryVOList.get(i), categoryList, level + 1);
				}
			}
		} else if (CollectionUtils.isEmpty(categoryVOList) && categoryVO.getLevel() != 3 && level <= 4) {
			CategoryVO vo = new CategoryVO();
			BeanUtils.copyProperties(categoryVO, vo);
			List<CategoryVO> child = Lists.newArrayList();
			child.add(vo);
			categoryVO.setChildren(child);
			categoryVO.setShopQty(vo.getShopQty());
			getChildList(vo, categoryList, level + 1);
		}
		return categoryVO;
	}

	/**
	 * 查找所有的父级Id
	 *
	 * @param status      类目的状态 1 待启用 | 2 启用 | 3 停用
	 * @param childrenIds 查找的根据类id
	 * @param psStoreId
	 * @return 所有的父级Id
	 */
	public Set<Long> selectParentCategoryId(Integer status, List<Long> childrenIds, Long psStoreId) {
		// Ancestors are looked up only among rows of the given status and store, so an ancestor
		// excluded by the filter also ends the climb past it.
		Assert.isTrue(CollUtil.isNotEmpty(childrenIds), "\u5b50\u7ea7ID\u4e0d\u80fd\u4e3a\u7a7a");

		List<Category> list = categoryService.getAllCategory(status, "", psStoreId);

		Set<Long> result = new HashSet<>();
		if (CollUtil.isNotEmpty(list)) {

			List<CategoryVO> res = BeanConvertUtil.convertList(list, CategoryVO.class);
			// The result holds each requested id found in the loaded rows plus every ancestor
			// reached; ids not present in the loaded rows are left out.
			List<CategoryVO> childrenList = res.stream().filter(category -> childrenIds.contains(category.getId()))
					.sorted(Comparator.comparing(CategoryVO::getSort))
					.toList();

			for (CategoryVO vo : childrenList) {
				result.add(vo.getId());
				getParentId(res, vo, result);
			}

		}
		return result;
	}

	/**
	 * 查找所有的父级
	 *
	 * @param status     类目的状态 1 待启用 | 2 启用 | 3 停用
	 * @param childrenId 查找的根据类id
	 * @param psStoreId  店铺ID
	 * @return 所有的父级
	 */
	public List<CategoryVO> selectParentCategoryList(Integer status, Long childrenId, Long psStoreId) {
		// The result excludes the child itself and lists parents from the nearest upward: for D
		// under C under B under A it is [C, B, A].
		Assert.isTrue(ObjectUtil.isNotNull(childrenId), "\u5b50\u7ea7ID\u4e0d\u80fd\u4e3a\u7a7a");

		List<Category> list = categoryService.getAllCategory(status, "", psStoreId);
		List<CategoryVO> result = new ArrayList<>();
		if (CollUtil.isNotEmpty(list)) {

			List<CategoryVO> res = BeanConvertUtil.convertList(list, CategoryVO.class);
			List<CategoryVO> childrenList = res.stream().filter(category -> childrenId.equals(category.getId()))
					.sorted(Comparator.comparing(CategoryVO::getSort))
					.collect(Collectors.toList());

			for (CategoryVO vo : childrenList) {
				getParentList(res, vo, result);
			}

		}
		return result;
	}

	/**
	 * 递归查询所得到的所有 父级id
	 *
	 * @param list        所要查找的数据集
	 * @param categoryVO  当前类目
	 * @param result      返回
	 */
	private void getParentId(List<CategoryVO> list, CategoryVO categoryVO, Set<Long> result) {
		// Each step scans the whole list for rows whose id matches the current pid, then recurses
		// on each match.
		Set<CategoryVO> parentList = new HashSet<>();
		for (CategoryVO vo : list) {
			if (vo.getId().equals(categoryVO.getPid())) {
				parentList.add(vo);
				result.add(vo.getId());
			}
		}
		if (CollUtil.isNotEmpty(parentList)) {
			for (CategoryVO vo : parentList) {
				getParentId(list, vo, result);
			}
		}
	}

	/**
	 * 将所关联的所有父级存放到集合中
	 *
	 * @param list       所要查找的数据集
	 * @param categoryVO 当前类目
	 * @param result     返回
	 */
	private void getParentList(List<CategoryVO> list, CategoryVO categoryVO, List<CategoryVO> result) {
		// Same climb as getParentId but collects the VOs in visiting order rather than ids.
		Set<CategoryVO> parentList = new HashSet<>();
		for (CategoryVO vo : list) {
			if (vo.getId().equals(categoryVO.getPid())) {
				parentList.add(vo);
				result.add(vo);
			}
		}
		if (CollUtil.isNotEmpty(parentList)) {
			for (CategoryVO vo : parentList) {
				getParentList(list, vo, result);
			}
		}
	}

	/**
	 * 查找所有的子Id
	 *
	 * @param status 类目的状态 1 待启用 | 2 启用 | 3 停用
	 * @param parentIds 查找的根据父类id
	 * @param psStoreId
	 * @return 所有的子级Id（包含传入的父级Id）
	 */
	public Set<Long> selectChildCategoryId(Integer status, List<Long> parentIds, Long psStoreId) {
		// The result is seeded with parentIds themselves, so they are returned even when none of
		// them appear in the loaded rows.
		Assert.isTrue(CollUtil.isNotEmpty(parentIds), "\u7236\u7ea7ID\u4e0d\u80fd\u4e3a\u7a7a");

		List<Category> list = categoryService.getAllCategory(status, "", psStoreId);

		Set<Long> result = new HashSet<>();
		result.addAll(parentIds);
		if (CollUtil.isNotEmpty(list)) {

			List<CategoryVO> res = BeanConvertUtil.convertList(list, CategoryVO.class);
			// Direct children of any given parent are found first; getChildId then adds their
			// descendants from the same in-memory list.
			List<CategoryVO> parentList = res.stream().filter(category -> parentIds.contains(category.getPid()))
					.sorted(Comparator.comparing(CategoryVO::getSort))
					.collect(Collectors.toList());

			for (CategoryVO vo : parentList) {
				result.add(vo.getId());
				getChildId(res, vo, result);
			}

		}
		return result;
	}

	/**
	 * 递归查询所得到的所有 子级id
	 *
	 * @param list        所要查找的数据集
	 * @param categoryVO  当前类目
	 * @param result      返回
	 */
	private void getChildId(List<CategoryVO> list, CategoryVO categoryVO, Set<Long> result) {
		// Each step scans the whole list for rows whose pid equals the current id, adds them, then
		// recurses on each.
		Set<CategoryVO> childList = new HashSet<>();
		for (CategoryVO vo : list) {
			if (vo.getPid().equals(categoryVO.getId())) {
				childList.add(vo);
				result.add(vo.getId());
			}
		}
		if (CollUtil.isNotEmpty(childList)) {
			for (CategoryVO vo : childList) {
				getChildId(list, vo, result);
			}
		}
	}

	/**
	 * 递归方式查询所有的类目
	 */
	public List<CategoryVO> getChild(List<CategoryVO> list, CategoryVO categoryVO, Integer level) {
		// Nodes already at or beyond the requested level get an empty child list, which ends the
		// recursion; peek sets each child's subtree before the siblings are sorted by sort.
		if (categoryVO.getLevel() >= level) {
			return Collections.emptyList();
		}
		return list.stream()
				.filter(vo -> vo.getPid().equals(categoryVO.getId()))
				.peek(vo -> vo.setChildren(getChild(list, vo, level )))
				.sorted(Comparator.comparing(CategoryVO::getSort))
				.collect(Collectors.toList());
	}

	/**
	 * 获取类目的详情
	 *
	 * @param id
	 * @return
	 */
	public CategoryVO getCategoryDetails(Long id) {

		CategoryVO vo = new CategoryVO();
		// Rejects a null id before querying; the row's matching properties are copied into a new
		// VO.
		Assert.isTrue(null != id, "id \u4e0d\u80fd\u4e3a\u7a7a");

		Category category = categoryService.getById(id);
		Assert.isTrue(null != category, "\u7c7b\u76ee\u6570\u636e\u4e0d\u5b58\u5728");
		BeanUtils.copyProperties(category, vo);
		return vo;
	}

	/**
	 * 根据分类id获取对应名称
	 *
	 * @param categoryIds
	 * @return
	 */
	public List<BrandCategoryVO> queryCategoryNames(List<Long> categoryIds) {
		List<BrandCategoryVO> brandCategoryVOS = new ArrayList<>();
		// One query per id; the returned name is the full path name, such as "A-B-C", not the
		// short name.
		categoryIds.forEach(categoryId -> {
			BrandCategoryVO brandCategoryVO = new BrandCategoryVO();
			Category category = categoryService.queryCategory(categoryId);
			brandCategoryVO.setCategoryId(categoryId);
			brandCategoryVO.setCategoryName(category.getWholeName());
			brandCategoryVOS.add(brandCategoryVO);
		});
		return brandCategoryVOS;
	}

	/**
	 * 根据三级或四级的类目ID，查询对应的三级类目Id
	 * @param psCategoryId
	 * @return
	 */
	public Long getPidByCategoryId(Long psCategoryId) {
		// Unknown ids return null, and categories at levels 1 to 3 return their own id.
		Category category = categoryService.getById(psCategoryId);
		if (category == null) {
			return null;
		}
		if (category.getLevel() <= 3) {
			return psCategoryId;
		}
		// A level-4 category climbs its ancestors in the same store with a null status argument
		// and returns the level-3 one, for example the id of C for D under C; if none is at level
		// 3, null is returned.
		List<CategoryVO> categoryVOS = this.selectParentCategoryList(null, psCategoryId, category.getPsStoreId());
		// 过滤出三级类目
		CategoryVO categoryVO = categoryVOS.stream().filter(item -> item.getLevel() == 3).findAny().orElse(null);
		if (categoryVO != null) {
			return categoryVO.getId();
		}
		return null;
	}

	/**
	 * 根据类目全名和类目状态（启用）查询类目信息
	 * @param categoryFullName
	 * @return
	 */
	public CategoryVO selectCategoryByCategoryFullName(String categoryFullName) {
		LambdaQueryWrapper<Category> categoryLambdaQueryWrapper = new LambdaQueryWrapper<>();
		// Matches the exact full path name among enabled (status 2) categories in any store;
		// selectOne expects at most one matching row, and the overload below adds a store filter.
		categoryLambdaQueryWrapper = categoryLambdaQueryWrapper.eq(Category::getWholeName, categoryFullName).eq(Category::getStatus, 2);
		Category category = categoryService.getBaseMapper().selectOne(categoryLambdaQueryWrapper);
		if (category == null) {
			return null;
		}
		CategoryVO vo = new CategoryVO();
		BeanUtils.copyProperties(category, vo);
		return vo;
	}

	/**
	 * 根据类目全名和类目状态（启用）查询类目信息
	 * @param categoryFullName
	 * @return
	 */
	public CategoryVO selectCategoryByCategoryFullName(String categoryFullName, Long shopId) {
		LambdaQueryWrapper<Category> categoryLambdaQueryWrapper = new LambdaQueryWrapper<>();
		// Same full-name lookup restricted to enabled categories of one store, returning null when
		// none match.
		categoryLambdaQueryWrapper = categoryLambdaQueryWrapper
				.eq(Category::getWholeName, categoryFullName)
				.eq(Category::getStatus, 2)
				.eq(Category::getPsStoreId, shopId);
		Category category = categoryService.getBaseMapper().selectOne(categoryLambdaQueryWrapper);
		if (category == null) {
			return null;
		}
		CategoryVO vo = new CategoryVO();
		BeanUtils.copyProperties(category, vo);
		return vo;
	}

	/**
	 * 根据父ID和类目名查询类目
	 * @param pid
	 * @param categoryName
	 * @param shopId
	 * @return
	 */
	public CategoryVO selectCategoryByPidAndName(Long pid, String categoryName, Long shopId) {
		// Wraps the repository lookup and converts the row to a VO, returning null when no sibling
		// has that name.
		Category category = categoryService.selectCategoryByPidAndName(pid, categoryName, shopId);
		if (category == null) {
			return null;
		}
		CategoryVO vo = new CategoryVO();
		BeanUtils.copyProperties(category, vo);
		return vo;
	}

    /**
     * Receives all eleven collaborators, assigning each to the field of the same name.
     */
    public CategoryBiz(final CategoryServiceImpl categoryService, final SpuServiceImpl spuService, final BrandServiceImpl brandService, final IdSequenceGenerator idSequenceGenerator, final BaseDaoInitialService baseDaoInitialService, final GateWayWebAuthService gateWayWebAuthService, final MallFourJAdapter mallFourJAdapter, final ScAdapter scAdapter, final SystemConfigApi systemConfigApi, final SkuShelfService skuShelfService, final UserInfoUtil userInfoUtil) {
        this.categoryService = categoryService;
        this.spuService = spuService;
        this.brandService = brandService;
        this.idSequenceGenerator = idSequenceGenerator;
        this.baseDaoInitialService = baseDaoInitialService;
        this.gateWayWebAuthService = gateWayWebAuthService;
        this.mallFourJAdapter = mallFourJAdapter;
        this.scAdapter = scAdapter;
        this.systemConfigApi = systemConfigApi;
        this.skuShelfService = skuShelfService;
        this.userInfoUtil = userInfoUtil;
    }
}
