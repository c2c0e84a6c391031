/*
 * Adds to MyBatis-Plus CRUD for StorePointManagementConfigCusTag one list query that takes a list
 * of tag ids and a single platform customer tag id.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.StorePointManagementConfigCusTag;

import java.util.List;

public interface PsStorePointManagementConfigCusTagService extends IService<StorePointManagementConfigCusTag> {
    List<StorePointManagementConfigCusTag> listCustomerTagIdAndStoreId(List<Long> tagIdList, Long platformCusTagId);
}
