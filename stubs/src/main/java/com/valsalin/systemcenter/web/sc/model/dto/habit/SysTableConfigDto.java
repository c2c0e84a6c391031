// Stand-in for the systemcenter service's API (its server can't be had here): a column a user chose for a table.
package com.valsalin.systemcenter.web.sc.model.dto.habit;

import lombok.Data;

@Data
public class SysTableConfigDto {
    private String columnName;
    private String columnTitle;
    private Boolean isDisable;
}
