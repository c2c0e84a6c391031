/*
 * Holds one page of query results with its paging counts. It can be built with Lombok's all-fields
 * constructor, which takes the fields in declaration order, or with the four-argument constructor
 * below.
 */
package com.valsalin.ps.model.dto.page;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class DynamicPageResult<T> {
    /**
     * 页码
     */
    private long pageIndex;

    /**
     * 总条数
     */
    private long totalNum;

    /**
     * 页大小
     */
    private long pageSize;

    /**
     * 总页数
     */
    private long totalPage;

    /**
     * 结果
     */
    private List<T> records;



    /**
     * Takes pageSize before totalNum, which is not the field order; both are long, so swapped
     * arguments still compile.
     */
    public DynamicPageResult(long pageIndex, long pageSize, long totalNum, List<T> records) {
        this.pageIndex = pageIndex;
        this.totalNum = totalNum;
        this.pageSize = pageSize;
        // 总页数取当前页码
        this.totalPage = pageIndex;
        this.records = records;
    }




}
