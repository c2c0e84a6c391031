// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.wms.api.in.SgWmsApi;
import com.valsalin.sg.wms.model.dto.SgErpSkuGetDto;
import com.valsalin.sg.wms.model.dto.SgSingleItemSynchronizeDto;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.Objects;

/** The items the WMS knows ("wmsItems": ownerCode, wmsCode, item = the pushed item fields). */
@Component
public class SgWmsApiStub implements SgWmsApi {

    private final StubDataStore store;

    public SgWmsApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Adds the item for the owner, or on "update" replaces the owner's item of the same code; answers flag "success" and the record id as itemId. */
    @Override
    public ApiResponse<Object> singleItemSynchronize(SgSingleItemSynchronizeDto dto) {
        if (dto == null || dto.getOwnerCode() == null || dto.getItem() == null || dto.getItem().getItemCode() == null) {
            return ApiResponse.failed("ownerCode and item.itemCode are required");
        }
        JSONObject item = (JSONObject) JSON.toJSON(dto.getItem());
        JSONObject existing = find(dto.getOwnerCode(), dto.getItem().getItemCode());
        if (existing != null) {
            existing.put("item", item);
            existing.put("wmsCode", dto.getWmsCode());
            return pushed(existing.getLong("id"));
        }
        if ("update".equals(dto.getActionType())) {
            return ApiResponse.failed("item " + dto.getItem().getItemCode() + " not in WMS for owner " + dto.getOwnerCode());
        }
        JSONObject record = new JSONObject();
        record.put("ownerCode", dto.getOwnerCode());
        record.put("wmsCode", dto.getWmsCode());
        record.put("item", item);
        return pushed(store.save("sg", "wmsItems", record));
    }

    private static ApiResponse<Object> pushed(Long id) {
        JSONObject answer = new JSONObject();
        answer.put("flag", "success");
        answer.put("itemId", String.valueOf(id));
        return ApiResponse.success(answer);
    }

    /** The owner's item as the WMS answers it: {"item": {...}}. */
    @Override
    public ApiResponse<String> wmsSingleItemQuery(SgErpSkuGetDto dto) {
        if (dto == null || dto.getOwnerUserId() == null || dto.getItemCode() == null) {
            return ApiResponse.failed("ownerUserId and itemCode are required");
        }
        JSONObject record = find(dto.getOwnerUserId(), dto.getItemCode());
        if (record == null) {
            return ApiResponse.failed("item " + dto.getItemCode() + " not in WMS for owner " + dto.getOwnerUserId());
        }
        JSONObject answer = new JSONObject();
        answer.put("item", record.getJSONObject("item"));
        return ApiResponse.success(answer.toJSONString());
    }

    private JSONObject find(String ownerCode, String itemCode) {
        return store.records("sg", "wmsItems").stream()
                .filter(r -> ownerCode.equals(r.getString("ownerCode")) && r.getJSONObject("item") != null
                        && Objects.equals(itemCode, r.getJSONObject("item").getString("itemCode")))
                .findFirst().orElse(null);
    }
}
