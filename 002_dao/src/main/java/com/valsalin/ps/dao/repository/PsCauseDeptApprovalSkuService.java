package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.dept.PsCauseDeptApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.entity.PsCauseDeptApprovalSku;

import java.util.List;

/**
 * @description: PsCauseDeptApprovalSkuService
 */
public interface PsCauseDeptApprovalSkuService extends IService<PsCauseDeptApprovalSku> {

    /**
     * 根据事业部id列表和handleStatus返回sku供货价信息
     *
     * @param spuId       spu
     * @param skuIds      skuIds
     * @param departIds   事业部ids
     * @param handleStatus 处理状态
     * @return
     */
    List<PsCauseDeptApprovalSkuDTO> selectApprovalSku(Long spuId, List<Long> skuIds, List<Long> departIds, String handleStatus);

    /**
     * 根据查询条件获取审核sku列表
     *
     */
    List<CustomerApprovalSkuDTO> selectApprovalSkuList(QuerySkuSupplyPriceDTO querySkuSupplyPriceDTO);
}
