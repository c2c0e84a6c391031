// Stand-in for the maker's framework (Redis access): static access to the Redis template.
package com.valsalin.framework.redis;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisHelper {
    private static StringRedisTemplate template;

    public RedisHelper(StringRedisTemplate redisTemplate) {
        template = redisTemplate;
    }

    public static StringRedisTemplate getRedisTemplate() {
        if (template == null) {
            throw new IllegalStateException("Redis not configured");
        }
        return template;
    }
}
