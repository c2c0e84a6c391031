/*
 * Turns the item list of a submitted division supply-price approval into entity rows, stamps
 * remarks on existing items, and deletes items from an approval. covertSave splits the items into
 * updates and inserts. Items with an id are matched against one batch lookup and must belong to
 * the given approval. Items without an id get a new id and a link to the approval, and every item
 * is numbered by its list position. covertSave and saveRemark only read the database and return
 * the entities. removeSku checks that the approval exists and is in a deletable status before
 * running one conditional delete.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.PsCauseDeptApprovalSkuService;
import com.valsalin.ps.dao.repository.PsCauseDeptSupplyPriceApprovalService;
import com.valsalin.ps.model.dto.dept.SaveCauseDeptSkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.dept.SaveCauseDeptSupplyPriceApprovalDTO;
import com.valsalin.ps.model.dto.enums.CustomerSupplyPriceEnum;
import com.valsalin.ps.model.entity.PsCauseDeptApprovalSku;
import com.valsalin.ps.model.entity.PsCauseDeptSupplyPriceApproval;
import com.valsalin.ps.model.entity.PsCustomerApprovalSku;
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
 * 事业部供货价商品审批单 转换逻辑
 * </p>
 */
@Service
public class PsCauseDeptApprovalSkuBiz {

    /**
     * Repository for the item rows, used for the batch lookup, the single lookups and the delete.
     */
    @Autowired
    private PsCauseDeptApprovalSkuService psCauseDeptApprovalSkuService;
    /**
     * Fills the system columns: insert values on new rows and update values on existing ones.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequence;
    /**
     * Used only by removeSku to load the parent approval and check its status.
     */
    @Autowired
    private PsCauseDeptSupplyPriceApprovalService psCauseDeptSupplyPriceApprovalService;


    /**
     * 事业部供货价审批新增或修改
     */
    public List<PsCauseDeptApprovalSku> covertSave(PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval, SaveCauseDeptSupplyPriceApprovalDTO causeDeptSupplyPriceApprovalDTO) {
        //收集入参审批单商品id
        List<SaveCauseDeptSkuSupplyPriceDTO> causeDeptSkuSupplyPriceList = causeDeptSupplyPriceApprovalDTO.getCauseDeptSkuSupplyPriceList();
        // The ids are collected first so that existing rows come from one query rather than one
        // query per item; items without an id are new and take no part in the lookup.
        List<Long> ids = causeDeptSkuSupplyPriceList.stream().filter(item -> item.getId() != null).map(SaveCauseDeptSkuSupplyPriceDTO::getId).collect(Collectors.toList());

        //入参商品供货价ids不为空的，从数据库查此次提交商品
        List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList = CollUtil.newArrayList();
        // When every item is new, for example all ids are null, the query is skipped and the
        // lookup list stays empty.
        if (CollUtil.isNotEmpty(ids)) {
            psCauseDeptApprovalSkuList = psCauseDeptApprovalSkuService.listByIds(ids);
        }

        List<PsCauseDeptApprovalSku> causeDeptApprovalSkuList = new ArrayList<>();
        //遍历当前提交商品
        for (int i = 0; i < causeDeptSkuSupplyPriceList.size(); i++) {
            SaveCauseDeptSkuSupplyPriceDTO deptSkuSupplyPriceDTO = causeDeptSkuSupplyPriceList.get(i);
            //入参商品id不为空的，说明是修改，从查询结果中取值
            if (deptSkuSupplyPriceDTO.getId() != null) {
                // The match uses the one batch query above. An id the query did not return, or a row
                // of another approval, gives null, and the assert then rejects the whole request.
                PsCauseDeptApprovalSku causeDeptApprovalSku = psCauseDeptApprovalSkuList.stream().filter(item -> item.getId().equals(deptSkuSupplyPriceDTO.getId()) && Objects.equals(item.getPsCauseDeptSupplyPriceApprovalId(), psCauseDeptSupplyPriceApproval.getId())).findAny().orElse(null);
                Assert.notNull(causeDeptApprovalSku, "事业部供货价商品不存在");

                //复制传入商品参数
                BeanConvertUtil.copyProperties(deptSkuSupplyPriceDTO, causeDeptApprovalSku);
                // Runs after the copy, so the update system values set here are the last ones
                // written to the row.
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(causeDeptApprovalSku);
                // The sort value is the item's position in the submitted list, so the third item
                // gets 2; request order becomes stored order for updated and new items alike.
                causeDeptApprovalSku.setSort(i);
                causeDeptApprovalSkuList.add(causeDeptApprovalSku);
            } else {
                //入参商品id为空，则新增
                PsCauseDeptApprovalSku causeDeptApprovalSku = new PsCauseDeptApprovalSku();
                BeanConvertUtil.copyProperties(deptSkuSupplyPriceDTO, causeDeptApprovalSku);
                // A new row gets a fresh id and the parent approval's id, so later updates of this
                // row pass the same-approval match above.
                causeDeptApprovalSku.setId(idSequence.generateId(PsCustomerApprovalSku.class));
                causeDeptApprovalSku.setPsCauseDeptSupplyPriceApprovalId(psCauseDeptSupplyPriceApproval.getId());
                baseDaoInitialService.initialInsertBaseDaoSystemValue(causeDeptApprovalSku);
                // The row is added before its sort is set, which still works because the list
                // holds the same object.
                causeDeptApprovalSkuList.add(causeDeptApprovalSku);
                causeDeptApprovalSku.setSort(i);
            }
        }

        // The result has one entity per submitted item, in request order.
        return causeDeptApprovalSkuList;
    }

    /**
     * 保存审批商品备注
     *
     * @param saveCauseDeptSupplyPriceApprovalDTO 入参审批单
     * @return 数据库商品列表
     */
    public List<PsCauseDeptApprovalSku> saveRemark(SaveCauseDeptSupplyPriceApprovalDTO saveCauseDeptSupplyPriceApprovalDTO) {
        // Only items that carry an id add to the result, so it can be shorter than the request, or
        // empty when all items are new.
        List<PsCauseDeptApprovalSku> psCauseDeptApprovalSkuList = new ArrayList<>();
        //遍历入参商品，若商品id不为空，则保存备注，否则不存商品备注
        for (SaveCauseDeptSkuSupplyPriceDTO saveCauseDeptSkuSupplyPriceDTO : saveCauseDeptSupplyPriceApprovalDTO.getCauseDeptSkuSupplyPriceList()) {
            if (saveCauseDeptSkuSupplyPriceDTO.getId() != null) {
                //数据库查询商品
                PsCauseDeptApprovalSku psCauseDeptApprovalSku = psCauseDeptApprovalSkuService.getById(saveCauseDeptSkuSupplyPriceDTO.getId());
                // Each item is looked up on its own; a missing row, or a row of another approval,
                // throws IllegalArgumentException and aborts the loop, and rows changed before
                // that exist only in memory.
                Assert.isTrue(psCauseDeptApprovalSku != null && Objects.equals(psCauseDeptApprovalSku.getPsCauseDeptSupplyPriceApprovalId(), saveCauseDeptSupplyPriceApprovalDTO.getId()), "审批单商品不存在");
                //赋值备注
                psCauseDeptApprovalSku.setRemark(saveCauseDeptSupplyPriceApprovalDTO.getRemark());
                // Only the remark is changed on the loaded entity, which is then returned.
                psCauseDeptApprovalSkuList.add(psCauseDeptApprovalSku);
            }
        }
        return psCauseDeptApprovalSkuList;
    }


    /**
     * 删除审批单商品
     */
    public void removeSku(ApiRequest<List<Long>> request) {
        // Both the item id list and the approval id are required; a dataId of -1 is rejected as
        // missing.
        Assert.isTrue(CollUtil.isNotEmpty(request.getJsonData()), "事业部供货价审批单id不能为空");
        Assert.isTrue(request.getDataId() != -1L, "审批单id不能为空");

        //检查审批单
        PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval = psCauseDeptSupplyPriceApprovalService.getById(request.getDataId());
        Assert.notNull(psCauseDeptSupplyPriceApproval, "审批单不存在");
        // Items can be deleted only while the approval is waiting to be submitted or has been
        // rejected. The delete that follows also filters on this approval's id, so listed ids that
        // belong to other approvals are skipped without error.
        Assert.isTrue(CustomerSupplyPriceEnum.ApprovalStatusEnum.TO_SUBMIT.getValue().equals(psCauseDeptSupplyPriceApproval.getStatus()) || CustomerSupplyPriceEnum.ApprovalStatusEnum.APPROVAL_REJECT.getValue().equals(psCauseDeptSupplyPriceApproval.getStatus()), "审批单为待提交或审批驳回才可删除商品");

        //移除
        psCauseDeptApprovalSkuService.remove(new QueryWrapper<PsCauseDeptApprovalSku>().lambda().eq(PsCauseDeptApprovalSku::getPsCauseDeptSupplyPriceApprovalId, psCauseDeptSupplyPriceApproval.getId()).in(BaseDo::getId, request.getJsonData()));
    }
}
