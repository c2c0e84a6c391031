/*
 * Builds, for one supply-price approval, a list of cause-department approval entities: one per
 * department id, each with a generated id, that department id, the parent approval's id and
 * insert-time base values. The entities are only returned, not saved.
 */
package com.valsalin.ps.service.business;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.model.entity.PsCauseDeptApproval;
import com.valsalin.ps.model.entity.PsCauseDeptSupplyPriceApproval;
import com.valsalin.ps.model.entity.PsCustomerApproval;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PsCauseDeptApprovalBiz {


    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequence;


    /**
     * An empty id list gives an empty result. The parent approval's id is read inside the loop for
     * each entity.
     */
    public List<PsCauseDeptApproval> covertSave( List<Long> newMdmCauseDeptIdList, PsCauseDeptSupplyPriceApproval psCauseDeptSupplyPriceApproval ) {
        List<PsCauseDeptApproval> psCustomerApprovals = new ArrayList<>();

        for( Long mdmCauseDeptId : newMdmCauseDeptIdList ) {
            PsCauseDeptApproval psCauseDeptApproval = new PsCauseDeptApproval();
            psCauseDeptApproval.setId(idSequence.generateId(PsCustomerApproval.class));

            psCauseDeptApproval.setMdmCauseDeptId(mdmCauseDeptId);
            psCauseDeptApproval.setPsCauseDeptSupplyPriceApprovalId(psCauseDeptSupplyPriceApproval.getId());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psCauseDeptApproval);
            psCustomerApprovals.add(psCauseDeptApproval);
        }
        return psCustomerApprovals;
    }
}
