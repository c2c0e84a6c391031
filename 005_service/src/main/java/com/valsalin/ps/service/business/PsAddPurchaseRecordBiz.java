/*
 * Handles add-purchase records for a Spring service layer: saving them in batches, querying them
 * with or without paging, counting them per product, building a paged report and reading a
 * time-window setting. Batch save fills each record's pid from its subscribe-order id and gives
 * new records an id before one batch write. The list and page queries first run covertParams on
 * the request DTO, then query the repository, convert entities to VOs, and pass them through
 * commonConvert for pid de-duplication and dictionary names. The report path turns dynamic-form
 * search conditions into a report DTO and runs two count queries on that same DTO. It then runs
 * the paged report query and attaches both counts to each row by SKU code.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.addpurchase.PsAddPurchaseRecordReportVO;
import com.valsalin.ps.api.model.vo.addpurchase.PsAddPurchaseRecordVO;
import com.valsalin.ps.api.model.vo.addpurchase.PsAddPurchaseSystemParameterVO;
import com.valsalin.ps.dao.repository.PsAddPurchaseRecordService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordReportDTO;
import com.valsalin.ps.model.dto.enums.DictEnums;
import com.valsalin.ps.model.dto.page.DynamicPageResult;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.model.entity.PsAddPurchaseRecord;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.DateUtil;
import com.valsalin.ps.service.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PsAddPurchaseRecordBiz {

    private static final Logger log = LoggerFactory.getLogger(PsAddPurchaseRecordBiz.class);

    @Autowired
    private PsAddPurchaseRecordService psAddPurchaseRecordService;

    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private DictRedisRepository dictRedisRepository;

    @Autowired
    private StoreService storeService;

    @Autowired
    private MdmAdapter mdmAdapter;

    /**
     ** 批量添加/修改加购记录
     */
    public ApiResponse<Void> batchSaveOrUpdate(List<PsAddPurchaseRecordDTO> list) {
        // The JSON serialization of the input is inside the debug check, so it only happens when
        // debug logging is enabled.
        if (log.isDebugEnabled()) {
            log.debug("加购-批量添加/修改 入参:{}", JSON.toJSONString(list));
        }

        // From here on the method works on the converted entities, and these are the objects that
        // get written.
        List<PsAddPurchaseRecord> psAddPurchaseRecordList = BeanConvertUtil.convertList(list, PsAddPurchaseRecord.class);

        // Only purchase types 2 and 3 supply subscribe-order ids for the pid lookup. Every item
        // needs a non-null purchase type, because equals is called on it.
        List<Long> ocOrderSubscribeIdList = psAddPurchaseRecordList.stream().filter(one -> one.getPurchaseType().equals(2) || one.getPurchaseType().equals(3)).map(PsAddPurchaseRecord::getOcOrderSubscribeId).collect(Collectors.toList());
        //自动赋值PID,根据预约订单ID
        Map<Long, Long> pidMap = psAddPurchaseRecordService.getPidMap(ocOrderSubscribeIdList);

        // The lookup is keyed by subscribe-order id, not by purchase type. A record of another
        // type whose subscribe-order id is in the map also gets that pid. For example, if the map
        // is {100→7}, every record with subscribe-order id 100 gets pid 7.
        psAddPurchaseRecordList.forEach(item -> {
            if (pidMap.size() > 0 && pidMap.containsKey(item.getOcOrderSubscribeId())) {
                item.setPid(pidMap.get(item.getOcOrderSubscribeId()));
            }
            // A record counts as new only when it has no id. A new record gets a generated id and
            // its insert-time base values. Records that already have an id keep their stored base
            // values and go to the batch write as updates.
            if (Objects.isNull(item.getId())) {
                item.setId(idSequenceGenerator.generateId(PsAddPurchaseRecord.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(item);
            }
        });

        // New and existing records go to the repository together in one saveOrUpdateBatch call.
        psAddPurchaseRecordService.saveOrUpdateBatch(psAddPurchaseRecordList);
        return ApiResponse.success();
    }

    /**
     ** 查询-不分页
     */
    public ApiResponse<List<PsAddPurchaseRecordVO>> select(PsAddPurchaseRecordDTO dto) {
        if (log.isDebugEnabled()) {
            log.debug("加购-查询入参:{}", JSON.toJSONString(dto));
        }

        // covertParams changes the DTO in place, so the repository query sees the split customer
        // code and name lists.
        covertParams(dto);

        //查询
        List<PsAddPurchaseRecord> psAddPurchaseRecordList = psAddPurchaseRecordService.select(dto);
        //返回VO
        List<PsAddPurchaseRecordVO> resultList = BeanConvertUtil.convertList(psAddPurchaseRecordList, PsAddPurchaseRecordVO.class);
        // commonConvert may remove entries from resultList, so the list returned can be shorter
        // than the rows the query found.
        commonConvert(resultList, dto);
        return ApiResponse.success(resultList);
    }

    /**
     * 公共转换处理查询 查询分页都用
     *
     * @param resultList
     * @param dto
     */
    public void commonConvert(List<PsAddPurchaseRecordVO> resultList, PsAddPurchaseRecordDTO dto) {
        // A null or empty list is left as it is. When distinct is true, the code gathers every
        // non-null pid and then removes each record whose id is one of those pids or whose own pid
        // is one of them. Example: A(id 1), B(id 2, pid 1), C(id 3) gives pid list [1]; A is
        // removed because of its id and B because of its pid, and only C remains.
        if (CollectionUtils.isNotEmpty(resultList)) {

            //是否去重
            if (Objects.nonNull(dto.getDistinct()) && dto.getDistinct()) {
                //获取所有PID列表
                List<Long> pidList = resultList.stream().filter(one -> Objects.nonNull(one.getPid())).map(PsAddPurchaseRecordVO::getPid).collect(Collectors.toList());
                //过滤剔除掉有PID的记录及被引用为PID的记录
                resultList.removeIf(first -> pidList.stream().anyMatch(second -> Objects.equals(first.getId(), second) || Objects.equals(first.getPid(), second)));
            }

            // The two dictionary lists are fetched once per call, by enum name, and shared by all
            // items in the loop below.
            List<DictValue> purchaseTypeList = dictRedisRepository.selectDictValueListByCode(DictEnums.ADD_PURCHASE_TYPE.name());
            List<DictValue> sourceTypeList = dictRedisRepository.selectDictValueListByCode(DictEnums.ADD_PURCHASE_SOURCE_TYPE.name());

            resultList.forEach(item -> {
                //赋值加购类型名称
                if (Objects.nonNull(item.getPurchaseType())) {
                    // The dictionary entry is matched on the string form of the type, so type 2
                    // matches valueCode "2". If several entries match, their names are joined with
                    // commas; if none match, the name becomes an empty string.
                    String purchaseTypeName = purchaseTypeList.stream().filter(one -> one.getValueCode().equals(String.valueOf(item.getPurchaseType()))).map(DictValue::getName).collect(Collectors.joining(","));
                    item.setPurchaseTypeName(purchaseTypeName);
                }
                //赋值来源类型名称
                if (Objects.nonNull(item.getSourceType())) {
                    // Source-type names follow the same rule: string match on valueCode,
                    // comma-joined when several match, empty when none match.
                    String sourceTypeName = sourceTypeList.stream().filter(one -> one.getValueCode().equals(String.valueOf(item.getSourceType()))).map(DictValue::getName).collect(Collectors.joining(","));
                    item.setSourceTypeName(sourceTypeName);
                }
            });
        }
    }

    /**
     ** 查询(分页)
     */
    public PageResult selectPage(PsAddPurchaseRecordDTO dto) {
        if (log.isDebugEnabled()) {
            log.debug("加购-查询(分页)入参:{}", JSON.toJSONString(dto));
        }

        // covertParams runs before the Page is built and the query runs, just as in select.
        covertParams(dto);

        //查询
        Page<PsAddPurchaseRecord> page = new Page<>(dto.getPageNum(), dto.getPageSize());
        // The total used below is read from the Page object handed to this query, not from iPage.
        IPage<PsAddPurchaseRecord> iPage = psAddPurchaseRecordService.selectPage(page, dto);
        List<PsAddPurchaseRecordVO> resultList = BeanConvertUtil.convertList(iPage.getRecords(), PsAddPurchaseRecordVO.class);
        commonConvert(resultList, dto);
        // The page number and size in the result are the ones requested, not values read back from
        // the query.
        return new PageResult(dto.getPageNum(), dto.getPageSize(), page.getTotal()).setData(resultList);
    }

    /**
     * 转译统一处理参数
     *
     * @param dto
     */
    public void covertParams(PsAddPurchaseRecordDTO dto) {

        // Only values that contain a newline are turned into lists. For example, "C001\nC002"
        // becomes the list ["C001","C002"] and the single code is set to null. A value without a
        // newline stays as the single field.
        if (StringUtils.isNotBlank(dto.getCusCustomerCode()) && dto.getCusCustomerCode().contains("\n")) {

            List<String> cusCustomerCodeList = Arrays.stream(dto.getCusCustomerCode().split("\n")).collect(Collectors.toList());
            dto.setCusCustomerCodeList(cusCustomerCodeList);
            dto.setCusCustomerCode(null);
        }
        // Customer names get the same newline split, and the single name is cleared whenever the
        // list is set.
        if (StringUtils.isNotBlank(dto.getCusCustomerName()) && dto.getCusCustomerName().contains("\n")) {
            List<String> cusCustomerNameList = Arrays.stream(dto.getCusCustomerName().split("\n")).collect(Collectors.toList());
            dto.setCusCustomerNameList(cusCustomerNameList);
            dto.setCusCustomerName(null);
        }
    }

    /**
     ** 获取商品的加购数量
     */
    public ApiResponse<Map<String, Integer>> getNumber(PsAddPurchaseRecordDTO dto) {
        if (log.isDebugEnabled()) {
            log.debug("加购-商品加购数量 入参:{}", JSON.toJSONString(dto));
        }
        // covertParams splits the customer filters here too, so the counts use the same customer
        // filters as the list queries. The result maps a string key to its count.
        covertParams(dto);
        //查询
        Map<String, Integer> psAddPurchaseNumberMap = psAddPurchaseRecordService.getNumber(dto);
        return ApiResponse.success(psAddPurchaseNumberMap);
    }

    /**
     ** 批量获取商品的加购数量(内部调用)
     */
    public ApiResponse<List<PsAddPurchaseRecordVO>> queryNumberList(PsAddPurchaseRecordDTO dto) {
        // This internal query skips covertParams, so newline-separated customer values reach the
        // repository unchanged.
        if (log.isDebugEnabled()) {
            log.debug("加购-商品加购数量-内部调用 入参:{}", JSON.toJSONString(dto));
        }
        //查询
        List<PsAddPurchaseRecord> psAddPurchaseNumberList = psAddPurchaseRecordService.queryNumberList(dto);
        List<PsAddPurchaseRecordVO> result = BeanConvertUtil.convertList(psAddPurchaseNumberList, PsAddPurchaseRecordVO.class);
        return ApiResponse.success(result);
    }

    /**
     ** 查询(分页)动态报表
     */
    public DynamicPageResult selectPageReport(QueryDynamicFormDataRequest queryDataRequest) {

        // A missing jsonData is replaced with an empty CommonSearchRequest, so the reads of search
        // conditions and paging below have an object to work on.
        if (Objects.isNull(queryDataRequest.getJsonData())) {
            queryDataRequest.setJsonData(new CommonSearchRequest());
        }
        //获取查询条件
        List<SearchCondition> searchConditionList = queryDataRequest.getJsonData().getSearchCondition();
        // A null condition list becomes an empty list, so covertSearchCondition returns a DTO with
        // no filters set.
        if (Objects.isNull(searchConditionList)) {
            searchConditionList = Collections.emptyList();
        }
        PsAddPurchaseRecordReportDTO dto = covertSearchCondition(searchConditionList);
        //统计加购次数(从加购时间内汇总加购次数)
        dto.setIsDistinct(false);
        // This first count runs with isDistinct false and keeps the start and end times taken from
        // the conditions. It gives a count per SKU code within that time window.
        Map<String, Integer> countAddPurchaseNumberMap = psAddPurchaseRecordService.selectPurchaseNumber(dto);
        // The filter runs only when the map has entries and at least one bound is set, and both
        // bounds are inclusive. Example: min 3, max 5 and {A:2, B:4, C:7} keep only [B]. When it
        // does not run, the SKU list is left unset.
        if (!countAddPurchaseNumberMap.isEmpty() && (dto.getCountAddPurchaseNumberMin() != null || dto.getCountAddPurchaseNumberMax() != null)) {
            List<String> keys = countAddPurchaseNumberMap.entrySet().stream()
                    .filter(one -> dto.getCountAddPurchaseNumberMin() == null || one.getValue() >= dto.getCountAddPurchaseNumberMin())
                    .filter(one -> dto.getCountAddPurchaseNumberMax() == null || one.getValue() <= dto.getCountAddPurchaseNumberMax())
                    .map(Map.Entry::getKey)
                    .collect(Collectors.toList());
            dto.setCountAddPurchaseNumberSkuCodeList(keys);
        }

        //统计寄售现状次数(去重加购个数)
        dto.setStartTime(null);
        // Both times are cleared only after the first count has run, because the two counts share
        // this DTO. The second count is therefore not limited by time.
        dto.setEndTime(null);
        dto.setIsDistinct(true);
        // The second count runs with isDistinct true. It still carries the SKU list from the first
        // range filter, and its result is filtered by the second pair of bounds.
        Map<String, Integer> currentAddPurchaseNumberMap = psAddPurchaseRecordService.selectPurchaseNumber(dto);
        if (!currentAddPurchaseNumberMap.isEmpty() && (dto.getCurrentAddPurchaseNumberMin() != null || dto.getCurrentAddPurchaseNumberMax() != null)) {
            List<String> keys = currentAddPurchaseNumberMap.entrySet().stream()
                    .filter(one -> dto.getCurrentAddPurchaseNumberMin() == null || one.getValue() >= dto.getCurrentAddPurchaseNumberMin())
                    .filter(one -> dto.getCurrentAddPurchaseNumberMax() == null || one.getValue() <= dto.getCurrentAddPurchaseNumberMax())
                    .map(Map.Entry::getKey)
                    .collect(Collectors.toList());
            dto.setCurrentAddPurchaseNumberSkuCodeList(keys);
        }
        //构造分页参数
        Long pageIndex = Objects.nonNull(queryDataRequest.getJsonData().getPageIndex()) ? queryDataRequest.getJsonData().getPageIndex() : 1;
        Long pageSize = Objects.nonNull(queryDataRequest.getJsonData().getPageSize()) ? queryDataRequest.getJsonData().getPageSize() : 9999;

        //查询
        Page<PsAddPurchaseRecordReportDTO> page = new Page<>(pageIndex, pageSize);
        // The report query gets the DTO with both SKU-code lists, so it sees the results of both
        // count filters.
        IPage<PsAddPurchaseRecordReportDTO> iPage = psAddPurchaseRecordService.selectPageReportPage(page, dto);
        List<PsAddPurchaseRecordReportVO> resultList = BeanConvertUtil.convertList(iPage.getRecords(), PsAddPurchaseRecordReportVO.class);
        if (CollectionUtil.isNotEmpty(resultList)) {
            resultList.forEach(item -> {
                //统计寄售现状次数(去重加购个数)
                if (!currentAddPurchaseNumberMap.isEmpty() && currentAddPurchaseNumberMap.containsKey(String.valueOf(item.getSkuCode()))) {
                    item.setCurrentAddPurchaseNumber(currentAddPurchaseNumberMap.get(String.valueOf(item.getSkuCode())));
                }
                //统计加购次数(从加购时间内汇总加购次数)
                if (!countAddPurchaseNumberMap.isEmpty() && countAddPurchaseNumberMap.containsKey(String.valueOf(item.getSkuCode()))) {
                    item.setCountAddPurchaseNumber(countAddPurchaseNumberMap.get(String.valueOf(item.getSkuCode())));
                }
            });
        }
        // The page index and size here are the values worked out above, and the total is read from
        // the Page object passed to the report query.
        return new DynamicPageResult(pageIndex, pageSize, page.getTotal(), resultList);
    }

    /**
     * 加购数量（次数）报表转换查询条件
     *
     * @param searchConditionList
     * @return
     */
    private PsAddPurchaseRecordReportDTO covertSearchCondition(List<SearchCondition> searchConditionList) {
        // For each column the method takes the one condition found by getSearchCondition. Apart
        // from the range columns, a second condition on the same column is ignored.
        PsAddPurchaseRecordReportDTO dto = new PsAddPurchaseRecordReportDTO();

        SearchCondition idCondition = getSearchCondition(searchConditionList, "id");
        if (idCondition != null) {
            String searchValue = idCondition.getSearchValue();
            // The id value is split on commas, for example "1,2" gives ["1","2"]. The value must
            // be non-null, because split is called on it.
            List<String> idList = Arrays.stream(searchValue.split(",")).collect(Collectors.toList());
            dto.setIdList(idList);
        }
        // 加购店铺code
        SearchCondition storeCodeCondition = getSearchCondition(searchConditionList, "storeCode");
        if (storeCodeCondition != null) {
            String searchValue = storeCodeCondition.getSearchValue();
            dto.setStoreCode(searchValue);
        }
        //加购店铺
        SearchCondition storeNameCondition = getSearchCondition(searchConditionList, "storeName");
        if (storeNameCondition != null) {
            String searchValue = storeNameCondition.getSearchValue();
            dto.setStoreName(searchValue);
        }
        //加购店铺类型
        SearchCondition storeTypeCondition = getSearchCondition(searchConditionList, "storeType");
        if (storeTypeCondition != null) {
            String searchValue = storeTypeCondition.getSearchValue();
            // A store-type value with a comma becomes a list and the single field is cleared. Any
            // other value, blank or null included, is stored as the single store type.
            if (StringUtil.isNotBlank( searchValue) && searchValue.contains(",")) {
                dto.setStoreTypeList(Arrays.asList(searchValue.split(",")));
                dto.setStoreType(null);
            } else {
                dto.setStoreType(searchValue);
            }
        }
        //加购SKU编码
        SearchCondition skuCodeCondition = getSearchCondition(searchConditionList, "skuCode");
        if (skuCodeCondition != null) {
            String searchValue = skuCodeCondition.getSearchValue();
            dto.setSkuCode(searchValue);
        }
        //加购SKU名称
        SearchCondition skuNameCondition = getSearchCondition(searchConditionList, "skuName");
        if (skuNameCondition != null) {
            String searchValue = skuNameCondition.getSearchValue();
            // A SKU-name value with a comma becomes a list. Otherwise the value is kept as the
            // single name; the single name is only ever set in this else branch.
            if (StringUtils.isNotBlank(searchValue) && searchValue.contains(",")) {
                List<String> skuNameList = Arrays.stream(searchValue.split(",")).collect(Collectors.toList());
                dto.setSkuNameList(skuNameList);
            } else {
                dto.setSkuName(searchValue);
            }
        }
        //加购类型
        SearchCondition purchaseTypeCondition = getSearchCondition(searchConditionList, "purchaseType");
        if (purchaseTypeCondition != null) {
            String searchValue = purchaseTypeCondition.getSearchValue();
            // The purchase type must be an integer string; anything else throws
            // NumberFormatException.
            dto.setPurchaseType(Integer.parseInt(searchValue));
        }
        //来源类型
        SearchCondition sourceTypeCondition = getSearchCondition(searchConditionList, "sourceType");
        if (sourceTypeCondition != null) {
            String searchValue = sourceTypeCondition.getSearchValue();
            // Example: "1,2" gives the list [1,2] and a null single value, while "3" gives 3. A
            // blank or null value reaches the else branch and parseInt throws there.
            if (StringUtil.isNotBlank( searchValue) && searchValue.contains(",")) {
                List<Integer> searchValueList = Arrays.asList(searchValue.split(",")).stream().map(Integer::valueOf).collect(Collectors.toList());
                dto.setSourceTypeList(searchValueList);
                dto.setSourceType(null);
            } else {
                dto.setSourceType(Integer.parseInt(searchValue));
            }
        }

        //加购数量（寄售现状）范围
        List<SearchCondition> currentAddPurchaseNumberConditionList = searchConditionList.stream()
                .filter(s -> StrUtil.equals(s.getColumnName(), "currentAddPurchaseNumber"))
                .collect(Collectors.toList());
        // Each GE condition sets the minimum and each LE condition sets the maximum; any other
        // search type is ignored. If the same bound appears more than once, the last one wins.
        currentAddPurchaseNumberConditionList.forEach(item->{
            String searchValue = item.getSearchValue();
            if (SearchType.GE.equals(item.getSearchType())) {
                dto.setCurrentAddPurchaseNumberMin(Integer.parseInt(searchValue));
            }
            if (SearchType.LE.equals(item.getSearchType())) {
                dto.setCurrentAddPurchaseNumberMax(Integer.parseInt(searchValue));
            }
        });

        //加购次数范围
        List<SearchCondition> countAddPurchaseNumberConditionList = searchConditionList.stream()
                .filter(s -> StrUtil.equals(s.getColumnName(), "countAddPurchaseNumber"))
                .collect(Collectors.toList());
        // The purchase-count range is read the same way: GE sets the minimum and LE sets the
        // maximum.
        countAddPurchaseNumberConditionList.forEach(item->{
            String searchValue = item.getSearchValue();
            if (SearchType.GE.equals(item.getSearchType())) {
                dto.setCountAddPurchaseNumberMin(Integer.parseInt(searchValue));
            }
            if (SearchType.LE.equals(item.getSearchType())) {
                dto.setCountAddPurchaseNumberMax(Integer.parseInt(searchValue));
            }
        });

        //商品状态
        SearchCondition spuStatusCondition = getSearchCondition(searchConditionList, "spuStatus");
        if (spuStatusCondition != null) {
            String searchValue = spuStatusCondition.getSearchValue();
            // Product status uses the same rule as source type: a comma value becomes an integer
            // list, and any other value must parse as one integer.
            if (StringUtils.isNotBlank(searchValue) && searchValue.contains(",")) {
                List<Integer> searchValueList = Arrays.asList(searchValue.split(",")).stream().map(Integer::valueOf).collect(Collectors.toList());
                dto.setSpuStatusList(searchValueList);
                dto.setSpuStatus(null);
            } else {
                dto.setSpuStatus(Integer.parseInt(searchValue));
            }
        }

        //商品分类
        SearchCondition spuClassifyCondition = getSearchCondition(searchConditionList, "spuClassify");
        if (spuClassifyCondition != null) {
            String searchValue = spuClassifyCondition.getSearchValue();
            // Product classification follows the same comma-or-single integer rule.
            if (StringUtils.isNotBlank(searchValue) && searchValue.contains(",")) {
                List<Integer> searchValueList = Arrays.asList(searchValue.split(",")).stream().map(Integer::valueOf).collect(Collectors.toList());
                dto.setSpuClassifyList(searchValueList);
                dto.setSpuClassify(null);
            } else {
                dto.setSpuClassify(Integer.parseInt(searchValue));
            }
        }

        //wms的三方仓
        SearchCondition wmsThirdPlatformCodeCondition = getSearchCondition(searchConditionList, "wmsThirdPlatformCode");
        if (wmsThirdPlatformCodeCondition != null) {
            String searchValue = wmsThirdPlatformCodeCondition.getSearchValue();
            dto.setWmsThirdPlatformCode(searchValue);
        }
        //开始时间
        SearchCondition startTimeCondition = getSearchCondition(searchConditionList, "startTime");
        if (startTimeCondition != null) {
            String searchValue = startTimeCondition.getSearchValue();
            // The date string is turned into a Date by DateUtil.getDate.
            dto.setStartTime(DateUtil.getDate(searchValue));
        }
        //结束时间
        SearchCondition endTimeCondition = getSearchCondition(searchConditionList, "endTime");
        if (endTimeCondition != null) {
            String searchValue = endTimeCondition.getSearchValue();
            dto.setEndTime(DateUtil.getDate(searchValue));
        }
        //加购时间范围
        List<SearchCondition> addPurchaseCountTimeConditionList = searchConditionList.stream()
                .filter(s -> StrUtil.equals(s.getColumnName(), "addPurchaseCountTime"))
                .collect(Collectors.toList());
        // This runs after the startTime and endTime columns, so a GE or LE condition on
        // addPurchaseCountTime replaces the start or end time set there.
        addPurchaseCountTimeConditionList.forEach(item->{
            String searchValue = item.getSearchValue();
            if (SearchType.GE.equals(item.getSearchType())) {
                dto.setStartTime(DateUtil.getDate(searchValue));
            }
            if (SearchType.LE.equals(item.getSearchType())) {
                dto.setEndTime(DateUtil.getDate(searchValue));
            }
        });

        return dto;
    }

    /**
     * 根据指定的列名在给定的搜索条件列表中获取对应的搜索条件
     *
     * @param searchConditionList 搜索条件列表
     * @param columnName 列名
     * @return 对应列名的搜索条件，如果未找到则返回 null
     */
    public SearchCondition getSearchCondition(List<SearchCondition> searchConditionList, String columnName) {
        // StrUtil.equals compares column names in a null-tolerant way. If no condition matches,
        // the method returns null, and each caller checks for that before reading the value.
        return searchConditionList.stream().filter(s -> StrUtil.equals(s.getColumnName(), columnName)).findAny().orElse(null);
    }

    /**
     ** 获取平台参数
     */
    public PsAddPurchaseSystemParameterVO getSystemParameter(){
        PsAddPurchaseSystemParameterVO vo=new PsAddPurchaseSystemParameterVO();
        // If the config value is blank, the VO is returned with no start or end time.
        String value = mdmAdapter.selectMdmSystemConfig("ADD_PURCHASE_NUM_LAST_NDAY");
        if(StringUtils.isNotBlank(value)){
            //开始时间
            Date date=new Date();
            // The config value is the number of days N and must parse as an integer.
            // DateUtil.daysAfter gets −N, so with N = 30 the window runs from 30 days before now
            // to now, and both ends use the same current Date.
            Date startTime=DateUtil.daysAfter(date,0-Integer.valueOf(value));
            vo.setStartTime(startTime);
            vo.setEndTime(date);
        }
        return vo;
    }
}
