// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.causedept;

import java.util.List;
import lombok.Data;

@Data
public class CauseDeptStatusDTO {
    private List<Long> ids;
}
