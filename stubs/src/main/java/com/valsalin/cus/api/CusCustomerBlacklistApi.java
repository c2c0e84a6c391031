// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.api;

import com.valsalin.cus.model.dto.customer.CusCustomerBlacklistQueryDTO;
import com.valsalin.cus.vo.BlacklistCusToRuleVO;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface CusCustomerBlacklistApi {

    ApiResponse<List<BlacklistCusToRuleVO>> queryCustomerBlacklist(CusCustomerBlacklistQueryDTO dto);
}
