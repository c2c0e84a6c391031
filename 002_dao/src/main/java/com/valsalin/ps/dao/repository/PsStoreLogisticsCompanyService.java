/*
 * Extends MyBatis-Plus CRUD for PsStoreLogisticsCompany with one extra operation that removes
 * records given a list of business ids.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsStoreLogisticsCompany;

import java.util.List;

public interface PsStoreLogisticsCompanyService extends IService<PsStoreLogisticsCompany> {

    void removeByIdList(List<Long> businessIds);
}
