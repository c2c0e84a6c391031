// Stand-in for the maker's framework (persistence helpers): stamps BaseDo's common columns
// from the signed-in user and the clock.
package com.valsalin.framework.business.service;

import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import org.springframework.stereotype.Component;

import java.util.Date;

@Component
public class BaseDaoInitialService {
    private final GateWayWebAuthService authService;
    private final IdSequenceGenerator idSequence;

    public BaseDaoInitialService(GateWayWebAuthService authService, IdSequenceGenerator idSequence) {
        this.authService = authService;
        this.idSequence = idSequence;
    }

    /** Before an insert: id, creator, owner, company, depart, both times, isDelete = 0 (set fields are kept). */
    public void initialInsertBaseDaoSystemValue(BaseDo entity) {
        if (entity.getId() == null) {
            entity.setId(idSequence.generateId(entity.getClass()));
        }
        LoginUserInfo user = authService.getCurrentLoginUserInfo();
        Date now = new Date();
        if (user != null) {
            if (entity.getCreateUserId() == null) {
                entity.setCreateUserId(user.getUserId());
                entity.setCreateUserName(user.getName());
            }
            if (entity.getOwnerUserId() == null) {
                entity.setOwnerUserId(user.getUserId());
                entity.setOwnerUserName(user.getName());
            }
            if (entity.getSysCompanyId() == null) {
                entity.setSysCompanyId(user.getCompanyId());
            }
            if (entity.getSysDepartId() == null) {
                entity.setSysDepartId(user.getDepartId());
            }
        }
        if (entity.getCreateTime() == null) {
            entity.setCreateTime(now);
        }
        if (entity.getIsDelete() == null) {
            entity.setIsDelete(0);
        }
        stampUpdate(entity, user, now);
    }

    /** Before an update: updater and update time. */
    public void initialUpdateBaseDaoSystemValue(BaseDo entity) {
        stampUpdate(entity, authService.getCurrentLoginUserInfo(), new Date());
    }

    private void stampUpdate(BaseDo entity, LoginUserInfo user, Date now) {
        if (user != null) {
            entity.setUpdateUserId(user.getUserId());
            entity.setUpdateUserName(user.getName());
        }
        entity.setUpdateTime(now);
    }
}
