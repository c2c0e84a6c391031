// Stand-in for the maker's framework (distributed lock): a lock on one Redis key, re-entrant for
// the thread holding it; the key expires so a crashed holder cannot block others for ever.
package com.valsalin.framework.redis.lock;

import com.valsalin.framework.redis.RedisHelper;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class RedisReentrantLock {
    private static final DefaultRedisScript<Long> RELEASE = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);
    private static final Duration LEASE = Duration.ofSeconds(60);

    private final StringRedisTemplate redis;
    private final String key;
    private final String token = UUID.randomUUID().toString();
    private Thread owner;
    private int holds;

    public RedisReentrantLock(String key) {
        this(RedisHelper.getRedisTemplate(), key);
    }

    public RedisReentrantLock(StringRedisTemplate redis, String key) {
        this.redis = redis;
        this.key = key;
    }

    /** Takes the lock at once or returns false. */
    public boolean tryLock() {
        synchronized (this) {
            if (owner == Thread.currentThread()) {
                holds++;
                return true;
            }
        }
        if (!Boolean.TRUE.equals(redis.opsForValue().setIfAbsent(key, token, LEASE))) {
            return false;
        }
        synchronized (this) {
            owner = Thread.currentThread();
            holds = 1;
        }
        return true;
    }

    /** Waits up to the given time for the lock. */
    public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
        long deadline = System.nanoTime() + unit.toNanos(time);
        while (!tryLock()) {
            if (System.nanoTime() >= deadline) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }

    public synchronized boolean isHeldByCurrentThread() {
        return owner == Thread.currentThread();
    }

    /** Releases one hold; the key is deleted when the last hold goes (only if still ours). */
    public void unlock() {
        synchronized (this) {
            if (owner != Thread.currentThread()) {
                throw new IllegalMonitorStateException("lock " + key + " not held by this thread");
            }
            if (--holds > 0) {
                return;
            }
            owner = null;
        }
        redis.execute(RELEASE, Collections.singletonList(key), token);
    }

    public String getKey() {
        return key;
    }
}
