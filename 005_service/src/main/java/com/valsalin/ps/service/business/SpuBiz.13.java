package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.pinyin.PinyinUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.mc.api.model.vo.act.McSkuVO;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeForLiteAppVO;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeVO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreBrandSortService;
import com.valsalin.ps.dao.repository.StoreCountrySortService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.store.brandSort.StoreBrandSortDTO;
import com.valsalin.ps.model.dto.store.countrySort.StoreCountrySortDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.mc.McAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import jakarta.annotation.Resource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpuBiz implements MqCallBack {

	@Autowired
	private SpuService spuService;

	@Autowired
	private BrandService brandService;

	@Autowired
	private SkuBiz skuBiz;

	@Autowired
	private GateWayWebAuthService gateWayWebAuthService;

	@Autowired
	private ScAdapter scAdapter;

	@Autowired
	private StoreService storeService;

	@Autowired
	private McAdapter mcAdapter;

	@Autowired
	private PsFavoriteBiz psFavoriteBiz;

	@Autowired
	private StoreCountrySortService storeCountrySortService;

	@Autowired
	private StoreBrandSortService storeBrandSortService;

	@Resource
	private StoreBiz storeBiz;

	@Resource
	private UserInfoUtil userInfoUtil;


	/**
	 * Only SKUs of the list that matches the supply price type (ONE for pcList, TWO for dfList)
	 * are checked. Any other type skips the remote call. The flags are only ever set to true here,
	 * never reset.
	 */
	private void checkActivityRef(SpuDetailsQueryDTO dto, SpuDetailsDTO spuDetailsDTO, Long customerId, List<SkuShelf> pcList, List<SkuShelf> dfList) {
		//是否有活动
		List<Long> checkActivitySkuIdList = new ArrayList<>();
		if (StringUtils.equalsIgnoreCase(SupplyPriceTypeEnums.ONE.getCode(), dto.getSupplyPriceType())) {
			checkActivitySkuIdList.addAll(pcList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList()));
		} else if (StringUtils.equalsIgnoreCase(SupplyPriceTypeEnums.TWO.getCode(), dto.getSupplyPriceType())) {
			checkActivitySkuIdList.addAll(dfList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList()));

		}
		if (CollUtil.isNotEmpty(checkActivitySkuIdList)) {
			McSkuVO mcSkuVO = mcAdapter.queryActivityRef(customerId, checkActivitySkuIdList);
			if (Objects.nonNull(mcSkuVO)) {
				List<Long> activitySkuIdList = mcSkuVO.getActivitySkuIdList();
				List<Long> groupActivitySkuIdList = mcSkuVO.getGroupActivitySkuIdList();
				if (CollUtil.isNotEmpty(activitySkuIdList)) {
					spuDetailsDTO.setIsHaveActivity(true);
				}
				if (CollUtil.isNotEmpty(groupActivitySkuIdList)) {
					spuDetailsDTO.setIsHaveGroupActivity(true);
				}
			}

		}
	}

	public List<BrandSubscribeDTO> selectBrandSubscribeList(ApiRequest<SpuQueryV2DTO> apiRequest) {
		List<BrandSubscribeDTO> list;
		SpuQueryV2DTO dto = apiRequest.getJsonData();
		SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
		// Matching properties are copied into the V1 DTO so the shared skuBiz converters can work
		// on it. The V2 DTO is still passed to the queries.
		BeanUtils.copyProperties(dto, spuQueryDTO); // 将V2DTO的属性赋值给V1DTO
		// 获取文本搜索的模糊结果
		skuBiz.covertSpuName(spuQueryDTO);
		// A blank supply price type gives an empty result, except for the favourites list, which
		// sets the type from the user's permission below.
		if (StrUtil.isBlank(spuQueryDTO.getSupplyPriceType()) && !Boolean.TRUE.equals(dto.getIsFavourite())) {
			// 现货期货未选中时，返回空集合(除非是我的收藏)
			return CollUtil.newArrayList();
		}
		// The store is loaded before covertQueryQtyStorage, which takes it as an input.
		Store store = storeService.getById(spuQueryDTO.getPsStoreId());
		skuBiz.covertQueryQtyStorage(spuQueryDTO, store);
		skuBiz.covertChildCategory(spuQueryDTO);
		psFavoriteBiz.handleFavorite(dto);
		if (Boolean.TRUE.equals(dto.getIsFavourite())){

			/**
			 * 判断是否开启应用权限
			 */
			LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
			// 用户APP权限交集
			String permission = storeBiz.getPermission(user.getLoginFrom().toString());
			// The permission string is comma-separated. More than one entry means full access; a
			// single entry also becomes the supply price type of both DTOs, narrowing the
			// favourite query.
			String[] permissions = permission.split(",");
			if (permissions.length > 1){
				dto.setIsAllPermission(true);
			}else {
				spuQueryDTO.setSupplyPriceType(permission);
				dto.setSupplyPriceType(permission);
				dto.setIsAllPermission(false);
			}
			List<BrandSubscribeDTO> brandSubscribeDTOS = new ArrayList<>();
			// A shelf status that is neither ENABLED nor STOP_USING means both. Favourites are
			// queried once per status, and both DTOs are left set to STOP_USING afterwards.
			if (!SkuShelfStatusEnums.STOP_USING.getCode().equals(dto.getShelfStatus()) && !SkuShelfStatusEnums.ENABLED.getCode().equals(dto.getShelfStatus())){
				dto.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
				spuQueryDTO.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
				brandSubscribeDTOS = spuService.selectFavBrandSubscribeList(dto, spuQueryDTO,1, userInfoUtil.isClientAccess(user));
				dto.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
				spuQueryDTO.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
				brandSubscribeDTOS.addAll(spuService.selectFavBrandSubscribeList(dto, spuQueryDTO,1, userInfoUtil.isClientAccess(user)));
				if (CollUtil.isEmpty(brandSubscribeDTOS)) {
					List<BrandSubscribeDTO> emptyList = brandSubscribeDTOS;
				}
				// Rows for the same brand from the two queries are merged and their qty summed.
				// For example, brand 7 with qty 3 enabled and qty 2 stopped becomes one row with
				// qty 5.
				Map<Long, Long> brandIdQtyMap = brandSubscribeDTOS.stream().collect(Collectors.groupingBy(BrandSubscribeDTO::getBrandId, Collectors.summingLong(BrandSubscribeDTO::getQty)));
				list = brandSubscribeDTOS.stream().collect(Collectors.groupingBy(BrandSubscribeDTO::getBrandId)).entrySet().stream().map(entry -> {
					// The first row of each brand is kept and reused with the summed qty. The
					// grouping loses row order, so brandSort at the end sets the final order.
					BrandSubscribeDTO brandSubscribeDTO = entry.getValue().get(0);
					brandSubscribeDTO.setQty(brandIdQtyMap.get(entry.getKey()));
					return brandSubscribeDTO;
				}).collect(Collectors.toList());
			}else {
				list = spuService.selectFavBrandSubscribeList(dto, spuQueryDTO,1, userInfoUtil.isClientAccess(user));
			}
		}else {
			list = spuService.selectBrandSubscribeList(dto, spuQueryDTO,1);
		}

		// 品牌排序
		return this.brandSort(spuQueryDTO.getPsStoreId(), list);

	}

	private void covertUrl(List<BrandSubscribeDTO> list) {
		// 生成品牌logo的完整访问地址
		List<String> imagList = list.stream().map(BrandSubscribeDTO::getLogoUrl).collect(Collectors.toList());
		List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
		// With no presigned URLs returned, logoUrlFull stays unset for every record.
		if (CollUtil.isEmpty(ossUrlVOS)) {
			return;
		}
		for (BrandSubscribeDTO record : list) {
			if (StrUtil.isNotBlank(record.getLogoUrl())) {
				// A presigned entry is matched to its record by the stored logo URL.
				OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(record.getLogoUrl(), item.getUrl())).findAny().orElse(null);
				if (vo != null) {
					record.setLogoUrlFull(vo.getIntactUrl());
				}
			}
		}
	}


	/**
	 * Brands with a stored store sort come first, in sortNo order with first letter breaking ties.
	 * All other brands follow, ordered by their first letter.
	 */
	public List<BrandSubscribeDTO> brandSort(Long storeId, List<BrandSubscribeDTO> list) {
		List<BrandSubscribeDTO> resultList = Lists.newArrayList();
		// 查询门店下已经排过序的品牌list
		List<StoreBrandSortDTO> storeBrandSortList = storeBrandSortService.selectSortByStoreId(storeId);
		if (CollectionUtils.isNotEmpty(storeBrandSortList)) {
			// 先进行一下排序，目的是得到连续的sort_no
			List<StoreBrandSortDTO> sortDTOList = storeBrandSortList.stream().sorted(
					Comparator.comparing(StoreBrandSortDTO::getSortNo).thenComparing(StoreBrandSortDTO::getFirstLetter)
			).collect(Collectors.toList());

			// 先把排过序的数据放到resultList中
			sortDTOList.forEach(item -> {
				// Each stored entry appends every list row with its brand id. Stored entries with
				// no matching row add nothing.
				List<BrandSubscribeDTO> tempList = list.stream().filter(one -> one.getBrandId().equals(item.getPsBrandId())).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(tempList)) {
					resultList.addAll(tempList);
				}
			});
		}
		// 将没有排序过的品牌放置于已经排序过的品牌后面, 按照首字母重排
		List<BrandSubscribeDTO> notRepeatList = list.stream().filter(one -> storeBrandSortList.stream().noneMatch(two -> one.getBrandId().equals(two.getPsBrandId()))).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(notRepeatList)) {
			resultList.addAll(notRepeatList.stream().sorted(Comparator.comparing(BrandSubscribeDTO::getFirstLetter)).collect(Collectors.toList()));
		}
		return resultList;
	}

	public BrandSubscribeForLiteAppVO selectBrandSubscribeListForLiteApp(ApiRequest<SpuQueryDTO> apiRequest) {
		BrandSubscribeForLiteAppVO vo = new BrandSubscribeForLiteAppVO();
		SpuQueryDTO spuQueryDTO = apiRequest.getJsonData();
		// 获取文本搜索的模糊结果
		skuBiz.covertSpuName(spuQueryDTO);
		Store store = storeService.getById(spuQueryDTO.getPsStoreId());
		skuBiz.covertQueryQtyStorage(spuQueryDTO, store);
		skuBiz.covertChildCategory(spuQueryDTO);

		List<BrandSubscribeDTO> dto = spuService.selectBrandSubscribeList(new SpuQueryV2DTO(), spuQueryDTO,1);
		if (CollUtil.isNotEmpty(dto)) {
			List<BrandSubscribeVO> brandSubscribeVOS = new ArrayList<>();
			List<Long> brandIds = dto.stream().map(BrandSubscribeDTO::getBrandId).collect(Collectors.toList());
			// Brand ids with no brand row drop out of the result. The row order does not matter
			// because the list is sorted by letter below.
			List<Brand> brandList = brandService.listByIds(brandIds);
			for (Brand brand : brandList) {
				BrandSubscribeVO subscribeVO = new BrandSubscribeVO();
				subscribeVO.setBrandId(brand.getId());
				subscribeVO.setBrandName(brand.getName());
				subscribeVO.setEnglishName(brand.getEnglishName());
				subscribeVO.setLogoUrl(brand.getLogoUrl());
				brandSubscribeVOS.add(subscribeVO);
			}

			// 生成品牌logo的完整访问地址
			List<String> imagList = brandSubscribeVOS.stream().map(BrandSubscribeVO::getLogoUrl).collect(Collectors.toList());
			List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);


			for (BrandSubscribeVO subscribeVO : brandSubscribeVOS) {
				OssUrlVO ossUrlVO = ossUrlVOS.stream().filter(item -> StrUtil.equals(subscribeVO.getLogoUrl(), item.getUrl())).findAny().orElse(null);
				if (ossUrlVO != null) {
					subscribeVO.setLogoUrlFull(ossUrlVO.getIntactUrl());
				}
			}
			// 设置品牌名称的拼音首字母
			getBrandStartingLetter(brandSubscribeVOS);

			// 按照品牌名称的首字母进行排序
			brandSubscribeVOS.sort(Comparator.comparing(BrandSubscribeVO::getLetters));
			// 从品牌列表中构建首字母集合
			Set<String> existingFirstLetters = brandSubscribeVOS.stream()
					.map(BrandSubscribeVO::getLetters)
					.collect(Collectors.toSet());
			// 包含所有首字母的列表（从A到Z）
			List<String> allLetters = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
			// 按照allLetters的顺序过滤和排序现有的首字母
			List<String> sortedExistingFirstLetters = allLetters.stream()
					.filter(existingFirstLetters::contains)
					.collect(Collectors.toList());
			// Only A to Z are listed as index letters. A brand whose letter falls outside that
			// range stays in subscribeVOS but has no entry in letters. For example, a name
			// starting with a digit.
			vo.setLetters(sortedExistingFirstLetters);
			vo.setSubscribeVOS(brandSubscribeVOS);
		}
		return vo;
	}


	private void getBrandStartingLetter(List<BrandSubscribeVO> brands) {
		for (BrandSubscribeVO vo : brands) {
			// Only the first character of the pinyin initials is kept, upper-cased. The brand name
			// must therefore produce at least one character.
			vo.setLetters(PinyinUtil.getFirstLetter(vo.getBrandName(), "").substring(0, 1).toUpperCase());
		}
	}

	public List<BrandSubscribeDTO> selectCountrySubscribeList(ApiRequest<SpuQueryDTO> apiRequest) {
		SpuQueryDTO spuQueryDTO = apiRequest.getJsonData();
		skuBiz.covertSpuName(spuQueryDTO);
		// A blank supply price type gives an empty result here, with no favourites exception.
		if (StrUtil.isBlank(spuQueryDTO.getSupplyPriceType())) {
			// 现货期货未选中时，返回空集合
			return CollUtil.newArrayList();
		}
		skuBiz.covertChildCategory(spuQueryDTO);
		Store store = storeService.getById(spuQueryDTO.getPsStoreId());
		skuBiz.covertQueryQtyStorage(spuQueryDTO, store);
		List<BrandSubscribeDTO> dtoList = spuService.selectBrandSubscribeList(new SpuQueryV2DTO(), spuQueryDTO,2);
		if (CollUtil.isEmpty(dtoList)) {
			return dtoList;
		}
		// Ids are made distinct so each brand is fetched once. Its country name is then copied
		// onto every row of that brand.
		List<Long> brandIdList = dtoList.stream().map(BrandSubscribeDTO::getBrandId).distinct().collect(Collectors.toList());
		List<Brand> brandList = brandService.listByIds(brandIdList);
		for (BrandSubscribeDTO brandSubscribeDTO : dtoList) {
			brandList.stream().filter(item -> ObjectUtil.equal(brandSubscribeDTO.getBrandId(), item.getId())).findAny().ifPresent(brand -> brandSubscribeDTO.setCountryName(brand.getCountryName()));
		}
		dtoList = this.brandCountrySort(spuQueryDTO.getPsStoreId(), dtoList);

		return dtoList;
	}

	/**
	 * This works like brandSort but keys on country id. The unsorted rows are ordered by the
	 * brand's first letter, not the country's.
	 */
	public List<BrandSubscribeDTO> brandCountrySort(Long storeId, List<BrandSubscribeDTO> list) {
		List<BrandSubscribeDTO> resultList = Lists.newArrayList();
		//查询门店下已经排过序的国家list
		List<StoreCountrySortDTO> storeCountrySortList = storeCountrySortService.selectSortByStoreId(storeId);

		if (CollectionUtils.isNotEmpty(storeCountrySortList)) {
			// 先进行一下排序，目的是得到连续的sort_no
			List<StoreCountrySortDTO> sortList = storeCountrySortList.stream().sorted(
					Comparator.comparing(StoreCountrySortDTO::getSortNo).thenComparing(StoreCountrySortDTO::getCountryFirstLetter)
			).collect(Collectors.toList());

			// 先把排过序的数据放到resultList中
			sortList.forEach(item -> {
				List<BrandSubscribeDTO> tempList = list.stream().filter(one -> one.getCountryId().equals(item.getCountryId())).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(tempList)) {
					resultList.addAll(tempList);
				}
			});
		}
		// 将没有排序过的国家放置于已经排序过的国家后面, 按照首字母重排
		List<BrandSubscribeDTO> notRepeatList = list.stream().filter(one -> storeCountrySortList.stream().noneMatch(two -> one.getCountryId().equals(two.getCountryId()))).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(notRepeatList)) {
			resultList.addAll(notRepeatList.stream().sorted(Comparator.comparing(BrandSubscribeDTO::getFirstLetter)).collect(Collectors.toList()));
		}
		return resultList;
	}

}
