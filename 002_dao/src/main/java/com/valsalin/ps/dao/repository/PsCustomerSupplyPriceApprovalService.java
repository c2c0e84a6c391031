package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.PsCustomerApproval;
import com.valsalin.ps.model.entity.PsCustomerApprovalSku;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPriceLog;
import com.valsalin.ps.model.entity.PsCustomerSupplyPriceApproval;

import java.util.List;

/**
 * @description: 客户信息审批
 */
public interface PsCustomerSupplyPriceApprovalService extends IService<PsCustomerSupplyPriceApproval> {

    /**
     * 供货价申请
     */
    void saveApproval(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval, List<PsCustomerApproval> psCustomerApprovalList, List<PsCustomerApprovalSku> psCustomerApprovalSkuList, List<Long> customerIdList, List<Long> skuIdList);

    /**
     * 修改备注
     */
    void saveApprovalRemark(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApprovalOld, List<PsCustomerApprovalSku> psCustomerApprovalSkuList);

    /**
     * 批量删除
     */
    void removeBatchApproval(List<PsCustomerSupplyPriceApproval> psCustomerSupplyPriceApprovalList, List<PsCustomerApprovalSku> psCustomerApprovalSkuList, List<PsCustomerApproval> psCustomerApprovalList);

    /**
     * 分页查询审批列表
     *
     * @param spuQueryDTO
     * @return
     */
    Page<CustomerApprovalDTO> selectApprovalPage(SpuQueryDTO spuQueryDTO);

    /**
     * 查询审批总列表 和审批tableCount
     *
     * @param spuQueryDTO
     * @return
     */
    TableCountDTO selectApprovalList(SpuQueryDTO spuQueryDTO);

    /**
     * 1.编辑sku供货价
     * 2.修改供货价主表
     * 3.记录日志
     */
    void updateBatch(PsCustomerSupplyPriceApproval spApproval, List<PsCustomerSkuSupplyPrice> dSupplyPrices, List<PsCustomerSkuSupplyPrice> upSupplyPrices, List<PsCustomerSkuSupplyPriceLog> csskuSupplyPriceLogList);


}
