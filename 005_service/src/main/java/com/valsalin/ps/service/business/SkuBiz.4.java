package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.util.BigDecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SkuBiz  {



    @Autowired
    private SkuShelfService skuShelfService;

	@Autowired
	private ComposeSkuService composeSkuService;

	@Autowired
	private PhyStorageBiz phyStorageBiz;




    /**
     * 按批发、经销运费模板过滤门店上架的SKU
     * @param queryDTO
     */
    private void covertQueryTransport(SpuQueryDTO queryDTO) {
        // Filtering happens only when both template lists are given. Otherwise the query is left
        // unchanged.
        if(CollUtil.isEmpty(queryDTO.getPcTransportIdList()) || CollUtil.isEmpty(queryDTO.getDfTransportIdList())){
            return;
        }

        List<Long> pcSkuIdList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .eq(SkuShelf::getType, SupplyPriceTypeEnums.ONE.getCode())
                .eq(SkuShelf::getPsStoreId, queryDTO.getPsStoreId())
                .in(SkuShelf::getTransportId, queryDTO.getPcTransportIdList())
        ).stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        if(CollUtil.isEmpty(pcSkuIdList)){
            // Set the -1L marker instead of leaving the list empty, so that "nothing matched"
            // stays distinct from "no SKU filter".
            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            return;
        }

        List<Long> dfSkuIdList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .eq(SkuShelf::getType, SupplyPriceTypeEnums.TWO.getCode())
                .eq(SkuShelf::getPsStoreId, queryDTO.getPsStoreId())
                .in(SkuShelf::getTransportId, queryDTO.getDfTransportIdList())
        ).stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        if(CollUtil.isEmpty(dfSkuIdList)){
            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            return;
        }

        // 既是批发上架 又是经销上架
        List<Long> skuIdList = pcSkuIdList.stream().filter(item -> dfSkuIdList.contains(item)).collect(Collectors.toList());

        if(CollUtil.isEmpty(skuIdList)){
            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            return;
        }else {
            //两类需求交护
            if(CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && !queryDTO.getSkuIdList().contains(-1L)){
                List<Long> skuIds = skuIdList.stream().filter(item -> queryDTO.getSkuIdList().contains(item)).collect(Collectors.toList());
                if(CollUtil.isEmpty(skuIds)){
                    queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                }else {
                    queryDTO.setSkuIdList(skuIds);
                }
            }else if(CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && queryDTO.getSkuIdList().contains(-1L)){
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            }else {
                //赋值正常的
                queryDTO.setSkuIdList(skuIdList);
            }
        }
        //因为本查询处理过了 兼容其他查询
        queryDTO.setPcTransportIdList(null);
        queryDTO.setDfTransportIdList(null);
    }

    public void covertQtyStorageSku(List<QueryInteriorSkuDTO> skuList, Store store) {
        if(CollUtil.isEmpty(skuList)){
            return;
        }
        // When neither wholesale nor distribution inventory is shown, nothing is filled in. The
        // quantity fields keep their incoming values.
        if(StrUtil.equals(store.getIsDisplayInventory(), YesOrNoEnum.NO.getCode()) && StrUtil.equals(store.getIsDfDisplayInventory(),YesOrNoEnum.NO.getCode())){
            return;
        }

        List<Long> skuIdList = skuList.stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
        //批发
        if(StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(),store.getShelfConfig()) || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(),store.getShelfConfig()) || StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(),store.getShelfConfig())){
            if(StrUtil.equals(store.getIsDisplayInventory(),YesOrNoEnum.YES.getCode())){
                //批发的逻辑仓库  批发可用占比
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                // Use one oversized page so that all storage records for these SKUs come back in a
                // single call.
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(skuIdList);
                spuQueryDTO.setIsQueryStorage(false);
                // The logic warehouse ids are a comma-separated string. A null value, an empty
                // entry or a non-numeric entry throws before any query runs.
                List<Long> idList = Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setStoreIds(idList);
                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);
                Page<PhyStorageDTO> phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
                for (QueryInteriorSkuDTO queryInteriorSkuDTO : skuList) {
                    // A SKU may have records in several logic warehouses, and these are summed. A
                    // SKU with no records gets zero.
                    BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), queryInteriorSkuDTO.getSkuId())).map(PhyStorageDTO::getQtyStorage).reduce(BigDecimal.ZERO, BigDecimal::add);
                    queryInteriorSkuDTO.setPcQtyStorage(totalQtyStorage);
                    BigDecimal totalQtyAvailable = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), queryInteriorSkuDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                    queryInteriorSkuDTO.setPcQtyAvailable(totalQtyAvailable);
                    //门店该sku可用实物库存(逻辑仓库可用库存之和*当前门店批发可用占比)
                    queryInteriorSkuDTO.setStorePcQtyAvailable(totalQtyAvailable.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                }
            }
        }

        //经销
        if(StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(),store.getShelfConfig()) || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(),store.getShelfConfig()) || StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(),store.getShelfConfig())){
            if(StrUtil.equals(store.getIsDfDisplayInventory(),YesOrNoEnum.YES.getCode())){
                //经销的逻辑仓库  经销可用占比
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(skuIdList);
                spuQueryDTO.setIsQueryStorage(false);
                List<Long> idList = Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setStoreIds(idList);
                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);
                Page<PhyStorageDTO> phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
                for (QueryInteriorSkuDTO queryInteriorSkuDTO : skuList) {
                    BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), queryInteriorSkuDTO.getSkuId())).map(PhyStorageDTO::getQtyStorage).reduce(BigDecimal.ZERO, BigDecimal::add);
                    queryInteriorSkuDTO.setDfQtyStorage(totalQtyStorage);
                    BigDecimal totalQtyAvailable = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), queryInteriorSkuDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                    queryInteriorSkuDTO.setDfQtyAvailable(totalQtyAvailable);
                    //sku该sku可用实物库存(逻辑仓库可用库存之和*当前门店经销可用占比)
                    queryInteriorSkuDTO.setStoreDfQtyAvailable(totalQtyAvailable.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                }
            }
        }


    }

	/**
	 * Replaces the SKU filter with shelved SKUs whose stock meets the threshold. The stock is
	 * taken from the logic warehouses for the requested supply price type.
	 */
	public void covertQueryQtyStorage(SpuQueryDTO queryDTO,Store store) {
        //获取有上货机制的sku
        if(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()) && StrUtil.equals(YesOrNoEnum.YES.getCode(), queryDTO.getIsShowGoods())){
            // Ordinary kinds are checked through queryPhyStorageQty. PACK and COMPOSE SKUs are
            // fetched separately below.
            List<Long> skuIdArray = composeSkuService.selectShelfSkuId( store.getId(),queryDTO.getSupplyPriceType(), CollUtil.newArrayList(SpuClassifyEnums.FORMAL_WEAR.getCode().toString(), SpuClassifyEnums.SMALL.getCode().toString(), SpuClassifyEnums.MATERIEL.getCode().toString(), SpuClassifyEnums.VIRTUAL.getCode().toString()));
            List<Long> idList = CollUtil.newArrayList();
            // For a supply price type other than ONE or TWO, no warehouse ids and no threshold are
            // set.
            if(StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),queryDTO.getSupplyPriceType())){
                 idList= Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            }else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),queryDTO.getSupplyPriceType())){
                 idList= Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            }
            SpuQueryDTO pcQueryDTO=new SpuQueryDTO();
            if(StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),queryDTO.getSupplyPriceType())){
                // The threshold is 100 / wholesale ratio, rounded half-up to 2 places. With a
                // ratio of 30 it is 100 / 30 = 3.33, and 3.33 × 30 / 100 ≈ 1. A zero ratio throws
                // ArithmeticException, and a null ratio throws a NullPointerException.
                pcQueryDTO.setQtyAvailableBegin( new BigDecimal("100").divide(store.getAvailableInventoryProportion(),2, BigDecimal.ROUND_HALF_UP));
            }else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),queryDTO.getSupplyPriceType())){
                pcQueryDTO.setQtyAvailableBegin( new BigDecimal("100").divide(store.getDfAvailableRatio(),2, BigDecimal.ROUND_HALF_UP));
            }
            pcQueryDTO.setStoreIds(idList);
            pcQueryDTO.setSkuIdList(skuIdArray);
            List<Long> skuIdList=phyStorageBiz.queryPhyStorageQty(pcQueryDTO);
            // Pack and compose SKUs are filtered record by record against the same threshold.
            List<Long> composeSkuId = composeSkuService.selectShelfSkuId( store.getId(),queryDTO.getSupplyPriceType(), CollUtil.newArrayList(SpuClassifyEnums.PACK.getCode().toString(), SpuClassifyEnums.COMPOSE.getCode().toString()));
            if(CollUtil.isNotEmpty(composeSkuId)){
                SpuQueryDTO dto=new SpuQueryDTO();
                dto.setPageSize(9999999);
                dto.setStoreIds(idList);
                dto.setIsQueryStorage(false);
                dto.setSkuIdList(composeSkuId);
                ApiRequest<SpuQueryDTO> queryDTOApiRequest=new ApiRequest<>();
                queryDTOApiRequest.setJsonData(dto);
                Page<PhyStorageDTO> phyStorageDTOPage = phyStorageBiz.queryPhyStorage(queryDTOApiRequest);
                // Each storage record is tested on its own, so a SKU can be added once for every
                // record that passes. Quantities are not summed across logic warehouses here.
                List<Long> skuIdLongList = phyStorageDTOPage.getRecords().stream().filter(item -> BigDecimalUtils.greaterEqual(item.getQtyAvailable(),pcQueryDTO.getQtyAvailableBegin())).map(PhyStorageDTO::getSkuId).collect(Collectors.toList());
                skuIdList.addAll(skuIdLongList);
            }
            // If no SKU passes, set the -1L marker, so that the result is empty rather than
            // unfiltered.
            if(CollUtil.isNotEmpty(skuIdList)){
                queryDTO.setSkuIdList(skuIdList);
            }else {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            }
        }
	}

    /**
     * These are the same steps as the SpuQueryDTO overload, and the two should be changed
     * together.
     */
    public void covertQueryQtyStorage(MiniSpuQueryDTO queryDTO,Store store) {
        //获取有上货机制的sku
        if(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()) && StrUtil.equals(YesOrNoEnum.YES.getCode(), queryDTO.getIsShowGoods())){
            List<Long> skuIdArray = composeSkuService.selectShelfSkuId( store.getId(),queryDTO.getSupplyPriceType(), CollUtil.newArrayList(SpuClassifyEnums.FORMAL_WEAR.getCode().toString(), SpuClassifyEnums.SMALL.getCode().toString(), SpuClassifyEnums.MATERIEL.getCode().toString(), SpuClassifyEnums.VIRTUAL.getCode().toString()));
            List<Long> idList = CollUtil.newArrayList();
            if(StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),queryDTO.getSupplyPriceType())){
                idList= Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            }else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),queryDTO.getSupplyPriceType())){
                idList= Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            }
            SpuQueryDTO pcQueryDTO=new SpuQueryDTO();
            if(StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),queryDTO.getSupplyPriceType())){
                // The threshold is 100 / wholesale ratio. For example, a ratio of 25 gives 4.00. A
                // zero ratio throws ArithmeticException.
                pcQueryDTO.setQtyAvailableBegin( new BigDecimal("100").divide(store.getAvailableInventoryProportion(),2, BigDecimal.ROUND_HALF_UP));
            }else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),queryDTO.getSupplyPriceType())){
                pcQueryDTO.setQtyAvailableBegin( new BigDecimal("100").divide(store.getDfAvailableRatio(),2, BigDecimal.ROUND_HALF_UP));
            }
            pcQueryDTO.setStoreIds(idList);
            pcQueryDTO.setSkuIdList(skuIdArray);
            List<Long> skuIdList=phyStorageBiz.queryPhyStorageQty(pcQueryDTO);
            List<Long> composeSkuId = composeSkuService.selectShelfSkuId( store.getId(),queryDTO.getSupplyPriceType(), CollUtil.newArrayList(SpuClassifyEnums.PACK.getCode().toString(), SpuClassifyEnums.COMPOSE.getCode().toString()));
            if(CollUtil.isNotEmpty(composeSkuId)){
                SpuQueryDTO dto=new SpuQueryDTO();
                dto.setPageSize(9999999);
                dto.setStoreIds(idList);
                dto.setIsQueryStorage(false);
                dto.setSkuIdList(composeSkuId);
                ApiRequest<SpuQueryDTO> queryDTOApiRequest=new ApiRequest<>();
                queryDTOApiRequest.setJsonData(dto);
                Page<PhyStorageDTO> phyStorageDTOPage = phyStorageBiz.queryPhyStorage(queryDTOApiRequest);
                List<Long> skuIdLongList = phyStorageDTOPage.getRecords().stream().filter(item -> BigDecimalUtils.greaterEqual(item.getQtyAvailable(),pcQueryDTO.getQtyAvailableBegin())).map(PhyStorageDTO::getSkuId).collect(Collectors.toList());
                skuIdList.addAll(skuIdLongList);
            }
            // An empty result becomes the -1L marker, so that no SKU matches.
            if(CollUtil.isNotEmpty(skuIdList)){
                queryDTO.setSkuIdList(skuIdList);
            }else {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            }
        }
    }
}
