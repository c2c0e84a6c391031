package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.mdm.common.OmsGroupProductComputeUtils;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.model.dto.enums.AllocationRuleEnums;
import com.valsalin.ps.model.dto.sku.InteriorComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.service.util.BeanConvertUtil;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds internal SKU query results, including the component lists of combination products and
 * their allocation percents.
 */
@Service
public class SkuBiz {
    @Autowired
    private SkuService skuService;
    @Autowired
    private ComposeSkuBiz composeSkuBiz;
    @Autowired
    private ComposeSkuService composeSkuService;

    @Resource
    private PsStoreSpuAliasService storeSpuAliasService;

    /**
     * 根据商品id 批量查找组合商品的构成商品
     * isCostPrice为true时，sg成本价=各构成sku成本价*组合数之和
     *
     * @param composeSkuDtoList 组合商品列表
     */
    private void covertComposeSku(Long psStoreId, List<QueryInteriorSkuDTO> composeSkuDtoList, Long cusCustomerId, Long mdmDeptId, String supplyPriceType, Boolean isCostPrice) {
        if (CollUtil.isEmpty(composeSkuDtoList)) {
            return;
        }
        //处理组合商品
        List<Long> spuIdList = composeSkuDtoList.stream().map(QueryInteriorSkuDTO::getSpuId).collect(Collectors.toList());
        //获取sg商品别名
        Map<Long, String> spuAliasMap = storeSpuAliasService.getAliasBySpuIds(psStoreId, spuIdList);
        //获取商品关联的构成商品
        List<ComposeSku> composeSkuList = composeSkuService.list(new QueryWrapper<ComposeSku>().lambda()
                .in(ComposeSku::getPsSpuId, spuIdList)
                .eq(ComposeSku::getIsDelete, false));
        //查询构成sku信息
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = covertComposeSkuList(composeSkuList, cusCustomerId, mdmDeptId, supplyPriceType);

        for (QueryInteriorSkuDTO skuDTO : composeSkuDtoList) {
            // Components keep the order the query returned them in. That order decides which one
            // takes the rounding remainder under rule THERE.
            List<ComposeSku> composeSkus = composeSkuList.stream().filter(item -> item.getPsSpuId().equals(skuDTO.getSpuId())).collect(Collectors.toList());
            List<InteriorComposeSkuDTO> interiorComposeSkuDTOS = CollUtil.newArrayList();
            List<OmsGroupProductComputeUtils.SkuItem> skuItems = CollUtil.newArrayList();
            BigDecimal totalAllocationRatio = BigDecimal.ZERO;
            BigDecimal totalRatio = BigDecimal.ZERO;
            //求总分配还有使用比例
            if (AllocationRuleEnums.THERE.getCode().equals(skuDTO.getAllocationRule())) {
                totalAllocationRatio = composeSkus.stream().map(ComposeSku::getAllocationRatio).reduce(BigDecimal.ZERO, BigDecimal::add);
            }
            for (int i = 0; i < composeSkus.size(); i++) {
                ComposeSku composeSku = composeSkus.get(i);
                InteriorComposeSkuDTO composeSkuDTO = new InteriorComposeSkuDTO();
                // Every component SKU id is expected among the looked-up SKUs. A null dto here
                // fails at dto.getSupplyPrice() below.
                QueryInteriorSkuDTO dto = queryInteriorSkuDTOS.stream().filter(s -> s.getSkuId().equals(composeSku.getPsSkuId())).findAny().orElse(null);
                BeanConvertUtil.copyProperties(dto, composeSkuDTO);
                composeSkuDTO.setId(composeSku.getId());
                // The alias map is keyed by the combination's spu id, so all components of one
                // combination get the same alias.
                composeSkuDTO.setSpuAlias(spuAliasMap.get(composeSku.getPsSpuId()));
                composeSkuDTO.setComposeNumber(composeSku.getComposeNumber());
                composeSkuDTO.setAllocationRatio(composeSku.getAllocationRatio());
                composeSkuDTO.setAllocationRule(skuDTO.getAllocationRule());
                //如果是分配比例，则设置比例
                if (AllocationRuleEnums.THERE.getCode().equals(skuDTO.getAllocationRule())) {
                    // Rule THERE turns each stored ratio into a percent of the ratio total, cut to
                    // 4 decimals before scaling. For ratios 1, 1, 1 the total is 3, and 1/3 gives
                    // 0.3333, so 33.33. A ratio total of zero makes divide throw
                    // ArithmeticException.
                    composeSkuDTO.setAllocationRatio(composeSkuDTO.getAllocationRatio().divide(totalAllocationRatio, 4, RoundingMode.DOWN).multiply(new BigDecimal("100")));
                }
                // The last component takes whatever is left of 100, so the percents add up to
                // exactly 100. With 1, 1, 1 it gets 100 - 66.66 = 33.34. This replaces the value
                // set just above.
                if (AllocationRuleEnums.THERE.getCode().equals(skuDTO.getAllocationRule()) && i == composeSkus.size() - 1) {
                    composeSkuDTO.setAllocationRatio(new BigDecimal("100").subtract(totalRatio));
                }
                // Add only after the last-item override, so totalRatio always holds the sum of the
                // final percents.
                if (AllocationRuleEnums.THERE.getCode().equals(skuDTO.getAllocationRule())) {
                    totalRatio = totalRatio.add(composeSkuDTO.getAllocationRatio());
                }
                interiorComposeSkuDTOS.add(composeSkuDTO);
                //获取比例分配
                OmsGroupProductComputeUtils.SkuItem skuItem = new OmsGroupProductComputeUtils.SkuItem();
                skuItem.setSkuId(composeSku.getPsSkuId());
                skuItem.setQty(new BigDecimal(composeSku.getComposeNumber()));
                skuItem.setPrice(dto.getSupplyPrice());
                skuItem.setId(composeSku.getId());
                skuItems.add(skuItem);
            }

            // Rule SUPPLY replaces the stored ratio with the computed ratio times 100. Components
            // whose id has no match in the result keep their stored ratio.
            if (AllocationRuleEnums.SUPPLY.getCode().equals(skuDTO.getAllocationRule())) {
                List<OmsGroupProductComputeUtils.SkuRatio> skuRatioList = OmsGroupProductComputeUtils.getSkuRatioList(skuItems);
                for (InteriorComposeSkuDTO composeSkuDTO : interiorComposeSkuDTOS) {
                    skuRatioList.stream().filter(s -> composeSkuDTO.getId().equals(s.getId())).findAny().ifPresent(skuRatio -> {
                        composeSkuDTO.setAllocationRatio(skuRatio.getRatio().multiply(new BigDecimal("100")));
                    });
                }
            }
            // A null isCostPrice counts as false. Components without a cost price add nothing. For
            // costs 10 x 2 and 5 x 3 the sum is 35.
            if (isCostPrice != null && isCostPrice) {
                //sg成本价=各构成sku成本价*组合数之和
                BigDecimal costPrice = BigDecimal.ZERO;
                for (InteriorComposeSkuDTO interiorComposeSkuDTO : interiorComposeSkuDTOS) {
                    if (interiorComposeSkuDTO.getCostPrice() != null) {
                        BigDecimal multiply = interiorComposeSkuDTO.getCostPrice().multiply(new BigDecimal(interiorComposeSkuDTO.getComposeNumber()));
                        costPrice = costPrice.add(multiply);
                    }
                }
                skuDTO.setSgCostPrice(costPrice);
            }
            // Always set, so a combination with no undeleted components gets an empty list.
            skuDTO.setComposeSkuList(interiorComposeSkuDTOS);
        }
    }

    /**
     * 根据商品id 查找组合商品的构成商品
     *
     * @param queryInteriorSkuDTO
     * @param cusCustomerId
     * @param mdmDeptId
     */
    private void getComposeSku(QueryInteriorSkuDTO queryInteriorSkuDTO, Long cusCustomerId, Long mdmDeptId,String supplyPriceType) {
        //获取商品关联的构成商品
        List<ComposeSku> composeSkuList = composeSkuBiz.selectBySpuId(queryInteriorSkuDTO.getSpuId());
        // Returns without touching composeSkuList when the spu has no components.
        if (CollUtil.isEmpty(composeSkuList)) {
            return;
        }
        //查询构成sku信息
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = covertComposeSkuList(composeSkuList, cusCustomerId, mdmDeptId,supplyPriceType);
        List<InteriorComposeSkuDTO> interiorComposeSkuDTOS = CollUtil.newArrayList();
        List<OmsGroupProductComputeUtils.SkuItem> skuItems = CollUtil.newArrayList();
        BigDecimal totalAllocationRatio = BigDecimal.ZERO;
        BigDecimal totalRatio = BigDecimal.ZERO;
        //求总分配还有使用比例
        if (AllocationRuleEnums.THERE.getCode().equals(queryInteriorSkuDTO.getAllocationRule())) {
            totalAllocationRatio = composeSkuList.stream().map(ComposeSku::getAllocationRatio).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        for (int i = 0; i < composeSkuList.size(); i++) {
            ComposeSku composeSku = composeSkuList.get(i);
            InteriorComposeSkuDTO composeSkuDTO = new InteriorComposeSkuDTO();
            // Each component SKU id must be found in queryInteriorSkuDTOS, or
            // skuDTO.getSupplyPrice() below fails.
            QueryInteriorSkuDTO skuDTO = queryInteriorSkuDTOS.stream().filter(s -> s.getSkuId().equals(composeSku.getPsSkuId())).findAny().orElse(null);
            BeanConvertUtil.copyProperties(skuDTO, composeSkuDTO);
            composeSkuDTO.setId(composeSku.getId());
            composeSkuDTO.setComposeNumber(composeSku.getComposeNumber());
            composeSkuDTO.setAllocationRatio(composeSku.getAllocationRatio());
            composeSkuDTO.setAllocationRule(queryInteriorSkuDTO.getAllocationRule());
            //如果是分配比例，则设置比例
            if (AllocationRuleEnums.THERE.getCode().equals(queryInteriorSkuDTO.getAllocationRule())) {
                // Same rounding as the batch version: 4 decimals cut down, then times 100. A ratio
                // total of zero throws.
                composeSkuDTO.setAllocationRatio(composeSkuDTO.getAllocationRatio().divide(totalAllocationRatio, 4, RoundingMode.DOWN).multiply(new BigDecimal("100")));
            }
            // The last component takes 100 minus the running total, so the percents sum to 100.
            if (AllocationRuleEnums.THERE.getCode().equals(queryInteriorSkuDTO.getAllocationRule()) && i == composeSkuList.size() - 1) {
                composeSkuDTO.setAllocationRatio(new BigDecimal("100").subtract(totalRatio));
            }
            if (AllocationRuleEnums.THERE.getCode().equals(queryInteriorSkuDTO.getAllocationRule())) {
                totalRatio = totalRatio.add(composeSkuDTO.getAllocationRatio());
            }
            interiorComposeSkuDTOS.add(composeSkuDTO);
            //获取比例分配
            OmsGroupProductComputeUtils.SkuItem skuItem = new OmsGroupProductComputeUtils.SkuItem();
            skuItem.setSkuId(composeSku.getPsSkuId());
            skuItem.setQty(new BigDecimal(composeSku.getComposeNumber()));
            skuItem.setPrice(skuDTO.getSupplyPrice());
            skuItem.setId(composeSku.getId());
            skuItems.add(skuItem);
        }

        if (AllocationRuleEnums.SUPPLY.getCode().equals(queryInteriorSkuDTO.getAllocationRule())) {
            List<OmsGroupProductComputeUtils.SkuRatio> skuRatioList = OmsGroupProductComputeUtils.getSkuRatioList(skuItems);
            for (InteriorComposeSkuDTO composeSkuDTO : interiorComposeSkuDTOS) {
                skuRatioList.stream().filter(s -> composeSkuDTO.getId().equals(s.getId())).findAny().ifPresent(skuRatio -> {
                    composeSkuDTO.setAllocationRatio(skuRatio.getRatio().multiply(new BigDecimal("100")));
                });
            }
        }
        queryInteriorSkuDTO.setComposeSkuList(interiorComposeSkuDTOS);
    }

    public List<QueryInteriorSkuDTO> selectSkuList(InteriorSkuDTO interiorSkuDTO) {
        // A scene code is translated into type and brand-classify filters before the SKU query
        // runs.
        if (StrUtil.isNotBlank(interiorSkuDTO.getSceneCode())) {
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            spuQueryDTO.setSceneCode(interiorSkuDTO.getSceneCode());
            covertScene(spuQueryDTO);
            interiorSkuDTO.setTypeList(spuQueryDTO.getTypeList());
            interiorSkuDTO.setBrandClassifyList(spuQueryDTO.getBrandClassifyList());
        }
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = skuService.selectInteriorSkuList(interiorSkuDTO);
        covertInteriorSkuList(queryInteriorSkuDTOS, interiorSkuDTO.getCusCustomerId(), interiorSkuDTO.getMdmDeptId(), interiorSkuDTO.getSupplyPriceType(), interiorSkuDTO.getPsStoreId());
        // With isQueryRepeat the result follows the order of skuIdList. A repeated id gives the
        // same entry again, and ids with no match are dropped.
        if (interiorSkuDTO.getIsQueryRepeat() != null && interiorSkuDTO.getIsQueryRepeat() && CollUtil.isNotEmpty(interiorSkuDTO.getSkuIdList())) {
            List<QueryInteriorSkuDTO> queryInteriorSkuList = CollUtil.newArrayList();
            for (Long skuId : interiorSkuDTO.getSkuIdList()) {
                QueryInteriorSkuDTO queryInteriorSkuDTO = queryInteriorSkuDTOS.stream().filter(item -> ObjectUtil.equal(skuId, item.getSkuId())).findAny().orElse(null);
                if (queryInteriorSkuDTO != null) {
                    queryInteriorSkuList.add(queryInteriorSkuDTO);
                }
            }
            queryInteriorSkuDTOS = queryInteriorSkuList;
        }
        return queryInteriorSkuDTOS;
    }

    public void covertQuery(SpuQueryDTO queryDTO) {
        //先判断是否有需要查询的条件，如果有，则去在商品中查询一次获取skuid
        if (StrUtil.isNotBlank(queryDTO.getSkuName()) || StrUtil.isNotBlank(queryDTO.getSkuCode())
                || CollUtil.isNotEmpty(queryDTO.getSkuCodeList()) || CollUtil.isNotEmpty(queryDTO.getSpuCodeList())
                || CollUtil.isNotEmpty(queryDTO.getSpuNameList()) || CollUtil.isNotEmpty(queryDTO.getSkuNameList())
                || StrUtil.isNotBlank(queryDTO.getSpuCode()) || StrUtil.isNotBlank(queryDTO.getSpuName())
                || queryDTO.getPsBrandId() != null || queryDTO.getSpuStatus() != null
                || StrUtil.isNotBlank(queryDTO.getWmsThirdPlatformCode()) || CollUtil.isNotEmpty(queryDTO.getWmsThirdPlatformCodeList())
                || StrUtil.isNotBlank(queryDTO.getKyThirdPlatformCode()) || CollUtil.isNotEmpty(queryDTO.getKyThirdPlatformCodeList())
                || queryDTO.getClassify() != null || CollUtil.isNotEmpty(queryDTO.getSkuIdList()) || CollUtil.isNotEmpty(queryDTO.getClassifyList())
                || CollUtil.isNotEmpty(queryDTO.getBrandIds()) || CollUtil.isNotEmpty(queryDTO.getPsBrandIdList()) || CollUtil.isNotEmpty(queryDTO.getSpuStatusList())
                || StrUtil.isNotBlank(queryDTO.getSpuName()) || StrUtil.isNotBlank(queryDTO.getSpuCode())) {
            // Runs only when at least one sku or spu filter is set. Otherwise skuIdList is left
            // unchanged.
            List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = skuService.selectSkuList(queryDTO);
            if (CollUtil.isEmpty(queryInteriorSkuDTOS)) {
                //无数据，则赋值-1，使后续查询无结果
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            } else {
                //获取到初次请求查询的到的skuIdS
                List<Long> skuIds = queryInteriorSkuDTOS.stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
                //综合下方的条件判断，整合出一个skuIDs查询列表
                if (CollUtil.isNotEmpty(queryDTO.getSkuIdList())) {
                    // A leading -1 marks a query already known to return nothing, so the list is
                    // left as it is.
                    if (queryDTO.getSkuIdList().get(0).equals(-1L)) {
                        //此处状态码-1不查询
                        return;
                    } else {
                        //根据初次查询的skuIds 和 查询的skuIds进行取集合
                        List<Long> idList = queryDTO.getSkuIdList().stream().filter(skuIds::contains).collect(Collectors.toList());
                        if (CollUtil.isEmpty(idList)) {
                            //交集为空，查询不到
                            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                        } else if (CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && queryDTO.getSkuIdList().contains(-1L)) {
                            //table的skuId包含-1，查询不到
                            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                        } else if (CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && !queryDTO.getSkuIdList().contains(-1L)) {
                            queryDTO.setSkuIdList(idList);
                        }
                    }
                }
                queryDTO.setSkuIdList(skuIds);
            }
        }

    }

    /**
     * Empty input gives an empty list, with no SKU query made.
     */
    private List<QueryInteriorSkuDTO> covertComposeSkuList(List<ComposeSku> composeSkuList, Long cusCustomerId, Long mdmDeptId, String supplyPriceType) {
        if (CollUtil.isEmpty(composeSkuList)) {
            return new ArrayList<>();
        }
        //查询sku
        List<Long> skuIds = composeSkuList.stream().map(ComposeSku::getPsSkuId).collect(Collectors.toList());
        //将构成SKU 信息转化
        InteriorSkuDTO skuDTO = new InteriorSkuDTO();
        skuDTO.setSkuIdList(skuIds);
        List<QueryInteriorSkuDTO> interiorSkuList = skuService.selectInteriorSkuList(skuDTO);
        // Component SKUs are converted with no store id.
        covertInteriorSkuList(interiorSkuList, cusCustomerId, mdmDeptId, supplyPriceType, null);
        return interiorSkuList;
    }

    /**
     * Delegates to the full overload with its two flags fixed to true and false.
     */
    void covertInteriorSkuList(List<QueryInteriorSkuDTO> queryInteriorSkuDTOList, Long cusCustomerId, Long mdmDeptId, String supplyPriceType, Long psStoreId) {
        covertInteriorSkuList(queryInteriorSkuDTOList, cusCustomerId, mdmDeptId, supplyPriceType, psStoreId, true, false);
    }

}
