/*
 * Deletes one specification value under ps/spec_value by passing the valueId query parameter to
 * SpecValueBiz and returning an empty success.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.service.business.SpecValueBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of SpecValueBiz. */
@RestController
@RequestMapping("ps/spec_value")
public class SpecValueAdminController {

    private final SpecValueBiz specValueBiz;

    public SpecValueAdminController(SpecValueBiz specValueBiz) {
        this.specValueBiz = specValueBiz;
    }

    @PostMapping("/v1/delete_spec_value_by_id")
    public ApiResponse<Void> deleteSpecValueById(@RequestParam(value = "valueId", required = false) Long valueId) {
        specValueBiz.deleteSpecValueById(valueId);
        return ApiResponse.success();
    }
}
