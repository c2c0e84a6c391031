// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.districtcountries.DistrictCountriesVO;
import com.valsalin.mdm.model.dto.districtcountries.DistrictCountriesDTO;

import java.util.List;

public interface DistrictCountriesApi {

    ApiResponse<DistrictCountriesVO> queryDistrictCountriesById(ApiRequest<DistrictCountriesDTO> request);

    ApiResponse<List<DistrictCountriesVO>> queryDistrictCountriesByIds(ApiRequest<DistrictCountriesDTO> request);
}
