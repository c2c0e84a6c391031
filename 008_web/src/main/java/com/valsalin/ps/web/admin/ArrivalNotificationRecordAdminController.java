/*
 * Arrival-notification records are handled over HTTP. One POST stores a record from the JSON body,
 * and another returns a phone string for the current caller. Both delegate straight to
 * ArrivalNotificationRecordBiz and wrap the result in ApiResponse. If the Biz throws
 * IllegalArgumentException or PsException, PsExceptionAdvice turns it into a failed response.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.store.PsArrivalNotificationRecordDTO;
import com.valsalin.ps.service.business.ArrivalNotificationRecordBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of ArrivalNotificationRecordBiz. */
@RestController
@RequestMapping("ps/arrival_notification_record")
public class ArrivalNotificationRecordAdminController {

    private final ArrivalNotificationRecordBiz arrivalNotificationRecordBiz;

    public ArrivalNotificationRecordAdminController(ArrivalNotificationRecordBiz arrivalNotificationRecordBiz) {
        this.arrivalNotificationRecordBiz = arrivalNotificationRecordBiz;
    }

    @PostMapping("/v1/save")
    public ApiResponse<Void> save(@RequestBody PsArrivalNotificationRecordDTO arrivalNotificationRecordDTO) {
        arrivalNotificationRecordBiz.save(arrivalNotificationRecordDTO);
        return ApiResponse.success();
    }

    /**
     * The endpoint takes no parameters, so whichever user is meant has to be found from the
     * request context inside the Biz.
     */
    @PostMapping("/v1/query_login_user_phone")
    public ApiResponse<String> queryLoginUserPhone() {
        return ApiResponse.success(arrivalNotificationRecordBiz.queryLoginUserPhone());
    }
}
