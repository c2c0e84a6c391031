/*
 * Holds one alias string with accessors generated by Lombok @Data.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

@Data
public class SpuAliasVO {

    /**
     * Protected, so subclasses can reach it directly.
     */
    protected String spuAlias;
}
