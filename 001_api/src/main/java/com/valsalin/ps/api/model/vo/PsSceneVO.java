package com.valsalin.ps.api.model.vo;

import lombok.Data;

import java.util.List;

/**
 * Goods scene with its types.
 */
@Data
public class PsSceneVO {

    private Long id;

    private String code;

    private String sceneName;

    /** SPU/SKU type rows */
    private List<PsSceneTypeVO> sceneTypeList;

    /** brand classify rows */
    private List<String> brandClassifyList;
}
