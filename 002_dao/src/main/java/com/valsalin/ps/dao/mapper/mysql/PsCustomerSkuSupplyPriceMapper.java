/*
 * Database access for current customer SKU prices: a paged query and a count over the same
 * SpuQueryDTO, both carrying identical customer-permission attributes.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.datapermission.annotation.DataPermissionAnon;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPrice;

import org.apache.ibatis.annotations.Param;

/**
 * sku客户售价(PsCustomerSkuSupplyPrice)表数据库访问层
 *
 */
public interface PsCustomerSkuSupplyPriceMapper extends BaseMapper<PsCustomerSkuSupplyPrice> {

    /**
     * Alias a names ps_customer_sku_supply_price and alias b the approval table, with
     * cus_customer_id as the customer column. The count below declares the same attributes, unlike
     * the department price mapper's count, which has none.
     */
    @DataPermissionAnon(isCustomerPermission = true, tableAliasName = {"ps_customer_sku_supply_price=a", "ps_customer_supply_price_approval=b"}, customerColumn = "cus_customer_id")
    Page<PsCustomerSkuSupplyPriceDTO> selectSkuSupplyPricePage(@Param("page")Page<PsCustomerSkuSupplyPriceDTO> pageDTO,
                                                               @Param("param")SpuQueryDTO reqDTO);

    /**
     * SpuQueryDTO 计数
     * @param spuDTO
     * @return
     */
    @DataPermissionAnon(isCustomerPermission = true, tableAliasName = {"ps_customer_sku_supply_price=a", "ps_customer_supply_price_approval=b"}, customerColumn = "cus_customer_id")
    Long selectTableCount(@Param("param")SpuQueryDTO spuDTO);
}
