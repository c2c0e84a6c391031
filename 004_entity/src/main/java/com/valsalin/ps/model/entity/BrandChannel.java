/*
 * Maps a ps_brand_channel row that pairs a brand id with one channel id, one row per link.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

/**
 * <p>
 * 品牌下面的渠道
 * </p>
 */
@Data
@TableName("ps_brand_channel")
public class BrandChannel extends BaseDo {

    private Long psBrandId;

    private Long channelId;

}
