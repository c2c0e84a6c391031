package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.entity.PsCustomerApprovalSku;

import java.util.List;

/**
 * @description: PsCustomerApprovalSkuService
 */
public interface PsCustomerApprovalSkuService extends IService<PsCustomerApprovalSku> {

    /**
     * 根据客户id列表和handleStatus返回sku供货价信息
     *
     * @param spuId       spu
     * @param skuIds      skuIds
     * @param customerIds 客户ids
     * @param handleStatus 处理状态
     * @return
     */
    List<PsCustomerApprovalSkuDTO> selectApprovalSku(Long spuId, List<Long> skuIds, List<Long> customerIds, String handleStatus);

    /**
     * 根据查询条件获取审核sku列表
     *
     */
    List<CustomerApprovalSkuDTO> selectApprovalSkuList(QuerySkuSupplyPriceDTO querySkuSupplyPriceDTO);
}
