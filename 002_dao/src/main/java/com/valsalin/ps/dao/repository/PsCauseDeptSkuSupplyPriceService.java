package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;

/**
 * @description: 事业部供货价
 */
public interface PsCauseDeptSkuSupplyPriceService extends IService<PsCauseDeptSkuSupplyPrice> {
    /**
     * 分页查询事业部供货价
     *
     * @param spuQueryDTO
     * @return
     */
    Page<PsCauseDeptSkuSupplyPriceDTO> selectPage(SpuQueryDTO spuQueryDTO);

    /**
     * 返回事业部供货价大小
     *
     * @param spuQueryDTO
     * @return
     */
    Long selectTableCount(SpuQueryDTO spuQueryDTO);
}
