/*
 * Request body holding a non-empty id list; a null list and an empty list both fail validation
 * with the same message.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

@Data
public class IdListDTO {

    @NotNull(message = "id不能为空")
    @Size(min = 1, message = "id不能为空")
    private List<Long> idList;

    private String dingDingDeptId;
}
