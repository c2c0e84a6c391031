package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.fc.api.model.vo.FcSaleCompanyVO;
import com.valsalin.fc.model.dto.basic.FcSaleCompanyDto;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.mc.api.model.vo.act.orderGift.ReturnGiftsVO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SkuQtyDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.fc.FcArExpenseAdapter;
import com.valsalin.ps.service.adapter.mc.McAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.sg.basic.api.model.vo.SgGoodsOwnerBrandItemCompanyVO;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import jakarta.annotation.Resource;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <h1>spu/sku表<h1/>
 */
@Service
public class SpuBiz implements MqCallBack {

	@Autowired
	private SpuService spuService;
	@Autowired
	private BrandService brandService;
	@Autowired
	private SpuPictureBiz spuPictureBiz;
	@Autowired
	private GateWayWebAuthService gateWayWebAuthService;
	@Autowired
	private SkuService skuService;
	@Autowired
	private CusAdapter cusAdapter;
	@Autowired
	private ScAdapter scAdapter;
	@Autowired
	private MdmAdapter mdmAdapter;
	@Autowired
	private SgStorageQueryAdapter sgStorageQueryAdapter;
	@Autowired
	private StoreService storeService;
	@Autowired
	private McAdapter mcAdapter;
	@Autowired
	private PhyStorageBiz phyStorageBiz;
	@Autowired
	private FcArExpenseAdapter fcArAdapter;
	@Resource
	private PsStoreSpuAliasService storeSpuAliasService;
	@Resource
	private UserInfoUtil userInfoUtil;
	@Resource
	private SystemConfigBiz configBiz;


	/**
	 * 采购端或者分销端详情查询sku
	 */
	public SpuDetailsDTO selectSkuListById(SpuQueryDTO queryDTO) {
		SpuDetailsDTO spuDetailsDTO = new SpuDetailsDTO();
		// A blank supply price type returns an empty result before validation, so only the store
		// id check below can actually reject this request.
		if (StrUtil.isBlank(queryDTO.getSupplyPriceType())) {
			return spuDetailsDTO;
		}
		checkSpuParam(queryDTO);

		//用户信息
		LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
		//客户信息
		ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(user.getCustomerId());
		Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
		Assert.notNull(customerVOApiResponse.getContent(), "网络连接超时, 请稍后再试");

		//校验用户的权限,并获取sku列表
		List<SkuQtyDTO> skuQtyList = queryDTO.getSkuQtyList();

		if (CollUtil.isEmpty(skuQtyList)) {
			return spuDetailsDTO;
		}
		List<Long> skuIdList = queryDTO.getSkuQtyList().stream().map(SkuQtyDTO::getSkuId).collect(Collectors.toList());
		if (CollUtil.isEmpty(skuIdList)) {
			return spuDetailsDTO;
		}
		queryDTO.setSkuIdList(skuIdList);
		List<SkuSubscribeDTO> skuSubscribeDTOList = skuService.selectSpuSubscribeList(null,
				user.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId(), null,
				queryDTO);
		if (CollUtil.isEmpty(skuSubscribeDTOList)) {
			return spuDetailsDTO;
		}
		Store store = storeService.getById(queryDTO.getPsStoreId());
		Assert.notNull(store, "店铺不存在");

		List<Long> spuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getPsSpuId).distinct().collect(Collectors.toList());
		List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIdList);
		//查询图片的完整路径
		List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());

		//列表返回sku图片，就没有spu图片，计算sku图片完整路径
		List<String> pictureUrlList = skuSubscribeDTOList.stream().filter(item -> StrUtil.isNotBlank(item.getPictureUrl())).map(SkuSubscribeDTO::getPictureUrl).collect(Collectors.toList());
		if (CollUtil.isNotEmpty(pictureUrlList)) {
			// SPU main pictures, SKU pictures and brand logos are merged into one list, so a
			// single thumbnail call resolves every URL.
			imagList.addAll(pictureUrlList);
		}

		//品牌logo路径
		List<Long> brandIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getPsBrandId).collect(Collectors.toList());
		List<Brand> brandList = brandService.listByIds(brandIdList);
		if (CollUtil.isNotEmpty(brandList)) {
			List<String> LogoUrlList = brandList.stream().filter(item -> StrUtil.isNotBlank(item.getLogoUrl())).map(Brand::getLogoUrl).collect(Collectors.toList());
			imagList.addAll(LogoUrlList);
		}
		//获取图片完整路径
		String process = "image/resize,m_pad," + "h_" + queryDTO.getImageHigh() + ",w_" + queryDTO.getImageWide();
		List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedThumbUrl(imagList, process);

		Page<PhyStorageDTO> phyStorageDTOPage = null;

		//展示店铺显示真实库存
		if (YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
			List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
			SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
			// The page size of 999999 fetches all storage rows for these SKUs in a single page.
			spuQueryDTO.setPageSize(999999);
			spuQueryDTO.setPageNum(1);
			spuQueryDTO.setSkuIdList(psSkuIdList);
			spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
			// wholesaleInventoryIds must be a comma-separated list of numeric ids. A blank segment
			// or a non-numeric id makes Long.valueOf throw.
			List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
			spuQueryDTO.setWarehouseIds(idList);
			ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
			request.setJsonData(spuQueryDTO);
			phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
		}

		//展示店铺代发货真实库存
		if (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType())) {
			List<Long> psSkuIdList = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
			SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
			spuQueryDTO.setPageSize(999999);
			spuQueryDTO.setPageNum(1);
			spuQueryDTO.setSkuIdList(psSkuIdList);
			spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
			// issuingInventoryIds follows the same rule: comma-separated numeric ids only.
			List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
			spuQueryDTO.setWarehouseIds(idList);
			ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
			request.setJsonData(spuQueryDTO);
			phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
		}

		//设置批发活动提示
		List<Long> skuIds = skuSubscribeDTOList.stream().map(SkuSubscribeDTO::getSkuId).collect(Collectors.toList());
		List<ReturnGiftsVO> returnGiftsVOS = mcAdapter.fetchActRuleDesc(skuIds, user.getCustomerId(), null);

		//spu列表
		List<Spu> spuList = spuService.listByIds(spuIdList);

		BigDecimal totoUnifySupplyPrice = BigDecimal.ZERO;
		BigDecimal price = BigDecimal.ZERO;
		// The config is read once and applied to every SKU in the loop.
		String showSkuPriceType = mdmAdapter.selectMdmSystemConfig("MALL_SHOW_SKU_SUPPLY_PRICE_TYPE");

		//已经赋值好活动促销提示，其他参数也赋值
		Map<Long, String> spuAliasMap = storeSpuAliasService.getAliasBySpuIds(store.getId(), spuIdList);
		String supplyPriceDigits = configBiz.getSupplyPriceDigits();
		for (SkuSubscribeDTO skuSubscribeDTO : skuSubscribeDTOList) {
			// Prices are rounded to the configured digits here, before the unified supply price
			// copies them. The unified price therefore carries these digits and not the 2-digit
			// rounding applied later.
			skuSubscribeDTO.setSupplyPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getSupplyPrice(), supplyPriceDigits));
			skuSubscribeDTO.setCounterPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getCounterPrice(), supplyPriceDigits));

			//设置spu名称
			Spu spu = spuList.stream().filter(item -> ObjectUtil.equal(item.getId(), skuSubscribeDTO.getPsSpuId())).findAny().orElse(null);
			if (spu != null) {
				skuSubscribeDTO.setSpuCode(spu.getCode());
				// Client access shows the store's SPU alias when one exists, otherwise the SPU
				// name. Other access always shows the name.
				skuSubscribeDTO.setSpuName(userInfoUtil.isClientAccess(user) ? spuAliasMap.getOrDefault(spu.getId(), spu.getName()) : spu.getName());
			}

			//设置sku图片完整路径，列表没有就取spu
			if (StrUtil.isNotBlank(skuSubscribeDTO.getPictureUrl())) {
				// Full URLs are matched by the stored relative URL. With no match, pictureUrlFull
				// stays unset.
				OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(skuSubscribeDTO.getPictureUrl(), item.getUrl())).findAny().orElse(null);
				if (vo != null) {
					skuSubscribeDTO.setPictureUrlFull(vo.getIntactUrl());
				}
			} else {
				SpuPicture spuPicture = spuPictureList.stream().filter(item -> ObjectUtil.equal(item.getPsSpuId(), spu.getId())).findAny().orElse(null);
				if (spuPicture != null) {
					OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl())).findAny().orElse(null);
					if (vo != null) {
						// With no SKU picture, the SPU main picture's full URL replaces both
						// pictureUrl and pictureUrlFull.
						skuSubscribeDTO.setPictureUrl(vo.getIntactUrl());
						skuSubscribeDTO.setPictureUrlFull(vo.getIntactUrl());
					}
				}

			}

			//设置品牌logo图片完整路径
			Brand brand = brandList.stream().filter(item -> ObjectUtil.equal(skuSubscribeDTO.getPsBrandId(), item.getId())).findAny().orElse(null);
			if (brand != null) {
				OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(brand.getLogoUrl(), item.getUrl())).findAny().orElse(null);
				if (vo != null) {
					// The logo is set only when its full URL was resolved, so the two logo fields
					// stay consistent.
					skuSubscribeDTO.setPsBrandLogoUrl(brand.getLogoUrl());
					skuSubscribeDTO.setPsBrandLogoUrlFull(vo.getIntactUrl());
				}
			}

			//统一供货价处理
			if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
				skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
			}

			if (skuSubscribeDTO.getUnifySupplyPrice() == null) {
				skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getCounterPrice());
			}
			//配置不存在或者为CUSTOMER_PRICE时，统一供货价取供货价
			if (StringUtils.isEmpty(showSkuPriceType) || StringUtils.equalsIgnoreCase(showSkuPriceType, "CUSTOMER_PRICE")) {
				skuSubscribeDTO.setUnifySupplyPrice(skuSubscribeDTO.getSupplyPrice());
			}

			// Retail and counter prices end at 2 decimals. Supply price keeps the configured
			// digits.
			skuSubscribeDTO.setRetailPrice(BigDecimalUtils.convert(skuSubscribeDTO.getRetailPrice(),2));
			skuSubscribeDTO.setSupplyPrice(configBiz.getDecimalDigits(skuSubscribeDTO.getSupplyPrice(), supplyPriceDigits));
			skuSubscribeDTO.setCounterPrice(BigDecimalUtils.convert(skuSubscribeDTO.getCounterPrice(),2));
			// 库存设置
			if ((YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) ||
					YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())) && phyStorageDTOPage != null) {
				// Available quantity is summed over every warehouse row for this SKU.
				BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), skuSubscribeDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
				if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), queryDTO.getSupplyPriceType())) {
					// The shown stock is total times the store ratio divided by 100, truncated.
					// Example: 57 available at a ratio of 30 gives 1710 / 100 = 17.1, shown as 17.
					skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
				} else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), queryDTO.getSupplyPriceType())) {
					skuSubscribeDTO.setQtyStorage(totalQtyStorage.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
				}
			}
			//活动提示
			if (SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) {
				ReturnGiftsVO returnGiftsVO = returnGiftsVOS.stream().filter(item -> item.getPsSkuId().equals(skuSubscribeDTO.getSkuId())).findAny().orElse(null);
				if (returnGiftsVO != null) {
					skuSubscribeDTO.setPromotionDesc(returnGiftsVO.getPromotionDesc());
					skuSubscribeDTO.setGroupGoodsMark(returnGiftsVO.getGroupGoodsMark());
					skuSubscribeDTO.setNewPromotionDesc(returnGiftsVO.getNewPromotionDesc());
				}
			}

			//订货数量设置
			SkuQtyDTO qtyDTO = skuQtyList.stream().filter(item -> ObjectUtil.equal(skuSubscribeDTO.getSkuId(), item.getSkuId())).findAny().orElse(null);
			if (qtyDTO != null) {
				skuSubscribeDTO.setQty(qtyDTO.getQty());
				// The ordered quantity is truncated to int before multiplying. The unified total
				// and the supply total accumulate only for SKUs present in the request.
				totoUnifySupplyPrice = totoUnifySupplyPrice.add(skuSubscribeDTO.getUnifySupplyPrice().multiply(new BigDecimal(qtyDTO.getQty().intValue())));
				price = price.add(skuSubscribeDTO.getSupplyPrice().multiply(new BigDecimal(qtyDTO.getQty().intValue())));
			}

			if (skuSubscribeDTO.getPackingQty() != null && StrUtil.isNotBlank(skuSubscribeDTO.getPsUnitName())) {
				// Packing quantity and unit name are concatenated with no separator, e.g. 12
				// followed by the unit name.
				skuSubscribeDTO.setPackingQtyStr(skuSubscribeDTO.getPackingQty() + skuSubscribeDTO.getPsUnitName());
			}

		}

		// The discount is the rounded unified total minus the rounded supply total. Example: 3
		// units at a unified price of 10.00 and a supply price of 8.50 give 30.00 - 25.50 = 4.50.
		BigDecimal subtract = BigDecimalUtils.convert(totoUnifySupplyPrice,2).subtract(BigDecimalUtils.convert(price,2));
		spuDetailsDTO.setDiscountAmount(subtract);
		spuDetailsDTO.setSkuList(skuSubscribeDTOList);

		return spuDetailsDTO;
	}

	/**
	 * Copies supply and sale company fields from the map entry keyed by SKU code. With no entry,
	 * the DTO is left unchanged.
	 */
	public void setSupplyAndSaleCompanyDetail(Store store,
											  Map<String, FcSaleCompanyVO> saleAndSetSupplyCompany,
											  SkuSubscribeDTO skuSubscribeDTO) {
		//供货公司主体
		FcSaleCompanyVO saleCompany = saleAndSetSupplyCompany.get(skuSubscribeDTO.getSkuCode());
		if (Objects.nonNull(saleCompany)) {
			skuSubscribeDTO.setSupplyCompanyId(saleCompany.getSupplyCompanyId());
			skuSubscribeDTO.setSupplyCompanyName(saleCompany.getSupplyCompanyName());
			//销售公司主体
			skuSubscribeDTO.setSaleCompanyId(saleCompany.getSaleCompanyId());
			skuSubscribeDTO.setSaleCompanyName(saleCompany.getSaleCompanyName());
		}
	}

	@Deprecated
	public Map<String, FcSaleCompanyVO> getSaleAndSetSupplyCompany(List<SkuSubscribeDTO> skuSubscribeDTOList, Long collectingCompanyId) {
		// Empty input or a null collecting company id yields an empty map and makes no remote
		// call.
		if (CollUtil.isEmpty(skuSubscribeDTOList) || Objects.isNull(collectingCompanyId)) {
			return new HashMap<>();
		}

		Map<Long, List<SkuSubscribeDTO>> brandIdSkuMap = skuSubscribeDTOList.stream().collect(Collectors.groupingBy(SkuSubscribeDTO::getPsBrandId));
		if (CollUtil.isEmpty(brandIdSkuMap.keySet())) {
			return new HashMap<>();
		}

		//查询品牌供货公司信息
		Map<Long, SgGoodsOwnerBrandItemCompanyVO> supplyCompanyMap = sgStorageQueryAdapter.getSupplyCompanyMap(new ArrayList<>(brandIdSkuMap.keySet()), collectingCompanyId);

		//销售公司集合
		List<FcSaleCompanyDto> dtoList = new ArrayList<>();
		for (SkuSubscribeDTO item : skuSubscribeDTOList) {
			if (item.getPsBrandId() == null) continue;

			SgGoodsOwnerBrandItemCompanyVO companyVO = supplyCompanyMap.get(item.getPsBrandId());
			if (companyVO == null) {
				continue;
			}
			// Supply company fields are written onto the caller's DTOs here, even when the method
			// later returns an empty map.
			item.setSupplyCompanyId(companyVO.getId());
			item.setSupplyCompanyName(companyVO.getCompanyName());

			//销售公司
			buildQuerySaleCompanyParam(dtoList, item, companyVO);

		}

		if (CollUtil.isEmpty(dtoList)) {
			return new HashMap<>();
		}

		List<FcSaleCompanyVO> saleCompanyList = fcArAdapter.getSaleCompany(dtoList);
		if (CollUtil.isEmpty(saleCompanyList)) {
			return new HashMap<>();
		}

		// When SKU codes repeat, the first sale company entry is kept.
		return saleCompanyList.stream().filter(Objects::nonNull).collect(Collectors.toMap(FcSaleCompanyVO::getSkuCode, Function.identity(), (existing, replacement) -> existing));
	}

	private void buildQuerySaleCompanyParam(List<FcSaleCompanyDto> dtoList, SkuSubscribeDTO item, SgGoodsOwnerBrandItemCompanyVO companyVO) {
		FcSaleCompanyDto dto = new FcSaleCompanyDto();
		dto.setSkuCode(item.getSkuCode());
		dto.setSpuCode(item.getSpuCode());
		// The sale amount sent is the SKU's supply price.
		dto.setSaleAmount(item.getSupplyPrice());

		dto.setSupplyCompanyId(companyVO.getId());
		dto.setSupplyCompanyName(companyVO.getCompanyName());
		dtoList.add(dto);
	}

	/**
	 * Requires a store id and a non-blank supply price type. Failures throw
	 * IllegalArgumentException with the given message.
	 */
	public void checkSpuParam(SpuQueryDTO queryDTO) {
		Assert.notNull(queryDTO.getPsStoreId(), "店铺id不能为空");
		Assert.isTrue(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()), "采购类型不能为空");
	}

	/**
	 * Same rules as the SpuQueryDTO overload, for the mini query.
	 */
	public void checkSpuParam(MiniSpuQueryDTO queryDTO) {
		Assert.notNull(queryDTO.getPsStoreId(), "店铺id不能为空");
		Assert.isTrue(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()), "采购类型不能为空");
	}


}
