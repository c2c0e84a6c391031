// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.systemconfig;

import lombok.Data;

@Data
public class SystemConfigVO {
    private String keyCode;
    private String value;
}
