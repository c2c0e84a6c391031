/*
 * Database access for department price approval SKU rows: BaseMapper for single-table work, plus
 * two list queries that return approval SKU DTOs.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.dto.dept.PsCauseDeptApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalSkuDTO;
import com.valsalin.ps.model.dto.supplyprice.QuerySkuSupplyPriceDTO;
import com.valsalin.ps.model.entity.PsCauseDeptApprovalSku;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 部门售价审核SKU(PsCauseDeptApprovalSku)表数据库访问层
 *
 */
public interface PsCauseDeptApprovalSkuMapper extends BaseMapper<PsCauseDeptApprovalSku> {

    /**
     * The SQL sees the second and third lists as skuIdList and mdmCauseDeptList, not by their Java
     * names skuCodeList and skuSupplyPriceIdList. type is a string filter.
     */
    List<PsCauseDeptApprovalSkuDTO> selectApprovalSku(@Param("approvalId") Long approvalId,
                                                      @Param("skuIdList") List<Long> skuCodeList,
                                                      @Param("mdmCauseDeptList") List<Long> skuSupplyPriceIdList,
                                                      @Param("type") String type);

    /**
     * Returns CustomerApprovalSkuDTO, the same type as the customer approval SKU mapper's
     * selectApprovalSkuList.
     */
    List<CustomerApprovalSkuDTO> selectApprovalSkuList(@Param("param") QuerySkuSupplyPriceDTO reqDTO);
}
