/*
 * Manages product tags: creating and editing them, moving them between statuses, and answering
 * paged, list and selector queries. New tags start as not enabled. enable only accepts tags that
 * are not yet enabled. disable only accepts enabled tags and skips any still referenced by SKU,
 * store SKU or customer tag records. remove only accepts tags that are not enabled or stopped. A
 * tag's scenarios are stored as one comma-separated string of integer keys. The query methods
 * share combinedSql, which adds scenario filters, and buildResult, which parses that string back
 * and fills display names from dictionaries and the category table.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valsalin.cus.api.CusCustomerTagApi;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.dao.repository.PsSkuTagService;
import com.valsalin.ps.dao.repository.PsStoreSkuTagService;
import com.valsalin.ps.dao.repository.PsTagCategoryService;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.model.dto.brand.BrandDFDTO;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.sku.PsTagDTO;
import com.valsalin.ps.model.dto.sku.QueryTagDTO;
import com.valsalin.ps.model.entity.PsSkuTag;
import com.valsalin.ps.model.entity.PsStoreSkuTag;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.PsTagCategory;
import com.valsalin.ps.service.adapter.DfAdapter;
import com.valsalin.ps.service.util.CamelTransformUnderlineUtils;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class PsTagBiz {

    @Autowired
    private PsTagService psTagService;

    @Autowired
    private IdSequenceGenerator idSequence;

    /**
     * Each entity is passed through this before saving: the insert variant for new tags, the
     * update variant for changed ones.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    /**
     * Supplies the tagScenario and labelType dictionaries, keyed by the string form of the stored
     * value.
     */
    @Autowired
    private DfAdapter dfAdapter;

    /**
     * This field and the next two are used only by disable, to find tags still referenced
     * elsewhere.
     */
    @Autowired
    private PsSkuTagService psSkuTagService;

    @Autowired
    private PsStoreSkuTagService psStoreSkuTagService;

    @Autowired
    private CusCustomerTagApi cusCustomerTagApi;

    @Autowired
    private PsTagCategoryService psTagCategoryService;

    /**
     * Creates a tag when the DTO has no id and otherwise updates the existing one, then returns
     * the id. The name check runs first, so a duplicate name is rejected before anything is loaded
     * or built.
     */
    public Long save(ApiRequest<PsTagDTO> apiRequest) {
        PsTagDTO dto = apiRequest.getJsonData();

        // When an id is present, that row is excluded, so an edit that keeps its own name is not
        // seen as a duplicate.
        PsTag psTagName = psTagService.getOne(new QueryWrapper<PsTag>().lambda().eq(PsTag::getName, dto.getName())
                .ne(dto.getId() != null, BaseDo::getId, dto.getId()));
        Assert.isNull(psTagName, "标签名称不能重复");

        PsTag psTag = null;

        if (dto.getId() != null) {
            psTag = psTagService.getById(dto.getId());
            Assert.notNull(psTag, "标签不存在");
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(psTag);
        } else {
            // A new tag gets its id from the sequence generator at once, so the id is known before
            // saveOrUpdate and can be returned.
            psTag = new PsTag();
            psTag.setId(idSequence.generateId(PsTag.class));
            psTag.setStatus(StatusEnums.NOT_ENABLED.getCode().toString());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psTag);
        }
        psTag.setName(dto.getName());
        psTag.setColor(dto.getColor());

        // The scenario list must not be null. Null entries are dropped and the rest are joined
        // with commas, so [1, null, 3] is stored as "1,3". buildResult later splits the string on
        // commas and parses each piece as an integer.
        String scenario = dto.getScenarios().stream()
                .filter(Objects::nonNull)   // 过滤掉 null 元素
                .map(String::valueOf)
                .collect(Collectors.joining(","));

        psTag.setScenario(scenario);
        psTag.setTagCategory(dto.getTagCategory());
        psTag.setLabelType(dto.getLabelType());
        psTag.setRemark(dto.getRemark());

        psTagService.saveOrUpdate(psTag);

        return psTag.getId();
    }

    /**
     * All or nothing: if any loaded tag is already enabled, the whole batch is rejected and no tag
     * changes. Ids that match no row are simply missing from the loaded list.
     */
    public void enable(ApiRequest<List<Long>> apiRequest) {
        Assert.isTrue(CollUtil.isNotEmpty(apiRequest.getJsonData()), "标签不能为空");

        List<PsTag> psTags = psTagService.listByIds(apiRequest.getJsonData());

        // 校验状态 已启用   不可执行此操作
        List<String> nameList = psTags.stream().filter(item -> StrUtil.equals(StatusEnums.ENABLED.getCode().toString(), item.getStatus())).map(PsTag::getName).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isEmpty(nameList), nameList.toString() + "标签已启用,不可执行此操作");

        for (PsTag psTag : psTags) {
            psTag.setStatus(StatusEnums.ENABLED.getCode().toString());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(psTag);
        }

        psTagService.saveOrUpdateBatch(psTags);
    }

    /**
     * Stops enabled tags that are not referenced anywhere. Referenced tags are reported instead of
     * updated. Returns null when every tag was stopped; otherwise it returns a result describing
     * the failures.
     */
    public PsBasicsBatchVO disable(ApiRequest<List<Long>> apiRequest) {
        Assert.isTrue(CollUtil.isNotEmpty(apiRequest.getJsonData()), "标签不能为空");

        List<PsTag> psTags = psTagService.listByIds(apiRequest.getJsonData());

        // 校验状态 未启用   不可执行此操作
        List<String> nameList = psTags.stream().filter(item -> !StrUtil.equals(StatusEnums.ENABLED.getCode().toString(), item.getStatus())).map(PsTag::getName).collect(Collectors.toList());
        // This check is all or nothing: one tag that is not enabled rejects the whole batch before
        // any reference lookup runs.
        Assert.isTrue(CollUtil.isEmpty(nameList), nameList.toString() + "标签不是已启用状态,不可执行此操作");

        // 校验引用查询
        // 查询 商品标签关系表
        List<PsStoreSkuTag> psStoreSkuTagList = psStoreSkuTagService.list(Wrappers.lambdaQuery(PsStoreSkuTag.class).in(PsStoreSkuTag::getPsTagId, apiRequest.getJsonData()));
        Set<Long> tagIdStoreSkuTagSet = psStoreSkuTagList.stream().map(PsStoreSkuTag::getPsTagId).collect(Collectors.toSet());
        // 查询商品标签表
        List<PsSkuTag> psSkuTagList = psSkuTagService.list(Wrappers.lambdaQuery(PsSkuTag.class).in(PsSkuTag::getPsTagId, apiRequest.getJsonData()));
        Set<Long> tagIdSkuTagSet = psSkuTagList.stream().map(PsSkuTag::getPsTagId).collect(Collectors.toSet());
        // 查询客户标签表
        Set<Long> customerTagIdSet = Collections.emptySet();
        ApiResponse<List<Long>> listApiResponse = cusCustomerTagApi.queryTagRelated(apiRequest.getJsonData());
        if (CollectionUtil.isNotEmpty(listApiResponse.getContent())) {
            customerTagIdSet = listApiResponse.getContent().stream().collect(Collectors.toSet());
        }

        PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
        List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();
        // 异常提示信息格式
        String infoFormat = "【%s】在【%s】被引用，请到【%s】中将标签移除后，再进行停用操作";
        Iterator<PsTag> iterator = psTags.iterator();
        while (iterator.hasNext()) {
            PsTag psTag = iterator.next();
            // 引用类型
            StringJoiner scenario = new StringJoiner(";");
            if (tagIdSkuTagSet.contains(psTag.getId())) {
                scenario.add("商品中心");
            }
            if (tagIdStoreSkuTagSet.contains(psTag.getId())) {
                scenario.add("商城平台");
            }
            if (customerTagIdSet.contains(psTag.getId())) {
                scenario.add("客户中心");
            }

            if (StringUtils.isNotBlank(scenario.toString())) {
                // The same joined source names fill both the "referenced in" and the "remove it
                // from" slots of the message.
                String info = String.format(infoFormat, psTag.getName(), scenario.toString(), scenario.toString());
                PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
                errorMessage.setId(psTag.getId().toString());
                errorMessage.setBillNo(psTag.getName());
                errorMessage.setMessage(info);
                errorMessageList.add(errorMessage);

                // 错误数据不需要更新状态，
                iterator.remove();
                continue;
            }

            psTag.setStatus(StatusEnums.STOP_USING.getCode().toString());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(psTag);
        }
        psTagService.saveOrUpdateBatch(psTags);
        if (CollUtil.isNotEmpty(errorMessageList)) {
            List<String> ids = errorMessageList.stream().map(PsBasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
            psBasicsBatchVO.setErrorIds(ids);
            psBasicsBatchVO.setErrorTotal(ids.size());
            // Success is counted from the remaining list, and total from the requested ids. For 5
            // ids with 2 referenced tags: total 5, errors 2, successes 3.
            psBasicsBatchVO.setSuccessTotal(psTags.size());
            psBasicsBatchVO.setTotal(apiRequest.getJsonData().size());
            psBasicsBatchVO.setErrorMessageList(errorMessageList);
            return handlerResult(psBasicsBatchVO);
        }
        return null;
    }

    /**
     * Adds the two table columns whose prop names, billNo and message, match the ErrorMessage
     * fields that disable fills, so the tag name and error text are shown per row.
     */
    private PsBasicsBatchVO handlerResult(PsBasicsBatchVO psBasicsBatchVO) {
        // 列对象
        PsBasicsBatchVO.Column column3 = new PsBasicsBatchVO.Column();
        column3.setLabel("标签名称");
        column3.setProp("billNo");

        // 错误列表信息
        List<PsBasicsBatchVO.Column> columnList = Lists.newArrayList();
        PsBasicsBatchVO.Column column4 = new PsBasicsBatchVO.Column();
        column4.setLabel("错误信息");
        column4.setProp("message");
        columnList.add(column3);
        columnList.add(column4);

        psBasicsBatchVO.setColumnList(columnList);

        return psBasicsBatchVO;
    }

    /**
     * Deletes tags only when every loaded tag is not enabled or stopped; any other status rejects
     * the whole batch. The empty check on the loaded list means ids that match no row cause an
     * error.
     */
    public void remove(ApiRequest<List<Long>> apiRequest) {
        Assert.isTrue(CollUtil.isNotEmpty(apiRequest.getJsonData()), "标签不能为空");

        // 状态为  未启用或者停用时      才可以删除数据

        List<PsTag> psTags = psTagService.listByIds(apiRequest.getJsonData());

        // 校验状态
        List<String> nameList = psTags.stream().filter(item -> !StrUtil.equals(StatusEnums.NOT_ENABLED.getCode().toString(), item.getStatus()) && !StrUtil.equals(StatusEnums.STOP_USING.getCode().toString(), item.getStatus())).map(PsTag::getName).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isEmpty(nameList), nameList.toString() + "标签状态为 未启用或停用 时才可执行此操作");

        Assert.isTrue(CollUtil.isNotEmpty(psTags), "标签不能为空");

        psTagService.removeByIds(apiRequest.getJsonData());
    }


    /**
     * Builds optional filters from the DTO: each condition applies only when its value is
     * non-empty. Scenario filters are then appended, and the page records are filled with display
     * names before they are returned.
     */
    public Page<PsTag> selectPage(ApiRequest<QueryTagDTO> apiRequest) {
        QueryTagDTO dto = apiRequest.getJsonData();
        Page<PsTag> page = new Page<>(dto.getPageNum(), dto.getPageSize());

        LambdaQueryWrapper<PsTag> queryWrapper = new QueryWrapper<PsTag>().lambda()
                .like(StringUtils.isNotEmpty(dto.getCreateUserName()), BaseDo::getCreateUserName, dto.getCreateUserName())
                .like(StringUtils.isNotEmpty(dto.getUpdateUserName()), BaseDo::getUpdateUserName, dto.getUpdateUserName())
                .ge(StringUtils.isNotEmpty(dto.getCreateTimeStart()), BaseDo::getCreateTime, dto.getCreateTimeStart())
                .le(StringUtils.isNotEmpty(dto.getCreateTimeEnd()), BaseDo::getCreateTime, dto.getCreateTimeEnd())
                .ge(StringUtils.isNotEmpty(dto.getUpdateTimeStart()), BaseDo::getUpdateTime, dto.getUpdateTimeStart())
                .le(StringUtils.isNotEmpty(dto.getUpdateTimeEnd()), BaseDo::getUpdateTime, dto.getUpdateTimeEnd())
                .eq(Objects.nonNull(dto.getTagCategory()), PsTag::getTagCategory, dto.getTagCategory())
                .in(CollectionUtil.isNotEmpty(dto.getTagCategoryList()), PsTag::getTagCategory, dto.getTagCategoryList())
                .eq(Objects.nonNull(dto.getLabelType()), PsTag::getLabelType, dto.getLabelType())
                .in(CollectionUtil.isNotEmpty(dto.getLabelTypeList()), PsTag::getLabelType, dto.getLabelTypeList())
                .in(CollectionUtil.isNotEmpty(dto.getStatusList()), PsTag::getStatus, dto.getStatusList())
                .like(StringUtils.isNotBlank(dto.getRemark()), PsTag::getRemark, dto.getRemark())
                .like(StrUtil.isNotBlank(dto.getName()), PsTag::getName, dto.getName());

        // Must run on the same wrapper after the field filters, so the scenario clauses are ANDed
        // with them.
        combinedSql(dto, queryWrapper);

        Page<PsTag> pageResult = psTagService.page(page, queryWrapper);
        List<PsTag> result = pageResult.getRecords();

        buildResult(result);

        return pageResult;
    }

    /**
     * Takes the list of tags, fills in their display names, and turns the stored scenario string
     * into the scenarios list. The dictionaries and the categories for all tags are loaded once
     * per call, not once per tag.
     */
    private void buildResult(List<PsTag> result) {
        Map<String, DictValue> tagScenarioMap = dfAdapter.queryDictByCode("tagScenario");
        Map<String, DictValue> labelTypeMap = dfAdapter.queryDictByCode("labelType");

        List<Long> tagCategoryIdList = result.stream().map(PsTag::getTagCategory).collect(Collectors.toList());
        // 根据id批量查询标签分类
        List<PsTagCategory> psTagCategorieList = psTagCategoryService.listByIdList(tagCategoryIdList);
        for (PsTag psTag : result) {
            StringBuilder scenariosNames = new StringBuilder();
            // Every tag's scenario must be a comma list of integers, otherwise parseInt throws;
            // empty pieces are skipped. Keys missing from the tagScenario dictionary are left out
            // of the names but kept in scenarios.
            List<Integer> scenarios = Arrays.stream(psTag.getScenario().split(",")).filter(StrUtil::isNotBlank).map(Integer::parseInt).collect(Collectors.toList());
            for (Integer scenarioKey : scenarios) {
                DictValue dictValue = tagScenarioMap.get(scenarioKey.toString());
                if (dictValue == null) {
                    continue;
                }
                scenariosNames.append(dictValue.getName()).append(",");
            }
            // 删除最后的逗号
            if (scenariosNames.length() > 0) {
                // Drops the trailing comma, so keys 1 and 2 with names A and B become "A,B". When
                // no key matched, the names are an empty string.
                scenariosNames.deleteCharAt(scenariosNames.length() - 1);
            }
            psTag.setScenariosNames(scenariosNames.toString());
            psTag.setScenarios(scenarios);
            if (labelTypeMap.containsKey(String.valueOf(psTag.getLabelType()))) {
                DictValue dictValue = labelTypeMap.get(String.valueOf(psTag.getLabelType()));
                psTag.setLabelTypeName(dictValue.getName());
            }
            if (Objects.nonNull(psTag.getTagCategory())) {
                // Matches categories by id within the batch loaded above. A category id with no
                // matching row gives an empty name.
                String tagCategoryName = psTagCategorieList.stream().filter(one -> one.getId().equals(psTag.getTagCategory())).map(PsTagCategory::getName).collect(Collectors.joining(","));
                psTag.setTagCategoryName(tagCategoryName);
            }
        }
    }

    /**
     * Adds one FIND_IN_SET condition per requested scenario key that exists in the tagScenario
     * dictionary, joined with AND, so a tag must carry every such scenario. For [1, 3] the clause
     * is "FIND_IN_SET(1, scenario) AND FIND_IN_SET(3, scenario)". Unknown keys are skipped; if
     * none remain, no condition is added.
     */
    private void combinedSql(QueryTagDTO dto, LambdaQueryWrapper<PsTag> queryWrapper) {

        if (CollUtil.isNotEmpty(dto.getScenarios())) {
            List<String> findInSetClauses = new ArrayList<>();

            Map<String, DictValue> tagScenarioMap = dfAdapter.queryDictByCode("tagScenario");

            for (Integer scenario : dto.getScenarios()) {
                DictValue dictValue = tagScenarioMap.get(scenario.toString());
                if (dictValue == null) {
                    continue;
                }
                String findInSetClause = "FIND_IN_SET(" + scenario + ", scenario)";
                findInSetClauses.add(findInSetClause);
            }

            if (CollUtil.isNotEmpty(findInSetClauses)) {
                String combinedClause = String.join(" AND ", findInSetClauses);
                queryWrapper.apply(combinedClause);
            }
        }
    }

    /**
     * Returns matching tags without paging. Unless a status is given, not enabled and stopped tags
     * are excluded. A virtual "无标签" entry with id 0 may be put first.
     */
    public List<PsTag> selectList(ApiRequest<QueryTagDTO> apiRequest) {
        QueryTagDTO dto = apiRequest.getJsonData();

        LambdaQueryWrapper<PsTag> queryWrapper = new QueryWrapper<PsTag>().lambda()
                .in(CollectionUtil.isNotEmpty(dto.getIds()), BaseDo::getId, dto.getIds())
                .like(StrUtil.isNotBlank(dto.getName()), PsTag::getName, dto.getName())
                .eq(StrUtil.isNotBlank(dto.getStatus()), PsTag::getStatus, dto.getStatus())
                // 屏蔽掉  未启用或者停用的标签
                .notIn(StrUtil.isEmpty(dto.getStatus()), PsTag::getStatus, Arrays.asList(StatusEnums.NOT_ENABLED.getCode(), StatusEnums.STOP_USING.getCode()));

        // Shared with selectPage, so scenario filtering behaves the same in both queries.
        combinedSql(dto, queryWrapper);

        List<PsTag> result = psTagService.list(queryWrapper);

        buildResult(result);

        // The local flag means "add the virtual tag". It is true by default and becomes false only
        // when the request's isHideTagFlag is true.
        Boolean isHideTagFlag = true;   // 默认需要显示  虚拟标签

        if (Objects.nonNull(dto.getIsHideTagFlag()) && dto.getIsHideTagFlag()) {
            isHideTagFlag = false;
        }

        // 处理“无标签”虚拟标签，ID为0
        if (CollectionUtil.isNotEmpty(result) && isHideTagFlag) {
            PsTag psTagModel = new PsTag();
            psTagModel.setId(0L);
            psTagModel.setName("无标签");
            result.add(0, psTagModel);
        }
        return result;
    }

    /**
     * 根据空格分割查询条件
     *
     * @param searchValue 查询值
     * @return java.util.List<java.lang.String>
     */
    private List<String> getMutilTextList(String searchValue) {
        // Splits on runs of whitespace. A blank or null value yields an empty list.
        List<String> searchList = Lists.newArrayList();
        if (StringUtils.isBlank(searchValue)) {
            return searchList;
        }
        searchList = Arrays.asList(searchValue.split("\\s+"));
        return searchList;
    }

    /**
     * Serves a selector lookup. "code" conditions match ids, "value" conditions match names, and
     * "id" conditions give comma-separated exact ids. Not enabled tags are never returned.
     */
    public SelectMindDataResponse queryPage(CommonSearchRequest commonSearchRequest) {

        Page<PsTag> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        // code
        String id = null;
        String name = null;
        List<String> nameList = Lists.newArrayList();
        List<String> idList = new ArrayList<>();
        LambdaQueryWrapper<PsTag> lambdaQueryWrapper = new QueryWrapper<PsTag>().lambda()
                .eq(StrUtil.isNotBlank(id), BaseDo::getId, id)
                .like(StrUtil.isNotBlank(name), PsTag::getName, name)
                // 状态为未启用的不展示
                .ne(PsTag::getStatus, StatusEnums.NOT_ENABLED.getCode());

        // The id and name lists grow across conditions, and each "code" or "value" condition adds
        // an AND group of OR-ed LIKE terms covering every term collected so far.
        for (SearchCondition condition : searchCondition) {
            String columnName = condition.getColumnName();
            String searchValue = condition.getSearchValue();
            if (columnName.contains("code")) {
                idList.addAll(getMutilTextList(searchValue));
                if (CollUtil.isNotEmpty(idList)) {
                    // The lambda reads idList when the wrapper builds its SQL, not when the group
                    // is added.
                    lambdaQueryWrapper.and(qw -> {
                        for (String item : idList) {
                            qw.or().like(BaseDo::getId, item);
                        }
                    });
                }
            }

            if (columnName.contains("value")) {
                nameList.addAll(getMutilTextList(searchValue));
                if (CollUtil.isNotEmpty(nameList)) {
                    lambdaQueryWrapper.and(qw -> {
                        for (String item : nameList) {
                            qw.or().like(PsTag::getName, item);
                        }
                    });
                }
            }

            // Exact ids are only collected here; they take effect through the repository query
            // chosen below.
            if (StringUtils.equalsIgnoreCase(columnName, "id")) {
                idList.addAll(Arrays.asList(condition.getSearchValue().split(",")));
            }
        }

        Page<PsTag> iPage = null;
        // With no id terms, the wrapper built above is used. Otherwise the repository's queryPage
        // receives the name and id lists, and the wrapper is not used.
        if (CollUtil.isEmpty(idList)) {
            iPage = psTagService.page(page, lambdaQueryWrapper);
        } else {
            iPage = psTagService.queryPage(page, id, nameList, idList);
        }

        List<PsTag> records = iPage.getRecords();

        // 5.构造选项，并组装返回数据
        List<JSONObject> tagVoList = new ArrayList<>();
        // Each tag is turned into a BrandDFDTO (id, code as the id string, value as the name) and
        // serialized into a JSONObject, the record shape the selector response carries.
        records.forEach(x -> {

            BrandDFDTO brandDFDTO = new BrandDFDTO();
            brandDFDTO.setId(x.getId());
            brandDFDTO.setCode(x.getId().toString());
            brandDFDTO.setValue(x.getName());

            String brandStr = JSON.toJSONString(brandDFDTO);
            tagVoList.add(JSON.parseObject(brandStr));
        });

        SelectMindDataResponse response = new SelectMindDataResponse();
        response.setRecords(tagVoList);
        // The paging fields are copied from the page the query returned, so they reflect the
        // actual total and page count.
        response.setPageIndex(iPage.getCurrent());
        response.setPageSize(iPage.getSize());
        response.setTotalPage((int) iPage.getPages());
        response.setTotalNum(iPage.getTotal());
        return response;
    }

    /**
     * A variant of queryPage that passes every condition to the repository's queryPageV3 as a map.
     * Column names are converted by CamelTransformUnderlineUtils.changeColumn, except "id" in any
     * case, which is stored under "idString". A later condition for the same column replaces an
     * earlier one.
     */
    public SelectMindDataResponse queryPageV2(CommonSearchRequest commonSearchRequest) {

        Page<PsTag> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();

        HashMap<String, String> map = Maps.newHashMap();
        for (SearchCondition condition : searchCondition) {

            String columnName = condition.getColumnName();
            String searchValue = condition.getSearchValue();
            if (StringUtils.equalsIgnoreCase(columnName, "id")) {
                map.put("idString", searchValue);
                continue;
            }
            map.put(CamelTransformUnderlineUtils.changeColumn(columnName), searchValue);
        }

        Page<PsTag> iPage = psTagService.queryPageV3(page, map);

        List<PsTag> records = iPage.getRecords();

        // 5.构造选项，并组装返回数据
        List<JSONObject> tagVoList = new ArrayList<>();
        // Builds the same record shape as queryPage, so both selector endpoints return the same
        // fields.
        records.forEach(x -> {

            BrandDFDTO brandDFDTO = new BrandDFDTO();
            brandDFDTO.setId(x.getId());
            brandDFDTO.setCode(x.getId().toString());
            brandDFDTO.setValue(x.getName());

            String brandStr = JSON.toJSONString(brandDFDTO);
            tagVoList.add(JSON.parseObject(brandStr));
        });

        SelectMindDataResponse response = new SelectMindDataResponse();
        response.setRecords(tagVoList);
        response.setPageIndex(iPage.getCurrent());
        response.setPageSize(iPage.getSize());
        response.setTotalPage((int) iPage.getPages());
        response.setTotalNum(iPage.getTotal());
        return response;
    }

    /**
     * 根据逗号【,】分割查询条件
     *
     * @param searchValue 查询值
     * @return java.util.List<java.lang.String>
     */
    private List<String> getSplitTextList(String searchValue) {
        // A blank or null value yields an empty list; otherwise the value is split on commas with
        // no trimming, so "1, 2" gives "1" and " 2".
        List<String> searchList = org.apache.commons.compress.utils.Lists.newArrayList();
        if (StringUtils.isBlank(searchValue)) {
            return searchList;
        }
        searchList = Arrays.asList(searchValue.split(","));
        return searchList;
    }

    /**
     * Requires an id and an existing tag. buildResult only sets fields on the element without
     * changing the list, so the single-element immutable list can be passed to it.
     */
    public PsTag selectById(ApiRequest<QueryTagDTO> apiRequest) {
        QueryTagDTO jsonData = apiRequest.getJsonData();
        Long id = jsonData.getId();
        Assert.notNull(id, "id不能为空");
        PsTag tag = psTagService.getById(id);
        Assert.notNull(tag, "当前标签不存在");
        List<PsTag> psTagList = Collections.singletonList(tag);
        buildResult(psTagList);
        return psTagList.get(0);
    }

    /**
     * Moves all tags in dto.ids to dto.tagCategory through a single repository update.
     */
    public ApiResponse<Void> updateTagCategory(QueryTagDTO dto) {
        psTagService.updateTagCategoryByIdList(dto.getIds(), dto.getTagCategory());
        return ApiResponse.success();
    }

    public ApiResponse<Void> emptyTagCategory(QueryTagDTO dto) {
        // 更新标签表
        psTagService.emptyTagCategory(dto);

        return ApiResponse.success();
    }

    /**
     * Loads the category with the given id, then asks whether any tag belongs to that category's
     * pid, not to the given id itself. Returns true when at least one tag matches.
     */
    public ApiResponse<Boolean> verificationEnabled(QueryTagDTO dto) {
        Assert.isTrue(Objects.nonNull(dto.getId()), "参数异常");

        // 根据id 查询标签分组表
        PsTagCategory psTagCategoryModel = psTagCategoryService.getById(dto.getId());
        // A missing id or a missing category fails the assertion instead of returning false.
        Assert.isTrue(Objects.nonNull(psTagCategoryModel), "未查询到数据");

        List<PsTag> psTagList = psTagService.selectPsTagListByTagCategory(psTagCategoryModel.getPid());
        if (CollUtil.isNotEmpty(psTagList)) {
            return ApiResponse.success(Boolean.TRUE);
        }
        return ApiResponse.success(Boolean.FALSE);
    }
}
