/*
 * Deletes store-to-logistics-company binding rows by primary key through the MyBatis-Plus generic
 * service, using the same annotated batch delete as the platform link service.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.bizlog.annotation.BizDelLogExecute;
import com.valsalin.ps.dao.mapper.mysql.PsStoreLogisticsCompanyMapper;
import com.valsalin.ps.dao.repository.PsStoreLogisticsCompanyService;
import com.valsalin.ps.model.entity.PsStoreLogisticsCompany;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 店铺绑定快递公司 服务实现类
 * </p>
 */
@Service("psStoreLogisticsCompanyService")
public class PsStoreLogisticsCompanyServiceImpl extends ServiceImpl<PsStoreLogisticsCompanyMapper, PsStoreLogisticsCompany> implements PsStoreLogisticsCompanyService {


    @Override
    @BizDelLogExecute(baseDoClass = PsStoreLogisticsCompany.class)
    public void removeByIdList(List<Long> idList) {
        // Null or empty input returns early, so the batch delete never runs without ids.
        if (CollUtil.isEmpty(idList)) {
            return;
        }
        baseMapper.deleteBatchIds(idList);
    }
}
