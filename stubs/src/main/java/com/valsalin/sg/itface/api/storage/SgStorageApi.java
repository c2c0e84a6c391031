// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.itface.api.storage;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.api.model.vo.storage.SgBPhyStorageVO;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageQueryVo;
import com.valsalin.sg.basic.model.dto.storage.SgStorageHaveDto;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOcQueryDto;
import com.valsalin.sg.basic.model.dto.storage.SgStorageQueryDto;
import com.valsalin.sg.itface.model.dto.storage.SgStorageCostDto;

import java.util.List;

public interface SgStorageApi {

    ApiResponse<List<SgBStorageCostVo>> selectCostByWarehoseAndSku(SgStorageCostDto dto);

    ApiResponse<Boolean> haveStorage(SgStorageHaveDto dto);

    ApiResponse<List<SgBPhyStorageVO>> queryPhyStorage(SgStorageQueryDto dto);

    ApiResponse<List<SgBStorageQueryVo>> queryStorageIncludePriceCost(SgStorageOcQueryDto dto);

    ApiResponse<List<SgBStorageQueryVo>> queryStorageIncludePriceCostNoPermission(SgStorageOcQueryDto dto);

    ApiResponse<List<SgBStorageQueryVo>> queryStorageByRange(SgStorageOcQueryDto dto);
}
