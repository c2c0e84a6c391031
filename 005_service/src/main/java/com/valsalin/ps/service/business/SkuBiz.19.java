package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.enums.WmsTypeEnum;
import com.valsalin.ps.model.dto.sku.IdsDTO;
import com.valsalin.ps.model.dto.sku.UpdateAllowBackgroundOrderDTO;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SupplyPriceMsgDTO;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.util.OwnerCodeUtil;
import com.valsalin.sg.wms.model.dto.SgSingleItemSynchronizeDto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * sku业务操作
 */
@Service
public class SkuBiz {

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SkuService skuService;

    @Autowired
    private PsSceneBiz psSceneBiz;

    @Autowired
    private SkuBarCodeService skuBarCodeService;

    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;

    @Autowired
    private StoreService storeService;

    @Autowired
    private SpuService spuService;

    @Autowired
    private PsSkuWmsService psSkuWmsService;

    @Autowired
    private CategoryBiz categoryBiz;

    @Autowired
    private SkuBiz skuBiz;


    /**
     * Returns only the SKUs that lack a supply price required by the store's shelf config, each
     * with the reason in msg. Stores of type ONE always get an empty list.
     */
    public List<SupplyPriceMsgDTO> selectSkuSupplyPriceList(ApiRequest<IdsDTO> apiRequest) {
        IdsDTO idsDTO = apiRequest.getJsonData();

        List<String> typeList = psSceneBiz.selectByCode("004");
        // Fails fast when the scene lookup returns no product types.
        Assert.isTrue(CollUtil.isNotEmpty(typeList), "上架场景商品类型不能为空");

        Store store = storeService.getById(idsDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");
        if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())){
            return CollUtil.newArrayList();
        }

        if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getCode())) {
            Assert.isTrue(StrUtil.isNotBlank(idsDTO.getPsSkuSupplyPriceType()), "上架类型不能为空");
        }

        // An empty query result is returned as is, so callers get an empty list and never null.
        List<SupplyPriceMsgDTO> dtoList = skuService.selectSkuSupplyPriceList(idsDTO.getIdList());
        if (CollUtil.isEmpty(dtoList)) {
            return dtoList;
        }

        List<SupplyPriceMsgDTO> dots = CollUtil.newArrayList();
        for (SupplyPriceMsgDTO dto : dtoList) {
            // The checks are independent, so when more than one matches, the last one decides msg.
            // For FORE the three branches exclude each other.
            if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig()) && dto.getPcSupplyPrice() == null) {
                dto.setMsg("未设置批采供货价");
            }

            if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig()) && dto.getDfSupplyPrice() == null) {
                dto.setMsg("未设置一件代发供货价");
            }


            if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), idsDTO.getPsSkuSupplyPriceType()) && dto.getPcSupplyPrice() == null) {
                dto.setMsg("未设置批采供货价");
            }

            if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), idsDTO.getPsSkuSupplyPriceType()) && dto.getDfSupplyPrice() == null) {
                dto.setMsg("未设置一件代发供货价");
            }

            if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                if (dto.getPcSupplyPrice() == null && dto.getDfSupplyPrice() == null) {
                    dto.setMsg("未设置批采和一件代发供货价");
                }

                if (dto.getPcSupplyPrice() != null && dto.getDfSupplyPrice() == null) {
                    dto.setMsg("未设置一件代发供货价");
                }

                if (dto.getPcSupplyPrice() == null && dto.getDfSupplyPrice() != null) {
                    dto.setMsg("未设置批采供货价");
                }
            }
            // SKUs with a blank msg are fully priced for this store and are left out.
            if (StrUtil.isNotBlank(dto.getMsg())) {
                dots.add(dto);
            }
        }
        return dots;
    }


    /**
     * Pushes one page of rows to WMS, one call per row, and writes each outcome back to that row.
     * A failed push is recorded on the row and does not stop the rest of the page.
     */
    public void afreshPushWms(Integer pageNum, Integer pageSize) {
        Page<PsSkuWms> page = psSkuWmsService.selectShelfLifeSkuPage(pageNum, pageSize);
        if (CollUtil.isEmpty(page.getRecords())) {
            return;
        }

        // Several rows can share a SKU or SPU, for example one row per owner code, so ids are
        // deduplicated before the batch loads.
        List<Long> skuIdList = page.getRecords().stream()
                .map(PsSkuWms::getPsSkuId)
                .distinct().collect(Collectors.toList());
        List<Long> spuIdList = page.getRecords().stream()
                .map(PsSkuWms::getPsSpuId)
                .distinct().collect(Collectors.toList());

        List<Sku> skuList = skuService.listByIds(skuIdList);
        List<Spu> spuList = spuService.listByIds(spuIdList);

        // Only non-deleted barcodes are sent. The empty-page return above keeps this IN list
        // non-empty.
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>()
                .lambda()
                .in(SkuBarCode::getPsSkuId, skuIdList)
                .eq(BaseDo::getIsDelete, Boolean.FALSE));

        for (PsSkuWms psSkuWms : page.getRecords()) {
            // A linear search per row is enough at page size. A row whose SKU or SPU is not found
            // passes null to the converter.
            Sku sku = skuList.stream().filter(item -> item.getId().equals(psSkuWms.getPsSkuId())).findAny().orElse(null);
            Spu spu = spuList.stream().filter(item -> item.getId().equals(psSkuWms.getPsSpuId())).findAny().orElse(null);
            List<SkuBarCode> barCodes = skuBarCodeList.stream().filter(item -> item.getPsSkuId().equals(psSkuWms.getPsSkuId())).collect(Collectors.toList());

            SgSingleItemSynchronizeDto dto = convertSingleItemSynchronize(spu, sku, barCodes, psSkuWms, psSkuWms.getOwnerCode());
            // A null dto skips the row without saving it, so its status stays unchanged.
            if (dto == null) {
                continue;
            }
            ApiResponse<Object> apiResponse = sgStorageQueryAdapter.singleItemSynchronize(dto);
            if (apiResponse.isSuccess()) {
                JSONObject jsonObject = JSONUtil.parseObj(apiResponse.getContent());
                if (StrUtil.equals(jsonObject.getStr("flag"), "success")) {
                    psSkuWms.setWmsId(jsonObject.getStr("itemId"));
                    // For CAI_NIAO the WMS item id also serves as the third-platform code.
                    if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(dto.getWmsCode())) {
                        psSkuWms.setThirdPlatformCode(psSkuWms.getWmsId());
                    }
                    psSkuWms.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
                    psSkuWms.setIsRetried(WhetherEnum.YES.getCode());
                    // A single space overwrites any earlier failure message on success.
                    psSkuWms.setWmsFailMsg(" ");

                } else {
                    psSkuWms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                    // Failure messages are prefixed with the owner description so rows for
                    // different owners can be told apart.
                    psSkuWms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(psSkuWms.getOwnerCode()) + " :" + jsonObject.getStr("message"));
                    psSkuWms.setIsRetried(3);
                }
            } else {
                psSkuWms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                psSkuWms.setIsRetried(3);
                psSkuWms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(psSkuWms.getOwnerCode()) + " :" + apiResponse.getDesc());
            }
            psSkuWmsService.saveOrUpdate(psSkuWms);
        }
        // Runs once after the whole page, over every SKU loaded for it, whether its push succeeded
        // or not.
        skuBiz.updateSkuPushWmsStatus(skuList);
    }

    /**
     * Replaces the requested category ids with the ids returned by selectParentCategoryId. When
     * that set is empty, -1 is put in so the category filter stays non-empty.
     */
    public void covertCategory(SpuQueryDTO queryDTO) {
        if (CollUtil.isNotEmpty(queryDTO.getPsCategoryIdList())) {
            Set<Long> psCategoryId = categoryBiz.selectParentCategoryId(StatusEnums.ENABLED.getCode(), queryDTO.getPsCategoryIdList(), queryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                queryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                queryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }
    }

    /**
     * A single psCategoryId takes priority: its result replaces any given list. The second block
     * then expands that list again. -1 marks an empty result so the filter stays non-empty.
     */
    public void covertChildCategory(MiniSpuQueryDTO spuQueryDTO) {
        if (spuQueryDTO.getPsCategoryId() != null) {
            Set<Long> psCategoryId = categoryBiz.selectChildCategoryId(StatusEnums.ENABLED.getCode(), CollUtil.newArrayList(spuQueryDTO.getPsCategoryId()), spuQueryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                spuQueryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                spuQueryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }

        if (CollUtil.isNotEmpty(spuQueryDTO.getPsCategoryIdList())) {
            Set<Long> psCategoryId = categoryBiz.selectChildCategoryId(StatusEnums.ENABLED.getCode(), spuQueryDTO.getPsCategoryIdList(), spuQueryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                spuQueryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                spuQueryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }
    }

    /**
     * Same two-step expansion as the MiniSpuQueryDTO overload.
     */
    public void covertChildCategory(SpuQueryDTO spuQueryDTO) {
        if (spuQueryDTO.getPsCategoryId() != null) {
            Set<Long> psCategoryId = categoryBiz.selectChildCategoryId(StatusEnums.ENABLED.getCode(), CollUtil.newArrayList(spuQueryDTO.getPsCategoryId()), spuQueryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                spuQueryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                spuQueryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }

        if (CollUtil.isNotEmpty(spuQueryDTO.getPsCategoryIdList())) {
            Set<Long> psCategoryId = categoryBiz.selectChildCategoryId(StatusEnums.ENABLED.getCode(), spuQueryDTO.getPsCategoryIdList(), spuQueryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                spuQueryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                spuQueryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }
    }

    /**
     * Only SKUs whose flag actually changes are written, and their SPUs are saved too so their
     * update fields are refreshed. Ids that match no SKU are ignored. A null allowBackgroundOrder
     * throws on the first SKU. Both batches share one transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateAllowBackgroundOrderBatch(UpdateAllowBackgroundOrderDTO dto) {
        Integer allowBackgroundOrder = dto.getAllowBackgroundOrder();
        List<Sku> skus = skuService.listByIds(dto.getPsSkuIds());
        Set<Long> updateSpuIds = new HashSet<>();
        List<Sku> updateSkus = new ArrayList<>();
        for (Sku sku : skus) {
            if (allowBackgroundOrder.equals(sku.getAllowBackgroundOrder())) {
                continue;
            }
            updateSpuIds.add(sku.getPsSpuId());
            updateSkus.add(sku);
        }
        // Nothing changes, so no SPU is loaded or touched.
        if (CollUtil.isEmpty(updateSkus)) {
            return;
        }
        List<Spu> updateSpus = spuService.listByIds(new ArrayList<>(updateSpuIds));
        for (Sku sku : updateSkus) {
            sku.setAllowBackgroundOrder(allowBackgroundOrder);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(sku);
        }
        for (Spu spu : updateSpus) {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
        }
        skuService.saveOrUpdateBatch(updateSkus);
        spuService.saveOrUpdateBatch(updateSpus);
    }

    /**
     * Returns null when no live SKU has this code. selectOne throws when more than one row
     * matches.
     */
    public Sku selectSkuByCode(String code) {
        LambdaQueryWrapper<Sku> skuLambdaQueryWrapper = new LambdaQueryWrapper<>();
        skuLambdaQueryWrapper = skuLambdaQueryWrapper.eq(Sku::getCode, code).eq(Sku::getIsDelete, Integer.valueOf(0));
        return skuService.getBaseMapper().selectOne(skuLambdaQueryWrapper);
    }
}
