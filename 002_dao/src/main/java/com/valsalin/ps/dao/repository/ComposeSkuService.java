package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.ComposeSku;

import java.util.List;

/**
 * @description: ComposeSkuService
 */
public interface ComposeSkuService extends IService<ComposeSku> {

    /**
     * 根据条件获取行的数据
     *
     * @param spuId
     */
    List<ComposeSku> selectBySpuId(Long spuId);


    /**
     * 根据条件获取行的数据
     *
     * @param skuIds
     */
    List<Long> selectComposeSku(List<Long> skuIds);

    /**
     * 根据条件获取行的数据
     *
     * @param spuId
     */
    List<Long> selectShelfSkuId(Long spuId, String brand, List<String> storeCodes);


    /**
     * 批量查询spu对应的销售模式 组合装列表
     *
     * @param spuIdList
     * @param status
     * @return
     */
    List<ComposeSku> findBySpuIdList(List<Long> spuIdList, Integer status);
}
