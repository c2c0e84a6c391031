/*
 * Holds one change record: the id of the changed row, its table and column with a description, the
 * operation type code and description, the value before and after with readable descriptions, and
 * the client address and user agent.
 */
package com.valsalin.ps.model.entity;

import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
public class PsLog extends BaseDo {
    /**
     * Fixed serialization version, used when instances are serialized.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 修改表数据id
     */
    private Integer operateDataId;

    /**
     * 操作类型编码
     */
    private String operateTypeCode;

    /**
     * 操作类型说明
     */
    private String operateTypeDesc;

    /**
     * 修改之前值
     */
    private String beforeUpdateValue;

    /**
     * 修改之前值说明
     */
    private String beforeUpdateValueDesc;

    /**
     * 修改之后值
     */
    private String afterUpdateValue;

    /**
     * 修改之后值说明
     */
    private String afterUpdateValueDesc;

    /**
     * 操作数据表名
     */
    private String operateTableName;

    /**
     * 修改字段名
     */
    private String operateColumnName;

    /**
     * 操作列描述
     */
    private String operateColumnDesc;

    /**
     * 客户端ip
     */
    private String remoteAddr;

    /**
     * 用户代理
     */
    private String userAgent;

}
