package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.vo.CustomerStatusVO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.mc.api.model.vo.act.orderGift.ReturnGiftsVO;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.InventoryShowTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SpuSubscribeDTO;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.mc.McAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import jakarta.annotation.Resource;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Builds the customer-facing SPU and SKU listing, combining prices, stock, pictures and promotions
 * per store.
 */
@Service
public class SpuBiz implements MqCallBack {

    @Autowired
    private SpuService spuService;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private SpuPictureBiz spuPictureBiz;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private SkuService skuService;
    @Autowired
    private CusAdapter cusAdapter;
    @Autowired
    private ScAdapter scAdapter;
    @Autowired
    private StoreService storeService;
    @Autowired
    private McAdapter mcAdapter;
    @Autowired
    private PhyStorageBiz phyStorageBiz;
    @Resource
    private PsStoreSpuAliasService storeSpuAliasService;

    /**
     * The store id is always required. The supply price type is only required when not querying
     * favourites.
     */
    public void checkSpuParam(SpuQueryV2DTO queryDTO) {
        Assert.notNull(queryDTO.getPsStoreId(), "店铺id不能为空");
        // 查询收藏时不校验采购类型
        if (Boolean.TRUE.equals(queryDTO.getIsFavourite())) {
            return;
        }
        Assert.isTrue(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()), "采购类型不能为空");
    }

    /**
     * C端查询SPU及SKU
     */
    @SuppressWarnings({"AlibabaMethodTooLong", "AlibabaAvoidCommentBehindStatement"})
    public Page<SpuSubscribeDTO> selectSpuSubscribePage(ApiRequest<SpuQueryDTO> apiRequest) {

        SpuQueryDTO queryDTO = apiRequest.getJsonData();
        // A blank supply price type yields an empty page that still carries the requested page
        // number and size.
        if (StrUtil.isBlank(queryDTO.getSupplyPriceType())) {
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }
        // 当前用户
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // 获取当前商户的实名认证状态 customer
        CustomerStatusVO customerStatus = cusAdapter.getCustomerStatus();
        Store store = storeService.getById(queryDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");

        // supplyPriceType is already known to be non-blank here, so only the store id assertion
        // can still fail.
        checkSpuParam(queryDTO);
        // 覆写商品编码、商品名称
        skuBiz.covertSpuName(queryDTO);
        // 处理子类目
        skuBiz.covertChildCategory(queryDTO);
        skuBiz.covertQueryQtyStorage(queryDTO, store);

        Page<SpuSubscribeDTO> dotPage = spuService.selectSpuSubscribePage(queryDTO);
        if (CollUtil.isEmpty(dotPage.getRecords())) {
           // When no SPU matches, a default page is returned without the requested paging values.
           return new Page<>();
        }

        // spuid
        List<Long> spuIds = dotPage.getRecords().stream().map(SpuSubscribeDTO::getSpuId).collect(Collectors.toList());
        // 获取客户信息
        ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(user.getCustomerId());
        Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
        // A successful response with no content is reported as a timeout.
        Assert.notNull(customerVOApiResponse.getContent(), "网络连接超时, 请稍后再试");

        // 获取商品SKU列表
        List<SkuSubscribeDTO> skuSubscribeDTOList = skuService.selectSpuSubscribeList(spuIds, user.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId(), SkuShelfStatusEnums.ENABLED.getCode(), queryDTO);
        // This stays null when the store's display flag does not match the supply price type. The
        // quantity from the sku query is then left as it is.
        Page<PhyStorageDTO> phyStorageDTOPage = null;
        /**
         * 店铺展示批发库存且订购模式为现货时，查询批发库存仓库中各sku的可用库存
         */
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
            List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            // A single large page is requested so that every storage row for these skus comes back
            // in one call.
            spuQueryDTO.setPageSize(999999);
            spuQueryDTO.setPageNum(1);
            spuQueryDTO.setSkuIdList(psSkuIdList);
            spuQueryDTO.setIsQueryStorage(false);
            // Each comma-separated warehouse id must parse as a Long, otherwise Long.valueOf
            // throws and the whole request fails.
            List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            spuQueryDTO.setWarehouseIds(idList);
            ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
            request.setJsonData(spuQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
        }
        /**
         * 店铺代发展示库存且订购模式为代发时，查询代发库存仓库中各sku的可用库存
         */
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType())) {
            List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            spuQueryDTO.setPageSize(999999);
            spuQueryDTO.setPageNum(1);
            spuQueryDTO.setSkuIdList(psSkuIdList);
            spuQueryDTO.setIsQueryStorage(false);
            List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            spuQueryDTO.setWarehouseIds(idList);
            ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
            request.setJsonData(spuQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
        }
        // sku id
        List<Long> skuIds = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());

        // null is passed for stores of type ONE and 1 for all other store types.
        Integer executeMcRange = null;
        if (!StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
            executeMcRange = 1;
        }
        // 调用活动获取活动描述
        List<ReturnGiftsVO> returnGiftsVOS = mcAdapter.fetchActRuleDesc(skuIds, user.getCustomerId(), executeMcRange);
        // 查询spu主图
        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIds);
        // 存储spu图片, 用于批量获取图片
        List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());
        // Sku pictures are added to the spu pictures so that one presigned-URL call resolves both.
        List<String> pictureUrlList = skuSubscribeDTOList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(SkuSubscribeDTO::getPictureUrl).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(pictureUrlList)) {
            imagList.addAll(pictureUrlList);
        }
        // 获取授权访问文件下载地址
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);

        for (SpuSubscribeDTO record : dotPage.getRecords()) {
            List<SkuSubscribeDTO> skuList = skuSubscribeDTOList.stream().filter(item ->
                            item.getPsSpuId().equals(record.getSpuId()))
                    .collect(Collectors.toList());
            //  给spu上设置图片
            SpuPicture spuPicture = spuPictureList.stream().filter(item -> item.getPsSpuId().equals(record.getSpuId())).findAny().orElse(null);
            if (spuPicture != null) {
                record.setSpuPictureUrl(spuPicture.getPictureUrl());
                // Full URLs are matched to pictures by exact equality with the stored url.
                OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl())).findAny().orElse(null);
                if (vo != null) {
                    record.setSpuPictureUrlFull(vo.getIntactUrl());
                }
            }
            for (SkuSubscribeDTO skuSubscribeDTO : skuList) {
                // 处理供货价
                if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    // Stores of type ONE always use the sku supply price as the unified price. Any
                    // store falls back to the counter price when no unified price is set.
                    skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
                }
                if (skuSubscribeDTO.getUnifySupplyPrice() == null) {
                    skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getCounterPrice());
                }
                // 规格值前缀转换为中文名称
                if (skuSubscribeDTO.getSpecValue().startsWith("TJ01")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ01","特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("01")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("01","特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("TC01")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TC01","特采"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("03")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("03","特采"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("TJ02")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ02","特特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("02")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("02","特特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("04")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("04","特采特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("05")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("05","特采特特价"));
                }
                /**
                 * 展示批发库存或代发展示库存时，按订购模式对应的可用比例计算sku的可用库存
                 */
                if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) || YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())) {
                    // 汇总该sku的可用库存
                    if (phyStorageDTOPage != null) {
                        // This sums qtyAvailable across every queried warehouse for this sku. A
                        // sku with no storage rows gets zero.
                        BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), skuSubscribeDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                        if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), queryDTO.getSupplyPriceType())) {

                            // The proportion is treated as a percentage and truncated to a whole
                            // unit. For example, 37 available at 80 gives 37 × 80 / 100 = 29.6,
                            // which becomes 29.
                            skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getAvailableInventoryProportion())
                                    .divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                        } else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), queryDTO.getSupplyPriceType())) {
                            skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getDfAvailableRatio())
                                    .divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                        }
                    }
                }

                // 现货交易模式时，比较临界值
                if (StrUtil.equals(InventoryShowTypeEnum.TWO.getCode(), store.getInventoryShowType())
                        && skuSubscribeDTO.getQtyStorage() != null) {
                    // 缺货
                    if (BigDecimalUtils.lessThan(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))) {
                        // Thresholds use the store's inventoryNumber. With 10, a quantity of 0 is
                        // out of stock, 1 to 10 is tight and 11 or more is in stock. Labels are
                        // only set when the show type is TWO and a quantity exists.
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: rgba(0, 0, 0, 0.45)\">缺货</span>");
                    } else if (BigDecimalUtils.greaterEqual(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))
                            && BigDecimalUtils.lessEqual(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        // 库存紧张
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: #FA5555\">库存紧张</span>");
                    } else if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        // 有货
                        skuSubscribeDTO.setQtyStorageStr("<span>有货</span>");
                    }
                }

                if (StrUtil.isNotBlank(skuSubscribeDTO.getPictureUrl())) {
                    OssUrlVO vo = ossUrlVOS.stream()
                            .filter(item -> StrUtil.equals(skuSubscribeDTO.getPictureUrl(), item.getUrl()))
                            .findAny()
                            .orElse(null);
                    if (vo != null) {
                        skuSubscribeDTO.setPictureUrlFull(vo.getIntactUrl());
                    }
                }

                // Promotion descriptions are only attached for supply price type ONE.
                if (SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
                    ReturnGiftsVO returnGiftsVO = returnGiftsVOS.stream()
                            .filter(item -> item.getPsSkuId().equals(skuSubscribeDTO.getSkuId()))
                            .findAny()
                            .orElse(null);

                    if (returnGiftsVO != null) {
                        skuSubscribeDTO.setPromotionDesc(returnGiftsVO.getPromotionDesc());
                    }
                }

                // 价格保留两位小数
                skuSubscribeDTO.setRetailPrice(BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice(), 2));
                // Rounding happens before the price-hiding checks below, which may then clear the
                // supply price.
                skuSubscribeDTO.setSupplyPrice(BigDecimalUtils.convert(skuSubscribeDTO.getSupplyPrice(), 2));
                skuSubscribeDTO.setCounterPrice(BigDecimalUtils.convert(skuSubscribeDTO.getCounterPrice(), 2));

                // A sku without its own picture borrows the spu main picture. Its full URL is
                // copied from the record because the sku lookup above was skipped.
                if (StrUtil.isBlank(skuSubscribeDTO.getPictureUrl()) && spuPicture != null) {
                    skuSubscribeDTO.setPictureUrl(spuPicture.getPictureUrl());
                    skuSubscribeDTO.setPictureUrlFull(record.getSpuPictureUrlFull());
                }

                // Authentication and contract checks run in sequence. When both fail, the contract
                // message overwrites the authentication one. Stores of type ONE always show the
                // price.
                if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsUnauthorizedPrice()) && !StrUtil.equals(customerStatus.getAuthenticationStatus(), "2") && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    // 不显示价格
                    skuSubscribeDTO.setSupplyPriceStr("认证后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }
                if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsSignPrice()) && !StrUtil.equals(customerStatus.getSignContractStatus(), "2") && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    // 不显示价格
                    skuSubscribeDTO.setSupplyPriceStr("签署合同后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }

            }

            record.setSkuList(skuList);

        }

        return dotPage;
    }

    public String getSpuAlias(Long storeId, Long spuId) {
        return storeSpuAliasService.getAliasBySpuId(storeId, spuId);
    }

}
