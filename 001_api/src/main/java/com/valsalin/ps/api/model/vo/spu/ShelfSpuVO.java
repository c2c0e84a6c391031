/*
 * Holds an SPU code and name, with accessors and equality generated by Lombok.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

@Data
public class ShelfSpuVO {


    private String spuCode;

    private String spuName;


}
