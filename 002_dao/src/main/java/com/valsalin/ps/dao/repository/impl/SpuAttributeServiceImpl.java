/*
 * Looks up SPU attribute rows by their SPU or by their category attribute, always leaving out
 * soft-deleted rows. The sorted lookup is done by custom mapper SQL rather than a wrapper.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.mapper.mysql.SpuAttributeMapper;
import com.valsalin.ps.dao.repository.SpuAttributeService;
import com.valsalin.ps.model.entity.SpuAttribute;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * spu的属性配置 服务实现类
 * </p>
 *
 */
@Service
public class SpuAttributeServiceImpl extends ServiceImpl<SpuAttributeMapper, SpuAttribute> implements SpuAttributeService {

    @Override
    public List<SpuAttribute> selectBySpuId(Long spuId) {
        // Matches every live attribute of the SPU, in no set order.
        LambdaQueryWrapper<SpuAttribute> queryWrapper = new QueryWrapper<SpuAttribute>().lambda()
                .eq(SpuAttribute::getPsSpuId, spuId)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.list(queryWrapper);
    }

    @Override
    public List<SpuAttribute> selectSortBySpuId(Long spuId, Long categoryId) {
        // Ordering and the category join are defined in the mapper's SQL.
        return baseMapper.selectSortBySpuId(spuId, categoryId);
    }

    public List<SpuAttribute> selectByCategoryAttributeId(Long categoryAttributeId) {
        // The delete flag is compared with 0 here and with Boolean.FALSE in selectBySpuId; both
        // stand for a row that is not deleted.
        LambdaQueryWrapper<SpuAttribute> queryWrapper = new QueryWrapper<SpuAttribute>().lambda()
                .eq(SpuAttribute::getPsCategoryAttributeId, categoryAttributeId)
                .eq(BaseDo::getIsDelete, 0);
        return this.list(queryWrapper);
    }

    public List<SpuAttribute> selectByCategoryAttributeIds(List<Long> categoryAttributeIds) {
        // Batch form of selectByCategoryAttributeId, returning the rows for every category
        // attribute id in the list.
        LambdaQueryWrapper<SpuAttribute> queryWrapper = new QueryWrapper<SpuAttribute>().lambda()
                .in(SpuAttribute::getPsCategoryAttributeId, categoryAttributeIds)
                .eq(BaseDo::getIsDelete, 0);
        return this.list(queryWrapper);
    }

}
