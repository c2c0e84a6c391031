// Stand-in for the fc service's API (its server can't be had here): settlement strategies (which company sells).
package com.valsalin.fc.api;

import com.valsalin.fc.api.model.vo.FcSaleCompanyVO;
import com.valsalin.fc.model.dto.basic.FcSaleCompanyDto;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface FcSettlementStrategyApi {

    ApiResponse<List<FcSaleCompanyVO>> selectSaleList(List<FcSaleCompanyDto> dtoList);
}
