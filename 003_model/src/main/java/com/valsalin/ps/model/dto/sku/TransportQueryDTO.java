/*
 * Filters transports by an id list and a name; paging fields come from PageParam.
 */
package com.valsalin.ps.model.dto.sku;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;

import java.util.List;

@Data
public class TransportQueryDTO extends PageParam {

    private List<Long> transportIdList;

    private String transportName;
}
