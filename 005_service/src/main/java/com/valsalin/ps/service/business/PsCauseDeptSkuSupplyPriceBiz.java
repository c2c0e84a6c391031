/*
 * Keeps per-department SKU supply prices in step with approvals and time. oaCallback turns an
 * approved request into price rows, while supplyPriceEffect and supplyPriceFailure promote pending
 * rows and retire expired ones. Request handlers invalidate, extend, shorten, page and count
 * prices. Rows that are replaced or expired become LOST_EFFICACY and get a matching log row, and
 * the new, retired and log lists are saved together through the approval service's updateBatch.
 * After price writes in the callback, the two time-driven methods and supplyPriceInvalid, the
 * affected SKUs are reloaded and passed to spuBiz.deleteRedisKeyList. Retired prices live in the
 * log table, so paging by LOST_EFFICACY reads the log service.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.dao.repository.PsCauseDeptApprovalService;
import com.valsalin.ps.dao.repository.PsCauseDeptApprovalSkuService;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceLogService;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsCauseDeptSupplyPriceApprovalService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.dept.DeptHistoryDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.dto.dept.SaveCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.enums.CustomerSupplyPriceEnum;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.PostponeDTO;
import com.valsalin.ps.model.dto.supplyprice.SupplyPriceApprovalCheckDTO;
import com.valsalin.ps.model.entity.PsCauseDeptApproval;
import com.valsalin.ps.model.entity.PsCauseDeptApprovalSku;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPriceLog;
import com.valsalin.ps.model.entity.PsCauseDeptSupplyPriceApproval;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.adapter.org.OrgAdapter;
import com.valsalin.ps.service.adapter.org.OrgDepartment;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.ParameterColumnHandler;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@Slf4j
public class PsCauseDeptSkuSupplyPriceBiz implements MqCallBack {

    /**
     * Fills the system audit values on each new price or log row before insert, and on each
     * partial row before update.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    /**
     * Generates the ids for new price rows and for every log row, including log rows copied from
     * an existing price.
     */
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private PsCauseDeptSkuSupplyPriceService psCauseDeptSkuSupplyPriceService;
    @Autowired
    private PsCauseDeptSupplyPriceApprovalService psCauseDeptSupplyPriceApprovalService;
    @Autowired
    private PsCauseDeptApprovalService psCauseDeptApprovalService;
    @Autowired
    private PsCauseDeptApprovalSkuService psCauseDeptApprovalSkuService;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private SkuService skuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private SpuService spuService;
    @Autowired
    private PsCauseDeptSkuSupplyPriceLogService psCauseDeptSkuSupplyPriceLogService;

    /**
     * Source of standard cost by SKU code, shown in selectPage only when the caller's sensitive
     * columns allow it.
     */
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    /**
     * Supplies the current login user, whose id selects the sensitive columns in selectPage.
     */
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private ScAdapter scAdapter;
    /**
     * Resolves department name or code filters to ids, and department ids to their code and name.
     */
    @Autowired
    private OrgAdapter orgAdapter;
    /**
     * Used here for the overlap check in postpone and to format the count string in
     * selectTableCount.
     */
    @Autowired
    private PsCauseDeptSupplyPriceApprovalBiz psCauseDeptSupplyPriceApprovalBiz;
    /**
     * Receives the SKUs whose prices changed, through deleteRedisKeyList.
     */
    @Autowired
    private SpuBiz spuBiz;


    /**
     * Applies the result of the OA process with the given instance id to its approval. "agree"
     * (any case) approves and fans the request's SKUs out to price rows for every department on
     * the approval. "cancel" returns the approval to TO_SUBMIT, and any other result, including
     * null, rejects it. The status argument is not read. Every branch ends in a single updateBatch
     * call, followed by cache deletion for the touched SKUs.
     */
    @Override
    @LogAnnotation
    public void oaCallback(String processInstanceId, String result, String status) {
        PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval = psCauseDeptSupplyPriceApprovalService.getOne(new QueryWrapper<PsCauseDeptSupplyPriceApproval>().lambda()
                .eq(PsCauseDeptSupplyPriceApproval::getOaId, processInstanceId)
                .eq(PsCauseDeptSupplyPriceApproval::getStatus, CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_ING.getValue()));
        // The query only matches APPROVAL_ING, so a repeated or late callback for an approval that
        // is already approved, cancelled or rejected finds nothing and returns.
        if (psCauseDeptSupplyPriceApproval == null) {
            return;
        }
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPrices = new ArrayList<>();
        List<PsCauseDeptSkuSupplyPrice> removeCauseDeptSkuSupplyPrices = new ArrayList<>();
        List<PsCauseDeptSkuSupplyPriceLog> psCauseDeptSkuSupplyPriceLogs = new ArrayList<>();
        // Case-insensitive, so "AGREE" and "agree" both approve.
        if (StringUtils.equalsIgnoreCase("agree", result)) {
            psCauseDeptSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL.getValue());
            psCauseDeptSupplyPriceApproval.setAuditTime(new Date());
            List<PsCauseDeptApproval> psCauseDeptApprovalList = psCauseDeptApprovalService.list(new QueryWrapper<PsCauseDeptApproval>().lambda()
                    .eq(PsCauseDeptApproval::getPsCauseDeptSupplyPriceApprovalId, psCauseDeptSupplyPriceApproval.getId()));

            // 客户id
            List<Long> cusCauseDeptId = psCauseDeptApprovalList.stream().map(PsCauseDeptApproval::getMdmCauseDeptId).collect(Collectors.toList());

            // Every department on the approval receives every SKU below, so N departments and M
            // SKUs yield up to N×M new price or log rows.
            List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList = psCauseDeptApprovalSkuService.list(new QueryWrapper<PsCauseDeptApprovalSku>().lambda()
                    .eq(PsCauseDeptApprovalSku::getPsCauseDeptSupplyPriceApprovalId, psCauseDeptSupplyPriceApproval.getId()));

            /**
             * 更新客户供货价
             * 1.此次服务部供货价审核单包含的sku，且供货价生效时间区间有交集的，作废
             * 2.新增新的供货价
             * 3.审核同意时，生效时间大于当前时间为待生效，失效时间小于当前时间为已失效
             */
            //  获取当前时间
            Date date = new Date();
            // Each approval SKU is handled on its own; existing rows are looked up only when the
            // new price is live right now.
            for (PsCauseDeptApprovalSku psCauseDeptApprovalSku : psCauseDeptApprovalSkuList) {
                // Stays empty unless the new price is already live, so pending or expired prices
                // supersede nothing here; pending ones are reconciled later by supplyPriceEffect.
                List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList = new ArrayList<>();
                // 生效时间当前时间之前或等于当前时间 已生效
                String priceStatus = null;
                if (date.getTime() >= psCauseDeptApprovalSku.getEffectiveTime().getTime() && date.getTime() <= psCauseDeptApprovalSku.getInvalidTime().getTime()) {
                    priceStatus = CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue();


                    // 过滤生效客户id，sku
                    psCauseDeptSkuSupplyPriceList = psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                            .eq(PsCauseDeptSkuSupplyPrice::getPsSkuId, psCauseDeptApprovalSku.getPsSkuId())
                            .eq(PsCauseDeptSkuSupplyPrice::getType, psCauseDeptSupplyPriceApproval.getType())
                            .in(PsCauseDeptSkuSupplyPrice::getMdmCauseDeptId, cusCauseDeptId)
                            .le(PsCauseDeptSkuSupplyPrice::getEffectiveTime, psCauseDeptApprovalSku.getInvalidTime())
                            .ge(PsCauseDeptSkuSupplyPrice::getInvalidTime, psCauseDeptApprovalSku.getEffectiveTime())
                            .eq(PsCauseDeptSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()));

                } else if (date.getTime() < psCauseDeptApprovalSku.getEffectiveTime().getTime()) {
                    // Stored as pending; supplyPriceEffect promotes it once the current time
                    // enters its window.
                    priceStatus = CustomerSupplyPriceEnum.SupplyPriceStatusEnum.TO_BE_EFFECTIVE.getValue();
                } else if (date.getTime() > psCauseDeptApprovalSku.getInvalidTime().getTime()) {
                    // A window that is already over is never stored as a price; the loop below
                    // writes only log rows for it.
                    priceStatus = CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue();
                }

                /**
                 * 将服务部供货价审核单上的sku 添加对所有客户的供货价
                 */
                for (Long id : cusCauseDeptId) {

                    // 已失效数据就直接记录到日志
                    if (CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue().equals(priceStatus)) {
                        // Log row built directly from the approval SKU, with failure time now and
                        // the creator name taken from the approval SKU.
                        PsCauseDeptSkuSupplyPriceLog psCauseDeptSkuSupplyPriceLog = new PsCauseDeptSkuSupplyPriceLog();
                        psCauseDeptSkuSupplyPriceLog.setMdmCauseDeptId(id);
                        psCauseDeptSkuSupplyPriceLog.setPsCauseDeptSupplyPriceApprovalId(psCauseDeptSupplyPriceApproval.getId());
                        psCauseDeptSkuSupplyPriceLog.setSupplyPrice(psCauseDeptApprovalSku.getSupplyPrice());
                        psCauseDeptSkuSupplyPriceLog.setType(psCauseDeptSupplyPriceApproval.getType());
                        psCauseDeptSkuSupplyPriceLog.setEffectiveTime(psCauseDeptApprovalSku.getEffectiveTime());
                        psCauseDeptSkuSupplyPriceLog.setInvalidTime(psCauseDeptApprovalSku.getInvalidTime());
                        psCauseDeptSkuSupplyPriceLog.setPsSkuId(psCauseDeptApprovalSku.getPsSkuId());
                        psCauseDeptSkuSupplyPriceLog.setRemark(psCauseDeptApprovalSku.getRemark());
                        psCauseDeptSkuSupplyPriceLog.setStatus(priceStatus);
                        psCauseDeptSkuSupplyPriceLog.setFailureTime(new Date());
                        psCauseDeptSkuSupplyPriceLog.setFreightCost(psCauseDeptApprovalSku.getFreightCost());
                        psCauseDeptSkuSupplyPriceLog.setId(idSequence.generateId(PsCauseDeptSkuSupplyPriceLog.class));
                        baseDaoInitialService.initialInsertBaseDaoSystemValue(psCauseDeptSkuSupplyPriceLog);
                        psCauseDeptSkuSupplyPriceLog.setCreateUserName(psCauseDeptApprovalSku.getCreateUserName());
                        psCauseDeptSkuSupplyPriceLogs.add(psCauseDeptSkuSupplyPriceLog);
                        // Skips both the price row and the superseding step for this department.
                        continue;
                    }
                    // One new price row per department, holding the approval's type and the SKU's
                    // price, freight cost, remark and window.
                    PsCauseDeptSkuSupplyPrice psCauseDeptSkuSupplyPrice = new PsCauseDeptSkuSupplyPrice();
                    psCauseDeptSkuSupplyPrice.setId(idSequence.generateId(PsCauseDeptSkuSupplyPrice.class));
                    psCauseDeptSkuSupplyPrice.setMdmCauseDeptId(id);
                    psCauseDeptSkuSupplyPrice.setPsCauseDeptSupplyPriceApprovalId(psCauseDeptSupplyPriceApproval.getId());
                    psCauseDeptSkuSupplyPrice.setSupplyPrice(psCauseDeptApprovalSku.getSupplyPrice());
                    psCauseDeptSkuSupplyPrice.setEffectiveTime(psCauseDeptApprovalSku.getEffectiveTime());
                    psCauseDeptSkuSupplyPrice.setInvalidTime(psCauseDeptApprovalSku.getInvalidTime());
                    psCauseDeptSkuSupplyPrice.setPsSkuId(psCauseDeptApprovalSku.getPsSkuId());
                    psCauseDeptSkuSupplyPrice.setRemark(psCauseDeptApprovalSku.getRemark());
                    psCauseDeptSkuSupplyPrice.setStatus(priceStatus);
                    psCauseDeptSkuSupplyPrice.setType(psCauseDeptSupplyPriceApproval.getType());
                    psCauseDeptSkuSupplyPrice.setFreightCost(psCauseDeptApprovalSku.getFreightCost());
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(psCauseDeptSkuSupplyPrice);
                    // Set after initialInsertBaseDaoSystemValue, so the row carries the approval
                    // header's creator name whatever that call filled in.
                    psCauseDeptSkuSupplyPrice.setCreateUserName(psCauseDeptSupplyPriceApproval.getCreateUserName());
                    psCauseDeptSkuSupplyPrices.add(psCauseDeptSkuSupplyPrice);

                    // 供货价 将要失效的数据放到日志,将原有生效的供货价失效
                    PsCauseDeptSkuSupplyPrice skuSupplyPrice = psCauseDeptSkuSupplyPriceList.stream().filter(s -> s.getMdmCauseDeptId().equals(id)).findAny().orElse(null);
                    // 放置供货价日志，和失效的供货价
                    getCauseDeptSupplyLogs(psCauseDeptSkuSupplyPriceLogs, removeCauseDeptSkuSupplyPrices, skuSupplyPrice);

                }
            }

            // Audit entry type follows the approval type: ONE maps to the plain department-price
            // log type and any other value to the virtual one; the cancel and reject branches use
            // the same mapping.
            InnerLog.addLog(psCauseDeptSupplyPriceApproval.getId(), "事业部供货价审核通过",
                    SupplyPriceTypeEnums.ONE.getCode().equals(psCauseDeptSupplyPriceApproval.getType()) ? InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "事业部供货价审核通过");
        } else if (StringUtils.equalsIgnoreCase("cancel", result)) {
            // 取消
            psCauseDeptSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue());
            // Cancel creates no price or log rows; only the approval header changes.
            InnerLog.addLog(psCauseDeptSupplyPriceApproval.getId(), "事业部供货价审核撤销", SupplyPriceTypeEnums.ONE.getCode().equals(psCauseDeptSupplyPriceApproval.getType()) ? InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "事业部供货价审核撤销");
        } else {
            // 拒绝
            psCauseDeptSupplyPriceApproval.setStatus(CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_REJECT.getValue());
            // Reject also changes only the approval header.
            InnerLog.addLog(psCauseDeptSupplyPriceApproval.getId(), "事业部供货价审核拒绝", SupplyPriceTypeEnums.ONE.getCode().equals(psCauseDeptSupplyPriceApproval.getType()) ? InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_APPROVAL.getCode() : InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE_VIRTUAL_APPROVAL.getCode(), null, "事业部供货价审核拒绝");
        }
        // Runs for every branch; on cancel or reject the three row lists are empty and only the
        // status change is passed on.
        psCauseDeptSupplyPriceApprovalService.updateBatch(psCauseDeptSupplyPriceApproval, psCauseDeptSkuSupplyPrices, removeCauseDeptSkuSupplyPrices, psCauseDeptSkuSupplyPriceLogs);

        // SKU ids come from both log rows and new prices; duplicates are kept and passed to
        // listByIds as they are.
        List<Long> skuIdList = psCauseDeptSkuSupplyPriceLogs.stream().map(PsCauseDeptSkuSupplyPriceLog::getPsSkuId).collect(Collectors.toList());
        List<Long> skuId = psCauseDeptSkuSupplyPrices.stream().map(PsCauseDeptSkuSupplyPrice::getPsSkuId).collect(Collectors.toList());

        List<Long> skuIdArrList = CollUtil.newArrayList();
        skuIdArrList.addAll(skuIdList);
        skuIdArrList.addAll(skuId);

        // Skipped when nothing was created or logged, as on cancel or reject.
        if (CollUtil.isNotEmpty(skuIdArrList)) {
            List<Sku> skuList = skuService.listByIds(skuIdArrList);
            spuBiz.deleteRedisKeyList(skuList);
        }

    }


    /**
     * 供货价失效
     */
    public void supplyPriceFailure() {
        // Read once, so every row in this run is compared with the same instant.
        Date date = new Date();
        // Selects executed rows whose invalid time is at or before now; pending rows are not
        // touched here even if their window has already passed.
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList = psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                .eq(PsCauseDeptSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue())
                .le(PsCauseDeptSkuSupplyPrice::getInvalidTime, date));
        // Nothing expired, so nothing is written and no cache key is deleted.
        if (CollUtil.isEmpty(psCauseDeptSkuSupplyPriceList)) {
            return;
        }
        List<PsCauseDeptSkuSupplyPriceLog> psCauseDeptSkuSupplyPriceLogs = new ArrayList<>();
        for (PsCauseDeptSkuSupplyPrice skuSupplyPrice : psCauseDeptSkuSupplyPriceList) {
            // 失效
            skuSupplyPrice.setStatus(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue());
            // Inline form of getCauseDeptSupplyLogs: the status is changed first, so the copied
            // log row also carries LOST_EFFICACY.
            PsCauseDeptSkuSupplyPriceLog psCauseDeptSkuSupplyPriceLog = new PsCauseDeptSkuSupplyPriceLog();
            BeanConvertUtil.copyProperties(skuSupplyPrice, psCauseDeptSkuSupplyPriceLog);
            // Failure time is the row's own invalid time, not the run time, so a late run still
            // records when the price actually ended.
            psCauseDeptSkuSupplyPriceLog.setFailureTime(skuSupplyPrice.getInvalidTime());
            // Set after the property copy, so the log row gets its own id instead of the price
            // row's id.
            psCauseDeptSkuSupplyPriceLog.setId(idSequence.generateId(PsCauseDeptSkuSupplyPriceLog.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psCauseDeptSkuSupplyPriceLog);
            psCauseDeptSkuSupplyPriceLogs.add(psCauseDeptSkuSupplyPriceLog);
        }
        // Expired rows go in the position oaCallback uses for superseded rows; no approval and no
        // new rows are passed.
        psCauseDeptSupplyPriceApprovalService.updateBatch(null, null, psCauseDeptSkuSupplyPriceList, psCauseDeptSkuSupplyPriceLogs);

        // Log rows match the expired rows one to one, so these are the SKUs of every expired
        // price.
        List<Long> skuIdArrList = psCauseDeptSkuSupplyPriceLogs.stream().map(PsCauseDeptSkuSupplyPriceLog::getPsSkuId).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(skuIdArrList)) {
            List<Sku> skuList = skuService.listByIds(skuIdArrList);
            spuBiz.deleteRedisKeyList(skuList);
        }

    }

    /**
     * 待生效转已生效
     */
    public void supplyPriceEffect() {
        // Single timestamp for the whole run.
        Date date = new Date();
        // Pending rows whose window contains now, inclusive at both ends; a pending row whose
        // invalid time has already passed is left as it is.
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList = psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                .eq(PsCauseDeptSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.TO_BE_EFFECTIVE.getValue())
                .le(PsCauseDeptSkuSupplyPrice::getEffectiveTime, date)
                .ge(PsCauseDeptSkuSupplyPrice::getInvalidTime, date)
        );
        if (CollUtil.isEmpty(psCauseDeptSkuSupplyPriceList)) {
            return;
        }

        List<PsCauseDeptSkuSupplyPriceLog> psCauseDeptSkuSupplyPriceLogs = new ArrayList<>();
        List<PsCauseDeptSkuSupplyPrice> removeCauseDeptSkuSupplyPrices = new ArrayList<>();
        // For each promoted row, the executed row with the same SKU, department and type whose
        // window intersects it is retired, if there is one.
        for (PsCauseDeptSkuSupplyPrice skuSupplyPrice : psCauseDeptSkuSupplyPriceList) {
            // 查询时间区间重叠的已生效供货价
            PsCauseDeptSkuSupplyPrice CauseDeptSkuSupplyPrice = psCauseDeptSkuSupplyPriceService.getOne(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                    .eq(PsCauseDeptSkuSupplyPrice::getPsSkuId, skuSupplyPrice.getPsSkuId())
                    .eq(PsCauseDeptSkuSupplyPrice::getMdmCauseDeptId, skuSupplyPrice.getMdmCauseDeptId())
                    .eq(PsCauseDeptSkuSupplyPrice::getType, skuSupplyPrice.getType())
                    .le(PsCauseDeptSkuSupplyPrice::getEffectiveTime, skuSupplyPrice.getInvalidTime())
                    .ge(PsCauseDeptSkuSupplyPrice::getInvalidTime, skuSupplyPrice.getEffectiveTime())
                    .eq(PsCauseDeptSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue())
            );
            // Only the in-memory status changes here; the query above read stored rows, where this
            // row is still pending, so it cannot match itself.
            skuSupplyPrice.setStatus(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue());
            // 供货价 将要失效的数据放到日志,将原有生效的供货价失效
            getCauseDeptSupplyLogs(psCauseDeptSkuSupplyPriceLogs, removeCauseDeptSkuSupplyPrices, CauseDeptSkuSupplyPrice);
        }
        // Promoted rows go in the position oaCallback uses for new rows, and retired rows with
        // their logs go in the removal and log positions, all in one call.
        psCauseDeptSupplyPriceApprovalService.updateBatch(null, psCauseDeptSkuSupplyPriceList, removeCauseDeptSkuSupplyPrices, psCauseDeptSkuSupplyPriceLogs);

        // Cache deletion covers both the promoted SKUs and the SKUs of retired rows.
        List<Long> skuIdList = psCauseDeptSkuSupplyPriceLogs.stream().map(PsCauseDeptSkuSupplyPriceLog::getPsSkuId).collect(Collectors.toList());
        List<Long> skuId = psCauseDeptSkuSupplyPriceList.stream().map(PsCauseDeptSkuSupplyPrice::getPsSkuId).collect(Collectors.toList());
        List<Long> skuIdArrList = CollUtil.newArrayList();
        skuIdArrList.addAll(skuIdList);
        skuIdArrList.addAll(skuId);
        if (CollUtil.isNotEmpty(skuIdArrList)) {
            List<Sku> skuList = skuService.listByIds(skuIdArrList);
            spuBiz.deleteRedisKeyList(skuList);
        }

    }

    /**
     * Retires one existing price. It sets the row to LOST_EFFICACY, appends it to the removal list
     * and appends a log row copied from it, with failure time now and a fresh id. A null argument,
     * meaning no overlapping executed price was found, leaves both lists unchanged. Nothing is
     * written here; callers save both lists through updateBatch.
     */
    private void getCauseDeptSupplyLogs(List<PsCauseDeptSkuSupplyPriceLog> psCauseDeptSkuSupplyPriceLogs, List<PsCauseDeptSkuSupplyPrice> removeCauseDeptSkuSupplyPrices, PsCauseDeptSkuSupplyPrice causeDeptSkuSupplyPrice) {
        // 供货价 将要失效的数据放到日志,将原有生效的供货价失效
        if (causeDeptSkuSupplyPrice != null) {
            // Changed before the fields are copied, so the log row's status is LOST_EFFICACY too.
            causeDeptSkuSupplyPrice.setStatus(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue());
            removeCauseDeptSkuSupplyPrices.add(causeDeptSkuSupplyPrice);
            PsCauseDeptSkuSupplyPriceLog psCauseDeptSkuSupplyPriceLog = new PsCauseDeptSkuSupplyPriceLog();
            psCauseDeptSkuSupplyPriceLog.setEffectiveTime(causeDeptSkuSupplyPrice.getEffectiveTime());
            psCauseDeptSkuSupplyPriceLog.setInvalidTime(causeDeptSkuSupplyPrice.getInvalidTime());
            psCauseDeptSkuSupplyPriceLog.setMdmCauseDeptId(causeDeptSkuSupplyPrice.getMdmCauseDeptId());
            psCauseDeptSkuSupplyPriceLog.setPsCauseDeptSupplyPriceApprovalId(causeDeptSkuSupplyPrice.getPsCauseDeptSupplyPriceApprovalId());
            psCauseDeptSkuSupplyPriceLog.setRemark(causeDeptSkuSupplyPrice.getRemark());
            psCauseDeptSkuSupplyPriceLog.setStatus(causeDeptSkuSupplyPrice.getStatus());
            psCauseDeptSkuSupplyPriceLog.setSupplyPrice(causeDeptSkuSupplyPrice.getSupplyPrice());
            psCauseDeptSkuSupplyPriceLog.setPsSkuId(causeDeptSkuSupplyPrice.getPsSkuId());
            psCauseDeptSkuSupplyPriceLog.setFailureTime(new Date());
            psCauseDeptSkuSupplyPriceLog.setFreightCost(causeDeptSkuSupplyPrice.getFreightCost());
            psCauseDeptSkuSupplyPriceLog.setType(causeDeptSkuSupplyPrice.getType());
            psCauseDeptSkuSupplyPriceLog.setId(idSequence.generateId(PsCauseDeptSkuSupplyPriceLog.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psCauseDeptSkuSupplyPriceLog);
            psCauseDeptSkuSupplyPriceLogs.add(psCauseDeptSkuSupplyPriceLog);
        }

    }

    /**
     * 供货价失效
     *
     * @param request
     */
    public void supplyPriceInvalid(ApiRequest<List<Long>> request) {
        // Manually retires the given price rows. A null or empty id list fails this assertion with
        // IllegalArgumentException.
        Assert.isTrue(CollUtil.isNotEmpty(request.getJsonData()), "客户供货价id不能为空");
        // Rows already LOST_EFFICACY and unknown ids drop out here, so repeating a call does
        // nothing for them; pending rows are retired as well as executed ones.
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList = psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                .ne(PsCauseDeptSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue())
                .in(BaseDo::getId, request.getJsonData())
        );
        List<PsCauseDeptSkuSupplyPriceLog> psCauseDeptSkuSupplyPriceLogs = new ArrayList<>();
        List<PsCauseDeptSkuSupplyPrice> removeCauseDeptSkuSupplyPrices = new ArrayList<>();
        for (PsCauseDeptSkuSupplyPrice CauseDeptSkuSupplyPrice : psCauseDeptSkuSupplyPriceList) {
            // 供货价 将要失效的数据放到日志,将原有生效的供货价失效
            getCauseDeptSupplyLogs(psCauseDeptSkuSupplyPriceLogs, removeCauseDeptSkuSupplyPrices, CauseDeptSkuSupplyPrice);
        }
        // Only the removal and log lists are passed; there is no approval and there are no new
        // rows.
        psCauseDeptSupplyPriceApprovalService.updateBatch(null, null, removeCauseDeptSkuSupplyPrices, psCauseDeptSkuSupplyPriceLogs);

        List<Long> skuIdList = psCauseDeptSkuSupplyPriceLogs.stream().map(PsCauseDeptSkuSupplyPriceLog::getPsSkuId).collect(Collectors.toList());
        // Empty when every id was already retired or unknown.
        if (CollUtil.isNotEmpty(skuIdList)) {
            List<Sku> skuList = skuService.listByIds(skuIdList);
            spuBiz.deleteRedisKeyList(skuList);
        }

    }

    /**
     * 客户供货价-分页列表
     *
     * @param request
     */
    public Page<PsCauseDeptSkuSupplyPriceDTO> selectPage(ApiRequest<SpuQueryDTO> request) {
        // Paged list of department prices, with SKU, SPU, barcode, department and, if allowed,
        // cost details filled into each record. queryDTO is changed in place by the skuBiz
        // conversions and the department filter before it reaches the service.
        SpuQueryDTO queryDTO = request.getJsonData();

        // 将商品id和商品编码赋值
        skuBiz.covertSpuName(queryDTO);
        // The skuBiz conversions work on queryDTO in place and their results are not used; the two
        // count methods below repeat the same steps so their filters match this list.
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        // A department name or code filter becomes a list of department ids; if it matches no
        // department, an empty page with the requested number and size is returned without
        // querying prices.
        if (StrUtil.isNotBlank(queryDTO.getCauseDeptName()) || StrUtil.isNotBlank(queryDTO.getCauseDeptCode())) {
            List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(null, queryDTO.getCauseDeptName(), queryDTO.getCauseDeptCode());
            if (CollUtil.isEmpty(orgDepartments)) {
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }
            List<Long> causeDeptIdList = orgDepartments.stream().map(OrgDepartment::getId).collect(Collectors.toList());
            queryDTO.setCauseDeptIdList(causeDeptIdList);
        }

        // Status LOST_EFFICACY is served from the log table, where retired prices are recorded;
        // any other status, or none, reads the price table.
        Page<PsCauseDeptSkuSupplyPriceDTO> page = null;
        // 失效查询供货价记录
        if (Integer.valueOf(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.LOST_EFFICACY.getValue()).equals(queryDTO.getStatus())) {
            page = psCauseDeptSkuSupplyPriceLogService.selectPage(queryDTO);
        } else {
            page = psCauseDeptSkuSupplyPriceService.selectPage(queryDTO);
        }
        List<PsCauseDeptSkuSupplyPriceDTO> records = page.getRecords();
        // An empty result returns a new Page carrying only the page number and size.
        if (CollUtil.isEmpty(records)) {
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }

        // 是否可查看标准成本
        boolean isCostPrice = true;
        // 敏感数据
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // Cost is hidden when the user's sensitive columns for ps_causeDept_sku_supply_price
        // include sg_cost_price; a failed response aborts the listing through the assertion.
        ApiResponse<Map<String, List<String>>> mapApiResponse = scAdapter.selectSensitiveColumnByUserId(user.getUserId());
        Assert.isTrue(mapApiResponse.isSuccess(), mapApiResponse.getDesc());
        Map<String, List<String>> map = mapApiResponse.getContent();
        if (map.containsKey("ps_causeDept_sku_supply_price")) {
            List<String> list = map.get("ps_causeDept_sku_supply_price");
            if (list.contains("sg_cost_price")) {
                isCostPrice = false;
            }
        }

        // 获取数据
        // 客户集合
        List<Long> cusCauseDeptIds = records.stream().map(PsCauseDeptSkuSupplyPriceDTO::getMdmCauseDeptId).collect(Collectors.toList());
        // Lookups are batched once per page and then matched to each record in memory by id or
        // code.
        List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(cusCauseDeptIds, null, null);
        // 商品
        List<Long> skuIds = records.stream().map(PsCauseDeptSkuSupplyPriceDTO::getPsSkuId).collect(Collectors.toList());
        List<Sku> skuList = skuService.listByIds(skuIds);
        List<String> skuCodeList = skuList.stream().map(Sku::getCode).collect(Collectors.toList());
        // spu 集合
        List<Long> spuIds = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
        List<Spu> spuList = spuService.listByIds(spuIds);
        // sku 条码
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
        // sg 标准成本
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);

        // Per-record enrichment; the SKU fields must be filled before the cost step, because cost
        // is matched on the record's SKU code.
        for (PsCauseDeptSkuSupplyPriceDTO record : records) {

            // 查询待生效的供货价,现供货价获取当前生效
            if (Integer.valueOf(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.TO_BE_EFFECTIVE.getValue()).equals(queryDTO.getStatus())) {
                // Only when listing pending prices: one extra query per record fetches the
                // executed price of the same department, SKU and type as the current price; if
                // there is none, the current price stays unset.
                PsCauseDeptSkuSupplyPrice CauseDeptSkuSupplyPrice = psCauseDeptSkuSupplyPriceService.getOne(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                        .eq(PsCauseDeptSkuSupplyPrice::getMdmCauseDeptId, record.getMdmCauseDeptId())
                        .eq(PsCauseDeptSkuSupplyPrice::getPsSkuId, record.getPsSkuId())
                        .eq(PsCauseDeptSkuSupplyPrice::getType, record.getType())
                        .eq(PsCauseDeptSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue())
                );
                if (CauseDeptSkuSupplyPrice != null) {
                    record.setCurrentSupplyPrice(CauseDeptSkuSupplyPrice.getSupplyPrice());
                }
            }

            // When listing executed prices, the current price is the row's own price.
            if (Integer.valueOf(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()).equals(queryDTO.getStatus())) {
                record.setCurrentSupplyPrice(record.getSupplyPrice());
            }

            // 条码
            List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(record.getPsSkuId())).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuBarCodes)) {
                // Several barcodes are joined with commas, so codes A and B become "A,B".
                record.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
            }
            // 客户
            OrgDepartment CauseDeptVO = orgDepartments.stream().filter(s -> s.getId().equals(record.getMdmCauseDeptId())).findAny().orElse(null);
            if (CauseDeptVO != null) {
                record.setCauseDeptCode(CauseDeptVO.getCode());
                record.setCauseDeptName(CauseDeptVO.getName());
            }

            // 商品 spu
            Sku sku = skuList.stream().filter(s -> s.getId().equals(record.getPsSkuId())).findAny().orElse(null);
            if (sku != null) {
                record.setSkuCode(sku.getCode());
                record.setSkuName(sku.getName());
                record.setKyThirdPlatformCode(sku.getKyThirdPlatformCode());
                record.setWmsThirdPlatformCode(sku.getWmsThirdPlatformCode());
                // Counter price is passed through BigDecimalUtils.convert with scale argument 2.
                record.setCounterPrice(BigDecimalUtils.convert(sku.getCounterPrice(), 2));

                // The SPU is matched through the SKU's SPU id; a record whose SKU is not found
                // gets no SPU fields either.
                Spu spu = spuList.stream().filter(s -> s.getId().equals(sku.getPsSpuId())).findAny().orElse(null);
                if (spu != null) {
                    record.setClassify(spu.getClassify());
                    record.setBrandName(spu.getPsBrandName());
                    record.setSpuStatus(spu.getStatus());
                    record.setSpuCode(spu.getCode());
                    record.setSpuName(spu.getName());

                }
            }

            // 查询sg 标准成本
            if (isCostPrice) {
                // Uses the first cost entry whose SKU code equals the record's; with no match the
                // cost stays unset.
                sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(record.getSkuCode())).findAny().ifPresent(sgBStorageCostVo -> record.setSgCostPrice(sgBStorageCostVo.getPriceCost()));
            }
        }


        // Returns the service's page object with its records enriched in place.
        return page;
    }


    /**
     * 查询有效供货价数量
     *
     * @param request
     * @return
     */
    public String selectTableCount(ApiRequest<SpuQueryDTO> request) {
        // Same filter steps as selectPage, then a count from the price table only, which
        // covertCount turns into the returned string. A department filter that matches nothing
        // returns "0" at once.
        SpuQueryDTO queryDTO = request.getJsonData();

        // 将商品id和商品编码赋值
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        if (StrUtil.isNotBlank(queryDTO.getCauseDeptName()) || StrUtil.isNotBlank(queryDTO.getCauseDeptCode())) {
            List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(null, queryDTO.getCauseDeptName(), queryDTO.getCauseDeptCode());
            if (CollUtil.isEmpty(orgDepartments)) {
                return "0";
            }
            List<Long> causeDeptIdList = orgDepartments.stream().map(OrgDepartment::getId).collect(Collectors.toList());
            queryDTO.setCauseDeptIdList(causeDeptIdList);
        }

        Long count = psCauseDeptSkuSupplyPriceService.selectTableCount(queryDTO);
        return psCauseDeptSupplyPriceApprovalBiz.covertCount(count);
    }

    /**
     * 查询有效供货价数量
     *
     * @param request
     * @return
     */
    public long selectTableCountAndReturnNumber(ApiRequest<SpuQueryDTO> request) {
        // Same as selectTableCount but returns the raw count; a department filter that matches
        // nothing gives 0.
        SpuQueryDTO queryDTO = request.getJsonData();

        // 将商品id和商品编码赋值
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        if (StrUtil.isNotBlank(queryDTO.getCauseDeptName()) || StrUtil.isNotBlank(queryDTO.getCauseDeptCode())) {
            List<OrgDepartment> orgDepartments = orgAdapter.selectOrgDepartments(null, queryDTO.getCauseDeptName(), queryDTO.getCauseDeptCode());
            if (CollUtil.isEmpty(orgDepartments)) {
                return 0L;
            }
            List<Long> causeDeptIdList = orgDepartments.stream().map(OrgDepartment::getId).collect(Collectors.toList());
            queryDTO.setCauseDeptIdList(causeDeptIdList);
        }

        return psCauseDeptSkuSupplyPriceService.selectTableCount(queryDTO);
    }

    public List<PsCauseDeptSkuSupplyPriceLogDTO> selectHistoryList(ApiRequest<DeptHistoryDTO> request) {
        // History is read from the log table.
        DeptHistoryDTO dto = request.getJsonData();
        // 查询创建人、修改人id
        ParameterColumnHandler.convertParameter(dto, CollUtil.newArrayList("submitUser", "updateUserName"), "IsUnion");
        // The dto has already been passed to ParameterColumnHandler with the submitUser and
        // updateUserName fields and the IsUnion flag, and reaches the log service as changed
        // there.
        return psCauseDeptSkuSupplyPriceLogService.selectHistoryList(dto);
    }

    /**
     * 延期生效
     *
     * @param request 延续已生效供货价的失效日期，新的失效日期必须大于当前失效日期
     * @return 如果有错误返回错误信息
     */
    public List<SupplyPriceApprovalCheckDTO> postpone(ApiRequest<List<PostponeDTO>> request) {
        // Extends the invalid time of executed prices. Checks run in order: the rows must exist,
        // all must be EXECUTED, each new date must be later than the current invalid time, and the
        // extended windows must not overlap other prices. Overlap conflicts are returned as a list
        // without saving; success saves the rows and returns an empty list.
        List<PostponeDTO> postponeDTOS = request.getJsonData();
        List<Long> psCauseDeptSkuSupplyPriceIdList = postponeDTOS.stream().map(PostponeDTO::getId).collect(Collectors.toList());
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList = psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                .in(BaseDo::getId, psCauseDeptSkuSupplyPriceIdList));
        // Fails with IllegalArgumentException when none of the ids exist.
        Assert.isTrue(CollUtil.isNotEmpty(psCauseDeptSkuSupplyPriceList), "供货价不能为空");
        List<Long> skuIdList = psCauseDeptSkuSupplyPriceList.stream().map(PsCauseDeptSkuSupplyPrice::getPsSkuId).distinct().collect(Collectors.toList());
        List<Sku> skuList = skuService.listByIds(skuIdList);
        // A single non-executed row rejects the whole batch with an IllegalArgumentException
        // naming the affected SKUs.
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPrices = psCauseDeptSkuSupplyPriceList.stream().filter(item -> !item.getStatus().equals(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue())).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(psCauseDeptSkuSupplyPrices)) {
            List<Long> skuIdLongList = psCauseDeptSkuSupplyPrices.stream().map(PsCauseDeptSkuSupplyPrice::getPsSkuId).distinct().collect(Collectors.toList());
            List<String> skuNameList = skuList.stream().filter(item -> skuIdLongList.contains(item.getId())).map(Sku::getName).collect(Collectors.toList());
            throw new IllegalArgumentException(skuNameList + "供货价不是已生效状态");
        }
        // One department id per row, in row order and possibly repeated, for the overlap check.
        List<Long> causeDeptIdList = psCauseDeptSkuSupplyPriceList.stream().map(PsCauseDeptSkuSupplyPrice::getMdmCauseDeptId).collect(Collectors.toList());
        List<SaveCauseDeptSkuSupplyPriceDTO> CauseDeptSkuSupplyPriceList = CollUtil.newArrayList();
        // Describes each extension as a new segment for the overlap check: it starts one second
        // after the current invalid time and ends at the start of the requested day. A current end
        // of D 23:59:59 and a requested day D+5 give a segment from D+1 00:00:00 to D+5 00:00:00.
        for (PsCauseDeptSkuSupplyPrice causeDeptSkuSupplyPrice : psCauseDeptSkuSupplyPriceList) {
            SaveCauseDeptSkuSupplyPriceDTO saveCauseDeptSkuSupplyPriceDTO = new SaveCauseDeptSkuSupplyPriceDTO();
            PostponeDTO postponeDTO = postponeDTOS.stream().filter(item -> item.getId().equals(causeDeptSkuSupplyPrice.getId())).findAny().orElse(null);
            if (postponeDTO != null) {
                // Must be strictly later; an equal time fails with IllegalArgumentException.
                Assert.isTrue(postponeDTO.getInvalidTime().getTime() > causeDeptSkuSupplyPrice.getInvalidTime().getTime(), "延续生效结束时间必须大于当前供货价生效时间");
                saveCauseDeptSkuSupplyPriceDTO.setInvalidTime(DateUtil.parse(DateUtil.format(postponeDTO.getInvalidTime(), "yyyy-MM-dd 00:00:00")));
                saveCauseDeptSkuSupplyPriceDTO.setPsSkuId(causeDeptSkuSupplyPrice.getPsSkuId());
                saveCauseDeptSkuSupplyPriceDTO.setEffectiveTime(DateUtil.offsetSecond(causeDeptSkuSupplyPrice.getInvalidTime(), 1));
            }
            // Added even when no postpone entry matched, so this list holds one entry per row.
            CauseDeptSkuSupplyPriceList.add(saveCauseDeptSkuSupplyPriceDTO);
        }
        List<PsCauseDeptSkuSupplyPrice> skuSupplyPrices = CollUtil.newArrayList();
        // This second pass changes the loaded rows themselves and keeps a snapshot of each id and
        // old invalid time for the audit log.
        for (PsCauseDeptSkuSupplyPrice psCauseDeptSkuSupplyPrice : psCauseDeptSkuSupplyPriceList) {
            PostponeDTO postponeDTO = postponeDTOS.stream().filter(item -> item.getId().equals(psCauseDeptSkuSupplyPrice.getId())).findAny().orElse(null);
            if (postponeDTO != null) {
                PsCauseDeptSkuSupplyPrice skuSupplyPrice = new PsCauseDeptSkuSupplyPrice();
                skuSupplyPrice.setId(psCauseDeptSkuSupplyPrice.getId());
                skuSupplyPrice.setInvalidTime(psCauseDeptSkuSupplyPrice.getInvalidTime());
                skuSupplyPrices.add(skuSupplyPrice);
                psCauseDeptSkuSupplyPrice.setInvalidTime(postponeDTO.getInvalidTime());
                // The stored end is the requested day at 23:59:59, so the whole day stays covered.
                psCauseDeptSkuSupplyPrice.setInvalidTime(DateUtil.parse(DateUtil.format(postponeDTO.getInvalidTime(), "yyyy-MM-dd 23:59:59")));
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(psCauseDeptSkuSupplyPrice);
            }
        }
        // 校验是否有重叠的供货价
        List<SupplyPriceApprovalCheckDTO> supplyPriceApprovalCheckDTOS = psCauseDeptSupplyPriceApprovalBiz.checkSupplyPriceValidity(
                causeDeptIdList, psCauseDeptSkuSupplyPriceList.get(0).getType(), skuIdList, skuList, CollUtil.newArrayList(),
                null, CauseDeptSkuSupplyPriceList, psCauseDeptSkuSupplyPriceList);
        // The check received the rows already carrying their new invalid times and used the first
        // row's type for the whole batch; if it reports a conflict, that is returned and nothing
        // is saved.
        if (CollUtil.isNotEmpty(supplyPriceApprovalCheckDTOS)) {
            return supplyPriceApprovalCheckDTOS;
        }
        // 更新供货价失效时间
        psCauseDeptSkuSupplyPriceService.updateBatchById(psCauseDeptSkuSupplyPriceList);
        // Each saved row is paired with its snapshot, so the audit entry shows the old and new
        // invalid dates in Chinese date format.
        for (PsCauseDeptSkuSupplyPrice CauseDeptSkuSupplyPrice : psCauseDeptSkuSupplyPriceList) {
            skuSupplyPrices.stream().filter(item -> item.getId().equals(CauseDeptSkuSupplyPrice.getId())).findAny()
                    .ifPresent(skuSupplyPrice -> InnerLog.addLog(CauseDeptSkuSupplyPrice.getId(), "延续供货价日期", InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE.getCode(), null,
                            "原失效日期" + DateUtil.formatChineseDate(skuSupplyPrice.getInvalidTime(), false, true) + "延期为" + DateUtil.formatChineseDate(CauseDeptSkuSupplyPrice.getInvalidTime(), false, true)));
        }
        // An empty list signals success.
        return CollUtil.newArrayList();
    }

    /**
     * Shortens the invalid time of executed prices while holding a Redis lock per id. Rows that
     * fail a check are reported per SKU and skipped, and the rest are saved. Returns null when
     * nothing failed, otherwise a PsBasicsBatchVO with counts and messages.
     */
    public PsBasicsBatchVO updateSupplyPrice(ApiRequest<List<PostponeDTO>> request) {
        List<PostponeDTO> dtoList = request.getJsonData();
        List<Long> psCacuseSkuSupplyPriceIdList = dtoList.stream().map(PostponeDTO::getId).collect(Collectors.toList());
        // Locks and their keys are kept in parallel lists, so the finally block can release each
        // lock with its own key.
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            // Each lock is recorded right after it is taken, so if a later acquisition throws, the
            // finally block releases exactly the locks already held.
            for (PostponeDTO dto : dtoList) {
                String lockKey = "ps:cause_dept_supply_price:update:" + dto.getId();
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "客户供货价用正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }

            // Rows are read only after every lock has been taken.
            List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList =
                    psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                            .in(BaseDo::getId, psCacuseSkuSupplyPriceIdList));
            // No matching rows at all raises IllegalArgumentException, which is rethrown without
            // the error log.
            Assert.isTrue(CollUtil.isNotEmpty(psCauseDeptSkuSupplyPriceList), "供货价不能为空");
            List<Long> skuIdList = psCauseDeptSkuSupplyPriceList.stream().map(PsCauseDeptSkuSupplyPrice::getPsSkuId).distinct().collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(skuIdList);
            PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
            List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();
            List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPrices = CollUtil.newArrayList();
            // 校验状态是否生效
            for (PsCauseDeptSkuSupplyPrice psCauseDeptSkuSupplyPrice : psCauseDeptSkuSupplyPriceList) {
                // Error entries use the SKU id and SKU name rather than the price row id, so two
                // failing rows of one SKU report the same id.
                PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
                Sku sku = skuList.stream().filter(item -> ObjectUtil.equal(psCauseDeptSkuSupplyPrice.getPsSkuId(), item.getId())).findAny().orElse(null);
                if (!StrUtil.equals(CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue(), psCauseDeptSkuSupplyPrice.getStatus())) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName());
                    errorMessage.setMessage("供货价非生效状态");
                    errorMessageList.add(errorMessage);
                    continue;
                }

                PostponeDTO postponeDTO = dtoList.stream().filter(item -> ObjectUtil.equal(item.getId(), psCauseDeptSkuSupplyPrice.getId())).findAny().orElse(null);
                // 返回错误提示
                if (postponeDTO.getInvalidTime().getTime() < psCauseDeptSkuSupplyPrice.getEffectiveTime().getTime()) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName());
                    errorMessage.setMessage("失效时间必须大于当前供货价生效时间");
                    errorMessageList.add(errorMessage);
                    continue;
                }

                // Upper bound: at most one day before the current invalid time. With a current end
                // of D 23:59:59, any input up to D-1 23:59:59 passes and D 00:00:00 fails.
                if (postponeDTO.getInvalidTime().getTime() > DateUtil.offsetDay(psCauseDeptSkuSupplyPrice.getInvalidTime(), -1).getTime()) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName());
                    errorMessage.setMessage("失效时间必须小于等于当前供货价失效时间前一天");
                    errorMessageList.add(errorMessage);
                    continue;
                }

                // Partial row carrying only the id and the new invalid time plus audit values, so
                // the loaded row keeps its old invalid time for the audit log below.
                PsCauseDeptSkuSupplyPrice skuSupplyPrice = new PsCauseDeptSkuSupplyPrice();
                skuSupplyPrice.setId(psCauseDeptSkuSupplyPrice.getId()); // 条件
                // An accepted time is stored as the end of its day, 23:59:59.
                skuSupplyPrice.setInvalidTime(DateUtil.parse(DateUtil.format(postponeDTO.getInvalidTime(), "yyyy-MM-dd 23:59:59"))); // 更新字段
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(skuSupplyPrice);
                psCauseDeptSkuSupplyPrices.add(skuSupplyPrice);
            }
            // Skipped when every row failed.
            if (CollUtil.isNotEmpty(psCauseDeptSkuSupplyPrices)) {
                psCauseDeptSkuSupplyPriceService.updateBatchById(psCauseDeptSkuSupplyPrices);
            }

            // Each saved partial row is paired with its loaded copy, which still holds the old
            // invalid time.
            for (PsCauseDeptSkuSupplyPrice CauseDeptSkuSupplyPrice : psCauseDeptSkuSupplyPrices) {
                psCauseDeptSkuSupplyPriceList.stream().filter(item -> item.getId().equals(CauseDeptSkuSupplyPrice.getId())).findAny()
                        .ifPresent(skuSupplyPrice -> InnerLog.addLog(CauseDeptSkuSupplyPrice.getId(), "调整供货价日期", InnerLogTypeEnum.CAUSE_DEPT_SUPPLY_PRICE.getCode(), null,
                                "原失效日期" + DateUtil.formatChineseDate(skuSupplyPrice.getInvalidTime(), false, true) + "调整为" + DateUtil.formatChineseDate(CauseDeptSkuSupplyPrice.getInvalidTime(), false, true)));
            }
            // Counts cover loaded rows only: 3 rows with 1 failure give errorTotal 1, successTotal
            // 2 and total 3.
            if (CollUtil.isNotEmpty(errorMessageList)) {
                List<String> ids = errorMessageList.stream().map(PsBasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
                psBasicsBatchVO.setErrorIds(ids);
                psBasicsBatchVO.setErrorTotal(ids.size());
                psBasicsBatchVO.setSuccessTotal(psCauseDeptSkuSupplyPrices.size());
                psBasicsBatchVO.setTotal(ids.size() + psCauseDeptSkuSupplyPrices.size());
                psBasicsBatchVO.setErrorMessageList(errorMessageList);
                return psBasicsBatchVO;
            }
            // Null here means every loaded row was updated.
            return null;
        } catch (Exception e) {
            // IllegalArgumentException, raised by the assertions above, is rethrown without an
            // error log; other exceptions are logged first and then rethrown.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("Invoice.FcOutputInvoiceBiz.billingInvoice Error:", e);
            }
            throw e;
        } finally {
            // Releases the locks in the order they were taken, pairing each lock with the key at
            // the same index.
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }
}
