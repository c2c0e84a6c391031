package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.ps.model.entity.PsSkuWms;

/**
 * 商品物流品质管理(PsSkuWms)表数据库访问层
 *
 */
public interface PsSkuWmsMapper extends BaseMapper<PsSkuWms> {

    /**
     * 查询临期的商品管理列表
     * @param pageDTO 翻页参数
     * @return
     */
    Page<PsSkuWms> selectShelfLifeSkuPage(Page<PsSkuWms> pageDTO);
}
