/*
 * One attribute of a spu for the mini program, as name and value.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

/**
 * 小程序 spu 属性
 */
@Data
public class SpuAttributeMiniDTO implements Serializable {

    private String attributeName;
    private String attributeValue;
}
