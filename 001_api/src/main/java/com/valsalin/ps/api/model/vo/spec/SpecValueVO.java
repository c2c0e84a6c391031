package com.valsalin.ps.api.model.vo.spec;

import lombok.Data;

/**
 * Value of a spec.
 */
@Data
public class SpecValueVO {

    private Long id;

    private Long psSpecId;

    private String value;
}
