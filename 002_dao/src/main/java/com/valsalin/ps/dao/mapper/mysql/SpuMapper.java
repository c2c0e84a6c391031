/*
 * Reads SPU data for priced lists, client detail, exports, compose (assembly) details,
 * subscriptions and mini-app pages, on top of BaseMapper CRUD. Each abstract method binds to the
 * mapped statement of the same name, and its @Param names are the prefixes that SQL uses. Most
 * methods take a SpuQueryDTO as param, often paired with a SpuQueryV2DTO as dto or favParam. Many
 * fav methods have a twin of the same shape without fav. Paged methods pass a Page or a CustomPage
 * carrying page number and size. Client-facing methods also pass customer and department ids and a
 * clientAccess flag. Export and list methods have no page, so their row count follows the filter
 * alone.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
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
import com.valsalin.ps.model.entity.CustomPage;
import com.valsalin.ps.model.entity.Spu;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * SPU服务 Mapper
 */
public interface SpuMapper extends BaseMapper<Spu> {

	/**
	 * 查询
	 *
	 * @param query
	 * @param customerId
	 * @param mdmDepartmentId
	 */
	Page<SpuWithPriceDTO> selectSpuListWithPrice(
		@Param("page") Page<SpuWithPriceDTO> page,
		@Param("query") SpuQueryDTO query,
		@Param("userId") long customerId,
		@Param("departId") long mdmDepartmentId);

	/**
	 * Returns one detail object, or null when no row matches; more than one row makes MyBatis
	 * throw TooManyResultsException. storeId is bound as psStoreId and customerId as userId, the
	 * same names used by SkuMapper.getSkuBySpuIdWithClient. customerId is a primitive long, so a
	 * null Long from a caller fails on unboxing before the query runs. mdmDepartmentId is a boxed
	 * Long and can reach the SQL as null.
	 */
	SpuDetailWithClientDTO getSpuDetailWithClient(@Param("spuId") Long spuId, @Param("psStoreId") Long storeId,
		@Param("userId") long customerId, @Param("departId") Long mdmDepartmentId);

	/**
	 * 查询spu分页
	 */
	Page<QueryInteriorSkuDTO> selectSpuPage(@Param("page") Page<QueryInteriorSkuDTO> page,
		@Param("dto") SpuQueryV2DTO spuQueryV2DTO,
		@Param("param") SpuQueryDTO shelfQueryDTO);

	/**
	 * 查询spu详情列表
	 */
	List<SpuExportDTO> selectExportSpu(
		@Param("param") SpuQueryDTO param
	);

	/**
	 * 查询spu组装详情列表
	 */
	List<SpuComposeExportDTO> selectExportComposeSpu(
		@Param("param") SpuQueryDTO param
	);

	/**
	 * Takes the same param filter as selectExportComposeSpu but returns ComposeExportDTO rows from
	 * its own statement. With no Page argument, every row matching the filter is loaded in one
	 * call, so the list size grows with the data.
	 */
	List<ComposeExportDTO> selectExportComposeSpuList(@Param("param") SpuQueryDTO param);

	/**
	 * 组装明细列表
	 */
	List<QueryInteriorSkuDTO> selectComposeSpu(@Param("param") List<ComposeSpuDTO> param,
		@Param("size") Integer size,
		@Param("psSpuId") Long psSpuId);

	/**
	 * 门店定价-查询spu 组装的spu列表 子组件spu有关系的
	 */
	List<Spu> selectComposeSpuBySpuIdList(@Param("spuIdList") List<Long> spuIdList, @Param("status") Integer sStoreShelf, @Param("isCompose") Integer isCompose);

	/**
	 * 门店定价-查询组装的spu列表 子组件spu上架
	 */
	List<Spu> selectComposeShelfSpuIdList(List<Long> spuIdList);

	/**
	 * 门店定价-查询已上架的spu列表
	 */
	List<Spu> selectShelfSpuIdList(List<Long> spuIdList);

	/**
	 * 查询子sku集合
	 */
	List<Long> selectChildSkuList(@Param("param") SpuQueryDTO param);

	/**
	 * 查询spu订阅数量
	 *
	 * @param page
	 * @param param
	 * @return
	 */
	Page<SpuSubscribeDTO> selectSpuSubscribePage(Page<SpuSubscribeDTO> page,
		@Param("param") SpuQueryDTO param);

	/**
	 * 新零售商品列表:收藏品牌信息
	 */
	List<BrandSubscribeDTO> selectFavBrandSubscribeList(
		@Param("favParam") SpuQueryV2DTO favParam,
		@Param("param") SpuQueryDTO param,
		@Param("type") Integer type,
		@Param("clientAccess") boolean isClient);

	/**
	 * 新零售商品列表品牌信息
	 */
	List<BrandSubscribeDTO> selectBrandSubscribeList(
		@Param("favParam") SpuQueryV2DTO favParam,
		@Param("param") SpuQueryDTO param,
		@Param("type") Integer type);

	/**
	 * 查询spu信息
	 *
	 * @param r3MiniQueryFavDTO
	 * @param spuQueryDTO
	 * @param customerId
	 * @param mdmDepartmentId
	 * @param customPage
	 * @return
	 */
	CustomPage<SpuWithPriceDTO> selectMiniAppSpuPage(@Param("page") CustomPage<SpuWithPriceDTO> customPage, @Param("favParam") SpuQueryV2DTO r3MiniQueryFavDTO,
		@Param("param") SpuQueryDTO spuQueryDTO,
		@Param("customerId") Long customerId,
		@Param("mdmDepartmentId") Long mdmDepartmentId, @Param("clientAccess") boolean isClient);

	/**
	 * 查询收藏的Spu信息列表
	 */
	CustomPage<SpuWithPriceDTO> selectFavMiniAppSpuPage(@Param("page") CustomPage<SpuWithPriceDTO> customPage,
		@Param("favParam") SpuQueryV2DTO r3MiniQueryFavDTO,
		@Param("param") SpuQueryDTO spuQueryDTO,
		@Param("customerId") Long customerId,
		@Param("mdmDepartmentId") Long mdmDepartmentId,
		@Param("clientAccess") boolean isClient);

	/**
	 * 新零售商品列表分类信息
	 */
	List<CategorySubscribeDTO> selectCategorySubscribeList(
		@Param("favParam") SpuQueryV2DTO favParam,
		@Param("param") SpuQueryDTO param);

	/**
	 * 新零售商品列表分类信息:已收藏
	 */
	List<CategorySubscribeDTO> selectFavCategorySubscribeList(
		@Param("favParam") SpuQueryV2DTO favParam,
		@Param("param") SpuQueryDTO param);

	/**
	 * 分类信息
	 */
	List<CategorySubscribeDTO> selectCategoryMiniList(
		@Param("favParam") SpuQueryV2DTO favParam,
		@Param("param") SpuQueryDTO param,
		@Param("customerId") Long customerId,
		@Param("mdmDepartmentId") Long mdmDepartmentId);

	/**
	 * 分类信息:已收藏
	 */
	List<CategorySubscribeDTO> selectFavCategoryMiniList(
		@Param("favParam") SpuQueryV2DTO favParam,
		@Param("param") SpuQueryDTO param,
		@Param("customerId") Long customerId,
		@Param("mdmDepartmentId") Long mdmDepartmentId);

	List<Spu> selectName(List<String> cusSpuNames, List<Long> cusBrandIds);

	/**
	 * 查询sku列表
	 *
	 * @param customPage
	 * @param spuQueryDTO
	 * @param customerId
	 * @param mdmDepartmentId
	 * @param isClient
	 * @return
	 */
	Page<SkuSubscribeDTO> selectMiniAppSkuPage(@Param("page") Page<SpuWithPriceDTO> customPage,
		@Param("param") MiniSpuQueryDTO spuQueryDTO,
		@Param("customerId") Long customerId,
		@Param("mdmDepartmentId") Long mdmDepartmentId,
		@Param("clientAccess") boolean isClient);

	/**
	 * 查询minisku价格列表
	 */
	List<SkuSubscribeDTO> findMiNiAppSkuList(
		@Param("param") MiniSpuQueryDTO spuQueryDTO,
		@Param("customerId") Long customerId,
		@Param("mdmDepartmentId") Long mdmDepartmentId,
		@Param("clientAccess") boolean isClient);

	/**
	 * 临时品牌档案列表
	 */
	Page<BrandSubscribeDTO> selectBrandSubscribePage(
		@Param("page") Page<BrandSubscribeDTO> page,
		@Param("dto") SpuQueryV2DTO dto,
		@Param("param") SpuQueryDTO param);

	/**
	 * 查询spu列表
	 *
	 * @param dto
	 * @param param
	 */
	List<QueryInteriorSkuDTO> selectSpuList(@Param("dto") SpuQueryV2DTO dto, @Param("param") SpuQueryDTO param);
}
