/*
 * Holds one goods item's push to a warehouse platform: owner and warehouse, the target platform
 * and its business type, the third-party code, push status, failure reason and a success flag.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

@Data
public class PsSkuWmsVO {

    /**
     * 商品id
     */
    private Long id;
    /**
     * 货主code
     */
    private String ownerCode;
    /**
     * 货主仓库
     */
    private String ownerWarehouse;

    /**
     * 推送平台名称
     */
    private String pushPlatformName;

    /**
     * 推送平台业务分类
     */
    private String pushPlatformType;

    /**
     * 三方代码
     */
    private String thirdPlatformCode;

    /**
     * 推送状态
     */
    private String pushStatus;

    /**
     * 推送失败原因
     */
    private String pushFailMsg;

    /**
     * 是否成功
     */
    private Boolean successful;

}
