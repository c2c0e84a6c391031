/*
 * Stores specs together with their child spec values and answers spec searches. A spec and its
 * values are written in two steps, spec first, then values through the value service, and an
 * update replaces the whole value set rather than merging it. Searches keep only rows whose delete
 * flag is 0.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.SpecMapper;
import com.valsalin.ps.dao.repository.SpecService;
import com.valsalin.ps.model.dto.spec.SpecQueryDTO;
import com.valsalin.ps.model.entity.Spec;
import com.valsalin.ps.model.entity.SpecValue;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 规格表 服务实现类
 * </p>
 *
 */
@Service
public class SpecServiceImpl extends ServiceImpl<SpecMapper, Spec> implements SpecService {

    /**
     * The concrete value service is injected so its extra methods, such as delete by spec id, are
     * reachable.
     */
    @Autowired
    private SpecValueServiceImpl specValueService;

    public void saveSpec(Spec spec, List<SpecValue> specValueLis) {
        // The spec is saved first; the values are then batch-saved as given, so they must already
        // hold whatever link to the spec they need.
        this.save(spec);
        specValueService.saveBatch(specValueLis);
    }

    public void updateSpec(Spec spec, List<SpecValue> specValueList) {
        this.updateById(spec);
        // Every value of the spec is removed before the new list is saved; doing it the other way
        // round would remove the values just written.
        specValueService.deleteBatchBySpecId(spec.getId());
        specValueService.saveBatch(specValueList);
    }

    public IPage<Spec> selectSpecList(Page<Spec> page, SpecQueryDTO specQueryDTO) {
        LambdaQueryWrapper<Spec> queryWrapper = new LambdaQueryWrapper<>();
        // Each text filter is a substring match and is added only when its DTO field is non-empty;
        // the time bounds are inclusive and compared as the strings given.
        queryWrapper.like(StringUtils.isNotEmpty(specQueryDTO.getName()), Spec::getName, specQueryDTO.getName())
                .like(StringUtils.isNotEmpty(specQueryDTO.getCreateUserName()), Spec::getCreateUserName, specQueryDTO.getCreateUserName())
                .like(StringUtils.isNotEmpty(specQueryDTO.getUpdateUserName()), Spec::getUpdateUserName, specQueryDTO.getUpdateUserName())
                .ge(StringUtils.isNotEmpty(specQueryDTO.getCreateTimeStart()), Spec::getCreateTime, specQueryDTO.getCreateTimeStart())
                .le(StringUtils.isNotEmpty(specQueryDTO.getCreateTimeEnd()), Spec::getCreateTime, specQueryDTO.getCreateTimeEnd())
                .ge(StringUtils.isNotEmpty(specQueryDTO.getUpdateTimeStart()), Spec::getUpdateTime, specQueryDTO.getUpdateTimeStart())
                .le(StringUtils.isNotEmpty(specQueryDTO.getUpdateTimeEnd()), Spec::getUpdateTime, specQueryDTO.getUpdateTimeEnd())
                .eq(Spec::getIsDelete, 0);

        return this.page(page, queryWrapper);
    }

    public List<Spec> selectAllSpecList(SpecQueryDTO specQueryDTO) {
        LambdaQueryWrapper<Spec> queryWrapper = new LambdaQueryWrapper<>();
        // The name is matched exactly here, not by substring, and only rows with status 2 are
        // returned.
        queryWrapper.eq(StringUtils.isNotEmpty(specQueryDTO.getName()), Spec::getName, specQueryDTO.getName())
                .eq(Spec::getIsDelete, 0).eq(Spec::getStatus, 2);
        return this.list(queryWrapper);
    }

    public Spec selectSpecByName(String name) {
        LambdaQueryWrapper<Spec> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Spec::getName, name).eq(Spec::getIsDelete, 0);
        // getOne fails if more than one live spec has this name.
        return this.getOne(queryWrapper);
    }

}
