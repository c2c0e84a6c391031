// Stand-in for the maker's framework (field encryption): the AES key, from valsalin.stubs.aes-key.
package com.valsalin.framework.security.encrypt.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class EncryptConfig {
    @Value("${valsalin.stubs.aes-key}")
    private String key;

    public String getKey() {
        return key;
    }
}
