// Stand-in for the mc service's API (its server can't be had here): marketing activities.
package com.valsalin.mc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mc.api.model.vo.act.McSkuVO;
import com.valsalin.mc.api.model.vo.act.orderGift.ReturnGiftsVO;
import com.valsalin.mc.model.dto.mc.FetchGiftsDTO;
import com.valsalin.mc.model.dto.mc.activity.CustomerAndSkuDTO;
import com.valsalin.mc.model.dto.mc.activity.McBaseInfoPageQueryDTO;

import java.util.List;

public interface McBaseInfoApi {

    ApiResponse<List<ReturnGiftsVO>> fetchActRuleDesc(List<FetchGiftsDTO> list);

    ApiResponse<List<Long>> filterSkuId(ApiRequest<McBaseInfoPageQueryDTO> request);

    ApiResponse<McSkuVO> filterActivitySkuId(ApiRequest<List<CustomerAndSkuDTO>> request);
}
