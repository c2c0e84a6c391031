// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.systemconfig;

import lombok.Data;

@Data
public class SystemConfigDTO {
    private String keyCode;
}
