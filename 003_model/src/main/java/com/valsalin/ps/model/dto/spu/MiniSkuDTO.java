package com.valsalin.ps.model.dto.spu;

import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * 商品关联订阅商品实体类
 */
@Data
@ToString
public class MiniSkuDTO {

    /**
     * 当前商品
     */
    private List<SkuSubscribeDTO> leftSkuList;

    /**
     * 订阅商品
     */
    private List<SkuSubscribeDTO> rightSkuList;
}
