/*
 * Saves and reads a store's points-system configuration, along with the customer tags attached to
 * it for two order types. save checks the DTO against the store and rebuilds the tag rows from the
 * DTO. It compares the stored and submitted tag sets per type to build operation log entries, then
 * writes the logs, the config row and the tag rows in one transaction. The reads find the config
 * by store id and fill in the tag id lists and, when asked, the tag names. Tag rows are linked by
 * store id and a type code, not by config id.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Sets;
import com.valsalin.fc.model.enums.FcCommonEnum;
import com.valsalin.framework.bizlog.entity.BizLogInfo;
import com.valsalin.framework.bizlog.service.BizLogWrapperService;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.ps.api.model.vo.StorePointManagementConfigCusTagVO;
import com.valsalin.ps.api.model.vo.StorePointManagementConfigVO;
import com.valsalin.ps.dao.repository.PsStorePointManagementConfigCusTagService;
import com.valsalin.ps.dao.repository.PsStorePointManagementConfigService;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.PointManagementCusTagTypeEnum;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.store.StorePointManagementConfigDTO;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.model.entity.StorePointManagementConfig;
import com.valsalin.ps.model.entity.StorePointManagementConfigCusTag;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.apache.commons.compress.utils.Lists;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Component
@AllArgsConstructor
public class StorePointManagementBiz {

    private final PsStorePointManagementConfigService storePointManagementConfigService;
    private final PsStorePointManagementConfigCusTagService storePointManagementConfigCusTagService;
    private final BaseDaoInitialService baseDaoInitialService;
    /**
     * Supplies ids for config rows, tag rows and log entries, so every row is keyed before it is
     * written.
     */
    private final IdSequenceGenerator idSequence;
    private final BizLogWrapperService bizLogWrapperService;
    private final PsTagService tagService;
    private final StoreService storeService;

    /**
     * Rolls back on any Exception, so the tag delete, the log write, the config upsert and the tag
     * insert succeed or fail together. Returns the config id, which is newly generated when the
     * DTO carries none.
     */
    @Transactional(rollbackFor = Exception.class)
    public Long save(StorePointManagementConfigDTO dto) {
        // The store must exist because its type decides whether the cash-payment ratio is
        // required.
        Assert.notNull(dto.getPsStoreId(), "店铺id不得为空");
        Store store = storeService.getById(dto.getPsStoreId());
        Assert.notNull(store, "店铺不存在");
        if (FcCommonEnum.YesOrNoEnum.YES.getValue().equals(dto.getEnablePointsSystem())) {
            // Stores whose type code equals StoreTypeEnum.ONE skip this check. Every other store
            // type needs a ratio above zero when points are enabled, so zero and negative values
            // are rejected.
            if (!StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType()) && BigDecimalUtil.compareZero(dto.getPointsPerCashPayment()) <= 0) {
                throw new IllegalArgumentException("每笔订单现金支付金额每满【】元获取1积分,取值必须大于0");
            }
            if (BigDecimalUtil.compareZero(dto.getOrderPointsUsageRatio()) <= 0) {
                throw new IllegalArgumentException("订单可用积分比例【】%,取值必须大于0");
            }
            if (BigDecimalUtil.compareZero(dto.getPointsPerCurrency()) <= 0) {
                throw new IllegalArgumentException("积分兑换比例:每【】积分兑换1元,取值必须大于0");
            }
        }
        StorePointManagementConfig storePointManagementConfig = new StorePointManagementConfig();
        // Tag rows are built before the config id is known and carry only the store id and a type,
        // which is all that links them to the config.
        List<StorePointManagementConfigCusTag> cusTagList = getPsStorePointManagementCusTags(dto);
        // Copies matching properties, so the DTO's id (null for a new config) decides the branch
        // below through the entity as well.
        BeanUtils.copyProperties(dto, storePointManagementConfig);
        List<BizLogInfo> logList = Lists.newArrayList();
        // Must run before the delete below: it reads the store's current tag rows to find what
        // changed, and inside the same transaction it would otherwise see none.
        buildTagLog(dto, logList);

        if (Objects.nonNull(dto.getId())) {
            // Removes every tag row of the store, of both types, so that the batch insert below
            // replaces the set wholesale instead of merging into it.
            storePointManagementConfigCusTagService.remove(Wrappers.lambdaQuery(StorePointManagementConfigCusTag.class)
                    .eq(StorePointManagementConfigCusTag::getPsStoreId, dto.getPsStoreId()));

            baseDaoInitialService.initialUpdateBaseDaoSystemValue(storePointManagementConfig);
            // The enable time is stamped only on a switch from disabled to enabled. For example, a
            // stored NO with a new YES gets the current time, while YES to YES leaves the time
            // unset here.
            if (FcCommonEnum.YesOrNoEnum.YES.getValue().equals(storePointManagementConfig.getEnablePointsSystem())) {
                StorePointManagementConfig config = storePointManagementConfigService.getById(dto.getId());
                if (FcCommonEnum.YesOrNoEnum.NO.getValue().equals(config.getEnablePointsSystem())) {
                    storePointManagementConfig.setEnablePointsSystemTime(DateUtil.date());
                }
            }
        } else {
            // The generated id is written back to the DTO. buildTagLog has already run with a null
            // id, though, so getOperLog returned early and a first save logs no tag changes.
            storePointManagementConfig.setId(idSequence.generateId(StorePointManagementConfig.class));
            dto.setId(storePointManagementConfig.getId());
            if (FcCommonEnum.YesOrNoEnum.YES.getValue().equals(storePointManagementConfig.getEnablePointsSystem())) {
                storePointManagementConfig.setEnablePointsSystemTime(DateUtil.date());
            }
            baseDaoInitialService.initialInsertBaseDaoSystemValue(storePointManagementConfig);
        }

        // Logs are saved before the config row, under the same sequence name used for their ids.
        if (CollUtil.isNotEmpty(logList)) {
            bizLogWrapperService.manualSaveOperateLog("ps_log", logList);
        }
        storePointManagementConfigService.saveOrUpdate(storePointManagementConfig);

        // On update, empty lists in both types leave the store with no tag rows, because the
        // delete has already run.
        if (CollUtil.isNotEmpty(cusTagList)) {
            storePointManagementConfigCusTagService.saveBatch(cusTagList);
        }

        return storePointManagementConfig.getId();
    }

    /**
     * Splits the store's stored tag rows into one id set per type and diffs each against the DTO
     * list. Each type adds at most one entry to logList.
     */
    private void buildTagLog(StorePointManagementConfigDTO dto, List<BizLogInfo> logList) {
        //数据库原值
        List<StorePointManagementConfigCusTag> storePointManagementConfigCusTagsInDb = storePointManagementConfigCusTagService.listCustomerTagIdAndStoreId(null, dto.getPsStoreId());
        Set<Long> selfTagIdInDb = CollUtil.newHashSet();
        Set<Long> selfManualTagIdInDb = CollUtil.newHashSet();
        if (CollUtil.isNotEmpty(storePointManagementConfigCusTagsInDb)) {
            // A type with no stored rows is missing from the map, so getOrDefault yields an empty
            // set and a change from nothing to something is still detected.
            Map<Integer, Set<Long>> typeTagIdMap = storePointManagementConfigCusTagsInDb.stream()
                    .collect(Collectors.groupingBy(StorePointManagementConfigCusTag::getType, Collectors.mapping(StorePointManagementConfigCusTag::getCustomerTagId, Collectors.toSet())));
            selfManualTagIdInDb = typeTagIdMap.getOrDefault(PointManagementCusTagTypeEnum.SELF_MANUAL_ORDER.getCode(), CollUtil.newHashSet());
            selfTagIdInDb = typeTagIdMap.getOrDefault(PointManagementCusTagTypeEnum.SELF_ORDER.getCode(), CollUtil.newHashSet());
        }

        //自主支付下单积分-手动下单
        ChangeTagInfo selfManualChangeTagInfo = getChangeTagNameList(selfManualTagIdInDb, CollUtil.newHashSet(dto.getSelfManualOrderCustomerTagIdList()));
        getOperLog(PointManagementCusTagTypeEnum.SELF_MANUAL_ORDER, dto.getId(), selfManualChangeTagInfo, logList);

        //自主支付下单积分-前台下单
        ChangeTagInfo selfChangeTagInfo = getChangeTagNameList(selfTagIdInDb, CollUtil.newHashSet(dto.getSelfOrderCustomerTagIdList()));
        getOperLog(PointManagementCusTagTypeEnum.SELF_ORDER, dto.getId(), selfChangeTagInfo, logList);

    }

    /**
     * Returns null when both sets are empty or hold the same ids, which tells getOperLog to skip.
     * Otherwise it resolves names for both sets with one lookup. For example, stored {1,2} and
     * submitted {2,3} query [1,2,2,3]: tags 1 and 2 become the before names and tags 2 and 3 the
     * after names.
     */
    private ChangeTagInfo getChangeTagNameList(Set<Long> tagIdInDb, Set<Long> tagIdInDto) {
        List<Long> allTagIdList = Lists.newArrayList();
        if (CollUtil.isEmpty(tagIdInDb) && CollUtil.isEmpty(tagIdInDto)) {
            return null;
        }

        if (checkListEqual(tagIdInDto, tagIdInDb)) {
            //无变化
            return null;
        }

        if (CollUtil.isNotEmpty(tagIdInDb)) {
            allTagIdList.addAll(tagIdInDb);
        }
        if (CollUtil.isNotEmpty(tagIdInDto)) {
            allTagIdList.addAll(tagIdInDto);
        }
        List<PsTag> psTagList = tagService.listByIds(allTagIdList);

        List<String> beforeTagNameList = Lists.newArrayList();
        List<String> afterTagNameList = Lists.newArrayList();
        // Names follow the order in which listByIds returns tags, and an id with no matching tag
        // adds no name. The name lists can therefore be shorter than the id lists.
        for (PsTag tag : psTagList) {
            if (tagIdInDb.contains(tag.getId())) {
                beforeTagNameList.add(tag.getName());
            }
            if (tagIdInDto.contains(tag.getId())) {
                afterTagNameList.add(tag.getName());
            }
        }

        // The id lists come from HashSet iteration, so their order is not the submitted order.
        return new ChangeTagInfo(CollUtil.newArrayList(tagIdInDb), CollUtil.newArrayList(tagIdInDto), beforeTagNameList, afterTagNameList);
    }

    /**
     * Compares as sets, so order and duplicates are ignored: [1,1,2] equals [2,1]. Two nulls count
     * as equal, and exactly one null counts as unequal.
     */
    public boolean checkListEqual(Collection<Long> first, Collection<Long> second) {
        if (second == null && first == null) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        HashSet<Long> firstSet = new HashSet<>(first);
        HashSet<Long> secondSet = new HashSet<>(second);
        return firstSet.equals(secondSet);
    }

    /**
     * Holds the before and after tag ids and names for one order type, passed from the diff to the
     * log builder.
     */
    @Data
    @AllArgsConstructor
    public static class ChangeTagInfo {

        List<Long> beforeTagIdList;
        List<Long> afterTagIdList;
        List<String> beforeTagNameList;
        List<String> afterTagNameList;
    }

    /**
     * Builds one log entry for a tag change. The entry is UPDATE when any before name was resolved
     * and INSERT otherwise. For example, stored {} and submitted {5} give INSERT with after value
     * "5", while stored {5} and submitted {} give UPDATE with an empty after value.
     */
    private void getOperLog(PointManagementCusTagTypeEnum cusTagTypeEnum, Long masterTableId, ChangeTagInfo tagInfo, List<BizLogInfo> logList) {
        if (masterTableId == null || tagInfo == null) {
            return;
        }

        BizLogInfo bizLogInfo = new BizLogInfo();
        // Audit fields are filled first; the id and the data link are set after.
        baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
        bizLogInfo.setId(idSequence.generateId("ps_log"));
        bizLogInfo.setOperateDataId(masterTableId);
        if (CollUtil.isNotEmpty(tagInfo.getBeforeTagNameList())) {
            bizLogInfo.setOperateTypeCode("UPDATE");
            bizLogInfo.setOperateTypeDesc("明细更改");
            bizLogInfo.setOperateTableDesc("ITEM_UPDATE");
            // Ids are stored as a comma-joined string, with names alongside in the matching desc
            // field.
            bizLogInfo.setBeforeUpdateValue(tagInfo.getBeforeTagIdList().stream().map(String::valueOf).collect(Collectors.joining(",")));
            bizLogInfo.setBeforeUpdateValueDesc(String.join(",", tagInfo.getBeforeTagNameList()));
        } else {
            bizLogInfo.setOperateTypeCode("INSERT");
            bizLogInfo.setOperateTypeDesc("明细新增");
            bizLogInfo.setOperateTableDesc("ITEM_INSERT");
        }
        bizLogInfo.setAfterUpdateValue(tagInfo.getAfterTagIdList().stream().map(String::valueOf).collect(Collectors.joining(",")));
        bizLogInfo.setAfterUpdateValueDesc(String.join(",", tagInfo.getAfterTagNameList()));
        bizLogInfo.setOperateTableName("ps_store_point_management_config");
        bizLogInfo.setOperateTableDesc("商城平台-积分管理配置id:" + masterTableId);
        bizLogInfo.setOperateColumnName("customer_tag_id");
        // The column description combines the type's desc with the tag label, so the two per-type
        // entries can be told apart.
        bizLogInfo.setOperateColumnDesc(cusTagTypeEnum.getDesc() + "客户标签");
        logList.add(bizLogInfo);
    }


    /**
     * Creates one row per submitted id, each with its own generated id. A duplicate id in a DTO
     * list therefore produces duplicate rows, because no set is applied here.
     */
    private List<StorePointManagementConfigCusTag> getPsStorePointManagementCusTags(StorePointManagementConfigDTO dto) {
        List<StorePointManagementConfigCusTag> cusTagList = Lists.newArrayList();
        if (CollUtil.isNotEmpty(dto.getSelfOrderCustomerTagIdList())) {
            dto.getSelfOrderCustomerTagIdList().forEach(item -> {
                StorePointManagementConfigCusTag pointManagementCusTag = new StorePointManagementConfigCusTag();
                pointManagementCusTag.setId(idSequence.generateId(StorePointManagementConfigCusTag.class));
                pointManagementCusTag.setPsStoreId(dto.getPsStoreId());
                pointManagementCusTag.setCustomerTagId(item);
                pointManagementCusTag.setType(PointManagementCusTagTypeEnum.SELF_ORDER.getCode());
                cusTagList.add(pointManagementCusTag);
            });
        }

        if (CollUtil.isNotEmpty(dto.getSelfManualOrderCustomerTagIdList())) {
            dto.getSelfManualOrderCustomerTagIdList().forEach(item -> {
                StorePointManagementConfigCusTag pointManagementCusTag = new StorePointManagementConfigCusTag();
                pointManagementCusTag.setId(idSequence.generateId(StorePointManagementConfigCusTag.class));
                pointManagementCusTag.setPsStoreId(dto.getPsStoreId());
                pointManagementCusTag.setCustomerTagId(item);
                pointManagementCusTag.setType(PointManagementCusTagTypeEnum.SELF_MANUAL_ORDER.getCode());
                cusTagList.add(pointManagementCusTag);
            });
        }

        return cusTagList;
    }

    /**
     * Builds on getByStoreId and adds tag names with a single lookup covering both types. Returns
     * null when the store has no config.
     */
    public StorePointManagementConfigVO getByStoreIdWithTagName(Long storeId) {
        StorePointManagementConfigVO config = getByStoreId(storeId);
        if (Objects.isNull(config)) {
            return null;
        }
        List<Long> cusTagIdList = Lists.newArrayList();
        Set<Long> selfOrderCustomerTagIdSet = Sets.newHashSet(config.getSelfOrderCustomerTagIdList());
        if (CollUtil.isNotEmpty(selfOrderCustomerTagIdSet)) {
            cusTagIdList.addAll(selfOrderCustomerTagIdSet);
        }
        Set<Long> selfManualOrderCustomerTagIdSet = Sets.newHashSet(config.getSelfManualOrderCustomerTagIdList());
        if (CollUtil.isNotEmpty(selfManualOrderCustomerTagIdSet)) {
            cusTagIdList.addAll(selfManualOrderCustomerTagIdSet);
        }
        // With no tags in either type, the config is returned without name lists.
        if (CollUtil.isEmpty(cusTagIdList)) {
            return config;
        }

        List<PsTag> cusTagList = tagService.listByIds(cusTagIdList);

        List<String> selfOrderCustomerTagNameList = Lists.newArrayList();
        List<String> selfManualOrderCustomerTagNameList = Lists.newArrayList();
        // A tag listed under both types has its name added to both lists.
        for (PsTag tag : cusTagList) {
            if (selfOrderCustomerTagIdSet.contains(tag.getId())) {
                selfOrderCustomerTagNameList.add(tag.getName());
            }
            if (selfManualOrderCustomerTagIdSet.contains(tag.getId())) {
                selfManualOrderCustomerTagNameList.add(tag.getName());
            }
        }
        config.setSelfOrderCustomerTagNameList(selfOrderCustomerTagNameList);
        config.setSelfManualOrderCustomerTagNameList(selfManualOrderCustomerTagNameList);

        return config;
    }

    /**
     * MyBatis-Plus getOne throws when more than one row matches, so each store is expected to have
     * at most one config.
     */
    public StorePointManagementConfigVO getByStoreId(Long storeId) {
        Assert.notNull(storeId, "店铺id不得为空");
        StorePointManagementConfig storePointManagement = storePointManagementConfigService.getOne(Wrappers.lambdaQuery(StorePointManagementConfig.class).eq(StorePointManagementConfig::getPsStoreId, storeId));
        if (Objects.isNull(storePointManagement)) {
            return null;
        }

        StorePointManagementConfigVO storePointManagementConfigVO = new StorePointManagementConfigVO();
        BeanUtils.copyProperties(storePointManagement, storePointManagementConfigVO);
        // Uses the same lookup as buildTagLog, with no tag ids and the store id, to fetch every
        // tag row of the store.
        List<StorePointManagementConfigCusTag> storePointManagementCusTagList = storePointManagementConfigCusTagService.listCustomerTagIdAndStoreId(null, storeId);
        // Types with no rows are absent from the map, so their id lists are left as the VO holds
        // them after copying.
        Map<Integer, List<StorePointManagementConfigCusTag>> cusTagMap = storePointManagementCusTagList.stream().collect(Collectors.groupingBy(StorePointManagementConfigCusTag::getType));
        List<StorePointManagementConfigCusTag> selfOrderCustomerTagList = cusTagMap.get(PointManagementCusTagTypeEnum.SELF_ORDER.getCode());
        List<StorePointManagementConfigCusTag> selfManualOrderCustomerTagList = cusTagMap.get(PointManagementCusTagTypeEnum.SELF_MANUAL_ORDER.getCode());
        if (CollUtil.isNotEmpty(selfOrderCustomerTagList)) {
            List<Long> tagIdList = selfOrderCustomerTagList.stream().map(StorePointManagementConfigCusTag::getCustomerTagId).collect(Collectors.toList());
            storePointManagementConfigVO.setSelfOrderCustomerTagIdList(tagIdList);
        }

        if (CollUtil.isNotEmpty(selfManualOrderCustomerTagList)) {
            List<Long> tagIdList = selfManualOrderCustomerTagList.stream().map(StorePointManagementConfigCusTag::getCustomerTagId).collect(Collectors.toList());
            storePointManagementConfigVO.setSelfManualOrderCustomerTagIdList(tagIdList);
        }
        return storePointManagementConfigVO;
    }

    /**
     * Requires a non-empty tag id list. It queries with no store id, so matching rows from all
     * stores are returned, each copied property by property into a VO. Returns an empty list when
     * nothing matches.
     */
    public List<StorePointManagementConfigCusTagVO> queryStoreTagList(StorePointManagementConfigDTO dto) {
        Assert.notEmpty(dto.getCustomerTagIdList(), "客户标签不能为空");
        List<StorePointManagementConfigCusTag> list = storePointManagementConfigCusTagService.listCustomerTagIdAndStoreId(dto.getCustomerTagIdList(), null);
        List<StorePointManagementConfigCusTagVO> result = Lists.newArrayList();
        if (CollUtil.isNotEmpty(list)) {
            list.forEach(item -> {
                StorePointManagementConfigCusTagVO vo = new StorePointManagementConfigCusTagVO();
                BeanUtils.copyProperties(item, vo);
                result.add(vo);
            });
        }
        return result;
    }
}
