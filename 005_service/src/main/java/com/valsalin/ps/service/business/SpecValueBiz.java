/*
 * Deletes a single spec value, but only after checking that the id is given, the value exists, and
 * no SkuSpec row refers to it.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.valsalin.ps.dao.repository.impl.SkuSpecServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpecValueServiceImpl;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.SpecValue;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * (SpecValue)规格值业务类
 */
@Service
public class SpecValueBiz {

    private static final Logger log = LoggerFactory.getLogger(SpecValueBiz.class);

    @Autowired
    private SpecValueServiceImpl specValueService;
    @Autowired
    private SkuSpecServiceImpl skuSpecService;

    /**
     * Each check throws IllegalArgumentException, so nothing is removed unless all three pass. The
     * SkuSpec lookup by value id is what stops values that goods still use from being deleted.
     */
    public void deleteSpecValueById(Long valueId){

        if (ObjectUtil.isNull(valueId)){
            throw new IllegalArgumentException("规格值id不能为空");
        }
        SpecValue specValue = specValueService.getById(valueId);
        if (ObjectUtil.isNull(specValue)){
            throw new IllegalArgumentException("规格值数据不存在");
        }
        List<SkuSpec> skuSpecList = skuSpecService.selectBySpecValueId(valueId);
        if (CollUtil.isNotEmpty(skuSpecList)){
            throw new IllegalArgumentException("规格值数据已被商品引用,不支持删除");
        }
        specValueService.removeById(valueId);
    }





}
