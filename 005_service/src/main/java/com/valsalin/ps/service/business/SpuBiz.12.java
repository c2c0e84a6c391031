package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.vo.CustomerStatusVO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.fc.model.enums.FcCommonEnum;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mc.api.model.vo.act.orderGift.ReturnGiftsVO;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.InventoryShowTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuAttributeMiniDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuPictureDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.PsStoreSpuAlias;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.mc.McAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import jakarta.annotation.Resource;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SpuBiz implements MqCallBack {

    @Autowired
    private SpuService spuService;

    @Autowired
    private BrandService brandService;

    @Autowired
    private SpuAttributeBiz spuAttributeBiz;

    @Autowired
    private SpuPictureBiz spuPictureBiz;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private SkuShelfService skuShelfService;

    @Autowired
    private SkuService skuService;

    @Autowired
    private CusAdapter cusAdapter;

    @Autowired
    private ScAdapter scAdapter;

    @Autowired
    private MdmAdapter mdmAdapter;

    @Autowired
    private StoreService storeService;

    @Autowired
    private McAdapter mcAdapter;

    @Autowired
    private PhyStorageBiz phyStorageBiz;

    @Autowired
    private PsFavoriteBiz psFavoriteBiz;

    @Resource
    private PsStoreSpuAliasService storeSpuAliasService;

    @Resource
    private UserInfoUtil userInfoUtil;

    @Resource
    private SystemConfigBiz configBiz;

    /**
     * spu id 和 门店单个或批量查询
     * 面向客户前台 mall
     *
     * @param apiRequest
     * @return
     */
    public SpuDetailsDTO spuDetails(ApiRequest<SpuDetailsQueryDTO> apiRequest) {
        SpuDetailsQueryDTO spuDetailsQueryDTO = apiRequest.getJsonData();
        if (spuDetailsQueryDTO.getPsStoreId() == null) {
            // Without a store id, the default store is used. Passing false to getOne returns one
            // match instead of throwing when several stores are flagged default.
            Store store = storeService.getOne(new QueryWrapper<Store>().lambda().eq(Store::getIsDefault, FcCommonEnum.YesOrNoStrEnum.YES.getValue()), false);
            if (store != null) {
                spuDetailsQueryDTO.setPsStoreId(store.getId());
            }
        }
        //spu
        SpuDetailsDTO spuDetailsDTO = new SpuDetailsDTO();

        // 校验SPU 是否存在
        Spu spu = spuService.getById(spuDetailsQueryDTO.getSpuId());
        // A missing or deleted SPU returns status "3" before the store is checked. So an unknown
        // SPU never fails on the store Assert.
        if (spu == null) {
            spuDetailsDTO.setStatus("3");
            return spuDetailsDTO;
        }
        // 校验SPU 是否被删除
        if (ObjectUtil.equal(YesOrNoEnum.YES.getCode(), spu.getIsDelete())) {
            spuDetailsDTO.setStatus("3");
            return spuDetailsDTO;
        }

        // 客户状态
        CustomerStatusVO customerStatusVO = cusAdapter.getCustomerStatus();

        Store store = storeService.getById(spuDetailsQueryDTO.getPsStoreId());

        // The Assert throws when neither the request nor the default lookup yields a store.
        Assert.notNull(store, "店铺不存在");
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Long mdmBusinessDepartmentId = null;
        // Customer data, department and order config are only loaded for a logged-in customer.
        // Anonymous calls reach the SKU query with a null customer and department.
        if (currentLoginUserInfo.getCustomerId() != null) {
            ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(currentLoginUserInfo.getCustomerId());
            Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
            Assert.notNull(customerVOApiResponse.getContent(), "网络连接超时, 请稍后再试");
            mdmBusinessDepartmentId = ((CustomerVO) customerVOApiResponse.getContent()).getMdmDepartmentId();


            CustomerOrderConfigureDetailsDTO customerOrderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
            customerOrderConfigureDetailsDTO.setCustomerId(currentLoginUserInfo.getCustomerId());

            CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(customerOrderConfigureDetailsDTO);
            // The Assert throws IllegalArgumentException, which ends the whole request when the
            // order config cannot be read.
            Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");
            // 全部排除
            if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                // A customer whose order config excludes everything, whose appointed brands omit
                // this SPU's brand, or whose excluded brands include it gets null instead of a
                // status DTO.
                return null;
            }
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                // 指定品牌
                Long brandId = orderConfigurationVO.getAppointBrandIds().stream().filter(a -> a.equals(spu.getPsBrandId())).findAny().orElse(null);
                if (null == brandId) {
                    return null;
                }
            }
            // 可选商品
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointSkuIds())) {
                // Appointed and excluded SKU ids are copied onto the query DTO and passed to the
                // subscribe query as its SKU filters.
                spuDetailsQueryDTO.setAppointSkuIds(orderConfigurationVO.getAppointSkuIds());
            }
            // 排除品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                Long brandId = orderConfigurationVO.getExcludeBrandIds().stream().filter(a -> a.equals(spu.getPsBrandId())).findAny().orElse(null);
                if (null != brandId) {
                    return null;
                }
            }
            // 排除商品
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeSkuIds())) {
                spuDetailsQueryDTO.setExcludeSkuIds(orderConfigurationVO.getExcludeSkuIds());
            }
        }
        SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
        spuQueryDTO.setSupplyPriceType(spuDetailsQueryDTO.getSupplyPriceType());
        spuQueryDTO.setPsStoreId(spuDetailsQueryDTO.getPsStoreId());
        spuQueryDTO.setPsStoreType(Integer.valueOf(store.getStoreType()));
        spuQueryDTO.setSkuIdList(spuDetailsQueryDTO.getAppointSkuIds());
        spuQueryDTO.setExcludeSkuIds(spuDetailsQueryDTO.getExcludeSkuIds());
        // 查询SPU 对应的 SKU 信息
        List<SkuSubscribeDTO> skuSubscribeDTOList = skuService.selectSpuSubscribeList(
                CollUtil.newArrayList(spuDetailsQueryDTO.getSpuId()),
                currentLoginUserInfo.getCustomerId(),
                mdmBusinessDepartmentId,
                SkuShelfStatusEnums.ENABLED.getCode(),
                spuQueryDTO);

        // 校验SKU 是否存在
        if (CollUtil.isEmpty(skuSubscribeDTOList)) {
            // Status "2" means no SKU passed the subscribe query. Processing still continues if
            // the store has enabled shelf rows.
            spuDetailsDTO.setStatus("2");
        } else {
            spuDetailsDTO.setStatus("1");
        }

        // 查询SKU 数据
        List<Long> skuIdList = skuService.list(new QueryWrapper<Sku>().lambda()
                        .eq(Sku::getPsSpuId, spu.getId())
                        .eq(BaseDo::getIsDelete, Boolean.FALSE))
                .stream()
                .map(BaseDo::getId)
                .collect(Collectors.toList());
        // 查询门店关联的SKU 数据信息
        List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .in(SkuShelf::getPsSkuId, skuIdList)
                .eq(SkuShelf::getPsStoreId, spuDetailsQueryDTO.getPsStoreId())
                .eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode())
        );
        // Enabled shelf rows are split by supply type: ONE goes to pcList and TWO to dfList. The
        // flags are only ever set to false here.
        List<SkuShelf> pcList = skuShelfList.stream().filter(item -> StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).collect(Collectors.toList());
        List<SkuShelf> dfList = skuShelfList.stream().filter(item -> StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).collect(Collectors.toList());
        if (CollUtil.isEmpty(pcList)) {
            spuDetailsDTO.setIsPc(Boolean.FALSE);
        }
        if (CollUtil.isEmpty(dfList)) {
            spuDetailsDTO.setIsDf(Boolean.FALSE);
        }
        if (CollUtil.isEmpty(pcList) && CollUtil.isEmpty(dfList)) {
            return spuDetailsDTO;
        }

        // If the requested supply type has no enabled shelf row in this store, only status and
        // flags are returned.
        if (CollUtil.isEmpty(pcList) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), spuDetailsQueryDTO.getSupplyPriceType())) {
            return spuDetailsDTO;
        }
        if (CollUtil.isEmpty(dfList) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), spuDetailsQueryDTO.getSupplyPriceType())) {
            return spuDetailsDTO;
        }

        // 查询SPU 图片
        List<SpuPicture> spuPictureList = spuPictureBiz.selectBySpuId(spuDetailsQueryDTO.getSpuId());
        List<SpuPictureDTO> spuPictureArrayList = BeanConvertUtil.convertList(spuPictureList, SpuPictureDTO.class);
        // The SPU pictures, the brand logo and the SKU pictures are gathered so that one
        // presigned-URL call covers all of them. Results are matched back by the raw URL.
        List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());
        // 品牌
        Brand brand = brandService.getById(spu.getPsBrandId());
        if (StrUtil.isNotBlank(brand.getLogoUrl())) {
            imagList.add(brand.getLogoUrl());
        }

        // 商品sku 也需要加入
        List<String> pictureUrlList = skuSubscribeDTOList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(SkuSubscribeDTO::getPictureUrl).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(pictureUrlList)) {
            imagList.addAll(pictureUrlList);
        }

        // 查询图片全路径
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
        for (SpuPictureDTO spuPicture : spuPictureArrayList) {
            OssUrlVO ossUrlVO = ossUrlVOS.stream().filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl())).findAny().orElse(null);
            if (ossUrlVO != null) {
                spuPicture.setPictureUrlFull(ossUrlVO.getIntactUrl());
            }
        }


        // 查询活动文案
        List<Long> skuIds = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
        Integer executeMcRange = null;
        // Stores not of type ONE pass 1 as the range to the activity lookup; type ONE passes null.
        if (!StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
            executeMcRange = 1;
        }
        List<ReturnGiftsVO> returnGiftsVOS = CollUtil.newArrayList();
        // Activity text is only fetched for a logged-in customer. Otherwise the list stays empty
        // and no promotion text is attached below.
        if (currentLoginUserInfo.getCustomerId() != null) {
            returnGiftsVOS = mcAdapter.fetchActRuleDesc(skuIds, currentLoginUserInfo.getCustomerId(), executeMcRange);
            //活动提示
            checkActivityRef(spuDetailsQueryDTO,
                    spuDetailsDTO,
                    currentLoginUserInfo.getCustomerId(),
                    pcList,
                    dfList);
        }

        Page<PhyStorageDTO> phyStorageDTOPage = null;
        // 查询物理库存
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && SupplyPriceTypeEnums.ONE.getCode().equals(spuDetailsQueryDTO.getSupplyPriceType())) {
            List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
            SpuQueryDTO storageQueryDTO = new SpuQueryDTO();
            // A single page of 999999 rows is meant to return every stock record for these SKUs at
            // once.
            storageQueryDTO.setPageSize(999999);
            storageQueryDTO.setPageNum(1);
            storageQueryDTO.setSkuIdList(psSkuIdList);
            storageQueryDTO.setIsQueryStorage(Boolean.FALSE);
            // The logic ids are stored as a comma-separated string and parsed into Long values.
            List<Long> idList = Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            storageQueryDTO.setStoreIds(idList);
            ApiRequest<SpuQueryDTO> storageRequest = new ApiRequest<>();
            storageRequest.setJsonData(storageQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(storageRequest);
        }

        if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && SupplyPriceTypeEnums.TWO.getCode().equals(spuDetailsQueryDTO.getSupplyPriceType())) {
            List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
            SpuQueryDTO storageQueryDTO = new SpuQueryDTO();
            storageQueryDTO.setPageSize(999999);
            storageQueryDTO.setPageNum(1);
            storageQueryDTO.setSkuIdList(psSkuIdList);
            storageQueryDTO.setIsQueryStorage(Boolean.FALSE);
            List<Long> idList = Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            storageQueryDTO.setStoreIds(idList);
            ApiRequest<SpuQueryDTO> storageRequest = new ApiRequest<>();
            storageRequest.setJsonData(storageQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(storageRequest);
        }

        String supplyPriceType;
        int hotCommodityCount = 0;
        // This config value is compared with the current user id as a string to detect the default
        // mall account.
        SystemConfigVO systemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("DEFAULT_MALL_USER_ID");
        supplyPriceType = mdmAdapter.selectMdmSystemConfig("MALL_SHOW_SKU_SUPPLY_PRICE_TYPE");
        String priceDigits = configBiz.getSupplyPriceDigits();
        for (SkuSubscribeDTO skuSubscribeDTO : skuSubscribeDTOList) {
            // 转为配置的值
            skuSubscribeDTO.setSupplyPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getSupplyPrice(), priceDigits));
            skuSubscribeDTO.setCounterPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getCounterPrice(), priceDigits));
            // 是否热销
            if (YesOrNoEnum.YES.getCode().equals(skuSubscribeDTO.getHotCommodityFlag())) {
                hotCommodityCount++;
            }
            // 门店类型为ONE时 统一供货价等于供货价
            if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
            }

            if (skuSubscribeDTO.getUnifySupplyPrice() == null) {
                skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getCounterPrice());
            }

            // 当系统配置MALL_SHOW_SKU_SUPPLY_PRICE_TYPE 未配置或者为 CUSTOMER_PRICE 时，统一供货价取供货价
            if (StringUtils.isEmpty(supplyPriceType) || StringUtils.equalsIgnoreCase(supplyPriceType,"CUSTOMER_PRICE")) {
                skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
            }

            // sku 特采特价处理
            if (!StrUtil.equals(SkuTypeEnums.NORMAL.getCode().toString(), skuSubscribeDTO.getSkuType())) {
                // 特价
                if (skuSubscribeDTO.getSpecValue().startsWith("TJ01")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ01", "特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("01")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("01", "特价"));
                }
                // 特采
                else if (skuSubscribeDTO.getSpecValue().startsWith("TC01")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TC01", "特采"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("03")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("03", "特采"));
                }
                // 特特价
                else if (skuSubscribeDTO.getSpecValue().startsWith("TJ02")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ02", "特特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("02")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("02", "特特价"));
                }
                // 特采特价 / 特采特特价
                else if (skuSubscribeDTO.getSpecValue().startsWith("04")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("04", "特采特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("05")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("05", "特采特特价"));
                }
            }

            // 建议零售价
            skuSubscribeDTO.setRetailPrice(BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice(), 2));
            // A zero retail price is cleared here so that the later step replaces it with the
            // counter price. By the display step below, retail is null only when the counter price
            // is null as well.
            if (BigDecimalUtils.equal(skuSubscribeDTO.getRetailPrice(), new BigDecimal("0"))) {
                skuSubscribeDTO.setRetailPrice(null);
            }

            // 保留2位小数
            skuSubscribeDTO.setSupplyPrice(BigDecimalUtils.convert(skuSubscribeDTO.getSupplyPrice(), 2));
            skuSubscribeDTO.setCounterPrice(BigDecimalUtils.convert(skuSubscribeDTO.getCounterPrice(), 2));

            // 转换库存
            if ((YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) || YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())) && phyStorageDTOPage != null) {
                // 物理库存
                BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), skuSubscribeDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), spuDetailsQueryDTO.getSupplyPriceType())) {
                    // Shown stock is the summed available quantity times the store's percentage,
                    // truncated to a whole unit. Example: 37 available at 50 gives 37*50/100 =
                    // 18.5, shown as 18.
                    skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                } else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), spuDetailsQueryDTO.getSupplyPriceType())) {
                    //物理库存*该店铺对应得可用库存比例
                    skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                }
            }
            // 库存展示方式 2 展示文案

            if (StrUtil.equals(InventoryShowTypeEnum.TWO.getCode(), store.getInventoryShowType()) && skuSubscribeDTO.getQtyStorage() != null) {
                if (currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_mall_pc)) {
                    if (BigDecimalUtils.lessThan(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))) {
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: rgba(0, 0, 0, 0.45)\">缺货</span>");
                        skuSubscribeDTO.setSkuOutOfStock(Boolean.TRUE);
                    } else if (BigDecimalUtils.greaterEqual(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1")) && BigDecimalUtils.lessEqual(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: #FA5555\">库存紧张</span>");
                    } else if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("<span>有货</span>");
                    }
                } else {
                    if (BigDecimalUtils.lessThan(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))) {
                        skuSubscribeDTO.setQtyStorageStr("缺货");
                        skuSubscribeDTO.setSkuOutOfStock(Boolean.TRUE);
                    } else if (BigDecimalUtils.greaterEqual(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1")) && BigDecimalUtils.lessEqual(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("库存紧张");
                    } else if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("有货");
                    }
                }

            }

            // 加工 商品促销文案
            if (SupplyPriceTypeEnums.ONE.getCode().equals(spuDetailsQueryDTO.getSupplyPriceType())) {
                // Promotion text is only attached for supply type ONE.
                ReturnGiftsVO returnGiftsVO = returnGiftsVOS.stream().filter(item -> item.getPsSkuId().equals(skuSubscribeDTO.getSkuId())).findAny().orElse(null);
                if (returnGiftsVO != null) {
                    skuSubscribeDTO.setPromotionDesc(returnGiftsVO.getPromotionDesc());
                    skuSubscribeDTO.setNewPromotionDesc(returnGiftsVO.getNewPromotionDesc());
                }
            }

            // 赋值图片是否为空
            if (StrUtil.isNotBlank(skuSubscribeDTO.getPictureUrl())) {
                OssUrlVO ossUrlVO = ossUrlVOS.stream().filter(item -> StrUtil.equals(skuSubscribeDTO.getPictureUrl(), item.getUrl())).findAny().orElse(null);
                if (ossUrlVO != null) {
                    skuSubscribeDTO.setPictureUrlFull(ossUrlVO.getIntactUrl());
                }
            } else {
                // A SKU without its own picture borrows the first SPU picture, with the full URL
                // already resolved above.
                if (CollUtil.isNotEmpty(spuPictureArrayList)) {
                    SpuPictureDTO spuPictureDTO = spuPictureArrayList.get(0);
                    skuSubscribeDTO.setPictureUrl(spuPictureDTO.getPictureUrl());
                    skuSubscribeDTO.setPictureUrlFull(spuPictureDTO.getPictureUrlFull());
                }
            }

            // 未认证不显示价格
            if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsUnauthorizedPrice())) {
                if (!StrUtil.equals(customerStatusVO.getAuthenticationStatus(), "2")
                        && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    skuSubscribeDTO.setSupplyPriceStr("认证后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }
            }

            // 未签署合同不显示价格
            if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsSignPrice())) {
                if (!StrUtil.equals(customerStatusVO.getSignContractStatus(), "2")
                        && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    skuSubscribeDTO.setSupplyPriceStr("签署合同后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }
            }

            //未登录不显示价格
            if (currentLoginUserInfo.getCustomerId() == null) {
                skuSubscribeDTO.setSupplyPriceStr("认证后可查看价格");
                skuSubscribeDTO.setSupplyPrice(null);
            }
            //默认商城账号不显示
            if (StrUtil.equals(systemConfigVO.getValue(), String.valueOf(currentLoginUserInfo.getUserId()))) {
                skuSubscribeDTO.setSupplyPriceStr("登录后可查看价格");
                skuSubscribeDTO.setSupplyPrice(null);
            }

            // 建议零售价
            // 当商品建议零售价为0或者BLANK，则以柜台价为新的零售价
            if (skuSubscribeDTO.getRetailPrice() == null || BigDecimalUtils.equal(skuSubscribeDTO.getRetailPrice(), new BigDecimal("0"))) {
                skuSubscribeDTO.setRetailPrice(skuSubscribeDTO.getCounterPrice());
            }
            // 毛利
            if (StrUtil.isBlank(skuSubscribeDTO.getSupplyPriceStr())) {
                if (skuSubscribeDTO.getRetailPrice() != null && skuSubscribeDTO.getUnifySupplyPrice() != null && !BigDecimalUtils.equal(skuSubscribeDTO.getRetailPrice(), new BigDecimal("0"))) {
                    // 保留 2 位小数
                    BigDecimal profitAmount = BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice().subtract(skuSubscribeDTO.getUnifySupplyPrice()), 2);

                    skuSubscribeDTO.setProfitAmountNumber(profitAmount);
                    skuSubscribeDTO.setProfitAmount("赚¥" + BigDecimalUtils.thousandthCalculation(profitAmount));

                    // 四舍五入  计算毛利率
                    BigDecimal multiply = profitAmount.divide(skuSubscribeDTO.getRetailPrice(), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
                    BigDecimal grossMargin = BigDecimalUtils.convert(multiply, 0);
                    skuSubscribeDTO.setGrossMargin("毛利率" + grossMargin + "%");
                    skuSubscribeDTO.setGrossMarginNumber(grossMargin);
                }
            }

            // 装箱数
            if (skuSubscribeDTO.getPackingQty() != null && StrUtil.isNotBlank(skuSubscribeDTO.getPsUnitName())) {
                skuSubscribeDTO.setPackingQtyStr(skuSubscribeDTO.getPackingQty() + skuSubscribeDTO.getPsUnitName());
            }

            // 建议零售为空，零售价以柜台价展示
            if (skuSubscribeDTO.getRetailPrice() == null) {
                // The range always shows the lower of the counter and retail prices first.
                skuSubscribeDTO.setRetailPriceStr("¥" + BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()));
            } else {
                // 柜台价 大于 建议零售价
                if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getCounterPrice(), skuSubscribeDTO.getRetailPrice())) {
                    skuSubscribeDTO.setRetailPriceStr("¥" +
                            BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getRetailPrice()) + "~" +
                            BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()));
                } else {
                    skuSubscribeDTO.setRetailPriceStr("¥" +
                            BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()) + "~" +
                            BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getRetailPrice()));
                }
            }

        }
        // After the loop, when the config is empty or CUSTOMER_PRICE, every unified supply price
        // is copied again from the supply price. By now the hiding rules have nulled the supply
        // price for some SKUs, so their unified price becomes null too. The max/min unified range
        // below therefore skips them.
        if ((StringUtils.isEmpty(supplyPriceType) || StringUtils.equalsIgnoreCase(supplyPriceType,"CUSTOMER_PRICE")) && CollUtil.isNotEmpty(skuSubscribeDTOList)) {
            skuSubscribeDTOList.forEach(skuInfo -> skuInfo.setUnifySupplyPrice(skuInfo.getSupplyPrice()));
        }
        // An empty SKU list also sets this flag, since 0 equals 0. The same holds for the
        // out-of-stock check below. This can happen when shelf rows exist but the subscribe query
        // returned nothing.
        if (hotCommodityCount == skuSubscribeDTOList.size()) {
            spuDetailsDTO.setIsAllHotCommodityFlag(true);
        }
        // 判断spu下得所有sku是否都缺货
        long count = skuSubscribeDTOList.stream().filter(item -> item.getSkuOutOfStock() != null && item.getSkuOutOfStock()).count();
        if (ObjectUtil.equal(new Long(count).intValue(), skuSubscribeDTOList.size())) {
            spuDetailsDTO.setSpuOutOfStock(Boolean.TRUE);
        }
        PsStoreSpuAlias alias = storeSpuAliasService.getBySpuId(store.getId(), spu.getId());
        // The store-specific alias is shown only for client access and only when an alias row
        // exists; otherwise the SPU name is used.
        String name = userInfoUtil.isClientAccess(currentLoginUserInfo) ? Objects.nonNull(alias) ? alias.getSpuAlias() : spu.getName() : spu.getName();
        // SPU
        spuDetailsDTO.setId(spu.getId());
        spuDetailsDTO.setSpuName(name);
        spuDetailsDTO.setSpuCode(spu.getCode());
        spuDetailsDTO.setDetails(spu.getDetails());
        spuDetailsDTO.setPictureUrlList(spuPictureArrayList);
        spuDetailsDTO.setSkuList(skuSubscribeDTOList);
        spuDetailsDTO.setIsDisplayInventory(store.getIsDisplayInventory());
        spuDetailsDTO.setIsDfDisplayInventory(store.getIsDfDisplayInventory());
        // SPU品牌信息
        spuDetailsDTO.setPsBrandId(brand.getId());
        spuDetailsDTO.setPsBrandName(brand.getName());
        spuDetailsDTO.setPsBrandLogoUrl(brand.getLogoUrl());
        if (StrUtil.isNotBlank(brand.getLogoUrl())) {
            OssUrlVO ossUrlVO2 = ossUrlVOS.stream().filter(item -> StrUtil.equals(brand.getLogoUrl(), item.getUrl())).findAny().orElse(null);
            if (ossUrlVO2 != null) {
                spuDetailsDTO.setPsBrandLogoUrlFull(ossUrlVO2.getIntactUrl());
            }
        }

        spuDetailsDTO.setCountryName(brand.getCountryName());
        // 供货价
        BigDecimal maxSupplyPrice = skuSubscribeDTOList.stream().filter(item -> item.getSupplyPrice() != null).map(SkuSubscribeDTO::getSupplyPrice).max(Comparator.comparing(x -> x)).orElse(null);
        BigDecimal minSupplyPrice = skuSubscribeDTOList.stream().filter(item -> item.getSupplyPrice() != null).map(SkuSubscribeDTO::getSupplyPrice).min(Comparator.comparing(x -> x)).orElse(null);
        spuDetailsDTO.setMaxSupplyPrice(BigDecimalUtils.convert(maxSupplyPrice, 2));
        spuDetailsDTO.setMinSupplyPrice(BigDecimalUtils.convert(minSupplyPrice, 2));

        // 统一供货价
        BigDecimal maxUnifySupplyPrice = skuSubscribeDTOList.stream().filter(item -> item.getUnifySupplyPrice() != null).map(SkuSubscribeDTO::getUnifySupplyPrice).max(Comparator.comparing(x -> x)).orElse(null);
        BigDecimal minUnifySupplyPrice = skuSubscribeDTOList.stream().filter(item -> item.getUnifySupplyPrice() != null).map(SkuSubscribeDTO::getUnifySupplyPrice).min(Comparator.comparing(x -> x)).orElse(null);
        spuDetailsDTO.setMaxUnifySupplyPrice(BigDecimalUtils.convert(maxUnifySupplyPrice, 2));
        spuDetailsDTO.setMinUnifySupplyPrice(BigDecimalUtils.convert(minUnifySupplyPrice, 2));
        // 零售价
        List<BigDecimal> retailPriceList = skuSubscribeDTOList.stream().filter(item -> item.getRetailPrice() != null).map(SkuSubscribeDTO::getRetailPrice).collect(Collectors.toList());
        List<BigDecimal> counterPriceList = skuSubscribeDTOList.stream().filter(item -> item.getCounterPrice() != null).map(SkuSubscribeDTO::getCounterPrice).collect(Collectors.toList());
        // The retail range mixes retail and counter prices, so it spans the lowest and highest of
        // both.
        retailPriceList.addAll(counterPriceList);

        BigDecimal maxRetailPrice = retailPriceList.stream().max(Comparator.comparing(x -> x)).orElse(null);
        BigDecimal minRetailPrice = retailPriceList.stream().min(Comparator.comparing(x -> x)).orElse(null);
        spuDetailsDTO.setRetailPriceStr("¥" + BigDecimalUtils.thousandthCalculation(minRetailPrice) + "~" + BigDecimalUtils.thousandthCalculation(maxRetailPrice));

        // 赚金额
        BigDecimal maxProfitAmountNumber = skuSubscribeDTOList.stream().filter(item -> item.getProfitAmountNumber() != null).map(SkuSubscribeDTO::getProfitAmountNumber).max(Comparator.comparing(x -> x)).orElse(null);
        BigDecimal minProfitAmountNumber = skuSubscribeDTOList.stream().filter(item -> item.getProfitAmountNumber() != null).map(SkuSubscribeDTO::getProfitAmountNumber).min(Comparator.comparing(x -> x)).orElse(null);
        if (maxProfitAmountNumber != null && minProfitAmountNumber != null) {
            if (BigDecimalUtils.equal(maxProfitAmountNumber, minProfitAmountNumber)) {
                spuDetailsDTO.setProfitAmount("赚¥" + BigDecimalUtils.thousandthCalculation(minProfitAmountNumber));
            } else {
                spuDetailsDTO.setProfitAmount("赚¥" + BigDecimalUtils.thousandthCalculation(minProfitAmountNumber) + "~" + BigDecimalUtils.thousandthCalculation(maxProfitAmountNumber));
            }
        }

        // 毛利率
        BigDecimal maxGrossMarginNumber = skuSubscribeDTOList.stream().filter(item -> item.getGrossMarginNumber() != null).map(SkuSubscribeDTO::getGrossMarginNumber).max(Comparator.comparing(x -> x)).orElse(null);
        BigDecimal minGrossMarginNumber = skuSubscribeDTOList.stream().filter(item -> item.getGrossMarginNumber() != null).map(SkuSubscribeDTO::getGrossMarginNumber).min(Comparator.comparing(x -> x)).orElse(null);
        if (maxGrossMarginNumber != null && minGrossMarginNumber != null) {
            if (BigDecimalUtils.equal(maxGrossMarginNumber, minGrossMarginNumber)) {
                spuDetailsDTO.setGrossMargin("毛利率" + minGrossMarginNumber + "%");
            } else {
                spuDetailsDTO.setGrossMargin("毛利率" + minGrossMarginNumber + "%" + "~" + maxGrossMarginNumber + "%");
            }
        }

        // 未认证不显示价格
        if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsUnauthorizedPrice())) {
            if (!StrUtil.equals(customerStatusVO.getAuthenticationStatus(), "2") && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                spuDetailsDTO.setSupplyPriceStr("认证后可查看价格");
                spuDetailsDTO.setMaxSupplyPrice(null);
                spuDetailsDTO.setMinSupplyPrice(null);
            }
        }

        //未登录不显示价格
        if (currentLoginUserInfo.getCustomerId() == null) {
            spuDetailsDTO.setSupplyPriceStr("认证后可查看价格");
            spuDetailsDTO.setMaxSupplyPrice(null);
            spuDetailsDTO.setMinSupplyPrice(null);
        }

        // 未签署合同不显示价格
        if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsSignPrice())) {
            if (!StrUtil.equals(customerStatusVO.getSignContractStatus(), "2") && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                spuDetailsDTO.setSupplyPriceStr("签署合同后可查看价格");
                spuDetailsDTO.setMaxSupplyPrice(null);
                spuDetailsDTO.setMinSupplyPrice(null);
            }
        }
        //默认商城账号不显示
        if (StrUtil.equals(systemConfigVO.getValue(), String.valueOf(currentLoginUserInfo.getUserId()))) {
            spuDetailsDTO.setSupplyPriceStr("登录后可查看价格");
            spuDetailsDTO.setMaxSupplyPrice(null);
            spuDetailsDTO.setMinSupplyPrice(null);

        }


        // 总库存
        BigDecimal totalQtyStorage = skuSubscribeDTOList.stream().filter(s -> s.getQtyStorage() != null).map(SkuSubscribeDTO::getQtyStorage).reduce(BigDecimal.ZERO, BigDecimal::add);
        spuDetailsDTO.setTotalQtyStorage(totalQtyStorage);
        // 属性
        List<SpuAttributeMiniDTO> spuAttributeDTOList = spuAttributeBiz.selectAttributeList(spu, skuSubscribeDTOList);
        spuDetailsDTO.setSpuAttributeList(spuAttributeDTOList);

        // 库存展示方式 #store.inventoryShowType
        if (StrUtil.equals(InventoryShowTypeEnum.TWO.getCode(), store.getInventoryShowType())) {//库存展示方式
            if (currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_mall_pc)) {
                if (BigDecimalUtils.lessThan(totalQtyStorage, new BigDecimal("1"))) {
                    spuDetailsDTO.setTotalQtyStorageStr("<span style=\"color: rgba(0, 0, 0, 0.45)\">缺货</span>");
                } else if (BigDecimalUtils.greaterEqual(totalQtyStorage, new BigDecimal("1")) && BigDecimalUtils.lessEqual(totalQtyStorage, store.getInventoryNumber())) {
                    spuDetailsDTO.setTotalQtyStorageStr("<span style=\"color: #FA5555\">库存紧张</span>");
                } else if (BigDecimalUtils.greaterThan(totalQtyStorage, store.getInventoryNumber())) {
                    spuDetailsDTO.setTotalQtyStorageStr("<span>有货</span>");
                }
            } else {
                if (BigDecimalUtils.lessThan(totalQtyStorage, new BigDecimal("1"))) {
                    spuDetailsDTO.setTotalQtyStorageStr("缺货");
                } else if (BigDecimalUtils.greaterEqual(totalQtyStorage, new BigDecimal("1")) && BigDecimalUtils.lessEqual(totalQtyStorage, store.getInventoryNumber())) {
                    spuDetailsDTO.setTotalQtyStorageStr("库存紧张");
                } else if (BigDecimalUtils.greaterThan(totalQtyStorage, store.getInventoryNumber())) {
                    spuDetailsDTO.setTotalQtyStorageStr("有货");
                }
            }

        }

        //收藏
        spuDetailsDTO.setIsFavourite(psFavoriteBiz.spuIsFavourited(spuDetailsQueryDTO.getPsStoreId(), currentLoginUserInfo.getUserId(), spu.getId()));
        return spuDetailsDTO;
    }
}
