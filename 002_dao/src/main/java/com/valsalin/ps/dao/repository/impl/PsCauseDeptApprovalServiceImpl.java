package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsCauseDeptApprovalMapper;
import com.valsalin.ps.dao.repository.PsCauseDeptApprovalService;
import com.valsalin.ps.model.entity.PsCauseDeptApproval;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 事业部审核记录 服务实现类
 * </p>
 *
 */
@Service
public class PsCauseDeptApprovalServiceImpl extends ServiceImpl<PsCauseDeptApprovalMapper, PsCauseDeptApproval> implements PsCauseDeptApprovalService {

}
