package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupConditionVO;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.sku.UpdateOrderQtyDTO;
import com.valsalin.ps.model.dto.sku.UpdateSkuShelfDTO;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import com.valsalin.ps.service.util.StringUtil;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @desc: 商品 SKU Biz
 **/
@Service
public class SkuBiz {

	private static final Logger log = LoggerFactory.getLogger(SkuBiz.class);

	@Autowired
	private SkuService skuService;

	@Autowired
	private SkuShelfService skuShelfService;

	@Autowired
	private MdmAdapter mdmAdapter;

	@Autowired
	private StoreService storeService;

	/**
	 * 小程序商品查询
	 */
	@Resource
	private MiniAppSpuBiz miniAppSpuBiz;

	/******检查商品组中是否存在该商品*************/
	private boolean checkProductGroupConditionAndSku(List<Long> skuIdList, String skuId, Integer purchaseMode, Long shopId, List<MdmProductGroupConditionVO> mdmProductGroupConditions) {
		//品牌Id
		Set<Long> queryBrandIds = new HashSet<>();
		//品类Id
		Set<Long> queryCategoryIds = new HashSet<>();
		//标签Id
		Set<Long> queryTagIds = new HashSet<>();
		//关键字
		StringJoiner queryKeywords = new StringJoiner(",");

		//商品组装配置信息：统计
		buildProductGroupCondition(mdmProductGroupConditions, queryBrandIds, queryCategoryIds, queryTagIds, queryKeywords);
		String keywordsStr = queryKeywords.toString();

		MiniSpuQueryDTO queryDTO = new MiniSpuQueryDTO();
		queryDTO.setSupplyPriceType(String.valueOf(purchaseMode));
		queryDTO.setPsStoreId(shopId);

		queryDTO.setIsRenovation(true);
		// Each query below only needs to know whether anything matches, so one row per page is
		// enough.
		queryDTO.setPageSize(1);
		queryDTO.setPageNum(1);

		// Short-circuits so that skuId is only parsed when an explicit list exists; a non-numeric
		// skuId throws NumberFormatException here or further down.
		boolean containSku = CollUtil.isNotEmpty(skuIdList) && skuIdList.contains(Long.parseLong(skuId));
		boolean conditionIsEmpty = conditionIsEmpty(queryBrandIds, queryCategoryIds, queryTagIds, keywordsStr);
		// Returns false only when this sku is the sole product the group yields, through its
		// explicit sku list and its conditions together. This early exit covers a group with no
		// conditions whose list does not hold the sku.
		if (conditionIsEmpty && !containSku) {
			return true;
		}
		if (CollUtil.isNotEmpty(skuIdList)) {
			// Looks for any other listed sku that still resolves under this store and purchase
			// mode; one hit is enough to return true.
			queryDTO.setSkuIdList(containSku ? skuIdList.stream().filter(it -> !it.equals(Long.parseLong(skuId))).collect(Collectors.toList()) : skuIdList);
			Page<SkuSubscribeDTO> skuPage = miniAppSpuBiz.selectSkuPage(queryDTO);
			if (skuPage.getTotal() > 0) {
				return true;
			}
			// The explicit list is cleared so the condition queries below are not narrowed by it.
			queryDTO.setSkuIdList(null);
		}
		// The only listed sku was this one and there are no conditions, so nothing else is left.
		if (conditionIsEmpty) {
			return false;
		}

		queryDTO.setPsBrandIdList(CollUtil.newArrayList(queryBrandIds));
		queryDTO.setPsCategoryIdList(CollUtil.newArrayList(queryCategoryIds));
		queryDTO.setTagIdList(CollUtil.newArrayList(queryTagIds));
		queryDTO.setKeywords(keywordsStr);
		queryDTO.setSkuIdList(CollUtil.newArrayList(Long.parseLong(skuId)));
		Page<SkuSubscribeDTO> haveCurrentSkuPage = miniAppSpuBiz.selectSkuPage(queryDTO);

		// The sku is neither listed nor matched by the conditions, so the group does not depend on
		// it.
		if (!containSku && haveCurrentSkuPage.getTotal() <= 0) {
			return true;
		}

		// Runs the conditions again with this sku excluded; any remaining record means the group
		// still has other products.
		queryDTO.setNotInSkuIdList(Collections.singletonList(Long.parseLong(skuId)));
		queryDTO.setSkuIdList(null);
		Page<SkuSubscribeDTO> conditonPage = miniAppSpuBiz.selectSkuPage(queryDTO);
		List<SkuSubscribeDTO> conditionRecords = conditonPage.getRecords();
		return !CollUtil.isEmpty(conditionRecords);
	}

	//是否商品组配置为空
	private boolean conditionIsEmpty(Set<Long> queryBrandIds, Set<Long> queryCategoryIds, Set<Long> queryTagIds, String keywordsStr) {
		// A group with nothing but empty or blank fields counts as having no conditions.
		if (CollUtil.isEmpty(queryBrandIds) && CollUtil.isEmpty(queryCategoryIds) && CollUtil.isEmpty(queryTagIds)
			&& StrUtil.isBlank(keywordsStr)) {
			return true;
		}
		return false;
	}

	//商品组装配置信息：统计
	private void buildProductGroupCondition(List<MdmProductGroupConditionVO> mdmProductGroupConditions, Set<Long> queryBrandIds, Set<Long> queryCategoryIds, Set<Long> queryTagIds, StringJoiner queryKeywords) {
		if (CollUtil.isNotEmpty(mdmProductGroupConditions)) {
			for (MdmProductGroupConditionVO condition : mdmProductGroupConditions) {
				String psBrandId = condition.getPsBrandId();
				String categoryId = condition.getCategoryId();
				String tagId = condition.getPsTagId();
				String keyword = condition.getKeyword();
				// A condition with all four fields empty adds nothing and is skipped.
				if (StringUtil.isAllEmpty(psBrandId, categoryId, tagId, keyword)) {
					continue;
				}
				if (StrUtil.isNotEmpty(psBrandId)) {
					// Ids are comma-separated; an empty or non-numeric segment such as "1,,2"
					// makes Long.valueOf throw, which aborts the whole check.
					List<String> brandIdList = Arrays.asList(psBrandId.split(","));
					List<Long> brandIds = new ArrayList<>();
					CollectionUtils.collect(brandIdList, id -> Long.valueOf((String) id), brandIds);
					queryBrandIds.addAll(brandIds);
				}
				if (StrUtil.isNotEmpty(categoryId)) {
					List<String> brandIdList = Arrays.asList(categoryId.split(","));
					List<Long> categoryIds = new ArrayList<>();
					CollectionUtils.collect(brandIdList, id -> Long.valueOf((String) id), categoryIds);
					queryCategoryIds.addAll(categoryIds);
				}
				if (StrUtil.isNotEmpty(tagId)) {
					List<String> tagIdList = Arrays.asList(tagId.split(","));
					List<Long> tagIds = new ArrayList<>();
					CollectionUtils.collect(tagIdList, id -> Long.valueOf((String) id), tagIds);
					queryTagIds.addAll(tagIds);
				}
				if (StrUtil.isNotEmpty(keyword)) {
					queryKeywords.add(keyword);
				}
			}
		}
	}

	//查询门店下面的装修商品组关系
	public List<MdmProductGroupVO> getRenovationProductGroupRef(Long storeId, String type) {
		List<MdmProductGroupVO> productGroups = new ArrayList<>();
		QueryShopRenovationDTO dto = new QueryShopRenovationDTO();
		dto.setShopId(storeId);
		List<MdmProductGroupVO> shopRenovations = mdmAdapter.queryRenovationProductGroupByShopId(dto);
		for (MdmProductGroupVO mdmProductGroup : shopRenovations) {
			// A blank type keeps every group. Otherwise type must parse as an integer and equal
			// the group's purchase mode; a group with a null purchase mode never matches.
			if (StringUtil.isNotBlank(type) && !ObjectUtil.equal(Integer.valueOf(type), mdmProductGroup.getPurchaseMode())) {
				continue;
			}
			productGroups.add(mdmProductGroup);
		}
		return productGroups;
	}


	/**
	 * <pre>
	 * 修改商品的最大/小下单量
	 * </pre>
	 */
	public void updateOrderQtySku(UpdateOrderQtyDTO dto) {
		Store store = storeService.getById(dto.getPsStoreId());
		Assert.notNull(store, "店铺不存在");
		/**
		 *  如果是代发:type  = 2
		 *  如果是批采:type  = 1
		 */
		String type = null;
		// When both drop-ship and bulk quantities are sent, bulk wins because it is assigned last,
		// and the drop-ship values are then written onto the bulk row as well.
		if (dto.getMaxDfOrderQty() != null || dto.getMinDfOrderQty() != null) {
			type = SupplyPriceTypeEnums.TWO.getCode();
		}
		if (dto.getMaxPcOrderQty() != null || dto.getMinPcOrderQty() != null) {
			type = SupplyPriceTypeEnums.ONE.getCode();
		}

		/**
		 *  代发的minOrderQty  是不能为0的
		 *
		 */
		if (dto.getMinDfOrderQty() != null && BigDecimalUtils.equal(new BigDecimal("0"), new BigDecimal(dto.getMinDfOrderQty()))) {
			throw new IllegalArgumentException("代发最小下单量不能为0");
		}
		if (dto.getMinPcOrderQty() != null && BigDecimalUtils.equal(new BigDecimal("0"), new BigDecimal(dto.getMinPcOrderQty()))) {
			throw new IllegalArgumentException("批采最小下单量不能为0");
		}

		String lockKey = null;
		RedisReentrantLock lock = null;
		try {

			// The key matches the one in updateHotCommodityFlag, so both edits of the same sku in
			// a store are serialized. The lock is taken before the read so that the checks and the
			// write see the same row.
			lockKey = "ps:sku:shelf:" + dto.getPsStoreId() + "_" + dto.getSkuId();
			lock = PsRedisLockUtil.lock(lockKey, "商品正在被操作,请稍后操作");

			SkuShelf skuShelf = skuShelfService.getOne(
				new QueryWrapper<SkuShelf>().lambda().eq(SkuShelf::getPsSkuId, dto.getSkuId())
					.eq(SkuShelf::getType, type)
					.eq(SkuShelf::getPsStoreId, dto.getPsStoreId()));


			if (skuShelf != null) {
				/**
				 *  批采最大≥最小
				 */
				if (dto.getMaxPcOrderQty() != null && skuShelf.getMinOrderQty() != null) {
					if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxPcOrderQty()), new BigDecimal(skuShelf.getMinOrderQty()))
						&& !BigDecimalUtils.equal(new BigDecimal(dto.getMaxPcOrderQty()), new BigDecimal("0"))) {
						throw new IllegalArgumentException("批采最大下单量不能小于最大下单量");
					}
				}
				if (dto.getMaxDfOrderQty() != null && skuShelf.getMinOrderQty() != null) {
					if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxDfOrderQty()), new BigDecimal(skuShelf.getMinOrderQty())) &&
						!BigDecimalUtils.equal(new BigDecimal(dto.getMaxDfOrderQty()), new BigDecimal("0"))
					) {
						throw new IllegalArgumentException("代发最大下单量不能小于最大下单量");
					}
				}

				/**
				 * 批采最小≤最大
				 */
				if (dto.getMinPcOrderQty() != null && skuShelf.getMaxOrderQty() != null) {
					// A stored max of 0 is skipped here for the same reason, so any minimum may be
					// set against it.
					if (BigDecimalUtils.greaterThan(new BigDecimal(dto.getMinPcOrderQty()), new BigDecimal(skuShelf.getMaxOrderQty()))
						&& !BigDecimalUtils.equal(new BigDecimal(skuShelf.getMaxOrderQty()), new BigDecimal("0"))) {
						throw new IllegalArgumentException("批采最大下单量不能小于最大下单量");
					}
				}
				if (dto.getMinDfOrderQty() != null && skuShelf.getMaxOrderQty() != null) {
					if (BigDecimalUtils.greaterThan(new BigDecimal(dto.getMinDfOrderQty()), new BigDecimal(skuShelf.getMaxOrderQty()))
						&& !BigDecimalUtils.equal(new BigDecimal(skuShelf.getMaxOrderQty()), new BigDecimal("0"))) {
						throw new IllegalArgumentException("代发最大下单量不能小于最大下单量");
					}
				}
			}
			Sku sku = skuService.getById(dto.getSkuId());
			// Whatever getSkuShelf returns is the row saved below, whether or not a row was found
			// for this type.
			skuShelf = this.getSkuShelf(sku, skuShelf, store.getId());
			skuShelf.setType(type);
			if (dto.getMaxDfOrderQty() != null) {
				skuShelf.setMaxOrderQty(dto.getMaxDfOrderQty());
			}
			if (dto.getMinDfOrderQty() != null) {
				skuShelf.setMinOrderQty(dto.getMinDfOrderQty());
			}
			if (dto.getMaxPcOrderQty() != null) {
				skuShelf.setMaxOrderQty(dto.getMaxPcOrderQty());
			}
			if (dto.getMinPcOrderQty() != null) {
				skuShelf.setMinOrderQty(dto.getMinPcOrderQty());
			}
			// Fresh rows get min 1 and max 0; 0 is the maximum these checks treat as unbounded.
			if (skuShelf.getMinOrderQty() == null) {
				skuShelf.setMinOrderQty(1);
			}
			if (skuShelf.getMaxOrderQty() == null) {
				skuShelf.setMaxOrderQty(0);
			}

			//保存上架关系
			skuShelfService.saveOrUpdate(skuShelf);
			/**
			 * 编辑内部日志
			 */
			InnerLog.addLog(skuShelf.getId(), "编辑", InnerLogTypeEnum.PS_SKU_SHELF.getCode(), null, "下单量修改");
		} catch (Exception e) {
			//校验提示信息不打日志
			if (!(e instanceof IllegalArgumentException)) {
				log.error("skuBiz.updateOrderQtySku Error:", e);
			}
			throw e;
		} finally {
			//释放锁
			if (null != lock) {
				PsRedisLockUtil.unlock(lock, lockKey, log, getClass().getName());
			}
		}
	}

	/**
	 * 紧俏品信息编辑
	 *
	 * @param updateSkuShelfDto 紧俏品信息编辑入参
	 */
	public void updateHotCommodityFlag(UpdateSkuShelfDTO updateSkuShelfDto) {
		Store store = storeService.getById(updateSkuShelfDto.getPsStoreId());
		Assert.notNull(store, "店铺不存在");
		/**
		 * 如果店铺是单一模式，入参上架方式必填
		 */
		if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())) {
			Assert.isTrue(StrUtil.isNotBlank(updateSkuShelfDto.getPsSkuSupplyPriceType()), "上架类型不能为空");
		}

		/**
		 * 按照配置，需要更新的模式
		 */
		List<String> typeList = CollUtil.newArrayList();
		// ONE keeps bulk only, TWO drop-ship only, THERE the single mode named by the request, and
		// FORE both.
		if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
			|| StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), updateSkuShelfDto.getPsSkuSupplyPriceType())) {
			typeList.add(SupplyPriceTypeEnums.ONE.getCode());
		}

		if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
			|| StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), updateSkuShelfDto.getPsSkuSupplyPriceType())) {
			typeList.add(SupplyPriceTypeEnums.TWO.getCode());
		}

		if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
			typeList.add(SupplyPriceTypeEnums.ONE.getCode());
			typeList.add(SupplyPriceTypeEnums.TWO.getCode());
		}
		// This store type narrows the query to bulk rows only. The rows saved below are still
		// chosen by shelfConfig, so a drop-ship branch then starts from a null shelf.
		if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
			typeList = CollUtil.newArrayList(SupplyPriceTypeEnums.ONE.getCode());
		}

		List<String> lockKeyList = new ArrayList<>();
		List<RedisReentrantLock> lockList = new ArrayList<>();

		try {
			String lockKey = "ps:sku:shelf:" + updateSkuShelfDto.getPsStoreId() + "_" + updateSkuShelfDto.getId();
			RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "商品用正在被操作，请稍后重试！");
			// The key and the lock are added at the same index so the finally block can pair them;
			// they are added only after lock() returns.
			lockKeyList.add(lockKey);
			lockList.add(lock);

			Long skuId = updateSkuShelfDto.getId();
			Sku sku = skuService.getById(skuId);
			if (sku == null) {
				// An unknown sku returns quietly; the finally block still releases the lock.
				return;
			}

			List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda().eq(SkuShelf::getPsSkuId, skuId).in(SkuShelf::getType, typeList).eq(SkuShelf::getPsStoreId, updateSkuShelfDto.getPsStoreId()));
			List<SkuShelf> skuShelfArrayList = CollUtil.newArrayList();
			// findAny picks an arbitrary row if the store holds duplicates of the same type.
			SkuShelf pcSkuShelf = skuShelfList.stream().filter(item -> item.getPsSkuId().equals(updateSkuShelfDto.getId()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).findAny().orElse(null);
			SkuShelf dfSkuShelf = skuShelfList.stream().filter(item -> item.getPsSkuId().equals(updateSkuShelfDto.getId()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).findAny().orElse(null);
			if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
				|| (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), updateSkuShelfDto.getPsSkuSupplyPriceType())) {
				SkuShelf skuShelf = this.getSkuShelf(sku, pcSkuShelf, store.getId());
				skuShelf.setHotCommodityFlag(updateSkuShelfDto.getPcHotCommodityFlag());
				skuShelfArrayList.add(skuShelf);
			}
			if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
				|| (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), updateSkuShelfDto.getPsSkuSupplyPriceType())) {
				SkuShelf skuShelf = this.getSkuShelf(sku, dfSkuShelf, store.getId());
				skuShelf.setType(SupplyPriceTypeEnums.TWO.getCode());
				skuShelf.setHotCommodityFlag(updateSkuShelfDto.getDfHotCommodityFlag());
				skuShelfArrayList.add(skuShelf);
			}
			if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
				SkuShelf skuShelf = this.getSkuShelf(sku, pcSkuShelf, store.getId());
				skuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
				skuShelf.setHotCommodityFlag(updateSkuShelfDto.getPcHotCommodityFlag());
				skuShelfArrayList.add(skuShelf);

				SkuShelf shelf = this.getSkuShelf(sku, dfSkuShelf, store.getId());
				shelf.setType(SupplyPriceTypeEnums.TWO.getCode());
				shelf.setHotCommodityFlag(updateSkuShelfDto.getDfHotCommodityFlag());
				skuShelfArrayList.add(shelf);
			}
			/**
			 * 批量更新
			 */
			if (CollUtil.isNotEmpty(skuShelfArrayList)) {
				skuShelfService.saveOrUpdateBatch(skuShelfArrayList);
			}

			/**
			 * 编辑内部日志
			 */
			for (SkuShelf skuShelf : skuShelfArrayList) {
				InnerLog.addLog(skuShelf.getId(), "紧俏品信息变更", InnerLogTypeEnum.PS_SKU_SHELF.getCode(), null, "紧俏品信息变更");
			}
		} catch (Exception e) {
			//校验提示信息不打日志
			if (!(e instanceof IllegalArgumentException)) {
				log.error("SkuBiz.updateHotCommodityFlag Error:", e);
			}
			throw e;
		} finally {
			//释放锁
			if (CollUtil.isNotEmpty(lockList)) {
				for (int i = 0; i < lockList.size(); i++) {
					PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, getClass().getName());
				}
			}
		}
	}

}
