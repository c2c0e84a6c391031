package com.valsalin.ps.service.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text checks, masking and picture-URL extraction.
 */
public final class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);

    private StringUtil() {
    }

    public static boolean isNotBlank(String s) {
        return s != null && !s.isBlank();
    }

    /** True when every value is null or empty. */
    public static boolean isAllEmpty(String... values) {
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Keeps the first front and last end characters and masks the rest with mask, e.g.
     * ("13812345678", 2, 2, "*") gives "13*******78". Text too short to mask, and null, come back as is.
     */
    public static String desensitized(String text, int front, int end, String mask) {
        if (text == null || front < 0 || end < 0 || front + end >= text.length()) {
            return text;
        }
        return text.substring(0, front) + mask.repeat(text.length() - front - end) + text.substring(text.length() - end);
    }

    /** The src of each <img> in rich text, in order; null text gives an empty list. */
    public static List<String> extractImageUrls(String html) {
        List<String> urls = new ArrayList<>();
        if (html == null) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }
}
