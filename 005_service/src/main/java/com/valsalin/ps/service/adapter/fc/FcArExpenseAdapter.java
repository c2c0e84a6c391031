/*
 * Wraps two remote finance APIs for the service layer. Each method logs its input, makes the
 * remote call and logs the reply. An unsuccessful reply becomes an IllegalArgumentException
 * carrying the reply's description; otherwise the reply content is returned unchanged. The two
 * expense queries wrap their DTO in an ApiRequest first, while the sale-company lookup passes its
 * list directly. Calls share no state beyond the two injected API clients.
 */
package com.valsalin.ps.service.adapter.fc;

import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSON;
import com.valsalin.fc.api.FcArExpenseApi;
import com.valsalin.fc.api.FcSettlementStrategyApi;
import com.valsalin.fc.api.model.vo.FcSaleCompanyVO;
import com.valsalin.fc.api.model.vo.ar.FcArExpenseVO;
import com.valsalin.fc.model.dto.ar.ArExpenseQueryDTO;
import com.valsalin.fc.model.dto.basic.FcSaleCompanyDto;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class FcArExpenseAdapter {

    private static final Logger log = LoggerFactory.getLogger(FcArExpenseAdapter.class);

    private final FcArExpenseApi arExpenseApi;

    private final FcSettlementStrategyApi fcSettlementStrategyApi;


    /***
     *
     *  查询N月采购品牌记录
     */
    public List<FcArExpenseVO> selectLastBrandExpenseList(ArExpenseQueryDTO dto) {
        // The debug guard keeps the DTO from being serialized to JSON when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("查询N月采购品牌记录入参:{}", JSON.toJSONString(dto));
        }
        ApiRequest<ArExpenseQueryDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(dto);

        ApiResponse<List<FcArExpenseVO>> response = arExpenseApi.selectLastBrandExpenseList(apiRequest);

        if (log.isDebugEnabled()) {
            log.debug("查询N月采购品牌记录出参:{}", JSON.toJSONString(response));
        }
        // Failure is detected only through isSuccess, and no null or empty check is made on the
        // content of a successful reply before it is returned.
        if (!response.isSuccess()) {
            throw new IllegalArgumentException("查询N月采购品牌记录失败：" + response.getDesc());
        }
        return response.getContent();
    }


    /***
     *
     *  查询查询店铺采购量
     */
    public List<FcArExpenseVO> selectSkuSalesVolumeList(ArExpenseQueryDTO dto) {
        if (log.isDebugEnabled()) {
            log.debug("查询查询店铺采购量入参:{}", JSON.toJSONString(dto));
        }
        ApiRequest<ArExpenseQueryDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(dto);

        ApiResponse<List<FcArExpenseVO>> response = arExpenseApi.selectSkuSalesVolumeList(apiRequest);

        if (log.isDebugEnabled()) {
            log.debug("查询查询店铺采购量出参:{}", JSON.toJSONString(response));
        }
        if (!response.isSuccess()) {
            throw new IllegalArgumentException("查询查询店铺采购量失败：" + response.getDesc());
        }
        return response.getContent();
    }

    /**
     * Unlike the other two methods, this one sends the list without an ApiRequest wrapper. It uses
     * Hutool's Assert, which throws IllegalArgumentException with the reply description when the
     * call is unsuccessful.
     */
    public List<FcSaleCompanyVO>  getSaleCompany(List<FcSaleCompanyDto> dtoList) {
        if (log.isDebugEnabled()) {
            log.debug("获取销售公司入参:{}", JSON.toJSONString(dtoList));
        }
        ApiResponse<List<FcSaleCompanyVO>>  response = fcSettlementStrategyApi.selectSaleList(dtoList);
        if (log.isDebugEnabled()) {
            log.debug("获取销售公司出参:{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(),response.getDesc());
        return response.getContent();
    }
}
