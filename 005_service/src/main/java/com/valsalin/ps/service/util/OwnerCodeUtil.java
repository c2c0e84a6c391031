package com.valsalin.ps.service.util;

import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.ps.service.adapter.DfAdapter;

import org.springframework.stereotype.Component;

/**
 * Names WMS owner codes from the "pushWMSWarehouse" dictionary (the one PsSkuWmsBiz checks owner
 * codes against). Static for callers; the dictionary adapter is set when the bean starts.
 */
@Component
public class OwnerCodeUtil {

    private static final String OWNER_DICT_CODE = "pushWMSWarehouse";

    private static DfAdapter dfAdapter;

    public OwnerCodeUtil(DfAdapter dfAdapter) {
        OwnerCodeUtil.dfAdapter = dfAdapter;
    }

    /** The dictionary name of the code; the code itself when it has none. */
    public static String getOwnerCodeDesc(String ownerCode) {
        if (ownerCode == null) {
            return "";
        }
        DictValue value = dfAdapter == null ? null : dfAdapter.queryDictByCode(OWNER_DICT_CODE).get(ownerCode);
        return value == null || value.getName() == null ? ownerCode : value.getName();
    }
}
