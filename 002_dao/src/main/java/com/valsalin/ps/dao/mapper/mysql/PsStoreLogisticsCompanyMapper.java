package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsStoreLogisticsCompany;

/**
 * 店铺物流公司(PsStoreLogisticsCompany)表数据库访问层
 *
 */
public interface PsStoreLogisticsCompanyMapper extends BaseMapper<PsStoreLogisticsCompany> {

}
