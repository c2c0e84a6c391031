/*
 * Reads and deletes rows that link a store's logistics company binding to platform ids, built on
 * the MyBatis-Plus generic service. getPlatformListByCompanyIds builds a lambda query over the
 * company ids with an optional display-flag filter. removeByIdList sends one batch delete by
 * primary key.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.bizlog.annotation.BizDelLogExecute;
import com.valsalin.ps.dao.mapper.mysql.PsStoreLogisticsCompanyPlatformMapper;
import com.valsalin.ps.dao.repository.PsStoreLogisticsCompanyPlatformService;
import com.valsalin.ps.model.entity.PsStoreLogisticsCompanyPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 店铺绑定快递公司-渠道 服务实现类
 * </p>
 */
@Service("psStoreLogisticsCompanyPlatformService")
public class PsStoreLogisticsCompanyPlatformServiceImpl extends ServiceImpl<PsStoreLogisticsCompanyPlatformMapper, PsStoreLogisticsCompanyPlatform> implements PsStoreLogisticsCompanyPlatformService {

    @Override
    public List<PsStoreLogisticsCompanyPlatform> getPlatformListByCompanyIds(List<Long> companyIds, Integer isMallDisplay) {
        // A null or empty id list returns a new mutable empty list without querying, since an SQL
        // IN clause needs at least one value.
        if (CollUtil.isEmpty(companyIds)) {
            return new ArrayList<>();
        }
        // Only the four selected columns are loaded, so other fields of each returned entity stay
        // null. The display filter is added only when isMallDisplay is non-null; for example, null
        // returns rows of every display value for the given companies.
        LambdaQueryWrapper<PsStoreLogisticsCompanyPlatform> wrapper = new QueryWrapper<PsStoreLogisticsCompanyPlatform>().lambda()
                .select(
                        PsStoreLogisticsCompanyPlatform::getId,
                        PsStoreLogisticsCompanyPlatform::getPsStoreLogisticCompanyId,
                        PsStoreLogisticsCompanyPlatform::getMdmPlatformId,
                        PsStoreLogisticsCompanyPlatform::getIsMallDisplay
                ).in(PsStoreLogisticsCompanyPlatform::getPsStoreLogisticCompanyId, companyIds)
                .eq(Objects.nonNull(isMallDisplay), PsStoreLogisticsCompanyPlatform::getIsMallDisplay, isMallDisplay);
        return this.list(wrapper);
    }

    @Override
    @BizDelLogExecute(baseDoClass = PsStoreLogisticsCompanyPlatform.class)
    public void removeByIdList(List<Long> idList) {
        // Null or empty input returns before the mapper is called, so no delete is sent.
        if (CollUtil.isEmpty(idList)) {
            return;
        }
        baseMapper.deleteBatchIds(idList);
    }
}
