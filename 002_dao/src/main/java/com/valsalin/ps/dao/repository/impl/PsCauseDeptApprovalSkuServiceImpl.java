/*
 * Supplies the department-level approval SKU lookups by handing each query, unchanged, to the
 * inherited MyBatis-Plus mapper and adding no logic of its own.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsCauseDeptApprovalSkuMapper;
import com.valsalin.ps.dao.repository.PsCauseDeptApprovalSkuService;
import com.valsalin.ps.model.dto.dept.PsCauseDeptApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.entity.PsCauseDeptApprovalSku;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 事业部审核供货价明细 服务实现类
 * </p>
 *
 */
@Service
public class PsCauseDeptApprovalSkuServiceImpl extends ServiceImpl<PsCauseDeptApprovalSkuMapper, PsCauseDeptApprovalSku> implements PsCauseDeptApprovalSkuService {

    @Override
    public List<PsCauseDeptApprovalSkuDTO> selectApprovalSku(Long approvalId, List<Long> psSkuIdList, List<Long> mdmCauseDeptIdList, String type) {
        // All four filters go to the mapper exactly as given, so how a null or empty id list or a
        // null type is treated depends entirely on the mapper's SQL.
        return baseMapper.selectApprovalSku(approvalId, psSkuIdList, mdmCauseDeptIdList, type);
    }

    @Override
    public List<CustomerApprovalSkuDTO> selectApprovalSkuList(QuerySkuSupplyPriceDTO queryDTO) {
        // The whole query DTO is passed through, and the mapper's list is returned without any
        // further filtering or mapping.
        return baseMapper.selectApprovalSkuList(queryDTO);
    }
}
