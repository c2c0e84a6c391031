// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.api.model.vo;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.model.dto.SgGoodsOwnerBrandItemQueryDTO;

import java.util.List;

public interface SgGoodsOwnerBrandItemApi {

    ApiResponse<List<SgGoodsOwnerBrandItemRespVO>> queryCompanyPsBrand(SgGoodsOwnerBrandItemQueryDTO dto);
}
