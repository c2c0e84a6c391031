// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.stub;

import com.valsalin.cus.api.CusCustomerTagApi;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.stream.Collectors;

@Component
public class CusCustomerTagApiStub implements CusCustomerTagApi {

    private final StubDataStore store;

    public CusCustomerTagApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Those of the given tags that some customer carries ("customerTags": cusCustomerId, psTagId). */
    @Override
    public ApiResponse<List<Long>> queryTagRelated(List<Long> tagIds) {
        return ApiResponse.success(store.records("cus", "customerTags").stream()
                .map(r -> r.getLong("psTagId"))
                .filter(id -> tagIds != null && tagIds.contains(id))
                .distinct().collect(Collectors.toList()));
    }
}
