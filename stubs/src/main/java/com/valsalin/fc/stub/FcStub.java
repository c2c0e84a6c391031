// Stand-in for the fc service's API (its server can't be had here): answers from "arExpenses" and "settlementStrategies" of fc.json.
package com.valsalin.fc.stub;

import cn.hutool.core.collection.CollUtil;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.fc.api.FcArExpenseApi;
import com.valsalin.fc.api.FcSettlementStrategyApi;
import com.valsalin.fc.api.model.vo.FcSaleCompanyVO;
import com.valsalin.fc.api.model.vo.ar.FcArExpenseVO;
import com.valsalin.fc.model.dto.ar.ArExpenseQueryDTO;
import com.valsalin.fc.model.dto.basic.FcSaleCompanyDto;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Component
public class FcStub implements FcArExpenseApi, FcSettlementStrategyApi {

    private final StubDataStore store;

    public FcStub(StubDataStore store) {
        this.store = store;
    }

    /** The distinct brands billed to the settlement party (customer). */
    @Override
    public ApiResponse<List<FcArExpenseVO>> selectLastBrandExpenseList(ApiRequest<ArExpenseQueryDTO> request) {
        ArExpenseQueryDTO q = request == null ? null : request.getJsonData();
        if (q == null || q.getSettlementId() == null) {
            return ApiResponse.failed("settlementId is required");
        }
        List<FcArExpenseVO> out = expenses(q).map(r -> r.getLong("psBrandId")).filter(Objects::nonNull).distinct().map(brandId -> {
            FcArExpenseVO vo = new FcArExpenseVO();
            vo.setPsBrandId(brandId);
            return vo;
        }).collect(Collectors.toList());
        return ApiResponse.success(out);
    }

    /** Sales volume summed per sku; the settlement price is that of the sku's last record. */
    @Override
    public ApiResponse<List<FcArExpenseVO>> selectSkuSalesVolumeList(ApiRequest<ArExpenseQueryDTO> request) {
        ArExpenseQueryDTO q = request == null ? null : request.getJsonData();
        if (q == null || CollUtil.isEmpty(q.getPsSkuIdList())) {
            return ApiResponse.failed("psSkuIdList is required");
        }
        Map<Long, FcArExpenseVO> bySku = new LinkedHashMap<>();
        expenses(q).forEach(r -> {
            FcArExpenseVO vo = bySku.computeIfAbsent(r.getLong("psSkuId"), id -> {
                FcArExpenseVO v = new FcArExpenseVO();
                v.setPsSkuId(id);
                v.setPsBrandId(r.getLong("psBrandId"));
                v.setSalesVolume(0L);
                return v;
            });
            vo.setSalesVolume(vo.getSalesVolume() + (r.getLong("salesVolume") == null ? 0L : r.getLong("salesVolume")));
            BigDecimal price = r.getBigDecimal("settlementPrice");
            if (price != null) {
                vo.setSettlementPrice(price);
            }
        });
        return ApiResponse.success(new ArrayList<>(bySku.values()));
    }

    /** For each sku, the sale company of the strategy set for its supply company; skus with none are left out. */
    @Override
    public ApiResponse<List<FcSaleCompanyVO>> selectSaleList(List<FcSaleCompanyDto> dtoList) {
        if (dtoList == null) {
            return ApiResponse.failed("no skus given");
        }
        List<FcSaleCompanyVO> out = new ArrayList<>();
        for (FcSaleCompanyDto dto : dtoList) {
            JSONObject strategy = store.first("fc", "settlementStrategies", "supplyCompanyId", dto.getSupplyCompanyId(), JSONObject.class);
            if (strategy != null) {
                FcSaleCompanyVO vo = new FcSaleCompanyVO();
                vo.setSkuCode(dto.getSkuCode());
                vo.setSaleCompanyId(strategy.getLong("saleCompanyId"));
                vo.setSaleCompanyName(strategy.getString("saleCompanyName"));
                vo.setSupplyCompanyId(dto.getSupplyCompanyId());
                vo.setSupplyCompanyName(dto.getSupplyCompanyName());
                out.add(vo);
            }
        }
        return ApiResponse.success(out);
    }

    private Stream<JSONObject> expenses(ArExpenseQueryDTO q) {
        return store.records("fc", "arExpenses").stream()
                .filter(r -> q.getSettlementId() == null || Objects.equals(q.getSettlementId(), r.getLong("settlementId")))
                .filter(r -> q.getType() == null || Objects.equals(q.getType(), r.getInteger("type")))
                .filter(r -> q.getPsStoreId() == null || Objects.equals(q.getPsStoreId(), r.getLong("psStoreId")))
                .filter(r -> CollUtil.isEmpty(q.getPsSkuIdList()) || q.getPsSkuIdList().contains(r.getLong("psSkuId")));
    }
}
