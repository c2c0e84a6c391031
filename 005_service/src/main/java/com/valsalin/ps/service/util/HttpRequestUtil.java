package com.valsalin.ps.service.util;

import org.springframework.stereotype.Component;

/**
 * HTTP helper bean injected by MdmAdapter; no member of it is called yet.
 */
@Component
public class HttpRequestUtil {
}
