package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPrice;

/**
 * @description: 客户SKU 供货价
 */
public interface PsCustomerSkuSupplyPriceService extends IService<PsCustomerSkuSupplyPrice> {


    /**
     * 客户SKU信息列表
     *
     * @param spuQueryDTO
     * @return
     */
    Page<PsCustomerSkuSupplyPriceDTO> selectPage(SpuQueryDTO spuQueryDTO);


    /**
     * 返回客户sku 列表tableCount
     *
     * @param spuQueryDTO
     * @return
     */
    Long selectTableCount(SpuQueryDTO spuQueryDTO);
}
