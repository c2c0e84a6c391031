/*
 * SKU supplier price storage over MyBatis-Plus CRUD. Queries filter by SKU id or id list, price
 * type list, in-force date and supplier code. Further queries read by status, by OA id, by date,
 * and as pages of SkuSupplyPriceDTO, with matching table counts, driven by SpuQueryDTO. Writes
 * include a batch update by ids and an insert that receives the price rows together with a SKU id
 * list.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.sku.SkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.SkuSupplyPrice;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * sku供应商价格 服务类
 * </p>
 *
 */
public interface SkuSupplyPriceService extends IService<SkuSupplyPrice> {

    /**
     * Single-SKU form; getBySkuIds below takes the same type, date and supplier filters for a list
     * of SKU ids.
     */
    SkuSupplyPrice getBySkuId(Long skuUid, List<Integer> typeList, Date inforceDate, String supplierCode);

    List<SkuSupplyPrice> selectByStatus(List<Long> skuIds, List<Integer> typeList, String supplierCode);

    SkuSupplyPrice getByStatus(Long skuId , Integer status, String supplierCode);

    void updateByIds(List<SkuSupplyPrice> skuSupplyPrices);

    List<SkuSupplyPrice> selectByOaId(String oaid);

    Page<SkuSupplyPriceDTO> selectPageSkuSupplyPrice(SpuQueryDTO spuQueryDTO);

    TableCountDTO selectSkuSupplyPriceTableCount(SpuQueryDTO spuQueryDTO);

    List<SkuSupplyPrice> selectByDate(Integer status, Date currInforDate);

    List<SkuSupplyPrice> selectByInForce(Integer type, Date inforceDate);

    List<SkuSupplyPrice> getBySkuIds(List<Long> skuIdList, List<Integer> typeList, Date inforceDate, String supplierCode);

    /**
     * Receives the price rows to insert plus a separate list of SKU ids that travels with them.
     */
    void insert(List<SkuSupplyPrice> skuSupplyPriceList, List<Long> skuIds);

    Page<SkuSupplyPriceDTO> selectPageSkuSupplyPriceByStatus(SpuQueryDTO spuQueryDTO);

    List<SkuSupplyPrice> getBySkuIdList(List<Long> skuOutIds, List<Integer> outerValidList);

    /**
     * 查询商品供货价历史日志
     */
    List<SkuSupplyPrice> selectLogList(HistoryDTO historyDTO);
}
