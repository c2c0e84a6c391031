/*
 * Writes one is_copy log row for a table and record id, recording whether the record was created
 * by copying. A later call for the same table and id finds the existing row and writes nothing.
 * Calls with a blank table name, a null id or a null flag return at once without logging.
 */
package com.valsalin.ps.service.business;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.ps.dao.repository.PsLogService;
import com.valsalin.ps.model.entity.PsLog;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 日志
 */
@Component
@AllArgsConstructor
public class LogBiz {

    private final PsLogService psLogService;
    private final BaseDaoInitialService baseDaoInitialService;

    /**
     * 复制新增日志记录，已记录过则不再新增
     *
     * @param operateTableName 表名
     * @param baseTableId      主表id
     * @param isCopy           1:是，其他:否
     */
    public void copyInsert(String operateTableName, Long baseTableId, Integer isCopy) {
        if (StringUtils.isBlank(operateTableName)
                || baseTableId == null
                || isCopy == null) {
            return;
        }
        String operateDesc = "复制新增";
        // The lookup matches table name, record id and the is_copy column. LIMIT 1 keeps getOne to
        // at most one row even if several earlier rows match.
        PsLog one = this.psLogService.getOne(Wrappers.lambdaQuery(PsLog.class)
                .eq(PsLog::getOperateTableName, operateTableName)
                .eq(PsLog::getOperateDataId, baseTableId)
                .eq(PsLog::getOperateColumnName, "is_copy")
                .last("LIMIT 1"));
        if (one != null) {
            return;
        }
        // Only exactly 1 counts as yes; 0 or 2 both get the description 否, while the raw value is
        // still stored as its string.
        String isCopyDesc = Integer.valueOf(1).equals(isCopy) ? "是" : "否";
        PsLog psLog = new PsLog();
        // intValue keeps only the low 32 bits, so the stored id matches baseTableId only while the
        // id fits in an int.
        psLog.setOperateDataId(baseTableId.intValue());
        psLog.setOperateTypeCode("INSERT");
        psLog.setOperateTypeDesc("主表新增");
        psLog.setAfterUpdateValue(isCopy.toString());
        psLog.setAfterUpdateValueDesc(isCopyDesc);
        psLog.setOperateTableName(operateTableName);
        psLog.setOperateColumnName("is_copy");
        psLog.setOperateColumnDesc(operateDesc);
        // Insert audit fields are filled on the entity before it is saved.
        this.baseDaoInitialService.initialInsertBaseDaoSystemValue(psLog);
        this.psLogService.save(psLog);
    }


}
