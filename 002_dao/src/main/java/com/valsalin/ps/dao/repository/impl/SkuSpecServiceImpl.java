/*
 * Reads spec rows that link SKUs to specs and spec values, looked up by SKU id, spec id or spec
 * value id through MyBatis-Plus lambda wrappers. Each lookup returns only rows not marked deleted.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.mapper.mysql.SkuSpecMapper;
import com.valsalin.ps.dao.repository.SkuSpecService;
import com.valsalin.ps.model.entity.SkuSpec;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * sku规格表 服务实现类
 * </p>
 *
 */
@Service
public class SkuSpecServiceImpl extends ServiceImpl<SkuSpecMapper, SkuSpec> implements SkuSpecService {


    @Override
    public List<SkuSpec> selectBySkuId(Long psSkuId) {
        return this.list(new QueryWrapper<SkuSpec>().lambda()
                .eq(SkuSpec::getPsSkuId, psSkuId)
                .eq(SkuSpec::getIsDelete, false));
    }

    /**
     * Compares isDelete against 0 through the BaseDo getter, while selectBySkuId compares the same
     * column with false.
     */
    public List<SkuSpec> selectBySpecId(Long specId) {
        return this.list(new QueryWrapper<SkuSpec>().lambda()
                .eq(SkuSpec::getPsSpecId, specId)
                .eq(BaseDo::getIsDelete, 0));
    }

    public List<SkuSpec> selectBySpecValueId(Long specValueId) {
        return this.list(new QueryWrapper<SkuSpec>().lambda()
                .eq(SkuSpec::getPsSpecValueId, specValueId)
                .eq(BaseDo::getIsDelete, 0));
    }
}
