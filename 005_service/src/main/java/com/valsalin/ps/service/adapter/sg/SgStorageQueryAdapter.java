/*
 * Adapter that puts plain method calls in front of several injected inventory, report, warehouse,
 * WMS and goods-owner APIs. Most methods follow the same path: they build a request DTO from the
 * arguments, call one remote API, and log the input and the response as JSON at debug level. They
 * then either hand back the ApiResponse as is, or check its success flag and unwrap the content,
 * throwing IllegalArgumentException on failure. The class holds no state beyond its final API
 * references, and calls may come in any order. The one method that builds on another is
 * getSupplyCompanyMap, which folds the result of getSupplyCompany into a map.
 */
package com.valsalin.ps.service.adapter.sg;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.sg.basic.api.model.vo.SgGoodsOwnerBrandItemApi;
import com.valsalin.sg.basic.api.model.vo.SgGoodsOwnerBrandItemCompanyVO;
import com.valsalin.sg.basic.api.model.vo.SgGoodsOwnerBrandItemRespVO;
import com.valsalin.sg.basic.api.model.vo.storage.SgBPhyStorageVO;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageQueryVo;
import com.valsalin.sg.basic.api.model.vo.storage.SgStorageOutDepartmentQueryVO;
import com.valsalin.sg.basic.api.model.vo.storage.effective.SgBStorageEffectiveBatchVo;
import com.valsalin.sg.basic.model.dto.SgGoodsOwnerBrandItemQueryDTO;
import com.valsalin.sg.basic.model.dto.SgGoodsOwnerBrandItemReqDTO;
import com.valsalin.sg.basic.model.dto.report.SgBPhyOutResultDeptSumReportDto;
import com.valsalin.sg.basic.model.dto.report.SgBPhyOutResultDeptSumReportVo;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageReportVo;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportDto;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportVo;
import com.valsalin.sg.basic.model.dto.storage.SgStorageHaveDto;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOcQueryDto;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOutQueryDto;
import com.valsalin.sg.basic.model.dto.storage.SgStorageQueryDto;
import com.valsalin.sg.basic.model.dto.storageeffective.SgStorageEffectiveQueryDto;
import com.valsalin.sg.itface.api.SgWarehouseInfoApi;
import com.valsalin.sg.itface.api.model.vo.SgWarehouseVo;
import com.valsalin.sg.itface.api.storage.SgStorageApi;
import com.valsalin.sg.itface.api.storage.SgStorageEffectiveApi;
import com.valsalin.sg.itface.api.storage.SgStorageOutQueryApi;
import com.valsalin.sg.itface.model.dto.SgWarehouseQueryDTO;
import com.valsalin.sg.itface.model.dto.storage.SgStorageCostDto;
import com.valsalin.sg.warehouse.api.SgOutReportApi;
import com.valsalin.sg.wms.api.in.SgWmsApi;
import com.valsalin.sg.wms.model.dto.SgErpSkuGetDto;
import com.valsalin.sg.wms.model.dto.SgSingleItemSynchronizeDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 库存查询
 */
@Slf4j
@Component
@AllArgsConstructor
public class SgStorageQueryAdapter {

    private final SgStorageOutQueryApi sgStorageOutQueryApi;

    /**
     * Report API shared by the department outbound sum report, the SKU storage sum report and the
     * storage-by-type query.
     */
    private final SgOutReportApi sgOutReportApi;

    /**
     * Main storage API, used for cost price lookups, the have-storage check, on-hand quantity
     * queries, the queries that include cost price, and the range query.
     */
    private final SgStorageApi sgStorageApi;

    /**
     * Used only to read the system config entry keyed "STORAGE_CODE", which supplies the default
     * warehouse code for the two cost-price methods that take no warehouse argument.
     */
    private final MdmAdapter mdmAdapter;

    /**
     * WMS API behind both item synchronization methods.
     */
    private final SgWmsApi sgWmsApi;

    /**
     * Warehouse info API, used by batchQueryById.
     */
    private final SgWarehouseInfoApi sgWarehouseInfoApi;

    /**
     * Goods-owner brand API, called by getSupplyCompany and, through it, by getSupplyCompanyMap.
     */
    private final SgGoodsOwnerBrandItemApi sgGoodsOwnerBrandItemApi;

    /**
     * Batch (effective date) storage API, used by queryStorageEffectiveBySku.
     */
    private final SgStorageEffectiveApi sgStorageEffectiveApi;

    /**
     * 查询部门出库量
     */
    public ApiResponse<List<SgStorageOutDepartmentQueryVO>> queryStorageOutByDepartment(Long mdmDeptId, List<String> skuCodeList) {
        // The debug guard skips JSON serialization entirely when debug logging is off. A null or
        // empty SKU list is logged as null rather than as "[]".
        if (log.isDebugEnabled()) {
            log.debug("部门出库量查询入参, mdmDeptId:{}, skuCodeList:{}", mdmDeptId, CollectionUtils.isEmpty(skuCodeList) ? null : JSON.toJSONString(skuCodeList));
        }

        // The response is passed back unchecked, so callers must test isSuccess themselves. Unlike
        // the cost methods, this method throws no exception on failure.
        SgStorageOutQueryDto queryDto = new SgStorageOutQueryDto();
        queryDto.setMdmDeptId(mdmDeptId);
        queryDto.setSkuCodeList(skuCodeList);
        ApiResponse<List<SgStorageOutDepartmentQueryVO>> response = sgStorageOutQueryApi.queryStorageOutByDepartment(new ApiRequest<>(queryDto));
        if (log.isDebugEnabled()) {
            log.debug("部门出库量查询出参:{}", JSON.toJSONString(response));
        }

        return response;
    }

    /**
     * 查询部门出库量汇总
     */
    public ApiResponse<List<SgBPhyOutResultDeptSumReportVo>> queryBPhyOutResultDeptSumReport(Long mdmDeptId, List<String> skuCodeList) {
        if (log.isDebugEnabled()) {
            log.debug("部门出库量查询入参, mdmDeptId:{}, skuCodeList:{}", mdmDeptId, CollectionUtils.isEmpty(skuCodeList) ? null : JSON.toJSONString(skuCodeList));
        }

        // Same inputs as queryStorageOutByDepartment, but the SKU codes go into the DTO's
        // skuEcodeList field and the call goes to the report API for a summed result. The response
        // is again returned without a success check.
        SgBPhyOutResultDeptSumReportDto queryDto = new SgBPhyOutResultDeptSumReportDto();
        queryDto.setMdmDeptId(mdmDeptId);
        queryDto.setSkuEcodeList(skuCodeList);
        ApiResponse<List<SgBPhyOutResultDeptSumReportVo>> response = sgOutReportApi.queryBPhyOutResultDeptSumReport(new ApiRequest<>(queryDto));
        if (log.isDebugEnabled()) {
            log.debug("部门出库量查询出参:{}", JSON.toJSONString(response));
        }

        return response;
    }

    /**
     * 成本价查询 指定仓查询
     */
    public List<SgBStorageCostVo> selectCostByWarehoseAndSku(List<String> skuCodeList) {
        if (log.isDebugEnabled()) {
            log.debug("成本价查询入参, skuCodeList:{}", CollectionUtils.isEmpty(skuCodeList) ? null : JSON.toJSONString(skuCodeList));
        }

        // The warehouse code comes from system config rather than from the caller. If no config
        // entry with this key is found, the DTO's warehouse code is left unset and the query is
        // sent with the SKU codes alone.
        SystemConfigVO systemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("STORAGE_CODE");

        SgStorageCostDto queryDto = new SgStorageCostDto();
        if (systemConfigVO != null) {
            queryDto.setWarehouseCode(systemConfigVO.getValue());
        }
        queryDto.setSkuCodes(skuCodeList);

        ApiResponse<List<SgBStorageCostVo>> response = sgStorageApi.selectCostByWarehoseAndSku(queryDto);
        if (log.isDebugEnabled()) {
            log.debug("成本价查询查询出参:{}", JSON.toJSONString(response));
        }
        // Spring's Assert.isTrue throws IllegalArgumentException carrying the API's desc when the
        // call fails. Callers therefore get either the content list or an exception, never a
        // failed response.
        Assert.isTrue(response.isSuccess(), response.getDesc());

        return response.getContent();
    }

    /**
     * 成本价查询 指定仓查询
     */
    public List<SgBStorageCostVo> selectCostByWarehoseAndSkuMost(List<String> skuCodeList) {
        if (log.isDebugEnabled()) {
            log.debug("成本价查询入参, skuCodeList:{}", CollectionUtils.isEmpty(skuCodeList) ? null : JSON.toJSONString(skuCodeList));
        }

        // Performs exactly the same steps as selectCostByWarehoseAndSku: config warehouse code,
        // SKU codes, the same API call and the same success assertion.
        SystemConfigVO systemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("STORAGE_CODE");

        SgStorageCostDto queryDto = new SgStorageCostDto();
        if (systemConfigVO != null) {
            queryDto.setWarehouseCode(systemConfigVO.getValue());
        }
        queryDto.setSkuCodes(skuCodeList);

        ApiResponse<List<SgBStorageCostVo>> response = sgStorageApi.selectCostByWarehoseAndSku(queryDto);
        if (log.isDebugEnabled()) {
            log.debug("成本价查询查询出参:{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());

        return response.getContent();
    }

    /**
     * 成本价查询 根据仓编号和商品SKU
     */
    public List<SgBStorageCostVo> selectCostByWarehouseCodeAndSku(String phyWarehouseCode, List<String> skuCodeList) {
        if (log.isDebugEnabled()) {
            log.debug("组合商品成本价查询入参, skuCodeList:{}, phyWarehouseCode:{}", CollectionUtils.isEmpty(skuCodeList) ? null : JSON.toJSONString(skuCodeList)
                    , phyWarehouseCode);
        }

        // The warehouse code is taken straight from the caller, so no system config lookup happens
        // here. A null phyWarehouseCode is passed on to the API unchanged.
        SgStorageCostDto queryDto = new SgStorageCostDto();
        queryDto.setWarehouseCode(phyWarehouseCode);
        queryDto.setSkuCodes(skuCodeList);

        ApiResponse<List<SgBStorageCostVo>> response = sgStorageApi.selectCostByWarehoseAndSku(queryDto);
        if (log.isDebugEnabled()) {
            log.debug("成本价查询查询出参:{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());

        return response.getContent();
    }

    /**
     * 是否有库存
     */
    public Boolean haveStorage(String skuCode) {

        // Only the SKU code is set on the DTO. No input is logged before the call, and the Boolean
        // content is returned exactly as the API supplies it once success has been asserted.
        SgStorageHaveDto sgStorageHaveDto = new SgStorageHaveDto();
        sgStorageHaveDto.setSkuCode(skuCode);
        ApiResponse<Boolean> response = sgStorageApi.haveStorage(sgStorageHaveDto);
        if (log.isDebugEnabled()) {
            log.debug("是否有库存查询查询出参:{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());

        return response.getContent();
    }

    /*
     *当前商品同步
     */
    public ApiResponse<Object> singleItemSynchronize(SgSingleItemSynchronizeDto sgSingleItemSynchronizeDto) {
        if (log.isDebugEnabled()) {
            log.debug("商品同步入参:{}", JSON.toJSONString(sgSingleItemSynchronizeDto));
        }

        // Forwards the caller's DTO unchanged and returns the WMS response without checking it, so
        // a failed sync reaches the caller as an unsuccessful response rather than as an
        // exception.
        ApiResponse<Object> apiResponse = sgWmsApi.singleItemSynchronize(sgSingleItemSynchronizeDto);
        if (log.isDebugEnabled()) {
            log.debug("商品同步出参:{}", JSON.toJSONString(apiResponse));
        }

        return apiResponse;
    }

    /**
     * 同步wms商品
     * @param dto 请求参数
     */
    public ApiResponse<String> syncWmsSku(SgErpSkuGetDto dto) {
        if (log.isDebugEnabled()) {
            log.debug("同步wms商品入参:{}", JSON.toJSONString(dto));
        }
        ApiResponse<String> apiResponse = sgWmsApi.wmsSingleItemQuery(dto);

        if (log.isDebugEnabled()) {
            log.debug("同步wms商品出参:{}", JSON.toJSONString(apiResponse));
        }
        // On failure this throws IllegalArgumentException with the API desc prefixed. On success
        // it returns the whole response, not just its String content.
        Assert.isTrue(apiResponse.isSuccess(), "同步wms商品失败:"+apiResponse.getDesc());
        return apiResponse;
    }

    /**
     * 现存量查询
     * @param sgStorageQueryDto SgStorageQueryDto
     * @return ApiResponse<List<SgBPhyStorageVO>>
     */
    public ApiResponse<List<SgBPhyStorageVO>> queryPhyStorage(SgStorageQueryDto sgStorageQueryDto) {
        // 实际出参
        ApiResponse<List<SgBPhyStorageVO>> apiResponse = sgStorageApi.queryPhyStorage(sgStorageQueryDto);
        // This method neither logs its input nor checks the response, which is returned exactly as
        // the storage API gave it.
        if (log.isDebugEnabled()) {
            log.debug("查询商品库存出参:{}", JSON.toJSONString(apiResponse));
        }
        return apiResponse;
    }

    /**
     * 库存查询（含成本价）
     * @param sgStorageQueryDto SgStorageOcQueryDto
     * @return ApiResponse<List<SgBStorageQueryVo>>
     */
    public ApiResponse<List<SgBStorageQueryVo>> queryStorageIncludePriceCost(SgStorageOcQueryDto sgStorageQueryDto) {
        // 实际出参
        ApiResponse<List<SgBStorageQueryVo>> apiResponse = sgStorageApi.queryStorageIncludePriceCost(sgStorageQueryDto);
        // Returns the API response unchanged, with no success check.
        if (log.isDebugEnabled()) {
            log.info("查询商品库存出参:{}", JSON.toJSONString(apiResponse));
        }
        return apiResponse;
    }

    /**
     * 库存查询（含成本价 不查权限）
     * @param sgStorageQueryDto SgStorageOcQueryDto
     * @return ApiResponse<List<SgBStorageQueryVo>>
     */
    public ApiResponse<List<SgBStorageQueryVo>> queryStorageIncludePriceCostNoPermission(SgStorageOcQueryDto sgStorageQueryDto) {
        // 实际出参
        ApiResponse<List<SgBStorageQueryVo>> apiResponse = sgStorageApi.queryStorageIncludePriceCostNoPermission(sgStorageQueryDto);
        // Identical in flow to queryStorageIncludePriceCost but calls the API's NoPermission
        // variant. It also returns the response without checking it.
        if (log.isDebugEnabled()) {
            log.info("查询商品库存出参:{}", JSON.toJSONString(apiResponse));
        }
        return apiResponse;
    }

    /**
     * 查询sku库存量汇总
     * @param dto 请求参数
     * @return 库存量汇总
     */
    public ApiResponse<List<SgBPhyStorageSumReportVo>> queryBPhyStorageSumReport(SgBPhyStorageSumReportDto dto) {
        if (log.isDebugEnabled()) {
            log.debug("sku实时库存量查询接口:{}", JSON.toJSONString(dto));
        }
        // Builds the request through the no-argument constructor and setJsonData, where the
        // department methods use the constructor that takes the DTO.
        ApiRequest<SgBPhyStorageSumReportDto> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(dto);
        ApiResponse<List<SgBPhyStorageSumReportVo>> response = sgOutReportApi.queryBPhyStorageSumReport(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("sku实时库存量查询接口:{}", JSON.toJSONString(response));
        }
        // The success check throws IllegalArgumentException with a prefixed message. After it
        // passes, the full response is returned rather than its content.
        Assert.isTrue(response.isSuccess(), "查询平均出库量失败:" + response.getDesc());
        return response;
    }

    /**
     * 按类型查询sku库存量
     * @param dto SgBPhyStorageSumReportDto
     * @return List<SgBPhyStorageReportVo>
     */
    public List<SgBPhyStorageReportVo> queryPhyStorageByType(SgBPhyStorageSumReportDto dto) {
        if (log.isDebugEnabled()) {
            log.debug("sku实时库存量查询接口:{}", JSON.toJSONString(dto));
        }
        ApiRequest<SgBPhyStorageSumReportDto> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(dto);
        ApiResponse<List<SgBPhyStorageReportVo>> response = sgOutReportApi.queryPhyStorageByType(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("sku实时库存量查询接口:{}", JSON.toJSONString(response));
        }
        // A null response is turned into an IllegalArgumentException with a fixed message before
        // isSuccess is read. An unsuccessful response throws one carrying the API's desc. Only
        // after both checks is the content list returned.
        if (null == response) {
            throw new IllegalArgumentException("查询出库量信息失败");
        }

        if (!response.isSuccess()) {
            throw new IllegalArgumentException(response.getDesc());
        }
        return response.getContent();
    }

    /**
     * 库存查询范围
     * @param dto SgStorageOcQueryDto
     * @return List<SgBStorageQueryVo>
     */
    public List<SgBStorageQueryVo> queryStorageByRange(SgStorageOcQueryDto dto) {
        if (log.isDebugEnabled()) {
            log.debug("sku实时库存量查询接口:{}", JSON.toJSONString(dto));
        }
        ApiResponse<List<SgBStorageQueryVo>> response = sgStorageApi.queryStorageByRange(dto);
        if (log.isDebugEnabled()) {
            log.debug("sku实时库存量查询接口:{}", JSON.toJSONString(response));
        }
        // Uses the same two-step guard as queryPhyStorageByType: first a null response, then an
        // unsuccessful one. Both throw IllegalArgumentException before the content is returned.
        if (null == response) {
            throw new IllegalArgumentException("查询出库量信息失败");
        }

        if (!response.isSuccess()) {
            throw new IllegalArgumentException(response.getDesc());
        }
        return response.getContent();
    }

    /**
     * 根据id查询实体仓
     */
    public List<SgWarehouseVo> batchQueryById(List<Long> ids) {
        if (log.isDebugEnabled()) {
            log.debug("根据id查询实体仓入参:{}", ids);
        }
        SgWarehouseQueryDTO queryDTO = new SgWarehouseQueryDTO();
        queryDTO.setIds(ids);
        ApiResponse<List<SgWarehouseVo>> response = sgWarehouseInfoApi.batchQueryById(queryDTO);
        if (log.isDebugEnabled()) {
            log.debug("根据id查询实体仓出参:{}", JSON.toJSONString(response));
        }

        // On success the content is serialized to JSON text and parsed back with fastjson as a
        // list of SgWarehouseVo. The caller gets a list built here instead of the response's own
        // list object. On failure, IllegalArgumentException carries the API desc.
        if (response.isSuccess()) {
            return JSON.parseArray(JSON.toJSONString(response.getContent()), SgWarehouseVo.class);
        }else {
            throw new IllegalArgumentException("根据id查询实体仓失败:"+response.getDesc());
        }
    }

    /**
     * 批量获取供货公司
     */
    @Deprecated
    public List<SgGoodsOwnerBrandItemRespVO> getSupplyCompany(List<Long> psBrandIds, Long collectingCompanyId) {
        if (log.isDebugEnabled()) {
            log.debug("查询供货公司入参:psBrandIds: {}, collectingId: {}", JSON.toJSONString(psBrandIds), collectingCompanyId);
        }

        // Hutool's checks treat a null or empty brand list, or a null company id, as no query. In
        // those cases the method returns null instead of an empty list.
        if (CollUtil.isEmpty(psBrandIds) || ObjectUtil.isNull(collectingCompanyId)) {
            return null;
        }

        SgGoodsOwnerBrandItemQueryDTO dto = new SgGoodsOwnerBrandItemQueryDTO();
        List<SgGoodsOwnerBrandItemReqDTO> items = new ArrayList<>();
        // Creates one request item per brand id, each paired with the same collecting company id.
        // For example, brands [1, 2] with company 9 produce the items (9, 1) and (9, 2).
        psBrandIds.forEach(psBrandId -> {
            SgGoodsOwnerBrandItemReqDTO sgGoodsOwnerBrandItemReqDTO = new SgGoodsOwnerBrandItemReqDTO();
            sgGoodsOwnerBrandItemReqDTO.setMdmCompanyId(collectingCompanyId);
            sgGoodsOwnerBrandItemReqDTO.setPsBrandId(psBrandId);
            items.add(sgGoodsOwnerBrandItemReqDTO);
        });
        dto.setReqParam(items);

        ApiResponse<List<SgGoodsOwnerBrandItemRespVO>> response = sgGoodsOwnerBrandItemApi.queryCompanyPsBrand(dto);
        if (log.isDebugEnabled()) {
            log.debug("查询供货公司出参:{}", JSON.toJSONString(response));
        }

        // Throws IllegalArgumentException with the API desc if the brand lookup fails. Otherwise
        // it returns the content list as is.
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    /**
     * 批量获取供货公司
     */
    @Deprecated
    public Map<Long, SgGoodsOwnerBrandItemCompanyVO> getSupplyCompanyMap(List<Long> psBrandIds, Long collectingId) {

        // A null result from getSupplyCompany (empty brands or null company) and an empty result
        // both end in a new empty HashMap, so this method never returns null.
        List<SgGoodsOwnerBrandItemRespVO> supplyCompany = getSupplyCompany(psBrandIds, collectingId);
        if (CollUtil.isEmpty(supplyCompany)) {
            return Maps.newHashMap();
        }

        // Entries lacking a company or a brand id are dropped first, because Collectors.toMap
        // throws on null values. If two entries share a brand id, toMap throws
        // IllegalStateException rather than keeping either one.
        return supplyCompany.stream()
                .filter(it -> Objects.nonNull(it.getCompanyVO()) && Objects.nonNull(it.getPsBrandId()))
                .collect(Collectors.toMap(SgGoodsOwnerBrandItemRespVO::getPsBrandId, SgGoodsOwnerBrandItemRespVO::getCompanyVO));
    }

    /**
     * 批次查询
     */
    public List<SgBStorageEffectiveBatchVo> queryStorageEffectiveBySku(SgStorageEffectiveQueryDto queryDto) {
        if (log.isDebugEnabled()) {
            log.debug("批次查询入参:{}", JSON.toJSONString(queryDto));
        }

        ApiResponse<List<SgBStorageEffectiveBatchVo>> response = sgStorageEffectiveApi.queryStorageEffectiveBySku(queryDto);
        if (log.isDebugEnabled()) {
            log.debug("批次查询出参:{}", JSON.toJSONString(response));
        }
        // Throws IllegalArgumentException with the API desc on failure. Otherwise it returns the
        // batch list from the response content.
        Assert.isTrue(response.isSuccess(), response.getDesc());

        return response.getContent();
    }
}
