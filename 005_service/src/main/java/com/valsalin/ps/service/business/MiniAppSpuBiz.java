/*
 * Builds the storefront product listings: SPU pages with price ranges, SKU pages with stock labels
 * and prices, SPU/SKU totals, category lists for the favourites page, and brand, country and
 * category filter facets with counts. The public query methods share one preparation sequence.
 * They pick a default store when none is given, stop early when the supply price type is blank,
 * copy condition into queryCondition, validate, save the search keyword, load the store, expand
 * categories and the stock filter, then narrow ids by the customer's order configuration before
 * calling SpuService. covertSkuList then fills each SKU with formatted prices, stock labels,
 * pre-signed picture URLs, gift text and price-hiding messages. selectSkuPageRenovation and
 * selectSkuPageOrderById reuse selectSkuPage and reorder or merge its records in memory.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.vo.CustomerStatusVO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.fc.model.enums.FcCommonEnum;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mc.api.model.vo.act.orderGift.ReturnGiftsVO;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.api.model.vo.SkuClassificationVO;
import com.valsalin.ps.api.model.vo.SkuVO;
import com.valsalin.ps.api.model.vo.SpuSkuNumVO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.CategoryService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreBrandSortService;
import com.valsalin.ps.dao.repository.StoreCountrySortService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.InventoryShowTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.spu.CategorySubscribeDTO;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.PsSkuIdSerialNoDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SpuWithPriceDTO;
import com.valsalin.ps.model.dto.store.brandSort.StoreBrandSortDTO;
import com.valsalin.ps.model.dto.store.countrySort.StoreCountrySortDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.CustomPage;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.mc.McAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.ParameterColumnHandler;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.sg.basic.api.model.vo.storage.effective.SgBStorageEffectiveBatchVo;
import com.valsalin.sg.basic.model.dto.storageeffective.SgStorageEffectiveQueryDto;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Spring singleton whose only instance fields are injected collaborators, so requests share no
 * mutable state here. The DTOs passed in are changed in place (store id, shelf status, paging, id
 * lists), so a caller that reuses a DTO after a call sees those changes.
 */
@Service
public class MiniAppSpuBiz {
    private static final Logger log = LoggerFactory.getLogger(MiniAppSpuBiz.class);
    /**
     * Key prefix handed to spuBiz.saveSearchRecord. The SPU methods append only the customer code.
     * selectSkuPage also appends ":" plus the string form of the login's storeIdList and ":" plus
     * the user id, so that page keeps a separate history for each store list and user.
     */
    public static final String SEARCH_RECORDS_REDIS_KEY = "valsalin:ps:liteapp:search_records:";
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private SpuBiz spuBiz;
    @Autowired
    private CusAdapter cusAdapter;
    @Autowired
    private SpuService spuService;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private SkuService skuService;
    @Autowired
    private ScAdapter scAdapter;
    @Autowired
    private StoreService storeService;
    @Autowired
    private PhyStorageBiz phyStorageBiz;
    @Autowired
    private McAdapter mcAdapter;
    @Autowired
    private SpuPictureBiz spuPictureBiz;
    @Autowired
    private BrandService brandService;
    @Resource
    private PsFavoriteBiz psFavoriteBiz;
    @Autowired
    private StoreCountrySortService storeCountrySortService;
    @Autowired
    private StoreBrandSortService storeBrandSortService;
    @Autowired
    private CategoryService categoryService;
    @Resource
    private MdmAdapter mdmAdapter;
    @Resource
    private SkuShelfService skuShelfService;
    @Resource
    private StoreBiz storeBiz;
    @Resource
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    @Resource
    private UserInfoUtil userInfoUtil;
    @Resource
    private SystemConfigBiz configBiz;

    /**
     * Returns the SPU total and the SKU total for one set of filters. It runs the same preparation
     * as selectSpuPage, then makes two paged queries of size 1 and reads only their totals. Each
     * early return gives a fresh SpuSkuNumVO with no counts set. The incoming dto is changed in
     * place: store id, favourite user id.
     */
    public SpuSkuNumVO selectSpuNum(SpuQueryV2DTO dto) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();

        //默认门店
        if (dto.getPsStoreId() == null){
            // getOne with false returns one matching row instead of throwing when several stores
            // are flagged as default. If no default store exists, psStoreId stays null and the
            // store lookup below has no id to use.
            Store store = storeService.getOne(new QueryWrapper<Store>().lambda()
                    .eq(Store::getIsDefault, FcCommonEnum.YesOrNoStrEnum.YES.getValue()), false);
            if (store != null) {
                dto.setPsStoreId(store.getId());
            }
        }


        // Copying happens after the default store is filled in, so queryDTO carries that store id.
        // Properties are matched by name, so fields that exist only on dto do not reach queryDTO.
        BeanUtils.copyProperties(dto, queryDTO);

        // 非收藏页且价格类型为空，直接返回空结果
        if (StrUtil.isBlank(queryDTO.getSupplyPriceType()) && isNotFavPage(dto)) {
            // The favourites page is let through with a blank type because its price type comes
            // from the login's permission, not from the request.
            return new SpuSkuNumVO();
        }

        if (StrUtil.isNotBlank(queryDTO.getCondition())) {
            // queryCondition is the field the keyword record below and the search use; condition
            // is what the client sends.
            queryDTO.setQueryCondition(queryDTO.getCondition());
        }
        // Runs after queryCondition is filled from condition, so the raw keyword is already saved
        // aside before this step touches the condition column.
        ParameterColumnHandler.convertParameter(queryDTO, CollUtil.newArrayList("condition"), "Union");

        spuBiz.checkSpuParam(dto);
        ///获取登录用户
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();


        //保存搜索关键字redis , 收藏不记录关键字
        if (CharSequenceUtil.isNotBlank(queryDTO.getQueryCondition()) && isNotFavPage(dto)) {
            // Keywords are saved only when non-blank and outside the favourites page, under one
            // key per customer code.
            spuBiz.saveSearchRecord(SEARCH_RECORDS_REDIS_KEY + currentLoginUserInfo.getCustomerCode(), queryDTO.getQueryCondition());
        }


        Store store = storeService.getById(queryDTO.getPsStoreId());
        // The store must exist: covertQueryQtyStorage and the store-type parsing below both read
        // it. Spring's Assert throws IllegalArgumentException with the given message.
        Assert.notNull(store, "店铺不存在");

        //查询子孙节点categoryId
        skuBiz.covertChildCategory(queryDTO);
        skuBiz.covertQueryQtyStorage(queryDTO, store);

        // storeType is held as a string and parsed here; a non-numeric value throws
        // NumberFormatException.
        queryDTO.setPsStoreType(Integer.valueOf(store.getStoreType()));
        Long mdmDepartmentId = null;
            // With no customer id on the login, mdmDepartmentId stays null and no order
            // configuration is applied, so the totals cover the unfiltered catalogue for that
            // store. Unlike selectSpuPage, xqy_dms logins still load the customer here to get the
            // department id.
            if (currentLoginUserInfo.getCustomerId() != null){

                ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(currentLoginUserInfo.getCustomerId());
                Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
                Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
                mdmDepartmentId = customerVOApiResponse.getContent().getMdmDepartmentId();
                // The customer's order configuration narrows the totals as it narrows the list page.
                if (!currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_dms)) {
                    CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
                    orderConfigureDetailsDTO.setCustomerId(currentLoginUserInfo.getCustomerId());
                    CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);
                    Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");
                    // A configuration that excludes everything ends the call with an empty count
                    // object before any query runs.
                    if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                        return new SpuSkuNumVO();
                    }
                    //品牌
                    if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                        // Appointed brands intersect with the requested brands. Requested empty:
                        // the appointed list is used as is. Appointed [1,2,3] with requested [2,5]
                        // gives [2]. Requested [5] gives an empty list, and the method returns
                        // empty counts.
                        List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getBrandIds()) ?
                                orderConfigurationVO.getAppointBrandIds() : orderConfigurationVO.getAppointBrandIds().stream().filter(queryDTO.getBrandIds()::contains).collect(Collectors.toList());
                        if (!CollUtil.isNotEmpty(retainAllList)) {
                            return new SpuSkuNumVO();
                        }
                        queryDTO.setBrandIds(retainAllList);
                    }
                    //商品
                    if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointSkuIds())) {
                        // The same intersection for SKUs. Appointed [10,11] with no requested SKUs
                        // gives [10,11]; with requested [12] nothing is left and empty counts are
                        // returned.
                        List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getSkuIdList()) ?
                                orderConfigurationVO.getAppointSkuIds() : orderConfigurationVO.getAppointSkuIds().stream().filter(queryDTO.getSkuIdList()::contains).collect(Collectors.toList());
                        if (!CollUtil.isNotEmpty(retainAllList)) {
                            return new SpuSkuNumVO();
                        }
                        queryDTO.setSkuIdList(retainAllList);
                    }
                    //除外品牌
                    if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                        // Excluded brands are a union rather than an intersection. Requested
                        // exclusions [7] with configured [7,8] become [7,8]; distinct drops the
                        // repeat.
                        List<Long> unionList = CollUtil.isNotEmpty(queryDTO.getNotBrandIds()) ?
                                Stream.concat(queryDTO.getNotBrandIds().stream(), orderConfigurationVO.getExcludeBrandIds().stream()).distinct().collect(Collectors.toList()) :
                                orderConfigurationVO.getExcludeBrandIds();
                        queryDTO.setNotBrandIds(unionList);
                    }
                    //除外商品
                    if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeSkuIds())) {
                        // Blacklisted SKUs are merged the same way. With no requested blacklist
                        // the configured list is used directly, without copying.
                        List<Long> unionList = CollUtil.isNotEmpty(queryDTO.getBlackSkuIdList()) ?
                                Stream.concat(queryDTO.getBlackSkuIdList().stream(), orderConfigurationVO.getExcludeSkuIds().stream()).distinct().collect(Collectors.toList()) :
                                orderConfigurationVO.getExcludeSkuIds();
                        queryDTO.setBlackSkuIdList(unionList);
                    }
                }
            }
        //同步收藏标志位
        if (!isNotFavPage(dto)) {
            // The favourite user id is set on dto, not queryDTO, because the SPU query receives
            // both and reads the favourites fields from dto.
            Long favouriteUserId = currentLoginUserInfo.getUserId();
            dto.setFavouriteUserId(favouriteUserId);
        }

        // Only page.getTotal() is read below, so one row per query is enough.
        queryDTO.setPageNum(1);
        queryDTO.setPageSize(1);

        // Runs after the order configuration so that the appointed-SKU list, if any, is the list
        // it intersects with. A null result means no activity filter and leaves the current SKU
        // list as it is.
        List<Long> skuIdList = covertSkuActivity(
                dto.getIsHasActivity(),
                queryDTO.getSkuIdList(),
                queryDTO.getPsStoreId(),
                queryDTO.getSupplyPriceType(),
                currentLoginUserInfo.getCustomerId()
        );
        if (CollUtil.isNotEmpty(skuIdList)) {
            queryDTO.setSkuIdList(skuIdList);
        }

        // Here the customer id comes straight from the login, not from a loaded customer record as
        // in selectSpuPage.
        Page<SpuWithPriceDTO> page = spuService.selectMiniAppSpuPage(dto, queryDTO, currentLoginUserInfo.getCustomerId(), mdmDepartmentId, userInfoUtil.isClientAccess(currentLoginUserInfo));

        SpuSkuNumVO spuSkuNumVO = new SpuSkuNumVO();
        spuSkuNumVO.setSpuNum(page.getTotal());


        MiniSpuQueryDTO miniSpuQueryDTO = new MiniSpuQueryDTO();
        // Only fields shared by name are copied from queryDTO, so the SKU count uses the store,
        // price type, categories, brands and keyword prepared above.
        BeanUtils.copyProperties(queryDTO, miniSpuQueryDTO);
        // The SKU query reads the left-out brands and SKUs under its own names.
        miniSpuQueryDTO.setExcludeBrandIds(queryDTO.getNotBrandIds());
        miniSpuQueryDTO.setNotInSkuIdList(queryDTO.getBlackSkuIdList());
        // The SKU total comes from a separate SKU-level query, so it counts SKUs, not SPUs, under
        // the same filters.
        Page<SkuSubscribeDTO> skuPage = spuService.selectMiniAppSkuPage(miniSpuQueryDTO, currentLoginUserInfo.getCustomerId(), mdmDepartmentId, userInfoUtil.isClientAccess(currentLoginUserInfo));
        spuSkuNumVO.setSkuNum(skuPage.getTotal());



        return spuSkuNumVO;
    }

    private boolean isNotFavPage(SpuQueryV2DTO queryDTO) {
        // A null isFavourite counts as not the favourites page; only an explicit TRUE switches to
        // favourites handling.
        return !Boolean.TRUE.equals(queryDTO.getIsFavourite());
    }


    /**
     * Returns one page of SPUs with brand, pictures, price text and, outside favourites, their SKU
     * lists. On the favourites page, enabled favourites come first and stopped ones are appended
     * after them. Totals then cover both groups, so the client pages through one combined list.
     */
    public CustomPage<SpuWithPriceDTO> selectSpuPage(SpuQueryV2DTO dto) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        //默认门店
        if (dto.getPsStoreId() == null){
            Store store = storeService.getOne(new QueryWrapper<Store>().lambda()
                    .eq(Store::getIsDefault, FcCommonEnum.YesOrNoStrEnum.YES.getValue()), false);
            if (store != null) {
                dto.setPsStoreId(store.getId());
            }
        }

        BeanUtils.copyProperties(dto, queryDTO);

        // 非收藏页且价格类型为空，直接返回空结果
        if (StrUtil.isBlank(queryDTO.getSupplyPriceType()) && isNotFavPage(dto)) {
            // The empty page keeps the requested page number and size, so the client's paging
            // stays consistent.
            return new CustomPage<SpuWithPriceDTO>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }

        if (StrUtil.isNotBlank(queryDTO.getCondition())) {
            queryDTO.setQueryCondition(queryDTO.getCondition());
        }
        ParameterColumnHandler.convertParameter(queryDTO, CollUtil.newArrayList("condition"), "Union");

        // The caller's shelfStatus is saved just after this because the favourites branch below
        // overwrites it on dto and queryDTO. It is restored after the stopped-items query so the
        // SKU query later sees the caller's choice.
        spuBiz.checkSpuParam(dto);
        //用于标记用户选择的上下架状态
        Integer shelfStatus = dto.getShelfStatus();

        ///获取登录用户
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();


        //保存搜索关键字redis , 收藏不记录关键字
        if (CharSequenceUtil.isNotBlank(queryDTO.getQueryCondition()) && isNotFavPage(dto)) {
            // Same keyword rule as selectSpuNum: non-blank, not favourites, one key per customer
            // code.
            spuBiz.saveSearchRecord(SEARCH_RECORDS_REDIS_KEY + currentLoginUserInfo.getCustomerCode(), queryDTO.getQueryCondition());
        }


        Store store = storeService.getById(queryDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");

        //查询子孙节点categoryId
        skuBiz.covertChildCategory(queryDTO);
        skuBiz.covertQueryQtyStorage(queryDTO, store);

        // Needs the store loaded and checked just above; a non-numeric store type throws here.
        queryDTO.setPsStoreType(Integer.valueOf(store.getStoreType()));

        CustomerVO customerVO = null;
        // Here the xqy_dms check wraps the customer lookup itself. Those logins get no customer
        // record, so customerId and mdmDepartmentId stay null for them and gifts are not fetched.
        if (!currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_dms)) {
            if(currentLoginUserInfo.getCustomerId() != null){
                ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(currentLoginUserInfo.getCustomerId());
                Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
                Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
                customerVO = customerVOApiResponse.getContent();

                CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
                orderConfigureDetailsDTO.setCustomerId(customerVO.getId());
                CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);
                Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");
                if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                    // Configuration-driven empty pages use the default Page constructor, not the
                    // requested paging.
                    return new CustomPage<SpuWithPriceDTO>();
                }
                //品牌
                if(CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())){
                    // Intersection of appointed and requested brands, as in selectSpuNum.
                    // Requested [4] against appointed [1,2] leaves nothing and the empty page is
                    // returned.
                    List<Long> retainAllList =  CollUtil.isEmpty(queryDTO.getBrandIds()) ?
                            orderConfigurationVO.getAppointBrandIds() : orderConfigurationVO.getAppointBrandIds().stream().filter(queryDTO.getBrandIds()::contains).collect(Collectors.toList());
                    if(!CollUtil.isNotEmpty(retainAllList)){
                        return new CustomPage<SpuWithPriceDTO>();
                    }
                    queryDTO.setBrandIds(retainAllList);
                }
                //商品
                if(CollUtil.isNotEmpty(orderConfigurationVO.getAppointSkuIds())){
                    List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getSkuIdList()) ?
                            orderConfigurationVO.getAppointSkuIds() : orderConfigurationVO.getAppointSkuIds().stream().filter(queryDTO.getSkuIdList()::contains).collect(Collectors.toList());
                    if(!CollUtil.isNotEmpty(retainAllList)){
                        return new CustomPage<SpuWithPriceDTO>();
                    }
                    queryDTO.setSkuIdList(retainAllList);
                }
                //除外品牌
                if(CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())){
                    // Excluded brands and SKUs from the configuration are added to any exclusions
                    // the client sent, never replacing them.
                    List<Long> unionList = CollUtil.isNotEmpty(queryDTO.getNotBrandIds()) ?
                            Stream.concat(queryDTO.getNotBrandIds().stream(), orderConfigurationVO.getExcludeBrandIds().stream()).distinct().collect(Collectors.toList()) :
                            orderConfigurationVO.getExcludeBrandIds();
                    queryDTO.setNotBrandIds(unionList);
                }
                //除外商品
                if(CollUtil.isNotEmpty(orderConfigurationVO.getExcludeSkuIds())){
                    List<Long> unionList = CollUtil.isNotEmpty(queryDTO.getBlackSkuIdList()) ?
                            Stream.concat(queryDTO.getBlackSkuIdList().stream(), orderConfigurationVO.getExcludeSkuIds().stream()).distinct().collect(Collectors.toList()) :
                            orderConfigurationVO.getExcludeSkuIds();
                    queryDTO.setBlackSkuIdList(unionList);
                }
            }
        }


        // These stay null when no customer record was loaded. The SPU query, the SKU price query
        // and the gift lookup all receive them.
        Long customerId = null;
        Long mdmDepartmentId = null;
        if (customerVO != null) {
            customerId = customerVO.getId();
            mdmDepartmentId = customerVO.getMdmDepartmentId();
        }

        // Loaded once per request; each record's minimum price text below is replaced when the
        // customer's authentication or signing status is not "2" and the store hides those prices.
        CustomerStatusVO customerStatus = cusAdapter.getCustomerStatus();

        //同步收藏标志位
        if (!isNotFavPage(dto)) {
            Long favouriteUserId = currentLoginUserInfo.getUserId();
            dto.setFavouriteUserId(favouriteUserId);

            // The permission string is split on commas. More than one entry, such as "x,y", marks
            // the user as having all price types and leaves the requested type unchanged. A single
            // entry becomes the query's supply price type.
            String permission = storeBiz.getPermission(currentLoginUserInfo.getLoginFrom().toString());
            String[] permissions = permission.split(",");
            if (permissions.length > 1) {
                dto.setIsAllPermission(true);
            } else {
                queryDTO.setSupplyPriceType(permission);
                dto.setIsAllPermission(false);
            }

            // Unless the caller asked for stopped items, the first query is forced to enabled
            // favourites; stopped favourites are fetched by a second query and appended after
            // them.
            if (!SkuShelfStatusEnums.STOP_USING.getCode().equals(dto.getShelfStatus())) {
                dto.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                queryDTO.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                dto.setFavouriteShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
            }

        }

        CustomPage<SpuWithPriceDTO> page = spuService.selectMiniAppSpuPage(dto, queryDTO, customerId, mdmDepartmentId, userInfoUtil.isClientAccess(currentLoginUserInfo));

        //同步收藏标志位
        if (!isNotFavPage(dto)) {
            //保存显示总有效商品数量
            if (!SkuShelfStatusEnums.STOP_USING.getCode().equals(shelfStatus)) {
                // Enabled favourites fill this whole page when total >= current*size, so only the
                // count of stopped items is needed. Example: 25 enabled, page 2 of size 10: 25 >=
                // 20, and a size-1 query gives the stopped total.
                if (page.getTotal() >= (page.getCurrent() * page.getSize())) {
                    dto.setPageNum(1);
                    dto.setPageSize(1);
                    dto.setFavouriteShelfStatus(null);
                    dto.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                    long total = page.getTotal();
                    queryDTO.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                    CustomPage<SpuWithPriceDTO> invalidSpuPage = spuService.selectMiniAppSpuPage(dto, queryDTO, customerId, mdmDepartmentId, userInfoUtil.isClientAccess(currentLoginUserInfo));
                    // allSpuNum is enabled plus stopped, and total is replaced by it so the client
                    // pages through both groups as one list.
                    page.setAllSpuNum(total+invalidSpuPage.getTotal());
                    page.setInvalidSpuNum(invalidSpuPage.getTotal());
                    page.setTotal(page.getAllSpuNum());
                    // Restores the caller's shelf status on both DTOs so the SKU price query below
                    // uses it.
                    dto.setShelfStatus(shelfStatus);
                    queryDTO.setShelfStatus(shelfStatus);
                } else {
                    long total = page.getTotal();
                    // The page runs past the enabled items; size is how many stopped items precede
                    // the end of this page. Example: 15 enabled, page 2 of size 10: 20-15 = 5, so
                    // stopped items 1–5 fill slots 6–10 of this page.
                    long size = (page.getCurrent() * page.getSize()) - page.getTotal();
                    dto.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                    queryDTO.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                    dto.setFavouriteShelfStatus(null);
                    dto.setPageNum(1);
                    dto.setPageSize((int) size);
                    CustomPage<SpuWithPriceDTO> invalidSpuPage = spuService.selectMiniAppSpuPage(dto, queryDTO, customerId, mdmDepartmentId, userInfoUtil.isClientAccess(currentLoginUserInfo));
                    // Drops the stopped items already shown on earlier pages. Example: 15 enabled,
                    // page 3 of size 10: size = 30-15 = 15, and the query returns stopped items
                    // 1–15. skip = 15-10 = 5, so items 6–15 remain. If fewer than skip came back,
                    // min() yields an empty sublist.
                    long skip = size - page.getSize();
                    if (skip > 0 && CollUtil.isNotEmpty(invalidSpuPage.getRecords())) {
                        List<SpuWithPriceDTO> invalidRecords = invalidSpuPage.getRecords();
                        invalidSpuPage.setRecords(new ArrayList<>(invalidRecords.subList((int) Math.min(skip, invalidRecords.size()), invalidRecords.size())));
                    }
                    if (CollUtil.isNotEmpty(invalidSpuPage.getRecords())) {
                        List<SpuWithPriceDTO> records = page.getRecords();
                        // When enabled items are exhausted, the page's records are replaced with a
                        // new ArrayList so addAll has a modifiable list.
                        if (CollUtil.isEmpty(records)) {
                            page.setRecords(new ArrayList<>());
                        }
                        page.getRecords().addAll(invalidSpuPage.getRecords());
                    }

                    page.setAllSpuNum(total+invalidSpuPage.getTotal());
                    page.setInvalidSpuNum(invalidSpuPage.getTotal());
                    page.setTotal(page.getAllSpuNum());
                    dto.setShelfStatus(shelfStatus);
                    queryDTO.setShelfStatus(shelfStatus);
                }
            } else {
                dto.setFavouriteShelfStatus(null);
                // When the caller asked for stopped items, the main query already returned them,
                // and the totals come from a separate count query. Null counts become 0.
                CustomPage<Void> spuNum = spuService.selectMiniAppSpuNum(dto, queryDTO, customerId, mdmDepartmentId, userInfoUtil.isClientAccess(currentLoginUserInfo));
                page.setInvalidSpuNum(spuNum.getInvalidSpuNum() == null ? 0L : spuNum.getInvalidSpuNum().longValue());
                page.setAllSpuNum(spuNum.getAllSpuNum() == null ? 0L : spuNum.getAllSpuNum().longValue());
            }


        }

        if (CollUtil.isEmpty(page.getRecords())) {
            // The enrichment queries below take the page's SPU ids as IN lists and need at least
            // one id.
            return page;
        }

        List<SpuWithPriceDTO> spuRecords = page.getRecords();

        List<Long> spuIds = spuRecords.stream().map(SpuWithPriceDTO::getId).collect(Collectors.toList());

        //获取spu下所有的sku
        List<Sku> spuSkuList = skuService.list(new QueryWrapper<Sku>().lambda()
                .in(Sku::getPsSpuId, spuIds)
                .eq(BaseDo::getIsDelete, Boolean.FALSE));
        // All non-deleted SKUs of the page's SPUs, grouped by SPU. They are used only to find
        // enabled shelf rows for the PC/DF flags.
        Map<Long, List<Sku>> spuIdSkuMap = spuSkuList.stream().collect(Collectors.groupingBy(Sku::getPsSpuId));
        //查询货品上架信息
        List<Long> skuIdList = spuSkuList.stream().map(BaseDo::getId).collect(Collectors.toList());
        List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>()
                .lambda().in(SkuShelf::getPsSkuId, skuIdList)
                .eq(SkuShelf::getPsStoreId, dto.getPsStoreId())
                .eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode())
        );
        // Enabled shelf rows in this store for those SKUs, grouped by SKU id, so each SKU's rows
        // of either supply type can be checked.
        Map<Long, List<SkuShelf>> skuIdShelfMap = skuShelfList.stream().collect(Collectors.groupingBy(SkuShelf::getPsSkuId));
        List<SkuSubscribeDTO> skuSubscribeDTOList = skuService.selectSpuSubscribeList(spuIds, customerId, mdmDepartmentId, SkuShelfStatusEnums.ENABLED.getCode(), queryDTO);
        // The SKUs with customer prices are grouped by SPU for the price range. The same flat list
        // also feeds stock, gifts, pictures and each record's SKU list.
        Map<Long, List<SkuSubscribeDTO>> spuSkuSubscribeMap = skuSubscribeDTOList.stream().collect(Collectors.groupingBy(SkuSubscribeDTO::getPsSpuId));
        //是否显示库存标品
        Page<PhyStorageDTO> phyStorageDTOPage = null;
        // Stock is looked up only when the store displays inventory for the requested supply type
        // and the page is not favourites. If both conditions blocks could match, the second result
        // replaces the first; normally only one matches because the price type is a single value.
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory())
                && SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
            if (isNotFavPage(dto)) {
                List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                // A very large page size fetches all stock rows for these SKUs in one call.
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(psSkuIdList);
                spuQueryDTO.setIsQueryStorage(Boolean.FALSE);

                // The store's logical warehouse ids are a comma-separated string; each part is
                // parsed with Long.valueOf, so a blank or non-numeric part throws
                // NumberFormatException.
                List<Long> idList = Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setStoreIds(idList);
                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);
                phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
            }
        }
        //是否显示直发库存标品
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())
                && SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType())) {
            if (isNotFavPage(dto)) {
                List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(psSkuIdList);
                spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
                // Same lookup for the other supply type, using the store's other list of logical
                // ids.
                List<Long> idList = Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setStoreIds(idList);
                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);
                phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
            }
        }
        List<Long> skuIds = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
        // Stays null for stores of type ONE and is 1 otherwise; the value is passed to the gift
        // lookup as is.
        Integer executeMcRange = null;
        if(!StrUtil.equals(StoreTypeEnum.ONE.getCode(),store.getStoreType())){
            executeMcRange = 1;
        }
        //是否展示赠品
        List<ReturnGiftsVO> returnGiftsVOS = new ArrayList<>();
        // Gift text is fetched only with a known customer and outside favourites. Otherwise the
        // empty list makes covertSkuList find no gift for any SKU.
        if (isNotFavPage(dto) && customerId != null) {
            returnGiftsVOS = mcAdapter.fetchActRuleDesc(skuIds, customerId, executeMcRange);
        }
        //SPU主图
        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIds);
        //图片列表
        List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());

        // One batch of image paths is built from SPU main pictures, brand logos and SKU pictures,
        // and signed in a single call. Records later find their signed URL by matching
        // OssUrlVO.getUrl() to the stored path.
        List<Long> psBrandIdList = page.getRecords().stream().map(SpuWithPriceDTO::getPsBrandId).collect(Collectors.toList());
        List<Brand> brandList = brandService.listByIds(psBrandIdList);
        List<String> brandLogoUrl = brandList.stream().filter(item -> StrUtil.isNotBlank(item.getLogoUrl())).map(Brand::getLogoUrl).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(brandLogoUrl)) {
            imagList.addAll(brandLogoUrl);
        }
        List<String> pictureUrlList = skuSubscribeDTOList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(SkuSubscribeDTO::getPictureUrl).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(pictureUrlList)) {
            imagList.addAll(pictureUrlList);
        }
        List<OssUrlVO> ossUrlVOS = CollUtil.newArrayList();
        if (StrUtil.equals(YesOrNoEnum.YES.getCode(), queryDTO.getIsThumbnail())) {
            // Thumbnail processing string built from the requested size. Height 200 and width 300
            // give "image/resize,m_pad,h_200,w_300".
            String process = "image/resize,m_pad,h_" + queryDTO.getImageHigh() + ",w_" + queryDTO.getImageWide();
            ossUrlVOS = scAdapter.generatePreassignedThumbUrl(imagList, process);
        } else {
            ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
        }

        List<SpuWithPriceDTO> records = page.getRecords();
        if (CollUtil.isEmpty(records)) {
            return page;
        }
        for (SpuWithPriceDTO record : records) {

            List<SkuSubscribeDTO> skuSubscribes = spuSkuSubscribeMap.getOrDefault(record.getId(), new ArrayList<>());
            if (CollUtil.isNotEmpty(skuSubscribes)) {
                // Retail and counter prices of the SPU's SKUs are pooled, and the range runs from
                // the lowest to the highest. Retail [10,12] and counter [15] give min 10 and max
                // 15. Nulls are dropped before pooling.
                List<BigDecimal> retailPriceList = skuSubscribes.stream().map(SkuSubscribeDTO::getRetailPrice).filter(Objects::nonNull).collect(Collectors.toList());
                List<BigDecimal> counterPriceList = skuSubscribes.stream().map(SkuSubscribeDTO::getCounterPrice).filter(Objects::nonNull).collect(Collectors.toList());

                retailPriceList.addAll(counterPriceList);

                BigDecimal maxRetailPrice = retailPriceList.stream().max(Comparator.comparing(x -> x)).orElse(null);
                BigDecimal minRetailPrice = retailPriceList.stream().min(Comparator.comparing(x -> x)).orElse(null);

                record.setRetailPriceStr("¥" + BigDecimalUtil.setFrontValueScale(minRetailPrice).toString() + "~" + BigDecimalUtil.setFrontValueScale(maxRetailPrice).toString());

            }
            // Both flags start false. Unless the user has all permissions, one becomes true when
            // any SKU of the SPU has an enabled shelf row of the requested supply type in this
            // store.
            record.setIsPc(false);
            record.setIsDf(false);

            List<Sku> skus = spuIdSkuMap.get(record.getId());
            for (Sku sku : skus) {
                List<SkuShelf> skuShelves = skuIdShelfMap.get(sku.getId());
                if (CollUtil.isNotEmpty(skuShelves) && !Boolean.TRUE.equals(dto.getIsAllPermission())) {
                    if (SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {

                        Optional<SkuShelf> pcAny = skuShelves
                                .stream().filter(item -> SupplyPriceTypeEnums.ONE.getCode().equals(item.getType()))
                                .findAny();
                        if (pcAny.isPresent()) {
                            record.setIsPc(true);
                        }
                    }
                    if (SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType())) {
                        Optional<SkuShelf> dfAny = skuShelves
                                .stream().filter(item -> SupplyPriceTypeEnums.TWO.getCode().equals(item.getType()))
                                .findAny();

                        if (dfAny.isPresent()) {
                            record.setIsDf(true);
                        }
                    }
                }
            }

            //品牌名称&&logo地址返回
            Brand brand = brandList.stream().filter(item -> ObjectUtil.equal(item.getId(), record.getPsBrandId()))
                    .findAny()
                    .orElse(null);
            // Brand name and logo path are copied when the brand exists; the full logo URL is set
            // only when that path was among the signed images.
            if (brand != null) {
                record.setPsBrandName(brand.getName());
                record.setPsBrandLogoUrl(brand.getLogoUrl());
                if (StrUtil.isNotBlank(brand.getLogoUrl())) {
                    OssUrlVO vo = ossUrlVOS.stream()
                            .filter(item -> StrUtil.equals(brand.getLogoUrl(), item.getUrl()))
                            .findAny()
                            .orElse(null);
                    if (vo != null) {
                        record.setPsBrandLogoUrlFull(vo.getIntactUrl());
                    }

                }

            }

            //收藏 商品 最高供货价
            if (!isNotFavPage(dto)) {
               // On the favourites page maxPrice is built from maxAmount. With all permissions,
               // the record's type decides which of the PC/DF flags is set, replacing the
               // shelf-based flags computed above.
               record.setMaxPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(record.getMaxAmount())).toString());
                if (Boolean.TRUE.equals(dto.getIsAllPermission())) {
                    if (SupplyPriceTypeEnums.ONE.getCode().equals(record.getType())) {
                        record.setIsDf(false);
                        record.setIsPc(true);
                    } else if (SupplyPriceTypeEnums.TWO.getCode().equals(record.getType())) {
                        record.setIsDf(true);
                        record.setIsPc(false);
                    }
                }

            } else {
                record.setMaxPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(record.getMaxPrice())).toString());
            }
            // The numeric minimum is formatted first, so the message checks below replace it with
            // text when they apply.
            record.setMinPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(record.getMinPrice())).toString());
            SpuPicture spuPicture = spuPictureList.stream().filter(item -> item.getPsSpuId().equals(record.getId()))
                    .findAny().orElse(null);
            if (spuPicture != null) {
                record.setMainImageUrl(spuPicture.getPictureUrl());
                OssUrlVO vo = ossUrlVOS.stream()
                        .filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl()))
                        .findAny().orElse(null);
                if (vo != null) {
                    record.setMainImageUrlFull(vo.getIntactUrl());
                }
            }

            //认证&&签署合同
            if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsUnauthorizedPrice())
                    && !StrUtil.equals(customerStatus.getAuthenticationStatus(), "2") &&
                    !StrUtil.equals(StoreTypeEnum.ONE.getCode(),store.getStoreType())){
                // With both restrictions active, the signing message wins because it is written
                // second. Stores of type ONE never get either message.
                record.setMinPrice("认证后可查看价格");
            }
            if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsSignPrice())
                    && !StrUtil.equals(customerStatus.getSignContractStatus(), "2") &&
                    !StrUtil.equals(StoreTypeEnum.ONE.getCode(),store.getStoreType())){
                record.setMinPrice("签署合同后可查看价格");
            }
            // 取零售指导价
            List<SkuSubscribeDTO> skuList = skuSubscribeDTOList.stream().filter(item -> item.getPsSpuId().equals(record.getId())).collect(Collectors.toList());
            // Lowest non-null retail guide price among the SPU's SKUs. A zero minimum is treated
            // as absent and the field is cleared.
            BigDecimal retailPrice = skuList.stream().map(SkuSubscribeDTO::getRetailPrice).filter(Objects::nonNull).min(Comparator.comparing(x -> x)).orElse(null);
            if (!BigDecimalUtils.equal(retailPrice, new BigDecimal("0"))) {
                record.setRetailPrice(BigDecimalUtil.setFrontValueScale(retailPrice).toString());
            } else {
                record.setRetailPrice(null);
            }
            //前端收藏 不返回sku信息
            if (isNotFavPage(dto)) {
                // Each SKU of this SPU goes through covertSkuList, with the stock page, signed
                // URLs, pictures, gifts, customer status and brands prepared once for the whole
                // page.
                List<SkuSubscribeDTO> skuSubscribeDTOS = covertSkuList(store, skuList, currentLoginUserInfo, queryDTO.getSupplyPriceType(), phyStorageDTOPage, ossUrlVOS, spuPictureList, returnGiftsVOS, customerStatus, brandList);

                record.setSkuList(skuSubscribeDTOS);
            }
        }
        return page;
    }

    /**
     * Returns the category list with item counts for the storefront or the favourites page. Unlike
     * the page queries, it applies no default store and no customer order configuration. It loads
     * the customer record for every call, so the login must carry a customer id that the customer
     * service accepts.
     */
    public List<CategorySubscribeDTO> selectCategoryList(SpuQueryV2DTO dto) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(dto, queryDTO);

        // 非收藏页且价格类型为空，直接返回空结果
        if (StrUtil.isBlank(queryDTO.getSupplyPriceType()) && isNotFavPage(dto)) {
            return CollUtil.newArrayList();
        }

        spuBiz.checkSpuParam(dto);
        //查询子孙节点categoryId
        skuBiz.covertChildCategory(queryDTO);
        ParameterColumnHandler.convertParameter(queryDTO, CollUtil.newArrayList("condition"), "Union");
        Store store = storeService.getById(queryDTO.getPsStoreId());
        skuBiz.covertQueryQtyStorage(queryDTO, store);
        psFavoriteBiz.handleFavorite(dto);

        ///获取登录用户
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // The customer record is required here; its department id is passed to every category
        // query below.
        ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(currentLoginUserInfo.getCustomerId());
        Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
        Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");

        List<CategorySubscribeDTO> lastCategoryList = new ArrayList<>();
        //收藏页分类
        if (Boolean.TRUE.equals(dto.getIsFavourite())) {
            LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
            // Same permission rule as selectSpuPage. Here a single permission is also written to
            // dto, because the favourites category query reads the price type from dto.
            String permission = storeBiz.getPermission(user.getLoginFrom().toString());
            String[] permissions = permission.split(",");
            if (permissions.length > 1) {
                dto.setIsAllPermission(true);
            } else {
                queryDTO.setSupplyPriceType(permission);
                dto.setSupplyPriceType(permission);
                dto.setIsAllPermission(false);
            }

            List<CategorySubscribeDTO> lastCategoryDtoList = new ArrayList<>();
            if (!SkuShelfStatusEnums.STOP_USING.getCode().equals(dto.getShelfStatus())) {
                //上架商品分类
                dto.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                // Categories of enabled favourites and of stopped favourites are fetched by two
                // queries and combined, so the category filter covers both groups shown on the
                // favourites page.
                queryDTO.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                lastCategoryDtoList = spuService.selectFavCategoryMiniList(dto, queryDTO, currentLoginUserInfo.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId());
                //停用商品分类
                dto.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                queryDTO.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
                lastCategoryDtoList.addAll(spuService.selectFavCategoryMiniList(dto, queryDTO, currentLoginUserInfo.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId()));
                if (CollUtil.isEmpty(lastCategoryDtoList)) {
                    return lastCategoryDtoList;
                }
                //按分类合并数量
                Map<Long, Integer> categoryIdQtyMap = lastCategoryDtoList.stream()
                        .collect(Collectors.groupingBy(CategorySubscribeDTO::getCategoryId, Collectors.summingInt(CategorySubscribeDTO::getQty)));
                // Merges duplicate categories across the two queries. Category 5 with qty 3 from
                // enabled items and qty 2 from stopped becomes one entry with qty 5. The first
                // entry's object is reused, and groupingBy's HashMap leaves the list order
                // unspecified.
                lastCategoryList = lastCategoryDtoList.stream()
                        .collect(Collectors.groupingBy(CategorySubscribeDTO::getCategoryId))
                        .entrySet()
                        .stream()
                        .map(entry -> {
                            CategorySubscribeDTO categorySubscribeDTO = entry.getValue().get(0);
                            categorySubscribeDTO.setQty(categoryIdQtyMap.get(entry.getKey()));
                            return categorySubscribeDTO;
                        })
                        .collect(Collectors.toList());
            } else {
                // When the caller asked for stopped items only, one query is enough and no merge
                // is needed.
                lastCategoryList = spuService.selectFavCategoryMiniList(dto, queryDTO, currentLoginUserInfo.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId());
            }
        } else {
            lastCategoryList = spuService.selectCategoryMiniList(dto, queryDTO, currentLoginUserInfo.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId());
        }
        return lastCategoryList;
    }

    /**
     * Returns one page of SKUs for the quick-purchase list, filled by covertSkuList and, for
     * batch-managed stores, with batch stock. Unlike the SPU methods, the customer order
     * configuration is applied only when the request asks for it. The activity filter runs before
     * that configuration here.
     */
    public Page<SkuSubscribeDTO> selectSkuPage(MiniSpuQueryDTO queryDTO) {
        log.info("快速进货列表查询入参:{}", JSON.toJSONString(queryDTO));
        //默认门店
        if (queryDTO.getPsStoreId() == null) {
            Store store = storeService.getOne(new QueryWrapper<Store>().lambda()
                    .eq(Store::getIsDefault, FcCommonEnum.YesOrNoStrEnum.YES.getValue()), false);
            if (store != null) {
                queryDTO.setPsStoreId(store.getId());
            }
        }

        if (StrUtil.isBlank(queryDTO.getSupplyPriceType())) {
            // No favourites exception here: a blank supply price type always gives an empty page
            // with the requested paging.
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }

        if (StrUtil.isNotBlank(queryDTO.getCondition())) {
            queryDTO.setQueryCondition(queryDTO.getCondition());
        }
        // The keyword field is handled together with condition here, unlike in the SPU methods.
        ParameterColumnHandler.convertParameter(queryDTO, CollUtil.newArrayList("condition", "keywords"), "Union");

        spuBiz.checkSpuParam(queryDTO);
        ///获取登录用户
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();

        //保存搜索关键字redis
        if (CharSequenceUtil.isNotBlank(queryDTO.getQueryCondition())) {
            // The key adds the login's internal-purchase store list and user id to the customer
            // code. For example, customer code C1, store list [3,4] and user 9 give prefix +
            // "C1:[3,4]:9", assuming the list prints that way.
            JSONObject internalPurchaseCustomer = currentLoginUserInfo.getInternalPurchaseCustomer();
            Object storeIdList = internalPurchaseCustomer.get("storeIdList");
            String key = SEARCH_RECORDS_REDIS_KEY + currentLoginUserInfo.getCustomerCode() + ":" + storeIdList + ":" + currentLoginUserInfo.getId();
            spuBiz.saveSearchRecord(key, queryDTO.getQueryCondition());
        }

        Store store = storeService.getById(queryDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");

        //查询子孙节点categoryId
        skuBiz.covertChildCategory(queryDTO);
        skuBiz.covertQueryQtyStorage(queryDTO, store);

        queryDTO.setPsStoreType(Integer.valueOf(store.getStoreType()));
        // True only when the store's batch flag equals 1. It decides whether batch stock is added
        // to the SKUs at the end.
        boolean isBatchManage = store.getIsBatchManage() == 1;

        CustomerVO customerVO = null;
        CustomerStatusVO customerStatus = null;
        if (!currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_dms)) {
            if (currentLoginUserInfo.getCustomerId() != null) {
                // Customer status is loaded only for non-dms logins with a customer. Otherwise it
                // stays null, and covertSkuList takes its no-status branch for price hiding.
                customerStatus = cusAdapter.getCustomerStatus();
                ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(currentLoginUserInfo.getCustomerId());
                Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
                Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
                // The first call only checks that the customer service answers. The record used
                // below comes from queryCustomerById, which carries the order configuration and
                // extension fields read next.
                customerVO = cusAdapter.queryCustomerById(currentLoginUserInfo.getCustomerId());
            }
        }

        Long customerId = null;
        Long mdmDepartmentId = null;
        List<Long> storeIdList = null;
        String deliveryExpiryDate = null;
        Integer redundantDays = null;
        if (customerVO != null) {
            customerId = customerVO.getId();
            mdmDepartmentId = customerVO.getMdmDepartmentId();
            //指定发货仓及效期
            if (customerVO.getOrderConfigurationVO() != null
                    && "2".equals(customerVO.getOrderConfigurationVO().getSgWarehouseType())
                    && "1".equals(customerVO.getIsAppointDeliveryStore())
                    && "1".equals(customerVO.getIsAppointDeliveryExpiryDate())) {
                // The appointed warehouses and delivery expiry apply only when all three settings
                // match. They then steer the stock lookup below; otherwise the store's own logical
                // warehouses are used.
                deliveryExpiryDate = customerVO.getDeliveryExpiryDate();
                storeIdList = customerVO.getOrderConfigurationVO().getSgStoreIds();
                if (customerVO.getCustomerExtend() != null
                        && customerVO.getCustomerExtend().getCusCustomerExtendValue() != null) {
                    // Extra days are read from the customer's extension JSON under a fixed key;
                    // they stay null when the extension or its value is missing.
                    redundantDays = customerVO.getCustomerExtend().getCusCustomerExtendValue().getInteger("sap_sales_YY1_LTTS_cco");
                }
            }
        }

        List<Long> skuIdList = covertSkuActivity(
                queryDTO.getIsHasActivity(),
                queryDTO.getSkuIdList(),
                queryDTO.getPsStoreId(),
                queryDTO.getSupplyPriceType(),
                customerId
        );
        // A non-empty result replaces the SKU filter, including the single -1 id covertSkuActivity
        // returns when no SKU qualifies.
        if (CollUtil.isNotEmpty(skuIdList)) {
            queryDTO.setSkuIdList(skuIdList);
        }

        if (null != queryDTO.getIsQueryCustomerOrderConfig() && Boolean.TRUE.equals(queryDTO.getIsQueryCustomerOrderConfig())) {
            // Requesting the order configuration without a resolved customer fails with
            // IllegalArgumentException rather than returning an unfiltered page.
            Assert.isTrue(null != customerId, "客户ID不能为空");
            CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
            orderConfigureDetailsDTO.setCustomerId(customerId);
            CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);
            Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");
            if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                return new Page<>();
            }
            //品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getBrandIds()) ?
                        orderConfigurationVO.getAppointBrandIds() : orderConfigurationVO.getAppointBrandIds().stream().filter(queryDTO.getBrandIds()::contains).collect(Collectors.toList());
                if (!CollUtil.isNotEmpty(retainAllList)) {
                    return new Page<>();
                }
                queryDTO.setBrandIds(retainAllList);
            }
            //商品
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointSkuIds())) {
                List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getSkuIdList()) ?
                        orderConfigurationVO.getAppointSkuIds() : orderConfigurationVO.getAppointSkuIds().stream().filter(queryDTO.getSkuIdList()::contains).collect(Collectors.toList());
                if (!CollUtil.isNotEmpty(retainAllList)) {
                    return new Page<>();
                }
                queryDTO.setSkuIdList(retainAllList);
            }
            //除外品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                // Here the configured excluded brands replace any client exclusions. The excluded
                // SKUs are merged with notInSkuIdList, which selectSkuPageOrderById may already
                // have filled.
                queryDTO.setExcludeBrandIds(orderConfigurationVO.getExcludeBrandIds());
            }
            //除外商品
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeSkuIds())) {
                List<Long> unionList = CollUtil.isNotEmpty(queryDTO.getNotInSkuIdList()) ?
                        Stream.concat(queryDTO.getNotInSkuIdList().stream(), orderConfigurationVO.getExcludeSkuIds().stream()).distinct().collect(Collectors.toList()) :
                        orderConfigurationVO.getExcludeSkuIds();
                queryDTO.setNotInSkuIdList(unionList);
            }
        }

        // This isClientAccess variant also receives the renovation flag from the request.
        Page<SkuSubscribeDTO> page = spuService.selectMiniAppSkuPage(queryDTO, customerId, mdmDepartmentId, userInfoUtil.isClientAccess(currentLoginUserInfo, queryDTO.getIsRenovation()));
        if (CollUtil.isEmpty(page.getRecords())) {
            // An empty query result becomes a fresh Page with total 0 and default paging, not the
            // requested page number and size.
            return new Page<>();
        }

        List<Long> psSkuIdList = page.getRecords().stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
        Integer executeMcRange = null;
        if (!StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
            executeMcRange = 1;
        }
        //是否展示赠品
        List<ReturnGiftsVO> returnGiftsVOS = CollUtil.newArrayList();
        if (customerId != null) {
            // The id check uses the loaded customer record, but the gift lookup is passed the
            // login's customer id.
            returnGiftsVOS = mcAdapter.fetchActRuleDesc(psSkuIdList, currentLoginUserInfo.getCustomerId(), executeMcRange);
        }

        //SPU主图
        List<Long> spuIds = page.getRecords().stream().map(SkuSubscribeDTO::getPsSpuId).collect(Collectors.toList());
        // The page's SPU ids can repeat when several SKUs share an SPU; their main pictures are
        // the fallback for SKUs with no picture of their own.
        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIds);
        //图片列表
        List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());

        List<Long> brandIdList = page.getRecords().stream().map(SkuSubscribeDTO::getPsBrandId).collect(Collectors.toList());
        List<Brand> brandList = brandService.listByIds(brandIdList);
        if (CollUtil.isNotEmpty(brandList)) {
            List<String> logoUrlList = brandList.stream().filter(item -> StrUtil.isNotBlank(item.getLogoUrl())).map(Brand::getLogoUrl).collect(Collectors.toList());
            imagList.addAll(logoUrlList);
        }
        List<String> pictureUrlList = page.getRecords().stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(SkuSubscribeDTO::getPictureUrl).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(pictureUrlList)) {
            imagList.addAll(pictureUrlList);
        }
        List<OssUrlVO> ossUrlVOS;
        if (StrUtil.equals(YesOrNoEnum.YES.getCode(), queryDTO.getIsThumbnail())) {
            // Same thumbnail string as the SPU page, built from this request's image height and
            // width.
            String process = "image/resize,m_pad,h_" + queryDTO.getImageHigh() + ",w_" + queryDTO.getImageWide();
            ossUrlVOS = scAdapter.generatePreassignedThumbUrl(imagList, process);
        } else {
            ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
        }

        //是否显示库存标品
        Page<PhyStorageDTO> phyStorageDTOPage = null;
        // Stock for these SKUs, filtered by the customer's delivery expiry and extra days when
        // they were set above. Each record can span several warehouses; covertSkuList sums them
        // per SKU.
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory())
                && SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            spuQueryDTO.setPageSize(999999);
            spuQueryDTO.setPageNum(1);
            spuQueryDTO.setSkuIdList(psSkuIdList);
            spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
            spuQueryDTO.setDeliveryExpiryDate(deliveryExpiryDate);
            spuQueryDTO.setRedundantDays(redundantDays);
            // The customer's appointed warehouses are used when set; otherwise the store's
            // logical ids.
            if (CollUtil.isNotEmpty(storeIdList)) {
                spuQueryDTO.setStoreIds(storeIdList);
            } else {
                // Store logical ids are parsed from a comma-separated string; a blank or
                // non-numeric part throws NumberFormatException.
                List<Long> idList = Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setStoreIds(idList);
            }
            ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
            request.setJsonData(spuQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
        }
        //是否显示直发库存标品
        if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())
                && SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType())) {
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            spuQueryDTO.setPageSize(999999);
            spuQueryDTO.setPageNum(1);
            spuQueryDTO.setSkuIdList(psSkuIdList);
            spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
            spuQueryDTO.setDeliveryExpiryDate(deliveryExpiryDate);
            spuQueryDTO.setRedundantDays(redundantDays);
            if (CollUtil.isNotEmpty(storeIdList)) {
                spuQueryDTO.setStoreIds(storeIdList);
            } else {
                List<Long> idList = Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setStoreIds(idList);
            }
            ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
            request.setJsonData(spuQueryDTO);
            phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
        }

        List<SkuSubscribeDTO> skuSubscribeDTOS = covertSkuList(store, page.getRecords(), currentLoginUserInfo, queryDTO.getSupplyPriceType(), phyStorageDTOPage, ossUrlVOS, spuPictureList, returnGiftsVOS, customerStatus, brandList);
        //批次管理店铺补充批号库存
        if (isBatchManage && CollUtil.isNotEmpty(skuSubscribeDTOS)) {
            // Runs after covertSkuList so the batch list is attached to the already formatted SKU
            // objects.
            suppStorageEffectiveBySku(skuSubscribeDTOS);
        }

        // A new page carries the query's total and paging with the formatted records, so the
        // client sees the same paging the query produced.
        Page<SkuSubscribeDTO> voPage = new Page<>();
        voPage.setTotal(page.getTotal());
        voPage.setSize(page.getSize());
        voPage.setCurrent(page.getCurrent());
        voPage.setRecords(skuSubscribeDTOS);
        return voPage;
    }

    /**
     * Adds per-batch available stock to each SKU. One query covers all SKU codes; the results are
     * grouped by SKU code, and each SKU gets a list of batch number and available quantity. SKUs
     * with no batch rows keep their batch list unset.
     */
    private void suppStorageEffectiveBySku(List<SkuSubscribeDTO> skuSubscribeDTOS) {
        // 获取sku列表
        List<String> skuCodes = skuSubscribeDTOS.stream().map(SkuSubscribeDTO::getSkuCode).toList();
        SgStorageEffectiveQueryDto queryDto = new SgStorageEffectiveQueryDto();
        queryDto.setSkuEcodes(skuCodes);
        List<SgBStorageEffectiveBatchVo> batchVoList = sgStorageQueryAdapter.queryStorageEffectiveBySku(queryDto);
        if (CollUtil.isNotEmpty(batchVoList)) {
            Map<String, List<SgBStorageEffectiveBatchVo>> map = batchVoList.stream()
                    .collect(Collectors.groupingBy(SgBStorageEffectiveBatchVo::getPsCSkuEcode));
            skuSubscribeDTOS.forEach(o -> {
                List<SgBStorageEffectiveBatchVo> effectiveBatchVos = map.get(o.getSkuCode());
                if (CollUtil.isNotEmpty(effectiveBatchVos)) {
                    List<SkuSubscribeDTO.SkuBatchItem> batchItemList = effectiveBatchVos.stream().map(l -> {
                        SkuSubscribeDTO.SkuBatchItem batchItem = new SkuSubscribeDTO.SkuBatchItem();
                        batchItem.setBatchNo(l.getBatchCode());
                        batchItem.setQtyStorage(l.getQtyAvailable());
                        return batchItem;
                    }).toList();
                    o.setSkuBatchItemList(batchItemList);
                }
            });
        }
    }

    /**
     * Turns the activity filter into a SKU id list. A null result means the filter is off or there
     * is no customer, so the caller keeps its list. A list holding only -1 marks that no SKU
     * qualified. An incoming list that already contains -1 is returned unchanged, so a list
     * already marked with -1 is never widened again.
     */
    private List<Long> covertSkuActivity(
            String isHasActivity,
            List<Long> skuIdList,
            Long storeId,
            String supplyPriceType,
            Long customerId) {

        if (CollUtil.isNotEmpty(skuIdList) && skuIdList.contains(-1L)) {
            return skuIdList;
        }
        if (!StrUtil.equals(FcCommonEnum.YesOrNoStrEnum.YES.getValue(), isHasActivity) || customerId == null) {
            return null;
        }
        // Candidates are SKUs enabled in this store for the given supply type; the activity
        // service then keeps those with an activity for this customer.
        List<SkuShelf> skuShelfList = skuShelfService.list(
                new QueryWrapper<SkuShelf>().lambda()
                        .eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode())
                        .eq(SkuShelf::getPsStoreId, storeId)
                        .eq(SkuShelf::getType, supplyPriceType)
        );
        if (CollUtil.isEmpty(skuShelfList)) {
            return CollUtil.newArrayList(-1L);
        } else {
            List<Long> skuIdArray = skuShelfList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
            List<Long> filterSkuId = mcAdapter.filterSkuId(skuIdArray, customerId);
            if (CollUtil.isEmpty(filterSkuId)) {
                return CollUtil.newArrayList(-1L);
            } else if (CollUtil.isNotEmpty(skuIdList)) {
                // Intersects with any SKUs already chosen. Enabled [1,2,3], activity [2,3] and
                // requested [3,4] give [3]. Requested [4] gives [-1]. With nothing requested,
                // [2,3] is returned.
                List<Long> idList = skuIdList.stream().filter(filterSkuId::contains).collect(Collectors.toList());
                if (CollUtil.isEmpty(idList)) {
                    return CollUtil.newArrayList(-1L);
                } else {
                    return idList;
                }
            } else {
                return filterSkuId;
            }
        }

    }

    /**
     * Builds the brand, country and category filter options with SKU counts, from one unpaged SKU
     * query under the same filters as selectSkuPage. There is no default store here, so the
     * request must carry a store id that exists.
     */
    public SkuClassificationVO selectSkuList(MiniSpuQueryDTO queryDTO) {
        SkuClassificationVO result = new SkuClassificationVO();

        if (StrUtil.isBlank(queryDTO.getSupplyPriceType())) {
            return result;
        }

        if (StrUtil.isNotBlank(queryDTO.getCondition())) {
            queryDTO.setQueryCondition(queryDTO.getCondition());
        }
        ParameterColumnHandler.convertParameter(queryDTO, CollUtil.newArrayList("condition"), "Union");

        spuBiz.checkSpuParam(queryDTO);
        Store store = storeService.getById(queryDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");

        //查询子孙节点categoryId
        skuBiz.covertChildCategory(queryDTO);
        skuBiz.covertQueryQtyStorage(queryDTO, store);

        queryDTO.setPsStoreType(Integer.valueOf(store.getStoreType()));

        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();

        CustomerVO customerVO = null;
        if (!currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_dms)) {
            if (currentLoginUserInfo.getCustomerId() != null){
                ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(currentLoginUserInfo.getCustomerId());
                Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
                Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
                customerVO = customerVOApiResponse.getContent();
            }

        }

        Long customerId = null;
        Long mdmDepartmentId = null;
        if (customerVO != null) {
            customerId = customerVO.getId();
            mdmDepartmentId = customerVO.getMdmDepartmentId();
        }

        if (null != queryDTO.getIsQueryCustomerOrderConfig() && Boolean.TRUE.equals(queryDTO.getIsQueryCustomerOrderConfig())) {
            Assert.isTrue(null != customerId, "客户ID不能为空");
            CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
            orderConfigureDetailsDTO.setCustomerId(customerId);
            CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);
            Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");
            if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                return result;
            }
            //品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getBrandIds()) ?
                        orderConfigurationVO.getAppointBrandIds() : orderConfigurationVO.getAppointBrandIds().stream().filter(queryDTO.getBrandIds()::contains).collect(Collectors.toList());
                if (!CollUtil.isNotEmpty(retainAllList)) {
                    return result;
                }
                queryDTO.setBrandIds(retainAllList);
            }
            //商品
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointSkuIds())) {
                List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getSkuIdList()) ?
                        orderConfigurationVO.getAppointSkuIds() : orderConfigurationVO.getAppointSkuIds().stream().filter(queryDTO.getSkuIdList()::contains).collect(Collectors.toList());
                if (!CollUtil.isNotEmpty(retainAllList)) {
                    return result;
                }
                queryDTO.setSkuIdList(retainAllList);
            }
            //除外品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                // Excluded SKUs go to excludeSkuIds here, not notInSkuIdList as in selectSkuPage,
                // and neither exclusion list is merged with client values.
                queryDTO.setExcludeBrandIds(orderConfigurationVO.getExcludeBrandIds());
            }
            //除外商品
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeSkuIds())) {
                queryDTO.setExcludeSkuIds(orderConfigurationVO.getExcludeSkuIds());
            }
        }


        List<SkuSubscribeDTO> skuSubscribeDTOList = spuService.findMiNiAppSkuList(queryDTO, customerId, mdmDepartmentId, userInfoUtil.isClientAccess(currentLoginUserInfo));
        //skuCount 数量准备
        Map<Long, Integer> psCategoryIdMap = skuSubscribeDTOList
                .stream()
                .collect(Collectors
                        .toMap(SkuSubscribeDTO::getPsCategoryId, el -> 1, Integer::sum));

        // Each map counts SKUs per key with a merge that adds 1 per SKU. Three SKUs in brand 8 and
        // one in brand 9 give {8=3, 9=1}.
        Map<Long, Integer> psBrandIdMap = skuSubscribeDTOList
                .stream()
                .collect(Collectors
                        .toMap(SkuSubscribeDTO::getPsBrandId, el -> 1, Integer::sum));
        Map<Long, Integer> countryIdMap = skuSubscribeDTOList
                .stream()
                .collect(Collectors
                        .toMap(SkuSubscribeDTO::getCountryId, el -> 1, Integer::sum));


//        品牌国别排序
        Set<SkuSubscribeDTO> brandCountrySortSet = new TreeSet<>(Comparator.comparing(SkuSubscribeDTO::getCountryId));
        // Null countries are removed first because the TreeSet comparator cannot compare them. The
        // set keeps the first SKU seen for each country as its representative, ordered by id
        // before brandCountrySort reorders them.
        List<SkuSubscribeDTO> notNullCountrySkuSubscribeDTOList = skuSubscribeDTOList.stream().filter(one -> Objects.nonNull(one.getCountryId())).collect(Collectors.toList());
        brandCountrySortSet.addAll(notNullCountrySkuSubscribeDTOList);
        List<SkuSubscribeDTO> brandCountrySortList = brandCountrySort(queryDTO.getPsStoreId(), new ArrayList<>(brandCountrySortSet));
        List<SkuVO> brandCountryList = Lists.newArrayList();
        brandCountrySortList.forEach(item -> {
            SkuVO skuVO = new SkuVO();
            skuVO.setId(item.getCountryId());
            skuVO.setName(item.getCountryName());
            skuVO.setQty(countryIdMap.get(item.getCountryId()));
            brandCountryList.add(skuVO);
        });
//        品牌排序
        Set<SkuSubscribeDTO> psBrandSet = new TreeSet<>(Comparator.comparing(SkuSubscribeDTO::getPsBrandId));
        // Same deduplication by brand: one representative SKU per non-null brand id, which
        // supplies the brand name.
        List<SkuSubscribeDTO> notNullBrandSkuSubscribeDTOList = skuSubscribeDTOList.stream().filter(one -> Objects.nonNull(one.getPsBrandId())).collect(Collectors.toList());
        psBrandSet.addAll(notNullBrandSkuSubscribeDTOList);
        List<SkuSubscribeDTO> brandSortList = brandSort(queryDTO.getPsStoreId(), new ArrayList<>(psBrandSet));
        List<SkuVO> psBrandList = Lists.newArrayList();
        brandSortList.forEach(item -> {
            SkuVO skuVO = new SkuVO();
            skuVO.setId(item.getPsBrandId());
            skuVO.setName(item.getPsBrandName());
            skuVO.setQty(psBrandIdMap.get(item.getPsBrandId()));
            psBrandList.add(skuVO);
        });
//        分类排序
        List<SkuVO> psCategoryList = Lists.newArrayList();
        // One representative per category; categorySort may overwrite its name and qty.
        Set<SkuSubscribeDTO> psCategoryIdSet = new TreeSet<>(Comparator.comparing(SkuSubscribeDTO::getPsCategoryId));
        List<SkuSubscribeDTO> notNullCategorySkuSubscribeDTOList = skuSubscribeDTOList.stream().filter(one -> Objects.nonNull(one.getPsCategoryId())).toList();
        psCategoryIdSet.addAll(notNullCategorySkuSubscribeDTOList);
        List<SkuSubscribeDTO> psCategorySortList = categorySort(new ArrayList<>(psCategoryIdSet), psCategoryIdMap);
        psCategorySortList.forEach(item -> {
            SkuVO skuVO = new SkuVO();
            skuVO.setId(item.getPsCategoryId());
            skuVO.setName(item.getPsCategoryName());
            skuVO.setQty(psCategoryIdMap.get(item.getPsCategoryId()));
            psCategoryList.add(skuVO);
        });
        result.setPsBrandList(psBrandList);
        result.setCountryList(brandCountryList);
        result.setPsCategoryList(psCategoryList);
        return result;

    }


    //    list品牌国别排序
    public List<SkuSubscribeDTO> brandCountrySort(Long storeId, List<SkuSubscribeDTO> list) {
        // Orders one representative per country. Countries configured for the store come first, by
        // sortNo then first letter. The rest follow by the SKU's first letter, nulls last.
        // Example: configured A(1), B(2) and unconfigured C("D"), E(null) give A, B, C, E.
        List<SkuSubscribeDTO> resultList = Lists.newArrayList();
        List<StoreCountrySortDTO> storeCountrySortList = storeCountrySortService.selectSortByStoreId(storeId);
        if (CollectionUtils.isNotEmpty(storeCountrySortList)) {
            List<StoreCountrySortDTO> sortList = storeCountrySortList.stream()
                    .sorted(Comparator.comparing(StoreCountrySortDTO::getSortNo)
                            .thenComparing(StoreCountrySortDTO::getCountryFirstLetter))
                    .collect(Collectors.toList());
            sortList.forEach(item -> {
                List<SkuSubscribeDTO> tempList = list.stream().filter(one -> one.getCountryId().equals(item.getCountryId())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(tempList)) {
                    resultList.addAll(tempList);
                }
            });
        }
        // Runs even when the store has no configuration; then every item is unconfigured and the
        // whole list is ordered by first letter.
        List<SkuSubscribeDTO> notRepeatList = list.stream()
                .filter(first -> storeCountrySortList
                        .stream()
                        .noneMatch(second -> first.getCountryId().equals(second.getCountryId()))
                )
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(notRepeatList)) {
            resultList.addAll(notRepeatList.stream().sorted(Comparator.comparing(SkuSubscribeDTO::getFirstLetter, Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList()));
        }
        return resultList;
    }

    //品牌排序
    public List<SkuSubscribeDTO> brandSort(Long storeId, List<SkuSubscribeDTO> list) {
        // Orders one representative per brand the same way as countries. Unconfigured brands with
        // a null first letter are dropped here, unlike in the country sort, so they get no entry
        // in the brand filter.
        List<SkuSubscribeDTO> resultList = Lists.newArrayList();
        List<StoreBrandSortDTO> storeBrandSortList = storeBrandSortService.selectSortByStoreId(storeId);
        if (CollectionUtils.isNotEmpty(storeBrandSortList)) {
            List<StoreBrandSortDTO> sortDTOList = storeBrandSortList.stream()
                    .sorted(Comparator.comparing(StoreBrandSortDTO::getSortNo)
                            .thenComparing(StoreBrandSortDTO::getFirstLetter))
                    .collect(Collectors.toList());
            sortDTOList.forEach(item -> {
                List<SkuSubscribeDTO> tempList = list.stream().filter(one -> one.getPsBrandId().equals(item.getPsBrandId())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(tempList)) {
                    resultList.addAll(tempList);
                }
            });
        }
        List<SkuSubscribeDTO> notRepeatList = list.stream()
                .filter(first -> storeBrandSortList
                        .stream()
                        .noneMatch(second -> first.getPsBrandId().equals(second.getPsBrandId()))
                )
                .collect(Collectors.toList());
        notRepeatList = notRepeatList.stream().filter(one -> Objects.nonNull(one.getFirstLetter())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(notRepeatList)) {
            resultList.addAll(notRepeatList.stream().sorted(Comparator.comparing(SkuSubscribeDTO::getFirstLetter)).collect(Collectors.toList()));
        }
        return resultList;
    }

    //分类排序
    public List<SkuSubscribeDTO> categorySort(List<SkuSubscribeDTO> list, Map<Long, Integer> psCategoryIdMap) {
        // An empty input returns a new empty list so callers can still iterate.
        if(CollectionUtils.isEmpty(list)){
            return Lists.newArrayList();
        }
        List<SkuSubscribeDTO> categorySortList = list;
        // 查询分类level = 4的级别的数据
        List<Long> pidList = categorySortList.stream().filter(one -> one.getLevel().equals(4)).map(SkuSubscribeDTO::getPid).collect(Collectors.toList());
        // Only when a level-4 category is present are counts set on the items, names replaced by
        // the parent category's name where an item's pid matches a loaded parent, and the list
        // sorted by count, highest first. Otherwise the list is returned in ascending category id
        // order with qty untouched.
        if (CollectionUtils.isNotEmpty(pidList)) {
            List<Category> categoryThreeList = categoryService.listByIds(pidList);
//            处理结果数据，设置上级分类名称，数量
            categorySortList.forEach(item -> {
//                获取商品数量
                item.setQty(psCategoryIdMap.get(item.getPsCategoryId()));
                if (CollectionUtils.isNotEmpty(categoryThreeList)) {
                    List<Category> categoryList = categoryThreeList.stream().filter(one -> one.getId().equals(item.getPid())).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(categoryList)) {
                        Category category = categoryList.get(0);
                        item.setPsCategoryName(category.getName());
                    }
                }
            });
//            按照分类商品数量降序显示
            categorySortList = categorySortList.stream().sorted(Comparator.comparing(SkuSubscribeDTO::getQty).reversed()).collect(Collectors.toList());
        }
        return categorySortList;
    }


    /**
     * Fills every SKU in place and returns the same list. It sets prices, spec label, stock
     * quantity and label, picture and logo URLs, gift text, retail range, profit and margin, or
     * replaces the supply price with a message when the viewer may not see it. The order matters:
     * price hiding runs before the profit step, which is skipped once a message is set.
     */
    private List<SkuSubscribeDTO> covertSkuList(
            Store store,
            List<SkuSubscribeDTO> skuSubscribeDTOList,
            LoginUserInfo currentLoginUserInfo,
            String supplyPriceType,
            Page<PhyStorageDTO> phyStorageDTOPage,
            List<OssUrlVO> ossUrlVOS,
            List<SpuPicture> spuPictureList,
            List<ReturnGiftsVO> returnGiftsVOS,
            CustomerStatusVO customerStatus,
            List<Brand> brandList
    ) {
        if (CollUtil.isEmpty(skuSubscribeDTOList)) {
            return CollUtil.newArrayList();
        }
        String supplyPriceDigits = configBiz.getSupplyPriceDigits();
        for (SkuSubscribeDTO skuSubscribeDTO : skuSubscribeDTOList) {

            // Supply and counter prices are scaled to the configured number of digits before
            // anything else reads them.
            skuSubscribeDTO.setSupplyPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getSupplyPrice(), supplyPriceDigits));
            skuSubscribeDTO.setCounterPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getCounterPrice(), supplyPriceDigits));
            if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                // For type ONE stores the unified supply price is the customer's supply price;
                // elsewhere it keeps the value from the query and falls back to the counter price
                // when null.
                skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
            }

            if (skuSubscribeDTO.getUnifySupplyPrice() == null) {
                skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getCounterPrice());
            }
            // 商城显示sku标品价格
            String showSkuPriceType = mdmAdapter.selectMdmSystemConfig("MALL_SHOW_SKU_SUPPLY_PRICE_TYPE");
            // The config is read once per SKU inside the loop. When it is empty or CUSTOMER_PRICE,
            // the unified price is overwritten with the supply price, whatever was chosen just
            // above.
            if (StringUtils.isEmpty(showSkuPriceType) || StringUtils.equalsIgnoreCase(showSkuPriceType, "CUSTOMER_PRICE")) {
                skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
            }


            //商品名称特价处理
            if (!StrUtil.equals(SkuTypeEnums.NORMAL.getCode().toString(), skuSubscribeDTO.getSkuType())) {
                // For non-normal SKU types, a leading code in the spec value is replaced by its
                // display label, and the first matching prefix wins. "TJ01-500g" becomes that
                // label followed by "-500g"; the checks run in the order written.
                if (skuSubscribeDTO.getSpecValue().startsWith("TJ01")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ01", "特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("01")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("01", "特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("TC01")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TC01", "特采"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("03")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("03", "特采"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("TJ02")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("TJ02", "特特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("02")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("02", "特特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("04")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("04", "特采特价"));
                } else if (skuSubscribeDTO.getSpecValue().startsWith("05")) {
                    skuSubscribeDTO.setSpecValue(skuSubscribeDTO.getSpecValue().replaceFirst("05", "特采特特价"));
                }
            }
            if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory())
                    || YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())) {
                if (phyStorageDTOPage != null) {

                    // Available quantities from all warehouse rows of this SKU are summed; a SKU
                    // with no rows sums to zero.
                    BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords()
                            .stream()
                            .filter(item -> ObjectUtil.equal(item.getSkuId(), skuSubscribeDTO.getSkuId()))
                            .map(PhyStorageDTO::getQtyAvailable)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);

                    if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),
                            supplyPriceType)) {
                        // Only the store's configured percentage of the stock is shown, rounded
                        // down to a whole number. Example: 37 available at 80 gives 37*80/100 =
                        // 29.6, shown as 29.
                        skuSubscribeDTO.setQtyStorage(
                                totalQtyStorage
                                        .multiply(store.getAvailableInventoryProportion())
                                        .divide(new BigDecimal("100"), 0, RoundingMode.DOWN)
                        );
                    } else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),
                            supplyPriceType)) {
                        skuSubscribeDTO.setQtyStorage(
                                totalQtyStorage.multiply(store.getDfAvailableRatio())
                                        .divide(new BigDecimal("100"), 0, RoundingMode.DOWN)
                        );
                    }
                }
            }

            // Labels are chosen against the store's threshold inventoryNumber. Example with 10: 0
            // is out of stock, 1 to 10 is low stock, 11 or more is in stock. PC mall logins get
            // the same labels wrapped in coloured HTML spans.
            if (StrUtil.equals(InventoryShowTypeEnum.TWO.getCode(), store.getInventoryShowType())
                    && skuSubscribeDTO.getQtyStorage() != null) {
                if (currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_mall_pc)) {
                    if (BigDecimalUtils.lessThan(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))) {
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: rgba(0, 0, 0, 0.45)\">缺货</span>");
                    } else if (BigDecimalUtils.greaterEqual(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))
                            &&
                            BigDecimalUtils.lessEqual(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("<span style=\"color: #FA5555\">库存紧张</span>");
                    } else if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("<span>有货</span>");
                    }

                } else {
                    if (BigDecimalUtils.lessThan(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))) {
                        skuSubscribeDTO.setQtyStorageStr("缺货");
                    } else if (BigDecimalUtils.greaterEqual(skuSubscribeDTO.getQtyStorage(), new BigDecimal("1"))
                            &&
                            BigDecimalUtils.lessEqual(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("库存紧张");
                    } else if (BigDecimalUtils.greaterThan(skuSubscribeDTO.getQtyStorage(), store.getInventoryNumber())) {
                        skuSubscribeDTO.setQtyStorageStr("有货");
                    }
                }
            }
            //商品无图片时默认使用SPU主图
            if (StrUtil.isNotBlank(skuSubscribeDTO.getPictureUrl())) {
                // A SKU with its own picture only gets the signed full URL. Otherwise the SPU main
                // picture is used, and both the path and the full URL are written, so pictureUrl
                // is no longer blank.
                OssUrlVO vo = ossUrlVOS.stream()
                        .filter(item -> StrUtil.equals(skuSubscribeDTO.getPictureUrl(), item.getUrl()))
                        .findAny().orElse(null);
                if (vo != null) {
                    skuSubscribeDTO.setPictureUrlFull(vo.getIntactUrl());
                }
            } else {
                SpuPicture spuPicture = spuPictureList.stream()
                        .filter(item -> ObjectUtil.equals(skuSubscribeDTO.getPsSpuId(), item.getPsSpuId()))
                        .findAny().orElse(null);
                if (spuPicture != null) {
                    OssUrlVO vo = ossUrlVOS.stream()
                            .filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl()))
                            .findAny()
                            .orElse(null);
                    if (vo != null) {
                        skuSubscribeDTO.setPictureUrl(vo.getUrl());
                        skuSubscribeDTO.setPictureUrlFull(vo.getIntactUrl());
                    }
                }
            }
            //品牌logo
            if (CollUtil.isNotEmpty(brandList)) {
                // The logo fields are set only when the brand's logo path was among the signed
                // images, so a logo that could not be signed leaves both fields unset.
                Brand brand = brandList.stream().filter(item -> ObjectUtil.equal(skuSubscribeDTO.getPsBrandId(), item.getId()))
                        .findAny()
                        .orElse(null);
                if (brand != null) {

                    OssUrlVO vo = ossUrlVOS.stream()
                            .filter(item -> StrUtil.equals(brand.getLogoUrl(), item.getUrl()))
                            .findAny()
                            .orElse(null);

                    if (vo != null) {
                        skuSubscribeDTO.setPsBrandLogoUrl(brand.getLogoUrl());
                        skuSubscribeDTO.setPsBrandLogoUrlFull(vo.getIntactUrl());
                    }
                }
            }

            //赠品活动处理
            if (SupplyPriceTypeEnums.ONE.getCode().equals(supplyPriceType)) {
                // Gift text is attached only for supply price type ONE; other types ignore the
                // fetched gifts.
                ReturnGiftsVO returnGiftsVO = returnGiftsVOS.stream()
                        .filter(item -> item.getPsSkuId().equals(skuSubscribeDTO.getSkuId()))
                        .findAny().orElse(null);
                if (returnGiftsVO != null) {
                    skuSubscribeDTO.setPromotionDesc(returnGiftsVO.getPromotionDesc());
                    skuSubscribeDTO.setNewPromotionDesc(returnGiftsVO.getNewPromotionDesc());
                }
            }
            //转换格式
            skuSubscribeDTO.setRetailPrice(BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice(), 2));
            // Retail price is rounded to 2 places and a zero value is cleared, so it can fall back
            // to the counter price further down.
            if (BigDecimalUtils.equal(skuSubscribeDTO.getRetailPrice(), new BigDecimal("0"))) {
                skuSubscribeDTO.setRetailPrice(null);
            }
            // Supply price keeps 4 decimal places while the counter price is cut to 2.
            skuSubscribeDTO.setSupplyPrice(BigDecimalUtils.convert(skuSubscribeDTO.getSupplyPrice(), 4));
            skuSubscribeDTO.setCounterPrice(BigDecimalUtils.convert(skuSubscribeDTO.getCounterPrice(), 2));

            if (customerStatus != null) {
                //认证&&签署合同
                if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsUnauthorizedPrice())
                        && !StrUtil.equals(customerStatus.getAuthenticationStatus(), "2") &&
                        !StrUtil.equals(StoreTypeEnum.ONE.getCode(),store.getStoreType())){

                    // With a known customer status, the signing message is checked second and wins
                    // when both apply. Both clear supplyPrice, and neither applies to type ONE
                    // stores.
                    skuSubscribeDTO.setSupplyPriceStr("认证后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }
                if (StrUtil.equals(YesOrNoEnum.NO.getCode(), store.getIsSignPrice())
                        && !StrUtil.equals(customerStatus.getSignContractStatus(), "2") &&
                        !StrUtil.equals(StoreTypeEnum.ONE.getCode(),store.getStoreType())){

                    skuSubscribeDTO.setSupplyPriceStr("签署合同后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }
            } else {
                // Without a customer status, non-dms logins that have no customer are treated as
                // unauthenticated and see no supply price.
                if (!currentLoginUserInfo.getLoginFrom().equals(LoginFrom.xqy_dms) && currentLoginUserInfo.getCustomerId()==null) {
                    skuSubscribeDTO.setSupplyPriceStr("认证后可查看价格");
                    skuSubscribeDTO.setSupplyPrice(null);
                }
            }
            // Read once per SKU. When the login is the default mall user, the login message
            // overrides any message set above.
            SystemConfigVO defaultMallUserId = mdmAdapter.queryBySystemConfigKeyCode("DEFAULT_MALL_USER_ID");
            if(StrUtil.equals(defaultMallUserId.getValue(),String.valueOf(currentLoginUserInfo.getUserId()))){
                skuSubscribeDTO.setSupplyPriceStr("登录后可查看价格");
                skuSubscribeDTO.setSupplyPrice(null);
            }


            if (skuSubscribeDTO.getRetailPrice() == null
                    || BigDecimalUtils.equal(skuSubscribeDTO.getRetailPrice(), new BigDecimal("0"))) {
                // Missing or zero retail price falls back to the counter price for the range,
                // profit and margin below.
                skuSubscribeDTO.setRetailPrice(skuSubscribeDTO.getCounterPrice());
            }
            //计算赚/毛利率
            if (StrUtil.isBlank(skuSubscribeDTO.getSupplyPriceStr())
                    && skuSubscribeDTO.getRetailPrice() != null
                    && skuSubscribeDTO.getUnifySupplyPrice() != null
                    && !BigDecimalUtils.equal(skuSubscribeDTO.getRetailPrice(), new BigDecimal("0"))) {

                // Profit and margin are computed only while the supply price is visible. Retail
                // 100 and unified 70 give profit 30.00, 30/100 = 0.30, shown as "30%". Retail 30
                // and unified 20 give 10/30 rounded to 0.33, shown as "33%".
                BigDecimal profitAmount = BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice().subtract(skuSubscribeDTO.getUnifySupplyPrice()), 2);
                skuSubscribeDTO.setProfitAmount("赚¥" + BigDecimalUtils.thousandthCalculation(profitAmount));

                BigDecimal multiply = profitAmount.divide(skuSubscribeDTO.getRetailPrice(), 2, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal("100"));
                skuSubscribeDTO.setGrossMargin("毛利率" + BigDecimalUtils.convert(multiply, 0) + "%");
            }
            if(skuSubscribeDTO.getPackingQty()!=null&&StrUtil.isNotBlank(skuSubscribeDTO.getPsUnitName())){
                // The packing text joins quantity and unit name, for example 12 and a unit name u
                // give "12u".
                skuSubscribeDTO.setPackingQtyStr(skuSubscribeDTO.getPackingQty()+skuSubscribeDTO.getPsUnitName());
            }


            if(skuSubscribeDTO.getRetailPrice()==null){
                // Reached only when the counter price is also null; the continue skips the range
                // and the "from" text.
                skuSubscribeDTO.setRetailPriceStr("¥" + BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()));
                continue;
            }

            // The lower of the two prices comes first in the range and in the "from" text. Retail
            // 59 and counter 79 give "¥59~79" and "¥59起".
            if (BigDecimalUtils.greaterEqual(skuSubscribeDTO.getCounterPrice(), skuSubscribeDTO.getRetailPrice())) {
                skuSubscribeDTO.setRetailPriceStr("¥" + BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getRetailPrice()) + "~" + BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()));
                skuSubscribeDTO.setRetailPriceRise("¥" + BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getRetailPrice()) + "起");
            } else {
                skuSubscribeDTO.setRetailPriceStr("¥" + BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()) + "~" + BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getRetailPrice()));
                skuSubscribeDTO.setRetailPriceRise("¥" + BigDecimalUtils.thousandthCalculation(skuSubscribeDTO.getCounterPrice()) + "起");
            }
        }
        return skuSubscribeDTOList;
    }


    /**
     * Merges two sources on one page: explicitly listed SKUs ordered by serial number, and SKUs
     * matching category, brand, keyword or tag filters. If either source is empty, the other page
     * is returned as is. Otherwise the condition page is kept with its total and paging, and its
     * first records are overwritten by the listed SKUs. Example: 3 listed and 10 matching give 3
     * listed then matching records 4–10.
     */
    public Page<SkuSubscribeDTO> selectSkuPageOrderById(MiniSpuQueryDTO queryDTO) {
        MiniSpuQueryDTO condition = new MiniSpuQueryDTO();

        Page<SkuSubscribeDTO> skuIdsPage = new Page<>();
        Page<SkuSubscribeDTO> conditionPage = new Page<>();

        if (CollUtil.isNotEmpty(queryDTO.getSkuIdSerialNoDTOS())) {
            // Only these fields are copied to the separate condition object, so the listed-SKU
            // query ignores the caller's other filters.
            condition.setSkuIdSerialNoDTOS(queryDTO.getSkuIdSerialNoDTOS());
            condition.setSupplyPriceType(queryDTO.getSupplyPriceType());
            condition.setPsStoreId(queryDTO.getPsStoreId());
            condition.setPageNum(queryDTO.getPageNum());
            condition.setPageSize(queryDTO.getPageSize());
            condition.setPriceSort(queryDTO.getPriceSort());
            condition.setImageWide(queryDTO.getImageWide());
            condition.setImageHigh(queryDTO.getImageHigh());
            skuIdsPage = selectSkuPageRenovation(condition);
        }

        if (CollUtil.isNotEmpty(queryDTO.getPsCategoryIdList()) ||
                CollUtil.isNotEmpty(queryDTO.getBrandIds()) ||
                StringUtils.isNotEmpty(queryDTO.getKeywords()) ||
                CollUtil.isNotEmpty(queryDTO.getTagIdList())) {
            // The condition search drops any explicit SKU filter. It excludes the listed SKUs
            // through notInSkuIdList, so they do not appear twice.
            queryDTO.setSkuIdList(null);
            List<Long> skuIdList = new ArrayList<>();
            if (CollUtil.isNotEmpty(queryDTO.getSkuIdSerialNoDTOS())) {
                skuIdList = queryDTO.getSkuIdSerialNoDTOS().stream().map(PsSkuIdSerialNoDTO::getSkuId).collect(Collectors.toList());
                queryDTO.setNotInSkuIdList(skuIdList);
            }
            conditionPage = selectSkuPage(queryDTO);
        }
        //判断结果集
        if (CollUtil.isEmpty(conditionPage.getRecords())) {
            return skuIdsPage;
        }

        if (CollUtil.isEmpty(skuIdsPage.getRecords())) {
            return conditionPage;
        }

        List<SkuSubscribeDTO> skuIdsRecords = skuIdsPage.getRecords();
        List<SkuSubscribeDTO> conditionRecords = conditionPage.getRecords();
        if (CollUtil.isNotEmpty(skuIdsRecords)) {
            // Replacement goes by index: position i of the condition page takes the i-th listed
            // SKU, and listed SKUs beyond the condition page's length are not added.
            for (int i = 0; i < conditionRecords.size(); i++) {
                if (i < skuIdsRecords.size()) {
                    // 获取当前索引位置的对象
                    SkuSubscribeDTO skuIdDTO = skuIdsRecords.get(i);
                    // 用第一个记录的对象替换第二个记录列表中当前索引位置的对象
                    conditionRecords.set(i, skuIdDTO);
                }
            }
        }

        return conditionPage;
    }


    /**
     * Pages an explicit SKU list in the caller's serial order. All listed SKUs are fetched in one
     * page of size equal to the id count, sorted by serial number with nulls last, then the
     * requested page is sliced in memory. queryDTO's paging and SKU list are overwritten, and
     * listed SKUs that the query filters out simply do not appear.
     */
    public Page<SkuSubscribeDTO> selectSkuPageRenovation(MiniSpuQueryDTO queryDTO) {
        List<PsSkuIdSerialNoDTO> skuIdSerialNoDTOS = queryDTO.getSkuIdSerialNoDTOS();
        if (CollUtil.isEmpty(skuIdSerialNoDTOS)) {
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }
        List<Long> skuIds = skuIdSerialNoDTOS.stream().map(PsSkuIdSerialNoDTO::getSkuId).collect(Collectors.toList());

        int size = skuIds.size();

        int pageNum = queryDTO.getPageNum();
        int pageSize = queryDTO.getPageSize();
        queryDTO.setPageNum(1);
        queryDTO.setPageSize(size);
        queryDTO.setSkuIdList(skuIds);
        Page<SkuSubscribeDTO> page = selectSkuPage(queryDTO);


        List<SkuSubscribeDTO> records = page.getRecords();
        // Each comparison searches the input list for both serial numbers. SKUs missing from the
        // input compare as equal, and null serials sort after all numbered ones.
        records.sort((dto1, dto2) -> {
            PsSkuIdSerialNoDTO inputDto1 = skuIdSerialNoDTOS.stream().filter(i -> i.getSkuId().equals(dto1.getSkuId())).findFirst().orElse(null);
            PsSkuIdSerialNoDTO inputDto2 = skuIdSerialNoDTOS.stream().filter(i -> i.getSkuId().equals(dto2.getSkuId())).findFirst().orElse(null);
            if (inputDto1 != null && inputDto2 != null) {
                if (inputDto1.getSerialNo() == null && inputDto2.getSerialNo() == null) {
                    return 0;
                }
                if (inputDto1.getSerialNo() == null) {
                    return 1;
                }
                if (inputDto2.getSerialNo() == null) {
                    return -1;
                }
                return inputDto1.getSerialNo().compareTo(inputDto2.getSerialNo());
            }
            return 0;
        });

        // Example with 25 records and page size 10: page 2 slices 10–20, page 3 slices 20–25, and
        // page 4 starts at 30, past the end, so an empty page is returned.
        int fromIndex = (pageNum - 1) * pageSize;
        int toIndex = Math.min(pageNum * pageSize, records.size());


        if (fromIndex > records.size()) {
            return new Page<>(pageNum, pageSize);
        }
        List<SkuSubscribeDTO> skuSubscribeDTOS = records.subList(fromIndex, toIndex);


        // The page keeps the query's total of all listed SKUs found, while current and size are
        // set back to the caller's values.
        page.setRecords(skuSubscribeDTOS);
        page.setCurrent(pageNum);
        page.setSize(pageSize);

        return page;
    }
}
