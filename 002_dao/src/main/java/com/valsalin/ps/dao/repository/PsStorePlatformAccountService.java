/*
 * Exposes only the inherited MyBatis-Plus CRUD operations for PsStorePlatformAccount and declares
 * no methods of its own.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsStorePlatformAccount;

public interface PsStorePlatformAccountService extends IService<PsStorePlatformAccount> {

}
