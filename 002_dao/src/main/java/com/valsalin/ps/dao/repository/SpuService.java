/*
 * Declares the service contract for Spu records on top of MyBatis-Plus generic CRUD. It adds name
 * and code lookups, several paged and list queries for back-office, subscription and mini-app
 * screens, export queries, and writes that take a Spu together with its related sku, spec, bar
 * code, picture, attribute and compose rows. Most queries take a SpuQueryV2DTO alongside a
 * SpuQueryDTO, and the mini-app ones also take client, user or store IDs.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.CategorySubscribeDTO;
import com.valsalin.ps.model.dto.spu.ComposeExportDTO;
import com.valsalin.ps.model.dto.spu.ComposeSpuDTO;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeExportDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuExportDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SpuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuWithPriceDTO;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.CustomPage;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuAttribute;
import com.valsalin.ps.model.entity.SpuAttributeValue;
import com.valsalin.ps.model.entity.SpuPicture;

import java.util.List;

/**
 * Extending IService<Spu> already supplies generic save, update, remove and list operations for
 * single Spu rows, so only domain-specific queries and multi-table writes are declared here.
 */
public interface SpuService extends IService<Spu> {

    /**
     *  根据名称获取spu信息
     * @param name 名称
     * @param spuId id
     * @param type 类型
     */
    Spu getByName(String name, Long spuId, Integer type);

    /**
     * spu 查询
     */
    Page<SpuWithPriceDTO> getSpuListWithPrice(SpuQueryDTO spu, long pageNo, long pageSize);

    /**
     * Takes one Spu plus every related row list it owns, so the caller passes the whole product in
     * a single call instead of saving each table separately.
     */
    void insertOrUpdate(Spu spu, List<ComposeSku> composeSkus, List<SpuAttribute> spuAttributes, List<SpuAttributeValue> spuAttributeValues,
                        List<SpuPicture> spuPictures, List<Sku> skuList, List<SkuSpec> skuSpecs, List<SkuBarCode> skuBarCodes);

    /**
     * The status argument is a list, so several status values can be matched in one call.
     */
    List<Spu> selectByOa(String oaCode, List<Integer> status);

    /**
     * spu详情商品
     */
    SpuDetailWithClientDTO getSpuDetailWithClient(Long clientId, Long userId, long skuId, Long storeId);

    /**
     * Batch counterpart of insertOrUpdate, but the argument order differs: skus and specs come
     * before compose skus and attributes, and bar codes come last, so check positions when
     * calling.
     */
    void updateSpu(List<Spu> spus, List<Sku> skus, List<SkuSpec> skuSpecs, List<ComposeSku> composeSkus,
                   List<SpuAttribute> spuAttributes, List<SpuAttributeValue> spuAttributeValues,
                   List<SpuPicture> spuPictures, List<SkuBarCode> skuBarCodes);

    /**
     * Takes no separate page number or size, unlike getSpuListWithPrice, yet returns a Page.
     */
    Page<QueryInteriorSkuDTO> selectSpuPage(SpuQueryV2DTO spuQueryDTO, SpuQueryDTO query);

    /**
     * 导入商品数据
     */
    void insertBatchSpu(List<Spu> spuList, List<Sku> skuList, List<SkuSpec> skuSpecs, List<SkuBarCode> skuBarCodes);

    /**
     * 商品模块 导出单一商品
     *
     * @param spuQueryDTO 查询条件
     */
    List<SpuExportDTO> selectExportSpu(SpuQueryDTO spuQueryDTO);
    /**
     * 商品模块 导出组合商品
     *
     * @param spuQueryDTO 查询条件
     */
    List<SpuComposeExportDTO> selectExportComposeSpu(SpuQueryDTO spuQueryDTO);

    List<Spu> getSpuList(Long storeId);

    /**
     * Takes the spus and the sku shelf rows together, so both lists are handed over in one call.
     */
    void disableSpu(List<Spu> spus, List<SkuShelf> skuShelves);

    List<Spu> selectById(List<Long> spuIds);

    List<Spu> queryBySpuId(Long storeId, Long spuId);

    List<ComposeExportDTO> selectExportComposeSpuList(SpuQueryDTO spuQueryDTO);

    /**
     * The spuId argument is a single ID passed alongside the compose list.
     */
    List<QueryInteriorSkuDTO> selectComposeSpu(List<ComposeSpuDTO> composeSpuList, Integer type, Long spuId);

    void saveOrUpdateList(List<Spu> spus);

    /**
     * The type and select values are passed through as given.
     */
    List<Spu> selectComposeSpuBySpuIdList(List<Long> spuIds, Integer type, Integer select);

    List<Spu> selectComposeShelfSpuIdList(List<Long> spuIds);

    List<Spu> selectShelfSpuIdList(List<Long> spuIds);

    /**
     * Returns only sku IDs rather than entities.
     */
    List<Long> selectChildSkuList(SpuQueryDTO spuQueryDTO);

    Page<SpuSubscribeDTO> selectSpuSubscribePage(SpuQueryDTO spuQueryDTO);

    List<BrandSubscribeDTO> selectBrandSubscribeList(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO, Integer queryStatus);

    /**
     * Same arguments as selectBrandSubscribeList plus the packageFlag switch.
     */
    List<BrandSubscribeDTO> selectFavBrandSubscribeList(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO, Integer queryStatus, boolean packageFlag);

    /**
     * The Void element type means no records come back, so only CustomPage's own fields carry the
     * result.
     */
    CustomPage<Void> selectMiniAppSpuNum(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO, Long clientId, Long userId, boolean packageFlag);

    /**
     * Same arguments as selectMiniAppSpuNum, but returns priced spu records.
     */
    CustomPage<SpuWithPriceDTO> selectMiniAppSpuPage(SpuQueryV2DTO spuQueryDTO, SpuQueryDTO spuQuery, Long clientId, Long userId, boolean packageFlag);

    List<CategorySubscribeDTO> selectCategorySubscribeList(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO);

    List<CategorySubscribeDTO> selectFavCategorySubscribeList(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO);

    List<CategorySubscribeDTO> selectCategoryMiniList(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO, Long clientId, Long userId);

    List<CategorySubscribeDTO> selectFavCategoryMiniList(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO, Long clientId, Long userId);

    void updateSpuDetails(Spu spu, List<SpuPicture> spuPictures, List<Sku> skus);

    List<Spu> selectName(List<String> codeList, List<Long> ids);

    /**
     *  签核选商品列表
     **/
    Page<SkuSubscribeDTO> selectMiniAppSkuPage(MiniSpuQueryDTO miniSpuQueryDTO, Long clientId, Long storeId, boolean packageFlag);

    /**
     * Same arguments as selectMiniAppSkuPage but returns a plain List instead of a Page.
     */
    List<SkuSubscribeDTO> findMiNiAppSkuList(MiniSpuQueryDTO miniSpuQueryDTO, Long clientId, Long storeId, boolean packageFlag);

    /**
     * Paged form of selectBrandSubscribeList without its queryStatus argument.
     */
    Page<BrandSubscribeDTO> selectBrandSubscribePage(SpuQueryV2DTO spuQueryV2DTO, SpuQueryDTO spuQueryDTO);

    /**
     *  查询Spu列表 在组合商品中使用
     **/
    List<QueryInteriorSkuDTO> selectSpuList(SpuQueryV2DTO queryV2DTO, SpuQueryDTO familyDto);

    /**
     * 通过code查询spu
     */
    Spu selectSpuByCode(String spuCode);
}
