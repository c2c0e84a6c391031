/*
 * Carries one import error as a sheet number, row number and message.
 */
package com.valsalin.ps.model.dto.excel;

import lombok.Data;

import java.io.Serializable;

/**
 * 导入错误信息
 */
@Data
public class ImportErrorMsgDTO implements Serializable {

    private Integer sheetNo;
    private Integer rowNo;
    private String errorMsg;
}
