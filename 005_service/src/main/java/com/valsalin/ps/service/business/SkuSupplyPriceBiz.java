/*
 * Tracks SKU supply prices through their life cycle, keeping two rows per SKU: pc (type ONE) and
 * df (type TWO). Each row moves from draft through OA approval to in force and then invalid.
 * Saving validates every SKU and writes TO_SUBMIT drafts, and it can go on to submit them.
 * Submission exports the rows to an uploaded Excel file, opens an OA process and marks the rows
 * IN_REVIEW under that process id. The OA callback and the scheduled refresh then move rows to
 * their next status, push in-force prices to the mall store and clear cached SKU data through
 * spuBiz. Save, cancel and submit share per-SKU Redis lock keys, so these operations never overlap
 * on one SKU. The remaining methods page, count and log supply prices.
 */
package com.valsalin.ps.service.business;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.pinyin.PinyinUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.oa.api.WorkFlowApi;
import com.valsalin.oa.api.model.vo.OperationRecord;
import com.valsalin.oa.api.model.vo.ProcessInstanceVO;
import com.valsalin.oa.model.dto.enums.OaResultEnum;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceStatusEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.mall4j.ProdUpdateStocksDTO;
import com.valsalin.ps.model.dto.mall4j.SkuParamDTO;
import com.valsalin.ps.model.dto.sku.ExcelSkuDTO;
import com.valsalin.ps.model.dto.sku.ExcelSkuListDTO;
import com.valsalin.ps.model.dto.sku.IdListDTO;
import com.valsalin.ps.model.dto.sku.PsSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.sku.QueryComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.SaveSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.sku.SkuIdDTO;
import com.valsalin.ps.model.dto.sku.SkuSupplyDTO;
import com.valsalin.ps.model.dto.sku.SkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.spu.SkuCodeDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.mall4j.MallFourJAdapter;
import com.valsalin.ps.service.adapter.oa.OaAdapter;
import com.valsalin.ps.service.adapter.org.OrgAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.FileUploadUtil;
import com.valsalin.ps.service.util.ParameterColumnHandler;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;

import jakarta.annotation.Resource;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * sku供货价业务类
 **/
@Service
public class SkuSupplyPriceBiz implements MqCallBack {
    private static final Logger log = LoggerFactory.getLogger(SkuSupplyPriceBiz.class);
    @Autowired
    private SkuService skuService;
    @Autowired
    private SkuSupplyPriceService skuSupplyPriceService;
    @Autowired
    private SpuBiz spuBiz;
    @Autowired
    private SpuService spuService;
    @Autowired
    private WorkFlowApi workFlowApi;
    @Autowired
    private FileUploadUtil fileUploadUtil;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private RedisTemplate<String, String> redisTemplate;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private SpuPictureBiz spuPictureBiz;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private OrgAdapter orgAdapter;
    @Autowired
    private SkuBarCodeBiz skuBarCodeBiz;
    /**
     * Generates the primary key for each newly created supply price row in getSkuSupplyPrice, so
     * insert receives rows whose ids are already set.
     */
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    /**
     * Source of warehouse cost rows keyed by SKU code, read both for the OA export and for the
     * cost column of the paged list.
     */
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    /**
     * Creates, reads and terminates the OA approval processes that supply price rows are tied to
     * through their oaId.
     */
    @Autowired
    private OaAdapter oaAdapter;
    @Autowired
    private ScAdapter scAdapter;
    @Autowired
    private BrandService brandService;
    @Autowired
    private ComposeSkuBiz composeSkuBiz;
    /**
     * Receives the SPU-grouped price updates built in covertProdUpdateToMallFourJ.
     */
    @Autowired
    private MallFourJAdapter mallFourJAdapter;
    /**
     * Provides the brand marketing contacts for export rows and the system config entry that names
     * the mall store.
     */
    @Autowired
    private MdmAdapter mdmAdapter;
    @Autowired
    private StoreService storeService;

    /**
     * Supplies the configured digit count and the formatting applied to every price column of the
     * paged list.
     */
    @Resource
    private SystemConfigBiz configBiz;

    /**
     * 修改sku供货价
     *
     * @param dto 供货价调价信息
     * @return 校验失败时返回错误信息，否则返回null
     */
    public PsBasicsBatchVO saveSkuSupplyPrice(SaveSkuSupplyPriceDTO dto) {
        // Works in three phases under per-SKU locks. It first validates every requested SKU and
        // collects errors. If any SKU failed, it returns the error batch without writing.
        // Otherwise it writes one pc and one df row per SKU as TO_SUBMIT and, if asked, opens the
        // OA flow. Locks and keys are kept in parallel lists so the finally block can release lock
        // i with key i. Success returns null, so a caller reads a non-null result as a validation
        // failure.
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            // Locks are taken before any read, so the checks below cannot race another save,
            // cancel or submit on the same SKU; all three build keys from the same prefix. If
            // taking a lock throws partway, the locks already added are still released in finally.
            for (SkuSupplyDTO supplyDTO : dto.getSkuSupplyList()) {
                String lockKey = "ps:sku_supply_price:save:" + supplyDTO.getPsSkuId();
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "供货价商品用正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            // Bulk reads are done once for all SKUs, so the per-SKU loop filters in memory instead
            // of querying row by row.
            List<Long> skuIdList = dto.getSkuSupplyList().stream().map(SkuSupplyDTO::getPsSkuId).collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(skuIdList);
            List<Long> spuIdList = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
            List<Spu> spuList = spuService.listByIds(spuIdList);
            // Holds all non-deleted rows of these SKUs in any status. The loops below filter it
            // both for blocking rows and for drafts that can be reused.
            List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.list(new QueryWrapper<SkuSupplyPrice>().lambda().in(SkuSupplyPrice::getPsSkuId, skuIdList).eq(SkuSupplyPrice::getIsDelete, IsDeleteEnums.NO.getCode()));
            // Rows already IN_FORCE or TO_BE_EFFECTIVE, of either type; each sets a lower bound
            // for the new effective time of its SKU.
            List<SkuSupplyPrice> invalidSupplyPriceList = skuSupplyPriceService.selectByStatus(skuIdList, CollUtil.newArrayList(SkuSupplyPriceStatusEnums.IN_FORCE.getCode(), SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode()), null);
            PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
            List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();
            List<Long> updateIdList = CollUtil.newArrayList();
            List<SkuSupplyPrice> psSkuSupplyPrices = CollUtil.newArrayList();
            for (SkuSupplyDTO supplyDTO : dto.getSkuSupplyList()) {
                // A blocking row here is a TO_BE_EFFECTIVE or IN_REVIEW row of this SKU; either
                // one stops a new adjustment.
                List<SkuSupplyPrice> supplyPriceList = skuSupplyPriceList.stream().filter(item -> CollUtil.newArrayList(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.IN_REVIEW.getCode()).contains(item.getStatus()) && ObjectUtil.equal(item.getPsSkuId(), supplyDTO.getPsSkuId())).collect(Collectors.toList());


                // A requested SKU, or its SPU, that cannot be found is skipped without an error,
                // so it is not counted in the error batch.
                Sku sku = skuList.stream().filter(item -> ObjectUtil.equal(item.getId(), supplyDTO.getPsSkuId())).findAny().orElse(null);
                if (sku == null) {
                    continue;
                }
                Spu spu = spuList.stream().filter(item -> ObjectUtil.equal(item.getId(), sku.getPsSpuId())).findAny().orElse(null);
                if (spu == null) {
                    continue;
                }
                // One ErrorMessage per SKU. Each check ends with continue or break, so a SKU
                // reports at most its first failing rule.
                PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
                //校验 已存在待生效或审核中或审核驳回 不能新增调价
                if (CollUtil.isNotEmpty(supplyPriceList)) {
                    errorMessage.setId(supplyDTO.getPsSkuId().toString());
                    errorMessage.setBillNo(sku.getName());
                    errorMessage.setMessage("已存在待生效或审核中或审核驳回 不能新增调价");
                    errorMessageList.add(errorMessage);
                    continue;
                }
                // The classify value and the COMPOSE code are compared as text. Only compose SPUs
                // require a pc price; a plain SKU may leave it null.
                if (StrUtil.equals(SpuClassifyEnums.COMPOSE.getCode().toString(), spu.getClassify().toString()) && supplyDTO.getPcSupplyPrice() == null) {
                    errorMessage.setId(supplyDTO.getPsSkuId().toString());
                    errorMessage.setBillNo(sku.getName());
                    errorMessage.setMessage("批采供货价不能为空");
                    errorMessageList.add(errorMessage);
                    continue;
                }

                // The bound is midnight today, so any time today passes. At 15:00, an effective
                // time of 09:00 the same day is accepted, while any time yesterday is rejected.
                if (supplyDTO.getEffectiveTime().getTime() < DateUtil.beginOfDay(new Date()).getTime()) {
                    errorMessage.setId(supplyDTO.getPsSkuId().toString());
                    errorMessage.setBillNo(sku.getName());
                    errorMessage.setMessage("供货价生效时间必须大于当前时间");
                    errorMessageList.add(errorMessage);
                    continue;
                }

                // Every IN_FORCE or TO_BE_EFFECTIVE row of this SKU, of either type, must start
                // strictly before the new effective time; an equal time also fails. The message
                // names the type of the row that blocked the save.
                List<SkuSupplyPrice> supplyPrices = invalidSupplyPriceList.stream().filter(item -> ObjectUtil.equal(item.getPsSkuId(), supplyDTO.getPsSkuId())).collect(Collectors.toList());
                for (SkuSupplyPrice supplyPrice : supplyPrices) {
                    //判断新生效时间是否大于已生效或待生效的供货价的生效时间
                    if (supplyDTO.getEffectiveTime().getTime() <= supplyPrice.getEffectiveTime().getTime()) {
                        errorMessage.setId(supplyDTO.getPsSkuId().toString());
                        errorMessage.setBillNo(sku.getName());
                        errorMessage.setMessage(SupplyPriceTypeEnums.getDescByCode(supplyPrice.getType()) + "供货价生效时间必须大于已生效供货价生效时间");
                        errorMessageList.add(errorMessage);
                        break;
                    }
                }

            }
            //有错返回
            if (CollUtil.isNotEmpty(errorMessageList)) {
                // Each failed SKU appears once among the ids, so errorTotal and total both equal
                // the number of failed SKUs and successTotal is zero. The batch is all-or-nothing,
                // and nothing has been written at this point.
                List<String> ids = errorMessageList.stream().map(PsBasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
                psBasicsBatchVO.setErrorIds(ids);
                psBasicsBatchVO.setErrorTotal(ids.size());
                psBasicsBatchVO.setSuccessTotal(0);
                psBasicsBatchVO.setTotal(ids.size());
                psBasicsBatchVO.setErrorMessageList(errorMessageList);
                return psBasicsBatchVO;
            }
            // This second pass runs only when every SKU passed. An existing TO_SUBMIT or
            // AUDIT_REJECTION row of the same SKU and type is reused. Re-editing a draft or a
            // rejected adjustment therefore overwrites that row rather than adding another.
            for (SkuSupplyDTO supplyDTO : dto.getSkuSupplyList()) {
                SkuSupplyPrice pcSkuSupplyPrice = skuSupplyPriceList.stream().filter(item -> (ObjectUtil.equal(SkuSupplyPriceStatusEnums.TO_SUBMIT.getCode(), item.getStatus()) || ObjectUtil.equal(SkuSupplyPriceStatusEnums.AUDIT_REJECTION.getCode(), item.getStatus()))
                        && ObjectUtil.equal(SupplyPriceTypeEnums.ONE.getCode(), item.getType()) && ObjectUtil.equal(supplyDTO.getPsSkuId(), item.getPsSkuId())).findAny().orElse(null);
                SkuSupplyPrice dfSkuSupplyPrice = skuSupplyPriceList.stream().filter(item -> (ObjectUtil.equal(SkuSupplyPriceStatusEnums.TO_SUBMIT.getCode(), item.getStatus()) || ObjectUtil.equal(SkuSupplyPriceStatusEnums.AUDIT_REJECTION.getCode(), item.getStatus())) && ObjectUtil.equal(SupplyPriceTypeEnums.TWO.getCode(), item.getType()) && ObjectUtil.equal(supplyDTO.getPsSkuId(), item.getPsSkuId())).findAny().orElse(null);
                // getSkuSupplyPrice records each reused id in updateIdList, which later tells
                // insert which of the rows are updates.
                pcSkuSupplyPrice = getSkuSupplyPrice(updateIdList, supplyDTO, pcSkuSupplyPrice);
                pcSkuSupplyPrice.setEffectiveTime(supplyDTO.getEffectiveTime());
                // Every new price is open-ended: its invalid time is a fixed far-future moment
                // until a later approved price shortens it in oaCallback.
                DateTime maxDateTime = DateUtil.parse("2099-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
                pcSkuSupplyPrice.setInvalidTime(maxDateTime);
                pcSkuSupplyPrice.setSupplyPrice(supplyDTO.getPcSupplyPrice());
                //运费成本
                pcSkuSupplyPrice.setFreightCost(supplyDTO.getPcFreightCost());
                pcSkuSupplyPrice.setRemark(supplyDTO.getRemark());
                pcSkuSupplyPrice.setType(SupplyPriceTypeEnums.ONE.getCode());
                // Status returns to TO_SUBMIT even for a reused AUDIT_REJECTION row, so a rejected
                // adjustment has to be submitted again.
                pcSkuSupplyPrice.setStatus(SkuSupplyPriceStatusEnums.TO_SUBMIT.getCode());
                psSkuSupplyPrices.add(pcSkuSupplyPrice);

                dfSkuSupplyPrice = getSkuSupplyPrice(updateIdList, supplyDTO, dfSkuSupplyPrice);
                dfSkuSupplyPrice.setStatus(SkuSupplyPriceStatusEnums.TO_SUBMIT.getCode());
                dfSkuSupplyPrice.setEffectiveTime(supplyDTO.getEffectiveTime());
                dfSkuSupplyPrice.setInvalidTime(maxDateTime);
                dfSkuSupplyPrice.setSupplyPrice(supplyDTO.getDfSupplyPrice());
                //运费成本
                dfSkuSupplyPrice.setFreightCost(supplyDTO.getDfFreightCost());
                dfSkuSupplyPrice.setRemark(supplyDTO.getRemark());
                dfSkuSupplyPrice.setType(SupplyPriceTypeEnums.TWO.getCode());
                // Both rows of a SKU share effective time, invalid time and remark; only price,
                // freight cost and type differ.
                psSkuSupplyPrices.add(dfSkuSupplyPrice);
            }
            // One call writes new and reused rows alike; updateIdList is what separates them.
            skuSupplyPriceService.insert(psSkuSupplyPrices, updateIdList);
            // Submission runs when isSubmit equals the YES code of IsDeleteEnums. The drafts are
            // already written, so createOaFlow works on the same in-memory rows, whose ids are
            // set.
            if (IsDeleteEnums.YES.getCode().equals(dto.getIsSubmit())) {
                LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
                Assert.notNull(user, "当前用户不能为空");
                createOaFlow(psSkuSupplyPrices, user, dto.getDingDingDeptId());
            }
        } catch (Exception e) {
            // IllegalArgumentException carries user-facing validation text, since Spring Assert
            // throws it, so only other failures are logged. Every exception is rethrown.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("Invoice.SkuSupplyPriceBiz.saveSkuSupplyPrice Error:", e);
            }
            throw e;
        } finally {
            // Releases the locks in the order they were taken, pairing each lock with its key by
            // index.
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
        return null;
    }

    /**
     * Returns the row to fill for one SKU and type. An existing draft is prepared for update and
     * its id is queued in updateIdList. Otherwise a new row gets the SKU id, a generated id and
     * insert defaults. The caller sets every price field afterwards, so nothing here depends on
     * the price type.
     */
    private SkuSupplyPrice getSkuSupplyPrice(List<Long> updateIdList, SkuSupplyDTO supplyDTO, SkuSupplyPrice skuSupplyPrice) {
        if (skuSupplyPrice != null) {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(skuSupplyPrice);
            updateIdList.add(skuSupplyPrice.getId());
        } else {
            skuSupplyPrice = new SkuSupplyPrice();
            skuSupplyPrice.setPsSkuId(supplyDTO.getPsSkuId());
            skuSupplyPrice.setId(idSequence.generateId(SkuSupplyPrice.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(skuSupplyPrice);
        }
        return skuSupplyPrice;
    }

    /**
     * Assertion-style checks for one SKU. The effective time must be at or after today's midnight,
     * and the SKU must exist with ENABLED status. The time must also be later than the first
     * IN_FORCE or INVALID row of the given type that selectByStatus returns. Finally, no row of
     * this SKU may appear in skuSupplyPriceArray. Each failure throws IllegalArgumentException
     * with its message. Only index 0 is compared, so the ordering of that query decides which
     * effective time is the bar.
     */
    private void checkSkuSupply(SkuSupplyDTO supplyDTO, List<SkuSupplyPrice> skuSupplyPriceArray, String type) {
        Assert.isTrue(supplyDTO.getEffectiveTime().getTime() >= DateUtil.beginOfDay(new Date()).getTime(), "供货价生效时间必须大于当前时间");
        Sku sku = skuService.getByStatus(supplyDTO.getPsSkuId(), StatusEnums.ENABLED.getCode());
        Assert.notNull(sku, "规格不存在或未启用");
        List<Integer> statusList = Stream.of(SkuSupplyPriceStatusEnums.IN_FORCE.getCode(), SkuSupplyPriceStatusEnums.INVALID.getCode()).collect(Collectors.toList());
        List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.selectByStatus(CollUtil.newArrayList(sku.getId()), statusList, type);
        if (CollUtil.isNotEmpty(skuSupplyPriceList)) {
            Assert.isTrue(supplyDTO.getEffectiveTime().getTime() > skuSupplyPriceList.get(0).getEffectiveTime().getTime(), "供货价生效时间必须大于已生效供货价生效时间");
        }
        //判断是否已存在待生效或审核中或审核驳回
        if (CollUtil.isNotEmpty(skuSupplyPriceArray)) {
            List<SkuSupplyPrice> skuSupplyPrices = skuSupplyPriceArray.stream().filter(s -> s.getPsSkuId().equals(supplyDTO.getPsSkuId())).collect(Collectors.toList());
            Assert.isTrue(CollUtil.isEmpty(skuSupplyPrices), sku.getName() + "已存在待生效或审核中或审核驳回 不能新增调价");
        }
    }

    /**
     * Splits the rows into two OA processes so each approval sees one kind of change. The first
     * covers SKUs whose export row carries both a previous pc and a previous df price; the second
     * covers all others. Either group is skipped when empty. Previous prices come from the
     * TO_BE_EFFECTIVE or IN_FORCE rows read in covertExcelSku, so a SKU whose only price so far is
     * pc lands in the second group.
     */
    private void createOaFlow(List<SkuSupplyPrice> psSkuSupplyPrices, LoginUserInfo user, String dingDingDeptId) {
        List<ExcelSkuDTO> excelSkuDTOS = covertExcelSku(psSkuSupplyPrices);
        List<ExcelSkuDTO> yesDtoList = excelSkuDTOS.stream().filter(item -> item.getPcModifyPrice() != null && item.getDfModifyPrice() != null).collect(Collectors.toList());
        List<ExcelSkuDTO> notDtoList = excelSkuDTOS.stream().filter(item -> (item.getPcModifyPrice() == null || item.getDfModifyPrice() == null)).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(yesDtoList)) {
            submitOaFlow(yesDtoList, true, user, dingDingDeptId);
        }
        if (CollUtil.isNotEmpty(notDtoList)) {
            submitOaFlow(notDtoList, false, user, dingDingDeptId);
        }
    }

    /**
     * Builds the approval for one group. It gathers the supply price ids, writes the rows to a
     * temporary xls, uploads it and opens an OA process with the file link and a detail table. It
     * then marks every gathered row IN_REVIEW under the process id. The OA business code is read
     * afterwards on a best-effort basis, so a failed detail lookup leaves oaCode unset but still
     * updates the rows.
     */
    private void submitOaFlow(List<ExcelSkuDTO> excelSkuDTOS, Boolean isHavePrice, LoginUserInfo user, String dingDingDeptId) {
        // Each export row holds the ids of both its pc and df rows, so the flattened list covers
        // every row passed to createOaFlow.
        List<Long> skuSupplyPriceIdList = CollUtil.newArrayList();
        for (ExcelSkuDTO excelSkuDTO: excelSkuDTOS) {
            skuSupplyPriceIdList.addAll(excelSkuDTO.getSkuSupplyPriceIdList());
        }
        // A random UUID in the name keeps concurrent exports from writing the same local file.
        String fileName = "skuSupplyPrice" + IdUtil.fastSimpleUUID() + ".xls";
        FileUtil.mkdir(ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME);
        String filePath = ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + fileName;
        String excelurl = "";
        List<ExcelSkuListDTO> excelSkuDTOList;
        try {
            // The list-typed copy feeds the OA detail table and the salesman phones, while the
            // Excel file itself is exported from the original ExcelSkuDTO rows.
            excelSkuDTOList = BeanConvertUtil.convertList(excelSkuDTOS, ExcelSkuListDTO.class);
            Workbook workbook = ExcelExportUtil.exportExcel(
                    new ExportParams("供货价列表", "供货价列表"),
                    ExcelSkuDTO.class,
                    excelSkuDTOS);
            // try-with-resources closes the stream before the upload reads the file.
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                workbook.write(fos);
            }
            // The uploader receives the user's name converted to pinyin; the local file is deleted
            // after the upload returns its URL.
            excelurl = fileUploadUtil.uploadExcelFile("ps", filePath, PinyinUtil.getPinyin(user.getUserName()));
            FileUtil.del(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in conversion, export, writing or upload becomes one
            // IllegalArgumentException, which the callers rethrow without logging. No OA process
            // has been opened at this point.
            throw new IllegalArgumentException("供货价审核文件生成失败");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("excelPath", excelurl);
        data.put("isHavePrice", !isHavePrice ? "是" : "否");
        // tableKey maps each detail-table field name to its column caption. It is nested under
        // supplyPriceDetails in tableKeyJson, so the OA form can render the list stored under the
        // same key.
        Map<String, String> tableKey = new HashMap<>();
        tableKey.put("brandName", "商品品牌");
        tableKey.put("categoryName", "商品类目");
        tableKey.put("salesmanName", "行销负责人");
        tableKey.put("skuName", "规格名称");
        tableKey.put("skuCode", "规格编码");
        tableKey.put("barCode", "条码");
        tableKey.put("counterPrice", "专柜价");
        tableKey.put("unitName", "单位名称");
        tableKey.put("pcModifyPrice", "原供货价（批采）");
        tableKey.put("dfModifyPrice", "原供货价（代发）");
        tableKey.put("pcSupplyPrice", "供货价（批采）");
        tableKey.put("dfSupplyPrice", "供货价（代发）");
        tableKey.put("effectiveTime", "生效时间");
        tableKey.put("remark", "调价说明");
        tableKey.put("costPriceStr", "成本价");
        tableKey.put("pcBrandGrossProfitRate", "品牌预算毛利率（批采）");
        tableKey.put("dfBrandGrossProfitRate", "品牌预算毛利率（代发）");
        tableKey.put("customerPriceOrCounterPrice", "客户建议价或专柜价");
        tableKey.put("sgCostPriceDesc", "组合商品毛利说明");
        tableKey.put("pcFreightCost", "运费成本（批采）");
        tableKey.put("dfFreightCost", "运费成本（代发）");
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("supplyPriceDetails", tableKey);
        data.put("tableKeyJson", map);
        data.put("supplyPriceDetails", excelSkuDTOList);
        //获取行销负责人手机号
        List<String> salesmanPhoneList = CollUtil.newArrayList();
        // Each row's salesmanPhone is already a comma-joined list, so it is split, the union is
        // de-duplicated and the result rejoined. For example, rows "1,2" and "2,3" give "1,2,3".
        for (ExcelSkuListDTO excelSkuListDTO : excelSkuDTOList) {
            if (StrUtil.isNotBlank(excelSkuListDTO.getSalesmanPhone())) {
                List<String> phoneList = Arrays.asList(excelSkuListDTO.getSalesmanPhone().split(","));
                salesmanPhoneList.addAll(phoneList);
            }
        }
        data.put("marketingPhoneList", salesmanPhoneList.stream().distinct().collect(Collectors.joining(",")));
        data.put("dingDingDeptId", dingDingDeptId);
        data.put("phoneNumber", user.getPhoneNumber());
        // PDSPY_PRICE is passed as the process identifier. The returned id becomes each row's
        // oaId, the key that oaCallback, revocation and cancelApproval search by.
        String oaId = oaAdapter.createOaProcessV2(JSON.toJSONString(data), "PDSPY_PRICE");
        ProcessInstanceVO workFlowDetail = null;
        try {
            workFlowDetail = oaAdapter.getWorkFlowDetail(oaId);
        } catch (Exception e) {
            log.error("获取OA详情失败  oaId=[{}], msg=[{}]", oaId, e.getMessage());
        }
        Date date = new Date();
        List<SkuSupplyPrice> skuSupplyPriceList = CollUtil.newArrayList();
        // Fresh objects carry only id and the review fields. Under MyBatis-Plus's default of
        // skipping null properties, the batch update therefore touches just these columns.
        for (Long id: skuSupplyPriceIdList) {
            SkuSupplyPrice skuSupplyPrice = new SkuSupplyPrice();
            skuSupplyPrice.setId(id);
            skuSupplyPrice.setOaId(oaId);
            if (workFlowDetail != null) {
                skuSupplyPrice.setOaCode(workFlowDetail.getBusinessId());
            }
            skuSupplyPrice.setStatus(SkuSupplyPriceStatusEnums.IN_REVIEW.getCode());
            skuSupplyPrice.setSubmitUser(user.getName());
            skuSupplyPrice.setSubmitTime(date);
            skuSupplyPriceList.add(skuSupplyPrice);
        }
        if (CollUtil.isNotEmpty(skuSupplyPriceList)) {
            skuSupplyPriceService.updateBatchById(skuSupplyPriceList);
        }
    }

    /**
     * Turns the rows into one export row per SKU, grouped by SKU so a pc and df pair share a row.
     * Reference data is loaded once up front and matched in memory: SKUs, SPUs, brands, salesmen,
     * bar codes, warehouse costs and prices already in place. Besides filling the export, it
     * writes brand gross profit rates, cost and gross profit figures back onto the passed
     * SkuSupplyPrice objects.
     */
    private List<ExcelSkuDTO> covertExcelSku(List<SkuSupplyPrice> psSkuSupplyPrices) {
        List<ExcelSkuDTO> excelSkuDTOS = new ArrayList<>();
        List<Long> skuIds = psSkuSupplyPrices.stream().map(SkuSupplyPrice::getPsSkuId).collect(Collectors.toList());
        //供货价商品
        List<Sku> skuList = skuService.listByIds(skuIds);
        List<Long> spuIds = skuList.stream().map(Sku::getPsSpuId).collect(Collectors.toList());
        List<Spu> spuList = spuService.listByIds(spuIds);
        List<Long> brandIds = spuList.stream().map(Spu::getPsBrandId).collect(Collectors.toList());
        List<Brand> brands = brandService.listByIds(brandIds);
        List<String> skuCodes = skuList.stream().map(Sku::getCode).collect(Collectors.toList());
        SalesmanDTO salesmanDTO = new SalesmanDTO();
        salesmanDTO.setBrandIds(CollUtil.newHashSet(brandIds));
        //营销负责人
        List<SalesmanVO> salesmanVOS = mdmAdapter.queryMarketingList(salesmanDTO);
        //条码
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda().in(SkuBarCode::getPsSkuId, skuIds).eq(SkuBarCode::getIsDelete, false));
        // Warehouse costs are keyed by SKU code, which is why codes are collected alongside ids.
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodes);
        // Prices already in place (TO_BE_EFFECTIVE or IN_FORCE) become the previous pc and df
        // prices shown next to the new ones; createOaFlow also splits its groups on them.
        List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.getBySkuIdList(skuIds, CollUtil.newArrayList(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.IN_FORCE.getCode()));
        // groupingBy yields a HashMap, so the export rows follow no particular SKU order.
        Map<Long, List<SkuSupplyPrice>> map = psSkuSupplyPrices.stream().collect(Collectors.groupingBy(SkuSupplyPrice::getPsSkuId));
        for (List<SkuSupplyPrice> psSkuSupplyPriceList : map.values()) {
            SkuSupplyPrice pcSkuSupplyPrice = psSkuSupplyPriceList.stream().filter(item -> ObjectUtil.equal(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).findAny().orElse(null);
            SkuSupplyPrice dfSkuSupplyPrice = psSkuSupplyPriceList.stream().filter(item -> ObjectUtil.equal(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).findAny().orElse(null);
            // Effective time and remark are read from the first row of the group, since save
            // writes the same values into both rows of a SKU.
            SkuSupplyPrice skuSupplyPrice = psSkuSupplyPriceList.get(0);
            ExcelSkuDTO dto = new ExcelSkuDTO();
            List<Long> skuSupplyPriceIdList = psSkuSupplyPriceList.stream().map(BaseDo::getId).collect(Collectors.toList());
            dto.setSkuSupplyPriceIdList(skuSupplyPriceIdList);
            Sku sku = skuList.stream().filter(s1 -> s1.getId().equals(skuSupplyPrice.getPsSkuId())).findFirst().orElse(null);
            Spu spu = spuList.stream().filter(s1 -> s1.getId().equals(sku.getPsSpuId())).findFirst().orElse(null);
            // All bar codes of the SKU are joined with commas into a single cell.
            String skuBarCode = skuBarCodeList.stream().filter(item -> ObjectUtil.equal(item.getPsSkuId(), skuSupplyPrice.getPsSkuId())).map(SkuBarCode::getBarCode).collect(Collectors.joining(","));
            dto.setBarCode(skuBarCode);
            dto.setBrandName(spu.getPsBrandName());
            dto.setCategoryName(spu.getPsCategoryName());
            dto.setEffectiveTime(DateUtil.format(skuSupplyPrice.getEffectiveTime(), "yyyy-MM-dd"));
            dto.setCounterPrice(BigDecimalUtils.convert(sku.getCounterPrice(), 2));
            // Customer price wins when set, otherwise counter price is used; the same choice is
            // the base for the customer gross profit below.
            if (sku.getCustomerPrice() == null) {
                dto.setCustomerPriceOrCounterPrice(BigDecimalUtils.convert(sku.getCounterPrice(), 2));
            } else {
                dto.setCustomerPriceOrCounterPrice(BigDecimalUtils.convert(sku.getCustomerPrice(), 2));
            }
            dto.setCustomerPrice(sku.getCustomerPrice());
            dto.setUnitName(spu.getPsUnitName());
            if (pcSkuSupplyPrice != null) {
                dto.setPcSupplyPrice(BigDecimalUtils.convert(pcSkuSupplyPrice.getSupplyPrice(), 2));
                dto.setPcFreightCost(pcSkuSupplyPrice.getFreightCost());
            }
            if (dfSkuSupplyPrice != null) {
                dto.setDfSupplyPrice(BigDecimalUtils.convert(dfSkuSupplyPrice.getSupplyPrice(), 2));
                dto.setDfFreightCost(dfSkuSupplyPrice.getFreightCost());
            }
            dto.setSkuName(sku.getName());
            dto.setSkuCode(sku.getCode());
            dto.setSpuName(spu.getName());
            dto.setSpuCode(spu.getCode());
            dto.setRemark(skuSupplyPrice.getRemark());
            //判断品牌毛利率是否为空
            Brand brand = brands.stream().filter(s1 -> s1.getId().equals(spu.getPsBrandId())).findAny().orElse(null);
            // Each brand has separate rates for pc and df. A rate is shown with a percent sign
            // only when both the brand value and the matching row exist, and in that case it is
            // copied onto the row as well.
            if (brand != null && brand.getGrossProfitRate() != null && pcSkuSupplyPrice != null) {
                dto.setPcBrandGrossProfitRate(brand.getGrossProfitRate() + "%");
                pcSkuSupplyPrice.setBrandGrossProfitRate(brand.getGrossProfitRate());
            }
            if (brand != null && brand.getGrossProfitRateOneShipment() != null && dfSkuSupplyPrice != null) {
                dto.setDfBrandGrossProfitRate(brand.getGrossProfitRateOneShipment() + "%");
                dfSkuSupplyPrice.setBrandGrossProfitRate(brand.getGrossProfitRateOneShipment());
            }
            //行销负责人
            List<SalesmanVO> salesmanList = salesmanVOS.stream().filter(item -> ObjectUtil.equal(item.getPsBrandId(), spu.getPsBrandId())).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(salesmanList)) {
                dto.setSalesmanName(salesmanList.stream().map(SalesmanVO::getName).collect(Collectors.joining(",")));
                dto.setSalesmanPhone(salesmanList.stream().map(SalesmanVO::getPhone).collect(Collectors.joining(",")));
            }
            // findAny over the rows in place: if a SKU had both a TO_BE_EFFECTIVE and an IN_FORCE
            // row of one type, either of them may be shown.
            skuSupplyPriceList.stream().filter(item -> ObjectUtil.equal(SupplyPriceTypeEnums.ONE.getCode(), item.getType()) && ObjectUtil.equal(skuSupplyPrice.getPsSkuId(), item.getPsSkuId())).findAny().ifPresent(pc -> dto.setPcModifyPrice(BigDecimalUtils.convert(pc.getSupplyPrice(), 2)));
            skuSupplyPriceList.stream().filter(item -> ObjectUtil.equal(SupplyPriceTypeEnums.TWO.getCode(), item.getType()) && ObjectUtil.equal(skuSupplyPrice.getPsSkuId(), item.getPsSkuId())).findAny().ifPresent(df -> dto.setDfModifyPrice(BigDecimalUtils.convert(df.getSupplyPrice(), 2)));
            // The customer-facing base for the customer gross profit: customer price if present,
            // else counter price.
            BigDecimal price = (sku.getCustomerPrice() == null ? sku.getCounterPrice() : sku.getCustomerPrice());

            if (pcSkuSupplyPrice != null) {
                // Customer gross profit is price minus supply price, and its rate divides by price
                // to four places, HALF_UP. For price 100 and supply 80, the profit is 20 and the
                // ratio 0.2000. A zero ratio is written as the plain string 0, with no percent
                // sign.
                dto.setPcCustomerGrossProfit(BigDecimalUtil.subtract(price, pcSkuSupplyPrice.getSupplyPrice()));
                BigDecimal customerGrossProfit = BigDecimalUtil.divide(dto.getPcCustomerGrossProfit(), price, 4, RoundingMode.HALF_UP);
                if (BigDecimalUtils.equal(new BigDecimal("0"), customerGrossProfit)) {
                    dto.setPcCustomerGrossProfitRate("0");
                } else {
                    dto.setPcCustomerGrossProfitRate(BigDecimalUtil.multiply(customerGrossProfit, new BigDecimal("100")) + "%");
                }
            }

            if (dfSkuSupplyPrice != null) {
                dto.setDfCustomerGrossProfit(BigDecimalUtil.subtract(price, dfSkuSupplyPrice.getSupplyPrice()));
                BigDecimal customerGrossProfit = BigDecimalUtil.divide(dto.getDfCustomerGrossProfit(), price, 4, RoundingMode.HALF_UP);
                if (BigDecimalUtils.equal(new BigDecimal("0"), customerGrossProfit)) {
                    dto.setDfCustomerGrossProfitRate("0");
                } else {
                    dto.setDfCustomerGrossProfitRate(BigDecimalUtil.multiply(customerGrossProfit, new BigDecimal("100")) + "%");
                }
            }

            // Cost and supply gross profit depend on the SPU kind: a compose SPU sums its
            // component costs, while any other SKU uses its own warehouse cost.
            StringBuilder composeSkuCostDesc = new StringBuilder();
            if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())) {
                if (log.isDebugEnabled()) {
                    log.debug("Start Compose Sku CostPrice Calc");
                }
                //计算组合商品的虚拟成本
                List<QueryComposeSkuDTO> composeSkuDTOList = composeSkuBiz.selectComposeSku(spu.getId());
                List<String> composeSkuCodeList = composeSkuDTOList.stream().map(QueryComposeSkuDTO::getSkuCode).collect(Collectors.toList());
                if (log.isDebugEnabled()) {
                    log.debug("Start Compose Sku CostPrice SKUCode={}", composeSkuCodeList);
                }
                List<SgBStorageCostVo> composeSkuCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(composeSkuCodeList);
                BigDecimal totalCostPrice = BigDecimal.ZERO;
                // Total cost is the sum of unit cost times component count. A component without a
                // cost row adds nothing and gets no description line. For example, components
                // costing 3.5 with count 2 and 10 with count 1 give 17.
                for (QueryComposeSkuDTO composeSkuDTO : composeSkuDTOList) {
                    if (CollUtil.isNotEmpty(composeSkuCostVos)) {
                        SgBStorageCostVo costVo = composeSkuCostVos.stream().filter(s1 -> s1.getPsCSkuEcode().equals(composeSkuDTO.getSkuCode())).findAny().orElse(null);
                        if (costVo != null) {
                            BigDecimal skuPriceCost = costVo.getPriceCost();
                            skuPriceCost = BigDecimalUtil.multiply(skuPriceCost, BigDecimal.valueOf(composeSkuDTO.getComposeNumber().intValue()));
                            totalCostPrice = totalCostPrice.add(skuPriceCost);
                            // Rounding to two places happens after the raw product was added to
                            // the total, so only the description shows the rounded figure.
                            skuPriceCost = skuPriceCost.setScale(2, RoundingMode.HALF_UP);
                            String priceCost = costVo.getPriceCost().toPlainString();
                            if ("0E-8".equals(priceCost)) {
                                priceCost = "0.00000000";
                            }

                            // Writes one bracketed line per component with name, code, count, unit
                            // cost and rounded total, each ended by CRLF for the OA table.
                            composeSkuCostDesc.append("[").append(composeSkuDTO.getSkuName()).append("(").append(costVo.getPsCSkuEcode()).append(")").append(" 数量 ").append(composeSkuDTO.getComposeNumber()).append(" 单个成本 ").append(priceCost)
                                    .append(" 总成本 ").append(skuPriceCost)
                                    .append("] \r\n");
                        }
                    }
                }
                dto.setCostPriceStr(totalCostPrice.toPlainString());
                dto.setSgCostPriceDesc(composeSkuCostDesc.toString());
                if (pcSkuSupplyPrice != null) {
                    // Supply gross profit is supply minus cost. Its rate divides by supply to four
                    // places, HALF_UP, and stays zero when supply is zero, which avoids an
                    // ArithmeticException. Supply 50 and cost 35 give a profit of 15 and a ratio
                    // of 0.3000, shown as 30.0000%.
                    dto.setPcGrossProfit(pcSkuSupplyPrice.getSupplyPrice().subtract(totalCostPrice));
                    BigDecimal grossProfit = BigDecimal.ZERO;
                    if (!BigDecimalUtils.equal(pcSkuSupplyPrice.getSupplyPrice(), new BigDecimal(0))) {
                        grossProfit = dto.getPcGrossProfit().divide(pcSkuSupplyPrice.getSupplyPrice(), 4, RoundingMode.HALF_UP);
                    }
                    dto.setPcGrossProfitRate(grossProfit.multiply(new BigDecimal("100")) + "%");
                    pcSkuSupplyPrice.setSgCostPrice(totalCostPrice);
                    pcSkuSupplyPrice.setGrossProfit(dto.getPcGrossProfit());
                    pcSkuSupplyPrice.setGrossProfitRate(grossProfit);
                }

                if (dfSkuSupplyPrice != null) {
                    dto.setDfGrossProfit(dfSkuSupplyPrice.getSupplyPrice().subtract(totalCostPrice));
                    BigDecimal grossProfit = BigDecimal.ZERO;
                    if (!BigDecimalUtils.equal(dfSkuSupplyPrice.getSupplyPrice(), new BigDecimal(0))) {
                        grossProfit = dto.getDfGrossProfit().divide(dfSkuSupplyPrice.getSupplyPrice(), 4, RoundingMode.HALF_UP);
                    }
                    dto.setDfGrossProfitRate(grossProfit.multiply(new BigDecimal("100")) + "%");
                    dfSkuSupplyPrice.setSgCostPrice(totalCostPrice);
                    dfSkuSupplyPrice.setGrossProfit(dto.getDfGrossProfit());
                    dfSkuSupplyPrice.setGrossProfitRate(grossProfit);
                }
            } else {
                // Without a cost row for the SKU code, cost and gross profit stay empty for both
                // types.
                if (CollUtil.isNotEmpty(sgBStorageCostVos)) {
                    SgBStorageCostVo sgBStorageCostVo = sgBStorageCostVos.stream().filter(s1 -> s1.getPsCSkuEcode().equals(dto.getSkuCode())).findAny().orElse(null);
                    if (sgBStorageCostVo != null) {
                        String s = sgBStorageCostVo.getPriceCost().toPlainString();
                        if ("0E-8".equals(s)) {
                            s = "0.00000000";
                        }
                        dto.setCostPriceStr(s);
                        if (pcSkuSupplyPrice != null && pcSkuSupplyPrice.getSupplyPrice() != null) {
                            dto.setPcGrossProfit(pcSkuSupplyPrice.getSupplyPrice().subtract(sgBStorageCostVo.getPriceCost()));
                            BigDecimal grossProfit = BigDecimal.ZERO;
                            if (!BigDecimalUtils.equal(pcSkuSupplyPrice.getSupplyPrice(), new BigDecimal(0))) {
                                grossProfit = dto.getPcGrossProfit().divide(pcSkuSupplyPrice.getSupplyPrice(), 4, RoundingMode.HALF_UP);
                            }
                            // toPlainString keeps the percentage out of exponent notation.
                            dto.setPcGrossProfitRate(grossProfit.multiply(new BigDecimal("100")).toPlainString() + "%");
                            pcSkuSupplyPrice.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                            pcSkuSupplyPrice.setGrossProfit(dto.getPcGrossProfit());
                            pcSkuSupplyPrice.setGrossProfitRate(grossProfit);
                        }

                        if (dfSkuSupplyPrice != null) {
                            dto.setDfGrossProfit(dfSkuSupplyPrice.getSupplyPrice().subtract(sgBStorageCostVo.getPriceCost()));
                            BigDecimal grossProfit = BigDecimal.ZERO;
                            if (!BigDecimalUtils.equal(dfSkuSupplyPrice.getSupplyPrice(), new BigDecimal(0))) {
                                grossProfit = dto.getDfGrossProfit().divide(dfSkuSupplyPrice.getSupplyPrice(), 4, RoundingMode.HALF_UP);
                            }
                            dto.setDfGrossProfitRate(grossProfit.multiply(new BigDecimal("100")).toPlainString() + "%");
                            dfSkuSupplyPrice.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                            dfSkuSupplyPrice.setGrossProfit(dto.getDfGrossProfit());
                            dfSkuSupplyPrice.setGrossProfitRate(grossProfit);
                        }
                    }
                }
            }

            excelSkuDTOS.add(dto);
        }
        return excelSkuDTOS;
    }

    /**
     * 撤销待生效或审核驳回的供货价
     *
     * @param dto 规格id
     */
    public void cancelSkuSupplyPrice(SkuIdDTO dto) {
        // Cancelling is limited to TO_BE_EFFECTIVE and AUDIT_REJECTION rows. The lookup runs
        // after the locks are taken.
        List<SkuSupplyPrice> psSkuSupplyPrices = new ArrayList<>();
        List<Integer> status = Stream.of(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.AUDIT_REJECTION.getCode()).collect(Collectors.toList());

        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            // Uses the same key prefix as save and submit, so a cancel cannot overlap a save or
            // submit on the same SKU.
            for (Long id : dto.getPsSkuIds()) {
                String lockKey = "ps:sku_supply_price:save:" + id;
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "供货价商品用正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            // A null type selects both pc and df rows.
            List<SkuSupplyPrice> skuSupplyPrices = skuSupplyPriceService.selectByStatus(dto.getPsSkuIds(), status, null);
            // Nothing to cancel is raised as an IllegalArgumentException, which also skips the
            // error log below.
            Assert.isTrue(CollUtil.isNotEmpty(skuSupplyPrices), "无供货价可取消, 请稍后再试");
            // Each row becomes a sparse object flagged deleted and CANCELLED, so the rows stay as
            // history instead of being removed.
            for (SkuSupplyPrice skuSupplyPrice : skuSupplyPrices) {
                SkuSupplyPrice supplyPrice = new SkuSupplyPrice();
                supplyPrice.setIsDelete(IsDeleteEnums.YES.getCode());
                supplyPrice.setStatus(SkuSupplyPriceStatusEnums.CANCELLED.getCode());
                supplyPrice.setId(skuSupplyPrice.getId());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(supplyPrice);
                psSkuSupplyPrices.add(supplyPrice);
            }
            skuSupplyPriceService.updateByIds(psSkuSupplyPrices);
        } catch (Exception e) {
            if (!(e instanceof IllegalArgumentException)) {
                log.error("Invoice.SkuSupplyPriceBiz.insertSkuSupplyPrice Error:", e);
            }
            throw e;
        } finally {
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }

    /**
     * 供货价日志
     */
    public List<PsSkuSupplyPriceDTO> selectLogList(ApiRequest<HistoryDTO> apiRequest) {
        // Hands the submitUser field to ParameterColumnHandler in IsUnion mode before querying. It
        // then copies entities to DTOs and passes each supply price through
        // BigDecimalUtils.convert with two digits.
        HistoryDTO dto = apiRequest.getJsonData();
        ParameterColumnHandler.convertParameter(dto, CollUtil.newArrayList("submitUser"), "IsUnion");
        List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.selectLogList(dto);
        List<PsSkuSupplyPriceDTO> psSkuSupplyPriceDTOS = BeanConvertUtil.convertList(skuSupplyPriceList, PsSkuSupplyPriceDTO.class);
        for (PsSkuSupplyPriceDTO psSkuSupplyPriceDTO : psSkuSupplyPriceDTOS) {
            psSkuSupplyPriceDTO.setSupplyPrice(BigDecimalUtils.convert(psSkuSupplyPriceDTO.getSupplyPrice(), 2));
        }
        return psSkuSupplyPriceDTOS;
    }

    /**
     * oa回调
     */
    @Override
    public void oaCallback(String processInstanceId, String result, String status) {
        // Applies an OA outcome to every IN_REVIEW row of the process. The detail call is needed
        // to find who acted, when, and with what remark. A failed or empty detail aborts with
        // IllegalArgumentException before any row changes.
        if (log.isDebugEnabled()) {
            log.debug("SkuSupplyPriceBiz.OaCalLBack.ProcessInstanceId={};Result={};Status={}", processInstanceId, result, status);
        }
        ApiResponse<ProcessInstanceVO> instanceVOApiResponse = null;
        boolean z;
        try {
            instanceVOApiResponse = workFlowApi.getWorkFlowDetail(processInstanceId);
            z = instanceVOApiResponse != null;
        } catch (Exception e) {
            throw new IllegalArgumentException("OA获取详情:" + e.getMessage());
        }
        Assert.isTrue(z, "获取审批详情失败");
        // 判断是否成功
        if (!instanceVOApiResponse.isSuccess()) {
            throw new IllegalArgumentException("OA获取详情:" + instanceVOApiResponse.getDesc());
        }
        String userId = null, remark = null;
        Date auditTime = null;
        // Matches records whose lower-cased operation result equals result exactly, so result must
        // arrive in lower case to match. With several matches, the last record wins. Without a
        // match, audit time and remark stay null.
        for (OperationRecord operationRecord : instanceVOApiResponse.getContent().getOperationRecords()) {
            if (result.equals(operationRecord.getOperationResult().toLowerCase())) {
                userId = operationRecord.getUserid();
                auditTime = Date.from(operationRecord.getDate().atZone(ZoneId.systemDefault()).toInstant());
                remark = operationRecord.getRemark();
            }
        }
        // Only non-deleted IN_REVIEW rows of this process qualify. A repeated callback, after the
        // first has moved the rows on, therefore finds nothing and throws.
        List<SkuSupplyPrice> psSkuSupplyPriceList = skuSupplyPriceService.list(
                new QueryWrapper<SkuSupplyPrice>().lambda().eq(SkuSupplyPrice::getOaId, processInstanceId)
                        .eq(SkuSupplyPrice::getIsDelete, Boolean.FALSE).eq(SkuSupplyPrice::getStatus, SkuSupplyPriceStatusEnums.IN_REVIEW.getCode()));
        if (CollectionUtils.isEmpty(psSkuSupplyPriceList)){
            throw new IllegalArgumentException("Select.Supply.Price.List.Empty.ProcessInstanceId="+processInstanceId);
        }
        Date date = new Date();
        List<SkuSupplyPrice> skuSupplyPriceList = new ArrayList<>();
        for (SkuSupplyPrice psSkuSupplyPrice : psSkuSupplyPriceList) {
            // agree is compared ignoring case here, unlike the record match above.
            if (StringUtils.equalsIgnoreCase("agree", result)) {
                Integer priceStatus = null;
                // Status follows the clock: inside its window the price is IN_FORCE at once, and
                // before the window it is TO_BE_EFFECTIVE, to be advanced later by
                // skuSupplyPriceRefreshStatus.
                if (date.getTime() >= psSkuSupplyPrice.getEffectiveTime().getTime() && date.getTime() <= psSkuSupplyPrice.getInvalidTime().getTime()) {
                    priceStatus = SkuSupplyPriceStatusEnums.IN_FORCE.getCode();
                } else if (date.getTime() < psSkuSupplyPrice.getEffectiveTime().getTime()) {
                    priceStatus = SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode();
                } else if (date.getTime() > psSkuSupplyPrice.getInvalidTime().getTime()) {
                    priceStatus = SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode();
                }
                psSkuSupplyPrice.setStatus(priceStatus);
                List<Integer> statusList = Stream.of(SkuSupplyPriceStatusEnums.IN_FORCE.getCode(), SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode()).collect(Collectors.toList());
                // Looks up the price of the same SKU and type that is IN_FORCE or TO_BE_EFFECTIVE
                // at this moment, while the approved row still carries IN_REVIEW in the database.
                SkuSupplyPrice skuSupplyPrice = skuSupplyPriceService.getBySkuId(psSkuSupplyPrice.getPsSkuId(), statusList, new Date(), psSkuSupplyPrice.getType());
                if (skuSupplyPrice != null) {
                    // The old price ends one second before the day the new one starts. A new
                    // effective time of 14:00 on some day gives the old row an invalid time of
                    // 23:59:59 on the previous day.
                    skuSupplyPrice.setInvalidTime(DateUtil.offsetSecond(DateUtil.beginOfDay(psSkuSupplyPrice.getEffectiveTime()), -1));
                    // An older price whose shortened window has already ended is marked INVALID at
                    // once. Otherwise it keeps its status and only gets the shorter window.
                    if (date.getTime() > skuSupplyPrice.getInvalidTime().getTime()) {
                        skuSupplyPrice.setStatus(SkuSupplyPriceStatusEnums.INVALID.getCode());
                    }
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(skuSupplyPrice);
                    skuSupplyPriceList.add(skuSupplyPrice);
                }
            } else {
                // A cancelled flow returns the rows to TO_SUBMIT for resubmission. Any other
                // result that is not agree counts as a rejection and stores the approver's remark
                // as the reason.
                if (StringUtils.equalsIgnoreCase(OaResultEnum.FLOW_RESULT_CANCEL.getCode(), result)) {
                    psSkuSupplyPrice.setStatus(SkuSupplyPriceStatusEnums.TO_SUBMIT.getCode());
                } else {
                    psSkuSupplyPrice.setStatus(SkuSupplyPriceStatusEnums.AUDIT_REJECTION.getCode());
                    psSkuSupplyPrice.setReasonsReject(remark);
                }
            }
            psSkuSupplyPrice.setAuditTime(auditTime);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(psSkuSupplyPrice);
            skuSupplyPriceList.add(psSkuSupplyPrice);
        }
        // Old and new rows are written in one batch. Then only rows now IN_FORCE reach the mall,
        // and cached data of every touched SKU is dropped through spuBiz.
        if (CollUtil.isNotEmpty(skuSupplyPriceList)) {
            skuSupplyPriceService.updateBatchById(skuSupplyPriceList);
            //同步到商城 -- 审批通过
            covertProdUpdateToMallFourJ(skuSupplyPriceList);
            List<Long> skuIdList = skuSupplyPriceList.stream().map(SkuSupplyPrice::getPsSkuId).collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(skuIdList);
            spuBiz.deleteRedisKeyList(skuList);
        }
    }

    /**
     * 查询sku供货价分页数据
     */
    public Page<SkuSupplyPriceDTO> selectPageSkuSupplyPrice(SpuQueryDTO queryDTO) {
        // Each skuBiz converter rewrites queryDTO in place from the user's filters before the
        // query runs; status defaults to ENABLED.
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        skuBiz.covertCategory(queryDTO);
        if (StrUtil.isNotEmpty(queryDTO.getSceneCode())) {
            skuBiz.covertScene(queryDTO);
        }
        if (queryDTO.getStatus() == null) {
            queryDTO.setStatus(StatusEnums.ENABLED.getCode());
        }

        //查询sg_cost_price 敏感字段
        boolean isCostPrice = true;
        // The cost column is hidden when the user's sensitive columns for table
        // ps_sku_supply_price include sg_cost_price.
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        ApiResponse<Map<String, List<String>>> mapApiResponse = scAdapter.selectSensitiveColumnByUserId(user.getUserId());
        Assert.isTrue(mapApiResponse.isSuccess(), mapApiResponse.getDesc());
        Map<String, List<String>> map = mapApiResponse.getContent();
        if (map.containsKey("ps_sku_supply_price")) {
            List<String> list = map.get("ps_sku_supply_price");
            if (list.contains("sg_cost_price")) {
                isCostPrice = false;
            }

        }
        skuBiz.convertBrandPermission(queryDTO);
        Page<SkuSupplyPriceDTO> page;
        // The IN_FORCE tab and the other tabs use different queries. The same choice decides below
        // whether the current pc and df prices must be looked up separately.
        if (ObjectUtil.equal(SkuSupplyPriceStatusEnums.IN_FORCE.getCode(), queryDTO.getSkuSupplyPriceStatus())) {
            page = skuSupplyPriceService.selectPageSkuSupplyPrice(queryDTO);
        } else {
            page = skuSupplyPriceService.selectPageSkuSupplyPriceByStatus(queryDTO);
        }
        // An empty page is rebuilt from the requested page number and size, skipping all the
        // enrichment lookups.
        if (CollUtil.isEmpty(page.getRecords())) {
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }
        List<String> skuCodeList = page.getRecords().stream().map(SkuSupplyPriceDTO::getSkuCode).collect(Collectors.toList());
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
        // Statuses for the latest-adjustment field: IN_REVIEW, TO_BE_EFFECTIVE, AUDIT_REJECTION
        // and TO_SUBMIT.
        List<Integer> status = CollUtil.newArrayList(SkuSupplyPriceStatusEnums.IN_REVIEW.getCode(),SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.AUDIT_REJECTION.getCode(),SkuSupplyPriceStatusEnums.TO_SUBMIT.getCode());
        List<Long> skuIdList = page.getRecords().stream().map(SkuSupplyPriceDTO::getSkuId).collect(Collectors.toList());
        Date date = new Date();
        List<SkuSupplyPrice> skuSupplyPriceArrayListList = CollUtil.newArrayList();
        // On tabs other than IN_FORCE, the prices valid right now are loaded to fill the pc and df
        // columns: effective at or before now and invalid at or after now.
        if (!ObjectUtil.equal(SkuSupplyPriceStatusEnums.IN_FORCE.getCode(), queryDTO.getSkuSupplyPriceStatus())) {
            skuSupplyPriceArrayListList = skuSupplyPriceService.list(new QueryWrapper<SkuSupplyPrice>().lambda().in(SkuSupplyPrice::getPsSkuId, skuIdList)
                    .in(SkuSupplyPrice::getStatus, CollUtil.newArrayList(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.IN_FORCE.getCode()))
                    .le(SkuSupplyPrice::getEffectiveTime, date).ge(SkuSupplyPrice::getInvalidTime, date));
        }
        List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.selectByStatus(skuIdList, status, queryDTO.getType());
        List<Long> spuIds = page.getRecords().stream().map(SkuSupplyPriceDTO::getSpuId).collect(Collectors.toList());
        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIds);
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIdList);
        // The digit setting is read once and applied to every price column through
        // getDecimalDigits.
        String supplyPriceDigits = configBiz.getSupplyPriceDigits();
        for (SkuSupplyPriceDTO skuSupplyPriceDTO : page.getRecords()) {
            if (!ObjectUtil.equal(SkuSupplyPriceStatusEnums.IN_FORCE.getCode(), queryDTO.getSkuSupplyPriceStatus())) {
                SkuSupplyPrice pcSkuSupplyPrice = skuSupplyPriceArrayListList.stream().filter(item -> ObjectUtil.equal(SupplyPriceTypeEnums.ONE.getCode(), item.getType()) && ObjectUtil.equal(skuSupplyPriceDTO.getSkuId(), item.getPsSkuId()) && ObjectUtil.equal(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).findAny().orElse(null);
                if (pcSkuSupplyPrice != null) {
                    skuSupplyPriceDTO.setPcSupplyPrice(configBiz.getDecimalDigits(pcSkuSupplyPrice.getSupplyPrice(), supplyPriceDigits));
                }
                SkuSupplyPrice dfSkuSupplyPrice = skuSupplyPriceArrayListList.stream().filter(item -> ObjectUtil.equal(SupplyPriceTypeEnums.TWO.getCode(), item.getType()) && ObjectUtil.equal(skuSupplyPriceDTO.getSkuId(), item.getPsSkuId()) && ObjectUtil.equal(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).findAny().orElse(null);
                if (dfSkuSupplyPrice != null) {
                    skuSupplyPriceDTO.setDfSupplyPrice(configBiz.getDecimalDigits(dfSkuSupplyPrice.getSupplyPrice(), supplyPriceDigits));
                }
            }
            skuSupplyPriceDTO.setCounterPrice(configBiz.getDecimalDigits(skuSupplyPriceDTO.getCounterPrice(), supplyPriceDigits));
            skuSupplyPriceDTO.setDfModifyPrice(configBiz.getDecimalDigits(skuSupplyPriceDTO.getDfModifyPrice(), supplyPriceDigits));
            skuSupplyPriceDTO.setPcModifyPrice(configBiz.getDecimalDigits(skuSupplyPriceDTO.getPcModifyPrice(), supplyPriceDigits));
            if (CollUtil.isNotEmpty(spuPictureList)) {
                List<SpuPicture> spuPictures = spuPictureList.stream().filter(s -> s.getPsSpuId().equals(skuSupplyPriceDTO.getSpuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(spuPictures)) {
                    skuSupplyPriceDTO.setSpuPictureUrl(spuPictures.get(0).getPictureUrl());
                }
            }
            if (SkuSupplyPriceStatusEnums.IN_FORCE.getCode().equals(queryDTO.getSkuSupplyPriceStatus())) {
                skuSupplyPriceDTO.setSkuSupplyPriceStatus(SkuSupplyPriceStatusEnums.IN_FORCE.getCode());
            }
            List<SkuSupplyPrice> skuSupplyPrices = skuSupplyPriceList.stream().filter(item -> item.getPsSkuId().equals(skuSupplyPriceDTO.getSkuId())).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuSupplyPrices)) {
                // Only the first matching row sets the status, so the order returned by
                // selectByStatus decides which one shows.
                skuSupplyPriceDTO.setLastSupplyPriceStatus(skuSupplyPrices.get(0).getStatus());
            }
            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(skuSupplyPriceDTO.getSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    skuSupplyPriceDTO.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }
            }
            // Cost stays unset when it is hidden for the user or when no warehouse row matches the
            // SKU code.
            if (isCostPrice) {
                SgBStorageCostVo sgBStorageCostVo = sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(skuSupplyPriceDTO.getSkuCode())).findAny().orElse(null);
                if (sgBStorageCostVo != null) {
                    // toString can render a zero with scale 8 as 0E-8; that case is shown as the
                    // plain eight-decimal zero instead.
                    if ("0E-8".equals(sgBStorageCostVo.getPriceCost().toString())) {
                        skuSupplyPriceDTO.setSgCostPrice("0.00000000");
                    } else {
                        skuSupplyPriceDTO.setSgCostPrice(sgBStorageCostVo.getPriceCost().toString());
                    }
                }
            }
            // When the query carried code lines with quantities and prices, a line matches a
            // record by SKU code or by its WMS third-platform code. Its quantity and prices are
            // then copied onto the record.
            if (CollUtil.isNotEmpty(queryDTO.getSkuCodeDTOS())) {
                SkuCodeDTO codeDTO = queryDTO.getSkuCodeDTOS().stream().filter(s -> s.getCode().equals(skuSupplyPriceDTO.getSkuCode()) || s.getCode().equals(skuSupplyPriceDTO.getWmsThirdPlatformCode())).findAny().orElse(null);
                if (codeDTO != null) {
                    skuSupplyPriceDTO.setQty(codeDTO.getQty());
                    skuSupplyPriceDTO.setUnitPrice(BigDecimalUtils.convert(codeDTO.getUnitPrice(), 2));
                    skuSupplyPriceDTO.setSecondPrice(BigDecimalUtils.convert(codeDTO.getSecondPrice(), 2));
                }
            }
        }
        return page;
    }

    /**
     * Narrows queryDTO.skuIdList to SKUs that have a non-deleted price row inside the requested pc
     * or df range. Any bound that is null is left out of the query conditions.
     */
    private void covertSupplyPriceQuery(SpuQueryDTO queryDTO) {
        if (queryDTO.getMinPcSupplyPrice() != null || queryDTO.getMaxPcSupplyPrice() != null ||
                queryDTO.getMinDfSupplyPrice() != null || queryDTO.getMaxDfSupplyPrice() != null) {

            List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.list(new LambdaQueryWrapper<SkuSupplyPrice>()
                    .eq(SkuSupplyPrice::getIsDelete, Boolean.FALSE)
                            .eq(queryDTO.getMinPcSupplyPrice() != null || queryDTO.getMaxPcSupplyPrice() != null, SkuSupplyPrice::getType, SupplyPriceTypeEnums.ONE.getCode())
                            .ge(queryDTO.getMinPcSupplyPrice() != null, SkuSupplyPrice::getSupplyPrice, queryDTO.getMinPcSupplyPrice())
                            .le(queryDTO.getMaxPcSupplyPrice() != null, SkuSupplyPrice::getSupplyPrice, queryDTO.getMaxPcSupplyPrice())
                            .eq(queryDTO.getMinDfSupplyPrice() != null || queryDTO.getMaxDfSupplyPrice() != null, SkuSupplyPrice::getType, SupplyPriceTypeEnums.TWO.getCode())
                            .ge(queryDTO.getMinDfSupplyPrice() != null, SkuSupplyPrice::getSupplyPrice, queryDTO.getMinDfSupplyPrice())
                            .le(queryDTO.getMaxDfSupplyPrice() != null, SkuSupplyPrice::getSupplyPrice, queryDTO.getMaxDfSupplyPrice())
            );

            // A list holding only -1 marks that nothing matched; it is the same marker the check
            // below treats as already empty.
            if (CollUtil.isEmpty(skuSupplyPriceList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> skuIds = skuSupplyPriceList.stream().map(SkuSupplyPrice::getPsSkuId).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(queryDTO.getSkuIdList())) {
                    if (queryDTO.getSkuIdList().get(0).equals(-1L)) {
                        return;
                    }
                    List<Long> idList = queryDTO.getSkuIdList().stream().filter(skuIds::contains).collect(Collectors.toList());
                    if (CollUtil.isEmpty(idList)) {
                        queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                    } else {
                        queryDTO.setSkuIdList(idList);
                    }
                }
                queryDTO.setSkuIdList(skuIds);
            }
        }
    }

    /**
     * Applies the same filter conversions and default status as the paged list. It clears the tab
     * status so the counts span every tab, and returns four counts as display strings.
     */
    public List<String> selectSkuSupplyPriceTableCount(ApiRequest<SpuQueryDTO> request) {
        SpuQueryDTO queryDTO = request.getJsonData();
        gateWayWebAuthService.getCurrentLoginUserInfo();
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        skuBiz.covertCategory(queryDTO);
        if (StrUtil.isNotEmpty(queryDTO.getSceneCode())) {
            skuBiz.covertScene(queryDTO);
        }
        if (queryDTO.getStatus() == null) {
            queryDTO.setStatus(StatusEnums.ENABLED.getCode());
        }
        skuBiz.convertBrandPermission(queryDTO);
        queryDTO.setSkuSupplyPriceStatus(null);
        TableCountDTO tableCount = skuSupplyPriceService.selectSkuSupplyPriceTableCount(queryDTO);
        List<String> countList = CollUtil.newArrayList();
        countList.add(covertCount(tableCount.getFirstTableNumL()));
        countList.add(covertCount(tableCount.getSecondTableNumL()));
        countList.add(covertCount(tableCount.getThirdTableNumL()));
        countList.add(covertCount(tableCount.getFourthTableNumL()));

        return countList;
    }

    /**
     * Same preparation as the table counts except for the category conversion; only the fifth
     * count is returned, as a number.
     */
    public long selectCurrentSkuSupplyPriceTableCount(ApiRequest<SpuQueryDTO> request) {
        SpuQueryDTO queryDTO = request.getJsonData();
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQuery(queryDTO);
        if (StrUtil.isNotEmpty(queryDTO.getSceneCode())) {
            skuBiz.covertScene(queryDTO);
        }
        if (queryDTO.getStatus() == null) {
            queryDTO.setStatus(StatusEnums.ENABLED.getCode());
        }
        skuBiz.convertBrandPermission(queryDTO);
        queryDTO.setSkuSupplyPriceStatus(null);
        TableCountDTO tableCount = skuSupplyPriceService.selectSkuSupplyPriceTableCount(queryDTO);
        return tableCount.getFifthTableNumL();
    }

    /**
     * Caps the badge text: 10000 becomes 9999+, while 9999 stays 9999.
     */
    private String covertCount(Long count) {
        if (count > 9999) {
            return "9999+";
        }
        return String.valueOf(count);
    }

    /**
     * 刷新供货价状态
     */
    public void skuSupplyPriceRefreshStatus() {
        // Moves rows forward in time with one batch update. Rows that selectByDate returns for
        // TO_BE_EFFECTIVE become IN_FORCE, and rows that selectByInForce returns become INVALID.
        // The same instant is passed to both queries, so they judge against one moment.
        Date date = new Date();
        List<SkuSupplyPrice> skuSupplyPriceList = new ArrayList<>();
        List<SkuSupplyPrice> skuSupplyPrices = skuSupplyPriceService.selectByDate(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), date);
        for (SkuSupplyPrice skuSupplyPrice : skuSupplyPrices) {
            skuSupplyPrice.setStatus(SkuSupplyPriceStatusEnums.IN_FORCE.getCode());
            skuSupplyPriceList.add(skuSupplyPrice);
        }
        List<SkuSupplyPrice> supplyInForcePrices = skuSupplyPriceService.selectByInForce(SkuSupplyPriceStatusEnums.IN_FORCE.getCode(), date);
        for (SkuSupplyPrice skuSupplyPrice : supplyInForcePrices) {
            skuSupplyPrice.setStatus(SkuSupplyPriceStatusEnums.INVALID.getCode());
            skuSupplyPriceList.add(skuSupplyPrice);
        }
        skuSupplyPriceService.updateBatchById(skuSupplyPriceList);
        // The mall sync keeps only the IN_FORCE rows, so rows that just became invalid only have
        // their SKU cache cleared.
        if (CollUtil.isNotEmpty(skuSupplyPriceList)) {
            //同步到商城 -- 处理待生效转已生效
            covertProdUpdateToMallFourJ(skuSupplyPriceList);
            List<Long> skuIdList = skuSupplyPriceList.stream().map(SkuSupplyPrice::getPsSkuId).collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(skuIdList);
            spuBiz.deleteRedisKeyList(skuList);
        }
    }

    /**
     * 批量撤销审核中供货价
     */
    public void revocation(ApiRequest<List<String>> request) {
        // Terminates each distinct OA process and puts its IN_REVIEW rows back to TO_SUBMIT. Rows
        // are read before termination, so a failure message can show the OA code instead of the
        // raw id.
        List<String> oaIdList = request.getJsonData();
        Assert.isTrue(CollUtil.isNotEmpty(oaIdList), "审批流id不能为空");
        List<String> oaIds = oaIdList.stream().distinct().collect(Collectors.toList());
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        String userJson = JSON.toJSONString(user);
        List<String> failMsg = new ArrayList<>();
        for (String oaId : oaIds) {
            List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.list(new QueryWrapper<SkuSupplyPrice>().lambda()
                    .eq(SkuSupplyPrice::getOaId, oaId).eq(SkuSupplyPrice::getStatus, SkuSupplyPriceStatusEnums.IN_REVIEW.getCode()));
            ApiResponse apiResponse = oaAdapter.terminateWorkFlow(oaId, userJson);
            // A failed termination is recorded and the loop continues. Processes that succeeded
            // earlier are already updated when the final assert throws with all collected
            // messages.
            if (!apiResponse.isSuccess()) {
                failMsg.add("审批号:" + (CollUtil.isEmpty(skuSupplyPriceList) ? oaId : skuSupplyPriceList.get(0).getOaCode()) + "撤销失败;" + apiResponse.getDesc() + "</br>");
                continue;
            }
            for (SkuSupplyPrice skuSupplyPrice : skuSupplyPriceList) {
                skuSupplyPrice.setStatus(SkuSupplyPriceStatusEnums.TO_SUBMIT.getCode());
            }
            skuSupplyPriceService.updateBatchById(skuSupplyPriceList);
        }
        Assert.isTrue(CollUtil.isEmpty(failMsg), failMsg.toString());
    }

    /**
     * 批量提交审核
     */
    public void submit(ApiRequest<IdListDTO> request) {
        // Submits the TO_SUBMIT drafts of the given SKU ids for approval, under the same per-SKU
        // locks as save and cancel. The ids are SKU ids, matching both the lock key and the
        // psSkuId filter.
        IdListDTO listDTO = request.getJsonData();
        Assert.isTrue(CollUtil.isNotEmpty(listDTO.getIdList()), "id不能为空");
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            for (Long id : listDTO.getIdList()) {
                String lockKey = "ps:sku_supply_price:save:" + id;
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "供货价商品用正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.list(
                    new QueryWrapper<SkuSupplyPrice>().lambda()
                            .in(SkuSupplyPrice::getPsSkuId, listDTO.getIdList())
                            .eq(SkuSupplyPrice::getIsDelete, Boolean.FALSE)
                            .eq(SkuSupplyPrice::getStatus, SkuSupplyPriceStatusEnums.TO_SUBMIT.getCode()));
            // With no drafts there is nothing to do; the finally block still releases the locks.
            if (CollUtil.isEmpty(skuSupplyPriceList)) {
                return;
            }
            LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
            createOaFlow(skuSupplyPriceList, user, listDTO.getDingDingDeptId());
        } catch (Exception e) {
            if (!(e instanceof IllegalArgumentException)) {
                log.error("skuSupplyPriceBiz.submit Error:", e);
            }
            throw e;
        } finally {
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }

    /**
     * 撤销审批，供货价恢复为待提交
     */
    public void cancelApproval(ApiRequest<String> request) {
        // Every row of the process must be IN_REVIEW. A single row in any other state rejects the
        // whole request before OA is contacted.
        Assert.isTrue(StrUtil.isNotBlank(request.getJsonData()), "oaId不能为空");
        List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.list(new QueryWrapper<SkuSupplyPrice>().lambda().eq(SkuSupplyPrice::getOaId, request.getJsonData()));
        Assert.isTrue(CollUtil.isNotEmpty(skuSupplyPriceList), "");
        List<SkuSupplyPrice> skuSupplyPrices = skuSupplyPriceList.stream().filter(item -> !SkuSupplyPriceStatusEnums.IN_REVIEW.getCode().equals(item.getStatus())).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isEmpty(skuSupplyPrices), "供货价不是审核中状态");
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // OA is terminated first, and rows are reset to TO_SUBMIT only after it reports success.
        ApiResponse apiResponse = oaAdapter.terminateWorkFlow(request.getJsonData(), JSON.toJSONString(user));
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        List<SkuSupplyPrice> prices = CollUtil.newArrayList();
        for (SkuSupplyPrice skuSupplyPrice : skuSupplyPriceList) {
            SkuSupplyPrice price = new SkuSupplyPrice();
            price.setId(skuSupplyPrice.getId());
            price.setStatus(SkuSupplyPriceStatusEnums.TO_SUBMIT.getCode());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(price);
            prices.add(price);
        }
        skuSupplyPriceService.updateBatchById(prices);
    }

    /**
     * 组装已生效供货价并同步到商城
     */
    public void covertProdUpdateToMallFourJ(List<SkuSupplyPrice> skuSupplyPriceList) {
        // Pushes in-force prices to the mall store named by the system config PS_MALL_STORE_ID. A
        // missing config or store ends quietly. Every exception is caught and logged, so a failed
        // sync never fails the callback or refresh that called it.
        try {
            if (CollUtil.isEmpty(skuSupplyPriceList)) {
                return;
            }
            SystemConfigVO mallSystemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("PS_MALL_STORE_ID");
            if (mallSystemConfigVO == null) {
                return;
            }
            Store store = storeService.getById(Long.valueOf(mallSystemConfigVO.getValue()));
            if (store == null) {
                return;
            }
            List<SkuSupplyPrice> supplyPrices = skuSupplyPriceList.stream().filter(item -> SkuSupplyPriceStatusEnums.IN_FORCE.getCode().equals(item.getStatus())).collect(Collectors.toList());
            // Only rows whose type equals the store's shelfConfig are sent, so the store receives
            // one price type.
            List<Long> skuIdList = supplyPrices.stream().filter(item -> ObjectUtil.equal(store.getShelfConfig(), item.getType())).map(SkuSupplyPrice::getPsSkuId).collect(Collectors.toList());
            if (CollUtil.isEmpty(skuIdList)) {
                return;
            }
            List<Sku> skuList = skuService.listByIds(skuIdList);
            List<Long> spuIdList = skuList.stream().map(Sku::getPsSpuId).collect(Collectors.toList());
            List<Spu> spuList = spuService.listByIds(spuIdList);
            List<ProdUpdateStocksDTO> updateDTOList = CollUtil.newArrayList();
            // Grouped by SPU because the mall update takes one product code with a list of SKU
            // prices.
            Map<Long, List<Sku>> map = skuList.stream().collect(Collectors.groupingBy(Sku::getPsSpuId));
            for (List<Sku> skus : map.values()) {
                Spu spu = spuList.stream().filter(item -> ObjectUtil.equal(skus.get(0).getPsSpuId(), item.getId())).findAny().orElse(null);
                // SPUs not flagged with the YES code for pushing are skipped.
                if (!StrUtil.equals(spu.getIsPushMallFourJ(), YesOrNoEnum.YES.getCode())) {
                    continue;
                }
                ProdUpdateStocksDTO spuForMallFourJDTO = new ProdUpdateStocksDTO();
                spuForMallFourJDTO.setPsProdCode(spu.getCode());
                List<SkuParamDTO> skuDtoList = CollUtil.newArrayList();
                for (Sku sku : skus) {
                    // Every SKU here comes from skuIdList, which was built from rows of the
                    // store's type, so a matching row exists for it.
                    SkuSupplyPrice skuSupplyPrice = supplyPrices.stream().filter(item -> ObjectUtil.equal(store.getShelfConfig(), item.getType()) && ObjectUtil.equal(sku.getId(), item.getPsSkuId())).findAny().orElse(null);
                    SkuParamDTO skuMallFourJDTO = new SkuParamDTO();
                    skuMallFourJDTO.setPsSkuCode(sku.getCode());
                    skuMallFourJDTO.setPrice(skuSupplyPrice.getSupplyPrice());
                    skuDtoList.add(skuMallFourJDTO);
                }
                spuForMallFourJDTO.setSkuParamList(skuDtoList);
                updateDTOList.add(spuForMallFourJDTO);
            }
            if (CollUtil.isNotEmpty(updateDTOList)) {
                mallFourJAdapter.prodStocksUpdateToMallFourJ(updateDTOList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("同步价格 商城信息失败  msg=[{}]", e.getMessage());
        }
    }
}
