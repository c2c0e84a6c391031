package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.repository.CategoryService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.CategorySubscribeDTO;
import com.valsalin.ps.model.dto.spu.PsBrandIdSerialNoDTO;
import com.valsalin.ps.model.dto.spu.SkuLogoDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.UpdateDetailsDTO;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.mq.MqCallBack;

import jakarta.annotation.Resource;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SpuBiz implements MqCallBack {

    @Autowired
    private SpuService spuService;

    @Autowired
    private CategoryService categoryService;

    @Autowired
    private SkuBiz skuBiz;

    @Autowired
    private SpuPictureBiz spuPictureBiz;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private SkuService skuService;

    @Autowired
    private StoreService storeService;

    @Autowired
    private CategoryBiz categoryBiz;

    @Autowired
    private PsFavoriteBiz psFavoriteBiz;

    @Resource
    private StoreBiz storeBiz;

    public List<CategorySubscribeDTO> selectCategoryList(ApiRequest<SpuQueryV2DTO> apiRequest) {
        SpuQueryV2DTO v2DTO = apiRequest.getJsonData();
        SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(v2DTO,spuQueryDTO);
        skuBiz.covertSpuName(spuQueryDTO);

        //根据用户权限类型过滤 价格权限
        if(StrUtil.isBlank(spuQueryDTO.getSupplyPriceType())&&!Boolean.TRUE.equals(v2DTO.getIsFavourite())){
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
            String permission = storeBiz.getPermission(user.getLoginFrom().toString());
            String[] permissions = permission.split(",");
            // The permission is a comma-separated list. More than one entry means all price types.
            // A single entry, or an empty string, becomes the supply price type for the query.
            if (permissions.length > 1) {
                v2DTO.setIsAllPermission(true);
            }else{
                spuQueryDTO.setSupplyPriceType(permission);
                v2DTO.setSupplyPriceType(permission);
                v2DTO.setIsAllPermission(false);
            }
            List<CategorySubscribeDTO> lastCategoryDtoList = new ArrayList<>();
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

                // Returning here skips the level-4 roll-up below.
                if(CollUtil.isEmpty(lastCategoryDtoList)){
                    return lastCategoryDtoList;
                }

                /*合并同一类目，数量相加*/
                Map<Long, Integer> categoryIdQtyMap = lastCategoryDtoList.stream().collect(Collectors.groupingBy(CategorySubscribeDTO::getCategoryId, Collectors.summingInt(CategorySubscribeDTO::getQty)));

                // Rows with the same categoryId are merged into the first one. Its qty is
                // overwritten with the summed qty, so the returned DTO is the mutated first row.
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

        // Each level-4 row adds 1 to its parent's count, whatever its own qty. So three level-4
        // rows with pid 10 become one parent row for id 10 with qty 3. The level-4 rows are
        // dropped at the end.
        Map<Long, Integer> threeCategoryQtyMap = lastCategoryList.stream().filter(one -> one.getLevel().equals(4))
                .collect(Collectors.toMap(CategorySubscribeDTO::getPid, el -> 1, Integer::sum));
        List<Long> threeCategoryIdList = lastCategoryList.stream().filter(one -> one.getLevel().equals(4)).map(CategorySubscribeDTO::getPid).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(threeCategoryIdList)) {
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
        // Level-4 rows were only needed for the parent roll-up. The result is ordered by qty,
        // largest first, which also restores an order after the groupingBy merge.
        lastCategoryList = lastCategoryList.stream().filter(one -> !one.getLevel().equals(4)).sorted(Comparator.comparing(CategorySubscribeDTO::getQty).reversed()).collect(Collectors.toList());
        return lastCategoryList;
    }

    public Boolean selectCategoryExists(long dataId, SpuQueryDTO queryDTO) {
        // A null query or store id falls back to store 0.
        Long psStoreId = (queryDTO==null||queryDTO.getPsStoreId() == null)?0L:queryDTO.getPsStoreId();
        final Set<Long> longs = categoryBiz.selectParentCategoryId(null, CollUtil.newArrayList(dataId), psStoreId);
        List<Long> categoryList = CollUtil.newArrayList(longs);
        // The result is true when any undeleted spu uses one of the category ids returned for
        // dataId.
        List<Spu> spuList = spuService.list(new QueryWrapper<Spu>().lambda().in(Spu::getPsCategoryId, categoryList).eq(BaseDo::getIsDelete, Boolean.FALSE));
        if (CollUtil.isNotEmpty(spuList)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void updateSpuDetails(ApiRequest<UpdateDetailsDTO> apiRequest) {
        UpdateDetailsDTO dto = apiRequest.getJsonData();
        Spu spu = spuService.getById(dto.getSpuId());
        Assert.notNull(spu, "商品不存在");
        spu.setDetails(dto.getDetails());
        List<SpuPicture> spuPictureList = spuPictureBiz.convert(dto.getSpuPictureList(), dto.getSpuId());
        List<Sku> skuLists = CollUtil.newArrayList();
        // With no sku list, only the details and pictures are saved.
        if (CollUtil.isNotEmpty(dto.getSkuList())) {
            List<Long> skuIdList = dto.getSkuList().stream().map(SkuLogoDTO::getSkuId).collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(skuIdList);
            for (SkuLogoDTO skuLogoDTO : dto.getSkuList()) {
                // Ids not found are skipped without error. A repeated skuId adds the same Sku
                // twice, with the last values winning.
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
        spuService.updateSpuDetails(spu, spuPictureList, skuLists);
        // Both COMPOSE and PACK spus are logged under the COMPOSE_SPU log type.
        boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
        InnerLog.addLog(spu.getId(), "编辑图文详情", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "编辑图文详情");

    }


    public Page<BrandSubscribeDTO> selectBrandSubscribePage(ApiRequest<SpuQueryV2DTO> apiRequest) {
        SpuQueryV2DTO dto = apiRequest.getJsonData();
        SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(dto,spuQueryDTO);
        skuBiz.covertSpuName(spuQueryDTO);

        //根据用户权限类型过滤 价格权限
        if(StrUtil.isBlank(spuQueryDTO.getSupplyPriceType())&&!Boolean.TRUE.equals(dto.getIsFavourite())){
            // The empty page keeps the requested page number and size.
            return new Page<>(dto.getPageNum(),dto.getPageSize());
        }
        //根据仓库过滤sku
        Store store = storeService.getById(spuQueryDTO.getPsStoreId());
        skuBiz.covertQueryQtyStorage(spuQueryDTO,store);

        skuBiz.covertChildCategory(spuQueryDTO);
        Page<BrandSubscribeDTO> page = spuService.selectBrandSubscribePage(dto,spuQueryDTO);

        List<BrandSubscribeDTO> records = page.getRecords();
        covertUrl(records);

        //品牌排序
        brandSort(spuQueryDTO.getPsStoreId(), records);
        return page;
    }


    /**
     * 1：先根据skuId列表查询分页
     * 2：接着根据其他查询条件(分类、品牌、查询条件)查询分页
     * 3：最后用第一次的结果按下标覆盖第二次的结果
     */
    public Page<BrandSubscribeDTO> selectBrandSubscribePageOrderById(ApiRequest<SpuQueryV2DTO> apiRequest) {
        SpuQueryV2DTO queryDTO = apiRequest.getJsonData();
        // 判断skuId列表是否为空
        SpuQueryV2DTO condition = new SpuQueryV2DTO();
        List<Long> skuIdList = queryDTO.getSkuIdList();
        Page<BrandSubscribeDTO> brandIdPage = new Page<>();
        Page<BrandSubscribeDTO> conditionPage = new Page<>();
        if(CollUtil.isNotEmpty(skuIdList)){
            // The sku-id query copies only the price type, store and paging from the request.
            // Category, brand and keyword filters are not applied.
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
            // This clears skuIdList on the caller's request, so the condition query ignores the
            // sku ids.
            queryDTO.setSkuIdList(null);
            conditionPage = selectBrandSubscribePage(apiRequest);
        }
        // When no condition query ran, conditionPage is a blank Page, so the sku-id page is
        // returned as is, which may also be blank.
        if(CollUtil.isEmpty(conditionPage.getRecords())){
            return brandIdPage;
        }
        if(CollUtil.isEmpty(brandIdPage.getRecords())){
            return conditionPage;
        }
        List<BrandSubscribeDTO> brandRecords = brandIdPage.getRecords();
        List<BrandSubscribeDTO> conditionRecords = conditionPage.getRecords();
        if(CollUtil.isNotEmpty(brandRecords)){
            // Each position below the sku-id page size is replaced by the sku-id record. For
            // example, 3 sku-id records over 10 condition records replace indexes 0 to 2. Extra
            // sku-id records beyond the condition size are dropped. Paging totals come from
            // conditionPage.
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
        SpuQueryV2DTO queryDTO = apiRequest.getJsonData();

        List<PsBrandIdSerialNoDTO> skuIdSerialNoDTOS = queryDTO.getBrandIdSerialNoDTOS();
        if (CollUtil.isEmpty(skuIdSerialNoDTOS)) {
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }

        List<Long> brandIds = skuIdSerialNoDTOS.stream().map(PsBrandIdSerialNoDTO::getBrandId).collect(Collectors.toList());
        int size = brandIds.size();

        int pageNum = queryDTO.getPageNum();
        int pageSize = queryDTO.getPageSize();
        // All requested brands are fetched as one page whose size equals the number of requested
        // brands. Sorting and paging then happen in memory. The caller's pageNum, pageSize and
        // brandIds are overwritten on the request.
        queryDTO.setPageNum(1);
        queryDTO.setPageSize(size);
        queryDTO.setBrandIds(brandIds);

        Page<BrandSubscribeDTO> page = selectBrandSubscribePage(apiRequest);

        List<BrandSubscribeDTO> records = page.getRecords();

        // 根据skuIdSerialNoDTOS中的序号对records进行排序
        records.sort((dto1, dto2) -> {
            // Brands are matched by a linear search. If a brandId repeats in the input, its first
            // serialNo is used. A record whose brand is missing from the input compares equal to
            // everything.
            PsBrandIdSerialNoDTO inputDto1 = skuIdSerialNoDTOS.stream().filter(i -> i.getBrandId().equals(dto1.getBrandId())).findFirst().orElse(null);
            PsBrandIdSerialNoDTO inputDto2 = skuIdSerialNoDTOS.stream().filter(i -> i.getBrandId().equals(dto2.getBrandId())).findFirst().orElse(null);
            if (inputDto1 != null && inputDto2 != null) {
                // Null serial numbers sort after numbered ones.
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
        int toIndex = Math.min(pageNum * pageSize, records.size());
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
