// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.DistrictCountriesApi;
import com.valsalin.mdm.api.model.vo.districtcountries.DistrictCountriesVO;
import com.valsalin.mdm.model.dto.districtcountries.DistrictCountriesDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class DistrictCountriesApiStub implements DistrictCountriesApi {

    private final StubDataStore store;

    public DistrictCountriesApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<DistrictCountriesVO> queryDistrictCountriesById(ApiRequest<DistrictCountriesDTO> request) {
        DistrictCountriesDTO dto = request.getJsonData();
        return ApiResponse.success(store.first("mdm", "districtCountries", "id", dto == null ? null : dto.getId(), DistrictCountriesVO.class));
    }

    @Override
    public ApiResponse<List<DistrictCountriesVO>> queryDistrictCountriesByIds(ApiRequest<DistrictCountriesDTO> request) {
        DistrictCountriesDTO dto = request.getJsonData();
        List<Long> ids = dto == null ? null : dto.getIds();
        return ApiResponse.success(store.find("mdm", "districtCountries", r -> ids != null && ids.contains(r.getLong("id")), DistrictCountriesVO.class));
    }
}
