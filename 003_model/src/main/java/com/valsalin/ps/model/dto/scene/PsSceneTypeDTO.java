/*
 * A scene type linked to a scene by psSceneId, with spu classify, sku type and brand classify.
 */
package com.valsalin.ps.model.dto.scene;

import lombok.Data;

import java.io.Serializable;

/**
 * 场景类型
 */
@Data
public class PsSceneTypeDTO implements Serializable {

    private Long id;
    private Long psSceneId;
    private Integer psSpuClassify;
    private Integer psSkuType;
    private String brandClassify;
    private String name;
}
