// Stand-in for the maker's framework (field encryption): @EnDecryptField fields are stored
// encrypted (AesUtil.encryptMysql) and read back in plain text, so lookups by an encrypted value
// match. The caller's objects keep their plain values after a write.
package com.valsalin.framework.security.encrypt;

import com.valsalin.framework.model.anntation.EnDecryptField;
import com.valsalin.framework.security.encrypt.config.EncryptConfig;
import com.valsalin.framework.util.AesUtil;
import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.springframework.stereotype.Component;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

@Component
@Intercepts({
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class})})
public class EnDecryptInterceptor implements Interceptor {
    private final EncryptConfig config;

    public EnDecryptInterceptor(EncryptConfig config) {
        this.config = config;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        if (!"update".equals(invocation.getMethod().getName())) {
            Object result = invocation.proceed();
            if (result instanceof List<?> rows) {
                rows.forEach(row -> convert(row, v -> decrypt(v)));
            }
            return result;
        }
        Set<Object> entities = Collections.newSetFromMap(new IdentityHashMap<>());
        collect(invocation.getArgs()[1], entities, 0);
        entities.forEach(e -> convert(e, v -> AesUtil.encryptMysql(v, config.getKey())));
        try {
            return invocation.proceed();
        } finally {
            entities.forEach(e -> convert(e, v -> decrypt(v)));
        }
    }

    private String decrypt(String value) {
        try {
            return AesUtil.decryptMysql(value, config.getKey());
        } catch (RuntimeException notEncrypted) {
            return value;
        }
    }

    /** Finds the annotated entities in a statement parameter (itself, a map's values, a collection). */
    private static void collect(Object param, Set<Object> out, int depth) {
        if (param == null || depth > 2) {
            return;
        }
        if (param instanceof Map<?, ?> map) {
            new ArrayList<>(map.values()).forEach(v -> collect(v, out, depth + 1));
        } else if (param instanceof Collection<?> items) {
            items.forEach(v -> collect(v, out, depth + 1));
        } else if (!fields(param.getClass()).isEmpty()) {
            out.add(param);
        }
    }

    private static void convert(Object entity, UnaryOperator<String> op) {
        if (entity == null) {
            return;
        }
        for (Field field : fields(entity.getClass())) {
            try {
                Object value = field.get(entity);
                if (value instanceof String s && !s.isEmpty()) {
                    field.set(entity, op.apply(s));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final ClassValue<List<Field>> FIELDS = new ClassValue<>() {
        @Override
        protected List<Field> computeValue(Class<?> type) {
            return annotatedFields(type);
        }
    };

    private static List<Field> fields(Class<?> type) {
        return FIELDS.get(type);
    }

    private static List<Field> annotatedFields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(EnDecryptField.class) && f.getType() == String.class) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }
}
