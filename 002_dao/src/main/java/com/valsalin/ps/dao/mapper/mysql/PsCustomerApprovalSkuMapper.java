/*
 * Database access for customer price approval SKU rows: BaseMapper plus two list queries. It
 * mirrors the department approval SKU mapper, with customer ids in place of department ids.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.entity.PsCustomerApprovalSku;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 客户售价审核SKU(PsCustomerApprovalSku)表数据库访问层
 *
 */
public interface PsCustomerApprovalSkuMapper extends BaseMapper<PsCustomerApprovalSku> {

    /**
     * Filters by approval id, SKU ids, customer ids bound as cusCustomerIdList, and a string type,
     * and returns PsCustomerApprovalSkuDTO.
     */
    List<PsCustomerApprovalSkuDTO> selectApprovalSku(@Param("approvalId") Long approvalId,
                                                     @Param("skuIdList") List<Long> skuIdList,
                                                     @Param("cusCustomerIdList") List<Long> cusCustomerIdList,
                                                     @Param("type") String type);

    List<CustomerApprovalSkuDTO> selectApprovalSkuList(@Param("param") QuerySkuSupplyPriceDTO reqDTO);
}
