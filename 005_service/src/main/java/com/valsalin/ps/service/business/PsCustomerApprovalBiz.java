/*
 * Builds one new link row for each customer id, tying the customer to the given customer
 * supply-price approval with a fresh id and insert system values; the rows are returned, not
 * saved.
 */
package com.valsalin.ps.service.business;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.model.entity.PsCustomerApproval;
import com.valsalin.ps.model.entity.PsCustomerSupplyPriceApproval;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 业务实现类
 * 客户供货价审批单和客户关系表
 * </p>
 *
 */
@Service
public class PsCustomerApprovalBiz {

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequence;

    /**
     * 构建审批单与客户关系
     */
    public List<PsCustomerApproval> covertSave(List<Long> newCusCustomerIdList, PsCustomerSupplyPriceApproval psCustomerSupplyPriceApproval) {
        // An empty id list gives an empty result.
        List<PsCustomerApproval> psCustomerApprovals = new ArrayList<>();
        // Duplicate customer ids produce duplicate link rows, each with its own generated id.
        for (Long cusCustomerId : newCusCustomerIdList) {
            PsCustomerApproval psCustomerApproval = new PsCustomerApproval();
            psCustomerApproval.setId(idSequence.generateId(PsCustomerApproval.class));
            psCustomerApproval.setCusCustomerId(cusCustomerId);
            // The approval must already have its id, because that id is copied into every link
            // row.
            psCustomerApproval.setPsCustomerSupplyPriceApprovalId(psCustomerSupplyPriceApproval.getId());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psCustomerApproval);
            psCustomerApprovals.add(psCustomerApproval);
        }

        return psCustomerApprovals;
    }
}
