/*
 * Adds to MyBatis-Plus CRUD for PsStoreLogisticsCompanyPlatform a lookup filtered by a list of
 * company ids plus one platform type, and removal by a list of business ids.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsStoreLogisticsCompanyPlatform;

import java.util.List;

public interface PsStoreLogisticsCompanyPlatformService extends IService<PsStoreLogisticsCompanyPlatform> {
    List<PsStoreLogisticsCompanyPlatform> getPlatformListByCompanyIds(List<Long> companyIds, Integer platformType);

    void removeByIdList(List<Long> businessIds);
}
