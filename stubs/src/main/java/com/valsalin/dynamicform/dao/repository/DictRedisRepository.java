// Stand-in for the dynamicform service's API (its server can't be had here): the dictionary cache, read here from "dictGroups" of dynamicform.json.
package com.valsalin.dynamicform.dao.repository;

import com.valsalin.dynamicform.model.dto.DictGroup;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Component
public class DictRedisRepository {

    private final StubDataStore store;

    public DictRedisRepository(StubDataStore store) {
        this.store = store;
    }

    /** The dictionary with the code, or null. */
    public DictGroup selectDictGroup(String code) {
        return store.first("dynamicform", "dictGroups", "code", code, DictGroup.class);
    }

    /** The values of the dictionary (disabled ones too), or an empty list. */
    public List<DictValue> selectDictValueListByCode(String code) {
        DictGroup group = selectDictGroup(code);
        return group == null || group.getDictValueList() == null ? new ArrayList<>() : group.getDictValueList();
    }

    public DictValue selectByGroupCodeValueCode(String groupCode, String valueCode) {
        return selectDictValueListByCode(groupCode).stream()
                .filter(v -> Objects.equals(String.valueOf(v.getValueCode()), valueCode)).findFirst().orElse(null);
    }
}
