package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsStoreSkuTag;

/**
 * 门店商品标签关系表 服务类
 */
public interface PsStoreSkuTagService extends IService<PsStoreSkuTag> {

}
