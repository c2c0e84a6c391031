/*
 * Reads SKU rows for interior lists, shelf pages, exports, supply prices and third-party code
 * lookups, on top of BaseMapper CRUD. Each method binds to the mapped statement named after it,
 * and each @Param name is the prefix that statement's SQL uses, so renaming one breaks the
 * binding. Paged methods pass a MyBatis-Plus Page carrying page number and size. List methods take
 * no page.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.SkuExportDTO;
import com.valsalin.ps.model.dto.spu.SkuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SkuWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SpuWithPriceDTO;
import com.valsalin.ps.model.dto.spu.SupplyPriceMsgDTO;
import com.valsalin.ps.model.entity.Sku;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Sku服务 Mapper
 */
public interface SkuMapper extends BaseMapper<Sku> {

	/**
	 * 查询内部商品列表
	 */
	List<QueryInteriorSkuDTO> selectInteriorSkuList(@Param("param") InteriorSkuDTO param);

	/**
	 * Combines three filter sources, read in SQL as dto., param. and addPurchase., into one page
	 * of SKU rows.
	 */
	Page<QueryInteriorSkuDTO> selectShelfSkuPage(
		@Param("page") Page<QueryInteriorSkuDTO> page,
		@Param("dto") SpuQueryV2DTO spuQueryV2DTO,
		@Param("param") SpuQueryDTO shelfQueryDTO,
		@Param("addPurchase") PsAddPurchaseRecordDTO addPurchase
	);

	/**
	 * The Java argument storeId is bound as psStoreId, so the SQL must use that name. The same
	 * applies to userId and departId.
	 */
	List<SkuWithClientDTO> getSkuBySpuIdWithClient(@Param("spuId") Long spuId, @Param("psStoreId") Long storeId,
		@Param("userId") Long userId, @Param("departId") Long departId);

	/**
	 * skuQueryDTO is read as dto and spuQueryDTO as param, the same prefixes the shelf page uses.
	 */
	Page<QueryInteriorSkuDTO> selectSkuPage(
		@Param("page") Page<SpuWithPriceDTO> page,
		@Param("dto") SkuQueryDTO skuQueryDTO,
		@Param("param") SpuQueryDTO spuQueryDTO);

	/**
	 * Has no Page argument, so every row matching the filter is returned at once.
	 */
	List<SkuExportDTO> selectExportSku(
		@Param("param") SpuQueryDTO spuQueryDTO);

	/**
	 * As a single-result MyBatis method, it returns null when no row matches and throws
	 * TooManyResultsException when the SQL yields more than one row.
	 */
	Sku getByStatus(@Param("psSkuId") Long psSkuId, @Param("status") Integer status);

	/**
	 * List counterpart of getByStatus, taking many SKU ids with one status.
	 */
	List<Sku> selectByStatus(@Param("psSkuIdList") List<Long> psSkuIdList, @Param("status") Integer status);

	/**
	 * Unlike selectByStatus, it takes no status argument, so whatever status rule it applies is
	 * fixed in its SQL.
	 */
	List<Sku> selectEnableStatusSku(@Param("psSkuIdList") List<Long> psSkuIdList);

	/**
	 * 查询未上架的商品
	 *
	 * @return 商品
	 */
	List<Sku> selectSkuByShelf(@Param("spuIdList") List<Long> spuIdList,
							   @Param("skuIdList") List<Long> skuIdList,
							   @Param("typeList") List<String> typeList,
							   @Param("shelfStatus") Integer shelfStatus,
							   @Param("psStoreId") Long psStoreId,
							   @Param("brandClassifyList") List<String> brandClassifyList);

	/**
	 * 组装下的sku列表
	 */
	List<QueryInteriorSkuDTO> selectShelfSkuList(
		@Param("param") SpuQueryDTO shelfQueryDTO
	);

	/**
	 * 处理组装下，spu已锁定的sku列表
	 */
	List<QueryInteriorSkuDTO> selectSkuList(@Param("param") SpuQueryDTO param);

	/**
	 * 查询sku并装配价格
	 *
	 * @param param 查询条件
	 * @return 询价sku列表
	 */
	List<QueryInteriorSkuDTO> findSkuAndCompose(
		@Param("param") SpuQueryDTO param);

	/**
	 * 查询sku供货价列表
	 *
	 * @param skuIdList sku id
	 * @return 供货价列表
	 */
	List<SupplyPriceMsgDTO> selectSkuSupplyPriceList(@Param("skuIdList") List<Long> skuIdList);

	/**
	 * 查询spu下的sku信息
	 *
	 * @param spuIdList    spuId集合
	 * @param cusClientId  客户ID
	 * @param departId     客户部门ID
	 * @param shelfStatus  上架状态
	 * @param param        查询条件
	 */
	List<SkuSubscribeDTO> selectSpuSubscribeList(@Param("spuIds") List<Long> spuIdList,
		@Param("cusCustomerId") Long cusClientId,
		@Param("mdmDeptId") Long departId,
		@Param("shelfStatus") Integer shelfStatus,
		@Param("param") SpuQueryDTO param);

	/**
	 * 查询sku供货价列表
	 *
	 * @param sellSkuIdList      sellSkuIdList
	 * @param supplyId           supplyId
	 * @param mdmDepartmentId    mdmDepartmentId
	 * @param spuApprovalVersion spuApprovalVersion
	 */
	List<SupplyPriceMsgDTO> selectSkuSupplyPriceListBysCustomer(List<Long> sellSkuIdList,
		Long supplyId, Long mdmDepartmentId,
		Integer spuApprovalVersion);

	Page<QueryInteriorSkuDTO> selectPurchaseShelfSkuPage(
		Page<QueryInteriorSkuDTO> page,
		@Param("dto") SpuQueryV2DTO spuQueryV2DTO,
		@Param("param") SpuQueryDTO shelfQueryDTO,
		@Param("addPurchase") PsAddPurchaseRecordDTO addPurchase
	);

	/**
	 * 根据第三方平台编码查询SKU信息
	 *
	 * @param kyThirdPlatformCodeList
	 * @param wmsThirdPlatformCodeList
	 */
	List<Sku> findByThirdPlatformCode(@Param("skuIdList") List<Long> psSkuIdList, @Param("kyThirdPlatformCodeList") List<String> kyThirdPlatformCodeList,
									  @Param("wmsThirdPlatformCodeList") List<String> wmsThirdPlatformCodeList, @Param("removeSkuIds") List<Long> removeSkuIdList,
									  @Param("skuNameList") List<String> psSkuNameList);
}
