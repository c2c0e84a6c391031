package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.spu.PsTagVO;
import com.valsalin.ps.model.dto.sku.QueryTagDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @function 商品标签
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/ps_tag")
public interface PsTagApi {

    /**
     * 查询列表
     *
     * @param request 请求参数
     * @return java.util.List<com.valsalin.ps.api.model.vo.spu.PsTagVO>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/v1/select_list")
    ApiResponse<List<PsTagVO>> selectList(@RequestBody ApiRequest<QueryTagDTO> request);

}
