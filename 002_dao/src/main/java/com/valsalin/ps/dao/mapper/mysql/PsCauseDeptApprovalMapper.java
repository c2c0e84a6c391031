package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsCauseDeptApproval;

/**
 * 部门售价审核(PsCauseDeptApproval)表数据库访问层
 *
 */
public interface PsCauseDeptApprovalMapper extends BaseMapper<PsCauseDeptApproval> {

}
