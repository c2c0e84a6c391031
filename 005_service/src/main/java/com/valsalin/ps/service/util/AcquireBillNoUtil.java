package com.valsalin.ps.service.util;

import cn.hutool.core.date.DateUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Issues bill numbers: prefix + yyyyMMdd + a 4-digit daily serial per bill type, counted in Redis.
 */
@Component
public class AcquireBillNoUtil {

    private final StringRedisTemplate redisTemplate;

    public AcquireBillNoUtil(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /** e.g. ("psCustomerSupplyPriceApproval", "KHGH") gives "KHGH202612170001" for the first of the day. */
    public String getBillNo(String billType, String prefix) {
        String day = DateUtil.format(new Date(), "yyyyMMdd");
        String key = "ps:bill_no:" + billType + ":" + day;
        Long serial = redisTemplate.opsForValue().increment(key);
        if (serial != null && serial == 1L) {
            redisTemplate.expire(key, 2, TimeUnit.DAYS);
        }
        return prefix + day + String.format("%04d", serial);
    }
}
