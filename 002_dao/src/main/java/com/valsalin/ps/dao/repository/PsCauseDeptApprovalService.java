package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsCauseDeptApproval;

/**
 * @description: PsCauseDeptApprovalService
 */
public interface PsCauseDeptApprovalService extends IService<PsCauseDeptApproval> {
}
