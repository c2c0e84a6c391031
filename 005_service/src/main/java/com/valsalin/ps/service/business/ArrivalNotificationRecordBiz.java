/*
 * Handles subscriptions that tell a customer by SMS when an out-of-stock SKU is back. save()
 * validates a request and either inserts a new pending record or updates the channel on an
 * existing pending one. sendMsg() loads every pending record and groups it by store and then by
 * source. Each group is either notified outright or first filtered by paged stock queries, through
 * queryAvailableQty and getAllPhyStorage, depending on the store's display-inventory flags.
 * sendArrivalNotifyMsg sends one batch per call and persists the NOTICED status only when sending
 * succeeds, so failed records stay pending for the next run.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.fc.model.enums.FcCommonEnum;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginFrom;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.security.encrypt.config.EncryptConfig;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.nc.model.dto.MessageInfo;
import com.valsalin.nc.model.dto.MessageRecordDTO;
import com.valsalin.ps.dao.repository.PsArrivalNotificationRecordsService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.ArrivalNoticeSourceEnum;
import com.valsalin.ps.model.dto.enums.ArrivalNoticeStatus;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.store.PsArrivalNotificationRecordDTO;
import com.valsalin.ps.model.entity.PsArrivalNotificationRecord;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.NcAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.StringUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Slf4j
@Component("arrivalNotificationRecordBiz")
@RequiredArgsConstructor
public class ArrivalNotificationRecordBiz {

	private final PsArrivalNotificationRecordsService arrivalNotificationRecordsService;
	private final ScAdapter scAdapter;
	private final GateWayWebAuthService gateWayWebAuthService;
	private final CusAdapter cusAdapter;
	/**
	 * Supplies the key used to encrypt a notice phone before it is compared with stored records in
	 * getRecordInDb.
	 */
	private final EncryptConfig propertyConfig;
	private final StoreService storeService;
	private final SkuService skuService;
	private final BaseDaoInitialService baseDaoInitialService;
	private final PhyStorageBiz phyStorageBiz;
	/**
	 * Message-center adapter that delivers the batched SMS built in sendArrivalNotifyMsg.
	 */
	private final NcAdapter sendNcMsgHandler;
	private final IdSequenceGenerator idSequenceGenerator;

	/**
	 * Validates the subscription and saves at most one pending record per store, source, SKU,
	 * phone and (when logged in as a customer) customer. A repeat request inserts nothing and only
	 * rewrites the operate source when the login channel differs.
	 */
	public void save(PsArrivalNotificationRecordDTO arrivalNotificationRecordDTO) {
		// The default-store lookup runs before the assertions, so a request without a store id
		// passes the store check only when a store flagged as default exists. The false argument
		// makes getOne return one row instead of throwing when several stores are flagged.
		if (arrivalNotificationRecordDTO.getPsStoreId() == null) {
			// 获取声明的is_default字段为是的store
			Store store = storeService.getOne(new QueryWrapper<Store>().lambda().eq(Store::getIsDefault, FcCommonEnum.YesOrNoStrEnum.YES.getValue()), false);
			if (store != null) {
				arrivalNotificationRecordDTO.setPsStoreId(store.getId());
			}
		}
		Long skuId = arrivalNotificationRecordDTO.getSkuId();
		Long psStoreId = arrivalNotificationRecordDTO.getPsStoreId();
		String phone = arrivalNotificationRecordDTO.getNoticePhone();
		String source = arrivalNotificationRecordDTO.getSource();
		// Spring Assert throws IllegalArgumentException with the given message, so a failed check
		// aborts before anything is read or written.
		Assert.isTrue(StringUtils.isNotBlank(source), "商品来源不得为空");
		Assert.isTrue(StringUtils.isNotBlank(phone), "通知手机号不得为空");
		Assert.isTrue(StringUtil.isValidPhoneNumber(phone), "手机号格式有误");
		Assert.notNull(psStoreId, "psStoreId不得为空");
		Assert.notNull(skuId, "skuId不得为空");
		Store store = storeService.getById(psStoreId);
		Assert.notNull(store, "店铺不存在");
		Sku sku = skuService.getById(skuId);
		Assert.notNull(sku, "sku不存在");
		LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
		Long customerId = loginUserInfo.getCustomerId();
		// Duplicate check against pending (UN_NOTICE) records only, so a customer who was already
		// notified can subscribe again and get a fresh record.
		PsArrivalNotificationRecord recordInDb = getRecordInDb(arrivalNotificationRecordDTO, customerId);
		if (recordInDb == null) {
			// Customer fields are filled on the DTO before copyProperties so they are carried onto
			// the new entity. Without a customer id they stay as the request sent them.
			buildCustomerInfo(customerId, arrivalNotificationRecordDTO);
			PsArrivalNotificationRecord notificationRecord = new PsArrivalNotificationRecord();
			BeanUtils.copyProperties(arrivalNotificationRecordDTO, notificationRecord);
			// Store name and SKU code, name and SPU are copied onto the record so sending and
			// display need no further joins.
			notificationRecord.setOperateSource(getOperateSource(loginUserInfo.getLoginFrom()));
			notificationRecord.setStoreName(store.getName());
			notificationRecord.setSkuCode(sku.getCode());
			notificationRecord.setSkuName(sku.getName());
			notificationRecord.setSpuId(sku.getPsSpuId());
			notificationRecord.setNoticeStatus(ArrivalNoticeStatus.UN_NOTICE.getCode());
			notificationRecord.setId(idSequenceGenerator.generateId(PsArrivalNotificationRecord.class));
			baseDaoInitialService.initialInsertBaseDaoSystemValue(notificationRecord);
			arrivalNotificationRecordsService.save(notificationRecord);
		} else {
			// Both sides may be null, because getOperateSource returns null for unknown or missing
			// channels. Objects.equals treats two nulls as equal, so no update happens in that
			// case.
			if (!Objects.equals(recordInDb.getOperateSource(), getOperateSource(loginUserInfo.getLoginFrom()))) {
				// 切换了渠道，则更新渠道信息
				recordInDb.setOperateSource(getOperateSource(loginUserInfo.getLoginFrom()));
				baseDaoInitialService.initialUpdateBaseDaoSystemValue(recordInDb);
				arrivalNotificationRecordsService.saveOrUpdate(recordInDb);
			}
		}
	}

	/**
	 * Maps the login channel to the stored source code: xqy_mall_pc gives PC, xqy_mall_miniapp
	 * gives WECHAT, and any other or null value gives null.
	 */
	private Integer getOperateSource(LoginFrom loginFrom) {
		if (loginFrom == null) {
			return null;
		}
		switch (loginFrom) {
			case xqy_mall_pc:
				return ArrivalNoticeSourceEnum.PC.getCode();
			case xqy_mall_miniapp:
				return ArrivalNoticeSourceEnum.WECHAT.getCode();
			default:
				return null;
		}
	}

	/**
	 * Enriches the DTO with customer id, code and name from the customer service. A failed
	 * response or empty content raises IllegalArgumentException, which aborts save().
	 */
	private void buildCustomerInfo(Long customerId, PsArrivalNotificationRecordDTO arrivalNotificationRecordDTO) {
		if (customerId == null) {
			return;
		}
		ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(customerId);
		Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
		Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
		CustomerVO customerVO = customerVOApiResponse.getContent();
		arrivalNotificationRecordDTO.setCusCustomerId(customerVO.getId());
		arrivalNotificationRecordDTO.setCusCustomerCode(customerVO.getCustomerCode());
		arrivalNotificationRecordDTO.setCusCustomerName(customerVO.getCustomerName());

	}

	/**
	 * Returns null when any key field is missing rather than querying with partial filters. The
	 * customer condition is added only when customerId is non-null, and LIMIT 1 keeps getOne from
	 * failing if duplicates already exist.
	 */
	private PsArrivalNotificationRecord getRecordInDb(PsArrivalNotificationRecordDTO dto, Long customerId) {
		if (dto.getPsStoreId() == null || dto.getSource() == null || dto.getSkuId() == null || StringUtils.isBlank(dto.getNoticePhone())) {
			return null;
		}
		return arrivalNotificationRecordsService.getOne(Wrappers.lambdaQuery(PsArrivalNotificationRecord.class)
			.eq(PsArrivalNotificationRecord::getPsStoreId, dto.getPsStoreId())
			.eq(PsArrivalNotificationRecord::getSource, dto.getSource())
			.eq(PsArrivalNotificationRecord::getSkuId, dto.getSkuId())
			.eq(Objects.nonNull(customerId), PsArrivalNotificationRecord::getCusCustomerId, customerId)
			.eq(PsArrivalNotificationRecord::getNoticePhone, AesUtil.encryptMysql(dto.getNoticePhone(), propertyConfig.getKey()))
			.eq(PsArrivalNotificationRecord::getNoticeStatus, ArrivalNoticeStatus.UN_NOTICE.getCode())
			.last("LIMIT 1")
		);
	}

	/**
	 * Runs over all pending records. Records whose store id is not returned by listByIds are never
	 * visited, and only the SupplyPriceTypeEnums TWO and ONE sources are handled. Records with any
	 * other source stay pending.
	 */
	public void sendMsg() {
		// 查询所有未通知的到货通知订阅记录
		List<PsArrivalNotificationRecord> list = arrivalNotificationRecordsService.list(
			Wrappers.lambdaQuery(PsArrivalNotificationRecord.class)
				.eq(PsArrivalNotificationRecord::getNoticeStatus, ArrivalNoticeStatus.UN_NOTICE.getCode())
		);
		// 按照psStoreId分组
		Map<Long, List<PsArrivalNotificationRecord>> storeIdListMap = list.stream().collect(Collectors.groupingBy(PsArrivalNotificationRecord::getPsStoreId));
		if (CollUtil.isEmpty(storeIdListMap)) {
			return;
		}
		Set<Long> storeIds = storeIdListMap.keySet();
		List<Store> stores = storeService.listByIds(storeIds);
		for (Store store : stores) {
			List<PsArrivalNotificationRecord> psArrivalNotificationRecords = storeIdListMap.get(store.getId());
			if (CollUtil.isEmpty(psArrivalNotificationRecords)) {
				continue;
			}
			// 分为定享来的记录和pc来的记录
			Map<String, List<PsArrivalNotificationRecord>> sourceListMap = psArrivalNotificationRecords.stream().collect(
				Collectors.groupingBy(PsArrivalNotificationRecord::getSource));
			// For the TWO source, stores whose isDfDisplayInventory is NO notify everyone without
			// a stock check. Otherwise only SKUs with enough stock in the store's issuing
			// warehouses and Df logic warehouses, scaled by dfAvailableRatio, are notified.
			List<PsArrivalNotificationRecord> dfArrivalNotificationRecords = sourceListMap.get(SupplyPriceTypeEnums.TWO.getCode());
			// 不允许显示库存时，直接进行到货通知
			if (StringUtils.equalsIgnoreCase(store.getIsDfDisplayInventory(), YesOrNoEnum.NO.getCode())) {
				sendArrivalNotifyMsg(dfArrivalNotificationRecords);
			} else {
				// 允许显示库存时，有库存时才需要进行库存通知
				List<PsArrivalNotificationRecord> availableSendRecords = queryAvailableQty(dfArrivalNotificationRecords, store.getIssuingInventoryIds(), store.getDfAvailableRatio(), store.getDfLogicIds());
				sendArrivalNotifyMsg(availableSendRecords);
			}

			// The ONE source follows the same rule using isDisplayInventory,
			// wholesaleInventoryIds, availableInventoryProportion and pcLogicIds.
			List<PsArrivalNotificationRecord> pcArrivalNotificationRecords = sourceListMap.get(SupplyPriceTypeEnums.ONE.getCode());
			// 不显示库存时，直接进行到货通知
			if (StringUtils.equalsIgnoreCase(store.getIsDisplayInventory(), YesOrNoEnum.NO.getCode())) {
				sendArrivalNotifyMsg(pcArrivalNotificationRecords);
			} else {
				// 显示库存时，有库存时才需要进行库存通知
				List<PsArrivalNotificationRecord> availableSendRecords = queryAvailableQty(pcArrivalNotificationRecords, store.getWholesaleInventoryIds(), store.getAvailableInventoryProportion(), store.getPcLogicIds());
				sendArrivalNotifyMsg(availableSendRecords);
			}
			storeIdListMap.remove(store.getId());
		}
	}

	/**
	 * Returns the records whose SKU has at least one unit available after scaling by
	 * availableRatio as a percentage. Blank warehouse or logic id strings, a null ratio or an
	 * empty stock result yield an empty list, so nobody is notified. Ids are comma-separated and
	 * parsed with Long.parseLong.
	 */
	private List<PsArrivalNotificationRecord> queryAvailableQty(List<PsArrivalNotificationRecord> sendMsgBySkuArrivalList, String warehouseIdStr, BigDecimal availableRatio, String logicStr) {
		List<PsArrivalNotificationRecord> result = new ArrayList<>();
		if (CollUtil.isEmpty(sendMsgBySkuArrivalList) || StringUtils.isAnyBlank(warehouseIdStr, logicStr) || availableRatio == null) {
			return result;
		}
		// 按skuId分组
		Map<Long, List<PsArrivalNotificationRecord>> skuIdListMap = sendMsgBySkuArrivalList.stream().collect(Collectors.groupingBy(PsArrivalNotificationRecord::getSkuId));
		Set<Long> psSkuIdList = skuIdListMap.keySet();
		List<Long> warehouseIds = Arrays.stream(warehouseIdStr.split(",")).map(Long::parseLong).collect(Collectors.toList());
		List<Long> logicWarehouseIds = Arrays.stream(logicStr.split(",")).map(Long::parseLong).collect(Collectors.toList());
		SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
		spuQueryDTO.setSkuIdList(new ArrayList<>(psSkuIdList));
		spuQueryDTO.setIsQueryStorage(Boolean.FALSE);
		spuQueryDTO.setWarehouseIds(warehouseIds);
		spuQueryDTO.setStoreIds(logicWarehouseIds);
		// The very large page size is meant to fetch everything in one page; getAllPhyStorage
		// still loops if more pages are reported.
		List<PhyStorageDTO> phyStorageDTOList = getAllPhyStorage(spuQueryDTO, 9999999);
		if (CollUtil.isEmpty(phyStorageDTOList)) {
			// 仓库没有数据，则不通知
			return result;
		}
		skuIdListMap.forEach((skuId, list) -> {
			BigDecimal totalQtyAvailable = phyStorageDTOList.stream().filter(item -> ObjectUtil.equal(item.getSkuId(), skuId)).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
			// 按比例计算可用库存
			BigDecimal qtyAvailable = totalQtyAvailable.multiply(availableRatio).divide(new BigDecimal("100"), 0, RoundingMode.DOWN);
			if (BigDecimalUtils.greaterEqual(qtyAvailable, new BigDecimal("1"))) {
				// 存在可用库存，则需要通知
				result.addAll(list);
			}
		});
		return result;
	}

	/**
	 * 分页查询，将所有数据查询出来
	 */
	public List<PhyStorageDTO> getAllPhyStorage(SpuQueryDTO spuQueryDTO, int pageSize) {
		List<PhyStorageDTO> result = new ArrayList<>();
		spuQueryDTO.setPageSize(pageSize);
		spuQueryDTO.setPageNum(1);
		Page<PhyStorageDTO> phyStorageDTOPage = new Page<>();
		while (true) {
			phyStorageDTOPage = queryPhyStoragePage(spuQueryDTO);
			if (phyStorageDTOPage == null || CollUtil.isEmpty(phyStorageDTOPage.getRecords())) {
				break;
			}
			result.addAll(phyStorageDTOPage.getRecords());
			// The next page is derived from the page the service reports as current, not from the
			// local counter.
			spuQueryDTO.setPageNum((int) phyStorageDTOPage.getCurrent() + 1);
			if (spuQueryDTO.getPageNum() > Math.ceil((double) phyStorageDTOPage.getTotal() / pageSize)) {
				break;
			}
		}
		return result;
	}

	private Page<PhyStorageDTO> queryPhyStoragePage(SpuQueryDTO spuQueryDTO) {
		ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
		request.setJsonData(spuQueryDTO);
		return phyStorageBiz.queryPhyStorage(request);
	}

	/**
	 * Builds one SMS per record and marks each record NOTICED with the current time in memory
	 * before sending. The status is saved only if sendMsgByNC does not throw. On failure the error
	 * is logged and the database rows stay pending, so a later sendMsg call retries them.
	 */
	public void sendArrivalNotifyMsg(List<PsArrivalNotificationRecord> records) {
		if (CollUtil.isEmpty(records)) {
			return;
		}
		List<MessageInfo> messageInfoList = Lists.newArrayList();
		for (PsArrivalNotificationRecord record : records) {
			buildMessageDTO(messageInfoList, record);
			record.setNoticeStatus(ArrivalNoticeStatus.NOTICED.getCode());
			record.setNoticeSendTime(new Date());
		}
		if (CollUtil.isNotEmpty(messageInfoList)) {
			MessageRecordDTO messageRecordDTO = new MessageRecordDTO();
			messageRecordDTO.setMessageInfoList(messageInfoList);
			messageRecordDTO.setMsgCode("SEND_MSG_FOR_ARRIVAL_NOTICE");
			try {
				sendNcMsgHandler.sendMsgByNC(messageRecordDTO);
				arrivalNotificationRecordsService.saveOrUpdateBatch(records);
			} catch (Exception e) {
				log.info("到货通知发送失败，record:{}, e:{}", JSON.toJSONString(records), ExceptionUtils.getStackTrace(e));
			}
		}
	}

	/**
	 * Each message targets the record's notice phone alone. Its content is a JSON array holding
	 * the SKU name, sent under the SEND_MSG_FOR_ARRIVAL_NOTICE template code set by the caller.
	 */
	private void buildMessageDTO(List<MessageInfo> messageInfoList, PsArrivalNotificationRecord record) {
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setMobileList(Collections.singletonList(record.getNoticePhone()));
		messageInfo.setTitle("到货通知");
		Map<String, List<String>> stringListMap = new HashMap<>();
		List<String> phoneSms = new ArrayList<>();
		phoneSms.add(record.getSkuName());
		stringListMap.put(record.getNoticePhone(), phoneSms);
		messageInfo.setContent(JSON.toJSONString(phoneSms));
		messageInfoList.add(messageInfo);
	}

	/**
	 * Prefills a phone for the current user. It uses the notice phone of the user's newest record
	 * (highest id) first, then the account's WeChat phone if not blank, then the account phone. It
	 * returns null when there is no account info.
	 */
	public String queryLoginUserPhone() {
		LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
		long userId = loginUserInfo.getUserId();
		PsArrivalNotificationRecord lastRecord =
			arrivalNotificationRecordsService.getOne(Wrappers.lambdaQuery(PsArrivalNotificationRecord.class)
				.eq(PsArrivalNotificationRecord::getCreateUserId, userId)
				.orderByDesc(PsArrivalNotificationRecord::getId)
				.last("LIMIT 1"));
		if (lastRecord != null) {
			return lastRecord.getNoticePhone();
		}
		UserVO customerAccountInfo = scAdapter.getUserAccountInfo(userId);
		if (customerAccountInfo == null) {
			return null;
		}
		String wxPhone = customerAccountInfo.getWxPhone();
		if (StringUtils.isNotBlank(wxPhone)) {
			return wxPhone;
		}
		return customerAccountInfo.getPhone();
	}
}
