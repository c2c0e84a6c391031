/*
 * Extends MyBatis-Plus CRUD for PsSkuWms with a save that also receives the owning Spu, and a
 * shelf-life query paged by start page and page size.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.Spu;

/**
 * 商品仓储 服务类
 */
public interface PsSkuWmsService extends IService<PsSkuWms> {

    void saveWms(PsSkuWms psSkuWms, Spu spu);

    Page<PsSkuWms> selectShelfLifeSkuPage(Integer startPage, Integer pageSize);
}
