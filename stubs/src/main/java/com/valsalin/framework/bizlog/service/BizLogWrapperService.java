// Stand-in for the maker's framework (business log): writes log rows into a log table (ps_log)
// through the application's DataSource, so they join the caller's transaction.
package com.valsalin.framework.bizlog.service;

import com.valsalin.framework.bizlog.entity.BizLogInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class BizLogWrapperService {
    private static final String COLUMNS = "id, operate_data_id, operate_type_code, operate_type_desc, before_update_value,"
            + " before_update_value_desc, after_update_value, after_update_value_desc, operate_table_name, operate_column_name,"
            + " operate_column_desc, sys_company_id, sys_depart_id, create_user_id, create_user_name, owner_user_id,"
            + " owner_user_name, create_time, update_user_id, update_user_name, update_time, is_delete";

    private final JdbcTemplate jdbc;
    private final IdSequenceGenerator idSequence;
    private final BaseDaoInitialService baseDaoInitialService;

    public BizLogWrapperService(JdbcTemplate jdbc, IdSequenceGenerator idSequence, BaseDaoInitialService baseDaoInitialService) {
        this.jdbc = jdbc;
        this.idSequence = idSequence;
        this.baseDaoInitialService = baseDaoInitialService;
    }

    /** Inserts the rows into the log table; missing ids and create/update stamps are filled in. */
    public void manualSaveOperateLog(String logTableName, List<BizLogInfo> logs) {
        if (!logTableName.matches("[A-Za-z0-9_]+")) {
            throw new IllegalArgumentException("bad log table name: " + logTableName);
        }
        if (logs == null || logs.isEmpty()) {
            return;
        }
        String sql = "INSERT INTO " + logTableName + " (" + COLUMNS + ") VALUES (" + "?, ".repeat(21) + "?)";
        for (BizLogInfo l : logs) {
            if (l.getId() == null) {
                l.setId(idSequence.generateId(logTableName));
            }
            baseDaoInitialService.initialInsertBaseDaoSystemValue(l);
            jdbc.update(sql, l.getId(), l.getOperateDataId(), l.getOperateTypeCode(), l.getOperateTypeDesc(),
                    l.getBeforeUpdateValue(), l.getBeforeUpdateValueDesc(), l.getAfterUpdateValue(), l.getAfterUpdateValueDesc(),
                    l.getOperateTableName(), l.getOperateColumnName(), l.getOperateColumnDesc(), l.getSysCompanyId(),
                    l.getSysDepartId(), l.getCreateUserId(), l.getCreateUserName(), l.getOwnerUserId(), l.getOwnerUserName(),
                    l.getCreateTime(), l.getUpdateUserId(), l.getUpdateUserName(), l.getUpdateTime(), l.getIsDelete());
        }
    }
}
