/*
 * A subscribed category placed in the tree by pid and level, with an Integer qty.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

/**
 * 类目订阅
 */
@Data
public class CategorySubscribeDTO implements Serializable {

    private Long categoryId;
    private String categoryName;
    private Long pid;
    private Integer level;
    private Integer qty;
}
