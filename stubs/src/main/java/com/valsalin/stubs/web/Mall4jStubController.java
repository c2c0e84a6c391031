// Stand-in for the Mall4j shop (its server can't be had here): keeps what ps posts to it and answers in the shop's
// envelope {code "00000", msg, data, success}; freight templates come from "transports" of mall4j.json.
package com.valsalin.stubs.web;

import cn.hutool.core.util.NumberUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.stubs.StubDataStore;
import jakarta.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

@RestController
@RequestMapping("/stubs/mall4j")
public class Mall4jStubController {

    private static final String PREFIX = "/stubs/mall4j/";

    private final StubDataStore store;
    /** What was received, by path below /stubs/mall4j/ (e.g. "ms/prod/save"). */
    private final Map<String, List<Object>> received = new ConcurrentHashMap<>();

    public Mall4jStubController(StubDataStore store) {
        this.store = store;
    }

    /** Any push (products, stocks, categories, brands, specs): a JSON object or a non-empty JSON array is kept. */
    @PostMapping("/**")
    public JSONObject push(HttpServletRequest request, @RequestBody(required = false) String body) {
        Object parsed = JSON.isValid(body) ? JSON.parse(body) : null;
        if (!(parsed instanceof JSONObject) && !(parsed instanceof JSONArray && !((JSONArray) parsed).isEmpty())) {
            return answer(false, "body must be a JSON object or a non-empty JSON array", null);
        }
        keep(StringUtils.substringAfter(request.getRequestURI(), PREFIX), parsed);
        return answer(true, null, null);
    }

    /** The spec delete is a GET with the spec id at the end of the path. */
    @GetMapping("/{side}/spec/delete/{propId}")
    public JSONObject deleteSpec(@PathVariable String side, @PathVariable String propId) {
        if (!NumberUtil.isLong(propId)) {
            return answer(false, "spec id must be a number", null);
        }
        keep(side + "/spec/delete", Long.valueOf(propId));
        return answer(true, null, null);
    }

    /** A page of freight templates (current counts from 1), limited to transportIdList when given. */
    @GetMapping("/{side}/transport/page")
    public JSONObject transportPage(@RequestParam(required = false) String current, @RequestParam(required = false) String size,
                                    @RequestParam(required = false) String transportIdList) {
        long page = NumberUtil.isLong(current) && Long.parseLong(current) > 0 ? Long.parseLong(current) : 1;
        long pageSize = NumberUtil.isLong(size) && Long.parseLong(size) > 0 ? Long.parseLong(size) : 10;
        List<String> ids = StringUtils.isBlank(transportIdList) ? null : Arrays.asList(transportIdList.split(","));
        List<JSONObject> rows = store.records("mall4j", "transports").stream()
                .filter(t -> ids == null || ids.contains(t.getString("transportId"))).collect(Collectors.toList());
        JSONObject data = new JSONObject();
        data.put("records", rows.stream().skip((page - 1) * pageSize).limit(pageSize).collect(Collectors.toList()));
        data.put("total", rows.size());
        data.put("size", pageSize);
        data.put("current", page);
        data.put("pages", (rows.size() + pageSize - 1) / pageSize);
        return answer(true, null, data);
    }

    /** For tests: what was received, all or under one path (e.g. path=ms/prod/save). */
    @GetMapping("/received")
    public Object received(@RequestParam(required = false) String path) {
        return path == null ? received : received.getOrDefault(path, List.of());
    }

    private void keep(String path, Object body) {
        received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
    }

    private static JSONObject answer(boolean success, String msg, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", success ? "00000" : "A00001");
        answer.put("msg", msg);
        answer.put("data", data);
        answer.put("success", success);
        return answer;
    }
}
