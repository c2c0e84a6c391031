/*
 * Holds a single spec value's id and text, with accessors generated by Lombok.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

@Data
public class SpecValueDTO {
    private Long psSpecValueId;
    private String psSpecValue;
}
