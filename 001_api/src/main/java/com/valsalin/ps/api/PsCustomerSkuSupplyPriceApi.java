package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.supplyprice.PsCustomerSkuSupplyPriceQueryVO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign client for valsalin-ps. Its single query posts a SpuQueryDTO wrapped in ApiRequest, with
 * the customer id and SKU ids, and gets back a list of supply prices.
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/customer_sku_supply_price")
public interface PsCustomerSkuSupplyPriceApi {
    /**
     * 根据客户id ， sku ids查询供货价格
     * @param apiRequest
     */
    @PostMapping(value = "v1/select_customer_sku_supply_price_list")
    ApiResponse<List<PsCustomerSkuSupplyPriceQueryVO>> selectCustomerSkuSupplyPriceList(@Valid @RequestBody ApiRequest<SpuQueryDTO> apiRequest);
}
