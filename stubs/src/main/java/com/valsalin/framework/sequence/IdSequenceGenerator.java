// Stand-in for the maker's framework (id issuing): unique Long ids per table through Redis INCR.
// A counter missing from Redis starts after the table's largest id (and not below FIRST), so a
// Redis reset cannot hand out ids already stored, nor ids of rows put in by hand below FIRST.
package com.valsalin.framework.sequence;

import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class IdSequenceGenerator {
    private static final String KEY = "valsalin:framework:id:";
    private static final long FIRST = 1_000_000L;
    private final StringRedisTemplate redis;
    private final ObjectProvider<JdbcTemplate> jdbc;

    public IdSequenceGenerator(StringRedisTemplate redis, ObjectProvider<JdbcTemplate> jdbc) {
        this.redis = redis;
        this.jdbc = jdbc;
    }

    /** Next id for the entity's table (the class name when it has no table). */
    public Long generateId(Class<?> entityClass) {
        TableInfo table = TableInfoHelper.getTableInfo(entityClass);
        return generateId(table != null ? table.getTableName() : entityClass.getSimpleName());
    }

    /** Next id of the counter for a table name. */
    public Long generateId(String name) {
        String key = KEY + name;
        if (!Boolean.TRUE.equals(redis.hasKey(key))) {
            redis.opsForValue().setIfAbsent(key, String.valueOf(Math.max(FIRST, maxId(name))));
        }
        return redis.opsForValue().increment(key);
    }

    private long maxId(String table) {
        JdbcTemplate template = jdbc.getIfAvailable();
        if (template == null || !table.matches("[A-Za-z0-9_]+")) {
            return 0L;
        }
        try {
            Long max = template.queryForObject("SELECT MAX(id) FROM " + table, Long.class);
            return max == null ? 0L : max;
        } catch (DataAccessException noSuchTable) {
            return 0L;
        }
    }
}
