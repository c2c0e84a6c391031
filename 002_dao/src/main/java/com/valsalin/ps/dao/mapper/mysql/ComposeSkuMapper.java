/*
 * Database access for ComposeSku rows on top of BaseMapper, adding queries that return SKU ids or
 * compose records filtered by store, SKU or SPU lists.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.ComposeSku;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 组合商品信息(PsComposeSku)表数据库访问层
 */
public interface ComposeSkuMapper extends BaseMapper<ComposeSku> {

    List<Long> selectShelfSkuId(@Param("storeId") Long storeId,
                                @Param("supplyPriceType")String supplyPriceType,
                                @Param("classifyList")List<String> classifyList);

    List<Long> selectComposeSku(@Param("skuIdList")List<Long> skuIdList);

    /**
     * classify is a single Integer here, whereas selectShelfSkuId filters by a list of string
     * classify values.
     */
    List<ComposeSku> findBySpuIdList(@Param("spuIdList") List<Long> spuIdList,
                                     @Param("classify") Integer classify);
}
