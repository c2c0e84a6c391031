package com.valsalin.ps.service.util;

import com.valsalin.framework.redis.lock.RedisReentrantLock;

import org.slf4j.Logger;

/**
 * Takes and releases Redis locks on business keys; a key already locked elsewhere fails at once.
 */
public final class PsRedisLockUtil {

    private PsRedisLockUtil() {
    }

    /** Locks key, or throws IllegalArgumentException(busyMessage) when someone else holds it. */
    public static RedisReentrantLock lock(String key, String busyMessage) {
        RedisReentrantLock lock = new RedisReentrantLock(key);
        if (!lock.tryLock()) {
            throw new IllegalArgumentException(busyMessage);
        }
        return lock;
    }

    /** Releases a lock this thread holds; a release failure is logged, not thrown. */
    public static void unlock(RedisReentrantLock lock, String key, Logger log, String className) {
        if (lock == null || !lock.isHeldByCurrentThread()) {
            return;
        }
        try {
            lock.unlock();
        } catch (RuntimeException e) {
            log.error("{} unlock {} failed", className, key, e);
        }
    }
}
