package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsCustomerSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.model.dto.enums.CustomerSupplyPriceEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuShelflifeUnitEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.WmsTypeEnum;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.SkuTagDTO;
import com.valsalin.ps.model.dto.skuWms.PsSKuWmsBaseDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.service.adapter.DfAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SkuBiz {

    @Autowired
    private SkuSupplyPriceService skuSupplyPriceService;
    @Autowired
    private SpuPictureBiz spuPictureBiz;
    @Autowired
    private SkuShelfService skuShelfService;
    @Autowired
    private BrandService brandService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    @Autowired
    private PsCustomerSkuSupplyPriceService psCustomerSkuSupplyPriceService;
    @Autowired
    private PsCauseDeptSkuSupplyPriceService psCauseDeptSkuSupplyPriceService;
    @Autowired
    private CusAdapter cusAdapter;
    @Autowired
    private PsSkuWmsService psSkuWmsService;
    @Autowired
    private DfAdapter dfAdapter;

    @Resource
    private PsSkuWmsBiz psSkuWmsBiz;

    @Resource
    private PsStoreSpuAliasService storeSpuAliasService;

    /**
     * Fills each item of the list in place. Every lookup is a single batch query made before the
     * loop, and each item then picks its own rows by id.
     */
    void covertInteriorSkuList(List<QueryInteriorSkuDTO> queryInteriorSkuDTOList, Long cusCustomerId, Long mdmDeptId, String supplyPriceType, Long psStoreId, Boolean isSupplyPriceCount, Boolean isCostPrice) {
        // Returning on an empty list means every IN filter below gets at least one id.
        if (CollUtil.isEmpty(queryInteriorSkuDTOList)) {
            return;
        }
        // A blank type falls back to ONE. The same type filters unified prices, shelf rows, tags,
        // customer prices and department prices.
        if (StrUtil.isBlank(supplyPriceType)) {
            supplyPriceType = SupplyPriceTypeEnums.ONE.getCode();
        }
        // Null is treated as true before it is passed on to getSupplyPrice.
        if (isSupplyPriceCount == null) {
            isSupplyPriceCount = Boolean.TRUE;
        }

        // 查询客户信息
        if (mdmDeptId == null && cusCustomerId != null) {
            // The department is looked up from the customer only when none is passed in, so an
            // explicit mdmDeptId always wins. A failed lookup throws IllegalArgumentException.
            ApiResponse<CustomerVO> apiResponse = cusAdapter.queryCustomerInfo(cusCustomerId);
            Assert.isTrue(apiResponse.isSuccess(), "查询客户信息失败");
            mdmDeptId = apiResponse.getContent().getMdmDepartmentId();
        }

        //统一供价
        List<Long> skuIds = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
        Date date = new Date();
        // Prices that are still to become effective count as well as those in force.
        List<Integer> status = Stream.of(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.IN_FORCE.getCode())
                .collect(Collectors.toList());
        List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.getBySkuIds(skuIds, status, date, supplyPriceType);

        // 获取商品 图片
        List<Long> spuIds = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getSpuId).collect(Collectors.toList());
        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIds);


        //商品简称
        Map<Long, String> spuAliasMap = storeSpuAliasService.getAliasBySpuIds(psStoreId, spuIds);

        // 上架状态
        List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .eq(psStoreId != null, SkuShelf::getPsStoreId, psStoreId)
                .eq(SkuShelf::getType, supplyPriceType)
                .in(SkuShelf::getPsSkuId, skuIds)
                .eq(BaseDo::getIsDelete, Boolean.FALSE));

        // 品牌
        List<Long> brandIds = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getPsBrandId).collect(Collectors.toList());
        List<Brand> brands = brandService.list(new QueryWrapper<Brand>().lambda().in(BaseDo::getId, brandIds)
                .eq(BaseDo::getIsDelete, Boolean.FALSE));

        // 商品标签
        Map<Long, List<PsTag>> skuTagMap = getSkuTagResult(skuIds, psStoreId, supplyPriceType);

        // 商品条形码
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);

        // 获取客户供价
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = new ArrayList<>();
        // Without a customer, the list stays empty and is never queried.
        if (cusCustomerId != null) {
            psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda()
                    .eq(PsCustomerSkuSupplyPrice::getCusCustomerId, cusCustomerId)
                    .in(PsCustomerSkuSupplyPrice::getPsSkuId, skuIds).eq(PsCustomerSkuSupplyPrice::getType, supplyPriceType)
                    .eq(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()));
        }

        // 获取事业部供价
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList = new ArrayList<>();
        if (mdmDeptId != null) {
            psCauseDeptSkuSupplyPriceList = psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                    .eq(PsCauseDeptSkuSupplyPrice::getMdmCauseDeptId, mdmDeptId)
                    .in(PsCauseDeptSkuSupplyPrice::getPsSkuId, skuIds).eq(PsCauseDeptSkuSupplyPrice::getType, supplyPriceType)
                    .eq(PsCauseDeptSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()));
        }
        //查询sku推送的wms信息
        List<PsSkuWms> psSkuWmsList = psSkuWmsService.list(new QueryWrapper<PsSkuWms>().lambda()
                .in(PsSkuWms::getPsSkuId, skuIds));

        // The dictionary is read once here and shared by every item in the loop.
        Map<String, DictValue> pushWMSWarehouseMap = dfAdapter.queryDictByCode("pushWMSWarehouse");
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList) {
            // This is null when the store has no alias for the SPU.
            queryInteriorSkuDTO.setSpuAlias(spuAliasMap.get(queryInteriorSkuDTO.getSpuId()));

            // Both parts are joined directly, e.g. 12 and "box" give "12box".
            if (queryInteriorSkuDTO.getPackingQty() != null && StrUtil.isNotBlank(queryInteriorSkuDTO.getPsUnitName())) {
                queryInteriorSkuDTO.setPackingName(queryInteriorSkuDTO.getPackingQty() + queryInteriorSkuDTO.getPsUnitName());
            }
            if (StrUtil.isNotBlank(queryInteriorSkuDTO.getOwnerCode())) {
                // The string is split on commas without trimming, so "A, B" yields "A" and " B".
                queryInteriorSkuDTO.setOwnerCodeList(Arrays.asList(queryInteriorSkuDTO.getOwnerCode().split(",")));
            }

            // Each item scans the whole WMS list, so the cost grows with items times records.
            List<PsSkuWms> psSkuWms = psSkuWmsList.stream()
                    .filter(item -> item.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId()))
                    .collect(Collectors.toList());
            buildThirdPlatformCodeData(pushWMSWarehouseMap,queryInteriorSkuDTO, psSkuWms);

            // 商品标签
            setSkuTag(skuTagMap, queryInteriorSkuDTO);

            // 统一供价
            queryInteriorSkuDTO.setCounterPrice(BigDecimalUtils.convert(queryInteriorSkuDTO.getCounterPrice(), 2));

            queryInteriorSkuDTO.setRetailPrice(BigDecimalUtils.convert(queryInteriorSkuDTO.getRetailPrice(), 2));

            // If several rows match this sku, whichever one the stream finds is used.
            SkuSupplyPrice skuSupplyPrice = skuSupplyPriceList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);
            if (skuSupplyPrice != null) {
                queryInteriorSkuDTO.setUnifySupplyPrice(BigDecimalUtils.convert(skuSupplyPrice.getSupplyPrice(), 2));
            } else {
                // With no unified price row, the counter price stands in as the unified supply
                // price.
                queryInteriorSkuDTO.setUnifySupplyPrice(BigDecimalUtils.convert(queryInteriorSkuDTO.getCounterPrice(), 2));
            }

            // A customer's executed price takes precedence. Without one, or without a customer,
            // getSupplyPrice decides from the unified and department prices.
            if (cusCustomerId != null) {
                PsCustomerSkuSupplyPrice customerSkuSupplyPrice = psCustomerSkuSupplyPriceList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);
                if (customerSkuSupplyPrice != null) {
                    // 客户供价
                    queryInteriorSkuDTO.setSupplyPrice(customerSkuSupplyPrice.getSupplyPrice());
                    queryInteriorSkuDTO.setCustomerSupplyPrice(customerSkuSupplyPrice.getSupplyPrice());
                    // Type ONE marks the price as coming from the customer row, and this value is
                    // stored without the 2-decimal conversion.
                    queryInteriorSkuDTO.setSkuSupplyPriceType(SkuSupplyPriceTypeEnums.ONE.getCode());
                    queryInteriorSkuDTO.setInvalidTime(customerSkuSupplyPrice.getInvalidTime());
                    if (customerSkuSupplyPrice.getFreightCost() != null) {
                        queryInteriorSkuDTO.setFreightCost(customerSkuSupplyPrice.getFreightCost());
                        // The freight flag is YES only when the customer row carries a freight
                        // cost; otherwise it is NO and the freight cost is left unset.
                        queryInteriorSkuDTO.setIsFreightCost(YesOrNoEnum.YES.getCode());
                    } else {
                        queryInteriorSkuDTO.setIsFreightCost(YesOrNoEnum.NO.getCode());
                    }
                } else {
                    getSupplyPrice(skuSupplyPriceList, queryInteriorSkuDTO, psCauseDeptSkuSupplyPriceList, isSupplyPriceCount);
                }
            } else {
                getSupplyPrice(skuSupplyPriceList, queryInteriorSkuDTO, psCauseDeptSkuSupplyPriceList, isSupplyPriceCount);
            }

            // 获取主图
            if (CollUtil.isNotEmpty(spuPictureList)) {
                List<SpuPicture> spuPictures = spuPictureList.stream().filter(s -> s.getPsSpuId().equals(queryInteriorSkuDTO.getSpuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(spuPictures)) {
                    // Only the first main picture of the SPU is used.
                    queryInteriorSkuDTO.setSpuPictureUrl(spuPictures.get(0).getPictureUrl());
                }
            }
            if (StrUtil.isBlank(queryInteriorSkuDTO.getSkuPictureUrl())) {
                // An item without its own picture takes the SPU picture, which may itself be null.
                queryInteriorSkuDTO.setSkuPictureUrl(queryInteriorSkuDTO.getSpuPictureUrl());
            }

            //商品保质期
            if (queryInteriorSkuDTO.getShelfLife() != null && queryInteriorSkuDTO.getShelfLifeUnit() != null) {
                // The number is followed by the unit description, e.g. 24 and the unit's text.
                queryInteriorSkuDTO.setShelfLifeName(queryInteriorSkuDTO.getShelfLife() + SpuShelflifeUnitEnums.getDescByCode(queryInteriorSkuDTO.getShelfLifeUnit()));
            }
            // 上架状态
            SkuShelf skuShelf = skuShelfList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);
            // Min/max order quantity and transport are set only from a shelf row. Without one they
            // keep their old values, while status becomes NOT_ENABLED and the hot flag NO.
            if (skuShelf != null) {
                queryInteriorSkuDTO.setShelfStatus(skuShelf.getShelfStatus());
                queryInteriorSkuDTO.setMaxOrderQty(skuShelf.getMaxOrderQty());
                queryInteriorSkuDTO.setMinOrderQty(skuShelf.getMinOrderQty());
                queryInteriorSkuDTO.setTransportId(skuShelf.getTransportId());
                queryInteriorSkuDTO.setHotCommodityFlag(skuShelf.getHotCommodityFlag());
            } else {
                queryInteriorSkuDTO.setShelfStatus(SkuShelfStatusEnums.NOT_ENABLED.getCode());
                queryInteriorSkuDTO.setHotCommodityFlag(YesOrNoEnum.NO.getCode());
            }

            // 品牌
            Brand brand = brands.stream().filter(s -> s.getId().equals(queryInteriorSkuDTO.getPsBrandId())).findAny().orElse(null);
            // With no matching brand, the brand fields are left untouched.
            if (brand != null) {
                queryInteriorSkuDTO.setBrandLogoUrl(brand.getLogoUrl());
                queryInteriorSkuDTO.setBrandCode(brand.getCode());
                queryInteriorSkuDTO.setBrandGrossProfitRate(brand.getGrossProfitRate());
            }

            // 获取条形码
            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    // Several barcodes of one sku are joined with commas.
                    queryInteriorSkuDTO.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }
            }

        }

        // 获取成本价
        if (isCostPrice != null && isCostPrice) {
            List<String> skuCodeList = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getSkuCode).collect(Collectors.toList());
            List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
            for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList) {
                SgBStorageCostVo sgBStorageCostVo = sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(queryInteriorSkuDTO.getSkuCode())).findAny().orElse(null);
                if (sgBStorageCostVo != null) {
                    // Gross profit is supply price minus storage cost, so the supply price must be
                    // non-null at this point.
                    queryInteriorSkuDTO.setGrossProfit(queryInteriorSkuDTO.getSupplyPrice().subtract(sgBStorageCostVo.getPriceCost()));
                    BigDecimal grossProfitRate = new BigDecimal("0");
                    // A zero supply price leaves the rate at 0 instead of dividing. For example,
                    // supply 100.00 and cost 80.00 give profit 20.00 and rate 0.2000 (4 decimals,
                    // half-up).
                    if (!BigDecimalUtil.equals(queryInteriorSkuDTO.getSupplyPrice(), new BigDecimal("0"))) {
                        grossProfitRate = queryInteriorSkuDTO.getGrossProfit().divide(queryInteriorSkuDTO.getSupplyPrice(), 4, BigDecimal.ROUND_HALF_UP);
                    }
                    queryInteriorSkuDTO.setGrossProfitRate(grossProfitRate);
                    queryInteriorSkuDTO.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                }
            }
        }
    }

    /**
     * A sku without tags gets an empty list, never null.
     */
    private static void setSkuTag(Map<Long, List<PsTag>> skuTagMap, QueryInteriorSkuDTO queryInteriorSkuDTO) {
        List<PsTag> psTags = skuTagMap.getOrDefault(queryInteriorSkuDTO.getSkuId(), new ArrayList<>());
        List<SkuTagDTO> list = new ArrayList<>();
        for (PsTag psTag : psTags) {
            SkuTagDTO skuTagDTO = new SkuTagDTO();
            // Only properties with matching names and types are copied.
            BeanUtils.copyProperties(psTag, skuTagDTO);
            list.add(skuTagDTO);
        }
        queryInteriorSkuDTO.setPsTagList(list);
    }

    /**
     * 构建第三方码、仓库，货主信息
     *
     * @param pushWMSWarehouseMap 字典
     * @param queryInteriorSkuDTO 商品
     * @param psSkuWms            商品推送的wms信息
     */
    private void buildThirdPlatformCodeData(Map<String, DictValue> pushWMSWarehouseMap, QueryInteriorSkuDTO queryInteriorSkuDTO, List<PsSkuWms> psSkuWms) {
        //处理推送码逻辑
        List<PsSkuWms> notCainiaoSkuWms = psSkuWms.stream().filter(it -> !WmsTypeEnum.CAI_NIAO.getCode().equals(it.getType()))
                .collect(Collectors.toList());
        // Only non-Cainiao records decide the push status. The full list, Cainiao included, still
        // feeds the base DTOs and the pushed list below.
        setPushStatus(queryInteriorSkuDTO, notCainiaoSkuWms);

        // The item's own WMS third-platform code is passed along with the dictionary.
        List<PsSKuWmsBaseDTO> psSKuWmsBaseDTOS = psSkuWmsBiz.getsKuWmsBaseDTOList(pushWMSWarehouseMap, psSkuWms, queryInteriorSkuDTO.getWmsThirdPlatformCode());
        List<String> thirdPlatformInfoList = this.buildPushInfo(pushWMSWarehouseMap, queryInteriorSkuDTO, psSKuWmsBaseDTOS);
        List<PsSKuWmsBaseDTO> skuWmsBaseDTOList = buildPushedSkuWms(psSkuWms);
        queryInteriorSkuDTO.setSkuWmsBaseDTOList(skuWmsBaseDTOList);
        queryInteriorSkuDTO.setThirdPlatformInfoList(thirdPlatformInfoList);
    }

    /**
     * Null or empty input returns a new empty list rather than null.
     */
    private List<PsSKuWmsBaseDTO> buildPushedSkuWms(List<PsSkuWms> psSkuWms) {
        List<PsSKuWmsBaseDTO> skuWmsBaseDTOList = new ArrayList<>();
        if (CollUtil.isEmpty(psSkuWms)) {
            return skuWmsBaseDTOList;
        }
        for (PsSkuWms psSkuWm : psSkuWms) {
            PsSKuWmsBaseDTO baseDTO =new PsSKuWmsBaseDTO();
            // Every record needs a non-null type here, since it is turned into a string.
            baseDTO.setPushPlatformType(psSkuWm.getType().toString());
            baseDTO.setThirdPlatformCode(psSkuWm.getThirdPlatformCode());
            baseDTO.setOwnerCode(psSkuWm.getOwnerCode());
            skuWmsBaseDTOList.add(baseDTO);
        }
        return skuWmsBaseDTOList;
    }

}
