package com.valsalin.ps.api.model.vo;

import lombok.Data;

/**
 * Goods type of a scene.
 */
@Data
public class PsSceneTypeVO {

    private Long id;

    private Long psSceneId;

    private Integer psSpuClassify;

    private Integer psSkuType;

    private String brandClassify;

    /** display name of classify and SKU type */
    private String name;
}
