/*
 * Creates, updates, enables, stops and deletes brands, and answers brand queries for admin pages,
 * dropdown selectors, the mall PC site and the mini-app. Each write runs checkBrand first, builds
 * a Brand with its label and channel rows, and saves them through brandService. It then pushes
 * brands whose isVirtualBrand is "0" to the mall4j adapter, and some writes also notify MDM, the
 * customer service or the message queue. Queries load Brand rows and add channel names from MDM
 * platforms, label names from the "brand_label" dictionary and presigned logo URLs from the SC
 * adapter. Client-side queries first narrow the brands to those on the store's shelf and to the
 * customer's order configuration. No mutable state is shared between calls apart from the injected
 * collaborators and the constant COLUMN_LIST.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.CharUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.pinyin.PinyinUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.fc.api.model.vo.ar.FcArExpenseVO;
import com.valsalin.fc.model.dto.ar.ArExpenseQueryDTO;
import com.valsalin.fc.model.enums.FcCommonEnum;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.datapermission.util.DataPermissionUtil;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.mq.util.MqProducerHelper;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.sequence.model.CycleType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.api.model.vo.StoreBrandFocusVO;
import com.valsalin.ps.api.model.vo.StoreBrandRecommendVO;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeForLiteAppVO;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeVO;
import com.valsalin.ps.dao.repository.BrandChannelService;
import com.valsalin.ps.dao.repository.BrandClassService;
import com.valsalin.ps.dao.repository.BrandLabelService;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreBrandFocusService;
import com.valsalin.ps.dao.repository.StoreBrandRecommendService;
import com.valsalin.ps.dao.repository.StoreBrandSortService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.brand.BrandDFDTO;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.model.dto.brand.BrandMiniAppQueryDTO;
import com.valsalin.ps.model.dto.brand.BrandPageDTO;
import com.valsalin.ps.model.dto.brand.BrandQueryDTO;
import com.valsalin.ps.model.dto.brand.BrandStatusDTO;
import com.valsalin.ps.model.dto.enums.ChannelTypeEnum;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusQueryDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandChannel;
import com.valsalin.ps.model.entity.BrandClass;
import com.valsalin.ps.model.entity.BrandLabel;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.model.entity.StoreBrandRecommend;
import com.valsalin.ps.model.entity.StoreBrandSort;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.fc.FcArExpenseAdapter;
import com.valsalin.ps.service.adapter.mall4j.MallFourJAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;
import com.valsalin.ps.service.exception.PsException;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.CamelTransformUnderlineUtils;
import com.valsalin.ps.service.util.ParameterColumnHandler;
import com.valsalin.ps.service.util.StringUtil;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. Every collaborator is final and is injected through the single constructor
 * at the end of the class, so the bean holds no per-request state.
 */
@Service
public class BrandBiz {

    private static final Logger log = LoggerFactory.getLogger(BrandBiz.class);
    private final BrandService brandService;
    private final BrandLabelService brandLabelService;
    private final BrandChannelService brandChannelService;
    private final StoreBrandFocusService storeBrandFocusService;
    private final StoreBrandRecommendService storeBrandRecommendService;
    private final StoreService storeService;
    private final DistributedSequenceGenerator distributedSequenceGenerator;
    private final IdSequenceGenerator idSequence;
    private final BaseDaoInitialService baseDaoInitialService;
    private final MdmAdapter mdmAdapter;
    private final ScAdapter scAdapter;
    private final SpuService spuService;
    private final BrandClassService brandClassService;
    private final MqProducerHelper mqProducerHelper;
    private final CusAdapter cusAdapter;
    private final GateWayWebAuthService gateWayWebAuthService;
    private final MallFourJAdapter mallFourJAdapter;
    private final FcArExpenseAdapter fcArExpenseAdapter;
    private final DictRedisRepository dictRedisRepository;
    private final UserInfoUtil userInfoUtil;
    private final SkuShelfBiz skuShelfBiz;
    private final StoreBrandSortService storeBrandSortService;

    /**
     * Column names handed to ParameterColumnHandler.convertParameter, together with "IsUnion",
     * before the admin page query in queryPage(BrandPageDTO).
     */
    private static final List<String> COLUMN_LIST = getColumnList();

    private static List<String> getColumnList() {
        return Arrays.asList("name", "code");
    }

    /**
     * Validates, builds and saves a new brand together with its labels and channels, and returns
     * the generated id. checkBrand must run before copyProperties because it writes countryName
     * and brandClassValue onto the DTO, and those values are then copied into the entity.
     */
    public Long saveBrand(BrandDTO brandDTO) {
        // 校验
        this.checkBrand(brandDTO);

        // 保存
        Brand brand = new Brand();
        // The copy happens after checkBrand, so the country name and brand class name it looked up
        // end up in the saved row.
        BeanUtils.copyProperties(brandDTO, brand);
        // A new brand always starts at status 1, whatever the DTO carries. In checkBrand, status 1
        // is the only state in which a later update may still change the name, subject to the
        // duplicate check.
        brand.setStatus(1);
        if (StringUtils.isEmpty(brandDTO.getCode())) {
            // An empty code is replaced by a generated four-digit code. A supplied code has
            // already passed the uniqueness check in checkBrand.
            brand.setCode(getBrandCode());
        }
        // The id is assigned before the label and channel rows are built, because
        // generateBrandLabel and generateBrandChannel copy it into psBrandId.
        brand.setId(idSequence.generateId(Brand.class));
        baseDaoInitialService.initialInsertBaseDaoSystemValue(brand);
        // Both first letters are derived here rather than taken from the DTO. The country name
        // used for the second one was filled in by checkBrand.
        brand.setFirstLetter(processBrandFirstLetter(brand.getName()));
        brand.setCountryFirstLetter(processBrandFirstLetter(brand.getCountryName()));
        List<BrandLabel> brandLabels = generateBrandLabel(brand.getId(), brandDTO.getBrandLabelList());
        List<BrandChannel> brandChannels = generateBrandChannel(brand.getId(), brandDTO.getChannelIdList());
        // The brand and its child rows go to brandService.saveBrand in a single call.
        brandService.saveBrand(brand, brandLabels, brandChannels);

        //品牌新增同步mall4j
        if (StringUtils.equalsIgnoreCase("0", brand.getIsVirtualBrand())) {
            mallFourJAdapter.brandSaveToMallFourJ(CollUtil.newArrayList(brand));
        }

        return brand.getId();
    }

    /**
     * Updates a brand and replaces its labels and channels. The row read before the update
     * (serviceById) is kept so that the invoice flag and the virtual flag can be compared with
     * their new values after saving.
     */
    public void updateBrand(BrandDTO brandDTO) {
        Assert.notNull(brandDTO.getId(), "品牌id不能为空");
        Brand serviceById = brandService.getById(brandDTO.getId());
        Assert.notNull(serviceById, "更新的品牌不存在！");

        // 校验
        this.checkBrand(brandDTO);
        // A null founded year is turned into an empty string before the copy, so the entity
        // carries "" instead of null for that field.
        if (brandDTO.getFoundedYear() == null) {
            brandDTO.setFoundedYear("");
        }

        Brand brand = new Brand();
        BeanUtils.copyProperties(brandDTO, brand);
        // Only the update audit fields are initialised on the brand. The label and channel rows
        // built below get fresh ids and insert audit values on every update, and
        // brandService.updateBrand receives them as the new set.
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(brand);
        brand.setFirstLetter(processBrandFirstLetter(brand.getName()));
        brand.setCountryFirstLetter(processBrandFirstLetter(brand.getCountryName()));
        List<BrandLabel> brandLabels = generateBrandLabel(brand.getId(), brandDTO.getBrandLabelList());
        List<BrandChannel> brandChannels = generateBrandChannel(brand.getId(), brandDTO.getChannelIdList());
        brandService.updateBrand(brand, brandLabels, brandChannels);

        //预付样品开票标识变更时发送品牌消息
        if (!StringUtils.equals(serviceById.getIsMoneySampleInvoice(), brandDTO.getIsMoneySampleInvoice())) {
            // The message body is the whole DTO serialised to JSON. A send failure is logged and
            // swallowed, so the database update above stays in place.
            try {
                JSONObject main = JSONObject.parseObject(JSONObject.toJSONString(brandDTO));
                log.debug("MqProducer.SendMessage.Start: body={},topic={},tag={}", main, ConstantPropertiesUtil.TOPIC, ConstantPropertiesUtil.PS_BRAND_TAG);
                String msgId = mqProducerHelper.sendMessage(main, ConstantPropertiesUtil.TOPIC, ConstantPropertiesUtil.PS_BRAND_TAG);
                log.debug("MqProducer.SendMessage.Success: msgId ={}", msgId);
            } catch (Exception e) {
                log.error("MqProducer.SendMessage.fail.Error", e);
            }
        }

        //品牌更新，同步mall4j
        Brand newBrand = brandService.getById(brandDTO.getId());
        // Sync happens when the brand was or is non-virtual. If it changes from "0" to "1", a copy
        // marked isDelete=1 is sent so mall4j drops it. If it changes from "1" to "0", it is sent
        // as is. If it stays "1", nothing is sent. The isDelete flag is set only on the object
        // that is sent and is not written back to the database.
        if (StringUtils.equalsIgnoreCase("0", serviceById.getIsVirtualBrand()) || StringUtils.equalsIgnoreCase("0", newBrand.getIsVirtualBrand())) {
            if (!StringUtils.equalsIgnoreCase("0", newBrand.getIsVirtualBrand())) {
                newBrand.setIsDelete(1);
            }
            mallFourJAdapter.brandSaveToMallFourJ(CollUtil.newArrayList(newBrand));
        }
    }

    /**
     * Builds one BrandLabel per entry in the given order, each with a new id and insert audit
     * values. Duplicate labels are not removed, and a null or empty list yields an empty list.
     */
    private List<BrandLabel> generateBrandLabel(Long psBrandId, List<String> labels) {
        List<BrandLabel> brandLabels = new ArrayList<>();
        if (CollUtil.isNotEmpty(labels)) {
            for (String label : labels) {
                BrandLabel brandLabel = new BrandLabel();
                brandLabel.setId(idSequence.generateId(BrandLabel.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(brandLabel);
                brandLabel.setPsBrandId(psBrandId);
                brandLabel.setLabel(label);
                brandLabels.add(brandLabel);
            }
        }
        return brandLabels;
    }

    /**
     * Builds one BrandChannel per channel id in the same way as generateBrandLabel. Duplicates are
     * kept, and a null or empty list gives an empty list.
     */
    private List<BrandChannel> generateBrandChannel(Long psBrandId, List<Long> channelIds) {
        List<BrandChannel> brandChannels = new ArrayList<>();
        if (CollUtil.isNotEmpty(channelIds)) {
            for (Long channelId : channelIds) {
                BrandChannel brandChannel = new BrandChannel();
                brandChannel.setId(idSequence.generateId(BrandChannel.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(brandChannel);
                brandChannel.setPsBrandId(psBrandId);
                brandChannel.setChannelId(channelId);
                brandChannels.add(brandChannel);
            }
        }
        return brandChannels;
    }

    /**
     * Builds the detail view of one brand. A missing brand yields an empty BrandVO rather than
     * null, and the label, channel and focus lookups still run against the id.
     */
    public BrandVO queryBrandDetail(Long id, Integer imageWide, Integer imageHigh) {

        // 品牌基础信息
        Brand brand = brandService.queryById(id);
        BrandVO brandVO = new BrandVO();
        if (brand != null) {
            BeanUtils.copyProperties(brand, brandVO);
        }
        // setScale(2, 2) uses rounding mode 2, which is ROUND_CEILING, so the rate rounds toward
        // positive infinity. For example, 12.341 becomes 12.35 and -12.349 becomes -12.34. Going
        // through toString builds a BigDecimal from whatever numeric value the field holds.
        if (ObjectUtils.isNotEmpty(brandVO.getGrossProfitRate())) {
            brandVO.setGrossProfitRate(new BigDecimal(brandVO.getGrossProfitRate().toString()).setScale(2, 2));
        }
        if (ObjectUtils.isNotEmpty(brandVO.getGrossProfitRateOneShipment())) {
            brandVO.setGrossProfitRateOneShipment(new BigDecimal(brandVO.getGrossProfitRateOneShipment().toString()).setScale(2, 2));
        }
        // logo
        if (StringUtils.isNotBlank(brandVO.getLogoUrl())) {
            List<OssUrlVO> ossUrlVOS;
            // Client access gets a thumbnail sized by imageWide and imageHigh, while other callers
            // get the full presigned URL. Only one URL is requested, so only the first result is
            // used.
            boolean isClientAccess = userInfoUtil.isClientAccess();
            List<String> imagList = Collections.singletonList(brandVO.getLogoUrl());
            if (isClientAccess) {
                // 获取缩略图
                ossUrlVOS = scAdapter.generatePreassignedThumbUrl(imagList, imageWide, imageHigh);
            } else {
                ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
            }
            if (CollUtil.isNotEmpty(ossUrlVOS)) {
                brandVO.setLogoUrlFull(ossUrlVOS.get(0).getIntactUrl());
            }
        }

        // 品牌标签
        List<BrandLabel> brandLabels = brandLabelService.getByBrandId(id);
        // Label codes are de-duplicated and looked up in the "brand_label" dictionary. Codes with
        // no dictionary entry are left out of the names. The raw codes are still returned in
        // brandLabelList.
        if (CollUtil.isNotEmpty(brandLabels)) {
            List<String> brandLabelCodeList = brandLabels.stream().map(BrandLabel::getLabel).distinct().collect(Collectors.toList());
            List<DictValue> brandLabelDict = dictRedisRepository.selectDictValueListByCode("brand_label");
            // The codes are joined with commas because translateCodesToValues takes a
            // comma-separated string. Its comma-joined result is split again to fill the name
            // list.
            String brandLabelCodes = String.join(",", brandLabelCodeList);
            brandVO.setBrandLabelList(brandLabelCodeList);
            String brandLabelNames = this.translateCodesToValues(brandLabelCodes, brandLabelDict);
            brandVO.setBrandLabelNames(brandLabelNames);
            brandVO.setBrandLabelNameList(StrUtil.split(brandLabelNames, ','));
        }

        // 品牌渠道
        List<BrandChannel> brandChannels = brandChannelService.getByBrandId(id);
        if (CollUtil.isNotEmpty(brandChannels)) {
            List<Long> brandChannelIdList = brandChannels.stream().map(BrandChannel::getChannelId).distinct().collect(Collectors.toList());
            if (CollUtil.isNotEmpty(brandChannelIdList)) {
                brandVO.setChannelIdList(brandChannelIdList);
                List<MdmPlatformVO> mdmPlatformVOS = mdmAdapter.queryPlatformByIds(brandChannelIdList);
                if (CollUtil.isNotEmpty(mdmPlatformVOS)) {
                    // Only platforms whose isSupportBrandAuth equals 1 are named, each shown as
                    // its name followed by the channel type description in 【】. channelIdList is
                    // set even when none of the platforms qualify.
                    String channelNames = mdmPlatformVOS.stream()
                            .filter(platform -> ObjectUtil.equals(1, platform.getIsSupportBrandAuth()))
                            .map(platform -> platform.getName() + "【"
                                    + ChannelTypeEnum.getDescByCode(platform.getChannelType()) + "】")
                            .distinct().collect(Collectors.joining(","));
                    brandVO.setChannelNames(channelNames);
                    brandVO.setChannelNameList(StrUtil.split(channelNames, ','));
                }
            }
        }

        //是否关注标记
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // The focus flag is computed only for logins from the mall PC site or the mini-app. The
        // first id in storeIdList is taken as the current store, and an empty list fails the
        // assertion with an exception.
        if (ObjectUtil.isNotNull(currentLoginUserInfo) &&
                (LoginFrom.xqy_mall_pc.equals(currentLoginUserInfo.getLoginFrom()) || LoginFrom.xqy_mall_miniapp.equals(currentLoginUserInfo.getLoginFrom()))) {
            JSONArray psStoreIds = currentLoginUserInfo.getInternalPurchaseCustomer().getJSONArray("storeIdList");
            Assert.notEmpty(psStoreIds, "该账号未授权任何店铺");
            Long storeId = psStoreIds.getLong(0);
            brandVO.setIsFocus(storeBrandFocusService.isFocus(Long.valueOf(currentLoginUserInfo.getUserId()), storeId, id));

        }

        return brandVO;
    }

    /**
     * 1. 校验品牌名称
     * 2. 校验国籍名称
     * 3. 校验品牌分类名称
     * 4. 校验品牌code
     *
     */
    private void checkBrand(BrandDTO brandDTO) {
        // 1. 品牌校验
        Brand brandName = brandService.queryBrandName(brandDTO.getName(), brandDTO.getId());
        // For updates, the rule depends on the stored status. At status 1 only the duplicate check
        // applies. At status 3 the name must stay unchanged. At any other status the name must
        // stay unchanged and the logo and founded year must not be blank.
        if (brandDTO.getId() != null) {
            // 修改
            Brand brand = brandService.queryById(brandDTO.getId());
            if (brand.getStatus().equals(1)) {
                Assert.isTrue(brandName == null, "品牌名称不能重复");
            } else if (brand.getStatus().equals(3)) {
                Assert.isTrue(brand.getName().equals(brandDTO.getName()), "品牌名称不允许修改");
            } else {
                Assert.isTrue(brand.getName().equals(brandDTO.getName()), "品牌名称不允许修改");
                Assert.notBlank(brandDTO.getLogoUrl(), "启用时，品牌logo不能为空");
                Assert.notBlank(brandDTO.getFoundedYear(), "启用时，创立时间不能为空");
            }
        } else {
            // 新增
            Assert.isTrue(brandName == null, "品牌名称不能重复");
        }

        // 2. 国籍校验
        String resultCname = mdmAdapter.selectDistrictCountries(Long.valueOf(brandDTO.getDistrictCountryId().longValue()));
        Assert.isTrue(resultCname != null, "无此国籍");
        brandDTO.setCountryName(resultCname);

        // 3. 品牌分类校验
        if (brandDTO.getBrandClassId() != null) {
            // The class id is converted through toString and parseLong whatever its numeric type.
            // The class name found is stored as brandClassValue on the DTO.
            BrandClass brandClass = brandClassService.getBrandClass(Long.parseLong(brandDTO.getBrandClassId().toString()));
            Assert.isTrue(brandClass != null, "无此品牌分类");
            brandDTO.setBrandClassValue(brandClass.getName());
        }

        // 4. 品牌编码
        if (StringUtils.isNotEmpty(brandDTO.getCode())) {
            // A code that already belongs to the same brand id is accepted, so an update can keep
            // its code. A code held by any other brand throws PsException with code 700.
            Brand existBrand = brandService.selectByCode(brandDTO.getCode());
            if (existBrand != null && !Objects.equals(existBrand.getId(), brandDTO.getId())) {
                throw new PsException(700, "品牌编码" + brandDTO.getCode() + "已经存在，请确认！");
            }
        }

    }

    /**
     * 获取品牌编码
     */
    private String getBrandCode() {
        // Builds the "ps_brand" sequence: it starts at 1, steps by 1, has a maximum of 9999 and
        // uses the default cycle type. The template formats the number to at least four digits,
        // zero-padded, such as 0005.
        SequenceInfo sequenceInfo = new SequenceInfo();
        sequenceInfo.setSequenceRegex("[[${#numbers.formatInteger(sn,4)}]]");
        sequenceInfo.setName("ps_brand");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(9999L);
        sequenceInfo.setStartNumber(1L);
        sequenceInfo.setCycleType(CycleType.DEFAULT.toString());
        String seqCode = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
        Brand existBrand = brandService.selectByCode(seqCode);
        // Draws again while the drawn code is already taken, for example by a manually entered
        // code. If "0005" exists, the next draw is checked instead, so the returned code is never
        // one that selectByCode found at check time.
        while (existBrand != null) {
            seqCode = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
            existBrand = brandService.selectByCode(seqCode);
        }
        return seqCode;

    }

    /**
     * Changes the status of a batch of brands, or soft-deletes them. Because rollback covers any
     * exception, a failed assertion on a later brand also undoes the updateById calls already made
     * for earlier brands in the loop. The mall4j, MDM and customer-service calls come after the
     * loop, so they run only when every brand has passed.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateStatusBrand(BrandStatusDTO dto) {
        Assert.isTrue(CollectionUtil.isNotEmpty(dto.getIds()), "品牌id不能为空");
        Assert.notNull(dto.getBrandStatus(), "品牌状态不能为空");

        // 校验
        List<Brand> brandList = brandService.listByIds(dto.getIds());
        // Every requested id must match a row. A repeated id in the request returns fewer rows
        // than ids and fails this check.
        Assert.isTrue(brandList.size() == dto.getIds().size(), "品牌不存在!");

        // 查询关联推荐品牌列表
        List<StoreBrandRecommend> brandRecommends = storeBrandRecommendService.getByBrandIds(dto.getIds());

        // 查询关联的装修引用的店铺ID列表
        List<String> searchKeys = new ArrayList<>();

        for (Brand brand : brandList) {
            // Each key is the JSON fragment used in store decoration data; brand 123 gives the key
            // "brandId":123. The MDM adapter maps each key to the ids of the stores that reference
            // it.
            searchKeys.add("\"brandId\":" + brand.getId());
        }

        Map<String, List<Long>> serachKeyToStoreMap = mdmAdapter.querySearchKeysRelatedStoreIds(searchKeys);

        List<Brand> salesmanBrandList = new LinkedList<>();
        List<Long> brandIds = new LinkedList<>();
        List<Brand> mallBrandList = new ArrayList<>();
        for (Brand brand : brandList) {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(brand);
            // Stopping fails if the brand is already stopped, if it has any enabled SPU, if any
            // store recommends it, or if any store decoration references it. The SPU query uses
            // LIMIT 1 because only existence matters.
            if (dto.getBrandStatus().equals(StatusEnums.STOP_USING.getCode())) {
                Assert.isTrue(!brand.getStatus().equals(StatusEnums.STOP_USING.getCode()), "该品牌" + brand.getName() + "已停用!");
                // 判断品牌下是否有启用商品
                List<Spu> spu = spuService.list(new QueryWrapper<Spu>().lambda()
                        .eq(Spu::getPsBrandId, brand.getId())
                        .eq(Spu::getStatus, StatusEnums.ENABLED.getCode())
                        .last("LIMIT 1")
                );
                Assert.isTrue(CollUtil.isEmpty(spu), brand.getName() + "品牌已关联商品！");

                if (CollUtil.isNotEmpty(brandRecommends)) {
                    // 被设置为推荐品牌时不可停用
                    List<Long> storeIds = brandRecommends.stream().filter(recommend -> ObjectUtil.equals(recommend.getPsBrandId(), brand.getId())).map(StoreBrandRecommend::getPsStoreId).distinct().collect(Collectors.toList());
                    if (CollUtil.isNotEmpty(storeIds)) {
                        List<Store> stores = storeService.listByIds(storeIds);
                        String storeNames = stores.stream().map(Store::getName).distinct().collect(Collectors.joining(","));
                        // Assert.isTrue(false, ...) always throws, so this line acts as an
                        // unconditional error that names the stores found.
                        Assert.isTrue(false, "【" + brand.getName() + "】品牌已被店铺【" + storeNames + "】设置为推荐品牌，无法停用");
                    }
                }

                // 被店铺装修引用时不可停用
                if (CollUtil.isNotEmpty(serachKeyToStoreMap)) {
                    List<Long> storeIds = serachKeyToStoreMap.get("\"brandId\":" + brand.getId());
                    if (CollUtil.isNotEmpty(storeIds)) {
                        List<Store> stores = storeService.listByIds(storeIds);
                        String storeNames = stores.stream().map(Store::getName).distinct().collect(Collectors.joining(","));
                        Assert.isTrue(false, "【" + brand.getName() + "】品牌已被店铺【" + storeNames + "】的店铺装修所引用，无法停用");
                    }
                }

                brand.setStatus(StatusEnums.STOP_USING.getCode());
                brandIds.add(brand.getId());
            } else if (dto.getBrandStatus().equals(StatusEnums.ENABLED.getCode())) {
                Assert.isTrue(!brand.getStatus().equals(StatusEnums.ENABLED.getCode()), "该品牌" + brand.getName() + "已启用!");
                Assert.notBlank(brand.getFoundedYear(), "启用时，品牌【" + brand.getName() + "】的创立时间(年)不能为空");
                Assert.notBlank(brand.getLogoUrl(), "启用时，品牌【" + brand.getName() + "】的品牌logo不能为空");
                if (brand.getStatus().equals(StatusEnums.NOT_ENABLED.getCode())) {
                    salesmanBrandList.add(brand);
                }
                brand.setStatus(StatusEnums.ENABLED.getCode());
                brandIds.add(brand.getId());
            } else if (dto.getBrandStatus().equals(StatusEnums.NOT_ENABLED.getCode())) {
                Assert.isTrue(brand.getStatus().equals(StatusEnums.NOT_ENABLED.getCode()), brand.getName() + "品牌不能删除!");
                brand.setIsDelete(IsDeleteEnums.YES.getCode());
            }
            brand.setBrandClassId(brand.getBrandClassId());
            brand.setBrandClassValue(brand.getBrandClassValue());
            brandService.updateById(brand);

            // 同步mall4j
            if (StringUtils.equalsIgnoreCase("0", brand.getIsVirtualBrand())) {
                mallBrandList.add(brand);
            }
        }
        // 同步mall4j
        if (CollectionUtil.isNotEmpty(mallBrandList)) {
            mallFourJAdapter.brandSaveToMallFourJ(mallBrandList);
        }
        if (CollectionUtil.isNotEmpty(salesmanBrandList)) {
            mdmAdapter.saveFullBrand(salesmanBrandList);
        }
        // The customer service is told about stop and enable changes only. Deleted brands never
        // enter brandIds, and the status check excludes them as well.
        if (CollectionUtil.isNotEmpty(brandIds) && !dto.getBrandStatus().equals(StatusEnums.NOT_ENABLED.getCode())) {
            cusAdapter.updateBatchBrandStatus(brandIds, dto.getBrandStatus());
        }
    }

    /**
     * Narrows the DTO filters in order: data permission, then brands invoiced to the customer,
     * then channel. Each step can return an empty list early, and the remaining filters go to
     * brandService.queryBrandList.
     */
    public List<BrandVO> queryBrandList(BrandDTO dto) {

        if (Boolean.TRUE.equals(dto.getIsPermission())) {
            LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
            // The permission map holds comma-separated ids: "PERMISSION" becomes the allowed ids
            // and "EXCLUDE_PERMISSION" the excluded ones. For example, "12,15" becomes [12, 15]. A
            // non-numeric entry throws NumberFormatException from Long.valueOf.
            Map<String, String> brandMap = DataPermissionUtil.getPermissionDataIdMap(currentLoginUserInfo.getUserId(), "ps_brand");
            String brandId = brandMap.get("PERMISSION");
            if (StringUtils.isNotBlank(brandId)) {
                List<Long> brandIds = Arrays.stream(brandId.split(","))
                        .map(Long::valueOf)
                        .collect(Collectors.toList());
                dto.setIds(brandIds);
            }
            String notBrandId = brandMap.get("EXCLUDE_PERMISSION");
            if (StringUtils.isNotBlank(notBrandId)) {
                List<Long> brandIds = Arrays.stream(notBrandId.split(","))
                        .map(Long::valueOf)
                        .collect(Collectors.toList());
                dto.setNotIdList(brandIds);
            }
        }
        // 查询对该客户开票的品牌
        if (ObjectUtil.isNotNull(dto.getCustomerId())) {
            ArExpenseQueryDTO arExpenseQueryDTO = new ArExpenseQueryDTO();
            arExpenseQueryDTO.setSettlementId(dto.getCustomerId());
            List<FcArExpenseVO> list = fcArExpenseAdapter.selectLastBrandExpenseList(arExpenseQueryDTO);
            if (!CollUtil.isNotEmpty(list)) {
                return Lists.newArrayList();
            }
            List<Long> brandIds = list.stream().map(FcArExpenseVO::getPsBrandId).collect(Collectors.toList());
            dto.setBrandIds(brandIds);
        }

        // The channel filter intersects with the ids from the customer step when there are any.
        // For example, expense brands [1, 2, 3] and channel brands [2, 4] leave [2], and no
        // overlap returns an empty list.
        if (ObjectUtil.isNotNull(dto.getChannelId())) {
            // 查询品牌渠道有该渠道的品牌id
            List<BrandChannel> brandChannelList = brandChannelService.list(new QueryWrapper<BrandChannel>().lambda()
                    .eq(BrandChannel::getChannelId, dto.getChannelId())
                    .eq(BaseDo::getIsDelete, Boolean.FALSE)
            );

            if (CollUtil.isEmpty(brandChannelList)) {
                return CollUtil.newArrayList();
            }

            List<Long> brandIds = brandChannelList.stream().map(BrandChannel::getPsBrandId).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(dto.getBrandIds())) {
                List<Long> intersection = brandIds.stream().filter(item -> dto.getBrandIds().contains(item)).collect(Collectors.toList());
                if (CollUtil.isEmpty(intersection)) {
                    return CollUtil.newArrayList();
                }
                dto.setBrandIds(intersection);
            } else {
                dto.setBrandIds(brandIds);
            }
        }

        List<Brand> brands = brandService.queryBrandList(dto);
        if (CollUtil.isNotEmpty(brands)) {
            List<BrandVO> brandVOS = BeanConvertUtil.convertList(brands, BrandVO.class);

            // 品牌渠道
            List<Long> brandIds = brands.stream().map(BaseDo::getId).collect(Collectors.toList());

            // Channel names come from one platform query for all channel ids, grouped by brand.
            // Only platforms with isSupportBrandAuth equal to 1 are named, and brands with no
            // channel rows keep channelNameList unset.
            List<BrandChannel> brandChannels = brandChannelService.getByBrandIds(brandIds);
            if (CollUtil.isNotEmpty(brandChannels)) {
                List<Long> channelIds = brandChannels.stream().map(BrandChannel::getChannelId).distinct().collect(Collectors.toList());
                List<MdmPlatformVO> mdmPlatformVOS = mdmAdapter.queryPlatformByIds(channelIds);
                Map<Long, List<BrandChannel>> brandChannelMap = brandChannels.stream().collect(Collectors.groupingBy(BrandChannel::getPsBrandId));

                for (BrandVO brandVO : brandVOS) {
                    List<BrandChannel> channelsForBrand = brandChannelMap.get(brandVO.getId());
                    if (CollUtil.isNotEmpty(channelsForBrand)) {
                        List<Long> channelIdsForBrand = channelsForBrand.stream().map(BrandChannel::getChannelId).distinct().collect(Collectors.toList());
                        List<String> channelNameList = mdmPlatformVOS.stream()
                                .filter(platform -> channelIdsForBrand.contains(platform.getId()) && ObjectUtil.equals(1, platform.getIsSupportBrandAuth()))
                                .map(MdmPlatformVO::getName)
                                .collect(Collectors.toList());
                        brandVO.setChannelNameList(channelNameList);
                    }
                }
            }

            // 获取缩略图
            List<String> imagList = brandVOS.stream().map(BrandVO::getLogoUrl)
                    .filter(StringUtils::isNotBlank)
                    .collect(Collectors.toList());
            // Thumbnails are matched back to each brand by comparing OssUrlVO.getUrl with the
            // brand's logoUrl, and the first match wins. Brands sharing one logo get the same full
            // URL.
            List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedThumbUrl(imagList, dto.getImageWide(), dto.getImageHigh());
            for (BrandVO brandVO : brandVOS) {
                ossUrlVOS.stream().filter(ossUrl -> StringUtils.equals(ossUrl.getUrl(), brandVO.getLogoUrl())).findFirst().ifPresent(ossUrl -> brandVO.setLogoUrlFull(ossUrl.getIntactUrl()));
            }

            //获取店铺品牌列表（根据排序值升序）
            List<Long> brandIdList = brands.stream().map(BaseDo::getId).collect(Collectors.toList());
            // Store ordering applies only when isSort equals the YES value and a store id is
            // given. A brand with no sort row gets the list size as its sortNo. With five brands,
            // unsorted ones get 5 and fall after any brand whose stored value is smaller. The
            // stream sort is stable, so ties keep query order.
            if (StrUtil.equals(FcCommonEnum.YesOrNoStrEnum.YES.getValue(), dto.getIsSort()) && CollUtil.isNotEmpty(brandIdList) &&
                    ObjectUtil.isNotNull(dto.getPsStoreId())) {
                List<StoreBrandSort> storeBrandSortList = storeBrandSortService.list(new QueryWrapper<StoreBrandSort>().lambda()
                        .in(StoreBrandSort::getPsBrandId, brandIdList)
                        .eq(StoreBrandSort::getPsStoreId, dto.getPsStoreId()));

                for (BrandVO brandVO : brandVOS) {
                    List<StoreBrandSort> storeBrandSorts = storeBrandSortList.stream().filter(sort -> sort.getPsBrandId().equals(brandVO.getId())).collect(Collectors.toList());
                    if (CollUtil.isNotEmpty(storeBrandSorts)) {
                        brandVO.setSortNo(storeBrandSorts.get(0).getSortNo());
                    } else {
                        brandVO.setSortNo(brandVOS.size());
                    }
                }
                return brandVOS.stream().sorted(Comparator.comparing(BrandVO::getSortNo)).collect(Collectors.toList());
            }
            return brandVOS;
        }
        return Collections.emptyList();
    }

    /**
     * Admin page query. Request parameters are converted using COLUMN_LIST before the query. The
     * total is read from the brandPage passed into brandService.queryPage, and pageNum and
     * pageSize are echoed from the request.
     */
    public PageResult queryPage(BrandPageDTO brandPageDTO) {
        Page<Brand> brandPage = new Page(brandPageDTO.getPageNum(), brandPageDTO.getPageSize());
        ParameterColumnHandler.convertParameter(brandPageDTO, COLUMN_LIST, "IsUnion");

        IPage<Brand> infoPage = brandService.queryPage(brandPage, brandPageDTO);
        List<Brand> pageRecords = infoPage.getRecords();
        List<BrandVO> brandVOS = BeanConvertUtil.convertList(pageRecords, BrandVO.class);

        // 品牌渠道
        List<Long> brandIds = brandVOS.stream().map(BrandVO::getId).collect(Collectors.toList());
        List<BrandChannel> brandChannels = CollUtil.isNotEmpty(brandIds) ? brandChannelService.getByBrandIds(brandIds) : Collections.emptyList();
        List<Long> channelIds = brandChannels.stream().map(BrandChannel::getChannelId).distinct().collect(Collectors.toList());
        List<MdmPlatformVO> mdmPlatformVOS = CollUtil.isNotEmpty(channelIds) ? mdmAdapter.queryPlatformByIds(channelIds) : Collections.emptyList();
        if (CollUtil.isNotEmpty(mdmPlatformVOS)) {
            mdmPlatformVOS = mdmPlatformVOS.stream().filter(platform -> ObjectUtil.equals(platform.getIsSupportBrandAuth(), 1)).collect(Collectors.toList());
        }
        // The dictionary is loaded once per page and reused for every row. Label names are
        // translated from each row's comma-separated brandLabels string.
        List<DictValue> brandLabelDict = dictRedisRepository.selectDictValueListByCode("brand_label");
        for (BrandVO brandVO : brandVOS) {
            brandVO.setBrandLabelNames(this.translateCodesToValues(brandVO.getBrandLabels(), brandLabelDict));
            brandVO.setChannelNames(this.translateCodesToValues(brandVO.getChannelIds(), brandLabelDict));
            if (ObjectUtils.isNotEmpty(brandVO.getGrossProfitRate())) {
                // RoundingMode.CEILING gives the same result as the detail view; for example,
                // 0.3333 becomes 0.34.
                brandVO.setGrossProfitRate(new BigDecimal(brandVO.getGrossProfitRate().toString()).setScale(2, RoundingMode.CEILING));
            }
            if (ObjectUtils.isNotEmpty(brandVO.getGrossProfitRateOneShipment())) {
                brandVO.setGrossProfitRateOneShipment(new BigDecimal(brandVO.getGrossProfitRateOneShipment().toString()).setScale(2, RoundingMode.CEILING));
            }


            // When qualifying platforms exist, channelNames is replaced with the names of this
            // brand's channels among the platforms that support brand authorisation, de-duplicated
            // and joined with commas.
            if (CollUtil.isNotEmpty(mdmPlatformVOS)) {
                List<Long> currentChannelIds = brandChannels.stream().filter(channel -> ObjectUtil.equals(channel.getPsBrandId(), brandVO.getId())).map(BrandChannel::getChannelId).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(brandChannels)) {
                    String channelNames = mdmPlatformVOS.stream()
                            .filter(platform -> currentChannelIds.contains(platform.getId()))
                            .map(MdmPlatformVO::getName)
                            .distinct()
                            .collect(Collectors.joining(","));
                    brandVO.setChannelNames(channelNames);
                }
            }
        }

        return new PageResult(brandPageDTO.getPageNum()
                , brandPageDTO.getPageSize()
                , brandPage.getTotal()
        ).setData(brandVOS);
    }


    /**
     * Translates comma-separated codes to dictionary names by matching String.valueOf(valueCode).
     * Unknown codes are dropped, a name already added is not repeated, and order follows the
     * input. With 1→A and 2→B, "2,1,2" gives "B,A". Codes are not trimmed, so " 2" does not match.
     * Blank input gives "".
     */
    private String translateCodesToValues(String codes, List<DictValue> dict) {
        if (StringUtils.isNotBlank(codes)) {
            String[] labels = codes.split(",");
            List<String> labelStr = new ArrayList<>(labels.length);
            for (String label : labels) {
                DictValue findDictValue = dict.stream()
                        .filter(dictValue -> StringUtils.equals(String.valueOf(dictValue.getValueCode()), label))
                        .findFirst()
                        .orElse(null);
                if (findDictValue != null && !labelStr.contains(findDictValue.getName())) {
                    labelStr.add(findDictValue.getName());
                }
            }
            return String.join(",", labelStr);
        } else {
            return "";
        }
    }

    /**
     * 品牌分页
     *
     * @param commonSearchRequest
     * @return
     */
    public SelectMindDataResponse queryPage(CommonSearchRequest commonSearchRequest) {

        Page<Brand> brandPage = new Page(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
        LambdaQueryWrapper<Brand> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(Brand::getIsDelete, 0);

        BrandPageDTO brandPageDTO = new BrandPageDTO();
        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        List<String> idList = new ArrayList<>();
        searchCondition.forEach(x -> {
            String columnName = x.getColumnName();
            String searchValue = x.getSearchValue();
            // Values are trimmed for the code and name searches. A blank value is left as it is.
            if (StrUtil.isNotBlank(searchValue)) {
                searchValue = searchValue.trim();
            }
            if (columnName.contains("code")) {
                // Newlines are turned into spaces and the value is split on spaces with each part
                // trimmed. For example, "A01\nB02 C03" searches code LIKE A01 OR B02 OR C03. The
                // term lists are also stored on brandPageDTO for the id-based query.
                String replace = StrUtil.replace(searchValue, "\n", " ");
                List<String> searchValueList = StrUtil.splitTrim(replace, ' ');
                brandPageDTO.setCodeList(searchValueList);
                lambdaQueryWrapper.and(innerWrapper -> {
                    for (String searchItem : searchValueList) {
                        innerWrapper.or().like(Brand::getCode, searchItem);
                    }
                });
            }
            if (columnName.contains("value")) {
                String replace = StrUtil.replace(searchValue, "\n", " ");
                List<String> searchValueList = StrUtil.splitTrim(replace, ' ');
                brandPageDTO.setNameList(searchValueList);
                lambdaQueryWrapper.and(innerWrapper -> {
                    for (String searchItem : searchValueList) {
                        innerWrapper.or().like(Brand::getName, searchItem);
                    }
                });
            }
            if (StringUtils.equalsIgnoreCase(columnName, "id")) {
                // The id search uses the original, untrimmed value split on commas, so spaces
                // around ids are kept.
                idList.addAll(Arrays.asList(x.getSearchValue().split(",")));
            }
        });

        IPage<Brand> infoPage;
        // The wrapper with the LIKE groups and the isDelete=0 filter is used only when no ids were
        // given. Otherwise the terms travel in brandPageDTO.
        if (CollUtil.isEmpty(idList)) {
            infoPage = brandService.page(brandPage, lambdaQueryWrapper);
        } else {
            infoPage = brandService.queryPermissionPage(brandPage, brandPageDTO, idList);
        }

        List<Brand> pageRecords = infoPage.getRecords();
        List<JSONObject> brandVOList = new ArrayList<>();
        // Each record is reduced to id, code and value (the name) and converted to a JSONObject
        // for the selector response.
        pageRecords.forEach(x -> {
            BrandDFDTO brandDFDTO = new BrandDFDTO();
            brandDFDTO.setId(x.getId());
            brandDFDTO.setCode(x.getCode());
            brandDFDTO.setValue(x.getName());
            brandVOList.add((JSONObject) JSON.toJSON(brandDFDTO));
        });

        SelectMindDataResponse response = new SelectMindDataResponse();
        response.setRecords(brandVOList);
        response.setPageIndex(infoPage.getCurrent());
        response.setPageSize(infoPage.getSize());
        response.setTotalPage((int) infoPage.getPages());
        response.setTotalNum(infoPage.getTotal());


        return response;
    }

    /**
     * 品牌下拉
     *
     * @return
     */
    public SelectMindDataResponse queryPageV2(CommonSearchRequest commonSearchRequest) {

        Page<Brand> brandPage = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
        // This wrapper is built but never passed to the query; only the map reaches brandService.
        LambdaQueryWrapper<Brand> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(Brand::getIsDelete, 0);

        List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
        HashMap<String, String> map = Maps.newHashMap();
        searchCondition.forEach(x -> {
            String columnName = x.getColumnName();
            String searchValue = x.getSearchValue();
            if (StrUtil.isNotBlank(searchValue)) {
                searchValue = searchValue.trim();
            }
            if (StringUtils.equalsIgnoreCase(columnName, "id")) {
                map.put("idString", searchValue);
            } else {
                map.put(CamelTransformUnderlineUtils.changeColumn(columnName), searchValue);
            }
        });

        IPage<Brand> infoPage = brandService.queryPermissionPage(brandPage, map);
        List<Brand> pageRecords = infoPage.getRecords();
        List<JSONObject> brandVOList = new ArrayList<>();
        pageRecords.forEach(x -> {
            BrandDFDTO brandDFDTO = new BrandDFDTO();
            brandDFDTO.setId(x.getId());
            brandDFDTO.setCode(x.getCode());
            brandDFDTO.setValue(x.getName());
            brandVOList.add((JSONObject) JSON.toJSON(brandDFDTO));
        });

        SelectMindDataResponse response = new SelectMindDataResponse();
        response.setRecords(brandVOList);
        response.setPageIndex(infoPage.getCurrent());
        response.setPageSize(infoPage.getSize());
        response.setTotalPage((int) infoPage.getPages());
        response.setTotalNum(infoPage.getTotal());


        return response;
    }

    //得到列表中需要使用split分割的参数值
    private List<String> getSplitTextList(String searchValue) {
        List<String> searchList = Lists.newArrayList();
        if (StringUtils.isBlank(searchValue)) {
            return searchList;
        }
        searchList = Arrays.asList(searchValue.split(","));

        return searchList;
    }

    /**
     * For mini-app logins, isVirtualBrand is forced to "0" on the DTO before querying. The login
     * source is compared through its string form.
     */
    public List<Brand> queryBrandById(BrandDTO dto) {

        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (currentLoginUserInfo.getLoginFrom().toString().equals(LoginFrom.xqy_mall_miniapp.toString())) {
            dto.setIsVirtualBrand("0");
        }

        return brandService.queryBrandById(dto);
    }

    public List<Brand> queryCategoryById() {
        return brandService.queryCategoryById();
    }

    public Brand selectBrandById(BrandDTO brandDTO) {
        return brandService.selectBrandById(brandDTO);
    }

    /**
     * Returns an empty BrandVO, not null, when no brand matches the code.
     */
    public BrandVO queryByCode(BrandDTO brandDTO) {
        Brand brand = brandService.queryByCode(brandDTO);
        BrandVO brandVO = new BrandVO();
        if (brand != null) {
            BeanUtils.copyProperties(brand, brandVO);
        }
        return brandVO;
    }

    /**
     * The first pass checks every entry before anything is written, so a missing brand or a
     * missing rate aborts the whole batch. Type "1" requires the batch-purchase rate, and any
     * other type requires the one-piece-shipment rate. The updates that follow run one at a time,
     * and no transaction is declared here.
     */
    public void updateGrossProfitRateList(List<BrandStatusDTO> dto) {
        dto.forEach(brandDTO -> {
            Brand currentBrand = brandService.getById(brandDTO.getId());
            Assert.notNull(currentBrand, "此品牌不存在！");
            if (StringUtils.equals(brandDTO.getGrossProfitRateType(), "1")) {
                Assert.notNull(brandDTO.getGrossProfitRate(), "请输入品牌毛利率（批采）！");
            } else {
                Assert.notNull(brandDTO.getGrossProfitRateOneShipment(), "请输入品牌毛利率（一件代发）！");
            }
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(currentBrand);
        });
        // The DTOs themselves are converted to Brand entities and saved by id, so the values
        // written are the ones the caller sent.
        List<Brand> brands = BeanConvertUtil.convertList(dto, Brand.class);
        for (Brand brand : brands) {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(brand);
            brandService.updateById(brand);
        }
    }

    public Brand queryByBrandName(BrandDTO dto) {
        // Passing false to getOne returns the first match instead of throwing when several
        // undeleted brands share a name.
        return brandService.getOne(new QueryWrapper<Brand>().lambda().eq(Brand::getName, dto.getName())
                .eq(BaseDo::getIsDelete, 0), false);
    }

    public List<Brand> queryByBrandNames(BrandDTO dto) {
        LambdaQueryWrapper<Brand> wrapper = new LambdaQueryWrapper<>();
        // The names are matched with IN. The status condition is added only when a status is
        // given, and deleted rows are always excluded.
        wrapper
                .in(Brand::getName, dto.getNames())
                .eq(dto.getStatus() != null, Brand::getStatus, dto.getStatus())
                .eq(BaseDo::getIsDelete, 0);

        return brandService.list(wrapper);
    }

    public List<Brand> queryBrandForOaDropDownList() {
        return brandService.queryBrandForOaDropDownList();
    }

    /**
     * 品牌所有品牌名首字母、或者关注过的品牌的品牌名首字母
     */
    public List<String> getFirstLetter(BrandQueryDTO dto) {
        Long userId = userInfoUtil.getUserId();
        Assert.notNull(userId, "获取登录信息失败");
        Long storeId = userInfoUtil.getStoreId();
        Assert.notNull(storeId, "该账号未授权任何店铺");
        if (ObjectUtil.equals(dto.getIsFocusPage(), true)) {
            StoreBrandFocusQueryDTO queryDTO = new StoreBrandFocusQueryDTO();
            queryDTO.setUserId(userId);
            queryDTO.setStoreId(storeId);
            List<StoreBrandFocusVO> storeBrandFocus = storeBrandFocusService.query(queryDTO);
            return storeBrandFocus.stream().map(StoreBrandFocusVO::getFirstLetter).distinct().sorted().collect(Collectors.toList());
        } else {
            List<Brand> list = brandService.queryEnableDaMaoBrand(null);
            return list.stream().map(Brand::getFirstLetter).distinct().sorted().collect(Collectors.toList());
        }
    }

    public List<BrandSubscribeVO> getCountry(BrandQueryDTO dto) {
        return new ArrayList<>();
    }


    /**
     * 根据品牌名、国籍重新生成所有品牌的品牌首字母、国籍首字母
     */
    public void processBrandFirstLetter() {
        List<Brand> list = brandService.list();
        List<Brand> updateList = new ArrayList<>();
        for (Brand brand : list) {
            Brand updateBrand = new Brand();
            updateBrand.setFirstLetter(processBrandFirstLetter(brand.getName()));
            updateBrand.setCountryFirstLetter(processBrandFirstLetter(brand.getCountryName()));
            updateBrand.setId(brand.getId());
            updateList.add(updateBrand);
        }
        brandService.updateBatchById(updateList);
    }


    /**
     * 品牌英文首字母、国籍首字母，取中文汉字的英文的第一个字母，如果非中文，取第一个字母。
     *
     * @param brandName
     * @return
     */
    private String processBrandFirstLetter(String brandName) {
        if (StringUtils.isNotBlank(brandName)) {
            char firstLetter = PinyinUtil.getFirstLetter(brandName.charAt(0));
            if (PinyinUtil.isChinese(firstLetter) || CharUtil.isLetter(firstLetter)) {
                return String.valueOf(Character.toUpperCase(firstLetter));
            } else {
                return "＃";
            }
        } else {
            return "＃";
        }
    }

    /**
     * Builds the mini-app brand page for the current user and store. The brands shown are the
     * enabled brands on the store's shelf. The focused and recommended lists are taken from those
     * same brand entries, in the order of their own records.
     */
    public BrandSubscribeForLiteAppVO selectBrandSubscribeListForLiteApp(BrandMiniAppQueryDTO dto) {
        Long userId = userInfoUtil.getUserId();
        Assert.notNull(userId, "获取登录信息失败");

        Long storeId = userInfoUtil.getStoreId();
        Assert.notNull(storeId, "未能获取到账号登录时所选定的店铺");

        // 查询货架上架的品牌
        List<Long> shelfBrandIds = skuShelfBiz.selectStoreShelfBrand(storeId, null);
        List<Brand> brands;
        // When the shelf is empty, the brand list is empty. Focus and recommendation records are
        // still queried, but none can match a shown brand.
        if (CollUtil.isEmpty(shelfBrandIds)) {
            brands = Collections.emptyList();
        } else {
            brands = brandService.queryEnableDaMaoBrand(shelfBrandIds);
        }

        // 查询登陆用户关注过的品牌
        StoreBrandFocusQueryDTO queryDTO = new StoreBrandFocusQueryDTO();
        queryDTO.setUserId(userId);
        queryDTO.setStoreId(storeId);
        List<StoreBrandFocusVO> storeBrandFocus = storeBrandFocusService.query(queryDTO);

        // 查询登陆用户可见的推荐品牌
        List<StoreBrandRecommendVO> storeBrandRecommends = storeBrandRecommendService.queryForClient(userId, storeId, shelfBrandIds);

        // 品牌logo
        List<String> imagList = brands.stream().map(Brand::getLogoUrl)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedThumbUrl(imagList, dto.getImageWide(), dto.getImageHigh());

        // 品牌首字母
        Set<String> letters = brands.stream().map(Brand::getFirstLetter).sorted().collect(Collectors.toCollection(LinkedHashSet::new));

        // 组装返回值
        BrandSubscribeForLiteAppVO brandSubscribeForLiteAppVO = new BrandSubscribeForLiteAppVO();

        brandSubscribeForLiteAppVO.setLetters(new ArrayList<>(letters));

        List<BrandSubscribeVO> brandSubscribeVOS = new ArrayList<>();
        for (Brand brand : brands) {
            BrandSubscribeVO brandSubscribeVO = assembleBrandSubscribeVO(brand);
            // The logo thumbnail is matched by comparing the OssUrlVO's original URL with the
            // brand's logoUrl, and the first match is used.
            ossUrlVOS.stream().filter(ossUrl -> StringUtils.equals(ossUrl.getUrl(), brand.getLogoUrl())).findFirst().ifPresent(ossUrl -> brandSubscribeVO.setLogoUrlFull(ossUrl.getIntactUrl()));
            brandSubscribeVOS.add(brandSubscribeVO);
        }
        brandSubscribeForLiteAppVO.setSubscribeVOS(brandSubscribeVOS);

        // 关注品牌
        List<BrandSubscribeVO> storeBrandFocusVOS = new ArrayList<>();
        if (CollUtil.isNotEmpty(storeBrandFocus)) {
            // 以选定的品牌顺序返回值
            for (StoreBrandFocusVO brandFocus : storeBrandFocus) {
                // A focused brand that is not on the shelf is left out of focusVOS, but focusCount
                // counts every focus record. With three focus records and one brand off the shelf,
                // two entries are listed and the count is 3. When there are no focus records,
                // focusCount is not set.
                brandSubscribeVOS.stream().filter(subscribe -> ObjectUtil.equals(subscribe.getBrandId(), brandFocus.getPsBrandId())).findFirst().ifPresent(storeBrandFocusVOS::add);
            }
            brandSubscribeForLiteAppVO.setFocusCount(storeBrandFocus.size());
        }
        brandSubscribeForLiteAppVO.setFocusVOS(storeBrandFocusVOS);

        // 推荐品牌
        List<BrandSubscribeVO> storeBrandRecommendVOS = new ArrayList<>();
        if (CollUtil.isNotEmpty(storeBrandRecommends)) {
            // 以选定的品牌顺序返回值
            for (StoreBrandRecommendVO storeBrandRecommend : storeBrandRecommends) {
                // Recommended brands follow the order returned by queryForClient, and only those
                // found among the shelf brands are kept.
                brandSubscribeVOS.stream().filter(subscribe -> ObjectUtil.equals(subscribe.getBrandId(), storeBrandRecommend.getPsBrandId())).findFirst().ifPresent(storeBrandRecommendVOS::add);
            }
        }
        brandSubscribeForLiteAppVO.setRecommendVOS(storeBrandRecommendVOS);

        return brandSubscribeForLiteAppVO;
    }

    /**
     * Copies the display fields of a brand into a subscribe entry. logoUrlFull is left to the
     * caller, which matches it against the thumbnail list.
     */
    private BrandSubscribeVO assembleBrandSubscribeVO(Brand brand) {

        BrandSubscribeVO brandSubscribeVO = new BrandSubscribeVO();

        brandSubscribeVO.setBrandId(brand.getId());
        brandSubscribeVO.setBrandName(brand.getName());
        brandSubscribeVO.setLetters(brand.getFirstLetter());
        brandSubscribeVO.setLogoUrl(brand.getLogoUrl());
        brandSubscribeVO.setEnglishName(brand.getEnglishName());
        brandSubscribeVO.setBrandBriefIntro(brand.getBrandBriefIntro());
        brandSubscribeVO.setBrandIdea(brand.getBrandIdea());

        return brandSubscribeVO;
    }

    /**
     * 条件分页查询
     *
     * @param dto 查询参数
     * @return 品牌信息分页
     */
    public Page<BrandVO> queryBrandPageForPc(BrandPageDTO dto) {

        if (userInfoUtil.isClientAccess()) {
            dto.setIsClientAccess(true);
            dto.setUserId(userInfoUtil.getUserId());
            dto.setStoreId(userInfoUtil.getStoreId());
            // The store id comes from the login, and the query cannot continue without it.
            Assert.notNull(dto.getStoreId(), "店铺id不能为空");

            // 查询货架上的品牌
            List<Long> shelfBrandIds = skuShelfBiz.selectStoreShelfBrand(dto.getStoreId(), dto.getPurchaseMode());
            if (CollUtil.isEmpty(shelfBrandIds)) {
                return new Page(dto.getPageNum(), dto.getPageSize());
            }

            List<Long> brandIs = com.google.common.collect.Lists.newArrayList();
            // 根据客户ID 调用客户服务 获取客户下单配置

            CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
            Long customerId = userInfoUtil.getCustomerId();

            // With a customer id, excludeAll returns an empty page. Appointed brands are
            // intersected with the shelf, and excluded brands are then removed. For example, shelf
            // [1, 2, 3, 4], appointed [2, 3, 5] and excluded [3] give [2, 3] and then [2].
            if (null != customerId) {
                orderConfigureDetailsDTO.setCustomerId(customerId);

                try {
                    CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);

                    // Spring's Assert throws IllegalArgumentException when no configuration comes
                    // back. The catch below turns that, and any other exception in this block,
                    // into an empty page instead of an error.
                    org.springframework.util.Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");

                    if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                        return new Page(dto.getPageNum(), dto.getPageSize());
                    }
                    if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                        brandIs = CollUtil.isEmpty(shelfBrandIds) ? orderConfigurationVO.getAppointBrandIds() : orderConfigurationVO.getAppointBrandIds().stream().filter(shelfBrandIds::contains).collect(Collectors.toList());
                        if (CollUtil.isEmpty(brandIs)) {
                            return new Page(dto.getPageNum(), dto.getPageSize());
                        }
                        // 以用户维护品牌为交集
                        dto.setShelfBrandIds(brandIs);
                    }


                    if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {

                        // Exclusions are removed from the appointed result when it is non-empty,
                        // and from the whole shelf otherwise.
                        List<Long> candidateIds = CollUtil.isNotEmpty(brandIs) ? new ArrayList<>(brandIs) : shelfBrandIds;
                        brandIs = new ArrayList<>();
                        for (Long brandId : candidateIds) {
                            Long id = orderConfigurationVO.getExcludeBrandIds().stream()
                                    .filter(excludeId -> excludeId.equals(brandId))
                                    .findAny().orElse(null);
                            if (null == id) {
                                brandIs.add(brandId);
                            }
                        }

                        if (CollUtil.isEmpty(brandIs)) {
                            return new Page(dto.getPageNum(), dto.getPageSize());
                        }
                        dto.setShelfBrandIds(brandIs);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    log.error("查询客户下单配置异常{}", e.getMessage());
                    return new Page(dto.getPageNum(), dto.getPageSize());
                }
            }
        } else if (ObjectUtil.isNotNull(dto.getStoreId())) {
            List<Long> shelfBrandIds = skuShelfBiz.selectStoreShelfBrand(dto.getStoreId(), dto.getPurchaseMode());
            if (CollUtil.isEmpty(shelfBrandIds)) {
                return new Page(dto.getPageNum(), dto.getPageSize());
            }
            dto.setShelfBrandIds(shelfBrandIds);
        }
        Page<BrandVO> brandPage = brandService.queryBrandPageForPc(dto);

        // 获取品牌logo缩略图
        List<BrandVO> records = brandPage.getRecords();
        List<String> imagList = records.stream()
                .map(BrandVO::getLogoUrl)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedThumbUrl(imagList, dto.getImageWide(), dto.getImageHigh());

        for (BrandVO brandVO : records) {
            String brandClassStatus = brandVO.getBrandClassStatus();
            String logoUrl = brandVO.getLogoUrl();
            // brandClassStatus is parsed with Integer.valueOf and mapped to its StatusEnums
            // description. A non-numeric value throws NumberFormatException.
            if (ObjectUtil.isNotNull(brandClassStatus)) {
                brandVO.setBrandClassStatusName(StatusEnums.getDescByCode(Integer.valueOf(brandClassStatus)));
            }
            if (StringUtils.isNotBlank(logoUrl)) {
                // 获取缩略图
                ossUrlVOS.stream().filter(ossUrl -> StringUtils.equals(ossUrl.getUrl(), brandVO.getLogoUrl())).findFirst().ifPresent(s -> brandVO.setLogoUrlFull(s.getIntactUrl()));
            }
        }
        return brandPage;
    }

    /**
     * Returns contact details for a brand's director. When no store id is given, it falls back to
     * the store marked as default. brandId, storeId and sourceType are required; sourceType is
     * only checked for presence.
     */
    public SalesmanVO queryBrandDirector(BrandQueryDTO jsonData) {
        if (jsonData.getStoreId() == null) {
            Store store = storeService.getOne(new QueryWrapper<Store>().lambda().eq(Store::getIsDefault, FcCommonEnum.YesOrNoStrEnum.YES.getValue()), false);
            if (store != null) {
                jsonData.setStoreId(store.getId());
            }
        }
        Assert.notNull(jsonData.getBrandId(), "品牌id不得为空");
        Assert.notNull(jsonData.getStoreId(), "店铺id不得为空");
        Assert.notNull(jsonData.getSourceType(), "来源类型不得为空（1-批采;2-代发）");
        Store store = storeService.getById(jsonData.getStoreId());
        Assert.notNull(store, "店铺不存在");

        SalesmanVO salesmanVO = null;

        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // MDM is asked for the brand's salesman only when the logged-in user has a customer id.
        // Otherwise, or when MDM returns nothing, an empty SalesmanVO is filled from the store.
        if (userInfo.getCustomerId() != null) {
            salesmanVO = mdmAdapter.queryBrandDirector(jsonData.getBrandId());
        }
        if (salesmanVO == null) {
            salesmanVO = new SalesmanVO();
        }
        // The QR code and the phone fall back to the store's brand director fields independently,
        // so one can come from MDM and the other from the store. The displayed phone is a copy
        // masked by StringUtil.desensitized.
        if (StrUtil.isBlank(salesmanVO.getWechatQrCodeUrl())) {
            salesmanVO.setWechatQrCodeUrl(store.getBrandDirector());

        }
        if (StrUtil.isBlank(salesmanVO.getDingdingPhone())) {
            salesmanVO.setDingdingPhone(store.getBrandDirectorPhone());
            salesmanVO.setDingdingTominPhone(StringUtil.desensitized(store.getBrandDirectorPhone(), 2, 2, "*"));
        }
        return salesmanVO;
    }

    /**
     * Constructor used by Spring for injection; it assigns each collaborator to its final field.
     */
    public BrandBiz(final BrandService brandService, final BrandLabelService brandLabelService, final BrandChannelService brandChannelService, final StoreBrandFocusService storeBrandFocusService, final StoreBrandRecommendService storeBrandRecommendService, final StoreService storeService, final DistributedSequenceGenerator distributedSequenceGenerator, final IdSequenceGenerator idSequence, final BaseDaoInitialService baseDaoInitialService, final MdmAdapter mdmAdapter, final ScAdapter scAdapter, final SpuService spuService, final BrandClassService brandClassService, final MqProducerHelper mqProducerHelper, final CusAdapter cusAdapter, final GateWayWebAuthService gateWayWebAuthService, final MallFourJAdapter mallFourJAdapter, final FcArExpenseAdapter fcArExpenseAdapter, final DictRedisRepository dictRedisRepository, final UserInfoUtil userInfoUtil, final SkuShelfBiz skuShelfBiz, final StoreBrandSortService storeBrandSortService) {
        this.brandService = brandService;
        this.brandLabelService = brandLabelService;
        this.brandChannelService = brandChannelService;
        this.storeBrandFocusService = storeBrandFocusService;
        this.storeBrandRecommendService = storeBrandRecommendService;
        this.storeService = storeService;
        this.distributedSequenceGenerator = distributedSequenceGenerator;
        this.idSequence = idSequence;
        this.baseDaoInitialService = baseDaoInitialService;
        this.mdmAdapter = mdmAdapter;
        this.scAdapter = scAdapter;
        this.spuService = spuService;
        this.brandClassService = brandClassService;
        this.mqProducerHelper = mqProducerHelper;
        this.cusAdapter = cusAdapter;
        this.gateWayWebAuthService = gateWayWebAuthService;
        this.mallFourJAdapter = mallFourJAdapter;
        this.fcArExpenseAdapter = fcArExpenseAdapter;
        this.dictRedisRepository = dictRedisRepository;
        this.userInfoUtil = userInfoUtil;
        this.skuShelfBiz = skuShelfBiz;
        this.storeBrandSortService = storeBrandSortService;
    }
}
