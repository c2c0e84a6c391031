// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.model.dto.storage;

import lombok.Data;

@Data
public class SgStorageHaveDto {
    private String skuCode;
}
