/*
 * Scene filter by code and name; equals and hashCode include PageParam's inherited fields.
 */
package com.valsalin.ps.model.dto.scene;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 场景查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PsSceneQueryDTO extends PageParam {

    private String code;
    private String sceneName;
}
