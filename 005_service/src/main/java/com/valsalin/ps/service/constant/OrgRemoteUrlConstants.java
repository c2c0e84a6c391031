/*
 * Relative remote paths for querying user details and listing expense departments.
 */
package com.valsalin.ps.service.constant;

public interface OrgRemoteUrlConstants {

    /**
     * 查询用户信息
     */
    String QUERY_USER_INFO = "/user/query_details";

    /**
     * 查询费用部门
     */
    String QUERY_CAUSE_DEPT_LIST = "/cause_dept/v1/select_cause_dept_list";


}
