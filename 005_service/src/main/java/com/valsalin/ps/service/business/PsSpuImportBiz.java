/*
 * Imports product rows from a spreadsheet through an Excel import engine. saveEntity resets the
 * lookup state, validates every row and batch-saves the accepted ones, returning a message list
 * for the rows that failed. init loads existing SKU names, third-party codes and barcodes, plus
 * enabled categories, brands, units and specs and all non-deleted spec values, into instance
 * fields. Every verify method reads those fields, and the duplicate checks also append to them, so
 * each import must run init first. Each row collects its messages in one StringBuilder. Lookups
 * write stored ids and spellings back onto the row object, and later checks such as
 * verifySpecValue read them.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.excel.AbstractExcelImportEngine;
import com.valsalin.framework.excel.model.ImportEntity;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.dao.repository.BrandCategoryService;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.CategoryService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpecService;
import com.valsalin.ps.dao.repository.SpecValueService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.UnitService;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuSpecTypeEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.excel.ImportErrorMsgDTO;
import com.valsalin.ps.model.dto.excel.ImportSpuCommonDTO;
import com.valsalin.ps.model.dto.excel.ImportSpuDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spec;
import com.valsalin.ps.model.entity.SpecValue;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.Unit;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Service;

/**
 * Spring bean that supplies the engine's storage-helper and save hooks. It keeps per-import lookup
 * data in the instance fields below, which is why saveEntity is synchronized.
 */
@Service
@Configuration("psSpuImportBiz")
public class PsSpuImportBiz extends AbstractExcelImportEngine {
    private static final Logger log = LoggerFactory.getLogger(PsSpuImportBiz.class);
    /**
     * 不存在或未启用
     */
    private static final String NOT_EXIST = "不存在或未启用！";
    /**
     * 此品牌不属于此类目！
     */
    private static final String BRAND_CATEGORY = "此品牌不属于此类目！";
    /**
     * 默认规格！
     */
    private static final String DEFAULT_SPEC = "默认规格！";
    /**
     * 供货价不能大于专柜价！
     */
    private static final String PRICE_INVALID = "供货价不能大于专柜价！";

    /**
     * 存在的数据
     */
    private List<String> spuNames;
    /**
     * Keyed by product name. verifySpu skips all its checks for a name already present, and
     * verifySpec requires a matching spec name against it. init resets it to an empty map at the
     * start of each import.
     */
    private Map<String, ImportSpuDTO> theSpuMap;
    private List<String> spuCodes;
    /**
     * Starts with every non-deleted SKU name. checkRepetition appends each imported SKU name, so a
     * name repeated later in the same sheet is caught, as well as one already stored.
     */
    private List<String> skuNames;
    private List<String> skuCodes;
    private List<String> kyThirdPlatformCodes;
    /**
     * Shared by the main WMS code and all five variant codes. A collision with another code on the
     * same row, an earlier row or a stored SKU is therefore reported as a duplicate. Example: a
     * row whose WMS code and special-price code are both "W1" fails the second check.
     */
    private List<String> wmsThirdPlatformCodes;
    /**
     * Holds only enabled, non-deleted categories, with pid loaded so verifyCategory can tell
     * whether a category has children. A category whose only children are disabled therefore
     * counts as a leaf.
     */
    private List<Category> categories;
    private List<Brand> brands;
    private List<Unit> units;
    private List<Spec> specs;
    /**
     * Unlike specs, spec values are filtered on deletion only, not on status.
     */
    private List<SpecValue> specValues;
    /**
     * Filled by skuBarCodeService.selectListByBrand. verifyBarCode compares entries against
     * barcode text joined with the brand name, and appends each imported key so repeats within the
     * sheet also fail.
     */
    private List<String> barCodes;


    @Resource
    private StorageFileHelper storageFileHelper;

    @Resource
    private SpuService spuService;
    @Resource
    private SkuService skuService;
    @Resource
    private CategoryService categoryService;
    @Resource
    private BrandService brandService;
    @Resource
    private UnitService unitService;
    @Resource
    private BrandCategoryService brandCategoryService;
    @Resource
    private SpecValueService specValueService;
    @Resource
    private SpecService specService;
    @Resource
    private SkuBarCodeService skuBarCodeService;
    /**
     * Turns the validated rows into spu, sku, spec and barcode entity lists before saving.
     */
    @Resource
    private SpuBiz spuBiz;

    /**
     * 初始化数据信息
     */
    private void init() {
        // Every list and map is rebuilt on each call, so values recorded by a previous import do
        // not take part in this import's duplicate checks.
        spuNames = Lists.newArrayList();
        spuCodes = Lists.newArrayList();
        skuNames = Lists.newArrayList();
        skuCodes = Lists.newArrayList();
        categories = Lists.newArrayList();
        kyThirdPlatformCodes = Lists.newArrayList();
        wmsThirdPlatformCodes = Lists.newArrayList();
        theSpuMap = Maps.newHashMap();
        List<Spu> spuList = spuService.list(Wrappers.lambdaQuery(Spu.class)
                .eq(Spu::getIsDelete, false)
                .select(BaseDo::getId, Spu::getCode, Spu::getName));
        if (CollUtil.isNotEmpty(spuList)) {
            spuList.forEach(spu -> {
                spuNames.add(spu.getName());
                spuCodes.add(spu.getCode());
            });
        }
        // SKU names and both third-party codes feed the duplicate checks. A stored SKU without a
        // code adds null, which never matches because checkRepetition ignores empty values.
        List<Sku> skuList = skuService.list(Wrappers.lambdaQuery(Sku.class)
                .eq(Sku::getIsDelete, false)
                .select(BaseDo::getId, Sku::getCode, Sku::getName, Sku::getKyThirdPlatformCode, Sku::getWmsThirdPlatformCode));
        if (CollUtil.isNotEmpty(skuList)) {
            skuList.forEach(sku -> {
                skuNames.add(sku.getName());
                skuCodes.add(sku.getCode());
                kyThirdPlatformCodes.add(sku.getKyThirdPlatformCode());
                wmsThirdPlatformCodes.add(sku.getWmsThirdPlatformCode());
            });
        }
        categories = categoryService.list(Wrappers.lambdaQuery(Category.class)
                .eq(Category::getIsDelete, false)
                .eq(Category::getStatus, StatusEnums.ENABLED.getCode())
                .select(BaseDo::getId, Category::getWholeName, Category::getName, Category::getPid));
        brands = brandService.list(Wrappers.lambdaQuery(Brand.class)
                .eq(Brand::getIsDelete, false)
                .eq(Brand::getStatus, StatusEnums.ENABLED.getCode())
                .select(BaseDo::getId, Brand::getName, Brand::getCountryName, Brand::getCode));
        units = unitService.list(Wrappers.lambdaQuery(Unit.class)
                .eq(Unit::getIsDelete, false)
                .eq(Unit::getStatus, StatusEnums.ENABLED.getCode())
                .select(BaseDo::getId, Unit::getName));
        specs = specService.list(Wrappers.lambdaQuery(Spec.class)
                .eq(Spec::getIsDelete, false)
                .eq(Spec::getStatus, StatusEnums.ENABLED.getCode()));
        specValues = specValueService.list(Wrappers.lambdaQuery(SpecValue.class).eq(SpecValue::getIsDelete, false));
        // 查询条形码
        barCodes = this.skuBarCodeService.selectListByBrand();
    }


    @Override
    protected StorageFileHelper getStorageFileHelper() {
        return storageFileHelper;
    }

    /**
     * 保存实体对象
     *
     * @param masterTableConfig 主表格信息
     * @param slaveTableConfig  从表格信息
     * @param entityList        所有要导入的实体对象
     * @return 错误信息的集合
     */
    @Override
    @LogAnnotation
    protected synchronized List<ImportErrorMsgDto> saveEntity(ImportTableConfig masterTableConfig,
                                                 List<ImportTableConfig> slaveTableConfig, List<ImportEntity> entityList) {
        // The whole entity list is serialised to JSON at info level, so a large sheet produces a
        // correspondingly large log line.
        if (log.isInfoEnabled()) {
            log.info("框架商品导入入参:{}", JSON.toJSONString(entityList));
        }
        // A null or empty list returns one message at sheet 0, row 0, without touching the
        // database.
        if (CollectionUtils.isEmpty(entityList)) {
            return Lists.newArrayList(new ImportErrorMsgDto(0, 0, "表格数据为空！"));
        }
        try {
            // init must run inside the lock and before verification, because verifyParam reads and
            // appends to the lists it resets. The synchronized modifier keeps two imports on this
            // bean from sharing them.
            init();
            // 校验 数据，得到需要保存的数据
            ImportSpuCommonDTO commonDTO = this.verifyParam(entityList, masterTableConfig);

            // 实际保存
            if (CollectionUtils.isNotEmpty(commonDTO.getSpuDTOList())) {
                // These four lists are filled in place by assembleSpuInfoNew from the accepted
                // rows. They are then saved together in one insertBatchSpu call.
                List<Spu> spuList = new ArrayList<>();
                List<Sku> skuList = Lists.newArrayList();
                List<SkuSpec> skuSpecList = Lists.newArrayList();
                List<SkuBarCode> skuBarCodeList = Lists.newArrayList();
                spuBiz.assembleSpuInfoNew(commonDTO.getSpuDTOList(), spuList, skuList, skuSpecList, skuBarCodeList);
                if (log.isDebugEnabled()) {
                    log.debug("Assemble.SkuList.Size={}", skuList.size());
                    for (Sku sku : skuList) {
                        log.debug("Save.Sku.Info=" + sku.getId() + "--" + sku.getCode());
                    }
                }
                // 保存商品 规格 条码
                spuService.insertBatchSpu(spuList, skuList, skuSpecList, skuBarCodeList);
                // Writes one inner log entry of type SPU per saved product, using the id on each
                // Spu object.
                for (Spu spu : spuList) {
                    InnerLog.addLog(spu.getId(), "商品保存", InnerLogTypeEnum.SPU.getCode(), null, "保存");
                }
            }
            // 返回错误信息
            List<ImportErrorMsgDTO> errorMsgDtoList = commonDTO.getErrorMsgDtoList();
            // Failed rows are reported while valid rows are still saved, so an import can partly
            // succeed. The project DTOs are converted to the engine's error type here.
            return BeanConvertUtil.convertList(errorMsgDtoList, ImportErrorMsgDto.class);
        } catch (Exception e) {
            // Any exception from init, validation, assembly or saving is logged and collapsed into
            // one generic message at sheet 0, row 0. The caller then gets no per-row errors.
            log.error("框架商品导入异常,", e);
            return Lists.newArrayList(new ImportErrorMsgDto(0, 0, "系统异常！"));
        }
    }

    /**
     * 校验数据
     *
     * @param entityList      批量的实体对象集合
     * @param masterTableConfig 主表信息对象
     * @return 校验结果
     */
    private ImportSpuCommonDTO verifyParam(List<ImportEntity> entityList, ImportTableConfig masterTableConfig) {
        // 1.封装Do
        ImportSpuCommonDTO commonDTO = new ImportSpuCommonDTO();
        List<ImportErrorMsgDTO> errorMsgDtoList = Lists.newArrayList();
        List<ImportSpuDTO> spuDTOList = Lists.newArrayList();
        int rowNo = 0;
        // Rows are checked in sheet order, and each row's checks see values recorded by earlier
        // rows. Of two conflicting rows, the later one is the one reported.
        for (ImportEntity entry : entityList) {
            // verifySpuSpec compares only against rows already accepted. It runs after verifySpec
            // has normalised the current row the same way as those rows, for example the default
            // spec filled in.
            ImportSpuDTO importSpuDTO = JSON.parseObject(String.valueOf(entry.getMasterTable()),
                    ImportSpuDTO.class);
            // Every check appends to this builder instead of stopping, so all problems of a row
            // are listed together. An empty builder means the row is accepted.
            StringBuilder errorBuilder = new StringBuilder();
            // 2.校验SPU
            this.verifySpu(importSpuDTO, errorBuilder);
            // 3. 校验SKU
            this.verifySku(importSpuDTO, errorBuilder);
            this.verifySpuSpec(spuDTOList, importSpuDTO, errorBuilder);
            // 记录数据
            if (StringUtils.isEmpty(errorBuilder.toString())) {
                spuDTOList.add(importSpuDTO);
            } else {
                ImportErrorMsgDTO errorMsgDTO = new ImportErrorMsgDTO();
                // The sheet number comes from the master table config and the row number from the
                // entity, so messages point at the spreadsheet row.
                errorMsgDTO.setSheetNo(masterTableConfig.getSheetNo());
                errorMsgDTO.setRowNo(entry.getRowNo());
                errorMsgDTO.setErrorMsg(errorBuilder.toString());
                errorMsgDtoList.add(errorMsgDTO);
            }
            if (log.isDebugEnabled()) {
                // rowNo advances only when debug logging is on, and it is used only in this log
                // line.
                rowNo++;
                log.debug("ImportSpu.Info.Row=" + rowNo + "WMSCode=" + importSpuDTO.getWmsThirdPlatformCode());
            }
        }
        commonDTO.setErrorMsgDtoList(errorMsgDtoList);
        commonDTO.setSpuDTOList(spuDTOList);
        return commonDTO;
    }

    /**
     * 校验SPU
     *
     * @param obj          导入对象
     * @param errorBuilder 错误信息
     */
    private void verifySpu(ImportSpuDTO obj, StringBuilder errorBuilder) {
        // 已校验过的商品不再重复校验
        if (theSpuMap.containsKey(obj.getName())) {
            // A row whose product name is already in theSpuMap skips the required-field checks. It
            // also skips the lookups that fill category, brand and unit ids.
            return;
        }
        // 必填 类目、品牌、基本单位、特价、税收分类、单位
        checkNull(obj.getName(), "商品名称不能为空！", errorBuilder);
        checkNull(obj.getCategoryName(), "商品类目不能为空！", errorBuilder);
        checkNull(obj.getPsBrandName(), "商品品牌不能为空！", errorBuilder);
        checkNull(obj.getClassifyCode(), "商品类型不能为空！", errorBuilder);
        checkNull(obj.getTaxCode(), "税收分类编码不能为空！", errorBuilder);
        checkNull(obj.getMoneyTypeCode(), "价格币别不能为空！", errorBuilder);
        checkNull(obj.getPsUnitName(), "基本单位不能为空！", errorBuilder);
        checkNull(obj.getIsSpecialPriceCode(), "是否特价不能为空！", errorBuilder);
        checkNull(obj.getIsSpecialProcurementCode(), "是否特采不能为空！", errorBuilder);
        checkNull(obj.getIsSpecialPricePlusCode(), "是否特特价不能为空！", errorBuilder);
        checkNull(obj.getIsTcTjCode(), "是否特采特价不能为空！", errorBuilder);
        checkNull(obj.getIsTcTtjCode(), "是否特采特特价不能为空！", errorBuilder);
        checkNull(obj.getIsWmsCode(), "WMS是否默认取规格编码不能为空！", errorBuilder);
        // 校验类目
        this.verifyCategory(obj, errorBuilder);
        // 校验品牌
        this.verifyBrand(obj, errorBuilder);
        // 校验单位
        this.verifyUnit(obj, errorBuilder);
        // 开票名称为空时，取商品名称
        String invoiceItemName = obj.getInvoiceItemName();
        // An invoice name of only spaces is also replaced, since isBlank treats whitespace as
        // blank.
        if (CharSequenceUtil.isBlank(invoiceItemName)) {
            obj.setInvoiceItemName(obj.getName());
        }
    }

    /**
     * Compares the row against rows already accepted. A product must use exactly the same spec
     * name text on every row, and no two rows of a product may repeat the same values 1 to 3.
     * Nulls compare equal, so two default-spec rows of one product clash: both have the default
     * text in value 1 and null in values 2 and 3. Example: after an accepted row "T" with values
     * "红" and "L", a new "T" row with "红" and "L" fails.
     */
    private void verifySpuSpec(List<ImportSpuDTO> spuDTOList, ImportSpuDTO obj, StringBuilder errorBuilder) {
        // While no row has been accepted there is nothing to compare against.
        if (CollUtil.isEmpty(spuDTOList)) {
            return;
        }
        List<ImportSpuDTO> importSpuDTOS = spuDTOList.stream()
                .filter(item -> StrUtil.equals(item.getName(), obj.getName())
                        && !StrUtil.equals(item.getPsSpecName(), obj.getPsSpecName()))
                .collect(Collectors.toList());
        if (CollUtil.isNotEmpty(importSpuDTOS)) {
            appendErrorMsg(errorBuilder, "同一商品 规格必须一致!");
        }
        List<ImportSpuDTO> importSpuDTOList = spuDTOList.stream()
                .filter(item -> StrUtil.equals(item.getName(), obj.getName())
                        && StrUtil.equals(item.getPsSpecValue1(), obj.getPsSpecValue1())
                        && StrUtil.equals(item.getPsSpecValue2(), obj.getPsSpecValue2())
                        && StrUtil.equals(item.getPsSpecValue3(), obj.getPsSpecValue3()))
                .collect(Collectors.toList());
        if (CollUtil.isNotEmpty(importSpuDTOList)) {
            appendErrorMsg(errorBuilder, "同一商品 规格值重复!");
        }

    }

    /**
     * 校验商品SKU
     *
     * @param obj          导入对象
     * @param errorBuilder 错误信息
     */
    private void verifySku(ImportSpuDTO obj, StringBuilder errorBuilder) {
        // sku名称不能重复
        checkRepetition(skuNames, obj.getSkuName(), errorBuilder, "sku名称重复");
        // 是否特价 校验 特采 特特价 特采特价 是否属于是
        this.verifyIsSpecialPrice(obj, errorBuilder);
        // 校验商品规格
        this.verifySpec(obj, errorBuilder);
        // 校验 条形码
        this.verifyBarCode(obj, errorBuilder);
        // 校验SKU包装单位 装箱单位
        if (CharSequenceUtil.isNotBlank(obj.getPsSkuUnitName())) {
            // The packing unit is optional. When given, it must match an enabled unit name exactly
            // and case-sensitively, unlike the base unit, and the stored id is then copied onto
            // the row.
            checkExist(units, o -> (o.getName().equals(obj.getPsSkuUnitName())), errorBuilder, "装箱单位不存在或未启用！").ifPresent(o -> {
                obj.setPsSkuUnitName(o.getName());
                obj.setPsSkuUnitId(o.getId());
            });
        }
    }

    /**
     * 校验条形码
     *
     * @param obj          导入对象
     * @param errorBuilder 错误信息
     */
    private void verifyBarCode(ImportSpuDTO obj, StringBuilder errorBuilder) {
        // 校验条形码是否存在
        String barCodeList = obj.getBarCode();
        // This brand name may already be the stored spelling: verifySpu runs first, and
        // verifyBrand overwrites the name on a case-insensitive match.
        String psBrandName = obj.getPsBrandName();
        if (CharSequenceUtil.isBlank(barCodeList)) {
            return;
        }
        // Several barcodes share a cell, separated by "/", and each piece gets the brand name
        // appended before the duplicate check. Example: "690111/690222" with brand "B1" checks
        // "690111B1" and "690222B1". Pieces are not trimmed.
        String[] split = barCodeList.split("/");
        for (String barCode : split) {
            checkRepetition(barCodes, barCode + psBrandName, errorBuilder, "条形码重复！");
        }
    }

    /**
     * 校验商品规格
     *
     * @param obj          导入对象
     * @param errorBuilder 错误信息
     */
    private void verifySpec(ImportSpuDTO obj, StringBuilder errorBuilder) {
        String specNames = obj.getPsSpecName();
        ImportSpuDTO importSpuDTO = theSpuMap.get(obj.getName());
        // 如果是同一个商品 规格必须一致
        if (importSpuDTO != null && CharSequenceUtil.isNotBlank(specNames)
                && !specNames.equalsIgnoreCase(importSpuDTO.getPsSpecName())) {
            // A blank spec name skips this comparison, so the row falls through to the default or
            // missing-name handling below.
            this.appendErrorMsg(errorBuilder, "同商品下规格必须一致");
            return;
        }
        // 如果为空 默认规格
        if (CharSequenceUtil.isBlank(specNames) && CharSequenceUtil.isBlank(obj.getPsSpecValue1())) {
            // With both spec name and value 1 blank, the row becomes a single-spec SKU whose name
            // fields and value 1 hold the default text. Values 2 and 3 stay as imported.
            obj.setPsSpecName(DEFAULT_SPEC);
            obj.setPsSpecName1(DEFAULT_SPEC);
            obj.setPsSpecValue1(DEFAULT_SPEC);
            obj.setSkuType(SkuSpecTypeEnums.DEFAULT.getCode());
            return;
        }
        if (CharSequenceUtil.isBlank(specNames) || CharSequenceUtil.isBlank(obj.getPsSpecValue1())) {
            // Only one of spec name and value 1 given: the row is rejected with a message.
            appendErrorMsg(errorBuilder, CharSequenceUtil.isBlank(specNames) ? "规格名称不能为空！" : "规格值1不能为空！");
            return;
        }
        // Names are split on "/" in order, and position n pairs with value n. Example: "颜色/尺码"
        // pairs 颜色 with value 1 and 尺码 with value 2.
        String[] split = specNames.split("/");
        // 规格不允许重复
        HashSet<String> set = Sets.newHashSet(split);
        // Only exact-string duplicates count: "Color/Color" gives length 2 and set size 1, while
        // "Color/color" passes. This runs before the count check, so "a/a/b/c" reports only the
        // duplicate.
        if (split.length > set.size()) {
            appendErrorMsg(errorBuilder, "规格重复！");
            return;
        }
        if (split.length > 3) {
            appendErrorMsg(errorBuilder, "规格最多3个！");
            return;
        }
        // Value 1 was already checked above, so only positions 2 and 3 can add messages here. Such
        // a row still goes on to the lookups.
        for (int i = 0; i < split.length; i++) {
            // 校验规格值为空
            if (i == 0 && StrUtil.isBlank(obj.getPsSpecValue1())) {
                appendErrorMsg(errorBuilder, "规格值1不能为空！");
            }
            if (i == 1 && StrUtil.isBlank(obj.getPsSpecValue2())) {
                appendErrorMsg(errorBuilder, "规格值2不能为空！");
            }
            if (i == 2 && StrUtil.isBlank(obj.getPsSpecValue3())) {
                appendErrorMsg(errorBuilder, "规格值3不能为空！");
            }
        }
        // The counter advances whether or not a name is found. Each match is therefore written to
        // its own position's fields even when an earlier name failed.
        AtomicInteger atomicInteger = new AtomicInteger(0);
        for (String specName : split) {
            Optional<Spec> specOptional = checkExist(specs, o -> o.getName().equalsIgnoreCase(specName), errorBuilder, "规格名称不存在或未启用！");
            int num = atomicInteger.incrementAndGet();
            specOptional.ifPresent(o -> {
                // Field names are built by reflection from the position, so ImportSpuDTO must have
                // psSpecName1 to 3 and psSpecId1 to 3. The stored spelling replaces the typed one.
                ReflectUtil.setFieldValue(obj, "psSpecName" + num, o.getName());
                ReflectUtil.setFieldValue(obj, "psSpecId" + num, o.getId());
            });
        }
        // Value 1 is always looked up. Since duplicates were rejected, set size equals the number
        // of names: two names also check value 2, and three names check values 2 and 3.
        this.verifySpecValue(obj.getPsSpecValue1(), obj, errorBuilder, 1);
        // Reached only with at least one named spec, so even a single named spec marks the row as
        // a multi-spec SKU.
        obj.setSkuType(SkuSpecTypeEnums.MANY.getCode());
        if (set.size() == 2) {
            this.verifySpecValue(obj.getPsSpecValue2(), obj, errorBuilder, 2);
        }
        if (set.size() == 3) {
            this.verifySpecValue(obj.getPsSpecValue2(), obj, errorBuilder, 2);
            this.verifySpecValue(obj.getPsSpecValue3(), obj, errorBuilder, 3);
        }
    }

    /**
     * 校验规格值
     *
     * @param value        规格值
     * @param obj          导入对象
     * @param errorBuilder 错误信息
     * @param num          规格序号
     */
    private void verifySpecValue(String value, ImportSpuDTO obj, StringBuilder errorBuilder, Integer num) {
        try {
            // A value matches only if its text equals the trimmed input ignoring case, and it
            // belongs to the spec id written for the same position. That spec therefore has to be
            // resolved first, which verifySpec does before calling this.
            Optional<SpecValue> specValueOptional = checkExist(specValues,
                    o -> (o.getValue().equalsIgnoreCase(value.trim()) && o.getPsSpecId().equals(ReflectUtil.getFieldValue(obj, "psSpecId" + num))),
                    errorBuilder, "规格值" + num + "不存在或者未启用！");
            specValueOptional.ifPresent(o -> {
                // On a match, the stored spelling and id replace the imported value.
                ReflectUtil.setFieldValue(obj, "psSpecValue" + num, o.getValue());
                ReflectUtil.setFieldValue(obj, "psSpecValueId" + num, o.getId());
            });
        } catch (Exception e) {
            // Exceptions, such as trim on a null value, are logged without adding a row message.
            // Blank values 2 and 3 have already been reported by verifySpec's loop.
            log.error("verifySpecValueError,", e);
        }
    }

    /**
     * 校验特价、特特价、特采、特采特价、特采特特价对应的第三方编号(WMS)
     *
     * @param obj          导入对象
     * @param errorBuilder 错误信息
     */
    private void verifyIsSpecialPrice(ImportSpuDTO obj, StringBuilder errorBuilder) {
        // wms编码 必须维护、不可重复
        checkNull(obj.getWmsThirdPlatformCode(), "第三方编号（WMS）(必填)不能为空", errorBuilder);
        // The main WMS code is recorded first, so the variant codes below are also checked against
        // it.
        this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode(), errorBuilder, "第三方编号（WMS）重复！");
        Integer isSpecialPrice = obj.getIsSpecialPriceCode();
        Integer isSpecialProcurement = obj.getIsSpecialProcurementCode();
        Integer isSpecialPricePlus = obj.getIsSpecialPricePlusCode();
        Integer isTcTjCode = obj.getIsTcTjCode();
        Integer isTcTtjCode = obj.getIsTcTtjCode();
        Integer isWmsCode = obj.getIsWmsCode();
        // If any of the five flags is missing, the variant-code rules are skipped; verifySpu's
        // required-field checks report the missing flag. The WMS-code flag is not part of this
        // guard.
        if (isSpecialPrice == null || isSpecialProcurement == null || isSpecialPricePlus == null
                || isTcTjCode == null || isTcTtjCode == null
        ) {
            return;
        }
        // 非WMS
        if (WhetherEnum.NO.getCode().equals(isWmsCode)) {
            // wms编号必填
            checkNull(obj.getWmsThirdPlatformCode(), "第三方编号(WMS)(必填)不能为空！", errorBuilder);
        }

        // 校验特价编码
        if (WhetherEnum.YES.getCode().equals(isSpecialPrice)) {
            // When the WMS flag is NO, each variant flagged YES needs its own code. When the flag
            // is YES, the code is optional, but if given it must still be unique.
            if (WhetherEnum.NO.getCode().equals(isWmsCode)) {
                checkNull(obj.getWmsThirdPlatformCode1(), "特价第三方编号(WMS)(必填)不能为空！", errorBuilder);
            }
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode1())) {
                // wms编号 不可以重复
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode1(), errorBuilder, "特价第三方编号（WMS）重复！");
            }
        }

        // 校验特特价
        if (WhetherEnum.YES.getCode().equals(isSpecialPricePlus)) {
            // Code 2 belongs to the special-price-plus flag, code 3 below to special procurement,
            // code 4 to the tc-tj flag and code 5 to the tc-ttj flag.
            if (WhetherEnum.NO.getCode().equals(isWmsCode)) {
                checkNull(obj.getWmsThirdPlatformCode2(), "特特价第三方编号(WMS)(必填)不能为空！", errorBuilder);
            }
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode2())) {
                // wms编号 不可以重复
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode2(), errorBuilder, "特特价第三方编号（WMS）重复！");
            }
        }

        // 校验特采编码
        if (WhetherEnum.YES.getCode().equals(isSpecialProcurement)) {
            if (WhetherEnum.NO.getCode().equals(isWmsCode)) {
                checkNull(obj.getWmsThirdPlatformCode3(), "特采第三方编号(WMS)(必填)不能为空！", errorBuilder);
            }
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode3())) {
                // wms编号 不可以重复
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode3(), errorBuilder, "特采第三方编号（WMS）重复！");
            }
        }

        // 特采特价或特采特特价为是时，是否特采必须为是
        if (WhetherEnum.YES.getCode().equals(isTcTjCode) || WhetherEnum.YES.getCode().equals(isTcTtjCode)) {
            // Only an explicit NO on the special-procurement flag triggers this message.
            if (WhetherEnum.NO.getCode().equals(isSpecialProcurement)) {
                this.appendErrorMsg(errorBuilder, "是否特采必须为是");
            }
        }

        // 校验特采特价编码
        if (WhetherEnum.YES.getCode().equals(isTcTjCode)) {
            if (WhetherEnum.NO.getCode().equals(isWmsCode)) {
                checkNull(obj.getWmsThirdPlatformCode4(), "特采特价第三方编号(WMS)(必填)不能为空！", errorBuilder);
            }
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode4())) {
                // wms编号 不可以重复
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode4(), errorBuilder, "特采特价第三方编号（WMS）重复！");
            }
        }

        // 校验特采特特价编码
        if (WhetherEnum.YES.getCode().equals(isTcTtjCode)) {
            if (WhetherEnum.NO.getCode().equals(isWmsCode)) {
                checkNull(obj.getWmsThirdPlatformCode5(), "特采特特价第三方编号(WMS)(必填)不能为空！", errorBuilder);
            }
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode5())) {
                // wms编号 不可以重复
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode5(), errorBuilder, "特采特特价第三方编号（WMS）重复！");
            }
        }

    }

    /**
     * 校验类目是否存在
     *
     * @param obj          导入对象
     * @param errorBuilder 错误信息
     */
    private void verifyCategory(ImportSpuDTO obj, StringBuilder errorBuilder) {
        String categoryName = obj.getCategoryName();
        if (CharSequenceUtil.isBlank(categoryName)) {
            return;
        }
        // 存在完整路径
        Optional<Category> optional = checkExist(categories, c -> (c.getWholeName().trim().equalsIgnoreCase(categoryName.trim())), errorBuilder, "商品类目不存在或未启用！");
        // 判断是否为末级
        optional.ifPresent(o -> {
            // Leaf check: any loaded category whose pid is this id makes it a parent. The ids and
            // names are still copied, but the appended message rejects the row.
            Optional<Category> any = categories.stream().filter(c -> o.getId().equals(c.getPid())).findFirst();
            any.ifPresent(childCategory -> appendErrorMsg(errorBuilder, "类目必须为最末级！"));
            // 填充导入信息
            obj.setPsCategoryId(o.getId());
            obj.setPsCategoryName(o.getName());
            obj.setPsCategoryWholeName(o.getWholeName());
        });
    }

    /**
     * 校验品牌是否存在
     *
     * @param obj          导入对象
     * @param errorBuilder 错误信息
     */
    private void verifyBrand(ImportSpuDTO obj, StringBuilder errorBuilder) {
        String psBrandName = obj.getPsBrandName();
        if (CharSequenceUtil.isBlank(psBrandName)) {
            return;
        }
        // Names match case-insensitively, and the stored name, code and country replace the typed
        // name.
        Optional<Brand> optional = checkExist(brands, o -> (o.getName().equalsIgnoreCase(psBrandName)), errorBuilder, "商品品牌不存在或未启用！");
        optional.ifPresent(o -> {
            obj.setPsBrandId(o.getId());
            obj.setPsBrandName(o.getName());
            obj.setPsBrandCode(o.getCode());
            obj.setPsBrandCountryName(o.getCountryName());
        });
    }

    /**
     * 校验基本单位是否存在
     *
     * @param obj          导入对象
     * @param errorBuilder 错误信息
     */
    private void verifyUnit(ImportSpuDTO obj, StringBuilder errorBuilder) {
        String psUnitName = obj.getPsUnitName();
        if (CharSequenceUtil.isBlank(psUnitName)) {
            return;
        }
        // Names match case-insensitively, and the stored spelling replaces the typed unit name.
        Optional<Unit> optional = checkExist(units, o -> (o.getName().equalsIgnoreCase(psUnitName)), errorBuilder, "商品单位不存在或未启用！");
        optional.ifPresent(o -> {
            obj.setPsUnitId(o.getId());
            obj.setPsUnitName(o.getName());
        });
    }

    private void verifyBrandCategory(ImportSpuDTO obj, StringBuilder errorBuilder) {
    }

    /**
     * 校验非空
     *
     * @param value        校验内容
     * @param errorMsg     错误信息
     * @param errorBuilder 错误信息
     */
    private void checkNull(Object value, String errorMsg, StringBuilder errorBuilder) {
        // ObjectUtil.isEmpty treats null and an empty string as missing, so a string of spaces
        // passes. The Integer flags fail only when null.
        if (ObjectUtil.isEmpty(value)) {
            appendErrorMsg(errorBuilder, errorMsg);
        }
    }

    /**
     * 校验必须为空
     *
     * @param value        校验内容
     * @param errorBuilder 错误信息
     * @param errorMsg     校验信息
     */
    private void checkNeedNull(String value, StringBuilder errorBuilder, String errorMsg) {
        // Adds the message when the value has any non-whitespace text.
        if (CharSequenceUtil.isNotBlank(value)) {
            appendErrorMsg(errorBuilder, errorMsg);
        }
    }

    /**
     * 构建错误信息
     *
     * @param errorBuilder 错误信息
     * @param errorMsg     错误信息追加
     */
    private void appendErrorMsg(StringBuilder errorBuilder, String errorMsg) {
        // Every message is followed by a comma, so a row's text ends with one. Example:
        // "商品名称不能为空！,商品类目不能为空！,".
        errorBuilder.append(errorMsg).append(",");
    }

    /**
     * 校验是否存在
     *
     * @param list         校验集合
     * @param predicate    匹配条件
     * @param errorBuilder 错误信息
     * @param errorMsg     校验信息
     */
    private <T> Optional<T> checkExist(List<T> list, Predicate<? super T> predicate, StringBuilder errorBuilder, String errorMsg) {
        // Takes the first match in list order. A miss appends the message and returns an empty
        // Optional, so callers copy fields only on a hit.
        Optional<T> optional = list.stream().filter(predicate).findFirst();
        if (!optional.isPresent()) {
            appendErrorMsg(errorBuilder, errorMsg);
        }
        return optional;
    }

    /**
     * 校验重复
     *
     * @param list         校验集合
     * @param value        校验内容
     * @param errorBuilder 错误信息
     * @param errorMsg     校验信息
     */
    private <T> void checkRepetition(List<T> list, T value, StringBuilder errorBuilder, String errorMsg) {
        // Null or empty values are neither checked nor recorded, so blank optional codes never
        // count as duplicates.
        if (ObjectUtil.isEmpty(value)) {
            return;
        }
        // contains uses equals, so the match is exact and case-sensitive.
        if (list.contains(value)) {
            appendErrorMsg(errorBuilder, errorMsg);
        }
        // The value is recorded even when the row later fails, so a rejected row still blocks the
        // same value on later rows.
        list.add(value);
    }

}
