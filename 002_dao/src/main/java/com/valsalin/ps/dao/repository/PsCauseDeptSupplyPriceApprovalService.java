package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.dept.CauseDeptApprovalDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.PsCauseDeptApproval;
import com.valsalin.ps.model.entity.PsCauseDeptApprovalSku;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPriceLog;
import com.valsalin.ps.model.entity.PsCauseDeptSupplyPriceApproval;

import java.util.List;

/**
 * @description: 事业部信息审批
 */
public interface PsCauseDeptSupplyPriceApprovalService extends IService<PsCauseDeptSupplyPriceApproval> {

    /**
     * 供货价申请
     */
    void saveApproval(PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval, List<PsCauseDeptApproval> psCauseDeptApprovalList, List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList, List<Long> departIdList, List<Long> skuIdList);

    /**
     * 修改备注
     */
    void saveApprovalRemark(PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApprovalOld, List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList);

    /**
     * 批量删除
     */
    void removeBatchApproval(List<PsCauseDeptSupplyPriceApproval> psCauseDeptApprovalList, List<PsCauseDeptApprovalSku> PsCauseDeptApprovalSkuList, List<PsCauseDeptApproval> PsCauseDeptApprovalList);

    /**
     * 分页查询审批列表
     *
     * @param spuQueryDTO
     * @return
     */
    Page<CauseDeptApprovalDTO> selectApprovalPage(SpuQueryDTO spuQueryDTO);

    /**
     * 1.编辑sku供货价
     * 2.修改供货价主表
     * 3.记录日志
     */
    void updateBatch(PsCauseDeptSupplyPriceApproval spApproval, List<PsCauseDeptSkuSupplyPrice> dSupplyPrices,List<PsCauseDeptSkuSupplyPrice> upSupplyPrices, List<PsCauseDeptSkuSupplyPriceLog> psCauseDeptSkuSupplyPriceLogList);

    /**
     *
     * 查询审批列表统计
     */
    TableCountDTO selectApprovalList(SpuQueryDTO spuQueryDTO);
}
