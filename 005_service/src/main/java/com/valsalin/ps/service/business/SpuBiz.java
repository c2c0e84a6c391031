/*
 * Spring service that runs the product (SPU) lifecycle: saving an SPU with its SKUs, specs, bar
 * codes, attributes, pictures and compose lines; submitting it for approval; applying the approval
 * result; enabling, disabling, deleting and pushing to WMS; Excel import and export; and the
 * customer-facing list, brand, category and detail queries. Writes go through the injected
 * repository services. Each state change also deletes Redis cache entries keyed by SKU id and
 * code, so later reads reload from the database. Approval submission builds export rows through
 * getOaDTO, writes them to an Excel file, uploads it, and posts the file URL and column labels to
 * the OA adapter. The returned flow ID is stored on each SPU, and oaCallback later finds SPUs by
 * that ID to approve or reject them. Customer queries first resolve the store, the customer's
 * department and the price type, then add signed image URLs, scaled stock, promotion text and
 * price-visibility rules to each SKU.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.data.dao.repository.DataRedisRepository;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.oa.api.WorkFlowApi;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.CategoryService;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.PsSkuTagService;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.dao.repository.SpuAttributeValueService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreBrandSortService;
import com.valsalin.ps.dao.repository.StoreCountrySortService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.dao.repository.UnitService;
import com.valsalin.ps.model.dto.ComposeSkuWeightDTO;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.CopyInsertEnum;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.SaveSkuDTO;
import com.valsalin.ps.model.dto.sku.SkuDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuDTO;
import com.valsalin.ps.model.dto.spu.SpuOaExportDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Unit;
import com.valsalin.ps.model.entity.dto.SaveSpuAttributeDTO;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.fc.FcArExpenseAdapter;
import com.valsalin.ps.service.adapter.mc.McAdapter;
import com.valsalin.ps.service.adapter.oa.OaAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.FileUploadUtil;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import com.valsalin.ps.service.util.UserInfoUtil;

import jakarta.annotation.Resource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import cn.hutool.core.text.CharSequenceUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.ConditionRelation;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mdm.common.PsRedisKeyConstants;
import com.valsalin.ps.model.dto.enums.AllocationRuleEnums;
import com.valsalin.ps.model.dto.enums.SpuShelflifeUnitEnums;
import com.valsalin.ps.model.dto.enums.WmsTypeEnum;
import com.valsalin.ps.model.dto.sku.ComposeSkuOaExportDTO;
import com.valsalin.ps.model.dto.sku.SkuOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuWithPriceDTO;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;
import java.math.BigDecimal;
import java.util.Collections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import cn.hutool.core.util.ObjectUtil;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.spu.QuerySpuAttributeDTO;
import com.valsalin.ps.model.dto.spu.QuerySpuPictureDTO;
import com.valsalin.ps.model.dto.spu.SkuWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuIdsDTO;
import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.hutool.core.io.FileUtil;
import cn.hutool.extra.pinyin.PinyinUtil;
import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.ps.model.dto.spu.SpuComposeOaListDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeTableKeyDTO;
import com.valsalin.ps.model.dto.spu.SpuOaHeaderDTO;
import com.valsalin.ps.model.dto.spu.SpuOaListDTO;
import com.valsalin.ps.model.dto.spu.SpuTableKeyDTO;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Workbook;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.oa.model.dto.enums.OaResultEnum;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.sku.QueryComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.QuerySkuDTO;
import com.valsalin.ps.model.dto.sku.QuerySkuSpecDTO;
import com.valsalin.ps.model.dto.sku.SpecDTO;
import com.valsalin.ps.model.dto.spu.QuerySpuDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsDTO;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.ps.service.util.FileZipUtil;
import com.valsalin.ps.service.util.StringUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.stream.Stream;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.exception.ExceptionUtils;
import cn.hutool.extra.spring.SpringUtil;
import com.google.common.collect.Maps;
import com.valsalin.ps.model.dto.excel.ImportSpuDTO;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelDTO;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelOfModeDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.SkuTagDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.entity.PsSkuTag;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.SpuAttribute;
import com.valsalin.ps.model.entity.SpuAttributeValue;
import com.valsalin.ps.service.hanlder.ExcelVerifyHandlerImpl;
import com.valsalin.ps.service.helper.ImportHelper;
import java.util.concurrent.atomic.AtomicInteger;
import lombok.SneakyThrows;
import org.springframework.web.multipart.MultipartFile;
import cn.hutool.core.util.ReflectUtil;
import com.valsalin.ps.model.dto.enums.SkuSpecTypeEnums;
import java.math.RoundingMode;
import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;
import cn.hutool.core.date.DateUtil;
import com.valsalin.ps.model.dto.enums.MoneyTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.ComposeExportDTO;
import com.valsalin.ps.model.dto.spu.ShelfSpuDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeExportDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeSkuExportDTO;
import com.valsalin.ps.model.dto.spu.SpuExportDTO;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.service.exception.PsException;
import com.valsalin.ps.service.util.BeanUtil;
import com.valsalin.ps.service.util.ExcelUtil;
import com.valsalin.ps.service.util.OwnerCodeUtil;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import org.springframework.data.redis.core.ZSetOperations;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.ps.model.dto.spu.ComposeSpuDTO;
import com.valsalin.ps.model.dto.spu.DisableHintDTO;
import com.valsalin.ps.model.dto.spu.WmsDTO;
import java.util.Date;
import com.valsalin.fc.api.model.vo.FcSaleCompanyVO;
import com.valsalin.fc.model.dto.basic.FcSaleCompanyDto;
import com.valsalin.mc.api.model.vo.act.orderGift.ReturnGiftsVO;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SkuQtyDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.sg.basic.api.model.vo.SgGoodsOwnerBrandItemCompanyVO;
import java.util.function.Function;
import com.valsalin.cus.vo.CustomerStatusVO;
import com.valsalin.ps.model.dto.enums.InventoryShowTypeEnum;
import com.valsalin.ps.model.dto.spu.SpuSubscribeDTO;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.fc.model.enums.FcCommonEnum;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.ps.model.dto.spu.SpuAttributeMiniDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuPictureDTO;
import com.valsalin.ps.model.entity.PsStoreSpuAlias;
import com.valsalin.mc.api.model.vo.act.McSkuVO;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeForLiteAppVO;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeVO;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.store.brandSort.StoreBrandSortDTO;
import com.valsalin.ps.model.dto.store.countrySort.StoreCountrySortDTO;
import cn.hutool.core.collection.CollectionUtil;
import com.valsalin.ps.model.dto.spu.CategorySubscribeDTO;
import com.valsalin.ps.model.dto.spu.PsBrandIdSerialNoDTO;
import com.valsalin.ps.model.dto.spu.SkuLogoDTO;
import com.valsalin.ps.model.dto.spu.UpdateDetailsDTO;

/**
 * Implements MqCallBack, whose oaCallback is overridden below to apply approval results to SPUs
 * found by flow ID.
 */
@Slf4j
@Service
public class SpuBiz implements MqCallBack {

    /**
     * Prefix for per-customer search-history sorted sets in Redis; the search-record methods
     * further down build their keys from this same literal prefix.
     */
    public static final String SEARRCH_RECORDS_REDIS_KEY = "valsalin:ps:liteapp:search_records:";
    @Autowired
    private SpuService spuService;

    @Autowired
    private CategoryService categoryService;

    @Autowired
    private BrandService brandService;

    /**
     * Generates primary keys per entity class for new SPU, SKU, spec and bar-code rows. IDs exist
     * before anything is written, so child rows can reference their parent while they are still
     * being assembled in memory.
     */
    @Autowired
    private IdSequenceGenerator idSequence;

    @Autowired
    private ComposeSkuBiz composeSkuBiz;

    @Autowired
    private SpuAttributeBiz spuAttributeBiz;

    /**
     * Backs getSpuCode: each buildSequence call returns the next formatted number of a named
     * sequence.
     */
    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;

    @Autowired
    private SkuBiz skuBiz;

    @Autowired
    private UnitService unitService;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private SpuPictureBiz spuPictureBiz;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private FileUploadUtil fileUploadUtil;

    @Autowired
    private WorkFlowApi workFlowApi;

    @Autowired
    private SkuSpecBiz skuSpecBiz;

    @Autowired
    private SkuShelfService skuShelfService;

    /**
     * String-typed Redis client used only for the search-history sorted sets; SKU cache eviction
     * goes through dataRedisRepository instead.
     */
    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    @Autowired
    private SpuAttributeValueService spuAttributeValueService;

    @Autowired
    private SkuBarCodeBiz skuBarCodeBiz;

    @Autowired
    private SkuService skuService;

    @Autowired
    private ComposeSkuService composeSkuService;

    /**
     * Holds cached SKU base data under string keys; the delete methods below remove entries by key
     * so the next read rebuilds them.
     */
    @Autowired
    private DataRedisRepository dataRedisRepository;

    @Autowired
    private SkuBarCodeService skuBarCodeService;

    @Autowired
    private OaAdapter oaAdapter;

    @Autowired
    private CusAdapter cusAdapter;

    @Autowired
    private ScAdapter scAdapter;

    @Autowired
    private PsSkuTagService psSkuTagService;

    @Autowired
    private PsTagService psTagService;

    @Autowired
    private MdmAdapter mdmAdapter;

    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;

    @Autowired
    private StoreService storeService;

    @Autowired
    private DynamicTableOperator dynamicTableOperator;

    @Autowired
    private McAdapter mcAdapter;

    @Autowired
    private PhyStorageBiz phyStorageBiz;

    @Autowired
    private Mall4jBiz mall4jBiz;

    @Autowired
    private CategoryBiz categoryBiz;

    @Autowired
    private FcArExpenseAdapter fcArAdapter;
    @Autowired
    private PsFavoriteBiz psFavoriteBiz;
    @Autowired
    private StoreCountrySortService storeCountrySortService;
    @Autowired
    private StoreBrandSortService storeBrandSortService;
    @Autowired
    private DictRedisRepository dictRedisRepository;
    @Autowired
    private PsSkuWmsService psSkuWmsService;
    @Autowired
    private SkuSupplyPriceService skuSupplyPriceService;

    @Resource
    private StoreBiz storeBiz;
    @Resource
    private LogBiz logBiz;

    @Resource
    private PsStoreSpuAliasService storeSpuAliasService;

    /**
     * Its isClientAccess check decides whether a caller is a client, which switches displayed SPU
     * names to the store's alias.
     */
    @Resource
    private UserInfoUtil userInfoUtil;

    /**
     * Supplies the configured supply-price decimal digits and applies them to prices in the
     * customer queries.
     */
    @Resource
    private SystemConfigBiz configBiz;
    /**
     * Logger for the error paths in saveSpu, pushWms, querySkuContrastInfo and downloadZip;
     * validation failures raised as IllegalArgumentException are not logged in saveSpu or pushWms.
     */
    private static final Logger log = LoggerFactory.getLogger(SpuBiz.class);

    /**
     * 商品保存
     */
    public Long saveSpu(SpuDTO spuDTO) {
        // Saves a new or existing SPU with all of its child rows in a single insertOrUpdate call
        // and can submit it for approval. The steps are: validation (check status, name, unit,
        // leaf category, brand, compose lines, attributes, pictures, specs), ID and code
        // generation, entity assembly, persistence, optional approval, logging, cache eviction,
        // WMS sync and the optional mall push. Returns the SPU ID, either the existing one or a
        // newly generated one.
        String lockKey = null;
        RedisReentrantLock lock = null;
        try {
            // Only edits take the lock, keyed as ps:spu:save:<id>. A new SPU has no ID to key on
            // yet.
            if (spuDTO.getId() != null) {
                //分布式锁，根据商品id
                lockKey = "ps:spu:save:" + spuDTO.getId();
                // The message is the text reported when the SPU is already being saved. The lock
                // stays held until the finally block at the end of the method.
                lock = PsRedisLockUtil.lock(lockKey, "商品正在被操作,请稍后重试");
            }

            // For a new SPU this blank entity is filled from the request. Its null unit, category
            // and brand IDs make the "unchanged" flags passed to the getByStatus lookups below
            // false.
            Spu spu = new Spu();
            if (spuDTO.getId() != null) {
                spu = spuService.getById(spuDTO.getId());
                // The SPU can be edited only when it was never submitted, was rejected in any of
                // the three review flows, or is already approved. SPUs currently under review
                // (CHECK_ADD, CHECK_UPDATE, CHECK_ENABLED) fail the next assertion with an
                // IllegalArgumentException.
                Assert.notNull(spu, "查无此商品");
                //商品需要审核状态校验
                Assert.isTrue(spu.getCheckStatus().equals(CheckStatusEnums.NOT_CHECK.getCode()) || spu.getCheckStatus().equals(CheckStatusEnums.REJECT_ADD.getCode())
                        || spu.getCheckStatus().equals(CheckStatusEnums.REJECT_UPDATE.getCode()) || spu.getCheckStatus().equals(CheckStatusEnums.REJECT_ENABLED.getCode()) || spu.getCheckStatus().equals(CheckStatusEnums.SUCCESS.getCode()), "此商品审核状态不可编辑");
                //启用状态和停用状态商品不可切换商品类型
                if (StatusEnums.ENABLED.getCode().equals(spu.getStatus()) || StatusEnums.STOP_USING.getCode().equals(spu.getStatus())) {
                    // Enabled or stopped SPUs must keep their classify. A request with a different
                    // classify is rejected, while an SPU that was never enabled may change it.
                    Assert.isTrue(spuDTO.getClassify().equals(spu.getClassify()), "商品类型不可编辑");
                }
                //若存在sku,不可切换规格类型
                if (!spuDTO.getSkuType().equals(spu.getSkuType())) {
                    // skuType may change only while the SPU has no SKU rows, because existing SKUs
                    // and their spec rows were built for the old type.
                    List<Sku> skuList = skuService.selectBySpuId(spu.getId(), null, Boolean.FALSE);
                    Assert.isTrue(CollUtil.isEmpty(skuList), "存在sku规格,不可切换规格类型");
                }

            }
            //商品效验名称唯一
            List<Spu> spuName = spuService.selectName(CollUtil.newArrayList(spuDTO.getName()), spuDTO.getId() != null ? CollUtil.newArrayList(spuDTO.getId()) : null);
            // On edit, selectName excludes the SPU's own ID, so resaving with an unchanged name is
            // not a duplicate. For a new SPU the exclusion list is null.
            Assert.isTrue(CollUtil.isEmpty(spuName), "商品名称重复");

            //单位校验
            Unit unit = unitService.getByStatus(spuDTO.getPsUnitId(), spuDTO.getPsUnitId().equals(spu.getPsUnitId()), StatusEnums.ENABLED.getCode());
            // The boolean passed to getByStatus is true only when the request keeps the unit
            // already stored on the SPU. For a new SPU it is false, because the blank entity's
            // unit ID is null. A null unit ID in the request fails on equals.
            Assert.notNull(unit, "单位不存在或未启用");

            //类目校验
            Category category = categoryService.getByStatus(spuDTO.getPsCategoryId(), spuDTO.getPsCategoryId().equals(spu.getPsCategoryId()), StatusEnums.ENABLED.getCode());
            // The same unchanged-flag pattern applies to the category, which must also be found
            // with enabled status.
            Assert.notNull(category, "类目不存在或未启用");
            List<Category> categoryList = categoryService.selectByPid(category.getId());
            // Only leaf categories are accepted. A category with any child returned by selectByPid
            // is rejected, so an SPU never sits on an intermediate node.
            Assert.isTrue(CollUtil.isEmpty(categoryList), "类目存在下级类目");

            //品牌校验
            Brand brand = brandService.getByStatus(spuDTO.getPsBrandId(), spuDTO.getPsBrandId().equals(spu.getPsBrandId()), StatusEnums.ENABLED.getCode());
            // The brand is checked the same way as the unit and category. The Brand found here
            // later supplies name, ID, country and code to the SPU and to code generation.
            Assert.notNull(brand, "品牌不存在或未启用");

            //组合和包材校验
            ComposeSkuWeightDTO composeSkuWeightDTO = null;
            if (CollUtil.isNotEmpty(spuDTO.getComposeSkuList())) {
                // checkSave validates the compose or pack detail lines against the classify and
                // returns weight data, which skuBiz.convert uses below. Without detail lines the
                // weight data stays null.
                composeSkuWeightDTO = composeSkuBiz.checkSave(spuDTO.getComposeSkuList(), spuDTO.getClassify(), spuDTO);
            }

            //商品属性校验
            if (CollUtil.isNotEmpty(spuDTO.getSpuAttributeList())) {
                // Attribute validation is skipped when none are sent. Picture and spec validation
                // in the next two calls always run, even for empty lists.
                spuAttributeBiz.checkSave(spuDTO.getSpuAttributeList());
            }
            //商品图片校验
            spuPictureBiz.checkSave(spuDTO.getSpuPictureList());
            //商品规格校验
            skuBiz.checkSave(spuDTO);

            //生成主键ID
            Long spuId = spu.getId() == null ? idSequence.generateId(Spu.class) : spu.getId();

            //生成商品属性、图片
            SaveSpuAttributeDTO saveSpuAttributeDTO = new SaveSpuAttributeDTO();
            // Attributes and pictures are converted only after the ID is fixed, because every row
            // must carry spuId. With no attributes, the empty SaveSpuAttributeDTO is passed on
            // unchanged.
            if (CollUtil.isNotEmpty(spuDTO.getSpuAttributeList())) {
                saveSpuAttributeDTO = spuAttributeBiz.convert(spuDTO.getSpuAttributeList(), spuId);
            }
            List<SpuPicture> spuPictureList = new ArrayList<>();
            if (CollUtil.isNotEmpty(spuDTO.getSpuPictureList())) {
                spuPictureList = spuPictureBiz.convert(spuDTO.getSpuPictureList(), spuId);
            }

            //生成spu编码
            String spuCode = "";

            //新增时请求spu编码为空则获取初始编码，不为空直接用
            if (spuDTO.getId() != null) {
                // On edit, the request's code is used when the stored SPU already has a code;
                // otherwise a fresh one is generated from the brand code and classify, e.g. brand
                // AB with classify 2 gives codes of the form AB02 followed by four digits.
                spuCode = StrUtil.isNotEmpty(spu.getCode()) ? spuDTO.getCode() : getSpuCode(brand.getCode(), spuDTO.getClassify());
            } else {
                // For a new SPU a code supplied in the request is used as is; an empty one
                // triggers generation through the brand sequence.
                spuCode = StrUtil.isNotEmpty(spuDTO.getCode()) ? spuDTO.getCode() : getSpuCode(brand.getCode(), spuDTO.getClassify());
            }

            //生成sku相关信息
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spuDTO.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spuDTO.getClassify());
            // skuBiz.convert receives the final code, the ID, the spec type, the current SPU
            // status (null for a new SPU), the classify and the compose weight data. It returns
            // SKU, spec and bar-code DTOs that are turned into entities below.
            SaveSkuDTO saveSkuDTO = skuBiz.convert(spuDTO.getSkuList(), spuCode, spuId, spuDTO.getSkuType(), spu.getStatus(), spuDTO.getClassify(), composeSkuWeightDTO);
            //生成组合商品关联信息
            List<ComposeSku> composeSkuList = new ArrayList<>();
            if (isCompose) {
                // Compose and pack SPUs must say how the compose name is controlled. Their compose
                // lines become ComposeSku rows tied to spuId, and the control value is copied onto
                // the SPU.
                Assert.notNull(spuDTO.getComSpuNameControl(), "组合商品名称控制不可为空");
                composeSkuList = composeSkuBiz.convert(spuDTO.getComposeSkuList(), spuId);
                spu.setComSpuNameControl(spuDTO.getComSpuNameControl());
            }
            // These converted lists feed insertOrUpdate, the approval export, cache eviction, WMS
            // sync and the mall push, so every later step sees the same rows.
            List<Sku> skuList = BeanConvertUtil.convertList(saveSkuDTO.getInsertSkuDTOS(), Sku.class);
            List<SkuSpec> skuSpecList = BeanConvertUtil.convertList(saveSkuDTO.getInsertSkuSpecDTOS(), SkuSpec.class);
            List<SkuBarCode> skuBarCodeList = BeanConvertUtil.convertList(saveSkuDTO.getSaveSkuBarCodeDTOS(), SkuBarCode.class);

            //启用状态的spu仅保存可修改的内容
            if (StatusEnums.ENABLED.getCode().equals(spu.getStatus())) {
                // An enabled SPU accepts only this whitelist of descriptive fields. Brand,
                // classify, salesman and the other identity fields keep their approved values, and
                // any other field in the request is silently ignored.
                spu.setPsCategoryId(spuDTO.getPsCategoryId());
                spu.setTaxCode(spuDTO.getTaxCode());
                spu.setMoneyType(spuDTO.getMoneyType());
                spu.setProductionPlace(spuDTO.getProductionPlace());
                spu.setIsAviationBan(spuDTO.getIsAviationBan());
                spu.setInvoiceItemName(spuDTO.getInvoiceItemName());
                spu.setShelfLife(spuDTO.getShelfLife());
                spu.setShelfLifeUnit(spuDTO.getShelfLifeUnit());
                spu.setSellingPoint(spuDTO.getSellingPoint());
                spu.setName(spuDTO.getName());
                spu.setDetails(spuDTO.getDetails());
            } else {
                // A draft or stopped SPU takes every matching property from the request. Brand
                // name, ID and country are then set from the Brand just looked up, so the stored
                // copies match the brand table.
                BeanConvertUtil.copyProperties(spuDTO, spu);
                spu.setPsBrandName(brand.getName());
                spu.setPsBrandId(brand.getId());
                spu.setOrgSalesmanId(spuDTO.getOrgSalesmanId());
                spu.setOrgSalesmanCode(spuDTO.getOrgSalesmanCode());
                spu.setOrgSalesmanName(spuDTO.getOrgSalesmanName());
                spu.setPsBrandCountryName(brand.getCountryName());

            }
            // Category names, unit ID and unit name are refreshed in both branches, so even an
            // enabled SPU shows the current category path and unit name.
            spu.setPsCategoryName(category.getName());
            spu.setPsCategoryWholeName(category.getWholeName());
            spu.setPsUnitId(spuDTO.getPsUnitId());
            spu.setPsUnitName(unit.getName());

            //非批发的非组合商品提交OA时，合并已有与请求的货主编码
            if (WhetherEnum.NO.getCode().equals(spu.getWholesale()) && !SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) && spuDTO.getIsSubmitOa()) {
                // Owner codes are stored as one comma-joined string. Example: stored "W1,W2" with
                // request [W2,W3] gives [W2,W3,W1,W2], de-duplicated in encounter order to
                // "W2,W3,W1". The request's list is appended to here, so it must be modifiable.
                if (StrUtil.isNotBlank(spu.getOwnerCode())) {
                    List<String> ownerCodeList = Arrays.asList(spu.getOwnerCode().split(","));
                    spuDTO.getOwnerCodeList().addAll(ownerCodeList);
                    spu.setOwnerCode(spuDTO.getOwnerCodeList().stream().distinct().collect(Collectors.joining(",")));
                } else if (CollUtil.isNotEmpty(spuDTO.getOwnerCodeList())) {
                    spu.setOwnerCode(String.join(",", spuDTO.getOwnerCodeList()));
                }
            }

            //新增状态商品
            if (spuDTO.getId() == null) {
                // A new SPU gets its ID and code here. The uniqueness check that follows matters
                // for codes supplied in the request, which skip getSpuCode's own collision loop.
                spu.setId(spuId);
                spu.setCode(spuCode);
                //商品编码唯一效验
                Spu existSpu = spuService.selectSpuByCode(spuCode);
                Assert.isTrue(existSpu == null, "商品编码" + spuCode + "已经存在，请检查！");
                // New SPUs always start unchecked and not enabled, whatever status values were
                // copied from the request.
                spu.setCheckStatus(CheckStatusEnums.NOT_CHECK.getCode());
                spu.setStatus(StatusEnums.NOT_ENABLED.getCode());
                //组合商品记录复制来源
                if (isCompose) {
                    // Records whether this compose SPU was created as a copy, using the request's
                    // isCopy flag, in the copy-insert log for the compose table.
                    logBiz.copyInsert(CopyInsertEnum.COMPOSE_SPU.getTableName(), spuId, spuDTO.getIsCopy());
                }
                // Fills the insert audit columns before the row is written.
                baseDaoInitialService.initialInsertBaseDaoSystemValue(spu);
            } else {
                //商品编码唯一效验
                Spu existSpu = spuService.selectSpuByCode(spuCode);
                // On edit, a code match counts only when it belongs to another SPU; finding the
                // SPU's own row is fine. Inside this branch existSpu is non-null, so the assertion
                // always fails with the duplicate-code message.
                if(existSpu != null && !Objects.equals(existSpu.getId(), spuDTO.getId())){
                    Assert.isTrue(existSpu == null, "商品编码" + spuCode + "已经存在，请检查！");
                }
                // Fills the update audit columns for an existing SPU.
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
            }
            // The current user is read before persistence because the approval flow below needs
            // their name and phone number.
            LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
            //批量新增或更新
            spuService.insertOrUpdate(spu, composeSkuList, saveSpuAttributeDTO.getSpuAttributeList(), saveSpuAttributeDTO.getSpuAttributeValueList(), spuPictureList, skuList, skuSpecList, skuBarCodeList);

            // 提交OA且spu不是启用状态
            if (spuDTO.getIsSubmitOa() && !StatusEnums.ENABLED.getCode().equals(spu.getStatus())) {
                // Enabled SPUs skip submission and their edits are saved directly. Otherwise the
                // SPU becomes one export row, a flow is created, and the flow ID and next check
                // status are written in a second save.
                List<SpuOaExportDTO> spuOaExportList = new ArrayList<>();
                List<SpuComposeOaExportDTO> spuOaComposeExportList = new ArrayList<>();

                //获取OA流程传值
                getOaDTO(spuOaExportList, spuOaComposeExportList, skuList, spu, composeSkuList, skuBarCodeList);

                //调用oa创建商品审批流程
                List<Long> orgSalesmanIdList = spu.getOrgSalesmanId() == null ? CollUtil.newArrayList() : CollUtil.newArrayList(spu.getOrgSalesmanId());
                // The compose SPU's responsible salesman, if set, is validated inside
                // createSpuOaFlow, and their phone is sent there only for compose exports.
                String oaId = createSpuOaFlow(spuOaExportList, spuOaComposeExportList, user, orgSalesmanIdList, spuDTO.getDingDingDeptId());
                spu.setOaId(oaId);
                // getCheckStatus moves unchecked or add-rejected SPUs to CHECK_ADD, and
                // update-rejected, enable-rejected or approved ones to CHECK_UPDATE.
                spu.setCheckStatus(getCheckStatus(spu.getCheckStatus()));
                spuService.saveOrUpdate(spu);

                // The log type depends on the compose flag, so compose and pack SPUs are logged
                // under the compose type.
                InnerLog.addLog(spu.getId(), "商品保存提交", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "保存提交");
            } else {
                InnerLog.addLog(spu.getId(), "商品保存", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "保存");
            }

            //获取修改的规格列表
            List<SkuDTO> skuDtoList = spuDTO.getSkuList();
            // Cache eviction is limited to SKUs that already existed, meaning request rows that
            // carry an ID. Rows created in this save have no cache yet. Matching is by ID against
            // the converted skuList.
            List<Long> skuIdList = skuDtoList.stream().filter(s -> s.getId() != null).map(SkuDTO::getId).collect(Collectors.toList());
            //清除已有sku的缓存
            List<Sku> skuRedisList = skuList.stream().filter(item -> skuIdList.contains(item.getId())).collect(Collectors.toList());
            // deleteRedisKeyList removes the id, code, contrast, status and price keys of each
            // SKU, and deleteTransportRedisKeyList removes its freight keys for every enabled
            // store.
            deleteRedisKeyList(skuRedisList);
            deleteTransportRedisKeyList(skuRedisList);

            //启用的非组合非批发商品按货主编码同步单品
            if (StatusEnums.ENABLED.getCode().equals(spu.getStatus()) && !SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())
                    && WhetherEnum.NO.getCode().equals(spu.getWholesale()) && StrUtil.isNotBlank(spu.getOwnerCode())) {
                // Enabled plain non-wholesale SPUs with owner codes are synced here, because they
                // do not go through approval and so never reach the sync in oaCallback.
                List<String> ownerCodeList = Arrays.asList(spu.getOwnerCode().split(","));
                skuBiz.singleItemSynchronize(CollUtil.newArrayList(spu), skuList, skuBarCodeList, ownerCodeList);
            }

            // When the SPU is flagged for the mall push, the converted SKUs, brand and SPU are
            // pushed with supply-price type TWO.
            if (StrUtil.equals(YesOrNoEnum.YES.getCode(), spu.getIsPushMallFourJ())) {
                mall4jBiz.covertProdUpdateToMallFourJ(skuList, brand, spu, SupplyPriceTypeEnums.TWO.getCode());
            }
            return spuId;
        } catch (Exception e) {
            // Assert failures are IllegalArgumentException and are rethrown without an error log.
            // Other failures are logged and then rethrown, so the caller always sees the original
            // exception.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("spu.SpuBiz.save Error:", e);
            }
            throw e;
        } finally {
            // The lock is released only when one was taken, i.e. on edits.
            if (null != lock) {
                PsRedisLockUtil.unlock(lock, lockKey, log, this.getClass().getName());
            }
        }

    }

    /**
     * 删除商品运费缓存
     *
     * @param skuList 商品
     */
    private void deleteTransportRedisKeyList(List<Sku> skuList) {
        // Removes per-store freight cache entries for the given SKUs and for SKUs related to them
        // through compose rows. The key form is ps:sku:id:transport:<type>-<storeId>-<skuId>, with
        // type 1 for express and 2 for logistics. Example: 3 enabled stores and 2 SKUs delete 12
        // keys in the first loop. Empty input does nothing.
        if (CollUtil.isEmpty(skuList)) {
            return;
        }

        // 获取所有启用的门店
        List<Long> storeIdList = storeService.list(new QueryWrapper<Store>().lambda().eq(Store::getStatus, StatusEnums.ENABLED.getCode()))
                .stream().map(Store::getId).collect(Collectors.toList());
        // With no enabled store no key can be built, so the compose lookup is skipped as well.
        if (CollUtil.isEmpty(storeIdList)) {
            return;
        }
        for (Long storeId : storeIdList) {
            for (Sku sku : skuList) {
                //快递运费
                dataRedisRepository.deleteBaseData("ps:sku:id:transport:1-" + storeId + "-" + sku.getId());
                //物流运费
                dataRedisRepository.deleteBaseData("ps:sku:id:transport:2-" + storeId + "-" + sku.getId());
            }
        }

        // 查询所有子产品
        List<Long> skuIdList = skuList.stream().map(Sku::getId).collect(Collectors.toList());
        // Related SKU IDs come from the compose table; their freight entries are removed for the
        // same enabled stores.
        List<Long> skuIdArray  = composeSkuService.selectComposeSku(skuIdList);
        if(CollUtil.isEmpty(skuIdArray)){
            return;
        }
        for (Long storeId : storeIdList) {
            for (Long id : skuIdArray) {
                //快递运费
                dataRedisRepository.deleteBaseData("ps:sku:id:transport:1-" + storeId + "-" + id);
                //物流运费
                dataRedisRepository.deleteBaseData("ps:sku:id:transport:2-" + storeId + "-" + id);
            }
        }
    }

    /**
     * 删除第三方平台编码缓存
     *
     * @param sku 商品
     */
    private void removeThirdPlatformCodeRedisKey(Sku sku) {
        // Null-safe. Deletes the lookup keys built from the SKU's WMS and KY third-party codes,
        // then the per-owner keys of its WMS mapping rows. A null code still produces a key ending
        // in "null", and that key is simply deleted.
        if (sku == null) {
            return;
        }

        dataRedisRepository.deleteBaseData("ps:sku:wmsThirdPlatformCode:" + sku.getWmsThirdPlatformCode());
        dataRedisRepository.deleteBaseData("ps:sku:kyThirdPlatformCode:" + sku.getKyThirdPlatformCode());

        dataRedisRepository.deleteBaseData("ps:sku:contrast:wmsThirdCode:" + sku.getWmsThirdPlatformCode());

        // Mapping rows are loaded per SKU. For rows of the one WMS type checked below, keys are
        // rebuilt through PsRedisKeyConstants from owner code plus third-party code.
        List<PsSkuWms> skuWmsList = psSkuWmsService.list(Wrappers.lambdaQuery(PsSkuWms.class).eq(PsSkuWms::getPsSkuId, sku.getId()));
        for (PsSkuWms psSkuWms : skuWmsList) {
            if (WmsTypeEnum.CAI_NIAO.getCode().equals(psSkuWms.getType())) {
                dataRedisRepository.deleteBaseData(PsRedisKeyConstants.getPsSkuCnThirdPlatformCode(psSkuWms.getOwnerCode(), psSkuWms.getThirdPlatformCode()));
                dataRedisRepository.deleteBaseData(PsRedisKeyConstants.getPsSkuContrastCnWmsThirdCode(psSkuWms.getOwnerCode(), psSkuWms.getThirdPlatformCode()));
            }
        }

    }

    /**
     * 删除商品缓存
     *
     * @param sku 商品
     */
    private void deleteRedisKey(Sku sku) {
        // Single-SKU eviction used after deletion. It clears the third-party, id, code and
        // contrast-code keys, but not the status, compose, parent or customer-price keys that
        // deleteRedisKeyList also clears.
        removeThirdPlatformCodeRedisKey(sku);

        //id
        dataRedisRepository.deleteBaseData("ps:sku:id:" + sku.getId());
        //code
        dataRedisRepository.deleteBaseData("ps:sku:code:" + sku.getCode());
        //对照表中的code
        dataRedisRepository.deleteBaseData("ps:sku:contrast:skuCode:" + sku.getCode());

    }

    /**
     * 删除商品缓存
     *
     * @param skuList 商品
     */
    public void deleteRedisKeyList(List<Sku> skuList) {
        // Clears every cached view of each SKU so the next read reloads from the database. Null or
        // empty input does nothing.
        if (CollUtil.isEmpty(skuList)) {
            return;
        }

        for (Sku sku : skuList) {
            removeThirdPlatformCodeRedisKey(sku);
            //id
            dataRedisRepository.deleteBaseData("ps:sku:id:" + sku.getId());
            //code
            dataRedisRepository.deleteBaseData("ps:sku:code:" + sku.getCode());
            //对照表中的code
            dataRedisRepository.deleteBaseData("ps:sku:contrast:skuCode:" + sku.getCode());
            //根据sku编码获取审核状态的商品
            dataRedisRepository.deleteBaseData("ps:sku:status2:code:" + sku.getCode());
            //组合商品
            dataRedisRepository.deleteBaseData("ps:sku:compose:code:" + sku.getCode());
            // Compose and parent lookups are keyed by SKU code, so both are removed for every SKU
            // whether or not it belongs to a compose SPU.
            dataRedisRepository.deleteBaseData("ps:sku:parent:code:" + sku.getCode());

            //历史的 客户配置的销售价
            dataRedisRepository.deleteBaseData("ps:sku:cuscustomer:supplyprice2:code:" + sku.getCode());
            // Customer supply-price entries exist in two forms, plain and with the suffix ":2",
            // and both are removed.
            dataRedisRepository.deleteBaseData("ps:sku:cuscustomer:supplyprice2:code:" + sku.getCode() + ":2");

        }

        // 获取商品对照信息
        List<String> skuCodeList = skuList.stream().map(Sku::getCode).distinct().collect(Collectors.toList());
        // Contrast entries are keyed by contrast SPU code, which has to be looked up from the SKU
        // codes first. querySkuContrastInfo returns an empty list on any failure, so this step
        // never aborts the eviction.
        List<String> spuCodeList = querySkuContrastInfo(skuCodeList);

        for (String code : spuCodeList) {
            //根据对照表的code查询对照信息
            dataRedisRepository.deleteBaseData("ps:sku:contrast:type0:" + code);
            //根据对照表的code查询对照子商品
            dataRedisRepository.deleteBaseData("ps:sku:contrast:type20:" + code);
        }
    }

    /**
     * 获取商品对照信息
     *
     * @param skuCodeList sku编码
     * @return 商品对照信息
     */
    public List<String> querySkuContrastInfo(List<String> skuCodeList) {
        // Queries the dynamic-form view v_ps_sku_contrast_orenasu_view with one IN condition on
        // sku_code and returns the non-blank contrast_spu_code values. Example: codes [A, B]
        // become the search value "A,B". Only the first page of 100 rows is read.
        try {
            QueryDynamicFormDataRequest request = new QueryDynamicFormDataRequest();
            List<SearchCondition> searchConditionList = new ArrayList<>(2);
            SearchCondition searchCondition = new SearchCondition();
            searchCondition.setColumnName("sku_code");
            searchCondition.setSearchValue(String.join(",", skuCodeList));
            searchCondition.setPreConditionRelation(ConditionRelation.AND);
            searchCondition.setSearchType(SearchType.IN);
            searchConditionList.add(searchCondition);

            CommonSearchRequest jsonData = new CommonSearchRequest();
            jsonData.setPageIndex(1L);
            jsonData.setPageSize(100L);
            jsonData.setSearchCondition(searchConditionList);
            request.setJsonData(jsonData);
            request.setTableName("v_ps_sku_contrast_orenasu_view");

            PageResponse<JSONObject> queryFormDataResponse = dynamicTableOperator.selectGridDynamicTableData(request);
            return queryFormDataResponse.getRecords().stream().filter(item -> StrUtil.isNotBlank(item.getString("contrast_spu_code"))).map(item -> item.getString("contrast_spu_code")).collect(Collectors.toList());
        } catch (Exception ex) {
            // Any failure is logged and turned into an empty list, so callers can continue their
            // cache eviction.
            log.error("获取商品SKU对照信息异常：", ex);
            return Collections.emptyList();
        }
    }

    /**
     * 转化为oa导出对象
     *
     * @param spu             spu
     * @param skuList         sku
     * @param skuBarCodeList  sku
     * @return spuOaExportDTO
     */
    private SpuOaExportDTO covertSpuOaExport(Spu spu, List<Sku> skuList, List<SkuBarCode> skuBarCodeList) {
        // Builds the approval export row for a plain SPU. It copies the SPU fields, adds a
        // shelf-life label made of the number followed by the unit's description, and for each SKU
        // attaches its comma-joined bar codes and rounds counter, retail and customer prices to 2
        // decimals.
        SpuOaExportDTO spuOaExportDTO = new SpuOaExportDTO();
        BeanConvertUtil.copyProperties(spu, spuOaExportDTO);
        if (spu.getShelfLife() != null && spu.getShelfLifeUnit() != null) {
            spuOaExportDTO.setShelfLifeName(spu.getShelfLife() + SpuShelflifeUnitEnums.getDescByCode(spu.getShelfLifeUnit()));
        }

        List<SkuOaExportDTO> skuOaExportList =  BeanConvertUtil.convertList(skuList,SkuOaExportDTO.class);

        for(SkuOaExportDTO skuOaExportDTO:skuOaExportList){
            // Bar codes are matched by SKU ID: a SKU with two codes gets "c1,c2", and one with
            // none gets an empty string.
            String barCode = skuBarCodeList.stream().filter(s->s.getPsSkuId().equals(skuOaExportDTO.getId())).map(SkuBarCode::getBarCode).collect(Collectors.joining(","));
            skuOaExportDTO.setCounterPrice(BigDecimalUtils.convert(skuOaExportDTO.getCounterPrice(), 2));
            skuOaExportDTO.setRetailPrice(BigDecimalUtils.convert(skuOaExportDTO.getRetailPrice(), 2));
            skuOaExportDTO.setCustomerPrice(BigDecimalUtils.convert(skuOaExportDTO.getCustomerPrice(), 2));
            skuOaExportDTO.setBarCode(barCode);
        }

        spuOaExportDTO.setSkuOaExportList(skuOaExportList);

        return spuOaExportDTO;

    }
    /**
     * 转化为oa导出对象
     *
     * @param spu  spu
     * @param composeSkuList         sku
     * @param sku         sku
     * @param skuBarCodeList         sku
     * @return spuOaExportDTO
     */
    private SpuComposeOaExportDTO covertComposeSpuOaExport(Spu spu, List<ComposeSku> composeSkuList, Sku sku,List<SkuBarCode> skuBarCodeList) {
        // Builds one approval row for a compose or pack SPU around its compose SKU. SPU fields are
        // copied first, then SKU fields except code, name and unit, so the SPU's own values stay.
        // The SKU's name, code and unit go into separate sku-prefixed fields.
        SpuComposeOaExportDTO spuOaExportDTO = new SpuComposeOaExportDTO();
        //spu
        BeanConvertUtil.copyProperties(spu, spuOaExportDTO);
        //组合sku
        BeanUtils.copyProperties(sku, spuOaExportDTO, new String[] { "code", "name","psUnitName" });
        spuOaExportDTO.setCounterPrice(BigDecimalUtils.convert(sku.getCounterPrice(), 2));
        spuOaExportDTO.setRetailPrice(BigDecimalUtils.convert(sku.getRetailPrice(), 2));
        spuOaExportDTO.setCustomerPrice(BigDecimalUtils.convert(sku.getCustomerPrice(), 2));
        spuOaExportDTO.setSkuPsUnitName(sku.getPsUnitName());
        // All bar codes passed in are joined without filtering by SKU, since the list belongs to
        // this compose SPU's SKUs.
        String barCode = skuBarCodeList.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(","));
        spuOaExportDTO.setBarCode(barCode);
        spuOaExportDTO.setSkuName(sku.getName());
        spuOaExportDTO.setSkuCode(sku.getCode());
        //子SKU
        List<ComposeSkuOaExportDTO> composeSkuOaExportDTOS = convertComposeSku(composeSkuList,spu);
        spuOaExportDTO.setComposeSkuOaExportList(composeSkuOaExportDTOS);

        // 总参考成本
        BigDecimal total = composeSkuOaExportDTOS.stream().filter(item->item.getSgCostPriceNum() != null).map(ComposeSkuOaExportDTO::getSgCostPriceNum).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (!BigDecimalUtils.equal(total,new BigDecimal("0"))) {
            spuOaExportDTO.setTotalSgCostPrice(total);
        }

        return spuOaExportDTO;
    }


    /**
     *  转换商品转换
     *
     * @param composeSkuList 商品转化
     * @param spu 组合spu
     * @return ComposeSkuOaExportDTO
     */
    private List<ComposeSkuOaExportDTO> convertComposeSku(List<ComposeSku> composeSkuList,Spu spu) {
        // Turns compose lines into export rows. Detail SKUs are loaded by ID and their warehouse
        // costs fetched by code in one call. Each row then gets its bar code, rounded prices,
        // parent SPU "name/code" and unit, SKU "name/code", allocation text and cost. Parent SPUs
        // and bar codes are loaded one row at a time.
        List<ComposeSkuOaExportDTO> composeSkuOaExportDTOList = BeanConvertUtil.convertList(composeSkuList,ComposeSkuOaExportDTO.class);
        // 商品Id
        List<Long> skuIdList = composeSkuList.stream().map(ComposeSku::getPsSkuId).distinct().collect(Collectors.toList());
        List<Sku> skuList = skuService.listByIds(skuIdList);
        // 商品编码
        List<String> skuCodeList = skuList.stream().map(Sku::getCode).collect(Collectors.toList());
        // Costs are fetched once for all detail SKU codes and matched per row by code further
        // down.
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
        if (CollUtil.isNotEmpty(composeSkuOaExportDTOList)) {
            for (ComposeSkuOaExportDTO composeSkuOaExportDTO : composeSkuOaExportDTOList) {
                Sku sku = skuList.stream().filter(item -> item.getId().equals(composeSkuOaExportDTO.getPsSkuId())).findAny().orElse(null);
                // The unit shown for a detail line is the unit of the detail SKU's own SPU, not of
                // the compose SPU.
                Spu oldSpu = spuService.getById(sku.getPsSpuId());
                // 条形码
                composeSkuOaExportDTO.setBarCode(skuBarCodeBiz.getBarCode(composeSkuOaExportDTO.getPsSkuId()));
                // 价格
                composeSkuOaExportDTO.setCounterPrice(BigDecimalUtils.convert(sku.getCounterPrice(), 2));
                composeSkuOaExportDTO.setRetailPrice(BigDecimalUtils.convert(sku.getRetailPrice(), 2));
                composeSkuOaExportDTO.setCustomerPrice(BigDecimalUtils.convert(sku.getCustomerPrice(), 2));
                // 子父关联名称
                composeSkuOaExportDTO.setSpuNameCode(oldSpu.getName() + "/" + oldSpu.getCode());
                // 子SPU
                composeSkuOaExportDTO.setPsUnitName(oldSpu.getPsUnitName());

                // 子SKU
                composeSkuOaExportDTO.setSkuNameCode(sku.getName() + "/" + sku.getCode());
                // 分摊比例
                if (composeSkuOaExportDTO.getAllocationRatio() != null && AllocationRuleEnums.RATIO.getCode().equals(spu.getAllocationRule())) {
                    composeSkuOaExportDTO.setAllocationRatioStr(String.valueOf(composeSkuOaExportDTO.getAllocationRatio()) + "%");
                }
                if (composeSkuOaExportDTO.getAllocationRatio() != null && AllocationRuleEnums.THERE.getCode().equals(spu.getAllocationRule())) {
                    composeSkuOaExportDTO.setAllocationRatioStr(composeSkuOaExportDTO.getAllocationRatio().toString());
                }
                if (CollUtil.isNotEmpty(sgBStorageCostVos)) {
                    // The cost row is matched by SKU code. Cost amount = unit cost × compose
                    // number, e.g. 12.5 × 3 = 37.5.
                    SgBStorageCostVo sgBStorageCostVo = sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(sku.getCode())).findAny().orElse(null);
                    if (sgBStorageCostVo != null) {
                        // 参考成本
                        composeSkuOaExportDTO.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                        // 参考成本总价
                        composeSkuOaExportDTO.setSgCostPriceNum(sgBStorageCostVo.getPriceCost().multiply(new BigDecimal(composeSkuOaExportDTO.getComposeNumber().intValue())));
                    }
                }

            }
        }

        return composeSkuOaExportDTOList;
    }

    /**
     * 商品编码
     *
     * @param brandCode 品牌编码
     * @param classify  分类
     * @return 未被占用的商品编码
     */
    private String getSpuCode(final String brandCode, final Integer classify) {
        // Builds a sequence per brand and classify, named ps_spu_code_<brand>_0<classify>. Its
        // template renders the brand code, a literal 0, the classify and the counter padded to 4
        // digits. Example: brand AB, classify 2, counter 15 gives AB020015.
        SequenceInfo sequenceInfo = new SequenceInfo();
        sequenceInfo.setName("ps_spu_code_" + brandCode + "_" + 0 + classify);
        sequenceInfo.setSequenceRegex(brandCode + "0" + classify + "[[${#numbers.formatInteger(sn,4)}]]");
        sequenceInfo.setIncrementNumber(1L);
        // The counter starts at 1, steps by 1 and is capped at 999999; past 9999 the padded part
        // simply grows beyond four digits.
        sequenceInfo.setMaxNo(999999L);
        sequenceInfo.setStartNumber(1L);
        String seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
        // A generated code can already exist, for example one entered by hand; the loop then keeps
        // drawing numbers until a free one appears, and each draw advances the shared counter.
        Spu existSpu = spuService.selectSpuByCode(seqNo);

        // 编码已存在时重新生成
        while (existSpu != null) {
            seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
            existSpu = spuService.selectSpuByCode(seqNo);
        }

        return seqNo;
    }

    /**
     * 根据id查询SPU信息
     *
     * @param spuId 商品id
     * @return spu 对象
     */
    public Spu getById(Long spuId) {
        return spuService.getById(spuId);
    }


    /**
     * 根据输入值模糊查找Spu
     *
     * @param queryDTO 查询条件
     * @return 带价格的spu分页
     */
    public Page<SpuWithPriceDTO> getSpuListWithPrice(SpuQueryDTO queryDTO) {
        //当前登录用户
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();

        //保存搜索记录
        if (CharSequenceUtil.isNotBlank(queryDTO.getName())) {
            // A non-blank search name is added to the caller's search history before the query
            // runs; the key here is the prefix plus the customer code.
            saveSearchRecord("valsalin:ps:liteapp:search_records:" + currentLoginUserInfo.getCustomerCode(), queryDTO.getName());
        }


        /**
         * 构建客户可见门店列表：
         * 如果是员工用户，从采购客户信息中获取门店ID列表；
         * 如果不是员工用户，默认可见门店ID为1（客户门店）。
         */
        if ("1".equals(currentLoginUserInfo.getType().toString())) {

            // User type "1" reads the visible store IDs from the internal-purchase customer JSON.
            // If that JSON has no storeIdList, an empty page with the requested number and size is
            // returned.
            JSONObject internalPurchaseCustomer = currentLoginUserInfo.getInternalPurchaseCustomer();
            JSONArray storeIdList = internalPurchaseCustomer.getJSONArray("storeIdList");
            if (storeIdList == null){
                return new Page<>(queryDTO.getPageNum(),queryDTO.getPageSize());
            }
            List<Long> psStoreIdList = storeIdList.toJavaList(Long.class);
            queryDTO.setPsStoreIdList(psStoreIdList);
        } else {
            // Every other user type is limited to store 1.
            queryDTO.setPsStoreIdList(CollUtil.newArrayList(1L));
        }
        //调用客户服务接口查询客户信息
        ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(currentLoginUserInfo.getCustomerId());
        // The customer's department from the customer service is needed by the price query. A
        // failed call aborts with the service's description.
        Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
        Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
        //业务员部门ID
        Page<SpuWithPriceDTO> spuListWithPrice = spuService.getSpuListWithPrice(queryDTO, currentLoginUserInfo.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId());
        //格式化返回结果中的商品金额
        List<SpuWithPriceDTO> records = spuListWithPrice.getRecords();
        if (CollUtil.isNotEmpty(records)) {
            for (SpuWithPriceDTO record : records) {
                // Prices arrive as numeric strings. Each one is parsed to BigDecimal, rescaled for
                // display by setFrontValueScale and written back as text.
                record.setMaxPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(record.getMaxPrice())).toString());
                record.setMinPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(record.getMinPrice())).toString());
            }
        }

        return spuListWithPrice;
    }

    /**
     * 获取商品详情信息
     */
    public SpuDetailWithClientDTO getSpuDetailWithClient(Long spuId, Long psStoreId) {
        // Builds the client detail view. It resolves the store, fetches the customer's department,
        // loads the SPU detail with prices, then pictures, category-filtered attributes and SKUs,
        // and replaces the special-type prefixes of spec values with labels.
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.notNull(loginUserInfo, "当前登录人不存在，请刷新！");
        long userId = loginUserInfo.getCustomerId();
        // The psStoreId argument is always overwritten: type "1" users get the first store in
        // their storeIdList, everyone else store 1.
        if("1".equals(loginUserInfo.getType().toString())){
            JSONObject internalPurchaseCustomer=loginUserInfo.getInternalPurchaseCustomer();
            JSONArray storeIdList = internalPurchaseCustomer.getJSONArray("storeIdList");
            if(storeIdList == null){
                // Without a storeIdList an empty DTO is returned instead of an error.
                return new SpuDetailWithClientDTO();
            }
            List<Long> psStoreIdList = storeIdList.toJavaList(Long.class);
            psStoreId = psStoreIdList.get(0);
        }else{
            psStoreId = 1L;
        }
        ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(userId);
        Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
        Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
        // A null result means the SPU is not visible with these store and customer parameters, and
        // the request fails with the not-found message.
        SpuDetailWithClientDTO dto = spuService.getSpuDetailWithClient(spuId, psStoreId, userId, customerVOApiResponse.getContent().getMdmDepartmentId());
        Assert.notNull(dto, "商品不存在!");
        // 价格格式化
        dto.setMaxPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(dto.getMaxPrice())).toString());
        dto.setMinPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(dto.getMinPrice())).toString());
        //查询商品图片信息
        List<SpuPicture> spuPictureList = spuPictureBiz.selectBySpuId(spuId);
        List<QuerySpuPictureDTO> spuPictureDTOList = BeanConvertUtil.convertList(spuPictureList, QuerySpuPictureDTO.class);
        dto.setSpuPictureList(spuPictureDTOList);
        // 查询SpuAttribute属性信息
        List<QuerySpuAttributeDTO> spuAttributeDTOList = spuAttributeBiz.selectAttribute(spuId, dto.getPsCategoryId());
        dto.setSpuAttributeList(spuAttributeDTOList);
        // 获取sku信息、
        List<SkuWithClientDTO> skuDTOList = skuBiz.getSkuBySpuIdWithClient(spuId, psStoreId, userId, customerVOApiResponse.getContent().getMdmDepartmentId());
        if (CollUtil.isNotEmpty(skuDTOList)) {
            for (SkuWithClientDTO sku : skuDTOList) {
                sku.setPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(sku.getPrice())).toString());
                sku.setCounterPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(sku.getCounterPrice())).toString());
                // Spec values start with a code for the SKU's special type. The first matching
                // prefix in this order is replaced once by its label, e.g. "TJ01-Red" becomes the
                // special-price label followed by "-Red". Values without a listed prefix stay
                // unchanged.
                if(sku.getSpecValue().startsWith("TJ01")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("TJ01", "特价"));
                }else if(sku.getSpecValue().startsWith("01")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("01", "特价"));
                }else if(sku.getSpecValue().startsWith("TC01")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("TC01", "特采"));
                }else if(sku.getSpecValue().startsWith("03")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("03", "特采"));
                }else if(sku.getSpecValue().startsWith("TJ02")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("TJ02", "特特价"));
                }else if(sku.getSpecValue().startsWith("02")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("02", "特特价"));
                }else if(sku.getSpecValue().startsWith("04")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("04", "特采特价"));
                }else if(sku.getSpecValue().startsWith("05")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("05", "特采特特价"));
                }
            }
        }
        dto.setSkuList(skuDTOList);
        return dto;
    }

    /**
     * 提交Oa
     *
     * @param dto 商品id
     */
    public PsBasicsBatchVO submitOa(SpuIdsDTO dto) {
        // Submits several SPUs to one approval flow. If checkSpu reports any error, the report is
        // returned and nothing is submitted. Otherwise each SPU is asserted submittable, its
        // export row built, one flow created for all, and every SPU updated with the flow ID,
        // merged owner codes and next check status.
        List<Spu> spuList = spuService.listByIds(dto.getPsSpuIds());
        List<SpuOaExportDTO> spuOaExportList = new ArrayList<>();
        List<SpuComposeOaExportDTO> spuOaComposeExportList = new ArrayList<>();
        List<Long> orgSalesmanIdList = new ArrayList<>();
        PsBasicsBatchVO psBasicsBatchVO = this.checkSpu(spuList);
        // A non-empty error list stops the whole batch; the same report object is returned on
        // success as well.
        if (CollUtil.isNotEmpty(psBasicsBatchVO.getErrorMessageList())) {
               return psBasicsBatchVO;
        }
        for (Spu spu : spuList) {
            // These asserts run after checkSpu has passed; any single bad SPU aborts the batch
            // with an exception before the flow is created.
            Assert.isTrue(!spu.getStatus().equals(StatusEnums.ENABLED.getCode()), "商品已启用不可提交Oa");
            Assert.isTrue(spu.getCheckStatus().equals(CheckStatusEnums.NOT_CHECK.getCode()) ||
                    spu.getCheckStatus().equals(CheckStatusEnums.REJECT_ADD.getCode()) ||
                    spu.getCheckStatus().equals(CheckStatusEnums.REJECT_UPDATE.getCode()) ||
                    spu.getCheckStatus().equals(CheckStatusEnums.REJECT_ENABLED.getCode()), "此商品审核状态不可提交审核");
            // 组合/套装商品收集业务员
            if ((SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) ||
                    SpuClassifyEnums.PACK.getCode().equals(spu.getClassify())) && spu.getOrgSalesmanId() != null) {
                // Responsible salesmen are collected only from compose and pack SPUs and
                // de-duplicated before the flow call.
                orgSalesmanIdList.add(spu.getOrgSalesmanId());
            }
            // 查询sku信息
            List<Sku> skuList = skuBiz.selectBySpuId(spu.getId());
            List<Long> skuIds = skuList.stream().map(Sku::getId).collect(Collectors.toList());
            // 查询套餐明细信息
            List<ComposeSku> composeSkuList = composeSkuBiz.selectBySpuId(spu.getId());
            // 查询条形码信息
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
            // OA传输对象构建
            this.getOaDTO(spuOaExportList, spuOaComposeExportList, skuList, spu, composeSkuList, skuBarCodeList);
        }
        //调用OA
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        List<Long> orgSalesmanIds = orgSalesmanIdList.stream().distinct().collect(Collectors.toList());
        // One flow covers all SPUs of the batch, so they are approved or rejected together in
        // oaCallback.
        String oaId = this.createSpuOaFlow(spuOaExportList, spuOaComposeExportList, user, orgSalesmanIds, dto.getDingDingDeptId());
        String ownerCodeList = "";
        if (CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
            ownerCodeList = String.join(",", dto.getOwnerCodeList());
        }
        // 更新表
        for (Spu spu : spuList) {
            spu.setOaId(oaId);
            // 非批发且非组合商品合并归属货主编码
            if (WhetherEnum.NO.getCode().equals(spu.getWholesale()) && !SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) && CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                // Non-wholesale, non-compose SPUs merge owner codes when the request carries some;
                // otherwise their stored codes stay as they are.
                if (StrUtil.isNotBlank(spu.getOwnerCode())) {
                    List<String> ownerCodes = Arrays.asList(spu.getOwnerCode().split(","));
                    // Request codes come first here: request [W3] with stored "W1,W3" gives
                    // "W3,W1". A blank stored value takes the request's comma-joined list.
                    ArrayList<String> ownerCode = CollUtil.newArrayList(dto.getOwnerCodeList());
                    ownerCode.addAll(ownerCodes);
                    spu.setOwnerCode(ownerCode.stream().distinct().collect(Collectors.joining(",")));
                } else {
                    spu.setOwnerCode(ownerCodeList);
                }
            }
            spu.setCheckStatus(this.getCheckStatus(spu.getCheckStatus()));
            InnerLog.addLog(spu.getId(), "商品提交", InnerLogTypeEnum.SPU.getCode(), null, "提交");
        }
        // All SPUs are written in one batch only after the flow exists, so a failure in
        // createSpuOaFlow leaves them unchanged.
        spuService.updateBatchById(spuList);
        return psBasicsBatchVO;
    }




    /**
     * 校验商品信息
     *
     * @param spuList 商品对象
     */
    private PsBasicsBatchVO checkSpu(List<Spu> spuList) {
        // Batch validation used before submit and enable. For each SPU it reports the first
        // failing rule among duplicate SPU name, disabled brand, and duplicate SKU name, WMS code,
        // KY code or bar code against other SKUs. Each SPU gets at most one error entry.
        PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
        List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();
        // Empty input, or SPUs without any undeleted SKU, return a report without an error list,
        // which callers treat as passed.
        if (CollUtil.isEmpty(spuList)) {
            return psBasicsBatchVO;
        }
        // 查询商品id 集合
        List<Long> spuIdList = spuList.stream().map(Spu::getId).collect(Collectors.toList());
        // 查询品牌id 集合
        List<Long> psBrandIdList = spuList.stream().map(Spu::getPsBrandId).collect(Collectors.toList());
        // 查询品牌信息
        List<Brand> brandList = brandService.listByIds(psBrandIdList);
        // 查询sku
        List<Sku> skuList = skuService.list(new QueryWrapper<Sku>().lambda().
                in(Sku::getPsSpuId, spuIdList).eq(Sku::getIsDelete, Boolean.FALSE));
        // 剩余的sku信息
        if (CollUtil.isEmpty(skuList)) {
            return psBasicsBatchVO;
        }
        // 获取剩余skuId
        List<Long> skuIdList = skuList.stream().map(Sku::getId).collect(Collectors.toList());
        // 获取规格名称
        List<String> skuNameList = skuList.stream().map(Sku::getName).collect(Collectors.toList());
        // 获取wms编码
        List<String> wmsThirdPlatformCodeList = skuList.stream().map(Sku::getWmsThirdPlatformCode).collect(Collectors.toList());
        // 获取客悦编码
        List<String> kyThirdPlatformCodeList = skuList.stream().map(Sku::getKyThirdPlatformCode).collect(Collectors.toList());
        //获取规格名称重复的
        List<Sku> skuNames = skuService.findByThirdPlatformCode(skuIdList, null, null,null, skuNameList);
        //获取WMS编码重复
        List<Sku> wmsThirdPlatformCodes = skuService.findByThirdPlatformCode(skuIdList, null, wmsThirdPlatformCodeList,null, null);
        //获取客悦编码重复
        List<Sku> kyThirdPlatformCodes = skuService.findByThirdPlatformCode(skuIdList, kyThirdPlatformCodeList, null,null, null);
        // 合并重复信息
        skuNames.addAll(skuList);
        // Each clash list is extended with the batch's own SKUs, so clashes between two SPUs in
        // the same batch are found as well as clashes with stored rows. Matches with an SPU's own
        // SKU IDs are excluded per SPU below.
        wmsThirdPlatformCodes.addAll(skuList);
        kyThirdPlatformCodes.addAll(skuList);
        // 过滤出非套餐的sku
        List<Sku> normalSkuList = skuList.stream().filter(item -> SkuTypeEnums.NORMAL.getCode().equals(item.getType())).collect(Collectors.toList());
        List<Long> normalSkuIdList = normalSkuList.stream().map(Sku::getId).collect(Collectors.toList());
        // 查询所有条形码
        List<SkuBarCode> skuBarCodes = skuBarCodeService.selectBySkuIds(normalSkuIdList);
        // 查询重复条形码
        List<SkuBarCode> barCodeList = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(skuBarCodes)) {
            List<String> stringList = skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.toList());
            // Stored bar codes matching the batch's codes are looked up together with the batch
            // SKU IDs and brand IDs; the batch's own bar codes are appended afterwards for
            // in-batch comparison.
            barCodeList = skuBarCodeService.findByBarCode(stringList, skuIdList, null, psBrandIdList);
        }
        // 合并重复信息
        barCodeList.addAll(skuBarCodes);
        // 获取商品名称
        List<String> spuNameList = spuList.stream().map(Spu::getName).collect(Collectors.toList());
        // 查询商品名称重复的
        List<Spu> spuName = spuService.selectName(spuNameList, spuIdList);
        // 合并重复信息
        spuName.addAll(spuList);
        //记录成功条数
        List<Long> successIdList = CollUtil.newArrayList();
        for (Spu spu : spuList) {
            // SKUs are grouped per SPU in memory. An SPU without SKUs is skipped and counts
            // neither as success nor as error.
            List<Sku> skuArrAys = skuList.stream().filter(item -> ObjectUtil.equal(spu.getId(), item.getPsSpuId())).collect(Collectors.toList());
            if (CollUtil.isEmpty(skuArrAys)) {
                continue;
            }
            List<Long> skuIdArray = skuArrAys.stream().map(Sku::getId).collect(Collectors.toList());
            List<String> skuNameArray = skuArrAys.stream().map(Sku::getName).collect(Collectors.toList());
            List<String> wmsThirdPlatformCodeArray = skuArrAys.stream().map(Sku::getWmsThirdPlatformCode).collect(Collectors.toList());
            List<String> kyThirdPlatformCodeArray = skuArrAys.stream().map(Sku::getKyThirdPlatformCode).collect(Collectors.toList());
            // 获取本商品下所有条形码
            List<String> bras = barCodeList.stream().filter(item -> skuIdArray.contains(item.getPsSkuId())).map(SkuBarCode::getBarCode).collect(Collectors.toList());
            PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
            // A name clash is any other SPU, stored or in the same batch, with exactly the same
            // name; the SPU's own entry is excluded by ID.
            List<Spu> spus = spuName.stream().filter(item -> StrUtil.equals(item.getName(), spu.getName()) && !ObjectUtil.equal(item.getId(), spu.getId())).collect(Collectors.toList());
            // 校验商品名称是否重复
            if (CollUtil.isNotEmpty(spus)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage("商品名称重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验品牌
            Brand brand = brandList.stream().filter(item -> ObjectUtil.equal(spu.getPsBrandId(), item.getId())).findAny().orElse(null);
            // A brand that cannot be found is not reported; only a found brand that is not enabled
            // fails.
            if (brand != null && !StatusEnums.ENABLED.getCode().equals(brand.getStatus())) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(brand.getName() + "品牌未启用");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验规格名称是否重复
            List<String> skuOneList = skuNames.stream().filter(item -> skuNameArray.contains(item.getName()) && !skuIdArray.contains(item.getId())).map(Sku::getName).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuOneList)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(skuOneList + "规格名称重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验WMS编码是否重复
            List<String> skuTwoList = wmsThirdPlatformCodes.stream().filter(item -> wmsThirdPlatformCodeArray.contains(item.getWmsThirdPlatformCode()) && !skuIdArray.contains(item.getId())).map(Sku::getWmsThirdPlatformCode).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuTwoList)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(skuTwoList + "wms编码重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验客悦编码是否重复
            List<String> skuThreeList = kyThirdPlatformCodes.stream().filter(item -> kyThirdPlatformCodeArray.contains(item.getKyThirdPlatformCode()) && !skuIdArray.contains(item.getId())).map(Sku::getKyThirdPlatformCode).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuThreeList)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(skuThreeList + "客悦编码重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验条形码是否重复
            List<String> skuFourList = barCodeList.stream().filter(item -> bras.contains(item.getBarCode()) && !skuIdArray.contains(item.getPsSkuId())).map(SkuBarCode::getBarCode).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuFourList)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(skuFourList + "条形码重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            successIdList.add(spu.getId());
        }
        // errorTotal counts error entries and successTotal counts SPUs that passed every check, so
        // the two can sum to less than total when some SPUs had no SKUs.
        List<String> ids = errorMessageList.stream().map(PsBasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
        psBasicsBatchVO.setErrorIds(ids);
        psBasicsBatchVO.setErrorTotal(ids.size());
        psBasicsBatchVO.setSuccessTotal(successIdList.size());
        psBasicsBatchVO.setTotal(spuList.size());
        psBasicsBatchVO.setErrorMessageList(errorMessageList);
        return psBasicsBatchVO;
    }

    // 进行状态流转
    private Integer getCheckStatus(Integer status) {
        // Maps the current check status to the review status set on submission. Statuses not
        // listed are returned unchanged.
        if (CheckStatusEnums.NOT_CHECK.getCode().equals(status) || CheckStatusEnums.REJECT_ADD.getCode().equals(status)) {
            return CheckStatusEnums.CHECK_ADD.getCode();
        }
        if (CheckStatusEnums.REJECT_UPDATE.getCode().equals(status) || CheckStatusEnums.REJECT_ENABLED.getCode().equals(status)) {
            return CheckStatusEnums.CHECK_UPDATE.getCode();
        }
        if (CheckStatusEnums.SUCCESS.getCode().equals(status)) {
            return CheckStatusEnums.CHECK_UPDATE.getCode();
        }
        return status;
    }


    /**
     * Creates the product approval process. It builds a map of column labels, flattens the export
     * rows into table rows, writes the export rows to an Excel file, uploads it, and posts a JSON
     * body with file URL, labels, the user's phone and the department ID under template
     * PRODUCT_AUDIT. Returns the process ID from the OA adapter.
     */
    private String createSpuOaFlow(List<SpuOaExportDTO> spuOaExportList, List<SpuComposeOaExportDTO> spuComposeOaExportList, LoginUserInfo user, List<Long> orgSalesmanIdList, Long dingDingDeptId) {
        Map<String, Object> data = new HashMap<>();

        //明细(组合)部门传参
        SpuOaHeaderDTO spuOaHeaderDTO = new SpuOaHeaderDTO();
        // The JSON body uses the compose layout whenever compose rows exist, and the plain layout
        // otherwise.
        if (CollUtil.isNotEmpty(spuComposeOaExportList)) {
            // Maps each export field to the column title shown in the approval table.
            SpuComposeTableKeyDTO spuComposeTableKeyDTO = SpuComposeTableKeyDTO.builder()
                    .barCode("条形码")
                    .checkStatus("商品审核状态")
                    .classify("商品类型")
                    .code("商品编码")
                    .composeNumber("明细组合数量")
                    .counterPrice("专柜价")
                    .customerPrice("建议客户售价")
                    .detailCounterPrice("明细专柜价")
                    .detailPsUnitName("明细单位")
                    .detailRetailPrice("明细建议零售价")
                    .grossWeight("商品毛重(kg)")
                    .high("商品高(cm)")
                    .invoiceItemName("发票项目名称")
                    .isAviationBan("航空禁用")
                    .kyThirdPlatformCode("第三方编码")
                    .length("商品长重(cm)")
                    .moneyTypeName("价格币别")
                    .name("商品名称")
                    .netWeight("商品净重(kg)")
                    .packingQty("装箱数量")
                    .psBrandName("品牌")
                    .psCategoryName("商品类目")
                    .psUnitName("商品基本单位")
                    .retailPrice("建议零售价")
                    .skuBarCode("明细条形码")
                    .skuCode("规格编码")
                    .skuName("规格名称")
                    .skuNameCode("明细规格名称编码")
                    .skuPsUnitName("装箱单位")
                    .specName("规格属性名称")
                    .specValue("规格属性值")
                    .spuNameCode("明细商品名称/编码")
                    .status("商品状态")
                    .type("规格类型")
                    .volume("体积(cm3)")
                    .wide("商品宽(cm)")
                    .wmsThirdPlatformCode("wms第三方编码")
                    .detailCustomerPrice("明细建议客户售价")
                    .allocationRule("分摊规则")
                    .sgCostPrice("成本价")
                    .sgCostPriceNum("成本金额")
                    .totalSgCostPrice("组合商品成本")
                    .allocationRatio("分摊比例")
                    .wholesale("是否一件代发")
                    .build();
            spuOaHeaderDTO.setComposeSpuDetails(spuComposeTableKeyDTO);

            //业务负责人是否存在是否有禁用数据
            if (CollUtil.isNotEmpty(orgSalesmanIdList)) {
                List<SalesmanVO> salesmanVOList = mdmAdapter.querySalesmanBatch(orgSalesmanIdList);
                // Every salesman ID must resolve; the size check fails if any of them is missing.
                Assert.isTrue(orgSalesmanIdList.size() == salesmanVOList.size(), "负责业务员不存在");
                // Any salesman whose status is not "2" aborts the submission with their names
                // listed.
                List<String> nameList = salesmanVOList.stream().filter(item -> !"2".equals(item.getStatus()))
                        .map(SalesmanVO::getName)
                        .collect(Collectors.toList());
                if (CollUtil.isNotEmpty(nameList)) {
                    throw new IllegalArgumentException(nameList.toString() + "负责业务员不是启用状态");
                }
                // Phones of all salesmen are sent as a bracketed comma list, e.g. "[p1,p2]".
                data.put("salesMan", "[" + StringUtils.join(salesmanVOList.stream().map(SalesmanVO::getPhone).toArray(), ",") + "]");
            }

            // Compose rows are flattened so that each compose detail line becomes one table row.
            List<SpuComposeOaListDTO> composeOaListDTOS = covertTableSpuCompose(spuComposeOaExportList);
            data.put("composeSpuDetails", composeOaListDTOS);
        } else {
            //明细(普通)部门传参
            SpuTableKeyDTO spuTableKeyDTO = SpuTableKeyDTO.builder()
                    .barCode("条形码")
                    .checkStatus("商品审核状态")
                    .classify("商品类型")
                    .code("商品编码")
                    .counterPrice("专柜价")
                    .grossWeight("商品毛重(kg)")
                    .high("商品高(cm)")
                    .invoiceItemName("发票项目名称")
                    .isAviationBan("航空禁用")
                    .kyThirdPlatformCode("第三方编码")
                    .length("商品长重(cm)")
                    .moneyTypeName("价格币别")
                    .name("商品名称")
                    .netWeight("商品净重(kg)")
                    .packingQty("装箱数量")
                    .productionPlace("产地")
                    .psBrandCountryName("品牌所属国")
                    .psBrandName("品牌")
                    .psCategoryName("商品类目")
                    .psUnitName("商品基本单位")
                    .retailPrice("建议零售价")
                    .shelfLifeName("保质期")
                    .skuCode("规格编码")
                    .skuName("规格名称")
                    .skuPsUnitName("装箱单位")
                    .specName("规格属性名称")
                    .specValue("规格属性值")
                    .status("商品状态")
                    .type("规格类型")
                    .volume("体积(cm3)")
                    .wide("商品宽(cm)")
                    .wmsThirdPlatformCode("wms第三方编码")
                    .customerPrice("建议客户售价")
                    .wholesale("是否一件代发")
                    .build();
            spuOaHeaderDTO.setSpuDetails(spuTableKeyDTO);

            // Plain rows are flattened so that each SKU becomes one table row.
            List<SpuOaListDTO> spuOaListDTOS = covertSpuCompose(spuOaExportList);
            data.put("spuDetails", spuOaListDTOS);
        }
        // The workbook is written to a fixed file name in the configured working folder, uploaded
        // under product/ with the user's name in pinyin, then deleted.
        String fileName = "sku.xlsx";
        FileUtil.mkdir(ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME);
        String filePath = ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + fileName;
        FileOutputStream fos;
        //excel文件地址
        String fileUrl = "";
        //是否是普通商品创建
        boolean notEmpty = CollUtil.isNotEmpty(spuOaExportList);
        //币别字典
        List<DictValue> currencyTypeList = dictRedisRepository.selectDictValueListByCode("currencyType");
        // Currency names come from the currencyType dictionary keyed by value code; the money type
        // is turned into a string for lookup, e.g. 1 becomes "1". Collectors.toMap throws if the
        // dictionary holds the same code twice.
        Map<Object, String> currencyTypeMap = currencyTypeList.stream().collect(Collectors.toMap(DictValue::getValueCode, DictValue::getName));
        spuOaExportList.forEach(item -> {
            item.setMoneyTypeName(currencyTypeMap.get(String.valueOf(item.getMoneyType())));
        });
        try {
            // The workbook uses the plain row class whenever any plain row exists, and the compose
            // class otherwise.
            Workbook workbook = ExcelExportUtil.exportExcel(
                    new ExportParams("商品列表", "商品列表"), notEmpty ? SpuOaExportDTO.class : SpuComposeOaExportDTO.class, notEmpty ? spuOaExportList : spuComposeOaExportList);
            fos = new FileOutputStream(filePath);
            try {
                workbook.write(fos);
            } finally {
                fos.close();
            }
            fileUrl = fileUploadUtil.uploadExcelFile("product/", filePath, PinyinUtil.getPinyin(user.getUserName()));
            FileUtil.del(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("商品审核文件生成失败");
        }
        data.put("excelPath", fileUrl);
        data.put("tableKeyJson", spuOaHeaderDTO);
        data.put("phoneNumber", user.getPhoneNumber());
        data.put("dingDingDeptId", dingDingDeptId);

        // The whole map is serialised with fastjson, and PRODUCT_AUDIT selects the approval
        // template.
        return oaAdapter.createOaProcessV2(JSON.toJSONString(data),
                "PRODUCT_AUDIT");
    }

    /**
     * 转换普通excel数据
     *
     * @param spuOaExportList 普通商品导出数据
     * @return 每个规格一行的明细列表
     */
    private List<SpuOaListDTO> covertSpuCompose(List<SpuOaExportDTO> spuOaExportList) {
        // Flattens plain export rows into one table row per SKU. Only the first row of each SPU
        // carries SPU fields, with codes turned into descriptions; later rows hold SKU fields
        // only. Example: an SPU with 3 SKUs yields 3 rows, and only the first shows the SPU's
        // data.
        List<SpuOaListDTO> spuOaListDTOS = CollUtil.newArrayList();
        //币别字典
        List<DictValue> currencyTypeList = dictRedisRepository.selectDictValueListByCode("currencyType");
        Map<Object, String> currencyTypeMap = currencyTypeList.stream().collect(Collectors.toMap(DictValue::getValueCode, DictValue::getName));
        for (SpuOaExportDTO spuOaExportDTO : spuOaExportList) {
            for (int i = 0; i < spuOaExportDTO.getSkuOaExportList().size(); i++) {
                SpuOaListDTO spuOaListDTO = new SpuOaListDTO();
                SkuOaExportDTO skuOaExportDTO = spuOaExportDTO.getSkuOaExportList().get(i);
                // The SPU header fields are copied only for index 0, which is how the SPU appears
                // once above its SKUs.
                if (i == 0) {
                    BeanConvertUtil.copyProperties(spuOaExportDTO, spuOaListDTO);
                    spuOaListDTO.setClassify(SpuClassifyEnums.getDescByCode(spuOaExportDTO.getClassify()));
                    spuOaListDTO.setStatus(StatusEnums.getDescByCode(spuOaExportDTO.getStatus()));
                    spuOaListDTO.setCheckStatus(CheckStatusEnums.getDescByCode(spuOaExportDTO.getCheckStatus()));
                    spuOaListDTO.setIsAviationBan(WhetherEnum.getDescByCode(spuOaExportDTO.getIsAviationBan()));
                    spuOaListDTO.setMoneyType(currencyTypeMap.get(String.valueOf(spuOaExportDTO.getMoneyType())));
                    spuOaListDTO.setWholesale(WhetherEnum.getDescByCode(spuOaExportDTO.getWholesale()));
                }
                // Unit, name, code and wholesale are skipped so SKU values do not overwrite the
                // SPU values on the first row; SKU code and name go into skuCode and skuName
                // instead.
                BeanUtils.copyProperties(skuOaExportDTO, spuOaListDTO, new String[]{"psUnitName", "name", "code", "wholesale"});
                spuOaListDTO.setType(SkuTypeEnums.getDescByCode(skuOaExportDTO.getType()));
                spuOaListDTO.setSkuCode(skuOaExportDTO.getCode());
                spuOaListDTO.setSkuName(skuOaExportDTO.getName());
                spuOaListDTOS.add(spuOaListDTO);
            }
        }
        return spuOaListDTOS;
    }

    /**
     * 转换组合excel数据
     *
     * @param spuComposeOaExportList 组合商品导出数据
     * @return 每个组合明细一行的明细列表
     */
    private List<SpuComposeOaListDTO> covertTableSpuCompose(List<SpuComposeOaExportDTO> spuComposeOaExportList) {
        // Flattens compose export rows into one table row per compose detail line. The first row
        // of each compose SPU carries the SPU and compose SKU fields with descriptions and total
        // cost, and every row carries its own detail line.
        List<SpuComposeOaListDTO> composeOaListDTOS = CollUtil.newArrayList();

        //币别字典
        List<DictValue> currencyTypeList = dictRedisRepository.selectDictValueListByCode("currencyType");
        Map<Object, String> currencyTypeMap = currencyTypeList.stream().collect(Collectors.toMap(DictValue::getValueCode, DictValue::getName));
        for (SpuComposeOaExportDTO spuComposeOaExportDTO : spuComposeOaExportList) {
            for (int i = 0; i < spuComposeOaExportDTO.getComposeSkuOaExportList().size(); i++) {
                SpuComposeOaListDTO spuComposeOaListDTO = new SpuComposeOaListDTO();
                ComposeSkuOaExportDTO composeSkuOaExportDTO = spuComposeOaExportDTO.getComposeSkuOaExportList().get(i);
                if (i == 0) {
                    // The excluded fields keep the compose SKU's prices, bar code, cost and ratio
                    // off the header row; those columns belong to the detail line copied next.
                    BeanUtils.copyProperties(spuComposeOaExportDTO, spuComposeOaListDTO, new String[]{"psUnitName", "barCode", "counterPrice", "retailPrice", "customerPrice", "sgCostPrice", "allocationRatio", "sgCostPriceNum"});
                    spuComposeOaListDTO.setClassify(SpuClassifyEnums.getDescByCode(spuComposeOaExportDTO.getClassify()));
                    spuComposeOaListDTO.setStatus(StatusEnums.getDescByCode(spuComposeOaExportDTO.getStatus()));
                    spuComposeOaListDTO.setCheckStatus(CheckStatusEnums.getDescByCode(spuComposeOaExportDTO.getCheckStatus()));
                    spuComposeOaListDTO.setIsAviationBan(WhetherEnum.getDescByCode(spuComposeOaExportDTO.getIsAviationBan()));
                    spuComposeOaListDTO.setMoneyType(currencyTypeMap.get(String.valueOf(spuComposeOaExportDTO.getMoneyType())));
                    spuComposeOaListDTO.setType(SkuTypeEnums.getDescByCode(spuComposeOaExportDTO.getType()));
                    spuComposeOaListDTO.setAllocationRule(AllocationRuleEnums.getDescByCode(spuComposeOaExportDTO.getAllocationRule()));
                    spuComposeOaListDTO.setWholesale(WhetherEnum.getDescByCode(spuComposeOaExportDTO.getWholesale()));
                    spuComposeOaListDTO.setTotalSgCostPrice(spuComposeOaExportDTO.getTotalSgCostPrice());
                }
                // Detail prices, unit and bar code go into detail-prefixed fields, and the ratio
                // column receives the formatted text such as "30%" instead of the number.
                BeanUtils.copyProperties(composeSkuOaExportDTO, spuComposeOaListDTO, new String[]{"psUnitName", "barCode", "counterPrice", "retailPrice", "customerPrice", "wholesale"});
                spuComposeOaListDTO.setDetailCounterPrice(composeSkuOaExportDTO.getCounterPrice());
                spuComposeOaListDTO.setDetailPsUnitName(composeSkuOaExportDTO.getPsUnitName());
                spuComposeOaListDTO.setDetailRetailPrice(composeSkuOaExportDTO.getRetailPrice());
                spuComposeOaListDTO.setDetailCustomerPrice(composeSkuOaExportDTO.getCustomerPrice());
                spuComposeOaListDTO.setSkuBarCode(composeSkuOaExportDTO.getBarCode());
                spuComposeOaListDTO.setSgCostPriceNum(composeSkuOaExportDTO.getSgCostPriceNum());
                spuComposeOaListDTO.setSgCostPrice(composeSkuOaExportDTO.getSgCostPrice());
                spuComposeOaListDTO.setAllocationRatio(composeSkuOaExportDTO.getAllocationRatioStr());
                composeOaListDTOS.add(spuComposeOaListDTO);
            }
        }
        return composeOaListDTOS;
    }

    /**
     * Starts a workflow through WorkFlowApi and returns its ID. A null response or an unsuccessful
     * one raises IllegalArgumentException, the latter with the API's description.
     */
    String createNewFlow(String fromJson, String userJson, String templateType) {
        ApiResponse<String> apiResponse = workFlowApi.createNewWorkFlow(fromJson, userJson, templateType);
        Assert.isTrue(apiResponse != null, "提交钉钉审核失败");
        if (!apiResponse.isSuccess()) {
            throw new IllegalArgumentException(apiResponse.getDesc());
        }
        return apiResponse.getContent();
    }

    /**
     * Applies an approval result to every SPU bound to the flow ID that is still in one of the
     * three review statuses. Approval sets SUCCESS and ENABLED; any other result maps each review
     * status to its reject status. After one batch update, approved plain non-wholesale SPUs are
     * synced, and SKU caches are cleared for all SPUs of the flow.
     */
    @Override
    @LogAnnotation
    public void oaCallback(String oaId, String result, String status) {
        List<Integer> checkStatus = Stream.of(
                CheckStatusEnums.CHECK_ADD.getCode(),
                CheckStatusEnums.CHECK_UPDATE.getCode(),
                CheckStatusEnums.CHECK_ENABLED.getCode()).collect(Collectors.toList());
        // Only SPUs still under review are matched. A refusal for a flow with no such SPU is
        // ignored, while any other result without a match fails.
        List<Spu> spuList = spuService.selectByOa(oaId, checkStatus);
        // 如果商品不存在，且审核状态为拒绝则不报错
        if (CollUtil.isEmpty(spuList) && OaResultEnum.FLOW_RESULT_REFUSE.getCode().equals(result)) {
            return;
        }
        Assert.isTrue(CollUtil.isNotEmpty(spuList), "商品不存在");
        for (Spu spu : spuList) {
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
            // Only the result code decides between approval and rejection; the status argument is
            // not read.
            if (OaResultEnum.FLOW_RESULT_AGREE.getCode().equals(result)) {
                // 通过
                spu.setCheckStatus(CheckStatusEnums.SUCCESS.getCode());
                spu.setStatus(StatusEnums.ENABLED.getCode());
                InnerLog.addLog(spu.getId(), "商品审核通过", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "商品审核通过");
            } else {
                // 拒绝 审核状态变更待审核拒绝状态
                if (CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus())) {
                    spu.setCheckStatus(CheckStatusEnums.REJECT_ADD.getCode());
                } else if (CheckStatusEnums.CHECK_UPDATE.getCode().equals(spu.getCheckStatus())) {
                    spu.setCheckStatus(CheckStatusEnums.REJECT_UPDATE.getCode());
                } else if (CheckStatusEnums.CHECK_ENABLED.getCode().equals(spu.getCheckStatus())) {
                    spu.setCheckStatus(CheckStatusEnums.REJECT_ENABLED.getCode());
                }
                InnerLog.addLog(spu.getId(), "商品审核拒绝", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "商品审核拒绝");
            }
        }
        spuService.updateBatchById(spuList);
        // 商品同步
        if (OaResultEnum.FLOW_RESULT_AGREE.getCode().equals(result)) {
            //不是组合套装和非分销商品才推送
            List<Spu> spuArrList = spuList.stream().filter(item -> WhetherEnum.NO.getCode().equals(item.getWholesale()) && !SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())).collect(Collectors.toList());
            // The sync excludes wholesale SPUs and SPUs of classify COMPOSE; this filter tests
            // only COMPOSE.
            List<Long> spuIdList = spuArrList.stream().map(Spu::getId).collect(Collectors.toList());
            List<Sku> skuList = CollUtil.newArrayList();
            List<SkuBarCode> skuBarCodeList = CollUtil.newArrayList();
            if (CollUtil.isNotEmpty(spuIdList)) {
                skuList = skuService.list(new QueryWrapper<Sku>().lambda().in(Sku::getPsSpuId, spuIdList).eq(BaseDo::getIsDelete, Boolean.FALSE));
                if (CollUtil.isNotEmpty(skuList)) {
                    List<Long> skuIds = skuList.stream().map(Sku::getId).collect(Collectors.toList());
                    skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda().in(SkuBarCode::getPsSkuId, skuIds).eq(BaseDo::getIsDelete, Boolean.FALSE));
                }
            }
            // Owner codes from all synced SPUs are split, merged and de-duplicated into one list
            // for a single synchronize call.
            List<String> ownerCodeList = CollUtil.newArrayList();
            for (Spu spu : spuArrList) {
                if (StrUtil.isNotBlank(spu.getOwnerCode())) {
                    ownerCodeList.addAll(Arrays.asList(StringUtils.split(spu.getOwnerCode(), ",")));
                }
            }
            List<String> ownerCodes = ownerCodeList.stream().distinct().collect(Collectors.toList());
            skuBiz.singleItemSynchronize(spuArrList, skuList, skuBarCodeList, ownerCodes);
        }
        //清除缓存
        List<Long> spuId = spuList.stream().map(Spu::getId).collect(Collectors.toList());
        // Cache eviction covers every SPU of the flow, whether it was approved or rejected.
        List<Sku> skuArrayList = skuService.list(new QueryWrapper<Sku>().lambda().in(Sku::getPsSpuId, spuId).eq(BaseDo::getIsDelete, Boolean.FALSE));
        deleteRedisKeyList(skuArrayList);
    }

    /**
     * Loads the admin detail view: SPU fields, owner codes split from the comma string, pictures,
     * attributes, compose lines and SKUs. Compose and pack SPUs also get each detail line's cost
     * and supply price. The view also flags a WMS-failed SKU and builds the spec list grouped by
     * spec ID.
     */
    public QuerySpuDTO queryDetails(Long spuId) {
        Spu spu = spuService.getById(spuId);
        Assert.notNull(spu, "商品不存在");
        // A soft-deleted SPU is reported as missing, with the same message as an absent one.
        Assert.isTrue(spu.getIsDelete().equals(IsDeleteEnums.NO.getCode()), "商品不存在");
        QuerySpuDTO spuDTO = new QuerySpuDTO();
        BeanConvertUtil.copyProperties(spu, spuDTO);
        if (StrUtil.isNotBlank(spu.getOwnerCode())) {
            spuDTO.setOwnerCodeList(Arrays.asList(spu.getOwnerCode().split(",")));
        }
        //商品图片
        List<SpuPicture> spuPictureList = spuPictureBiz.selectBySpuId(spu.getId());
        List<QuerySpuPictureDTO> spuPictureDTOList = BeanConvertUtil.convertList(spuPictureList, QuerySpuPictureDTO.class);
        spuDTO.setSpuPictureList(spuPictureDTOList);
        //商品属性
        List<QuerySpuAttributeDTO> spuAttributeDTOList = spuAttributeBiz.selectAttribute(spu.getId(), null);
        spuDTO.setSpuAttributeList(spuAttributeDTOList);
        //组合商品明细
        List<QueryComposeSkuDTO> composeSkuDTOList = composeSkuBiz.selectComposeSku(spu.getId());
        spuDTO.setComposeSkuList(composeSkuDTOList);
        //规格明细
        List<QuerySkuDTO> skuDTOList = skuBiz.selectSku(spu.getId());
        spuDTO.setSkuList(skuDTOList);
        //组合商品的成本价查询
        if ((SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())
                || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify()))
                && CollectionUtils.isNotEmpty(composeSkuDTOList)) {
            //先去查询仓库编码
            SystemConfigVO systemConfig = mdmAdapter.queryBySystemConfigKeyCode("COMPOSE_SPU_WAREHOUSE_CODE");
            // The cost warehouse comes from system config COMPOSE_SPU_WAREHOUSE_CODE; a missing
            // config stops the request.
            Assert.notNull(systemConfig, "组合商品查询成本价配置的实体仓编码系统参数不存在");
            List<String> skuCodeList = Lists.newArrayList();
            List<Long> skuIdList = Lists.newArrayList();
            for (QueryComposeSkuDTO composeSkuDTO : composeSkuDTOList) {
                skuCodeList.add(composeSkuDTO.getSkuCode());
                skuIdList.add(composeSkuDTO.getPsSkuId());
            }
            //从仓库获取子商品的成本价
            List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehouseCodeAndSku(systemConfig.getValue(), skuCodeList);
            // The merge function keeps the first entry, so each SKU code maps to one cost row.
            Map<String, SgBStorageCostVo> skuCodeSgCostMap = sgBStorageCostVos.stream().collect(Collectors.toMap(SgBStorageCostVo::getPsCSkuEcode, item -> item, (o, v) -> o));
            //获取该子商品的供货价
            List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.getBySkuIds(skuIdList, CollUtil.newArrayList(StatusEnums.ENABLED.getCode()), null, SupplyPriceTypeEnums.ONE.getCode());
            // Only enabled supply prices of type ONE are loaded; the first entry per SKU is kept.
            Map<Long, BigDecimal> skuSupplyPriceMap = skuSupplyPriceList.stream().collect(Collectors.toMap(SkuSupplyPrice::getPsSkuId, SkuSupplyPrice::getSupplyPrice, (o, v) -> o));
            for (QueryComposeSkuDTO composeSkuDTO : composeSkuDTOList) {
                //设置成本价和供货价
                SgBStorageCostVo sgBStorageCostVo = skuCodeSgCostMap.get(composeSkuDTO.getSkuCode());
                if (Objects.nonNull(sgBStorageCostVo)) {
                    composeSkuDTO.setCostPrice(BigDecimalUtils.convert(sgBStorageCostVo.getPriceCost(), 2));
                }
                BigDecimal supplyPrice = skuSupplyPriceMap.get(composeSkuDTO.getPsSkuId());
                if (Objects.nonNull(supplyPrice)) {
                    composeSkuDTO.setPsSupplyPrice(BigDecimalUtils.convert(supplyPrice, 2));
                }
            }
        }
        // 是否有商品WMS审核失败
        List<QuerySkuDTO> querySkuDTOS = skuDTOList.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());
        // isFailWmsSku is true when at least one SKU has WMS status FAIL.
        if (CollUtil.isNotEmpty(querySkuDTOS)) {
            spuDTO.setIsFailWmsSku(Boolean.TRUE);
        } else {
            spuDTO.setIsFailWmsSku(Boolean.FALSE);
        }
        // 处理sku和规格的关系
        List<QuerySkuSpecDTO> skuSpecList = new ArrayList<>();
        for (QuerySkuDTO querySkuDTO : skuDTOList) {
            skuSpecList.addAll(querySkuDTO.getSkuSpecList());
        }
        //根据基本规格进行分组
        Map<Long, List<QuerySkuSpecDTO>> spec = skuSpecList.stream().collect(Collectors.groupingBy(QuerySkuSpecDTO::getPsSpecId));
        // Spec rows of all SKUs are grouped by spec ID, and each group gives one SpecDTO with its
        // name and distinct value IDs. Example: SKUs Red-S and Red-M give colour → [Red] and size
        // → [S, M], in the map's key order.
        List<SpecDTO> specDTOS = new ArrayList<>();
        for (Long key : spec.keySet()) {
            SpecDTO specDTO = new SpecDTO();
            List<QuerySkuSpecDTO> skuSpecDTOList = spec.get(key);
            specDTO.setPsSpecId(skuSpecDTOList.get(0).getPsSpecId());
            specDTO.setPsSpecName(skuSpecDTOList.get(0).getPsSpecName());
            List<Long> specValueIdList = skuSpecDTOList.stream().map(QuerySkuSpecDTO::getPsSpecValueId).distinct().collect(Collectors.toList());
            specDTO.setSpecValueIdList(specValueIdList);
            specDTOS.add(specDTO);
        }
        spuDTO.setSpecList(specDTOS);
        return spuDTO;
    }

    /**
     * Builds a zip with two folders: showcase pictures, main picture first, and detail pictures
     * extracted from the HTML details. Each image is downloaded into a per-user, per-SPU folder as
     * picture0, picture1 and so on, and both folders are zipped into the response.
     */
    public void downloadZip(SpuDetailsDTO jsonData, HttpServletResponse response) {
        Long spuId = jsonData.getId();
        Assert.notNull(spuId, "spuId不能为空");
        Spu spu = spuService.getById(spuId);
        Assert.notNull(spu, "商品不存在");
        String details = spu.getDetails();
        // Detail image URLs are pulled out of the SPU's HTML details text.
        List<String> pictureArticleUrlList = StringUtil.extractImageUrls(details);
        // 获取该商品的商品主图
        List<String> spuPictureUrlList = getSpuPictureUrl(spuId);
        // 当前登录人
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // 橱窗图所在文件夹名称
        String showcaseDiagramFileName = getShowcaseDiagramFileName(loginUserInfo.getUserId(), spuId);
        // 下载橱窗图到该文件夹下
        for (int i = 0; i < spuPictureUrlList.size(); i++) {
            fileUploadUtil.downLoadPictureFileByWholeUrl(showcaseDiagramFileName, spuPictureUrlList.get(i), "/picture" + i);
        }
        // 详情图所在文件夹名称
        String detailDiagramFileName = getDetailDiagramFileName(loginUserInfo.getUserId(), spuId);
        // 下载详情图到该文件夹下
        for (int i = 0; i < pictureArticleUrlList.size(); i++) {
            fileUploadUtil.downLoadPictureFileByWholeUrl(detailDiagramFileName, pictureArticleUrlList.get(i), "/picture" + i);
        }
        // 定义子目录
        FileZipUtil.FolderInfo subFolder1 = new FileZipUtil.FolderInfo("橱窗图", ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + showcaseDiagramFileName);
        // Folder paths combine the configured working folder with the per-user, per-SPU names, and
        // the zip shows them under their two display names.
        FileZipUtil.FolderInfo subFolder2 = new FileZipUtil.FolderInfo("详情图", ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + detailDiagramFileName);

        // 生成并下载ZIP
        try {
            // A zip failure is logged with its message and not rethrown.
            FileZipUtil.zipAndDownload(response, jsonData.getZipFileName(), subFolder1, subFolder2);
        } catch (IOException e) {
            log.error("business.com.valsalin.ps.service.SpuBiz.downloadZip 下载附件失败：{}", ExceptionUtils.getMessage(e));
        }
    }

    /**
     * Example folder name: user 7 and SPU 42 give ShowcaseDiagram_user_7_spuId_42.
     */
    private String getShowcaseDiagramFileName(long userId, Long spuId) {
        return "ShowcaseDiagram_user_" + userId + "_spuId_" + spuId;
    }

    private String getDetailDiagramFileName(long userId, Long spuId) {
        return "DetailDiagram_user_" + userId + "_spuId_" + spuId;
    }

    /**
     * Returns signed full URLs for the SPU's pictures, main picture first. Relative URLs without a
     * signed match are dropped.
     */
    private List<String> getSpuPictureUrl(Long spuId) {
        List<SpuPicture> spuPictureList = spuPictureBiz.selectBySpuId(spuId);
        // 排序 主图 放第一位
        spuPictureList.sort((o1, o2) -> {
            // Any main picture sorts ahead. Two non-main pictures compare equal, and List.sort is
            // stable, so they keep their loaded order.
            if (o1.getIsMain()) {
                return -1;
            } else if (o2.getIsMain()) {
                return 1;
            } else {
                return 0;
            }
        });
        // 对应的相对url
        List<String> spuPictureRelvativeUrlList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());
        // 获取商品图片全路径
        List<String> spuPictureUrlList = new ArrayList<>();
        // One signing call covers all relative URLs; the results are then matched back in the
        // sorted order.
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(spuPictureRelvativeUrlList);
        for (String relativeUrl : spuPictureRelvativeUrlList) {
            ossUrlVOS.stream().filter(item -> StrUtil.equals(relativeUrl, item.getUrl())).findAny().ifPresent(ossUrlVO -> spuPictureUrlList.add(ossUrlVO.getIntactUrl()));
        }
        return spuPictureUrlList;
    }



    /**
     * Soft-deletes SPUs with all their SKUs, specs, compose rows, attributes, attribute values,
     * pictures and bar codes in one updateSpu call. Each SPU must be undeleted, never enabled, and
     * unchecked or rejected. One failing SPU aborts before anything is written; afterwards each
     * SKU's cache keys are cleared.
     */
    public void deleteSpu(List<Long> spuIdList) {
        List<Spu> spuCollection = spuService.listByIds(spuIdList);
        List<Sku> skuList = new ArrayList<>();
        List<SkuSpec> skuSpecList = new ArrayList<>();
        List<ComposeSku> composeSkuList = new ArrayList<>();
        List<SpuAttribute> spuAttributeList = new ArrayList<>();
        List<SpuAttributeValue> spuAttributeValueList = new ArrayList<>();
        List<SpuPicture> spuPictureList = new ArrayList<>();
        List<SkuBarCode> skuBarCodeList = new ArrayList<>();
        List<Spu> spuList = new ArrayList<>();
        // 获得数据
        for (Spu spu : spuCollection) {
            // Already-deleted SPUs abort the batch with their name in the message.
            Assert.isTrue(spu.getIsDelete().equals(IsDeleteEnums.NO.getCode()), spu.getName() + " 商品已删除");
            // 校验删除逻辑
            checkDeleteStatus(spu);
            //sku列表
            List<Sku> skuCollection = skuBiz.selectBySpuId(spu.getId());
            List<SkuSpec> skuSpecs = getSkuSpecList(skuCollection);
            //套件列表
            List<ComposeSku> composeSkuCollection = composeSkuBiz.selectBySpuId(spu.getId());
            for (ComposeSku composeSku : composeSkuCollection) {
                composeSku.setIsDelete(IsDeleteEnums.YES.getCode());
            }
            //属性列表
            List<SpuAttribute> spuAttributes = spuAttributeBiz.selectBySpuId(spu.getId());
            List<SpuAttributeValue> spuAttributeValues = new ArrayList();
            for (SpuAttribute spuAttribute : spuAttributes) {
                spuAttribute.setIsDelete(IsDeleteEnums.YES.getCode());
                //属性值
                List<SpuAttributeValue> spuAttributeValueCollection = spuAttributeValueService.selectByAttributeId(spuAttribute.getId());
                for (SpuAttributeValue spuAttributeValue : spuAttributeValueCollection) {
                    spuAttributeValue.setIsDelete(IsDeleteEnums.YES.getCode());
                    spuAttributeValues.add(spuAttributeValue);
                }
            }
            List<SpuPicture> spuPictures = spuPictureBiz.selectBySpuId(spu.getId());
            for (SpuPicture spuPicture : spuPictures) {
                spuPicture.setIsDelete(IsDeleteEnums.YES.getCode());
            }
            // The SPU update is a sparse entity carrying only the ID and the delete flag.
            Spu sp = new Spu();
            sp.setId(spu.getId());
            sp.setIsDelete(IsDeleteEnums.YES.getCode());
            List<Long> skuIdList = skuCollection.stream().map(BaseDo::getId).collect(Collectors.toList());
            // Only bar codes not yet deleted are loaded and marked.
            List<SkuBarCode> skuBarCodes = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda()
                    .in(SkuBarCode::getPsSkuId, skuIdList)
                    .eq(BaseDo::getIsDelete, Boolean.FALSE));
            for (SkuBarCode skuBarCode : skuBarCodes) {
                skuBarCode.setIsDelete(IsDeleteEnums.YES.getCode());
                skuBarCodeList.add(skuBarCode);
            }

            // 获得需要删除的spu skus  sku参数 套件 属性
            spuList.add(sp);
            skuList.addAll(skuCollection);
            skuSpecList.addAll(skuSpecs);
            composeSkuList.addAll(composeSkuCollection);
            spuAttributeList.addAll(spuAttributes);
            spuAttributeValueList.addAll(spuAttributeValues);
            spuPictureList.addAll(spuPictures);
        }
        spuService.updateSpu(spuList, skuList, skuSpecList, composeSkuList, spuAttributeList, spuAttributeValueList, spuPictureList, skuBarCodeList);
        // 删除redis中信息
        for (Sku sku : skuList) {
            // Cache eviction runs only after the single write, one SKU at a time.
            deleteRedisKey(sku);
        }
    }


    /**
     * Deletion requires an unchecked or rejected check status and status NOT_ENABLED; an SPU that
     * was ever enabled is now enabled or stopped, so it cannot be deleted.
     */
    void checkDeleteStatus(Spu spu) {
        Assert.isTrue(CheckStatusEnums.NOT_CHECK.getCode().equals(spu.getCheckStatus()) ||
                CheckStatusEnums.REJECT_ADD.getCode().equals(spu.getCheckStatus()) ||
                CheckStatusEnums.REJECT_UPDATE.getCode().equals(spu.getCheckStatus()) ||
                CheckStatusEnums.REJECT_ENABLED.getCode().equals(spu.getCheckStatus())
                , "此商品审核状态不可删除");
        Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(spu.getStatus()), "商品已被启用过,不可删除");
    }

    /**
     * Marks each SKU deleted in place and collects its spec rows, also marked deleted. The caller
     * relies on this change to the SKUs it passed in.
     */
    List<SkuSpec> getSkuSpecList(List<Sku> skuList) {
        List<SkuSpec> skuSpecList = new ArrayList<>();
        for (Sku sku : skuList) {
            sku.setIsDelete(IsDeleteEnums.YES.getCode());
            List<SkuSpec> skuSpecs = skuSpecBiz.selectBySkuId(sku.getId());
            for (SkuSpec skuSpec : skuSpecs) {
                skuSpec.setIsDelete(IsDeleteEnums.YES.getCode());
                skuSpecList.add(skuSpec);
            }
        }
        return skuSpecList;
    }


    /**
     * Copies the V2 query into a SpuQueryDTO and lets SkuBiz normalise the name, bar-code, tag and
     * category filters. It then runs the list query and fills the SKU rows for the requested
     * supply-price type and store.
     */
    public List<QueryInteriorSkuDTO> selectSpuList(SpuQueryV2DTO dto) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(dto, queryDTO);
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQueryTag(queryDTO);
        skuBiz.covertCategory(queryDTO);
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = spuService.selectSpuList(dto, queryDTO);
        skuBiz.covertInteriorSkuList(queryInteriorSkuDTOS, null, null, queryDTO.getSupplyPriceType(), queryDTO.getPsStoreId());
        return queryInteriorSkuDTOS;
    }

    public Spu selectSpuByCode(String code) {
        return spuService.selectSpuByCode(code);
    }


    /**
     * Same filter preparation plus brand permission, then a paged query. For each record it sets
     * whether any undeleted SKU of its SPU failed WMS and attaches the SPU's tags.
     */
    public Page<QueryInteriorSkuDTO> selectSpuPage(SpuQueryV2DTO dto) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(dto, queryDTO);
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQueryTag(queryDTO);
        skuBiz.covertCategory(queryDTO);
        skuBiz.convertBrandPermission(queryDTO);
        Page<QueryInteriorSkuDTO> page = spuService.selectSpuPage(dto, queryDTO);
        skuBiz.covertInteriorSkuList(page.getRecords(), null, null, queryDTO.getSupplyPriceType(), queryDTO.getPsStoreId());
        if(CollUtil.isNotEmpty(page.getRecords())){
            List<Long> spuIdList = page.getRecords().stream().map(QueryInteriorSkuDTO::getSpuId).collect(Collectors.toList());
            // SKUs with WMS status FAIL are loaded once for the whole page and matched per record
            // by SPU ID.
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>().lambda()
                    .in(Sku::getPsSpuId ,spuIdList)
                    .eq(BaseDo::getIsDelete,false)
                    .eq(Sku::getWmsStatus ,WmsStatusEnum.FAIL.getCode()));
            List<PsSkuTag> psSkuTags = psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda().
                    in(PsSkuTag::getPsSpuId ,spuIdList));
            List<PsTag> psTags = CollUtil.newArrayList();
            if(CollUtil.isNotEmpty(psSkuTags)){
                List<Long> tagIdList = psSkuTags.stream().map(PsSkuTag::getPsTagId).collect(Collectors.toList());
                psTags = psTagService.listByIds(tagIdList);
            }
            for (QueryInteriorSkuDTO record : page.getRecords()) {
                List<Sku> skuArrayList = skuList.stream().filter(item -> item.getPsSpuId().equals(record.getSpuId())).collect(Collectors.toList());
                if(CollUtil.isNotEmpty(skuArrayList)){
                    record.setIsFailWmsSku(Boolean.TRUE);
                }else {
                    record.setIsFailWmsSku(Boolean.FALSE);
                }
                // Tag IDs are taken per SPU and de-duplicated; a tag ID without a tag row still
                // adds an empty SkuTagDTO.
                List<Long> tagList = psSkuTags.stream().filter(item -> item.getPsSpuId().equals(record.getSpuId())).map(PsSkuTag::getPsTagId).distinct().collect(Collectors.toList());
                List<SkuTagDTO> skuTagDTOS = CollUtil.newArrayList();
                for (Long id : tagList) {
                    SkuTagDTO skuTagDTO = new SkuTagDTO();
                    PsTag psTag = psTags.stream().filter(item -> item.getId().equals(id)).findAny().orElse(null);
                    if(psTag != null){
                        BeanConvertUtil.copyProperties(psTag,skuTagDTO);
                    }
                    skuTagDTOS.add(skuTagDTO);
                }
                record.setPsTagList(skuTagDTOS);
            }
        }

        return page;
    }

    /**
     * Reads the uploaded sheet into ImportSpuExcelOfModeDTO rows, passing the verify handler and
     * the response to the import helper, and saves all returned rows.
     */
    @SneakyThrows
    public void importSpuExcel(MultipartFile file, HttpServletResponse response) {
        List<ImportSpuExcelOfModeDTO> list = ImportHelper.importExcelToBeanExport(file, ImportSpuExcelOfModeDTO.class, 0, SpringUtil.getBean(ExcelVerifyHandlerImpl.class), response);
        saveImportSpuInfo(list);
    }

    /**
     * Assembles entities from the rows into four lists and inserts them in one batch call.
     */
    public void saveImportSpuInfo(List<ImportSpuExcelOfModeDTO> list) {
        List<Spu> spuList = Lists.newArrayList();
        List<Sku> skuList = Lists.newArrayList();
        List<SkuSpec> skuSpecList = Lists.newArrayList();
        List<SkuBarCode> skuBarCodeList = Lists.newArrayList();
        this.assembleSpuInfo(list, spuList, skuList, skuSpecList, skuBarCodeList);
        // 保存商品信息
        spuService.insertBatchSpu(spuList, skuList, skuSpecList, skuBarCodeList);
    }

    /**
     * service 参数组装
     * 供导入使用
     */
    public void assembleSpuInfo(List<? extends ImportSpuExcelDTO> dtoList, List<Spu> spuList, List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList) {
        // One name-to-SPU map and one code-to-counter map are shared across all rows, so rows with
        // the same SPU name become SKUs of a single SPU.
        if (CollUtil.isNotEmpty(dtoList)) {
            HashMap<String, Spu> spuMap = Maps.newHashMap();
            // sku的编码
            HashMap<String, AtomicInteger> skuCodeMap = Maps.newHashMap();
            for (ImportSpuExcelDTO dto : dtoList) {
                assembleSpuInfoCommon(dto, spuList, skuList, skuSpecList, skuBarCodeList, spuMap, skuCodeMap);
            }
        }
    }

    /**
     * Converts the ImportSpuDTO rows to ImportSpuExcelDTO and assembles them with the same shared
     * maps as assembleSpuInfo.
     */
    public void assembleSpuInfoNew(List<ImportSpuDTO> spuDTOList, List<Spu> spuList, List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList) {
        if (CollUtil.isNotEmpty(spuDTOList)) {
            HashMap<String, Spu> spuMap = Maps.newHashMap();
            // sku的编码
            HashMap<String, AtomicInteger> skuCodeMap = Maps.newHashMap();
            List<ImportSpuExcelDTO> dtoList = BeanConvertUtil.convertList(spuDTOList, ImportSpuExcelDTO.class);
            for (ImportSpuExcelDTO dto : dtoList) {
                if (log.isDebugEnabled()) {
                    log.debug("AssembleSpuInfo.Dto.List.Size={},SpuSize={}, SkuSize={}", dtoList.size(), spuList.size(), skuList.size());
                }
                assembleSpuInfoCommon(dto, spuList, skuList, skuSpecList, skuBarCodeList, spuMap, skuCodeMap);
            }
        }
    }

    /**
     * Turns one import row into SKU rows, creating the SPU the first time its name appears. A
     * NORMAL base SKU is always added, and flags add special-type copies whose codes are the base
     * code plus "01" to "05". Example: SPU code AB020001 and no SKU code in the row give base
     * AB02000101 and special-price copy AB0200010101.
     */
    private void assembleSpuInfoCommon(ImportSpuExcelDTO dto, List<Spu> spuList, List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList,
                                       HashMap<String, Spu> spuMap, HashMap<String, AtomicInteger> skuCodeMap) {
        // Rows are grouped by SPU name, not by code; the first row for a name decides the SPU
        // fields and later rows only add SKUs.
        if (!spuMap.containsKey(dto.getName())) {
            Spu spu = new Spu();
            BeanConvertUtil.copyProperties(dto, spu);
            spu.setId(idSequence.generateId(Spu.class));
            spu.setClassify(dto.getClassifyCode());
            spu.setWholesale(dto.getIsWholesaleCode());
            spu.setIsAviationBan(WhetherEnum.NO.getCode());
            spu.setStatus(StatusEnums.NOT_ENABLED.getCode());
            spu.setCheckStatus(CheckStatusEnums.NOT_CHECK.getCode());
            spu.setMoneyType(dto.getMoneyTypeCode());
            spu.setSkuType(dto.getSkuType());
            // A missing SPU code is generated through getSpuCode from the row's brand code and
            // classify.
            if (StringUtils.isEmpty(dto.getSpuCode())) {
                //生成Spu编码
                spu.setCode(getSpuCode(dto.getPsBrandCode(), spu.getClassify()));
            } else {
                spu.setCode(dto.getSpuCode());
            }
            //单位
            spu.setPsUnitId(dto.getPsUnitId());
            spu.setPsUnitName(dto.getPsUnitName());
            spu.setShelfLifeUnit(SpuShelflifeUnitEnums.DAY.getCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(spu);
            spuList.add(spu);
            spuMap.put(spu.getName(), spu);
            // The SKU counter starts at 0 so the first generated suffix is 01.
            skuCodeMap.put(spu.getCode(), new AtomicInteger(0));
        }
        Spu spu = spuMap.get(dto.getName());
        List<Sku> skus = Lists.newArrayList();

        //是否特价
        Integer isSpecialPrice = dto.getIsSpecialPriceCode();
        //是否特采
        Integer isSpecialProcurement = dto.getIsSpecialProcurementCode();
        //是否特特价
        Integer isSpecialPriceCodePlus = dto.getIsSpecialPricePlusCode();
        //是否特采特价
        Integer isTcTj = dto.getIsTcTjCode();
        //是否特采特特价
        Integer isTcTtj = dto.getIsTcTtjCode();

        Sku sku = new Sku();
        BeanConvertUtil.copyProperties(dto, sku);
        sku.setId(idSequence.generateId(Sku.class));
        sku.setType(SkuTypeEnums.NORMAL.getCode());
        if (StringUtils.isEmpty(dto.getSkuCode())) {
            // %02d pads to two digits: counter 3 gives "03" and 12 gives "12"; above 99 it widens
            // to three digits.
            sku.setCode(spu.getCode() + String.format("%02d", skuCodeMap.get(spu.getCode()).incrementAndGet()));
        } else {
            sku.setCode(dto.getSkuCode());
        }
        sku.setPsSpuId(spu.getId());
        // Volume = length × height × width, rounded half-up to 4 places, e.g. 10 × 5 × 2.5 =
        // 125.0000. All three dimensions must be present.
        sku.setVolume(dto.getLength().multiply(dto.getHigh()).multiply(dto.getWide()).setScale(4, RoundingMode.HALF_UP));
        sku.setName(dto.getSkuName());
        //单位
        sku.setPsUnitId(dto.getPsSkuUnitId());
        sku.setPsUnitName(dto.getPsSkuUnitName());
        baseDaoInitialService.initialInsertBaseDaoSystemValue(sku);
        skus.add(sku);
        //特价
        if (WhetherEnum.YES.getCode().equals(isSpecialPrice)) {
            Sku sku1 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku1);
            sku1.setType(SkuTypeEnums.SPECIAL_OFFER.getCode());
            sku1.setCode(getSkuCodeByType(sku1, "01"));
            // Each special SKU points to the base SKU through pCode and takes its own third-party
            // codes; a blank WMS code falls back to the SKU's own code.
            sku1.setPCode(sku.getCode());
            sku1.setId(idSequence.generateId(Sku.class));
            sku1.setName(getSkuNameByType(sku.getName(), 1));
            sku1.setKyThirdPlatformCode(dto.getKyThirdPlatformCode1());
            sku1.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode1()) ? dto.getWmsThirdPlatformCode1() : sku1.getCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(sku1);
            skus.add(sku1);
        }
        //特特价
        if (WhetherEnum.YES.getCode().equals(isSpecialPriceCodePlus)) {
            Sku sku2 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku2);
            sku2.setType(SkuTypeEnums.SPECIAL_TWO_OFFER.getCode());
            sku2.setCode(getSkuCodeByType(sku2, "02"));
            sku2.setPCode(sku.getCode());
            sku2.setId(idSequence.generateId(Sku.class));
            sku2.setName(getSkuNameByType(sku.getName(), 2));
            sku2.setKyThirdPlatformCode(dto.getKyThirdPlatformCode2());
            sku2.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode2()) ? dto.getWmsThirdPlatformCode2() : sku2.getCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(sku2);
            skus.add(sku2);
        }
        //特采
        Sku sku3 = null;
        if (WhetherEnum.YES.getCode().equals(isSpecialProcurement)) {
            // The special-procurement SKU is kept in sku3 because the two combined types below use
            // its code as their parent code.
            sku3 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku3);
            sku3.setType(SkuTypeEnums.SPECIAL_MINING.getCode());
            sku3.setCode(getSkuCodeByType(sku3, "03"));
            sku3.setPCode(sku.getCode());
            sku3.setName(getSkuNameByType(sku.getName(), 3));
            sku3.setId(idSequence.generateId(Sku.class));
            sku3.setKyThirdPlatformCode(dto.getKyThirdPlatformCode3());
            sku3.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode3()) ? dto.getWmsThirdPlatformCode3() : sku3.getCode());
            skus.add(sku3);
        }
        //特采特价
        if (WhetherEnum.YES.getCode().equals(isTcTj)) {
            Sku sku4 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku4);
            sku4.setType(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
            sku4.setCode(getSkuCodeByType(sku4, "04"));
            // The combined types take pCode from sku3, so a row that flags them must also flag
            // special procurement.
            sku4.setPCode(sku3.getCode());
            sku4.setName(getSkuNameByType(sku.getName(), 4));
            sku4.setId(idSequence.generateId(Sku.class));
            sku4.setKyThirdPlatformCode(dto.getKyThirdPlatformCode4());
            sku4.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode4()) ? dto.getWmsThirdPlatformCode4() : sku4.getCode());
            skus.add(sku4);
        }
        //特采特特价
        if (WhetherEnum.YES.getCode().equals(isTcTtj)) {
            Sku sku5 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku5);
            sku5.setType(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            sku5.setCode(getSkuCodeByType(sku5, "05"));
            sku5.setPCode(sku3.getCode());
            sku5.setName(getSkuNameByType(sku.getName(), 5));
            sku5.setId(idSequence.generateId(Sku.class));
            sku5.setKyThirdPlatformCode(dto.getKyThirdPlatformCode5());
            sku5.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode5()) ? dto.getWmsThirdPlatformCode5() : sku5.getCode());
            skus.add(sku5);
        }

        // psSpecName is split on "/" only to count the spec pairs. Each pair's name, value and IDs
        // are read reflectively from numbered fields psSpecName1, psSpecValue1, psSpecId1,
        // psSpecValueId1 and so on. Example: "Colour/Size" reads the fields numbered 1 and 2.
        String[] split = dto.getPsSpecName().split("/");
        for (Sku s : skus) {
            // With the default spec type, name and value come from field 1, and this branch
            // creates neither SkuSpec rows nor bar codes.
            if (SkuSpecTypeEnums.DEFAULT.getCode().equals(spu.getSkuType())) {
                s.setSpecName(dto.getPsSpecName1());
                s.setSpecValue(dto.getPsSpecValue1());
            } else {
                ArrayList<String> specNames = Lists.newArrayList();
                ArrayList<String> specValues = Lists.newArrayList();
                AtomicInteger atomicInteger = new AtomicInteger(0);
                for (int i = 0; i < split.length; i++) {
                    int num = atomicInteger.incrementAndGet();
                    SkuSpec skuSpec = new SkuSpec();
                    BeanConvertUtil.copyProperties(dto, skuSpec);
                    skuSpec.setId(idSequence.generateId(SkuSpec.class));
                    skuSpec.setPsSkuId(s.getId());
                    skuSpec.setPsSpecValue((String) ReflectUtil.getFieldValue(dto, "psSpecValue" + num));
                    skuSpec.setPsSpecName((String) ReflectUtil.getFieldValue(dto, "psSpecName" + num));
                    skuSpec.setPsSpecId((Long) ReflectUtil.getFieldValue(dto, "psSpecId" + num));
                    skuSpec.setPsSpecValueId((Long) ReflectUtil.getFieldValue(dto, "psSpecValueId" + num));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(skuSpec);
                    skuSpecList.add(skuSpec);
                    specNames.add(skuSpec.getPsSpecName());
                    specValues.add(skuSpec.getPsSpecValue());
                }
                // Names join with "+" and values with "-", e.g. Colour+Size and Red-S. Special
                // types then prefix the value with their two-digit type code, e.g. "01-Red-S"; the
                // client views later replace these prefixes with labels.
                s.setSpecName(CollUtil.join(specNames, "+"));
                s.setSpecValue(CollUtil.join(specValues, "-"));
                if (SkuTypeEnums.SPECIAL_OFFER.getCode().equals(s.getType())) {
                    s.setSpecValue("01-" + s.getSpecValue());
                } else if (SkuTypeEnums.SPECIAL_TWO_OFFER.getCode().equals(s.getType())) {
                    s.setSpecValue("02-" + s.getSpecValue());
                } else if (SkuTypeEnums.SPECIAL_MINING.getCode().equals(s.getType())) {
                    s.setSpecValue("03-" + s.getSpecValue());
                } else if (SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode().equals(s.getType())) {
                    s.setSpecValue("04-" + s.getSpecValue());
                } else if (SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode().equals(s.getType())) {
                    s.setSpecValue("05-" + s.getSpecValue());
                }
                // Without an explicit SKU name, the name becomes the SPU name plus the spec name,
                // replacing the labelled names set on the special copies.
                if (CharSequenceUtil.isBlank(dto.getSkuName())) {
                    s.setName(spu.getName() + s.getSpecName());
                }
                //条形码
                String barCodes = dto.getBarCode();
                // Bar codes split on "/" are attached to every SKU of the row, special copies
                // included, each tagged with that SKU's type.
                if (CharSequenceUtil.isNotBlank(barCodes)) {
                    String[] split1 = barCodes.split("/");
                    for (String barCode : split1) {
                        SkuBarCode skuBarCode = new SkuBarCode();
                        skuBarCode.setId(idSequence.generateId(SkuBarCode.class));
                        skuBarCode.setPsSkuId(s.getId());
                        skuBarCode.setBarCode(barCode);
                        skuBarCode.setSkuType(s.getType());
                        baseDaoInitialService.initialInsertBaseDaoSystemValue(skuBarCode);
                        skuBarCodeList.add(skuBarCode);
                    }
                }
            }
        }
        skuList.addAll(skus);
    }

    /**
     * Prepends a fixed bracketed label chosen by type 1 to 5; any other type returns the name
     * unchanged.
     */
    private String getSkuNameByType(String name, Integer type) {
        if (type.equals(1)) {
            name = "\u3010\u7279\u4ef7\u3011" + name;
        }
        if (type.equals(2)) {
            name = "\u3010\u7279\u7279\u4ef7\u3011" + name;
        }
        if (type.equals(3)) {
            name = "\u3010\u7279\u91c7\u3011" + name;
        }
        if (type.equals(4)) {
            name = "\u3010\u7279\u91c7\u7279\u4ef7\u3011" + name;
        }
        if (type.equals(5)) {
            name = "\u3010\u7279\u91c7\u7279\u7279\u4ef7\u3011" + name;
        }
        return name;
    }

    /**
     * Appends the two-digit suffix to the code, e.g. AB02000101 plus "03" gives AB0200010103.
     */
    private String getSkuCodeByType(Sku sku, String num) {
        return sku.getCode() + num;
    }

    /**
     * 商品启用
     *
     */
    public PsBasicsBatchVO enableSpu(SpuIdsDTO dto) {
        // Re-enables stopped SPUs through approval. It checks owner codes and duplicates,
        // validates each SPU and its compose details, creates one flow, then sets the flow ID,
        // merged owner codes and CHECK_ENABLED. Status stays STOP_USING until oaCallback approves.
        // An unknown ID list returns null.
        List<Long> spuIdList = dto.getPsSpuIds();
        List<Spu> spuList = spuService.selectById(spuIdList);
        if (CollUtil.isEmpty(spuList)) {
            return null;
        }
        //非组合装、不是批发商品 必须传入仓库编码
        List<Spu> spuArrayList = spuList.stream().filter(item -> !SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())
                && WhetherEnum.NO.getCode().equals(item.getWholesale())).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(spuArrayList)) {
            // When any SPU of the batch is plain and non-wholesale, the request must carry at
            // least one owner code.
            Assert.isTrue(CollUtil.isNotEmpty(dto.getOwnerCodeList()), "\u4ed3\u5e93\u7f16\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // Duplicate-name, brand and code errors return the report without creating a flow.
        PsBasicsBatchVO psBasicsBatchVO = checkSpu(spuList);
        if (CollUtil.isNotEmpty(psBasicsBatchVO.getErrorMessageList())) {
            return psBasicsBatchVO;
        } else {
            List<SpuOaExportDTO> spuOaExportList = new ArrayList<>();
            //组合装的OA导出
            List<SpuComposeOaExportDTO> spuOaComposeExportList = new ArrayList<>();
            List<Sku> skuArrayList = CollUtil.newArrayList();
            List<Long> orgSalesmanIdList = CollUtil.newArrayList();
            for (Spu spu : spuList) {
                Assert.isTrue(StatusEnums.STOP_USING.getCode().equals(spu.getStatus()), spu.getName() + "\u5546\u54c1\u975e\u5df2\u505c\u7528\u72b6\u6001");
                Assert.isTrue(IsDeleteEnums.NO.getCode().equals(spu.getIsDelete()), spu.getName() + "\u5546\u54c1\u5df2\u5220\u9664");
                // SPUs under review in any of the three flows cannot be enabled again until that
                // review ends.
                Assert.isTrue(!CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus()) &&
                        !CheckStatusEnums.CHECK_UPDATE.getCode().equals(spu.getCheckStatus()) &&
                        !CheckStatusEnums.CHECK_ENABLED.getCode().equals(spu.getCheckStatus()), spu.getName() + "\u5ba1\u6838\u4e2d\u4e0d\u80fd\u542f\u7528");
                List<ComposeSku> composeSkus = new ArrayList<>();
                //组合装或者套餐检验子商品是否被停用
                if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) ||
                        SpuClassifyEnums.PACK.getCode().equals(spu.getClassify())) {
                    // Detail SKUs are traced to their SPUs; any of those that is stopped and
                    // undeleted blocks this enable, and the message lists their names.
                    composeSkus = composeSkuService.list(new QueryWrapper<ComposeSku>().lambda()
                            .eq(ComposeSku::getPsSpuId, spu.getId()).eq(BaseDo::getIsDelete, Boolean.FALSE));
                    List<Long> skuIds = composeSkus.stream().map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                    List<Sku> skuList = skuService.listByIds(skuIds);
                    List<Long> spuIds = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
                    List<Spu> spus = spuService.list(new QueryWrapper<Spu>().lambda().in(BaseDo::getId, spuIds).eq(Spu::getStatus, StatusEnums.STOP_USING.getCode()).eq(BaseDo::getIsDelete, Boolean.FALSE));
                    List<String> spuNames = spus.stream().map(Spu::getName).collect(Collectors.toList());
                    Assert.isTrue(CollUtil.isEmpty(spus), " \u5546\u54c1\u660e\u7ec6\u4e2d\u7684\u5546\u54c1" + spuNames.toString() + "\u5df2\u88ab\u505c\u7528,\u8bf7\u5148\u542f\u7528");
                }
                //组合装或套餐收集业务员
                if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify())) {
                    if (spu.getOrgSalesmanId() != null) {
                        orgSalesmanIdList.add(spu.getOrgSalesmanId());
                    }
                }
                //查询sku
                List<Sku> skuList = skuBiz.selectBySpuId(spu.getId());
                List<Long> skuIds = skuList.stream().map(BaseDo::getId).collect(Collectors.toList());
                skuArrayList.addAll(skuList);
                //组装oa数据
                List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
                // Compose lines are loaded only for compose and pack SPUs, so plain SPUs pass an
                // empty list.
                this.getOaDTO(spuOaExportList, spuOaComposeExportList, skuList, spu, composeSkus, skuBarCodeList);
            }
            LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
            List<Long> orgSalesmanIds = orgSalesmanIdList.stream().distinct().collect(Collectors.toList());
            String oaId = createSpuOaFlow(spuOaExportList, spuOaComposeExportList, user, orgSalesmanIds, dto.getDingDingDeptId());
            String ownerCodeList = null;
            if (CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                ownerCodeList = String.join(",", dto.getOwnerCodeList());
            }
            for (Spu spu : spuList) {
                spu.setOaId(oaId);
                //非批发、非组合装商品保存仓库编码
                if (WhetherEnum.NO.getCode().equals(spu.getWholesale()) && !SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())) {
                    if (CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                        // Stored codes come first here: stored "W1" with request [W2, W1] gives
                        // "W1,W2"; a blank stored value takes the request list joined by commas.
                        if (StrUtil.isNotBlank(spu.getOwnerCode()) && CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                            List<String> ownerCodes = new ArrayList<>(Arrays.asList(spu.getOwnerCode().split(",")));
                            ownerCodes.addAll(dto.getOwnerCodeList());
                            spu.setOwnerCode(ownerCodes.stream().distinct().collect(Collectors.joining(",")));
                        } else if (StrUtil.isBlank(spu.getOwnerCode()) && CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                            spu.setOwnerCode(ownerCodeList);
                        }
                    }
                }
                spu.setCheckStatus(CheckStatusEnums.CHECK_ENABLED.getCode());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
                boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())
                        || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());

                InnerLog.addLog(spu.getId(), "\u5546\u54c1\u542f\u7528",
                        isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(),
                        null, "\u542f\u7528");
            }
            // All SPUs are saved together, and only afterwards are their SKUs' caches cleared.
            spuService.saveOrUpdateList(spuList);
            deleteRedisKeyList(skuArrayList);
        }
        return psBasicsBatchVO;
    }

    /**
     * Routes one SPU to the compose or plain export list. Compose and pack SPUs use only the first
     * SKU of skuList, so callers must pass at least one SKU for them.
     */
    private void getOaDTO(List<SpuOaExportDTO> spuOaExportList, List<SpuComposeOaExportDTO> spuOaComposeExportList,
                          List<Sku> skuList, Spu spu, List<ComposeSku> composeSkuList, List<SkuBarCode> skuBarCodeList) {
        // 组合商品
        if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify())) {
            SpuComposeOaExportDTO spuOaExportDTO = covertComposeSpuOaExport(spu, composeSkuList, skuList.get(0), skuBarCodeList);
            spuOaComposeExportList.add(spuOaExportDTO);
        } else {
            SpuOaExportDTO spuOaExportDTO = covertSpuOaExport(spu, skuList, skuBarCodeList);
            spuOaExportList.add(spuOaExportDTO);
        }
    }


    public void disableSpu(List<Long> spuIdList) {
        Assert.isTrue(CollUtil.isNotEmpty(spuIdList), "商品id不能为空");
        List<Spu> spuList = spuService.selectById(spuIdList);
        // Every ID must belong to an enabled SPU; otherwise the request fails listing the names of
        // those that are not.
        List<String> spuNameList = spuList.stream().filter(item -> !StatusEnums.ENABLED.getCode().equals(item.getStatus())).map(Spu::getName).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isEmpty(spuNameList), spuNameList + "商品非已启用状态");

        //查询mallFourJ门店
        SystemConfigVO mallSystemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("PS_MALL_STORE_ID");
        // The mall store ID is read before any write, so a missing PS_MALL_STORE_ID config stops
        // the disable entirely.
        Assert.notNull(mallSystemConfigVO, "查询mallFourJ商城店铺失败");

        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        //查询这些spu下面所有的组合商品
        List<Spu> composeSpuList = spuService.selectComposeSpuBySpuIdList(spuIdList, null, 1);
        // Compose SPUs linked to these SPUs are loaded; only the enabled ones join the disable
        // set, but the SKUs of every linked compose SPU are taken off shelf.
        List<Spu> enabledComposeSpuList = composeSpuList.stream().filter(item -> StatusEnums.ENABLED.getCode().equals(item.getStatus())).collect(Collectors.toList());

        //简单商品 + 组合商品 + 套餐商品 /其他商品  都进行禁用操作
        spuList.addAll(enabledComposeSpuList);

        //下架spu下面的sku 包含组合商品的sku
        List<Long> composeIds = composeSpuList.stream().map(BaseDo::getId).collect(Collectors.toList());
        // The shelf lookup covers SKUs of both the requested SPUs and all linked compose SPUs.
        composeIds.addAll(spuIdList);
        List<Long> skuIdList = skuService.list(new QueryWrapper<Sku>().lambda()
                .in(Sku::getPsSpuId, composeIds).eq(BaseDo::getIsDelete, Boolean.FALSE)).stream().map(BaseDo::getId).
                collect(Collectors.toList());
        List<SkuShelf> skuShelfList = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(skuIdList)) {
            skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                    .in(SkuShelf::getPsSkuId, skuIdList).eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode()));
        }

        List<Spu> spuArrayList = CollUtil.newArrayList();
        for (Spu spu : spuList) {
            // Each update object carries only the ID, the new status and the audit fields.
            Spu updateSpu = new Spu();
            updateSpu.setId(spu.getId());
            updateSpu.setStatus(StatusEnums.STOP_USING.getCode());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateSpu);
            spuArrayList.add(updateSpu);
        }
        List<SkuShelf> skuShelfArrayList = CollUtil.newArrayList();
        for (SkuShelf skuShelf : skuShelfList) {
            SkuShelf updateShelf = new SkuShelf();
            updateShelf.setId(skuShelf.getId());
            updateShelf.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
            // buildOnOrOffShelfInfo receives the loaded shelf record and the user; the sparse
            // update object carries the new shelf status.
            skuBiz.buildOnOrOffShelfInfo(skuShelf, userInfo);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateShelf);
            skuShelfArrayList.add(updateShelf);
        }

        // SPU status and shelf status are written in a single service call.
        spuService.disableSpu(spuArrayList, skuShelfArrayList);

        // 日志类型取决于原商品的分类，更新对象中未带分类
        for (Spu spu : spuList) {
            // The log type comes from the loaded SPU list, which includes the cascaded compose
            // SPUs.
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
            InnerLog.addLog(spu.getId(), "商品停用", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "停用");
        }
        // Caches are cleared for the SKUs of every SPU whose status was written.
        List<Long> spuIds = spuArrayList.stream().map(BaseDo::getId).collect(Collectors.toList());
        List<Sku> skuArrayList = skuService.list(new QueryWrapper<Sku>().lambda()
                .in(Sku::getPsSpuId, spuIds).eq(BaseDo::getIsDelete, Boolean.FALSE));
        deleteRedisKeyList(skuArrayList);

        //mall4j商供上下架
        List<Long> skuIdLongList = skuShelfArrayList.stream().filter(item -> ObjectUtil.equal(Long.valueOf(mallSystemConfigVO.getValue()), item.getPsStoreId())).
                map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        // The shelf update list is filtered by the configured mall store ID, and the resulting SKU
        // IDs are pushed only when some remain.
        if (CollUtil.isNotEmpty(skuIdLongList)) {
            mall4jBiz.covertProdUpdateToMallFourJ(skuIdLongList);
        }
    }

    /**
     * 批量导出spu
     */
    public void exportSpu(SpuQueryDTO queryDTO, HttpServletResponse response) {
        // Exports the filtered SPU list as Excel using the user's saved column layout. Codes
        // become descriptions, dates become text, and owner codes become their descriptions.
        List<SpuExportDTO> spuExportDTOList = getQueryConditionSpus(queryDTO);
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // An empty result raises PsException with code 800 instead of producing an empty file.
        if (CollUtil.isEmpty(spuExportDTOList)) {
            throw new PsException(800, "数据为空,无需导出");
        }
        //赋值枚举描述
        spuExportDTOList.forEach(item -> {
            item.setClassifyName(SpuClassifyEnums.getDescByCode(item.getClassify()));
            item.setStatusName(StatusEnums.getDescByCode(item.getStatus()));
            item.setCheckStatusName(CheckStatusEnums.getDescByCode(item.getCheckStatus()));
            item.setIsAviationBanName(WhetherEnum.getDescByCode(item.getIsAviationBan()));
            //币种
            item.setMoneyTypeName(MoneyTypeEnum.getDescByCode(item.getMoneyType()));
            //创建时间、审核时间
            item.setCreateTimeStr(DateUtil.format(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // Dates are formatted as yyyy-MM-dd HH:mm:ss.
            item.setCheckTimeStr(DateUtil.format(item.getCheckTime(), "yyyy-MM-dd HH:mm:ss"));
            item.setIsWholesale(WhetherEnum.getDescByCode(item.getWholesale()));
            //商品代码值转换为name
            if (StrUtil.isNotBlank(item.getOwnerCode())) {
                // Each comma-separated owner code is turned into its description by OwnerCodeUtil,
                // and the descriptions are joined with commas.
                List<String> ownerCodeList = Arrays.asList(item.getOwnerCode().split(","));
                List<String> codes = CollUtil.newArrayList();
                for (String s : ownerCodeList) {
                    codes.add(OwnerCodeUtil.getOwnerCodeDesc(s));
                }
                item.setOwnerCodeListName(String.join(",", codes));
            }
        });
        List<Map<String, Object>> map = new ArrayList<>();
        try {
            map = BeanUtil.objectList2ListMap(spuExportDTOList);
        } catch (Exception e) {
            throw new IllegalArgumentException("转换spu导出数据失败");
        }
        //获取习惯设置中的表头
        List<SysTableConfigDto> sysTableConfigList = scAdapter.selectHabitConfig("ps_spu", user.getUserId());
        // Enabled columns of the user's ps_spu habit config give titles and field names in the
        // same order.
        String columnTitleList = sysTableConfigList.stream().filter(item -> !item.getIsDisable())
                .map(SysTableConfigDto::getColumnTitle).collect(Collectors.joining(","));
        String columnNameList = sysTableConfigList.stream().filter(item -> !item.getIsDisable())
                .map(SysTableConfigDto::getColumnName).collect(Collectors.joining(","));
        //处理枚举值
        String columnName = columnNameList.replaceAll("classify", "classifyName")
                .replaceAll("status", "statusName")
                .replaceAll("wholesale", "isWholesale").replace("checkTime", "checkTimeStr")
                .replaceAll("wholesale", "isWholesale").replaceAll("checkStatus", "checkStatusName")
                .replaceAll("isAviationBan", "isAviationBanName").replaceAll("moneyType", "moneyTypeName")
                .replaceAll("createTime", "createTimeStr");
        // Field names of coded columns were renamed in sequence above to their text fields, e.g.
        // createTime to createTimeStr, before the export entities are built.
        List<ExcelExportEntity> entity = BeanUtil.setExcelExportEntity(columnTitleList.split(","), columnName.split(","));
        ExcelUtil.exportFile(response, entity, map, "商品列表.xlsx");
    }

    /**
     * Normalises the name, bar-code, tag and brand-permission filters on the query, then selects
     * the export rows.
     */
    public List<SpuExportDTO> getQueryConditionSpus(SpuQueryDTO queryDTO) {
        //转换商品名称
        skuBiz.covertSpuName(queryDTO);
        //转换条码
        skuBiz.covertQueryBarCode(queryDTO);
        //处理标签查询
        skuBiz.covertQueryTag(queryDTO);
        skuBiz.convertBrandPermission(queryDTO);
        //查询条件
        return spuService.selectExportSpu(queryDTO);
    }


    /**
     * 批量导出组合商品
     */
    public void exportComposeSpu(SpuQueryDTO queryDTO, HttpServletResponse response) {
        //转换商品名称
        skuBiz.covertSpuName(queryDTO);
        //转换条码
        skuBiz.covertQueryBarCode(queryDTO);
        // Exports compose SPUs with their nested detail SKUs. Unlike exportComposeSpuList, an
        // empty result still produces a file.
        List<SpuComposeExportDTO> spuExportDTOList = spuService.selectExportComposeSpu(queryDTO);
        if (CollUtil.isNotEmpty(spuExportDTOList)) {
            List<Long> spuIdList = spuExportDTOList.stream().map(SpuComposeExportDTO::getSpuId).collect(Collectors.toList());
            //查询子商品
            List<ComposeSku> composeSkus = composeSkuService.list(new QueryWrapper<ComposeSku>().lambda()
                    .in(ComposeSku::getPsSpuId, spuIdList).eq(BaseDo::getIsDelete, Boolean.FALSE));
            // Detail SKUs for all SPUs are loaded once and matched per SPU below.
            List<Long> skuIdList = composeSkus.stream().map(ComposeSku::getPsSkuId).distinct().collect(Collectors.toList());
            InteriorSkuDTO interiorSkuDTO = new InteriorSkuDTO();
            interiorSkuDTO.setSkuIdList(skuIdList);
            List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = skuBiz.selectSkuList(interiorSkuDTO);
            for (SpuComposeExportDTO spuComposeExportDTO : spuExportDTOList) {
                List<Long> skuIds = composeSkus.stream().filter(item -> item.getPsSpuId().equals(spuComposeExportDTO.getSpuId())).map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                List<QueryInteriorSkuDTO> queryInteriorSkuDTO = queryInteriorSkuDTOS.stream().filter(item -> skuIds.contains(item.getSkuId())).collect(Collectors.toList());
                List<SpuComposeSkuExportDTO> spuComposeSkuExportDTOS = BeanConvertUtil.convertList(queryInteriorSkuDTO, SpuComposeSkuExportDTO.class);
                for (SpuComposeSkuExportDTO spuComposeSkuExportDTO : spuComposeSkuExportDTOS) {
                    // Each detail row takes its compose number from the compose line with the same
                    // SPU and SKU.
                    composeSkus.stream().filter(item -> item.getPsSkuId().equals(spuComposeSkuExportDTO.getSkuId())
                            && item.getPsSpuId().equals(spuComposeExportDTO.getSpuId())).findAny().ifPresent(composeSku -> {
                                spuComposeSkuExportDTO.setComposeNumber(composeSku.getComposeNumber());
                            }
                    );
                }
                spuComposeExportDTO.setSpuComposeSkuExportDTOS(spuComposeSkuExportDTOS);
            }
        }
        ExcelUtil.exportExcels(spuExportDTOList, "商品中心", "组合商品列表", SpuComposeExportDTO.class, "组合商品列表.xlsx", response);
    }

    /**
     * 批量导出组合商品
     */
    public void exportComposeSpuList(SpuQueryDTO queryDTO, HttpServletResponse response) {
        //转换商品名称
        skuBiz.covertSpuName(queryDTO);
        //转换条码
        skuBiz.covertQueryBarCode(queryDTO);
        // Applies brand permission too and refuses an empty export with PsException 800.
        skuBiz.convertBrandPermission(queryDTO);
        List<ComposeExportDTO> spuExportDTOList = spuService.selectExportComposeSpuList(queryDTO);
        if (CollUtil.isEmpty(spuExportDTOList)) {
            throw new PsException(800, "数据为空,无需导出");
        }
        ExcelUtil.exportExcels(spuExportDTOList, "商品中心", "组合商品列表", ComposeExportDTO.class, "组合商品列表.xlsx", response);
    }

    /*
     * 获取最近二十条搜索记录
     */
    public List<String> getRecentSearchList() {
        // Reads the newest 20 search terms. Scores are save timestamps, so reverseRangeWithScores
        // over 0..19 returns the highest (latest) first.
        List<String> list = new ArrayList<>();
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        JSONObject internalPurchaseCustomer = currentLoginUserInfo.getInternalPurchaseCustomer();
        Object storeIdList = internalPurchaseCustomer.get("storeIdList");
        // The key combines customer code, the raw storeIdList value and the user ID, e.g. the
        // prefix followed by "C001:[1,2]:55".
        String key = "valsalin:ps:liteapp:search_records:" + currentLoginUserInfo.getCustomerCode() + ":" + storeIdList + ":" + currentLoginUserInfo.getId();
        ZSetOperations<String, String> zSetOperations = redisTemplate.opsForZSet();
        // 获取最新的20条记录
        Set<ZSetOperations.TypedTuple<String>> range = zSetOperations.reverseRangeWithScores(key, 0, 19);

        if (CollUtil.isNotEmpty(range)) {
            for (ZSetOperations.TypedTuple<String> tuple : range) {
                list.add(tuple.getValue());
            }
        }
        return list;
    }

    /*
     * 保存搜索记录
     */
    public void saveSearchRecord(String customerCode, String value) {
        // The first argument is used as the complete key. Adding an existing term only updates its
        // score, so each term appears once.
        String redisKey = customerCode;
        ZSetOperations<String, String> zSetOperations = redisTemplate.opsForZSet();
        // 添加搜索记录
        zSetOperations.add(redisKey, value, System.currentTimeMillis());
        // 删除旧的搜索记录
        Long size = zSetOperations.size(redisKey);
        // Ranks 0 to size−21 are removed: with 23 entries, ranks 0–2 (the three oldest) go and 20
        // remain.
        if (size > 20) {
            zSetOperations.removeRange(redisKey, 0, size - 20 - 1);
        }
    }

    /*
     * 删除指定的搜索记录(name为空则是删除全部)
     */
    public void deleteSearchRecords(SpuDTO dto) {
        // Removes one term when a name is given and otherwise deletes the whole key, built the
        // same way as in getRecentSearchList.
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        JSONObject internalPurchaseCustomer = currentLoginUserInfo.getInternalPurchaseCustomer();
        Object storeIdList = internalPurchaseCustomer.get("storeIdList");
        String key = "valsalin:ps:liteapp:search_records:" + currentLoginUserInfo.getCustomerCode() + ":" + storeIdList + ":" + currentLoginUserInfo.getId();
        if (StringUtils.isNotBlank(dto.getName())) {
            redisTemplate.opsForZSet().remove(key, dto.getName());
        } else {
            redisTemplate.delete(key);
        }
    }

    /**
     * 查询产品可售中有上架的spu
     */
    public List<ShelfSpuDTO> selectShelfSpu(List<Long> spuIdList) {
        // Finds SKUs with an enabled shelf, keeps one SKU per SPU, then loads each SPU for its
        // code and name.
        List<Sku> skuList = skuService.selectSkuByShelf(spuIdList, null, null, SkuShelfStatusEnums.ENABLED.getCode(), null, null);
        // A TreeSet ordered by SPU ID drops later SKUs of the same SPU, so the output is in
        // ascending SPU ID order.
        List<Sku> uniqueSku = skuList.stream()
                .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Sku::getPsSpuId))), ArrayList::new));
        List<ShelfSpuDTO> shelfSpuDTOList = new ArrayList<>();
        for (Sku sku : uniqueSku) {
            ShelfSpuDTO shelfSpuDTO = new ShelfSpuDTO();
            Spu spu = spuService.getById(sku.getPsSpuId());
            shelfSpuDTO.setSpuCode(spu.getCode());
            shelfSpuDTO.setSpuName(spu.getName());
            shelfSpuDTOList.add(shelfSpuDTO);
        }

        return shelfSpuDTOList;
    }

    /**
     * 只允许更改到叶子节点
     */
    public void updateSpuCategory(List<Long> spuIdList, Long categoryId) {
        // Moves SPUs to an enabled leaf category; false is passed as the unchanged flag, so the
        // enabled status is always required.
        List<Spu> spuList = spuService.selectById(spuIdList);
        Category category = categoryService.getByStatus(categoryId, false, StatusEnums.ENABLED.getCode());
        Assert.notNull(category, "类目不存在或未启用");
        List<Category> categoryList = categoryService.selectByPid(category.getId());
        Assert.isTrue(CollUtil.isEmpty(categoryList), "类目存在下级类目");
        for (Spu spu : spuList) {
            // Any SPU under review aborts the whole batch before the save. Only the category ID
            // and name are updated.
            Assert.isTrue(!CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus()) && !CheckStatusEnums.CHECK_UPDATE.getCode().equals(spu.getCheckStatus()) && !CheckStatusEnums.CHECK_ENABLED.getCode().equals(spu.getCheckStatus()), spu.getName() + "审核中不能修改类目");
            spu.setPsCategoryId(categoryId);
            spu.setPsCategoryName(category.getName());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);

            InnerLog.addLog(spu.getId(), "更新商品类目", InnerLogTypeEnum.SPU.getCode(), null, "更新");
        }
        spuService.saveOrUpdateList(spuList);
    }

    /**
     * 校验组合商品明细
     * 返回查询到的商品名称及编码提示
     */
    public List<String> checkComposeSpu(ApiRequest<List<ComposeSpuDTO>> apiRequest) {
        // Asks the service for existing SPUs whose detail lines match the given set, passing the
        // line count and the request's dataId. One display line with name and code is returned per
        // match.
        List<ComposeSpuDTO> composeSpuList = apiRequest.getJsonData();
        Assert.isTrue(CollUtil.isNotEmpty(composeSpuList), "商品明细不能为空");
        List<QueryInteriorSkuDTO> dtoList = spuService.selectComposeSpu(composeSpuList, composeSpuList.size(), apiRequest.getDataId());
        List<String> spuList = new ArrayList<>();
        for (QueryInteriorSkuDTO skuDTO : dtoList) {
            spuList.add("商品名称:【" + skuDTO.getSpuName() + "】 商品编码:【" + skuDTO.getSpuCode() + "】<br>");
        }

        return spuList;
    }

    /**
     * 撤销审批
     */
    public void cancelSpu(ApiRequest<Void> request) {
        // Withdraws a pending approval: the flow is terminated in OA with the user as JSON, then
        // the check status is rolled back. IDs below 1 are rejected.
        Assert.isTrue(request.getDataId() >= 1L, "spuId不能为空");
        Spu spu = spuService.getById(request.getDataId());
        Assert.notNull(spu, "商品不存在");
        Assert.isTrue(IsDeleteEnums.NO.getCode().equals(spu.getIsDelete()), spu.getName() + "商品已删除");
        // Only SPUs in one of the three review statuses can be withdrawn.
        Assert.isTrue(CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus()) || CheckStatusEnums.CHECK_UPDATE.getCode().equals(spu.getCheckStatus()) || CheckStatusEnums.CHECK_ENABLED.getCode().equals(spu.getCheckStatus()), "商品状态不是待审核状态");
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        ApiResponse apiResponse = oaAdapter.terminateWorkFlow(spu.getOaId(), JSON.toJSONString(user));
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        // An add review returns to NOT_CHECK. An update or enable review becomes SUCCESS with
        // status STOP_USING.
        if (CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus()))
            spu.setCheckStatus(CheckStatusEnums.NOT_CHECK.getCode());
        else {
            spu.setCheckStatus(CheckStatusEnums.SUCCESS.getCode());
            spu.setStatus(StatusEnums.STOP_USING.getCode());
        }
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
        spuService.updateById(spu);


        boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
        InnerLog.addLog(spu.getId(), "商品撤销审批", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "商品撤销审批");
    }


    /**
     * 根据商品id推送WMS
     * 商品未设置过owner_code的，以接口中owner_code为准
     * 商品已设置过owner_code的，与接口中owner_code合并去重，多个owner_code用,隔开
     */
    public List<WmsDTO> pushWms(ApiRequest<SpuIdsDTO> apiRequest) {
        // Pushes SPUs' SKUs to WMS for the given owner codes. Each SPU is locked separately, SKUs
        // and bar codes are loaded, owner codes are merged into each SPU in memory, and
        // singleItemSynchronize receives the union of request and stored codes.
        SpuIdsDTO dto = apiRequest.getJsonData();
        List<Spu> spuList = spuService.listByIds(dto.getPsSpuIds());
        // Drop-ship SPUs and compose SPUs cannot be pushed to WMS.
        List<String> spuCodeList = spuList.stream().filter(item -> !WhetherEnum.NO.getCode().equals(item.getWholesale()) || SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())).map(Spu::getCode).collect(Collectors.toList());
        // Wholesale SPUs and SPUs of classify COMPOSE are rejected, and the message lists their
        // codes.
        Assert.isTrue(CollUtil.isEmpty(spuCodeList), spuCodeList + "一件代发商品或组合商品不可推送wms");
        // SPUs never enabled are rejected; stopped ones may be pushed.
        List<String> codeList = spuList.stream().filter(item -> StatusEnums.NOT_ENABLED.getCode().equals(item.getStatus())).map(Spu::getCode).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isEmpty(codeList), codeList + "未启用不可推送wms");
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            for (Spu spu : spuList) {
                //按商品加锁，防止并发推送
                String lockKey = "ps:sku:push_wms:" + spu.getId();
                // Locks are taken one by one and remembered in parallel lists, so everything taken
                // so far can be released in finally.
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "商品正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>().lambda().in(Sku::getPsSpuId, dto.getPsSpuIds()).eq(Sku::getIsDelete, Boolean.FALSE));
            List<Long> skuIdList = skuList.stream().map(Sku::getId).collect(Collectors.toList());
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda().in(SkuBarCode::getPsSkuId, skuIdList).eq(SkuBarCode::getIsDelete, Boolean.FALSE));
            // The union starts from the request codes. Example: request [W1] with stored "W2" and
            // "W1,W3" gives [W1,W2,W1,W3], de-duplicated to [W1,W2,W3].
            List<String> ownerCodeList = new ArrayList<>(dto.getOwnerCodeList());
            //当商品中owner_code为空，设置为推送的值
            String ownerCodeArray = String.join(",", dto.getOwnerCodeList());
            for (Spu spu : spuList) {
                // Each SPU also gets its own merged owner-code string, request codes first; this
                // method itself does not save it.
                if (StrUtil.isNotBlank(spu.getOwnerCode())) {
                    ownerCodeList.addAll(Arrays.asList(StringUtils.split(spu.getOwnerCode(), ",")));
                    List<String> ownerCodes = Arrays.asList(spu.getOwnerCode().split(","));
                    ArrayList<String> ownerCode = CollUtil.newArrayList(dto.getOwnerCodeList());
                    ownerCode.addAll(ownerCodes);
                    spu.setOwnerCode(ownerCode.stream().distinct().collect(Collectors.joining(",")));
                } else {
                    spu.setOwnerCode(ownerCodeArray);
                }
            }
            List<String> ownerCodes = ownerCodeList.stream().distinct().collect(Collectors.toList());
            for (Spu spu : spuList) {
                boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
                InnerLog.addLog(spu.getId(), "商品推送wms", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "商品推送wms");
            }
            // Returns the per-SKU results from the synchronize call.
            return skuBiz.singleItemSynchronize(spuList, skuList, skuBarCodeList, ownerCodes);
        } catch (Exception e) {
            // Validation failures are rethrown without logging, other failures are logged first.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("spu.pushWms Error:", e);
            }
            throw e;
        } finally {
            // Every lock acquired before a failure is released, in acquisition order.
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }

    /**
     * Stamps reviewer ID, name and one shared timestamp on enabled SPUs and saves them; any SPU
     * that is not enabled aborts the batch with its code listed.
     */
    public void batchReCheck(ApiRequest<List<Long>> apiRequest) {
        Assert.isTrue(CollUtil.isNotEmpty(apiRequest.getJsonData()), "商品id不能为空");
        List<Spu> spuList = spuService.listByIds(apiRequest.getJsonData());
        List<String> codeList = spuList.stream().filter(item -> !StatusEnums.ENABLED.getCode().equals(item.getStatus())).map(Spu::getCode).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isEmpty(codeList), codeList.toString() + "商品非启用状态");
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        Date date = new Date();
        for (Spu spu : spuList) {
            spu.setCheckUserId(user.getUserId());
            spu.setCheckUserName(user.getName());
            spu.setCheckTime(date);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
        }
        spuService.saveOrUpdateList(spuList);

        for (Spu spu : spuList) {
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
            InnerLog.addLog(spu.getId(), "商品复核", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "复核");
        }
    }

    /**
     * 查询商品停用弹框提示
     * 1.商品被添加到组合商品 -- 提示【存在关联的组合商品】
     * 2.存在已上架的商品及组合商品 -- 提示【存在已上架的商品及组合商品】
     */
    public List<DisableHintDTO> selectDisableSpu(ApiRequest<List<Long>> apiRequest) {
        // Builds the warnings for the disable prompt, one entry per SPU code. It combines linked
        // enabled compose SPUs, shelved compose SPUs and shelved SPUs, and appends the shelf
        // message at most once per entry.
        Assert.isTrue(CollUtil.isNotEmpty(apiRequest.getJsonData()), "spuId不能为空");
        // Enabled compose SPUs linked to the given IDs (mode 0) get the linked-compose message.
        List<Spu> spuList = spuService.selectComposeSpuBySpuIdList(apiRequest.getJsonData(), StatusEnums.ENABLED.getCode(), 0);
        List<DisableHintDTO> dtos = CollUtil.newArrayList();
        for (Spu spu : spuList) {
            DisableHintDTO disableHintDTO = new DisableHintDTO();
            disableHintDTO.setSpuName(spu.getName());
            disableHintDTO.setSpuCode(spu.getCode());
            disableHintDTO.setMsg("存在关联的组合商品;");
            dtos.add(disableHintDTO);
        }
        // SPUs from the compose-shelf query either extend an existing entry with the shelf message
        // or get a new entry.
        List<Spu> spus = spuService.selectComposeShelfSpuIdList(apiRequest.getJsonData());
        List<DisableHintDTO> dtoList = CollUtil.newArrayList();
        for (Spu spu : spus) {
            DisableHintDTO disableHintDTO = dtos.stream().filter(item -> item.getSpuCode().equals(spu.getCode())).findAny().orElse(null);
            if (disableHintDTO != null) {
                disableHintDTO.setMsg(disableHintDTO.getMsg() + "存在已上架的商品及组合商品;");
            } else {
                DisableHintDTO dto = new DisableHintDTO();
                dto.setSpuName(spu.getName());
                dto.setSpuCode(spu.getCode());
                dto.setMsg("存在已上架的商品及组合商品;");
                dtoList.add(dto);
            }
        }
        dtos.addAll(dtoList);
        List<Spu> spuArrayList = spuService.selectShelfSpuIdList(apiRequest.getJsonData());
        List<DisableHintDTO> dtoArrayList = CollUtil.newArrayList();
        for (Spu spu : spuArrayList) {
            DisableHintDTO disableHintDTO = dtos.stream().filter(item -> item.getSpuCode().equals(spu.getCode())).findAny().orElse(null);
            if (disableHintDTO != null) {
                // Entries already carrying the shelf text are left as they are, so the message is
                // never repeated.
                if (!disableHintDTO.getMsg().contains("存在已上架的商品及组合商品")) {
                    disableHintDTO.setMsg(disableHintDTO.getMsg() + "存在已上架的商品及组合商品;");
                }
            } else {
                DisableHintDTO dto = new DisableHintDTO();
                dto.setSpuName(spu.getName());
                dto.setSpuCode(spu.getCode());
                dto.setMsg("存在已上架的商品及组合商品;");
                dtoArrayList.add(dto);
            }
        }
        dtos.addAll(dtoArrayList);
        return dtos;
    }


	/**
	 * 采购端或者分销端详情查询sku
	 */
	public SpuDetailsDTO selectSkuListById(SpuQueryDTO queryDTO) {
		// Builds a purchase summary for the chosen SKUs and quantities. It loads the customer's
		// subscribe rows and adds names, images, brand logos, stock and promotions. discountAmount
		// = Σ unify price × qty − Σ supply price × qty, each rounded to 2 places. Example: unify
		// 12.00, supply 10.00, qty 3 gives 36.00 − 30.00 = 6.00.
		SpuDetailsDTO spuDetailsDTO = new SpuDetailsDTO();
		// A blank supply-price type returns an empty result without error, before the parameter
		// check that would require it.
		if (StrUtil.isBlank(queryDTO.getSupplyPriceType())) {
			return spuDetailsDTO;
		}
		checkSpuParam(queryDTO);

		//用户信息
		LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
		//客户信息
		ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(user.getCustomerId());
		Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
		Assert.notNull(customerVOApiResponse.getContent(), "网络连接超时, 请稍后再试");

		//校验用户的权限,并获取sku列表
		List<SkuQtyDTO> skuQtyList = queryDTO.getSkuQtyList();

		// No requested quantities, or no SKU IDs among them, also give an empty result.
		if (CollUtil.isEmpty(skuQtyList)) {
			return spuDetailsDTO;
		}
		List<Long> skuIdList = queryDTO.getSkuQtyList().stream().map(SkuQtyDTO::getSkuId).collect(Collectors.toList());
		if (CollUtil.isEmpty(skuIdList)) {
			return spuDetailsDTO;
		}
		queryDTO.setSkuIdList(skuIdList);
		// Subscribe rows are limited to the requested SKU IDs through the query, with the
		// customer's department for pricing.
		List<SkuSubscribeDTO> skuSubscribeDTOList = skuService.selectSpuSubscribeList(null,
				user.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId(), null,
				queryDTO);
		if (CollUtil.isEmpty(skuSubscribeDTOList)) {
			return spuDetailsDTO;
		}
		Store store = storeService.getById(queryDTO.getPsStoreId());
		Assert.notNull(store, "店铺不存在");

		List<Long> spuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getPsSpuId).distinct().collect(Collectors.toList());
		List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIdList);
		//查询图片的完整路径
		List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());

		//列表返回sku图片，就没有spu图片，计算sku图片完整路径
		List<String> pictureUrlList = skuSubscribeDTOList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(SkuSubscribeDTO::getPictureUrl).collect(Collectors.toList());
		if (CollUtil.isNotEmpty(pictureUrlList)) {
			imagList.addAll(pictureUrlList);
		}

		//品牌logo路径
		List<Long> brandIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getPsBrandId).collect(Collectors.toList());
		List<Brand> brandList = brandService.listByIds(brandIdList);
		if (CollUtil.isNotEmpty(brandList)) {
			List<String> LogoUrlList = brandList.stream().filter(item -> StrUtil.isNotBlank(item.getLogoUrl())).map(Brand::getLogoUrl).collect(Collectors.toList());
			imagList.addAll(LogoUrlList);
		}
		//获取图片完整路径
		String process = "image/resize,m_pad," + "h_" + queryDTO.getImageHigh() + ",w_" + queryDTO.getImageWide();
		// Image URLs are signed as thumbnails, e.g. height 200 and width 300 give
		// image/resize,m_pad,h_200,w_300.
		List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedThumbUrl(imagList, process);

		Page<PhyStorageDTO> phyStorageDTOPage = null;

		//展示店铺显示真实库存
		if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
			// Stock is fetched only when the store shows wholesale inventory and the type is ONE;
			// the wholesale warehouse IDs must be a comma list of numbers. Page size 999999
			// returns everything in one page.
			List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
			SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
			spuQueryDTO.setPageSize(999999);
			spuQueryDTO.setPageNum(1);
			spuQueryDTO.setSkuIdList(psSkuIdList);
			spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
			List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
			spuQueryDTO.setWarehouseIds(idList);
			ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
			request.setJsonData(spuQueryDTO);
			phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
		}

		//展示店铺代发货真实库存
		if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType())) {
			List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
			SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
			spuQueryDTO.setPageSize(999999);
			spuQueryDTO.setPageNum(1);
			spuQueryDTO.setSkuIdList(psSkuIdList);
			spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
			// For type TWO the store's issuing warehouse IDs are used instead.
			List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
			spuQueryDTO.setWarehouseIds(idList);
			ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
			request.setJsonData(spuQueryDTO);
			phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
		}

		//设置批发活动提示
		List<Long> skuIds = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
		List<ReturnGiftsVO> returnGiftsVOS = mcAdapter.fetchActRuleDesc(skuIds, user.getCustomerId(), null);

		//spu列表
		List<Spu> spuList = spuService.listByIds(spuIdList);

		BigDecimal totoUnifySupplyPrice = BigDecimal.ZERO;
		BigDecimal price = BigDecimal.ZERO;
		// MALL_SHOW_SKU_SUPPLY_PRICE_TYPE decides the unify price: blank or CUSTOMER_PRICE forces
		// it to the supply price below.
		String showSkuPriceType = mdmAdapter.selectMdmSystemConfig("MALL_SHOW_SKU_SUPPLY_PRICE_TYPE");

		//已经赋值好活动促销提示，其他参数也赋值
		Map<Long, String> spuAliasMap = storeSpuAliasService.getAliasBySpuIds(store.getId(), spuIdList);
		String supplyPriceDigits = configBiz.getSupplyPriceDigits();
		for (SkuSubscribeDTO skuSubscribeDTO : skuSubscribeDTOList) {
			// Prices are first brought to the configured digits; the supply price is normalised
			// again later and the other prices rounded to 2 places.
			skuSubscribeDTO.setSupplyPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getSupplyPrice(), supplyPriceDigits));
			skuSubscribeDTO.setCounterPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getCounterPrice(), supplyPriceDigits));

			//设置spu名称
			Spu spu = spuList.stream().filter(item -> ObjectUtil.equal(item.getId(), skuSubscribeDTO.getPsSpuId())).findAny().orElse(null);
			if (spu != null) {
				skuSubscribeDTO.setSpuCode(spu.getCode());
				// Client callers see the store's alias for the SPU when one exists.
				skuSubscribeDTO.setSpuName(userInfoUtil.isClientAccess(user) ? spuAliasMap.getOrDefault(spu.getId(), spu.getName()) : spu.getName());
			}

			//设置sku图片完整路径，列表没有就取spu
			if (StrUtil.isNotBlank(skuSubscribeDTO.getPictureUrl())) {
				OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(skuSubscribeDTO.getPictureUrl(), item.getUrl())).findAny().orElse(null);
				if (vo != null) {
					skuSubscribeDTO.setPictureUrlFull(vo.getIntactUrl());
				}
			} else {
				// Without its own picture, a SKU takes the SPU main picture's signed URL for both
				// picture fields.
				SpuPicture spuPicture = spuPictureList.stream().filter(item -> ObjectUtil.equal(item.getPsSpuId(), spu.getId())).findAny().orElse(null);
				if (spuPicture != null) {
					OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl())).findAny().orElse(null);
					if (vo != null) {
						skuSubscribeDTO.setPictureUrl(vo.getIntactUrl());
						skuSubscribeDTO.setPictureUrlFull(vo.getIntactUrl());
					}
				}

			}

			//设置品牌logo图片完整路径
			Brand brand = brandList.stream().filter(item -> ObjectUtil.equal(skuSubscribeDTO.getPsBrandId(), item.getId())).findAny().orElse(null);
			if (brand != null) {
				OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(brand.getLogoUrl(), item.getUrl())).findAny().orElse(null);
				if (vo != null) {
					skuSubscribeDTO.setPsBrandLogoUrl(brand.getLogoUrl());
					skuSubscribeDTO.setPsBrandLogoUrlFull(vo.getIntactUrl());
				}
			}

			//统一供货价处理
			if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
				// Order matters: store type ONE copies the supply price, a still-missing unify
				// price falls back to the counter price, and the config can then override both
				// with the supply price.
				skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
			}

			if (skuSubscribeDTO.getUnifySupplyPrice() == null) {
				skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getCounterPrice());
			}
			//配置不存在或者为CUSTOMER_PRICE时，统一供货价取供货价
			if (StringUtils.isEmpty(showSkuPriceType) || StringUtils.equalsIgnoreCase(showSkuPriceType, "CUSTOMER_PRICE")) {
				skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
			}

			skuSubscribeDTO.setRetailPrice(BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice(),2));
			skuSubscribeDTO.setSupplyPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getSupplyPrice(), supplyPriceDigits));
			skuSubscribeDTO.setCounterPrice(BigDecimalUtils.convert(skuSubscribeDTO.getCounterPrice(),2));
			// 库存设置
			if ((YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) ||
					YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())) && phyStorageDTOPage != null) {
				BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), skuSubscribeDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
				if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), queryDTO.getSupplyPriceType())) {
					// Shown stock = available × store percentage / 100, rounded down to whole
					// units: 57 × 30 / 100 = 17.1 becomes 17.
					skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
				} else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), queryDTO.getSupplyPriceType())) {
					skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
				}
			}
			//活动提示
			if (SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
				// Promotion texts and group marks are shown only for type ONE.
				ReturnGiftsVO returnGiftsVO = returnGiftsVOS.stream().filter(item -> item.getPsSkuId().equals(skuSubscribeDTO.getSkuId())).findAny().orElse(null);
				if (returnGiftsVO != null) {
					skuSubscribeDTO.setPromotionDesc(returnGiftsVO.getPromotionDesc());
					skuSubscribeDTO.setGroupGoodsMark(returnGiftsVO.getGroupGoodsMark());
					skuSubscribeDTO.setNewPromotionDesc(returnGiftsVO.getNewPromotionDesc());
				}
			}

			//订货数量设置
			SkuQtyDTO qtyDTO = skuQtyList.stream().filter(item -> ObjectUtil.equal(skuSubscribeDTO.getSkuId(), item.getSkuId())).findAny().orElse(null);
			if (qtyDTO != null) {
				skuSubscribeDTO.setQty(qtyDTO.getQty());
				// Quantities use their int value; a SKU without a requested quantity adds nothing
				// to either total.
				totoUnifySupplyPrice = totoUnifySupplyPrice.add(skuSubscribeDTO.getUnifySupplyPrice().multiply(new BigDecimal(qtyDTO.getQty().intValue())));
				price = price.add(skuSubscribeDTO.getSupplyPrice().multiply(new BigDecimal(qtyDTO.getQty().intValue())));
			}

			// Packing text joins the number and unit name, e.g. 24 and "box" give "24box".
			if (skuSubscribeDTO.getPackingQty() != null && StrUtil.isNotBlank(skuSubscribeDTO.getPsUnitName())) {
				skuSubscribeDTO.setPackingQtyStr(skuSubscribeDTO.getPackingQty() + skuSubscribeDTO.getPsUnitName());
			}

		}

		BigDecimal subtract = BigDecimalUtils.convert(totoUnifySupplyPrice,2).subtract(BigDecimalUtils.convert(price,2));
		spuDetailsDTO.setDiscountAmount(subtract);
		spuDetailsDTO.setSkuList(skuSubscribeDTOList);

		return spuDetailsDTO;
	}

	/**
	 * Copies supply and sale company IDs and names from the map entry for the SKU's code; a
	 * missing entry leaves the row unchanged.
	 */
	public void setSupplyAndSaleCompanyDetail(Store store,
											  Map<String, FcSaleCompanyVO> saleAndSetSupplyCompany,
											  SkuSubscribeDTO skuSubscribeDTO) {
		//供货公司主体
		FcSaleCompanyVO saleCompany = saleAndSetSupplyCompany.get(skuSubscribeDTO.getSkuCode());
		if (Objects.nonNull(saleCompany)) {
			skuSubscribeDTO.setSupplyCompanyId(saleCompany.getSupplyCompanyId());
			skuSubscribeDTO.setSupplyCompanyName(saleCompany.getSupplyCompanyName());
			//销售公司主体
			skuSubscribeDTO.setSaleCompanyId(saleCompany.getSaleCompanyId());
			skuSubscribeDTO.setSaleCompanyName(saleCompany.getSaleCompanyName());
		}
	}

	@Deprecated
	public Map<String, FcSaleCompanyVO> getSaleAndSetSupplyCompany(List<SkuSubscribeDTO> skuSubscribeDTOList, Long collectingCompanyId) {
		// Empty input or a null collecting company gives an empty map.
		if (CollUtil.isEmpty(skuSubscribeDTOList) || Objects.isNull(collectingCompanyId)) {
			return new HashMap<>();
		}

		// Resolves the supply company once per brand through the storage adapter and writes it on
		// each SKU of that brand.
		Map<Long, List<SkuSubscribeDTO>> brandIdSkuMap = skuSubscribeDTOList.stream().collect(Collectors.groupingBy(SkuSubscribeDTO::getPsBrandId));
		if (CollUtil.isEmpty(brandIdSkuMap.keySet())) {
			return new HashMap<>();
		}

		//查询品牌供货公司信息
		Map<Long, SgGoodsOwnerBrandItemCompanyVO> supplyCompanyMap = sgStorageQueryAdapter.getSupplyCompanyMap(new ArrayList<>(brandIdSkuMap.keySet()), collectingCompanyId);

		//销售公司集合
		List<FcSaleCompanyDto> dtoList = new ArrayList<>();
		// SKUs without a brand or without a supply company for their brand are skipped and get no
		// sale-company query.
		for (SkuSubscribeDTO item : skuSubscribeDTOList) {
			if (item.getPsBrandId() == null) continue;

			SgGoodsOwnerBrandItemCompanyVO companyVO = supplyCompanyMap.get(item.getPsBrandId());
			if (companyVO == null) {
				continue;
			}
			item.setSupplyCompanyId(companyVO.getId());
			item.setSupplyCompanyName(companyVO.getCompanyName());

			//销售公司
			buildQuerySaleCompanyParam(dtoList, item, companyVO);

		}

		if (CollUtil.isEmpty(dtoList)) {
			return new HashMap<>();
		}

		List<FcSaleCompanyVO> saleCompanyList = fcArAdapter.getSaleCompany(dtoList);
		if (CollUtil.isEmpty(saleCompanyList)) {
			return new HashMap<>();
		}

		// Results are keyed by SKU code; when a code appears twice the first entry wins.
		return saleCompanyList.stream().filter(Objects::nonNull).collect(Collectors.toMap(FcSaleCompanyVO::getSkuCode, Function.identity(), (existing, replacement) -> existing));
	}

	/**
	 * Adds one sale-company query for the SKU, with its supply price as the sale amount and the
	 * supply company attached.
	 */
	private void buildQuerySaleCompanyParam(List<FcSaleCompanyDto> dtoList, SkuSubscribeDTO item, SgGoodsOwnerBrandItemCompanyVO companyVO) {
		FcSaleCompanyDto dto = new FcSaleCompanyDto();
		dto.setSkuCode(item.getSkuCode());
		dto.setSpuCode(item.getSpuCode());
		dto.setSaleAmount(item.getSupplyPrice());

		dto.setSupplyCompanyId(companyVO.getId());
		dto.setSupplyCompanyName(companyVO.getCompanyName());
		dtoList.add(dto);
	}

	/**
	 * Requires a store ID and a supply-price type.
	 */
	public void checkSpuParam(SpuQueryDTO queryDTO) {
		Assert.notNull(queryDTO.getPsStoreId(), "店铺id不能为空");
		Assert.isTrue(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()), "采购类型不能为空");
	}

	/**
	 * Same checks for the mini query type.
	 */
	public void checkSpuParam(MiniSpuQueryDTO queryDTO) {
		Assert.notNull(queryDTO.getPsStoreId(), "店铺id不能为空");
		Assert.isTrue(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()), "采购类型不能为空");
	}

    /**
     * The V2 query requires a store ID and skips the supply-price-type check when querying
     * favourites.
     */
    public void checkSpuParam(SpuQueryV2DTO queryDTO) {
        Assert.notNull(queryDTO.getPsStoreId(), "店铺id不能为空");
        // 查询收藏时不校验采购类型
        if (Boolean.TRUE.equals(queryDTO.getIsFavourite())) {
            return;
        }
        Assert.isTrue(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()), "采购类型不能为空");
    }

    /**
     * C端查询SPU及SKU
     */
    @SuppressWarnings({"AlibabaMethodTooLong", "AlibabaAvoidCommentBehindStatement"})
    public Page<SpuSubscribeDTO> selectSpuSubscribePage(ApiRequest<SpuQueryDTO> apiRequest) {

        // Customer list page of SPUs with their shelved SKUs. It normalises filters, pages SPUs,
        // loads SKUs with customer prices, stock, promotions and images, then applies the price
        // and stock display rules to each SKU.
        SpuQueryDTO queryDTO = apiRequest.getJsonData();
        // A blank supply-price type returns an empty page with the requested paging.
        if (StrUtil.isBlank(queryDTO.getSupplyPriceType())) {
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }
        // 当前用户
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // 获取当前商户的实名认证状态 customer
        CustomerStatusVO customerStatus = cusAdapter.getCustomerStatus();
        // The store must exist; its type and inventory settings drive the rest of the method.
        Store store = storeService.getById(queryDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");

        checkSpuParam(queryDTO);
        // 覆写商品编码、商品名称
        skuBiz.covertSpuName(queryDTO);
        // 处理子类目
        skuBiz.covertChildCategory(queryDTO);
        // The store is passed to covertQueryQtyStorage so the query is adjusted to its stock
        // settings before paging.
        skuBiz.covertQueryQtyStorage(queryDTO, store);

        Page<SpuSubscribeDTO> dotPage = spuService.selectSpuSubscribePage(queryDTO);
        if (CollUtil.isEmpty(dotPage.getRecords())) {
           // No SPU on this page returns a new empty Page.
           return new Page<>();
        }

        // spuid
        List<Long> spuIds = dotPage.getRecords().stream().map(SpuSubscribeDTO::getSpuId).collect(Collectors.toList());
        // 获取客户信息
        ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(user.getCustomerId());
        Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
        Assert.notNull(customerVOApiResponse.getContent(), "网络连接超时, 请稍后再试");

        // 获取商品SKU列表
        List<SkuSubscribeDTO> skuSubscribeDTOList = skuService.selectSpuSubscribeList(spuIds, user.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId(), SkuShelfStatusEnums.ENABLED.getCode(), queryDTO);
        // Stays null when the store shows no inventory for the chosen type, which skips all stock
        // calculation below.
        Page<PhyStorageDTO> phyStorageDTOPage = null;
        /**
         * 店铺展示批发库存且订购模式为现货时，查询批发库存仓库中各sku的可用库存
         */
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
            List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            spuQueryDTO.setPageSize(999999);
            spuQueryDTO.setPageNum(1);
            spuQueryDTO.setSkuIdList(psSkuIdList);
            spuQueryDTO.setIsQueryStorage(false);
            // Wholesale warehouse IDs must be a comma list of numbers; Long.valueOf fails on
            // anything else.
            List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            spuQueryDTO.setWarehouseIds(idList);
            ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
            request.setJsonData(spuQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
        }
        /**
         * 店铺代发展示库存且订购模式为代发时，查询代发库存仓库中各sku的可用库存
         */
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType())) {
            List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            spuQueryDTO.setPageSize(999999);
            spuQueryDTO.setPageNum(1);
            spuQueryDTO.setSkuIdList(psSkuIdList);
            spuQueryDTO.setIsQueryStorage(false);
            List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            spuQueryDTO.setWarehouseIds(idList);
            ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
            request.setJsonData(spuQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
        }
        // sku id
        List<Long> skuIds = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());

        Integer executeMcRange = null;
        // Stores not of type ONE pass range 1 to the promotion lookup; type ONE passes null.
        if (!StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
            executeMcRange = 1;
        }
        // 调用活动获取活动描述
        List<ReturnGiftsVO> returnGiftsVOS = mcAdapter.fetchActRuleDesc(skuIds, user.getCustomerId(), executeMcRange);
        // 查询spu主图
        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIds);
        // 存储spu图片, 用于批量获取图片
        List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());
        // SKU pictures are added to the SPU main pictures so that one signing call covers both.
        List<String> pictureUrlList = skuSubscribeDTOList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(SkuSubscribeDTO::getPictureUrl).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(pictureUrlList)) {
            imagList.addAll(pictureUrlList);
        }
        // 获取授权访问文件下载地址
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);

        for (SpuSubscribeDTO record : dotPage.getRecords()) {
            // SKUs are matched to their SPU record by SPU ID in memory.
            List<SkuSubscribeDTO> skuList = skuSubscribeDTOList.stream().filter(item ->
                            item.getPsSpuId().equals(record.getSpuId()))
                    .collect(Collectors.toList());
            //  给spu上设置图片
            SpuPicture spuPicture = spuPictureList.stream().filter(item -> item.getPsSpuId().equals(record.getSpuId())).findAny().orElse(null);
            if (spuPicture != null) {
                record.setSpuPictureUrl(spuPicture.getPictureUrl());
                OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl())).findAny().orElse(null);
                if (vo != null) {
                    record.setSpuPictureUrlFull(vo.getIntactUrl());
                }
            }
            for (SkuSubscribeDTO skuSubscribeDTO : skuList) {
                // 处理供货价
                if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
                }
                if (skuSubscribeDTO.getUnifySupplyPrice() == null) {
                    skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getCounterPrice());
                }
                // 规格值前缀转换为中文名称
                if (skuSubscribeDTO.getSpecValue().startsWith("TJ01")){
                    // Spec-value prefixes are replaced by labels in a fixed order; only the first
                    // matching prefix is replaced, once.
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ01","特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("01")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("01","特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("TC01")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TC01","特采"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("03")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("03","特采"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("TJ02")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ02","特特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("02")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("02","特特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("04")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("04","特采特价"));
                }else if (skuSubscribeDTO.getSpecValue().startsWith("05")){
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("05","特采特特价"));
                }
                /**
                 * 展示批发库存或代发展示库存时，按订购模式对应的可用比例计算sku的可用库存
                 */
                if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) || YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())) {
                    // 汇总该sku的可用库存
                    if (phyStorageDTOPage != null) {
                        BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), skuSubscribeDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                        if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), queryDTO.getSupplyPriceType())) {

                            // Shown stock = available × ratio / 100, rounded down, e.g. 57 × 30 /
                            // 100 gives 17.
                            skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getAvailableInventoryProportion())
                                    .divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                        } else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), queryDTO.getSupplyPriceType())) {
                            skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getDfAvailableRatio())
                                    .divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                        }
                    }
                }

                // 现货交易模式时，比较临界值
                if (StrUtil.equals(InventoryShowTypeEnum.TWO.getCode(), store.getInventoryShowType())
                        && skuSubscribeDTO.getQtyStorage() != null) {
                    // 缺货
                    if (BigDecimalUtils.lessThan(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))) {
                        // With show type TWO the text uses the store's inventoryNumber N: below 1
                        // is out of stock, 1..N is tight, above N is available. Example N = 10: 0
                        // is out, 7 tight, 11 available.
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: rgba(0, 0, 0, 0.45)\">缺货</span>");
                    } else if (BigDecimalUtils.greaterEqual(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))
                            && BigDecimalUtils.lessEqual(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        // 库存紧张
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: #FA5555\">库存紧张</span>");
                    } else if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        // 有货
                        skuSubscribeDTO.setQtyStorageStr("<span>有货</span>");
                    }
                }

                if (StrUtil.isNotBlank(skuSubscribeDTO.getPictureUrl())) {
                    OssUrlVO vo = ossUrlVOS.stream()
                            .filter(item -> StrUtil.equals(skuSubscribeDTO.getPictureUrl(), item.getUrl()))
                            .findAny()
                            .orElse(null);
                    if (vo != null) {
                        skuSubscribeDTO.setPictureUrlFull(vo.getIntactUrl());
                    }
                }

                // Promotion text is added only for type ONE.
                if (SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
                    ReturnGiftsVO returnGiftsVO = returnGiftsVOS.stream()
                            .filter(item -> item.getPsSkuId().equals(skuSubscribeDTO.getSkuId()))
                            .findAny()
                            .orElse(null);

                    if (returnGiftsVO != null) {
                        skuSubscribeDTO.setPromotionDesc(returnGiftsVO.getPromotionDesc());
                    }
                }

                // 价格保留两位小数
                skuSubscribeDTO.setRetailPrice(BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice(), 2));
                // These prices are rounded to 2 places before the visibility checks may clear the
                // supply price.
                skuSubscribeDTO.setSupplyPrice(BigDecimalUtils.convert(skuSubscribeDTO.getSupplyPrice(), 2));
                skuSubscribeDTO.setCounterPrice(BigDecimalUtils.convert(skuSubscribeDTO.getCounterPrice(), 2));

                // SKUs without their own picture inherit the SPU main picture and its signed URL.
                if (StrUtil.isBlank(skuSubscribeDTO.getPictureUrl()) && spuPicture != null) {
                    skuSubscribeDTO.setPictureUrl(spuPicture.getPictureUrl());
                    skuSubscribeDTO.setPictureUrlFull(record.getSpuPictureUrlFull());
                }

                // For stores not of type ONE, a store that hides prices from unauthenticated
                // customers clears the supply price unless authentication status is "2".
                if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsUnauthorizedPrice()) && !StrUtil.equals(customerStatus.getAuthenticationStatus(), "2") && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    // 不显示价格
                    skuSubscribeDTO.setSupplyPriceStr("认证后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }
                // The contract rule runs second, so its message wins when both rules apply.
                if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsSignPrice()) && !StrUtil.equals(customerStatus.getSignContractStatus(), "2") && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    // 不显示价格
                    skuSubscribeDTO.setSupplyPriceStr("签署合同后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }

            }

            record.setSkuList(skuList);

        }

        return dotPage;
    }

    public String getSpuAlias(Long storeId, Long spuId) {
        return storeSpuAliasService.getAliasBySpuId(storeId, spuId);
    }

    /**
     * spu id 和 门店单个或批量查询
     * 面向客户前台 mall
     *
     * @param apiRequest
     * @return
     */
    public SpuDetailsDTO spuDetails(ApiRequest<SpuDetailsQueryDTO> apiRequest) {
        // Customer detail of one SPU in a store. Status is "3" for a missing or deleted SPU, "2"
        // when no subscribable SKU exists, and "1" otherwise. It applies the customer's order
        // configuration, loads SKUs, shelves, pictures, brand, promotions and stock, and builds
        // the price ranges, profit, margin and stock text.
        SpuDetailsQueryDTO spuDetailsQueryDTO = apiRequest.getJsonData();
        if (spuDetailsQueryDTO.getPsStoreId() == null) {
            // Without a store ID the default store is used; getOne with false returns the first
            // match instead of failing on several.
            Store store = storeService.getOne(new QueryWrapper<Store>().lambda().eq(Store::getIsDefault, FcCommonEnum.YesOrNoStrEnum.YES.getValue()), false);
            if (store != null) {
                spuDetailsQueryDTO.setPsStoreId(store.getId());
            }
        }
        //spu
        SpuDetailsDTO spuDetailsDTO = new SpuDetailsDTO();

        // 校验SPU 是否存在
        Spu spu = spuService.getById(spuDetailsQueryDTO.getSpuId());
        if (spu == null) {
            spuDetailsDTO.setStatus("3");
            return spuDetailsDTO;
        }
        // 校验SPU 是否被删除
        if (ObjectUtil.equal(YesOrNoEnum.YES.getCode(), spu.getIsDelete())) {
            spuDetailsDTO.setStatus("3");
            return spuDetailsDTO;
        }

        // 客户状态
        CustomerStatusVO customerStatusVO = cusAdapter.getCustomerStatus();

        Store store = storeService.getById(spuDetailsQueryDTO.getPsStoreId());

        Assert.notNull(store, "店铺不存在");
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Long mdmBusinessDepartmentId = null;
        // Customer-specific rules apply only to logged-in customers; anonymous callers skip them
        // and have prices hidden further down.
        if (currentLoginUserInfo.getCustomerId() != null) {
            ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(currentLoginUserInfo.getCustomerId());
            Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
            Assert.notNull(customerVOApiResponse.getContent(), "网络连接超时, 请稍后再试");
            mdmBusinessDepartmentId = ((CustomerVO) customerVOApiResponse.getContent()).getMdmDepartmentId();


            CustomerOrderConfigureDetailsDTO customerOrderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
            customerOrderConfigureDetailsDTO.setCustomerId(currentLoginUserInfo.getCustomerId());

            CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(customerOrderConfigureDetailsDTO);
            Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");
            // 全部排除
            if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                // A null return hides the SPU from this customer, unlike the status codes used for
                // missing SPUs.
                return null;
            }
            // When brands are appointed, an SPU of any other brand is hidden.
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                // 指定品牌
                Long brandId = orderConfigurationVO.getAppointBrandIds().stream().filter(a -> a.equals(spu.getPsBrandId())).findAny().orElse(null);
                if (null == brandId) {
                    return null;
                }
            }
            // 可选商品
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointSkuIds())) {
                // Appointed and excluded SKU lists narrow the SKU query rather than hiding the
                // whole SPU.
                spuDetailsQueryDTO.setAppointSkuIds(orderConfigurationVO.getAppointSkuIds());
            }
            // 排除品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                Long brandId = orderConfigurationVO.getExcludeBrandIds().stream().filter(a -> a.equals(spu.getPsBrandId())).findAny().orElse(null);
                if (null != brandId) {
                    return null;
                }
            }
            // 排除商品
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeSkuIds())) {
                spuDetailsQueryDTO.setExcludeSkuIds(orderConfigurationVO.getExcludeSkuIds());
            }
        }
        SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
        spuQueryDTO.setSupplyPriceType(spuDetailsQueryDTO.getSupplyPriceType());
        spuQueryDTO.setPsStoreId(spuDetailsQueryDTO.getPsStoreId());
        // The store type must be numeric because it is parsed with Integer.valueOf.
        spuQueryDTO.setPsStoreType(Integer.valueOf(store.getStoreType()));
        spuQueryDTO.setSkuIdList(spuDetailsQueryDTO.getAppointSkuIds());
        spuQueryDTO.setExcludeSkuIds(spuDetailsQueryDTO.getExcludeSkuIds());
        // 查询SPU 对应的 SKU 信息
        List<SkuSubscribeDTO> skuSubscribeDTOList = skuService.selectSpuSubscribeList(
                CollUtil.newArrayList(spuDetailsQueryDTO.getSpuId()),
                currentLoginUserInfo.getCustomerId(),
                mdmBusinessDepartmentId,
                SkuShelfStatusEnums.ENABLED.getCode(),
                spuQueryDTO);

        // 校验SKU 是否存在
        if (CollUtil.isEmpty(skuSubscribeDTOList)) {
            // Status "2" still lets the method continue, so pictures and brand can be shown for an
            // SPU without subscribable SKUs.
            spuDetailsDTO.setStatus("2");
        } else {
            spuDetailsDTO.setStatus("1");
        }

        // 查询SKU 数据
        List<Long> skuIdList = skuService.list(new QueryWrapper<Sku>().lambda()
                        .eq(Sku::getPsSpuId, spu.getId())
                        .eq(BaseDo::getIsDelete, Boolean.FALSE))
                .stream()
                .map(BaseDo::getId)
                .collect(Collectors.toList());
        // 查询门店关联的SKU 数据信息
        List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .in(SkuShelf::getPsSkuId, skuIdList)
                .eq(SkuShelf::getPsStoreId, spuDetailsQueryDTO.getPsStoreId())
                .eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode())
        );
        // Enabled shelf records for this store are split by type: ONE into pcList and TWO into
        // dfList. isPc and isDf are only ever set to false in this method.
        List<SkuShelf> pcList = skuShelfList.stream().filter(item -> StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).collect(Collectors.toList());
        List<SkuShelf> dfList = skuShelfList.stream().filter(item -> StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).collect(Collectors.toList());
        if (CollUtil.isEmpty(pcList)) {
            spuDetailsDTO.setIsPc(Boolean.FALSE);
        }
        if (CollUtil.isEmpty(dfList)) {
            spuDetailsDTO.setIsDf(Boolean.FALSE);
        }
        // Without any shelf, or without one for the requested type, the DTO returns with status
        // and flags only.
        if (CollUtil.isEmpty(pcList) && CollUtil.isEmpty(dfList)) {
            return spuDetailsDTO;
        }

        if (CollUtil.isEmpty(pcList) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), spuDetailsQueryDTO.getSupplyPriceType())) {
            return spuDetailsDTO;
        }
        if (CollUtil.isEmpty(dfList) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), spuDetailsQueryDTO.getSupplyPriceType())) {
            return spuDetailsDTO;
        }

        // 查询SPU 图片
        List<SpuPicture> spuPictureList = spuPictureBiz.selectBySpuId(spuDetailsQueryDTO.getSpuId());
        List<SpuPictureDTO> spuPictureArrayList = BeanConvertUtil.convertList(spuPictureList, SpuPictureDTO.class);
        List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());
        // 品牌
        Brand brand = brandService.getById(spu.getPsBrandId());
        // The brand's logo joins the signing batch together with the SPU and SKU pictures.
        if (StrUtil.isNotBlank(brand.getLogoUrl())) {
            imagList.add(brand.getLogoUrl());
        }

        // 商品sku 也需要加入
        List<String> pictureUrlList = skuSubscribeDTOList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(SkuSubscribeDTO::getPictureUrl).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(pictureUrlList)) {
            imagList.addAll(pictureUrlList);
        }

        // 查询图片全路径
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
        for (SpuPictureDTO spuPicture : spuPictureArrayList) {
            OssUrlVO ossUrlVO = ossUrlVOS.stream().filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl())).findAny().orElse(null);
            if (ossUrlVO != null) {
                spuPicture.setPictureUrlFull(ossUrlVO.getIntactUrl());
            }
        }


        // 查询活动文案
        List<Long> skuIds = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
        Integer executeMcRange = null;
        if (!StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
            executeMcRange = 1;
        }
        List<ReturnGiftsVO> returnGiftsVOS = CollUtil.newArrayList();
        // Promotions and activity flags are fetched only for logged-in customers.
        if (currentLoginUserInfo.getCustomerId() != null) {
            returnGiftsVOS = mcAdapter.fetchActRuleDesc(skuIds, currentLoginUserInfo.getCustomerId(), executeMcRange);
            //活动提示
            checkActivityRef(spuDetailsQueryDTO,
                    spuDetailsDTO,
                    currentLoginUserInfo.getCustomerId(),
                    pcList,
                    dfList);
        }

        Page<PhyStorageDTO> phyStorageDTOPage = null;
        // 查询物理库存
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && SupplyPriceTypeEnums.ONE.getCode().equals(spuDetailsQueryDTO.getSupplyPriceType())) {
            List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
            SpuQueryDTO storageQueryDTO = new SpuQueryDTO();
            storageQueryDTO.setPageSize(999999);
            storageQueryDTO.setPageNum(1);
            storageQueryDTO.setSkuIdList(psSkuIdList);
            storageQueryDTO.setIsQueryStorage(Boolean.FALSE);
            // Stock is queried here by logical store IDs (pcLogicIds for type ONE, dfLogicIds for
            // type TWO), not by warehouse IDs as in the list methods.
            List<Long> idList = Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            storageQueryDTO.setStoreIds(idList);
            ApiRequest<SpuQueryDTO> storageRequest = new ApiRequest<>();
            storageRequest.setJsonData(storageQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(storageRequest);
        }

        if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && SupplyPriceTypeEnums.TWO.getCode().equals(spuDetailsQueryDTO.getSupplyPriceType())) {
            List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
            SpuQueryDTO storageQueryDTO = new SpuQueryDTO();
            storageQueryDTO.setPageSize(999999);
            storageQueryDTO.setPageNum(1);
            storageQueryDTO.setSkuIdList(psSkuIdList);
            storageQueryDTO.setIsQueryStorage(Boolean.FALSE);
            List<Long> idList = Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            storageQueryDTO.setStoreIds(idList);
            ApiRequest<SpuQueryDTO> storageRequest = new ApiRequest<>();
            storageRequest.setJsonData(storageQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(storageRequest);
        }

        String supplyPriceType;
        int hotCommodityCount = 0;
        // DEFAULT_MALL_USER_ID names the shared default account, for which prices are hidden
        // below.
        SystemConfigVO systemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("DEFAULT_MALL_USER_ID");
        supplyPriceType = mdmAdapter.selectMdmSystemConfig("MALL_SHOW_SKU_SUPPLY_PRICE_TYPE");
        String priceDigits = configBiz.getSupplyPriceDigits();
        for (SkuSubscribeDTO skuSubscribeDTO : skuSubscribeDTOList) {
            // 转为配置的值
            skuSubscribeDTO.setSupplyPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getSupplyPrice(), priceDigits));
            skuSubscribeDTO.setCounterPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getCounterPrice(), priceDigits));
            // 是否热销
            if (YesOrNoEnum.YES.getCode().equals(skuSubscribeDTO.getHotCommodityFlag())) {
                // Counts hot SKUs so the SPU can be flagged when all of them are hot.
                hotCommodityCount++;
            }
            // 门店类型为ONE时 统一供货价等于供货价
            if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
            }

            if (skuSubscribeDTO.getUnifySupplyPrice() == null) {
                skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getCounterPrice());
            }

            // 当系统配置MALL_SHOW_SKU_SUPPLY_PRICE_TYPE 未配置或者为 CUSTOMER_PRICE 时，统一供货价取供货价
            if (StringUtils.isEmpty(supplyPriceType) || StringUtils.equalsIgnoreCase(supplyPriceType,"CUSTOMER_PRICE")) {
                // Blank config or CUSTOMER_PRICE replaces the unify price with the supply price.
                skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
            }

            // sku 特采特价处理
            if (!StrUtil.equals(SkuTypeEnums.NORMAL.getCode().toString(), skuSubscribeDTO.getSkuType())) {
                // 特价
                if (skuSubscribeDTO.getSpecValue().startsWith("TJ01")) {
                    // Prefix labels are applied only to non-NORMAL SKU types, first match in this
                    // order.
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ01", "特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("01")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("01", "特价"));
                }
                // 特采
                else if (skuSubscribeDTO.getSpecValue().startsWith("TC01")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TC01", "特采"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("03")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("03", "特采"));
                }
                // 特特价
                else if (skuSubscribeDTO.getSpecValue().startsWith("TJ02")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ02", "特特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("02")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("02", "特特价"));
                }
                // 特采特价 / 特采特特价
                else if (skuSubscribeDTO.getSpecValue().startsWith("04")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("04", "特采特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("05")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("05", "特采特特价"));
                }
            }

            // 建议零售价
            skuSubscribeDTO.setRetailPrice(BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice(), 2));
            // A retail price of 0 is cleared to null here and refilled from the counter price
            // further down.
            if (BigDecimalUtils.equal(skuSubscribeDTO.getRetailPrice(), new BigDecimal("0"))) {
                skuSubscribeDTO.setRetailPrice(null);
            }

            // 保留2位小数
            skuSubscribeDTO.setSupplyPrice(BigDecimalUtils.convert(skuSubscribeDTO.getSupplyPrice(), 2));
            skuSubscribeDTO.setCounterPrice(BigDecimalUtils.convert(skuSubscribeDTO.getCounterPrice(), 2));

            // 转换库存
            if ((YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) || YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())) && phyStorageDTOPage != null) {
                // 物理库存
                BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), skuSubscribeDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                // Shown stock = available × store ratio / 100, rounded down to whole units.
                if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), spuDetailsQueryDTO.getSupplyPriceType())) {
                    skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                } else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), spuDetailsQueryDTO.getSupplyPriceType())) {
                    //物理库存*该店铺对应得可用库存比例
                    skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                }
            }
            // 库存展示方式 2 展示文案

            if (StrUtil.equals(InventoryShowTypeEnum.TWO.getCode(), store.getInventoryShowType()) && skuSubscribeDTO.getQtyStorage() != null) {
                // PC mall logins get styled HTML stock text and other clients plain text; both
                // mark the SKU out of stock below 1.
                if (currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_mall_pc)) {
                    if (BigDecimalUtils.lessThan(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))) {
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: rgba(0, 0, 0, 0.45)\">缺货</span>");
                        skuSubscribeDTO.setSkuOutOfStock(Boolean.TRUE);
                    } else if (BigDecimalUtils.greaterEqual(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1")) && BigDecimalUtils.lessEqual(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: #FA5555\">库存紧张</span>");
                    } else if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("<span>有货</span>");
                    }
                } else {
                    if (BigDecimalUtils.lessThan(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))) {
                        skuSubscribeDTO.setQtyStorageStr("缺货");
                        skuSubscribeDTO.setSkuOutOfStock(Boolean.TRUE);
                    } else if (BigDecimalUtils.greaterEqual(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1")) && BigDecimalUtils.lessEqual(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("库存紧张");
                    } else if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("有货");
                    }
                }

            }

            // 加工 商品促销文案
            if (SupplyPriceTypeEnums.ONE.getCode().equals(spuDetailsQueryDTO.getSupplyPriceType())) {
                // Promotion texts are attached only for type ONE.
                ReturnGiftsVO returnGiftsVO = returnGiftsVOS.stream().filter(item -> item.getPsSkuId().equals(skuSubscribeDTO.getSkuId())).findAny().orElse(null);
                if (returnGiftsVO != null) {
                    skuSubscribeDTO.setPromotionDesc(returnGiftsVO.getPromotionDesc());
                    skuSubscribeDTO.setNewPromotionDesc(returnGiftsVO.getNewPromotionDesc());
                }
            }

            // 赋值图片是否为空
            if (StrUtil.isNotBlank(skuSubscribeDTO.getPictureUrl())) {
                OssUrlVO ossUrlVO = ossUrlVOS.stream().filter(item -> StrUtil.equals(skuSubscribeDTO.getPictureUrl(), item.getUrl())).findAny().orElse(null);
                if (ossUrlVO != null) {
                    skuSubscribeDTO.setPictureUrlFull(ossUrlVO.getIntactUrl());
                }
            } else {
                // Without a SKU picture, the first SPU picture in loaded order is used along with
                // its signed URL.
                if (CollUtil.isNotEmpty(spuPictureArrayList)) {
                    SpuPictureDTO spuPictureDTO = spuPictureArrayList.get(0);
                    skuSubscribeDTO.setPictureUrl(spuPictureDTO.getPictureUrl());
                    skuSubscribeDTO.setPictureUrlFull(spuPictureDTO.getPictureUrlFull());
                }
            }

            // 未认证不显示价格
            if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsUnauthorizedPrice())) {
                // Unauthenticated customers of a store not of type ONE lose the supply price when
                // the store hides such prices.
                if (!StrUtil.equals(customerStatusVO.getAuthenticationStatus(), "2")
                        && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    skuSubscribeDTO.setSupplyPriceStr("认证后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }
            }

            // 未签署合同不显示价格
            if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsSignPrice())) {
                if (!StrUtil.equals(customerStatusVO.getSignContractStatus(), "2")
                        && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                    skuSubscribeDTO.setSupplyPriceStr("签署合同后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }
            }

            //未登录不显示价格
            if (currentLoginUserInfo.getCustomerId() == null) {
                // Anonymous callers always lose the supply price.
                skuSubscribeDTO.setSupplyPriceStr("认证后可查看价格");
                skuSubscribeDTO.setSupplyPrice(null);
            }
            //默认商城账号不显示
            if (StrUtil.equals(systemConfigVO.getValue(), String.valueOf(currentLoginUserInfo.getUserId()))) {
                // The shared default account gets a login message instead of the price.
                skuSubscribeDTO.setSupplyPriceStr("登录后可查看价格");
                skuSubscribeDTO.setSupplyPrice(null);
            }

            // 建议零售价
            // 当商品建议零售价为0或者BLANK，则以柜台价为新的零售价
            if (skuSubscribeDTO.getRetailPrice() == null || BigDecimalUtils.equal(skuSubscribeDTO.getRetailPrice(), new BigDecimal("0"))) {
                // A missing or zero retail price falls back to the counter price.
                skuSubscribeDTO.setRetailPrice(skuSubscribeDTO.getCounterPrice());
            }
            // 毛利
            if (StrUtil.isBlank(skuSubscribeDTO.getSupplyPriceStr())) {
                // Profit and margin are computed only while the price is visible, i.e. no message
                // was set. Profit = retail − unify, to 2 places. Margin = profit / retail to 2
                // places, × 100, then 0 places. Example: retail 100, unify 72.5 give profit 27.50
                // and 0.275 → 0.28 → 28%.
                if (skuSubscribeDTO.getRetailPrice() != null && skuSubscribeDTO.getUnifySupplyPrice() != null && !BigDecimalUtils.equal(skuSubscribeDTO.getRetailPrice(), new BigDecimal("0"))) {
                    // 保留 2 位小数
                    BigDecimal profitAmount = BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice().subtract(skuSubscribeDTO.getUnifySupplyPrice()), 2);

                    skuSubscribeDTO.setProfitAmountNumber(profitAmount);
                    skuSubscribeDTO.setProfitAmount("赚¥" + BigDecimalUtils.thousandthCalculation(profitAmount));

                    // 四舍五入  计算毛利率
                    BigDecimal multiply = profitAmount.divide(skuSubscribeDTO.getRetailPrice(), 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
                    BigDecimal grossMargin = BigDecimalUtils.convert(multiply, 0);
                    skuSubscribeDTO.setGrossMargin("毛利率" + grossMargin + "%");
                    skuSubscribeDTO.setGrossMarginNumber(grossMargin);
                }
            }

            // 装箱数
            if (skuSubscribeDTO.getPackingQty() != null && StrUtil.isNotBlank(skuSubscribeDTO.getPsUnitName())) {
                skuSubscribeDTO.setPackingQtyStr(skuSubscribeDTO.getPackingQty() + skuSubscribeDTO.getPsUnitName());
            }

            // 建议零售为空，零售价以柜台价展示
            if (skuSubscribeDTO.getRetailPrice() == null) {
                // Without a retail price, only the counter price is shown, formatted by
                // thousandthCalculation.
                skuSubscribeDTO.setRetailPriceStr("¥" + BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()));
            } else {
                // 柜台价 大于 建议零售价
                if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getCounterPrice(), skuSubscribeDTO.getRetailPrice())) {
                    // With both prices, the range always runs from the lower to the higher, e.g.
                    // counter 120 and retail 99 give ¥99~120 before thousand formatting.
                    skuSubscribeDTO.setRetailPriceStr("¥" +
                            BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getRetailPrice()) + "~" +
                            BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()));
                } else {
                    skuSubscribeDTO.setRetailPriceStr("¥" +
                            BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()) + "~" +
                            BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getRetailPrice()));
                }
            }

        }
        // After the loop the config rule copies the supply price into the unify price again, now
        // reflecting any hiding that set it to null.
        if ((StringUtils.isEmpty(supplyPriceType) || StringUtils.equalsIgnoreCase(supplyPriceType,"CUSTOMER_PRICE")) && CollUtil.isNotEmpty(skuSubscribeDTOList)) {
            skuSubscribeDTOList.forEach(skuInfo -> skuInfo.setUnifySupplyPrice(skuInfo.getSupplyPrice()));
        }
        // The SPU counts as all hot when every SKU is; an empty SKU list (0 = 0) also sets the
        // flag.
        if (hotCommodityCount == skuSubscribeDTOList.size()) {
            spuDetailsDTO.setIsAllHotCommodityFlag(true);
        }
        // 判断spu下得所有sku是否都缺货
        long count = skuSubscribeDTOList.stream().filter(item -> item.getSkuOutOfStock() != null && item.getSkuOutOfStock()).count();
        // The SPU is out of stock when every SKU is marked so; an empty SKU list also matches.
        if (ObjectUtil.equal(new Long(count).intValue(), skuSubscribeDTOList.size())) {
            spuDetailsDTO.setSpuOutOfStock(Boolean.TRUE);
        }
        PsStoreSpuAlias alias = storeSpuAliasService.getBySpuId(store.getId(), spu.getId());
        // Clients see the store alias when one exists; everyone else sees the SPU name.
        String name = userInfoUtil.isClientAccess(currentLoginUserInfo) ? Objects.nonNull(alias) ? alias.getSpuAlias() : spu.getName() : spu.getName();
        // SPU
        spuDetailsDTO.setId(spu.getId());
        spuDetailsDTO.setSpuName(name);
        spuDetailsDTO.setSpuCode(spu.getCode());
        spuDetailsDTO.setDetails(spu.getDetails());
        spuDetailsDTO.setPictureUrlList(spuPictureArrayList);
        spuDetailsDTO.setSkuList(skuSubscribeDTOList);
        spuDetailsDTO.setIsDisplayInventory(store.getIsDisplayInventory());
        spuDetailsDTO.setIsDfDisplayInventory(store.getIsDfDisplayInventory());
        // SPU品牌信息
        spuDetailsDTO.setPsBrandId(brand.getId());
        spuDetailsDTO.setPsBrandName(brand.getName());
        spuDetailsDTO.setPsBrandLogoUrl(brand.getLogoUrl());
        if (StrUtil.isNotBlank(brand.getLogoUrl())) {
            OssUrlVO ossUrlVO2 = ossUrlVOS.stream().filter(item -> StrUtil.equals(brand.getLogoUrl(), item.getUrl())).findAny().orElse(null);
            if (ossUrlVO2 != null) {
                spuDetailsDTO.setPsBrandLogoUrlFull(ossUrlVO2.getIntactUrl());
            }
        }

        spuDetailsDTO.setCountryName(brand.getCountryName());
        // 供货价
        BigDecimal maxSupplyPrice = skuSubscribeDTOList.stream().filter(item -> item.getSupplyPrice() != null).map(SkuSubscribeDTO::getSupplyPrice).max(Comparator.comparing(x -> x)).orElse(null);
        // Supply-price range over SKUs whose price is still visible; null when all are hidden.
        BigDecimal minSupplyPrice = skuSubscribeDTOList.stream().filter(item -> item.getSupplyPrice() != null).map(SkuSubscribeDTO::getSupplyPrice).min(Comparator.comparing(x -> x)).orElse(null);
        spuDetailsDTO.setMaxSupplyPrice(BigDecimalUtils.convert(maxSupplyPrice, 2));
        spuDetailsDTO.setMinSupplyPrice(BigDecimalUtils.convert(minSupplyPrice, 2));

        // 统一供货价
        BigDecimal maxUnifySupplyPrice = skuSubscribeDTOList.stream().filter(item -> item.getUnifySupplyPrice() != null).map(SkuSubscribeDTO::getUnifySupplyPrice).max(Comparator.comparing(x -> x)).orElse(null);
        BigDecimal minUnifySupplyPrice = skuSubscribeDTOList.stream().filter(item -> item.getUnifySupplyPrice() != null).map(SkuSubscribeDTO::getUnifySupplyPrice).min(Comparator.comparing(x -> x)).orElse(null);
        spuDetailsDTO.setMaxUnifySupplyPrice(BigDecimalUtils.convert(maxUnifySupplyPrice, 2));
        // The unify-price range is built the same way from non-null values.
        spuDetailsDTO.setMinUnifySupplyPrice(BigDecimalUtils.convert(minUnifySupplyPrice, 2));
        // 零售价
        List<BigDecimal> retailPriceList = skuSubscribeDTOList.stream().filter(item -> item.getRetailPrice() != null).map(SkuSubscribeDTO::getRetailPrice).collect(Collectors.toList());
        List<BigDecimal> counterPriceList = skuSubscribeDTOList.stream().filter(item -> item.getCounterPrice() != null).map(SkuSubscribeDTO::getCounterPrice).collect(Collectors.toList());
        // The retail range mixes retail and counter prices, so ¥min~max spans both.
        retailPriceList.addAll(counterPriceList);

        BigDecimal maxRetailPrice = retailPriceList.stream().max(Comparator.comparing(x -> x)).orElse(null);
        BigDecimal minRetailPrice = retailPriceList.stream().min(Comparator.comparing(x -> x)).orElse(null);
        spuDetailsDTO.setRetailPriceStr("¥" + BigDecimalUtils.thousandthCalculation(minRetailPrice) + "~" + BigDecimalUtils.thousandthCalculation(maxRetailPrice));

        // 赚金额
        BigDecimal maxProfitAmountNumber = skuSubscribeDTOList.stream().filter(item -> item.getProfitAmountNumber() != null).map(SkuSubscribeDTO::getProfitAmountNumber).max(Comparator.comparing(x -> x)).orElse(null);
        BigDecimal minProfitAmountNumber = skuSubscribeDTOList.stream().filter(item -> item.getProfitAmountNumber() != null).map(SkuSubscribeDTO::getProfitAmountNumber).min(Comparator.comparing(x -> x)).orElse(null);
        // Profit shows a single value when all SKUs agree and a min~max range otherwise.
        if (maxProfitAmountNumber != null && minProfitAmountNumber != null) {
            if (BigDecimalUtils.equal(maxProfitAmountNumber, minProfitAmountNumber)) {
                spuDetailsDTO.setProfitAmount("赚¥" + BigDecimalUtils.thousandthCalculation(minProfitAmountNumber));
            } else {
                spuDetailsDTO.setProfitAmount("赚¥" + BigDecimalUtils.thousandthCalculation(minProfitAmountNumber) + "~" + BigDecimalUtils.thousandthCalculation(maxProfitAmountNumber));
            }
        }

        // 毛利率
        BigDecimal maxGrossMarginNumber = skuSubscribeDTOList.stream().filter(item -> item.getGrossMarginNumber() != null).map(SkuSubscribeDTO::getGrossMarginNumber).max(Comparator.comparing(x -> x)).orElse(null);
        BigDecimal minGrossMarginNumber = skuSubscribeDTOList.stream().filter(item -> item.getGrossMarginNumber() != null).map(SkuSubscribeDTO::getGrossMarginNumber).min(Comparator.comparing(x -> x)).orElse(null);
        // Margin is shown the same way, e.g. "28%~35%".
        if (maxGrossMarginNumber != null && minGrossMarginNumber != null) {
            if (BigDecimalUtils.equal(maxGrossMarginNumber, minGrossMarginNumber)) {
                spuDetailsDTO.setGrossMargin("毛利率" + minGrossMarginNumber + "%");
            } else {
                spuDetailsDTO.setGrossMargin("毛利率" + minGrossMarginNumber + "%" + "~" + maxGrossMarginNumber + "%");
            }
        }

        // 未认证不显示价格
        if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsUnauthorizedPrice())) {
            // The SPU-level price range is hidden by the same rules as the SKU prices, and each
            // later rule's message replaces the earlier one.
            if (!StrUtil.equals(customerStatusVO.getAuthenticationStatus(), "2") && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                spuDetailsDTO.setSupplyPriceStr("认证后可查看价格");
                spuDetailsDTO.setMaxSupplyPrice(null);
                spuDetailsDTO.setMinSupplyPrice(null);
            }
        }

        //未登录不显示价格
        if (currentLoginUserInfo.getCustomerId() == null) {
            spuDetailsDTO.setSupplyPriceStr("认证后可查看价格");
            spuDetailsDTO.setMaxSupplyPrice(null);
            spuDetailsDTO.setMinSupplyPrice(null);
        }

        // 未签署合同不显示价格
        if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsSignPrice())) {
            if (!StrUtil.equals(customerStatusVO.getSignContractStatus(), "2") && !StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                spuDetailsDTO.setSupplyPriceStr("签署合同后可查看价格");
                spuDetailsDTO.setMaxSupplyPrice(null);
                spuDetailsDTO.setMinSupplyPrice(null);
            }
        }
        //默认商城账号不显示
        if (StrUtil.equals(systemConfigVO.getValue(), String.valueOf(currentLoginUserInfo.getUserId()))) {
            // The default shared account always gets the login message at SPU level too.
            spuDetailsDTO.setSupplyPriceStr("登录后可查看价格");
            spuDetailsDTO.setMaxSupplyPrice(null);
            spuDetailsDTO.setMinSupplyPrice(null);

        }


        // 总库存
        BigDecimal totalQtyStorage = skuSubscribeDTOList.stream().filter(s -> s.getQtyStorage() != null).map(SkuSubscribeDTO::getQtyStorage).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Total stock sums only SKUs with a stock value, so without stock data it is 0.
        spuDetailsDTO.setTotalQtyStorage(totalQtyStorage);
        // 属性
        List<SpuAttributeMiniDTO> spuAttributeDTOList = spuAttributeBiz.selectAttributeList(spu, skuSubscribeDTOList);
        // Attributes are selected for the SPU in light of its subscribable SKUs.
        spuDetailsDTO.setSpuAttributeList(spuAttributeDTOList);

        // 库存展示方式 #store.inventoryShowType
        if (StrUtil.equals(InventoryShowTypeEnum.TWO.getCode(), store.getInventoryShowType())) {//库存展示方式
            // With show type TWO, the same three stock texts are set for the SPU total, HTML for
            // PC logins and plain text otherwise.
            if (currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_mall_pc)) {
                if (BigDecimalUtils.lessThan(totalQtyStorage, new BigDecimal("1"))) {
                    spuDetailsDTO.setTotalQtyStorageStr("<span style=\"color: rgba(0, 0, 0, 0.45)\">缺货</span>");
                } else if (BigDecimalUtils.greaterEqual(totalQtyStorage, new BigDecimal("1")) && BigDecimalUtils.lessEqual(totalQtyStorage, store.getInventoryNumber())) {
                    spuDetailsDTO.setTotalQtyStorageStr("<span style=\"color: #FA5555\">库存紧张</span>");
                } else if (BigDecimalUtils.greaterThan(totalQtyStorage, store.getInventoryNumber())) {
                    spuDetailsDTO.setTotalQtyStorageStr("<span>有货</span>");
                }
            } else {
                if (BigDecimalUtils.lessThan(totalQtyStorage, new BigDecimal("1"))) {
                    spuDetailsDTO.setTotalQtyStorageStr("缺货");
                } else if (BigDecimalUtils.greaterEqual(totalQtyStorage, new BigDecimal("1")) && BigDecimalUtils.lessEqual(totalQtyStorage, store.getInventoryNumber())) {
                    spuDetailsDTO.setTotalQtyStorageStr("库存紧张");
                } else if (BigDecimalUtils.greaterThan(totalQtyStorage, store.getInventoryNumber())) {
                    spuDetailsDTO.setTotalQtyStorageStr("有货");
                }
            }

        }

        //收藏
        spuDetailsDTO.setIsFavourite(psFavoriteBiz.spuIsFavourited(spuDetailsQueryDTO.getPsStoreId(), currentLoginUserInfo.getUserId(), spu.getId()));
        // The favourite flag is looked up per store and user.
        return spuDetailsDTO;
    }


	/**
	 * Sets activity flags for the shelved SKUs of the requested price type: any activity SKU sets
	 * isHaveActivity, any group-activity SKU sets isHaveGroupActivity. Flags are never set to
	 * false here, and a null result leaves them unchanged.
	 */
	private void checkActivityRef(SpuDetailsQueryDTO dto, SpuDetailsDTO spuDetailsDTO, Long customerId, List<SkuShelf> pcList, List<SkuShelf> dfList) {
		//是否有活动
		List<Long> checkActivitySkuIdList = new ArrayList<>();
		if (StringUtils.equalsIgnoreCase(SupplyPriceTypeEnums.ONE.getCode(), dto.getSupplyPriceType())) {
			checkActivitySkuIdList.addAll(pcList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList()));
		} else if (StringUtils.equalsIgnoreCase(SupplyPriceTypeEnums.TWO.getCode(), dto.getSupplyPriceType())) {
			checkActivitySkuIdList.addAll(dfList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList()));

		}
		if (CollUtil.isNotEmpty(checkActivitySkuIdList)) {
			McSkuVO mcSkuVO = mcAdapter.queryActivityRef(customerId, checkActivitySkuIdList);
			if (Objects.nonNull(mcSkuVO)) {
				List<Long> activitySkuIdList = mcSkuVO.getActivitySkuIdList();
				List<Long> groupActivitySkuIdList = mcSkuVO.getGroupActivitySkuIdList();
				if (CollUtil.isNotEmpty(activitySkuIdList)) {
					spuDetailsDTO.setIsHaveActivity(true);
				}
				if (CollUtil.isNotEmpty(groupActivitySkuIdList)) {
					spuDetailsDTO.setIsHaveGroupActivity(true);
				}
			}

		}
	}

	/**
	 * Brand list for the filter bar. A blank price type returns an empty list unless favourites
	 * are requested. Favourites take the price type from the app permission and, with no shelf
	 * status chosen, merge enabled and stopped results per brand. The result is ordered by
	 * brandSort.
	 */
	public List<BrandSubscribeDTO> selectBrandSubscribeList(ApiRequest<SpuQueryV2DTO> apiRequest) {
		List<BrandSubscribeDTO> list;
		SpuQueryV2DTO dto = apiRequest.getJsonData();
		SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
		BeanUtils.copyProperties(dto, spuQueryDTO); // 将V2DTO的属性赋值给V1DTO
		// 获取文本搜索的模糊结果
		skuBiz.covertSpuName(spuQueryDTO);
		if (StrUtil.isBlank(spuQueryDTO.getSupplyPriceType()) && !Boolean.TRUE.equals(dto.getIsFavourite())) {
			// 现货期货未选中时，返回空集合(除非是我的收藏)
			return CollUtil.newArrayList();
		}
		// The store is loaded so covertQueryQtyStorage can apply its stock settings to the query.
		Store store = storeService.getById(spuQueryDTO.getPsStoreId());
		skuBiz.covertQueryQtyStorage(spuQueryDTO, store);
		skuBiz.covertChildCategory(spuQueryDTO);
		psFavoriteBiz.handleFavorite(dto);
		if (Boolean.TRUE.equals(dto.getIsFavourite())){

			/**
			 * 判断是否开启应用权限
			 */
			LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
			// 用户APP权限交集
			String permission = storeBiz.getPermission(user.getLoginFrom().toString());
			// Permission is a comma list: more than one entry means all types are allowed, while a
			// single entry is forced as the price type.
			String[] permissions = permission.split(",");
			if (permissions.length > 1){
				dto.setIsAllPermission(true);
			}else {
				spuQueryDTO.setSupplyPriceType(permission);
				dto.setSupplyPriceType(permission);
				dto.setIsAllPermission(false);
			}
			List<BrandSubscribeDTO> brandSubscribeDTOS = new ArrayList<>();
			// With no valid shelf status, enabled and stopped favourites are queried separately
			// and combined.
			if (!SkuShelfStatusEnums.STOP_USING.getCode().equals(dto.getShelfStatus()) && !SkuShelfStatusEnums.ENABLED.getCode().equals(dto.getShelfStatus())){
				dto.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
				spuQueryDTO.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
				brandSubscribeDTOS = spuService.selectFavBrandSubscribeList(dto, spuQueryDTO,1, userInfoUtil.isClientAccess(user));
				dto.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
				spuQueryDTO.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
				brandSubscribeDTOS.addAll(spuService.selectFavBrandSubscribeList(dto, spuQueryDTO,1, userInfoUtil.isClientAccess(user)));
				if (CollUtil.isEmpty(brandSubscribeDTOS)) {
					List<BrandSubscribeDTO> emptyList = brandSubscribeDTOS;
				}
				// Merge example: brand 5 with qty 3 enabled and 2 stopped becomes one entry with
				// qty 5; the group's first DTO is kept. Grouping loses order, which brandSort
				// restores.
				Map<Long, Long> brandIdQtyMap = brandSubscribeDTOS.stream().collect(Collectors.groupingBy(BrandSubscribeDTO::getBrandId, Collectors.summingLong(BrandSubscribeDTO::getQty)));
				list = brandSubscribeDTOS.stream().collect(Collectors.groupingBy(BrandSubscribeDTO::getBrandId)).entrySet().stream().map(entry -> {
					BrandSubscribeDTO brandSubscribeDTO = entry.getValue().get(0);
					brandSubscribeDTO.setQty(brandIdQtyMap.get(entry.getKey()));
					return brandSubscribeDTO;
				}).collect(Collectors.toList());
			}else {
				list = spuService.selectFavBrandSubscribeList(dto, spuQueryDTO,1, userInfoUtil.isClientAccess(user));
			}
		}else {
			// Outside favourites a single brand query with mode 1 is used.
			list = spuService.selectBrandSubscribeList(dto, spuQueryDTO,1);
		}

		// 品牌排序
		return this.brandSort(spuQueryDTO.getPsStoreId(), list);

	}

	/**
	 * Signs each brand logo URL and sets logoUrlFull where a match is found; if no URL is signed
	 * nothing changes.
	 */
	private void covertUrl(List<BrandSubscribeDTO> list) {
		// 生成品牌logo的完整访问地址
		List<String> imagList = list.stream().map(BrandSubscribeDTO::getLogoUrl).collect(Collectors.toList());
		List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
		if (CollUtil.isEmpty(ossUrlVOS)) {
			return;
		}
		for (BrandSubscribeDTO record : list) {
			if (StrUtil.isNotBlank(record.getLogoUrl())) {
				OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(record.getLogoUrl(), item.getUrl())).findAny().orElse(null);
				if (vo != null) {
					record.setLogoUrlFull(vo.getIntactUrl());
				}
			}
		}
	}


	/**
	 * Orders brands: first those with a store sort entry, by sortNo then first letter, and then
	 * the rest by first letter. Example: entries for brand 9 (no 1) and brand 4 (no 2), plus
	 * unsorted brands B and A, give 9, 4, A, B.
	 */
	public List<BrandSubscribeDTO> brandSort(Long storeId, List<BrandSubscribeDTO> list) {
		List<BrandSubscribeDTO> resultList = Lists.newArrayList();
		// 查询门店下已经排过序的品牌list
		List<StoreBrandSortDTO> storeBrandSortList = storeBrandSortService.selectSortByStoreId(storeId);
		if (CollectionUtils.isNotEmpty(storeBrandSortList)) {
			// 先进行一下排序，目的是得到连续的sort_no
			List<StoreBrandSortDTO> sortDTOList = storeBrandSortList.stream().sorted(
					Comparator.comparing(StoreBrandSortDTO::getSortNo).thenComparing(StoreBrandSortDTO::getFirstLetter)
			).collect(Collectors.toList());

			// 先把排过序的数据放到resultList中
			sortDTOList.forEach(item -> {
				// Each sort entry pulls its brand from the list, so brands appear in sort-entry
				// order.
				List<BrandSubscribeDTO> tempList = list.stream().filter(one -> one.getBrandId().equals(item.getPsBrandId())).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(tempList)) {
					resultList.addAll(tempList);
				}
			});
		}
		// 将没有排序过的品牌放置于已经排序过的品牌后面, 按照首字母重排
		List<BrandSubscribeDTO> notRepeatList = list.stream().filter(one -> storeBrandSortList.stream().noneMatch(two -> one.getBrandId().equals(two.getPsBrandId()))).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(notRepeatList)) {
			// Comparator.comparing here needs a non-null first letter on every unsorted brand.
			resultList.addAll(notRepeatList.stream().sorted(Comparator.comparing(BrandSubscribeDTO::getFirstLetter)).collect(Collectors.toList()));
		}
		return resultList;
	}

	/**
	 * Brand index for the lite app: brand IDs from the subscribe query, brand rows loaded, logos
	 * signed, each given an upper-case pinyin initial and sorted by it. The present letters are
	 * returned in A–Z order.
	 */
	public BrandSubscribeForLiteAppVO selectBrandSubscribeListForLiteApp(ApiRequest<SpuQueryDTO> apiRequest) {
		BrandSubscribeForLiteAppVO vo = new BrandSubscribeForLiteAppVO();
		SpuQueryDTO spuQueryDTO = apiRequest.getJsonData();
		// 获取文本搜索的模糊结果
		skuBiz.covertSpuName(spuQueryDTO);
		Store store = storeService.getById(spuQueryDTO.getPsStoreId());
		skuBiz.covertQueryQtyStorage(spuQueryDTO, store);
		skuBiz.covertChildCategory(spuQueryDTO);

		// A fresh V2 query with mode 1 is used, so only the V1 filters apply.
		List<BrandSubscribeDTO> dto = spuService.selectBrandSubscribeList(new SpuQueryV2DTO(), spuQueryDTO,1);
		if (CollUtil.isNotEmpty(dto)) {
			List<BrandSubscribeVO> brandSubscribeVOS = new ArrayList<>();
			List<Long> brandIds = dto.stream().map(BrandSubscribeDTO::getBrandId).collect(Collectors.toList());
			// Brands are reloaded by ID to get their English names and logos.
			List<Brand> brandList = brandService.listByIds(brandIds);
			for (Brand brand : brandList) {
				BrandSubscribeVO subscribeVO = new BrandSubscribeVO();
				subscribeVO.setBrandId(brand.getId());
				subscribeVO.setBrandName(brand.getName());
				subscribeVO.setEnglishName(brand.getEnglishName());
				subscribeVO.setLogoUrl(brand.getLogoUrl());
				brandSubscribeVOS.add(subscribeVO);
			}

			// 生成品牌logo的完整访问地址
			List<String> imagList = brandSubscribeVOS.stream().map(BrandSubscribeVO::getLogoUrl).collect(Collectors.toList());
			List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);


			for (BrandSubscribeVO subscribeVO : brandSubscribeVOS) {
				OssUrlVO ossUrlVO = ossUrlVOS.stream().filter(item -> StrUtil.equals(subscribeVO.getLogoUrl(), item.getUrl())).findAny().orElse(null);
				if (ossUrlVO != null) {
					subscribeVO.setLogoUrlFull(ossUrlVO.getIntactUrl());
				}
			}
			// 设置品牌名称的拼音首字母
			getBrandStartingLetter(brandSubscribeVOS);

			// 按照品牌名称的首字母进行排序
			brandSubscribeVOS.sort(Comparator.comparing(BrandSubscribeVO::getLetters));
			// 从品牌列表中构建首字母集合
			Set<String> existingFirstLetters = brandSubscribeVOS.stream()
					.map(BrandSubscribeVO::getLetters)
					.collect(Collectors.toSet());
			// 包含所有首字母的列表（从A到Z）
			List<String> allLetters = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
			// 按照allLetters的顺序过滤和排序现有的首字母
			List<String> sortedExistingFirstLetters = allLetters.stream()
					.filter(existingFirstLetters::contains)
					.collect(Collectors.toList());
			// Letters outside A–Z, such as digits, stay on their brands but are left out of the
			// letter list.
			vo.setLetters(sortedExistingFirstLetters);
			vo.setSubscribeVOS(brandSubscribeVOS);
		}
		return vo;
	}


	private void getBrandStartingLetter(List<BrandSubscribeVO> brands) {
		for (BrandSubscribeVO vo : brands) {
			// Takes the first pinyin initial and upper-cases it: a Chinese name yields its first
			// syllable's initial, a Latin name its first letter. The name must not be empty.
			vo.setLetters(PinyinUtil.getFirstLetter(vo.getBrandName(), "").substring(0, 1).toUpperCase());
		}
	}

	/**
	 * Country-grouped brand list: blank price type returns an empty list; otherwise the query runs
	 * with mode 2, country names are copied from brand rows, and brandCountrySort orders the
	 * result.
	 */
	public List<BrandSubscribeDTO> selectCountrySubscribeList(ApiRequest<SpuQueryDTO> apiRequest) {
		SpuQueryDTO spuQueryDTO = apiRequest.getJsonData();
		skuBiz.covertSpuName(spuQueryDTO);
		if (StrUtil.isBlank(spuQueryDTO.getSupplyPriceType())) {
			// 现货期货未选中时，返回空集合
			return CollUtil.newArrayList();
		}
		skuBiz.covertChildCategory(spuQueryDTO);
		Store store = storeService.getById(spuQueryDTO.getPsStoreId());
		skuBiz.covertQueryQtyStorage(spuQueryDTO, store);
		List<BrandSubscribeDTO> dtoList = spuService.selectBrandSubscribeList(new SpuQueryV2DTO(), spuQueryDTO,2);
		if (CollUtil.isEmpty(dtoList)) {
			return dtoList;
		}
		List<Long> brandIdList = dtoList.stream().map(BrandSubscribeDTO::getBrandId).distinct().collect(Collectors.toList());
		List<Brand> brandList = brandService.listByIds(brandIdList);
		// Country names are filled from the loaded brand rows matched by brand ID.
		for (BrandSubscribeDTO brandSubscribeDTO : dtoList) {
			brandList.stream().filter(item -> ObjectUtil.equal(brandSubscribeDTO.getBrandId(), item.getId())).findAny().ifPresent(brand -> brandSubscribeDTO.setCountryName(brand.getCountryName()));
		}
		dtoList = this.brandCountrySort(spuQueryDTO.getPsStoreId(), dtoList);

		return dtoList;
	}

	/**
	 * Orders entries by the store's country sort, by sortNo then country first letter, then
	 * appends the unsorted ones by first letter with nulls last.
	 */
	public List<BrandSubscribeDTO> brandCountrySort(Long storeId, List<BrandSubscribeDTO> list) {
		List<BrandSubscribeDTO> resultList = Lists.newArrayList();
		//查询门店下已经排过序的国家list
		List<StoreCountrySortDTO> storeCountrySortList = storeCountrySortService.selectSortByStoreId(storeId);

		if (CollectionUtils.isNotEmpty(storeCountrySortList)) {
			// 先进行一下排序，目的是得到连续的sort_no
			List<StoreCountrySortDTO> sortList = storeCountrySortList.stream().sorted(
					Comparator.comparing(StoreCountrySortDTO::getSortNo).thenComparing(StoreCountrySortDTO::getCountryFirstLetter)
			).collect(Collectors.toList());

			// 先把排过序的数据放到resultList中
			sortList.forEach(item -> {
				// Every entry of a sorted country is pulled, in sort-entry order.
				List<BrandSubscribeDTO> tempList = list.stream().filter(one -> one.getCountryId().equals(item.getCountryId())).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(tempList)) {
					resultList.addAll(tempList);
				}
			});
		}
		// 将没有排序过的国家放置于已经排序过的国家后面, 按照首字母重排
		List<BrandSubscribeDTO> notRepeatList = list.stream().filter(one -> storeCountrySortList.stream().noneMatch(two -> one.getCountryId().equals(two.getCountryId()))).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(notRepeatList)) {
			// nullsLast keeps entries without a first letter at the end instead of failing.
			resultList.addAll(notRepeatList.stream().sorted(Comparator.comparing(BrandSubscribeDTO::getFirstLetter, Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList()));
		}
		return resultList;
	}

    /**
     * Category filter list. It queries categories for the filters, merging enabled and stopped
     * results for favourites when no shelf status is chosen. Level-4 categories are then replaced
     * by their parents, and the result is sorted by qty descending.
     */
    public List<CategorySubscribeDTO> selectCategoryList(ApiRequest<SpuQueryV2DTO> apiRequest) {
        SpuQueryV2DTO v2DTO = apiRequest.getJsonData();
        SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(v2DTO,spuQueryDTO);
        skuBiz.covertSpuName(spuQueryDTO);

        //根据用户权限类型过滤 价格权限
        if(StrUtil.isBlank(spuQueryDTO.getSupplyPriceType())&&!Boolean.TRUE.equals(v2DTO.getIsFavourite())){
            // A blank price type returns an empty list unless favourites are requested.
            return CollUtil.newArrayList();
        }
        skuBiz.covertChildCategory(spuQueryDTO);

        //根据仓库过滤sku
        Store store = storeService.getById(spuQueryDTO.getPsStoreId());
        skuBiz.covertQueryQtyStorage(spuQueryDTO,store);

        /*处理收藏信息*/
        psFavoriteBiz.handleFavorite(v2DTO);
        List<CategorySubscribeDTO> lastCategoryList = new ArrayList<>();

        //我的收藏返回类目列表
        if (Boolean.TRUE.equals(v2DTO.getIsFavourite())) {
            LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
            // Favourites take the price type from the app permission, just as in the brand list.
            String permission = storeBiz.getPermission(user.getLoginFrom().toString());
            String[] permissions = permission.split(",");
            if (permissions.length > 1) {
                v2DTO.setIsAllPermission(true);
            }else{
                spuQueryDTO.setSupplyPriceType(permission);
                v2DTO.setSupplyPriceType(permission);
                v2DTO.setIsAllPermission(false);
            }
            List<CategorySubscribeDTO> lastCategoryDtoList = new ArrayList<>();
            // A specific shelf status queries once; any other value merges the enabled and stopped
            // results.
            if (SkuShelfStatusEnums.STOP_USING.getCode().equals(v2DTO.getShelfStatus()) || SkuShelfStatusEnums.ENABLED.getCode().equals(v2DTO.getShelfStatus())){
                lastCategoryList = spuService.selectFavCategorySubscribeList(v2DTO, spuQueryDTO);
            }else{
                /*选择了全部，先查可用，再查停用*/
                v2DTO.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                spuQueryDTO.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                lastCategoryDtoList = spuService.selectFavCategorySubscribeList(v2DTO, spuQueryDTO);

                v2DTO.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                spuQueryDTO.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                lastCategoryDtoList.addAll(spuService.selectFavCategorySubscribeList(v2DTO, spuQueryDTO));

                if(CollUtil.isEmpty(lastCategoryDtoList)){
                    return lastCategoryDtoList;
                }

                /*合并同一类目，数量相加*/
                Map<Long, Integer> categoryIdQtyMap = lastCategoryDtoList.stream().collect(Collectors.groupingBy(CategorySubscribeDTO::getCategoryId, Collectors.summingInt(CategorySubscribeDTO::getQty)));

                // Merged entries keep the group's first DTO with qty summed per category, e.g. 3
                // plus 4 gives 7.
                lastCategoryList = lastCategoryDtoList.stream().collect(Collectors.groupingBy(CategorySubscribeDTO::getCategoryId)).entrySet().stream().map(entry ->
                        {
                            CategorySubscribeDTO categorySubscribeDTO = entry.getValue().get(0);
                            categorySubscribeDTO.setQty(categoryIdQtyMap.get(entry.getKey()));
                            return categorySubscribeDTO;
                        }
                ).collect(Collectors.toList());

            }
        }else{
            //查询商品类目列表
            lastCategoryList = spuService.selectCategorySubscribeList(v2DTO, spuQueryDTO);
        }

        // Each level-4 parent gets qty = the number of its level-4 children present (not their
        // quantities), e.g. three children under parent 20 give qty 3.
        Map<Long, Integer> threeCategoryQtyMap = lastCategoryList.stream().filter(one -> one.getLevel().equals(4))
                .collect(Collectors.toMap(CategorySubscribeDTO::getPid, el -> 1, Integer::sum));
        List<Long> threeCategoryIdList = lastCategoryList.stream().filter(one -> one.getLevel().equals(4)).map(CategorySubscribeDTO::getPid).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(threeCategoryIdList)) {
            // Parent rows are loaded and appended as new entries with their own level.
            List<Category> threeCategoryList = categoryService.listByIds(threeCategoryIdList);
            for (int i = 0; i < threeCategoryList.size(); i++) {
                Category category = threeCategoryList.get(i);
                CategorySubscribeDTO dto = new CategorySubscribeDTO();
                dto.setCategoryId(category.getId());
                dto.setCategoryName(category.getName());
                if (threeCategoryQtyMap.containsKey(category.getId())) {
                    dto.setQty(threeCategoryQtyMap.get(category.getId()));
                }
                dto.setLevel(category.getLevel());
                lastCategoryList.add(dto);
            }
        }
        // Level-4 rows are dropped and the rest sorted by qty descending; every remaining entry
        // must have a qty.
        lastCategoryList = lastCategoryList.stream().filter(one -> !one.getLevel().equals(4)).sorted(Comparator.comparing(CategorySubscribeDTO::getQty).reversed()).collect(Collectors.toList());
        return lastCategoryList;
    }

    public Boolean selectCategoryExists(long dataId, SpuQueryDTO queryDTO) {
        // A missing query or store ID is treated as store 0.
        Long psStoreId = (queryDTO==null||queryDTO.getPsStoreId() == null)?0L:queryDTO.getPsStoreId();
        final Set<Long> longs = categoryBiz.selectParentCategoryId(null, CollUtil.newArrayList(dataId), psStoreId);
        List<Long> categoryList = CollUtil.newArrayList(longs);
        // True when any undeleted SPU sits in the given category or one of the category IDs
        // returned for it by selectParentCategoryId.
        List<Spu> spuList = spuService.list(new QueryWrapper<Spu>().lambda().in(Spu::getPsCategoryId, categoryList).eq(BaseDo::getIsDelete, Boolean.FALSE));
        if (CollUtil.isNotEmpty(spuList)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Replaces the details HTML and pictures, and updates picture URL, retail, cost and customer
     * price of the listed SKUs; unknown SKU IDs are skipped. Everything is saved in one service
     * call, then a log entry is added.
     */
    public void updateSpuDetails(ApiRequest<UpdateDetailsDTO> apiRequest) {
        UpdateDetailsDTO dto = apiRequest.getJsonData();
        Spu spu = spuService.getById(dto.getSpuId());
        Assert.notNull(spu, "商品不存在");
        spu.setDetails(dto.getDetails());
        List<SpuPicture> spuPictureList = spuPictureBiz.convert(dto.getSpuPictureList(), dto.getSpuId());
        List<Sku> skuLists = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(dto.getSkuList())) {
            List<Long> skuIdList = dto.getSkuList().stream().map(SkuLogoDTO::getSkuId).collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(skuIdList);
            for (SkuLogoDTO skuLogoDTO : dto.getSkuList()) {
                Sku sku = skuList.stream().filter(item -> ObjectUtil.equal(skuLogoDTO.getSkuId(), item.getId())).findAny().orElse(null);
                if (sku != null) {
                    sku.setPictureUrl(skuLogoDTO.getPictureUrl());
                    sku.setRetailPrice(skuLogoDTO.getRetailPrice());
                    sku.setCostPrice(skuLogoDTO.getCostPrice());
                    sku.setCustomerPrice(skuLogoDTO.getCustomerPrice());
                    skuLists.add(sku);
                }
            }
        }
        // SPU, pictures and changed SKUs are written together in one service call.
        spuService.updateSpuDetails(spu, spuPictureList, skuLists);
        boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
        InnerLog.addLog(spu.getId(), "编辑图文详情", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "编辑图文详情");

    }


    /**
     * Paged brand list: a blank price type outside favourites returns an empty page; otherwise
     * logos are signed and records reordered by brandSort within the page.
     */
    public Page<BrandSubscribeDTO> selectBrandSubscribePage(ApiRequest<SpuQueryV2DTO> apiRequest) {
        SpuQueryV2DTO dto = apiRequest.getJsonData();
        SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(dto,spuQueryDTO);
        skuBiz.covertSpuName(spuQueryDTO);

        //根据用户权限类型过滤 价格权限
        if(StrUtil.isBlank(spuQueryDTO.getSupplyPriceType())&&!Boolean.TRUE.equals(dto.getIsFavourite())){
            return new Page<>(dto.getPageNum(),dto.getPageSize());
        }
        //根据仓库过滤sku
        Store store = storeService.getById(spuQueryDTO.getPsStoreId());
        skuBiz.covertQueryQtyStorage(spuQueryDTO,store);

        skuBiz.covertChildCategory(spuQueryDTO);
        Page<BrandSubscribeDTO> page = spuService.selectBrandSubscribePage(dto,spuQueryDTO);

        List<BrandSubscribeDTO> records = page.getRecords();
        // Logo signing happens before sorting, on the records of the current page only.
        covertUrl(records);

        //品牌排序
        page.setRecords(brandSort(spuQueryDTO.getPsStoreId(), records));
        return page;
    }


    /**
     * 1：先根据skuId列表查询分页
     * 2：接着根据其他查询条件(分类、品牌、查询条件)查询分页
     * 3：最后用第一次的结果按下标覆盖第二次的结果
     */
    public Page<BrandSubscribeDTO> selectBrandSubscribePageOrderById(ApiRequest<SpuQueryV2DTO> apiRequest) {
        // Runs up to two page queries, one for explicit SKU IDs and one for category, brand or
        // condition filters. If either page is empty the other is returned. Otherwise the first
        // rows of the condition page are overwritten by the SKU-ID page, e.g. [X,Y] over [A,B,C,D]
        // gives [X,Y,C,D].
        SpuQueryV2DTO queryDTO = apiRequest.getJsonData();
        // 判断skuId列表是否为空
        SpuQueryV2DTO condition = new SpuQueryV2DTO();
        List<Long> skuIdList = queryDTO.getSkuIdList();
        Page<BrandSubscribeDTO> brandIdPage = new Page<>();
        Page<BrandSubscribeDTO> conditionPage = new Page<>();
        if(CollUtil.isNotEmpty(skuIdList)){
            condition.setSkuIdList(skuIdList);
            condition.setSupplyPriceType(queryDTO.getSupplyPriceType());
            condition.setPsStoreId(queryDTO.getPsStoreId());
            condition.setPageNum(queryDTO.getPageNum());
            condition.setPageSize(queryDTO.getPageSize());
            ApiRequest<SpuQueryV2DTO> conditionApiDto = new ApiRequest();
            conditionApiDto.setJsonData(condition);
            brandIdPage = selectBrandSubscribePage(conditionApiDto);
        }
        if(CollUtil.isNotEmpty(queryDTO.getPsCategoryIdList())||CollUtil.isNotEmpty(queryDTO.getBrandIds())||StringUtils.isNotEmpty(queryDTO.getCondition())){
            // queryDTO is the request's own data object, so clearing skuIdList changes the request
            // used for the second query.
            queryDTO.setSkuIdList(null);
            conditionPage = selectBrandSubscribePage(apiRequest);
        }
        if(CollUtil.isEmpty(conditionPage.getRecords())){
            return brandIdPage;
        }
        if(CollUtil.isEmpty(brandIdPage.getRecords())){
            return conditionPage;
        }
        List<BrandSubscribeDTO> brandRecords = brandIdPage.getRecords();
        List<BrandSubscribeDTO> conditionRecords = conditionPage.getRecords();
        if(CollUtil.isNotEmpty(brandRecords)){
            // Only indexes present in both pages are overwritten; the condition page keeps its
            // length.
            for (int i = 0; i < conditionRecords.size(); i++) {
                // 分页页数和上面不一致时判断下标
                if(i < brandRecords.size()){
                    BrandSubscribeDTO skuIdDTO = brandRecords.get(i);
                    conditionRecords.set(i, skuIdDTO);
                }
            }
        }
        return conditionPage;
    }


    /**
     * 改造版，品牌列表按照传入的序号展示
     */
    public Page<BrandSubscribeDTO> selectBrandSubscribePageRenovation(ApiRequest<SpuQueryV2DTO> apiRequest) {
        // Fetches all listed brands in one page sized to their count, sorts them by the caller's
        // serial numbers, then pages in memory with the original page number and size.
        SpuQueryV2DTO queryDTO = apiRequest.getJsonData();

        List<PsBrandIdSerialNoDTO> skuIdSerialNoDTOS = queryDTO.getBrandIdSerialNoDTOS();
        // Without brand serial entries an empty page with the requested paging is returned.
        if (CollUtil.isEmpty(skuIdSerialNoDTOS)) {
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }

        List<Long> brandIds = skuIdSerialNoDTOS.stream().map(PsBrandIdSerialNoDTO::getBrandId).collect(Collectors.toList());
        int size = brandIds.size();

        int pageNum = queryDTO.getPageNum();
        int pageSize = queryDTO.getPageSize();
        // One page holding every listed brand is requested so the in-memory sort sees all of them.
        queryDTO.setPageNum(1);
        queryDTO.setPageSize(size);
        queryDTO.setBrandIds(brandIds);

        Page<BrandSubscribeDTO> page = selectBrandSubscribePage(apiRequest);

        List<BrandSubscribeDTO> records = page.getRecords();

        // 根据skuIdSerialNoDTOS中的序号对records进行排序
        records.sort((dto1, dto2) -> {
            // Serial numbers are looked up per comparison; a null serial sorts after any number,
            // and brands without an entry compare equal.
            PsBrandIdSerialNoDTO inputDto1 = skuIdSerialNoDTOS.stream().filter(i -> i.getBrandId().equals(dto1.getBrandId())).findFirst().orElse(null);
            PsBrandIdSerialNoDTO inputDto2 = skuIdSerialNoDTOS.stream().filter(i -> i.getBrandId().equals(dto2.getBrandId())).findFirst().orElse(null);
            if (inputDto1 != null && inputDto2 != null) {
                if (inputDto1.getSerialNo() == null && inputDto2.getSerialNo() == null) {
                    return 0;
                } else if (inputDto1.getSerialNo() == null) {
                    return 1;
                } else if (inputDto2.getSerialNo() == null) {
                    return -1;
                }
                return inputDto1.getSerialNo().compareTo(inputDto2.getSerialNo());
            }
            return 0;
        });

        // 手动分页
        int fromIndex = (pageNum - 1) * pageSize;
        // In-memory paging example: 7 brands, page 2, size 3 gives indexes 3..5; page 3 gives only
        // index 6.
        int toIndex = Math.min(pageNum * pageSize, records.size());
        // A start index equal to the size yields an empty sublist, while a start beyond the size
        // returns a new empty page.
        if (fromIndex > records.size()) {
            return new Page<>(pageNum, pageSize);
        }
        List<BrandSubscribeDTO> brandSubscribeDTOS = records.subList(fromIndex, toIndex);
        page.setRecords(brandSubscribeDTOS);

        // 设置分页参数
        page.setCurrent(pageNum);
        page.setSize(pageSize);
        return page;
    }

}
