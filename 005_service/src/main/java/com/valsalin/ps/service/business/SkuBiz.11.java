package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.sku.GoodsStockDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryOrderDTO;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageQueryVo;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportDto;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportVo;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOcQueryDto;
import com.valsalin.sg.itface.api.model.vo.SgWarehouseVo;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SkuBiz {

    @Autowired
    private SpuPictureBiz spuPictureBiz;

    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;

    @Autowired
    private MdmAdapter mdmAdapter;

    @Autowired
    private ScAdapter scAdapter;

    @Autowired
    private UserInfoUtil userInfoUtil;

    /**
     * Replaces the SPU name with its alias only for client access and a non-blank alias.
     */
    private void buildAliasRel(SpuQueryOrderDTO spuQueryOrderDTO, LoginUserInfo user, QueryInteriorSkuDTO queryInteriorSkuDTO) {
        if (userInfoUtil.isClientAccess(user, spuQueryOrderDTO.getIsRenovation()) && StrUtil.isNotBlank(queryInteriorSkuDTO.getSpuAlias())) {
            queryInteriorSkuDTO.setSpuName(queryInteriorSkuDTO.getSpuAlias());
            // Reads the SPU name just overwritten, so the SKU name is built from the alias.
            // Example: alias "A" and spec "500ml" give "A 500ml". Swapping these two lines would
            // keep the old name.
            queryInteriorSkuDTO.setSkuName(queryInteriorSkuDTO.getSpuName() + " " + queryInteriorSkuDTO.getSpecValue());
        }
    }


    /**
     * 业务员品牌转换
     */
    private void convertSalesmanBrand(SpuQueryOrderDTO queryDTO, SpuQueryDTO dto) {

        // Narrows the query's brand filter to brands kept by the listed salesmen. Does nothing
        // when no salesman ids are given.
        if (CollUtil.isNotEmpty(queryDTO.getSalesmanIdList())) {
            List<Long> brandIdList = mdmAdapter.queryRetainBrandBySalesmanIds(queryDTO.getSalesmanIdList());
            if (CollUtil.isEmpty(brandIdList)) {
                // No brand is kept for these salesmen, so the filter becomes the single id -1
                // rather than an empty list.
                dto.setBrandIds(CollUtil.newArrayList(-1L));
            } else if (CollUtil.isNotEmpty(dto.getBrandIds()) && !dto.getBrandIds().contains(-1L)) {
                // Keeps only salesman brands that are also in the order query's brand list.
                // Example: salesman brands [3, 5] and query brands [5, 7] give [5]. Query brands
                // [7] alone give [-1].
                List<Long> ids = brandIdList.stream().filter(item -> queryDTO.getBrandIds().contains(item)).collect(Collectors.toList());
                if (CollUtil.isEmpty(ids)) {
                    dto.setBrandIds(CollUtil.newArrayList(-1L));
                } else {
                    dto.setBrandIds(ids);
                }
            } else {
                // No usable brand filter was given, or it already holds -1, so the salesman brands
                // are used as they are.
                dto.setBrandIds(brandIdList);
            }
        }
    }


    /**
     * Stamps time and user for an on-shelf or off-shelf change. Any other status leaves the shelf
     * untouched.
     */
    public void buildOnOrOffShelfInfo(SkuShelf shelf, LoginUserInfo userInfo) {
        if (shelf == null) {
            return;
        }

        // Without a logged-in user, the stamps are recorded under user id 1 with name "admin".
        if(userInfo==null){
            userInfo= new LoginUserInfo();
            userInfo.setUserId(1L);
            userInfo.setFullName("admin");
        }
        if (SkuShelfStatusEnums.ENABLED.getCode().equals(shelf.getShelfStatus())) {
            shelf.setOnShelfTime(new Date());
            shelf.setOnShelfUserId(userInfo.getUserId());
            shelf.setOnShelfUserName(userInfo.getFullName());
        } else if (SkuShelfStatusEnums.STOP_USING.getCode().equals(shelf.getShelfStatus())) {
            shelf.setOffShelfTime(new Date());
            shelf.setOffShelfUserId(userInfo.getUserId());
            shelf.setOffShelfUserName(userInfo.getFullName());
        }
    }

    /**
     * Fills the full picture URL for each record. The SKU picture comes first, then the SPU main
     * picture as a fallback.
     */
    private void covertFullUrl(List<QueryInteriorSkuDTO> records) {
        List<String> skuPictureUrlList = records.stream().filter(item -> StrUtil.isNotBlank(item.getSkuPictureUrl())).map(QueryInteriorSkuDTO::getSkuPictureUrl).collect(Collectors.toList());
        List<Long> spuIds = records.stream().map(QueryInteriorSkuDTO::getSpuId).collect(Collectors.toList());
        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIds);
        List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());

        // SKU and SPU picture keys share one presigned-URL request, and results are matched back
        // by the original URL string.
        imagList.addAll(skuPictureUrlList);
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
        // With no URLs returned, every record is left without a full URL.
        if (CollUtil.isEmpty(ossUrlVOS)) {
            return;
        }
        for (QueryInteriorSkuDTO record : records) {
            if (StrUtil.isNotBlank(record.getSkuPictureUrl())) {
                OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(record.getSkuPictureUrl(), item.getUrl())).findAny().orElse(null);
                if (vo != null) {
                    record.setPictureUrlFull(vo.getIntactUrl());
                }
            } else {
                // If several main pictures exist for one SPU, any one of them may be taken.
                SpuPicture spuPicture = spuPictureList.stream().filter(item -> ObjectUtil.equals(record.getSpuId(), item.getPsSpuId())).findAny().orElse(null);
                if (spuPicture != null) {
                    OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl())).findAny().orElse(null);
                    if (vo != null) {
                        record.setPictureUrlFull(vo.getIntactUrl());
                    }
                }
            }
        }
    }

    /**
     * Sets per-warehouse outbound quantities and their totals on each SKU.
     */
    private void covertStorageSum(List<QueryInteriorSkuDTO> queryInteriorSkuDTOS, List<Long> warehouseIds) {
        if (CollUtil.isEmpty(queryInteriorSkuDTOS)) {
            return;
        }

        // 获取仓库名
        List<SgWarehouseVo> sgWarehouseVos = sgStorageQueryAdapter.batchQueryById(warehouseIds);
        // Fails the whole call when none of the warehouse ids resolve.
        Assert.isTrue(CollUtil.isNotEmpty(sgWarehouseVos), "实体仓信息不存在");

        SgBPhyStorageSumReportDto dto = new SgBPhyStorageSumReportDto();
        List<String> skuCodeList = queryInteriorSkuDTOS.stream().map(QueryInteriorSkuDTO::getSkuCode).collect(Collectors.toList());
        dto.setSkuEcodeList(skuCodeList);
        dto.setWarehouseIdList(warehouseIds);
        // Asks the report for summed figures. The turnover method does not set this flag.
        dto.setIsSummation(Boolean.TRUE);
        ApiResponse<List<SgBPhyStorageSumReportVo>> apiResponse = sgStorageQueryAdapter.queryBPhyStorageSumReport(dto);
        List<SgBPhyStorageSumReportVo> sgBPhyStorageSumReportVoList = apiResponse.getContent();
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOS) {
            // 上月出库数量
            List<GoodsStockDTO> lastMonthOutQtyList = CollUtil.newArrayList();
            // 上年出库数量
            List<GoodsStockDTO> lastYearOutQtyList = CollUtil.newArrayList();
            // 上3个月平均数量
            List<GoodsStockDTO> lastThreeMonthAveList = CollUtil.newArrayList();
            for (Long sgWarehouseId : warehouseIds) {

                // An unknown warehouse id still produces entries, with a blank name.
                SgWarehouseVo sgWarehouseVo = sgWarehouseVos.stream().filter(item -> ObjectUtil.equal(item.getId(), sgWarehouseId)).findAny().orElse(null);
                if (sgWarehouseVo == null) {
                    sgWarehouseVo = new SgWarehouseVo();
                    sgWarehouseVo.setName("");
                }

                SgBPhyStorageSumReportVo sgBPhyStorageSumReportVo = sgBPhyStorageSumReportVoList.stream().filter(item -> item.getPsCSkuEcode().equals(queryInteriorSkuDTO.getSkuCode()) && ObjectUtil.equal(sgWarehouseId, item.getCpCPhyWarehouseId())).findAny().orElse(null);
                // Only warehouses with a report row get an entry here, so these lists can be
                // shorter than warehouseIds.
                if (sgBPhyStorageSumReportVo != null) {

                    GoodsStockDTO lastMonthOutQty = new GoodsStockDTO();
                    lastMonthOutQty.setWarehouseName(sgWarehouseVo.getName());
                    lastMonthOutQty.setValue(sgBPhyStorageSumReportVo.getLastOneMonthSum());
                    lastMonthOutQtyList.add(lastMonthOutQty);


                    GoodsStockDTO lastYearOutQty = new GoodsStockDTO();
                    lastYearOutQty.setWarehouseName(sgWarehouseVo.getName());
                    lastYearOutQty.setValue(sgBPhyStorageSumReportVo.getLastYearSum());
                    lastYearOutQtyList.add(lastYearOutQty);

                    GoodsStockDTO lastThreeMonthAve = new GoodsStockDTO();
                    lastThreeMonthAve.setWarehouseName(sgWarehouseVo.getName());
                    lastThreeMonthAve.setValue(sgBPhyStorageSumReportVo.getLastThreeMonthSum());
                    lastThreeMonthAveList.add(lastThreeMonthAve);
                }
            }
            // Null values are skipped, so a SKU with no report rows sums to zero.
            BigDecimal sumLastMonthOutQty = lastMonthOutQtyList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumLastYearOutQty = lastYearOutQtyList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumLastThreeMonthAve = lastThreeMonthAveList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);

            queryInteriorSkuDTO.setLastMonthOutQtyList(lastMonthOutQtyList);
            queryInteriorSkuDTO.setSumLastMonthOutQty(sumLastMonthOutQty);

            queryInteriorSkuDTO.setLastYearOutQtyList(lastYearOutQtyList);
            queryInteriorSkuDTO.setSumLastYearOutQty(sumLastYearOutQty);


            queryInteriorSkuDTO.setLastThreeMonthAveList(lastThreeMonthAveList);
            queryInteriorSkuDTO.setSumLastThreeMonthAve(sumLastThreeMonthAve);
        }

    }

    /**
     * Sets per-warehouse cost price, stock, stock value and three-month figures on each SKU. Every
     * list has one entry per warehouse id, in warehouseIds order.
     */
    private void covertTurnover(List<QueryInteriorSkuDTO> queryInteriorSkuDTOS, List<Long> warehouseIds) {
        if (CollUtil.isEmpty(queryInteriorSkuDTOS)) {
            return;
        }

        // 获取仓库名
        List<SgWarehouseVo> sgWarehouseVos = sgStorageQueryAdapter.batchQueryById(warehouseIds);
        Assert.isTrue(CollUtil.isNotEmpty(sgWarehouseVos), "实体仓信息不存在");

        SgBPhyStorageSumReportDto dto = new SgBPhyStorageSumReportDto();
        List<String> skuCodeList = queryInteriorSkuDTOS.stream().map(QueryInteriorSkuDTO::getSkuCode).collect(Collectors.toList());
        dto.setSkuEcodeList(skuCodeList);
        dto.setWarehouseIdList(warehouseIds);
        ApiResponse<List<SgBPhyStorageSumReportVo>> apiResponse = sgStorageQueryAdapter.queryBPhyStorageSumReport(dto);
        List<SgBPhyStorageSumReportVo> sgBPhyStorageSumReportVoList = apiResponse.getContent();

        SgStorageOcQueryDto sgStorageOcQueryDto = new SgStorageOcQueryDto();
        sgStorageOcQueryDto.setPsSkuCodeList(skuCodeList);
        sgStorageOcQueryDto.setWarehouseIds(warehouseIds);
        ApiResponse<List<SgBStorageQueryVo>> listApiResponse = sgStorageQueryAdapter.queryStorageIncludePriceCostNoPermission(sgStorageOcQueryDto);
        // A failed storage query aborts with the service's own description.
        Assert.isTrue(listApiResponse.isSuccess(), listApiResponse.getDesc());
        List<SgBStorageQueryVo> sgBStorageQueryVoList = listApiResponse.getContent();
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOS) {
            // 寄售库存成本价
            List<GoodsStockDTO> sgCostPriceList = CollUtil.newArrayList();
            // 寄售总成本价 = 寄售库存（实体仓库存）*成本价
            List<GoodsStockDTO> sgTotalCostPriceList = CollUtil.newArrayList();
            // 最近三个月平均出库数
            List<GoodsStockDTO> lastThreeMonthAveList = CollUtil.newArrayList();
            // 实体仓库存
            List<GoodsStockDTO> totalQtyStorageList = CollUtil.newArrayList();
            for (Long warehouseId : warehouseIds) {

                // Cost price is taken from any one matching row, but stock below adds up every
                // matching row.
                SgBStorageQueryVo sgBStorageQueryVo = sgBStorageQueryVoList.stream().filter(item -> ObjectUtil.equal(item.getCpCPhyWarehouseId(), warehouseId) && ObjectUtil.equal(item.getPsCSkuId(), queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);

                SgWarehouseVo sgWarehouseVo = sgWarehouseVos.stream().filter(item -> ObjectUtil.equal(item.getId(), warehouseId)).findAny().orElse(null);
                if (sgWarehouseVo == null) {
                    sgWarehouseVo = new SgWarehouseVo();
                    sgWarehouseVo.setName("");
                }

                // Sums stock over all rows for this warehouse and SKU id. This gives zero when
                // there are none.
                BigDecimal qtyStorage = sgBStorageQueryVoList.stream().filter(item -> ObjectUtil.equal(item.getCpCPhyWarehouseId(), warehouseId) && ObjectUtil.equal(item.getPsCSkuId(), queryInteriorSkuDTO.getSkuId())).map(SgBStorageQueryVo::getQtyStorage).reduce(BigDecimal.ZERO, BigDecimal::add);

                if (sgBStorageQueryVo != null) {

                    GoodsStockDTO priceCost = new GoodsStockDTO();
                    priceCost.setWarehouseName(sgWarehouseVo.getName());
                    priceCost.setValue(sgBStorageQueryVo.getPriceCost());
                    sgCostPriceList.add(priceCost);

                    GoodsStockDTO totalQtyStorage = new GoodsStockDTO();
                    totalQtyStorage.setWarehouseName(sgWarehouseVo.getName());
                    totalQtyStorage.setValue(qtyStorage);
                    totalQtyStorageList.add(totalQtyStorage);

                    GoodsStockDTO totalCostPrice = new GoodsStockDTO();
                    totalCostPrice.setWarehouseName(sgWarehouseVo.getName());
                    if (sgBStorageQueryVo.getPriceCost() != null && qtyStorage != null) {
                        // Stock value is cost price times stock, rounded half-up to 2 places.
                        // Example: 12.345 × 3 = 37.035, which becomes 37.04.
                        totalCostPrice.setValue(sgBStorageQueryVo.getPriceCost().multiply(qtyStorage).setScale(2, RoundingMode.HALF_UP));
                    } else {
                        // A null cost price gives a null stock value, which the totals below skip.
                        totalCostPrice.setValue(sgBStorageQueryVo.getPriceCost());
                    }
                    sgTotalCostPriceList.add(totalCostPrice);
                } else {
                    GoodsStockDTO priceCost = new GoodsStockDTO();
                    priceCost.setWarehouseName(sgWarehouseVo.getName());
                    priceCost.setValue(new BigDecimal("0"));
                    sgCostPriceList.add(priceCost);

                    GoodsStockDTO totalQtyStorage = new GoodsStockDTO();
                    totalQtyStorage.setWarehouseName(sgWarehouseVo.getName());
                    totalQtyStorage.setValue(new BigDecimal("0"));
                    totalQtyStorageList.add(totalQtyStorage);

                    GoodsStockDTO totalCostPrice = new GoodsStockDTO();
                    totalCostPrice.setWarehouseName(sgWarehouseVo.getName());
                    totalCostPrice.setValue(new BigDecimal("0"));
                    sgTotalCostPriceList.add(totalCostPrice);
                }

                // Matches report rows by SKU code, while the stock rows above match by SKU id.
                SgBPhyStorageSumReportVo sgBPhyStorageSumReportVo = sgBPhyStorageSumReportVoList.stream().filter(item -> item.getPsCSkuEcode().equals(queryInteriorSkuDTO.getSkuCode()) && ObjectUtil.equal(warehouseId, item.getCpCPhyWarehouseId())).findAny().orElse(null);
                GoodsStockDTO lastThreeMonthAve = new GoodsStockDTO();
                lastThreeMonthAve.setWarehouseName(sgWarehouseVo.getName());
                if (sgBPhyStorageSumReportVo != null) {
                    lastThreeMonthAve.setValue(sgBPhyStorageSumReportVo.getLastThreeMonthSum());
                } else {
                    lastThreeMonthAve.setValue(new BigDecimal("0"));
                }
                lastThreeMonthAveList.add(lastThreeMonthAve);
            }
            queryInteriorSkuDTO.setSgCostPriceList(sgCostPriceList);
            queryInteriorSkuDTO.setLastThreeMonthAveList(lastThreeMonthAveList);
            queryInteriorSkuDTO.setTotalQtyStorageList(totalQtyStorageList);
            queryInteriorSkuDTO.setSgTotalCostPriceList(sgTotalCostPriceList);

            // The cost-price total adds the unit prices across warehouses. It is not weighted by
            // stock.
            BigDecimal sumSgCostPrice = sgCostPriceList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumSgTotalCostPrice = sgTotalCostPriceList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumLastThreeMonthAve = lastThreeMonthAveList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumTotalQtyStorage = totalQtyStorageList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            queryInteriorSkuDTO.setSumSgTotalCostPrice(sumSgTotalCostPrice);
            queryInteriorSkuDTO.setSumLastThreeMonthAve(sumLastThreeMonthAve);
            queryInteriorSkuDTO.setSumSgCostPrice(sumSgCostPrice);
            queryInteriorSkuDTO.setSumTotalQtyStorage(sumTotalQtyStorage);
        }

    }
}
