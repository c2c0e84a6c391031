/*
 * Queries and removes spec value rows by their parent spec id. None of these conditions look at a
 * delete flag, so every row linked to the spec is matched.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.SpecValueMapper;
import com.valsalin.ps.dao.repository.SpecValueService;
import com.valsalin.ps.model.entity.SpecValue;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 规格子表 服务实现类
 * </p>
 *
 */
@Service
public class SpecValueServiceImpl extends ServiceImpl<SpecValueMapper, SpecValue> implements SpecValueService {

    /**
     * Removes all values of the spec in one statement; SpecServiceImpl.updateSpec calls this
     * before saving the replacement values.
     */
    public void deleteBatchBySpecId(Long specId) {
        LambdaQueryWrapper<SpecValue> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SpecValue::getPsSpecId, specId);
        this.remove(queryWrapper);
    }

    public List<SpecValue> getSpecValueBySpecId(List<Long> SpecIdList) {
        LambdaQueryWrapper<SpecValue> queryWrapper = new LambdaQueryWrapper<>();
        // Returns the values of every spec in the list in one query, in no set order.
        queryWrapper.in(SpecValue::getPsSpecId, SpecIdList);
        return this.list(queryWrapper);
    }

    public List<SpecValue> getSpecValueListBySpecId(Long id) {
        //规格值子表
        LambdaQueryWrapper<SpecValue> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SpecValue::getPsSpecId, id);
        return this.list(queryWrapper);
    }

}
