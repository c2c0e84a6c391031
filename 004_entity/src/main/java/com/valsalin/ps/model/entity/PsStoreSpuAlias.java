package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

/**
 * <p>
 * 店铺spu别名表
 * </p>
 *
 */
@Data
@TableName("ps_store_spu_alias")
public class PsStoreSpuAlias extends BaseDo {

    /**
     * 店铺ID
     */
    private Long psStoreId;

    /**
     * 商品ID
     */
    private Long psSpuId;

    /**
     * SPU别名
     */
    private String spuAlias;
}
