/*
 * Database access for current department SKU prices: a permission-scoped paged query and a count,
 * both driven by the same SpuQueryDTO bound as param.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.datapermission.annotation.DataPermissionAnon;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;

import org.apache.ibatis.annotations.Param;

/**
 * sku部门售价(PsCauseDeptSkuSupplyPrice)表数据库访问层
 *
 */
public interface PsCauseDeptSkuSupplyPriceMapper extends BaseMapper<PsCauseDeptSkuSupplyPrice> {

    /**
     * Uses the same permission code and approval alias b as the log mapper's page query, but here
     * alias a names ps_cause_dept_sku_supply_price. selectTableCount below has no permission
     * annotation.
     */
    @DataPermissionAnon(dataPermissionCode = "mdm_cause_dept", tableAliasName = {"ps_cause_dept_sku_supply_price=a", "ps_cause_dept_supply_price_approval=b"})
    Page<PsCauseDeptSkuSupplyPriceDTO> selectSkuSupplyPricePage(@Param("page")Page<PsCauseDeptSkuSupplyPriceDTO> pageDTO,@Param("param") SpuQueryDTO reqDTO);

    /**
     * SpuQueryDTO 计数
     * @param spuDTO
     * @return
     */
    Long selectTableCount(@Param("param")SpuQueryDTO spuDTO);
}
