// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.model.dto.report.SgBPhyOutResultDeptSumReportDto;
import com.valsalin.sg.basic.model.dto.report.SgBPhyOutResultDeptSumReportVo;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageReportVo;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportDto;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportVo;
import com.valsalin.sg.warehouse.api.SgOutReportApi;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports over the outbound results ("outResults": mdmDeptId, cpCPhyWarehouseId, psCSkuEcode, qtyOut,
 * daysAgo = how many days before today the goods left) and the stock rows of SgStorageApiStub.
 */
@Component
public class SgOutReportApiStub implements SgOutReportApi {

    private final StubDataStore store;

    public SgOutReportApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Outbound quantity per sku for the department (all departments when none is given). */
    @Override
    public ApiResponse<List<SgBPhyOutResultDeptSumReportVo>> queryBPhyOutResultDeptSumReport(ApiRequest<SgBPhyOutResultDeptSumReportDto> request) {
        SgBPhyOutResultDeptSumReportDto dto = request.getJsonData();
        if (dto == null || dto.getSkuEcodeList() == null) {
            return ApiResponse.failed("skuEcodeList is required");
        }
        Map<String, SgBPhyOutResultDeptSumReportVo> bySku = new LinkedHashMap<>();
        for (JSONObject r : store.records("sg", "outResults")) {
            if (!dto.getSkuEcodeList().contains(r.getString("psCSkuEcode")) || (dto.getMdmDeptId() != null && !dto.getMdmDeptId().equals(r.getLong("mdmDeptId")))) {
                continue;
            }
            SgBPhyOutResultDeptSumReportVo vo = bySku.computeIfAbsent(r.getString("psCSkuEcode"), k -> {
                SgBPhyOutResultDeptSumReportVo v = new SgBPhyOutResultDeptSumReportVo();
                v.setMdmDeptId(dto.getMdmDeptId());
                v.setPsCSkuEcode(k);
                v.setQtyOut(BigDecimal.ZERO);
                return v;
            });
            vo.setQtyOut(vo.getQtyOut().add(SgStorageApiStub.qty(r, "qtyOut")));
        }
        return ApiResponse.success(new ArrayList<>(bySku.values()));
    }

    /**
     * Outbound per warehouse and sku over the last 30, 90 and 365 days. The 90-day figure is a sum
     * when isSummation is true, else the monthly average (sum / 3, 2 decimals).
     */
    @Override
    public ApiResponse<List<SgBPhyStorageSumReportVo>> queryBPhyStorageSumReport(ApiRequest<SgBPhyStorageSumReportDto> request) {
        SgBPhyStorageSumReportDto dto = request.getJsonData();
        if (dto == null || dto.getSkuEcodeList() == null) {
            return ApiResponse.failed("skuEcodeList is required");
        }
        Map<String, SgBPhyStorageSumReportVo> rows = new LinkedHashMap<>();
        for (JSONObject r : store.records("sg", "outResults")) {
            Long warehouseId = r.getLong("cpCPhyWarehouseId");
            if (!dto.getSkuEcodeList().contains(r.getString("psCSkuEcode"))
                    || (dto.getWarehouseIdList() != null && !dto.getWarehouseIdList().isEmpty() && !dto.getWarehouseIdList().contains(warehouseId))) {
                continue;
            }
            SgBPhyStorageSumReportVo vo = rows.computeIfAbsent(warehouseId + "/" + r.getString("psCSkuEcode"), k -> {
                SgBPhyStorageSumReportVo v = new SgBPhyStorageSumReportVo();
                v.setCpCPhyWarehouseId(warehouseId);
                v.setPsCSkuEcode(r.getString("psCSkuEcode"));
                v.setLastOneMonthSum(BigDecimal.ZERO);
                v.setLastThreeMonthSum(BigDecimal.ZERO);
                v.setLastYearSum(BigDecimal.ZERO);
                return v;
            });
            int daysAgo = r.getIntValue("daysAgo");
            BigDecimal qty = SgStorageApiStub.qty(r, "qtyOut");
            if (daysAgo < 30) {
                vo.setLastOneMonthSum(vo.getLastOneMonthSum().add(qty));
            }
            if (daysAgo < 90) {
                vo.setLastThreeMonthSum(vo.getLastThreeMonthSum().add(qty));
            }
            if (daysAgo < 365) {
                vo.setLastYearSum(vo.getLastYearSum().add(qty));
            }
        }
        if (!Boolean.TRUE.equals(dto.getIsSummation())) {
            rows.values().forEach(v -> v.setLastThreeMonthSum(v.getLastThreeMonthSum().divide(BigDecimal.valueOf(3), 2, RoundingMode.HALF_UP)));
        }
        return ApiResponse.success(new ArrayList<>(rows.values()));
    }

    /** Stock per warehouse and sku (summed over its logical stores and batches). */
    @Override
    public ApiResponse<List<SgBPhyStorageReportVo>> queryPhyStorageByType(ApiRequest<SgBPhyStorageSumReportDto> request) {
        SgBPhyStorageSumReportDto dto = request.getJsonData();
        if (dto == null || dto.getSkuEcodeList() == null) {
            return ApiResponse.failed("skuEcodeList is required");
        }
        Map<String, SgBPhyStorageReportVo> rows = new LinkedHashMap<>();
        for (JSONObject r : store.records("sg", "storages")) {
            Long warehouseId = store.records("sg", "stores").stream().filter(s -> s.getLong("id").equals(r.getLong("cpCStoreId")))
                    .map(s -> s.getLong("cpCPhyWarehouseId")).findFirst().orElse(null);
            if (!dto.getSkuEcodeList().contains(r.getString("psCSkuEcode"))
                    || (dto.getWarehouseIdList() != null && !dto.getWarehouseIdList().isEmpty() && !dto.getWarehouseIdList().contains(warehouseId))) {
                continue;
            }
            SgBPhyStorageReportVo vo = rows.computeIfAbsent(warehouseId + "/" + r.getString("psCSkuEcode"), k -> {
                SgBPhyStorageReportVo v = new SgBPhyStorageReportVo();
                v.setCpCPhyWarehouseId(warehouseId);
                v.setPsCSkuEcode(r.getString("psCSkuEcode"));
                v.setQtyStorage(BigDecimal.ZERO);
                return v;
            });
            vo.setQtyStorage(vo.getQtyStorage().add(SgStorageApiStub.qty(r, "qtyStorage")));
        }
        return ApiResponse.success(new ArrayList<>(rows.values()));
    }
}
