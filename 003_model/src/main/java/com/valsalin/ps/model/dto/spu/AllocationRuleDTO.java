/*
 * One allocation rule option, carried as a single string value.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

/**
 * 分摊规则项
 */
@Data
public class AllocationRuleDTO implements Serializable {

    private String value;
}
