/*
 * Bare IService for CategoryAttributeValue rows, with no methods of its own.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.CategoryAttributeValue;

public interface CategoryAttributeValueService extends IService<CategoryAttributeValue> {

}
