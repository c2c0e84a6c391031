package com.valsalin.ps.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Paging input shared by the query DTOs: page number from 1 and rows per page.
 */
@Data
public class PageParam implements Serializable {

    private Integer pageNum = 1;

    private Integer pageSize = 10;
}
