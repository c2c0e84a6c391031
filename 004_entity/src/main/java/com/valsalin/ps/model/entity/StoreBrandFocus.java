/*
 * Maps a row of ps_store_brand_focus, which pairs a user id with a brand id and a store id; Lombok
 * supplies accessors, toString and equality over these three fields only.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_store_brand_focus")
public class StoreBrandFocus extends BaseDo {


    /**
     * 用户id
     */
    private Long userId;

    /**
     * 品牌id
     */
    private Long psBrandId;

    /**
     * 门店
     */
    private Long psStoreId;

}
