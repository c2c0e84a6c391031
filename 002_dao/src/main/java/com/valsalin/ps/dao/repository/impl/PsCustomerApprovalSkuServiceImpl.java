/*
 * Supplies the customer-level approval SKU lookups by handing each query, unchanged, to the
 * inherited MyBatis-Plus mapper and adding no logic of its own.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsCustomerApprovalSkuMapper;
import com.valsalin.ps.dao.repository.PsCustomerApprovalSkuService;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.entity.PsCustomerApprovalSku;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * PS-客户审核明细供货价 服务实现类
 * </p>
 *
 */
@Service
public class PsCustomerApprovalSkuServiceImpl extends ServiceImpl<PsCustomerApprovalSkuMapper, PsCustomerApprovalSku> implements PsCustomerApprovalSkuService {

    @Override
    public List<PsCustomerApprovalSkuDTO> selectApprovalSku(Long approvalId, List<Long> skuIdList, List<Long> cusCustomerIdList, String type) {
        // All four filters go to the mapper exactly as given, so how a null or empty id list or a
        // null type is treated depends entirely on the mapper's SQL.
        return baseMapper.selectApprovalSku(approvalId, skuIdList, cusCustomerIdList, type);
    }

    @Override
    public List<CustomerApprovalSkuDTO> selectApprovalSkuList(QuerySkuSupplyPriceDTO queryDTO) {
        // The whole query DTO is passed through, and the mapper's list is returned without any
        // further filtering or mapping.
        return baseMapper.selectApprovalSkuList(queryDTO);
    }
}
