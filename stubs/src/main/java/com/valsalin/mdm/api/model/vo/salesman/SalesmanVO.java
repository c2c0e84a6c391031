// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.salesman;

import lombok.Data;

@Data
public class SalesmanVO {
    private Long id;
    private String name;
    private String status;
    private String phone;
    private Long psBrandId;
    private String dingdingPhone;
    private String dingdingTominPhone;
    private String wechatQrCodeUrl;
}
