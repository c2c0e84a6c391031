// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.itface.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.itface.api.model.vo.SgWarehouseVo;
import com.valsalin.sg.itface.model.dto.SgWarehouseQueryDTO;

import java.util.List;

public interface SgWarehouseInfoApi {

    ApiResponse<List<SgWarehouseVo>> batchQueryById(SgWarehouseQueryDTO dto);
}
