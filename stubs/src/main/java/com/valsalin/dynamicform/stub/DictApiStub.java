// Stand-in for the dynamicform service's API (its server can't be had here): dictionaries from "dictGroups" of dynamicform.json.
package com.valsalin.dynamicform.stub;

import com.valsalin.dynamicform.api.DictApi;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictGroup;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

@Component
public class DictApiStub implements DictApi {

    private final DictRedisRepository dictRepository;

    public DictApiStub(DictRedisRepository dictRepository) {
        this.dictRepository = dictRepository;
    }

    @Override
    public ApiResponse<List<DictValue>> selectDictByCode(String code) {
        DictGroup group = dictRepository.selectDictGroup(code);
        if (group == null) {
            return ApiResponse.failed("dictionary not found: " + code);
        }
        return ApiResponse.success(group.getDictValueList() == null ? new ArrayList<>() : group.getDictValueList());
    }
}
