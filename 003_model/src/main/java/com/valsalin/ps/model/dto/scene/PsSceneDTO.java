/*
 * A scene with code and name, the brand classify values it covers, and its scene types.
 */
package com.valsalin.ps.model.dto.scene;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 场景
 */
@Data
public class PsSceneDTO implements Serializable {

    private Long id;
    private String code;
    private String sceneName;
    private List<String> brandClassifyList;
    private List<PsSceneTypeDTO> sceneTypeList;
}
