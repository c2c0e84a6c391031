/*
 * Serves one store's shelf data: it counts and exports shelved SKUs, picks the Excel column
 * layout, and adds, removes or lists per-store SKU tags. Count and export both mutate one
 * SpuQueryDTO through the same chain of skuBiz conversions, then load the store and branch on its
 * type. Stores of StoreTypeEnum.ONE must carry a customer id, whose customer and department ids
 * are resolved through the customer service and added to the query. Export then enriches each page
 * record from the store's shelf rows, transport list and bar codes before flattening it to a map.
 * The tag methods expand an empty purchase mode to both supply price types, insert only missing
 * store/SKU/tag/mode rows, and delete matching rows in one call.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.excel.model.ExcelHeadData;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.PsStoreSkuTagService;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.enums.MoneyTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.shelf.DfShelDTO;
import com.valsalin.ps.model.dto.shelf.PcDfShelDTO;
import com.valsalin.ps.model.dto.shelf.PcShelDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.SearchTagDTO;
import com.valsalin.ps.model.dto.sku.SkuTagDTO;
import com.valsalin.ps.model.dto.sku.TransportQueryDTO;
import com.valsalin.ps.model.dto.sku.UpdateTagDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.transport.TransportDTO;
import com.valsalin.ps.model.entity.PsStoreSkuTag;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.util.CamelTransformUnderlineUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 上架商品表(PsSkuShelf)表服务实现类
 *
 */
@Service
public class SkuShelfBiz {

	private static final Logger log = LoggerFactory.getLogger(SkuShelfBiz.class);

	@Autowired
	private SkuBiz skuBiz;

	@Autowired
	private StoreService storeService;

	@Autowired
	private CusAdapter cusAdapter;

	@Autowired
	private SkuService skuService;

	@Autowired
	private SkuShelfService skuShelfService;

	@Autowired
	private SkuBarCodeService skuBarCodeService;

	@Autowired
	private Mall4jBiz mall4jBiz;

	@Autowired
	private PsStoreSkuTagService storeSkuTagService;

	@Autowired
	private IdSequenceGenerator idSequence;

	@Autowired
	private PsTagService psTagService;

	@Autowired
	private BaseDaoInitialService baseDaoInitialService;

	/**
	 * Returns the number of shelved SKUs matching the query and mutates queryDTO in place. The
	 * conversions must run before the store-dependent steps because they rewrite the filters the
	 * count query reads.
	 */
	public int selectShelfSkuCount(SpuQueryDTO queryDTO) {
		this.skuBiz.covertSpuName(queryDTO);
		// The scene conversion applies only when a scene code is given and the requested shelf
		// status is STOP_USING; otherwise the scene code is left untouched.
		if (StrUtil.isNotEmpty(queryDTO.getSceneCode()) && SkuShelfStatusEnums.STOP_USING.getCode().equals(queryDTO.getShelfStatus())) {
			this.skuBiz.covertScene(queryDTO);
		}
		this.skuBiz.covertQueryBarCode(queryDTO);
		this.skuBiz.covertQuery(queryDTO);
		this.skuBiz.covertQueryChildSku(queryDTO);
		this.skuBiz.covertQueryTag(queryDTO);
		this.skuBiz.covertCategory(queryDTO);
		// A missing store makes Assert throw IllegalArgumentException with this message, so
		// nothing is counted. covertQtyStorage needs the loaded store, which is why it runs after
		// this lookup.
		Store store = this.storeService.getById(queryDTO.getPsStoreId());
		Assert.notNull(store, "店铺不存在");
		// 转换可用库存
		this.skuBiz.covertQtyStorage(queryDTO, store);
		Integer count;
		// For ONE-type stores a failed customer lookup aborts with the service's description. On
		// success, the store's customer id and the customer's department id are set on the query
		// before counting with selectShelfSkuCount.
		if (StoreTypeEnum.ONE.getCode().equals(store.getStoreType())) {
			Assert.notNull(store.getCusCustomerId(), store.getName() + "店铺订单客户不能为空");
			ApiResponse<CustomerVO> apiResponse = this.cusAdapter.queryCustomerInfo(store.getCusCustomerId());
			Assert.isTrue(apiResponse.isSuccess(), "查询客户服务失败：" + apiResponse.getDesc());
			queryDTO.setCusCustomerId(store.getCusCustomerId());
			queryDTO.setMdmDepartmentId(apiResponse.getContent().getMdmDepartmentId());
			count = this.skuShelfService.selectShelfSkuCount(queryDTO);
		} else {
			// Other store types skip the customer lookup and count through a different query
			// without customer or department filters.
			count = this.skuShelfService.selectUnPurchaseShelfSkuCount(queryDTO);
		}
		return count;
	}

	/**
	 * Builds export rows for one store. Spring's BeanUtils copies same-named properties from the
	 * v2 DTO into a SpuQueryDTO, which then gets the same conversions as the count. Both DTOs go
	 * to the page query, and only the records of the returned page are exported.
	 */
	public List<Map<String, Object>> shelfSkuExport(SpuQueryV2DTO dto) {
		SpuQueryDTO queryDTO = new SpuQueryDTO();
		BeanUtils.copyProperties(dto, queryDTO);
		this.skuBiz.covertSpuName(queryDTO);
		if (StrUtil.isNotEmpty(queryDTO.getSceneCode()) && SkuShelfStatusEnums.STOP_USING.getCode().equals(queryDTO.getShelfStatus())) {
			this.skuBiz.covertScene(queryDTO);
		}
		this.skuBiz.covertQueryBarCode(queryDTO);
		this.skuBiz.covertQuery(queryDTO);
		this.skuBiz.covertQueryChildSku(queryDTO);
		this.skuBiz.covertQueryTag(queryDTO);
		this.skuBiz.covertCategory(queryDTO);
		Store store = this.storeService.getById(queryDTO.getPsStoreId());
		Assert.notNull(store, "店铺不存在");
		// 转换可用库存
		this.skuBiz.covertQtyStorage(queryDTO, store);
		// Computed once before the store-type branch so that both page queries receive it.
		PsAddPurchaseRecordDTO addPurchaseRecordDTO = this.skuBiz.getPsAddPurchaseRecordDTO(queryDTO, dto.getPsStoreId());
		Page<QueryInteriorSkuDTO> page;
		if (StoreTypeEnum.ONE.getCode().equals(store.getStoreType())) {
			Assert.notNull(store.getCusCustomerId(), store.getName() + "店铺订单客户不能为空");
			ApiResponse<CustomerVO> apiResponse = this.cusAdapter.queryCustomerInfo(store.getCusCustomerId());
			Assert.isTrue(apiResponse.isSuccess(), "查询客户服务失败：" + apiResponse.getDesc());
			queryDTO.setCusCustomerId(store.getCusCustomerId());
			queryDTO.setMdmDepartmentId(apiResponse.getContent().getMdmDepartmentId());
			page = this.skuService.selectPurchaseShelfSkuPage(dto, queryDTO, addPurchaseRecordDTO);
		} else {
			page = this.skuService.selectShelfSkuPage(dto, queryDTO, addPurchaseRecordDTO);
		}
		// An empty page returns a new empty list at once, with no bar code, shelf or transport
		// lookups.
		if (CollUtil.isEmpty(page.getRecords())) {
			return CollUtil.newArrayList();
		}

		// Distinct SKU ids from the page drive a single bar code query and a single shelf query.
		// The shelf query is limited to this store, so rows from other stores never feed the
		// limits below.
		List<Long> skuIds = page.getRecords().stream().map(QueryInteriorSkuDTO::getSkuId).distinct().collect(Collectors.toList());
		List<SkuBarCode> skuBarCodeList = this.skuBarCodeService.selectBySkuIds(skuIds);
		List<SkuShelf> skuShelfList = this.skuShelfService.list(new QueryWrapper<SkuShelf>().lambda().in(SkuShelf::getPsSkuId, skuIds)
				.eq(SkuShelf::getPsStoreId, queryDTO.getPsStoreId()));
		List<TransportDTO> transportDTOList = CollUtil.newArrayList();
		// Only non-null transport ids are sent, with a page size of 999. If no shelf row has a
		// transport, the list stays empty and no transport names are set.
		List<Long> transportIdList = skuShelfList.stream().filter(item -> ObjectUtil.isNotNull(item.getTransportId())).map(SkuShelf::getTransportId).collect(Collectors.toList());
		if (CollUtil.isNotEmpty(transportIdList)) {
			TransportQueryDTO transportQueryDTO = new TransportQueryDTO();
			transportQueryDTO.setTransportIdList(transportIdList);
			transportQueryDTO.setPageSize(999);
			transportDTOList = this.mall4jBiz.selectTransportList(transportQueryDTO);
		}
		List<Map<String, Object>> list = new ArrayList<>();
		// Storage quantities are converted for all records in one call, before the per-record
		// loop.
		this.skuBiz.covertQtyStorageSku(page.getRecords(), store);
		for (QueryInteriorSkuDTO queryInteriorSkuDTO : page.getRecords()) {
			// Records returned without a store id take the queried store's id, so every exported
			// row names a store.
			if (queryInteriorSkuDTO.getPsStoreId() == null) {
				queryInteriorSkuDTO.setPsStoreId(queryDTO.getPsStoreId());
			}
			queryInteriorSkuDTO.setPsStoreName(store.getName());

			// The shelf row of supply type ONE for this SKU supplies the pc min/max order
			// quantities and the pc transport name. If several rows match, findAny takes one of
			// them.
			SkuShelf pcSkuShelf = skuShelfList.stream().filter(item -> ObjectUtil.equal(item.getPsSkuId(), queryInteriorSkuDTO.getSkuId())
					&& StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).findAny().orElse(null);
			if (pcSkuShelf != null) {
				queryInteriorSkuDTO.setMaxPcOrderQty(pcSkuShelf.getMaxOrderQty());
				queryInteriorSkuDTO.setMinPcOrderQty(pcSkuShelf.getMinOrderQty());
				TransportDTO transportDTO = transportDTOList.stream().filter(item -> ObjectUtil.equal(pcSkuShelf.getTransportId(), item.getTransportId())).findAny().orElse(null);
				if (transportDTO != null) {
					queryInteriorSkuDTO.setPcTransportName(transportDTO.getTransName());
				}
			}

			// The same lookup with supply type TWO fills the df quantities and df transport name,
			// so one SKU can show both sets.
			SkuShelf dfSkuShelf = skuShelfList.stream().filter(item -> ObjectUtil.equal(item.getPsSkuId(), queryInteriorSkuDTO.getSkuId())
					&& StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).findAny().orElse(null);
			if (dfSkuShelf != null) {
				queryInteriorSkuDTO.setMaxDfOrderQty(dfSkuShelf.getMaxOrderQty());
				queryInteriorSkuDTO.setMinDfOrderQty(dfSkuShelf.getMinOrderQty());
				TransportDTO transportDTO = transportDTOList.stream().filter(item -> ObjectUtil.equal(dfSkuShelf.getTransportId(), item.getTransportId())).findAny().orElse(null);
				if (transportDTO != null) {
					queryInteriorSkuDTO.setDfTransportName(transportDTO.getTransName());
				}
			}

			// All bar codes of the SKU are joined with commas: codes A and B become "A,B". With no
			// codes, the field keeps whatever the query returned.
			if (CollUtil.isNotEmpty(skuBarCodeList)) {
				List<SkuBarCode> skuBarCodes = skuBarCodeList
						.stream()
						.filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId()))
						.collect(Collectors.toList());
				if (CollUtil.isNotEmpty(skuBarCodes)) {
					queryInteriorSkuDTO.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
				}
			}
			// ONE-type stores get a single yes/no flag from supplyPrice. Other stores get separate
			// pc and df flags from pcSupplyPrice and dfSupplyPrice. A null price gives NO.
			if (StoreTypeEnum.ONE.getCode().equals(store.getStoreType())) {
				if (queryInteriorSkuDTO.getSupplyPrice() != null) {
					queryInteriorSkuDTO.setIsSupplyPrice(YesOrNoEnum.YES.getDesc());
				} else {
					queryInteriorSkuDTO.setIsSupplyPrice(YesOrNoEnum.NO.getDesc());
				}
			} else {
				if (queryInteriorSkuDTO.getPcSupplyPrice() != null) {
					queryInteriorSkuDTO.setIsPcSupplyPrice(YesOrNoEnum.YES.getDesc());
				} else {
					queryInteriorSkuDTO.setIsPcSupplyPrice(YesOrNoEnum.NO.getDesc());
				}
				if (queryInteriorSkuDTO.getDfSupplyPrice() != null) {
					queryInteriorSkuDTO.setIsDfSupplyPrice(YesOrNoEnum.YES.getDesc());
				} else {
					queryInteriorSkuDTO.setIsDfSupplyPrice(YesOrNoEnum.NO.getDesc());
				}
			}
			// Replaces enum codes with their descriptions for the exported sheet.
			queryInteriorSkuDTO.setClassifyStr(SpuClassifyEnums.getDescByCode(queryInteriorSkuDTO.getClassify()));
			queryInteriorSkuDTO.setMoneyTypeStr(MoneyTypeEnum.getDescByCode(queryInteriorSkuDTO.getMoneyType()));
			queryInteriorSkuDTO.setIsAviationBanStr(WhetherEnum.getDescByCode(queryInteriorSkuDTO.getIsAviationBan()));
			Map<String, Object> map = CamelTransformUnderlineUtils.beanToMap(queryInteriorSkuDTO);
			list.add(map);
		}
		return list;
	}

	/**
	 * Picks the DTO class whose columns form the Excel header. Because && binds tighter than ||,
	 * the first test is shelf config ONE, or config THERE with supply type ONE. So config THERE
	 * with supply type TWO gives DfShelDTO. Config FORE gives PcDfShelDTO. Config THERE with any
	 * other supply type, or an unknown config, gives an empty list.
	 */
	public List<ExcelHeadData> getExcelHeadData(SpuQueryDTO queryDTO) {
		Store store = this.storeService.getById(queryDTO.getPsStoreId());
		Assert.notNull(store, "店铺不存在");
		if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
				|| StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
				&& StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), queryDTO.getPsSkuSupplyPriceType())) {
			return CamelTransformUnderlineUtils.getDTOColumns(PcShelDTO.class);
		} else if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig()) || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
				&& StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), queryDTO.getPsSkuSupplyPriceType())) {
			return CamelTransformUnderlineUtils.getDTOColumns(DfShelDTO.class);
		} else if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
			return CamelTransformUnderlineUtils.getDTOColumns(PcDfShelDTO.class);
		}
		return CollUtil.newArrayList();
	}

	/**
	 * Tags SKUs in a store for one or both purchase modes. Every requested tag must have ENABLED
	 * status, compared as the string form of its code; otherwise the names of the other tags
	 * appear in the error and nothing is saved.
	 */
	public void addSkuTag(ApiRequest<UpdateTagDTO> apiRequest) {
		UpdateTagDTO dto = apiRequest.getJsonData();
		Assert.notNull(dto.getPsStoreId(), "店铺id不得为空");
		String purchaseMode = dto.getPurchaseMode();
		List<String> purchaseModeList = getPurchaseModeList(purchaseMode);
		List<PsTag> psTags = this.psTagService.listByIds(dto.getPsTagIdList());
		List<String> nameList = psTags.stream().filter(item -> !StatusEnums.ENABLED.getCode().toString().equals(item.getStatus())).map(PsTag::getName).collect(Collectors.toList());
		Assert.isTrue(CollUtil.isEmpty(nameList), nameList.toString() + "未启用, 不可执行此操作");
		// SKU ids not found by listByIds are skipped, since rows are built only for SKUs that were
		// loaded.
		List<Sku> skuList = this.skuService.listByIds(dto.getPsSkuIdList());
		// Existing rows for every requested combination are read in one query, so the combination
		// check below needs no further database calls.
		List<PsStoreSkuTag> storeSkuTags = this.storeSkuTagService.list(new QueryWrapper<PsStoreSkuTag>().lambda().
				eq(PsStoreSkuTag::getPsStoreId, dto.getPsStoreId())
				.in(PsStoreSkuTag::getPsSkuId, dto.getPsSkuIdList())
				.in(PsStoreSkuTag::getPsTagId, dto.getPsTagIdList())
				.in(PsStoreSkuTag::getPurchaseMode, purchaseModeList));
		// New rows are collected here and written in a single saveBatch. Example: 2 SKUs, 3 tags
		// and no purchase mode give 2 modes, so up to 12 rows, minus those already present.
		List<PsStoreSkuTag> psStoreSkuTags = CollUtil.newArrayList();
		for (Sku sku : skuList) {
			addStoreSkuTag(dto, purchaseModeList, psTags, storeSkuTags, psStoreSkuTags, sku);
		}
		this.storeSkuTagService.saveBatch(psStoreSkuTags);
	}

	/**
	 * Appends to psStoreSkuTags one new row for each purchase mode and tag pair of this SKU that
	 * has no existing row.
	 */
	private void addStoreSkuTag(UpdateTagDTO dto, List<String> purchaseModeList, List<PsTag> psTags, List<PsStoreSkuTag> storeSkuTags, List<PsStoreSkuTag> psStoreSkuTags, Sku sku) {
		PsStoreSkuTag psStoreSkuTag;
		for (String purchaseMode : purchaseModeList) {
			for (PsTag psTag : psTags) {
				// Existing rows are matched on SKU id, tag id and purchase mode; a match means the
				// combination is already tagged and is skipped.
				PsStoreSkuTag skuTag = storeSkuTags.stream().filter(item -> item.getPsSkuId().equals(sku.getId()) && item.getPsTagId().equals(psTag.getId())
						&& StrUtil.equals(item.getPurchaseMode(), purchaseMode)).findAny().orElse(null);
				if (skuTag != null) {
					continue;
				}
				psStoreSkuTag = new PsStoreSkuTag();
				psStoreSkuTag.setId(this.idSequence.generateId(PsStoreSkuTag.class));
				psStoreSkuTag.setPsStoreId(dto.getPsStoreId());
				psStoreSkuTag.setPsSkuId(sku.getId());
				psStoreSkuTag.setPsSpuId(sku.getPsSpuId());
				psStoreSkuTag.setPsTagId(psTag.getId());
				psStoreSkuTag.setPurchaseMode(purchaseMode);
				// Lets the shared base service set its insert-time system values on the row before
				// it joins the batch.
				this.baseDaoInitialService.initialInsertBaseDaoSystemValue(psStoreSkuTag);
				psStoreSkuTags.add(psStoreSkuTag);
			}
		}
	}

	/**
	 * 根据上架模式获取商品上架模式
	 */
	private List<String> getPurchaseModeList(String purchaseMode) {
		// A null or empty mode expands to both supply price types, ONE and TWO. Callers therefore
		// act on both modes when none is given.
		List<String> purchaseModeList = new ArrayList<>();
		if (StrUtil.isNotEmpty(purchaseMode)) {
			purchaseModeList.add(purchaseMode);
		} else {
			purchaseModeList.addAll(Arrays.asList(SupplyPriceTypeEnums.ONE.getCode(), SupplyPriceTypeEnums.TWO.getCode()));
		}
		return purchaseModeList;
	}

	/**
	 * Deletes, in one statement, every row matching the store, the listed SKUs, the listed tags
	 * and the resolved modes. Unlike adding, it does not check tag status.
	 */
	public void removeSkuTag(ApiRequest<UpdateTagDTO> apiRequest) {
		UpdateTagDTO dto = apiRequest.getJsonData();
		Assert.notNull(dto.getPsStoreId(), "店铺id不得为空");
		String purchaseMode = dto.getPurchaseMode();
		List<String> purchaseModeList = getPurchaseModeList(purchaseMode);
		this.storeSkuTagService.remove(new QueryWrapper<PsStoreSkuTag>().lambda().
				eq(PsStoreSkuTag::getPsStoreId, dto.getPsStoreId())
				.in(PsStoreSkuTag::getPsSkuId, dto.getPsSkuIdList())
				.in(PsStoreSkuTag::getPsTagId, dto.getPsTagIdList())
				.in(PsStoreSkuTag::getPurchaseMode, purchaseModeList));
	}

	/**
	 * Lists the distinct tags on the given SKUs in one store. An empty purchase mode defaults to
	 * supply type ONE, so the conditional mode filter always applies.
	 */
	public List<SkuTagDTO> selectSkuTag(ApiRequest<SearchTagDTO> apiRequest) {
		SearchTagDTO jsonData = apiRequest.getJsonData();
		Assert.notNull(jsonData.getPsStoreId(), "店铺id不得为空");
		String purchaseMode = jsonData.getPurchaseMode();
		if (StrUtil.isEmpty(purchaseMode)) {
			purchaseMode = SupplyPriceTypeEnums.ONE.getCode();
		}
		// Only the tag id column is selected, since nothing else from these rows is used.
		List<PsStoreSkuTag> psStoreSkuTags = this.storeSkuTagService.list(new QueryWrapper<PsStoreSkuTag>().lambda()
				.select(PsStoreSkuTag::getPsTagId)
				.eq(PsStoreSkuTag::getPsStoreId, jsonData.getPsStoreId())
				.in(PsStoreSkuTag::getPsSkuId, jsonData.getPsSkuIdList())
				.eq(StrUtil.isNotEmpty(purchaseMode), PsStoreSkuTag::getPurchaseMode, purchaseMode));
		Set<Long> tagIdList = psStoreSkuTags.stream().map(PsStoreSkuTag::getPsTagId).collect(Collectors.toSet());
		// Returns null, not an empty list, when the SKUs carry no tags in this mode.
		if (CollUtil.isEmpty(tagIdList)) {
			return null;
		}
		List<PsTag> psTags = this.psTagService.listByIds(tagIdList);
		return BeanConvertUtil.convertList(psTags, SkuTagDTO.class);
	}

	/**
	 * Passes straight through to the shelf repository with the store id and purchase mode
	 * unchanged.
	 */
	public List<Long> selectStoreShelfBrand(Long storeId, String purchaseMode) {
		return this.skuShelfService.selectStoreShelfBrand(storeId, purchaseMode);
	}
}
