// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.model.dto.storageeffective;

import java.util.List;
import lombok.Data;

@Data
public class SgStorageEffectiveQueryDto {
    private List<String> skuEcodes;
}
