// Stand-in for the maker's framework (service API envelope): the request body of an API call.
package com.valsalin.framework.api.model;

import jakarta.validation.Valid;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ApiRequest<T> {
    @Valid
    private T jsonData;
    /** Id of the record the call is about; -1 when not given. */
    private long dataId = -1L;

    public ApiRequest(T jsonData) {
        this.jsonData = jsonData;
    }
}
