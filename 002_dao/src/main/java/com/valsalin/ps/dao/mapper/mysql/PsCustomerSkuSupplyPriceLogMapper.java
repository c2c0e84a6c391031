/*
 * Database access for customer SKU price log rows: a customer-scoped paged query and an unpaged
 * history list, each taking its filter bound as param.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.datapermission.annotation.DataPermissionAnon;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPriceLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * sku客户售价日志(PsCustomerSkuSupplyPriceLog)表数据库访问层
 *
 */
public interface PsCustomerSkuSupplyPriceLogMapper extends BaseMapper<PsCustomerSkuSupplyPriceLog> {

    /**
     * Uses the customer form of the permission annotation instead of a permission code.
     * isCustomerPermission is set and cus_customer_id is named as the customer column, with the
     * log table aliased a and the approval table aliased b.
     */
    @DataPermissionAnon(isCustomerPermission = true, tableAliasName = {"ps_customer_sku_supply_price_log=a", "ps_customer_supply_price_approval=b"}, customerColumn = "cus_customer_id")
    Page<PsCustomerSkuSupplyPriceDTO> selectSkuSupplyPricePage(@Param("page")Page<PsCustomerSkuSupplyPriceDTO> pageDTO,
                                                               @Param("param")SpuQueryDTO reqDTO);

    List<PsCustomerSkuSupplyPriceLogDTO> selectHistoryList(@Param("param") HistoryDTO reqDTO);
}
