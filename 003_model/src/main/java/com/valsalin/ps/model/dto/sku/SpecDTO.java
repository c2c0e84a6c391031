/*
 * Pairs one spec's id and name with lists of its value ids and value names.
 */
package com.valsalin.ps.model.dto.sku;

import java.util.List;

import lombok.Data;

@Data
public class SpecDTO {
    private Long psSpecId;
    private String psSpecName;
    private List<Long> specValueIdList;
    private List<String> specValueNameList;
}
