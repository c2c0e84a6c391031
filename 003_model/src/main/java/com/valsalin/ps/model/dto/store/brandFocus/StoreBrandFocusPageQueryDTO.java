/*
 * Carries the filters for a paged store brand-focus query, with the paging fields inherited from
 * PageParam.
 */
package com.valsalin.ps.model.dto.store.brandFocus;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class StoreBrandFocusPageQueryDTO extends PageParam {

    private Long psBrandId;
    private Long psStoreId;
    private Integer sortType;
    private Integer imageWide;
    private Integer imageHigh;
    private String brandName;
    private List<String> firstLetters;
    private Long userId;
    //--------------------------------查询
    private Long storeId;
    private List<Long> brandIds;
    private List<Long> excludeBrandIds;
}
