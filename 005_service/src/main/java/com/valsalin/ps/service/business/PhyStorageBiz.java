/*
 * Builds physical-warehouse stock views for SKUs by combining SKU records from SkuService with
 * stock rows fetched through SgStorageQueryAdapter. queryPhyStorageQty only narrows SKU ids by
 * stock ranges. queryPhyStorage builds a paged report: it loads plain and compose SKU records,
 * checks the user's sensitive-column settings to decide whether cost fields may be shown, and
 * fetches stock separately for plain SKUs and for compose children. Plain rows gain package-unit
 * quantities. Each compose parent gets one row per warehouse, holding the smallest number of sets
 * its children can form, with the child rows nested beneath; plain rows come first in the list
 * handed to PageUtil.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.PhyCStorageDTO;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.PageUtil;
import com.valsalin.ps.service.util.ParameterColumnHandler;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageQueryVo;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOcQueryDto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Spring service whose only fields are injected collaborators and a logger, so each call works on
 * its own local data.
 */
@Service
public class PhyStorageBiz {
    private static final Logger log = LoggerFactory.getLogger(PhyStorageBiz.class);
    /**
     * Source of SKU records; selectSkuList and findSkuAndCompose feed queryPhyStorage, whose
     * merged list drives every later lookup by skuId.
     */
    @Autowired
    private SkuService skuService;
    /**
     * Supplies the current login user, consulted only when the request asks to query storage, to
     * look up that user's sensitive columns.
     */
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    /**
     * Returns, for a user id, a map from a view key to sensitive column names; queryPhyStorage
     * reads it only to decide cost visibility.
     */
    @Autowired
    private ScAdapter scAdapter;
    /**
     * Stock gateway: queryStorageByRange serves the id filter, and the two
     * queryStorageIncludePriceCost variants serve the report.
     */
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;

    /**
     * Returns the distinct SKU ids of stock rows matching the given SKUs, warehouses, stores and
     * ranges, so callers can narrow a SKU search by stock; a SKU may come back in several rows,
     * which distinct() collapses.
     */
    public List<Long> queryPhyStorageQty(SpuQueryDTO querySpuDTO) {
        SgStorageOcQueryDto sgStorageQueryDto = new SgStorageOcQueryDto();
        sgStorageQueryDto.setPsSkuIdList(querySpuDTO.getSkuIdList());
        sgStorageQueryDto.setWarehouseIds(querySpuDTO.getWarehouseIds());
        sgStorageQueryDto.setStoreIds(querySpuDTO.getStoreIds());
        // The available range here comes from the qtyAvailable fields, while queryPhyStorage uses
        // qtyBegin/qtyEnd; the storage-quantity range is sent as its own pair.
        sgStorageQueryDto.setQtyBegin(querySpuDTO.getQtyAvailableBegin());
        sgStorageQueryDto.setQtyEnd(querySpuDTO.getQtyAvailableEnd());
        sgStorageQueryDto.setQtyStorageBegin(querySpuDTO.getQtyStorageBegin());
        sgStorageQueryDto.setQtyStorageEnd(querySpuDTO.getQtyStorageEnd());
        // Unlike the report queries, this adapter call returns the list directly, with no
        // ApiResponse success check.
        List<SgBStorageQueryVo> sgBStorageQueryVos = sgStorageQueryAdapter.queryStorageByRange(sgStorageQueryDto);
        return sgBStorageQueryVos.stream().map(SgBStorageQueryVo::getPsCSkuId).distinct().collect(Collectors.toList());
    }

    /**
     * 分页查实物仓库存信息
     */
    public Page<PhyStorageDTO> queryPhyStorage(ApiRequest<SpuQueryDTO> apiRequest) {
        // The filter DTO supplies the SKU filters, warehouse and store ids, quantity range, expiry
        // settings and the page number and size used at the end.
        SpuQueryDTO querySpuDTO = apiRequest.getJsonData();
        // Adjusts the listed text filter fields with the "Union" mode before any SKU query, so
        // both SKU lookups below see the converted parameters.
        ParameterColumnHandler.convertParameter(querySpuDTO,
                CollUtil.newArrayList("spuName", "spuCode", "skuCode", "skuName", "wmsThirdPlatformCode", "kyThirdPlatformCode", "childSpuName", "childSpuCode", "childSkuName", "childSkuCode", "submitUser"),
                "Union");
        // Plain SKUs and compose data are merged into one list; later steps tell parents, children
        // and plain SKUs apart by classify and pSkuId, and lookups by skuId search this whole
        // list.
        List<QueryInteriorSkuDTO> dtoList = skuService.selectSkuList(querySpuDTO);
        List<QueryInteriorSkuDTO> composeList = skuService.findSkuAndCompose(querySpuDTO);
        dtoList.addAll(composeList);

        // With no matching SKU, no stock query runs and an empty page is returned.
        if (CollUtil.isEmpty(dtoList)) {
            return new Page<>();
        }

        //判断是否有查看成本权限
        boolean isCostPrice = true;
        // Costs stay visible by default. They are hidden only when the request queries storage and
        // the user's sensitive columns under "vr_compose_sku_store" include "sg_cost_price"; when
        // isQueryStorage is false the lookup is skipped.
        if (querySpuDTO.getIsQueryStorage()) {
            LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
            ApiResponse<Map<String, List<String>>> mapApiResponse = scAdapter.selectSensitiveColumnByUserId(user.getUserId());
            // A failed permission lookup ends the request with IllegalArgumentException carrying
            // the response description, rather than falling back to a default.
            Assert.isTrue(mapApiResponse.isSuccess(), mapApiResponse.getDesc());
            Map<String, List<String>> hasMap = mapApiResponse.getContent();
            if (hasMap.containsKey("vr_compose_sku_store")) {
                List<String> list = hasMap.get("vr_compose_sku_store");
                if (list.contains("sg_cost_price")) {
                    isCostPrice = false;
                }
            }
        }

        //非组合商品
        List<Long> skuIdList = dtoList.stream()
                .filter(item -> !SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify()) && item.getPSkuId() == null)
                .map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
        // Plain SKUs are those not classed as compose and having no parent id; if there are none,
        // the stock call is skipped and this list stays empty.
        List<SgBStorageQueryVo> storageQueryVos = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(skuIdList)) {
            SgStorageOcQueryDto sgStorageQueryDto = new SgStorageOcQueryDto();
            sgStorageQueryDto.setPsSkuIdList(skuIdList);
            sgStorageQueryDto.setWarehouseIds(querySpuDTO.getWarehouseIds());
            sgStorageQueryDto.setStoreIds(querySpuDTO.getStoreIds());
            // Only plain SKUs send the quantity range to the stock service; compose children are
            // queried without it, and compose parents are filtered after aggregation instead.
            sgStorageQueryDto.setQtyBegin(querySpuDTO.getQtyBegin());
            sgStorageQueryDto.setQtyEnd(querySpuDTO.getQtyEnd());
            // Any non-empty delivery expiry date turns on effective-storage querying; the same
            // value is sent as the label, with redundantDays alongside.
            sgStorageQueryDto.setIsQueryEffectiveStorage(StringUtils.isNotEmpty(querySpuDTO.getDeliveryExpiryDate()));
            sgStorageQueryDto.setRedundantDays(querySpuDTO.getRedundantDays());
            sgStorageQueryDto.setEffectiveLabel(querySpuDTO.getDeliveryExpiryDate());

            ApiResponse<List<SgBStorageQueryVo>> apiResponse;
            // The isQueryStorage flag chooses between the two adapter methods; both return the row
            // type consumed below.
            if (querySpuDTO.getIsQueryStorage()) {
                apiResponse = sgStorageQueryAdapter.queryStorageIncludePriceCost(sgStorageQueryDto);
            } else {
                apiResponse = sgStorageQueryAdapter.queryStorageIncludePriceCostNoPermission(sgStorageQueryDto);
            }
            // Spring's Assert throws IllegalArgumentException with the response description on
            // failure, ending the whole request.
            Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
            storageQueryVos = apiResponse.getContent();
        }

        //组合商品
        List<Long> composeSkuId = dtoList.stream()
                .filter(item -> !SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify()) && item.getPSkuId() != null)
                .map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
        // Compose children are rows not classed as compose that carry a parent id. Their stock is
        // fetched without the quantity range, so each parent's set count is worked out from full
        // child stock.
        List<SgBStorageQueryVo> composeQueryVos = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(composeSkuId)) {
            SgStorageOcQueryDto sgStorageQueryDto = new SgStorageOcQueryDto();
            sgStorageQueryDto.setPsSkuIdList(composeSkuId);
            sgStorageQueryDto.setWarehouseIds(querySpuDTO.getWarehouseIds());
            sgStorageQueryDto.setStoreIds(querySpuDTO.getStoreIds());
            sgStorageQueryDto.setIsQueryEffectiveStorage(StringUtils.isNotEmpty(querySpuDTO.getDeliveryExpiryDate()));
            sgStorageQueryDto.setRedundantDays(querySpuDTO.getRedundantDays());
            sgStorageQueryDto.setEffectiveLabel(querySpuDTO.getDeliveryExpiryDate());

            ApiResponse<List<SgBStorageQueryVo>> apiResponse;
            if (querySpuDTO.getIsQueryStorage()) {
                apiResponse = sgStorageQueryAdapter.queryStorageIncludePriceCost(sgStorageQueryDto);
            } else {
                apiResponse = sgStorageQueryAdapter.queryStorageIncludePriceCostNoPermission(sgStorageQueryDto);
            }
            Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
            composeQueryVos = apiResponse.getContent();
        }

        //返回对象
        List<PhyStorageDTO> phyStorageDTOS = CollUtil.newArrayList();

        //非组合商品
        if (CollUtil.isNotEmpty(storageQueryVos)) {
            // Each stock row becomes one output row, so a SKU stocked in several warehouses or
            // stores yields several rows.
            List<PhyStorageDTO> phyStorageDTOList = BeanConvertUtil.convertList(storageQueryVos, PhyStorageDTO.class);
            for (PhyStorageDTO phyStorageDTO : phyStorageDTOList) {
                //获取sku其他信息
                QueryInteriorSkuDTO skuDTO = dtoList.stream().filter(item -> item.getSkuId().equals(phyStorageDTO.getPsCSkuId())).findAny().orElse(null);
                phyStorageDTO.setClassify(skuDTO.getClassify());
                phyStorageDTO.setPsSkuCode(skuDTO.getSkuCode());
                phyStorageDTO.setPsSkuName(skuDTO.getSkuName());
                phyStorageDTO.setSkuId(skuDTO.getSkuId());

                // Package quantities are divided by packingQty, which counts as 1 when absent; the
                // package value is then the raw quantity truncated to a whole number.
                BigDecimal packingQty = BigDecimal.valueOf(1);
                if (skuDTO.getPackingQty() != null) {
                    packingQty = BigDecimal.valueOf(skuDTO.getPackingQty());
                }
                BigDecimal qtyStorage = phyStorageDTO.getQtyStorage();
                BigDecimal afterPackageQtyStorage = phyStorageDTO.getQtyStorage();
                if (qtyStorage != null) {
                    // divide keeps the dividend's scale and truncates, then setScale(0) drops the
                    // fraction: storage 25.00 with packing 12 gives 2.08, then 2. A null quantity
                    // stays null in the package field.
                    afterPackageQtyStorage = qtyStorage.divide(packingQty, RoundingMode.DOWN).setScale(0, RoundingMode.DOWN);
                }

                BigDecimal qtyAvailable = phyStorageDTO.getQtyAvailable();
                BigDecimal afterPackageQtyAvailable = qtyAvailable;
                if (qtyAvailable != null) {
                    afterPackageQtyAvailable = qtyAvailable.divide(packingQty, RoundingMode.DOWN).setScale(0, RoundingMode.DOWN);
                }

                BigDecimal qtyPrein = phyStorageDTO.getQtyPrein();
                BigDecimal afterPackageQtyPrein = qtyPrein;
                if (qtyPrein != null) {
                    afterPackageQtyPrein = qtyPrein.divide(packingQty, RoundingMode.DOWN).setScale(0, RoundingMode.DOWN);
                }

                BigDecimal qtyPreout = phyStorageDTO.getQtyPreout();
                BigDecimal afterPackageQtyPreout = qtyPreout;
                if (qtyPreout != null) {
                    afterPackageQtyPreout = qtyPreout.divide(packingQty, RoundingMode.DOWN).setScale(0, RoundingMode.DOWN);
                }

                phyStorageDTO.setQtyStoragePackage(afterPackageQtyStorage);
                phyStorageDTO.setQtyAvailablePackage(afterPackageQtyAvailable);
                phyStorageDTO.setQtyPreinPackage(afterPackageQtyPrein);
                phyStorageDTO.setQtyPreoutPackage(afterPackageQtyPreout);
                // Without cost permission, unit and total cost are cleared on every plain row.
                if (!isCostPrice) {
                    phyStorageDTO.setPriceCost(null);
                    phyStorageDTO.setTotalPriceCost(null);
                }
            }
            phyStorageDTOS.addAll(phyStorageDTOList);
        }

        //组合商品
        List<PhyStorageDTO> composeStorageDTOS = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(composeQueryVos)) {
            // Each compose parent is handled on its own; a parent whose children have no rows in
            // composeQueryVos produces no output row.
            List<QueryInteriorSkuDTO> composeSku = dtoList.stream().filter(item -> SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())).collect(Collectors.toList());
            for (QueryInteriorSkuDTO skuDTO : composeSku) {
                // Children are matched by parent id. A child SKU can appear in several entries, so
                // skuId keeps the distinct ids while childSkuList keeps every entry for its
                // compose numbers.
                List<QueryInteriorSkuDTO> childSkuList = dtoList.stream().filter(item -> item.getPSkuId() != null && item.getPSkuId().equals(skuDTO.getSkuId())).collect(Collectors.toList());
                List<Long> skuId = childSkuList.stream().map(QueryInteriorSkuDTO::getSkuId).distinct().collect(Collectors.toList());
                List<SgBStorageQueryVo> sgBStorageQueryVos = composeQueryVos.stream().filter(item -> skuId.contains(item.getPsCSkuId())).collect(Collectors.toList());
                // Stock is grouped by physical warehouse id, giving at most one parent row per
                // warehouse.
                Map<Long, List<SgBStorageQueryVo>> map = sgBStorageQueryVos.stream().collect(Collectors.groupingBy(SgBStorageQueryVo::getCpCPhyWarehouseId));

                for (List<SgBStorageQueryVo> storageVOS : map.values()) {
                    List<Long> psCSkuId = storageVOS.stream().map(SgBStorageQueryVo::getPsCSkuId).distinct().collect(Collectors.toList());
                    // A warehouse is skipped unless it has rows for every distinct child SKU; with
                    // children A and B, a warehouse holding only A contributes nothing.
                    if (skuId.size() != psCSkuId.size()) {
                        continue;
                    }
                    // Rows of one child SKU across the warehouse's stores are merged into one. The
                    // first row supplies the other fields, the four quantities are summed with
                    // nulls counted as zero, and distinct store names and codes are joined with
                    // commas.
                    Map<Long, List<SgBStorageQueryVo>> skuIdMap = storageVOS.stream().collect(Collectors.groupingBy(SgBStorageQueryVo::getPsCSkuId));
                    List<SgBStorageQueryVo> voList = CollUtil.newArrayList();
                    for (List<SgBStorageQueryVo> vos : skuIdMap.values()) {
                        SgBStorageQueryVo sgBStorageQueryVo = new SgBStorageQueryVo();
                        SgBStorageQueryVo sgBStorageQueryVo1 = vos.get(0);
                        BeanConvertUtil.copyProperties(sgBStorageQueryVo1, sgBStorageQueryVo);
                        sgBStorageQueryVo.setQtyAvailable(vos.stream().filter(s -> s.getQtyAvailable() != null).map(SgBStorageQueryVo::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add));
                        sgBStorageQueryVo.setQtyPrein(vos.stream().filter(s -> s.getQtyPrein() != null).map(SgBStorageQueryVo::getQtyPrein).reduce(BigDecimal.ZERO, BigDecimal::add));
                        sgBStorageQueryVo.setQtyPreout(vos.stream().filter(s -> s.getQtyPreout() != null).map(SgBStorageQueryVo::getQtyPreout).reduce(BigDecimal.ZERO, BigDecimal::add));
                        sgBStorageQueryVo.setQtyStorage(vos.stream().filter(s -> s.getQtyStorage() != null).map(SgBStorageQueryVo::getQtyStorage).reduce(BigDecimal.ZERO, BigDecimal::add));
                        sgBStorageQueryVo.setCpCStoreEname(vos.stream().map(SgBStorageQueryVo::getCpCStoreEname).distinct().collect(Collectors.joining(",")));
                        sgBStorageQueryVo.setCpCStoreEcode(vos.stream().map(SgBStorageQueryVo::getCpCStoreEcode).distinct().collect(Collectors.joining(",")));
                        voList.add(sgBStorageQueryVo);
                    }
                    // Merged rows, one per child SKU, become the nested children; totalCost and
                    // the four lists collect what the parent row needs.
                    List<PhyCStorageDTO> phyCStorageDTOS = BeanConvertUtil.convertList(voList, PhyCStorageDTO.class);
                    List<PhyCStorageDTO> childDtoList = CollUtil.newArrayList();
                    BigDecimal totalCost = BigDecimal.ZERO;
                    List<BigDecimal> qtyStorageList = CollUtil.newArrayList();
                    List<BigDecimal> qtyPreoutList = CollUtil.newArrayList();
                    List<BigDecimal> qtyAvailableList = CollUtil.newArrayList();
                    List<BigDecimal> qtyPreinList = CollUtil.newArrayList();
                    for (PhyCStorageDTO storageVO : phyCStorageDTOS) {
                        // All entries for this child SKU are gathered and their compose numbers
                        // summed into the divisor: a child needed twice in one entry and once in
                        // another divides by 3.
                        List<QueryInteriorSkuDTO> composeSkuList = childSkuList.stream().filter(item -> item.getSkuId().equals(storageVO.getPsCSkuId())).collect(Collectors.toList());
                        Integer totalComposeNumber = childSkuList.stream().filter(item -> item.getSkuId().equals(storageVO.getPsCSkuId())).mapToInt(QueryInteriorSkuDTO::getComposeNumber).sum();
                        BigDecimal number = new BigDecimal(totalComposeNumber);

                        // The first entry reuses the merged row itself; each further entry adds a
                        // copy carrying its own compose number, code and name, so a repeated child
                        // shows once per entry.
                        for (int i = 0; i < composeSkuList.size(); i++) {
                            QueryInteriorSkuDTO compose = composeSkuList.get(i);
                            if (i >= 1) {
                                PhyCStorageDTO dto = new PhyCStorageDTO();
                                BeanConvertUtil.copyProperties(storageVO, dto);
                                BigDecimal composeNumber = new BigDecimal(compose.getComposeNumber());
                                dto.setComposeNumber(compose.getComposeNumber());
                                dto.setPsSkuCode(compose.getSkuCode());
                                dto.setPsSkuName(compose.getSpuName());
                                dto.setClassify(compose.getClassify());
                                dto.setCpCStoreId(null);
                                // This entry's cost is unit cost times its own compose number and
                                // adds to the parent total; the row shows it only with cost
                                // permission.
                                if (dto.getPriceCost() != null) {
                                    BigDecimal multiply = storageVO.getPriceCost().multiply(composeNumber);
                                    totalCost = totalCost.add(multiply);
                                    if (isCostPrice) {
                                        dto.setTotalPriceCost(multiply);
                                    }
                                }
                                if (dto.getQtyStorage() != null) {
                                    // Each quantity divided by the summed compose number,
                                    // truncated to a whole number, is how many sets this child can
                                    // supply. Repeated entries add the same value, which leaves
                                    // the later minimum unchanged.
                                    qtyStorageList.add(dto.getQtyStorage().divide(number, 0, BigDecimal.ROUND_DOWN));
                                }
                                if (dto.getQtyAvailable() != null) {
                                    qtyAvailableList.add(dto.getQtyAvailable().divide(number, 0, BigDecimal.ROUND_DOWN));
                                }
                                if (dto.getQtyPrein() != null) {
                                    qtyPreinList.add(dto.getQtyPrein().divide(number, 0, BigDecimal.ROUND_DOWN));
                                }
                                if (dto.getQtyPreout() != null) {
                                    qtyPreoutList.add(dto.getQtyPreout().divide(number, 0, BigDecimal.ROUND_DOWN));
                                }
                                childDtoList.add(dto);
                            } else {
                                // Same as the copy branch but applied to the merged row in place;
                                // store id is cleared because the row now covers every store in
                                // the warehouse.
                                BigDecimal composeNumber = new BigDecimal(compose.getComposeNumber());
                                storageVO.setComposeNumber(compose.getComposeNumber());
                                storageVO.setPsSkuCode(compose.getSkuCode());
                                storageVO.setPsSkuName(compose.getSpuName());
                                storageVO.setClassify(compose.getClassify());
                                storageVO.setCpCStoreId(null);
                                if (storageVO.getPriceCost() != null) {
                                    BigDecimal multiply = storageVO.getPriceCost().multiply(composeNumber);
                                    totalCost = totalCost.add(multiply);
                                    if (isCostPrice) {
                                        storageVO.setTotalPriceCost(multiply);
                                    }
                                }
                                if (storageVO.getQtyStorage() != null) {
                                    qtyStorageList.add(storageVO.getQtyStorage().divide(number, 0, RoundingMode.DOWN));
                                }
                                if (storageVO.getQtyAvailable() != null) {
                                    qtyAvailableList.add(storageVO.getQtyAvailable().divide(number, 0, RoundingMode.DOWN));
                                }
                                if (storageVO.getQtyPrein() != null) {
                                    qtyPreinList.add(storageVO.getQtyPrein().divide(number, 0, RoundingMode.DOWN));
                                }
                                if (storageVO.getQtyPreout() != null) {
                                    qtyPreoutList.add(storageVO.getQtyPreout().divide(number, 0, RoundingMode.DOWN));
                                }
                            }
                            // Without cost permission the merged row loses unit and total cost;
                            // this runs after each entry, so copies made in later iterations are
                            // taken from the cleared row.
                            if (!isCostPrice) {
                                storageVO.setPriceCost(null);
                                storageVO.setTotalPriceCost(null);
                            }
                        }
                    }
                    // Copies for repeated entries go after the merged rows in the children list.
                    phyCStorageDTOS.addAll(childDtoList);

                    //组合商品父数据 库存数 按子商品能组合出来的最小值当做父商品的库存数
                    PhyStorageDTO phyStorageDTO = new PhyStorageDTO();
                    // Warehouse code and name come from the group's first stock row, since all
                    // rows in the group share the warehouse id.
                    phyStorageDTO.setCpCPhyWarehouseEcode(storageVOS.get(0).getCpCPhyWarehouseEcode());
                    phyStorageDTO.setCpCPhyWarehouseEname(storageVOS.get(0).getCpCPhyWarehouseEname());
                    phyStorageDTO.setPsSkuCode(skuDTO.getSkuCode());
                    phyStorageDTO.setPsSkuName(skuDTO.getSpuName());
                    phyStorageDTO.setClassify(skuDTO.getClassify());
                    // Each parent quantity is the smallest per-child set count: if A needs 2 and
                    // has 10 available while B needs 3 and has 7, A gives 5 and B gives 2, so the
                    // parent shows 2 available.
                    phyStorageDTO.setQtyStorage(qtyStorageList.stream().sorted().collect(Collectors.toList()).get(0));
                    phyStorageDTO.setQtyAvailable(qtyAvailableList.stream().sorted().collect(Collectors.toList()).get(0));
                    phyStorageDTO.setQtyPrein(qtyPreinList.stream().sorted().collect(Collectors.toList()).get(0));
                    phyStorageDTO.setQtyPreout(qtyPreoutList.stream().sorted().collect(Collectors.toList()).get(0));
                    // Store fields are blanked because the parent row covers the whole warehouse.
                    phyStorageDTO.setCpCStoreId(null);
                    phyStorageDTO.setCpCStoreEname(null);
                    phyStorageDTO.setCpCStoreEcode(null);
                    phyStorageDTO.setSkuId(skuDTO.getSkuId());
                    // The parent total cost is set only with permission and when at least one
                    // child row still has a unit cost; otherwise it is not set.
                    List<PhyCStorageDTO> dtos = phyCStorageDTOS.stream().filter(item -> item.getPriceCost() != null).collect(Collectors.toList());
                    if (isCostPrice && CollUtil.isNotEmpty(dtos)) {
                        phyStorageDTO.setTotalPriceCost(totalCost);
                    }
                    if (!isCostPrice) {
                        phyStorageDTO.setPriceCost(null);
                        phyStorageDTO.setTotalPriceCost(null);
                    }
                    phyStorageDTO.setChildren(phyCStorageDTOS);
                    composeStorageDTOS.add(phyStorageDTO);
                }
            }

            // 如果页面选择了数量筛选框，组合商品也需要按照父商品数量进行筛选过滤
            if (querySpuDTO.getQtyBegin() != null && querySpuDTO.getQtyEnd() != null) {
                composeStorageDTOS = composeStorageDTOS.stream().filter(item -> BigDecimalUtils.greaterEqual(item.getQtyAvailable(), querySpuDTO.getQtyBegin()) && BigDecimalUtils.lessEqual(item.getQtyAvailable(), querySpuDTO.getQtyEnd())).collect(Collectors.toList());
            }
            if (querySpuDTO.getQtyBegin() != null && querySpuDTO.getQtyEnd() == null) {
                composeStorageDTOS = composeStorageDTOS.stream().filter(item -> BigDecimalUtils.greaterEqual(item.getQtyAvailable(), querySpuDTO.getQtyBegin())).collect(Collectors.toList());
            }
            if (querySpuDTO.getQtyBegin() == null && querySpuDTO.getQtyEnd() != null) {
                composeStorageDTOS = composeStorageDTOS.stream().filter(item -> BigDecimalUtils.lessEqual(item.getQtyAvailable(), querySpuDTO.getQtyEnd())).collect(Collectors.toList());
            }

            // Compose parents are appended after all plain rows.
            phyStorageDTOS.addAll(composeStorageDTOS);
        }

        // The combined list, with the requested page number and size, goes to PageUtil.getPageData
        // to produce the returned page.
        return PageUtil.getPageData(phyStorageDTOS, new Page<>(querySpuDTO.getPageNum(), querySpuDTO.getPageSize()));
    }
}
