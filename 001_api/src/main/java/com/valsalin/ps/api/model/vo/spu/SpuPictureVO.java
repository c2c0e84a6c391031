package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

/**
 * <p>
 * SPU图片
 * </p>
 */
@Data
public class SpuPictureVO  {


    /**
     * 图片地址
     */
    private String pictureUrl;

    /**
     * 是否主图
     */
    private Boolean isMain;

}
