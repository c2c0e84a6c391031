/*
 * Turns the item list of a submitted customer supply-price approval into entity rows, stamps item
 * remarks, and deletes items from an approval. covertSave treats items with an id as updates.
 * Those are matched against one batch lookup and must belong to the given approval. Items without
 * an id become inserts with a new id and a link to the approval, and each item is numbered by its
 * list position. covertSave and saveRemark only read the database and return the entities.
 * removeSku checks that the approval exists and is in a deletable status before one conditional
 * delete.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.PsCustomerApprovalSkuService;
import com.valsalin.ps.dao.repository.PsCustomerSupplyPriceApprovalService;
import com.valsalin.ps.model.dto.enums.CustomerSupplyPriceEnum;
import com.valsalin.ps.model.dto.supplyprice.SaveCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.supplyprice.SaveCustomerSupplyPriceApprovalDTO;
import com.valsalin.ps.model.entity.PsCustomerApprovalSku;
import com.valsalin.ps.model.entity.PsCustomerSupplyPriceApproval;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 业务实现类
 * 客户供货价审批商品
 * </p>
 *
 */
@Service
public class PsCustomerApprovalSkuBiz {

    /**
     * Repository for the approval item rows, used for the batch lookup, the single lookups and the
     * delete.
     */
    @Autowired
    private PsCustomerApprovalSkuService psCustomerApprovalSkuService;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequence;
    /**
     * Used only by removeSku to load the parent approval and check its status.
     */
    @Autowired
    private PsCustomerSupplyPriceApprovalService psCustomerSupplyPriceApprovalService;


    /**
     * 保存审批单商品信息
     */
    public List<PsCustomerApprovalSku> covertSave(PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval, SaveCustomerSupplyPriceApprovalDTO customerSupplyPriceApprovalDTO) {
        //收集入参商品id
        List<SaveCustomerSkuSupplyPriceDTO> customerSkuSupplyPriceList = customerSupplyPriceApprovalDTO.getCustomerSkuSupplyPriceList();
        // The ids are collected first so that existing rows come from one query rather than one
        // per item; items with a null id are new.
        List<Long> idList = customerSkuSupplyPriceList.stream().filter(item -> item.getId() != null).map(SaveCustomerSkuSupplyPriceDTO::getId).collect(Collectors.toList());

        //入参商品供货价ids不为空的，从数据库查商品
        List<PsCustomerApprovalSku> psCustomerApprovalSkus = CollUtil.newArrayList();
        // If no submitted item has an id, the query is skipped and the lookup list stays empty.
        if (CollUtil.isNotEmpty(idList)) {
            psCustomerApprovalSkus = psCustomerApprovalSkuService.listByIds(idList);
        }

        List<PsCustomerApprovalSku> psCustomerApprovalSkuList = new ArrayList<>();
        //遍历当前提交商品
        for (int i = 0; i < customerSkuSupplyPriceList.size(); i++) {
            SaveCustomerSkuSupplyPriceDTO saveCustomerSkuSupplyPriceDTO = customerSkuSupplyPriceList.get(i);
            //入参商品id不为空的，说明是修改
            if (saveCustomerSkuSupplyPriceDTO.getId() != null) {
                //从查询结果中获取商品
                PsCustomerApprovalSku psCustomerApprovalSku = psCustomerApprovalSkus.stream().filter(item -> item.getId().equals(saveCustomerSkuSupplyPriceDTO.getId())
                        && Objects.equals(item.getPsCustomerSupplyPriceApprovalId(), psCustomerSupplyPriceApproval.getId())).findAny().orElse(null);
                // An id that the batch query did not return, or that belongs to another approval,
                // fails here and rejects the whole request.
                Assert.notNull(psCustomerApprovalSku, "客户供货价商品不存在");

                //复制传入的商品参数
                BeanConvertUtil.copyProperties(saveCustomerSkuSupplyPriceDTO, psCustomerApprovalSku);
                // Update values rather than insert values, because the row already exists; they
                // are set after the copy, so they are the last ones written.
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(psCustomerApprovalSku);
                // The sort value equals the item's index in the request, so the first item gets 0;
                // new and updated items share one sequence.
                psCustomerApprovalSku.setSort(i);

                psCustomerApprovalSkuList.add(psCustomerApprovalSku);
            } else {
                //入参商品id为空，则新增
                PsCustomerApprovalSku psCustomerApprovalSku = new PsCustomerApprovalSku();
                BeanConvertUtil.copyProperties(saveCustomerSkuSupplyPriceDTO, psCustomerApprovalSku);
                // A new row gets a generated id and its parent approval's id, which later updates
                // check against.
                psCustomerApprovalSku.setId(idSequence.generateId(PsCustomerApprovalSku.class));
                psCustomerApprovalSku.setPsCustomerSupplyPriceApprovalId(psCustomerSupplyPriceApproval.getId());
                baseDaoInitialService.initialInsertBaseDaoSystemValue(psCustomerApprovalSku);
                psCustomerApprovalSku.setSort(i);

                psCustomerApprovalSkuList.add(psCustomerApprovalSku);
            }
        }
        // The result holds one entity per submitted item, in request order.
        return psCustomerApprovalSkuList;
    }



    /**
     * 保存备注
     */
    public List<PsCustomerApprovalSku> saveRemark(SaveCustomerSupplyPriceApprovalDTO customerSupplyPriceApprovalDTO) {
        // Items without an id are skipped, so the result may be shorter than the request, or
        // empty.
        List<PsCustomerApprovalSku> psCustomerApprovalSkuList = new ArrayList<>();
        //遍历入参商品，若商品id不为空，则保存备注，否则不存商品备注
        for (SaveCustomerSkuSupplyPriceDTO saveCustomerSkuSupplyPriceDTO : customerSupplyPriceApprovalDTO.getCustomerSkuSupplyPriceList()) {
            if (saveCustomerSkuSupplyPriceDTO.getId() != null) {
                PsCustomerApprovalSku customerApprovalSku = psCustomerApprovalSkuService.getById(saveCustomerSkuSupplyPriceDTO.getId());
                // A missing row, or a row belonging to another approval, throws
                // IllegalArgumentException and aborts the whole call; rows changed before that
                // exist only in memory.
                Assert.isTrue(customerApprovalSku != null && Objects.equals(customerApprovalSku.getPsCustomerSupplyPriceApprovalId(), customerSupplyPriceApprovalDTO.getId()), "审批单商品不存在");

                // Each row takes the remark of its own submitted item; no other field is changed.
                customerApprovalSku.setRemark(saveCustomerSkuSupplyPriceDTO.getRemark());
                psCustomerApprovalSkuList.add(customerApprovalSku);
            }
        }
        return psCustomerApprovalSkuList;
    }

    /**
     * 删除审批单商品
     */
    public void removeSku(ApiRequest<List<Long>> request) {
        // The item id list must be non-empty, and a dataId of -1 is rejected as missing.
        Assert.isTrue(CollUtil.isNotEmpty(request.getJsonData()), "商品供货价id不能为空");
        Assert.isTrue(request.getDataId() != -1L, "审批单id不能为空");

        //检查审批单
        PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval = psCustomerSupplyPriceApprovalService.getById(request.getDataId());
        Assert.notNull(psCustomerSupplyPriceApproval, "审批单不存在");
        // Only approvals waiting to be submitted or rejected allow item deletion. The delete that
        // follows also filters on this approval's id, so listed ids from other approvals are left
        // in place without error.
        Assert.isTrue(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue()
                .equals(psCustomerSupplyPriceApproval.getStatus()) || CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_REJECT.getValue().equals(psCustomerSupplyPriceApproval.getStatus()), "审批单为待提交或审批驳回才可删除商品");

        //移除
        psCustomerApprovalSkuService.remove(new QueryWrapper<PsCustomerApprovalSku>().lambda().eq(PsCustomerApprovalSku::getPsCustomerSupplyPriceApprovalId, psCustomerSupplyPriceApproval.getId()).in(BaseDo::getId, request.getJsonData()));
    }
}
