/*
 * Reads and writes SKU supply price rows through MyBatis-Plus, building query conditions per
 * method or handing custom SQL to the mapper. Most reads skip soft-deleted rows and can filter on
 * a validity window, where a row is valid at a moment when its effective time is at or before it
 * and its invalid time is at or after it. Several filters are conditional, so a null date, an
 * empty status list or a blank type widens the query instead of narrowing it. The two write
 * methods each run their whole list in one transaction.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.mapper.mysql.SkuSupplyPriceMapper;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.model.dto.sku.SkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.HistoryDTO;
import com.valsalin.ps.model.dto.supplyprice.TableCountDTO;
import com.valsalin.ps.model.entity.SkuSupplyPrice;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * sku供货价表 服务实现类
 * </p>
 *
 */
@Service
public class SkuSupplyPriceServiceImpl extends ServiceImpl<SkuSupplyPriceMapper, SkuSupplyPrice> implements SkuSupplyPriceService {

    /**
     * Returns the single live row for the SKU. When now is null the time window is dropped, when
     * status is empty any status matches, and when the type is blank any type matches.
     * MyBatis-Plus getOne with a wrapper fails if more than one row matches, so callers must pass
     * filters narrow enough to leave one row.
     */
    @Override
    public SkuSupplyPrice getBySkuId(Long skuId, List<Integer> status, Date now, String supplyPriceType) {
        LambdaQueryWrapper<SkuSupplyPrice> queryWrapper = new QueryWrapper<SkuSupplyPrice>().lambda().eq(SkuSupplyPrice::getPsSkuId, skuId)
                .le(Objects.nonNull(now), SkuSupplyPrice::getEffectiveTime, now)
                .ge(Objects.nonNull(now), SkuSupplyPrice::getInvalidTime, now)
                .in(CollUtil.isNotEmpty(status), SkuSupplyPrice::getStatus, status)
                .eq(StrUtil.isNotBlank(supplyPriceType), SkuSupplyPrice::getType, supplyPriceType)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.getOne(queryWrapper);
    }

    @Override
    public List<SkuSupplyPrice> getBySkuIdList(List<Long> psSkuIdList, List<Integer> status) {
        // One timestamp is taken and used for both bounds, so a row with effective time 10 and
        // invalid time 20 matches at 10 and at 20, both bounds being inclusive. Unlike
        // getBySkuIds, every filter here is unconditional.
        Date date = new Date();
        LambdaQueryWrapper<SkuSupplyPrice> queryWrapper = new QueryWrapper<SkuSupplyPrice>().lambda()
                .in(SkuSupplyPrice::getPsSkuId, psSkuIdList)
                .le(SkuSupplyPrice::getEffectiveTime, date)
                .ge(SkuSupplyPrice::getInvalidTime, date)
                .in(SkuSupplyPrice::getStatus, status)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.list(queryWrapper);
    }


    @Override
    public List<SkuSupplyPrice> selectLogList(HistoryDTO dto) {
        // The history query and its filters live in the mapper's SQL, not in a wrapper.
        return baseMapper.selectLogList(dto);
    }

    /**
     * List form of getBySkuId with the same optional date, status and type filters, but the SKU id
     * list itself is always applied.
     */
    @Override
    public List<SkuSupplyPrice> getBySkuIds(List<Long> skuIds, List<Integer> status, Date now, String supplyPriceType) {
        LambdaQueryWrapper<SkuSupplyPrice> queryWrapper = new QueryWrapper<SkuSupplyPrice>().lambda()
                .in(SkuSupplyPrice::getPsSkuId, skuIds)
                .le(Objects.nonNull(now), SkuSupplyPrice::getEffectiveTime, now)
                .ge(Objects.nonNull(now), SkuSupplyPrice::getInvalidTime, now)
                .in(CollUtil.isNotEmpty(status), SkuSupplyPrice::getStatus, status)
                .eq(StrUtil.isNotBlank(supplyPriceType), SkuSupplyPrice::getType, supplyPriceType)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.list(queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insert(List<SkuSupplyPrice> psSkuSupplyPrices, List<Long> updateIdList) {
        // Rows whose id is in updateIdList are updated with an id-matched wrapper; all other rows
        // go through saveOrUpdate, which inserts when the id is null or not yet stored and updates
        // otherwise.
        for (SkuSupplyPrice psSkuSupplyPrice : psSkuSupplyPrices) {
            if (updateIdList.contains(psSkuSupplyPrice.getId())) {
                LambdaUpdateWrapper<SkuSupplyPrice> updateWrapper = new LambdaUpdateWrapper<SkuSupplyPrice>();
                updateWrapper.eq(BaseDo::getId, psSkuSupplyPrice.getId());
                // An entity-based update leaves out null fields under the library's default
                // strategy, so the explicit set writes the freight cost even when it is null.
                updateWrapper.set(SkuSupplyPrice::getFreightCost, psSkuSupplyPrice.getFreightCost());
                // Non-null fields of the entity are written too, alongside the explicit freight
                // cost.
                this.update(psSkuSupplyPrice, updateWrapper);
            } else {
                this.saveOrUpdate(psSkuSupplyPrice);
            }
        }
    }

    @Override
    public List<SkuSupplyPrice> selectByStatus(List<Long> skuId, List<Integer> status, String supplyPriceType) {
        // Newest rows come first, so element 0 is the most recently created match.
        LambdaQueryWrapper<SkuSupplyPrice> queryWrapper = new QueryWrapper<SkuSupplyPrice>().lambda()
                .in(SkuSupplyPrice::getPsSkuId, skuId)
                .in(SkuSupplyPrice::getStatus, status)
                .eq(BaseDo::getIsDelete, Boolean.FALSE)
                .eq(StrUtil.isNotBlank(supplyPriceType), SkuSupplyPrice::getType, supplyPriceType)
                .orderByDesc(SkuSupplyPrice::getCreateTime);
        return this.list(queryWrapper);
    }

    @Override
    public SkuSupplyPrice getByStatus(Long psSkuId, Integer status, String skuSupplyPriceType) {
        // The type is compared even when null, unlike the optional type filters above; getOne
        // fails if several rows share this SKU, type and status.
        LambdaQueryWrapper<SkuSupplyPrice> queryWrapper = new QueryWrapper<SkuSupplyPrice>().lambda()
                .eq(SkuSupplyPrice::getPsSkuId, psSkuId)
                .eq(SkuSupplyPrice::getType, skuSupplyPriceType)
                .eq(SkuSupplyPrice::getStatus, status)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.getOne(queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateByIds(List<SkuSupplyPrice> psSkuSupplyPrices) {
        // Each row is updated by its own id; a failure rolls back the earlier updates in the loop
        // because the method runs in one transaction.
        for (SkuSupplyPrice psSkuSupplyPrice : psSkuSupplyPrices) {
            this.updateById(psSkuSupplyPrice);
        }
    }

    @Override
    public List<SkuSupplyPrice> selectByOaId(String processInstanceId) {
        // Matches on the stored OA id only, with no status or date filter.
        LambdaQueryWrapper<SkuSupplyPrice> queryWrapper = new QueryWrapper<SkuSupplyPrice>().lambda()
                .eq(SkuSupplyPrice::getOaId, processInstanceId)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.list(queryWrapper);
    }

    @Override
    public Page<SkuSupplyPriceDTO> selectPageSkuSupplyPrice(SpuQueryDTO spuQueryDTO) {
        // The page number and size come from the query DTO; the mapper fills in the records and
        // total.
        Page<SkuSupplyPriceDTO> page = new Page<>(spuQueryDTO.getPageNum(), spuQueryDTO.getPageSize());
        return baseMapper.selectPageSkuSupplyPrice(page, spuQueryDTO);
    }

    @Override
    public Page<SkuSupplyPriceDTO> selectPageSkuSupplyPriceByStatus(SpuQueryDTO spuQueryDTO) {
        Page<SkuSupplyPriceDTO> page = new Page<>(spuQueryDTO.getPageNum(), spuQueryDTO.getPageSize());
        return baseMapper.selectPageSkuSupplyPriceByStatus(page, spuQueryDTO);
    }

    @Override
    public TableCountDTO selectSkuSupplyPriceTableCount(SpuQueryDTO spuQueryDTO) {
        return baseMapper.selectSkuSupplyPriceTableCount(spuQueryDTO);
    }

    @Override
    public List<SkuSupplyPrice> selectByDate(Integer status, Date nowDate) {
        // No soft-delete filter is applied here, so deleted rows with this status and a window
        // containing nowDate are returned too.
        LambdaQueryWrapper<SkuSupplyPrice> queryWrapper = new QueryWrapper<SkuSupplyPrice>().lambda()
                .eq(SkuSupplyPrice::getStatus, status)
                .le(SkuSupplyPrice::getEffectiveTime, nowDate)
                .ge(SkuSupplyPrice::getInvalidTime, nowDate);
        return this.list(queryWrapper);
    }

    @Override
    public List<SkuSupplyPrice> selectByInForce(Integer status, Date nowDate) {
        // Returns rows of this status whose invalid time is at or before nowDate, that is rows
        // whose window has ended; the effective time and soft-delete flag are not checked.
        LambdaQueryWrapper<SkuSupplyPrice> queryWrapper = new QueryWrapper<SkuSupplyPrice>().lambda()
                .eq(SkuSupplyPrice::getStatus, status)
                .le(SkuSupplyPrice::getInvalidTime, nowDate);
        return this.list(queryWrapper);
    }

}
