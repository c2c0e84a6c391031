package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;

/**
 * A spec entry of SpecialSkuDTO; no caller reads its members yet, so none are declared.
 */
@Data
public class SkuSpecDTO implements Serializable {
}
