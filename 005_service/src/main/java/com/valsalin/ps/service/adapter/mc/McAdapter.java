/*
 * Turns plain SKU id lists and a customer id into the marketing service's request DTOs and calls
 * its activity queries. Each method builds one DTO per SKU, all sharing the same customer id, and
 * sends them to the injected McBaseInfoApi. It then asserts that the reply succeeded with Spring's
 * Assert, which throws IllegalArgumentException, and returns the reply content. The methods are
 * independent and keep no state between calls.
 */
package com.valsalin.ps.service.adapter.mc;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mc.api.McBaseInfoApi;
import com.valsalin.mc.api.model.vo.act.McSkuVO;
import com.valsalin.mc.api.model.vo.act.orderGift.ReturnGiftsVO;
import com.valsalin.mc.model.dto.mc.FetchGiftsDTO;
import com.valsalin.mc.model.dto.mc.activity.CustomerAndSkuDTO;
import com.valsalin.mc.model.dto.mc.activity.McBaseInfoPageQueryDTO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@Slf4j
public class McAdapter {


    @Autowired
    private McBaseInfoApi mcBaseInfoApi;

    /**
     * 批量查询满赠营销活动描述
     */
    public List<ReturnGiftsVO> fetchActRuleDesc(List<Long> skuIdList, Long customerId, Integer executeMcRange) {
        // The method builds one FetchGiftsDTO per SKU, in list order. For SKUs [11, 12] with
        // customer 7 and range 1, the call receives two DTOs, (11, 7, 1) and (12, 7, 1). A null
        // skuIdList throws NullPointerException in the loop, and an empty one sends an empty list.
        List<FetchGiftsDTO> fetchActRuleDescs = CollUtil.newArrayList();
        for (Long skuId : skuIdList) {
            FetchGiftsDTO fetchActRuleDesc = new FetchGiftsDTO();
            fetchActRuleDesc.setPsSkuId(skuId);
            fetchActRuleDesc.setCusCustomerId(customerId);
            fetchActRuleDesc.setExecuteMcRange(executeMcRange);
            fetchActRuleDescs.add(fetchActRuleDesc);
        }
        if (log.isDebugEnabled()) {
            log.debug("查询营销活动参数描述,{}", JSON.toJSONString(fetchActRuleDescs));
        }
        ApiResponse<List<ReturnGiftsVO>> apiResponse = mcBaseInfoApi.fetchActRuleDesc(fetchActRuleDescs);

        // The failure message is built from the reply's description. The response is debug-logged
        // only after the assertion passes, so failed replies are not logged here.
        Assert.isTrue(apiResponse.isSuccess(), "查询营销活动失败" + apiResponse.getDesc());
        if (log.isDebugEnabled()) {
            log.debug("查询营销活动描述,{}", JSON.toJSONString(apiResponse.toJsonObject()));
        }
        return apiResponse.getContent();
    }

    /***
     *
     * 查询sku是否有活动
     */
    public List<Long> filterSkuId(List<Long> skuIdList, Long customerId) {

        // Every SKU is paired with the same customer, so the remote filter receives these pairs
        // rather than the bare id list.
        List<CustomerAndSkuDTO> customerAndSkuDTOS = CollUtil.newArrayList();
        for (Long skuId : skuIdList) {
            CustomerAndSkuDTO customerAndSkuDTO = new CustomerAndSkuDTO();

            customerAndSkuDTO.setPsSkuId(skuId);
            customerAndSkuDTO.setCusCustomerId(customerId);
            customerAndSkuDTOS.add(customerAndSkuDTO);
        }
        McBaseInfoPageQueryDTO mcBaseInfoPageQueryDTO = new McBaseInfoPageQueryDTO();

        //按产品SKU和服务客户集合
        mcBaseInfoPageQueryDTO.setCustomerAndSkuDTOList(customerAndSkuDTOS);

        // 状态
        mcBaseInfoPageQueryDTO.setMcStatus(CollUtil.newArrayList(4));

        if (log.isDebugEnabled()) {
            log.debug("查询sku活动过滤,{}", JSON.toJSONString(mcBaseInfoPageQueryDTO));
        }

        ApiRequest<McBaseInfoPageQueryDTO> apiRequest = new ApiRequest<>();

        apiRequest.setJsonData(mcBaseInfoPageQueryDTO);

        ApiResponse<List<Long>> apiResponse = mcBaseInfoApi.filterSkuId(apiRequest);

        Assert.isTrue(apiResponse.isSuccess(), "查询营销活动失败" + apiResponse.getDesc());

        if (log.isDebugEnabled()) {
            log.debug("查询sku活动过滤,{}", JSON.toJSONString(apiResponse.toJsonObject()));
        }

        return apiResponse.getContent();
    }

    /**
     * 查询客户下sku是否有活动
     */
    public McSkuVO queryActivityRef(Long customerId, List<Long> checkActivitySkuIdList) {
        // This uses the same customer/SKU pairing as filterSkuId, but the list is wrapped directly
        // in the ApiRequest without a page-query DTO. The reply is a single McSkuVO rather than a
        // list.
        List<CustomerAndSkuDTO> customerAndSkuDTOList = CollUtil.newArrayList();
        for (Long skuId : checkActivitySkuIdList) {
            CustomerAndSkuDTO customerAndSkuDTO = new CustomerAndSkuDTO();
            customerAndSkuDTO.setCusCustomerId(customerId);
            customerAndSkuDTO.setPsSkuId(skuId);
            customerAndSkuDTOList.add(customerAndSkuDTO);
        }

        ApiRequest<List<CustomerAndSkuDTO>> apiRequest = new ApiRequest<>();

        apiRequest.setJsonData(customerAndSkuDTOList);

        if (log.isDebugEnabled()) {
            log.debug("查询sku是否有活动参数,{}", JSON.toJSONString(apiRequest));
        }
        ApiResponse<McSkuVO> apiResponse = mcBaseInfoApi.filterActivitySkuId(apiRequest);

        Assert.isTrue(apiResponse.isSuccess(), "查询营销活动失败" + apiResponse.getDesc());

        if (log.isDebugEnabled()) {
            log.debug("查询sku是否有活动,{}", JSON.toJSONString(apiResponse.toJsonObject()));
        }

        return apiResponse.getContent();
    }
}
