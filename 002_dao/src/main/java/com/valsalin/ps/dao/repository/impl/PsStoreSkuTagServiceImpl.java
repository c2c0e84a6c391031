package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsStoreSkuTagMapper;
import com.valsalin.ps.dao.repository.PsStoreSkuTagService;
import com.valsalin.ps.model.entity.PsStoreSkuTag;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 店铺sku标签 服务实现类
 * </p>
 */
@Service("psStoreSkuTagService")
public class PsStoreSkuTagServiceImpl extends ServiceImpl<PsStoreSkuTagMapper, PsStoreSkuTag> implements PsStoreSkuTagService {

}
