package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.InteriorComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageQueryVo;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOcQueryDto;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Builds the institution item list: resolves code filters to sku ids, loads items, fills parent
 * codes, compose weights, optional real-time stock and the unified price.
 */
@Service
public class SkuBiz {

    @Autowired
    private SkuService skuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    @Autowired
    private MdmAdapter mdmAdapter;
    @Autowired
    private StoreService storeService;


    /**
     * 查询机构商品列表
     */
    public List<QueryInteriorSkuDTO> selectInteriorSkuList(InteriorSkuDTO interiorSkuDTO) {

        if (areAllFieldsEmpty(interiorSkuDTO)) {
            throw new IllegalArgumentException("查询商品条件不能为空");
        }

        //场景类型转SPU参数
        if (StrUtil.isNotBlank(interiorSkuDTO.getSceneCode())) {
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            spuQueryDTO.setSceneCode(interiorSkuDTO.getSceneCode());
            this.covertScene(spuQueryDTO);
            interiorSkuDTO.setTypeList(spuQueryDTO.getTypeList());
            interiorSkuDTO.setBrandClassifyList(spuQueryDTO.getBrandClassifyList());
        }

        if ((interiorSkuDTO.getIsQueryQtyStorage() != null && interiorSkuDTO.getIsQueryQtyStorage())) {
            // Stock for compose items is derived from their components, so the component lists
            // must be loaded whenever stock is requested.
            interiorSkuDTO.setIsQueryComposeSku(Boolean.TRUE);
        }

        //未传供货价类型时默认ONE
        if (StrUtil.isBlank(interiorSkuDTO.getSupplyPriceType())) {
            // The default is set before the stock check, which compares against ONE and TWO.
            interiorSkuDTO.setSupplyPriceType(SupplyPriceTypeEnums.ONE.getCode());
        }

        //skuBarCode
        if (CollUtil.isNotEmpty(interiorSkuDTO.getSkuBarCodeList())) {
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>()
                    .lambda()
                    .in(SkuBarCode::getBarCode, interiorSkuDTO.getSkuBarCodeList())
                    .eq(SkuBarCode::getIsDelete, Boolean.FALSE));
            // An unmatched filter returns an empty result here; going on would run the main query
            // without this condition.
            if (CollUtil.isEmpty(skuBarCodeList)) {
                return CollUtil.newArrayList();
            }
            List<Long> skuIdList = skuBarCodeList.stream().map(SkuBarCode::getPsSkuId).collect(Collectors.toList());
            interiorSkuDTO.setSkuIdList(skuIdList);
        }

        if (CollUtil.isNotEmpty(interiorSkuDTO.getSkuCCodeList())) {
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>()
                    .lambda().in(Sku::getCode, interiorSkuDTO.getSkuCCodeList())
                    .eq(Sku::getIsDelete, Boolean.FALSE));
            // C codes are turned into their parent codes; SKUs without a pCode are dropped, and no
            // parent code at all means no result.
            List<String> skuPCodeList = skuList.stream().filter(item -> StrUtil.isNotBlank(item.getPCode())).map(Sku::getPCode).collect(Collectors.toList());
            if (CollUtil.isEmpty(skuPCodeList)) {
                return CollUtil.newArrayList();
            }
            interiorSkuDTO.setSkuPCodeList(skuPCodeList);
        }

        if (CollUtil.isNotEmpty(interiorSkuDTO.getUpWmsThirdPlatformCodeList())) {
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>()
                    .lambda().in(Sku::getWmsThirdPlatformCode, interiorSkuDTO.getUpWmsThirdPlatformCodeList())
                    .eq(Sku::getIsDelete, Boolean.FALSE));
            if (CollUtil.isEmpty(skuList)) {
                return CollUtil.newArrayList();
            }
            List<String> skuCodeList = skuList.stream().map(Sku::getCode).collect(Collectors.toList());
            // Platform codes match first-level SKUs; the result ids are the SKUs whose pCode is
            // one of those codes.
            List<Long> skuIds = skuService.list(new QueryWrapper<Sku>()
                            .lambda().in(Sku::getPCode, skuCodeList)
                            .eq(Sku::getIsDelete, Boolean.FALSE))
                    .stream()
                    .map(Sku::getId).collect(Collectors.toList());
            if (CollUtil.isEmpty(skuIds)) {
                return CollUtil.newArrayList();
            }
            // Each lookup that ends in setSkuIdList replaces the list, so when the barcode, WMS
            // and CN filters are all given, only the last one that runs takes effect.
            interiorSkuDTO.setSkuIdList(skuIds);
        }

        if (CollUtil.isNotEmpty(interiorSkuDTO.getUpCnThirdPlatformCodeList())) {
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>()
                    .lambda().in(Sku::getCnThirdPlatformCode, interiorSkuDTO.getUpCnThirdPlatformCodeList())
                    .eq(Sku::getIsDelete, Boolean.FALSE));
            if (CollUtil.isEmpty(skuList)) {
                return CollUtil.newArrayList();
            }
            List<String> skuCodeList = skuList.stream().map(Sku::getCode).collect(Collectors.toList());
            List<Long> skuIds = skuService.list(new QueryWrapper<Sku>()
                            .lambda().in(Sku::getPCode, skuCodeList)
                            .eq(Sku::getIsDelete, Boolean.FALSE))
                    .stream()
                    .map(Sku::getId).collect(Collectors.toList());
            if (CollUtil.isEmpty(skuIds)) {
                return CollUtil.newArrayList();
            }
            interiorSkuDTO.setSkuIdList(skuIds);
        }

        // Checked again because the steps above may have filled in or replaced the filter lists.
        if (areAllFieldsEmpty(interiorSkuDTO)) {
            throw new IllegalArgumentException("查询商品条件不能为空");
        }

        //查询商品列表
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOList = skuService.selectInteriorSkuList(interiorSkuDTO);
        if (CollUtil.isEmpty(queryInteriorSkuDTOList)) {
            return CollUtil.newArrayList();
        }

        //商品属性转译
        covertInteriorSkuList(queryInteriorSkuDTOList, interiorSkuDTO.getCusCustomerId(), interiorSkuDTO.getMdmDeptId(),
                interiorSkuDTO.getSupplyPriceType(), interiorSkuDTO.getPsStoreId(),
                interiorSkuDTO.getIsSupplyPriceCounter(), interiorSkuDTO.getIsCostPrice());

        // Non-NORMAL items carry a parent code; the distinct codes are fetched in one query so
        // parent platform codes can be copied in the loop below.
        List<String> pCodeList = queryInteriorSkuDTOList.stream()
                .filter(item -> !SkuTypeEnums.NORMAL.getCode().equals(item.getType()))
                .map(QueryInteriorSkuDTO::getPCode)
                .distinct()
                .collect(Collectors.toList());

        // Stays empty when there are no parent codes, so the lookup in the loop simply finds
        // nothing.
        List<Sku> pSkuList = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(pCodeList)) {
            pSkuList = skuService.list(new QueryWrapper<Sku>()
                    .lambda().in(Sku::getCode, pCodeList)
                    .eq(Sku::getIsDelete, Boolean.FALSE));
        }

        //查组合信息接口需要将组合装信息全部查出来
        if (interiorSkuDTO.getIsQueryComposeSku() != null && interiorSkuDTO.getIsQueryComposeSku()) {
            List<QueryInteriorSkuDTO> composeSku = queryInteriorSkuDTOList.stream()
                    .filter(item -> (SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(item.getClassify())
                    )).collect(Collectors.toList());
            this.covertComposeSku(interiorSkuDTO.getPsStoreId(), composeSku, interiorSkuDTO.getCusCustomerId(),
                    interiorSkuDTO.getMdmDeptId(), interiorSkuDTO.getSupplyPriceType(), interiorSkuDTO.getIsCostPrice());
        }

        List<InteriorComposeSkuDTO> composeSkuDTOList = CollUtil.newArrayList();

        // 转译组合属性 计算组合装重量等属性
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList) {
            if (StrUtil.isNotBlank(queryInteriorSkuDTO.getPCode())) {
                pSkuList.stream().filter(item -> StrUtil.equals(queryInteriorSkuDTO.getPCode(), item.getCode())).findAny().ifPresent(sku -> {
                    queryInteriorSkuDTO.setPWmsThirdPlatformCode(sku.getWmsThirdPlatformCode());
                    queryInteriorSkuDTO.setPCnThirdPlatformCode(sku.getCnThirdPlatformCode());
                });
            }

            // Components are only collected when compose data was loaded; they feed the stock
            // request.
            if (SpuClassifyEnums.COMPOSE.getCode().equals(queryInteriorSkuDTO.getClassify()) && (interiorSkuDTO.getIsQueryComposeSku() != null && interiorSkuDTO.getIsQueryComposeSku())) {
                composeSkuDTOList.addAll(queryInteriorSkuDTO.getComposeSkuList());
            }

            // 计算 组合装的重量,体积 属性
            if (SpuClassifyEnums.COMPOSE.getCode().equals(queryInteriorSkuDTO.getClassify()) && CollUtil.isNotEmpty(queryInteriorSkuDTO.getComposeSkuList())) {
                BigDecimal netWeight = BigDecimal.ZERO;
                BigDecimal grossWeight = BigDecimal.ZERO;
                BigDecimal volume = BigDecimal.ZERO;

                for (InteriorComposeSkuDTO interiorComposeSkuDTO : queryInteriorSkuDTO.getComposeSkuList()) {
                    if (interiorComposeSkuDTO.getNetWeight() != null) {
                        // Each component adds its weight times its count: 0.5 with composeNumber 3
                        // adds 1.5. Null weights are skipped, but composeNumber must not be null.
                        netWeight = netWeight.add(interiorComposeSkuDTO.getNetWeight().multiply(new BigDecimal(interiorComposeSkuDTO.getComposeNumber().intValue())));
                    }

                    if (interiorComposeSkuDTO.getGrossWeight() != null) {
                        grossWeight = grossWeight.add(interiorComposeSkuDTO.getGrossWeight().multiply(new BigDecimal(interiorComposeSkuDTO.getComposeNumber().intValue())));
                    }

                    if (interiorComposeSkuDTO.getVolume() != null) {
                        volume = volume.add(interiorComposeSkuDTO.getVolume().multiply(new BigDecimal(interiorComposeSkuDTO.getComposeNumber().intValue())));
                    }
                }
                // Weights are passed with scale 5 and volume with scale 2.
                queryInteriorSkuDTO.setGrossWeight(BigDecimalUtils.convert(grossWeight, 5));
                queryInteriorSkuDTO.setNetWeight(BigDecimalUtils.convert(netWeight, 5));
                queryInteriorSkuDTO.setVolume(BigDecimalUtils.convert(volume, 2));
            }
        }

        //查询实时可用库存
        List<Long> psSkuIdList = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());

        if (interiorSkuDTO.getIsQueryQtyStorage() != null && interiorSkuDTO.getIsQueryQtyStorage() && interiorSkuDTO.getPsStoreId() != null && interiorSkuDTO.getSupplyPriceType() != null) {
            Store store = storeService.getById(interiorSkuDTO.getPsStoreId());
            // Spring's Assert throws IllegalArgumentException when the store id does not exist.
            Assert.notNull(store, "店铺不存在");

            //判断是否需要查询实时库存
            if ((YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), interiorSkuDTO.getSupplyPriceType())) || (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), interiorSkuDTO.getSupplyPriceType()))) {

                // Stock is only fetched when the store shows inventory for the requested supply
                // price type; otherwise qtyStorage is never set.
                SgStorageOcQueryDto sgStorageQueryDto = new SgStorageOcQueryDto();
                sgStorageQueryDto.setPsSkuIdList(psSkuIdList);

                if (CollUtil.isNotEmpty(composeSkuDTOList)) {
                    List<Long> skuIdList = composeSkuDTOList.stream()
                            .map(InteriorComposeSkuDTO::getSkuId).collect(Collectors.toList());
                    // Component SKUs are appended to the same request so one call returns stock
                    // for both the compose items and their parts.
                    sgStorageQueryDto.getPsSkuIdList().addAll(skuIdList);
                }

                if (SupplyPriceTypeEnums.ONE.getCode().equals(interiorSkuDTO.getSupplyPriceType())) {
                    if (StrUtil.isNotBlank(store.getPcLogicIds())) {
                        // Ids are comma-separated; Long.valueOf throws NumberFormatException on
                        // any entry that is not a plain number, including one with spaces.
                        List<Long> idList = Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                        sgStorageQueryDto.setStoreIds(idList);
                    } else {
                        // Without configured ids the request carries only -999 instead of an unset
                        // store list.
                        sgStorageQueryDto.setStoreIds(CollUtil.newArrayList(-999L));
                    }
                }

                if (SupplyPriceTypeEnums.TWO.getCode().equals(interiorSkuDTO.getSupplyPriceType())) {
                    if (StrUtil.isNotBlank(store.getDfLogicIds())) {
                        List<Long> idList = Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                        sgStorageQueryDto.setStoreIds(idList);
                    } else {
                        sgStorageQueryDto.setStoreIds(CollUtil.newArrayList(-999L));
                    }
                }

                //获取商品实时可用库存 无权限
                ApiResponse<List<SgBStorageQueryVo>> apiResponse = sgStorageQueryAdapter.queryStorageIncludePriceCostNoPermission(sgStorageQueryDto);
                // A failed stock call aborts the whole query with IllegalArgumentException rather
                // than returning items without stock.
                Assert.isTrue(apiResponse.isSuccess(), "查询库存失败" + apiResponse.getDesc());
                List<SgBStorageQueryVo> storageVOS = apiResponse.getContent();

                // 取实时可用库存
                for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList) {

                    if (SpuClassifyEnums.COMPOSE.getCode().equals(queryInteriorSkuDTO.getClassify())) {
                        List<InteriorComposeSkuDTO> composeSkus = queryInteriorSkuDTO.getComposeSkuList();
                        List<Long> skuIdList = composeSkus.stream().map(InteriorComposeSkuDTO::getSkuId).collect(Collectors.toList());
                        // Stock per component is summed over all returned stores and divided by
                        // its compose number, rounding down, so each entry gives how many complete
                        // sets that component allows. A component with no storage rows is absent
                        // from the map and does not limit the result.
                        Map<Long, List<SgBStorageQueryVo>> map = storageVOS.stream().filter(item -> skuIdList.contains(item.getPsCSkuId())).collect(Collectors.groupingBy(SgBStorageQueryVo::getPsCSkuId));
                        List<BigDecimal> qtyList = CollUtil.newArrayList();
                        for (List<SgBStorageQueryVo> vo : map.values()) {
                            List<InteriorComposeSkuDTO> list = composeSkus.stream().filter(item -> item.getSkuId().equals(vo.get(0).getPsCSkuId())).collect(Collectors.toList());
                            for (InteriorComposeSkuDTO composeSku : list) {
                                BigDecimal totalQtyStorage = vo.stream().map(SgBStorageQueryVo::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                                if (totalQtyStorage != null) {
                                    qtyList.add(totalQtyStorage.divide(new BigDecimal(composeSku.getComposeNumber().intValue()), 0, BigDecimal.ROUND_DOWN));
                                }
                            }
                        }
                        if (CollUtil.isEmpty(qtyList)) {
                            // No storage rows for any component yields 0 rather than leaving the
                            // quantity unset.
                            queryInteriorSkuDTO.setQtyStorage(new BigDecimal(0));
                        } else if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), interiorSkuDTO.getSupplyPriceType())) {
                            // The smallest per-component count is the number of full sets, scaled
                            // by the store's percentage and rounded down. For example, A has 10
                            // available and needs 3, giving 3; B has 7 and needs 2, giving 3; with
                            // 80 the result is 3*80/100 = 2.4, stored as 2.
                            queryInteriorSkuDTO.setQtyStorage(qtyList.stream().sorted().collect(Collectors.toList()).get(0).multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, BigDecimal.ROUND_DOWN));
                        } else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), interiorSkuDTO.getSupplyPriceType())) {
                            queryInteriorSkuDTO.setQtyStorage(qtyList.stream().sorted().collect(Collectors.toList()).get(0).multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, BigDecimal.ROUND_DOWN));
                        }
                    } else {
                        // Every item that is not COMPOSE, PACK included, uses its own sku id and
                        // the sum over all stores before the percentage is applied.
                        BigDecimal totalQtyStorage = storageVOS.stream().filter(item -> queryInteriorSkuDTO.getSkuId().equals(item.getPsCSkuId()))
                                .map(SgBStorageQueryVo::getQtyAvailable)
                                .reduce(BigDecimal.ZERO, BigDecimal::add);
                        if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), interiorSkuDTO.getSupplyPriceType())) {
                            queryInteriorSkuDTO.setQtyStorage(totalQtyStorage.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, BigDecimal.ROUND_DOWN));
                        } else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), interiorSkuDTO.getSupplyPriceType())) {
                            queryInteriorSkuDTO.setQtyStorage(totalQtyStorage.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, BigDecimal.ROUND_DOWN));
                        }
                    }
                }
            }
        }

        //根据商城配置决定是否展示统一结算价
        String showSkuPriceType = mdmAdapter.selectMdmSystemConfig("MALL_SHOW_SKU_SUPPLY_PRICE_TYPE");
        // With no config value, or CUSTOMER_PRICE in any case, the unified price is overwritten
        // with each item's supply price.
        if ((StringUtils.isEmpty(showSkuPriceType) || org.apache.commons.lang3.StringUtils.equalsIgnoreCase(showSkuPriceType, "CUSTOMER_PRICE")) && CollUtil.isNotEmpty(queryInteriorSkuDTOList)) {
            queryInteriorSkuDTOList.stream().forEach(a -> {
                a.setUnifySupplyPrice(a.getSupplyPrice());
            });
        }

        return queryInteriorSkuDTOList;
    }

}
