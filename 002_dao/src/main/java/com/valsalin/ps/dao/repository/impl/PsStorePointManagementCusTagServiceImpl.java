/*
 * Looks up customer tag rows keyed by store id and customer tag id with a MyBatis-Plus lambda
 * query that loads only the id, store id, tag id and type columns.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsStorePointManagementCusTagMapper;
import com.valsalin.ps.dao.repository.PsStorePointManagementConfigCusTagService;
import com.valsalin.ps.model.entity.StorePointManagementConfigCusTag;

import java.util.List;
import java.util.Objects;

import org.apache.commons.compress.utils.Lists;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 散户自提点客户可见的客户标签 服务实现类
 * </p>
 */
@Service("psStorePointManagementCusTagService")
public class PsStorePointManagementCusTagServiceImpl extends ServiceImpl<PsStorePointManagementCusTagMapper, StorePointManagementConfigCusTag> implements PsStorePointManagementConfigCusTagService {

    @Override
    public List<StorePointManagementConfigCusTag> listCustomerTagIdAndStoreId(List<Long> tagIdList, Long storeId) {
        // An empty list comes back only when both filters are absent. If just one is given, only
        // that filter applies; for example, storeId 5 with no tag ids returns every row of store
        // 5.
        if (CollUtil.isEmpty(tagIdList) && Objects.isNull(storeId)) {
            return Lists.newArrayList();
        }
        // Each condition is added only when its argument is present, and unselected columns stay
        // null on the returned entities.
        List<StorePointManagementConfigCusTag> list = this.list(Wrappers.lambdaQuery(StorePointManagementConfigCusTag.class).select(
                StorePointManagementConfigCusTag::getId,
                StorePointManagementConfigCusTag::getPsStoreId,
                StorePointManagementConfigCusTag::getCustomerTagId,
                StorePointManagementConfigCusTag::getType
        ).eq(Objects.nonNull(storeId), StorePointManagementConfigCusTag::getPsStoreId, storeId)
                .in(CollUtil.isNotEmpty(tagIdList), StorePointManagementConfigCusTag::getCustomerTagId, tagIdList));
        return list;
    }
}
