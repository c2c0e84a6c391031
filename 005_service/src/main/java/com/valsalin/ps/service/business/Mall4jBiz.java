/*
 * Pushes products to the Mall4j mall: it reads SKUs, SPUs, brands, pictures, supply prices and,
 * when the store is set to show inventory, stock figures, and builds one SPU payload per SPU with
 * its SKU list. The first method splits SPUs into new ones, sent through the save call and then
 * flagged as pushed in the database, and already flagged ones, sent through the update call. The
 * asynchronous method resends one SPU for the SKUs that are on an enabled shelf of the store named
 * in system config. The third method resends flagged SPUs with SKU status 0 and without price or
 * stock, and returns the mall's response. All three build the picture string, category, brand,
 * language entries and spec properties with the same steps, so a change to one copy usually needs
 * the same change in the other two.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.fc.model.enums.FcCommonEnum;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SkuSpecService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.mall4j.LangMallFourJDTO;
import com.valsalin.ps.model.dto.mall4j.Mall4jServerResponseEntity;
import com.valsalin.ps.model.dto.mall4j.SkuMallFourJDTO;
import com.valsalin.ps.model.dto.mall4j.SpuForMallFourJDTO;
import com.valsalin.ps.model.dto.sku.TransportQueryDTO;
import com.valsalin.ps.model.dto.spu.Mall4jDTO;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SupplyPriceMsgDTO;
import com.valsalin.ps.model.dto.transport.TransportDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.mall4j.MallFourJAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Spring service bean. It holds only injected collaborators and no per-call state, so concurrent
 * callers and the async executor can share one instance.
 */
@Service
public class Mall4jBiz {

    private static final Logger log = LoggerFactory.getLogger(Mall4jBiz.class);

    @Autowired
    private SkuService skuService;

    @Autowired
    private SkuSpecService skuSpecService;

    /**
     * Supplies stock rows per SKU and warehouse; only used when the store's display-inventory flag
     * and shelf config call for stock.
     */
    @Autowired
    private PhyStorageBiz phyStorageBiz;

    @Autowired
    private SpuPictureBiz spuPictureBiz;

    /**
     * Client for the mall's save, update and transport endpoints; the save and update results
     * decide which SKU ids are reported back and whether SPU flags are persisted.
     */
    @Autowired
    private MallFourJAdapter mallFourJAdapter;

    @Autowired
    private SpuService spuService;

    /**
     * Reads system config; the async method takes the store id from the PS_MALL_STORE_ID key.
     */
    @Autowired
    private MdmAdapter mdmAdapter;

    @Autowired
    private StoreService storeService;

    @Autowired
    private BrandService brandService;

    /**
     * Turns stored picture URLs into presigned entries; each entry's getUrl is matched against the
     * stored URL and its getIntactUrl is what the mall receives.
     */
    @Autowired
    private ScAdapter scAdapter;

    @Autowired
    private CategoryBiz categoryBiz;

    /**
     * Shelf records per store and SKU; the async method only pushes SKUs with an ENABLED record
     * for the configured store.
     */
    @Autowired
    private SkuShelfService skuShelfService;



    /**
     * Builds and sends the mall payload for the given SKU ids. spuList and brandList must hold the
     * SPU and brand of every SKU; a missing entry makes the lookup return null and the next
     * dereference throws into the catch block. store picks the warehouses and price column, and
     * type picks which stock ratio applies. The result carries the SKU ids of every successful
     * save or update call, plus the mall's message for a failed one.
     */
    public Mall4jDTO covertProdSaveToMallFourJ(List<Long> skuIdList, List<SupplyPriceMsgDTO> dtoList, Store store, List<Brand> brandList, List<Spu> spuList, String type) {
        Mall4jDTO mall4jDTO = new Mall4jDTO();
        // Collects SKU ids only from calls the mall accepted; it is set on the result after the
        // catch, so ids gathered before an exception are still returned.
        List<Long> skuIdArrayList = CollUtil.newArrayList();
        try {
            List<Sku> skuList = skuService.listByIds(skuIdList);
            // Nothing to send: an empty result with no SKU ids and no messages.
            if (CollUtil.isEmpty(skuList)) {
                return mall4jDTO;
            }
            // Stays null unless one of the two inventory branches runs, and null makes every SKU
            // stock 0.
            Page<PhyStorageDTO> phyStorageDTOPage = null;
            // Wholesale path: display flag YES and shelf config ONE. A page size of 999999 with
            // page 1 fetches all stock rows for these SKUs in a single page.
            if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())) {
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(skuIdList);
                spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
                // The store keeps warehouse ids as a comma list such as "3,8"; a blank or
                // non-numeric part makes Long.valueOf throw, which ends the whole run in the catch
                // block.
                List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setWarehouseIds(idList);

                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);

                phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
            }

            // Issuing path: the DF display flag YES and shelf config TWO. If both branches
            // matched, this query would replace the page from the first one.
            if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())) {
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(skuIdList);
                spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
                List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setWarehouseIds(idList);

                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);

                phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
            }


            //查询商品图片
            List<Long> spuIdList = skuList.stream().map(Sku::getPsSpuId).collect(Collectors.toList());

            // SPU pictures and SKU pictures go into one list so a single presign call covers all
            // of them; the lists are later filtered per SPU and per SKU by source URL.
            List<SpuPicture> spuPictureList = spuPictureBiz.getBySpuIds(spuIdList);
            List<String> pictureUrlList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());


            List<String> skuPictureUrlList = skuList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(Sku::getPictureUrl).collect(Collectors.toList());

            if (CollUtil.isNotEmpty(skuPictureUrlList)) {
                pictureUrlList.addAll(skuPictureUrlList);
            }

            List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(pictureUrlList);


            List<SpuForMallFourJDTO> saveDTOList = CollUtil.newArrayList();

            List<SpuForMallFourJDTO> updateDTOList = CollUtil.newArrayList();

            // One payload per SPU: SKUs 1 and 2 of SPU 7 plus SKU 3 of SPU 9 give two groups and
            // two payloads. groupingBy never yields an empty group, so skus.get(0) is safe.
            Map<Long, List<Sku>> map = skuList.stream().collect(Collectors.groupingBy(Sku::getPsSpuId));

            List<Spu> spus = CollUtil.newArrayList();

            for (List<Sku> skus : map.values()) {

                SpuForMallFourJDTO spuForMallFourJDTO = new SpuForMallFourJDTO();

                Spu spu = spuList.stream().filter(item -> ObjectUtil.equal(skus.get(0).getPsSpuId(), item.getId())).findAny().orElse(null);

                Brand brand = brandList.stream().filter(item -> ObjectUtil.equal(spu.getPsBrandId(), item.getId())).findAny().orElse(null);

                // This SPU's picture URLs, with entries whose isMain is highest sorted to the
                // front.
                List<String> spuUrlList = spuPictureList.stream().filter(item -> ObjectUtil.equal(spu.getId(), item.getPsSpuId())).sorted(Comparator.comparing(SpuPicture::getIsMain).reversed())
                        .map(SpuPicture::getPictureUrl).collect(Collectors.toList());

                // The SPU pic is the comma-joined intact URLs of every presigned entry whose
                // source URL belongs to this SPU; it is empty when none match.
                String s = ossUrlVOS.stream().filter(item -> spuUrlList.contains(item.getUrl())).map(OssUrlVO::getIntactUrl).collect(Collectors.joining(","));

                spuForMallFourJDTO.setPic(s);

                // The id that categoryBiz returns for the SPU's category, not the category id
                // itself, is sent as the category.
                Long pid = categoryBiz.getPidByCategoryId(spu.getPsCategoryId());

                spuForMallFourJDTO.setPsCategoryId(pid);

                // The shop category is set only when the brand has a class id; the value passes
                // through intValue before it is widened to long.
                if (brand.getBrandClassId() != null) {
                    spuForMallFourJDTO.setPsShopCategoryId((long) brand.getBrandClassId().intValue());
                }

                spuForMallFourJDTO.setPsBrandId(brand.getId());
                spuForMallFourJDTO.setPsProdCode(spu.getCode());
                spuForMallFourJDTO.setProdName(spu.getName());
                spuForMallFourJDTO.setContent(spu.getDetails());

                // One language entry, code 0 labelled "中文", carries the name, details and selling
                // point; no other language is sent.
                LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
                langMallFourJDTO.setLang(0);
                langMallFourJDTO.setLangName("中文");
                langMallFourJDTO.setProdName(spu.getName());
                langMallFourJDTO.setContent(spu.getDetails());
                langMallFourJDTO.setBrief(spu.getSellingPoint());

                spuForMallFourJDTO.setProdLangList(CollUtil.newArrayList(langMallFourJDTO));


                List<SkuMallFourJDTO> skuDtoList = CollUtil.newArrayList();
                for (Sku sku : skus) {
                    SkuMallFourJDTO skuMallFourJDTO = new SkuMallFourJDTO();
                    skuMallFourJDTO.setSkuId(sku.getId());


                    // A SKU picture is sent only when its stored URL got a presigned entry;
                    // otherwise pic stays unset.
                    if (StrUtil.isNotBlank(sku.getPictureUrl())) {


                        OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(sku.getPictureUrl(), item.getUrl())).findAny().orElse(null);

                        if (vo != null) {
                            skuMallFourJDTO.setPic(vo.getIntactUrl());
                        }
                    }

                    // Missing gross weight or volume is sent as 0 rather than null.
                    skuMallFourJDTO.setWeight(null == sku.getGrossWeight() ? BigDecimal.valueOf(0L) : sku.getGrossWeight());

                    skuMallFourJDTO.setVolume(null == sku.getVolume() ? BigDecimal.valueOf(0L) : sku.getVolume());
                    if (phyStorageDTOPage != null) {

                        // Adds available quantity across every returned warehouse row of this SKU;
                        // a SKU with no rows sums to 0.
                        BigDecimal qtyAvailable = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), sku.getId()))
                                .map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);

                        if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), type)) {
                            // Applies the store's percentage and rounds down: 57 available at a
                            // ratio of 30 gives 57 × 30 / 100 = 17.1, sent as 17. When type
                            // matches neither ONE nor TWO, stocks is left unset in this branch.
                            skuMallFourJDTO.setStocks(qtyAvailable.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN)
                                    .intValue());
                        }
                        if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), type)) {
                            skuMallFourJDTO.setStocks(qtyAvailable.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN)
                                    .intValue());
                        }
                    } else {
                        skuMallFourJDTO.setStocks(0);
                    }

                    // The price column is picked by matching the store's shelf config against the
                    // ONE and TWO supply price type codes; ONE takes the PC supply price, TWO the
                    // DF supply price.
                    SupplyPriceMsgDTO dto = dtoList.stream().filter(item -> ObjectUtil.equal(item.getSkuId(), sku.getId())).findAny().orElse(null);
                    if (dto != null && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), store.getShelfConfig())) {
                        skuMallFourJDTO.setPrice(dto.getPcSupplyPrice());
                    }
                    if (dto != null && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), store.getShelfConfig())) {
                        skuMallFourJDTO.setPrice(dto.getDfSupplyPrice());
                    }

                    // Falls back to the counter price when no supply price row exists, or when the
                    // chosen column is null.
                    if (skuMallFourJDTO.getPrice() == null) {
                        skuMallFourJDTO.setPrice(sku.getCounterPrice());
                    }

                    skuMallFourJDTO.setOriPrice(sku.getCounterPrice());

                    skuMallFourJDTO.setPsSkuCode(sku.getCode());
                    skuMallFourJDTO.setPartyCode(sku.getCode());
                    skuMallFourJDTO.setSkuName(sku.getName());
                    skuMallFourJDTO.setStatus(1);
                    // A SKU whose spec name is "默认规格" gets a fixed property string; any other SKU
                    // must have a non-null spec value, or the replace call below throws.
                    if (StrUtil.equals("默认规格", sku.getSpecName())) {
                        skuMallFourJDTO.setProperties("默认规格:默认规格");
                    } else {
                        String properties = "规格:";
                        // Hyphens become underscores before the prefix check, so "01-Red" is
                        // examined as "01_Red".
                        String replace = sku.getSpecValue().replace("-", "_");
                        // Only non-normal SKU types get their leading code replaced with a label;
                        // for example "01_Red" becomes "特价_Red" and the property is "规格:特价_Red".
                        // Each branch tests startsWith, so replaceFirst always acts on the leading
                        // code.
                        if (!StrUtil.equals(SkuTypeEnums.NORMAL.getCode().toString(), String.valueOf(sku.getType()))) {
                            if (replace.startsWith("TJ01")) {
                                replace = replace.replaceFirst("TJ01", "特价");
                            } else if (replace.startsWith("01")) {
                                replace = replace.replaceFirst("01", "特价");
                            } else if (replace.startsWith("TC01")) {
                                replace = replace.replaceFirst("TC01", "特采");
                            } else if (replace.startsWith("03")) {
                                replace = replace.replaceFirst("03", "特采");
                            } else if (replace.startsWith("TJ02")) {
                                replace = replace.replaceFirst("TJ02", "特特价");
                            } else if (replace.startsWith("02")) {
                                replace = replace.replaceFirst("02", "特特价");
                            } else if (replace.startsWith("04")) {
                                replace = replace.replaceFirst("04", "特采特价");
                            } else if (replace.startsWith("05")) {
                                replace = replace.replaceFirst("05", "特采特特价");
                            }
                        }
                        properties = properties + replace;
                        skuMallFourJDTO.setProperties(properties);
                    }

                    // The SKU's language entry repeats the SKU name and the properties string that
                    // was just built.
                    LangMallFourJDTO skuLang = new LangMallFourJDTO();
                    skuLang.setLang(0);
                    skuLang.setProdName(sku.getName());

                    skuLang.setSkuName(sku.getName());
                    skuLang.setLangName("中文");
                    skuLang.setProperties(skuMallFourJDTO.getProperties());
                    skuMallFourJDTO.setSkuLangList(CollUtil.newArrayList(skuLang));

                    skuDtoList.add(skuMallFourJDTO);
                }

                if (CollUtil.isNotEmpty(skuDtoList)) {

                    // The cheapest SKU sets the SPU price: SKUs at 12.50 and 9.90 give an SPU
                    // price of 9.90, together with that SKU's counter price as oriPrice. A SKU
                    // whose price stayed null would make this comparison throw.
                    List<SkuMallFourJDTO> list = skuDtoList.stream().sorted(Comparator.comparing(SkuMallFourJDTO::getPrice)).collect(Collectors.toList());

                    spuForMallFourJDTO.setOriPrice(list.get(0).getOriPrice());

                    spuForMallFourJDTO.setPrice(list.get(0).getPrice());

                }


                spuForMallFourJDTO.setSkuList(skuDtoList);
                // SPUs not yet flagged go to the save call; the flag is set on the in-memory
                // entity here but written to the database only after a successful save.
                if (!StrUtil.equals(YesOrNoEnum.YES.getCode(), spu.getIsPushMallFourJ())) {
                    saveDTOList.add(spuForMallFourJDTO);

                    spu.setIsPushMallFourJ(YesOrNoEnum.YES.getCode());
                    spus.add(spu);
                } else {
                    updateDTOList.add(spuForMallFourJDTO);
                }
            }

            // Kept outside the save block because the flag write at the end depends on the save
            // result.
            Mall4jServerResponseEntity<Void> voidMall4jServerResponseEntity = null;

            if (CollUtil.isNotEmpty(saveDTOList)) {
                log.info("商品同步入参 result=[{}]", JSON.toJSONString(saveDTOList));

                voidMall4jServerResponseEntity = mallFourJAdapter.prodSaveToMallFourJ(saveDTOList);

                log.info("商品同步 result=[{}]", JSON.toJSONString(voidMall4jServerResponseEntity));

                // Every SKU of every saved SPU counts as synced only when the mall reports success
                // for the whole batch.
                if (voidMall4jServerResponseEntity != null && voidMall4jServerResponseEntity.isSuccess()) {
                    for (SpuForMallFourJDTO spuForMallFourJDTO : saveDTOList) {
                        skuIdArrayList.addAll(spuForMallFourJDTO.getSkuList().stream().map(SkuMallFourJDTO::getSkuId).collect(Collectors.toList()));
                    }
                }

                // A failure reply keeps the mall's message for the caller; a null reply sets
                // neither SKU ids nor a message.
                if (voidMall4jServerResponseEntity != null && !voidMall4jServerResponseEntity.isSuccess()) {
                    mall4jDTO.setSaveMsg(voidMall4jServerResponseEntity.getMsg());
                }

            }


            // Already flagged SPUs go to the update call; success adds their SKU ids, and no
            // database change follows.
            if (CollUtil.isNotEmpty(updateDTOList)) {
                log.info("商品修改入参 result=[{}]", JSON.toJSONString(updateDTOList));

                Mall4jServerResponseEntity<Void> response = mallFourJAdapter.prodUpdateToMallFourJ(updateDTOList);

                if (response != null && response.isSuccess()) {
                    for (SpuForMallFourJDTO spuForMallFourJDTO : updateDTOList) {
                        skuIdArrayList.addAll(spuForMallFourJDTO.getSkuList().stream().map(SkuMallFourJDTO::getSkuId).collect(Collectors.toList()));
                    }
                }


                if (response != null && !response.isSuccess()) {
                    mall4jDTO.setUpdateMsg(response.getMsg());
                }


            }

            // Flags are persisted only after a successful save, so after a failed save these SPUs
            // are sent through the save call again on the next run.
            if (CollUtil.isNotEmpty(spus) && voidMall4jServerResponseEntity != null && voidMall4jServerResponseEntity.isSuccess()) {
                spuService.updateBatchById(spus);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("同步MallFourJ 商城信息失败 skuId=[{}], msg=[{}]", skuIdList.toString(), e.getMessage());
        }
        mall4jDTO.setSkuId(skuIdArrayList);
        return mall4jDTO;
    }



    /**
     * Runs on the psAsyncSpuMall4JExecutor pool, so the caller doesn't wait; the passed SKUs are
     * narrowed to those on an enabled shelf of the configured store, and one payload is built from
     * the given spu and brand. It always uses the update call, whatever the SPU's pushed flag, and
     * every failure ends in a log entry.
     */
    @Async("psAsyncSpuMall4JExecutor")
    public void covertProdUpdateToMallFourJ(List<Sku> skuList, Brand brand, Spu spu, String type) {

        try {


            // The mall store id lives in system config; with no config entry there is no store to
            // check, so nothing is sent.
            SystemConfigVO mallSystemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("PS_MALL_STORE_ID");
            if(mallSystemConfigVO==null){
                return;
            }

            // The config value must parse as a long; otherwise Long.valueOf throws and the catch
            // block logs it.
            Store store = storeService.getById(Long.valueOf(mallSystemConfigVO.getValue()));
            if (store == null) {
                return;
            }
            List<Long> skuIdList = skuList.stream().map(BaseDo::getId).collect(Collectors.toList());
            // Keeps only SKUs with an ENABLED shelf record for this store. distinct is needed
            // because one SKU can have several matching records.
            List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                    .eq(SkuShelf::getPsStoreId, store.getId())
                    .eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode())
                    .in(SkuShelf::getPsSkuId, skuIdList));
            skuIdList = skuShelfList.stream().map(SkuShelf::getPsSkuId).distinct().collect(Collectors.toList());

            // No SKU of this call is on an enabled shelf, so the mall is not called.
            if (CollUtil.isEmpty(skuIdList)) {
                return;
            }

            // The passed SKU list is replaced by fresh rows for the shelved ids, so pictures,
            // prices and spec values come from the database and not from the caller's objects.
            skuList = skuService.listByIds(skuIdList);


            // Supply prices come from the database here, whereas the first method takes them from
            // its caller.
            List<SupplyPriceMsgDTO> dtoList = skuService.selectSkuSupplyPriceList(skuIdList);


            Page<PhyStorageDTO> phyStorageDTOPage = null;
            // Same stock lookup as in the first method: wholesale warehouses for shelf config ONE,
            // issuing warehouses for TWO, each gated by its own display flag.
            if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())) {
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(skuIdList);
                spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
                List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setWarehouseIds(idList);

                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);

                phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
            }

            if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())) {
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(skuIdList);
                spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
                List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setWarehouseIds(idList);

                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);

                phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
            }

            SpuForMallFourJDTO spuForMallFourJDTO = new SpuForMallFourJDTO();

            // Pictures of the given spu only, plus the pictures of the shelved SKUs.
            List<SpuPicture> spuPictureList = spuPictureBiz.getBySpuIds(CollUtil.newArrayList(spu.getId()));

            List<String> pictureUrlList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());

            List<String> skuPictureUrlList = skuList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(Sku::getPictureUrl).collect(Collectors.toList());

            // 合并sku图片至spu图片url里
            if (CollUtil.isNotEmpty(skuPictureUrlList)) {
                pictureUrlList.addAll(skuPictureUrlList);
            }

            List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(pictureUrlList);

            // pictureUrlList also holds the SKU pictures, so this SPU pic string includes SKU
            // pictures as well, unlike the per-SPU filter in the other two methods.
            String url = ossUrlVOS.stream().filter(item -> pictureUrlList.contains(item.getUrl())).map(OssUrlVO::getIntactUrl).collect(Collectors.joining(","));

            spuForMallFourJDTO.setPic(url);


            Long pid = categoryBiz.getPidByCategoryId(spu.getPsCategoryId());

            spuForMallFourJDTO.setPsCategoryId(pid);

            if (brand.getBrandClassId() != null) {
                spuForMallFourJDTO.setPsShopCategoryId((long) brand.getBrandClassId().intValue());
            }

            spuForMallFourJDTO.setPsBrandId(brand.getId());
            spuForMallFourJDTO.setPsProdCode(spu.getCode());
            spuForMallFourJDTO.setProdName(spu.getName());
            spuForMallFourJDTO.setContent(spu.getDetails());

            LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
            langMallFourJDTO.setLang(0);
            langMallFourJDTO.setLangName("中文");
            langMallFourJDTO.setProdName(spu.getName());
            langMallFourJDTO.setContent(spu.getDetails());
            langMallFourJDTO.setBrief(spu.getSellingPoint());

            spuForMallFourJDTO.setProdLangList(CollUtil.newArrayList(langMallFourJDTO));

            List<SkuMallFourJDTO> skuDtoList = CollUtil.newArrayList();

            // Each SKU is mapped with the same stock, price and property rules as in the first
            // method, with status 1.
            for (Sku sku : skuList) {

                SkuMallFourJDTO skuMallFourJDTO = new SkuMallFourJDTO();

                if (StrUtil.isNotBlank(sku.getPictureUrl())) {
                    // 如果当前规格有图片
                    OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(sku.getPictureUrl(), item.getUrl())).findAny().orElse(null);
                    if (vo != null) {
                        skuMallFourJDTO.setPic(vo.getIntactUrl());
                    }
                }

                skuMallFourJDTO.setWeight(null == sku.getGrossWeight() ? BigDecimal.valueOf(0L) : sku.getGrossWeight());

                skuMallFourJDTO.setVolume(null == sku.getVolume() ? BigDecimal.valueOf(0L) : sku.getVolume());
                if (phyStorageDTOPage != null) {

                    BigDecimal qtyAvailable = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), sku.getId()))
                            .map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);

                    // Same rounding as before: 40 available at a ratio of 25 gives 40 × 25 / 100 =
                    // 10 stock.
                    if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), type)) {
                        skuMallFourJDTO.setStocks((qtyAvailable.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN))
                                .intValue());
                    }
                    if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), type)) {
                        skuMallFourJDTO.setStocks((qtyAvailable.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN))
                                .intValue());
                    }
                } else {
                    skuMallFourJDTO.setStocks(0);
                }

                SupplyPriceMsgDTO dto = dtoList.stream().filter(item -> ObjectUtil.equal(item.getSkuId(), sku.getId())).findAny().orElse(null);
                if (dto != null && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), store.getShelfConfig())) {
                    skuMallFourJDTO.setPrice(dto.getPcSupplyPrice());
                }
                if (dto != null && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), store.getShelfConfig())) {
                    skuMallFourJDTO.setPrice(dto.getDfSupplyPrice());
                }

                if (skuMallFourJDTO.getPrice() == null) {
                    skuMallFourJDTO.setPrice(sku.getCounterPrice());
                }

                skuMallFourJDTO.setOriPrice(sku.getCounterPrice());

                skuMallFourJDTO.setPsSkuCode(sku.getCode());
                skuMallFourJDTO.setPartyCode(sku.getCode());
                skuMallFourJDTO.setSkuName(sku.getName());

                skuMallFourJDTO.setStatus(1);
                if (StrUtil.equals("默认规格", sku.getSpecName())) {
                    skuMallFourJDTO.setProperties("默认规格:默认规格");
                } else {
                    String properties = "规格:";
                    String replace = sku.getSpecValue().replace("-", "_");
                    if (!StrUtil.equals(SkuTypeEnums.NORMAL.getCode().toString(), String.valueOf(sku.getType()))) {
                        if (replace.startsWith("TJ01")) {
                            replace = replace.replaceFirst("TJ01", "特价");
                        } else if (replace.startsWith("01")) {
                            replace = replace.replaceFirst("01", "特价");
                        } else if (replace.startsWith("TC01")) {
                            replace = replace.replaceFirst("TC01", "特采");
                        } else if (replace.startsWith("03")) {
                            replace = replace.replaceFirst("03", "特采");
                        } else if (replace.startsWith("TJ02")) {
                            replace = replace.replaceFirst("TJ02", "特特价");
                        } else if (replace.startsWith("02")) {
                            replace = replace.replaceFirst("02", "特特价");
                        } else if (replace.startsWith("04")) {
                            replace = replace.replaceFirst("04", "特采特价");
                        } else if (replace.startsWith("05")) {
                            replace = replace.replaceFirst("05", "特采特特价");
                        }
                    }
                    properties = properties + replace;
                    skuMallFourJDTO.setProperties(properties);
                }
                LangMallFourJDTO skuLang = new LangMallFourJDTO();
                skuLang.setLang(0);
                skuLang.setProdName(sku.getName());

                skuLang.setSkuName(sku.getName());
                skuLang.setLangName("中文");
                skuLang.setProperties(skuMallFourJDTO.getProperties());
                skuMallFourJDTO.setSkuLangList(CollUtil.newArrayList(skuLang));
                skuDtoList.add(skuMallFourJDTO);

            }

            // No cheapest-price step here, so the SPU price and oriPrice are not set on this
            // payload.
            spuForMallFourJDTO.setSkuList(skuDtoList);
            List<SpuForMallFourJDTO> spuForMallFourJDTOS = CollUtil.newArrayList(spuForMallFourJDTO);


            log.info("商品修改入参 result=[{}]", JSON.toJSONString(spuForMallFourJDTOS));
            // Unsuccessful responses are logged here; the adapter logs its own exceptions.
            Mall4jServerResponseEntity<Void> response = mallFourJAdapter.prodUpdateToMallFourJ(spuForMallFourJDTOS);
            // A null response is not logged here; only an explicit failure reply is.
            if (response != null && !response.isSuccess()) {
                log.error("商品修改 同步MallFourJ 失败 spuId=[{}], result=[{}]", spu.getId(), JSON.toJSONString(response));
            }

        } catch (Exception e) {
            // Any exception, such as a failed id parse or a null brand, is logged with the spu id
            // and goes no further, since the method returns nothing.
            log.error(" " +
                    "保存商品 同步MallFourJ 商城信息失败 spuId=[{}], msg=[{}]", spu.getId(), e.getMessage());
        }

    }

    /**
     * 商品修改了后同步到商城
     *
     * @param skuIdList
     */
    public Mall4jServerResponseEntity<Void> covertProdUpdateToMallFourJ(List<Long> skuIdList) {

        // Returns the mall's response, or null when no SKU is found, when no SPU is flagged as
        // pushed, or when anything throws.
        try {
            List<Sku> skuList = skuService.listByIds(skuIdList);
            if (CollUtil.isEmpty(skuList)) {
                return null;
            }

            //查询商品基础信息
            List<Long> spuIdList = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
            // SPUs and brands are loaded here, whereas the first method takes them from its
            // caller.
            List<Spu> spuList = spuService.listByIds(spuIdList);

            //查询品牌信息
            List<Long> psBrandIdList = spuList.stream().map(Spu::getPsBrandId).collect(Collectors.toList());

            List<Brand> brandList = brandService.listByIds(psBrandIdList);


            List<SpuPicture> spuPictureList = spuPictureBiz.getBySpuIds(spuIdList);

            List<String> pictureList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());

            // A new list, so appending SKU pictures does not change pictureList.
            List<String> pictureUrlList = CollUtil.newArrayList(pictureList);
            List<String> skuPictureUrlList = skuList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(Sku::getPictureUrl).collect(Collectors.toList());

            if (CollUtil.isNotEmpty(skuPictureUrlList)) {
                pictureUrlList.addAll(skuPictureUrlList);
            }

            List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(pictureUrlList);

            List<SpuForMallFourJDTO> updateDTOList = CollUtil.newArrayList();

            // One payload per SPU, as in the first method; every SKU of an unflagged SPU is
            // dropped by the check below.
            Map<Long, List<Sku>> map = skuList.stream().collect(Collectors.groupingBy(Sku::getPsSpuId));

            for (List<Sku> skus : map.values()) {

                SpuForMallFourJDTO spuForMallFourJDTO = new SpuForMallFourJDTO();

                Spu spu = spuList.stream().filter(item -> ObjectUtil.equal(skus.get(0).getPsSpuId(), item.getId())).findAny().orElse(null);

                // SPUs not yet flagged as pushed are skipped. Only SPUs with the flag are sent
                // through the update call from this method.
                if (!StrUtil.equals(spu.getIsPushMallFourJ(), FcCommonEnum.YesOrNoStrEnum.YES.getValue())) {
                    continue;
                }
                Brand brand = brandList.stream().filter(item -> ObjectUtil.equal(spu.getPsBrandId(), item.getId())).findAny().orElse(null);

                // This SPU's pictures with entries whose isMain is highest first; the pic string
                // is joined from the presigned entries that match them.
                List<String> spuUrlList = spuPictureList.stream().filter(item -> ObjectUtil.equal(spu.getId(), item.getPsSpuId())).sorted(Comparator.comparing(SpuPicture::getIsMain).reversed())
                        .map(SpuPicture::getPictureUrl).collect(Collectors.toList());
                String s = ossUrlVOS.stream().filter(item -> spuUrlList.contains(item.getUrl())).map(OssUrlVO::getIntactUrl)
                        .collect(Collectors.joining(","));
                spuForMallFourJDTO.setPic(s);


                Long pid = categoryBiz.getPidByCategoryId(spu.getPsCategoryId());

                spuForMallFourJDTO.setPsCategoryId(pid);

                if (brand.getBrandClassId() != null) {
                    spuForMallFourJDTO.setPsShopCategoryId((long) brand.getBrandClassId().intValue());
                }

                spuForMallFourJDTO.setPsBrandId(brand.getId());
                spuForMallFourJDTO.setPsProdCode(spu.getCode());
                spuForMallFourJDTO.setProdName(spu.getName());

                if (brand.getBrandClassId() != null) {
                    spuForMallFourJDTO.setPsShopCategoryId((long) brand.getBrandClassId().intValue());
                }

                spuForMallFourJDTO.setPsBrandId(brand.getId());
                spuForMallFourJDTO.setPsProdCode(spu.getCode());
                spuForMallFourJDTO.setProdName(spu.getName());
                spuForMallFourJDTO.setContent(spu.getDetails());

                LangMallFourJDTO langMallFourJDTO = new LangMallFourJDTO();
                langMallFourJDTO.setLang(0);
                langMallFourJDTO.setLangName("中文");
                langMallFourJDTO.setProdName(spu.getName());
                langMallFourJDTO.setContent(spu.getDetails());
                langMallFourJDTO.setBrief(spu.getSellingPoint());

                spuForMallFourJDTO.setProdLangList(CollUtil.newArrayList(langMallFourJDTO));


                List<SkuMallFourJDTO> skuDtoList = CollUtil.newArrayList();
                // SKUs here carry no price and no stock, only weight, volume, counter price,
                // codes, picture and properties.
                for (Sku sku : skus) {
                    SkuMallFourJDTO skuMallFourJDTO = new SkuMallFourJDTO();
                    skuMallFourJDTO.setWeight(null == sku.getGrossWeight() ? BigDecimal.valueOf(0L) : sku.getGrossWeight());

                    skuMallFourJDTO.setVolume(null == sku.getVolume() ? BigDecimal.valueOf(0L) : sku.getVolume());

                    skuMallFourJDTO.setOriPrice(sku.getCounterPrice());

                    skuMallFourJDTO.setPsSkuCode(sku.getCode());
                    skuMallFourJDTO.setPartyCode(sku.getCode());
                    skuMallFourJDTO.setSkuName(sku.getName());

                    // Status 0 here, whereas the other two methods send 1.
                    skuMallFourJDTO.setStatus(0);

                    if (StrUtil.isNotBlank(sku.getPictureUrl())) {


                        OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(sku.getPictureUrl(), item.getUrl())).findAny().orElse(null);

                        if (vo != null) {
                            skuMallFourJDTO.setPic(vo.getIntactUrl());
                        }
                    }
                    if (StrUtil.equals("默认规格", sku.getSpecName())) {
                        skuMallFourJDTO.setProperties("默认规格:默认规格");
                    } else {
                        String properties = "规格:";
                        String replace = sku.getSpecValue().replace("-", "_");
                        if (!StrUtil.equals(SkuTypeEnums.NORMAL.getCode().toString(), String.valueOf(sku.getType()))) {
                            if (replace.startsWith("TJ01")) {
                                replace = replace.replaceFirst("TJ01", "特价");
                            } else if (replace.startsWith("01")) {
                                replace = replace.replaceFirst("01", "特价");
                            } else if (replace.startsWith("TC01")) {
                                replace = replace.replaceFirst("TC01", "特采");
                            } else if (replace.startsWith("03")) {
                                replace = replace.replaceFirst("03", "特采");
                            } else if (replace.startsWith("TJ02")) {
                                replace = replace.replaceFirst("TJ02", "特特价");
                            } else if (replace.startsWith("02")) {
                                replace = replace.replaceFirst("02", "特特价");
                            } else if (replace.startsWith("04")) {
                                replace = replace.replaceFirst("04", "特采特价");
                            } else if (replace.startsWith("05")) {
                                replace = replace.replaceFirst("05", "特采特特价");
                            }
                        }
                        properties = properties + replace;
                        skuMallFourJDTO.setProperties(properties);
                    }
                    LangMallFourJDTO skuLang = new LangMallFourJDTO();
                    skuLang.setLang(0);
                    skuLang.setLangName("中文");
                    skuLang.setProdName(sku.getName());
                    skuLang.setSkuName(sku.getName());
                    skuLang.setProperties(skuMallFourJDTO.getProperties());
                    skuMallFourJDTO.setSkuLangList(CollUtil.newArrayList(skuLang));
                    skuDtoList.add(skuMallFourJDTO);

                }
                spuForMallFourJDTO.setSkuList(skuDtoList);
                updateDTOList.add(spuForMallFourJDTO);
            }


            // Every SPU was skipped as unflagged, so the mall is not called and the caller gets
            // null.
            if (!CollUtil.isNotEmpty(updateDTOList)) {
                return null;
            }
            // The response goes back unchecked; reading success or failure from it is left to the
            // caller.
            Mall4jServerResponseEntity<Void> response = mallFourJAdapter.prodUpdateToMallFourJ(updateDTOList);

            return response;
        } catch (Exception e) {
            // Any exception is logged with the requested SKU ids and turned into a null return,
            // the same result as in the empty cases.
            e.printStackTrace();
            log.error("更新MallFourJ 商城信息失败 skuId=[{}], msg=[{}]", skuIdList.toString(), e.getMessage());
            return null;
        }


    }

    /**
     * Passes the query straight to the mall adapter and returns its list as is.
     */
    public List<TransportDTO> selectTransportList(TransportQueryDTO dto) {
        return mallFourJAdapter.selectTransportList(dto);
    }
}
