package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.data.dao.repository.DataRedisRepository;
import com.valsalin.framework.datapermission.util.DataPermissionUtil;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.sku.SaveSkuShelfDTO;
import com.valsalin.ps.model.dto.sku.SkuShelfDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.PsRedisLockUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 商品信息基础表 服务实现类
 * </p>
 *
 */
@Service
public class SkuBiz {

    private static final Logger log = LoggerFactory.getLogger(SkuBiz.class);

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private SkuService skuService;

    @Autowired
    private SkuShelfService skuShelfService;
    @Autowired
    private StoreService storeService;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private DataRedisRepository dataRedisRepository;

    /**
     * Updates per-SKU order quantity limits, transport and hot flag in the shelf rows of one
     * store. Which channels (ONE, TWO or both) are written depends on the store's shelf config.
     * Invalid SKUs are collected into the result instead of aborting the batch. Only a missing
     * store or a missing type under THERE throws.
     */
    public PsBasicsBatchVO  updateMaxOrderQtySku(SaveSkuShelfDTO saveSkuShelfDTO) {
        Store store = storeService.getById( saveSkuShelfDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");
        // Config THERE lets the caller choose one channel per request, so the supply price type is
        // required there. The other configs ignore it.
        if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())) {
            Assert.isTrue(StrUtil.isNotBlank(saveSkuShelfDTO.getPsSkuSupplyPriceType()),"上架类型不能为空");
        }
        List<String> typeList =CollUtil.newArrayList();
        // typeList limits which existing shelf rows are loaded. It must cover every type that the
        // validation branches below may write, or an existing row would be missed and a second one
        // created.
        if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
            || (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),saveSkuShelfDTO.getPsSkuSupplyPriceType()))) {
            typeList.add(SupplyPriceTypeEnums.ONE.getCode());
        }
        if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
            || (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),saveSkuShelfDTO.getPsSkuSupplyPriceType()))) {
            typeList.add(SupplyPriceTypeEnums.TWO.getCode());
        }
        if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
            typeList.add(SupplyPriceTypeEnums.ONE.getCode());
            typeList.add(SupplyPriceTypeEnums.TWO.getCode());
        }
        // Store type ONE overrides the shelf config and only ever loads type ONE rows.
        if ( StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode()) ) {
            typeList =CollUtil.newArrayList(SupplyPriceTypeEnums.ONE.getCode());
        }
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            for (SkuShelfDTO dto : saveSkuShelfDTO.getSkuShelfList()) {
                // One lock per store and SKU pair is taken before anything is read. lockKeyList
                // and lockList must grow together in the same order, because the finally block
                // pairs them by index when releasing.
                String lockKey = "ps:sku:shelf:" + saveSkuShelfDTO.getPsStoreId()+"_" + dto.getId();
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "商品用正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            List<Long> skuIdList = saveSkuShelfDTO.getSkuShelfList().stream().map(SkuShelfDTO::getId).collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(skuIdList);

            List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda().in(SkuShelf::getPsSkuId, skuIdList)
                    .in(SkuShelf::getType, typeList).eq(SkuShelf::getPsStoreId,saveSkuShelfDTO.getPsStoreId()));
            List<SkuShelf> skuShelfArrayList = CollUtil.newArrayList( );
            PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
            List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();
            for (SkuShelfDTO dto : saveSkuShelfDTO.getSkuShelfList()) {
                PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
                // A SKU id with no matching Sku row is skipped silently. It appears in neither the
                // error list nor the saved rows.
                Sku sku = skuList.stream().filter(item -> ObjectUtil.equal(dto.getId(), item.getId())).findAny().orElse(null);
                if (sku!=null) {
                    //批采上架信息
                    SkuShelf pcSkuShelf = skuShelfList.stream().filter(item -> item.getPsSkuId().equals(dto.getId()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).findAny().orElse(null);
                    //代发上架信息
                    SkuShelf dfSkuShelf = skuShelfList.stream().filter(item -> item.getPsSkuId().equals(dto.getId()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).findAny().orElse(null);

                    // For store type ONE, both channels are forced to max 0 and min 1 before
                    // validation, so those SKUs always pass the checks below.
                    if ( StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType()) ) {
                        dto.setMaxDfOrderQty(0);
                        dto.setMaxPcOrderQty(0);
                        dto.setMinDfOrderQty(1);
                        dto.setMinPcOrderQty(1);
                    }
                    if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                        || (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),saveSkuShelfDTO.getPsSkuSupplyPriceType()))) {
                       // A max of 0 counts as not set and skips the min-not-above-max check. For
                       // example, min 5 with max 3 is rejected, but min 5 with max 0 is accepted.
                       // A min of 0 is always rejected. The quantities are unboxed with intValue,
                       // so they must be non-null for every channel being checked.
                       if (BigDecimalUtils.equal(new BigDecimal(dto.getMinPcOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("批采最小下单量不能为0");
                            errorMessageList.add(errorMessage);
                        } else if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxPcOrderQty().intValue()),new BigDecimal(dto.getMinPcOrderQty().intValue())) && !BigDecimalUtils.equal(new BigDecimal(dto.getMaxPcOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("批采最小下单量不可大于最大下单量");
                            errorMessageList.add(errorMessage);
                        }else {
                            // Reuses the shelf row loaded for this SKU and type, or builds a new
                            // one. Either way the row leaves with an id, which the log loop below
                            // relies on.
                            SkuShelf skuShelf = getSkuShelf(sku, pcSkuShelf,store.getId());
                            skuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
                            skuShelf.setMaxOrderQty(dto.getMaxPcOrderQty());
                            skuShelf.setMinOrderQty(dto.getMinPcOrderQty());
                            skuShelf.setTransportId(dto.getPcTransportId());
                            skuShelf.setHotCommodityFlag(dto.getPcHotCommodityFlag());
                            skuShelfArrayList.add(skuShelf);
                        }

                    }
                    if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                        || (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),saveSkuShelfDTO.getPsSkuSupplyPriceType()))) {
                        if (BigDecimalUtils.equal(new BigDecimal(dto.getMinDfOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("代发最小下单量不能为0");
                            errorMessageList.add(errorMessage);
                        } else if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxDfOrderQty().intValue()),new BigDecimal(dto.getMinDfOrderQty().intValue())) && !BigDecimalUtils.equal(new BigDecimal(dto.getMaxDfOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("代发最小下单量不可大于最大下单量");
                            errorMessageList.add(errorMessage);
                        } else {
                            SkuShelf skuShelf = getSkuShelf(sku, dfSkuShelf,store.getId());
                            skuShelf.setType(SupplyPriceTypeEnums.TWO.getCode());
                            skuShelf.setMaxOrderQty(dto.getMaxDfOrderQty());
                            skuShelf.setMinOrderQty(dto.getMinDfOrderQty());
                            skuShelf.setTransportId(dto.getDfTransportId());
                            skuShelf.setHotCommodityFlag(dto.getDfHotCommodityFlag());
                            skuShelfArrayList.add(skuShelf);

                        }

                    }
                    // With config FORE, both channels are checked in one chain, and only the first
                    // failure is reported. A SKU gets either both shelf rows or neither, never
                    // just one.
                    if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                        if (BigDecimalUtils.equal(new BigDecimal(dto.getMinPcOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("批采最小下单量不能为0");
                            errorMessageList.add(errorMessage);
                        } else if (BigDecimalUtils.equal(new BigDecimal(dto.getMinDfOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("代发最小下单量不能为0");
                            errorMessageList.add(errorMessage);
                        } else if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxPcOrderQty().intValue()),new BigDecimal(dto.getMinPcOrderQty().intValue())) && !BigDecimalUtils.equal(new BigDecimal(dto.getMaxPcOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("批采最小下单量不可大于最大下单量");
                            errorMessageList.add(errorMessage);
                        }  else if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxDfOrderQty().intValue()),new BigDecimal(dto.getMinDfOrderQty().intValue())) && !BigDecimalUtils.equal(new BigDecimal(dto.getMaxDfOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("代发最小下单量不可大于最大下单量");
                            errorMessageList.add(errorMessage);
                        }else {
                            SkuShelf skuShelf = getSkuShelf(sku, pcSkuShelf,store.getId());
                            skuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
                            skuShelf.setMaxOrderQty(dto.getMaxPcOrderQty());
                            skuShelf.setMinOrderQty(dto.getMinPcOrderQty());
                            skuShelf.setTransportId(dto.getPcTransportId());
                            skuShelf.setHotCommodityFlag(dto.getPcHotCommodityFlag());
                            skuShelfArrayList.add(skuShelf);
                            SkuShelf skuShelf1 = getSkuShelf(sku, dfSkuShelf,store.getId());
                            skuShelf1.setType(SupplyPriceTypeEnums.TWO.getCode());
                            skuShelf1.setMaxOrderQty(dto.getMaxDfOrderQty());
                            skuShelf1.setMinOrderQty(dto.getMinDfOrderQty());
                            skuShelf1.setTransportId(dto.getDfTransportId());
                            skuShelf1.setHotCommodityFlag(dto.getDfHotCommodityFlag());
                            skuShelfArrayList.add(skuShelf1);
                        }

                    }


                }


            }
            if (CollUtil.isNotEmpty(skuShelfArrayList)) {
                skuShelfService.saveOrUpdateBatch(skuShelfArrayList);
            }
            //日志入库
            for (SkuShelf skuShelf : skuShelfArrayList) {
                InnerLog.addLog(skuShelf.getId(), "批量编辑", InnerLogTypeEnum.PS_SKU_SHELF.getCode(), null, "上架信息修改");
            }
            List<Long> longList=skuShelfArrayList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
            // Both transport cache keys are evicted for each saved SKU, whichever type changed.
            // Under FORE the same id appears twice, and the repeated delete does no harm.
            for (Long id : longList) {
                //重置当前商品的最大最小下单等信息redis缓存
                String redisKey2 =  "ps:sku:id:transport:2-"+store.getId()+"-"+id;
                dataRedisRepository.deleteBaseData(redisKey2);
                //重置当前商品的最大最小下单等信息redis缓存
                String redisKey1 =  "ps:sku:id:transport:1-"+store.getId()+"-"+id;
                dataRedisRepository.deleteBaseData(redisKey1);
            }
            List<String>  ids = errorMessageList.stream().map(PsBasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
            psBasicsBatchVO.setErrorIds(ids);
            psBasicsBatchVO.setErrorTotal(ids.size());
            // This counts shelf rows, not SKUs. Under FORE each valid SKU adds two rows, so 3
            // valid SKUs give 6.
            psBasicsBatchVO.setSuccessTotal(skuShelfArrayList.size());
            psBasicsBatchVO.setTotal(ids.size());
            psBasicsBatchVO.setErrorMessageList(errorMessageList);
            return  psBasicsBatchVO;
        } catch (Exception e) {
            // IllegalArgumentException comes from the Assert checks and is a caller error, so it
            // is rethrown without an error log.
            if(!(e instanceof IllegalArgumentException)) {
                log.error("Invoice.FcOutputInvoiceBiz.billingInvoice Error:", e);
            }
            throw e;
        } finally {
            // 释放锁
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i=0; i<lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }

    /**
     * New rows start NOT_ENABLED with min 1 and max 0 and get insert audit values. Existing rows
     * only get update audit values. The caller then overwrites type and quantities.
     */
    private SkuShelf getSkuShelf(Sku sku,SkuShelf skuShelf,Long psStoreId) {
        if (skuShelf == null) {
            skuShelf = new SkuShelf();
            skuShelf.setPsSkuId(sku.getId());
            skuShelf.setPsStoreId(psStoreId);
            skuShelf.setShelfStatus(SkuShelfStatusEnums.NOT_ENABLED.getCode());
            skuShelf.setId(idSequence.generateId(SkuShelf.class));

            skuShelf.setMinOrderQty(1);
            skuShelf.setMaxOrderQty(0);
            baseDaoInitialService.initialInsertBaseDaoSystemValue(skuShelf);
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(skuShelf);
        }
        return skuShelf;
    }

    /**
     * 商品获取品牌对应权限
     *
     * @param queryDTO
     */
    public void convertBrandPermission(SpuQueryDTO queryDTO) {
        // Fails with IllegalArgumentException when there is no current login.
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (userInfo == null) {
            throw new IllegalArgumentException("获取登录信息异常");
        }

        // PERMISSION holds brand ids the user may see, and EXCLUDE_PERMISSION holds brand ids to
        // leave out. Each is a comma-separated string. A blank value leaves the matching field of
        // queryDTO untouched.
        Map<String, String> permissionDataIdMap = DataPermissionUtil.getPermissionDataIdMap(userInfo.getUserId(), "ps_brand");

        // 有品牌数据权限
        String brandId = permissionDataIdMap.get("PERMISSION");
        if (StringUtils.isNotBlank(brandId)) {
            // For example, "3,7" gives [3, 7]. A non-numeric or empty middle entry, such as
            // "3,,7", makes Long.valueOf throw NumberFormatException.
            List<Long> brandIds = Arrays.stream(brandId.split(",")).map(Long::valueOf).collect(Collectors.toList());
            queryDTO.setBrandIds(brandIds);
        }
        // 排除品牌数据权限
        brandId = permissionDataIdMap.get("EXCLUDE_PERMISSION");
        if (StringUtils.isNotBlank(brandId)) {
            List<Long> brandIds = Arrays.stream(brandId.split(",")).map(Long::valueOf).collect(Collectors.toList());
            queryDTO.setNotBrandIds(brandIds);
        }
    }

}
