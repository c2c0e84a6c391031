// Stand-in for the dynamicform service's API (its server can't be had here): a query on a table.
package com.valsalin.dynamicform.model.request;

import com.valsalin.framework.model.search.CommonSearchRequest;
import lombok.Data;

@Data
public class QueryDynamicFormDataRequest {
    private String tableName;
    private CommonSearchRequest jsonData;
}
