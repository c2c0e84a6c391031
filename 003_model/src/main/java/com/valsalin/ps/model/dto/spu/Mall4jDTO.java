package com.valsalin.ps.model.dto.spu;

import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * mall4j返回值字段
 */
@Data
@ToString
public class Mall4jDTO {
    /**
     * mall4jSkuId
     */
    private List<Long> skuId;
    /**
     * 保存信息
     */
    private String saveMsg;
    /**
     * 更新信息
     */
    private String updateMsg;
}
