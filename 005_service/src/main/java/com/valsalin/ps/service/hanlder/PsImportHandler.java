/*
 * Easypoi import data handler for SPU Excel rows that leaves every cell untouched.
 */
package com.valsalin.ps.service.hanlder;

import cn.afterturn.easypoi.handler.impl.ExcelDataHandlerDefaultImpl;

import com.valsalin.ps.model.dto.excel.ImportSpuExcelDTO;

import org.springframework.stereotype.Component;

@Component
public class PsImportHandler extends ExcelDataHandlerDefaultImpl<ImportSpuExcelDTO> {

    @Override
    public Object importHandler(ImportSpuExcelDTO obj, String name, Object value) {
        return value;
    }
}
