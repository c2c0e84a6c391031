/*
 * Reads customer supply-price history, either as one page of price rows or as a full history list.
 * Each call is passed straight to the inherited mapper, and the only work done here is turning the
 * query's page number and page size into a MyBatis-Plus Page.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsCustomerSkuSupplyPriceLogMapper;
import com.valsalin.ps.dao.repository.PsCustomerSkuSupplyPriceLogService;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPriceLog;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * PS-客户供货价-日志表 服务实现类
 * </p>
 *
 */
@Service
public class PsCustomerSkuSupplyPriceLogServiceImpl extends ServiceImpl<PsCustomerSkuSupplyPriceLogMapper, PsCustomerSkuSupplyPriceLog> implements PsCustomerSkuSupplyPriceLogService {

    @Override
    public Page<PsCustomerSkuSupplyPriceDTO>  selectPage(SpuQueryDTO queryDTO) {
        // pageNum becomes the Page's current page and pageSize its page size, so pageNum 3 with
        // pageSize 10 asks the mapper for the third block of 10 rows.
        Page<PsCustomerSkuSupplyPriceDTO> page = new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        return baseMapper.selectSkuSupplyPricePage(page, queryDTO);
    }

    @Override
    public List<PsCustomerSkuSupplyPriceLogDTO> selectHistoryList(HistoryDTO dto) {
        // The DTO goes to the mapper unchanged, and the result is the complete matching history
        // list with no paging.
        return baseMapper.selectHistoryList(dto);
    }
}
