/*
 * Fetches the dictionary entries for one code from the dynamic form dictionary API and returns the
 * enabled entries in a map keyed by the string form of each entry's value code.
 */
package com.valsalin.ps.service.adapter;

import com.valsalin.dynamicform.api.DictApi;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;

import jakarta.annotation.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("dfAdapter")
public class DfAdapter {

    private static final Logger log = LoggerFactory.getLogger(DfAdapter.class);

    @Resource
    private DictApi dictApi;

    public Map<String, DictValue> queryDictByCode(String code) {
        log.info("调用动态表单获取字典值 code:{}", code);
        ApiResponse<List<DictValue>> listApiResponse = dictApi.selectDictByCode(code);
        // An unsuccessful call yields an empty mutable map instead of null, so callers cannot tell
        // a failed lookup from a dictionary with no entries.
        if (!listApiResponse.isSuccess()) {
            return new HashMap<>();
        }

        Map<String, DictValue> map = new HashMap<>();
        List<DictValue> dictValues = listApiResponse.getContent();
        for (DictValue dict : dictValues) {
            // Comparing with Boolean.TRUE through Objects.equals treats a null isDisable flag as
            // enabled, so only entries explicitly marked disabled are skipped.
            if (Objects.equals(dict.getIsDisable(), Boolean.TRUE)) {
                //已禁用的字典值 跳过
                continue;
            }
            // When two entries share a value code, the later one in the list replaces the earlier
            // one. A null value code throws NullPointerException here.
            map.put(dict.getValueCode().toString(), dict);
        }
        return map;
    }
}
