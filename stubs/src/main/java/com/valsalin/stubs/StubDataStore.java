/*
 * Stand-in support for the other services that ps calls (mdm, cus, sg, oa, nc, fc, mc,
 * systemcenter, dynamicform): their servers can't be had here. Each service's in-process stand-in
 * keeps its records in memory, loaded at start from <valsalin.stubs.data-dir>/<service>.json, an
 * object whose keys name record sets (arrays of objects). Writes are kept and given ids.
 */
package com.valsalin.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@Component
public class StubDataStore {

    private final Path dataDir;
    private final Map<String, List<JSONObject>> sets = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    public StubDataStore(@Value("${valsalin.stubs.data-dir:stubs/data}") String dataDir) {
        this.dataDir = Path.of(dataDir);
    }

    /** The records of one set of a service's file, e.g. records("mdm", "systemConfigs"). */
    public List<JSONObject> records(String service, String set) {
        return sets.computeIfAbsent(service + "/" + set, k -> load(service, set));
    }

    /** The records of a set that match the filter, converted to the caller's type. */
    public <T> List<T> find(String service, String set, Predicate<JSONObject> filter, Class<T> type) {
        return records(service, set).stream().filter(filter).map(r -> r.toJavaObject(type)).collect(Collectors.toList());
    }

    /** The first record of a set whose field equals the value, or null. */
    public <T> T first(String service, String set, String field, Object value, Class<T> type) {
        return records(service, set).stream()
                .filter(r -> value != null && Objects.equals(String.valueOf(r.get(field)), String.valueOf(value)))
                .findFirst().map(r -> r.toJavaObject(type)).orElse(null);
    }

    /** Keeps a written record, giving it an id (field "id") where it has none; returns the id. */
    public Long save(String service, String set, Object record) {
        JSONObject json = (JSONObject) JSON.toJSON(record);
        Long id = json.getLong("id");
        if (id == null) {
            id = nextId.incrementAndGet();
            json.put("id", id);
        }
        records(service, set).add(json);
        return id;
    }

    private List<JSONObject> load(String service, String set) {
        List<JSONObject> out = new CopyOnWriteArrayList<>();
        Path file = dataDir.resolve(service + ".json");
        if (Files.exists(file)) {
            try {
                JSONArray array = JSON.parseObject(Files.readString(file, StandardCharsets.UTF_8)).getJSONArray(set);
                if (array != null) {
                    array.forEach(o -> out.add((JSONObject) o));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read stand-in data " + file, e);
            }
        }
        return out;
    }
}
