// Stand-in for the maker's framework (Excel import): an error reported for a row.
package com.valsalin.framework.excel.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ImportErrorMsgDto {
    private Integer sheetNo;
    private Integer rowNo;
    private String errorMsg;
}
