package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsCustomerApprovalMapper;
import com.valsalin.ps.dao.repository.PsCustomerApprovalService;
import com.valsalin.ps.model.entity.PsCustomerApproval;

import org.springframework.stereotype.Service;

/**
 * <p>
 * PS-客户审核记录 服务实现类
 * </p>
 *
 */
@Service
public class PsCustomerApprovalServiceImpl extends ServiceImpl<PsCustomerApprovalMapper, PsCustomerApproval> implements PsCustomerApprovalService {

}
