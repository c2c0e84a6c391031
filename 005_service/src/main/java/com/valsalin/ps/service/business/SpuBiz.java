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

@Slf4j
@Service
public class SpuBiz implements MqCallBack {

    public static final String SEARRCH_RECORDS_REDIS_KEY = "valsalin:ps:liteapp:search_records:";
    @Autowired
    private SpuService spuService;

    @Autowired
    private CategoryService categoryService;

    @Autowired
    private BrandService brandService;

    @Autowired
    private IdSequenceGenerator idSequence;

    @Autowired
    private ComposeSkuBiz composeSkuBiz;

    @Autowired
    private SpuAttributeBiz spuAttributeBiz;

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

    @Resource
    private UserInfoUtil userInfoUtil;

    @Resource
    private SystemConfigBiz configBiz;

    /**
     * 商品保存
     */
    public Long saveSpu(SpuDTO spuDTO) {
        // Only edits of an existing spu take the per-id Redis lock. A new spu has no id yet, so
        // `lock` stays null and the finally block skips the unlock.
        String lockKey = null;
        RedisReentrantLock lock = null;
        try {
            if (spuDTO.getId() != null) {
                //分布式锁，根据商品id
                lockKey = "ps:spu:save:" + spuDTO.getId();
                // Concurrent saves of the same spu fail fast with the "busy, retry later" message
                // instead of waiting, so two edits never interleave their child-row writes.
                lock = PsRedisLockUtil.lock(lockKey, "商品正在被操作,请稍后重试");
            }

            Spu spu = new Spu();
            if (spuDTO.getId() != null) {
                spu = spuService.getById(spuDTO.getId());
                Assert.notNull(spu, "查无此商品");
                //商品需要审核状态校验
                Assert.isTrue(spu.getCheckStatus().equals(CheckStatusEnums.NOT_CHECK.getCode()) || spu.getCheckStatus().equals(CheckStatusEnums.REJECT_ADD.getCode())
                        || spu.getCheckStatus().equals(CheckStatusEnums.REJECT_UPDATE.getCode()) || spu.getCheckStatus().equals(CheckStatusEnums.REJECT_ENABLED.getCode()) || spu.getCheckStatus().equals(CheckStatusEnums.SUCCESS.getCode()), "此商品审核状态不可编辑");
                //启用状态和停用状态商品不可切换商品类型
                if (StatusEnums.ENABLED.getCode().equals(spu.getStatus()) || StatusEnums.STOP_USING.getCode().equals(spu.getStatus())) {
                    // Once a spu is enabled or stopped, its classify is fixed. Only spus in other
                    // statuses may switch between types such as compose and normal.
                    Assert.isTrue(spuDTO.getClassify().equals(spu.getClassify()), "商品类型不可编辑");
                }
                //若存在sku,不可切换规格类型
                if (!spuDTO.getSkuType().equals(spu.getSkuType())) {
                    // The sku type may change only while the spu has no sku rows. Existing skus
                    // were built for the old type.
                    List<Sku> skuList = skuService.selectBySpuId(spu.getId(), null, Boolean.FALSE);
                    Assert.isTrue(CollUtil.isEmpty(skuList), "存在sku规格,不可切换规格类型");
                }

            }
            //商品效验名称唯一
            List<Spu> spuName = spuService.selectName(CollUtil.newArrayList(spuDTO.getName()), spuDTO.getId() != null ? CollUtil.newArrayList(spuDTO.getId()) : null);
            // The name must be unique among spus. On edit, the spu's own id is excluded so keeping
            // the current name passes.
            Assert.isTrue(CollUtil.isEmpty(spuName), "商品名称重复");

            //单位校验
            Unit unit = unitService.getByStatus(spuDTO.getPsUnitId(), spuDTO.getPsUnitId().equals(spu.getPsUnitId()), StatusEnums.ENABLED.getCode());
            Assert.notNull(unit, "单位不存在或未启用");

            //类目校验
            Category category = categoryService.getByStatus(spuDTO.getPsCategoryId(), spuDTO.getPsCategoryId().equals(spu.getPsCategoryId()), StatusEnums.ENABLED.getCode());
            Assert.notNull(category, "类目不存在或未启用");
            List<Category> categoryList = categoryService.selectByPid(category.getId());
            // Only a leaf category is accepted. A category with child categories fails.
            Assert.isTrue(CollUtil.isEmpty(categoryList), "类目存在下级类目");

            //品牌校验
            Brand brand = brandService.getByStatus(spuDTO.getPsBrandId(), spuDTO.getPsBrandId().equals(spu.getPsBrandId()), StatusEnums.ENABLED.getCode());
            Assert.notNull(brand, "品牌不存在或未启用");

            //组合和包材校验
            ComposeSkuWeightDTO composeSkuWeightDTO = null;
            if (CollUtil.isNotEmpty(spuDTO.getComposeSkuList())) {
                // This stays null when there is no compose list and is passed as null into the sku
                // conversion below.
                composeSkuWeightDTO = composeSkuBiz.checkSave(spuDTO.getComposeSkuList(), spuDTO.getClassify(), spuDTO);
            }

            //商品属性校验
            if (CollUtil.isNotEmpty(spuDTO.getSpuAttributeList())) {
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
                // On edit, a spu that already has a code takes the code sent in the request. One
                // without a code gets a new code built from the brand code and classify.
                spuCode = StrUtil.isNotEmpty(spu.getCode()) ? spuDTO.getCode() : getSpuCode(brand.getCode(), spuDTO.getClassify());
            } else {
                spuCode = StrUtil.isNotEmpty(spuDTO.getCode()) ? spuDTO.getCode() : getSpuCode(brand.getCode(), spuDTO.getClassify());
            }

            //生成sku相关信息
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spuDTO.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spuDTO.getClassify());
            // For a new spu, `spu.getStatus()` is still null at this point. The status is only
            // assigned further down.
            SaveSkuDTO saveSkuDTO = skuBiz.convert(spuDTO.getSkuList(), spuCode, spuId, spuDTO.getSkuType(), spu.getStatus(), spuDTO.getClassify(), composeSkuWeightDTO);
            //生成组合商品关联信息
            List<ComposeSku> composeSkuList = new ArrayList<>();
            if (isCompose) {
                // Compose and pack spus must carry a name-control value. Saving without one is
                // rejected.
                Assert.notNull(spuDTO.getComSpuNameControl(), "组合商品名称控制不可为空");
                composeSkuList = composeSkuBiz.convert(spuDTO.getComposeSkuList(), spuId);
                spu.setComSpuNameControl(spuDTO.getComSpuNameControl());
            }
            List<Sku> skuList = BeanConvertUtil.convertList(saveSkuDTO.getInsertSkuDTOS(), Sku.class);
            List<SkuSpec> skuSpecList = BeanConvertUtil.convertList(saveSkuDTO.getInsertSkuSpecDTOS(), SkuSpec.class);
            List<SkuBarCode> skuBarCodeList = BeanConvertUtil.convertList(saveSkuDTO.getSaveSkuBarCodeDTOS(), SkuBarCode.class);

            //启用状态的spu仅保存可修改的内容
            if (StatusEnums.ENABLED.getCode().equals(spu.getStatus())) {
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
                // All matching request fields overwrite the entity here. The brand fields are then
                // taken from the loaded brand record, not from the request.
                BeanConvertUtil.copyProperties(spuDTO, spu);
                spu.setPsBrandName(brand.getName());
                spu.setPsBrandId(brand.getId());
                spu.setOrgSalesmanId(spuDTO.getOrgSalesmanId());
                spu.setOrgSalesmanCode(spuDTO.getOrgSalesmanCode());
                spu.setOrgSalesmanName(spuDTO.getOrgSalesmanName());
                spu.setPsBrandCountryName(brand.getCountryName());

            }
            // Category and unit names are always refreshed from the loaded records, whatever the
            // spu status.
            spu.setPsCategoryName(category.getName());
            spu.setPsCategoryWholeName(category.getWholeName());
            spu.setPsUnitId(spuDTO.getPsUnitId());
            spu.setPsUnitName(unit.getName());

            //非批发的非组合商品提交OA时，合并已有与请求的货主编码
            if (WhetherEnum.NO.getCode().equals(spu.getWholesale()) && !SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) && spuDTO.getIsSubmitOa()) {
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
                // A new spu always starts as not checked and not enabled. These values override
                // anything copied from the request.
                spu.setId(spuId);
                spu.setCode(spuCode);
                //商品编码唯一效验
                Spu existSpu = spuService.selectSpuByCode(spuCode);
                // On insert, any existing spu with this code blocks the save.
                Assert.isTrue(existSpu == null, "商品编码" + spuCode + "已经存在，请检查！");
                spu.setCheckStatus(CheckStatusEnums.NOT_CHECK.getCode());
                spu.setStatus(StatusEnums.NOT_ENABLED.getCode());
                //组合商品记录复制来源
                if (isCompose) {
                    logBiz.copyInsert(CopyInsertEnum.COMPOSE_SPU.getTableName(), spuId, spuDTO.getIsCopy());
                }
                baseDaoInitialService.initialInsertBaseDaoSystemValue(spu);
            } else {
                //商品编码唯一效验
                Spu existSpu = spuService.selectSpuByCode(spuCode);
                // On update, a code held by this same spu is allowed. Inside this branch the
                // assertion always fails, which raises the duplicate-code message.
                if(existSpu != null && !Objects.equals(existSpu.getId(), spuDTO.getId())){
                    Assert.isTrue(existSpu == null, "商品编码" + spuCode + "已经存在，请检查！");
                }
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
            }
            LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
            //批量新增或更新
            spuService.insertOrUpdate(spu, composeSkuList, saveSpuAttributeDTO.getSpuAttributeList(), saveSpuAttributeDTO.getSpuAttributeValueList(), spuPictureList, skuList, skuSpecList, skuBarCodeList);

            // 提交OA且spu不是启用状态
            if (spuDTO.getIsSubmitOa() && !StatusEnums.ENABLED.getCode().equals(spu.getStatus())) {
                List<SpuOaExportDTO> spuOaExportList = new ArrayList<>();
                List<SpuComposeOaExportDTO> spuOaComposeExportList = new ArrayList<>();

                //获取OA流程传值
                getOaDTO(spuOaExportList, spuOaComposeExportList, skuList, spu, composeSkuList, skuBarCodeList);

                //调用oa创建商品审批流程
                List<Long> orgSalesmanIdList = spu.getOrgSalesmanId() == null ? CollUtil.newArrayList() : CollUtil.newArrayList(spu.getOrgSalesmanId());
                // The flow is created after the main save, so the exported data reflects the rows
                // just written.
                String oaId = createSpuOaFlow(spuOaExportList, spuOaComposeExportList, user, orgSalesmanIdList, spuDTO.getDingDingDeptId());
                spu.setOaId(oaId);
                // The new check status is derived from the status the spu holds before submission.
                spu.setCheckStatus(getCheckStatus(spu.getCheckStatus()));
                spuService.saveOrUpdate(spu);

                InnerLog.addLog(spu.getId(), "商品保存提交", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "保存提交");
            } else {
                InnerLog.addLog(spu.getId(), "商品保存", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "保存");
            }

            //获取修改的规格列表
            List<SkuDTO> skuDtoList = spuDTO.getSkuList();
            // Only skus whose ids came in the request have their caches cleared. Skus without a
            // request id are left out.
            List<Long> skuIdList = skuDtoList.stream().filter(s -> s.getId() != null).map(SkuDTO::getId).collect(Collectors.toList());
            //清除已有sku的缓存
            List<Sku> skuRedisList = skuList.stream().filter(item -> skuIdList.contains(item.getId())).collect(Collectors.toList());
            deleteRedisKeyList(skuRedisList);
            deleteTransportRedisKeyList(skuRedisList);

            //启用的非组合非批发商品按货主编码同步单品
            if (StatusEnums.ENABLED.getCode().equals(spu.getStatus()) && !SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())
                    && WhetherEnum.NO.getCode().equals(spu.getWholesale()) && StrUtil.isNotBlank(spu.getOwnerCode())) {
                List<String> ownerCodeList = Arrays.asList(spu.getOwnerCode().split(","));
                skuBiz.singleItemSynchronize(CollUtil.newArrayList(spu), skuList, skuBarCodeList, ownerCodeList);
            }

            // The mall push happens only when the spu's push flag equals the YES code.
            if (StrUtil.equals(YesOrNoEnum.YES.getCode(), spu.getIsPushMallFourJ())) {
                mall4jBiz.covertProdUpdateToMallFourJ(skuList, brand, spu, SupplyPriceTypeEnums.TWO.getCode());
            }
            return spuId;
        } catch (Exception e) {
            // Spring `Assert` failures throw IllegalArgumentException. These are validation
            // messages for the caller, so they are rethrown without an error log. All other
            // exceptions are logged and then rethrown.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("spu.SpuBiz.save Error:", e);
            }
            throw e;
        } finally {
            // The lock is released only when one was taken, which happens only on edits.
            if (null != lock) {
                PsRedisLockUtil.unlock(lock, lockKey, log, this.getClass().getName());
            }
        }

    }

}
