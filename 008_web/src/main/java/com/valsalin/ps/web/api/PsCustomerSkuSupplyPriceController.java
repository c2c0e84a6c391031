/*
 * Serves the PsCustomerSkuSupplyPriceApi contract under api/ps/customer_sku_supply_price with a
 * single list query. The whole ApiRequest, envelope included, is passed to
 * PsCustomerSkuSupplyPriceBiz. The returned list is mapped to PsCustomerSkuSupplyPriceQueryVO
 * through Convert.toList and then wrapped in ApiResponse.success.
 */
package com.valsalin.ps.web.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.PsCustomerSkuSupplyPriceApi;
import com.valsalin.ps.api.model.vo.supplyprice.PsCustomerSkuSupplyPriceQueryVO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.service.business.PsCustomerSkuSupplyPriceBiz;
import com.valsalin.ps.web.Convert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

@RestController
@RequestMapping("api/ps/customer_sku_supply_price")
public class PsCustomerSkuSupplyPriceController implements PsCustomerSkuSupplyPriceApi {

    private final PsCustomerSkuSupplyPriceBiz psCustomerSkuSupplyPriceBiz;

    public PsCustomerSkuSupplyPriceController(PsCustomerSkuSupplyPriceBiz psCustomerSkuSupplyPriceBiz) {
        this.psCustomerSkuSupplyPriceBiz = psCustomerSkuSupplyPriceBiz;
    }

    /**
     * Unlike most controllers here, jsonData is not unwrapped first, so the biz can read any other
     * field the ApiRequest carries.
     */
    @Override
    public ApiResponse<List<PsCustomerSkuSupplyPriceQueryVO>> selectCustomerSkuSupplyPriceList(ApiRequest<SpuQueryDTO> apiRequest) {
        return ApiResponse.success(Convert.toList(psCustomerSkuSupplyPriceBiz.selectCustomerSkuSupplyPriceList(apiRequest), PsCustomerSkuSupplyPriceQueryVO.class));
    }
}
