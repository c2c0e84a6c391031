/*
 * Serves PsSkuTag rows through PsSkuTagMapper and adds a method that returns every tag.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsSkuTagMapper;
import com.valsalin.ps.dao.repository.PsSkuTagService;
import com.valsalin.ps.model.entity.PsSkuTag;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 商品价格标签表Sku表 服务实现类
 * </p>
 */

@Service
public class PsSkuTagServiceImpl extends ServiceImpl<PsSkuTagMapper, PsSkuTag> implements PsSkuTagService {

    @Override
    public List<PsSkuTag> selectAllTagList() {
        // The wrapper carries no conditions, so every row of the table comes back, unpaged.
        List<PsSkuTag> list = this.list(Wrappers.lambdaQuery(PsSkuTag.class));
        return list;
    }
}
