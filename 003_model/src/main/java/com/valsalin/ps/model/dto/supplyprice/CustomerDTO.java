/*
 * A customer identified by id, with its code and name as text.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;

/**
 * 客户
 */
@Data
public class CustomerDTO implements Serializable {

    private Long id;
    private String customerCode;
    private String customerName;
}
