/*
 * Reads purchase-record rows through MyBatis-Plus by building lambda query wrappers from the
 * optional fields of a filter DTO. Every wrapper here limits rows to those not marked deleted.
 * Each other condition is added only when its DTO field is non-null, non-blank or a non-empty
 * collection, so a DTO with nothing set matches every undeleted row. select and selectPage return
 * raw rows newest first, queryNumberList and getNumber collapse rows by store, customer, SKU and
 * creator, and getPidMap maps subscribe ids to record ids. The report methods pass their DTO to
 * custom mapper queries, and selectPurchaseNumber then counts distinct combinations per SKU code
 * in memory.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Maps;
import com.valsalin.ps.dao.mapper.mysql.PsAddPurchaseRecordMapper;
import com.valsalin.ps.dao.repository.PsAddPurchaseRecordService;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordReportDTO;
import com.valsalin.ps.model.entity.PsAddPurchaseRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * Spring service bean whose inherited list and page helpers run against PsAddPurchaseRecordMapper,
 * which is also reachable as baseMapper for the custom report queries below.
 */
@Service
public class PsAddPurchaseRecordServiceImpl extends ServiceImpl<PsAddPurchaseRecordMapper, PsAddPurchaseRecord> implements PsAddPurchaseRecordService {

    /**
     * Returns matching rows newest first with no paging, so the result size depends only on how
     * narrow the DTO filters are.
     */
    @Override
    public List<PsAddPurchaseRecord> select(PsAddPurchaseRecordDTO dto) {
        // Text fields such as store, customer, SPU and SKU names and codes use LIKE, which
        // MyBatis-Plus wraps as %value%. Ids, skuSpecValue and the type fields use exact equality.
        // startTime and endTime are inclusive bounds on createTime. An IN clause is skipped when
        // its list is null or empty rather than matching nothing.
        List<PsAddPurchaseRecord> list = this.list(Wrappers.lambdaQuery(PsAddPurchaseRecord.class)
                .eq(PsAddPurchaseRecord::getIsDelete, Boolean.FALSE)
                .eq(Objects.nonNull(dto.getId()), PsAddPurchaseRecord::getId, dto.getId())
                .eq(Objects.nonNull(dto.getPid()), PsAddPurchaseRecord::getPid, dto.getPid())
                .eq(Objects.nonNull(dto.getOcOrderSubscribeId()), PsAddPurchaseRecord::getOcOrderSubscribeId, dto.getOcOrderSubscribeId())
                .eq(Objects.nonNull(dto.getStoreId()), PsAddPurchaseRecord::getStoreId, dto.getStoreId())
                .like(StringUtils.isNotBlank(dto.getStoreName()), PsAddPurchaseRecord::getStoreName, dto.getStoreName())
                .eq(Objects.nonNull(dto.getCusCustomerId()), PsAddPurchaseRecord::getCusCustomerId, dto.getCusCustomerId())
                .like(StringUtils.isNotBlank(dto.getCusCustomerCode()), PsAddPurchaseRecord::getCusCustomerCode, dto.getCusCustomerCode())
                .like(StringUtils.isNotBlank(dto.getCusCustomerName()), PsAddPurchaseRecord::getCusCustomerName, dto.getCusCustomerName())
                .eq(Objects.nonNull(dto.getSpuId()), PsAddPurchaseRecord::getSpuId, dto.getSpuId())
                .like(StringUtils.isNotBlank(dto.getSpuCode()), PsAddPurchaseRecord::getSpuCode, dto.getSpuCode())
                .like(StringUtils.isNotBlank(dto.getSpuName()), PsAddPurchaseRecord::getSpuName, dto.getSpuName())
                .eq(Objects.nonNull(dto.getSkuId()), PsAddPurchaseRecord::getSkuId, dto.getSkuId())
                .like(StringUtils.isNotBlank(dto.getSkuCode()), PsAddPurchaseRecord::getSkuCode, dto.getSkuCode())
                .like(StringUtils.isNotBlank(dto.getSkuName()), PsAddPurchaseRecord::getSkuName, dto.getSkuName())
                .eq(StringUtils.isNotBlank(dto.getSkuSpecValue()), PsAddPurchaseRecord::getSkuSpecValue, dto.getSkuSpecValue())
                .eq(Objects.nonNull(dto.getPurchaseType()), PsAddPurchaseRecord::getPurchaseType, dto.getPurchaseType())
                .eq(Objects.nonNull(dto.getSourceType()), PsAddPurchaseRecord::getSourceType, dto.getSourceType())
                .ge(dto.getStartTime() != null, PsAddPurchaseRecord::getCreateTime, dto.getStartTime())
                .le(dto.getEndTime() != null, PsAddPurchaseRecord::getCreateTime, dto.getEndTime())
                .in(CollectionUtils.isNotEmpty(dto.getStoreIdList()), PsAddPurchaseRecord::getStoreId, dto.getStoreIdList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerIdList()), PsAddPurchaseRecord::getCusCustomerId, dto.getCusCustomerIdList())
                .in(CollectionUtils.isNotEmpty(dto.getSpuIdList()), PsAddPurchaseRecord::getSpuId, dto.getSpuIdList())
                .in(CollectionUtils.isNotEmpty(dto.getSkuIdList()), PsAddPurchaseRecord::getSkuId, dto.getSkuIdList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerCodeList()), PsAddPurchaseRecord::getCusCustomerCode, dto.getCusCustomerCodeList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerNameList()), PsAddPurchaseRecord::getCusCustomerName, dto.getCusCustomerNameList())
                .orderByDesc(PsAddPurchaseRecord::getCreateTime));
        // The list comes straight from the query and is empty, not null, when nothing matches.
        return list;
    }

    /**
     * Builds a lookup from each given subscribe id to the id of one record created for it.
     */
    @Override
    public Map<Long, Long> getPidMap(List<Long> ocOrderSubscribeIdList) {
        // A null or empty input returns an empty mutable map without querying, which also keeps an
        // empty IN list out of the SQL.
        if (CollectionUtils.isEmpty(ocOrderSubscribeIdList)) {
            return Maps.newHashMap();
        }
       // Here the deleted flag is compared with 0 instead of Boolean.FALSE. Grouping by the
       // subscribe id leaves one row per id, and MyBatis-Plus places GROUP BY before ORDER BY in
       // the generated SQL whatever the call order.
       List<PsAddPurchaseRecord> list = this.list(Wrappers.lambdaQuery(PsAddPurchaseRecord.class)
                .eq(PsAddPurchaseRecord::getIsDelete, 0)
                .in(PsAddPurchaseRecord::getOcOrderSubscribeId, ocOrderSubscribeIdList)
                .orderByDesc(PsAddPurchaseRecord::getCreateTime).groupBy(PsAddPurchaseRecord::getOcOrderSubscribeId));
        // Collectors.toMap throws on duplicate keys. The GROUP BY above is what keeps each
        // subscribe id to a single row, so removing it would make repeated records fail here.
        Map<Long, Long> maps = list.stream().collect(Collectors.toMap(PsAddPurchaseRecord::getOcOrderSubscribeId, PsAddPurchaseRecord::getId));
        // Subscribe ids that have no undeleted record are simply absent from the map.
        return maps;
    }

    /**
     * Counts, per store, how many distinct (customer, SKU, creator) groups match the filters,
     * returning the store id as a string key.
     */
    @Override
    public Map<String, Integer> getNumber(PsAddPurchaseRecordDTO dto) {
        // Uses the same filters as select plus a LIKE on createUserName. Unlike queryNumberList it
        // does not apply purchaseTypeList or sourceTypeList. The GROUP BY reduces the rows to one
        // per store, customer, SKU and creator combination.
        List<PsAddPurchaseRecord> list = this.list(Wrappers.lambdaQuery(PsAddPurchaseRecord.class)
                .eq(PsAddPurchaseRecord::getIsDelete, Boolean.FALSE)
                .eq(Objects.nonNull(dto.getId()), PsAddPurchaseRecord::getId, dto.getId())
                .eq(Objects.nonNull(dto.getPid()), PsAddPurchaseRecord::getPid, dto.getPid())
                .eq(Objects.nonNull(dto.getOcOrderSubscribeId()), PsAddPurchaseRecord::getOcOrderSubscribeId, dto.getOcOrderSubscribeId())
                .eq(Objects.nonNull(dto.getStoreId()), PsAddPurchaseRecord::getStoreId, dto.getStoreId())
                .like(StringUtils.isNotBlank(dto.getStoreName()), PsAddPurchaseRecord::getStoreName, dto.getStoreName())
                .eq(Objects.nonNull(dto.getCusCustomerId()), PsAddPurchaseRecord::getCusCustomerId, dto.getCusCustomerId())
                .like(StringUtils.isNotBlank(dto.getCusCustomerCode()), PsAddPurchaseRecord::getCusCustomerCode, dto.getCusCustomerCode())
                .like(StringUtils.isNotBlank(dto.getCusCustomerName()), PsAddPurchaseRecord::getCusCustomerName, dto.getCusCustomerName())
                .eq(Objects.nonNull(dto.getSpuId()), PsAddPurchaseRecord::getSpuId, dto.getSpuId())
                .like(StringUtils.isNotBlank(dto.getSpuCode()), PsAddPurchaseRecord::getSpuCode, dto.getSpuCode())
                .like(StringUtils.isNotBlank(dto.getSpuName()), PsAddPurchaseRecord::getSpuName, dto.getSpuName())
                .eq(Objects.nonNull(dto.getSkuId()), PsAddPurchaseRecord::getSkuId, dto.getSkuId())
                .like(StringUtils.isNotBlank(dto.getSkuCode()), PsAddPurchaseRecord::getSkuCode, dto.getSkuCode())
                .like(StringUtils.isNotBlank(dto.getSkuName()), PsAddPurchaseRecord::getSkuName, dto.getSkuName())
                .eq(StringUtils.isNotBlank(dto.getSkuSpecValue()), PsAddPurchaseRecord::getSkuSpecValue, dto.getSkuSpecValue())
                .eq(Objects.nonNull(dto.getPurchaseType()), PsAddPurchaseRecord::getPurchaseType, dto.getPurchaseType())
                .eq(Objects.nonNull(dto.getSourceType()), PsAddPurchaseRecord::getSourceType, dto.getSourceType())
                .ge(dto.getStartTime() != null, PsAddPurchaseRecord::getCreateTime, dto.getStartTime())
                .le(dto.getEndTime() != null, PsAddPurchaseRecord::getCreateTime, dto.getEndTime())
                .in(CollectionUtils.isNotEmpty(dto.getStoreIdList()), PsAddPurchaseRecord::getStoreId, dto.getStoreIdList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerIdList()), PsAddPurchaseRecord::getCusCustomerId, dto.getCusCustomerIdList())
                .in(CollectionUtils.isNotEmpty(dto.getSpuIdList()), PsAddPurchaseRecord::getSpuId, dto.getSpuIdList())
                .in(CollectionUtils.isNotEmpty(dto.getSkuIdList()), PsAddPurchaseRecord::getSkuId, dto.getSkuIdList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerCodeList()), PsAddPurchaseRecord::getCusCustomerCode, dto.getCusCustomerCodeList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerNameList()), PsAddPurchaseRecord::getCusCustomerName, dto.getCusCustomerNameList())
                .like(StringUtils.isNotBlank(dto.getCreateUserName()), PsAddPurchaseRecord::getCreateUserName, dto.getCreateUserName())
                .groupBy(PsAddPurchaseRecord::getStoreId, PsAddPurchaseRecord::getCusCustomerId, PsAddPurchaseRecord::getSkuId, PsAddPurchaseRecord::getCreateUserId));
        // Each grouped row adds 1 to its store's count. For example, store 7 with groups (customer
        // 1, SKU 10, user 3) and (customer 2, SKU 10, user 3) yields "7" mapped to 2. A null
        // storeId becomes the key "null".
        Map<String, Integer> map = list.stream().collect(Collectors.toMap(t -> String.valueOf(t.getStoreId()), el -> 1, Integer::sum));
        // Stores with no matching rows are absent rather than mapped to 0.
        return map;
    }

    /**
     * Returns the grouped rows themselves rather than counts, so callers can see which store,
     * customer, SKU and creator combinations exist.
     */
    @Override
    public List<PsAddPurchaseRecord> queryNumberList(PsAddPurchaseRecordDTO dto) {
        // Applies the same conditions as getNumber, plus IN filters on purchaseTypeList and
        // sourceTypeList. Rows are grouped on the same four columns, so each combination appears
        // once.
        List<PsAddPurchaseRecord> list = this.list(Wrappers.lambdaQuery(PsAddPurchaseRecord.class)
                .eq(PsAddPurchaseRecord::getIsDelete, Boolean.FALSE)
                .eq(Objects.nonNull(dto.getId()), PsAddPurchaseRecord::getId, dto.getId())
                .eq(Objects.nonNull(dto.getPid()), PsAddPurchaseRecord::getPid, dto.getPid())
                .eq(Objects.nonNull(dto.getOcOrderSubscribeId()), PsAddPurchaseRecord::getOcOrderSubscribeId, dto.getOcOrderSubscribeId())
                .eq(Objects.nonNull(dto.getStoreId()), PsAddPurchaseRecord::getStoreId, dto.getStoreId())
                .like(StringUtils.isNotBlank(dto.getStoreName()), PsAddPurchaseRecord::getStoreName, dto.getStoreName())
                .eq(Objects.nonNull(dto.getCusCustomerId()), PsAddPurchaseRecord::getCusCustomerId, dto.getCusCustomerId())
                .like(StringUtils.isNotBlank(dto.getCusCustomerCode()), PsAddPurchaseRecord::getCusCustomerCode, dto.getCusCustomerCode())
                .like(StringUtils.isNotBlank(dto.getCusCustomerName()), PsAddPurchaseRecord::getCusCustomerName, dto.getCusCustomerName())
                .eq(Objects.nonNull(dto.getSpuId()), PsAddPurchaseRecord::getSpuId, dto.getSpuId())
                .like(StringUtils.isNotBlank(dto.getSpuCode()), PsAddPurchaseRecord::getSpuCode, dto.getSpuCode())
                .like(StringUtils.isNotBlank(dto.getSpuName()), PsAddPurchaseRecord::getSpuName, dto.getSpuName())
                .eq(Objects.nonNull(dto.getSkuId()), PsAddPurchaseRecord::getSkuId, dto.getSkuId())
                .like(StringUtils.isNotBlank(dto.getSkuCode()), PsAddPurchaseRecord::getSkuCode, dto.getSkuCode())
                .like(StringUtils.isNotBlank(dto.getSkuName()), PsAddPurchaseRecord::getSkuName, dto.getSkuName())
                .eq(StringUtils.isNotBlank(dto.getSkuSpecValue()), PsAddPurchaseRecord::getSkuSpecValue, dto.getSkuSpecValue())
                .eq(Objects.nonNull(dto.getPurchaseType()), PsAddPurchaseRecord::getPurchaseType, dto.getPurchaseType())
                .eq(Objects.nonNull(dto.getSourceType()), PsAddPurchaseRecord::getSourceType, dto.getSourceType())
                .ge(dto.getStartTime() != null, PsAddPurchaseRecord::getCreateTime, dto.getStartTime())
                .le(dto.getEndTime() != null, PsAddPurchaseRecord::getCreateTime, dto.getEndTime())
                .in(CollectionUtils.isNotEmpty(dto.getStoreIdList()), PsAddPurchaseRecord::getStoreId, dto.getStoreIdList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerIdList()), PsAddPurchaseRecord::getCusCustomerId, dto.getCusCustomerIdList())
                .in(CollectionUtils.isNotEmpty(dto.getSpuIdList()), PsAddPurchaseRecord::getSpuId, dto.getSpuIdList())
                .in(CollectionUtils.isNotEmpty(dto.getSkuIdList()), PsAddPurchaseRecord::getSkuId, dto.getSkuIdList())
                .in(CollectionUtils.isNotEmpty(dto.getPurchaseTypeList()), PsAddPurchaseRecord::getPurchaseType, dto.getPurchaseTypeList())
                .in(CollectionUtils.isNotEmpty(dto.getSourceTypeList()), PsAddPurchaseRecord::getSourceType, dto.getSourceTypeList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerCodeList()), PsAddPurchaseRecord::getCusCustomerCode, dto.getCusCustomerCodeList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerNameList()), PsAddPurchaseRecord::getCusCustomerName, dto.getCusCustomerNameList())
                .like(StringUtils.isNotBlank(dto.getCreateUserName()), PsAddPurchaseRecord::getCreateUserName, dto.getCreateUserName())
                .groupBy(PsAddPurchaseRecord::getStoreId, PsAddPurchaseRecord::getCusCustomerId, PsAddPurchaseRecord::getSkuId, PsAddPurchaseRecord::getCreateUserId));
        // No ordering is applied, so row order is whatever the database returns for the grouped
        // query.
        return list;
    }

    /**
     * Paged variant of the full filter set. The caller's page object supplies the current page and
     * size and is filled with the results.
     */
    @Override
    public IPage<PsAddPurchaseRecord> selectPage(Page<PsAddPurchaseRecord> page, PsAddPurchaseRecordDTO dto) {
        // An explicit wrapper is built first because this.page takes the page and the conditions
        // as separate arguments.
        LambdaQueryWrapper<PsAddPurchaseRecord> wrapper = new LambdaQueryWrapper<>();
        // Applies the same conditions as queryNumberList but does no grouping, so each undeleted
        // record matching the filters is its own entry, newest first.
        wrapper.eq(PsAddPurchaseRecord::getIsDelete, Boolean.FALSE)
                .eq(Objects.nonNull(dto.getId()), PsAddPurchaseRecord::getId, dto.getId())
                .eq(Objects.nonNull(dto.getPid()), PsAddPurchaseRecord::getPid, dto.getPid())
                .eq(Objects.nonNull(dto.getOcOrderSubscribeId()), PsAddPurchaseRecord::getOcOrderSubscribeId, dto.getOcOrderSubscribeId())
                .eq(Objects.nonNull(dto.getStoreId()), PsAddPurchaseRecord::getStoreId, dto.getStoreId())
                .like(StringUtils.isNotBlank(dto.getStoreName()), PsAddPurchaseRecord::getStoreName, dto.getStoreName())
                .eq(Objects.nonNull(dto.getCusCustomerId()), PsAddPurchaseRecord::getCusCustomerId, dto.getCusCustomerId())
                .like(StringUtils.isNotBlank(dto.getCusCustomerCode()), PsAddPurchaseRecord::getCusCustomerCode, dto.getCusCustomerCode())
                .like(StringUtils.isNotBlank(dto.getCusCustomerName()), PsAddPurchaseRecord::getCusCustomerName, dto.getCusCustomerName())
                .eq(Objects.nonNull(dto.getSpuId()), PsAddPurchaseRecord::getSpuId, dto.getSpuId())
                .like(StringUtils.isNotBlank(dto.getSpuCode()), PsAddPurchaseRecord::getSpuCode, dto.getSpuCode())
                .like(StringUtils.isNotBlank(dto.getSpuName()), PsAddPurchaseRecord::getSpuName, dto.getSpuName())
                .eq(Objects.nonNull(dto.getSkuId()), PsAddPurchaseRecord::getSkuId, dto.getSkuId())
                .like(StringUtils.isNotBlank(dto.getSkuCode()), PsAddPurchaseRecord::getSkuCode, dto.getSkuCode())
                .like(StringUtils.isNotBlank(dto.getSkuName()), PsAddPurchaseRecord::getSkuName, dto.getSkuName())
                .eq(StringUtils.isNotBlank(dto.getSkuSpecValue()), PsAddPurchaseRecord::getSkuSpecValue, dto.getSkuSpecValue())
                .eq(Objects.nonNull(dto.getPurchaseType()), PsAddPurchaseRecord::getPurchaseType, dto.getPurchaseType())
                .eq(Objects.nonNull(dto.getSourceType()), PsAddPurchaseRecord::getSourceType, dto.getSourceType())
                .ge(dto.getStartTime() != null, PsAddPurchaseRecord::getCreateTime, dto.getStartTime())
                .le(dto.getEndTime() != null, PsAddPurchaseRecord::getCreateTime, dto.getEndTime())
                .in(CollectionUtils.isNotEmpty(dto.getStoreIdList()), PsAddPurchaseRecord::getStoreId, dto.getStoreIdList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerIdList()), PsAddPurchaseRecord::getCusCustomerId, dto.getCusCustomerIdList())
                .in(CollectionUtils.isNotEmpty(dto.getSpuIdList()), PsAddPurchaseRecord::getSpuId, dto.getSpuIdList())
                .in(CollectionUtils.isNotEmpty(dto.getSkuIdList()), PsAddPurchaseRecord::getSkuId, dto.getSkuIdList())
                .in(CollectionUtils.isNotEmpty(dto.getPurchaseTypeList()), PsAddPurchaseRecord::getPurchaseType, dto.getPurchaseTypeList())
                .in(CollectionUtils.isNotEmpty(dto.getSourceTypeList()), PsAddPurchaseRecord::getSourceType, dto.getSourceTypeList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerCodeList()), PsAddPurchaseRecord::getCusCustomerCode, dto.getCusCustomerCodeList())
                .in(CollectionUtils.isNotEmpty(dto.getCusCustomerNameList()), PsAddPurchaseRecord::getCusCustomerName, dto.getCusCustomerNameList())
                .like(StringUtils.isNotBlank(dto.getCreateUserName()), PsAddPurchaseRecord::getCreateUserName, dto.getCreateUserName())
                .orderByDesc(PsAddPurchaseRecord::getCreateTime);
        // Runs the paged query built above and returns the filled page.
        return this.page(page, wrapper);
    }

    /**
     * Passes the page and report DTO unchanged to the mapper's custom selectPageReport query.
     */
    @Override
    public IPage<PsAddPurchaseRecordReportDTO> selectPageReport(Page<PsAddPurchaseRecordReportDTO> page, PsAddPurchaseRecordReportDTO dto) {
        // Filtering, joins and paging for this report are defined by the mapper query, not here.
        return baseMapper.selectPageReport(page, dto);
    }

    /**
     * Passes the page and DTO unchanged to a second custom mapper query, selectPageReportPage,
     * which is separate from selectPageReport.
     */
    @Override
    public IPage<PsAddPurchaseRecordReportDTO> selectPageReportPage(Page<PsAddPurchaseRecordReportDTO> page, PsAddPurchaseRecordReportDTO dto) {
        // Result shape and paging come entirely from the mapper's own SQL.
        return baseMapper.selectPageReportPage(page, dto);
    }

    /**
     * Counts, per SKU code, how many distinct store, SKU code, creator and source-type
     * combinations appear among the report rows the mapper returns.
     */
    @Override
    public Map<String, Integer> selectPurchaseNumber(PsAddPurchaseRecordReportDTO dto) {
        // Loads the rows first; all later steps filter, deduplicate and count in memory.
        List<PsAddPurchaseRecordReportDTO> list = baseMapper.selectPurchaseNumber(dto);
        // Collects each non-null pid as a string before any filtering, so the list reflects every
        // row the mapper returned.
        List<String> pidList = list.stream().filter(one -> Objects.nonNull(one.getPid())).map(PsAddPurchaseRecordReportDTO::getPid).map(String::valueOf).collect(Collectors.toList());
        // Takes the distinct path only when the DTO asks for it. Otherwise every returned row is
        // kept.
        if (dto.getIsDistinct()) {
            // Keeps only rows without a pid and drops rows whose id is in the collected pid list.
            list = list.stream().filter(one -> Objects.isNull(one.getPid())).filter(one -> !pidList.contains(one.getId())).collect(Collectors.toList());
        }
        // Used to keep one row per combination key, so repeated rows count only once.
        Map<String, PsAddPurchaseRecordReportDTO> maps = Maps.newHashMap();
        // When two rows share a key, put keeps the later row, but only the key's existence matters
        // for the count.
        list.forEach(item -> {
             // For example, storeId 3, skuCode A1, createUserId 9 and sourceType 2 give the key
             // "3-A1-9-2". A null part is written as "null".
             String key = item.getStoreId() + "-" + item.getSkuCode() + "-" + item.getCreateUserId() + "-" + item.getSourceType();
             maps.put(key, item);
        });
        // When the list is empty the map is empty too, so the list is kept and the result is an
        // empty map.
        if (maps.size() > 0){
            // Replaces the rows with one row per combination key, in hash-map order.
            list = new ArrayList<>(maps.values());
        }
        // Each remaining row adds 1 to its SKU code's count. For example, keys "1-A1-9-2" and
        // "2-A1-9-2" give A1 mapped to 2, and a null skuCode is counted under "null".
        Map<String, Integer> map = list.stream().collect(Collectors.toMap(t -> String.valueOf(t.getSkuCode()), el -> 1, Integer::sum));
        // SKU codes with no rows are absent rather than mapped to 0.
        return map;
    }
}
