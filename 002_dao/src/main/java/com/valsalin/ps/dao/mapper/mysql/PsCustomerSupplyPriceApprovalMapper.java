/*
 * Database access for customer price approval summaries, parallel to the department approval
 * mapper: a paged CustomerApprovalDTO listing and a single TableCountDTO.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.PsCustomerSupplyPriceApproval;

import org.apache.ibatis.annotations.Param;

/**
 * 客户售价汇总审核(PsCustomerSupplyPriceApproval)表数据库访问层
 *
 */
public interface PsCustomerSupplyPriceApprovalMapper extends BaseMapper<PsCustomerSupplyPriceApproval> {

    Page<CustomerApprovalDTO> selectApprovalPage(@Param("page")Page<CustomerApprovalDTO> pageDTO,
                                                 @Param("param")SpuQueryDTO spuDTO);

    /**
     * Returns a single TableCountDTO for the SpuQueryDTO bound as param, and MyBatis throws if the
     * statement yields more than one row.
     */
    TableCountDTO selectApprovalList(@Param("param")SpuQueryDTO spuQueryDTO);
}
