/*
 * Reads department supply-price history, either as one page of price rows or as a full history
 * list. Each call is passed straight to the inherited mapper, and the only work done here is
 * turning the query's page number and page size into a MyBatis-Plus Page.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsCauseDeptSkuSupplyPriceLogMapper;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceLogService;
import com.valsalin.ps.model.dto.dept.DeptHistoryDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPriceLog;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 事业部供货价（历史） 服务实现类
 * </p>
 *
 */
@Service
public class PsCauseDeptSkuSupplyPriceLogServiceImpl extends ServiceImpl<PsCauseDeptSkuSupplyPriceLogMapper, PsCauseDeptSkuSupplyPriceLog> implements PsCauseDeptSkuSupplyPriceLogService {

    @Override
    public Page<PsCauseDeptSkuSupplyPriceDTO> selectPage(SpuQueryDTO queryDTO) {
        // pageNum becomes the Page's current page and pageSize its page size, so pageNum 2 with
        // pageSize 20 asks the mapper for the second block of 20 rows.
        Page<PsCauseDeptSkuSupplyPriceDTO> page = new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        return baseMapper.selectSkuSupplyPricePage(page, queryDTO);
    }

    @Override
    public List<PsCauseDeptSkuSupplyPriceLogDTO> selectHistoryList(DeptHistoryDTO dto) {
        // The DTO goes to the mapper unchanged, and the result is the complete matching list with
        // no paging.
        return baseMapper.selectHistoryList(dto);
    }
}
