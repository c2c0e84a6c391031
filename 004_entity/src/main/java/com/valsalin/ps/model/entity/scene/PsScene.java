package com.valsalin.ps.model.entity.scene;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Goods scene (ps_scene); its types are PsSceneType rows.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_scene")
public class PsScene extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** scene code from the ps_scene sequence */
    private String code;

    /** scene name */
    private String sceneName;
}
