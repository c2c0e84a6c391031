// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.platform;

import lombok.Data;

@Data
public class MdmPlatformVO {
    private Long id;
    private String name;
    private String channelType;
    private Integer isSupportBrandAuth;
}
