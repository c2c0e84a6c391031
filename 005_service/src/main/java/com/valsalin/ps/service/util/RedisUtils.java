package com.valsalin.ps.service.util;

import java.util.List;
import java.util.Map;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Keeps the store SPU alias cache: one Redis hash per store, field spuId, value alias. Static for
 * callers; the template is set when the bean starts.
 */
@Component
public class RedisUtils {

    private static final String SPU_ALIAS_KEY = "ps:store_spu_alias:";

    private static StringRedisTemplate redisTemplate;

    public RedisUtils(StringRedisTemplate redisTemplate) {
        RedisUtils.redisTemplate = redisTemplate;
    }

    public static void spuAliasCache(Map<String, String> spuAliasMap, Long storeId) {
        if (spuAliasMap == null || spuAliasMap.isEmpty()) {
            return;
        }
        redisTemplate.opsForHash().putAll(SPU_ALIAS_KEY + storeId, spuAliasMap);
    }

    public static void deleteSpuAliasCache(List<String> spuIds, Long storeId) {
        if (spuIds == null || spuIds.isEmpty()) {
            return;
        }
        redisTemplate.opsForHash().delete(SPU_ALIAS_KEY + storeId, spuIds.toArray());
    }
}
