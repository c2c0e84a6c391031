// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SalesmanApi;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanDetailVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Salesmen ("salesmen") and the brands each one serves ("salesmanBrands": salesmanId, psBrandId, isDirector). */
@Component
public class SalesmanApiStub implements SalesmanApi {

    private final StubDataStore store;

    public SalesmanApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<List<SalesmanVO>> queryByBrandIds(SalesmanDTO dto) {
        List<SalesmanVO> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        boolean noRepeat = dto != null && Integer.valueOf(0).equals(dto.getIsRepeat());
        for (JSONObject link : store.records("mdm", "salesmanBrands")) {
            if (dto == null || dto.getBrandIds() == null || !dto.getBrandIds().contains(link.getLong("psBrandId"))) {
                continue;
            }
            // isRepeat 0: one row per salesman and brand, never the same pair twice
            if (noRepeat && !seen.add(link.getLong("salesmanId") + "_" + link.getLong("psBrandId"))) {
                continue;
            }
            SalesmanVO vo = store.first("mdm", "salesmen", "id", link.getLong("salesmanId"), SalesmanVO.class);
            if (vo != null) {
                vo.setPsBrandId(link.getLong("psBrandId"));
                out.add(vo);
            }
        }
        return ApiResponse.success(out);
    }

    @Override
    public ApiResponse<List<SalesmanVO>> querySalesmanBatch(ApiRequest<SalesmanDTO> request) {
        List<Long> ids = request.getJsonData() == null ? null : request.getJsonData().getIds();
        return ApiResponse.success(store.find("mdm", "salesmen", r -> ids != null && ids.contains(r.getLong("id")), SalesmanVO.class));
    }

    @Override
    public ApiResponse<SalesmanVO> queryBrandDirector(ApiRequest<SalesmanQueryDTO> request) {
        Long brandId = request.getJsonData() == null ? null : request.getJsonData().getBrandId();
        if (brandId == null) {
            return ApiResponse.failed("brandId is required");
        }
        return ApiResponse.success(store.records("mdm", "salesmanBrands").stream()
                .filter(l -> brandId.equals(l.getLong("psBrandId")) && Integer.valueOf(1).equals(l.getInteger("isDirector")))
                .map(l -> {
                    SalesmanVO vo = store.first("mdm", "salesmen", "id", l.getLong("salesmanId"), SalesmanVO.class);
                    if (vo != null) {
                        vo.setPsBrandId(brandId);
                    }
                    return vo;
                })
                .filter(Objects::nonNull).findFirst().orElse(null));
    }

    @Override
    public ApiResponse<SalesmanDetailVO> queryDetails(ApiRequest<SalesmanDetailDTO> request) {
        SalesmanDetailDTO dto = request.getJsonData();
        if (dto == null || (dto.getId() == null && dto.getPhone() == null)) {
            return ApiResponse.failed("id or phone is required");
        }
        return ApiResponse.success(store.find("mdm", "salesmen",
                r -> (dto.getId() == null || dto.getId().equals(r.getLong("id"))) && (dto.getPhone() == null || dto.getPhone().equals(r.getString("phone"))),
                SalesmanDetailVO.class).stream().findFirst().orElse(null));
    }
}
