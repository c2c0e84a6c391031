/*
 * Store-scoped SPU alias lookups layered on MyBatis-Plus CRUD. Every query takes the store id
 * first, then one SPU id or a list of them. Depending on the method, the result is the alias
 * entity, a list of entities, the alias text alone, or a map keyed by SPU id that holds either the
 * alias text or the whole entity.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsStoreSpuAlias;

import java.util.List;
import java.util.Map;

/**
 * 门店SPU 别名表 服务类
 */
public interface PsStoreSpuAliasService extends IService<PsStoreSpuAlias> {

    /**
     * 根据门店ID、spu_id获取spu的门店别名
     */
    String getAliasBySpuId(Long storeId, Long spuId);

    List<PsStoreSpuAlias> getBySpuIds(Long storeId, List<Long> spuIds);

    PsStoreSpuAlias getBySpuId(Long storeId, Long spuId);

    Map<Long, String> getAliasBySpuIds(Long storeId, List<Long> spuIds);

    Map<Long, PsStoreSpuAlias> getMapBySpuIds(Long storeId, List<Long> spuIds);
}
