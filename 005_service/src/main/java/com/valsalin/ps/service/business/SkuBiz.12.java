package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.data.dao.repository.DataRedisRepository;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.BrandTypeEnum;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.IdsDTO;
import com.valsalin.ps.model.dto.spu.Mall4jDTO;
import com.valsalin.ps.model.dto.spu.SupplyPriceMsgDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.util.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 商品 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
public class SkuBiz {

    @Autowired
    private SkuService skuService;
    @Autowired
    private SpuPictureBiz spuPictureBiz;

    @Autowired
    private SkuShelfService skuShelfService;
    @Autowired
    private ComposeSkuService composeSkuService;
    @Autowired
    private BrandService brandService;

    @Autowired
    private MdmAdapter mdmAdapter;

    @Autowired
    private StoreService storeService;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private CusAdapter cusAdapter;
    @Autowired
    private SpuService spuService;
    @Autowired
    private Mall4jBiz mall4jBiz;

    @Autowired
    private DataRedisRepository dataRedisRepository;

    /**
     * 商品上架
     *
     * @param skuIdsDTO IdsDTO
     * @return 上架结果
     */
    public ApiResponse<PsBasicsBatchVO> putAwaySku(IdsDTO skuIdsDTO) {
        // 无供货价是否允许下单的配置
        SystemConfigVO systemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("OC_NOT_ALLOW_PLACE_ORDER_BY_SUPPLY_PRICE");
        // Spring's Assert throws IllegalArgumentException, so a missing config fails the whole
        // call before any sku is read or written.
        Assert.notNull(systemConfigVO, "\u67e5\u8be2\u5546\u54c1\u65e0\u4f9b\u8d27\u4ef7\u4e0d\u5141\u8bb8\u4e0b\u5355\u53c2\u6570\u914d\u7f6e\u5931\u8d25");
        //允许上架的品牌标签校验
		SystemConfigVO brandSystemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("PS_ALLOW_BRAND_TYPE");
		Assert.notNull(brandSystemConfigVO, "\u67e5\u8be2\u5141\u8bb8\u4e0a\u67b6\u54c1\u724c\u7c7b\u578b\u53c2\u6570\u914d\u7f6e\u5931\u8d25");
        SystemConfigVO mallSystemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("PS_MALL_STORE_ID");
        Assert.notNull(mallSystemConfigVO, "\u67e5\u8be2mallFourJ\u5546\u57ce\u5e97\u94fa\u5931\u8d25");
        // Entries are split on commas without trimming and compared as strings at 496.
        List<String> brandTypeList = Arrays.asList(brandSystemConfigVO.getValue().split(","));
		List<String> brandTypeStrList = CollUtil.newArrayList();
		for (String s : brandTypeList) {
			// These descriptions feed only the error message at 499.
			brandTypeStrList.add(BrandTypeEnum.getDescByCode(s));
		}
		//上架操作
        Store store = storeService.getById(skuIdsDTO.getPsStoreId());
        Assert.notNull(store, "\u5e97\u94fa\u4e0d\u5b58\u5728");
        // 店铺类型一：无论有没有供货价都允许上架
        if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
            // Forcing the value to "2" means no later test on "1" or "0" matches for store type
            // ONE. That store gets its prices only from the customer/department query below. The
            // change is made on the object returned by the config lookup.
            systemConfigVO.setValue("2");
        }

        // 店铺类型二且可选上架类型时，上架类型必填
        if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) &&
                StrUtil.equals(store.getStoreType(), StoreTypeEnum.TWO.getCode())) {
            // Only stores of type TWO with config THERE must name a type. With the other configs,
            // ONE shelves pc, TWO shelves df and FORE shelves both.
            Assert.isTrue(StrUtil.isNotBlank(skuIdsDTO.getPsSkuSupplyPriceType()), "\u4e0a\u67b6\u7c7b\u578b\u4e0d\u80fd\u4e3a\u7a7a");
        }

        // listByIds skips ids with no row, and at least one sku must exist.
        List<Sku> skuList = skuService.listByIds(skuIdsDTO.getIdList());
        Assert.isTrue(CollUtil.isNotEmpty(skuList), "\u67e5\u65e0\u53ef\u4e0a\u67b6sku");
        List<Long> skuIdList = skuList.stream().map(BaseDo::getId).collect(Collectors.toList());
        List<SupplyPriceMsgDTO> dtos = CollUtil.newArrayList();

        // 按配置查询供货价
        if (YesOrNoEnum.YES.getCode().equals(systemConfigVO.getValue()) || YesOrNoEnum.NO.getCode().equals(systemConfigVO.getValue())
                && YesOrNoEnum.NO.getCode().equals(skuIdsDTO.getYesOrNo()) && !StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
            // && binds tighter than ||. This runs when the config equals the YES code, or when it
            // equals the NO code, the caller's yesOrNo is NO and the store is not type ONE. For
            // store type ONE the result is replaced at 155.
            dtos = skuService.selectSkuSupplyPriceList(skuIdList);
        }

        // 配置为0时查询供货价
        if ("0".equals(systemConfigVO.getValue()) && !StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
            dtos = skuService.selectSkuSupplyPriceList(skuIdList);
        }

        // 店铺类型一按客户及所属组织查询供货价
        if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
            Assert.notNull(store.getCusCustomerId(), store.getName() + "\u5e97\u94fa\u8ba2\u5355\u5ba2\u6237\u4e0d\u80fd\u4e3a\u7a7a");
            // 查询客户所属组织
            ApiResponse<CustomerVO> apiResponse = cusAdapter.queryCustomerInfo(store.getCusCustomerId());
            Assert.isTrue(apiResponse.isSuccess(), "\u67e5\u8be2\u5ba2\u6237\u670d\u52a1\u5931\u8d25\uff1a" + apiResponse.getDesc());
            // For store type ONE this replaces whatever was loaded above with customer and
            // department prices. A failed customer service call aborts the whole call.
            dtos = skuService.selectSkuSupplyPriceList(skuIdList, store.getCusCustomerId(), apiResponse.getContent().getMdmDepartmentId(),
                    Integer.valueOf(SupplyPriceTypeEnums.ONE.getCode()));
        }

        // 封装数据
        PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
        List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();
        List<SkuShelf> skuShelfList = new ArrayList<>();
        // Only non-deleted records count, and the store filter is skipped when psStoreId is null.
        // Any such record without a category aborts the whole batch on the next statement, before
        // the per-sku checks.
        List<SkuShelf> skuShelfArrayList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda().in(SkuShelf::getPsSkuId, skuIdList)
                .eq(skuIdsDTO.getPsStoreId() != null, SkuShelf::getPsStoreId, skuIdsDTO.getPsStoreId())
                .eq(SkuShelf::getIsDelete, false));

        //存在店铺商品类目为空则不允许上架
        Assert.isTrue(!skuShelfArrayList.stream().anyMatch(o -> o.getPsCategoryId() == null), "\u5b58\u5728\u5e97\u94fa\u5546\u54c1\u7c7b\u76ee\u4e3a\u7a7a\u7684sku\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6\uff01");

        // 组合商品的上下架商品
        List<Long> spuIdList = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
        List<Spu> spuList = spuService.listByIds(spuIdList);
        List<Long> spuIdArrayList = spuList.stream().filter(item -> SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())).map(Spu::getId).collect(Collectors.toList());
        List<ComposeSku> composeSkuList = CollUtil.newArrayList();
        // 组合商品的中小样供货价集合
        List<SupplyPriceMsgDTO> composeDtos = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(spuIdArrayList)) {
            // Only components classified SMALL are loaded, so composeDtos holds supply prices for
            // those samples only.
            composeSkuList = composeSkuService.findBySpuIdList(spuIdArrayList, SpuClassifyEnums.SMALL.getCode());
            if (CollUtil.isNotEmpty(composeSkuList)) {
                List<Long> composeSkuIdList = composeSkuList.stream().map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                // 该集合只包含中小样供货价集合
                composeDtos = skuService.selectSkuSupplyPriceList(composeSkuIdList);
            }
        }

        List<Long> brandIdList = spuList.stream().map(Spu::getPsBrandId).distinct().collect(Collectors.toList());
        List<Brand> brands = brandService.listByIds(brandIdList);
        //查看商品的主图
        List<SpuPicture> spuPictures = spuPictureBiz.getMainBySpuIds(spuIdList);
        //记录上架成功的商品
        List<Long> successIdList = CollUtil.newArrayList();
        List<Long> failIdList = CollUtil.newArrayList();
        // One login user stamps every record built in this call.
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        for (Sku sku : skuList) {
            //商品已在该店铺上架数据
            SkuShelf pcSkuShelf = skuShelfArrayList.stream().filter(item -> item.getPsSkuId().equals(sku.getId()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType()))
                    .findAny().orElse(null);
            // These are the existing records for this sku, split by type: ONE is the pc record and
            // TWO the df record. If several exist, findAny picks one.
            SkuShelf dfSkuShelf = skuShelfArrayList.stream().filter(item -> item.getPsSkuId().equals(sku.getId()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType()))
                    .findAny().orElse(null);
            //封装返回结果
            PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
            // dto is null when no price query ran, for example config "2" on store type TWO, or
            // when the sku has no price row. Later checks treat null as no price.
            SupplyPriceMsgDTO dto = dtos.stream().filter(item -> item.getSkuId().equals(sku.getId())).findAny().orElse(null);
            SpuPicture spuPicture = spuPictures.stream().filter(item -> ObjectUtil.equal(item.getPsSpuId(), sku.getPsSpuId())).findAny().orElse(null);

            // Checks run in a fixed order and stop at the first failure, so each sku gets at most
            // one error message of its own.
            if (spuPicture == null) {
                errorMessage.setId(sku.getId().toString());
                errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                errorMessage.setMessage("\u672a\u8bbe\u7f6e\u5546\u54c1\u4e3b\u56fe,\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                errorMessageList.add(errorMessage);
                failIdList.add(sku.getId());
                continue;
            }
            // A zero or negative gross weight rejects the sku.
            if(BigDecimalUtil.compareZero(sku.getGrossWeight())<=0){
                errorMessage.setId(sku.getId().toString());
                errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                String message = String.format("\u3010%s/%s\u3011\u7684\u6bdb\u91cd\u4e3a\u96f6\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6\uff0c\u8bf7\u5230 \u5546\u54c1\u4e2d\u5fc3-\u5546\u54c1\u7ba1\u7406 \u5185\u8bbe\u7f6e\u597d\u5bf9\u5e94\u6bdb\u91cd", sku.getName(), sku.getCode());
                errorMessage.setMessage(message);
                errorMessageList.add(errorMessage);
                failIdList.add(sku.getId());
                continue;
            }

            Spu spu = spuList.stream().filter(item -> item.getId().equals(sku.getPsSpuId())).findAny().orElse(null);
            //组合商品的中小样分摊金额大于0时不允许上架
            if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())) {
                // composeSkuList holds only SMALL-classified components, so this collects the
                // sample sku ids of this compose spu.
                List<Long> composeSkuId = composeSkuList.stream().filter(item -> ObjectUtil.equal(item.getPsSpuId(), spu.getId()))
                        .map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(composeSkuId)) {
                    // 供货价有一
                    if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                            || StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())
                            || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                            && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                        // 获取中小样分摊金额> 0的中小样sku名称
                        List<Long> smallSkuIdList = composeSkuList.stream().filter(item -> composeSkuId.contains(item.getPsSkuId())
                                        && Objects.nonNull(item.getAllocationRatio()) && BigDecimalUtils.greaterThan(item.getAllocationRatio(), new BigDecimal("0")))
                                .map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                        // Names come only from composeDtos. A sample with a ratio above 0 but no
                        // supply price row adds no name and does not block shelving. The outer
                        // test reads as config ONE or FORE, or THERE with requested type ONE.
                        String smallSkuNameStr = composeDtos.stream().filter(item -> smallSkuIdList.contains(item.getSkuId()))
                                .map(SupplyPriceMsgDTO::getSkuName).collect(Collectors.joining("\u3001"));
                        if (StrUtil.isNotBlank(smallSkuNameStr)) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u7ec4\u5408\u5546\u54c1\u7684\u4e2d\u5c0f\u6837\u7684\u5206\u644a\u91d1\u989d > 0\uff0c\u65e0\u6cd5\u4e0a\u67b6\uff1a\u3010" + smallSkuNameStr + "\u3011");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                    }

                    // 供货价有二
                    if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                            || StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())
                            || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                            && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                        // 获取中小样分摊金额> 0的中小样sku名称
                        List<Long> smallSkuIdList = composeSkuList.stream().filter(item -> composeSkuId.contains(item.getPsSkuId())
                                        && Objects.nonNull(item.getAllocationRatio()) && BigDecimalUtils.greaterThan(item.getAllocationRatio(), new BigDecimal("0")))
                                .map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                        // This is the same check for the df side: config TWO or FORE, or THERE
                        // with requested type TWO. With FORE both checks run, and the first one
                        // that finds a name rejects the sku.
                        List<String> smallSkuNameList = composeDtos.stream().filter(item -> smallSkuIdList.contains(item.getSkuId()))
                                .map(SupplyPriceMsgDTO::getSkuName).collect(Collectors.toList());
                        if (CollUtil.isNotEmpty(smallSkuNameList)) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u7ec4\u5408\u5546\u54c1\u7684\u4e2d\u5c0f\u6837\u7684\u5206\u644a\u91d1\u989d > 0\uff0c\u65e0\u6cd5\u4e0a\u67b6:" + smallSkuNameList);
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                    }
                }
            }

            //= 店铺类型二且配置为1时校验供货价 = //
            if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.TWO.getCode()) && "1".equals(systemConfigVO.getValue())) {

                // 供货价有一
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // =商品是否设置了批采供货价=
                    if (dto == null || dto.getPcSupplyPrice() == null) {
                        // This sits inside the store-type TWO, config "1" block. The same checks
                        // repeat at 370 for config "0", but only when the caller's yesOrNo is NO.
                        // Config "1" does not consult yesOrNo.
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 店铺上架配置为一时供货价不能为0
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig()) && dto != null) {
                    // Only config ONE rejects a zero pc price here. THERE with type ONE is caught
                    // by the check at 553.
                    if (BigDecimalUtils.equal(dto.getPcSupplyPrice(), new BigDecimal("0"))) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName());
                        errorMessage.setMessage("\u4ee3\u53d1\u7edf\u4e00\u4f9b\u8d27\u4ef7\u4e3a0\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 供货价有二
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 商品是否设置了一件供货价
                    if (dto == null || dto.getDfSupplyPrice() == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u4e00\u4ef6\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 店铺上架配置为二时供货价不能为0
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig()) && dto != null) {
                    if (BigDecimalUtils.equal(dto.getDfSupplyPrice(), new BigDecimal("0"))) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u4ee3\u53d1\u7edf\u4e00\u4f9b\u8d27\u4ef7\u4e3a0\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 都可以上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                    // 商品是否设置了批采和一件供货价
                    if (dto == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u548c\u4e00\u4ef6\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    } else {
                        // FORE needs both prices. When both are missing, the pc message is the one
                        // reported.
                        if (dto.getPcSupplyPrice() == null) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u4f9b\u8d27\u4ef7");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                        if (dto.getDfSupplyPrice() == null) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u672a\u8bbe\u7f6e\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                    }
                }
            }

            // 店铺类型二、配置为0且未选择时，校验供货价
            if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.TWO.getCode()) && "0".equals(systemConfigVO.getValue())
                    && YesOrNoEnum.NO.getCode().equals(skuIdsDTO.getYesOrNo())) {
                // 供货价有一
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 商品是否设置了批采供货价
                    if (dto == null || dto.getPcSupplyPrice() == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }
                // 供货价有二
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 商品是否设置一件供货价
                    if (dto == null || dto.getDfSupplyPrice() == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u4e00\u4ef6\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }
                // 都可以上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                    // 商品是否设置了批采和一件供货价
                    if (dto == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u548c\u4e00\u4ef6\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    } else {
                        if (dto.getPcSupplyPrice() == null) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u4f9b\u8d27\u4ef7");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                        if (dto.getDfSupplyPrice() == null) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u672a\u8bbe\u7f6e\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                    }
                }
            }



            // == 校验当前店铺类型和供货价类型当前sku是否已经上架 ==//
            if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.TWO.getCode())) {

                // 选择上架供货价类型有一 且 店铺选择供货价模式有一 则判断批采供货商品记录是否已经存在
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 店铺商品上架数据存在且是上架直接返回
                    if (pcSkuShelf != null && SkuShelfStatusEnums.ENABLED.getCode().equals(pcSkuShelf.getShelfStatus())) {
                        // An existing ENABLED record of the same type rejects the sku. A record in
                        // any other status is passed to getSkuShelf below.
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u6279\u91c7\u7c7b\u578b\u5df2\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 选择上架供货价类型有二 且 店铺选择供货价模式有二 则判断代发供货商品记录是否已经存在
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 店铺商品上架数据存在且是上架直接返回
                    if (dfSkuShelf != null && SkuShelfStatusEnums.ENABLED.getCode().equals(dfSkuShelf.getShelfStatus())) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u4ee3\u53d1\u7c7b\u578b\u5df2\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 都允许上架 任一类型已上架则不允许上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                    // 店铺商品上架数据存在且是上架直接返回
                    if (pcSkuShelf != null && SkuShelfStatusEnums.ENABLED.getCode().equals(pcSkuShelf.getShelfStatus())) {
                        // With FORE an ENABLED record of either type rejects the sku, since both
                        // types are shelved together.
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u6279\u91c7\u7c7b\u578b\u5df2\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }

                    if (dfSkuShelf != null && SkuShelfStatusEnums.ENABLED.getCode().equals(dfSkuShelf.getShelfStatus())) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u4ee3\u53d1\u7c7b\u578b\u5df2\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }
            }


            // = 校验商品数据是否启用 = //
            if (StatusEnums.ENABLED.getCode().equals(spu.getStatus())) {
                // 店铺要求时需设置建议零售价
                if (WhetherEnum.NO.getCode().equals(store.getRetailPriceFlag()) && ObjectUtil.isNull(sku.getRetailPrice())) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u5546\u54c1\u672a\u8bbe\u7f6e\u5efa\u8bae\u96f6\u552e\u4ef7\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;
                }

                //校验商品的品牌是否为允许上架的品牌类型
                Brand brand = brands.stream().filter(item -> item.getId().equals(spu.getPsBrandId())).findAny().orElse(null);
                if(!brandTypeList.contains(brand.getIsVirtualBrand())){
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u89c4\u683c\u54c1\u724c\u662f" + brandTypeStrList.toString() + "\u624d\u53ef\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;
                }

                // && binds tighter than ||. This rejects when there is no price row, or both pc
                // and df prices are null, and the counter price also equals 0. A sku with any pc
                // or df price passes whatever its counter price.
                if ((dto == null || dto.getPcSupplyPrice() == null && dto.getDfSupplyPrice() == null) &&
                        BigDecimalUtils.equal(new BigDecimal("0"), sku.getCounterPrice())) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u4e13\u67dc\u4ef7\u662f0 \u4e0d\u53ef\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;
                }

                //= 店铺类型一需设置供货价 =
                if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode()) && (dto == null ||
                        (dto.getPcSupplyPrice() == null && dto.getCustomerSupplyPrice() == null &&
                                dto.getDeptSupplyPrice() == null))) {
                    // Store type ONE needs at least one of the pc, customer or department prices.
                    // A df price alone does not count.
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u5546\u54c1\u6ca1\u6709\u8bbe\u7f6e\u4f9b\u8d27\u4ef7\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;

                } else {

                    // 供货价有一时批采供货价不能为0
                    if ((!StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                            && !(StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                            && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType()))
                    ) || (dto == null || dto.getPcSupplyPrice() == null ||
                            !BigDecimalUtils.equal(new BigDecimal("0"), dto.getPcSupplyPrice()))) {


                        // 供货价有二时代发供货价不能为0
                        if ((!StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                                && !(StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                                && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType()))
                        ) || (dto == null || dto.getDfSupplyPrice() == null ||
                                !BigDecimalUtils.equal(new BigDecimal("0"), dto.getDfSupplyPrice()))) {

                        } else {
                            // Reached when the config is TWO, or THERE with requested type TWO,
                            // and the df price is present and exactly 0.
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u4ee3\u53d1\u4f9b\u8d27\u4ef7\u4e3a0\u65f6 \u4e0d\u53ef\u4e0a\u67b6");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }

                    } else {
                        // Reached when the config is ONE, or THERE with requested type ONE, and
                        // the pc price is present and exactly 0. This also applies to store type
                        // ONE, which reaches the else branch whenever it has some price.
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u6279\u91c7\u4f9b\u8d27\u4ef7\u4e3a0\u65f6 \u4e0d\u53ef\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 都可以上架时 批采或代发供货价为0则不可上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig()) && dto != null
                        && (dto.getPcSupplyPrice() != null
                        && BigDecimalUtils.equal(new BigDecimal("0"), dto.getPcSupplyPrice())
                        || dto.getDfSupplyPrice() != null
                        && BigDecimalUtils.equal(new BigDecimal("0"), dto.getDfSupplyPrice()))) {
                    // With FORE either price equal to 0 rejects the sku. A null price does not
                    // trigger this check.
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u4ee3\u53d1\u4f9b\u8d27\u4ef7\u6216\u6279\u91c7\u4f9b\u8d27\u4ef7\u4e3a0 \u4e0d\u53ef\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;
                }

                //批发
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig()) ||
                        StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                                && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())
                ) {
                    // pcSkuShelf may be null here. The result of getSkuShelf is dereferenced at
                    // once, so it must not return null.
                    pcSkuShelf = getSkuShelf(sku, pcSkuShelf, skuIdsDTO.getPsStoreId());
                    pcSkuShelf.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                    buildOnOrOffShelfInfo(pcSkuShelf, loginUserInfo);
                    pcSkuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
                    // An existing transport id is kept; the store default fills it only when it is
                    // unset.
                    if (pcSkuShelf.getTransportId() == null) {
                        pcSkuShelf.setTransportId(store.getPcTransportId());
                    }
                    skuShelfList.add(pcSkuShelf);
                }

                //代发
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig()) ||
                        StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                                && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())
                ) {
                    dfSkuShelf = getSkuShelf(sku, dfSkuShelf, skuIdsDTO.getPsStoreId());
                    dfSkuShelf.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                    buildOnOrOffShelfInfo(dfSkuShelf, loginUserInfo);
                    dfSkuShelf.setType(SupplyPriceTypeEnums.TWO.getCode());
                    if (dfSkuShelf.getTransportId() == null) {
                        dfSkuShelf.setTransportId(store.getDfTransportId());
                    }
                    skuShelfList.add(dfSkuShelf);
                }
                //都可以上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                    // FORE shelves both types in one pass. The pc and df branches above do not
                    // match FORE.
                    pcSkuShelf = getSkuShelf(sku, pcSkuShelf, skuIdsDTO.getPsStoreId());
                    pcSkuShelf.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                    buildOnOrOffShelfInfo(pcSkuShelf, loginUserInfo);
                    pcSkuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
                    if (pcSkuShelf.getTransportId() == null) {
                        pcSkuShelf.setTransportId(store.getPcTransportId());
                    }
                    skuShelfList.add(pcSkuShelf);

                    dfSkuShelf = getSkuShelf(sku, dfSkuShelf, skuIdsDTO.getPsStoreId());
                    dfSkuShelf.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                    buildOnOrOffShelfInfo(dfSkuShelf, loginUserInfo);
                    dfSkuShelf.setType(SupplyPriceTypeEnums.TWO.getCode());
                    if (dfSkuShelf.getTransportId() == null) {
                        dfSkuShelf.setTransportId(store.getDfTransportId());
                    }
                    skuShelfList.add(dfSkuShelf);
                }
            } else {
                errorMessage.setId(sku.getId().toString());
                errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                errorMessage.setMessage("\u5546\u54c1\u672a\u542f\u7528");
                errorMessageList.add(errorMessage);
                failIdList.add(sku.getId());
                continue;
            }
            // A sku reaching here counts as success even if no branch above added a record. One
            // example is config THERE with no requested type on a store of type ONE, where 130
            // does not require a type.
            successIdList.add(sku.getId());
        }

        //商品上架
        if (CollUtil.isNotEmpty(skuShelfList)) {
            //存在店铺类目为空的sku数据
            boolean isNull = skuShelfList.stream().anyMatch(o -> o.getPsCategoryId() == null);
            // The check at the top covered existing records only; this one covers every record
            // built in the loop. If any has no category, the whole batch is saved as STOP_USING
            // and no log is written. The call still saves those records before it returns failed.
            if (isNull) {
                //上架记录标记为停用
                skuShelfList.forEach(o -> o.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode()));
            } else {
                for (SkuShelf skuShelf : skuShelfList) {
                    InnerLog.addLog(skuShelf.getId(), "\u5546\u54c1\u4e0a\u67b6", InnerLogTypeEnum.PS_SKU_SHELF.getCode(), null, "\u5546\u54c1\u4e0a\u67b6");
                }
            }
            // Records are saved before the mall sync runs. A sku the sync later drops stays saved
            // as ENABLED. The filtering below only narrows which cache keys get cleared.
            skuShelfService.saveOrUpdateBatch(skuShelfList);
            if (isNull) {
                return ApiResponse.failed("\u5b58\u5728\u5e97\u94fa\u5546\u54c1\u7c7b\u76ee\u4e3a\u7a7a\u7684sku\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6\uff01");
            }
        }


        List<Long> skuIdLongList = skuShelfList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        //校验并且同步到mall4j
        Mall4jDTO mall4jDTO = null;
        // This runs only when the store is the one configured under PS_MALL_STORE_ID and at least
        // one record was built. Long.valueOf throws NumberFormatException if that config value is
        // not numeric.
        if (ObjectUtil.equal(Long.valueOf(mallSystemConfigVO.getValue()), store.getId()) && CollUtil.isNotEmpty(skuIdLongList)) {
            //同步商品到mall4j
            mall4jDTO = mall4jBiz.covertProdSaveToMallFourJ(skuIdLongList, dtos, store, brands, spuList, skuIdsDTO.getPsSkuSupplyPriceType());
            log.info("mall4jDTO  json=[{}]", JSON.toJSONString(mall4jDTO));
            // An empty skuId list from the sync leaves nothing to clear, so no cache keys are
            // removed at 703.
            if (CollUtil.isEmpty(mall4jDTO.getSkuId())) {
                skuShelfList.clear();
            } else {
                List<SkuShelf> skuShelves = CollUtil.newArrayList();
                for (SkuShelf shelf : skuShelfList) {
                    // Only shelf records whose sku id the sync returned are kept. With FORE both
                    // records of a sku stay or go together.
                    Long id = mall4jDTO.getSkuId().stream().filter(item -> ObjectUtil.equal(shelf.getPsSkuId(), item)).findAny().orElse(null);
                    if (id != null) {
                        skuShelves.add(shelf);
                    }
                }
                skuShelfList = skuShelves;
            }
        }

        //封装mall4j返回结果
        if (mall4jDTO != null && StrUtil.isNotBlank(mall4jDTO.getSaveMsg())) {
            PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
            // "999" is a fixed id for a batch-level sync error that is not tied to one sku.
            errorMessage.setId("999");
            errorMessage.setBillNo("");
            errorMessage.setMessage("\u540c\u6b65mall4j\u5931\u8d25" + mall4jDTO.getSaveMsg());
            errorMessageList.add(errorMessage);
            //封装错误的id
            List<Long> skuId = mall4jDTO.getSkuId();
            // Every loaded sku missing from the synced ids is marked failed, including ones that
            // already failed a check; 708 removes the duplicates. successIdList is not reduced
            // here, so successTotal can overlap errorIds.
            List<Long> longList = skuList.stream().filter(item -> !skuId.contains(item.getId())).map(BaseDo::getId).collect(Collectors.toList());
            failIdList.addAll(longList);
        }

        if (mall4jDTO != null && StrUtil.isNotBlank(mall4jDTO.getUpdateMsg())) {
            PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
            errorMessage.setId("999");
            errorMessage.setBillNo("");
            errorMessage.setMessage("\u66f4\u65b0mall4j\u5931\u8d25" + mall4jDTO.getUpdateMsg());
            errorMessageList.add(errorMessage);
            //封装错误的id
            List<Long> skuId = mall4jDTO.getSkuId();
            List<Long> ids = skuList.stream().filter(item -> !skuId.contains(item.getId())).map(BaseDo::getId).collect(Collectors.toList());
            failIdList.addAll(ids);
        }

        List<Long> longList = skuShelfList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        //清理上架缓存
        for (Long id : longList) {
            // Both keys are removed for each sku, whichever record type was shelved.
            dataRedisRepository.deleteBaseData("ps:sku:id:transport:2-" + store.getId() + "-" + id);
            dataRedisRepository.deleteBaseData("ps:sku:id:transport:1-" + store.getId() + "-" + id);
        }
        // A response body is built only when at least one error message exists. Otherwise success
        // carries no counts.
        if (CollUtil.isNotEmpty(errorMessageList)) {
            List<String> skuFailIdList = failIdList.stream().map(String::valueOf).distinct().collect(Collectors.toList());
            psBasicsBatchVO.setErrorIds(skuFailIdList);
            psBasicsBatchVO.setErrorTotal(skuFailIdList.size());
            psBasicsBatchVO.setSuccessTotal(successIdList.size());
            // The total counts the skus found at 133, not the ids requested, so unknown ids are
            // not reported.
            psBasicsBatchVO.setTotal(skuIdList.size());
            psBasicsBatchVO.setErrorMessageList(errorMessageList);
            return ApiResponse.success(psBasicsBatchVO);
        }
        return ApiResponse.success();
    }

}
