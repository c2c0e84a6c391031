/*
 * Writes and reads department supply-price approvals across five tables: the approval header,
 * per-department approval rows, per-SKU approval rows, current SKU supply prices and their history
 * log. Each write method runs inside a single transaction that rolls back on any Exception, so a
 * failure in any step undoes the steps before it. The four collaborating services are injected,
 * and every write to a list is skipped when that list is null or empty. The read methods pass the
 * query straight to the mapper.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.mapper.mysql.PsCauseDeptSupplyPriceApprovalMapper;
import com.valsalin.ps.dao.repository.PsCauseDeptApprovalService;
import com.valsalin.ps.dao.repository.PsCauseDeptApprovalSkuService;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceLogService;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsCauseDeptSupplyPriceApprovalService;
import com.valsalin.ps.model.dto.dept.CauseDeptApprovalDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.PsCauseDeptApproval;
import com.valsalin.ps.model.entity.PsCauseDeptApprovalSku;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPriceLog;
import com.valsalin.ps.model.entity.PsCauseDeptSupplyPriceApproval;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 事业部供货价审核 服务实现类
 * </p>
 *
 */
@Service
public class PsCauseDeptSupplyPriceApprovalServiceImpl extends ServiceImpl<PsCauseDeptSupplyPriceApprovalMapper, PsCauseDeptSupplyPriceApproval> implements PsCauseDeptSupplyPriceApprovalService {

    /**
     * Each of the four services below writes to its own table, and all of those writes share the
     * caller's transaction.
     */
    @Autowired
    private PsCauseDeptApprovalSkuService psCauseDeptApprovalSkuService;

    @Autowired
    private PsCauseDeptApprovalService psCauseDeptApprovalService;

    @Autowired
    private PsCauseDeptSkuSupplyPriceService psCauseDeptSkuSupplyPriceService;

    @Autowired
    private PsCauseDeptSkuSupplyPriceLogService psCauseDeptSkuSupplyPriceLogService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveApproval(PsCauseDeptSupplyPriceApproval causeDeptSupplyPriceApproval,
                             List<PsCauseDeptApproval> psCauseDeptApprovals,
                             List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList,
                             List<Long> removeMdmCauseDeptIdIdList,
                             List<Long> updateIdList) {
        // The header is saved first, so that a newly inserted header has the id the department
        // removal below filters on.
        this.saveOrUpdate(causeDeptSupplyPriceApproval);

        // Only department rows of this approval whose department id is in the list are deleted.
        // They are removed before the batch save, so the rows saved next are left untouched.
        if (CollUtil.isNotEmpty(removeMdmCauseDeptIdIdList)) {
            psCauseDeptApprovalService.remove(new QueryWrapper<PsCauseDeptApproval>().lambda()
                    .eq(PsCauseDeptApproval::getPsCauseDeptSupplyPriceApprovalId, causeDeptSupplyPriceApproval.getId())
                    .in(PsCauseDeptApproval::getMdmCauseDeptId, removeMdmCauseDeptIdIdList));
        }
        // New department rows are inserted and rows that already exist are updated, within the
        // same transaction.
        if (CollUtil.isNotEmpty(psCauseDeptApprovals)) {
            psCauseDeptApprovalService.saveOrUpdateBatch(psCauseDeptApprovals);
        }
        if (CollUtil.isNotEmpty(psCauseDeptApprovalSkuList)) {
            for (PsCauseDeptApprovalSku causeDeptApprovalSku : psCauseDeptApprovalSkuList) {
                // updateIdList must be non-null whenever the SKU list is non-empty, because it is
                // read for every SKU. A SKU whose id is in that list takes the update path, and
                // every other SKU goes through saveOrUpdate.
                if (updateIdList.contains(causeDeptApprovalSku.getId())) {
                    // The wrapper matches the one row by id and sets freightCost explicitly. That
                    // puts freightCost into the SET clause together with the entity's own fields.
                    LambdaUpdateWrapper<PsCauseDeptApprovalSku> updateWrapper = new LambdaUpdateWrapper<>();
                    updateWrapper.eq(PsCauseDeptApprovalSku::getId, causeDeptApprovalSku.getId());
                    updateWrapper.set(PsCauseDeptApprovalSku::getFreightCost, causeDeptApprovalSku.getFreightCost());
                    psCauseDeptApprovalSkuService.update(causeDeptApprovalSku, updateWrapper);
                } else {
                    // A SKU whose id is not in updateIdList is inserted when it is new or updated
                    // by id when it already exists.
                    psCauseDeptApprovalSkuService.saveOrUpdate(causeDeptApprovalSku);
                }
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeBatchApproval(List<PsCauseDeptSupplyPriceApproval> causeDeptSupplyPriceApprovals,
                                    List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList,
                                    List<PsCauseDeptApproval> psCauseDeptApprovals) {

        // The header, SKU and department approval rows are deleted by id, in that order, and each
        // deletion is skipped when its list is null or empty. A failure in any of them rolls back
        // the deletions already done.
        if (CollUtil.isNotEmpty(causeDeptSupplyPriceApprovals)) {
            List<Long> idList = causeDeptSupplyPriceApprovals.stream().map(BaseDo::getId).collect(Collectors.toList());
            this.removeByIds(idList);
        }
        if (CollUtil.isNotEmpty(psCauseDeptApprovalSkuList)) {
            List<Long> idList = psCauseDeptApprovalSkuList.stream().map(BaseDo::getId).collect(Collectors.toList());
            psCauseDeptApprovalSkuService.removeByIds(idList);
        }
        if (CollUtil.isNotEmpty(psCauseDeptApprovals)) {
            List<Long> idList = psCauseDeptApprovals.stream().map(BaseDo::getId).collect(Collectors.toList());
            psCauseDeptApprovalService.removeByIds(idList);
        }
    }

    @Override
    public Page<CauseDeptApprovalDTO> selectApprovalPage(SpuQueryDTO queryDTO) {
        // pageNum and pageSize become the Page's current page and page size for the mapper's
        // approval query.
        Page<CauseDeptApprovalDTO> page = new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        return baseMapper.selectApprovalPage(page, queryDTO);
    }

    @Override
    public TableCountDTO selectApprovalList(SpuQueryDTO queryDTO) {
        // Returns the mapper's TableCountDTO for the query just as it comes back.
        return baseMapper.selectApprovalList(queryDTO);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateBatch(PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval,
                            List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPrices,
                            List<PsCauseDeptSkuSupplyPrice> removeCauseDeptSkuSupplyPrices,
                            List<PsCauseDeptSkuSupplyPriceLog> psCauseDeptSkuSupplyPriceLogs) {

        // A null header is allowed and leaves the header untouched. A non-null header is only
        // updated by its id and is never inserted.
        if (psCauseDeptSupplyPriceApproval != null) {
            this.updateById(psCauseDeptSupplyPriceApproval);
        }
        // Current supply prices are saved, inserting the new ones and updating the existing ones,
        // before the removals below.
        if (CollUtil.isNotEmpty(psCauseDeptSkuSupplyPrices)) {
            psCauseDeptSkuSupplyPriceService.saveOrUpdateBatch(psCauseDeptSkuSupplyPrices);
        }
        if (CollUtil.isNotEmpty(removeCauseDeptSkuSupplyPrices)) {
            // Only the ids are taken from the removal list, so its other fields have no effect.
            List<Long> ids = removeCauseDeptSkuSupplyPrices.stream().map(PsCauseDeptSkuSupplyPrice::getId).collect(Collectors.toList());
            psCauseDeptSkuSupplyPriceService.removeByIds(ids);
        }
        if (CollUtil.isNotEmpty(psCauseDeptSkuSupplyPriceLogs)) {
            // The history log rows are written last, in the same transaction as the price changes.
            psCauseDeptSkuSupplyPriceLogService.saveOrUpdateBatch(psCauseDeptSkuSupplyPriceLogs);
        }

    }

    /**
     * The header save and the SKU saves commit or roll back together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveApprovalRemark(PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval, List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList) {
        // The header is saved even when the SKU list is null or empty.
        this.saveOrUpdate(psCauseDeptSupplyPriceApproval);
        if (CollUtil.isNotEmpty(psCauseDeptApprovalSkuList)) {
            psCauseDeptApprovalSkuService.saveOrUpdateBatch(psCauseDeptApprovalSkuList);
        }
    }
}
