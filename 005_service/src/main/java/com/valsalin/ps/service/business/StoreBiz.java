/*
 * Spring service that reads, validates and writes stores with their dependent data: logistics
 * companies and their platforms, payment platform settings and accounts, pay-type switches,
 * scenes, menus and per-store SPU aliases. saveStore validates the request, fixes the store id,
 * builds child entities, diffs submitted logistics companies and platforms against stored rows to
 * write change logs, and passes the rest to StoreService.saveOrUpdate in one transaction;
 * generateMenu runs saveStore first. Read paths copy the Store entity into a view, expand
 * comma-joined id/name columns with getList and add customer names, masked credentials and
 * logistics data joined with master data and transport templates.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.cus.model.dto.enums.CustomerPurchaseModeEnum;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictGroup;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.dynamicform.model.enums.OperateType;
import com.valsalin.fc.model.enums.FcCommonEnum;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.BizLogInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.bizlog.service.BizLogWrapperService;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.security.encrypt.config.EncryptConfig;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.api.model.vo.renovation.ShopRenovationVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.ps.api.model.vo.PsStorePlatformAccountVO;
import com.valsalin.ps.api.model.vo.PsStoreVO;
import com.valsalin.ps.api.model.vo.QueryStoreLogisticsCompanyDTO;
import com.valsalin.ps.api.model.vo.StoreLogisticCompanyVO;
import com.valsalin.ps.api.model.vo.StoreLogisticsCompanyPlatformVO;
import com.valsalin.ps.api.model.vo.StorePayTypeSwitchVO;
import com.valsalin.ps.api.model.vo.StorePointManagementConfigVO;
import com.valsalin.ps.api.model.vo.StoreSalesmanInfoVO;
import com.valsalin.ps.api.model.vo.StoreVO;
import com.valsalin.ps.dao.repository.PsSceneService;
import com.valsalin.ps.dao.repository.PsStoreLogisticsCompanyPlatformService;
import com.valsalin.ps.dao.repository.PsStoreLogisticsCompanyService;
import com.valsalin.ps.dao.repository.PsStorePlatformAccountService;
import com.valsalin.ps.dao.repository.PsStorePlatformService;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.DisplayInventoryEnum;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.StorePlatformTypeEnum;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.spu.SpuAliasBaseDTO;
import com.valsalin.ps.model.dto.spu.SpuAliasDTO;
import com.valsalin.ps.model.dto.store.MenuDTO;
import com.valsalin.ps.model.dto.store.PsStorePlatformAccountDTO;
import com.valsalin.ps.model.dto.store.QueryStorePermissionDTO;
import com.valsalin.ps.model.dto.store.QueryStoreRenovationDTO;
import com.valsalin.ps.model.dto.store.StoreDTO;
import com.valsalin.ps.model.dto.store.StoreLogisticCompanyDTO;
import com.valsalin.ps.model.dto.store.StoreLogisticsCompanyPlatformDTO;
import com.valsalin.ps.model.dto.store.StorePayTypeSwitchDTO;
import com.valsalin.ps.model.dto.transport.TransportDTO;
import com.valsalin.ps.model.entity.PsStoreLogisticsCompany;
import com.valsalin.ps.model.entity.PsStoreLogisticsCompanyPlatform;
import com.valsalin.ps.model.entity.PsStorePlatform;
import com.valsalin.ps.model.entity.PsStorePlatformAccount;
import com.valsalin.ps.model.entity.PsStoreSpuAlias;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.model.entity.StorePayTypeSwitch;
import com.valsalin.ps.model.entity.scene.PsScene;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.mall4j.MallFourJAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.CamelTransformUnderlineUtils;
import com.valsalin.ps.service.util.DateUtil;
import com.valsalin.ps.service.util.RedisUtils;
import com.valsalin.ps.service.util.StringUtil;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.BizMenuDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.MenuRespDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStoreDTO;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;

import jakarta.annotation.Resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * Holds no mutable fields of its own; every field is an injected collaborator, so concurrent
 * requests share only the services behind them.
 */
@Service
public class StoreBiz {

	/**
	 * Used only by queryTransportId, for debug output of the request.
	 */
	private static final Logger log = LoggerFactory.getLogger(StoreBiz.class);

	@Autowired
	private StoreService storeService;
	@Autowired
	private BaseDaoInitialService baseDaoInitialService;
	@Autowired
	private CusAdapter cusAdapter;
	/**
	 * Generates ids keyed by entity class for stores, logistics companies and their platforms; the
	 * identically typed idSequenceGenerator field below is used for log records and SPU alias
	 * rows.
	 */
	@Autowired
	private IdSequenceGenerator idSequence;
	@Autowired
	private ScAdapter scAdapter;
	@Autowired
	private PsSceneBiz psSceneBiz;
	@Autowired
	private PsSceneService psSceneService;
	/**
	 * Supplies the key passed to AesUtil.encryptMysql when getById and getStoreById filter by
	 * wxAppId or aliAppId.
	 */
	@Autowired
	private EncryptConfig encryptConfig;
	@Autowired
	private StorePlatformBiz storePlatformBiz;
	@Autowired
	private StorePlatformAccountBiz storePlatformAccountBiz;
	@Autowired
	private PsStorePlatformService psStorePlatformService;
	@Autowired
	private PsStorePlatformAccountService psStorePlatformAccountService;
	@Autowired
	private DictRedisRepository dictRedisRepository;
	@Autowired
	private UserInfoUtil userInfoUtil;
	@Autowired
	private IdSequenceGenerator idSequenceGenerator;
	/**
	 * Writes the BizLogInfo lists that saveStore builds by hand, each call passing "ps_log" as the
	 * log target.
	 */
	@Autowired
	private BizLogWrapperService bizLogWrapperService;

	@Resource
	private MdmAdapter mdmAdapter;
	@Resource
	private PsStoreLogisticsCompanyService psStoreLogisticsCompanyService;
	@Resource
	private MallFourJAdapter mallFourJAdapter;
	@Resource
	private PsStoreLogisticsCompanyPlatformService psStoreLogisticsCompanyPlatformService;
	@Resource
	private PsStoreSpuAliasService storeSpuAliasService;
	@Resource
	private SkuShelfService skuShelfService;
	@Resource
	private StorePointManagementBiz storePointManagementBiz;
	@Resource
	private StorePayTypeSwitchBiz payTypeSwitchBiz;
	/**
	 * Switches are fetched once for all returned store ids. When none has a null store id, they
	 * are grouped by store id, and a store with no switch of its own gets null from the map lookup
	 * rather than an empty list.
	 */
	public ApiResponse<List<StoreVO>> queryStoreList(StoreDTO dto) {

		List<Store> storeList = storeService.queryStoreList(dto);

		List<StoreVO> storeVOS = BeanConvertUtil.convertList(storeList, StoreVO.class);
		// Skipped for an empty result, so no switch query runs with an empty id list.
		if (CollUtil.isNotEmpty(storeVOS)) {
			List<Long> storeIdList = storeVOS.stream().map(StoreVO::getId).toList();
			List<StorePayTypeSwitchVO> switchVOS = payTypeSwitchBiz.getStorePayTypeSwitchVOList(storeIdList);
			boolean anyMatch = switchVOS.stream().anyMatch(o -> Objects.isNull(o.getPsStoreId()));
			if (anyMatch) {
				// switches without a store id apply to every store
				storeVOS.forEach(o -> o.setPayTypeSwitchVOList(switchVOS));
			} else {
				// groupingBy rejects null keys, which is why this branch is taken only after
				// anyMatch has ruled out switches with a null store id.
				Map<Long, List<StorePayTypeSwitchVO>> switchVOMap = switchVOS.stream().collect(Collectors.groupingBy(StorePayTypeSwitchVO::getPsStoreId));
				storeVOS.forEach(o -> o.setPayTypeSwitchVOList(switchVOMap.get(o.getId())));
			}


		}

		return ApiResponse.success(storeVOS);
	}

	/**
	 * Enables or disables a batch of stores. "enable" requires each store not to be ENABLED yet;
	 * "disable" requires each to be ENABLED and sets STOP_USING. Any other operateType leaves
	 * statuses alone, but every store still gets update system values and is saved.
	 */
	@LogAnnotation
	public void updateStoreStatusBatch(StoreDTO dto, String operateType) {

		Assert.notEmpty(dto.getIds(), "\u5e97\u94faid\u4e0d\u80fd\u4e3a\u7a7a");
		// Checked before the equals calls below, which are invoked on operateType and would
		// otherwise throw NullPointerException.
		Assert.notNull(operateType, "\u7c7b\u578b\u4e0d\u80fd\u4e3a\u7a7a");
		List<Store> stores = storeService.listByIds(dto.getIds());
		// Every id must resolve to a row; a repeated id also fails, because an IN query returns
		// the matching row only once and the counts then differ.
		Assert.isTrue(stores.size() == dto.getIds().size(), "\u5e97\u94fa\u4e0d\u5b58\u5728");
		if (operateType.equals("enable")) {
			// Batch-level check for StoreTypeEnum.ONE: two such stores enabled together would each
			// pass the per-store database check below, since neither is enabled in the table when
			// it runs, so the batch itself may hold at most one.
			List<Store> storeList = stores.stream().filter(a -> StringUtils.equals(a.getStoreType(), StoreTypeEnum.ONE.getCode())).collect(Collectors.toList());
			Assert.isTrue(storeList.size() <= 1, "\u201c\u5185\u8d2d\u5e97\u94fa\u201d\u7c7b\u578b\u7684\u5e97\u94fa\u53ea\u80fd\u6709\u4e00\u6761\u542f\u7528\u7684\u8bb0\u5f55");
		}
		for (Store store : stores) {
			if (operateType.equals("enable")) {
				// only one enabled store of the internal-purchase type may exist
				if (StringUtils.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
					// Looks for another enabled store of type ONE, excluding this store's own id;
					// getOne with false returns the first match instead of throwing when several
					// exist.
					Store serviceOne = storeService.getOne(new QueryWrapper<Store>().lambda().eq(Store::getStatus, StatusEnums.ENABLED.getCode().toString())
							.eq(Store::getStoreType, StoreTypeEnum.ONE.getCode()).ne(BaseDo::getId, store.getId()), false);
					Assert.isNull(serviceOne, "\u5df2\u5b58\u5728\u201c\u542f\u7528\u201d\u72b6\u6001\u7684\u201c\u5e97\u94fa\u7c7b\u578b=\u5185\u8d2d\u5e97\u94fa\u201d\u7684\u5e97\u94fa");
				}
				// Both NOT_ENABLED and STOP_USING stores qualify; only a store already ENABLED is
				// rejected.
				Assert.isTrue(!store.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "\u505c\u7528/\u672a\u542f\u7528\u201d\u72b6\u6001\u624d\u53ef\u4ee5\u542f\u7528\uff01");
				store.setStatus(StatusEnums.ENABLED.getCode().toString());
				InnerLog.addLog(store.getId(), "\u6240\u5c5e\u5e97\u94fa\u542f\u7528", "ps_store", "", "\u542f\u7528");
			}
			if (operateType.equals("disable")) {
				Assert.isTrue(store.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "\u542f\u7528\u201d\u72b6\u6001\u624d\u53ef\u4ee5\u505c\u7528\uff01");
				store.setStatus(StatusEnums.STOP_USING.getCode().toString());
				InnerLog.addLog(store.getId(), "\u6240\u5c5e\u5e97\u94fa\u505c\u7528", "ps_store", "", "\u505c\u7528");
			}
			// Runs for every store in the batch, whether or not its status changed, before the
			// single batch update.
			baseDaoInitialService.initialUpdateBaseDaoSystemValue(store);
		}
		// The single write comes after all assertions, so one failing store leaves every store in
		// the batch unchanged.
		storeService.updateBatchById(stores);
	}

	/**
	 * Maps the caller's permitted menus to purchase-mode codes; a null hasPermission counts as
	 * false. More than one permitted menu yields both codes, batch purchase first and
	 * comma-joined, whatever the menu codes are. Exactly one yields DROP_SHIPPING for "Order",
	 * BATCH_PURCHASE for "WholesaleOrder" and an empty string for any other code. Example:
	 * ["Order"] gives the drop-shipping code; ["Order", "X"] gives both codes.
	 */
	public String getPermission(String loginFrom) {
		List<UserFunctionPermissionDTO> userFunctionPermissionDTOS = scAdapter.checkPermission(loginFrom);
		List<String> menuCodeList = userFunctionPermissionDTOS.stream()
				.filter(userFunctionPermissionDTO -> ObjectUtil.isNotNull(userFunctionPermissionDTO.getHasPermission()) && userFunctionPermissionDTO.getHasPermission())
				.collect(Collectors.toList()).stream().map(UserFunctionPermissionDTO::getMenuCode).collect(Collectors.toList());
		// No permitted menu at all raises an assertion error instead of returning an empty code.
		Assert.notEmpty(menuCodeList, "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u6682\u65f6\u6ca1\u6709\u76f8\u5173\u7684\u64cd\u4f5c\u6743\u9650\uff01\u5982\u987b\u64cd\u4f5c\uff0c\u8bf7\u8054\u7cfb\u4e1a\u52a1\u5458\uff01");
		String permissionCode = "";
		if (menuCodeList.size() > 1) {
			permissionCode = CustomerPurchaseModeEnum.BATCH_PURCHASE.getCode() + "," + CustomerPurchaseModeEnum.DROP_SHIPPING.getCode();
		} else {
			for (String code : menuCodeList) {
				if (com.baomidou.mybatisplus.core.toolkit.StringUtils.equals("Order", code)) {
					permissionCode = CustomerPurchaseModeEnum.DROP_SHIPPING.getCode();
				}
				if (com.baomidou.mybatisplus.core.toolkit.StringUtils.equals("WholesaleOrder", code)) {
					permissionCode = CustomerPurchaseModeEnum.BATCH_PURCHASE.getCode();
				}
			}
		}

		return permissionCode;
	}

	/**
	 * Each id must resolve to a store in NOT_ENABLED status, so stores in ENABLED or STOP_USING
	 * status cannot be deleted; a repeated id fails the count check as in updateStoreStatusBatch.
	 */
	public void deleteStoreBatch(StoreDTO dto) {

		Assert.notEmpty(dto.getIds(), "\u5e97\u94faid\u4e0d\u80fd\u4e3a\u7a7a");
		List<Store> stores = storeService.listByIds(dto.getIds());
		Assert.isTrue(stores.size() == dto.getIds().size(), "\u5e97\u94fa\u4e0d\u5b58\u5728");
		for (Store store : stores) {
			Assert.isTrue(store.getStatus().equals(StatusEnums.NOT_ENABLED.getCode().toString()), "\u672a\u542f\u7528\u201d\u72b6\u6001\u624d\u5141\u8bb8\u5220\u9664\uff01");
			store.setStatus(StatusEnums.ENABLED.getCode().toString());
		}
		// Removal runs only after every store has passed the status check, so one failing store
		// blocks the whole batch.
		storeService.removeByIds(dto.getIds());
	}

	/**
	 * A missing store yields an empty StoreVO, yet the default logistics company, points config
	 * and pay switches are still looked up by the id. Inventory and logic columns stored as
	 * comma-joined ids and names are expanded into id/name maps with getList.
	 */
	public StoreVO queryStoreDetail(Long dataId) {

		Assert.notNull(dataId, "id\u4e0d\u80fd\u4e3a\u7a7a\uff01");
		Store store = storeService.getById(dataId);
		StoreVO storeVO = new StoreVO();
		if (ObjectUtils.isNotEmpty(store)) {
			BeanUtils.copyProperties(store, storeVO);
			if (ObjectUtils.isNotEmpty(store.getCusCustomerId())) {
				// The customer is looked up on each call and its result is dereferenced directly,
				// so a stored customer id must resolve to a customer.
				CustomerVO customerVO = cusAdapter.queryCustomerById(store.getCusCustomerId());
				storeVO.setCusCustomerName(customerVO.getCustomerName());
			}

			storeVO.setAvailableInventoryProportion(BigDecimalUtils.getValue(storeVO.getAvailableInventoryProportion()));

			storeVO.setWholesaleInventoryList(getList(store.getWholesaleInventoryIds(), store.getWholesaleInventoryNames()));
			storeVO.setIssuingInventoryList(getList(store.getIssuingInventoryIds(), store.getIssuingInventoryNames()));
			storeVO.setPcLogicList(getList(store.getPcLogicIds(), store.getPcLogicNames()));
			storeVO.setDfLogicList(getList(store.getDfLogicIds(), store.getDfLogicNames()));
		}

		// Picks the store's default logistics company for purchase mode SupplyPriceTypeEnums.ONE,
		// the mode saveStore assigns to the pc list. limit 1 keeps getOne from failing when
		// several default rows match; the row's free-shipping amount becomes pcFreeShippingAmount.
		PsStoreLogisticsCompany logisticsCompany = psStoreLogisticsCompanyService.getOne(Wrappers.lambdaQuery(PsStoreLogisticsCompany.class)
						.eq(PsStoreLogisticsCompany::getPsStoreId, dataId)
						.eq(PsStoreLogisticsCompany::getIsDefault, FcCommonEnum.YesOrNoEnum.YES.getValue())
						.eq(PsStoreLogisticsCompany::getPurchaseMode, Integer.valueOf(SupplyPriceTypeEnums.ONE.getCode()))
				.last("limit 1"));
		if (logisticsCompany != null) {
			storeVO.setPcFreeShippingAmount(logisticsCompany.getFreeShippingAmount());
		}

		// A null config takes the else branch: the expiry builder ignores null, and null is set on
		// the view.
		StorePointManagementConfigVO storePointManagementConfig = storePointManagementBiz.getByStoreId(dataId);
		// hide the points config when the points system is switched off
		if (Objects.nonNull(storePointManagementConfig) && FcCommonEnum.YesOrNoEnum.NO.getValue().equals(storePointManagementConfig.getEnablePointsSystem())) {
			storeVO.setStorePointManagementConfig(null);
		} else {
			buildStorePointManagementPointsExpiryDate(storePointManagementConfig);
			storeVO.setStorePointManagementConfig(storePointManagementConfig);
		}
		// The second argument is the same flag that getById takes from dto.getIsPc() and
		// selectStorePayType sets to true.
		storeVO.setPayTypeSwitchVOList(payTypeSwitchBiz.getStorePayTypeSwitchVOList(dataId, false));
		return storeVO;
	}

	/**
	 * Builds the points expiry date string ("month.lastDay") for the configured month of the next year.
	 */
	private void buildStorePointManagementPointsExpiryDate(StorePointManagementConfigVO storePointManagementConfig) {
		// A month of zero or below leaves the date string unset. Calendar.getInstance uses the
		// server's default time zone and locale, so "next year" turns over at local New Year.
		if (Objects.nonNull(storePointManagementConfig) && storePointManagementConfig.getPointsExpiryMonthNextYear() > 0) {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR) + 1;
			int lastDay = DateUtil.findLastDay(year, storePointManagementConfig.getPointsExpiryMonthNextYear());
			// For example, if findLastDay returns 30 for month 4, the string is "4.30". The year
			// is the next calendar year.
			storePointManagementConfig.setPointsExpiryDateStr(storePointManagementConfig.getPointsExpiryMonthNextYear() + "." + lastDay);
		}

	}

	/**
	 * Order matters: validation first, then the store id is fixed (generated for a new store)
	 * before any child entity is built, so logistics and platform rows can reference it. Role
	 * binding follows, then logistics companies and platforms are diffed and written with their
	 * logs, and finally storeService.saveOrUpdate writes the store, payment platform, accounts and
	 * pay switches. rollbackFor = Exception.class also rolls the database work back on checked
	 * exceptions. Returns the store id.
	 */
	@LogAnnotation
	@Transactional(rollbackFor = Exception.class)
	public Long saveStore(StoreDTO dto) {
		verifySaveStoreParam(dto);
		Store store = new Store();
		BeanUtils.copyProperties(dto, store);
		// The joined id and name columns for wholesale inventory and pc logic are set here only
		// when inventory display is on.
		if (StringUtils.equals(DisplayInventoryEnum.YES.getCode(), dto.getIsDisplayInventory())) {

			// The ratio is required only when inventory display is on.
			Assert.notNull(dto.getAvailableInventoryProportion(), "\u53ef\u7528\u5e93\u5b58\u6bd4\u4f8b\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			// Ids are de-duplicated, each keeping the name of its first entry, and both are
			// joined with commas. Example:
			// [{id:1,name:A},{id:2,name:B}] is stored as "1,2" and "A,B"; getList splits them back
			// by position.
			List<Object> wholesaleInventorIds = dto.getWholesaleInventoryList().stream().map(wholesaleInventor -> wholesaleInventor.get("id")).distinct().collect(Collectors.toList());
			// For each distinct id the name comes from the first entry carrying it; findFirst
			// always finds one because the id was taken from the same list.
			List<Object> wholesaleInventorNames = wholesaleInventorIds.stream()
					.map(id -> dto.getWholesaleInventoryList().stream().filter(wholesaleInventor -> Objects.equals(wholesaleInventor.get("id"), id)).findFirst().get().get("name")).collect(Collectors.toList());
			store.setWholesaleInventoryIds(StringUtils.join(wholesaleInventorIds, ","));
			store.setWholesaleInventoryNames(StringUtils.join(wholesaleInventorNames, ","));
			// Same de-duplicate and join scheme for the pc logic list; StringUtils.join turns an
			// empty list into an empty string.
			List<Object> pcIds = dto.getPcLogicList().stream().map(pcLogic -> pcLogic.get("id")).distinct().collect(Collectors.toList());
			List<Object> pcNameList = pcIds.stream().map(id -> dto.getPcLogicList().stream().filter(pcLogic -> Objects.equals(pcLogic.get("id"), id)).findFirst().get().get("name")).collect(Collectors.toList());
			store.setPcLogicIds(StringUtils.join(pcIds, ","));
			store.setPcLogicNames(StringUtils.join(pcNameList, ","));
		}
		// Same scheme for the df flag, covering issuing inventory and df logic, with
		// dfAvailableRatio required instead.
		if (StringUtils.equals(DisplayInventoryEnum.YES.getCode(), dto.getIsDfDisplayInventory())) {

			Assert.notNull(dto.getDfAvailableRatio(), "\u53ef\u7528\u5e93\u5b58\u6bd4\u4f8b\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			List<Object> issuingInventoryIds = dto.getIssuingInventoryList().stream().map(issuingInventory -> issuingInventory.get("id")).distinct().collect(Collectors.toList());
			List<Object> issuingInventoryNames = issuingInventoryIds.stream()
					.map(id -> dto.getIssuingInventoryList().stream().filter(issuingInventory -> Objects.equals(issuingInventory.get("id"), id)).findFirst().get().get("name")).collect(Collectors.toList());
			store.setIssuingInventoryIds(StringUtils.join(issuingInventoryIds, ","));
			store.setIssuingInventoryNames(StringUtils.join(issuingInventoryNames, ","));

			List<Object> dfIds = dto.getDfLogicList().stream().map(dfLogic -> dfLogic.get("id")).distinct().collect(Collectors.toList());
			List<Object> dfNameList = dfIds.stream().map(id -> dto.getDfLogicList().stream().filter(dfLogic -> Objects.equals(dfLogic.get("id"), id)).findFirst().get().get("name")).collect(Collectors.toList());
			store.setDfLogicIds(StringUtils.join(dfIds, ","));
			store.setDfLogicNames(StringUtils.join(dfNameList, ","));
		}

		// The customer name is looked up again on every save and copied onto the store row.
		if (ObjectUtils.isNotEmpty(store.getCusCustomerId())) {
			CustomerVO customerVO = cusAdapter.queryCustomerById(store.getCusCustomerId());
			store.setCusCustomerName(customerVO.getCustomerName());
		}
		// No id means insert: a new id, insert system values and NOT_ENABLED status whatever the
		// DTO sent. An existing id gets update system values only.
		if (ObjectUtils.isEmpty(dto.getId())) {
			store.setId(idSequence.generateId(Store.class));
			baseDaoInitialService.initialInsertBaseDaoSystemValue(store);
			store.setStatus(StatusEnums.NOT_ENABLED.getCode().toString());
			InnerLog.addLog(store.getId(), "\u6240\u5c5e\u5e97\u94fa\u65b0\u589e", "ps_store", "", "\u65b0\u589e");
		} else {
			baseDaoInitialService.initialUpdateBaseDaoSystemValue(store);
			InnerLog.addLog(store.getId(), "\u6240\u5c5e\u5e97\u94fa\u7f16\u8f91", "ps_store", "", "\u7f16\u8f91");
		}

		// Holds the role stored for an existing store, or null for a new one. It is read before
		// anything is written, so the two checks below can tell a changed role from a cleared one.
		Long sysRoleId = null;
		if (dto.getId() != null) {
			// An id with no row fails here, after the DTO copy but before anything is written.
			Store s = storeService.getById(dto.getId());
			Assert.notNull(s, "\u5e97\u94fa\u4e0d\u5b58\u5728");

			if (!Objects.equals(s.getCollectingCompanyId(), dto.getCollectingCompanyId())) {
			}
			sysRoleId = s.getSysRoleId();
		}

		// role changed: bind the new role to the store
		if (dto.getSysRoleId() != null 	&& !ObjectUtil.equal(dto.getSysRoleId(), sysRoleId)) {
			// Example: stored role 10 and submitted 12 saves a relation for 12; submitted 10 makes
			// no call; submitted null with stored 10 deletes below; a new store with a role saves
			// its relation. A failed response aborts the save through the assertion.
			ApiResponse<RoleDTO> roleDTOApiResponse = scAdapter.saveStoreRoleRelation(store.getId(), dto.getSysRoleId());
			Assert.isTrue(roleDTOApiResponse.isSuccess(), "\u4fdd\u5b58\u5e97\u94fa\u89d2\u8272\u5931\u8d25 \u5931\u8d25\u539f\u56e0:" + roleDTOApiResponse.getDesc());
		}

		// role cleared: remove the existing binding
		if (dto.getSysRoleId() == null && sysRoleId != null) {
			ApiResponse<Boolean> booleanApiResponse = scAdapter.deleteStoreRoleRelation(store.getId());
			// Deletion must report success and a content of true.
			Assert.isTrue(booleanApiResponse.isSuccess() && booleanApiResponse.getContent(), "\u5220\u9664\u5e97\u94fa\u89d2\u8272\u5931\u8d25 \u5931\u8d25\u539f\u56e0:" + booleanApiResponse.getDesc());
		}

		PsStorePlatform psStorePlatform = null;
		List<PsStorePlatformAccount> psStorePlatformAccountList = CollUtil.newArrayList();
		// The payment platform and accounts are built only for platform type TWO; other types pass
		// null and an empty list on to storeService.saveOrUpdate.
		if (StrUtil.equals(StorePlatformTypeEnum.TWO.getCode(), dto.getPlatformType())) {
			psStorePlatform = storePlatformBiz.covert(dto, store.getId());
			psStorePlatformAccountList = storePlatformAccountBiz.covert(dto, psStorePlatform, store.getId());
		}

		// Both pc and df entities come back with ids already assigned, generated for new ones, so
		// ids absent from the database below are exactly the new companies.
		List<PsStoreLogisticsCompany> logisticCompanyList = buildLogisticCompanySaveEntity(dto, store.getId());

		// When both lists are empty, the stored logistics companies and platforms are left
		// untouched rather than deleted.
		if (CollUtil.isNotEmpty(logisticCompanyList)) {
			// submitted logistics companies vs. the ones already stored
			Map<Long, PsStoreLogisticsCompany> preLogisticsCompanyMap = logisticCompanyList.stream().collect(Collectors.toMap(PsStoreLogisticsCompany::getId, Function.identity()));
			Long storeId = store.getId();
			// Loads every company of the store across both purchase modes, so a stored company
			// missing from both submitted lists is removed. Collectors.toMap in the line above
			// throws IllegalStateException if two submitted companies share an id.
			Map<Long, PsStoreLogisticsCompany> logisticsCompanyIdMap = psStoreLogisticsCompanyService.list(Wrappers.lambdaQuery(PsStoreLogisticsCompany.class)
							.eq(PsStoreLogisticsCompany::getPsStoreId, storeId)).stream()
					.collect(Collectors.toMap(PsStoreLogisticsCompany::getId, Function.identity()));

			List<Long> logisticsCompanyRemoveIdList = Lists.newArrayList();

			// Submitted ids not in the database are inserts, stored ids not submitted are
			// removals, and ids in both are compared field by field for update logs. Example:
			// stored {1, 2} and submitted {2, 3} log an insert for 3, compare 2, and remove 1.
			List<Long> insertIds = preLogisticsCompanyMap.keySet().stream().filter(id -> !logisticsCompanyIdMap.containsKey(id)).collect(Collectors.toList());
			List<BizLogInfo> insertLogList = Lists.newArrayList();
			getLogisticCompanyInsertLog(store, preLogisticsCompanyMap, insertIds, insertLogList);
			logisticsCompanyIdMap.forEach((id, logisticsCompany) -> {
				if (!preLogisticsCompanyMap.containsKey(id)) {
					logisticsCompanyRemoveIdList.add(id);
				} else {
					getLogisticCompanyUpdateLog(store, logisticsCompany, id, preLogisticsCompanyMap, insertLogList);
				}
			});

			if (CollUtil.isNotEmpty(logisticsCompanyRemoveIdList)) {
				// Delete logs are built from the stored rows before removal, since those entities
				// exist only in logisticsCompanyIdMap.
				List<BizLogInfo> deleteLogList = getLogisticCompanyDeleteLog(store, logisticsCompanyIdMap, logisticsCompanyRemoveIdList);
				bizLogWrapperService.manualSaveOperateLog("ps_log",deleteLogList);
				psStoreLogisticsCompanyService.removeByIdList(logisticsCompanyRemoveIdList);
			}
			// Upserts every submitted company; new ones are inserted under the ids assigned while
			// building the entities.
			psStoreLogisticsCompanyService.saveOrUpdateBatch(logisticCompanyList);
			if (CollUtil.isNotEmpty(insertLogList)) {
				bizLogWrapperService.manualSaveOperateLog("ps_log",insertLogList);
			}


			// Each company's platforms are diffed against the stored platforms of that company id
			// only; a new company has no stored platforms, so all its platforms log as inserts.
			for (PsStoreLogisticsCompany logisticsCompany : logisticCompanyList) {
				Long logisticsCompanyId = logisticsCompany.getId();
				List<PsStoreLogisticsCompanyPlatform> platformList = logisticsCompany.getPlatformList();

				// platformList holds only the platforms kept after entries with a null or -1
				// mdmPlatformId were dropped, so those never reach the database or the logs.
				Map<Long, PsStoreLogisticsCompanyPlatform> prePlatformMap = platformList.stream().collect(Collectors.toMap(PsStoreLogisticsCompanyPlatform::getId, Function.identity()));

				Map<Long, PsStoreLogisticsCompanyPlatform> platformIdMap = psStoreLogisticsCompanyPlatformService.list(Wrappers.lambdaQuery(PsStoreLogisticsCompanyPlatform.class)
								.eq(PsStoreLogisticsCompanyPlatform::getPsStoreLogisticCompanyId, logisticsCompanyId)).stream()
						.collect(Collectors.toMap(PsStoreLogisticsCompanyPlatform::getId, Function.identity()));
				List<Long> platformRemoveIdList = Lists.newArrayList();
				List<Long> platformInsertIds = prePlatformMap.keySet().stream().filter(id -> !platformIdMap.containsKey(id)).collect(Collectors.toList());

				List<BizLogInfo> platformInsertLogList = Lists.newArrayList();
				getLogisticCompanyPlatformInsertLog(store, prePlatformMap, platformInsertIds, platformInsertLogList);
				platformIdMap.forEach((id, platform) -> {
					if (!prePlatformMap.containsKey(id)) {
						platformRemoveIdList.add(id);
					} else {
						getPlatformUpdateLog(store, prePlatformMap, id, platform, platformInsertLogList);
					}
				});
				if (CollUtil.isNotEmpty(platformInsertLogList)) {
					bizLogWrapperService.manualSaveOperateLog("ps_log",platformInsertLogList);
				}
				if (CollUtil.isNotEmpty(platformRemoveIdList)) {
					List<BizLogInfo> deleteLogList = getPlatformDeleteLog(store, platformRemoveIdList, platformIdMap);
					bizLogWrapperService.manualSaveOperateLog("ps_log",deleteLogList);
					// Stored platforms missing from the submission are logged and removed before
					// the upsert.
					psStoreLogisticsCompanyPlatformService.removeByIdList(platformRemoveIdList);
				}
				psStoreLogisticsCompanyPlatformService.saveOrUpdateBatch(platformList);
			}
		}
		// Pay-type switch entities are built against the store, which already carries its final
		// id. They are written together with the store by storeService.saveOrUpdate, whose result
		// is returned.
		List<StorePayTypeSwitch> storePayTypeSwitchList = payTypeSwitchBiz.getStorePayTypeSwitchList(dto, store);
		return storeService.saveOrUpdate(store, dto.getIsDisplayInventory(), dto.getIsDfDisplayInventory(), psStorePlatform, psStorePlatformAccountList,storePayTypeSwitchList);
	}

	/**
	 * Rejects the request before anything is built. Shelf config, retail price flag, four order
	 * failure times with their units, and the collecting company id and name are required; code
	 * and name must not clash with another store; pay types 99 and 5 may not both be open.
	 */
	private void verifySaveStoreParam(StoreDTO dto) {
		Assert.isTrue(StrUtil.isNotBlank(dto.getShelfConfig()), "\u4e0a\u67b6\u914d\u7f6e\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.notNull(dto.getRetailPriceFlag(), "\u5efa\u8bae\u96f6\u552e\u4ef7\u4e3a\u7a7a\u5141\u8bb8\u4e0a\u67b6\u914d\u7f6e\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.notNull(dto.getOaOrderFailureTime(), "\u8ba2\u5355\u5931\u6548\u65f6\u95f4\uff08OA\u5ba1\u6279\uff09\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.notNull(dto.getOaOrderFailureTimeUnit(), "\u8ba2\u5355\u5931\u6548\u65f6\u95f4\u5355\u4f4d\uff08OA\u5ba1\u6279\uff09\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.notNull(dto.getIndividualOrderFailureTime(), "\u8ba2\u5355\u5931\u6548\u65f6\u95f4\uff08\u4e2a\u4eba\uff09\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.notNull(dto.getIndividualOrderFailureTimeUnit(), "\u8ba2\u5355\u5931\u6548\u65f6\u95f4\u5355\u4f4d\uff08\u4e2a\u4eba\uff09\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.notNull(dto.getEnterprisingOrderFailureTime(), "\u8ba2\u5355\u5931\u6548\u65f6\u95f4\uff08\u4f01\u4e1a\uff09\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.notNull(dto.getEnterprisingOrderFailureTimeUnit(), "\u8ba2\u5355\u5931\u6548\u65f6\u95f4\u5355\u4f4d\uff08\u4f01\u4e1a\uff09\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.notNull(dto.getFinancialReviewRejOrderFailureTime(), "\u8ba2\u5355\u5931\u6548\u65f6\u95f4\uff08\u8d22\u5ba1\u9a73\u56de\uff09\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.notNull(dto.getFinancialReviewRejOrderFailureTimeUnit(), "\u8ba2\u5355\u5931\u6548\u65f6\u95f4\u5355\u4f4d\uff08\u8d22\u5ba1\u9a73\u56de\uff09\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.isTrue(Objects.nonNull(dto.getCollectingCompanyId()), "\u6536\u6b3e\u516c\u53f8\u4e0d\u80fd\u4e3a\u7a7a");
		Assert.isTrue(StrUtil.isNotBlank(dto.getCollectingCompanyName()), "\u6536\u6b3e\u516c\u53f8\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
		// store code must be unique
		Store storeCode = storeService.checkStore(dto.getId(), dto.getCode(), "");
		// checkStore runs twice, once with only the code and once with only the name, each passing
		// the DTO's id, which is null for a new store.
		Assert.isTrue(ObjectUtils.isEmpty(storeCode), "\u5e97\u94fa\u7f16\u7801\u5df2\u5b58\u5728\uff01");
		// store name must be unique
		Store storeName = storeService.checkStore(dto.getId(), "", dto.getName());
		Assert.isTrue(ObjectUtils.isEmpty(storeName), "\u5e97\u94fa\u540d\u79f0\u5df2\u5b58\u5728\uff01");

		// Only switches with isOpen 1 count. Example: 99 open and 5 closed passes; both open
		// throws IllegalArgumentException.
		if(CollUtil.isNotEmpty(dto.getPayTypeSwitchDTOList())){
			StorePayTypeSwitchDTO sapPay = dto.getPayTypeSwitchDTOList().stream().filter(o -> Objects.equals(1, o.getIsOpen()) && Objects.equals(o.getPayType(),99)).findAny().orElse(null);
			StorePayTypeSwitchDTO balancePay = dto.getPayTypeSwitchDTOList().stream().filter(o -> Objects.equals(1, o.getIsOpen()) && Objects.equals(o.getPayType(),5)).findAny().orElse(null);
			if(null != sapPay && null != balancePay ){
				throw new IllegalArgumentException("SAP\u652f\u4ed8\u4e0e\u4f59\u989d\u652f\u4ed8\u4e0d\u80fd\u540c\u65f6\u5f00\u542f");
			}
		}
	}

	/**
	 * Despite its parameter name, the id list holds platform ids. One ITEM_DELETE log is built per
	 * id, recorded against the store id with a fresh id from the ps_log sequence; ids absent from
	 * platformIdMap are skipped.
	 */
	private List<BizLogInfo> getPlatformDeleteLog(Store store, List<Long> logisticsCompanyRemoveIdList, Map<Long, PsStoreLogisticsCompanyPlatform> platformIdMap) {
		List<BizLogInfo> deleteLogList = Lists.newArrayList();
		for (Long removeId : logisticsCompanyRemoveIdList) {
			PsStoreLogisticsCompanyPlatform platform = platformIdMap.get(removeId);
			if (null == platform) {
				continue;
			}
			BizLogInfo bizLogInfo = new BizLogInfo();
			baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
			bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
			bizLogInfo.setOperateDataId(store.getId());
			bizLogInfo.setOperateTypeCode("ITEM_DELETE");
			bizLogInfo.setOperateTypeDesc("\u660e\u7ec6\u5220\u9664");
			bizLogInfo.setOperateTableDesc("ITEM_UPDATE");
			bizLogInfo.setBeforeUpdateValue("");
			bizLogInfo.setBeforeUpdateValueDesc("");
			bizLogInfo.setAfterUpdateValue("1");
			bizLogInfo.setAfterUpdateValueDesc("\u5220\u9664\u3010" + platform.getMdmPlatformName() + "\u3011");
			bizLogInfo.setOperateTableName("ps_store");
			bizLogInfo.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8-\u5e73\u53f0id:" + platform.getId());
			bizLogInfo.setOperateColumnName("is_delete");
			bizLogInfo.setOperateColumnDesc("\u660e\u7ec6\u5220\u9664");
			deleteLogList.add(bizLogInfo);
		}
		return deleteLogList;
	}

	/**
	 * One ITEM_DELETE log per removed company, built from its stored row. Missing ids are not
	 * skipped here, so every id must be a key of logisticsCompanyIdMap; that holds because
	 * saveStore takes the ids from that map.
	 */
	private List<BizLogInfo> getLogisticCompanyDeleteLog(Store store, Map<Long, PsStoreLogisticsCompany> logisticsCompanyIdMap, List<Long> logisticsCompanyRemoveIdList) {
		List<BizLogInfo> deleteLogList = Lists.newArrayList();
		for (Long removeId : logisticsCompanyRemoveIdList) {
			PsStoreLogisticsCompany logisticsCompany = logisticsCompanyIdMap.get(removeId);
			BizLogInfo bizLogInfo = new BizLogInfo();
			baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
			bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
			bizLogInfo.setOperateDataId(store.getId());
			bizLogInfo.setOperateTypeCode("ITEM_DELETE");
			bizLogInfo.setOperateTypeDesc("\u660e\u7ec6\u5220\u9664");
			bizLogInfo.setOperateTableDesc("ITEM_UPDATE");
			bizLogInfo.setBeforeUpdateValue("");
			bizLogInfo.setBeforeUpdateValueDesc("");
			bizLogInfo.setAfterUpdateValue("1");
			bizLogInfo.setAfterUpdateValueDesc("\u5220\u9664\u3010" + logisticsCompany.getMdmLogisticsCompanyTypeName() + "\u3011");
			bizLogInfo.setOperateTableName("ps_store");
			bizLogInfo.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8id:" + logisticsCompany.getId());
			bizLogInfo.setOperateColumnName("is_delete");
			bizLogInfo.setOperateColumnDesc("\u660e\u7ec6\u5220\u9664");
			deleteLogList.add(bizLogInfo);
		}
		return deleteLogList;
	}

	/**
	 * Logs only a change of isMallDisplay. "platform" is the stored row and prePlatform the
	 * submitted one, so before values come from the database and after values from the request. A
	 * platform absent from the submission adds nothing.
	 */
	private void getPlatformUpdateLog(Store store, Map<Long, PsStoreLogisticsCompanyPlatform> prePlatformMap, Long id, PsStoreLogisticsCompanyPlatform platform, List<BizLogInfo> platformInsertLogList) {
		PsStoreLogisticsCompanyPlatform prePlatform = prePlatformMap.get(id);
		if (prePlatform == null) {
			return;
		}

		if (!prePlatform.getIsMallDisplay().equals(platform.getIsMallDisplay())) {
			BizLogInfo bizLogInfo = new BizLogInfo();
			baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
			bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
			bizLogInfo.setOperateDataId(store.getId());
			bizLogInfo.setOperateTypeCode("UPDATE");
			bizLogInfo.setOperateTypeDesc("\u660e\u7ec6\u66f4\u6539");
			bizLogInfo.setOperateTableDesc("ITEM_UPDATE");
			bizLogInfo.setBeforeUpdateValue(platform.getIsMallDisplay().toString());
			bizLogInfo.setBeforeUpdateValueDesc(YesOrNoEnum.getDescByCode(platform.getIsMallDisplay()));
			bizLogInfo.setAfterUpdateValue(prePlatform.getIsMallDisplay().toString());
			bizLogInfo.setAfterUpdateValueDesc(YesOrNoEnum.getDescByCode(prePlatform.getIsMallDisplay()));
			bizLogInfo.setOperateTableName("ps_store");
			bizLogInfo.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8-\u5e73\u53f0id:" + platform.getId());
			bizLogInfo.setOperateColumnName("is_mall_display");
			bizLogInfo.setOperateColumnDesc(prePlatform.getMdmPlatformName() + "\u662f\u5426\u5728\u5546\u57ce\u663e\u793a");
			platformInsertLogList.add(bizLogInfo);
		}
	}

	/**
	 * One ITEM_INSERT log per new platform, with empty before values and the submitted
	 * isMallDisplay as the after value.
	 */
	private void getLogisticCompanyPlatformInsertLog(Store store, Map<Long, PsStoreLogisticsCompanyPlatform> prePlatformMap, List<Long> platformInsertIds, List<BizLogInfo> platformInsertLogList) {
		if (CollUtil.isNotEmpty(platformInsertIds)) {
			for (Long insertId : platformInsertIds) {
				PsStoreLogisticsCompanyPlatform prePlatform = prePlatformMap.get(insertId);
				BizLogInfo bizLogInfo = new BizLogInfo();
				baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
				bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
				bizLogInfo.setOperateDataId(store.getId());
				bizLogInfo.setOperateTypeCode("ITEM_INSERT");
				bizLogInfo.setOperateTypeDesc("\u660e\u7ec6\u65b0\u589e");
				bizLogInfo.setBeforeUpdateValue("");
				bizLogInfo.setBeforeUpdateValueDesc("");
				bizLogInfo.setAfterUpdateValue(prePlatform.getIsMallDisplay().toString());
				bizLogInfo.setAfterUpdateValueDesc(YesOrNoEnum.getDescByCode(prePlatform.getIsMallDisplay()));
				bizLogInfo.setOperateTableName("ps_store");
				bizLogInfo.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8-\u5e73\u53f0id:" + prePlatform.getId());
				bizLogInfo.setOperateColumnName("is_mall_display");
				bizLogInfo.setOperateColumnDesc(prePlatform.getMdmPlatformName() + "\u662f\u5426\u5728\u5546\u57ce\u663e\u793a");
				platformInsertLogList.add(bizLogInfo);
			}
		}
	}

	/**
	 * Compares a stored company (logisticsCompany) with its submitted version on four fields: mall
	 * display, default flag, free-shipping amount and alias. One UPDATE log is added per differing
	 * field, so an unchanged company adds none.
	 */
	private void getLogisticCompanyUpdateLog(Store store, PsStoreLogisticsCompany logisticsCompany, Long id, Map<Long, PsStoreLogisticsCompany> preLogisticsCompanyMap, List<BizLogInfo> insertLogList) {
		PsStoreLogisticsCompany preLogisticsCompany = preLogisticsCompanyMap.get(id);
		if (preLogisticsCompany == null) {
			return;
		}

		if (!preLogisticsCompany.getIsMallDisplay().equals(logisticsCompany.getIsMallDisplay())) {
			BizLogInfo bizLogInfo = new BizLogInfo();
			baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
			bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
			bizLogInfo.setOperateDataId(store.getId());
			bizLogInfo.setOperateTypeCode("UPDATE");
			bizLogInfo.setOperateTypeDesc("\u660e\u7ec6\u66f4\u6539");
			bizLogInfo.setOperateTableDesc("ITEM_UPDATE");
			bizLogInfo.setBeforeUpdateValue(logisticsCompany.getIsMallDisplay().toString());
			bizLogInfo.setBeforeUpdateValueDesc(YesOrNoEnum.getDescByCode(logisticsCompany.getIsMallDisplay()));
			bizLogInfo.setAfterUpdateValue(preLogisticsCompany.getIsMallDisplay().toString());
			bizLogInfo.setAfterUpdateValueDesc(YesOrNoEnum.getDescByCode(preLogisticsCompany.getIsMallDisplay()));
			bizLogInfo.setOperateTableName("ps_store");
			bizLogInfo.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8id:" + logisticsCompany.getId());
			bizLogInfo.setOperateColumnName("is_mall_display");
			bizLogInfo.setOperateColumnDesc(logisticsCompany.getMdmLogisticsCompanyTypeName() + "\u662f\u5426\u5728\u5546\u57ce\u663e\u793a");
			insertLogList.add(bizLogInfo);
		}
		// As in the mall-display log, the before value is the stored flag and the after value the
		// submitted one.
		if (!preLogisticsCompany.getIsDefault().equals(logisticsCompany.getIsDefault())) {
			BizLogInfo bizLogInfo = new BizLogInfo();
			baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
			bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
			bizLogInfo.setOperateDataId(store.getId());
			bizLogInfo.setOperateTypeCode("UPDATE");
			bizLogInfo.setOperateTypeDesc("\u660e\u7ec6\u66f4\u6539");
			bizLogInfo.setOperateTableDesc("ITEM_UPDATE");
			bizLogInfo.setBeforeUpdateValue(logisticsCompany.getIsDefault().toString());
			bizLogInfo.setBeforeUpdateValueDesc(YesOrNoEnum.getDescByCode(logisticsCompany.getIsDefault()));
			bizLogInfo.setAfterUpdateValue(preLogisticsCompany.getIsDefault().toString());
			bizLogInfo.setAfterUpdateValueDesc(YesOrNoEnum.getDescByCode(preLogisticsCompany.getIsDefault()));
			bizLogInfo.setOperateTableName("ps_store");
			bizLogInfo.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8id:" + logisticsCompany.getId());
			bizLogInfo.setOperateColumnName("is_default");
			bizLogInfo.setOperateColumnDesc(logisticsCompany.getMdmLogisticsCompanyTypeName() + "\u662f\u5426\u9ed8\u8ba4");
			insertLogList.add(bizLogInfo);
		}

		// Objects.equals handles nulls on either side, and a null amount is logged as an empty
		// string. Example: stored null and submitted 99 log before "" and after "99".
		if (!Objects.equals(logisticsCompany.getFreeShippingAmount(), preLogisticsCompany.getFreeShippingAmount())) {
			BizLogInfo bizLogInfo = new BizLogInfo();
			baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
			bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
			bizLogInfo.setOperateDataId(store.getId());
			bizLogInfo.setOperateTypeCode("UPDATE");
			bizLogInfo.setOperateTypeDesc("\u660e\u7ec6\u66f4\u6539");
			bizLogInfo.setOperateTableDesc("ITEM_UPDATE");
			String freeShippingAmount = Objects.nonNull(logisticsCompany.getFreeShippingAmount()) ? logisticsCompany.getFreeShippingAmount().toString() : "";
			bizLogInfo.setBeforeUpdateValue(freeShippingAmount);
			bizLogInfo.setBeforeUpdateValueDesc(freeShippingAmount);
			String preFreeShippingAmount = Objects.nonNull(preLogisticsCompany.getFreeShippingAmount()) ? preLogisticsCompany.getFreeShippingAmount().toString() : "";
			bizLogInfo.setAfterUpdateValue(preFreeShippingAmount);
			bizLogInfo.setAfterUpdateValueDesc(preFreeShippingAmount);
			bizLogInfo.setOperateTableName("ps_store");
			bizLogInfo.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8id:" + logisticsCompany.getId());
			bizLogInfo.setOperateColumnName("free_shipping_amount");
			bizLogInfo.setOperateColumnDesc(logisticsCompany.getMdmLogisticsCompanyTypeName() + "\u5305\u90ae\u91d1\u989d");
			insertLogList.add(bizLogInfo);
		}

		// Alias values are logged as they stand, so a cleared alias logs whatever the request
		// holds, null included.
		if (!Objects.equals(logisticsCompany.getLogisticsCompanyAlias(), preLogisticsCompany.getLogisticsCompanyAlias())) {
			BizLogInfo bizLogInfo = new BizLogInfo();
			baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
			bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
			bizLogInfo.setOperateDataId(store.getId());
			bizLogInfo.setOperateTypeCode("UPDATE");
			bizLogInfo.setOperateTypeDesc("\u660e\u7ec6\u66f4\u6539");
			bizLogInfo.setOperateTableDesc("ITEM_UPDATE");
			bizLogInfo.setBeforeUpdateValue(logisticsCompany.getLogisticsCompanyAlias());
			bizLogInfo.setBeforeUpdateValueDesc(logisticsCompany.getLogisticsCompanyAlias());
			bizLogInfo.setAfterUpdateValue(preLogisticsCompany.getLogisticsCompanyAlias());
			bizLogInfo.setAfterUpdateValueDesc(preLogisticsCompany.getLogisticsCompanyAlias());
			bizLogInfo.setOperateTableName("ps_store");
			bizLogInfo.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8id:" + logisticsCompany.getId());
			bizLogInfo.setOperateColumnName("logistics_company_alias");
			bizLogInfo.setOperateColumnDesc(preLogisticsCompany.getMdmLogisticsCompanyTypeName() + "\u522b\u540d");
			insertLogList.add(bizLogInfo);
		}
	}

	/**
	 * Each new company gets three ITEM_INSERT logs (mall display, default flag, free-shipping
	 * amount), plus a fourth for the alias when it is not blank. Example: two new companies, one
	 * with an alias, produce seven logs.
	 */
	private void getLogisticCompanyInsertLog(Store store, Map<Long, PsStoreLogisticsCompany> preLogisticsCompanyMap, List<Long> insertIds, List<BizLogInfo> insertLogList) {

		if (CollUtil.isNotEmpty(insertIds)) {
			for (Long insertId : insertIds) {
				PsStoreLogisticsCompany preLogisticsCompany = preLogisticsCompanyMap.get(insertId);
				BizLogInfo bizLogInfo = new BizLogInfo();
				baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);
				bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
				bizLogInfo.setOperateDataId(store.getId());
				bizLogInfo.setOperateTypeCode("ITEM_INSERT");
				bizLogInfo.setOperateTypeDesc("\u660e\u7ec6\u65b0\u589e");
				bizLogInfo.setBeforeUpdateValue("");
				bizLogInfo.setBeforeUpdateValueDesc("");
				bizLogInfo.setAfterUpdateValue(preLogisticsCompany.getIsMallDisplay().toString());
				bizLogInfo.setAfterUpdateValueDesc(YesOrNoEnum.getDescByCode(preLogisticsCompany.getIsMallDisplay()));
				bizLogInfo.setOperateTableName("ps_store");
				bizLogInfo.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8id:" + preLogisticsCompany.getId());
				bizLogInfo.setOperateColumnName("is_mall_display");
				bizLogInfo.setOperateColumnDesc(preLogisticsCompany.getMdmLogisticsCompanyTypeName() + "\u662f\u5426\u5728\u5546\u57ce\u663e\u793a");
				insertLogList.add(bizLogInfo);

				BizLogInfo bizLogInfoDefault = new BizLogInfo();
				baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfoDefault);
				bizLogInfoDefault.setId(idSequenceGenerator.generateId("ps_log"));
				bizLogInfoDefault.setOperateDataId(store.getId());
				bizLogInfoDefault.setOperateTypeCode("ITEM_INSERT");
				bizLogInfoDefault.setOperateTypeDesc("\u660e\u7ec6\u65b0\u589e");
				bizLogInfoDefault.setBeforeUpdateValue("");
				bizLogInfoDefault.setBeforeUpdateValueDesc("");
				bizLogInfoDefault.setAfterUpdateValue(preLogisticsCompany.getIsDefault().toString());
				bizLogInfoDefault.setAfterUpdateValueDesc(YesOrNoEnum.getDescByCode(preLogisticsCompany.getIsDefault()));
				bizLogInfoDefault.setOperateTableName("ps_store");
				bizLogInfoDefault.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8id:" + preLogisticsCompany.getId());
				bizLogInfoDefault.setOperateColumnName("is_default");
				bizLogInfoDefault.setOperateColumnDesc(preLogisticsCompany.getMdmLogisticsCompanyTypeName() + "\u662f\u5426\u9ed8\u8ba4");
				insertLogList.add(bizLogInfoDefault);


				BizLogInfo bizLogInfoFreeShippingAmount= new BizLogInfo();
				baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfoFreeShippingAmount);
				bizLogInfoFreeShippingAmount.setId(idSequenceGenerator.generateId("ps_log"));
				bizLogInfoFreeShippingAmount.setOperateDataId(store.getId());
				bizLogInfoFreeShippingAmount.setOperateTypeCode("ITEM_INSERT");
				bizLogInfoFreeShippingAmount.setOperateTypeDesc("\u660e\u7ec6\u65b0\u589e");
				bizLogInfoFreeShippingAmount.setBeforeUpdateValue("");
				bizLogInfoFreeShippingAmount.setBeforeUpdateValueDesc("");
				String freeShippingAmount = Objects.nonNull(preLogisticsCompany.getFreeShippingAmount()) ? preLogisticsCompany.getFreeShippingAmount().toString() : "";
				bizLogInfoFreeShippingAmount.setAfterUpdateValue(freeShippingAmount);
				bizLogInfoFreeShippingAmount.setAfterUpdateValueDesc(freeShippingAmount);
				bizLogInfoFreeShippingAmount.setOperateTableName("ps_store");
				bizLogInfoFreeShippingAmount.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8id:" + preLogisticsCompany.getId());
				bizLogInfoFreeShippingAmount.setOperateColumnName("free_shipping_amount");
				bizLogInfoFreeShippingAmount.setOperateColumnDesc(preLogisticsCompany.getMdmLogisticsCompanyTypeName() + "\u5305\u90ae\u91d1\u989d");
				insertLogList.add(bizLogInfoFreeShippingAmount);

				if (StringUtils.isNotBlank(preLogisticsCompany.getLogisticsCompanyAlias())) {
					BizLogInfo bizLogALias= new BizLogInfo();
					baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogALias);
					bizLogALias.setId(idSequenceGenerator.generateId("ps_log"));
					bizLogALias.setOperateDataId(store.getId());
					bizLogALias.setOperateTypeCode("ITEM_INSERT");
					bizLogALias.setOperateTypeDesc("\u660e\u7ec6\u65b0\u589e");
					bizLogALias.setBeforeUpdateValue("");
					bizLogALias.setBeforeUpdateValueDesc("");
					bizLogALias.setAfterUpdateValue(preLogisticsCompany.getLogisticsCompanyAlias());
					bizLogALias.setAfterUpdateValueDesc(preLogisticsCompany.getLogisticsCompanyAlias());
					bizLogALias.setOperateTableName("ps_store");
					bizLogALias.setOperateTableDesc("\u5546\u57ce\u5e73\u53f0-\u7269\u6d41\u516c\u53f8id:" + preLogisticsCompany.getId());
					bizLogALias.setOperateColumnName("logistics_company_alias");
					bizLogALias.setOperateColumnDesc(preLogisticsCompany.getMdmLogisticsCompanyTypeName() + "\u522b\u540d");
					insertLogList.add(bizLogALias);
				}

			}

		}
	}

	/**
	 * The shelf config decides which freight lists are required: FORE and THERE need both pc and
	 * df, ONE only pc, TWO only df, and any other config neither. pc entries then get purchase
	 * mode SupplyPriceTypeEnums.ONE and df entries TWO, returned as one list with pc first.
	 */
	private List<PsStoreLogisticsCompany> buildLogisticCompanySaveEntity(StoreDTO dto, Long storeId) {
		if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), dto.getShelfConfig()) ||
				StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), dto.getShelfConfig())) {
			Assert.isTrue(CollUtil.isNotEmpty(dto.getPcLogisticCompanyList()), "\u672a\u8bbe\u7f6e\u6279\u91c7\u8fd0\u8d39\u914d\u7f6e");
			Assert.isTrue(CollUtil.isNotEmpty(dto.getDfLogisticCompanyList()), "\u672a\u8bbe\u7f6e\u4ee3\u53d1\u8fd0\u8d39\u914d\u7f6e");
		} else if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), dto.getShelfConfig())) {
			Assert.isTrue(CollUtil.isNotEmpty(dto.getPcLogisticCompanyList()), "\u672a\u8bbe\u7f6e\u6279\u91c7\u8fd0\u8d39\u914d\u7f6e");
		} else if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), dto.getShelfConfig())) {
			Assert.isTrue(CollUtil.isNotEmpty(dto.getDfLogisticCompanyList()), "\u672a\u8bbe\u7f6e\u4ee3\u53d1\u8fd0\u8d39\u914d\u7f6e");
		}

		List<PsStoreLogisticsCompany> logisticCompanyList = getPsStoreLogisticsCompaniesSaveDto(storeId, dto.getPcLogisticCompanyList(), SupplyPriceTypeEnums.ONE.getCode());
		logisticCompanyList.addAll(getPsStoreLogisticsCompaniesSaveDto(storeId, dto.getDfLogisticCompanyList(), SupplyPriceTypeEnums.TWO.getCode()));
		return logisticCompanyList;
	}


	/**
	 * Builds the name prefix for a purchase mode from a fixed text, the mode's description and a
	 * trailing dash; saveStore prepends it to company, transport, platform and relation names.
	 */
	public String getPurchaseModePrefix(String purchaseMode) {
		return "\u7269\u6d41\u516c\u53f8-" + SupplyPriceTypeEnums.getDescByCode(purchaseMode) + "-";
	}

	/**
	 * Turns one freight list into entities for a single purchase mode. An empty or null list
	 * returns an empty mutable list so the caller can addAll to it; otherwise the whole list is
	 * validated before any entity is built.
	 */
	private List<PsStoreLogisticsCompany> getPsStoreLogisticsCompaniesSaveDto(Long storeId, List<StoreLogisticCompanyDTO> pcLogisticCompanyDtoList, String purchaseMode) {
		List<PsStoreLogisticsCompany> logisticCompanyList = CollUtil.newArrayList();
		if (CollUtil.isEmpty(pcLogisticCompanyDtoList)) {
			return logisticCompanyList;
		}
		checkLogisticCompany(pcLogisticCompanyDtoList);
		if (CollUtil.isNotEmpty(pcLogisticCompanyDtoList)) {
			for (StoreLogisticCompanyDTO logisticsCompanyDto : pcLogisticCompanyDtoList) {
				List<StoreLogisticsCompanyPlatformDTO> platformDtoList = logisticsCompanyDto.getPlatformList();
				// Platform uniqueness is checked before the -1 entries are stripped below, so two
				// -1 entries under one company also fail.
				checkLogisticCompanyPlatform(logisticsCompanyDto, platformDtoList);
				PsStoreLogisticsCompany logisticsCompany = new PsStoreLogisticsCompany();
				BeanUtils.copyProperties(logisticsCompanyDto, logisticsCompany);
				// Only a new company gets store id and purchase mode set here; an existing one
				// keeps the values copied from its DTO.
				if (ObjectUtils.isEmpty(logisticsCompanyDto.getId())) {
					logisticsCompany.setId(idSequence.generateId(PsStoreLogisticsCompany.class));
					logisticsCompany.setPsStoreId(storeId);
					logisticsCompany.setPurchaseMode(Integer.valueOf(purchaseMode));
					baseDaoInitialService.initialInsertBaseDaoSystemValue(logisticsCompany);
				} else {
					baseDaoInitialService.initialUpdateBaseDaoSystemValue(logisticsCompany);
				}
				// Example: with prefix P from getPurchaseModePrefix and type name T, the company's
				// type name becomes "PT", its transport name "PT_" plus the transport name, each
				// platform "PT_" plus its platform name, and the relation text "PT_" plus the
				// joined platform names.
				String mdmLogisticsCompanyName = getPurchaseModePrefix(purchaseMode) + logisticsCompanyDto.getMdmLogisticsCompanyTypeName();
				logisticCompanyList.add(logisticsCompany);
				List<PsStoreLogisticsCompanyPlatform> platformList = CollUtil.newArrayList();
				// platforms without an id or with the placeholder id -1 are not saved
				platformDtoList.removeIf(it -> Objects.isNull(it.getMdmPlatformId()) || Long.valueOf(-1).equals(it.getMdmPlatformId()));
				// The removeIf above alters the DTO's own platform list, so the request object no
				// longer holds the dropped entries afterwards.
				for (StoreLogisticsCompanyPlatformDTO storeLogisticsCompanyPlatformDTO : platformDtoList) {
					PsStoreLogisticsCompanyPlatform platform = new PsStoreLogisticsCompanyPlatform();
					BeanUtils.copyProperties(storeLogisticsCompanyPlatformDTO, platform);
					// Platform ids follow the company rule: generated when absent, otherwise kept
					// for an update.
					if (ObjectUtils.isEmpty(storeLogisticsCompanyPlatformDTO.getId())) {
						platform.setId(idSequence.generateId(PsStoreLogisticsCompanyPlatform.class));
						baseDaoInitialService.initialInsertBaseDaoSystemValue(platform);
					} else {
						baseDaoInitialService.initialUpdateBaseDaoSystemValue(platform);
					}
					platform.setPsStoreId(storeId);
					platform.setPsStoreLogisticCompanyId(logisticsCompany.getId());
					platform.setMdmLogisticsCompanyId(storeLogisticsCompanyPlatformDTO.getLogisticsCompanyId());
					platform.setMdmPlatformName(mdmLogisticsCompanyName + "_" + platform.getMdmPlatformName());
					platformList.add(platform);
				}
				// Built after the removal, so the relation text names only the platforms that are
				// saved.
				String platformRel = platformDtoList.stream().map(StoreLogisticsCompanyPlatformDTO::getMdmPlatformName).collect(Collectors.joining("\u3001"));
				logisticsCompany.setMdmLogisticsCompanyTypeName(mdmLogisticsCompanyName);
				logisticsCompany.setTransportName(mdmLogisticsCompanyName + "_" + logisticsCompanyDto.getTransportName());
				logisticsCompany.setPlatformInfoRel(mdmLogisticsCompanyName + "_" + platformRel);
				logisticsCompany.setPlatformList(platformList);
			}
		}
		return logisticCompanyList;
	}

	/**
	 * Validates one freight list, that is one purchase mode. Type ids must be distinct, each
	 * transport id may have at most one default entry, at least one entry must be both
	 * mall-displayed and default, and non-blank aliases must be unique. groupingBy rejects null
	 * keys, so every entry needs a transport id to get past the second check.
	 */
	private void checkLogisticCompany(List<StoreLogisticCompanyDTO> pcLogisticCompanyDtoList) {
		// Example: type ids [5, 5, 7] give a distinct count of 2 against a size of 3, so the
		// assertion fails.
		long logisticsCompanyCount = pcLogisticCompanyDtoList.stream().map(StoreLogisticCompanyDTO::getMdmLogisticsCompanyTypeId).distinct().count();
		Assert.isTrue(logisticsCompanyCount == pcLogisticCompanyDtoList.size(), "\u540c\u4e00\u6240\u5c5e\u5e97\u94fa\u3001\u540c\u4e00\u7269\u6d41\u516c\u53f8\uff08\u6279\u91c7/\u4ee3\u53d1\uff09\u4e0b\uff0c\u7269\u6d41\u516c\u53f8\u552f\u4e00");
		pcLogisticCompanyDtoList.stream().collect(Collectors.groupingBy(StoreLogisticCompanyDTO::getTransportId)).forEach((k, v) -> {
			long defaultCount = v.stream().filter(o -> FcCommonEnum.YesOrNoEnum.YES.getValue().equals(o.getIsDefault())).count();
			Assert.isTrue(defaultCount <= 1, "\u540c\u4e00\u6240\u5c5e\u5e97\u94fa\u3001\u540c\u4e00\u8fd0\u8d39\u6a21\u677f\u4e0b\uff0c\u53ea\u80fd\u6709\u4e00\u6761\u9ed8\u8ba4\u7684\u7269\u6d41\u516c\u53f8\u8bb0\u5f55");
		});

		long showCount = pcLogisticCompanyDtoList.stream().filter(o -> FcCommonEnum.YesOrNoEnum.YES.getValue().equals(o.getIsMallDisplay()) && FcCommonEnum.YesOrNoEnum.YES.getValue().equals(o.getIsDefault())).count();
		Assert.isTrue(showCount > 0, "\u6700\u5c11\u8981\u6709\u4e00\u6761\u3010\u662f\u5426\u5728\u5546\u57ce\u663e\u793a = \u662f\u3011\u7684\u9ed8\u8ba4\u7269\u6d41\u516c\u53f8\u8bb0\u5f55");

		List<String> aliasList = Lists.newArrayList();

		// Blank aliases are excluded, so any number of entries may leave the alias empty.
		aliasList.addAll(pcLogisticCompanyDtoList.stream().map(StoreLogisticCompanyDTO::getLogisticsCompanyAlias).filter(one -> StringUtil.isNotBlank(one)).collect(Collectors.toList()));

		// count each alias to find duplicates
		Map<String, Long> frequencyMap = aliasList.stream().collect(Collectors.groupingBy(s -> {
			return s;
		}, Collectors.counting()));

		// Example: aliases A, B, A count as {A=2, B=1}; A is the only duplicate and is named in
		// the assertion message.
		List<String> duplicates = frequencyMap.entrySet().stream()
				.filter(entry -> entry.getValue() > 1)
				.map(Map.Entry::getKey)
				.collect(Collectors.toList());

		Assert.isTrue(CollUtil.isEmpty(duplicates), "\u3010" + String.join("\u3001", duplicates) + "\u3011 \u540c\u4e00\u7269\u6d41\u516c\u53f8\u4e0b\uff0c\u7269\u6d41\u516c\u53f8\u522b\u540d\u552f\u4e00");
	}

	/**
	 * Requires distinct mdmPlatformId values among the company's platform DTOs, with -1 and null
	 * entries included in the count.
	 */
	private void checkLogisticCompanyPlatform(StoreLogisticCompanyDTO logisticsCompanyDto, List<StoreLogisticsCompanyPlatformDTO> platformDtoList) {
		long platformCount = platformDtoList.stream().map(StoreLogisticsCompanyPlatformDTO::getMdmPlatformId).distinct().count();
		Assert.isTrue(platformCount == platformDtoList.size(), "\u540c\u4e00\u7269\u6d41\u516c\u53f8\u4e0b\uff0c\u5bf9\u5e94\u5e73\u53f0\u552f\u4e00");

		if (FcCommonEnum.YesOrNoEnum.YES.getValue().equals(logisticsCompanyDto.getIsMallDisplay())) {
			long mallDisplayCount = platformDtoList.stream().filter(o -> FcCommonEnum.YesOrNoEnum.YES.getValue().equals(o.getIsMallDisplay())).count();

			PsStoreLogisticsCompany company = new PsStoreLogisticsCompany();
		}

	}

	/**
	 * Pairs ids and names by position, the reverse of the comma joining in saveStore. Example: ids
	 * "3,4" and names "A,B" give [{id:3, name:A}, {id:4, name:B}]. Ids come back as Integer
	 * through Integer.parseInt, so they must fit an int; both strings empty or null give an empty
	 * list.
	 */
	private List<Map<String, Object>> getList(String ids, String names) {

		if (StringUtils.isEmpty(ids) && StringUtils.isEmpty(names)) {
			return new LinkedList<>();
		}

		List<Map<String, Object>> list = new LinkedList<>();

		List<String> idList = Arrays.asList(ids.split(","));
		List<String> nameList = Arrays.asList(names.split(","));
		// pair the comma-separated ids and names by position
		if (ObjectUtils.isNotEmpty(names)) {
			// The id count drives the loop, so names must have at least as many entries as ids.
			for (int i = 0; i < idList.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				if (StringUtils.isNotBlank(ids)) {
					map.put("id", Integer.parseInt(idList.get(i)));
				}
				map.put("name", nameList.get(i));
				list.add(map);
			}
		}
		return list;
	}

	/**
	 * Saves the store, then builds scenes and shelving menus from the shelf config in the same
	 * transaction. ONE creates a pc scene, TWO a df scene, THERE both and FORE one combined scene.
	 * The stored scene codes go to updateScene for removal and are replaced by the new
	 * comma-joined codes. Menus found under the three possible names are marked deleted, new menus
	 * are created, and menuName is set for the next run.
	 */
	@LogAnnotation
	@Transactional(rollbackFor = Exception.class)
	public void generateMenu(StoreDTO dto) {
		Long storeId = saveStore(dto);
		Store store = storeService.getById(storeId);
		// A scene not created for the current config keeps its freshly constructed PsScene, and
		// that object's code is what getMenu receives for the matching menu.
		List<PsScene> psSceneList = CollUtil.newArrayList();
		List<String> sceneCodeList = CollUtil.newArrayList();
		PsScene pcScene = new PsScene();
		PsScene dfScene = new PsScene();
		PsScene psScene = new PsScene();
		if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), dto.getShelfConfig())) {
			pcScene = psSceneBiz.covertSave(store.getName() + "-\u6279\u91c7\u573a\u666f");
			psSceneList.add(pcScene);
			sceneCodeList.add(pcScene.getCode());
		}
		if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), dto.getShelfConfig())) {
			dfScene = psSceneBiz.covertSave(store.getName() + "-\u4e00\u4ef6\u4ee3\u53d1\u573a\u666f");
			psSceneList.add(dfScene);
			sceneCodeList.add(dfScene.getCode());
		}
		if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), dto.getShelfConfig())) {
			pcScene = psSceneBiz.covertSave(store.getName() + "-\u6279\u91c7\u573a\u666f");
			psSceneList.add(pcScene);
			sceneCodeList.add(pcScene.getCode());
			dfScene = psSceneBiz.covertSave(store.getName() + "-\u4e00\u4ef6\u4ee3\u53d1\u573a\u666f");
			psSceneList.add(dfScene);
			sceneCodeList.add(dfScene.getCode());
		}
		if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), dto.getShelfConfig())) {
			psScene = psSceneBiz.covertSave(store.getName() + "-\u6279\u91c7&\u4ee3\u53d1\u573a\u666f");
			psSceneList.add(psScene);
			sceneCodeList.add(psScene.getCode());
		}
		// scenes previously linked to the store are replaced
		List<String> removeSceneCode = CollUtil.newArrayList();
		// A blank stored code leaves the removal list empty.
		if (StrUtil.isNotBlank(store.getPsSceneCode())) {
			removeSceneCode = Arrays.asList(store.getPsSceneCode().split(","));
		}
		store.setPsSceneCode(String.join(",", sceneCodeList));
		storeService.updateScene(store, psSceneList, removeSceneCode);
		// The lookup uses menuName when it is set; the end of this method sets menuName to the
		// name the new menus are built from, so the next run finds the menus this run creates.
		String name = store.getName();
		if (StrUtil.isNotBlank(store.getMenuName())) {
			name = store.getMenuName();
		}
		BizMenuDTO pcBizMenuDTO = new BizMenuDTO();
		pcBizMenuDTO.setMenuName(name + "-\u6279\u91c7\u5546\u54c1");
		BizMenuDTO dfBizMenuDTO = new BizMenuDTO();
		dfBizMenuDTO.setMenuName(name + "-\u4ee3\u53d1\u5546\u54c1");
		BizMenuDTO pdBizMenuDTO = new BizMenuDTO();
		pdBizMenuDTO.setMenuName(name + "\u5546\u54c1(\u6279\u91c7&\u4ee3\u53d1)");
		String pcName = store.getName() + "-\u6279\u91c7\u5546\u54c1";
		String dfName = store.getName() + "-\u4ee3\u53d1\u5546\u54c1";
		String pdName = store.getName() + "\u5546\u54c1(\u6279\u91c7&\u4ee3\u53d1)";
		// The three candidate names cover every shelf config, so menus left from a different
		// earlier config are found and marked deleted too.
		List<BizMenuDTO> bizMenuDTOS = CollUtil.newArrayList(pcBizMenuDTO, dfBizMenuDTO, pdBizMenuDTO);
		// existing menus are marked deleted, then new ones are created
		MenuRespDTO menuRespDTO = scAdapter.selectBizMenu(bizMenuDTOS);
		Map<String, List<MenuRespDTO.Menu>> menuMap = menuRespDTO.getMenuMap();
		List<BizMenuDTO> bizMenuList = CollUtil.newArrayList();
		// Each getMenu call adds an UPDATE with isDelete set only when a menu with that name
		// exists; otherwise it adds nothing.
		getMenu(store, pcScene.getCode(), pcBizMenuDTO, menuMap, bizMenuList, SupplyPriceTypeEnums.ONE.getCode());
		getMenu(store, dfScene.getCode(), dfBizMenuDTO, menuMap, bizMenuList, SupplyPriceTypeEnums.TWO.getCode());
		getMenu(store, psScene.getCode(), pdBizMenuDTO, menuMap, bizMenuList, null);

		if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), dto.getShelfConfig())) {
			getCovertSaveMenu(store, pcScene.getCode(), pcName, menuMap, bizMenuList, SupplyPriceTypeEnums.ONE.getCode());
		} else if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), dto.getShelfConfig())) {
			getCovertSaveMenu(store, dfScene.getCode(), dfName, menuMap, bizMenuList, SupplyPriceTypeEnums.TWO.getCode());
		} else if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), dto.getShelfConfig())) {
			getCovertSaveMenu(store, pcScene.getCode(), pcName, menuMap, bizMenuList, SupplyPriceTypeEnums.ONE.getCode());
			getCovertSaveMenu(store, dfScene.getCode(), dfName, menuMap, bizMenuList, SupplyPriceTypeEnums.TWO.getCode());
		} else if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), dto.getShelfConfig())) {
			getCovertSaveMenu(store, psScene.getCode(), pdName, menuMap, bizMenuList, null);
		}

		// One call submits both the deletions and the insertions collected in bizMenuList.
		scAdapter.createBizMenu(bizMenuList);
		store.setMenuName(store.getName());
		store.setIsInitializingGoods(YesOrNoEnum.YES.getCode());
		storeService.updateById(store);
		InnerLog.addLog(store.getId(), "\u521d\u59cb\u5316\u5e97\u94fa", "ps_store", "", "\u521d\u59cb\u5316\u5e97\u94fa");
	}

	/**
	 * Adds an INSERT menu of type shelve whose config is the JSON of a MenuDTO carrying store id,
	 * store type, supply price type and scene code; menuMap is not read here.
	 */
	private void getCovertSaveMenu(Store store, String sceneCode, String menuName, Map<String, List<MenuRespDTO.Menu>> menuMap, List<BizMenuDTO> bizMenuList, String supplyPriceType) {
		BizMenuDTO bizMenuDTO = new BizMenuDTO();
		bizMenuDTO.setMenuName(menuName);
		bizMenuDTO.setMenuType("shelve");
		bizMenuDTO.setOperateType(OperateType.INSERT);
		MenuDTO menuDTO = covert(store.getId(), store.getStoreType(), supplyPriceType, sceneCode);
		bizMenuDTO.setMenuConfig(JSON.toJSONString(menuDTO));
		bizMenuList.add(bizMenuDTO);
	}

	/**
	 * Only the first menu returned under a name is marked deleted; any further menus with the same
	 * name are left as they are.
	 */
	private void getMenu(Store store, String sceneCode, BizMenuDTO menuName, Map<String, List<MenuRespDTO.Menu>> menuMap, List<BizMenuDTO> bizMenuList, String supplyPriceType) {
		List<MenuRespDTO.Menu> menus = menuMap.get(menuName.getMenuName());
		if (CollUtil.isNotEmpty(menus)) {
			MenuRespDTO.Menu menu = menus.get(0);
			BizMenuDTO bizMenuDTO = new BizMenuDTO();
			bizMenuDTO.setId(menu.getId());
			bizMenuDTO.setMenuName(menuName.getMenuName());
			bizMenuDTO.setOperateType(OperateType.UPDATE);
			bizMenuDTO.setIsDelete(IsDeleteEnums.YES.getCode());
			bizMenuDTO.setMenuType("shelve");
			MenuDTO dto = covert(store.getId(), store.getStoreType(), supplyPriceType, sceneCode);
			bizMenuDTO.setMenuConfig(JSON.toJSONString(dto));
			bizMenuList.add(bizMenuDTO);
		}
	}

	/**
	 * Maps store type codes ONE, TWO and THERE to "inside", "self" and "unSelf"; any other code
	 * leaves psStoreType unset. The combined FORE menu passes a null supply price type.
	 */
	private MenuDTO covert(Long storeId, String psStoreType, String psSkuSupplyPriceType, String sceneCode) {
		MenuDTO menuDTO = new MenuDTO();
		MenuDTO.Props props = new MenuDTO.Props();
		props.setPsStoreId(storeId);
		props.setPsSkuSupplyPriceType(psSkuSupplyPriceType);
		props.setSceneCode(sceneCode);
		if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), psStoreType)) {
			props.setPsStoreType("inside");
		}
		if (StrUtil.equals(StoreTypeEnum.TWO.getCode(), psStoreType)) {
			props.setPsStoreType("self");
		}
		if (StrUtil.equals(StoreTypeEnum.THERE.getCode(), psStoreType)) {
			props.setPsStoreType("unSelf");
		}
		menuDTO.setProps(props);
		return menuDTO;
	}

	/**
	 * Finds a store by any mix of id, wxAppId and aliAppId, each filter applied only when its
	 * value is present; app ids go through AesUtil.encryptMysql with the configured key before
	 * comparison. With no filter at all the query has no condition, and getOne with false returns
	 * the first row instead of failing. A miss returns an empty PsStoreVO.
	 */
	public PsStoreVO getById(StoreDTO dto) {

		Store store = storeService.getOne(new QueryWrapper<Store>().lambda().eq(dto.getId() != null, BaseDo::getId, dto.getId()).eq(StringUtils.isNotBlank(dto.getWxAppId()), Store::getWxAppId, AesUtil.encryptMysql(dto.getWxAppId(), encryptConfig.getKey())).eq(StringUtils.isNotBlank(dto.getAliAppId()), Store::getAliAppId, AesUtil.encryptMysql(dto.getAliAppId(), encryptConfig.getKey())), false);
		PsStoreVO storeVO = new PsStoreVO();

		if (ObjectUtils.isNotEmpty(store)) {
			BeanUtils.copyProperties(store, storeVO);
			if (ObjectUtils.isNotEmpty(store.getCusCustomerId())) {
				CustomerVO customerVO = cusAdapter.queryCustomerById(store.getCusCustomerId());
				storeVO.setCusCustomerName(customerVO.getCustomerName());
			}
			storeVO.setAvailableInventoryProportion(BigDecimalUtils.getValue(storeVO.getAvailableInventoryProportion()));
			storeVO.setWholesaleInventoryList(getList(store.getWholesaleInventoryIds(), store.getWholesaleInventoryNames()));
			storeVO.setIssuingInventoryList(getList(store.getIssuingInventoryIds(), store.getIssuingInventoryNames()));
			storeVO.setPcLogicList(getList(store.getPcLogicIds(), store.getPcLogicNames()));
			storeVO.setDfLogicList(getList(store.getDfLogicIds(), store.getDfLogicNames()));
			storeVO.setPayTypeSwitchVOList(payTypeSwitchBiz.getStorePayTypeSwitchVOList(store.getId(), dto.getIsPc()));
		}

		// Payment platform fields and accounts are added only for a found store.
		return store == null ? storeVO : getStorePlatFrom(store, storeVO);
	}

	/**
	 * Loads companies for the given stores with optional filters, where null means no filter, and
	 * attaches platforms. noPlatform YES skips the platform query. Unless isMallDisplay is YES,
	 * each list starts with noChoosePlatform() before the stored platforms. Example: isMallDisplay
	 * null and a company with p1, p2 gives [noChoose, p1, p2]; isMallDisplay 1 gives only the
	 * platforms the query returns for flag 1.
	 */
	public List<PsStoreLogisticsCompany> getLogisticsCompanyList(List<Long> storeIds, Integer purchaseMode, Integer isMallDisplay, Integer isDefault, Integer noPlatform, Long mdmLogisticsCompanyTypeId) {
		// Returns early on an empty store list, so no query runs with an empty IN clause.
		if (CollUtil.isEmpty(storeIds)) {
			return Lists.newArrayList();
		}
		List<PsStoreLogisticsCompany> logisticCompanyList = psStoreLogisticsCompanyService.list(new QueryWrapper<PsStoreLogisticsCompany>().lambda().in(PsStoreLogisticsCompany::getPsStoreId, storeIds).eq(Objects.nonNull(purchaseMode), PsStoreLogisticsCompany::getPurchaseMode, purchaseMode).eq(Objects.nonNull(isMallDisplay), PsStoreLogisticsCompany::getIsMallDisplay, isMallDisplay).eq(Objects.nonNull(isDefault), PsStoreLogisticsCompany::getIsDefault, isDefault).eq(Objects.nonNull(mdmLogisticsCompanyTypeId), PsStoreLogisticsCompany::getMdmLogisticsCompanyTypeId, mdmLogisticsCompanyTypeId));


		if (CollUtil.isEmpty(logisticCompanyList)) {
			return logisticCompanyList;
		}
		List<Long> companyIds = logisticCompanyList.stream().map(PsStoreLogisticsCompany::getId).collect(Collectors.toList());
		List<PsStoreLogisticsCompanyPlatform> platformList = null;

		if (FcCommonEnum.YesOrNoEnum.YES.getValue().equals(noPlatform)) {
			platformList = Lists.newArrayList();
		} else {
			platformList = psStoreLogisticsCompanyPlatformService.getPlatformListByCompanyIds(companyIds, isMallDisplay);
		}
		Map<Long, List<PsStoreLogisticsCompanyPlatform>> companyIdPlatformListMap = platformList.stream()
				.collect(Collectors.groupingBy(PsStoreLogisticsCompanyPlatform::getPsStoreLogisticCompanyId));

		logisticCompanyList.forEach(psStoreLogisticsCompany -> {
			if (!FcCommonEnum.YesOrNoEnum.YES.getValue().equals(isMallDisplay)) {
				psStoreLogisticsCompany.setPlatformList(CollUtil.newArrayList(PsStoreLogisticsCompanyPlatform.noChoosePlatform()));
			}
			// With isMallDisplay YES the entity's list may still be unset, so an empty list is
			// created before appending.
			if (CollUtil.isEmpty(psStoreLogisticsCompany.getPlatformList())) {
				psStoreLogisticsCompany.setPlatformList(Lists.newArrayList());
			}
			psStoreLogisticsCompany.getPlatformList().addAll(companyIdPlatformListMap.getOrDefault(psStoreLogisticsCompany.getId(), Lists.newArrayList()));
		});
		return logisticCompanyList;
	}

	/**
	 * Fills in the store's payment platform settings and accounts, with sensitive values masked.
	 */
	private PsStoreVO getStorePlatFrom(Store store, PsStoreVO storeVO) {
		// getOne without a second argument expects at most one platform row per store;
		// MyBatis-Plus throws when several match.
		PsStorePlatform storePlatform = psStorePlatformService.getOne(new QueryWrapper<PsStorePlatform>().lambda()
				.eq(PsStorePlatform::getPsStoreId, store.getId()));
		if (storePlatform != null) {
			storeVO.setCusId(storePlatform.getCusId());
			// Each visible value gets a masked companion from StringUtil.desensitized with
			// arguments 2, 2 and "*"; keys get a fixed six-asterisk string regardless of their
			// length.
			storeVO.setCusIdStr(StringUtil.desensitized(storePlatform.getCusId(), 2, 2, "*"));
			storeVO.setAppId(storePlatform.getAppId());
			storeVO.setAppIdStr(StringUtil.desensitized(storePlatform.getAppId(), 2, 2, "*"));
			storeVO.setPrivateKey(storePlatform.getPrivateKey());
			storeVO.setPrivateKeyStr("******");
			storeVO.setPublicKey(storePlatform.getPublicKey());
			storeVO.setPublicKeyStr("******");
			storeVO.setPlatformApiUrl(storePlatform.getPlatformApiUrl());
			storeVO.setNotifyUrl(storePlatform.getNotifyUrl());
			storeVO.setReturnUrl(storePlatform.getReturnUrl());
			storeVO.setPlatformWxAppId(storePlatform.getPlatformWxAppId());
			storeVO.setPlatformWxAppIdStr(StringUtil.desensitized(storePlatform.getPlatformWxAppId(), 2, 2, "*"));
		}

		// All accounts of the store are listed, whatever their isEnable value, each with its
		// account masked the same way.
		List<PsStorePlatformAccount> psStorePlatformAccounts = psStorePlatformAccountService.list(new QueryWrapper<PsStorePlatformAccount>().lambda().eq(PsStorePlatformAccount::getPsStoreId, store.getId()));
		List<PsStorePlatformAccountVO> psStorePlatformAccountVOS = CollUtil.newArrayList();
		if (CollUtil.isNotEmpty(psStorePlatformAccounts)) {
			psStorePlatformAccountVOS = BeanConvertUtil.convertList(psStorePlatformAccounts,
					PsStorePlatformAccountVO.class);
			for (PsStorePlatformAccountVO psStorePlatformAccountVO : psStorePlatformAccountVOS) {
				psStorePlatformAccountVO.setAccountStr(StringUtil.desensitized(psStorePlatformAccountVO.getAccount(), 2, 2, "*"));
			}
		}

		storeVO.setStorePlatformAccountList(psStorePlatformAccountVOS);
		return storeVO;
	}

	/**
	 * Like getById, but also masks the wx and ali credential fields, adds pc and df logistics
	 * companies split by purchase mode, the pay switches and a fixed default currency "CNY".
	 * Masking runs even when no store matched, on null values, and the empty view is then returned
	 * early without logistics or platform data.
	 */
	public PsStoreVO getStoreById(StoreDTO dto) {

		Store store = storeService.getOne(new QueryWrapper<Store>().lambda().eq(dto.getId() != null, BaseDo::getId, dto.getId()).eq(StringUtils.isNotBlank(dto.getWxAppId()), Store::getWxAppId, AesUtil.encryptMysql(dto.getWxAppId(), encryptConfig.getKey())).eq(StringUtils.isNotBlank(dto.getAliAppId()), Store::getAliAppId, AesUtil.encryptMysql(dto.getAliAppId(), encryptConfig.getKey())), false);
		PsStoreVO storeVO = new PsStoreVO();

		if (ObjectUtils.isNotEmpty(store)) {
			BeanUtils.copyProperties(store, storeVO);
			if (ObjectUtils.isNotEmpty(store.getCusCustomerId())) {
				CustomerVO customerVO = cusAdapter.queryCustomerById(store.getCusCustomerId());
				storeVO.setCusCustomerName(customerVO.getCustomerName());
			}
			storeVO.setAvailableInventoryProportion(BigDecimalUtils.getValue(storeVO.getAvailableInventoryProportion()));
			storeVO.setWholesaleInventoryList(getList(store.getWholesaleInventoryIds(), store.getWholesaleInventoryNames()));
			storeVO.setIssuingInventoryList(getList(store.getIssuingInventoryIds(), store.getIssuingInventoryNames()));
			storeVO.setPcLogicList(getList(store.getPcLogicIds(), store.getPcLogicNames()));
			storeVO.setDfLogicList(getList(store.getDfLogicIds(), store.getDfLogicNames()));
		}
		// masked copies of sensitive fields
		storeVO.setWxAppIdStr(StringUtil.desensitized(storeVO.getWxAppId(), 2, 2, "*"));
		// Each masked companion is derived from the value BeanUtils.copyProperties placed on the
		// view.
		storeVO.setWxAppSecretStr(StringUtil.desensitized(storeVO.getWxAppSecret(), 2, 2, "*"));
		storeVO.setWxMchIdStr(StringUtil.desensitized(storeVO.getWxMchId(), 2, 2, "*"));
		storeVO.setWxCertUrlStr(StringUtil.desensitized(storeVO.getWxCertUrl(), 2, 2, "*"));
		storeVO.setWxMerchantSerialNumberStr(StringUtil.desensitized(storeVO.getWxMerchantSerialNumber(), 2, 2, "*"));
		storeVO.setWxApiV3KeyStr(StringUtil.desensitized(storeVO.getWxApiV3Key(), 2, 2, "*"));
		storeVO.setAliAppIdStr(StringUtil.desensitized(storeVO.getAliAppId(), 2, 2, "*"));
		storeVO.setAliPrivateKeyStr("******");
		storeVO.setAliPublicKeyStr("******");
		storeVO.setWxAccountStr(StringUtil.desensitized(storeVO.getWxAccount(), 2, 2, "*"));
		storeVO.setAliAccountStr(StringUtil.desensitized(storeVO.getAliAccount(), 2, 2, "*"));
		storeVO.setBrandDirectorPhoneStr(StringUtil.desensitized(storeVO.getBrandDirectorPhone(), 2, 2, "*"));

		if (store == null) {
			return storeVO;
		}
		List<StoreLogisticCompanyVO> storeLogisticCompanyVOS = getStoreLogisticCompanyVOS(store.getId());
		// groupingBy needs a non-null purchaseMode on every company; modes other than the two
		// SupplyPriceTypeEnums codes end up in neither list.
		Map<Integer, List<StoreLogisticCompanyVO>> purchaseLogisticCompanyListMap = storeLogisticCompanyVOS.stream().collect(Collectors.groupingBy(StoreLogisticCompanyVO
				::getPurchaseMode));

		List<StoreLogisticCompanyVO> pcStoreLogisticsCompanies = purchaseLogisticCompanyListMap
				.getOrDefault(Integer.valueOf(SupplyPriceTypeEnums.ONE.getCode()), Lists.newArrayList());
		List<StoreLogisticCompanyVO> dfStoreLogisticsCompanies = purchaseLogisticCompanyListMap
				.getOrDefault(Integer.valueOf(SupplyPriceTypeEnums.TWO.getCode()), Lists.newArrayList());
		storeVO.setPcLogisticCompanyList(pcStoreLogisticsCompanies);
		storeVO.setDfLogisticCompanyList(dfStoreLogisticsCompanies);
		storeVO.setPayTypeSwitchVOList(payTypeSwitchBiz.getStorePayTypeSwitchVOList(store.getId(), dto.getIsPc()));
		storeVO.setDefaultCurrency("CNY");
		return getStorePlatFrom(store, storeVO);
	}


	/**
	 * Answers whether master data holds any renovation record for the store id; a null id answers
	 * false without any lookup.
	 */
	public Boolean isHaveShopRenovation(QueryStoreRenovationDTO dto) {
		if (dto.getId() == null) {
			return false;
		}
		Store store = storeService.getById(dto.getId());
		QueryShopRenovationDTO queryShopRenovationDTO = new QueryShopRenovationDTO();
		queryShopRenovationDTO.setShopId(dto.getId());
		List<ShopRenovationVO> shopRenovations = mdmAdapter.queryRenovationByShopId(queryShopRenovationDTO);

		if (CollUtil.isNotEmpty(shopRenovations)) {

			return true;
		}
		return false;
	}


	/**
	 * Splits on runs of whitespace, so "A01  B02" gives [A01, B02]; a leading space yields an
	 * empty first element, since String.split keeps leading empty strings. Blank or null input
	 * gives an empty list.
	 */
	private List<String> getMutilTextList(String searchValue) {
		List<String> searchList = com.google.common.collect.Lists.newArrayList();
		if (StringUtils.isBlank(searchValue)) {
			return searchList;
		}
		searchList = Arrays.asList(searchValue.split("\\s+"));
		return searchList;
	}

	/**
	 * Splits on commas without trimming: "1, 2" gives ["1", " 2"]; blank or null input gives an
	 * empty list.
	 */
	private List<String> getSplitTextList(String searchValue) {
		List<String> searchList = Lists.newArrayList();
		if (StringUtils.isBlank(searchValue)) {
			return searchList;
		}
		searchList = Arrays.asList(searchValue.split(","));
		return searchList;
	}

	/**
	 * Pages non-deleted stores for a picker, returning id, code and name (as value). A column
	 * containing "code" or "value" adds an AND group of ORed LIKE terms, one per
	 * whitespace-separated term; a column equal to "id" in any case collects comma-separated ids.
	 * Example: code "A B" adds (code LIKE %A% OR code LIKE %B%). With ids present,
	 * queryPermissionPage receives the code and name lists and the ids instead of this wrapper.
	 */
	public SelectMindDataResponse queryDataPermissionPage(CommonSearchRequest commonSearchRequest) {

		Page<Store> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
		LambdaQueryWrapper<Store> lambdaQueryWrapper = Wrappers.lambdaQuery();
		lambdaQueryWrapper.eq(BaseDo::getIsDelete, 0);

		List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();
		List<String> idList = new ArrayList<>();
		QueryStorePermissionDTO queryStorePermissionDTO = new QueryStorePermissionDTO();

		searchCondition.forEach(x -> {
			String columnName = x.getColumnName();
			String searchValue = x.getSearchValue();
			// contains is case-sensitive, so "storeCode" matches but "Code" does not.
			if (columnName.contains("code")) {
				queryStorePermissionDTO.setCodeList(getMutilTextList(searchValue));

				if (CollUtil.isNotEmpty(queryStorePermissionDTO.getCodeList())) {
					lambdaQueryWrapper.and(qw -> {
						for (String code : queryStorePermissionDTO.getCodeList()) {
							qw.or().like(Store::getCode, code);
						}
					});
				}

			}
			if (columnName.contains("value")) {
				queryStorePermissionDTO.setNameList(getMutilTextList(searchValue));

				if (CollUtil.isNotEmpty(queryStorePermissionDTO.getNameList())) {
					lambdaQueryWrapper.and(qw -> {
						for (String name : queryStorePermissionDTO.getNameList()) {
							qw.or().like(Store::getName, name);
						}
					});
				}

			}
			if (StringUtils.equalsIgnoreCase(columnName, "id")) {
				// Ids are kept as untrimmed strings.
				idList.addAll(Arrays.asList(x.getSearchValue().split(",")));
			}
		});
		IPage<Store> infoPage = null;
		if (CollUtil.isEmpty(idList)) {
			infoPage = storeService.page(page, lambdaQueryWrapper);
		} else {
			infoPage = storeService.queryPermissionPage(page, queryStorePermissionDTO, idList);
		}

		List<JSONObject> resultJsonObjList = infoPage.getRecords().stream().map(x -> {
			JSONObject resultObj = new JSONObject();
			resultObj.put("id", x.getId());
			resultObj.put("code", x.getCode());
			resultObj.put("value", x.getName());
			return resultObj;
		}).collect(Collectors.toList());

		SelectMindDataResponse response = new SelectMindDataResponse();
		response.setRecords(resultJsonObjList);
		// Paging fields come from the returned page; the long page count is narrowed to int.
		response.setPageIndex(infoPage.getCurrent());
		response.setPageSize(infoPage.getSize());
		response.setTotalPage((int) infoPage.getPages());
		response.setTotalNum(infoPage.getTotal());
		return response;
	}

	/**
	 * Passes every condition as a map to queryPermissionPageV3: an "id" column in any case goes
	 * under "idString", and every other column under the name
	 * CamelTransformUnderlineUtils.changeColumn gives it. A later condition on the same column
	 * replaces an earlier one. Records are shaped as in queryDataPermissionPage.
	 */
	public SelectMindDataResponse queryDataPermissionPageV2(CommonSearchRequest commonSearchRequest) {

		Page<Store> page = new Page<>(commonSearchRequest.getPageIndex(), commonSearchRequest.getPageSize());
		LambdaQueryWrapper<Store> lambdaQueryWrapper = Wrappers.lambdaQuery();
		lambdaQueryWrapper.eq(BaseDo::getIsDelete, 0);

		List<SearchCondition> searchCondition = commonSearchRequest.getSearchCondition();

		HashMap<String, String> map = Maps.newHashMap();
		searchCondition.forEach(x -> {
			String columnName = x.getColumnName();
			String searchValue = x.getSearchValue();
			if (StringUtils.equalsIgnoreCase(columnName, "id")) {
				map.put("idString", searchValue);
			} else {
				map.put(CamelTransformUnderlineUtils.changeColumn(columnName), searchValue);
			}
		});

		IPage<Store> infoPage = storeService.queryPermissionPageV3(page, map);

		List<JSONObject> resultJsonObjList = infoPage.getRecords().stream().map(x -> {
			JSONObject resultObj = new JSONObject();
			resultObj.put("id", x.getId());
			resultObj.put("code", x.getCode());
			resultObj.put("value", x.getName());
			return resultObj;
		}).collect(Collectors.toList());

		SelectMindDataResponse response = new SelectMindDataResponse();
		response.setRecords(resultJsonObjList);
		response.setPageIndex(infoPage.getCurrent());
		response.setPageSize(infoPage.getSize());
		response.setTotalPage((int) infoPage.getPages());
		response.setTotalNum(infoPage.getTotal());
		return response;
	}


	/**
	 * Lists the store's pay options, driven by its pay-type switches (isPc true). Platform type
	 * ONE offers types 1 and 2 when their switches exist, named from dictionary group
	 * platform_gether_pay_terms. Other platform types walk the store's enabled platform accounts:
	 * type "3" expands to switch 3 with bankType 1 and switch 4 with bankType 2; other types add
	 * one entry named from the dictionary. Switches 5, 6 and 99 are appended using showName.
	 */
	public List<PsStorePlatformAccountDTO> selectStorePayType(StoreDTO dto) {

		Assert.isTrue(dto.getId() != null, "\u5e97\u94faid");
		Store store = storeService.getById(dto.getId());
		DictGroup dictGroup = dictRedisRepository.selectDictGroup("platform_gether_pay_terms");
		List<DictValue> dictValueList = dictGroup.getDictValueList();
		List<PsStorePlatformAccountDTO> psStorePlatformAccountVOS = CollUtil.newArrayList();

		List<StorePayTypeSwitchVO> storePayTypeSwitchList = payTypeSwitchBiz.getStorePayTypeSwitchVOList(dto.getId(), true);

		// No switches means no options at all, not even those from platform accounts.
		if (CollUtil.isEmpty(storePayTypeSwitchList)) {
			return psStorePlatformAccountVOS;
		}
		if(StrUtil.equals(store.getPlatformType(),StorePlatformTypeEnum.ONE.getCode())) {
			StorePayTypeSwitchVO storePayTypeSwitchVO = storePayTypeSwitchList.stream().filter(a -> a.getPayType().equals(1)).findAny().orElse(null);
			if(null !=  storePayTypeSwitchVO){
				PsStorePlatformAccountDTO psStorePlatformAccountDTO = new PsStorePlatformAccountDTO();
				psStorePlatformAccountDTO.setType("1");
				// valueCode is compared through String.valueOf, so numeric and string codes both
				// match "1"; a missing dictionary entry still adds the option, with a null name.
				DictValue dictValue = dictValueList.stream().filter(item -> StrUtil.equals("1", String.valueOf(item.getValueCode()))).findAny().orElse(null);
				if (dictValue != null) {
					psStorePlatformAccountDTO.setName(dictValue.getName());
				}
				psStorePlatformAccountVOS.add(psStorePlatformAccountDTO);
			}
			StorePayTypeSwitchVO zfbPayTypeSwitchVO = storePayTypeSwitchList.stream().filter(a -> a.getPayType().equals(2)).findAny().orElse(null);
			if(null !=  zfbPayTypeSwitchVO){
				PsStorePlatformAccountDTO zfb = new PsStorePlatformAccountDTO();
				zfb.setType("2");
				DictValue zfbdictValue = dictValueList.stream().filter(item -> StrUtil.equals("2", String.valueOf(item.getValueCode()))).findAny().orElse(null);
				if (zfbdictValue != null) {
					zfb.setName(zfbdictValue.getName());
				}
				psStorePlatformAccountVOS.add(zfb);
			}

		}else{
			List<PsStorePlatformAccount> psStorePlatformAccounts = psStorePlatformAccountService.list(new QueryWrapper<PsStorePlatformAccount>()
					.lambda().eq(PsStorePlatformAccount::getPsStoreId, store.getId()).eq(PsStorePlatformAccount::getIsEnable, FcCommonEnum.YesOrNoStrEnum.YES.getValue()));
			if (CollUtil.isNotEmpty(psStorePlatformAccounts)) {
				// Each enabled account is handled separately, so two accounts of type "3" add the
				// bank entries twice.
				for (PsStorePlatformAccount psStorePlatformAccount : psStorePlatformAccounts) {
					if(StrUtil.equals("3",psStorePlatformAccount.getType())){
						StorePayTypeSwitchVO storePayTypeSwitchVO = storePayTypeSwitchList.stream().filter(a -> a.getPayType().equals(3)).findAny().orElse(null);
						if(null !=  storePayTypeSwitchVO){
							PsStorePlatformAccountDTO accountDTO = new PsStorePlatformAccountDTO();
							accountDTO.setType("3");
							accountDTO.setName("\u4e2a\u4eba\u7f51\u94f6");
							accountDTO.setBankType("1");
							psStorePlatformAccountVOS.add(accountDTO);
						}
						StorePayTypeSwitchVO qyPayTypeSwitchVO = storePayTypeSwitchList.stream().filter(a -> a.getPayType().equals(4)).findAny().orElse(null);
						if(null !=  qyPayTypeSwitchVO){
							PsStorePlatformAccountDTO psStorePlatformAccountDTO = new PsStorePlatformAccountDTO();
							psStorePlatformAccountDTO.setType("3");
							psStorePlatformAccountDTO.setName("\u4f01\u4e1a\u7f51\u94f6");
							psStorePlatformAccountDTO.setBankType("2");
							psStorePlatformAccountVOS.add(psStorePlatformAccountDTO);
						}
					}else{
						DictValue dictValue = dictValueList.stream().filter(item -> StrUtil.equals(psStorePlatformAccount.getType(), String.valueOf(item.getValueCode()))).findAny().orElse(null);
						PsStorePlatformAccountDTO psStorePlatformAccountDTO = new PsStorePlatformAccountDTO();
						psStorePlatformAccountDTO.setType(psStorePlatformAccount.getType());
						if (dictValue != null) {
							psStorePlatformAccountDTO.setName(dictValue.getName());
						}
						psStorePlatformAccountVOS.add(psStorePlatformAccountDTO);
					}
				}
			}

		}

		// pay types 5, 6 and 99 are listed regardless of platform type
		storePayTypeSwitchList.stream().forEach(a -> {
			// Example: switches of types 1, 5 and 99 on platform type ONE give entries "1" with
			// its dictionary name, then "5" and "99" with their showName.
			if (Integer.valueOf(5).equals(a.getPayType()) || Integer.valueOf(6).equals(a.getPayType()) ||  Integer.valueOf(99).equals(a.getPayType())) {
				PsStorePlatformAccountDTO psStorePlatformAccountDTO1 = new PsStorePlatformAccountDTO();
				psStorePlatformAccountDTO1.setType(a.getPayType().toString());
				psStorePlatformAccountDTO1.setName(a.getShowName());
				psStorePlatformAccountVOS.add(psStorePlatformAccountDTO1);
			}
		});
		return psStorePlatformAccountVOS;
	}

	/**
	 * Makes one store the default: it must exist, be of StoreTypeEnum.TWO and not already be
	 * default. Another store flagged default (the first found) is cleared in the same batch
	 * update. The remote binding call runs before the database update, so if that call throws,
	 * neither store changes.
	 */
	public void bindDefaultStore(Long dataId) {
		Assert.notNull(dataId, "\u5e97\u94faid\u4e0d\u80fd\u4e3a\u7a7a");
		List<Store> storeList = CollUtil.newArrayList();
		Store store = storeService.getOne(new QueryWrapper<Store>().lambda().eq(Store::getIsDefault, FcCommonEnum.YesOrNoStrEnum.YES.getValue()).ne(BaseDo::getId, dataId), Boolean.FALSE);
		if (store != null) {
			store.setIsDefault(FcCommonEnum.YesOrNoStrEnum.NO.getValue());
			storeList.add(store);
		}
		Store psStore = storeService.getById(dataId);
		Assert.notNull(psStore, "\u5e97\u94fa\u4e0d\u5b58\u5728");
		Assert.isTrue(StrUtil.equals(StoreTypeEnum.TWO.getCode(), psStore.getStoreType()), "\u81ea\u8425\u5e97\u94fa\u624d\u53ef\u6444\u8005\u9ed8\u8ba4\u5e97\u94fa");
		if (StrUtil.equals(psStore.getIsDefault(), FcCommonEnum.YesOrNoStrEnum.YES.getValue())) {
			throw new IllegalArgumentException("\u5e97\u94fa\u5df2\u662f\u9ed8\u8ba4\u5e97\u94fa");
		}
		psStore.setIsDefault(FcCommonEnum.YesOrNoStrEnum.YES.getValue());
		storeList.add(psStore);
		UserStoreDTO userStoreDTO = new UserStoreDTO();
		userStoreDTO.setCusStoreId(dataId);
		scAdapter.bindDefaultMallUserStore(userStoreDTO);
		storeService.updateBatchById(storeList);
	}

	/**
	 * Same query as queryStoreList, copied by matching property names into StoreSalesmanInfoVO,
	 * without pay switches.
	 */
	public List<StoreSalesmanInfoVO> queryStoreSalesmanList(StoreDTO dto) {
		List<Store> storeList = storeService.queryStoreList(dto);

		return BeanUtil.copyToList(storeList, StoreSalesmanInfoVO.class);
	}

	/**
	 * For client access, isMallDisplay 1 restricts companies and platforms to mall-displayed ones
	 * and leaves out noChoosePlatform; other callers get all of them, with noChoosePlatform first
	 * in each list. purchaseMode, isDefault, noPlatform and the type id pass through as filters,
	 * null meaning none.
	 */
	public List<StoreLogisticCompanyVO> logisticCompanyWithNameRel(QueryStoreLogisticsCompanyDTO jsonData) {
		Long id = jsonData.getStoreId();
		Integer purchaseMode = jsonData.getPurchaseMode();
		Assert.notNull(id, "\u5e97\u94faid\u4e0d\u80fd\u4e3a\u7a7a");
		Integer isMallDisplay = userInfoUtil.isClientAccess() ? 1 : null;
		List<StoreLogisticCompanyVO> storeLogisticCompanyVOS = getStoreLogisticCompanyVOS(id, purchaseMode, isMallDisplay, jsonData.getIsDefault(), jsonData.getNoPlatform(), jsonData.getMdmLogisticsCompanyTypeId());

		// client access shows the alias in place of the logistics company name
		if (Integer.valueOf(1).equals(isMallDisplay)) {
			// Only non-blank aliases replace the name; the other companies keep the master-data
			// name.
			for (StoreLogisticCompanyVO storeLogisticCompanyVO : storeLogisticCompanyVOS) {
				if (StringUtils.isNotBlank(storeLogisticCompanyVO.getLogisticsCompanyAlias())) {
					storeLogisticCompanyVO.setMdmLogisticsCompanyTypeName(storeLogisticCompanyVO.getLogisticsCompanyAlias());
				}
			}
		}
		return storeLogisticCompanyVOS;
	}

	private List<StoreLogisticCompanyVO> getStoreLogisticCompanyVOS(Long id) {
		return getStoreLogisticCompanyVOS(id, null, null, null, null, null);
	}

	/**
	 * Converts companies to views and fills transport and master-data names. Transport templates
	 * and MDM company-platform relations are fetched in one batch call each for all companies,
	 * then joined per company.
	 */
	private List<StoreLogisticCompanyVO> getStoreLogisticCompanyVOS(Long id, Integer purchaseMode, Integer isMallDisplay, Integer isDefault, Integer noPlatform, Long mdmLogisticsCompanyTypeId) {
		List<StoreLogisticCompanyVO> psStoreLogisticCompanyList = Lists.newArrayList();
		List<PsStoreLogisticsCompany> logisticsCompanyList = getLogisticsCompanyList(Collections.singletonList(id), purchaseMode, isMallDisplay, isDefault, noPlatform, mdmLogisticsCompanyTypeId);
		if (CollUtil.isEmpty(logisticsCompanyList)) {
			return psStoreLogisticCompanyList;
		}

		Set<Long> transportIdList = logisticsCompanyList.stream().map(PsStoreLogisticsCompany::getTransportId).filter(ObjectUtil::isNotNull).collect(Collectors.toSet());
		// Null transport ids are filtered out before the batch call.
		Map<Long, TransportDTO> transportDTOMap = mallFourJAdapter.selectTransportMap(new ArrayList<>(transportIdList));
		Set<Long> mdmLogisticsCompanyTypeIds = logisticsCompanyList.stream().map(PsStoreLogisticsCompany::getMdmLogisticsCompanyTypeId).collect(Collectors.toSet());
		Map<Long, List<LogisticsCompanyPlatformVO>> mdmLogisticCompanyAndPlatformRelMap = mdmAdapter.queryLogisticCompanyAndPlatformRelMap(new ArrayList<>(mdmLogisticsCompanyTypeIds));

		for (PsStoreLogisticsCompany psStoreLogisticsCompany : logisticsCompanyList) {
			StoreLogisticCompanyVO storeLogisticCompanyVO = new StoreLogisticCompanyVO();
			BeanConvertUtil.copyProperties(psStoreLogisticsCompany, storeLogisticCompanyVO);
			List<StoreLogisticsCompanyPlatformVO> storeLogisticsCompanyPlatformVOList = new ArrayList<>();
			for (PsStoreLogisticsCompanyPlatform psStoreLogisticsCompanyPlatform : psStoreLogisticsCompany.getPlatformList()) {
				StoreLogisticsCompanyPlatformVO storeLogisticsCompanyPlatformVO = new StoreLogisticsCompanyPlatformVO();
				BeanUtils.copyProperties(psStoreLogisticsCompanyPlatform, storeLogisticsCompanyPlatformVO);
				storeLogisticsCompanyPlatformVOList.add(storeLogisticsCompanyPlatformVO);
			}
			storeLogisticCompanyVO.setPlatformList(storeLogisticsCompanyPlatformVOList);
			buildLogisticsCompanyAndPlatformName(mdmLogisticCompanyAndPlatformRelMap, psStoreLogisticsCompany, storeLogisticCompanyVO);

			// A missing template or a blank template name clears transportId and sets an empty
			// name, so callers see no template instead of an id without one.
			TransportDTO transportInfo = transportDTOMap.getOrDefault(storeLogisticCompanyVO.getTransportId(), new TransportDTO());
			if (StringUtils.isNotBlank(transportInfo.getTransName())) {
				storeLogisticCompanyVO.setTransportName(transportInfo.getTransName());
			} else {
				storeLogisticCompanyVO.setTransportName("");
				storeLogisticCompanyVO.setTransportId(null);
			}
			psStoreLogisticCompanyList.add(storeLogisticCompanyVO);
		}
		return psStoreLogisticCompanyList;
	}

	/**
	 * With no MDM entries for the type id, the view keeps the prefixed names and relation text
	 * copied from the stored entity. Otherwise the type name comes from the first MDM entry, each
	 * platform is filled from the entry with its platform id (the first wins on duplicates), and
	 * platformInfoRel is rebuilt from MDM names.
	 */
	private void buildLogisticsCompanyAndPlatformName(Map<Long, List<LogisticsCompanyPlatformVO>> mdmLogisticCompanyAndPlatformRelMap, PsStoreLogisticsCompany psStoreLogisticsCompany, StoreLogisticCompanyVO storeLogisticCompanyVO) {
		List<LogisticsCompanyPlatformVO> logisticsCompanyPlatformVOS = mdmLogisticCompanyAndPlatformRelMap.get(psStoreLogisticsCompany.getMdmLogisticsCompanyTypeId());
		if (CollUtil.isNotEmpty(logisticsCompanyPlatformVOS)) {
			String logisticsCompanyTypeName = logisticsCompanyPlatformVOS.get(0).getLogisticsCompanyTypeName();
			storeLogisticCompanyVO.setMdmLogisticsCompanyTypeName(logisticsCompanyTypeName);
			List<StoreLogisticsCompanyPlatformVO> platformList = storeLogisticCompanyVO.getPlatformList();
			Map<Long, LogisticsCompanyPlatformVO> mdmPlatformIdPlatformMap = logisticsCompanyPlatformVOS.stream()
					.collect(Collectors.toMap(LogisticsCompanyPlatformVO::getMdmPlatformId, Function.identity(), (o, n) -> o));
			StringJoiner platformInfoRel = new StringJoiner("\u3001");
			for (StoreLogisticsCompanyPlatformVO platform : platformList) {
				// placeholder platform -1 maps to the master data "OTHER" platform
				if (Long.valueOf(-1).equals(platform.getMdmPlatformId())) {
					// Fills from the first MDM entry coded OTHER (any case), always takes its
					// company id, and never adds to platformInfoRel.
					Optional<LogisticsCompanyPlatformVO> noMdmPlatform = logisticsCompanyPlatformVOS.stream().filter(it -> StringUtils.equalsIgnoreCase("OTHER", it.getMdmPlatformCode())).findFirst();
					noMdmPlatform.ifPresent(o -> {
						convertPlatformData(o, platform);
						platform.setMdmLogisticsCompanyId(o.getLogisticsCompanyId());
					});
					continue;
				}
				// An unknown platform id yields an empty MDM view, so convertPlatformData then
				// sets the platform's MDM fields to null.
				LogisticsCompanyPlatformVO mdmPlatform = mdmPlatformIdPlatformMap.getOrDefault(platform.getMdmPlatformId(), new LogisticsCompanyPlatformVO());
				// A company id already on the platform is kept; only a null one is filled from
				// master data.
				if (platform.getMdmLogisticsCompanyId() == null) {
					platform.setMdmLogisticsCompanyId(mdmPlatform.getLogisticsCompanyId());
				}
				convertPlatformData(mdmPlatform, platform);
				if (StringUtils.isNotBlank(mdmPlatform.getMdmPlatformName())) {
					platform.setMdmPlatformName(mdmPlatform.getMdmPlatformName());
					// Example: MDM names N1 with isMallDisplay 1 and N2 with 0 give N1 plus the
					// fixed display suffix, then the separator, then N2.
					String mdmPlatformNameRelTail = Integer.valueOf(1).equals(platform.getIsMallDisplay()) ? "\uff08\u5546\u57ce\u7aef\u663e\u793a\uff09" : "";
					platformInfoRel.add(mdmPlatform.getMdmPlatformName() + mdmPlatformNameRelTail);
				}
			}
			storeLogisticCompanyVO.setPlatformInfoRel(platformInfoRel.toString());
		}
	}

	/**
	 * Copies ten MDM fields onto the platform view, nulls included; does nothing if either side is
	 * null.
	 */
	public void convertPlatformData(LogisticsCompanyPlatformVO source, StoreLogisticsCompanyPlatformVO target) {
		if (Objects.nonNull(source) && Objects.nonNull(target)) {
			target.setLogisticsCompanyId(source.getLogisticsCompanyId());
			target.setLogisticsCompanyName(source.getLogisticsCompanyName());
			target.setLogisticsCompanyCode(source.getLogisticsCompanyCode());
			target.setLogisticsCompanyTypeId(source.getLogisticsCompanyTypeId());
			target.setLogisticsCompanyTypeName(source.getLogisticsCompanyTypeName());
			target.setLogisticsCompanyTypeCode(source.getLogisticsCompanyTypeCode());
			target.setThirdCode(source.getThirdCode());
			target.setMdmPlatformCode(source.getMdmPlatformCode());
			target.setMdmLogisticsCompanyStatus(source.getMdmLogisticsCompanyStatus());
			target.setMdmLogisticsCompanyTypeStatus(source.getMdmLogisticsCompanyTypeStatus());
		}
	}

	/**
	 * Resolves the transport template id for a store, purchase mode and logistics company;
	 * mdmLogisticsCompanyTypeId falls back to mdmLogisticsCompanyId, and at least one must be
	 * given. The first matching row is used; no row is an error, but a row without a template
	 * returns null.
	 */
	public Long queryTransportId(QueryStoreLogisticsCompanyDTO jsonData) {
		// The isDebugEnabled guard keeps the request from being serialized to JSON when debug
		// output is off.
		if (log.isDebugEnabled()) {
			log.debug("\u67e5\u8be2\u5e97\u94fa\u7269\u6d41\u516c\u53f8\u8fd0\u8d39\u6a21\u677fid\u5165\u53c2:{}", JSON.toJSONString(jsonData));
		}
		Long storeId = jsonData.getStoreId();
		Assert.notNull(storeId, "\u5e97\u94faid\u4e0d\u80fd\u4e3a\u7a7a");
		Integer purchaseMode = jsonData.getPurchaseMode();
		Assert.notNull(purchaseMode, "\u91c7\u8d2d\u6a21\u5f0f\u4e0d\u80fd\u4e3a\u7a7a");
		Long mdmLogisticsCompanyId = jsonData.getMdmLogisticsCompanyId();
		Long mdmLogisticsCompanyTypeId = jsonData.getMdmLogisticsCompanyTypeId();
		mdmLogisticsCompanyTypeId = Objects.isNull(mdmLogisticsCompanyTypeId) ? mdmLogisticsCompanyId : mdmLogisticsCompanyTypeId;
		Assert.notNull(mdmLogisticsCompanyTypeId, "\u7269\u6d41\u516c\u53f8id\u4e0d\u5f97\u4e3a\u7a7a");

		PsStoreLogisticsCompany logisticsCompany = psStoreLogisticsCompanyService.getOne(Wrappers.lambdaQuery(PsStoreLogisticsCompany.class)
				.eq(PsStoreLogisticsCompany::getPsStoreId, storeId)
				.eq(PsStoreLogisticsCompany::getMdmLogisticsCompanyTypeId, mdmLogisticsCompanyTypeId)
				.eq(PsStoreLogisticsCompany::getPurchaseMode, purchaseMode)
				.last("LIMIT 1"));
		Assert.notNull(logisticsCompany, "\u7269\u6d41\u516c\u53f8\u4e0d\u5b58\u5728");
		if (log.isDebugEnabled()) {
			log.debug("\u67e5\u8be2\u5e97\u94fa\u7269\u6d41\u516c\u53f8\u8fd0\u8d39\u6a21\u677fid\u51fa\u9910:{}", JSON.toJSONString(jsonData));
		}
		return logisticsCompany.getTransportId();
	}

	/**
	 * Flattens the store's logistics companies into one list of platforms carrying their company's fields.
	 */
	public List<StoreLogisticsCompanyPlatformVO> logisticCompanyBA(QueryStoreLogisticsCompanyDTO jsonData) {
		// Goes through logisticCompanyWithNameRel, so the client-access filter and alias names
		// apply. The platform views are modified in place and returned, grouped company by company
		// in company order.
		List<StoreLogisticCompanyVO> storeLogisticCompanyVOS = logisticCompanyWithNameRel(jsonData);
		List<StoreLogisticsCompanyPlatformVO> allPlatformaList = Lists.newArrayList();
		for (StoreLogisticCompanyVO storeLogisticCompanyVO : storeLogisticCompanyVOS) {
			List<StoreLogisticsCompanyPlatformVO> platformList = storeLogisticCompanyVO.getPlatformList();
			for (StoreLogisticsCompanyPlatformVO platformVO : platformList) {
				platformVO.setPsStoreId(storeLogisticCompanyVO.getPsStoreId());
				platformVO.setPurchaseMode(storeLogisticCompanyVO.getPurchaseMode());
				platformVO.setIsDefault(storeLogisticCompanyVO.getIsDefault());
				platformVO.setMdmLogisticsCompanyTypeId(storeLogisticCompanyVO.getMdmLogisticsCompanyTypeId());
				platformVO.setTransportId(storeLogisticCompanyVO.getTransportId());
				platformVO.setIsMallDisplay(storeLogisticCompanyVO.getIsMallDisplay());
				platformVO.setFreeShippingAmount(storeLogisticCompanyVO.getFreeShippingAmount());
				platformVO.setPlatformInfoRel(storeLogisticCompanyVO.getPlatformInfoRel());
				platformVO.setMdmLogisticsCompanyTypeName(storeLogisticCompanyVO.getMdmLogisticsCompanyTypeName());
				allPlatformaList.add(platformVO);
			}
		}

		return allPlatformaList;
	}

	/**
	 * Type id, purchase mode and store id are all required; the other fields of the request pass
	 * through as filters. Returns the first company found, or null.
	 */
	public StoreLogisticCompanyVO queryLogisticCompanyByMdmId(QueryStoreLogisticsCompanyDTO jsonData) {
		if (Objects.isNull(jsonData.getMdmLogisticsCompanyTypeId()) || Objects.isNull(jsonData.getPurchaseMode()) || Objects.isNull(jsonData.getStoreId())) {
			throw new IllegalArgumentException("mdmLogisticsCompanyTypeId\u3001purchaseMode\u3001storeId \u4e0d\u80fd\u4e3a\u7a7a");
		}
		List<StoreLogisticCompanyVO> storeLogisticCompanyVOS = logisticCompanyWithNameRel(jsonData);
		if (CollUtil.isNotEmpty(storeLogisticCompanyVOS)) {
			return storeLogisticCompanyVOS.get(0);
		}
		return null;
	}

	/**
	 * Store name takes precedence over store id; the resolved id is written back into jsonData so
	 * logisticCompanyBA queries that store. A name lookup uses getOne, which throws when several
	 * stores share the name.
	 */
	public PsStoreVO queryStoreAndLogisticsCompanyRelInternal(QueryStoreLogisticsCompanyDTO jsonData) {

		String storeName = jsonData.getStoreName();
		Long storeId = jsonData.getStoreId();
		if (StringUtils.isBlank(storeName) && Objects.isNull(storeId)) {
			throw new IllegalArgumentException("storeName and storeId can not be null at the same time");
		}
		Store store;
		if (StringUtils.isNotBlank(storeName)) {
			store = storeService.getOne(Wrappers.lambdaQuery(Store.class).eq(Store::getName, storeName));
			Assert.notNull(store, "\u5e97\u94fa\u4e0d\u5b58\u5728");
			jsonData.setStoreId(store.getId());
		} else {
			store = storeService.getById(storeId);
			Assert.notNull(store, "\u5e97\u94fa\u4e0d\u5b58\u5728");
		}
		PsStoreVO psStoreVO = new PsStoreVO();
		BeanUtils.copyProperties(store, psStoreVO);
		psStoreVO.setStoreLogisticsCompanyPlatformList(this.logisticCompanyBA(jsonData));
		return psStoreVO;
	}

	public void saveAlias(List<SpuAliasDTO> jsonData) {
		// Each entry is saved through the per-store overload, one store at a time.
		for (SpuAliasDTO dto : jsonData){
			saveAlias(dto.getPsStoreId(), dto.getSpuAliasList());
		}
		PsStoreSpuAlias psStoreSpuAlias = new PsStoreSpuAlias();
		BeanUtils.copyProperties(jsonData, psStoreSpuAlias);

		storeSpuAliasService.getAliasBySpuId(psStoreSpuAlias.getPsStoreId(),psStoreSpuAlias.getPsSpuId());

	}


	/**
	 * Saves SPU aliases for a store; blank aliases remove the stored alias, and the cache is updated.
	 */
	public void saveAlias(Long psStoreId, List<SpuAliasBaseDTO> spuAliasList) {

		// Example: for [{1, "A"}, {2, ""}, {3, "B"}] with a stored row for SPU 1, the row for SPU
		// 2 is deleted and its cache entry dropped, SPU 1 is updated to A, SPU 3 is inserted with
		// B, and the cache gets {1:A, 3:B}.
		Set<Long> aliasIsNullSpuIdSet = spuAliasList.stream().filter(it -> StringUtils.isBlank(it.getSpuAlias())).map(SpuAliasBaseDTO::getPsSpuId).collect(Collectors.toSet());
		if (CollUtil.isNotEmpty(aliasIsNullSpuIdSet)) {
			storeSpuAliasService.remove(Wrappers.lambdaQuery(PsStoreSpuAlias.class)
					.eq(PsStoreSpuAlias::getPsStoreId, psStoreId)
					.in(PsStoreSpuAlias::getPsSpuId, aliasIsNullSpuIdSet));
			// This removes entries from the caller's list, which must therefore be modifiable.
			spuAliasList.removeIf(it -> aliasIsNullSpuIdSet.contains(it.getPsSpuId()));

			List<String> deleteSpuIds = aliasIsNullSpuIdSet.stream().map(String::valueOf).collect(Collectors.toList());
			RedisUtils.deleteSpuAliasCache(deleteSpuIds, psStoreId);
		}
		// Nothing is left to save when every alias was blank; the deletion above has already
		// happened.
		if (CollUtil.isEmpty(spuAliasList)) {
			return;
		}

		checkAliasUnique(psStoreId, spuAliasList);

		// toMap throws IllegalStateException when the same SPU id appears twice.
		Map<Long, String> spuIdAliasMap = spuAliasList.stream().collect(Collectors.toMap(SpuAliasBaseDTO::getPsSpuId, SpuAliasBaseDTO::getSpuAlias));
		List<PsStoreSpuAlias> listInDb = storeSpuAliasService.getBySpuIds(psStoreId, CollUtil.newArrayList(spuIdAliasMap.keySet()));
		List<PsStoreSpuAlias> list = CollUtil.newArrayList();
		for (PsStoreSpuAlias psStoreSpuAlias : listInDb) {
			psStoreSpuAlias.setSpuAlias(spuIdAliasMap.get(psStoreSpuAlias.getPsSpuId()));
			baseDaoInitialService.initialUpdateBaseDaoSystemValue(psStoreSpuAlias);
			list.add(psStoreSpuAlias);
			// Matched ids leave the map, so what remains are SPUs that need a new row.
			spuIdAliasMap.remove(psStoreSpuAlias.getPsSpuId());
		}
		for (Map.Entry<Long, String> entry : spuIdAliasMap.entrySet()) {
			PsStoreSpuAlias psStoreSpuAlias = new PsStoreSpuAlias();
			psStoreSpuAlias.setPsStoreId(psStoreId);
			psStoreSpuAlias.setPsSpuId(entry.getKey());
			psStoreSpuAlias.setSpuAlias(entry.getValue());
			psStoreSpuAlias.setId(idSequenceGenerator.generateId(PsStoreSpuAlias.class));
			baseDaoInitialService.initialInsertBaseDaoSystemValue(psStoreSpuAlias);
			list.add(psStoreSpuAlias);
		}

		if (CollUtil.isNotEmpty(list)) {
			storeSpuAliasService.saveOrUpdateBatch(list);
		}
		// The cache receives only the SPUs written in this call, keyed by SPU id as a string.
		Map<String, String> spuAliasCacheMap = list.stream().collect(Collectors.toMap(it -> String.valueOf(it.getPsSpuId()), PsStoreSpuAlias::getSpuAlias));
		RedisUtils.spuAliasCache(spuAliasCacheMap, psStoreId);
	}

	/**
	 * Looks for rows of this store that hold a submitted alias under an SPU id outside the
	 * submitted set. Example: stored SPU 7 with alias X; submitting SPU 8 with X fails, while
	 * submitting SPU 7 with X passes because 7 is excluded.
	 */
	private void checkAliasUnique(Long psStoreId, List<SpuAliasBaseDTO> spuAliasList) {
		List<Long> idList = Lists.newArrayList();
		List<String> aliasList = Lists.newArrayList();

		for (SpuAliasBaseDTO spuAliasBaseDTO : spuAliasList) {
			if (Objects.nonNull(spuAliasBaseDTO.getPsSpuId())) {
				idList.add(spuAliasBaseDTO.getPsSpuId());
			}
			aliasList.add(spuAliasBaseDTO.getSpuAlias());
		}
		List<PsStoreSpuAlias> repeatAliasList = storeSpuAliasService.list(new QueryWrapper<PsStoreSpuAlias>().lambda()
				.select(PsStoreSpuAlias::getSpuAlias)
				.eq(PsStoreSpuAlias::getPsStoreId, psStoreId)
				.in(PsStoreSpuAlias::getSpuAlias, aliasList)
				.notIn(PsStoreSpuAlias::getPsSpuId, idList));
		// The assertion message lists every clashing alias found.
		Assert.isTrue(CollUtil.isEmpty(repeatAliasList), "\u5b58\u5728\u91cd\u590d\u522b\u540d\u3010" + repeatAliasList.stream().map(PsStoreSpuAlias::getSpuAlias).collect(Collectors.joining("\u3001")) + "\u3011");

	}


}
