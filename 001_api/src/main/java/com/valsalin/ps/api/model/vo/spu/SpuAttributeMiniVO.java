package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

/**
 * Attribute name and its joined values, for display.
 */
@Data
public class SpuAttributeMiniVO {

    private String attributeName;

    private String attributeValue;
}
