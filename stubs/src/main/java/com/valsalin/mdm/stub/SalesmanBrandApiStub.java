// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SalesmanBrandApi;
import com.valsalin.mdm.model.dto.salesman.BrandDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class SalesmanBrandApiStub implements SalesmanBrandApi {

    private final StubDataStore store;

    public SalesmanBrandApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Gives each new brand to every salesman marked isFullBrand = 1 (those who serve all brands). */
    @Override
    public ApiResponse<Void> saveFullBrand(SalesmanBrandSaveDTO dto) {
        if (dto == null || dto.getBrands() == null) {
            return ApiResponse.failed("brands are required");
        }
        List<Long> fullBrandSalesmen = store.records("mdm", "salesmen").stream()
                .filter(s -> Integer.valueOf(1).equals(s.getInteger("isFullBrand")))
                .map(s -> s.getLong("id")).collect(Collectors.toList());
        for (BrandDTO brand : dto.getBrands()) {
            for (Long salesmanId : fullBrandSalesmen) {
                boolean exists = store.records("mdm", "salesmanBrands").stream()
                        .anyMatch(l -> salesmanId.equals(l.getLong("salesmanId")) && Objects.equals(brand.getId(), l.getLong("psBrandId")));
                if (!exists) {
                    JSONObject link = new JSONObject();
                    link.put("salesmanId", salesmanId);
                    link.put("psBrandId", brand.getId());
                    link.put("psBrandName", brand.getName());
                    link.put("isDirector", 0);
                    store.save("mdm", "salesmanBrands", link);
                }
            }
        }
        return ApiResponse.success();
    }

    /** The brands that the given salesmen direct (isDirector = 1). */
    @Override
    public ApiResponse<List<Long>> queryRetainBrandBySalesmanIds(List<Long> salesmanIds) {
        return ApiResponse.success(store.records("mdm", "salesmanBrands").stream()
                .filter(l -> salesmanIds != null && salesmanIds.contains(l.getLong("salesmanId")) && Integer.valueOf(1).equals(l.getInteger("isDirector")))
                .map(l -> l.getLong("psBrandId")).distinct().collect(Collectors.toList()));
    }
}
