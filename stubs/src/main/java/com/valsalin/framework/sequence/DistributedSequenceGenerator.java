// Stand-in for the maker's framework (coded numbers): numbers from a Redis INCR counter, formatted
// by the sequence's template.
package com.valsalin.framework.sequence;

import com.valsalin.framework.sequence.model.CycleType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Component
public class DistributedSequenceGenerator {
    private static final String KEY = "valsalin:framework:sequence:";
    private static final Pattern NUMBER = Pattern.compile("\\[\\[\\$\\{#numbers\\.formatInteger\\(sn,\\s*(\\d+)\\)}]]");
    private final StringRedisTemplate redis;

    public DistributedSequenceGenerator(StringRedisTemplate redis) {
        this.redis = redis;
    }

    /**
     * Issues the next number of the sequence and formats it. {@code variables} are not used by
     * any template here; with {@code preview} the number is shown but not used up.
     */
    public String buildSequence(SequenceInfo info, Map<String, Object> variables, boolean preview) {
        String key = KEY + info.getName() + cycleSuffix(info.getCycleType());
        long start = info.getStartNumber() == null ? 1L : info.getStartNumber();
        long step = info.getIncrementNumber() == null ? 1L : info.getIncrementNumber();
        long sn;
        if (preview) {
            String current = redis.opsForValue().get(key);
            sn = current == null ? start : Long.parseLong(current) + step;
        } else {
            redis.opsForValue().setIfAbsent(key, String.valueOf(start - step));
            sn = redis.opsForValue().increment(key, step);
        }
        if (info.getMaxNo() != null && sn > info.getMaxNo()) {
            // past the maximum the sequence starts again
            sn = start;
            if (!preview) {
                redis.opsForValue().set(key, String.valueOf(sn));
            }
        }
        return format(info.getSequenceRegex(), sn);
    }

    private static String format(String template, long sn) {
        if (template == null) {
            return String.valueOf(sn);
        }
        Matcher m = NUMBER.matcher(template);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, String.format("%0" + m.group(1) + "d", sn));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String cycleSuffix(String cycleType) {
        CycleType type = cycleType == null ? CycleType.DEFAULT : CycleType.valueOf(cycleType);
        return switch (type) {
            case DAY -> ":" + new SimpleDateFormat("yyyyMMdd").format(new Date());
            case MONTH -> ":" + new SimpleDateFormat("yyyyMM").format(new Date());
            case YEAR -> ":" + new SimpleDateFormat("yyyy").format(new Date());
            default -> "";
        };
    }
}
