package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.valsalin.ps.dao.repository.PsSceneService;
import com.valsalin.ps.dao.repository.PsSceneTypeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.model.entity.scene.PsScene;
import com.valsalin.ps.model.entity.scene.PsSceneType;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SkuBiz {


    @Autowired
    private SkuService skuService;

    @Autowired
    private PsSceneBiz psSceneBiz;

    @Autowired
    private PhyStorageBiz phyStorageBiz;

    @Autowired
    private PsSceneTypeService psSceneTypeService;

    @Autowired
    private PsSceneService psSceneService;

    /**
     * 转换查询参数库存
     *
     * @param queryDTO
     */
    public void covertQtyStorage(SpuQueryDTO queryDTO, Store store) {
        HashSet<Long> skuIdSet = CollUtil.newHashSet();
        // 标记：0：不启用，1：启用
        Integer flag = 0;
        // 销售选品库存模块
        if ((queryDTO.getPcQtyStorageBegin() != null || queryDTO.getPcQtyStorageEnd() != null || queryDTO.getPcQtyAvailableBegin() != null || queryDTO.getPcQtyAvailableEnd() != null)
                && !StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())) {
            if (StrUtil.equals(store.getIsDisplayInventory(), YesOrNoEnum.NO.getCode())) {
                // A list holding only -1 is used instead of an empty list, because an empty SKU
                // list is read as "no filter" further down and the query would then return every
                // SKU.
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            // Every comma-separated entry must parse as a Long. A blank or non-numeric entry
            // throws NumberFormatException.
            List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            SpuQueryDTO pcQueryDTO = new SpuQueryDTO();
            pcQueryDTO.setQtyStorageBegin(queryDTO.getPcQtyStorageBegin());
            pcQueryDTO.setPcQtyStorageEnd(queryDTO.getPcQtyStorageEnd());
            pcQueryDTO.setQtyAvailableBegin(queryDTO.getPcQtyAvailableBegin());
            pcQueryDTO.setQtyAvailableEnd(queryDTO.getPcQtyAvailableEnd());
            pcQueryDTO.setWarehouseIds(idList);
            List<Long> skuIdList = phyStorageBiz.queryPhyStorageQty(pcQueryDTO);
            if (CollUtil.isEmpty(skuIdList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            skuIdSet.addAll(skuIdList);
            flag = 1;
        }
        // 门店选品库存
        if ((queryDTO.getStorePcQtyAvailableBegin() != null || queryDTO.getStorePcQtyAvailableEnd() != null) && !StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())) {
            if (StrUtil.equals(store.getIsDisplayInventory(), YesOrNoEnum.NO.getCode())) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            SpuQueryDTO pcQueryDTO = new SpuQueryDTO();
            if (queryDTO.getStorePcQtyAvailableBegin() != null) {
                // The store ratio is a percentage. For example, begin 50 with ratio 80 gives 50 ×
                // 80 / 100 = 40. Dividing by 100 always terminates, so BigDecimal.divide needs no
                // rounding mode here.
                pcQueryDTO.setQtyAvailableBegin(queryDTO.getStorePcQtyAvailableBegin().multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100")));
            }

            if (queryDTO.getStorePcQtyAvailableEnd() != null) {
                pcQueryDTO.setQtyAvailableEnd(queryDTO.getStorePcQtyAvailableEnd().multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100")));
            }

            pcQueryDTO.setWarehouseIds(idList);
            List<Long> skuIdList = phyStorageBiz.queryPhyStorageQty(pcQueryDTO);
            if (CollUtil.isEmpty(skuIdList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            skuIdSet.addAll(skuIdList);
            flag = 1;
        }

        // 档口选品库存
        if ((queryDTO.getDfQtyStorageBegin() != null || queryDTO.getDfQtyStorageEnd() != null || queryDTO.getDfQtyAvailableBegin() != null || queryDTO.getDfQtyAvailableEnd() != null)
                && !StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())) {
            if (StrUtil.equals(store.getIsDfDisplayInventory(), YesOrNoEnum.NO.getCode())) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            SpuQueryDTO dfQueryDTO = new SpuQueryDTO();
            dfQueryDTO.setQtyStorageBegin(queryDTO.getDfQtyStorageBegin());
            dfQueryDTO.setPcQtyStorageEnd(queryDTO.getDfQtyStorageEnd());
            dfQueryDTO.setQtyAvailableBegin(queryDTO.getDfQtyAvailableBegin());
            dfQueryDTO.setQtyAvailableEnd(queryDTO.getDfQtyAvailableEnd());
            dfQueryDTO.setWarehouseIds(idList);
            List<Long> skuIdList = phyStorageBiz.queryPhyStorageQty(dfQueryDTO);
            if (CollUtil.isEmpty(skuIdList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            skuIdSet.addAll(skuIdList);
            flag = 1;
        }
        // 门店选品档口库存
        if ((queryDTO.getStoreDfQtyAvailableBegin() != null || queryDTO.getStoreDfQtyAvailableEnd() != null) && !StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())) {
            if (StrUtil.equals(store.getIsDfDisplayInventory(), YesOrNoEnum.NO.getCode())) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            SpuQueryDTO dfQueryDTO = new SpuQueryDTO();
            if (queryDTO.getStoreDfQtyAvailableBegin() != null) {
                dfQueryDTO.setQtyAvailableBegin(queryDTO.getStoreDfQtyAvailableBegin().multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100")));
            }

            if (queryDTO.getStoreDfQtyAvailableEnd() != null) {
                dfQueryDTO.setQtyAvailableEnd(queryDTO.getStoreDfQtyAvailableEnd().multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100")));
            }
            dfQueryDTO.setWarehouseIds(idList);
            List<Long> skuIdList = phyStorageBiz.queryPhyStorageQty(dfQueryDTO);
            if (CollUtil.isEmpty(skuIdList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            skuIdSet.addAll(skuIdList);
            flag = 1;
        }

        // SKUs from every active inventory block are merged into one set, so a SKU matching any
        // block is kept. A block with no matches returns early and discards what earlier blocks
        // found.
        List<Long> skuIdList = CollUtil.newArrayList(skuIdSet);

        // A caller-supplied SKU list is intersected with the inventory matches. If nothing
        // overlaps, the -1 marker is set so the result stays empty instead of falling back to no
        // filter.
        if (CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && flag == 1) {
            List<Long> idList = queryDTO.getSkuIdList().stream().filter(skuIdList::contains).collect(Collectors.toList());
            if (CollUtil.isEmpty(idList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            } else {
                queryDTO.setSkuIdList(idList);
            }
            return;
        }

        // If flag is still 0, no inventory filter was given, and the caller's SKU list is left as
        // it was.
        if (flag == 1) {
            queryDTO.setSkuIdList(skuIdList);
        }
    }

    public List<QueryInteriorSkuDTO> selectShelfSkuList(SpuQueryDTO queryDTO) {
        // 使用场景停用
        if (StrUtil.isNotEmpty(queryDTO.getSceneCode()) && SkuShelfStatusEnums.STOP_USING.getCode().equals(queryDTO.getShelfStatus())) {
            // This runs before covertQueryDTO, so the scene's type and brand filters are already
            // set when the rest of the query is converted.
            covertScene(queryDTO);
        }
        this.covertQueryDTO(queryDTO);
        covertQueryBarCode(queryDTO);
        List<QueryInteriorSkuDTO> skuList = skuService.selectShelfSkuList(queryDTO);
        covertInteriorSkuList(skuList, null, null, queryDTO.getSupplyPriceType(), queryDTO.getPsStoreId());
        return skuList;
    }

    void covertScene(SpuQueryDTO queryDTO) {
        Assert.isTrue(StrUtil.isNotBlank(queryDTO.getSceneCode()), "场景编码不能为空");
        PsScene psScene = psSceneService.getByCode(queryDTO.getSceneCode());
        // An unknown scene code leaves the query without scene filters.
        if (psScene == null) {
            return;
        }
        List<String> sceneTypeList = psSceneBiz.selectByCode(queryDTO.getSceneCode());
        // "-1" keeps the type filter non-empty when the scene has no types, so it does not widen
        // to all types.
        queryDTO.setTypeList(CollUtil.isEmpty(sceneTypeList) ? Collections.singletonList("-1") : sceneTypeList);
        List<String> brandClassifyList = psSceneTypeService.list(new QueryWrapper<PsSceneType>().lambda()
                .eq(PsSceneType::getPsSceneId, psScene.getId())
                .isNotNull(PsSceneType::getBrandClassify))
                .stream().map(PsSceneType::getBrandClassify).collect(Collectors.toList());
        queryDTO.setBrandClassifyList(brandClassifyList);
    }

    /**
     * Only fields declared on the object's own class are checked, not inherited ones. A value
     * counts as empty when it is null or its toString() is blank. If reflection fails, the method
     * returns true.
     */
    public boolean checkObjAllFieldsIsNull(Object object) {
        if (null == object) {
            return true;
        }
        try {
            for (Field f : object.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.get(object) != null && StringUtils.isNotBlank(f.get(object).toString())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike checkObjAllFieldsIsNull, an empty collection also counts as empty here. A field that
     * cannot be read is skipped instead of ending the check.
     */
    public static boolean areAllFieldsEmpty(Object obj) {
        if (obj == null) {
            return true; // 如果对象为空，视为所有字段为空
        }

        Field[] fields = obj.getClass().getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true); // 设置字段可访问
                Object value = field.get(obj);

                // 根据字段类型判断是否为空
                if (!isEmptyOrNull(value)) {
                    return false; // 只要有一个字段不为空，就返回 false
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return true; // 所有字段都是空的，返回 true
    }

    /**
     * Any other non-null value counts as filled, including 0 and false.
     */
    private static boolean isEmptyOrNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof String) {
            return ((String) obj).trim().isEmpty();
        }
        return false;
    }
}
