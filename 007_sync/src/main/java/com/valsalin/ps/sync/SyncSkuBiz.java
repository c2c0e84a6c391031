/*
 * Imports a batch of incoming SKU records into the product catalogue and creates any missing
 * units, specifications, spec values and category paths along the way. startParseSyncSkuResponse
 * walks the records in order. It resolves each record's reference data through the check* helpers,
 * which cache their results in instance maps that persist across calls on this component. It then
 * assembles new SPU, SKU, spec, barcode, shelf and picture entities with the build* helpers, or
 * queues an existing SKU for a unit update. All writes happen in batches after the loop, and
 * per-record problems come back as JSON error entries together with insert, update and failure
 * counts.
 */
package com.valsalin.ps.sync;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.api.model.vo.category.CategoryVO;
import com.valsalin.ps.api.model.vo.spec.SpecVO;
import com.valsalin.ps.api.model.vo.spec.SpecValueVO;
import com.valsalin.ps.api.model.vo.unit.UnitVO;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SpuPictureService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.model.dto.category.CategoryAddDTO;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.MoneyTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuShelflifeUnitEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.spec.SpecAddDTO;
import com.valsalin.ps.model.dto.unit.UnitAddDTO;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.business.BrandBiz;
import com.valsalin.ps.service.business.CategoryBiz;
import com.valsalin.ps.service.business.SkuBiz;
import com.valsalin.ps.service.business.SpecBiz;
import com.valsalin.ps.service.business.SpuBiz;
import com.valsalin.ps.service.business.SpuCacheBiz;
import com.valsalin.ps.service.business.UnitBiz;
import com.valsalin.ps.sync.model.SyncSkuInfo;
import com.valsalin.ps.sync.response.SyncSkuResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * Spring component whose lookup maps are instance fields, so entries added during one import run
 * are still present in later runs; only the classification dictionary list is cleared at the start
 * of each run.
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class SyncSkuBiz {

    /**
     * 品牌信息
     */
    private final BrandBiz brandBiz;
    /**
     * 单位信息
     */
    private final UnitBiz unitBiz;

    private final SpecBiz specBiz;

    private final CategoryBiz categoryBiz;

    private final ScAdapter scAdapter;

    private final SpuBiz spuBiz;

    private final SkuBiz skuBiz;

    private final SkuShelfService shelfService;

    private final SpuPictureService spuPictureService;

    private final SpuService spuService;
    private final SkuService skuService;

    private final SpuCacheBiz spuCacheBiz;


    private final IdSequenceGenerator idSequenceGenerator;

    private final BaseDaoInitialService baseDaoInitialService;

    private final MdmAdapter mdmAdapter;

    /**
     * 品牌信息
     */
    private final Map<String, BrandVO> brandCodeValueMap = new HashMap<>();

    /**
     * 单位信息
     */
    private final Map<String, UnitVO> unitNameIdMap = new HashMap<>();

    /**
     * 规格大类信息
     */
    private final Map<String, Long> spuSpecNameIdMap = new HashMap<>();

    /**
     * 规格值信息
     */
    private final Map<String, Long> spuSpecValueIdMap = new HashMap<>();

    /**
     * 类目信息
     */
    private final Map<String, Map<Integer, CategoryVO>> categoryInfoMap = new HashMap<>();

    /**
     * 字典，商品分类
     */
    private List<DictValue> spuClassifyDictValueList;

    /**
     * 根据品牌编码，查询品牌信息
     *
     * @param brandCode 品牌信息
     * @return BrandVO
     */
    private BrandVO selectPsBrandCode(String brandCode) {
        BrandDTO queryBrandDTO = new BrandDTO();
        queryBrandDTO.setCode(brandCode);
        // The brand is looked up by code alone; a null result is passed straight back, and the
        // caller rejects a null brand or a brand without an id.
        BrandVO brandVO = brandBiz.queryByCode(queryBrandDTO);
        if (brandVO == null) {
            return null;
        }
        return brandVO;
    }


    /**
     * 解析类目名称
     *
     * @param categoryFullName 类目名称
     * @return MAPPING
     */
    private Map<Integer, CategoryVO> checkPsSpuCategory(String categoryFullName) {
        // The incoming name is first translated through the sap_category dictionary; when no
        // translation is found the raw name is kept, and the translated name is what later serves
        // as the cache key.
        String parsedCategoryFullName = mdmAdapter.selectDictValue(categoryFullName, "sap_category");
        if (StringUtils.isNotEmpty(parsedCategoryFullName)) {
            categoryFullName = parsedCategoryFullName;
        }
        // Only complete results are cached (see below), so a name whose categories could not be
        // fully resolved is looked up again on its next use.
        if (categoryInfoMap.containsKey(categoryFullName)) {
            return categoryInfoMap.get(categoryFullName);
        }
        // Key 1 holds the platform category (store id 0) and key 2 the shop category (store id 1);
        // the caller reads them back by these exact keys.
        Map<Integer, CategoryVO> categoryVOList = new HashMap<>();
        CategoryVO categoryVO = categoryBiz.selectCategoryByCategoryFullName(categoryFullName, 0L);
        if (categoryVO != null) {
            categoryVOList.put(1, categoryVO);
        }
        CategoryVO shopCategoryVO = categoryBiz.selectCategoryByCategoryFullName(categoryFullName, 1L);
        if (shopCategoryVO != null) {
            categoryVOList.put(2, shopCategoryVO);
        }
        // Both trees already contain the full path, so nothing needs creating and the pair is
        // cached.
        if (categoryVOList.size() == 2) {
            categoryInfoMap.put(categoryFullName, categoryVOList);
            return categoryVOList;
        }
        // Walks the dash-separated path level by level in both trees, finding each name under the
        // current parent or creating it there. For example, "Food-Snacks" finds or creates "Food"
        // under parent 0, then "Snacks" under Food's id.
        String[] categoryArray = StringUtils.split(categoryFullName, "-");
        Long pid = NumberUtils.LONG_ZERO;
        Long shopPid = NumberUtils.LONG_ZERO;
        for (String categoryName : categoryArray) {
            CategoryVO findCategory = categoryBiz.selectCategoryByPidAndName(pid, categoryName, NumberUtils.LONG_ZERO);
            if (findCategory != null) {
                pid = findCategory.getId();
            } else {
                CategoryAddDTO categoryAddDTO = new CategoryAddDTO();
                categoryAddDTO.setAttribute("1");
                categoryAddDTO.setName(categoryName);
                categoryAddDTO.setPid(pid);
                categoryAddDTO.setLogoUrl("http://");
                categoryAddDTO.setEnabledStatus(2);
                //创建类目
                Long newCategoryId = categoryBiz.saveCategory(categoryAddDTO);
                pid = newCategoryId;
            }

            CategoryVO findShopCategory = categoryBiz.selectCategoryByPidAndName(shopPid, categoryName, 1L);
            if (findShopCategory != null) {
                shopPid = findShopCategory.getId();
            } else {
                CategoryAddDTO categoryAddDTO = new CategoryAddDTO();
                categoryAddDTO.setAttribute("1");
                categoryAddDTO.setName(categoryName);
                categoryAddDTO.setPid(shopPid);
                categoryAddDTO.setLogoUrl("http://");
                categoryAddDTO.setEnabledStatus(2);
                // Unlike the platform tree above, the shop-tree node is created with store id 1,
                // matching the store id used when it is looked up.
                categoryAddDTO.setPsStoreId(1L);
                //创建类目
                Long newShopCategoryId = categoryBiz.saveCategory(categoryAddDTO);
                shopPid = newShopCategoryId;
            }
        }
        // Re-queries by full name after the walk so the returned objects come from the store
        // rather than from the partial ids gathered in the loop.
        categoryVO = categoryBiz.selectCategoryByCategoryFullName(categoryFullName, 0L);
        if (categoryVO != null) {
            categoryVOList.put(1, categoryVO);
        }
        shopCategoryVO = categoryBiz.selectCategoryByCategoryFullName(categoryFullName, 1L);
        if (shopCategoryVO != null) {
            categoryVOList.put(2, shopCategoryVO);
        }
        if (categoryVOList.size() == 2) {
            categoryInfoMap.put(categoryFullName, categoryVOList);
            return categoryVOList;
        }
        // An empty map tells the caller the category could not be resolved; the caller then counts
        // the record as failed.
        return new HashMap<>();
    }

    /**
     * 根据名称解析单位信息
     *
     * @param unitName 单位名
     * @return UnitVO
     */
    private UnitVO checkPsSpuUnit(String unitName) {
        // Units are cached by the incoming name, and the same string is used as the code for the
        // lookup.
        if (unitNameIdMap.containsKey(unitName)) {
            return unitNameIdMap.get(unitName);
        }
        UnitVO unitVO = unitBiz.selectUnitByCode(unitName);
        if (unitVO == null) {
            //创建单位
            UnitAddDTO unitAddDTO = new UnitAddDTO();
            unitAddDTO.setCode(unitName);
            unitAddDTO.setName(unitName);
            // A missing unit is created with code and name both equal to the incoming name, so
            // later lookups by that name find it.
            Long unitId = unitBiz.saveUnit(unitAddDTO);
            //保存到map中
            unitVO = new UnitVO();
            unitVO.setId(unitId);
            unitVO.setCode(unitName);
            unitVO.setName(unitName);
            unitNameIdMap.put(unitName, unitVO);
            return unitVO;
        }
        unitNameIdMap.put(unitName, unitVO);
        return unitVO;
    }

    /**
     * 解析规格名
     *
     * @param spuSpecName 规格名
     * @return Long
     */
    private Long checkPsSpuSpecName(String spuSpecName) {
        // Cached by spec name; a spec found in or added to the store is remembered for the life of
        // the component.
        if (spuSpecNameIdMap.containsKey(spuSpecName)) {
            return spuSpecNameIdMap.get(spuSpecName);
        }
        SpecVO specVO = specBiz.selectSpecByName(spuSpecName);
        if (specVO == null) {
            //创建规格
            SpecAddDTO specAddDTO = new SpecAddDTO();
            specAddDTO.setName(spuSpecName);
            // saveAndStartSpec both creates the spec and returns its id, which is cached just like
            // a looked-up id.
            Long specId = specBiz.saveAndStartSpec(specAddDTO);
            spuSpecNameIdMap.put(spuSpecName, specId);
            return specId;
        }
        spuSpecNameIdMap.put(spuSpecName, specVO.getId());
        return specVO.getId();
    }

    /**
     * 解析规格值，不存在则创建
     *
     * @param spuSpecName  规格名
     * @param spuSpecValue 规格值
     * @return Long
     */
    private Long checkPsSpuSpecValue(String spuSpecName, String spuSpecValue) {
        // The cache key joins the name and value with a dash, e.g. "Color" and "Red | XL" give
        // "Color-Red | XL".
        String specKey = spuSpecName + "-" + spuSpecValue;
        if (spuSpecValueIdMap.containsKey(specKey)) {
            return spuSpecValueIdMap.get(specKey);
        }
        SpecVO specVO = specBiz.selectSpecByName(spuSpecName);
        // Existing values are matched ignoring case, so "red" reuses the id of a stored "Red".
        if (specVO != null && CollectionUtils.isNotEmpty(specVO.getSpecValueVOList())) {
            SpecValueVO findValueVo = specVO.getSpecValueVOList()
                    .stream().filter(x -> StringUtils.equalsIgnoreCase(x.getValue(), spuSpecValue))
                    .findFirst().orElse(null);
            if (findValueVo != null) {
                spuSpecValueIdMap.put(specKey, findValueVo.getId());
                return findValueVo.getId();
            }
        }
        // Reached when the value is not found; it is created under the spec's id. The caller
        // resolves the spec name first, so the spec already exists in the store at this point.
        Long specValueId = specBiz.createSpecValue(specVO.getId(), spuSpecValue);
        spuSpecValueIdMap.put(specKey, specValueId);
        return specValueId;
    }

    /**
     * 查询字典获取商品类型
     *
     * @param spuClassifyName 商品分类名称
     * @return Integer
     */
    private Integer checkSpuClassifyCode(String spuClassifyName) {
        String spuClassifyCode = "commonProductType";
        // The dictionary is loaded lazily and cleared at the start of each import run, so it is
        // fetched once per run as long as the fetch returns entries.
        if (CollectionUtils.isEmpty(spuClassifyDictValueList)) {
            spuClassifyDictValueList = scAdapter.selectDictValueList(spuClassifyCode);
        }
        DictValue dictValue = spuClassifyDictValueList.stream()
                .filter(x -> StringUtils.equalsIgnoreCase(x.getName(), spuClassifyName))
                .findFirst().orElse(null);
        if (dictValue != null && dictValue.getValueCode() != null) {
            // The dictionary value code is cast to String and parsed as an int; a non-numeric code
            // throws, and the caller's per-record catch counts that record as failed.
            return Integer.parseInt((String) dictValue.getValueCode());
        }
        // Records whose classification name is absent from the dictionary default to classify code
        // 1.
        return 1;
    }

    /**
     * 构建SPU信息
     *
     * @param syncSkuInfo    SKU信息
     * @param findBrandVO    品牌信息
     * @param findCategoryVO 类目信息
     * @param classifyCode   商品分类
     * @param psUnitInfo     SPU单位信息
     * @return Spu
     */
    private Spu buildSpuInfo(SyncSkuInfo syncSkuInfo, BrandVO findBrandVO, CategoryVO findCategoryVO, Integer classifyCode, UnitVO psUnitInfo) {
        Spu spu = new Spu();
        // Each built SPU takes a fresh id even if the caller later discards it because an SPU with
        // the same code is already pending in this batch.
        spu.setId(idSequenceGenerator.generateId(Spu.class));
        spu.setName(syncSkuInfo.getName());
        spu.setClassify(classifyCode);
        spu.setPsBrandId(findBrandVO.getId());
        spu.setPsBrandName(findBrandVO.getName());
        spu.setPsBrandCountryName(findBrandVO.getCountryName());
        spu.setWholesale(WhetherEnum.NO.getCode());
        spu.setIsAviationBan(WhetherEnum.NO.getCode());
        spu.setStatus(StatusEnums.ENABLED.getCode());
        spu.setCheckStatus(CheckStatusEnums.SUCCESS.getCode());
        spu.setMoneyType(MoneyTypeEnum.CNY.getCode());
        spu.setSkuType(2);
        spu.setCode(syncSkuInfo.getSpuCode());
        spu.setPsUnitId(psUnitInfo.getId());
        spu.setPsUnitName(psUnitInfo.getName());
        spu.setShelfLifeUnit(SpuShelflifeUnitEnums.DAY.getCode());
        spu.setProductionPlace("中国");
        spu.setPsCategoryId(findCategoryVO.getId());
        spu.setPsCategoryName(findCategoryVO.getName());
        spu.setInvoiceItemName(syncSkuInfo.getInvoiceItemName());
        // The whole name is the category's own name followed by its direct children's names, each
        // prefixed by a dash, e.g. Food with children Snacks and Nuts gives "Food-Snacks-Nuts".
        StringBuilder categoryWholeName = new StringBuilder(findCategoryVO.getName());
        if (CollectionUtils.isNotEmpty(findCategoryVO.getChildren())) {
            for (CategoryVO child : findCategoryVO.getChildren()) {
                categoryWholeName.append("-").append(child.getName());
            }
        }
        spu.setPsCategoryWholeName(categoryWholeName.toString());
        // An empty incoming tax code is replaced by a fixed tax code.
        if (StringUtils.isEmpty(syncSkuInfo.getTaxCode())) {
            spu.setTaxCode("1234567890");
        } else {
            spu.setTaxCode(syncSkuInfo.getTaxCode());
        }

        spu.setCurrentSalesUnit(syncSkuInfo.getCurrentSalesUnit());
        // Fills the base audit fields for insertion; the same call is made on each entity the
        // build* helpers create for insertion.
        baseDaoInitialService.initialInsertBaseDaoSystemValue(spu);
        return spu;
    }

    /**
     * 构建SKU信息
     *
     * @param syncSkuInfo   客户sku信息
     * @param psSpuId       psSpuId
     * @param psUnitVo      PSSKU单位名
     * @param findBrandVO   品牌信息
     * @param psSpecValue   规格值
     * @return Sku
     */
    private Sku buildSkuInfo(SyncSkuInfo syncSkuInfo, Long psSpuId, UnitVO psUnitVo, BrandVO findBrandVO, String psSpecValue) {
        Sku sku = new Sku();
        sku.setCode(syncSkuInfo.getSkuCode());
        sku.setPsSpuId(psSpuId);
        sku.setHigh(syncSkuInfo.getHigh());
        sku.setName(syncSkuInfo.getSkuName());
        sku.setId(idSequenceGenerator.generateId(Sku.class));
        sku.setType(SkuTypeEnums.NORMAL.getCode());
        // Volume is length × height × width rounded half-up to 4 decimals, e.g. 0.12345 × 1 × 1
        // gives 0.1235; the three dimensions must be non-null or multiply throws.
        BigDecimal volume = syncSkuInfo.getLength().multiply(syncSkuInfo.getHigh()).multiply(syncSkuInfo.getWide())
                .setScale(4, RoundingMode.HALF_UP);
        sku.setHigh(syncSkuInfo.getHigh());
        sku.setRetailPrice(syncSkuInfo.getRetailPrice());
        sku.setCustomerPrice(syncSkuInfo.getCustomerPrice());
        sku.setLength(syncSkuInfo.getLength());
        sku.setWide(syncSkuInfo.getWide());
        sku.setGrossWeight(syncSkuInfo.getGrossWeight());
        sku.setNetWeight(syncSkuInfo.getNetWeight());
        sku.setVolume(volume);
        sku.setPsUnitId(psUnitVo.getId());
        sku.setPsUnitName(psUnitVo.getName());
        sku.setPackingQty(syncSkuInfo.getPackingQty());
        sku.setSpecName(syncSkuInfo.getPsSpecName());
        sku.setSpecValue(psSpecValue);
        // Both third-party platform codes are set to the SPU code, not the SKU code.
        sku.setWmsThirdPlatformCode(syncSkuInfo.getSpuCode());
        // The brand logo serves as the SKU picture; the same logo becomes the main picture of a
        // newly created SPU.
        sku.setPictureUrl(findBrandVO.getLogoUrl());
        sku.setKyThirdPlatformCode(syncSkuInfo.getSpuCode());
        sku.setCounterPrice(syncSkuInfo.getCounterPrice());
        sku.setRetailPrice(syncSkuInfo.getRetailPrice());
        //是否有批号管理
        sku.setBatchManage(syncSkuInfo.isBatchManage() ? "1" : "0");
        baseDaoInitialService.initialInsertBaseDaoSystemValue(sku);
        return sku;
    }

    /**
     * 构建sku规格信息
     *
     * @param syncSkuInfo      客户SKU对象
     * @param sku              SKU对象
     * @param psSpecNameId     规格名ID
     * @param psSpecValueId    规格值ID
     * @param psSpecMappingVal 拼接的规格值
     * @return SkuSpec
     */
    private SkuSpec buildSkuSpec(SyncSkuInfo syncSkuInfo, Sku sku, Long psSpecNameId, Long psSpecValueId, String psSpecMappingVal) {
        SkuSpec skuSpec = new SkuSpec();
        skuSpec.setId(idSequenceGenerator.generateId(SkuSpec.class));
        skuSpec.setPsSkuId(sku.getId());
        // The stored spec value is the joined value string (up to three parts separated by " | "),
        // matching the value whose id was resolved.
        skuSpec.setPsSpecValue(psSpecMappingVal);
        skuSpec.setPsSpecName(syncSkuInfo.getPsSpecName());
        skuSpec.setPsSpecId(psSpecNameId);
        skuSpec.setPsSpecValueId(psSpecValueId);
        baseDaoInitialService.initialInsertBaseDaoSystemValue(skuSpec);
        return skuSpec;
    }

    /**
     * 构建sku条码信息
     *
     * @param syncSkuInfo 客户SKU信息
     * @param sku         SKU信息
     * @return SkuBarCode
     */
    private SkuBarCode buildSkuBarCode(SyncSkuInfo syncSkuInfo, Sku sku) {
        SkuBarCode skuBarCode = new SkuBarCode();
        skuBarCode.setId(idSequenceGenerator.generateId(SkuBarCode.class));
        skuBarCode.setPsSkuId(sku.getId());
        // One barcode row per new SKU, taken directly from the incoming record.
        skuBarCode.setBarCode(syncSkuInfo.getBarCode());
        skuBarCode.setSkuType(SkuTypeEnums.NORMAL.getCode());
        baseDaoInitialService.initialInsertBaseDaoSystemValue(skuBarCode);
        return skuBarCode;
    }

    /**
     * 错误消息构建
     *
     * @param syncSkuInfo 客户SKU信息
     * @param errorMsg    错误消息
     * @return JSONObject
     */
    private JSONObject buildErrorMessage(SyncSkuInfo syncSkuInfo, String errorMsg) {
        JSONObject jsonError = new JSONObject();
        //解析sku
        jsonError.put("skuCode", syncSkuInfo.getSkuCode());
        jsonError.put("category", syncSkuInfo.getCategoryFullName());
        jsonError.put("brandCode", syncSkuInfo.getPsBrandCode());
        jsonError.put("errorMessage", errorMsg);
        return jsonError;
    }


    private Sku buildUpdateSkuInfo(Sku findSku, UnitVO psSkuUnitId) {
        Sku updateSku = new Sku();
        // All properties, including id, are copied from the stored SKU, so saveOrUpdateBatch
        // updates the existing row; only the unit is taken from the incoming record.
        BeanUtils.copyProperties(findSku, updateSku);
        updateSku.setPsUnitId(psSkuUnitId.getId());
        updateSku.setPsUnitName(psSkuUnitId.getName());
        return updateSku;
    }

    private SkuShelf buildSkuShelf(Sku shelfSku, CategoryVO shopCategory) {
        // Reuses the id of an existing shelf row for this SKU in store 1 so the batch save
        // overwrites it instead of adding a second row.
        SkuShelf findSkuShelf = shelfService.getBySkuId(shelfSku.getId(), 1L);
        SkuShelf shelf = new SkuShelf();
        if (findSkuShelf != null) {
            shelf.setId(findSkuShelf.getId());
        } else {
            shelf.setId(idSequenceGenerator.generateId(SkuShelf.class));
        }
        // Shelf status 2 with an on-shelf user, name and time set here marks the SKU as placed on
        // the shelf by the system user.
        shelf.setShelfStatus(2);
        shelf.setPsSkuId(shelfSku.getId());
        shelf.setOnShelfUserId(1L);
        shelf.setOnShelfUserName("系统管理员");
        shelf.setOnShelfTime(new Date());

        shelf.setPsStoreId(1L);
        shelf.setPsCategoryId(shopCategory.getId());
        shelf.setPsCategoryName(shopCategory.getName());
        // Minimum order quantity 1; the maximum is set to 0.
        shelf.setMaxOrderQty(0);
        shelf.setMinOrderQty(1);
        shelf.setType("1");
        return shelf;
    }

    /**
     * Per-record failures are caught inside the loop so that later records still get processed.
     * Batch writes run only after every record has been examined, and an exception there is
     * reported as one extra error entry while the counters keep the values reached in the loop.
     */
    public ParseSyncSkuResponseResult startParseSyncSkuResponse(SyncSkuResponse syncSkuResponse) {
        ParseSyncSkuResponseResult parseSyncSkuResponseResult = new ParseSyncSkuResponseResult();
        JSONArray jsonErrorMsg = new JSONArray();
        long totalNumber = 0L;
        long insertSuccess = 0L;
        long updateSuccess = 0L;
        long failed = 0L;
        try {
            // Clearing forces checkSpuClassifyCode to reload the classification dictionary once
            // for this run.
            if (spuClassifyDictValueList != null) {
                spuClassifyDictValueList.clear();
            }
            //保存的SPU信息
            List<Spu> saveSpuInfoList = new ArrayList<>();
            //保存的sku信息
            List<Sku> saveSkuInfoList = new ArrayList<>();
            //保存sku规格
            List<SkuSpec> saveSkuSpecList = new ArrayList<>();
            //保存sku条码
            List<SkuBarCode> saveSkuBarcodeList = new ArrayList<>();
            //上架数据
            List<SkuShelf> skuShelfList = new ArrayList<>();
            //SPU图片
            List<SpuPicture> spuPictureList = new ArrayList<>();
            //修改的SKU
            List<Sku> updateSkuInfoList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(syncSkuResponse.getSyncSkuInfoList())) {
                // The total counts every incoming record, including those that end up as updates
                // or failures.
                totalNumber = syncSkuResponse.getSyncSkuInfoList().size();
                for (SyncSkuInfo syncSkuInfo : syncSkuResponse.getSyncSkuInfoList()) {
                    try {
                        // SPU and SKU units are resolved separately because a record may name a
                        // different unit for each.
                        UnitVO psSpuUnitInfo = this.checkPsSpuUnit(syncSkuInfo.getPsUnitName());
                        UnitVO psSkuUnitInfo = this.checkPsSpuUnit(syncSkuInfo.getPsSkuUnitName());
                        Sku findSku = skuBiz.selectSkuByCode(syncSkuInfo.getSkuCode());

                        //SKU已存在
                        if (findSku != null) {
                            // An existing SKU only has its unit refreshed and is counted as an
                            // update; spec, category, brand and SPU processing are skipped for it.
                            updateSkuInfoList.add(this.buildUpdateSkuInfo(findSku, psSkuUnitInfo));
                            updateSuccess += 1;
                            continue;
                        }
                        //对规格处理
                        Long psSkuSpecNameId = this.checkPsSpuSpecName(syncSkuInfo.getPsSpecName());
                        String psSpecValue = syncSkuInfo.getPsSpecValue1();
                        // Non-empty second and third values are appended with " | ", e.g. "Red",
                        // "", "XL" gives "Red | XL".
                        if (StringUtils.isNotEmpty(syncSkuInfo.getPsSpecValue2())) {
                            psSpecValue += " | " + syncSkuInfo.getPsSpecValue2();
                        }
                        if (StringUtils.isNotEmpty(syncSkuInfo.getPsSpecValue3())) {
                            psSpecValue += " | " + syncSkuInfo.getPsSpecValue3();
                        }
                        Long psSkuSpecValueId = this.checkPsSpuSpecValue(syncSkuInfo.getPsSpecName(), psSpecValue);
                        //解析类目，并保存
                        Map<Integer, CategoryVO> psCategoryVoList = this.checkPsSpuCategory(syncSkuInfo.getCategoryFullName());
                        // A record whose category cannot be resolved is reported and skipped
                        // before any of its entities are built.
                        if (MapUtils.isEmpty(psCategoryVoList)) {
                            jsonErrorMsg.add(this.buildErrorMessage(syncSkuInfo, "未查询到对应的类目信息" + syncSkuInfo.getCategoryFullName()));
                            log.error("Cannot.Find.CategoryInfo.Value={}", syncSkuInfo.getCategoryFullName());
                            failed += 1;
                            continue;
                        }
                        //查询品牌信息
                        BrandVO findBrandVO = this.selectPsBrandCode(syncSkuInfo.getPsBrandCode());
                        if (findBrandVO == null || findBrandVO.getId() == null) {
                            jsonErrorMsg.add(this.buildErrorMessage(syncSkuInfo, "未查询到对应的品牌信息" + syncSkuInfo.getPsBrandCode()));
                            log.error("Cannot.Find.BrandInfo.Code={}", syncSkuInfo.getPsBrandCode());
                            failed += 1;
                            continue;
                        }
                        // classifyCode is resolved before the SPU lookup because buildSpuInfo
                        // needs it when the SPU has to be created.
                        Integer classifyCode = this.checkSpuClassifyCode(syncSkuInfo.getClassifyName());
                        //查询SPU，不存在进行新增
                        Spu findSpu = spuBiz.selectSpuByCode(syncSkuInfo.getSpuCode());
                        Long psSpuId;
                        Spu newSpu = null;
                        SpuPicture newSpuPicture = null;
                        // When the SPU is not stored yet, it is built from the platform category
                        // (key 1); the shop category (key 2) is used only for the shelf.
                        if (findSpu == null) {
                            CategoryVO psCategoryVo = psCategoryVoList.get(1);
                            //创建SPU
                            Spu saveSpu = this.buildSpuInfo(syncSkuInfo, findBrandVO, psCategoryVo, classifyCode, psSpuUnitInfo);
                            // Several records in one batch may share an SPU code; the first builds
                            // the SPU, and later ones (matched ignoring case) attach their SKUs to
                            // its id.
                            Spu existInSaveListSpu = saveSpuInfoList.stream()
                                    .filter(x -> StringUtils.equalsIgnoreCase(x.getCode(), saveSpu.getCode()))
                                    .findFirst().orElse(null);
                            if (existInSaveListSpu == null) {
                                newSpu = saveSpu;
                                //SPU ID
                                psSpuId = saveSpu.getId();
                                // Only the record that builds a new SPU also creates its main
                                // picture, so a shared SPU gets exactly one picture from this
                                // batch.
                                SpuPicture spuPicture = new SpuPicture();
                                spuPicture.setId(idSequenceGenerator.generateId(SpuPicture.class));
                                spuPicture.setPictureUrl(findBrandVO.getLogoUrl());
                                spuPicture.setPsSpuId(psSpuId);
                                spuPicture.setIsMain(true);
                                newSpuPicture = spuPicture;
                            } else {
                                psSpuId = existInSaveListSpu.getId();
                            }
                        } else {
                            // An SPU already in the store is reused by id and receives no new
                            // picture.
                            psSpuId = findSpu.getId();
                        }
                        //构建SKU信息
                        Sku saveSku = this.buildSkuInfo(syncSkuInfo, psSpuId, psSkuUnitInfo, findBrandVO, psSpecValue);
                        saveSkuInfoList.add(saveSku);
                        //构建SKU规格信息
                        SkuSpec skuSpec = this.buildSkuSpec(syncSkuInfo, saveSku, psSkuSpecNameId, psSkuSpecValueId, psSpecValue);
                        saveSkuSpecList.add(skuSpec);
                        //构建sku条码信息
                        SkuBarCode skuBarCode = this.buildSkuBarCode(syncSkuInfo, saveSku);
                        saveSkuBarcodeList.add(skuBarCode);
                        //获取商城类目信息
                        CategoryVO shopCategoryVO = psCategoryVoList.get(2);
                        SkuShelf saveSkuShelf = this.buildSkuShelf(saveSku, shopCategoryVO);
                        skuShelfList.add(saveSkuShelf);
                        // The new SPU and its picture join the save lists only at the end of the
                        // record, after the SKU parts above have been built.
                        if (newSpu != null) {
                            saveSpuInfoList.add(newSpu);
                            spuPictureList.add(newSpuPicture);
                        }
                        insertSuccess += 1;
                    } catch (Exception ex) {
                        // Any exception while handling one record is logged and counted as a
                        // failure, and the loop continues with the next record.
                        log.error("SaveSkuInfo.Exception", ex);
                        failed += 1;
                    }
                }
            }
            // SPUs, SKUs, specs and barcodes are written together, then the updates to existing
            // SKUs, then the shelf rows.
            spuService.insertBatchSpu(saveSpuInfoList, saveSkuInfoList, saveSkuSpecList, saveSkuBarcodeList);
            skuService.saveOrUpdateBatch(updateSkuInfoList);
            shelfService.saveOrUpdateBatch(skuShelfList);
            if (CollectionUtils.isNotEmpty(spuPictureList)) {
                spuPictureService.saveOrUpdateBatch(spuPictureList);
            }
            // The current sales unit is cached for each newly created SPU, but only when this run
            // inserted at least one SKU.
            if (CollectionUtils.isNotEmpty(saveSkuInfoList)) {
                for (Spu saveSpuInfo : saveSpuInfoList) {
                    spuCacheBiz.saveSpuCurrentSalesUnitCache(saveSpuInfo.getCode(), saveSpuInfo.getCurrentSalesUnit());
                }
            }
        } catch (Exception ex) {
            // Reached when reading the input or a batch write throws; the message becomes one
            // extra error entry without a SKU code.
            JSONObject exceptionJson = new JSONObject();
            exceptionJson.put("errorMessage", ex.getMessage());
            jsonErrorMsg.add(exceptionJson);
            log.error("startParseSyncSkuResponse.Exception", ex);
        }
        // The result is always returned, even after an outer exception, with the counts reached up
        // to that point.
        parseSyncSkuResponseResult.setJsonErrorMsg(jsonErrorMsg);
        parseSyncSkuResponseResult.setFailed(failed);
        parseSyncSkuResponseResult.setTotalNumber(totalNumber);
        parseSyncSkuResponseResult.setUpdateSuccess(updateSuccess);
        parseSyncSkuResponseResult.setInsertSuccess(insertSuccess);
        return parseSyncSkuResponseResult;
    }


    @Data
    public static class ParseSyncSkuResponseResult {
        private JSONArray jsonErrorMsg;
        private Long totalNumber;
        private Long updateSuccess;
        private Long insertSuccess;
        private Long failed;
    }
}
