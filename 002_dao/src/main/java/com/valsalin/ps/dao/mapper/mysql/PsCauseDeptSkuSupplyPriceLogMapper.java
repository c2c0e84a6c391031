/*
 * Database access for department SKU price log rows, adding a permission-scoped paged query and an
 * unpaged history list over BaseMapper.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.datapermission.annotation.DataPermissionAnon;
import com.valsalin.ps.model.dto.dept.DeptHistoryDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPriceLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * sku部门售价日志(PsCauseDeptSkuSupplyPriceLog)表数据库访问层
 *
 */
public interface PsCauseDeptSkuSupplyPriceLogMapper extends BaseMapper<PsCauseDeptSkuSupplyPriceLog> {

    /**
     * Uses the permission code mdm_cause_dept, with the log table aliased a and the approval table
     * aliased b. The page holds PsCauseDeptSkuSupplyPriceDTO, the same shape the current-price
     * mapper returns.
     */
    @DataPermissionAnon(dataPermissionCode = "mdm_cause_dept", tableAliasName = {"ps_cause_dept_sku_supply_price_log=a", "ps_cause_dept_supply_price_approval=b"})
    Page<PsCauseDeptSkuSupplyPriceDTO> selectSkuSupplyPricePage(@Param("page")Page<PsCauseDeptSkuSupplyPriceDTO> pageDTO,@Param("param") SpuQueryDTO reqDTO);

    /**
     * History rows come back as a plain list, with no Page and no permission annotation.
     */
    List<PsCauseDeptSkuSupplyPriceLogDTO> selectHistoryList(@Param("param") DeptHistoryDTO reqDTO);
}
