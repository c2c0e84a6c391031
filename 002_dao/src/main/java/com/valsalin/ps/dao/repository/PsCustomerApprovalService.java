package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsCustomerApproval;

/**
 * @description: PsCustomerApprovalService
 */
public interface PsCustomerApprovalService extends IService<PsCustomerApproval> {
}
