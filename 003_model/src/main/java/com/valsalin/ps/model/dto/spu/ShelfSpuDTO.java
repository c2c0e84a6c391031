package com.valsalin.ps.model.dto.spu;

import lombok.Data;

/**
 * 上下架根据spu码获得的对象
 * */

@Data
public class ShelfSpuDTO {

    //spu编码
    private String spuCode;

    //spu名称
    private String spuName;

}
