/*
 * Exposes one POST endpoint under ps/transport that passes a TransportQueryDTO body to
 * TransportBiz.selectPage and returns the resulting MyBatis-Plus Page wrapped in
 * ApiResponse.success.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.sku.TransportQueryDTO;
import com.valsalin.ps.service.business.TransportBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of TransportBiz. */
@RestController
@RequestMapping("ps/transport")
public class TransportAdminController {

    private final TransportBiz transportBiz;

    public TransportAdminController(TransportBiz transportBiz) {
        this.transportBiz = transportBiz;
    }

    /**
     * The Page is declared without a type argument, so the record type inside the response is
     * fixed only by what the biz puts into it.
     */
    @PostMapping("/v1/select_page")
    public ApiResponse<Page> selectPage(@RequestBody TransportQueryDTO dto) {
        return ApiResponse.success(transportBiz.selectPage(dto));
    }
}
