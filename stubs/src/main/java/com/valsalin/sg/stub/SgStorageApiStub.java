// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.api.model.vo.storage.SgBPhyStorageVO;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageQueryVo;
import com.valsalin.sg.basic.model.dto.storage.SgStorageHaveDto;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOcQueryDto;
import com.valsalin.sg.basic.model.dto.storage.SgStorageQueryDto;
import com.valsalin.sg.itface.api.storage.SgStorageApi;
import com.valsalin.sg.itface.model.dto.storage.SgStorageCostDto;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stock from the "storages" rows (one per logical store, sku and batch: cpCStoreId, psCSkuId, psCSkuEcode,
 * batchCode, expiryDate, qtyStorage, qtyPreout, qtyPrein), logical stores ("stores": id, ecode, ename,
 * cpCPhyWarehouseId), warehouses ("warehouses": id, ecode, name) and cost prices ("costs": warehouseCode,
 * psCSkuEcode, priceCost). Quantities are sums of the matching rows; available = storage - pre-out.
 */
@Component
public class SgStorageApiStub implements SgStorageApi {

    private final StubDataStore store;

    public SgStorageApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Cost prices of the skus in the warehouse; with no warehouse, the first cost found for each sku. */
    @Override
    public ApiResponse<List<SgBStorageCostVo>> selectCostByWarehoseAndSku(SgStorageCostDto dto) {
        if (dto == null || dto.getSkuCodes() == null) {
            return ApiResponse.failed("skuCodes are required");
        }
        Map<String, SgBStorageCostVo> bySku = new LinkedHashMap<>();
        for (JSONObject cost : store.records("sg", "costs")) {
            String sku = cost.getString("psCSkuEcode");
            if (dto.getSkuCodes().contains(sku) && (dto.getWarehouseCode() == null || dto.getWarehouseCode().equals(cost.getString("warehouseCode")))) {
                bySku.putIfAbsent(sku, cost.toJavaObject(SgBStorageCostVo.class));
            }
        }
        return ApiResponse.success(new ArrayList<>(bySku.values()));
    }

    @Override
    public ApiResponse<Boolean> haveStorage(SgStorageHaveDto dto) {
        if (dto == null || dto.getSkuCode() == null) {
            return ApiResponse.failed("skuCode is required");
        }
        BigDecimal total = store.records("sg", "storages").stream().filter(r -> dto.getSkuCode().equals(r.getString("psCSkuEcode")))
                .map(r -> qty(r, "qtyStorage")).reduce(BigDecimal.ZERO, BigDecimal::add);
        return ApiResponse.success(total.signum() > 0);
    }

    /** One row per warehouse and sku that has stock records, with the summed quantity. */
    @Override
    public ApiResponse<List<SgBPhyStorageVO>> queryPhyStorage(SgStorageQueryDto dto) {
        List<String> codes = dto == null ? null : dto.getSkuEcodes();
        Map<String, SgBPhyStorageVO> rows = new LinkedHashMap<>();
        for (JSONObject r : store.records("sg", "storages")) {
            if (codes == null || !codes.contains(r.getString("psCSkuEcode"))) {
                continue;
            }
            Long warehouseId = warehouseIdOfStore(r.getLong("cpCStoreId"));
            SgBPhyStorageVO vo = rows.computeIfAbsent(warehouseId + "/" + r.getString("psCSkuEcode"), k -> {
                SgBPhyStorageVO v = new SgBPhyStorageVO();
                v.setCpCPhyWarehouseId(warehouseId);
                v.setPsCSkuEcode(r.getString("psCSkuEcode"));
                v.setQtyStorage(BigDecimal.ZERO);
                return v;
            });
            vo.setQtyStorage(vo.getQtyStorage().add(qty(r, "qtyStorage")));
        }
        return ApiResponse.success(new ArrayList<>(rows.values()));
    }

    /** The user's view; no warehouse permissions are kept here, so it sees what the unrestricted query sees. */
    @Override
    public ApiResponse<List<SgBStorageQueryVo>> queryStorageIncludePriceCost(SgStorageOcQueryDto dto) {
        return queryStorageIncludePriceCostNoPermission(dto);
    }

    /** One row per logical store and sku: summed quantities, the store's warehouse and its cost price; qty ranges bound available and storage. */
    @Override
    public ApiResponse<List<SgBStorageQueryVo>> queryStorageIncludePriceCostNoPermission(SgStorageOcQueryDto dto) {
        if (dto == null) {
            return ApiResponse.failed("query is required");
        }
        LocalDate minExpiry = minExpiry(dto);
        Map<String, SgBStorageQueryVo> rows = new LinkedHashMap<>();
        for (JSONObject r : store.records("sg", "storages")) {
            JSONObject st = find("stores", r.getLong("cpCStoreId"));
            JSONObject wh = st == null ? null : find("warehouses", st.getLong("cpCPhyWarehouseId"));
            if (st == null || wh == null || !matches(dto, r, st, wh)) {
                continue;
            }
            if (minExpiry != null && (r.getString("expiryDate") == null || LocalDate.parse(r.getString("expiryDate")).isBefore(minExpiry))) {
                continue;
            }
            SgBStorageQueryVo vo = rows.computeIfAbsent(st.getLong("id") + "/" + r.getLong("psCSkuId"), k -> newRow(r, st, wh));
            vo.setQtyStorage(vo.getQtyStorage().add(qty(r, "qtyStorage")));
            vo.setQtyPreout(vo.getQtyPreout().add(qty(r, "qtyPreout")));
            vo.setQtyPrein(vo.getQtyPrein().add(qty(r, "qtyPrein")));
            vo.setQtyAvailable(vo.getQtyStorage().subtract(vo.getQtyPreout()));
        }
        return ApiResponse.success(rows.values().stream()
                .filter(v -> dto.getQtyBegin() == null || v.getQtyAvailable().compareTo(dto.getQtyBegin()) >= 0)
                .filter(v -> dto.getQtyEnd() == null || v.getQtyAvailable().compareTo(dto.getQtyEnd()) <= 0)
                .filter(v -> dto.getQtyStorageBegin() == null || v.getQtyStorage().compareTo(dto.getQtyStorageBegin()) >= 0)
                .filter(v -> dto.getQtyStorageEnd() == null || v.getQtyStorage().compareTo(dto.getQtyStorageEnd()) <= 0)
                .collect(Collectors.toList()));
    }

    @Override
    public ApiResponse<List<SgBStorageQueryVo>> queryStorageByRange(SgStorageOcQueryDto dto) {
        return queryStorageIncludePriceCostNoPermission(dto);
    }

    private boolean matches(SgStorageOcQueryDto dto, JSONObject r, JSONObject st, JSONObject wh) {
        boolean bySkuId = dto.getPsSkuIdList() != null && !dto.getPsSkuIdList().isEmpty();
        boolean bySkuCode = dto.getPsSkuCodeList() != null && !dto.getPsSkuCodeList().isEmpty();
        return (!bySkuId || dto.getPsSkuIdList().contains(r.getLong("psCSkuId")))
                && (!bySkuCode || dto.getPsSkuCodeList().contains(r.getString("psCSkuEcode")))
                && (dto.getStoreIds() == null || dto.getStoreIds().isEmpty() || dto.getStoreIds().contains(st.getLong("id")))
                && (dto.getWarehouseIds() == null || dto.getWarehouseIds().isEmpty() || dto.getWarehouseIds().contains(wh.getLong("id")));
    }

    /** With effective stock asked for, a batch counts when it is still good on the label date plus the redundant days. */
    private static LocalDate minExpiry(SgStorageOcQueryDto dto) {
        if (!Boolean.TRUE.equals(dto.getIsQueryEffectiveStorage()) || dto.getEffectiveLabel() == null) {
            return null;
        }
        try {
            return LocalDate.parse(dto.getEffectiveLabel()).plusDays(dto.getRedundantDays() == null ? 0 : dto.getRedundantDays());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private SgBStorageQueryVo newRow(JSONObject r, JSONObject st, JSONObject wh) {
        SgBStorageQueryVo v = new SgBStorageQueryVo();
        v.setCpCStoreId(st.getLong("id"));
        v.setCpCStoreEcode(st.getString("ecode"));
        v.setCpCStoreEname(st.getString("ename"));
        v.setCpCPhyWarehouseId(wh.getLong("id"));
        v.setCpCPhyWarehouseEcode(wh.getString("ecode"));
        v.setCpCPhyWarehouseEname(wh.getString("name"));
        v.setPsCSkuId(r.getLong("psCSkuId"));
        v.setPsCSkuEcode(r.getString("psCSkuEcode"));
        v.setQtyStorage(BigDecimal.ZERO);
        v.setQtyPreout(BigDecimal.ZERO);
        v.setQtyPrein(BigDecimal.ZERO);
        v.setQtyAvailable(BigDecimal.ZERO);
        v.setPriceCost(store.records("sg", "costs").stream()
                .filter(c -> Objects.equals(wh.getString("ecode"), c.getString("warehouseCode")) && Objects.equals(r.getString("psCSkuEcode"), c.getString("psCSkuEcode")))
                .map(c -> c.getBigDecimal("priceCost")).findFirst().orElse(null));
        return v;
    }

    private Long warehouseIdOfStore(Long storeId) {
        JSONObject st = find("stores", storeId);
        return st == null ? null : st.getLong("cpCPhyWarehouseId");
    }

    private JSONObject find(String set, Long id) {
        return store.records("sg", set).stream().filter(x -> id != null && id.equals(x.getLong("id"))).findFirst().orElse(null);
    }

    static BigDecimal qty(JSONObject r, String field) {
        BigDecimal v = r.getBigDecimal(field);
        return v == null ? BigDecimal.ZERO : v;
    }
}
