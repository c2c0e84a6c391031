package com.valsalin.ps.model.dto.spu;

import lombok.Data;

/**
 * 上下架对象
 * */

@Data
public class ShelfDTO {

    //spu名称
    private String spuName;

    //spu编码
    private String spuCode;

    //货品名称
    private String skuName;

    //商品编码
    private String skuCode;

}
