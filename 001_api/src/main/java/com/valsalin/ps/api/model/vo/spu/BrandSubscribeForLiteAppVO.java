/*
 * Bundles brand subscription data for a lite app, with letters, three brand lists and a count;
 * Lombok @Data generates the accessors.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.util.List;

/**
 * @description 品牌订阅数据
 **/
@Data
public class BrandSubscribeForLiteAppVO {

    private List<String> letters;

    private List<BrandSubscribeVO> subscribeVOS;

    private List<BrandSubscribeVO> focusVOS;

    private Integer focusCount;

    private List<BrandSubscribeVO> recommendVOS;

}
