/*
 * Bare IService for PsArrivalNotificationRecord rows, with no methods of its own.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsArrivalNotificationRecord;

public interface PsArrivalNotificationRecordsService extends IService<PsArrivalNotificationRecord> {


}
