// Stand-in for the dynamicform service's API (its server can't be had here): dictionaries.
package com.valsalin.dynamicform.api;

import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface DictApi {

    ApiResponse<List<DictValue>> selectDictByCode(String code);
}
