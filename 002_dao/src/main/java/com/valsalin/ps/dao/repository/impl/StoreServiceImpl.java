/*
 * Reads and writes store rows through MyBatis-Plus. On save it also syncs the store's platform,
 * platform accounts and pay-type switches in one transaction. In queryStoreList and checkStore,
 * each filter is added only when its input is present, so blank inputs add no condition.
 * saveOrUpdate first writes the store, then runs follow-up updates that null out inventory
 * columns, then replaces child rows; every later step uses the store id that the first write
 * leaves on the entity. updateScene saves the store and scenes before deleting scenes by code,
 * together with their scene types, and the paged permission queries are handed to StoreMapper.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.security.encrypt.config.EncryptConfig;
import com.valsalin.framework.util.AesUtil;
import com.valsalin.ps.dao.mapper.mysql.StoreMapper;
import com.valsalin.ps.dao.repository.PsSceneService;
import com.valsalin.ps.dao.repository.PsSceneTypeService;
import com.valsalin.ps.dao.repository.PsStoreLogisticsCompanyPlatformService;
import com.valsalin.ps.dao.repository.PsStoreLogisticsCompanyService;
import com.valsalin.ps.dao.repository.PsStorePlatformAccountService;
import com.valsalin.ps.dao.repository.PsStorePlatformService;
import com.valsalin.ps.dao.repository.StorePayTypeSwitchService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.store.QueryStorePermissionDTO;
import com.valsalin.ps.model.dto.store.StoreDTO;
import com.valsalin.ps.model.entity.PsStorePlatform;
import com.valsalin.ps.model.entity.PsStorePlatformAccount;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.model.entity.StorePayTypeSwitch;
import com.valsalin.ps.model.entity.scene.PsScene;
import com.valsalin.ps.model.entity.scene.PsSceneType;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 店铺(Store)表服务实现类
 */
@Service
public class StoreServiceImpl extends ServiceImpl<StoreMapper, Store> implements StoreService {

	@Autowired
	private PsSceneService psSceneService;

	@Autowired
	private PsSceneTypeService psSceneTypeService;

	/**
	 * Supplies the key that queryStoreList passes to AesUtil.encryptMysql when it filters on app
	 * ids.
	 */
	@Autowired
	private EncryptConfig encryptConfig;


	@Autowired
	private PsStorePlatformService psStorePlatformService;

	/**
	 * Used by saveOrUpdate to replace a store's platform accounts with the list the caller gives.
	 */
	@Autowired
	private PsStorePlatformAccountService psStorePlatformAccountService;

	@Autowired
	private PsStoreLogisticsCompanyPlatformService psStoreLogisticsCompanyPlatformService;

	@Autowired
	private PsStoreLogisticsCompanyService psStoreLogisticsCompanyService;

	/**
	 * Used by saveOrUpdate to replace a store's pay-type switches in the same way as accounts.
	 */
	@Autowired
	private StorePayTypeSwitchService storePayTypeSwitchService;

	@Override
	public List<Store> queryStoreList(StoreDTO storeDTO) {
		// Each guarded condition applies only when its input is non-empty, so an empty DTO returns
		// every store whose isDelete is 0. For example, ids [1,2] and status "1" give id IN (1,2)
		// AND status = "1" AND isDelete = 0. storeTypeList and storeType can both apply and narrow
		// the result together. The app id filters compare the column with the value produced by
		// AesUtil.encryptMysql under the configured key, not with the raw input.
		return this.list(new QueryWrapper<Store>().lambda()
				// 店铺id
				.in(CollectionUtils.isNotEmpty(storeDTO.getIds()), Store::getId, storeDTO.getIds())
				// 店铺类型
				.in(CollectionUtils.isNotEmpty(storeDTO.getStoreTypeList()), Store::getStoreType, storeDTO.getStoreTypeList())
				.eq(StrUtil.isNotBlank(storeDTO.getStoreType()), Store::getStoreType, storeDTO.getStoreType())
				.eq(StrUtil.isNotBlank(storeDTO.getStatus()), Store::getStatus, storeDTO.getStatus())
				.eq(StringUtils.isNotBlank(storeDTO.getName()), Store::getName, storeDTO.getName())
				.eq(StringUtils.isNotBlank(storeDTO.getWxAppId()), Store::getWxAppId, AesUtil.encryptMysql(storeDTO.getWxAppId(), encryptConfig.getKey()))
				// 支付宝的app_id
				.eq(StringUtils.isNotBlank(storeDTO.getAliAppId()), Store::getAliAppId, AesUtil.encryptMysql(storeDTO.getAliAppId(), encryptConfig.getKey()))
				.eq(Store::getIsDelete, 0)
		);
	}

	/**
	 * Finds a store that clashes on code and/or name while skipping the store with the given id,
	 * so an edit never matches itself; with a null id any match counts. For example, checkStore(5,
	 * "S01", null) returns another store coded S01, or null. Passing false to getOne returns the
	 * first row instead of throwing when several match.
	 */
	@Override
	public Store checkStore(Long id, String code, String name) {
		return this.getOne(new QueryWrapper<Store>().lambda()
				.eq(StringUtils.isNotBlank(code), Store::getCode, code)
				.eq(StringUtils.isNotBlank(name), Store::getName, name)
				.ne(ObjectUtils.isNotEmpty(id), BaseDo::getId, id), false);
	}

	/**
	 * Any exception, checked ones included, rolls back every write below, so the store and its
	 * child rows change together.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Long saveOrUpdate(Store store, String isDisplayInventory, String isDfDisplayInventory, PsStorePlatform psStorePlatform, List<PsStorePlatformAccount> psStorePlatformAccountList,
			List<StorePayTypeSwitch> storePayTypeSwitchList) {

		// Each set writes its column from the store explicitly, so a null value here is stored as
		// null and clears that column.
		LambdaUpdateWrapper<Store> lambdaUpdateWrapper = new UpdateWrapper<Store>().lambda()
				.eq(Store::getId, store.getId())
				.set(Store::getCusCustomerId, store.getCusCustomerId())
				.set(Store::getCusCustomerName, store.getCusCustomerName())
				.set(Store::getAvailableInventoryProportion, store.getAvailableInventoryProportion())
				.set(Store::getWholesaleInventoryIds, store.getWholesaleInventoryIds())
				.set(Store::getWholesaleInventoryNames, store.getWholesaleInventoryNames())
				.set(Store::getIssuingInventoryIds, store.getIssuingInventoryIds())
				.set(Store::getIssuingInventoryNames, store.getIssuingInventoryNames())
				.set(Store::getPcLogicIds, store.getPcLogicIds())
				.set(Store::getPcLogicNames, store.getPcLogicNames())
				.set(Store::getDfLogicIds, store.getDfLogicIds())
				.set(Store::getDfLogicNames, store.getDfLogicNames())
				.set(Store::getOfficeTransport, store.getOfficeTransport())
				.set(Store::getUnOfficeTransport, store.getUnOfficeTransport())
				.set(Store::getSysRoleId, store.getSysRoleId())
				.set(Store::getSysRoleName, store.getSysRoleName())
				.set(Store::getPcFreeShippingAmount, store.getPcFreeShippingAmount());

		// Show type "1" also nulls the stored inventory number in the same write.
		if (StrUtil.equals(store.getInventoryShowType(), "1")) {
			lambdaUpdateWrapper.set(Store::getInventoryNumber, null);
		}

		// MyBatis-Plus first tries an update filtered by the store id; when no row changes it
		// falls back to saving the entity, which inserts a new store and fills the store.getId()
		// that every step below uses.
		this.saveOrUpdate(store, lambdaUpdateWrapper);

		// 0 下面店铺库存不展示，把店铺分配的批发仓库列表、店铺可用库存占比也取消掉
		// 如果不展示：库存占比设置为空，批发出库仓设置为空
		if (StringUtils.equals(isDisplayInventory, "0")) {
			// Runs after the main write so these nulls override any proportion or wholesale
			// warehouses the store object carried; a store sent with warehouses but
			// isDisplayInventory "0" ends with them empty.
			this.update(new UpdateWrapper<Store>().lambda()
					.eq(BaseDo::getId, store.getId())
					.set(Store::getAvailableInventoryProportion, null)
					.set(Store::getWholesaleInventoryIds, null)
					.set(Store::getWholesaleInventoryNames, null)
			);
		}

		// 0 下方店铺库存不展示，把店铺分配的代发仓库列表、代发可用比例也取消掉
		// 如果不展示：代发可用比例设置为空，代发出库仓设置为空
		if (StringUtils.equals(isDfDisplayInventory, "0")) {
			// Same override for drop-shipping: when isDfDisplayInventory is "0", dfAvailableRatio
			// and the issuing warehouses are nulled. Any other value, null included, keeps what
			// the main write stored.
			this.update(new UpdateWrapper<Store>().lambda()
					.eq(BaseDo::getId, store.getId())
					.set(Store::getDfAvailableRatio, null)
					.set(Store::getIssuingInventoryIds, null)
					.set(Store::getIssuingInventoryNames, null)
			);
		}

		// A null platform leaves any stored platform row unchanged.
		if (psStorePlatform != null) {
			psStorePlatformService.saveOrUpdate(psStorePlatform);
		}

		if (CollUtil.isNotEmpty(psStorePlatformAccountList)) {
			// The list is taken as the store's full account set: rows of this store whose id is
			// not in it are deleted, then the list is saved. With stored ids 1,2,3 and list ids
			// 1,3, row 2 is deleted and 1 and 3 are updated. Deleting first keeps accounts
			// inserted by the batch save from being removed. An empty or null list skips both
			// steps and leaves stored accounts as they are.
			List<Long> ids = psStorePlatformAccountList.stream().map(PsStorePlatformAccount::getId).collect(Collectors.toList());
			// 清除剩余的account配置
			psStorePlatformAccountService.remove(new QueryWrapper<PsStorePlatformAccount>().lambda().eq(PsStorePlatformAccount::getPsStoreId, store.getId()).notIn(PsStorePlatformAccount::getId, ids));
			psStorePlatformAccountService.saveOrUpdateBatch(psStorePlatformAccountList);
		}


		if (CollUtil.isNotEmpty(storePayTypeSwitchList)) {
			// Same replace pattern keyed on psStoreId: unlisted switches are deleted before the
			// batch save, and an empty list changes nothing.
			List<Long> ids = storePayTypeSwitchList.stream().map(StorePayTypeSwitch::getId).collect(Collectors.toList());
			// 清除其余的pay_type配置
			storePayTypeSwitchService.remove(new QueryWrapper<StorePayTypeSwitch>().lambda().eq(StorePayTypeSwitch::getPsStoreId, store.getId()).notIn(StorePayTypeSwitch::getId, ids));
			storePayTypeSwitchService.saveOrUpdateBatch(storePayTypeSwitchList);
		}

		// For an insert this is the id the save filled in.
		return store.getId();
	}

	/**
	 * The store update, the scene upserts and the scene deletions commit or roll back together.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public void updateScene(Store store, List<PsScene> psSceneList, List<String> sceneCodeList) {

		this.updateById(store);

		if (CollUtil.isNotEmpty(psSceneList)) {
			psSceneService.saveOrUpdateBatch(psSceneList);
		}

		if (CollUtil.isNotEmpty(sceneCodeList)) {
			// Deletion runs after the batch save, so a scene saved above whose code is in
			// sceneCodeList is removed too. The matched ids are collected so scene types linked
			// through psSceneId are deleted with their scenes; codes matching no scene delete
			// nothing.
			List<PsScene> sceneList = psSceneService.list(new QueryWrapper<PsScene>().lambda().in(PsScene::getCode, sceneCodeList));
			if (CollUtil.isNotEmpty(sceneList)) {
				List<Long> idList = sceneList.stream().map(PsScene::getId).collect(Collectors.toList());
				psSceneService.removeByIds(idList);
				psSceneTypeService.remove(new QueryWrapper<PsSceneType>().lambda().in(PsSceneType::getPsSceneId, idList));
			}
		}
	}

	@Override
	public IPage<Store> queryPermissionPage(Page<Store> page, QueryStorePermissionDTO storeDTO,
											List<String> idList) {
		// The mapper query receives page and its limits. The rows it returns are set on that same
		// page object, which is what the caller gets back.
		List<Store> companyList = baseMapper.selectByPage(page, storeDTO.getCodeList(), storeDTO.getNameList(), idList);
		page.setRecords(companyList);
		return page;
	}

	@Override
	public IPage<Store> queryPermissionPageV2(Page<Store> page, QueryStorePermissionDTO storeDTO) {

		// This version hands the whole DTO to the mapper, which returns the filled page directly.
		Page<Store> storePage = baseMapper.selectByPageV2(page, storeDTO);

		return storePage;
	}

	@Override
	public IPage<Store> queryPermissionPageV3(Page<Store> page, HashMap<String, String> map) {
		return baseMapper.selectByPageV3(page,map);
	}

    @Override
    public IPage<Store> listByPage(Page<Store> page,QueryStorePermissionDTO storeDTO) {
        Page<Store> storePage = baseMapper.listByPage(page,storeDTO);
        return storePage;
    }

}
