// Stand-in for the maker's framework (business log): a one-line operation log of a record,
// written at once into the log table ps_log (inside the caller's transaction, if any).
package com.valsalin.framework.bizlog.entity;

import com.valsalin.framework.bizlog.service.BizLogWrapperService;
import com.valsalin.framework.util.ApplicationContextHelper;

import java.util.List;

public final class InnerLog {
    public static final String LOG_TABLE = "ps_log";

    private InnerLog() {
    }

    /**
     * @param dataId      id of the record acted on
     * @param operateDesc what was done
     * @param tableName   table (log type code) of the record
     * @param before      value before, may be null
     * @param after       value after / short text of the action
     */
    public static void addLog(Long dataId, String operateDesc, String tableName, String before, String after) {
        BizLogInfo info = new BizLogInfo();
        info.setOperateDataId(dataId);
        info.setOperateTypeCode("OPERATE");
        info.setOperateTypeDesc(operateDesc);
        info.setOperateTableName(tableName);
        info.setBeforeUpdateValue(before);
        info.setBeforeUpdateValueDesc(before);
        info.setAfterUpdateValue(after);
        info.setAfterUpdateValueDesc(after);
        ApplicationContextHelper.getBean(BizLogWrapperService.class).manualSaveOperateLog(LOG_TABLE, List.of(info));
    }
}
