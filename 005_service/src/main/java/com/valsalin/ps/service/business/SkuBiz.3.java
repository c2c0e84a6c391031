package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.dao.repository.PsAddPurchaseRecordService;
import com.valsalin.ps.dao.repository.PsSkuTagService;
import com.valsalin.ps.dao.repository.PsStoreSkuTagService;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.TransportQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.transport.TransportDTO;
import com.valsalin.ps.model.entity.PsAddPurchaseRecord;
import com.valsalin.ps.model.entity.PsSkuTag;
import com.valsalin.ps.model.entity.PsStoreSkuTag;
import com.valsalin.ps.model.entity.PsStoreSpuAlias;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.util.StringUtil;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SkuBiz {

    @Autowired
    private SkuService skuService;

    @Autowired
    private SpuPictureBiz spuPictureBiz;

    @Autowired
    private SkuShelfService skuShelfService;

    @Autowired
    private SkuBarCodeService skuBarCodeService;

    @Autowired
    private MdmAdapter mdmAdapter;

    @Autowired
    private StoreService storeService;

    @Autowired
    private CusAdapter cusAdapter;

    @Autowired
    private PsTagService psTagService;

    @Autowired
    private PsSkuTagService psSkuTagService;

    @Autowired
    private Mall4jBiz mall4jBiz;
    @Resource
    private PsAddPurchaseRecordService psAddPurchaseRecordService;

    @Resource
    private PsStoreSkuTagService psStoreSkuTagService;

    /**
     * 分页查询店铺上架商品
     */
    public Page<QueryInteriorSkuDTO> selectShelfSkuPage(SpuQueryV2DTO dto) {
        //spu查询
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(dto, queryDTO);
        // 根据spuName查询出spu列表，然后将重新设置spuIdList
        covertSpuName(queryDTO);
        // Scene conversion applies only when a scene code is given and the requested shelf status
        // is STOP_USING.
        if (StrUtil.isNotEmpty(queryDTO.getSceneCode()) && SkuShelfStatusEnums.STOP_USING.getCode().equals(queryDTO.getShelfStatus())) {
            covertScene(queryDTO);
        }
        // This runs on dto after the copy at 109. Anything it changes reaches the page query only
        // through the dto argument, not through queryDTO.
        covertSearchCondition(dto);
        //商品条形码查询
        covertQueryBarCode(queryDTO);
        //商品 查询
        covertQuery(queryDTO);
        //子商品查询
        covertQueryChildSku(queryDTO);
        //查询分类
        covertCategory(queryDTO);
        //查询运费模板
        covertQueryTransport(queryDTO);
        //商品标签查询
        covertQueryStoreTag(queryDTO);
        Store store = storeService.getById(queryDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");
        covertQtyStorage(queryDTO, store);
        // Built before the store-type branch, so it uses the supply price type from the request
        // rather than the shelf config set at 141.
        PsAddPurchaseRecordDTO addPurchaseRecordDTO = getPsAddPurchaseRecordDTO(queryDTO, store.getId());

        Page<QueryInteriorSkuDTO> page;
        // Stores of type ONE need an order customer, whose department id comes from the customer
        // service. They are read through the purchase query, and any service failure aborts with
        // the service's description.
        if (StoreTypeEnum.ONE.getCode().equals(store.getStoreType())) {
            Assert.notNull(store.getCusCustomerId(), store.getName() + "店铺订单客户不能为空");
            ApiResponse<CustomerVO> apiResponse = cusAdapter.queryCustomerInfo(store.getCusCustomerId());
            Assert.isTrue(apiResponse.isSuccess(), "查询客户服务失败：" + apiResponse.getDesc());
            queryDTO.setCusCustomerId(store.getCusCustomerId());
            queryDTO.setMdmDepartmentId(apiResponse.getContent().getMdmDepartmentId());
            if (StrUtil.isNotBlank(queryDTO.getSupplyPriceType())) {
                // The store's shelf config overrides the SKU supply price type only when the
                // request gave a supply price type.
                queryDTO.setPsSkuSupplyPriceType(store.getShelfConfig());
            }
            page = skuService.selectPurchaseShelfSkuPage(dto, queryDTO,addPurchaseRecordDTO);
        } else {
            page = skuService.selectShelfSkuPage(dto, queryDTO,addPurchaseRecordDTO);
        }
        // An empty result returns a fresh Page, so the total, current page and size from the query
        // are not returned.
        if (CollUtil.isEmpty(page.getRecords())) {
            return new Page<>();
        }

        List<Long> skuIds = page.getRecords().stream().map(QueryInteriorSkuDTO::getSkuId).distinct().collect(Collectors.toList());
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);

        List<Long> spuIdList = page.getRecords().stream().map(QueryInteriorSkuDTO::getSpuId).distinct().collect(Collectors.toList());

        List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .in(SkuShelf::getPsSkuId, skuIds)
                .eq(SkuShelf::getPsStoreId, queryDTO.getPsStoreId()));
        List<TransportDTO> transportDTOList = CollUtil.newArrayList();
        List<Long> transportIdList = skuShelfList.stream().filter(item -> ObjectUtil.isNotNull(item.getTransportId())).map(SkuShelf::getTransportId).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(transportIdList)) {
            TransportQueryDTO transportQueryDTO = new TransportQueryDTO();
            transportQueryDTO.setTransportIdList(transportIdList);
            // All transport ids go in one call with a page size of 999.
            transportQueryDTO.setPageSize(999);
            transportDTOList = mall4jBiz.selectTransportList(transportQueryDTO);
        }

        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIdList);

        // Tags use the store id and supply price type from the request dto, so the shelf-config
        // override at 141 does not affect them.
        Map<Long, List<PsTag>> skuTagMap = getSkuTagResult(skuIds, dto.getPsStoreId(), dto.getPsSkuSupplyPriceType());
        Map<Long, PsStoreSpuAlias> spuAliasMap = storeSpuAliasService.getMapBySpuIds(store.getId(), spuIdList);

        Map<Long, Integer> skuIdAddPurchaseNumMap = getAddPurchaseNum(addPurchaseRecordDTO, store.getId());
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : page.getRecords()) {
            // Without an alias row, an empty alias object leaves the alias and its id null.
            PsStoreSpuAlias spuAlias = spuAliasMap.getOrDefault(queryInteriorSkuDTO.getSpuId(), new PsStoreSpuAlias());
            queryInteriorSkuDTO.setSpuAlias(spuAlias.getSpuAlias());
            queryInteriorSkuDTO.setSpuAliasId(spuAlias.getId());
            // Rows without their own store id take the queried store's id.
            if (queryInteriorSkuDTO.getPsStoreId() == null) {
                queryInteriorSkuDTO.setPsStoreId(queryDTO.getPsStoreId());
            }
            queryInteriorSkuDTO.setPsStoreName(store.getName());
            queryInteriorSkuDTO.setAddPurchaseNum(skuIdAddPurchaseNumMap.getOrDefault(queryInteriorSkuDTO.getSkuId(), 0));
            // Both hot flags default to NO and are replaced only when the matching shelf row
            // exists.
            queryInteriorSkuDTO.setPcHotCommodityFlag(YesOrNoEnum.NO.getCode());
            queryInteriorSkuDTO.setDfHotCommodityFlag(YesOrNoEnum.NO.getCode());
            //设置pc上架信息
            SkuShelf pcSkuShelf = skuShelfList.stream().filter(item -> ObjectUtil.equal(item.getPsSkuId(), queryInteriorSkuDTO.getSkuId()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).findAny().orElse(null);
            if (pcSkuShelf != null) {
                queryInteriorSkuDTO.setMaxPcOrderQty(pcSkuShelf.getMaxOrderQty());
                queryInteriorSkuDTO.setMinPcOrderQty(pcSkuShelf.getMinOrderQty());
                queryInteriorSkuDTO.setPcTransportId(pcSkuShelf.getTransportId());
                queryInteriorSkuDTO.setPcHotCommodityFlag(pcSkuShelf.getHotCommodityFlag());
                TransportDTO transportDTO = transportDTOList.stream().filter(item -> ObjectUtil.equal(pcSkuShelf.getTransportId(), item.getTransportId())).findAny().orElse(null);
                if (transportDTO != null) {
                    queryInteriorSkuDTO.setPcTransportName(transportDTO.getTransName());
                }
            }
            //设置df上架信息
            SkuShelf dfSkuShelf = skuShelfList.stream().filter(item -> ObjectUtil.equal(item.getPsSkuId(), queryInteriorSkuDTO.getSkuId()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).findAny().orElse(null);
            if (dfSkuShelf != null) {
                queryInteriorSkuDTO.setMaxDfOrderQty(dfSkuShelf.getMaxOrderQty());
                queryInteriorSkuDTO.setMinDfOrderQty(dfSkuShelf.getMinOrderQty());
                queryInteriorSkuDTO.setDfTransportId(dfSkuShelf.getTransportId());
                queryInteriorSkuDTO.setDfHotCommodityFlag(dfSkuShelf.getHotCommodityFlag());
                TransportDTO transportDTO = transportDTOList.stream().filter(item -> ObjectUtil.equal(dfSkuShelf.getTransportId(), item.getTransportId())).findAny().orElse(null);
                if (transportDTO != null) {
                    queryInteriorSkuDTO.setDfTransportName(transportDTO.getTransName());
                }
            }
            //设置标签信息

            setSkuTag(skuTagMap, queryInteriorSkuDTO);
            //设置商品条形码
            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                // Each record rescans the full barcode list, and all of a SKU's barcodes are
                // joined with commas.
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    queryInteriorSkuDTO.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }
            }

            //商品图片集合
            if (CollUtil.isNotEmpty(spuPictureList)) {
                List<SpuPicture> spuPictures = spuPictureList.stream().filter(s -> s.getPsSpuId().equals(queryInteriorSkuDTO.getSpuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(spuPictures)) {
                    // Only the first main picture returned for the SPU is used.
                    queryInteriorSkuDTO.setSpuPictureUrl(spuPictures.get(0).getPictureUrl());
                }
            }
            //是否是供货价
            if (StoreTypeEnum.ONE.getCode().equals(store.getStoreType())) {
                if (queryInteriorSkuDTO.getSupplyPrice() != null) {
                    queryInteriorSkuDTO.setIsSupplyPrice(YesOrNoEnum.YES.getCode());
                } else {
                    queryInteriorSkuDTO.setIsSupplyPrice(YesOrNoEnum.NO.getCode());
                }
            } else {
                if (queryInteriorSkuDTO.getPcSupplyPrice() != null) {
                    queryInteriorSkuDTO.setIsPcSupplyPrice(YesOrNoEnum.YES.getCode());
                } else {
                    queryInteriorSkuDTO.setIsPcSupplyPrice(YesOrNoEnum.NO.getCode());
                }
                if (queryInteriorSkuDTO.getDfSupplyPrice() != null) {
                    queryInteriorSkuDTO.setIsDfSupplyPrice(YesOrNoEnum.YES.getCode());
                } else {
                    queryInteriorSkuDTO.setIsDfSupplyPrice(YesOrNoEnum.NO.getCode());
                }
            }

        }
        // Storage quantities are filled in after the loop, using the store loaded above.
        covertQtyStorageSku(page.getRecords(), store);
        return page;
    }

    /**
     * 根据purchaseMode 获取商品对应的标签
     */
    private Map<Long, List<PsTag>> getSkuTagResult(List<Long> skuIds, Long storeId, String purchaseMode) {
        // An empty SKU list returns an empty map without touching the tag tables.
        if (CollUtil.isEmpty(skuIds)) {
            return new HashMap<>();
        }
        List<PsTag> psTags = CollUtil.newArrayList();
        // 商品关联的标签
        List<PsSkuTag> psSkuTags = new ArrayList<>();
        // 关联标签的id集合去重
        Set<Long> psTagIdSet = new HashSet<>();

        List<PsStoreSkuTag> psStoreSkuTags = new ArrayList<>();
        // key skuId，value tagId集合（合并psSkuTags和psStoreSkuTags）
        Map<Long, List<Long>> skuIdTagIdMap = new HashMap<>();

        //查询商品原始标签
        psSkuTags = psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda().in(PsSkuTag::getPsSkuId, skuIds));
        for (PsSkuTag skuTag : psSkuTags) {
            Long skuId = skuTag.getPsSkuId();
            Long tagId = skuTag.getPsTagId();
            // Tag ids from SKU tags and store SKU tags are merged into one list per SKU. A tag
            // linked both ways appears twice there, while psTagIdSet holds it once.
            if (skuIdTagIdMap.containsKey(skuId)) {
                skuIdTagIdMap.get(skuId).add(tagId);
            } else {
                List<Long> tagIdList = new ArrayList<>();
                tagIdList.add(tagId);
                skuIdTagIdMap.put(skuId, tagIdList);
            }
            psTagIdSet.add(skuTag.getPsTagId());
        }
        // 如果是查询门店的标签
        if (Objects.nonNull(storeId)) {
            // 如果没传采购类型默认采购
            if (StrUtil.isEmpty(purchaseMode)) {
                // A blank purchase mode falls back to type ONE, so store tags are always filtered
                // by a mode.
                purchaseMode = SupplyPriceTypeEnums.ONE.getCode();
            }
            // 查询商品在门店关联的标签
            psStoreSkuTags = psStoreSkuTagService.list(new LambdaQueryWrapper<PsStoreSkuTag>()
                    .eq(PsStoreSkuTag::getPsStoreId, storeId)
                    .in(PsStoreSkuTag::getPsSkuId, skuIds)
                    .eq(StrUtil.isNotEmpty(purchaseMode), PsStoreSkuTag::getPurchaseMode, purchaseMode));
            for (PsStoreSkuTag storeSkuTag : psStoreSkuTags) {
                Long skuId = storeSkuTag.getPsSkuId();
                Long tagId = storeSkuTag.getPsTagId();
                if (skuIdTagIdMap.containsKey(skuId)) {
                    skuIdTagIdMap.get(skuId).add(tagId);
                } else {
                    List<Long> tagIdList = new ArrayList<>();
                    tagIdList.add(tagId);
                    skuIdTagIdMap.put(skuId, tagIdList);
                }
                psTagIdSet.add(storeSkuTag.getPsTagId());
            }
        }
        // With no linked tag at all, every SKU is left without tags.
        if (CollUtil.isEmpty(psTagIdSet)) {
            return new HashMap<>();
        }
        psTags = (List<PsTag>) psTagService.listByIds(psTagIdSet);
        if (CollUtil.isEmpty(psTags)) {
            return new HashMap<>();
        }
        Map<Long, PsTag> tagIdMap = psTags.stream().collect(Collectors.toMap(PsTag::getId, Function.identity()));
        Map<Long, List<PsTag>> skuIdTagListMap = new HashMap<>();
        for (Map.Entry<Long, List<Long>> entry : skuIdTagIdMap.entrySet()) {
            // Tag ids that listByIds did not return map to null entries in the SKU's list.
            List<PsTag> psTagList = entry.getValue().stream().map(tagIdMap::get).collect(Collectors.toList());
            skuIdTagListMap.put(entry.getKey(), psTagList);
        }
        return skuIdTagListMap;
    }

    @Resource
    private PsStoreSpuAliasService storeSpuAliasService;

    private Map<Long, PsStoreSpuAlias> covertQueryStoreAlias(SpuQueryV2DTO dto, SpuQueryDTO queryDTO) {
        // A SPU id list of exactly [-1] means an earlier filter matched nothing. Return an empty
        // map without querying, and keep the sentinel in place.
        if (CollUtil.isNotEmpty(queryDTO.getSpuIdList()) && queryDTO.getSpuIdList().size() == 1 && queryDTO.getSpuIdList().contains(-1L)) {
            return Maps.newHashMap();
        }
        if (CollUtil.isEmpty(dto.getLikeSpuAliasList()) && CollUtil.isEmpty(dto.getSpuAliasList())) {
            return Maps.newHashMap();
        }
        LambdaQueryWrapper<PsStoreSpuAlias> lambdaQueryWrapper = Wrappers.lambdaQuery(PsStoreSpuAlias.class)
                .select(PsStoreSpuAlias::getId, PsStoreSpuAlias::getPsSpuId, PsStoreSpuAlias::getSpuAlias)
                .eq(PsStoreSpuAlias::getPsStoreId, dto.getPsStoreId());
        // When like-patterns are present, each is added through or(), and the exact alias list is
        // ignored.
        if (CollUtil.isNotEmpty(dto.getLikeSpuAliasList())) {
            for (String likeSpuAlias : dto.getLikeSpuAliasList()) {
                lambdaQueryWrapper.or(it -> it.like(PsStoreSpuAlias::getSpuAlias, likeSpuAlias));
            }
        } else {
            for (String spuAlias : dto.getSpuAliasList()) {
                lambdaQueryWrapper.eq(PsStoreSpuAlias::getSpuAlias, spuAlias);
            }
        }
        List<PsStoreSpuAlias> list = storeSpuAliasService.list(lambdaQueryWrapper);
        if (CollUtil.isNotEmpty(queryDTO.getSpuIdList())) {
            // Narrow alias hits to SPUs already selected by earlier filters.
            list.removeIf(it -> !queryDTO.getSpuIdList().contains(it.getPsSpuId()));
        }
        // toMap throws IllegalStateException if two remaining aliases share a SPU id.
        Map<Long, PsStoreSpuAlias> spuIdAliasMap = list.stream().collect(Collectors.toMap(PsStoreSpuAlias::getPsSpuId, Function.identity()));
        // With no hit, [-1] is set instead of an empty list, so later queries match no SPU rather
        // than all of them.
        queryDTO.setSpuIdList(CollUtil.isEmpty(spuIdAliasMap.keySet()) ? CollUtil.newArrayList(-1L) : CollUtil.newArrayList(spuIdAliasMap.keySet()));
        return spuIdAliasMap;
    }

    /**
     * 返回加购数量
     */
    private Map<Long, Integer> getAddPurchaseNum(PsAddPurchaseRecordDTO build, Long storeId) {
        List<PsAddPurchaseRecord> psAddPurchaseRecordList = psAddPurchaseRecordService.queryNumberList(build);
        // Counts matching records per SKU rather than summing a quantity field. For example, three
        // records for SKU 7 give 7 → 3. SKUs with no record are absent and default to 0 at the
        // caller.
        return psAddPurchaseRecordList.stream().collect(Collectors.toMap(PsAddPurchaseRecord::getSkuId, el -> 1, Integer::sum));
    }

    /**
     * 加购数量查询条件
     */
    public PsAddPurchaseRecordDTO getPsAddPurchaseRecordDTO(SpuQueryDTO queryDTO, Long storeId) {
        SystemConfigVO systemConfig = mdmAdapter.queryBySystemConfigKeyCode("ADD_PURCHASE_NUM_LAST_NDAY");
        Assert.notNull(systemConfig, "加购数量查询最近n天系统参数失败");
        PsAddPurchaseRecordDTO build = new PsAddPurchaseRecordDTO();
        build.setStoreId(storeId);
        // Formatting then parsing pins the end to today at 23:59:59, in the JVM default time zone.
        DateTime endTime = DateUtil.parse(DateUtil.format(new Date(), "yyyy-MM-dd 23:59:59"));
        if(StringUtil.isNotBlank(queryDTO.getPsSkuSupplyPriceType())){
            // A non-blank supply price type must be numeric, or parseInt throws before the page
            // query runs.
            build.setSourceType(Integer.parseInt(queryDTO.getPsSkuSupplyPriceType()));
        }
        build.setEndTime(endTime);
        build.setPurchaseType(1);
        //加购结束时间 往前推n天
        DateTime startTime = DateUtil.offsetDay(endTime, -Integer.parseInt(systemConfig.getValue()));
        // The start is truncated to midnight, so the window covers n+1 calendar days. With n = 7
        // and today as day D, it runs from day D-7 00:00:00 to day D 23:59:59.
        build.setStartTime(DateUtil.parse(DateUtil.format(startTime,"yyyy-MM-dd 00:00:00")));
        return build;
    }

}
