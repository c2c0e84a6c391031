/*
 * Exposes four POST actions under ps/push_mall_four_j. Each takes no input, calls one
 * PushMallFourJBiz push method and replies with an empty success envelope. The controller holds no
 * state and does not order the calls among themselves.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.service.business.mall4j.PushMallFourJBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of PushMallFourJBiz. */
@RestController
@RequestMapping("ps/push_mall_four_j")
public class PushMallFourJAdminController {

    private final PushMallFourJBiz pushMallFourJBiz;

    /**
     * There is a single constructor, so Spring injects the biz bean without an explicit autowiring
     * annotation.
     */
    public PushMallFourJAdminController(PushMallFourJBiz pushMallFourJBiz) {
        this.pushMallFourJBiz = pushMallFourJBiz;
    }

    @PostMapping("/v1/push_category")
    public ApiResponse<Void> pushCategory() {
        // An exception thrown by the push reaches the caller before the success response is built,
        // so a success reply means the call returned normally.
        pushMallFourJBiz.pushCategory();
        return ApiResponse.success();
    }

    @PostMapping("/v1/push_brand_class")
    public ApiResponse<Void> pushBrandClass() {
        pushMallFourJBiz.pushBrandClass();
        return ApiResponse.success();
    }

    @PostMapping("/v1/push_brand")
    public ApiResponse<Void> pushBrand() {
        pushMallFourJBiz.pushBrand();
        return ApiResponse.success();
    }

    @PostMapping("/v1/push_spec")
    public ApiResponse<Void> pushSpec() {
        pushMallFourJBiz.pushSpec();
        return ApiResponse.success();
    }
}
