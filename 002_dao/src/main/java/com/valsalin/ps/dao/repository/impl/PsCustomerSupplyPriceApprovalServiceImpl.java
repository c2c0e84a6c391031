/*
 * Persists customer supply-price approval requests: a header row, per-customer child rows and
 * per-SKU rows, plus the customer SKU supply prices and their logs once an approval is applied.
 * Each write method runs in one transaction with rollbackFor Exception, so a checked or unchecked
 * failure in any step undoes every earlier step of that call. Callers build the entity lists
 * beforehand, and these methods only pick insert, update or delete for each list, skipping null or
 * empty lists. Read methods hand a SpuQueryDTO straight to the mapper.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsCustomerSupplyPriceApprovalMapper;
import com.valsalin.ps.dao.repository.PsCustomerApprovalService;
import com.valsalin.ps.dao.repository.PsCustomerApprovalSkuService;
import com.valsalin.ps.dao.repository.PsCustomerSkuSupplyPriceLogService;
import com.valsalin.ps.dao.repository.PsCustomerSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsCustomerSupplyPriceApprovalService;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.CustomerApprovalDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.PsCustomerApproval;
import com.valsalin.ps.model.entity.PsCustomerApprovalSku;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPriceLog;
import com.valsalin.ps.model.entity.PsCustomerSupplyPriceApproval;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 客户供货价审批申请主表 服务实现类
 * </p>
 */
@Service
public class PsCustomerSupplyPriceApprovalServiceImpl extends ServiceImpl<PsCustomerSupplyPriceApprovalMapper, PsCustomerSupplyPriceApproval>
    implements PsCustomerSupplyPriceApprovalService {

    /**
     * SKU rows of an approval; saveApproval and saveApprovalRemark write them and
     * removeBatchApproval deletes them.
     */
    @Autowired
    private PsCustomerApprovalSkuService psCustomerApprovalSkuService;
    /**
     * Per-customer child rows of an approval, replaced per customer in saveApproval.
     */
    @Autowired
    private PsCustomerApprovalService psCustomerApprovalService;
    /**
     * Customer SKU supply prices, upserted and deleted in updateBatch.
     */
    @Autowired
    private PsCustomerSkuSupplyPriceService psCustomerSkuSupplyPriceService;
    /**
     * Price log rows, only upserted here, never deleted.
     */
    @Autowired
    private PsCustomerSkuSupplyPriceLogService psCustomerSkuSupplyPriceLogService;

    /**
     * 组装客户供货价审批申请主细数据
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveApproval(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval, List<PsCustomerApproval> psCustomerApprovals, List<PsCustomerApprovalSku> psCustomerApprovalSkuList, List<Long> cusCustomerIdList, List<Long> updateIdList) {

        // The header is saved first because the delete below filters on its id; saveOrUpdate
        // inserts when the id is null or no row matches, and an insert writes the generated id
        // back into the entity.
        this.saveOrUpdate(psCustomerSupplyPriceApproval);

        // Existing child rows of this approval for the listed customers are deleted before the new
        // children are saved, so each listed customer keeps only the rows sent in
        // psCustomerApprovals; other customers' rows stay as they are.
        if (CollUtil.isNotEmpty(cusCustomerIdList)) {
            psCustomerApprovalService.remove(new QueryWrapper<PsCustomerApproval>().lambda()
                .eq(PsCustomerApproval::getPsCustomerSupplyPriceApprovalId, psCustomerSupplyPriceApproval.getId())
                .in(PsCustomerApproval::getCusCustomerId, cusCustomerIdList));
        }

        if (CollUtil.isNotEmpty(psCustomerApprovals)) {
            psCustomerApprovalService.saveOrUpdateBatch(psCustomerApprovals);
        }

        if (CollUtil.isNotEmpty(psCustomerApprovalSkuList)) {
            for (PsCustomerApprovalSku psCustomerApprovalSku : psCustomerApprovalSkuList) {
                // updateIdList must be non-null whenever the SKU list is non-empty. For an id in
                // it, the explicit set writes freightCost even when it is null, which an
                // entity-only update skips under the default not-null field strategy.
                if (updateIdList.contains(psCustomerApprovalSku.getId())) {
                    LambdaUpdateWrapper<PsCustomerApprovalSku> updateWrapper = new LambdaUpdateWrapper<>();
                    updateWrapper.eq(PsCustomerApprovalSku::getId,psCustomerApprovalSku.getId());
                    updateWrapper.set(PsCustomerApprovalSku::getFreightCost,psCustomerApprovalSku.getFreightCost());
                    psCustomerApprovalSkuService.update(psCustomerApprovalSku,updateWrapper);
                }else {

                    // Ids not in updateIdList go through saveOrUpdate, which inserts new SKU rows
                    // and updates existing ones.
                    psCustomerApprovalSkuService.saveOrUpdate(psCustomerApprovalSku);
                }
            }
        }
    }

    /**
     * 客户供货价审批申请主细数据 批量删除
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeBatchApproval(List<PsCustomerSupplyPriceApproval> psCustomerSupplyPriceApprovals, List<PsCustomerApprovalSku> psCustomerApprovalSkuArrayList, List<PsCustomerApproval> psCustomerApprovals) {

        //客户供货价审批申请主 删除
        if (CollUtil.isNotEmpty(psCustomerSupplyPriceApprovals)) {
            // Each of the three lists is deleted by its own ids independently, so any of them may
            // be null or empty without affecting the others.
            List<Long> idList = psCustomerSupplyPriceApprovals.stream().map(PsCustomerSupplyPriceApproval::getId).collect(Collectors.toList());
            this.removeByIds(idList);
        }
        //客户供货价审批申请sku 删除
        if (CollUtil.isNotEmpty(psCustomerApprovalSkuArrayList)) {
            List<Long> idList = psCustomerApprovalSkuArrayList.stream().map(PsCustomerApprovalSku::getId).collect(Collectors.toList());
            psCustomerApprovalSkuService.removeByIds(idList);
        }
        //客户供货价审批申请子 删除
        if (CollUtil.isNotEmpty(psCustomerApprovals)) {
            List<Long> idList = psCustomerApprovals.stream().map(PsCustomerApproval::getId).collect(Collectors.toList());
            psCustomerApprovalService.removeByIds(idList);
        }
    }

    /**
     * 客户供货价审批，新增列表分页查询
     */
    @Override
    public Page<CustomerApprovalDTO> selectApprovalPage(SpuQueryDTO queryDTO) {
        // The Page built from pageNum and pageSize is passed with the filters to the mapper, and
        // the mapper's result is returned unchanged.
        Page<CustomerApprovalDTO> page = new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        return baseMapper.selectApprovalPage(page, queryDTO);
    }

    /**
     * 不同状态下的客户供货价审批申请列表数据
     */
    @Override
    public TableCountDTO selectApprovalList(SpuQueryDTO queryDTO) {
        // Unpaged: returns the single TableCountDTO the mapper builds from the same query DTO.
        return baseMapper.selectApprovalList(queryDTO);
    }

    /**
     * 客户供货价审批数据批量更新
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateBatch(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval, List<PsCustomerSkuSupplyPrice> customerSkuSupplyPrices, List<PsCustomerSkuSupplyPrice> removeCustomerSkuSupplyPrices, List<PsCustomerSkuSupplyPriceLog> psCustomerSkuSupplyPriceLogs) {

        // A null header is allowed and skipped, so price changes can be applied without touching
        // the approval row.
        if (psCustomerSupplyPriceApproval != null) {
            this.updateById(psCustomerSupplyPriceApproval);
        }

        if (CollUtil.isNotEmpty(customerSkuSupplyPrices)) {
            psCustomerSkuSupplyPriceService.saveOrUpdateBatch(customerSkuSupplyPrices);
        }

        // Deletion runs after the upsert, so an id present in both price lists ends up deleted.
        if (CollUtil.isNotEmpty(removeCustomerSkuSupplyPrices)) {
            List<Long> ids = removeCustomerSkuSupplyPrices.stream().map(PsCustomerSkuSupplyPrice::getId).collect(Collectors.toList());
            psCustomerSkuSupplyPriceService.removeByIds(ids);
        }

        if (CollUtil.isNotEmpty(psCustomerSkuSupplyPriceLogs)){
            psCustomerSkuSupplyPriceLogService.saveOrUpdateBatch(psCustomerSkuSupplyPriceLogs);
        }
    }

    /**
     * 客户供货价审批， 保存审批备注信息
     * 客户供货价审批， 保存运费信息
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveApprovalRemark(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval , List<PsCustomerApprovalSku> psCustomerApprovalSkuList) {
        // The header save and the SKU saves commit or roll back together.
        this.saveOrUpdate(psCustomerSupplyPriceApproval);

        // With no SKU rows only the header is saved.
        if (CollUtil.isNotEmpty(psCustomerApprovalSkuList)){
            psCustomerApprovalSkuService.saveOrUpdateBatch(psCustomerApprovalSkuList);
        }
    }
}
