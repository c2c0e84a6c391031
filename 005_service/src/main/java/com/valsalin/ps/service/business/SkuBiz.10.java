package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.api.CusSalesmanApi;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.vo.BlacklistCusToRuleVO;
import com.valsalin.cus.vo.BlacklistRuleToSkuVO;
import com.valsalin.cus.vo.CustomerSalesmanVO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.datapermission.util.DataPermissionUtil;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SkuCodeDTO;
import com.valsalin.ps.model.dto.spu.SkuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryOrderDTO;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SkuBiz {


    @Autowired
    private SkuService skuService;
    @Autowired
    private CusSalesmanApi cusSalesmanApi;

    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    @Autowired
    private StoreService storeService;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private ScAdapter scAdapter;

    @Autowired
    private CusAdapter cusAdapter;

    @Autowired
   private PhyStorageBiz phyStorageBiz;

    /**
     * This builds the SKU page for order entry. It narrows the query by type, blacklist, tag
     * permission, salesman brand and customer order config. It then fills in cost, supply price,
     * compose children, configured qty/price and stock. Several checks return an empty page early.
     */
    public Page<QueryInteriorSkuDTO> selectOrderSkuPage(SpuQueryOrderDTO spuQueryOrderDTO) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        BeanConvertUtil.copyProperties(spuQueryOrderDTO, queryDTO);
        //1.处理商品名称
        covertSpuName(queryDTO);
        // 2.处理商品条码
        covertQueryBarCode(queryDTO);
        //3.处理类目
        covertCategory(queryDTO);
        if (StrUtil.isNotEmpty(queryDTO.getSceneCode())) {
            //处理场景码
            covertScene(queryDTO);
        }
        if (queryDTO.getIsBrandPermission() != null && queryDTO.getIsBrandPermission()){
            //品牌权限
            convertBrandPermission(queryDTO);
        }

        //转换业务员品牌
        convertSalesmanBrand(spuQueryOrderDTO, queryDTO);
        //设置为正常状态
        queryDTO.setStatus(StatusEnums.ENABLED.getCode());

        //如果单据商品类型和配置商品类型同时存在 取交集
        if (CollUtil.isNotEmpty(queryDTO.getSkuTypes())
                && CollUtil.isNotEmpty(queryDTO.getSkuTypeList()) ) {
            if (queryDTO.getSkuTypeList().contains(SkuTypeEnums.SPECIAL_OFFER.getCode())) {
                // A configured SPECIAL_OFFER also admits its three special-offer variants. The add
                // calls need a mutable list. If SPECIAL_MINING is also present, some codes are
                // added twice, which is harmless for contains and retainAll.
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_TWO_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            }
            if (queryDTO.getSkuTypeList().contains(SkuTypeEnums.SPECIAL_MINING.getCode())) {
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            }
            List<Integer> skuTypes = queryDTO.getSkuTypes();
            // retainAll changes the list returned by getSkuTypes in place, so that list must be
            // mutable. The expanded getSkuTypeList acts as the allow-list.
            skuTypes.retainAll(queryDTO.getSkuTypeList());
            // An empty intersection becomes [-1] rather than an empty list, so a type condition
            // stays in place and no type can match. For example, order types [1,2] and configured
            // types [3] leave [-1].
            queryDTO.setSkuTypes(CollUtil.isNotEmpty(skuTypes) ? skuTypes : Collections.singletonList(Integer.valueOf(-1)));
        }
        else if (CollUtil.isNotEmpty(queryDTO.getSkuTypeList())){
            if (queryDTO.getSkuTypeList().contains(SkuTypeEnums.SPECIAL_OFFER.getCode())) {
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_TWO_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            }
            if (queryDTO.getSkuTypeList().contains(SkuTypeEnums.SPECIAL_MINING.getCode())) {
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            }
            queryDTO.setSkuTypes(queryDTO.getSkuTypeList());
        }

        // 处理黑名单
        if (queryDTO.getCusCustomerId() != null && Boolean.TRUE.equals(queryDTO.getIsQueryBlacklist())) {
            //根据客户查询黑名单
            List<BlacklistCusToRuleVO> blacklistCusToRuleVOS = cusAdapter.queryCustomerBlacklist(queryDTO.getCusCustomerId(), queryDTO.getPunishRules());

            List<Long> blackSkuIds = CollUtil.newArrayList();
            List<Long> blackBrandIds = CollUtil.newArrayList();
            if (CollUtil.isNotEmpty(blacklistCusToRuleVOS)) {
                // 黑名单
                BlacklistCusToRuleVO blacklistCusToRuleVO = blacklistCusToRuleVOS.get(0);
                for (BlacklistRuleToSkuVO ruleToSkuVO : blacklistCusToRuleVO.getRuleToSkuVOS()) {
                    blackSkuIds.addAll(ruleToSkuVO.getPsSkuIds());
                    // Every rule contributes its SKU IDs, but brand IDs are excluded only for
                    // punish rule "3".
                    if (StrUtil.equals("3", ruleToSkuVO.getPunishRule())) {
                        blackBrandIds.addAll(ruleToSkuVO.getPsBrandIds());
                    }
                }
            }
            // Both lists are set even when empty, so the later order-config union starts from
            // these values.
            queryDTO.setBlackBrandList(blackBrandIds);
            queryDTO.setBlackSkuIdList(blackSkuIds);
        }

        // The user is read once and reused for tag permissions, sensitive columns and alias
        // building.
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        //处理用户权限tag
        if (queryDTO.getIsTag() != null && queryDTO.getIsTag()) {
            //获取当前用户对应的标签
            Map<String, String> tagMap = DataPermissionUtil.getPermissionDataIdMap(user.getUserId(), "ps_tag");
            String tagId = tagMap.get("PERMISSION");//有权限key
            if (StringUtils.isNotBlank(tagId)) {
                // Each comma-separated tag ID must parse as a Long. An empty segment such as
                // "1,,2" makes the request fail.
                List<Long> tagIdList = Arrays.stream(tagId.split(",")).map(Long::valueOf).collect(Collectors.toList());
                queryDTO.setPsTagIdList(tagIdList);
            }
            String notBrandId = tagMap.get("EXCLUDE_PERMISSION");//无权限key
            if (StringUtils.isNotBlank(notBrandId)) {
                List<Long> tagIdList = Arrays.stream(notBrandId.split(",")).map(Long::valueOf).collect(Collectors.toList());
                queryDTO.setNotPsTagIdList(tagIdList);
            }
        }
        // This runs after the permission tags are set, and takes the store-specific path when a
        // store ID is given.
        this.tagConditionHandle(queryDTO);

        //当前客户和业务员不为空，查询业务员品牌
        if (queryDTO.getCusCustomerId() != null && queryDTO.getSalesmanId() != null) {
            CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
            customerQueryInfoDTO.setCusCustomerId(queryDTO.getCusCustomerId());
            customerQueryInfoDTO.setMdmSalesmanId(queryDTO.getSalesmanId());
            ApiResponse<List<CustomerSalesmanVO>> listApiResponse = cusSalesmanApi.querySalesman(customerQueryInfoDTO);
            // A failed customer-service call aborts the query rather than falling back to
            // unfiltered brands.
            Assert.isTrue(listApiResponse.isSuccess(), "连接客户服务查询品牌失败");
            if (CollUtil.isEmpty(listApiResponse.getContent())) {
                // A customer/salesman pair with no salesman rows returns an empty page instead of
                // querying SKUs.
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }
            List<Long> brandIdList = listApiResponse.getContent().stream().map(CustomerSalesmanVO::getPsBrandId).collect(Collectors.toList());
            if (CollUtil.isEmpty(brandIdList)) {
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }

            if (CollUtil.isNotEmpty(queryDTO.getBrandIds())) {
                // Only requested brands that the salesman also handles are kept, in the salesman
                // list's order.
                queryDTO.setBrandIds(brandIdList.stream().filter(item -> queryDTO.getBrandIds().contains(item)).collect(Collectors.toList()));
                if (CollUtil.isEmpty(queryDTO.getBrandIds())) {
                    return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
                }
            }else {
                queryDTO.setBrandIds(CollUtil.isEmpty(brandIdList) ? Collections.singletonList(-1L) : brandIdList);
            }
        }

        // This runs after the salesman brand narrowing, so appointed brands are intersected with
        // brands already limited to the salesman.
        if (null != queryDTO.getIsQueryCustomerOrderConfig() && Boolean.TRUE.equals(queryDTO.getIsQueryCustomerOrderConfig())) {
            //客户本次是否开启下单配置
            Assert.isTrue(null != queryDTO.getCusCustomerId(), "客户ID不能为空");
            CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
            orderConfigureDetailsDTO.setCustomerId(queryDTO.getCusCustomerId());

            CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);
            Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");

            // A customer configured to exclude everything sees no SKUs at all.
            if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                //排除所有品牌/商品
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }

            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                // When no brand filter exists yet, the appointed brands become the filter.
                // Otherwise only brands in both lists are kept, and an empty result ends with an
                // empty page.
                List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getBrandIds()) ? orderConfigurationVO.getAppointBrandIds() :
                        orderConfigurationVO.getAppointBrandIds().stream().filter(queryDTO.getBrandIds()::contains).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(retainAllList)) {
                    queryDTO.setBrandIds(retainAllList);
                }else {
                    return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
                }
            }

            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointSkuIds())) {
                // This follows the same rule as brands: it either adopts the appointed SKU IDs or
                // intersects them with the current SKU filter.
                List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getSkuIdList()) ? orderConfigurationVO.getAppointSkuIds() :
                        orderConfigurationVO.getAppointSkuIds().stream().filter(queryDTO.getSkuIdList()::contains).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(retainAllList)) {
                    queryDTO.setSkuIdList(retainAllList);
                }else {
                    return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
                }
            }

            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                // Excluded brands are merged with the blacklist brands without duplicates. For
                // example, [1,2] and [2,3] give [1,2,3].
                List<Long> unionList = CollUtil.isNotEmpty(queryDTO.getBlackBrandList()) ? Stream.concat(queryDTO.getBlackBrandList().stream(),
                       orderConfigurationVO.getExcludeBrandIds().stream()).distinct().collect(Collectors.toList()) : orderConfigurationVO.getExcludeBrandIds();
                queryDTO.setBlackBrandList(unionList);
            }
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeSkuIds())) {
                List<Long> unionList = CollUtil.isNotEmpty(queryDTO.getBlackSkuIdList()) ? Stream.concat(queryDTO.getBlackSkuIdList().stream(),
                        orderConfigurationVO.getExcludeSkuIds().stream()).distinct().collect(Collectors.toList()) : orderConfigurationVO.getExcludeSkuIds();
                queryDTO.setBlackSkuIdList(unionList);
            }
        }

        Page<QueryInteriorSkuDTO> page = skuService.selectSkuPage(new SkuQueryDTO(), queryDTO);
        if (CollUtil.isEmpty(page.getRecords())) {
            // When there are no records, a fresh page with the requested number and size is
            // returned, and the enrichment steps below are skipped.
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }

        List<SgBStorageCostVo> sgBStorageCostVos = CollUtil.newArrayList();
        //查询库存中心仓库的中成本,获取成本价
        List<String> skuCodeList = page.getRecords().stream().map(QueryInteriorSkuDTO::getSkuCode).collect(Collectors.toList());
        //成本价格字段展示
        if (WhetherEnum.YES.getCode().equals(queryDTO.getIsCostPrice())) {
            // Cost prices are loaded only when the user's sensitive columns for
            // ps_customer_sku_supply_price do not list sg_cost_price. If that table has no entry,
            // they are loaded.
            ApiResponse<Map<String, List<String>>> mapApiResponse = scAdapter.selectSensitiveColumnByUserId(user.getUserId());
            Assert.isTrue(mapApiResponse.isSuccess(), mapApiResponse.getDesc());
            Map<String, List<String>> map = mapApiResponse.getContent();
            if (map.containsKey("ps_customer_sku_supply_price")) {
                List<String> list = map.get("ps_customer_sku_supply_price");
                if (!list.contains("sg_cost_price")) {
                    //获取商品库存价格信息
                    sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
                }
            } else {
                //获取商品库存价格信息
                sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
            }
        }
        //处理内部供货价计算数据
        covertInteriorSkuList(page.getRecords(), queryDTO.getCusCustomerId(), queryDTO.getMdmCauseDeptId(),
                queryDTO.getSupplyPriceType(), queryDTO.getPsStoreId(), queryDTO.getIsSupplyPriceCounter(),Boolean.FALSE);

        //处理组合商品的子品
        if (queryDTO.getIsQueryComposeSku() != null && queryDTO.getIsQueryComposeSku()) {
            List<QueryInteriorSkuDTO> composeSku = page.getRecords().stream().filter(item -> SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())
                    || SpuClassifyEnums.PACK.getCode().equals(item.getClassify())).collect(Collectors.toList());
            covertComposeSku(queryDTO.getPsStoreId(), composeSku, queryDTO.getCusCustomerId(),queryDTO.getMdmDeptId(),
                    queryDTO.getSupplyPriceType(), Boolean.FALSE);

        }

        //是否统一供货价店铺
        Store store = null;
        if (queryDTO.getPsStoreId() != null) {
            store = storeService.getById(queryDTO.getPsStoreId());
            Assert.notNull(store, "店铺不存在");
            if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                for (QueryInteriorSkuDTO queryInteriorSkuDTO : page.getRecords()) {
                    // This runs after covertInteriorSkuList so that it copies the supply price
                    // already computed for this store.
                    queryInteriorSkuDTO.setUnifySupplyPrice(queryInteriorSkuDTO.getSupplyPrice());
                }
            }
        }

        for (QueryInteriorSkuDTO queryInteriorSkuDTO : page.getRecords()) {

            buildAliasRel(spuQueryOrderDTO, user, queryInteriorSkuDTO);
            queryInteriorSkuDTO.setPsUnitName(queryInteriorSkuDTO.getSpuUnitName());

            if (CollUtil.isNotEmpty(sgBStorageCostVos)) {
                //集合商品成本价
                sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(queryInteriorSkuDTO.getSkuCode())).findAny().ifPresent(sgBStorageCostVo -> queryInteriorSkuDTO.setSgCostPrice(sgBStorageCostVo.getPriceCost()));
            }

            //配置的数量和价格
            if (CollUtil.isNotEmpty(queryDTO.getSkuCodeDTOS())) {
                SkuCodeDTO codeDTO = queryDTO.getSkuCodeDTOS().stream().filter(s -> s.getCode().equals(queryInteriorSkuDTO.getSkuCode())).findAny().orElse(null);
                if (codeDTO != null) {
                    queryInteriorSkuDTO.setQty(codeDTO.getQty());
                    queryInteriorSkuDTO.setUnitPrice(BigDecimalUtils.convert(codeDTO.getUnitPrice(), 2));
                }

                // The WMS third-platform code match runs after the SKU code match. When both
                // match, the WMS entry's qty and price win.
                SkuCodeDTO wmsDTO = queryDTO.getSkuCodeDTOS().stream().filter(s -> s.getCode().equals(queryInteriorSkuDTO.getWmsThirdPlatformCode())).findAny().orElse(null);
                if (wmsDTO != null) {
                    queryInteriorSkuDTO.setQty(wmsDTO.getQty());
                    queryInteriorSkuDTO.setUnitPrice(BigDecimalUtils.convert(wmsDTO.getUnitPrice(), 2));
                }
            }
        }


        //查询可用库存展示
        if(queryDTO.getIsQueryQtyStorage()!=null &&queryDTO.getIsQueryQtyStorage() && queryDTO.getPsStoreId() != null && queryDTO.getSupplyPriceType() != null) {

            Page<PhyStorageDTO> phyStorageDTOPage=null;

            //是否展示可用库存及店铺供货方式
            if((YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory())&& SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) || (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())&&SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType()))){
                //调用物理仓可用库存查询接口
                List<Long> psSkuIdList = page.getRecords().stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                // The page size is large so that stock for every SKU on this result page comes
                // back in one call.
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                //商品Id列表（查可用库存的商品）
                spuQueryDTO.setSkuIdList(psSkuIdList);
                spuQueryDTO.setIsQueryStorage(false);

                //分发仓ids(可用库存及可用库存占比_批发)
                if(SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())){
                    // Every comma-separated part must parse as a Long, or the request fails.
                    List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                    spuQueryDTO.setWarehouseIds(idList);
                }

                //发货仓ids(可用库存及可用库存占比_代发)
                if(SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType())){
                    List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                    spuQueryDTO.setWarehouseIds(idList);
                }

                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);
                phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
            }

            if(phyStorageDTOPage!=null){
                for (QueryInteriorSkuDTO record : page.getRecords()) {
                    //可用库存之和
                    BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream()
                            .filter(item ->ObjectUtil.equal(item.getSkuId(),record.getSkuId()))
                            .map(PhyStorageDTO::getQtyAvailable)
                            .reduce(BigDecimal.ZERO,BigDecimal::add);

                    //可用库存×可用库存占比
                    record.setQtyStorage(totalQtyStorage.multiply(store.getAvailableInventoryProportion())
                            .divide(new BigDecimal("100"),0,RoundingMode.DOWN));

                }
            }

        }

        //库存成本周转
        if (queryDTO.getIsQueryTurnover() && CollUtil.isNotEmpty(queryDTO.getWarehouseIds())) {
            covertTurnover(page.getRecords(), queryDTO.getWarehouseIds());
        }
        //合计所有仓库库存
        if (queryDTO.getIsQueryStorageSum() && CollUtil.isNotEmpty(queryDTO.getWarehouseIds())) {
            covertStorageSum(page.getRecords(), queryDTO.getWarehouseIds());
        }
        // 处理完整url
        if (queryDTO.getIsQueryFullUrl() != null && queryDTO.getIsQueryFullUrl()) {
            covertFullUrl(page.getRecords());
        }
        return page;
    }

    /**
     * A store ID selects store-specific tag conditions; without one, general tag conditions apply.
     */
    private void tagConditionHandle(SpuQueryDTO queryDTO) {
        if (Objects.nonNull(queryDTO.getPsStoreId())){
            this.covertQueryStoreTag(queryDTO);
        }else {
            this.covertQueryTag(queryDTO);
        }
    }

}
