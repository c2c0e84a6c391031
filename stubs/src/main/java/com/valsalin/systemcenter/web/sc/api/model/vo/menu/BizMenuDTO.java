// Stand-in for the systemcenter service's API (its server can't be had here): a business menu to find, create or change.
package com.valsalin.systemcenter.web.sc.api.model.vo.menu;

import com.valsalin.dynamicform.model.enums.OperateType;

import lombok.Data;

@Data
public class BizMenuDTO {
    private Long id;
    private String menuName;
    private String menuType;
    private String menuConfig;
    private OperateType operateType;
    private Integer isDelete;
}
