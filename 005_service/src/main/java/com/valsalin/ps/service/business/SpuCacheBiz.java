package com.valsalin.ps.service.business;

import com.valsalin.framework.redis.RedisHelper;

import org.springframework.stereotype.Component;

/**
 * 商品缓存业务类
 *
 */
@Component
public class SpuCacheBiz {

    /**
     * The key is "valsalin:ps:spu:" plus the SPU code. It is set without expiry and overwrites any
     * earlier value. The method always returns true.
     */
    public boolean saveSpuCurrentSalesUnitCache(String spuCode, String currentSalesUnit){
        String cacheSpuSalesUnitKey = "valsalin:ps:spu:" + spuCode;
        RedisHelper.getRedisTemplate().opsForValue().set(cacheSpuSalesUnitKey, currentSalesUnit);
        return true;
    }

    /**
     * Must build the same key as the save method. Returns null when nothing is cached.
     */
    public String getSpuCurrentSalesUnitCache(String spuCode){
        String cacheSpuSalesUnitKey = "valsalin:ps:spu:" + spuCode;
        String currentSalesUnit = (String) RedisHelper.getRedisTemplate().opsForValue().get(cacheSpuSalesUnitKey);
        return currentSalesUnit;
    }

}
