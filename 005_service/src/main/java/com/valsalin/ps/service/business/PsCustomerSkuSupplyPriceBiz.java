/*
 * Maintains customer-specific SKU supply prices through their lifecycle: applying an OA approval
 * result, promoting and expiring rows against the current time, and invalidating, shortening or
 * extending rows on request. It also reads these prices for paged lists, badge counts and per-SKU
 * price lookups. The approval callback, supplyPriceFailure, supplyPriceEffect and
 * supplyPriceInvalid share one write pattern. Each builds a list of new or promoted rows, a list
 * of rows retired to LOST_EFFICACY and a list of log rows, passes all three to
 * psCustomerSupplyPriceApprovalService.updateBatch in one call, and then hands the affected SKUs
 * to spuBiz.deleteRedisKeyList. Retired rows survive only as log rows, which is why LOST_EFFICACY
 * queries read the log table. Listing and counting share one filter preparation: skuBiz converts
 * the query, then covertDeptPermission adds the user's department and customer limits.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.datapermission.util.DataPermissionUtil;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsCustomerApprovalService;
import com.valsalin.ps.dao.repository.PsCustomerApprovalSkuService;
import com.valsalin.ps.dao.repository.PsCustomerSkuSupplyPriceLogService;
import com.valsalin.ps.dao.repository.PsCustomerSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsCustomerSupplyPriceApprovalService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.CustomerSupplyPriceEnum;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.model.dto.supplyprice.PostponeDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.SaveCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.SupplyPriceApprovalCheckDTO;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCustomerApproval;
import com.valsalin.ps.model.entity.PsCustomerApprovalSku;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPriceLog;
import com.valsalin.ps.model.entity.PsCustomerSupplyPriceApproval;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.ParameterColumnHandler;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;

import jakarta.annotation.Resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Implements MqCallBack through oaCallback, which receives a process instance id, a result string
 * and a status string; the other public methods are called with ApiRequest payloads.
 */
@Service
public class PsCustomerSkuSupplyPriceBiz implements MqCallBack {

    /**
     * Used only by updateSupplyPrice, both for its error log and as the logger passed to
     * PsRedisLockUtil.unlock.
     */
    private static final Logger log = LoggerFactory.getLogger(PsCustomerSkuSupplyPriceBiz.class);

    /**
     * Fills the system columns of each new or updated entity; callers invoke it after setting the
     * id and before overriding createUserName.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    /**
     * Produces a fresh id per entity class for each new price row and log row; a log row never
     * reuses the id of the price row it records.
     */
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private PsCustomerSkuSupplyPriceService psCustomerSkuSupplyPriceService;
    /**
     * Its updateBatch takes an approval, new or promoted price rows, retired price rows and log
     * rows, and is the single write call for the approval callback and the status transitions.
     */
    @Autowired
    private PsCustomerSupplyPriceApprovalService psCustomerSupplyPriceApprovalService;
    @Autowired
    private PsCustomerApprovalService psCustomerApprovalService;
    @Autowired
    private PsCustomerApprovalSkuService psCustomerApprovalSkuService;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private CusAdapter cusAdapter;
    @Autowired
    private SkuService skuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private SpuService spuService;
    @Autowired
    private PsCustomerSkuSupplyPriceLogService psCustomerSkuSupplyPriceLogService;
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private ScAdapter scAdapter;
    /**
     * Supplies covertCount for the badge text and checkSupplyPriceValidity for the overlap check
     * in postpone.
     */
    @Autowired
    private PsCustomerSupplyPriceApprovalBiz psCustomerSupplyPriceApprovalBiz;
    @Autowired
    private PsCauseDeptSkuSupplyPriceService psCauseDeptSkuSupplyPriceService;
    @Autowired
    private SkuSupplyPriceService skuSupplyPriceService;
    /**
     * deleteRedisKeyList is called with the SKUs touched by each batch write, after the write has
     * been issued.
     */
    @Autowired
    private SpuBiz spuBiz;
    /**
     * Provides the configured supply price decimal digits and the rounding helper used when
     * filling list records.
     */
    @Resource
    private SystemConfigBiz configBiz;

    /**
     * Applies one OA result to the approval whose OA id matches and whose status is still
     * APPROVAL_ING. Once the status changes, a repeated callback for the same instance finds
     * nothing and returns. The status argument is not read; only result decides the outcome.
     */
    @Override
    @LogAnnotation
    public void oaCallback(String processInstanceId, String result, String status) {
        PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval = psCustomerSupplyPriceApprovalService.getOne(new QueryWrapper<PsCustomerSupplyPriceApproval>().lambda().eq(PsCustomerSupplyPriceApproval::getOaId, processInstanceId).eq(PsCustomerSupplyPriceApproval::getStatus, CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue()));

        // Unknown OA ids and approvals that are no longer APPROVAL_ING end here, so nothing is
        // written and no cache key is deleted.
        if (psCustomerSupplyPriceApproval == null) {
            return;
        }

        // These three lists are filled only on "agree" and are all handed to one updateBatch call
        // at the end; on cancel or reject they stay empty.
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPrices = new ArrayList<>();
        List<PsCustomerSkuSupplyPrice> removeCustomerSkuSupplyPrices = new ArrayList<>();
        List<PsCustomerSkuSupplyPriceLog> psCustomerSkuSupplyPriceLogs = new ArrayList<>();
        // The comparison ignores case. "cancel" returns the approval to TO_SUBMIT, and any other
        // value, null included, is treated as a rejection.
        if (StringUtils.equalsIgnoreCase("agree", result)) {
            psCustomerSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL.getValue());
            psCustomerSupplyPriceApproval.setAuditTime(new Date());
            // The customers attached to this approval. Each approved SKU line below produces one
            // row or log per customer, so two SKU lines and three customers give six entries.
            List<PsCustomerApproval> psCustomerApprovalList = psCustomerApprovalService.list(new QueryWrapper<PsCustomerApproval>().lambda().eq(PsCustomerApproval::getPsCustomerSupplyPriceApprovalId, psCustomerSupplyPriceApproval.getId()));
            List<Long> cusCustomerId = psCustomerApprovalList.stream().map(PsCustomerApproval::getCusCustomerId).collect(Collectors.toList());

            // The SKU lines of the approval carry the price, freight cost, window and remark that
            // are copied onto every customer.
            List<PsCustomerApprovalSku> psCustomerApprovalSkuList = psCustomerApprovalSkuService.list(new QueryWrapper<PsCustomerApprovalSku>().lambda().eq(PsCustomerApprovalSku::getPsCustomerSupplyPriceApprovalId, psCustomerSupplyPriceApproval.getId()));
            // A single timestamp is taken so that every SKU line is classified against the same
            // instant.
            Date date = new Date();
            for (PsCustomerApprovalSku psCustomerApprovalSku : psCustomerApprovalSkuList) {
                List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = new ArrayList<>();
                String priceStatus = null;
                // Bounds are inclusive: a line is EXECUTED when now lies between its effective and
                // invalid times. Only in that case are the existing EXECUTED rows for the same
                // SKU, type and customers loaded whose windows overlap the new one, meaning
                // existing effective <= new invalid and existing invalid >= new effective. For
                // example, an existing window from day 1 to day 10 overlaps a new one from day 5
                // to day 20.
                if (date.getTime() >= psCustomerApprovalSku.getEffectiveTime().getTime() && date.getTime() <= psCustomerApprovalSku.getInvalidTime().getTime()) {
                    priceStatus = CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue();
                    psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda()
                            .eq(PsCustomerSkuSupplyPrice::getPsSkuId, psCustomerApprovalSku.getPsSkuId())
                            .eq(PsCustomerSkuSupplyPrice::getType, psCustomerSupplyPriceApproval.getType())
                            .in(PsCustomerSkuSupplyPrice::getCusCustomerId, cusCustomerId)
                            .le(PsCustomerSkuSupplyPrice::getEffectiveTime, psCustomerApprovalSku.getInvalidTime())
                            .ge(PsCustomerSkuSupplyPrice::getInvalidTime, psCustomerApprovalSku.getEffectiveTime())
                            .eq(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()));
                }else if(date.getTime() < psCustomerApprovalSku.getEffectiveTime().getTime()){
                    // A window that starts in the future becomes TO_BE_EFFECTIVE. The overlap list
                    // stays empty here, so no existing row is retired now; supplyPriceEffect
                    // retires it once this row is promoted.
                    priceStatus = CustomerSupplyPriceEnum.SupplyPriceStatusEnum.TO_BE_EFFECTIVE.getValue();
                }else if(date.getTime() > psCustomerApprovalSku.getInvalidTime().getTime()){
                    // A window that has already ended produces no live row; each customer gets
                    // only a log entry with this status.
                    priceStatus = CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue();
                }

                // For a given SKU line, every customer in cusCustomerId shares the same
                // priceStatus.
                for (Long id : cusCustomerId) {
                    // Expired lines go straight to the log table, with the failure time set to now
                    // and not to the line's invalid time.
                    if(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue().equals(priceStatus)){
                        //生成失效日志
                        PsCustomerSkuSupplyPriceLog psCustomerSkuSupplyPriceLog = new PsCustomerSkuSupplyPriceLog();
                        psCustomerSkuSupplyPriceLog.setCusCustomerId(id);
                        psCustomerSkuSupplyPriceLog.setPsCustomerSupplyPriceApprovalId(psCustomerSupplyPriceApproval.getId());
                        psCustomerSkuSupplyPriceLog.setSupplyPrice(psCustomerApprovalSku.getSupplyPrice());
                        psCustomerSkuSupplyPriceLog.setEffectiveTime(psCustomerApprovalSku.getEffectiveTime());
                        psCustomerSkuSupplyPriceLog.setInvalidTime(psCustomerApprovalSku.getInvalidTime());
                        psCustomerSkuSupplyPriceLog.setPsSkuId(psCustomerApprovalSku.getPsSkuId());
                        psCustomerSkuSupplyPriceLog.setRemark(psCustomerApprovalSku.getRemark());
                        psCustomerSkuSupplyPriceLog.setStatus(priceStatus);
                        psCustomerSkuSupplyPriceLog.setFailureTime(new Date());
                        psCustomerSkuSupplyPriceLog.setFreightCost(psCustomerApprovalSku.getFreightCost());
                        psCustomerSkuSupplyPriceLog.setType(psCustomerSupplyPriceApproval.getType());

                        // The id is assigned before initialInsertBaseDaoSystemValue runs, and
                        // createUserName is set after it, so the SKU line's creator is the value
                        // kept on the log row.
                        psCustomerSkuSupplyPriceLog.setId(idSequence.generateId(PsCustomerSkuSupplyPriceLog.class));
                        baseDaoInitialService.initialInsertBaseDaoSystemValue(psCustomerSkuSupplyPriceLog);
                        psCustomerSkuSupplyPriceLog.setCreateUserName(psCustomerApprovalSku.getCreateUserName());
                        psCustomerSkuSupplyPriceLogs.add(psCustomerSkuSupplyPriceLog);
                    }else{
                        // Built for both EXECUTED and TO_BE_EFFECTIVE lines; the status copied in
                        // tells supplyPriceEffect whether it must promote the row later.
                        PsCustomerSkuSupplyPrice psCustomerSkuSupplyPrice = new PsCustomerSkuSupplyPrice();
                        psCustomerSkuSupplyPrice.setId(idSequence.generateId(PsCustomerSkuSupplyPrice.class));
                        psCustomerSkuSupplyPrice.setCusCustomerId(id);
                        psCustomerSkuSupplyPrice.setPsCustomerSupplyPriceApprovalId(psCustomerSupplyPriceApproval.getId());
                        psCustomerSkuSupplyPrice.setSupplyPrice(psCustomerApprovalSku.getSupplyPrice());
                        psCustomerSkuSupplyPrice.setEffectiveTime(psCustomerApprovalSku.getEffectiveTime());
                        psCustomerSkuSupplyPrice.setInvalidTime(psCustomerApprovalSku.getInvalidTime());
                        psCustomerSkuSupplyPrice.setPsSkuId(psCustomerApprovalSku.getPsSkuId());
                        psCustomerSkuSupplyPrice.setRemark(psCustomerApprovalSku.getRemark());
                        psCustomerSkuSupplyPrice.setStatus(priceStatus);
                        psCustomerSkuSupplyPrice.setFreightCost(psCustomerApprovalSku.getFreightCost());
                        psCustomerSkuSupplyPrice.setType(psCustomerSupplyPriceApproval.getType());

                        baseDaoInitialService.initialInsertBaseDaoSystemValue(psCustomerSkuSupplyPrice);
                        // The live row takes its creator from the approval header, while the
                        // expired-line log above takes it from the SKU line.
                        psCustomerSkuSupplyPrice.setCreateUserName(psCustomerSupplyPriceApproval.getCreateUserName());
                        psCustomerSkuSupplyPrices.add(psCustomerSkuSupplyPrice);
                        //如果已有生效记录生成新的替换
                        PsCustomerSkuSupplyPrice skuSupplyPrice = psCustomerSkuSupplyPriceList.stream().filter(s -> s.getCusCustomerId().equals(id)).findAny().orElse(null);

                        // When no overlapping row exists, null is passed and nothing is added.
                        getCustomerSupplyLogs(psCustomerSkuSupplyPriceLogs, removeCustomerSkuSupplyPrices, skuSupplyPrice);
                    }

                }

            }
            // The log type depends on the approval type: SupplyPriceTypeEnums.ONE selects
            // CUSTOMER_SUPPLY_PRICE_APPROVAL, and every other type selects the virtual variant.
            // The cancel and reject branches use the same choice.
            InnerLog.addLog(psCustomerSupplyPriceApproval.getId(), "客户供货价审核通过",
                    SupplyPriceTypeEnums.ONE.getCode().equals(psCustomerSupplyPriceApproval.getType()) ?
                            InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "客户供货价审核通过");

        } else if (StringUtils.equalsIgnoreCase("cancel", result)) {
            // Cancelling builds no price rows; only the approval status and an inner log entry
            // change.
            psCustomerSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue());

            InnerLog.addLog(psCustomerSupplyPriceApproval.getId(), "客户供货价审核撤销",
                    SupplyPriceTypeEnums.ONE.getCode().equals(psCustomerSupplyPriceApproval.getType()) ?
                            InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "客户供货价审核撤销");
        } else {
            // Rejection likewise only changes the approval status and logs.
            psCustomerSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_REJECT.getValue());

            InnerLog.addLog(psCustomerSupplyPriceApproval.getId(), "客户供货价审核拒绝",
                    SupplyPriceTypeEnums.ONE.getCode().equals(psCustomerSupplyPriceApproval.getType()) ?
                            InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "客户供货价审核拒绝");
        }
        // Runs for every outcome, because the approval status change itself is written here
        // together with the three lists.
        psCustomerSupplyPriceApprovalService.updateBatch(psCustomerSupplyPriceApproval, psCustomerSkuSupplyPrices, removeCustomerSkuSupplyPrices, psCustomerSkuSupplyPriceLogs);

        // SKU ids are gathered from the log rows and the new rows. Duplicates are kept as they are
        // and handed to listByIds.
        List<Long> skuIdList = psCustomerSkuSupplyPriceLogs.stream().map(PsCustomerSkuSupplyPriceLog::getPsSkuId).collect(Collectors.toList());
        List<Long> skuId = psCustomerSkuSupplyPrices.stream().map(PsCustomerSkuSupplyPrice::getPsSkuId).collect(Collectors.toList());
        List<Long> skuIdArrList = CollUtil.newArrayList();
        skuIdArrList.addAll(skuIdList);
        skuIdArrList.addAll(skuId);

        // Cache keys are deleted only when a price row or log row was produced, so a cancel or
        // reject deletes none.
        if (CollUtil.isNotEmpty(skuIdArrList)) {
            List<Sku> skuList = skuService.listByIds(skuIdArrList);
            spuBiz.deleteRedisKeyList(skuList);
        }
    }

    /**
     * 供货价失效
     */
    public void supplyPriceFailure() {
        // A row becomes due once its invalid time is at or before now; a row ending at 23:59:59 on
        // some day is picked up on the first run after that second.
        Date date = new Date();
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda()
                .eq(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue())
                .le(PsCustomerSkuSupplyPrice::getInvalidTime, date));
        // With nothing due, no write is issued and no cache key is deleted.
        if (CollUtil.isEmpty(psCustomerSkuSupplyPriceList)) {
            return;
        }
        List<PsCustomerSkuSupplyPriceLog> psCustomerSkuSupplyPriceLogs = new ArrayList<>();
        for (PsCustomerSkuSupplyPrice skuSupplyPrice : psCustomerSkuSupplyPriceList) {
            // The status is set before the copy below, so the log row records LOST_EFFICACY as
            // well.
            skuSupplyPrice.setStatus(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue());

            PsCustomerSkuSupplyPriceLog psCustomerSkuSupplyPriceLog = new PsCustomerSkuSupplyPriceLog();
            // Copies every matching property of the price row, and the id line below then replaces
            // the copied id with a new log id.
            BeanConvertUtil.copyProperties(skuSupplyPrice, psCustomerSkuSupplyPriceLog);
            // Unlike manual invalidation, which records now, the failure time here is the row's
            // own scheduled invalid time.
            psCustomerSkuSupplyPriceLog.setFailureTime(skuSupplyPrice.getInvalidTime());
            psCustomerSkuSupplyPriceLog.setId(idSequence.generateId(PsCustomerSkuSupplyPriceLog.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psCustomerSkuSupplyPriceLog);
            psCustomerSkuSupplyPriceLogs.add(psCustomerSkuSupplyPriceLog);
        }
        // No approval and no new rows; the expired rows go in the retired slot and the copies go
        // in the log slot.
        psCustomerSupplyPriceApprovalService.updateBatch(null, null, psCustomerSkuSupplyPriceList, psCustomerSkuSupplyPriceLogs);
        List<Long> skuIdList = psCustomerSkuSupplyPriceLogs.stream().map(PsCustomerSkuSupplyPriceLog::getPsSkuId).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(skuIdList)) {
            List<Sku> skuList = skuService.listByIds(skuIdList);
            spuBiz.deleteRedisKeyList(skuList);
        }
    }

    /**
     * Promotes TO_BE_EFFECTIVE rows whose window contains the current time, using inclusive bounds
     * on both ends. Each promoted row retires the EXECUTED row it overlaps for the same customer,
     * SKU and type, and both the promoted and retired SKUs then have their cache keys deleted.
     */
    public void supplyPriceEffect() {
        Date date = new Date();
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda()
                .eq(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.TO_BE_EFFECTIVE.getValue())
                .le(PsCustomerSkuSupplyPrice::getEffectiveTime, date).ge(PsCustomerSkuSupplyPrice::getInvalidTime,date));
        // When nothing is due, the method returns before any write or cache deletion.
        if (CollUtil.isEmpty(psCustomerSkuSupplyPriceList)) {
            return;
        }
        List<PsCustomerSkuSupplyPriceLog> psCustomerSkuSupplyPriceLogs = new ArrayList<>();
        List<PsCustomerSkuSupplyPrice> removeCustomerSkuSupplyPrices = new ArrayList<>();

        for (PsCustomerSkuSupplyPrice skuSupplyPrice : psCustomerSkuSupplyPriceList) {
            // Uses the same overlap test as the approval callback. MyBatis-Plus getOne with a
            // single wrapper argument throws when more than one row matches, so at most one
            // overlapping EXECUTED row per customer, SKU and type is expected.
            PsCustomerSkuSupplyPrice customerSkuSupplyPrice = psCustomerSkuSupplyPriceService.getOne(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda()
                    .eq(PsCustomerSkuSupplyPrice::getPsSkuId, skuSupplyPrice.getPsSkuId())
                    .eq(PsCustomerSkuSupplyPrice::getCusCustomerId, skuSupplyPrice.getCusCustomerId())
                    .eq(PsCustomerSkuSupplyPrice::getType, skuSupplyPrice.getType())
                    .le(PsCustomerSkuSupplyPrice::getEffectiveTime, skuSupplyPrice.getInvalidTime())
                    .ge(PsCustomerSkuSupplyPrice::getInvalidTime, skuSupplyPrice.getEffectiveTime())
                    .eq(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()));
            // Only the in-memory status changes here; the row is persisted by passing it in the
            // second updateBatch slot, the slot that oaCallback uses for its new rows.
            skuSupplyPrice.setStatus(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue());
            // The overlapping row may be null, in which case the row is promoted without retiring
            // anything.
            getCustomerSupplyLogs(psCustomerSkuSupplyPriceLogs, removeCustomerSkuSupplyPrices, customerSkuSupplyPrice);
        }
        psCustomerSupplyPriceApprovalService.updateBatch(null, psCustomerSkuSupplyPriceList, removeCustomerSkuSupplyPrices, psCustomerSkuSupplyPriceLogs);
        List<Long> skuIdList = psCustomerSkuSupplyPriceLogs.stream().map(PsCustomerSkuSupplyPriceLog::getPsSkuId).collect(Collectors.toList());
        List<Long> skuId = psCustomerSkuSupplyPriceList.stream().map(PsCustomerSkuSupplyPrice::getPsSkuId).collect(Collectors.toList());
        List<Long> skuIdArrList = CollUtil.newArrayList();
        skuIdArrList.addAll(skuIdList);
        skuIdArrList.addAll(skuId);
        if (CollUtil.isNotEmpty(skuIdArrList)) {
            List<Sku> skuList = skuService.listByIds(skuIdArrList);
            spuBiz.deleteRedisKeyList(skuList);
        }
    }

    /**
     * Retires a single price row. It mutates the passed entity to LOST_EFFICACY, queues it in
     * removeCustomerSkuSupplyPrices and appends a log row built from its fields. A null argument
     * adds nothing, and the callers rely on that when no overlapping row was found.
     */
    private void getCustomerSupplyLogs(List<PsCustomerSkuSupplyPriceLog> psCustomerSkuSupplyPriceLogs, List<PsCustomerSkuSupplyPrice> removeCustomerSkuSupplyPrices, PsCustomerSkuSupplyPrice customerSkuSupplyPrice) {
        if (customerSkuSupplyPrice != null) {
            // The status is changed before the log is filled, so the status copied below is
            // LOST_EFFICACY and not the row's former status.
            customerSkuSupplyPrice.setStatus(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue());
            removeCustomerSkuSupplyPrices.add(customerSkuSupplyPrice);
            PsCustomerSkuSupplyPriceLog psCustomerSkuSupplyPriceLog = new PsCustomerSkuSupplyPriceLog();
            psCustomerSkuSupplyPriceLog.setEffectiveTime(customerSkuSupplyPrice.getEffectiveTime());
            psCustomerSkuSupplyPriceLog.setInvalidTime(customerSkuSupplyPrice.getInvalidTime());
            psCustomerSkuSupplyPriceLog.setCusCustomerId(customerSkuSupplyPrice.getCusCustomerId());
            psCustomerSkuSupplyPriceLog.setPsCustomerSupplyPriceApprovalId(customerSkuSupplyPrice.getPsCustomerSupplyPriceApprovalId());
            psCustomerSkuSupplyPriceLog.setRemark(customerSkuSupplyPrice.getRemark());
            psCustomerSkuSupplyPriceLog.setStatus(customerSkuSupplyPrice.getStatus());
            psCustomerSkuSupplyPriceLog.setSupplyPrice(customerSkuSupplyPrice.getSupplyPrice());
            psCustomerSkuSupplyPriceLog.setPsSkuId(customerSkuSupplyPrice.getPsSkuId());
            // The failure time is the moment of retirement, not the row's invalid time.
            psCustomerSkuSupplyPriceLog.setFailureTime(new Date());
            psCustomerSkuSupplyPriceLog.setFreightCost(customerSkuSupplyPrice.getFreightCost());
            // As in the other builders, the id is set before the system values, while type and
            // creator are set after them.
            psCustomerSkuSupplyPriceLog.setId(idSequence.generateId(PsCustomerSkuSupplyPriceLog.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psCustomerSkuSupplyPriceLog);
            psCustomerSkuSupplyPriceLog.setType(customerSkuSupplyPrice.getType());
            psCustomerSkuSupplyPriceLog.setCreateUserName(customerSkuSupplyPrice.getCreateUserName());

            psCustomerSkuSupplyPriceLogs.add(psCustomerSkuSupplyPriceLog);
        }
    }

    /**
     * Invalidates chosen customer price rows by id at once, regardless of their window, and
     * records each one in the log.
     */
    public void supplyPriceInvalid(ApiRequest<List<Long>> request) {

        // An empty or null id list fails through Spring Assert with an IllegalArgumentException
        // before any query runs.
        Assert.isTrue(CollUtil.isNotEmpty(request.getJsonData()), "客户供货价id不能为空");

        // Rows already in LOST_EFFICACY are excluded, so repeating an id does not log it twice;
        // ids that do not exist are ignored.
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda()
                .ne(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue())
                .in(PsCustomerSkuSupplyPrice::getId,request.getJsonData()));

        List<PsCustomerSkuSupplyPriceLog> psCustomerSkuSupplyPriceLogs = new ArrayList<>();
        List<PsCustomerSkuSupplyPrice> removeCustomerSkuSupplyPrices = new ArrayList<>();
        for (PsCustomerSkuSupplyPrice customerSkuSupplyPrice : psCustomerSkuSupplyPriceList) {
            getCustomerSupplyLogs(psCustomerSkuSupplyPriceLogs, removeCustomerSkuSupplyPrices, customerSkuSupplyPrice);
        }

        // Only the retired and log slots are filled. If every id was filtered out, both lists are
        // empty and the cache step below is skipped.
        psCustomerSupplyPriceApprovalService.updateBatch(null, null, removeCustomerSkuSupplyPrices, psCustomerSkuSupplyPriceLogs);
        List<Long> skuIdList = psCustomerSkuSupplyPriceLogs.stream().map(PsCustomerSkuSupplyPriceLog::getPsSkuId).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuIdList)) {
            List<Sku> skuList = skuService.listByIds(skuIdList);
            spuBiz.deleteRedisKeyList(skuList);
        }

    }


    /**
     * Turns the current user's data permissions into query filters on two dimensions,
     * "mdm_cause_dept" and "mdm_cause_dept_child". Each dimension yields a PERMISSION list and an
     * EXCLUDE_PERMISSION list, both comma-separated. The collected filters are then resolved into
     * customer ids through cusAdapter. Whenever a permission is missing or an intersection is
     * empty, cusCustomerIds becomes the single value -9999 and the method returns early.
     */
    private void covertDeptPermission(SpuQueryDTO queryDTO) {
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        //设置mdmCauseDeptIdList
        Map<String, String> mdmCauseDeptIdMap = DataPermissionUtil.getPermissionDataIdMap(loginUserInfo.getUserId(), "mdm_cause_dept");

        String mdmCauseDeptId = mdmCauseDeptIdMap.get("PERMISSION");
        // A missing PERMISSION value, or one equal to "-9999", stops the method here before any
        // department filter is set.
        if (StrUtil.equals(mdmCauseDeptId, "-9999")
                || mdmCauseDeptId == null) {
            queryDTO.setCusCustomerIds(CollUtil.newArrayList(-9999L));
            return;
        }
        // Parts are split on commas and blank parts are skipped, so "12,,34" becomes [12, 34]; a
        // non-numeric part throws NumberFormatException.
        String[] mdmCauseDeptIds = mdmCauseDeptId.split(",");
        List<Long> mdmCauseDeptIdList = Arrays.stream(mdmCauseDeptIds).filter(CharSequenceUtil::isNotBlank).map(Long::valueOf).collect(Collectors.toList());

        // His权限 和 页面选择的权限 取交集
        if (CollUtil.isNotEmpty(queryDTO.getMdmDepartmentIdList())) {
            // Intersects the page selection with the permitted ids: a selection of [1, 2, 5]
            // against permission [2, 5, 9] leaves [2, 5]. If the permission list parsed as empty,
            // the page selection is kept unchanged.
            if (CollUtil.isNotEmpty(mdmCauseDeptIdList)) {
                List<Long> ids = queryDTO.getMdmDepartmentIdList().stream().filter(mdmCauseDeptIdList::contains).collect(Collectors.toList());
                if (CollUtil.isEmpty(ids)) {
                    queryDTO.setCusCustomerIds(CollUtil.newArrayList(-9999L));
                    return;
                }
                queryDTO.setMdmDepartmentIdList(ids);
            }
        } else {
            // Without a page selection, the whole permitted list becomes the department filter.
            queryDTO.setMdmDepartmentIdList(mdmCauseDeptIdList);
        }
        // 获取排除的权限
        String notMdmCauseDeptId = mdmCauseDeptIdMap.get("EXCLUDE_PERMISSION");
        // Excluded ids are set only when the value is non-blank and are parsed the same way as the
        // permitted ids.
        if (StrUtil.isNotBlank(notMdmCauseDeptId)) {
            List<Long> notMdmCauseDeptIdList = Arrays.stream(notMdmCauseDeptId.split(",")).filter(CharSequenceUtil::isNotBlank).map(Long::valueOf).collect(Collectors.toList());
            queryDTO.setNotMdmDepartmentIdList(notMdmCauseDeptIdList);
        }

        //设置mdmCauseDeptChildIdList
        Map<String, String> mdmCauseDeptChildMap = DataPermissionUtil.getPermissionDataIdMap(loginUserInfo.getUserId(), "mdm_cause_dept_child");

        // The child dimension repeats the department steps with its own permission map, including
        // the early return.
        String mdmCauseDeptChildId = mdmCauseDeptChildMap.get("PERMISSION");
        if (StrUtil.equals(mdmCauseDeptChildId, "-9999")
                || mdmCauseDeptChildId == null) {
            queryDTO.setCusCustomerIds(CollUtil.newArrayList(-9999L));
            return;
        }
        if (!StrUtil.equals(mdmCauseDeptChildId, "-9999")) {
            String[] mdmCauseDeptChildIds = mdmCauseDeptChildId.split(",");
            List<Long> mdmCauseDeptChildIdList = Arrays.stream(mdmCauseDeptChildIds).filter(CharSequenceUtil::isNotBlank).map(Long::valueOf).collect(Collectors.toList());
            // Works like the department intersection: a non-empty selection is narrowed to the
            // permitted child ids, and an empty result stops with -9999.
            if (CollUtil.isNotEmpty(queryDTO.getMdmChildDepartmentIdList())) {
                if (CollUtil.isNotEmpty(mdmCauseDeptChildIdList)) {
                    List<Long> ids = queryDTO.getMdmChildDepartmentIdList().stream().filter(mdmCauseDeptChildIdList::contains).collect(Collectors.toList());
                    if (CollUtil.isEmpty(ids)) {
                        queryDTO.setCusCustomerIds(CollUtil.newArrayList(-9999L));
                        return;
                    }
                    queryDTO.setMdmChildDepartmentIdList(ids);
                }
            } else {
                queryDTO.setMdmChildDepartmentIdList(mdmCauseDeptChildIdList);
            }
        }


        // 获取排除的权限
        String notMdmCauseDeptChildId = mdmCauseDeptChildMap.get("EXCLUDE_PERMISSION");
        if (StrUtil.isNotBlank(notMdmCauseDeptChildId)) {
            List<Long> notMdmCauseDeptChildIdList = Arrays.stream(notMdmCauseDeptChildId.split(",")).filter(CharSequenceUtil::isNotBlank).map(Long::valueOf).collect(Collectors.toList());
            queryDTO.setNotMdmChildDepartmentIdList(notMdmCauseDeptChildIdList);
        }
        // The customer service is queried only when at least one customer or department filter is
        // present, and its result replaces cusCustomerIds.
        if (StrUtil.isNotBlank(queryDTO.getCustomerName()) ||
                StrUtil.isNotBlank(queryDTO.getCustomerCode()) ||
                queryDTO.getMdmDepartmentId() != null ||
                queryDTO.getMdmChildDepartmentId() != null ||
                CollUtil.isNotEmpty(queryDTO.getMdmDepartmentIdList()) ||
                CollUtil.isNotEmpty(queryDTO.getMdmChildDepartmentIdList()) ||
                CollUtil.isNotEmpty(queryDTO.getNotMdmChildDepartmentIdList()) ||
                CollUtil.isNotEmpty(queryDTO.getNotMdmDepartmentIdList())) {
            CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
            customerQueryInfoDTO.setCusCustomerCode(queryDTO.getCustomerCode());
            customerQueryInfoDTO.setCusCustomerName(queryDTO.getCustomerName());
            customerQueryInfoDTO.setMdmChildDepartmentId(queryDTO.getMdmChildDepartmentId());
            customerQueryInfoDTO.setMdmDepartmentId(queryDTO.getMdmDepartmentId());
            customerQueryInfoDTO.setMdmDepartmentIdList(queryDTO.getMdmDepartmentIdList());
            customerQueryInfoDTO.setMdmChildDepartmentIdList(queryDTO.getMdmChildDepartmentIdList());
            customerQueryInfoDTO.setMdmDepartmentIdListNotIn(queryDTO.getNotMdmDepartmentIdList());
            customerQueryInfoDTO.setMdmChildDepartmentIdListNotIn(queryDTO.getNotMdmChildDepartmentIdList());
            List<CustomerVO> customerVOS = cusAdapter.queryCustomerByOtherCondition(customerQueryInfoDTO);
            // When no customer matches the combined filters, the list is set to -9999 and not left
            // empty.
            if (CollUtil.isEmpty(customerVOS)) {
                queryDTO.setCusCustomerIds(CollUtil.newArrayList(-9999L));
                return;
            }
            List<Long> cusIds = customerVOS.stream().map(CustomerVO::getId).collect(Collectors.toList());
            queryDTO.setCusCustomerIds(cusIds);
        }
    }

    /**
     * Returns one page of customer price rows for the filter, with each record enriched with
     * customer, SKU, SPU, barcode, rounded prices and, when the user may see it, the storage cost
     * price.
     */
    public Page<PsCustomerSkuSupplyPriceDTO> selectPage(ApiRequest<SpuQueryDTO> request) {
        SpuQueryDTO queryDTO = request.getJsonData();
        // The skuBiz conversions run first, and covertDeptPermission then adds the permission
        // limits on top of the converted query.
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        gateWayWebAuthService.getCurrentLoginUserInfo();
        covertDeptPermission(queryDTO);
        Page<PsCustomerSkuSupplyPriceDTO> page = null;
        // The LOST_EFFICACY status is served from the log table, because retired rows are recorded
        // there; every other status, and no status, reads the live table.
        if (Integer.valueOf(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue()).equals(queryDTO.getStatus())) {
            page = psCustomerSkuSupplyPriceLogService.selectPage(queryDTO);
        }else{
            page = psCustomerSkuSupplyPriceService.selectPage(queryDTO);
        }

        List<PsCustomerSkuSupplyPriceDTO> records = page.getRecords();
        // An empty result returns a fresh empty page carrying the requested page number and size,
        // and no lookup below runs.
        if (CollUtil.isEmpty(records)) {
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }

        // 是否有查询成本价权限
        boolean isCostPrice = true;
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // A failed response aborts the call with its description. If the table
        // "ps_customer_sku_supply_price" lists the column "sg_cost_price" as sensitive for this
        // user, the cost price is left unset.
        ApiResponse<Map<String, List<String>>> mapApiResponse = scAdapter.selectSensitiveColumnByUserId(user.getUserId());
        Assert.isTrue(mapApiResponse.isSuccess(), mapApiResponse.getDesc());
        Map<String, List<String>> map = mapApiResponse.getContent();
        if (map.containsKey("ps_customer_sku_supply_price")) {
            List<String> list = map.get("ps_customer_sku_supply_price");
            if (list.contains("sg_cost_price")) {
                isCostPrice = false;
            }
        }

        // Customers, SKUs, SPUs, barcodes and costs are each fetched once for the whole page, so
        // the loop below only filters in memory.
        List<Long> cusCustomerIds = records.stream().map(PsCustomerSkuSupplyPriceDTO::getCusCustomerId).collect(Collectors.toList());
        //查询客户
        CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
        customerQueryInfoDTO.setCusCustomerIds(cusCustomerIds);
        List<CustomerVO> customerVOS = cusAdapter.queryCustomerByOtherCondition(customerQueryInfoDTO);
        List<Long> skuIds = records.stream().map(PsCustomerSkuSupplyPriceDTO::getPsSkuId).collect(Collectors.toList());
        //查询sku
        List<Sku> skuList = skuService.listByIds(skuIds);
        List<String> skuCodeList = skuList.stream().map(Sku::getCode).collect(Collectors.toList());
        List<Long> spuIds = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
        List<Spu> spuList = spuService.listByIds(spuIds);
        //查询sku商品条码
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
        //查询成本价
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);

        // The digit setting is read once and reused for every price rounded in the loop.
        String supplyPriceDigits = configBiz.getSupplyPriceDigits();
        for (PsCustomerSkuSupplyPriceDTO record : records) {
            // 待生效时显示当前生效的供货价
            if (Integer.valueOf(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.TO_BE_EFFECTIVE.getValue()).equals(queryDTO.getStatus())) {
                // Runs one query per record, but only when the filter asks for TO_BE_EFFECTIVE; it
                // shows the price now in force for the same customer, SKU and type. getOne throws
                // if more than one EXECUTED row matches.
                PsCustomerSkuSupplyPrice customerSkuSupplyPrice = psCustomerSkuSupplyPriceService.getOne(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda()
                        .eq(PsCustomerSkuSupplyPrice::getCusCustomerId, record.getCusCustomerId())
                        .eq(PsCustomerSkuSupplyPrice::getPsSkuId, record.getPsSkuId())
                        .eq(PsCustomerSkuSupplyPrice::getType, record.getType())
                        .eq(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()));
                if (customerSkuSupplyPrice != null) {
                    record.setCurrentSupplyPrice(configBiz.getDecimalDigits(customerSkuSupplyPrice.getSupplyPrice(), supplyPriceDigits));
                }

            }

            // For EXECUTED rows the current price is the record's own price. For other status
            // filters, including none, currentSupplyPrice is not set here.
            if (Integer.valueOf(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()).equals(queryDTO.getStatus())) {
                record.setCurrentSupplyPrice(configBiz.getDecimalDigits(record.getSupplyPrice(), supplyPriceDigits));
            }

            // All barcodes of the SKU are joined with commas, so two codes A and B become "A,B".
            List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(record.getPsSkuId())).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuBarCodes)) {
                record.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
            }

            // Records whose customer is not returned keep the customer fields they came with.
            CustomerVO customerVO = customerVOS.stream().filter(s -> s.getId().equals(record.getCusCustomerId())).findAny().orElse(null);
            if (customerVO != null) {
                record.setCustomerCode(customerVO.getCustomerCode());
                record.setCustomerName(customerVO.getCustomerName());
                record.setMdmChildDepartmentName(customerVO.getMdmCauseDeptName());
                record.setMdmDepartmentName(customerVO.getMdmDepartmentName());
            }

            Sku sku = skuList.stream().filter(s -> s.getId().equals(record.getPsSkuId())).findAny().orElse(null);
            if (sku != null) {
                record.setSkuCode(sku.getCode());
                record.setSkuName(sku.getName());
                record.setKyThirdPlatformCode(sku.getKyThirdPlatformCode());
                record.setWmsThirdPlatformCode(sku.getWmsThirdPlatformCode());
                // The counter price is rounded with the supply price digits and not with a digit
                // setting of its own.
                record.setCounterPrice(configBiz.getDecimalDigits(sku.getCounterPrice(), supplyPriceDigits));

                // The SPU is reached through the SKU, so a record whose SKU is not found gets no
                // SPU fields either.
                Spu spu = spuList.stream().filter(s -> s.getId().equals(sku.getPsSpuId())).findAny().orElse(null);
                if (spu != null) {
                    record.setClassify(spu.getClassify());
                    record.setBrandName(spu.getPsBrandName());
                    record.setSpuStatus(spu.getStatus());
                    record.setSpuCode(spu.getCode());
                    record.setSpuName(spu.getName());
                }
            }
            if (isCostPrice) {
                // Matches on the SKU code set a few lines above; a record without a SKU has a null
                // code and gets no cost.
                sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(record.getSkuCode())).findAny().ifPresent(sgBStorageCostVo -> record.setSgCostPrice(sgBStorageCostVo.getPriceCost()));
            }
        }
        // Returns the page object from the query, whose records were enriched in place.
        return page;
    }

    /**
     * 角标数量
     */
    public String selectTableCount(ApiRequest<SpuQueryDTO> request) {
        // Applies the same filter preparation as selectPage, then counts only the live table
        // whatever the status filter.
        SpuQueryDTO queryDTO = request.getJsonData();
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        covertDeptPermission(queryDTO);
        Long count = psCustomerSkuSupplyPriceService.selectTableCount(queryDTO);
        // The raw count is turned into badge text by covertCount.
        return psCustomerSupplyPriceApprovalBiz.covertCount(count);
    }

    /**
     * 角标数量
     */
    public long selectTableCountAndReturnNumber(ApiRequest<SpuQueryDTO> request) {
        // Same count as selectTableCount, returned as a number without formatting.
        SpuQueryDTO queryDTO = request.getJsonData();
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        covertDeptPermission(queryDTO);
        return psCustomerSkuSupplyPriceService.selectTableCount(queryDTO);
    }

    public List<PsCustomerSkuSupplyPriceLogDTO> selectHistoryList(ApiRequest<HistoryDTO> request) {
        HistoryDTO dto = request.getJsonData();
        // The submitUser and updateUserName parameters of the DTO are passed through
        // ParameterColumnHandler with the "IsUnion" argument before the log table is queried.
        ParameterColumnHandler.convertParameter(dto, CollUtil.newArrayList("submitUser", "updateUserName"), "IsUnion");
        return psCustomerSkuSupplyPriceLogService.selectHistoryList(dto);
    }

    /**
     * Shortens the invalid time of EXECUTED customer price rows. It returns a batch result only
     * when at least one row failed validation; when every row passes, it returns null. Error
     * entries carry the SKU id and SKU name, so errorIds hold SKU ids and not price row ids.
     */
    public PsBasicsBatchVO updateSupplyPrice(ApiRequest<List<PostponeDTO>> request) {
        List<PostponeDTO> dtoList = request.getJsonData();
        List<Long> psCustomerSkuSupplyPriceIdList = dtoList.stream().map(PostponeDTO::getId).collect(Collectors.toList());

        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            for (PostponeDTO dto : dtoList) {
                // One Redis lock per price row id. Locks are taken in list order, and lockKeyList
                // and lockList grow together, so index i in finally pairs each lock with its own
                // key.
                String lockKey = "ps:customer_supply_price:update:" + dto.getId();
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "客户供货价用正在被操作，请稍后重试！");

                lockKeyList.add(lockKey);
                lockList.add(lock);
            }

            List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda().in(PsCustomerSkuSupplyPrice::getId, psCustomerSkuSupplyPriceIdList));
            // Ids that match no row drop out silently; only a completely empty result fails with
            // an IllegalArgumentException.
            Assert.isTrue(CollUtil.isNotEmpty(psCustomerSkuSupplyPriceList), "供货价不能为空");
            List<Long> skuIdList = psCustomerSkuSupplyPriceList.stream().map(PsCustomerSkuSupplyPrice::getPsSkuId).distinct().collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(skuIdList);

            PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
            List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();

            List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPrices = CollUtil.newArrayList();

            for (PsCustomerSkuSupplyPrice psCustomerSkuSupplyPrice : psCustomerSkuSupplyPriceList) {
                PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
                Sku sku = skuList.stream().filter(item -> ObjectUtil.equal(psCustomerSkuSupplyPrice.getPsSkuId(), item.getId())).findAny().orElse(null);
                // Only EXECUTED rows may be shortened; other rows are reported and skipped while
                // the rest of the batch continues.
                if (!StrUtil.equals(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue(), psCustomerSkuSupplyPrice.getStatus())) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName());
                    errorMessage.setMessage("供货价非生效状态");
                    errorMessageList.add(errorMessage);
                    continue;
                }
                PostponeDTO postponeDTO = dtoList.stream().filter(item -> ObjectUtil.equal(item.getId(), psCustomerSkuSupplyPrice.getId())).findAny().orElse(null);
                // The new end may not fall before the row's effective time; equal times pass.
                if (postponeDTO.getInvalidTime().getTime() < psCustomerSkuSupplyPrice.getEffectiveTime().getTime()) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName());
                    errorMessage.setMessage("失效时间必须大于当前供货价生效时间");

                    errorMessageList.add(errorMessage);
                    continue;
                }

                // The new end must be no later than one day before the current end. For example,
                // if the current end is day D at 23:59:59, then D-1 at 10:00 passes and D at 00:00
                // fails.
                if (postponeDTO.getInvalidTime().getTime() > DateUtil.offsetDay(psCustomerSkuSupplyPrice.getInvalidTime(), -1).getTime()) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName());
                    errorMessage.setMessage("失效时间必须小于等于当前供货价失效时间前一天");
                    errorMessageList.add(errorMessage);
                    continue;
                }

                PsCustomerSkuSupplyPrice skuSupplyPrice = new PsCustomerSkuSupplyPrice();
                skuSupplyPrice.setId(psCustomerSkuSupplyPrice.getId());
                // The time of day is replaced by 23:59:59 of the requested day, so a requested day
                // D-1 at 10:00 is stored as D-1 at 23:59:59.
                skuSupplyPrice.setInvalidTime(DateUtil.parse(DateUtil.format(postponeDTO.getInvalidTime(), "yyyy-MM-dd 23:59:59")));

                // The update entity carries only the id, the new invalid time and the system
                // values set here.
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(skuSupplyPrice);
                psCustomerSkuSupplyPrices.add(skuSupplyPrice);
            }

            if (CollUtil.isNotEmpty(psCustomerSkuSupplyPrices)) {
                // Valid rows are written even when other rows in the same batch failed validation.
                psCustomerSkuSupplyPriceService.updateBatchById(psCustomerSkuSupplyPrices);
            }

            for (PsCustomerSkuSupplyPrice customerSkuSupplyPrice : psCustomerSkuSupplyPrices) {
                // The old date comes from the loaded rows and the new one from the update
                // entities, and the two are matched by id.
                psCustomerSkuSupplyPriceList.stream().filter(item -> item.getId().equals(customerSkuSupplyPrice.getId())).findAny().ifPresent(skuSupplyPrice1 -> InnerLog.addLog(customerSkuSupplyPrice.getId(), "调整供货价日期", InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE.getCode(), null, "原失效日期" + DateUtil.formatChineseDate(skuSupplyPrice1.getInvalidTime(), false, true) + "调整为" + DateUtil.formatChineseDate(customerSkuSupplyPrice.getInvalidTime(), false, true)));
            }

            if (CollUtil.isNotEmpty(errorMessageList)) {
                List<String> ids = errorMessageList.stream().map(PsBasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
                psBasicsBatchVO.setErrorIds(ids);
                psBasicsBatchVO.setErrorTotal(ids.size());
                psBasicsBatchVO.setSuccessTotal(psCustomerSkuSupplyPrices.size());
                // Total equals the error count plus the success count. Rows whose ids were not
                // found are not included in either count.
                psBasicsBatchVO.setTotal(ids.size() + psCustomerSkuSupplyPrices.size());
                psBasicsBatchVO.setErrorMessageList(errorMessageList);
                return psBasicsBatchVO;
            }
        } catch (Exception e) {
            // Validation failures raised by Assert are rethrown without a log line; every other
            // exception is logged and then rethrown unchanged.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("Invoice.FcOutputInvoiceBiz.billingInvoice Error:", e);
            }
            throw e;
        } finally {
            // Releases only the locks acquired before any failure, because the two lists are
            // appended only after a lock has been obtained.
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }

        return null;
    }

    /**
     * Extends the invalid time of EXECUTED customer price rows beyond their current end. When
     * checkSupplyPriceValidity reports conflicts, nothing is saved and the conflicts are returned;
     * on success, the method returns an empty list.
     */
    public List<SupplyPriceApprovalCheckDTO> postpone(ApiRequest<List<PostponeDTO>> request) {
        List<PostponeDTO> postponeDTOS = request.getJsonData();
        List<Long> psCustomerSkuSupplyPriceIdList = postponeDTOS.stream().map(PostponeDTO::getId).collect(Collectors.toList());
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda().in(PsCustomerSkuSupplyPrice::getId, psCustomerSkuSupplyPriceIdList));
        Assert.isTrue(CollUtil.isNotEmpty(psCustomerSkuSupplyPriceList), "供货价不能为空");
        List<Long> skuIdList = psCustomerSkuSupplyPriceList.stream().map(PsCustomerSkuSupplyPrice::getPsSkuId).distinct().collect(Collectors.toList());
        List<Sku> skuList = skuService.listByIds(skuIdList);

        // A single row in any other status aborts the whole request, and the message lists the
        // names of the affected SKUs.
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPrices = psCustomerSkuSupplyPriceList.stream().filter(item -> !item.getStatus().equals(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue())).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(psCustomerSkuSupplyPrices)) {
            List<Long> skuIdLongList = psCustomerSkuSupplyPrices.stream().map(PsCustomerSkuSupplyPrice::getPsSkuId).distinct().collect(Collectors.toList());
            List<String> skuNameList = skuList.stream().filter(item -> skuIdLongList.contains(item.getId())).map(Sku::getName).collect(Collectors.toList());
            throw new IllegalArgumentException(skuNameList + "供货价不是已生效状态");
        }

        // One customer id per row, duplicates included, for the validity check below.
        List<Long> cusCustomerIdList = psCustomerSkuSupplyPriceList.stream().map(PsCustomerSkuSupplyPrice::getCusCustomerId).collect(Collectors.toList());

        List<SaveCustomerSkuSupplyPriceDTO> customerSkuSupplyPriceList = CollUtil.newArrayList();

        for (PsCustomerSkuSupplyPrice customerSkuSupplyPrice : psCustomerSkuSupplyPriceList) {
            SaveCustomerSkuSupplyPriceDTO saveCustomerSkuSupplyPriceDTO = new SaveCustomerSkuSupplyPriceDTO();

            PostponeDTO postponeDTO = postponeDTOS.stream().filter(item -> item.getId().equals(customerSkuSupplyPrice.getId())).findAny().orElse(null);
            if (postponeDTO != null) {
                // The new end must be strictly later than the current end, so equal times fail.
                Assert.isTrue(postponeDTO.getInvalidTime().getTime() > customerSkuSupplyPrice.getInvalidTime().getTime(), "延续生效结束时间必须大于当前供货价生效时间");

                // Describes the added stretch of time for the check: it starts one second after
                // the old end and ends at 00:00:00 of the requested day. An old end of D at
                // 23:59:59 gives a start of D+1 at 00:00:00.
                saveCustomerSkuSupplyPriceDTO.setInvalidTime(DateUtil.parse(DateUtil.format(postponeDTO.getInvalidTime(), "yyyy-MM-dd 00:00:00")));
                saveCustomerSkuSupplyPriceDTO.setPsSkuId(customerSkuSupplyPrice.getPsSkuId());
                saveCustomerSkuSupplyPriceDTO.setEffectiveTime(DateUtil.offsetSecond(customerSkuSupplyPrice.getInvalidTime(), 1));
            }
            customerSkuSupplyPriceList.add(saveCustomerSkuSupplyPriceDTO);
        }
        List<PsCustomerSkuSupplyPrice> skuSupplyPrices = CollUtil.newArrayList();
        for (PsCustomerSkuSupplyPrice customerSkuSupplyPrice : psCustomerSkuSupplyPriceList) {
            PostponeDTO postponeDTO = postponeDTOS.stream().filter(item -> item.getId().equals(customerSkuSupplyPrice.getId())).findAny().orElse(null);
            if (postponeDTO != null) {
                PsCustomerSkuSupplyPrice skuSupplyPrice = new PsCustomerSkuSupplyPrice();
                skuSupplyPrice.setId(customerSkuSupplyPrice.getId());
                // Keeps the old invalid time in a separate object, because the loaded row is
                // changed below and the log still needs the original date.
                skuSupplyPrice.setInvalidTime(customerSkuSupplyPrice.getInvalidTime());
                skuSupplyPrices.add(skuSupplyPrice);
                //更新
                customerSkuSupplyPrice.setInvalidTime(DateUtil.parse(DateUtil.format(postponeDTO.getInvalidTime(), "yyyy-MM-dd 23:59:59")));
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(customerSkuSupplyPrice);
            }
        }

        // The rows passed here already hold the new invalid times. The type of the first row is
        // used for the whole batch.
        List<SupplyPriceApprovalCheckDTO> supplyPriceApprovalCheckDTOS = psCustomerSupplyPriceApprovalBiz.checkSupplyPriceValidity(cusCustomerIdList, psCustomerSkuSupplyPriceList.get(0).getType(), skuIdList, skuList, CollUtil.newArrayList(), null, customerSkuSupplyPriceList, psCustomerSkuSupplyPriceList);

        if (CollUtil.isNotEmpty(supplyPriceApprovalCheckDTOS)) {
            // The in-memory changes are dropped on this path, because nothing has been written
            // yet.
            return supplyPriceApprovalCheckDTOS;
        }

        // Writes the full loaded rows, so every field they carry is part of this update.
        psCustomerSkuSupplyPriceService.updateBatchById(psCustomerSkuSupplyPriceList);
        for (PsCustomerSkuSupplyPrice customerSkuSupplyPrice : psCustomerSkuSupplyPriceList) {
            skuSupplyPrices.stream().filter(item -> item.getId().equals(customerSkuSupplyPrice.getId())).findAny().ifPresent(skuSupplyPrice1 -> InnerLog.addLog(customerSkuSupplyPrice.getId(), "延续供货价日期", InnerLogTypeEnum.CUSTOMER_SUPPLY_PRICE.getCode(), null, "原失效日期" + DateUtil.formatChineseDate(skuSupplyPrice1.getInvalidTime(), false, true) + "延期为" + DateUtil.formatChineseDate(customerSkuSupplyPrice.getInvalidTime(), false, true)));
        }
        // An empty list signals success to the caller.
        return CollUtil.newArrayList();
    }

    /**
     * 根据商品ids查询客户供货价
     */
    public List<PsCustomerSkuSupplyPriceQueryDTO> selectCustomerSkuSupplyPriceList(ApiRequest<SpuQueryDTO> request) {
        // Resolves one price per SKU for a single customer. It uses the customer's EXECUTED row
        // (type ONE), else the cause department's EXECUTED row (TWO), else an in-force, undeleted
        // SKU price whose window contains now (THERE), else the counter price (FOUR). Every result
        // is rounded to two decimals.
        SpuQueryDTO dto = request.getJsonData();

        // The result follows this SKU list, so ids with no SKU produce no entry.
        List<Sku> skuList = skuService.listByIds(dto.getSkuIdList());

        // Customer rows are filtered by status and type but not by the current time, whereas the
        // SKU-level query below also checks its window.
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda().
                eq(PsCustomerSkuSupplyPrice::getCusCustomerId, dto.getCusCustomerId()).eq(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue())
                .eq(PsCustomerSkuSupplyPrice::getType, dto.getSupplyPriceType()).in(PsCustomerSkuSupplyPrice::getPsSkuId, dto.getSkuIdList()));

        // Matched on dto.getMdmDeptId and used only for SKUs that have no customer row.
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList = psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                .eq(PsCauseDeptSkuSupplyPrice::getMdmCauseDeptId,dto.getMdmDeptId()).eq(PsCauseDeptSkuSupplyPrice::getStatus,CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue())
                .eq(PsCauseDeptSkuSupplyPrice::getType, dto.getSupplyPriceType()).in(PsCauseDeptSkuSupplyPrice::getPsSkuId, dto.getSkuIdList()));

        Date date = new Date();
        List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.list(new QueryWrapper<SkuSupplyPrice>().lambda()
                .le(SkuSupplyPrice::getEffectiveTime,date).ge(SkuSupplyPrice::getInvalidTime,date)
                .eq(SkuSupplyPrice::getStatus, SkuSupplyPriceStatusEnums.IN_FORCE.getCode())
                .eq(SkuSupplyPrice::getType,dto.getSupplyPriceType())
                .in(SkuSupplyPrice::getPsSkuId,dto.getSkuIdList()).eq(SkuSupplyPrice::getIsDelete,Boolean.FALSE));


        // The lookback starts at 00:00:00 of the day that lies invalidDay days back. With
        // invalidDay set to 7 on day D, it starts at D-7 00:00:00, and only logs that failed after
        // that instant and before now are read.
        DateTime invalidTime = DateUtil.beginOfDay(DateUtil.offsetDay(date, -dto.getInvalidDay().intValue()));
        List<PsCustomerSkuSupplyPriceLog> psCustomerSkuSupplyPriceLogs = psCustomerSkuSupplyPriceLogService.list(new QueryWrapper<PsCustomerSkuSupplyPriceLog>().lambda()
                .eq(PsCustomerSkuSupplyPriceLog::getType, dto.getSupplyPriceType())
                .eq(PsCustomerSkuSupplyPriceLog::getCusCustomerId, dto.getCusCustomerId())
                .gt(PsCustomerSkuSupplyPriceLog::getFailureTime, invalidTime)
                .lt(PsCustomerSkuSupplyPriceLog::getFailureTime, date)
                .in(PsCustomerSkuSupplyPriceLog::getPsSkuId, dto.getSkuIdList())
                .orderByAsc(PsCustomerSkuSupplyPriceLog::getFailureTime));

        List<PsCustomerSkuSupplyPriceQueryDTO> dtoList = CollUtil.newArrayList();
        for (Sku sku : skuList) {
            PsCustomerSkuSupplyPriceQueryDTO psCustomerSkuSupplyPriceQueryDTO = new PsCustomerSkuSupplyPriceQueryDTO();
            psCustomerSkuSupplyPriceQueryDTO.setCounterPrice(sku.getCounterPrice());
            psCustomerSkuSupplyPriceQueryDTO.setSkuId(sku.getId());
            psCustomerSkuSupplyPriceQueryDTO.setSkuCode(sku.getCode());
            psCustomerSkuSupplyPriceQueryDTO.setSkuName(sku.getName());
            // If several customer rows match the same SKU, any one of them is taken.
            PsCustomerSkuSupplyPrice customerSkuSupplyPrice = psCustomerSkuSupplyPriceList.stream().filter(item -> sku.getId().equals(item.getPsSkuId())).findAny().orElse(null);
            if (customerSkuSupplyPrice != null) {
                psCustomerSkuSupplyPriceQueryDTO.setSupplyPrice(BigDecimalUtils.convert(customerSkuSupplyPrice.getSupplyPrice(), 2));
                psCustomerSkuSupplyPriceQueryDTO.setType(SkuSupplyPriceTypeEnums.ONE.getCode());
            }else{
                PsCauseDeptSkuSupplyPrice psCauseDeptSkuSupplyPrice = psCauseDeptSkuSupplyPriceList.stream().filter(item -> sku.getId().equals(item.getPsSkuId())).findAny().orElse(null);
                if(psCauseDeptSkuSupplyPrice != null){
                    psCustomerSkuSupplyPriceQueryDTO.setSupplyPrice(BigDecimalUtils.convert(psCauseDeptSkuSupplyPrice.getSupplyPrice(), 2));
                    psCustomerSkuSupplyPriceQueryDTO.setType(SkuSupplyPriceTypeEnums.TWO.getCode());
                }else {
                    SkuSupplyPrice skuSupplyPrice = skuSupplyPriceList.stream().filter(item -> sku.getId().equals(item.getPsSkuId())).findAny().orElse(null);
                    if(skuSupplyPrice != null){
                        psCustomerSkuSupplyPriceQueryDTO.setSupplyPrice(BigDecimalUtils.convert(skuSupplyPrice.getSupplyPrice(), 2));
                        psCustomerSkuSupplyPriceQueryDTO.setType(SkuSupplyPriceTypeEnums.THERE.getCode());
                    }else{
                        // Falls back to the SKU's counter price, which is also returned separately
                        // as counterPrice.
                        psCustomerSkuSupplyPriceQueryDTO.setSupplyPrice(BigDecimalUtils.convert(sku.getCounterPrice(), 2));
                        psCustomerSkuSupplyPriceQueryDTO.setType(SkuSupplyPriceTypeEnums.FOUR.getCode());
                    }
                }
            }

            // Log rows are matched per SKU and keep the ascending failure-time order of the query.
            List<PsCustomerSkuSupplyPriceLog> customerSkuSupplyPriceLogs = psCustomerSkuSupplyPriceLogs.stream().filter(item -> sku.getId().equals(item.getPsSkuId())).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(customerSkuSupplyPriceLogs)) {
                // The last matching log as returned by the query is used; the query orders by failure time.
                psCustomerSkuSupplyPriceQueryDTO.setInvalidSupplyPrice(BigDecimalUtils.convert(customerSkuSupplyPriceLogs.get(customerSkuSupplyPriceLogs.size() - 1).getSupplyPrice(), 2));
            }
            // Each SKU gets an entry even when only the counter price applies.
            dtoList.add(psCustomerSkuSupplyPriceQueryDTO);
        }
        return dtoList;
    }

}
