// Stand-in for the dynamicform service's API (its server can't be had here): the cached system parameters, read here from "systemParameters" of dynamicform.json.
package com.valsalin.dynamicform.dao.repository;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.stubs.StubDataStore;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class SynTableRedisRepository {

    private final StubDataStore store;
    private final Environment environment;

    public SynTableRedisRepository(StubDataStore store, Environment environment) {
        this.store = store;
        this.environment = environment;
    }

    /** The parameter's value, or null; ${...} settings in it (e.g. the local server port) are filled in. */
    public String getSystemParameter(String code) {
        JSONObject parameter = store.first("dynamicform", "systemParameters", "code", code, JSONObject.class);
        String value = parameter == null ? null : parameter.getString("value");
        return value == null ? null : environment.resolvePlaceholders(value);
    }
}
