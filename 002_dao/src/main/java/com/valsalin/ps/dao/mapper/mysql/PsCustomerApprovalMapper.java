package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsCustomerApproval;

/**
 * 客户售价审核(PsCustomerApproval)表数据库访问层
 *
 */
public interface PsCustomerApprovalMapper extends BaseMapper<PsCustomerApproval> {

}
