/*
 * Service over BrandLabel rows that adds lookups by brand id and by a list of label strings to the
 * IService operations.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.BrandLabel;

import java.util.List;

public interface BrandLabelService extends IService<BrandLabel> {

    /**
     * 根据条件获取行的数据
     *
     * @param brandId
     */
    List<BrandLabel> getByBrandId(Long brandId);

    /**
     * 根据品牌标签获取品牌信息
     *
     * @param labels
     * @return
     */
    List<BrandLabel> getByLabels(List<String> labels);
}
