/*
 * Holds a store's brand-focus request: one brand id, a list of brand ids, and an all-brands flag.
 */
package com.valsalin.ps.model.dto.store.brandFocus;

import lombok.Data;

import java.util.List;

@Data
public class StoreBrandFocusDTO{

    /**
     * psBrandId 和 psBrandIds只传一个
     */
    private Long psBrandId;

    private List<Long> psBrandIds;
    /**
     * 是否全部自动关注0不是，1 是
     */
    private Boolean isAllCheck;
}
