/*
 * A spu picture path pair with a Boolean isMain that may be null.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

/**
 * spu 图片
 */
@Data
public class SpuPictureDTO implements Serializable {

    private String pictureUrl;
    private String pictureUrlFull;
    private Boolean isMain;
}
