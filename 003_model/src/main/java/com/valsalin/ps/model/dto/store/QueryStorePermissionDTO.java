/*
 * Store permission lookup by a list of codes and a list of names.
 */
package com.valsalin.ps.model.dto.store;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺权限查询
 */
@Data
public class QueryStorePermissionDTO implements Serializable {

    private List<String> codeList;
    private List<String> nameList;
}
