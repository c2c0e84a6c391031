/*
 * Takes shelf rows (SkuShelf) out of sale when a store's share of warehouse stock falls below one
 * unit, copies sales figures from the finance service onto enabled shelf rows, and sets a store
 * category on the shelf rows of a set of SKUs. autoOffShelf pages through one store's enabled rows
 * and passes each page to offShelf, which reads stock through PhyStorageBiz and batch-updates the
 * rows that fail. updateSalesVolume pages through every enabled row and passes each page to
 * handleUpdateSalesVolume, which makes one FcArExpenseAdapter call per store and type.
 * updateStoreCategory updates existing rows and creates disabled rows for SKUs that have none in
 * the store.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.valsalin.fc.api.model.vo.ar.FcArExpenseVO;
import com.valsalin.fc.model.dto.ar.ArExpenseQueryDTO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.CategoryService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.fc.FcArExpenseAdapter;
import com.valsalin.ps.service.util.BigDecimalUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class PsSkuShelfBiz {

    private static final Logger log = LoggerFactory.getLogger(PsSkuShelfBiz.class);

    @Autowired
    private SkuShelfService skuShelfService;
    @Autowired
    private CategoryService categoryService;
    @Autowired
    private StoreService storeService;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private PhyStorageBiz phyStorageBiz;
    @Autowired
    private FcArExpenseAdapter fcArExpenseAdapter;
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private SkuBiz skuBiz;

    @Autowired
    private SkuService skuService;

    /**
     * 自动下架
     */
    @LogAnnotation
    public void autoOffShelf(String param) {
        // The parameter carries the store id as text; a blank value ends the job with nothing
        // done.
        if (StrUtil.isBlank(param)) {
            return;
        }
        // 商店id
        Long psStoreId = Long.valueOf(param);
        Store store = storeService.getById(psStoreId);
        // Stores that do not display inventory are skipped, as are stores with no wholesale
        // warehouse ids.
        if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsDisplayInventory())) {
            return;
        }
        if (StrUtil.isBlank(store.getWholesaleInventoryIds())) {
            return;
        }
        // The warehouse ids are a comma-separated list, e.g. "3,7" becomes [3, 7]; a non-numeric
        // entry makes Long.valueOf throw.
        List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());

        if (CollUtil.isEmpty(idList)) {
            return;
        }
        // The page stays at 1 throughout; the id filter below moves the reading forward, so each
        // query returns the first 100 enabled rows after lastId.
        int current = 1;
        Page<SkuShelf> page = new Page<>(current, 100);
        Long lastId = null;
        while (true) {
            // Ordering by id and reading after the last id seen keeps the pages in a stable order
            // while they are read 100 rows at a time.
            LambdaQueryWrapper<SkuShelf> queryWrapper = Wrappers.<SkuShelf>lambdaQuery()
                    .eq(SkuShelf::getPsStoreId, psStoreId)
                    .eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode())
                    .gt(lastId != null, BaseDo::getId, lastId)
                    .orderByAsc(BaseDo::getId);
            IPage<SkuShelf> result = skuShelfService.getBaseMapper().selectPage(page, queryWrapper);
            List<SkuShelf> shelfList = result.getRecords();
            if (CollUtil.isEmpty(shelfList)) {
                return;
            }
            offShelf(shelfList, idList, store.getAvailableInventoryProportion());
            // Each query is page 1 of what remains, so the loop ends once the remaining rows fit
            // in one page: 250 rows report 3 pages, then 150 report 2, then 50 report 1 and the
            // loop stops.
            if (current >= result.getPages()) {
                break;
            }
            // Rows are sorted by ascending id, so the last row holds the highest id and the next
            // query starts after it.
            lastId = shelfList.get(shelfList.size() - 1).getId();
        }
    }

    /**
     * A row is marked STOP_USING when its SKU's summed stock, scaled by the store's proportion, is
     * below one; changed rows get on/off shelf info from SkuBiz, are saved in one batch and each
     * gets an inner log entry.
     */
    private void offShelf(List<SkuShelf> shelfList, List<Long> idList, BigDecimal availableInventoryProportion) {
        List<Long> psSkuIdList = shelfList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
        // One very large page is requested so that every stock row for these SKUs comes back in a
        // single call.
        spuQueryDTO.setPageSize(9999999);
        spuQueryDTO.setPageNum(1);
        spuQueryDTO.setSkuIdList(psSkuIdList);
        spuQueryDTO.setIsQueryStorage(false);
        spuQueryDTO.setWarehouseIds(idList);
        ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
        request.setJsonData(spuQueryDTO);
        Page<PhyStorageDTO> phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
        List<SkuShelf> shelfArrayList = CollUtil.newArrayList();
        for (SkuShelf shelf : shelfList) {
            // A SKU can have several stock rows, one per warehouse, so their quantities are added;
            // a SKU with no rows sums to zero.
            BigDecimal totalQtyAvailable = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), shelf.getPsSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
            // The proportion is a percentage and the result is rounded down: 7 available at 10
            // gives 0.7, rounded to 0, below 1, so the row goes off the shelf; 15 at 10 gives 1
            // and it stays.
            BigDecimal qtyAvailable = totalQtyAvailable.multiply(availableInventoryProportion).divide(new BigDecimal("100"), 0, RoundingMode.DOWN);
            if (BigDecimalUtils.lessThan(qtyAvailable, new BigDecimal("1"))) {
                shelf.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                skuBiz.buildOnOrOffShelfInfo(shelf, null);
                shelfArrayList.add(shelf);
            }
        }

        if (CollUtil.isNotEmpty(shelfArrayList)) {
            skuShelfService.updateBatchById(shelfArrayList);
            for (SkuShelf skuShelf : shelfArrayList) {
                InnerLog.addLog(skuShelf.getId(), "自动下架", InnerLogTypeEnum.PS_SKU_SHELF.getCode(), null, "自动下架");
            }
        }
    }

    /**
     * Pages through all enabled shelf rows of every store, 100 at a time, refreshing sales figures
     * page by page.
     */
    public void updateSalesVolume(String param) {
        int current = 1;
        Page<SkuShelf> page = new Page<>(current, 100);
        LambdaQueryWrapper<SkuShelf> queryWrapper = new QueryWrapper<SkuShelf>().lambda()
                .eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode());
        while (true) {
            IPage<SkuShelf> result = skuShelfService.getBaseMapper().selectPage(page, queryWrapper);
            List<SkuShelf> skuShelfList = result.getRecords();
            handleUpdateSalesVolume(skuShelfList);
            if (current >= result.getPages()) {
                break;
            }
            // This pages by number; the sales update leaves shelf status unchanged, so the rows
            // matched by the query stay the same between pages.
            current++;
            page.setCurrent(current);
            skuShelfList.clear();
        }
    }

    /**
     * Groups the page by store and type, with keys such as "12_1", because the finance query takes
     * one store and one type; each group's distinct SKU ids go into one call.
     */
    private void handleUpdateSalesVolume(List<SkuShelf> skuShelfList) {
        Map<String, List<SkuShelf>> map = skuShelfList.stream().collect(Collectors.groupingBy(s -> s.getPsStoreId() + "_" + s.getType()));
        for (List<SkuShelf> skuShelfArrList : map.values()) {
            try {
                List<Long> skuIdList = skuShelfArrList.stream().map(SkuShelf::getPsSkuId).distinct().collect(Collectors.toList());
                // All rows in a group share store and type, so the first row supplies them.
                SkuShelf shelf = skuShelfArrList.get(0);
                // 查询销售量
                ArExpenseQueryDTO arExpenseQueryDTO = new ArExpenseQueryDTO();
                // The shelf type is held as text and sent as an integer; a non-numeric value
                // throws and is caught below.
                arExpenseQueryDTO.setType(Integer.valueOf(shelf.getType()));
                arExpenseQueryDTO.setPsSkuIdList(skuIdList);
                arExpenseQueryDTO.setPsStoreId(shelf.getPsStoreId());
                List<FcArExpenseVO> fcArExpenseVOS = fcArExpenseAdapter.selectSkuSalesVolumeList(arExpenseQueryDTO);
                if (CollUtil.isEmpty(fcArExpenseVOS)) {
                    continue;
                }
                List<SkuShelf> updateList = CollUtil.newArrayList();
                Date date = new Date();
                for (SkuShelf skuShelf : skuShelfArrList) {
                    // If several results share a SKU id, findAny picks one of them.
                    FcArExpenseVO fcArExpenseVO = fcArExpenseVOS.stream().filter(item -> ObjectUtil.equal(item.getPsSkuId(), skuShelf.getPsSkuId())).findAny().orElse(null);
                    if (fcArExpenseVO != null) {
                        // The update object carries only the id and the sales fields, leaving
                        // every other field null.
                        SkuShelf updateShelf = new SkuShelf();
                        updateShelf.setId(skuShelf.getId());
                        updateShelf.setSalesVolume(fcArExpenseVO.getSalesVolume());
                        if (fcArExpenseVO.getSettlementPrice() != null && fcArExpenseVO.getSalesVolume() != null) {
                            // The stored selling price is the sales amount, settlement price times
                            // sales volume, e.g. 2.50 × 4 = 10.00; it stays unset when either
                            // value is missing.
                            BigDecimal multiply = fcArExpenseVO.getSettlementPrice().multiply(new BigDecimal(fcArExpenseVO.getSalesVolume().longValue()));
                            updateShelf.setSellingPrice(multiply);
                        }
                        updateShelf.setSalesVolumeTime(date);
                        updateList.add(updateShelf);
                    }
                }
                if (CollUtil.isNotEmpty(updateList)) {
                    skuShelfService.updateBatchById(updateList);
                }
            } catch (Exception e) {
                log.error("更新上架商品销售量失败 msg=[{}], storeId=[{}]", e.getMessage(), skuShelfArrList.get(0).getPsStoreId());
                // A failure is logged with the store id and rethrown, which stops the remaining
                // groups and the paging loop in updateSalesVolume.
                throw new IllegalArgumentException("更新上架商品销售量失败 " + e.getMessage());
            }
        }
    }

    /**
     * 更新上架商品的店铺类目
     */
    public ApiResponse<Void> updateStoreCategory(List<Long> skuIdList, Long categoryId, Long psStoreId) {
        // The incoming ids are replaced by the SKU ids that querySkuIdsBySpuIds returns, and the
        // rest of the method works on those.
        skuIdList = skuService.querySkuIdsBySpuIds(skuIdList);
        // No status filter is passed, so enabled and disabled rows of this store both get the new
        // category.
        List<SkuShelf> skuShelfList = skuShelfService.selectBySkuIdStatus(skuIdList, null, psStoreId);
        // Starts from all SKU ids and removes those that already have a row; e.g. SKUs [1, 2, 3]
        // with rows for 1 and 3 leave [2] to be created.
        List<Long> shelfNotExist = Lists.newArrayList(skuIdList);
        if (CollUtil.isNotEmpty(skuShelfList)) {
            List<Long> shelfSkuIdList = skuShelfList.stream().map(SkuShelf::getPsSkuId).toList();
            shelfNotExist = shelfNotExist.stream().filter(skuId -> !shelfSkuIdList.contains(skuId)).toList();
        }

        Category category = categoryService.queryCategory(categoryId);
        // The category must be returned by queryCategory and must have no child categories, so
        // only a leaf category can be set.
        Assert.notNull(category, "类目不存在或未启用");
        List<Category> categoryList = categoryService.selectByPid(category.getId());
        Assert.isTrue(CollUtil.isEmpty(categoryList), "类目存在下级类目");

        Store store = storeService.getById(psStoreId);
        Assert.notNull(store, "店铺不存在！");
        List<SkuShelf> insertList = null;
        if (CollUtil.isNotEmpty(shelfNotExist)) {
            // Ids with no SKU record produce no new row.
            List<Sku> skuList = skuService.listByIds(shelfNotExist);
            if (CollUtil.isNotEmpty(skuList)) {
                insertList = skuList.stream().map(o -> {
                    SkuShelf skuShelf = new SkuShelf();
                    skuShelf.setPsSkuId(o.getId());
                    skuShelf.setPsStoreId(psStoreId);
                    skuShelf.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                    skuShelf.setId(idSequence.generateId(SkuShelf.class));
                    skuShelf.setMinOrderQty(1);
                    skuShelf.setMaxOrderQty(0);
                    // Shelf config TWO gives price type TWO; any other config gives type ONE.
                    if (StoreShelfConfigEnum.TWO.getCode().equals(store.getShelfConfig())) {
                        skuShelf.setType(SupplyPriceTypeEnums.TWO.getCode());
                    } else {
                        skuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
                    }
                    // A freshly built row has no transport id, so it always takes the store's.
                    if (skuShelf.getTransportId() == null) {
                        skuShelf.setTransportId(store.getPcTransportId());
                    }
                    skuShelf.setPsCategoryId(categoryId);
                    skuShelf.setPsCategoryName(category.getName());
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(skuShelf);
                    return skuShelf;
                }).toList();
            }
        }
        List<SkuShelf> updateList = Lists.newArrayList();
        if (CollUtil.isNotEmpty(skuShelfList)) {
            for (SkuShelf skuShelf : skuShelfList) {
                SkuShelf update = new SkuShelf();
                update.setId(skuShelf.getId());
                update.setPsCategoryId(categoryId);
                update.setPsCategoryName(category.getName());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(update);
                updateList.add(update);
            }
        }
        if (CollUtil.isNotEmpty(insertList)) {
            updateList.addAll(insertList);
        }
        // Category updates and new rows, which already carry generated ids, go to the database in
        // one saveOrUpdateBatch call.
        skuShelfService.saveOrUpdateBatch(updateList);
        return ApiResponse.success();
    }
}
