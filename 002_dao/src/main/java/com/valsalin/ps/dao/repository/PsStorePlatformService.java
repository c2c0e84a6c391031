/*
 * Gives PsStorePlatform the generic MyBatis-Plus CRUD service and adds nothing further.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsStorePlatform;

public interface PsStorePlatformService extends IService<PsStorePlatform> {

}
