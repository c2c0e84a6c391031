package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPriceLog;

import java.util.List;

/**
 * @description: 客户sku供货价日志表
 */
public interface PsCustomerSkuSupplyPriceLogService extends IService<PsCustomerSkuSupplyPriceLog> {

    /**
     * 分页 查询客户sku供货价日志
     *
     * @param spuQueryDTO
     * @return
     */
    Page<PsCustomerSkuSupplyPriceDTO> selectPage(SpuQueryDTO spuQueryDTO);

    /**
     * 查询客户sku供货价日志
     *
     * @param historyDTO
     * @return
     */
    List<PsCustomerSkuSupplyPriceLogDTO> selectHistoryList(HistoryDTO historyDTO);
}
