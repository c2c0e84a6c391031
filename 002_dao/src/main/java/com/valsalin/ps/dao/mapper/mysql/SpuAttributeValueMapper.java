package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.SpuAttributeValue;

/**
 * <p>
 * 商品属性参数值 Mapper 接口
 * </p>
 *
 */
public interface SpuAttributeValueMapper extends BaseMapper<SpuAttributeValue> {

}
