/*
 * SKU queries and bulk updates layered on MyBatis-Plus CRUD. Lookups select SKUs by SPU, type,
 * name, status, third-platform code, shelf or supplier. Several methods return QueryInteriorSkuDTO
 * rows, as pages or lists, driven by SpuQueryDTO-based filters. Supply-price and subscription
 * views are fetched for SKU id lists, optionally narrowed by store, customer and status. updateSku
 * writes SKUs together with their spec and barcode rows in one call.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.SkuExportDTO;
import com.valsalin.ps.model.dto.spu.SkuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SkuWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SupplyPriceMsgDTO;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSpec;

import java.util.List;

/**
 * <p>
 * sku 服务类
 * </p>
 *
 */
public interface SkuService extends IService<Sku> {

    Sku getByStatus(Long supplierId, Integer isDraft);

    Sku getByThirdPlatformCode(Long storeId, String thirdPlatformCode, String pCode, List<Long> supplierIds);

    /**
     * Every filter here is a list, so one call can match many stores, codes and suppliers at once.
     */
    List<Sku> findByThirdPlatformCode(List<Long> storeIdList, List<String> thirdPlatformCodeList, List<String>  pCodeList, List<Long> supplierIdList, List<String> pidext1List);

    /**
     * historicalStatus is a Boolean that is passed alongside the status filter; the plural variant
     * below takes it without a status.
     */
    List<Sku> selectBySpuId(Long spuId, Integer status, Boolean historicalStatus);

    List<Sku> selectBySpuIds(List<Long> spuIds, Boolean historicalStatus);

    /**
     * Takes the SKU rows together with their SkuSpec and SkuBarCode rows, so related records are
     * supplied in the same call as the SKUs.
     */
    void updateSku(List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList);

    List<Sku> selectByTypes(String value, List<Integer> typeList);

    List<Sku> selectByType(String value, Integer bomType);

    List<QueryInteriorSkuDTO> selectInteriorSkuList(InteriorSkuDTO interiorSkuDTO);

    /**
     * Combines a V2 query, the base SpuQueryDTO and a PsAddPurchaseRecordDTO passed as furSortDTO;
     * the purchase-shelf variant further down takes the same three types.
     */
    Page<QueryInteriorSkuDTO> selectShelfSkuPage(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO, PsAddPurchaseRecordDTO furSortDTO);

    /**
     * storeId is a primitive long, so passing a null Long here throws NullPointerException on
     * unboxing, unlike the other boxed ids.
     */
    List<SkuWithClientDTO> getSkuBySpuIdWithClient(Long spuId, Long customerId, long storeId, Long psStoreSpuId);

    Page<QueryInteriorSkuDTO> selectSkuPage(SkuQueryDTO skuQueryDTO, SpuQueryDTO spuQueryDTO);

    List<QueryInteriorSkuDTO> selectSkuList(SpuQueryDTO spuQueryDTO);

    Sku getByName(String skuName, List<Long> storeIdList);

    List<Sku> getByPCode(String pCode, Long storeId, Integer valid);

    List<SkuExportDTO> selectExportSku(SpuQueryDTO spuDTO);

    List<Sku> selectSkuByShelf(List<Long> shelfIds, List<Long> spuId, List<String> displayFlagList, Integer onlineEnableFlag,  Long platformTagId, List<String> pidExt2List);

    List<QueryInteriorSkuDTO> selectShelfSkuList(SpuQueryDTO spuQueryDTO);

    List<Sku> selectByStatus(List<Long> skuIds, Integer initStatus);

    List<Sku> selectEnableStatusSku(List<Long> spuIds);

    /**
     * Overload without arguments; the other form restricts the enabled-status query to the given
     * SPU ids.
     */
    List<Sku> selectEnableStatusSku();

    List<QueryInteriorSkuDTO> findSkuAndCompose(SpuQueryDTO spuQueryDTO);

    List<SkuSubscribeDTO> selectSpuSubscribeList(List<Long> skuIds, Long storeId, Long customerId, Integer status, SpuQueryDTO spuQueryDTO);

    List<SupplyPriceMsgDTO> selectSkuSupplyPriceList(List<Long> skuIds);

    /**
     * Overload that adds store, customer and status filters to the SKU id list used by the
     * single-argument form.
     */
    List<SupplyPriceMsgDTO> selectSkuSupplyPriceList(List<Long> skuId, Long storeId, Long customerId, Integer status);

    Page<QueryInteriorSkuDTO> selectPurchaseShelfSkuPage(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO, PsAddPurchaseRecordDTO psAddPurchaseRecordDTO);

    List<Long> querySkuIdsBySpuIds(List<Long> tagSpuIdList);
}
