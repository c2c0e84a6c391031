/*
 * Input that changes the status of many category attributes at once; type selects the change.
 */
package com.valsalin.ps.model.dto.category.attribute;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 类目属性状态变更
 */
@Data
public class CategoryAttributeStatusUpdateDTO implements Serializable {

    private List<Long> idList;
    private Integer type;
}
