// Stand-in for the maker's framework (business log): one log row (one changed column of a record).
package com.valsalin.framework.bizlog.entity;

import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BizLogInfo extends BaseDo {
    private Long operateDataId;
    private String operateTypeCode;
    private String operateTypeDesc;
    /** Description of the logged table; not a column of the log table. */
    private String operateTableDesc;
    private String beforeUpdateValue;
    private String beforeUpdateValueDesc;
    private String afterUpdateValue;
    private String afterUpdateValueDesc;
    private String operateTableName;
    private String operateColumnName;
    private String operateColumnDesc;
}
