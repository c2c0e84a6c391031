/*
 * Pulls size, volume and weight data for products from a warehouse system and keeps the mapping
 * between each product (sku) and its code on each warehouse platform. syncWmsSkuDetail takes the
 * owner codes from a system parameter, checks them against the pushWMSWarehouse dictionary, and
 * collects skus through extractSku. Skus are grouped by platform code, and each group is queried
 * through the owner codes in turn; setSkuDetail writes back changed values. Every group is logged
 * through saveSyncDetail, and failures can be exported to an uploaded Excel file. save and
 * selectBySkuId edit and list one sku's per-owner platform codes.
 */
package com.valsalin.ps.service.business;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.TemplateExportParams;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.extra.pinyin.PinyinUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.SyncWmsTaskService;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.enums.WmsTypeEnum;
import com.valsalin.ps.model.dto.sku.SkuExportDTO;
import com.valsalin.ps.model.dto.skuWms.PsSKuWmsBaseDTO;
import com.valsalin.ps.model.dto.skuWms.PsSkuWmsDTO;
import com.valsalin.ps.model.dto.spu.SpuExportDTO;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.task.SyncWmsTask;
import com.valsalin.ps.service.adapter.DfAdapter;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;
import com.valsalin.ps.service.config.OmsConfig;
import com.valsalin.ps.service.config.PsConfig;
import com.valsalin.ps.service.util.FileUploadUtil;
import com.valsalin.sg.wms.model.dto.SgErpSkuGetDto;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailDTO;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Wms商品关系 业务类
 */
@Component
public class PsSkuWmsBiz {

    /**
     * Shared by syncWmsSkuDetail and generateExcelFile; every call is guarded by an isXxxEnabled
     * check.
     */
    private static final Logger log = LoggerFactory.getLogger(PsSkuWmsBiz.class);

    private final PsSkuWmsService skuWmsService;

    private final DfAdapter dfAdapter;

    private final SkuService skuService;

    private final SpuService spuService;

    private final BaseDaoInitialService baseDaoInitialService;

    /**
     * Supplies the ids of new PsSkuWms and SyncWmsTask rows, and the batch id that ties one sync
     * run's rows together.
     */
    private final IdSequenceGenerator idSequence;

    /**
     * Its form map, keyed by owner code, holds the connection settings that getSgErpSkuGetDto
     * copies into each warehouse request.
     */
    private final PsConfig psConfig;

    private final SgStorageQueryAdapter sgStorageQueryAdapter;

    private final ScAdapter scAdapter;

    private final MdmAdapter mdmAdapter;

    private final SyncWmsTaskService syncWmsTaskService;

    private final FileUploadUtil fileUploadUtil;

    private final BizOperatorService bizOperatorService;

    /**
     * Used to resolve spu query conditions into skus and to drop cached keys of a sku after its
     * data changes.
     */
    private final SpuBiz spuBiz;

    private final SkuBiz skuBiz;

    /**
     * 同步sku尺寸/重量信息
     */
    public String syncWmsSkuDetail(PsSkuWmsDTO psSkuWmsDTO, boolean needUploadExcel) {
        // 获取 SYNC_WMS_SKU_OWNER_CODES 配置
        SystemConfigVO systemConfig = mdmAdapter.queryBySystemConfigKeyCode("SYNC_WMS_SKU_OWNER_CODES");
        // The parameter value is a comma-separated list of owner codes; each entry must be a key
        // of the pushWMSWarehouse dictionary.
        Assert.notNull(systemConfig, "同步Wms商品信息系统参数不得为空");
        String ownerCodes = systemConfig.getValue();

        // 获取推送WMS仓库DICT
        Map<String, DictValue> pushWMSWarehouseMap = dfAdapter.queryDictByCode("pushWMSWarehouse");

        // 验证货主编码列表是否存在于字典中
        String[] ownerCodeList = ownerCodes.split(",");
        // Any unknown code stops the run with a message before any sku is read or written, so the
        // later getName lookups cannot miss.
        for (String ownerCode : ownerCodeList) {
            if (pushWMSWarehouseMap.get(ownerCode) == null) {
                return "货主编码系统参数配置错误";
            }
        }

        // 提取SKU列表
        List<Sku> skus = extractSku(psSkuWmsDTO);
        String res = "";
        // An empty selection returns the same zero-count message as the case below where no sku
        // has a platform code.
        if (CollUtil.isEmpty(skus)) {
            return "成功修改0条，异常信息0条，未发生变化0条! 没有需要同步的sku!";
        }
        Set<Long> spuIds = skus.stream().map(Sku::getPsSpuId).collect(Collectors.toSet());
        List<Spu> spus = spuService.listByIds(spuIds);
        // Lets each sku find its parent spu, whose update time setSkuDetail refreshes together
        // with the sku's.
        Map<Long, Spu> spuMap = spus.stream().collect(Collectors.toMap(BaseDo::getId, Function.identity()));

        // Skus with a blank platform code join no group, so they are never queried or logged, yet
        // they still count in total.
        Map<String, List<Sku>> wmsThirdCodeSkuListMap = skus.stream().filter(sku -> StringUtils.isNotBlank(sku.getWmsThirdPlatformCode())).collect(Collectors.groupingBy(Sku::getWmsThirdPlatformCode));
        if (CollUtil.isEmpty(wmsThirdCodeSkuListMap)) {
            return "成功修改0条，异常信息0条，未发生变化0条! 没有需要同步的sku!";
        }

        // Counts every selected sku, so total equals noUpdateIds only when every sku was in a
        // group, queried and found unchanged.
        int total = skus.size();
        AtomicInteger errorIds = new AtomicInteger();
        AtomicInteger successIds = new AtomicInteger();
        AtomicInteger noUpdateIds = new AtomicInteger();
        List<SyncWmsTask> syncSkuWmsResultList = new ArrayList<>();
        // One batch id per run, stored on every SyncWmsTask row this call writes and used in the
        // Excel file name.
        Long batchId = idSequence.generateId(SyncWmsTask.class);
        Long taskId = psSkuWmsDTO.getTaskId();

        if (taskId != null) {
            // skus is non-empty here, so the task total is always skus.size().
            scAdapter.updateTask(taskId, CollUtil.isNotEmpty(skus) ? (long) skus.size() : 0);   //更新任务总单数
        }

        // Each group shares one third-platform code, so a single WMS call serves every sku in it.
        // Skus without a code are left out of the groups.
        wmsThirdCodeSkuListMap.forEach((wmsThirdPlatformCode, skuList) -> {

            // Owner codes are tried in configured order; the first one whose call and updates
            // finish without an exception ends the loop for the group.
            boolean isSuccess = false;
            StringJoiner errorMsg = new StringJoiner(";");
            StringJoiner ownerCodeNameStr = new StringJoiner(";");

            // 依次尝试多个货主进行同步，成功一个即停止
            for (String ownerCode : ownerCodeList) {
                String ownerCodeName = pushWMSWarehouseMap.get(ownerCode).getName();
                ownerCodeNameStr.add(ownerCodeName);
                // dto is null when the owner code has no entry in the config form map; that owner
                // is logged as failed and the next is tried.
                SgErpSkuGetDto dto = getSgErpSkuGetDto(ownerCode, wmsThirdPlatformCode);
                if (dto != null) {
                    try {
                        // 调用同步WMS商品接口
                        ApiResponse<String> wmsSkuResp = sgStorageQueryAdapter.syncWmsSku(dto);
                        String content = wmsSkuResp.getContent();
                        // 更新SKU信息
                        skuList.forEach(sku -> {
                            Spu spu = spuMap.get(sku.getPsSpuId());
                            boolean updated = setSkuDetail(sku, content, spu);
                            if (!updated) {
                                noUpdateIds.getAndIncrement();
                            }
                            successIds.getAndIncrement();
                        });
                        isSuccess = true;
                        break;
                    } catch (Exception e) {
                        // Any exception from the warehouse call or from a sku update is recorded
                        // per owner code, and the loop moves on to the next owner.
                        errorMsg.add("货主编码: " + ownerCode + ":" + ExceptionUtils.getMessage(e));
                    }
                } else {
                    errorMsg.add("货主编码: " + ownerCode + ":" + "获取货主参数为空");
                }
            }

            if (taskId != null) {
                // Copied into an effectively final local so the lambda below can read it.
                boolean synced = isSuccess;
                // Each sku in the group gets a task detail with the same status; failures carry
                // the joined per-owner error messages.
                skuList.forEach(sku -> this.saveTaskDetail(taskId, Integer.parseInt((synced ? WmsStatusEnum.SUCCESS : WmsStatusEnum.FAIL).getCode()), sku.getId(), sku.getCode(), synced ? "同步sku信息成功！" : errorMsg.toString()));
            }

            saveSyncDetail(ownerCodeList, errorIds, syncSkuWmsResultList, batchId, wmsThirdPlatformCode, skuList, isSuccess, errorMsg, ownerCodeNameStr);
        });

        // 构建返回消息
        try {
            // When nothing changed, the message skips buildResult and its Excel export.
            if (total == noUpdateIds.get()) {
                res = "共获取sku记录" + total + "条，成功修改" + 0 + "条，异常信息" + 0 + "条，未发生变化" + noUpdateIds + "条!";
            } else {
                res = buildResult(total, errorIds, successIds, noUpdateIds, syncSkuWmsResultList, needUploadExcel);
            }
        } catch (Exception e) {
            // The stack trace string is built and not used; only the message is logged and
            // returned.
            ExceptionUtils.getStackTrace(e);
            if (log.isErrorEnabled()) {
                log.error("[同步wms商品信息] 失败{}", ExceptionUtils.getMessage(e));
            }
            res = "[同步wms商品信息] 失败" + ExceptionUtils.getMessage(e);
        }
        return res;
    }

    /**
     * Writes one SyncWmsTask row per sku of a group, all under the run's batchId. Failure rows
     * carry sku code and name, the tried owner names and the joined errors. They also increase
     * errorIds and go into syncSkuWmsResultList, which is the only input to the Excel export.
     * Success rows store ids, platform code and owner codes only.
     */
    private void saveSyncDetail(String[] ownerCodeList, AtomicInteger errorIds, List<SyncWmsTask> syncSkuWmsResultList, Long batchId, String wmsThirdPlatformCode, List<Sku> skuList, boolean isSuccess, StringJoiner errorMsg, StringJoiner ownerCodeNameStr) {

        // 记录同步详情，失败的明细同时放入结果列表
        if (!isSuccess) {
            skuList.forEach(sku -> {
                errorIds.incrementAndGet();
                SyncWmsTask detail = new SyncWmsTask(batchId, sku.getId(), sku.getCode(), sku.getName(), wmsThirdPlatformCode, ownerCodeNameStr.toString(), StringUtils.join(ownerCodeList, ","), errorMsg.toString(), Integer.parseInt(WmsStatusEnum.FAIL.getCode()));
                detail.setId(idSequence.generateId(SyncWmsTask.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(detail);
                syncWmsTaskService.save(detail);
                syncSkuWmsResultList.add(detail);
            });
        } else {
            skuList.forEach(sku -> {
                SyncWmsTask detail = new SyncWmsTask(batchId, sku.getId(), wmsThirdPlatformCode, StringUtils.join(ownerCodeList, ","), Integer.parseInt(WmsStatusEnum.SUCCESS.getCode()));
                detail.setId(idSequence.generateId(SyncWmsTask.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(detail);
                syncWmsTaskService.save(detail);
            });
        }
    }

    /**
     * Chooses skus in this order: spuIds from the DTO, then skuIds from the DTO, then a sku query
     * condition, then an spu query condition, and otherwise every sku returned by
     * selectEnableStatusSku(). When spuIds are given, the DTO's skuIds are ignored and replaced by
     * the ids of the non-deleted skus under those spus.
     */
    private List<Sku> extractSku(PsSkuWmsDTO psSkuWmsDTO) {
        List<Long> skuIds = new ArrayList<>();
        List<Long> spuIds = psSkuWmsDTO.getSpuIds();
        if (CollUtil.isNotEmpty(spuIds)) {
            // Only the id column is selected, because full rows are loaded afterwards through
            // selectEnableStatusSku.
            List<Sku> list = skuService.list(Wrappers.lambdaQuery(Sku.class)
                    .select(Sku::getId).in(Sku::getPsSpuId, spuIds)
                    .eq(BaseDo::getIsDelete, false));
            skuIds = list.stream().map(BaseDo::getId).collect(Collectors.toList());
        } else {
            skuIds = psSkuWmsDTO.getSkuIds();
        }

        List<Sku> skus = new ArrayList<>();
        if (CollUtil.isEmpty(spuIds) && CollUtil.isEmpty(skuIds)) {
            if (Objects.nonNull(psSkuWmsDTO.getSkuQueryCondition())) {
                skus = getQueryConditionSkus(psSkuWmsDTO, skus);
            } else if (Objects.nonNull(psSkuWmsDTO.getSpuQueryCondition())) {
                skus = getQueryConditionSpus(psSkuWmsDTO, skus);
            } else {
                skus = skuService.selectEnableStatusSku();
            }
        } else {
            skus = skuService.selectEnableStatusSku(skuIds);
        }
        return skus;
    }

    /**
     * Resolves the spu query condition to spu ids and loads their skus. When nothing matches, the
     * passed-in list, which is empty from extractSku, is returned.
     */
    private List<Sku> getQueryConditionSpus(PsSkuWmsDTO psSkuWmsDTO, List<Sku> skus) {
        List<SpuExportDTO> queryConditionSpus = spuBiz.getQueryConditionSpus(psSkuWmsDTO.getSpuQueryCondition());
        if (CollUtil.isNotEmpty(queryConditionSpus)) {
            List<Long> spuId = queryConditionSpus.stream().map(SpuExportDTO::getSpuId).collect(Collectors.toList());
            skus = skuService.selectBySpuIds(spuId, false);
        }
        return skus;
    }

    /**
     * Resolves the sku query condition to sku ids and loads those skus by id. When nothing
     * matches, the incoming empty list is returned.
     */
    private List<Sku> getQueryConditionSkus(PsSkuWmsDTO psSkuWmsDTO, List<Sku> skus) {
        List<SkuExportDTO> queryConditionSkus = skuBiz.getQueryConditionSkus(psSkuWmsDTO.getSkuQueryCondition());
        if (CollUtil.isNotEmpty(queryConditionSkus)) {
            List<Long> skuIds = queryConditionSkus.stream().map(SkuExportDTO::getSkuId).collect(Collectors.toList());
            skus = skuService.listByIds(skuIds);
        }
        return skus;
    }

    /**
     * 查询同步sku信息对应的仓库
     *
     * @return 仓库名称列表
     */
    public List<String> querySyncWmsWarehouse() {
        List<String> result = new ArrayList<>();
        // 获取 SYNC_WMS_SKU_OWNER_CODES 配置
        SystemConfigVO systemConfig = mdmAdapter.queryBySystemConfigKeyCode("SYNC_WMS_SKU_OWNER_CODES");
        Assert.notNull(systemConfig, "同步Wms商品信息系统参数为空");
        String ownerCodes = systemConfig.getValue();

        // 获取推送WMS仓库DICT
        Map<String, DictValue> pushWMSWarehouseMap = dfAdapter.queryDictByCode("pushWMSWarehouse");

        // 获取货主编码对应的仓库名称
        String[] ownerCodeList = ownerCodes.split(",");
        // Unlike syncWmsSkuDetail, an unknown owner code here throws instead of returning a
        // message. The names come back in the configured order.
        for (String ownerCode : ownerCodeList) {
            DictValue dictValue = pushWMSWarehouseMap.get(ownerCode);
            if (dictValue == null) {
                throw new IllegalArgumentException("货主编码系统参数配置错误");
            }
            result.add(dictValue.getName());
        }
        return result;
    }

    /**
     * Builds the count summary. When there were failures and an export was asked for, it instead
     * returns whatever uploadFile returns. uploadFile reads the first element, so the non-empty
     * check is required.
     */
    private String buildResult(int total, AtomicInteger errorIds, AtomicInteger successIds, AtomicInteger noUpdateIds, List<SyncWmsTask> syncSkuWmsResultList, boolean needUploadExcel) {
        String res = "共获取sku记录: " + total + "条，成功修改: " + successIds + "条，异常信息: " + errorIds + "条，未发生变化: " + noUpdateIds + "条!";
        if (CollUtil.isNotEmpty(syncSkuWmsResultList) && needUploadExcel) {
            BizOperatorInfo loginUserInfo = bizOperatorService.selectCurrentBizOperator();
            return uploadFile(total, errorIds.get(), successIds.get(), noUpdateIds.get(), syncSkuWmsResultList, loginUserInfo);
        }
        return res;
    }

    public void saveTaskDetail(Long taskId, Integer taskStatus, Long orderId, String orderNo, String message) {
        TaskDetailDTO detailDTO = new TaskDetailDTO();
        detailDTO.setSysTaskId(taskId);
        // The id is joined to an empty string, so a null id becomes the text "null".
        detailDTO.setBillId(orderId + "");
        detailDTO.setBillNo(orderNo);
        detailDTO.setStatus(taskStatus);
        detailDTO.setMessage(message);
        scAdapter.saveTaskDetail(detailDTO);
    }

    /**
     * Applies the warehouse reply to one sku and returns true only when something changed and the
     * sku save succeeded. The reply is JSON whose "item" field is itself a JSON string holding
     * length, width, height, volume, grossWeight and netWeight. A blank reply or item returns
     * false. A missing field leaves the sku value as it is.
     */
    private boolean setSkuDetail(Sku sku, String result, Spu spu) {
        if (sku == null || StringUtils.isBlank(result)) {
            return false;
        }
        JSONObject jsonObject = JSON.parseObject(result);
        String item = jsonObject.getString("item");
        if (StringUtils.isBlank(item)) {
            return false;
        }

        // 提取尺寸信息
        JSONObject itemInfo = JSON.parseObject(item);
        BigDecimal length = itemInfo.getBigDecimal("length");
        BigDecimal width = itemInfo.getBigDecimal("width");
        BigDecimal height = itemInfo.getBigDecimal("height");
        BigDecimal volume = itemInfo.getBigDecimal("volume");
        BigDecimal grossWeight = itemInfo.getBigDecimal("grossWeight");
        BigDecimal netWeight = itemInfo.getBigDecimal("netWeight");

        // 标记是否有数据更新
        boolean hasChanges = false;

        // 更新sku尺寸、体积和重量信息
        if (length != null && !BigDecimalUtil.equals(length, sku.getLength())) {
            sku.setLength(length);
            hasChanges = true;
        }
        if (width != null && !BigDecimalUtil.equals(width, sku.getWide())) {
            sku.setWide(width);
            hasChanges = true;
        }
        if (height != null && !BigDecimalUtil.equals(height, sku.getHigh())) {
            sku.setHigh(height);
            hasChanges = true;
        }
        if (volume != null) {
            // The reply's volume is scaled by 1000 before it is compared and stored; for example,
            // 0.012 becomes 12.000.
            BigDecimal newVolume = volume.multiply(BigDecimal.valueOf(1000));
            if (!BigDecimalUtil.equals(newVolume, sku.getVolume())) {
                sku.setVolume(newVolume);
                hasChanges = true;
            }
        }
        if (grossWeight != null && !BigDecimalUtil.equals(grossWeight, sku.getGrossWeight())) {
            sku.setGrossWeight(grossWeight);
            hasChanges = true;
        }
        if (netWeight != null && !BigDecimalUtil.equals(netWeight, sku.getNetWeight())) {
            sku.setNetWeight(netWeight);
            hasChanges = true;
        }
        // Cached keys for the sku are cleared before it is saved. The spu then gets the sku's new
        // update time after its own system values are set, so both rows carry the same timestamp.
        if (hasChanges) {
            spuBiz.deleteRedisKeyList(Collections.singletonList(sku));
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(sku);
            if (Objects.nonNull(spu)) {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
                spu.setUpdateTime(sku.getUpdateTime());
                spuService.saveOrUpdate(spu);
            }
            return skuService.saveOrUpdate(sku);
        }
        // 没有更新
        return false;
    }


    /**
     * Builds a warehouse item query for one owner code and one platform code from that owner's
     * config. Returns null when the owner has no config.
     */
    private SgErpSkuGetDto getSgErpSkuGetDto(String ownerCode, String wmsThirdPlatformCode) {
        OmsConfig config = psConfig.getFormMap().getOrDefault(ownerCode, null);
        if (config == null) {
            return null;
        }

        SgErpSkuGetDto dto = new SgErpSkuGetDto();
        dto.setWmsCode(config.getType());
        dto.setCustomerId(config.getCustomerId());
        dto.setUrl(config.getUrl());
        dto.setAppKey(config.getAppKey());
        dto.setAppSecret(config.getAppSecret());
        dto.setOwnerUserId(ownerCode);
        dto.setItemCode(wmsThirdPlatformCode);
        return dto;
    }


    /**
     * The file goes into the default operation directory and is named after the batch id of the
     * first failure row plus a millisecond timestamp. The current user's name is turned into
     * pinyin before it is passed to the upload.
     */
    public String uploadFile(int total, int errorIds, int successIds, int noUpdateIds, List<SyncWmsTask> resultDetailsList, BizOperatorInfo userInfo) {
        String filePath = ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME;
        filePath += "同步wms商品失败原因" + resultDetailsList.get(0).getBatchId() + "_" + DateUtil.format(new Date(), "yyyyMMddHHmmssSSS") + ".xlsx";
        generateExcelFile(total, errorIds, successIds, noUpdateIds, resultDetailsList, filePath);
        return fileUploadUtil.uploadExcelFileLongTeam("ps", filePath, PinyinUtil.getPinyin(userInfo.getUserName()));
    }

    /**
     * Fills an Excel template with the four counters and one row per failure, with keys that match
     * the template's placeholders. The template is downloaded to the target path and then
     * overwritten with the filled workbook. Any error is logged and rethrown as
     * IllegalArgumentException.
     */
    private void generateExcelFile(int total, int errorIds, int successIds, int noUpdateIds, List<SyncWmsTask> resultDetailsList, String filePath) {
        Map<String, Object> map = new HashMap<>();
        map.put("total", String.valueOf(total));
        map.put("errorIds", String.valueOf(errorIds));
        map.put("successIds", String.valueOf(successIds));
        map.put("noUpdateIds", String.valueOf(noUpdateIds));

        List<Map<String, String>> detailsListMap = new ArrayList<>();
        if (CollUtil.isNotEmpty(resultDetailsList)) {
            for (SyncWmsTask resultDTO : resultDetailsList) {
                Map<String, String> detailsMap = new HashMap<>();
                detailsMap.put("skuName", resultDTO.getSkuName());
                detailsMap.put("skuCode", resultDTO.getSkuCode());
                detailsMap.put("wmsThirdPlatformCode", resultDTO.getWmsThirdPlatformCode());
                detailsMap.put("ownerName", resultDTO.getOwnerName());
                detailsMap.put("errorMsg", resultDTO.getErrorMsg());
                detailsListMap.add(detailsMap);
            }
        }
        map.put("detailsList", detailsListMap);
        try {
            if (log.isDebugEnabled()) {
                log.debug("同步wms商品信息返回数据{}", JSON.toJSONString(map));
            }
            // Ensures the operation directory exists before the template is downloaded into it.
            FileUtil.mkdir(ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME);

            // 判断本地是否存在模板文件，不存在就下载
            boolean exist = FileUtil.exist(filePath);
            // The timestamped name makes the path normally new, so the template is usually
            // downloaded on each export.
            if (!exist) {
                if (log.isDebugEnabled()) {
                    log.debug("filePath{}", filePath);
                }
                fileUploadUtil.downLoadFile(ConstantPropertiesUtil.SYNC_WMS_SKU_URL, filePath);
            }
            TemplateExportParams params = new TemplateExportParams(filePath);
            Workbook workbook = ExcelExportUtil.exportExcel(params, map);
            // Writing to the same path that the template was read from replaces the template copy
            // with the result.
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                workbook.write(fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("同步wms商品信息Excel表格出错{}", e.getMessage());
            }
            throw new IllegalArgumentException("同步wms商品信息Excel表格出错" + e.getMessage());
        }
    }

    /**
     * Saves one sku's platform codes for each owner. Every entry is checked first, and rows are
     * written in a single batch at the end, so any failed check throws and nothing is saved. A
     * blank code is still written, which clears the stored value.
     */
    public void save(PsSkuWmsDTO jsonData) {
        // 获取推送WMS仓库DICT
        Map<String, DictValue> pushWMSWarehouseMap = dfAdapter.queryDictByCode("pushWMSWarehouse");

        // 前端传的skuWmsList
        List<PsSKuWmsBaseDTO> skuWmsList = jsonData.getSkuWmsList();
        Long skuId = jsonData.getSkuId();
        Assert.notNull(skuId, "skuId不能为空");
        Sku sku = skuService.getById(skuId);
        Assert.notNull(sku, "sku不存在");
        // 这个skuId在db已经存在的wms表记录
        List<PsSkuWms> listInDb = skuWmsService.list(Wrappers.lambdaQuery(PsSkuWms.class).eq(PsSkuWms::getPsSkuId, skuId));

        // 需要更新的列表
        List<PsSkuWms> updateList = new ArrayList<>();
        for (PsSKuWmsBaseDTO dto : skuWmsList) {
            String ownerCode = dto.getOwnerCode();
            String pushPlatformType = dto.getPushPlatformType();
            DictValue dictValue = pushWMSWarehouseMap.get(ownerCode);
            if (dictValue == null) {
                throw new IllegalArgumentException("货主编码错误");
            }
            String thirdPlatformCode = dto.getThirdPlatformCode();
            // The platform type is the dictionary entry's extend2. Owners whose type is WANG_DIAN
            // are rejected, so their code cannot be set here.
            String type = dictValue.getExtend2();
            if (StringUtils.equalsIgnoreCase(WmsTypeEnum.WANG_DIAN.getStrCode(), type)) {
                throw new IllegalArgumentException("旺店通第三方编码不可修改");
            }

            // 验证第三方编号是否重复
            if (StringUtils.isNotBlank(thirdPlatformCode)) {
                PsSkuWms one = skuWmsService.getOne(Wrappers.lambdaQuery(PsSkuWms.class)
                        .eq(PsSkuWms::getOwnerCode, ownerCode)
                        .eq(PsSkuWms::getType, type)
                        .eq(PsSkuWms::getThirdPlatformCode, thirdPlatformCode)
                        .ne(PsSkuWms::getPsSkuId, skuId).last("LIMIT 1"));
                Assert.isNull(one, "【货主仓库—推送平台】已存在相同的第三方编码【" + thirdPlatformCode + "】，请重新填写第三方编码");
            }

            // Existing rows are matched on the DTO's pushPlatformType, compared as text with the
            // stored integer type, and on owner code. The uniqueness check above uses the
            // dictionary type instead.
            List<PsSkuWms> filterList = listInDb.stream().filter(it -> String.valueOf(it.getType()).equals(pushPlatformType) && it.getOwnerCode().equals(ownerCode)).collect(Collectors.toList());
            if (CollUtil.isEmpty(filterList)) {
                // db没有，要新增
                PsSkuWms psSkuWms = new PsSkuWms();
                psSkuWms.setPsSkuId(skuId);
                psSkuWms.setOwnerCode(ownerCode);
                psSkuWms.setWmsStatus(WmsStatusEnum.UN_PUSH.getCode());
                psSkuWms.setType(Integer.parseInt(pushPlatformType));
                psSkuWms.setId(idSequence.generateId(PsSkuWms.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(psSkuWms);
                psSkuWms.setPsSpuId(sku.getPsSpuId());
                filterList.add(psSkuWms);
            }

            // 设置第三方编码并放入更新列表
            for (PsSkuWms psSkuWms : filterList) {
                psSkuWms.setThirdPlatformCode(thirdPlatformCode);
                updateList.add(psSkuWms);
            }
        }
        if (CollUtil.isNotEmpty(updateList)) {
            skuWmsService.saveOrUpdateBatch(updateList);
        }

    }

    /**
     * Loads the sku's rows and builds one entry per dictionary owner. The sku is read only for its
     * sku-level platform code.
     */
    public List<PsSKuWmsBaseDTO> selectBySkuId(PsSkuWmsDTO jsonData) {
        Long skuId = jsonData.getSkuId();
        Assert.notNull(skuId, "skuId不能为空");
        // 获取推送WMS仓库DICT
        Map<String, DictValue> pushWMSWarehouseMap = dfAdapter.queryDictByCode("pushWMSWarehouse");
        // 这个skuId在db已存在的wms表记录
        List<PsSkuWms> listInDb = skuWmsService.list(Wrappers.lambdaQuery(PsSkuWms.class).eq(PsSkuWms::getPsSkuId, skuId));
        Sku sku = skuService.getById(skuId);
        return getsKuWmsBaseDTOList(pushWMSWarehouseMap, listInDb, sku.getWmsThirdPlatformCode());
    }


    /**
     * Builds one DTO per dictionary entry, in the map's own iteration order. Ids start at 1 and go
     * up before the blank-config check, so skipped entries leave gaps: entries A, B with a blank
     * name, and C give ids 1 and 3. Two rows with the same owner code make Collectors.toMap throw
     * IllegalStateException.
     */
    public List<PsSKuWmsBaseDTO> getsKuWmsBaseDTOList(Map<String, DictValue> pushWMSWarehouseMap, List<PsSkuWms> listInDb, String wmsThirdPlatformCode) {
        List<PsSKuWmsBaseDTO> result = new ArrayList<>();
        Map<String, PsSkuWms> ownerCodeWmsMap = listInDb.stream().collect(Collectors.toMap(PsSkuWms::getOwnerCode, o -> o));
        long id = 1;
        for (Map.Entry<String, DictValue> dictValueEntry : pushWMSWarehouseMap.entrySet()) {
            PsSKuWmsBaseDTO baseDTO = new PsSKuWmsBaseDTO();
            baseDTO.setId(id++);
            baseDTO.setOwnerCode(dictValueEntry.getKey());
            DictValue value = dictValueEntry.getValue();
            baseDTO.setOwnerWarehouse(value.getName());
            baseDTO.setPushPlatformName(value.getExtend1());
            baseDTO.setPushPlatformType(value.getExtend2());
            if (StringUtils.isAnyBlank(value.getName(), value.getExtend1(), value.getExtend2())) {
                // 配置有问题，不要返回前端
                continue;
            }

            // WANG_DIAN entries show the sku-level platform code by default; a stored row for the
            // owner replaces it below.
            if (WmsTypeEnum.WANG_DIAN.getStrCode().equals(baseDTO.getPushPlatformType())) {
                baseDTO.setThirdPlatformCode(wmsThirdPlatformCode);
            }

            // Without a stored row the entry reads as UN_PUSH and not successful. With a row,
            // status and failure message come from it, and success depends only on whether a
            // warehouse id is set.
            baseDTO.setPushStatus(WmsStatusEnum.UN_PUSH.getCode());
            baseDTO.setSuccessful(false);
            PsSkuWms psSkuWms = ownerCodeWmsMap.get(dictValueEntry.getKey());
            if (psSkuWms != null) {
                baseDTO.setThirdPlatformCode(psSkuWms.getThirdPlatformCode());
                baseDTO.setPushStatus(psSkuWms.getWmsStatus());
                baseDTO.setPushFailMsg(psSkuWms.getWmsFailMsg());
                if (Objects.nonNull(psSkuWms.getWmsId())) {
                    baseDTO.setSuccessful(true);
                }
            }
            result.add(baseDTO);
        }
        return result;
    }

    /**
     * Every dependency is passed in here and held in a final field; the class keeps no other state
     * between calls.
     */
    public PsSkuWmsBiz(final PsSkuWmsService skuWmsService, final DfAdapter dfAdapter, final SkuService skuService,
                       final SpuService spuService, final BaseDaoInitialService baseDaoInitialService,
                       final IdSequenceGenerator idSequence, final PsConfig psConfig,
                       final SgStorageQueryAdapter sgStorageQueryAdapter, final ScAdapter scAdapter, final MdmAdapter mdmAdapter,
                       final SyncWmsTaskService syncWmsTaskService, final FileUploadUtil fileUploadUtil,
                       final BizOperatorService bizOperatorService, final SpuBiz spuBiz, final SkuBiz skuBiz) {
        this.skuWmsService = skuWmsService;
        this.dfAdapter = dfAdapter;
        this.skuService = skuService;
        this.spuService = spuService;
        this.baseDaoInitialService = baseDaoInitialService;
        this.idSequence = idSequence;
        this.psConfig = psConfig;
        this.sgStorageQueryAdapter = sgStorageQueryAdapter;
        this.scAdapter = scAdapter;
        this.mdmAdapter = mdmAdapter;
        this.syncWmsTaskService = syncWmsTaskService;
        this.fileUploadUtil = fileUploadUtil;
        this.bizOperatorService = bizOperatorService;
        this.spuBiz = spuBiz;
        this.skuBiz = skuBiz;
    }
}
