/*
 * Wraps the remote customer service APIs (customer, salesman, invoice, blacklist and order
 * configuration) for this service. Each method builds the query DTO, wrapping it in an ApiRequest
 * where the API needs one, then calls the API and logs the response at debug level. Nearly every
 * method checks isSuccess and unwraps the content, so a failed call surfaces as an
 * IllegalArgumentException carrying the response description. queryCustomerInfo instead returns
 * the raw ApiResponse for the caller to inspect. Four APIs arrive through the constructor and the
 * rest by field injection.
 */
package com.valsalin.ps.service.adapter.cus;

import com.alibaba.fastjson.JSON;
import com.valsalin.cus.api.CusCustomerApi;
import com.valsalin.cus.api.CusCustomerBlacklistApi;
import com.valsalin.cus.api.CusCustomerInvoiceApi;
import com.valsalin.cus.api.CusCustomerOrderConfigApi;
import com.valsalin.cus.api.CusSalesmanApi;
import com.valsalin.cus.model.dto.customer.CusCustomerBlacklistQueryDTO;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.CustomerSalesmanDTO;
import com.valsalin.cus.model.dto.customer.GetCustomerStatusDTO;
import com.valsalin.cus.vo.BlacklistCusToRuleVO;
import com.valsalin.cus.vo.CustomerInvoiceVO;
import com.valsalin.cus.vo.CustomerStatusVO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CusAdapter {

    private static final Logger log = LoggerFactory.getLogger(CusAdapter.class);

    private final CusCustomerApi cusCustomerApi;
    private final CusSalesmanApi cusSalesmanApi;
    private final CusCustomerInvoiceApi cusCustomerInvoiceApi;
    private final CusCustomerBlacklistApi cusCustomerBlacklistApi;

    @Autowired
    private CusCustomerOrderConfigApi cusCustomerOrderConfigApi;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    private Map<Long, CustomerVO> customerVOCache = new HashMap<>();
    private Map<Long, CustomerStatusVO> customerStatusVOCache = new HashMap<>();

    /**
     * Only these four APIs are set by the constructor. The order configuration API is
     * field-injected afterwards, so it is usable only once the bean has been fully wired.
     */
    public CusAdapter(CusCustomerApi cusCustomerApi, CusSalesmanApi cusSalesmanApi, CusCustomerInvoiceApi cusCustomerInvoiceApi, CusCustomerBlacklistApi cusCustomerBlacklistApi) {
        this.cusCustomerApi = cusCustomerApi;
        this.cusSalesmanApi = cusSalesmanApi;
        this.cusCustomerInvoiceApi = cusCustomerInvoiceApi;
        this.cusCustomerBlacklistApi = cusCustomerBlacklistApi;
    }

    /**
     * 查询客户信息
     *
     * @param customerId 客户ID
     */
    public ApiResponse<CustomerVO> queryCustomerInfo(Long customerId) {
        // Performs the same single-customer lookup as queryCustomerById but does not check the
        // response. The caller must test isSuccess and handle a null content itself.
        CustomerQueryInfoDTO dto = new CustomerQueryInfoDTO();
        dto.setCusCustomerId(customerId);
        if (log.isDebugEnabled()) {
            log.debug("查询客户信息入参:{}", customerId);
        }
        ApiResponse<CustomerVO> response = cusCustomerApi.queryCustomerById(dto);
        if (log.isDebugEnabled()) {
            log.debug("查询客户信息出参,{}", JSON.toJSONString(response));
        }
        return response;
    }

    /**
     * 批量查询客户信息
     *
     * @param customerIdList 客户ID
     */
    public List<CustomerVO> queryCustomerByIds(List<Long> customerIdList) {
        // The whole id list goes out in one DTO, so one remote call covers all ids rather than one
        // call per customer.
        CustomerQueryInfoDTO dto = new CustomerQueryInfoDTO();
        dto.setCusCustomerIds(customerIdList);
        if (log.isDebugEnabled()) {
            log.debug("查询客户信息入参:{}", customerIdList.toString());
        }
        ApiResponse<List<CustomerVO>> response = cusCustomerApi.queryCustomerByIds(dto);
        if (log.isDebugEnabled()) {
            log.debug("查询客户信息出参,{}", JSON.toJSONString(response));
        }
        // A failed call throws IllegalArgumentException with the service's description. A
        // successful call returns the content exactly as received.
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    /**
     * 通过其他条件查询客户信息
     *
     * @param dto 查询条件
     */
    public List<CustomerVO> queryCustomerByOtherCondition(CustomerQueryInfoDTO dto) {
        // The caller's DTO is forwarded unchanged, so the caller decides which conditions it sets.
        // Only the response is logged, not the request.
        ApiResponse<List<CustomerVO>> response = cusCustomerApi.queryCustomerByOtherCondition(dto);
        if (log.isDebugEnabled()) {
            log.debug("查询客户信息出参,{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    /**
     * 查询黑名单
     *
     * @param customerId  客户ID
     * @param punishRules 处罚规则
     */
    public List<BlacklistCusToRuleVO> queryCustomerBlacklist(Long customerId, List<String> punishRules) {
        // The customer id and the punishment rules go together into one blacklist query, so a
        // single call answers for all the given rules.
        CusCustomerBlacklistQueryDTO dto = new CusCustomerBlacklistQueryDTO();
        dto.setCustomerId(customerId);
        dto.setPunishRules(punishRules);
        if (log.isDebugEnabled()) {
            log.debug("调用客户服务，查询黑名单sku customerId =[{}], punishRules=[{}] ", customerId,punishRules.toString());
        }
        ApiResponse<List<BlacklistCusToRuleVO>> apiResponse = cusCustomerBlacklistApi.queryCustomerBlacklist(dto);
        if (log.isDebugEnabled()) {
            log.debug("查询黑名单sku,{}", JSON.toJSONString(apiResponse));
        }
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        return apiResponse.getContent();
    }

    /**
     * 查询客户发票信息
     *
     * @param invoiceId 发票ID
     */
    public CustomerInvoiceVO queryCustomerInvoiceById(Long invoiceId) {
        CustomerQueryInfoDTO dto = new CustomerQueryInfoDTO();
        // The invoice id goes into the DTO's generic id field rather than cusCustomerId, which is
        // how this lookup differs from a customer query.
        dto.setId(invoiceId);
        if (log.isDebugEnabled()) {
            log.debug("调用客户服务，查询客户发票信息=[{}]", invoiceId);
        }
        ApiResponse<CustomerInvoiceVO> apiResponse = cusCustomerInvoiceApi.queryCustomerInvoiceById(dto);
        if (log.isDebugEnabled()) {
            log.debug("查询客户发票信息,{}", JSON.toJSONString(apiResponse));
        }
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        return apiResponse.getContent();
    }

    public CustomerVO queryCustomerById(Long customerId) {
        // This is the checked form of queryCustomerInfo: the same DTO and API call, but failure
        // throws and only the content is returned.
        CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
        customerQueryInfoDTO.setCusCustomerId(customerId);
        ApiResponse<CustomerVO> response = cusCustomerApi.queryCustomerById(customerQueryInfoDTO);
        if (log.isDebugEnabled()) {
            log.debug("查询客户信息,{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());
        return response.getContent();
    }

    public void updateBatchBrandStatus(List<Long> idList, Integer brandStatus) {
        CustomerSalesmanDTO customerSalesmanDTO = new CustomerSalesmanDTO();
        customerSalesmanDTO.setPsBrandIdList(idList);
        // The status is sent as a string, so a null brandStatus throws NullPointerException before
        // any remote call is made.
        customerSalesmanDTO.setPsBrandStatus(brandStatus.toString());
        ApiResponse<Void> voidApiResponse = cusSalesmanApi.updateSalesmanInfo(customerSalesmanDTO);
        // The update returns no content, so checking for success is the only validation.
        Assert.isTrue(voidApiResponse.isSuccess(), voidApiResponse.getDesc());
    }

    /**
     * 查询客户状态信息
     */
    public CustomerStatusVO getCustomerStatus() {
        GetCustomerStatusDTO getCustomerStatusDTO = new GetCustomerStatusDTO();
        // The request carries only this fixed flag and no customer id, so every call sends an
        // identical query.
        getCustomerStatusDTO.setIsQueryContract("0");
        ApiRequest<GetCustomerStatusDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(getCustomerStatusDTO);
        ApiResponse<CustomerStatusVO> response = cusCustomerApi.getCustomerStatus(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("查询客户状态信息,{}", JSON.toJSONString(response));
        }
        Assert.isTrue(response.isSuccess(), response.getDesc());
        CustomerStatusVO customerStatusVO = response.getContent();
        // A successful response with null content is also rejected. Callers therefore get either a
        // non-null status or an IllegalArgumentException with a fixed message.
        Assert.notNull(customerStatusVO, "查询客户状态信息失败");
        return customerStatusVO;
    }

    /**
     * 查询下单配置中不符合条件的商品或品牌
     */
    public CusCustomerOrderConfigurationVO selectOrderConfigurationForQuerySku(CustomerOrderConfigureDetailsDTO dto){
        if (log.isDebugEnabled()) {
            log.debug("调用客户服务，查询下单配置中不符合条件的商品或品牌入参{}", JSON.toJSONString(dto));
        }
        ApiRequest<CustomerOrderConfigureDetailsDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(dto);
        ApiResponse<CusCustomerOrderConfigurationVO> response = cusCustomerOrderConfigApi.selectOrderConfigurationForQuerySku(apiRequest);
        if (log.isDebugEnabled()) {
            log.debug("调用客户服务，查询下单配置中不符合条件的商品或品牌出参{}", JSON.toJSONString(response));
        }
        // The method throws IllegalArgumentException directly rather than through Assert, but the
        // exception type and message match the other methods. Callers can therefore handle every
        // failure in this class the same way.
        if (response.isSuccess()){
            return response.getContent();
        }else {
            throw new IllegalArgumentException(response.getDesc());
        }
    }
}
