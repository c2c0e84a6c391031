/*
 * Serves department supply-price rows, either one page at a time or as a count. Both methods
 * simply hand the query to the inherited mapper.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsCauseDeptSkuSupplyPriceMapper;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceService;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 事业部供货价表 服务实现类
 * </p>
 *
 */
@Service
public class PsCauseDeptSkuSupplyPriceServiceImpl extends ServiceImpl<PsCauseDeptSkuSupplyPriceMapper, PsCauseDeptSkuSupplyPrice> implements PsCauseDeptSkuSupplyPriceService {

    @Override
    public Page<PsCauseDeptSkuSupplyPriceDTO> selectPage(SpuQueryDTO queryDTO) {
        // The Page is built from the query's pageNum and pageSize, then handed to the mapper
        // together with the same query for filtering.
        Page<PsCauseDeptSkuSupplyPriceDTO> page = new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        return baseMapper.selectSkuSupplyPricePage(page, queryDTO);
    }

    @Override
    public Long selectTableCount(SpuQueryDTO queryDTO) {
        // The count comes from the mapper as it is, and the same SpuQueryDTO filter type used for
        // paging is passed to it.
        return baseMapper.selectTableCount(queryDTO);
    }
}
