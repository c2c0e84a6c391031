// Stand-in for the systemcenter service's API (its server can't be had here): a menu function whose permission is asked for.
package com.valsalin.systemcenter.web.sc.model.dto.permission;

import com.valsalin.dynamicform.model.dto.TableFunctionType;

import lombok.Data;

@Data
public class UserFunctionPermissionDTO {
    private TableFunctionType functionType;
    private String menuCode;
    private String platform;
    private Boolean hasPermission;
}
