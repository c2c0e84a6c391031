/*
 * Relative remote paths for district lookup by id and dictionary lookup by value.
 */
package com.valsalin.ps.service.constant;

public interface MdmRemoteUrlConstants {
    /**
     * 根据唯一值查询
     */
    String QUERY_BY_ID = "/mgt/district/query_by_id";



    /**
     * Mdm根据字典值查询
     */
    String FIND_DICT_BY_VALUE = "/mgt/dict/find_dict_by_value";
}
