package com.valsalin.ps.model.dto.excel;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.handler.inter.IExcelDataModel;
import cn.afterturn.easypoi.handler.inter.IExcelModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One row of the spu import sheet; easypoi fills in the row number and the verify message.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ImportSpuExcelOfModeDTO extends ImportSpuExcelDTO implements IExcelDataModel, IExcelModel {

    private Integer rowNum;

    @Excel(name = "错误信息", orderNum = "99")
    private String errorMsg;
}
