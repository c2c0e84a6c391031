package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.dept.DeptHistoryDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.dept.PsCauseDeptSkuSupplyPriceLogDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPriceLog;

import java.util.List;

/**
 * @description: 事业部供货价历史单据
 */
public interface PsCauseDeptSkuSupplyPriceLogService extends IService<PsCauseDeptSkuSupplyPriceLog> {

    /**
     * 分页查询事业部供货价
     *
     * @param spuQueryDTO
     * @return
     */
    Page<PsCauseDeptSkuSupplyPriceDTO> selectPage(SpuQueryDTO spuQueryDTO);

    /**
     * 历史审批
     * @param related
     * @return
     */
    List<PsCauseDeptSkuSupplyPriceLogDTO> selectHistoryList(DeptHistoryDTO related);
}
