// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.salesman;

import java.util.Collection;
import java.util.List;
import lombok.Data;

@Data
public class SalesmanDTO {
    private List<Long> ids;
    private Collection<Long> brandIds;
    private Integer isRepeat;
}
