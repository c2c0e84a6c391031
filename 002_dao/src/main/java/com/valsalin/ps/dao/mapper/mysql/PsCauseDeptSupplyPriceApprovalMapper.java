/*
 * Database access for department price approval summaries: a paged approval listing and a single
 * TableCountDTO result, both taking SpuQueryDTO bound as param.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.ps.model.dto.dept.CauseDeptApprovalDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.PsCauseDeptSupplyPriceApproval;

import org.apache.ibatis.annotations.Param;

/**
 * 部门售价汇总审核(PsCauseDeptSupplyPriceApproval)表数据库访问层
 *
 */
public interface PsCauseDeptSupplyPriceApprovalMapper extends BaseMapper<PsCauseDeptSupplyPriceApproval> {

    Page<CauseDeptApprovalDTO> selectApprovalPage(@Param("page")Page<CauseDeptApprovalDTO> pageDTO,
                                                  @Param("param")SpuQueryDTO spuDTO);

    /**
     * Returns a single TableCountDTO, so MyBatis throws if the statement yields more than one row.
     */
    TableCountDTO selectApprovalList(@Param("param")SpuQueryDTO spuQueryDTO);
}
