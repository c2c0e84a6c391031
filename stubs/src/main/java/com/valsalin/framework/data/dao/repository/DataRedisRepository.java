// Stand-in for the maker's framework (cached base data in Redis): removes cached entries.
package com.valsalin.framework.data.dao.repository;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class DataRedisRepository {
    private final StringRedisTemplate redis;

    public DataRedisRepository(StringRedisTemplate redis) {
        this.redis = redis;
    }

    /** Drops the cached entry under the key, so the next read loads it afresh. */
    public void deleteBaseData(String key) {
        redis.delete(key);
    }
}
