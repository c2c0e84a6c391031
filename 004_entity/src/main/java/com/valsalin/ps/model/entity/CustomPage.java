/*
 * MyBatis-Plus page that also carries two SPU counts, allSpuNum and invalidSpuNum, alongside the
 * page records.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import lombok.Data;

@Data
public class CustomPage<T> extends Page<T> {
    public CustomPage(int pageNum, int pageSize) {
        super(pageNum, pageSize);
    }

    public CustomPage() {
    }

    Long allSpuNum;

    Long invalidSpuNum;
}
