/*
 * Validates each row of a product import spreadsheet read by easypoi. It checks the SPU columns
 * and the SKU columns of the row, writes looked-up ids and stored spellings back into the row, and
 * returns either a pass or a comma-joined error message. A prototype-scoped instance loads a
 * snapshot of existing names, codes, categories, brands, units, specs, spec values and bar codes
 * once in init, and easypoi then calls verifyHandler for each row. The SKU name, third-party code
 * and bar code lists grow as rows are checked, so repeats inside the same file are caught too.
 * Rows of one SPU share state through theSpuMap, and per-row state lives in fields, so rows must
 * pass through an instance one at a time.
 */
package com.valsalin.ps.service.hanlder;

import cn.afterturn.easypoi.excel.entity.result.ExcelVerifyHandlerResult;
import cn.afterturn.easypoi.handler.inter.IExcelVerifyHandler;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.repository.BrandCategoryService;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.CategoryService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpecService;
import com.valsalin.ps.dao.repository.SpecValueService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.UnitService;
import com.valsalin.ps.model.dto.enums.SkuSpecTypeEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelDTO;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelOfModeDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandCategory;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.Spec;
import com.valsalin.ps.model.entity.SpecValue;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.Unit;
import com.valsalin.ps.service.helper.ImportHelper;

import jakarta.annotation.PostConstruct;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * excel自定义验证
 */
@Component
@Lazy
@Scope("prototype")
public class ExcelVerifyHandlerImpl implements IExcelVerifyHandler<ImportSpuExcelOfModeDTO> {

    /**
     * Property names of ImportSpuExcelDTO. appendErrorMsg turns them into column labels through
     * ImportHelper.getExcelName, and PS_SPEC_NAME is also the base for the numbered psSpecName
     * fields written by ReflectUtil, so that name must match real fields.
     */
    private final static String NAME = "name";
    private final static String SPU_CODE = "spuCode";
    private final static String THIRD_PS_CATEGORY_NAME = "thirdPsCategoryName";
    private final static String CATEGORY_NAME = "categoryName";
    private final static String PS_BRAND_NAME = "psBrandName";
    private final static String PS_UNIT_NAME = "psUnitName";
    private final static String PS_SKU_UNIT_NAME = "psSkuUnitName";
    private final static String SKU_NAME = "skuName";
    private final static String SKU_CODE = "skuCode";
    private final static String PS_SPEC_NAME = "psSpecName";
    private final static String BAR_CODE = "barCode";
    private final static String KY_THIRD_PLATFORM_CODE = "kyThirdPlatformCode";
    private final static String WMS_THIRD_PLATFORM_CODE = "wmsThirdPlatformCode";
    private final static String WMS_THIRD_PLATFORM_CODE_1 = "wmsThirdPlatformCode1";
    private final static String WMS_THIRD_PLATFORM_CODE_2 = "wmsThirdPlatformCode2";
    private final static String WMS_THIRD_PLATFORM_CODE_3 = "wmsThirdPlatformCode3";
    private final static String WMS_THIRD_PLATFORM_CODE_4 = "wmsThirdPlatformCode4";
    private final static String WMS_THIRD_PLATFORM_CODE_5 = "wmsThirdPlatformCode5";
    private final static String KY_THIRD_PLATFORM_CODE_1 = "kyThirdPlatformCode1";
    private final static String KY_THIRD_PLATFORM_CODE_2 = "kyThirdPlatformCode2";
    private final static String KY_THIRD_PLATFORM_CODE_3 = "kyThirdPlatformCode3";
    private final static String KY_THIRD_PLATFORM_CODE_4 = "kyThirdPlatformCode4";
    private final static String KY_THIRD_PLATFORM_CODE_5 = "kyThirdPlatformCode5";
    private final static String PS_SPEC_VALUE_1 = "psSpecValue1";
    private final static String PS_SPEC_VALUE_2 = "psSpecValue2";
    private final static String PS_SPEC_VALUE_3 = "psSpecValue3";
    private final static String PS_SKU_SUPPLY_PRICE = "psSkuSupplyPrice";
    private final static String FIRST_PS_CATEGORY_NAME = "firstPsCategoryName";
    private final static String SECOND_PS_CATEGORY_NAME = "secondPsCategoryName";

    /**
     * Message suffixes; each error is written as an optional column label, one of these texts and
     * a trailing comma.
     */
    private final static String REPETITION = "重复";
    private final static String NOT_EXIST = "不存在或未启用";
    private final static String NOT_BLANK = "不能为空";
    private final static String NEED_BLANK = "必须为空";
    private final static String BRAND_CATEGORY = "此品牌不属于此类目";
    private final static String DEFAULT_SPEC = "默认规格";
    private final static String ILLEGAL_INPUT = "非法输入";

    private final static String PRICE_INVALID = "供货价不能大于专柜价";

    /**
     * Per-row state replaced on every verifyHandler call: errorMsg collects this row's errors, and
     * dto is kept so the catch in verifySpecValue can print the row.
     */
    private StringBuilder errorMsg;
    private ImportSpuExcelOfModeDTO dto;

    /**
     * Used only by init to load the snapshot; no query runs during row checks.
     */
    private SpuService spuService;
    private SkuService skuService;
    private CategoryService categoryService;
    private BrandService brandService;
    private UnitService unitService;
    private BrandCategoryService brandCategoryService;
    private SpecValueService specValueService;
    private SpecService specService;
    private SkuBarCodeService skuBarCodeService;

    /**
     * Snapshot lists filled by init. skuNames, kyThirdPlatformCodes, wmsThirdPlatformCodes and
     * barCodes also receive every value checkRepetition sees, so they hold database values plus
     * those of earlier rows, while spuNames only holds database names.
     */
    private List<String> spuNames;
    /**
     * SPU name mapped to the first row with that name that passed the database name check;
     * verifySpu skips rows whose name is already here, and verifySpec compares spec names against
     * the stored row.
     */
    private Map<String, ImportSpuExcelDTO> theSpuMap;
    private List<String> spuCodes;
    private List<String> skuNames;
    private List<String> skuCodes;
    private List<String> kyThirdPlatformCodes;
    private List<String> wmsThirdPlatformCodes;
    /**
     * Enabled, non-deleted categories with id, whole name, name and parent id; matched by whole
     * name and scanned for children to tell whether a category is a leaf.
     */
    private List<Category> categorys;
    private List<Brand> brands;
    private List<Unit> units;
    private List<BrandCategory> brandCategories;
    private List<Spec> specs;
    private List<SpecValue> specValues;
    private List<String> barCodes;

    /**
     * Only stores the services; the snapshot is loaded later in init.
     */
    @Autowired
    public ExcelVerifyHandlerImpl(SpuService spuService, SkuService skuService, CategoryService categoryService, BrandService brandService, UnitService unitService, BrandCategoryService brandCategoryService, SpecValueService specValueService, SpecService specService, SkuBarCodeService skuBarCodeService) {
        this.spuService = spuService;
        this.skuService = skuService;
        this.categoryService = categoryService;
        this.brandService = brandService;
        this.unitService = unitService;
        this.brandCategoryService = brandCategoryService;
        this.specValueService = specValueService;
        this.specService = specService;
        this.skuBarCodeService = skuBarCodeService;
    }

    /**
     * Runs once after construction, and since the bean is a prototype each new handler takes its
     * own snapshot. SPU and SKU queries skip deleted rows; categories, brands, units and specs are
     * also limited to enabled status, while brand-category links, spec values and bar codes are
     * filtered only on not deleted. Category, brand, unit and spec lookups later report 不存在或未启用
     * for anything outside these lists.
     */
    @PostConstruct
    private void init() {
        // These lists must be mutable because checkRepetition adds to several of them during
        // verification; categorys is replaced by the query result further down.
        this.spuNames = Lists.newArrayList();
        this.spuCodes = Lists.newArrayList();
        this.skuNames = Lists.newArrayList();
        this.skuCodes = Lists.newArrayList();
        this.categorys = Lists.newArrayList();
        this.kyThirdPlatformCodes = Lists.newArrayList();
        this.wmsThirdPlatformCodes = Lists.newArrayList();
        this.theSpuMap = Maps.newHashMap();

        //?查询全部spu编码 名称 防止重复
        List<Spu> spuList = spuService.list(Wrappers.<Spu>lambdaQuery()
                .eq(Spu::getIsDelete, Boolean.FALSE)
                .select(BaseDo::getId, Spu::getCode, Spu::getName)
        );
        // A null or empty result leaves the lists empty instead of failing.
        if (CollUtil.isNotEmpty(spuList)) {
            spuList.forEach(o -> {
                this.spuNames.add(o.getName());
                this.spuCodes.add(o.getCode());
            });
        }

        //?查询全部sku编码 名称 防止重复
        List<Sku> skuList = skuService.list(Wrappers.<Sku>lambdaQuery()
                .eq(Sku::getIsDelete, Boolean.FALSE)
                .select(BaseDo::getId, Sku::getCode, Sku::getName, Sku::getKyThirdPlatformCode, Sku::getWmsThirdPlatformCode)
        );
        if (CollUtil.isNotEmpty(skuList)) {
            skuList.forEach(o -> {
                this.skuNames.add(o.getName());
                this.skuCodes.add(o.getCode());
                // Each stored SKU's ky and wms codes go into the same lists that the numbered
                // codes 1 to 5 of imported rows are checked against, so a new numbered code may
                // not equal any existing SKU's code.
                this.kyThirdPlatformCodes.add(o.getKyThirdPlatformCode());
                this.wmsThirdPlatformCodes.add(o.getWmsThirdPlatformCode());
            });
        }

        //?获取类目
        this.categorys = categoryService.list(Wrappers.<Category>lambdaQuery()
                .eq(Category::getIsDelete, Boolean.FALSE)
                .eq(Category::getStatus, StatusEnums.ENABLED.getCode())
                .select(BaseDo::getId, Category::getWholeName, Category::getName, Category::getPid)
        );
        //?获取品牌
        this.brands = brandService.list(Wrappers.<Brand>lambdaQuery()
                .eq(Brand::getIsDelete, Boolean.FALSE).eq(Brand::getStatus, StatusEnums.ENABLED.getCode())
                .select(BaseDo::getId, Brand::getName, Brand::getCountryName, Brand::getCode)
        );
        //?获取单位
        this.units = unitService.list(Wrappers.<Unit>lambdaQuery()
                .eq(Unit::getIsDelete, Boolean.FALSE).eq(Unit::getStatus, StatusEnums.ENABLED.getCode())
                .select(BaseDo::getId, Unit::getName)
        );
        //?获取类目绑定的品牌
        this.brandCategories = brandCategoryService.list(Wrappers.<BrandCategory>lambdaQuery()
                .eq(BaseDo::getIsDelete, Boolean.FALSE));
        //?获取规格
        this.specs = specService.list(Wrappers.<Spec>lambdaQuery()
                .eq(BaseDo::getIsDelete, Boolean.FALSE).eq(Spec::getStatus, StatusEnums.ENABLED.getCode()));
        //?获取规格值
        this.specValues = specValueService.list(Wrappers.<SpecValue>lambdaQuery()
                .eq(BaseDo::getIsDelete, Boolean.FALSE));
        //?获取条形码
        this.barCodes = skuBarCodeService.list(Wrappers.<SkuBarCode>lambdaQuery()
                .eq(BaseDo::getIsDelete, Boolean.FALSE)
        ).stream().map(SkuBarCode::getBarCode).collect(Collectors.toList());
    }

    /**
     * Called by easypoi per row. verifySpu must run before verifySku, because it registers the
     * first row of a new SPU in theSpuMap and fills ids that later steps read.
     */
    @Override
    public ExcelVerifyHandlerResult verifyHandler(ImportSpuExcelOfModeDTO obj) {
        dto = obj; //?保存当前行,用于错误信息打印行号
        // Reset per row so messages never carry over from the previous row.
        errorMsg = new StringBuilder();

        verifySpu(obj);//?校验spu
        verifySku(obj);//?校验sku

        return checkResult();
    }

    /**
     * Passes only when nothing was appended. Every message ends with a comma, so the last
     * character is cut: 供货价不能大于专柜价, followed by 类目必须为最末级, gives 供货价不能大于专柜价,类目必须为最末级.
     */
    private ExcelVerifyHandlerResult checkResult() {
        if (errorMsg.length() <= 0) {
            return new ExcelVerifyHandlerResult(true, null);
        } else {
            return new ExcelVerifyHandlerResult(false, errorMsg.substring(0, errorMsg.length() - 1));
        }
    }

    /**
     * Checks SPU-level columns and resolves category, brand and unit into ids on the row. Because
     * this work happens only on the first row with a given name, later rows of the same SPU do not
     * get those ids or stored spellings from this method.
     */
    private void verifySpu(ImportSpuExcelDTO obj) {
        //?本次导入中已存在,无需往下验证
        if (theSpuMap.containsKey(obj.getName())) {
            // A later row of an SPU already seen in this file; its SPU columns are not checked
            // again.
            return;
        }
        checkBlank(obj.getName(), NAME, false);
        // Flags a name that already exists in the database. A new name is not added to spuNames
        // but registered in theSpuMap, so the next row with it returns early above instead of
        // being reported as a repeat.
        checkRepetitionExclusive(spuNames, obj.getName(), NAME, obj);
        checkBlank(obj.getCategoryName(), CATEGORY_NAME, false);
        checkBlank(obj.getPsBrandName(), PS_BRAND_NAME, false);
        // checkNull adds no column prefix, so each message carries its own label; null and empty
        // text both count as missing.
        checkNull(obj.getClassify(), "商品类型(必填)" + ILLEGAL_INPUT);
        checkNull(obj.getTaxCode(), "税收分类编码（必填）" + NOT_BLANK);
        checkNull(obj.getMoneyType(), "价格币别(必填)" + ILLEGAL_INPUT);
        checkNull(obj.getPsUnitName(), "基本单位 (必填)" + ILLEGAL_INPUT);
        checkNull(obj.getIsSpecialPrice(), "是否特价(必填)" + ILLEGAL_INPUT);
        checkNull(obj.getIsSpecialPricePlus(), "是否特特价(必填)" + ILLEGAL_INPUT);
        checkNull(obj.getIsSpecialProcurement(), "是否特采(必填)" + ILLEGAL_INPUT);
        checkNull(obj.getIsTcTj(), "是否特采特价(必填)" + ILLEGAL_INPUT);
        checkNull(obj.getIsTcTtj(), "是否特采特特价(必填)" + ILLEGAL_INPUT);
        checkNull(obj.getIsWmsCode(), "第三方编码（WMS）是否默认取规格编码(必填)" + ILLEGAL_INPUT);

        // Each lookup writes ids only when it finds a match. The link check that follows compares
        // the row's brand and category ids as they stand after these lookups, and reports
        // 此品牌不属于此类目 under the brand column when no non-deleted link has both.
        this.verifyCategory(obj); //?商品类目
        this.verifyBrand(obj); //?品牌校验
        this.verifyUnit(obj); //?单位校验
        //?品牌和类目查看是否存在关联
        checkExist(this.brandCategories,
                o -> o.getPsBrandId().equals(obj.getPsBrandId()) && o.getPsCategoryId().equals(obj.getPsCategoryId()),
                PS_BRAND_NAME, BRAND_CATEGORY);
        //?发票项目名称
        String invoiceItemName = obj.getInvoiceItemName();
        // A blank invoice item name defaults to the SPU name; only the first row of an SPU reaches
        // this.
        if (CharSequenceUtil.isBlank(invoiceItemName)) {
            obj.setInvoiceItemName(obj.getName());
        }
    }

    /**
     * Runs for every row, later rows of a known SPU included. The SKU name is checked against
     * database names and all earlier rows, so two rows with the same SKU name give the second a 重复
     * error.
     */
    private void verifySku(ImportSpuExcelDTO obj) {
        //?多个sku,校验重复性
        checkRepetition(skuNames, obj.getSkuName(), SKU_NAME);
        this.verifyIsSpecialPrice(obj); //?校验三方编码
        this.verifySpec(obj); //?规格校验
        this.verifyBarCode(obj); //?条形码校验
        //?规格单位校验
        if (CharSequenceUtil.isNotBlank(obj.getPsSkuUnitName())) {
            // Unlike verifyUnit this match is case-sensitive; a hit stores the unit's id and
            // stored name on the row.
            checkExist(this.units, o -> o.getName().equals(obj.getPsSkuUnitName()), PS_SKU_UNIT_NAME).ifPresent(o -> {
                obj.setPsSkuUnitName(o.getName());
                obj.setPsSkuUnitId(o.getId());
            });
        }
        this.verifySkuSupplyPrice(obj); //?校验供货价和专柜价
    }

    private void verifySkuSupplyPrice(ImportSpuExcelDTO obj) {
        BigDecimal psSkuSupplyPrice = obj.getPsSkuSupplyPrice(); //?供货价
        BigDecimal counterPrice = obj.getCounterPrice(); //?专柜价
        // A missing price skips the comparison without any error.
        if (psSkuSupplyPrice == null || counterPrice == null) {
            return;
        }
        // compareTo ignores scale, so 10.0 against 10.00 counts as equal and passes, and equal
        // prices are allowed; 12.5 against 10 fails.
        if (psSkuSupplyPrice.compareTo(counterPrice) > 0) {
            this.appendErrorMsg(null, PRICE_INVALID);
        }
    }

    /**
     * The cell may hold several codes separated by /. Each is checked against database bar codes
     * and every code seen so far, earlier ones in the same cell included, so 123/123 flags the
     * second; the empty piece from 123//456 is skipped by checkRepetition.
     */
    private void verifyBarCode(ImportSpuExcelDTO obj) {
        String barCodeList = obj.getBarCode();
        if (CharSequenceUtil.isBlank(barCodeList)) {
            return;
        }
        String[] split = barCodeList.split("/");
        for (String barCode : split) {
            checkRepetition(this.barCodes, barCode, BAR_CODE);
        }
    }

    private void verifyCategory(ImportSpuExcelDTO obj) {
        String categoryName = obj.getCategoryName();
        if (CharSequenceUtil.isNotBlank(categoryName)) {
            // Whole names are compared after trimming both sides and ignoring case.
            Optional<Category> optional = checkExist(this.categorys, c -> c.getWholeName().trim()
                    .equalsIgnoreCase(categoryName.trim()), CATEGORY_NAME);
            optional.ifPresent(o -> {
                // 验证类目是否为末级
                Optional<Category> any = this.categorys.stream().filter(c -> o.getId().equals(c.getPid())).findFirst();
                any.ifPresent(a -> this.appendErrorMsg(null, "类目必须为最末级"));
                obj.setPsCategoryId(o.getId());
                obj.setPsCategoryName(o.getName());
            });
        }
    }

    /**
     * Brand names match ignoring case but without trimming; a hit replaces the cell with the
     * stored name and adds the brand's id, code and country name.
     */
    private void verifyBrand(ImportSpuExcelDTO obj) {
        String psBrandName = obj.getPsBrandName();
        if (CharSequenceUtil.isNotBlank(psBrandName)) {
            Optional<Brand> optional = checkExist(this.brands, o -> o.getName().equalsIgnoreCase(psBrandName), PS_BRAND_NAME);
            optional.ifPresent(o -> {
                obj.setPsBrandId(o.getId());
                obj.setPsBrandName(o.getName());
                obj.setPsBrandCode(o.getCode());
                obj.setPsBrandCountryName(o.getCountryName());
            });
        }
    }

    /**
     * Same pattern as verifyBrand for the basic unit: case-insensitive, untrimmed, storing id and
     * stored name.
     */
    private void verifyUnit(ImportSpuExcelDTO obj) {
        String psUnitName = obj.getPsUnitName();
        if (CharSequenceUtil.isNotBlank(psUnitName)) {
            Optional<Unit> optional = checkExist(this.units, o -> o.getName().equalsIgnoreCase(psUnitName), PS_UNIT_NAME);
            optional.ifPresent(o -> {
                obj.setPsUnitId(o.getId());
                obj.setPsUnitName(o.getName());
            });
        }
    }

    /**
     * Checks third-party codes slot by slot: slot n pairs with the n-th flag in the order
     * isSpecialPrice, isSpecialPricePlus, isSpecialProcurement, isTcTj, isTcTtj, and isWms decides
     * whether wms codes are required.
     */
    private void verifyIsSpecialPrice(ImportSpuExcelDTO obj) {
        //?5个价格
        WhetherEnum isSpecialPrice = obj.getIsSpecialPrice();
        WhetherEnum isSpecialPricePlus = obj.getIsSpecialPricePlus();
        WhetherEnum isSpecialProcurement = obj.getIsSpecialProcurement();
        WhetherEnum isTcTj = obj.getIsTcTj();
        WhetherEnum isTcTtj = obj.getIsTcTtj();
        //?wms编码是否为规格编码
        WhetherEnum isWms = obj.getIsWms();
        // If any of the six flags is null the whole method returns without an error of its own.
        if (isSpecialPrice == null || isSpecialProcurement == null || isSpecialPricePlus == null || isTcTj == null || isTcTtj == null || isWms == null) {
            return;
        }
        //?如果wms编码不是规格编码
        if (WhetherEnum.NO.getCode().equals(isWms.getCode())) {
            //?wms编码及已启用价格类型的wms编码不能为空
            checkBlank(obj.getWmsThirdPlatformCode(), WMS_THIRD_PLATFORM_CODE, false);
            // With isWms NO the main wms code is required, and so is the wms code of each slot
            // whose flag is YES.
            if (WhetherEnum.YES.getCode().equals(isSpecialPrice.getCode())) checkBlank(obj.getWmsThirdPlatformCode1(), WMS_THIRD_PLATFORM_CODE_1, false);
            if (WhetherEnum.YES.getCode().equals(isSpecialPricePlus.getCode())) checkBlank(obj.getWmsThirdPlatformCode2(), WMS_THIRD_PLATFORM_CODE_2, false);
            if (WhetherEnum.YES.getCode().equals(isSpecialProcurement.getCode())) checkBlank(obj.getWmsThirdPlatformCode3(), WMS_THIRD_PLATFORM_CODE_3, false);
            if (WhetherEnum.YES.getCode().equals(isTcTj.getCode())) checkBlank(obj.getWmsThirdPlatformCode4(), WMS_THIRD_PLATFORM_CODE_4, false);
            if (WhetherEnum.YES.getCode().equals(isTcTtj.getCode())) checkBlank(obj.getWmsThirdPlatformCode5(), WMS_THIRD_PLATFORM_CODE_5, false);
        }
        //?特价
        if (WhetherEnum.YES.getCode().equals(isSpecialPrice.getCode())) {
            // An enabled slot needs its ky code, which must differ from every stored SKU ky code
            // and every ky code seen so far in any slot of any row: kyThirdPlatformCode1 X on one
            // row and kyThirdPlatformCode3 X on a later row flag the later one. The wms code is
            // checked for repeats only when present, since with isWms YES it may be blank.
            checkBlank(obj.getKyThirdPlatformCode1(), KY_THIRD_PLATFORM_CODE_1, false);
            this.checkRepetition(kyThirdPlatformCodes, obj.getKyThirdPlatformCode1(), KY_THIRD_PLATFORM_CODE_1);
            //?wms编码需要判重
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode1())) {
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode1(), WMS_THIRD_PLATFORM_CODE_1);
            }
        } else { // 不是特价,三方编码必须为空
            // A disabled slot must leave both its ky and wms codes blank.
            checkBlank(obj.getKyThirdPlatformCode1(), KY_THIRD_PLATFORM_CODE_1, true);
            checkBlank(obj.getWmsThirdPlatformCode1(), WMS_THIRD_PLATFORM_CODE_1, true);
        }
        //?特特价
        if (WhetherEnum.YES.getCode().equals(isSpecialPricePlus.getCode())) {
            // Same rules as slot 1, driven by isSpecialPricePlus.
            checkBlank(obj.getKyThirdPlatformCode2(), KY_THIRD_PLATFORM_CODE_2, false);
            this.checkRepetition(kyThirdPlatformCodes, obj.getKyThirdPlatformCode2(), KY_THIRD_PLATFORM_CODE_2);
            //?wms编码需要判重
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode2())) {
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode2(), WMS_THIRD_PLATFORM_CODE_2);
            }
        } else { // 不是特特价,三方编码必须为空
            checkBlank(obj.getKyThirdPlatformCode2(), KY_THIRD_PLATFORM_CODE_2, true);
            checkBlank(obj.getWmsThirdPlatformCode2(), WMS_THIRD_PLATFORM_CODE_2, true);
        }
        //?特采
        if (WhetherEnum.YES.getCode().equals(isSpecialProcurement.getCode())) {
            // Same rules as slot 1, driven by isSpecialProcurement.
            checkBlank(obj.getKyThirdPlatformCode3(), KY_THIRD_PLATFORM_CODE_3, false);
            this.checkRepetition(kyThirdPlatformCodes, obj.getKyThirdPlatformCode3(), KY_THIRD_PLATFORM_CODE_3);
            //?wms编码需要判重
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode3())) {
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode3(), WMS_THIRD_PLATFORM_CODE_3);
            }
        } else { // 不是特采,三方编码必须为空
            checkBlank(obj.getKyThirdPlatformCode3(), KY_THIRD_PLATFORM_CODE_3, true);
            checkBlank(obj.getWmsThirdPlatformCode3(), WMS_THIRD_PLATFORM_CODE_3, true);
        }
        //?特采特价
        if (WhetherEnum.YES.getCode().equals(isTcTj.getCode())) {
            // Same rules as slot 1, driven by isTcTj.
            checkBlank(obj.getKyThirdPlatformCode4(), KY_THIRD_PLATFORM_CODE_4, false);
            this.checkRepetition(kyThirdPlatformCodes, obj.getKyThirdPlatformCode4(), KY_THIRD_PLATFORM_CODE_4);
            //?wms编码需要判重
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode4())) {
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode4(), WMS_THIRD_PLATFORM_CODE_4);
            }
        } else { // 不是特采特价,三方编码必须为空
            checkBlank(obj.getKyThirdPlatformCode4(), KY_THIRD_PLATFORM_CODE_4, true);
            checkBlank(obj.getWmsThirdPlatformCode4(), WMS_THIRD_PLATFORM_CODE_4, true);
        }
        //?特采特特价
        if (WhetherEnum.YES.getCode().equals(isTcTtj.getCode())) {
            // Same rules as slot 1, driven by isTcTtj.
            checkBlank(obj.getKyThirdPlatformCode5(), KY_THIRD_PLATFORM_CODE_5, false);
            this.checkRepetition(kyThirdPlatformCodes, obj.getKyThirdPlatformCode5(), KY_THIRD_PLATFORM_CODE_5);
            //?wms编码需要判重
            if (StrUtil.isNotBlank(obj.getWmsThirdPlatformCode5())) {
                this.checkRepetition(wmsThirdPlatformCodes, obj.getWmsThirdPlatformCode5(), WMS_THIRD_PLATFORM_CODE_5);
            }
        } else { // 不是特采特特价,三方编码必须为空
            checkBlank(obj.getKyThirdPlatformCode5(), KY_THIRD_PLATFORM_CODE_5, true);
            checkBlank(obj.getWmsThirdPlatformCode5(), WMS_THIRD_PLATFORM_CODE_5, true);
        }
    }

    /**
     * Resolves spec names and values for the row and sets its SKU type; a later row of a
     * registered SPU is compared to that SPU's first row before anything else.
     */
    private void verifySpec(ImportSpuExcelDTO obj) {
        String specNames = obj.getPsSpecName();
        //?多个sku的情况下,规格判断
        ImportSpuExcelDTO importSpuExcelDTO = theSpuMap.get(obj.getName());
        // The first row of an SPU is itself the stored entry, so it always matches; a later row
        // with a blank spec name skips the comparison.
        if (importSpuExcelDTO != null && CharSequenceUtil.isNotBlank(specNames)) {
            // Compared with the first row's spec name, which is 默认规格 if that row had no spec, so
            // later rows then need that text or a blank.
            if (!specNames.equalsIgnoreCase(importSpuExcelDTO.getPsSpecName())) {
                appendErrorMsg(PS_SPEC_NAME, "同商品下规格必须一致");
                return;
            }
        }
        //?无规格 设置默认
        if (CharSequenceUtil.isBlank(specNames) && CharSequenceUtil.isBlank(obj.getPsSpecValue1())) {
            // Spec name and first value both blank: the row gets the default spec as name, first
            // spec name and first value, and the DEFAULT type.
            obj.setPsSpecName(DEFAULT_SPEC);
            obj.setPsSpecName1(DEFAULT_SPEC);
            obj.setPsSpecValue1(DEFAULT_SPEC);
            obj.setSkuType(SkuSpecTypeEnums.DEFAULT.getCode());
            return;
        }
        //?一个或多个规格/规格值 规格 规格值都不为空
        if (!CharSequenceUtil.isBlank(specNames) && !CharSequenceUtil.isBlank(obj.getPsSpecValue1())) {
            // Names are separated by /; a repeat such as A/A (2 pieces, set size 1) is an error
            // and stops further spec checks.
            String[] split = specNames.split("/");
            HashSet<String> set = Sets.newHashSet(split);
            if (split.length > set.size()) {
                appendErrorMsg(PS_SPEC_NAME, REPETITION);
                return;
            }
            // The counter is read before ifPresent, so each name keeps its position even when not
            // found: for A/B, A fills psSpecName1 and psSpecId1 and B fills slot 2, and a missing
            // A leaves slot 1 unset while B still goes to slot 2.
            AtomicInteger atomicInteger = new AtomicInteger(0);
            for (String specName : split) {
                Optional<Spec> specOptional = this.checkExist(this.specs, o -> o.getName().equalsIgnoreCase(specName), PS_SPEC_NAME);
                int num = atomicInteger.incrementAndGet();
                specOptional.ifPresent(o -> {
                    ReflectUtil.setFieldValue(obj, PS_SPEC_NAME + num, o.getName());
                    ReflectUtil.setFieldValue(obj, "psSpecId" + num, o.getId());
                });
            }
            // Value 1 is checked for any number of specs; set sizes 2 and 3 add the second and
            // third values below, other sizes add no further value check.
            verifySpecValue(obj.getPsSpecValue1(), obj, PS_SPEC_VALUE_1, 1); //?第一个规格值

            // MANY is set whenever spec name and first value are both given, even for a single
            // spec.
            obj.setSkuType(SkuSpecTypeEnums.MANY.getCode()); //?多规格sku

            //?多规格情况下,第二个规格值 规格
            if (set.size() == 2) {
                verifySpecValue(obj.getPsSpecValue2(), obj, PS_SPEC_VALUE_2, 2);
            }

            //?多规格情况下,第二个和第三个规格值规格
            if (set.size() == 3) {
                verifySpecValue(obj.getPsSpecValue2(), obj, PS_SPEC_VALUE_2, 2);
                verifySpecValue(obj.getPsSpecValue3(), obj, PS_SPEC_VALUE_3, 3);
            }
        } else { //?其中一个为空
            // Exactly one of the two is blank here; checkNull reports whichever is null or empty.
            checkNull(specNames, "规格 (必填) 不能为空");
            checkNull(obj.getPsSpecValue1(), "规格值1 (必填) 不能为空");
        }
    }

    /**
     * Looks up a spec value by text, case-insensitive after trim, and by the spec id that
     * verifySpec stored in psSpecId{num}. If that spec was not found the id is null, nothing
     * matches, and the value is reported as missing. A null value makes trim() throw inside the
     * filter once the list has entries. The catch prints the row and records an error for the
     * field.
     */
    private void verifySpecValue(String value, ImportSpuExcelDTO obj, String field, Integer num) {
        try {
            Optional<SpecValue> specValueOptional = this.checkExist(this.specValues,
                    o -> o.getValue().equalsIgnoreCase(value.trim())
                            && o.getPsSpecId().equals(ReflectUtil.getFieldValue(obj, "psSpecId" + num))
                    , field);
            // The stored spelling replaces the cell text, and its id goes into the psSpecValueId
            // field of the same slot.
            specValueOptional.ifPresent(o -> {
                ReflectUtil.setFieldValue(obj, "psSpecValue" + num, o.getValue());
                ReflectUtil.setFieldValue(obj, "psSpecValueId" + num, o.getId());
            });
        } catch (Exception e) {
            // 打印当前行号和错误信息
            System.out.println(dto.getRowNum() + dto.getErrorMsg());
            // The print uses the row's own getRowNum and getErrorMsg, not this handler's builder.
            // Besides a null input, a stored spec value with null text also throws in the filter
            // and is reported as 不存在或未启用.
            appendErrorMsg(field, value == null ? NOT_BLANK : NOT_EXIST);
        }
    }

    /*?---------------------------------------------------------------------------------------common check---------------------------------------------------------------------------------------*/

    private <T> Optional<T> checkExist(List<T> list, Predicate<? super T> predicate, String field) {
        // Lookup with the default 不存在或未启用 message.
        return this.checkExist(list, predicate, field, NOT_EXIST);
    }

    /**
     * Returns the first match; when none matches it appends the column label plus Msg and returns
     * empty, so callers copy ids only inside ifPresent. An empty list always fails.
     */
    private <T> Optional<T> checkExist(List<T> list, Predicate<? super T> predicate, String field, String Msg) {
        Optional<T> optional = list.stream().filter(predicate).findFirst();
        if (!optional.isPresent()) {
            appendErrorMsg(field, Msg);
        }
        return optional;
    }

    /**
     * A null or blank field means the message carries its own label; otherwise
     * ImportHelper.getExcelName supplies the column label of that ImportSpuExcelDTO property.
     * checkResult removes the final trailing comma.
     */
    private void appendErrorMsg(String field, String msg) {
        if (CharSequenceUtil.isNotBlank(field)) {
            errorMsg.append(ImportHelper.getExcelName(ImportSpuExcelDTO.class, field));
        }
        errorMsg.append(msg).append(",");
    }

    /**
     * Skips null or empty values. The value is added even after a repeat, so with list [A] two
     * rows holding A both get 重复.
     */
    private <T> void checkRepetition(List<T> list, T value, String field) {
        if (ObjectUtil.isEmpty(value)) {
            return;
        }
        if (list.contains(value)) {
            appendErrorMsg(field, REPETITION);
        }
        list.add(value);
    }

    /**
     * Unlike checkRepetition it never adds to the list; a value not already present registers obj
     * in theSpuMap under that value cast to String.
     */
    private <T> void checkRepetitionExclusive(List<T> list, T value, String field, ImportSpuExcelDTO obj) {
        if (ObjectUtil.isEmpty(value)) {
            return;
        }
        if (list.contains(value)) {
            appendErrorMsg(field, REPETITION);
            return;
        }
        theSpuMap.put((String) value, obj);
    }

    /**
     * needBlank true requires blank text, false requires non-blank text; whitespace-only text
     * counts as blank in both cases.
     */
    private void checkBlank(String value, String field, boolean needBlank) {
        if (needBlank && CharSequenceUtil.isNotBlank(value)) {
            appendErrorMsg(field, NEED_BLANK);
        } else if (!needBlank && CharSequenceUtil.isBlank(value)) {
            appendErrorMsg(field, NOT_BLANK);
        }
    }

    /**
     * Adds msg without a column label when value is null or empty by ObjectUtil.isEmpty;
     * whitespace-only text is not empty here.
     */
    private void checkNull(Object value, String msg) {
        if (ObjectUtil.isEmpty(value)) {
            appendErrorMsg(null, msg);
        }
    }
}
