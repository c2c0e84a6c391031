// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.itface.api.storage;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.api.model.vo.storage.effective.SgBStorageEffectiveBatchVo;
import com.valsalin.sg.basic.model.dto.storageeffective.SgStorageEffectiveQueryDto;

import java.util.List;

public interface SgStorageEffectiveApi {

    ApiResponse<List<SgBStorageEffectiveBatchVo>> queryStorageEffectiveBySku(SgStorageEffectiveQueryDto dto);
}
