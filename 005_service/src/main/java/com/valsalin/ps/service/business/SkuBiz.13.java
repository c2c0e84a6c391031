package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupConditionVO;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupVO;
import com.valsalin.mdm.api.model.vo.renovation.ShopRenovationVO;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.IdTypeEnums;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.mall4j.Mall4jServerResponseEntity;
import com.valsalin.ps.model.dto.sku.IdsDTO;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.constant.PsConstants;
import com.valsalin.ps.service.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @desc: 商品 服务层
 **/
@Service
public class SkuBiz {

	@Autowired
	private BaseDaoInitialService baseDaoInitialService;

	@Autowired
	private SkuService skuService;

	@Autowired
	private SkuShelfService skuShelfService;

	@Autowired
	private MdmAdapter mdmAdapter;

	@Autowired
	private StoreService storeService;

	@Autowired
	private GateWayWebAuthService gateWayWebAuthService;

	@Autowired
	private Mall4jBiz mall4jBiz;

	public Boolean checkSkuType(List<String> typeList, Sku sku, Spu spu) {
		// 根据商品的维护类型校验是否可操作
		String type = String.valueOf(sku.getType());
		// For PACK, COMPOSE and MATERIEL the key drops the sku type. Classify A gives "A_", while
		// another classify B with sku type 3 gives "B_3". A null sku type becomes the text "null".
		if (SpuClassifyEnums.PACK.getCode().equals(spu.getClassify())) {
			// 套件看不到自己的类型
			type = "";
		}
		if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())) {
			// 组合看不到自己的类型
			type = "";
		}
		if (SpuClassifyEnums.MATERIEL.getCode().equals(spu.getClassify())) {
			// 物料看不到自己的类型
			type = "";
		}
		return typeList.contains(spu.getClassify() + "_" + type);
	}

	private List<Sku> getSkuListById(IdsDTO dto, List<String> typeList, Integer shelfStatus, Long psStoreId, List<String> brandClassifyList) {
		// 查询商品信息
		List<Sku> skuList = new ArrayList<>();
		// Any type other than SPU or SKU returns an empty list without a query.
		if (IdTypeEnums.SPU.getCode().equals(dto.getType())) {
			skuList = skuService.selectSkuByShelf(dto.getIdList(), null, typeList, shelfStatus, psStoreId, brandClassifyList);
		} else if (IdTypeEnums.SKU.getCode().equals(dto.getType())) {
			skuList = skuService.selectSkuByShelf(null, dto.getIdList(), typeList, shelfStatus, psStoreId, brandClassifyList);
		}
		return skuList;
	}

	public PsBasicsBatchVO soldOutSku(IdsDTO dto) {
		Store store = storeService.getById(dto.getPsStoreId());
		// Assert.notNull throws IllegalArgumentException with this message when the store id has
		// no store.
		Assert.notNull(store, "店铺不存在");
		// 按店铺上架配置确定可下架的供货价类型
		List<String> typeList = CollUtil.newArrayList();
		// && binds tighter than ||. This reads as: config ONE, or config THERE when the request
		// asks for price type ONE. The block below follows the same pattern for TWO.
		if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
			|| StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), dto.getPsSkuSupplyPriceType())) {
			typeList.add(SupplyPriceTypeEnums.ONE.getCode());
		}
		if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
			|| StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), dto.getPsSkuSupplyPriceType())) {
			typeList.add(SupplyPriceTypeEnums.TWO.getCode());
		}
		if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
			typeList.add(SupplyPriceTypeEnums.ONE.getCode());
			typeList.add(SupplyPriceTypeEnums.TWO.getCode());
		}
		// 该店铺类型只处理 SupplyPriceTypeEnums.ONE 类型
		if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
			typeList = CollUtil.newArrayList(SupplyPriceTypeEnums.ONE.getCode());
		}
		// 查询mall商城店铺id
		SystemConfigVO mallSystemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("PS_MALL_STORE_ID");
		// A missing mall store config aborts the whole call before any shelf is read or changed.
		Assert.notNull(mallSystemConfigVO, "查询mallFourJ商城店铺失败");

		// 查询要进行下架的sku
		List<Sku> skuList = skuService.listByIds(dto.getIdList());
		// 查询sku在此店铺的上架信息
		List<SkuShelf> shelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda().in(SkuShelf::getPsSkuId, dto.getIdList()).eq(SkuShelf::getPsStoreId, dto.getPsStoreId()).eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode()).in(SkuShelf::getType, typeList).eq(BaseDo::getIsDelete, false));

		PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();

		List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();

		List<SkuShelf> shelfArrayList = CollUtil.newArrayList();

		// The user is read once and stamped on every shelf changed in this call.
		LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
		for (Sku sku : skuList) {
			PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
			List<SkuShelf> shelfArraylist = shelfList.stream().filter(item -> item.getPsSkuId().equals(sku.getId())).collect(Collectors.toList());
			// There is no enabled, undeleted shelf of an allowed type for this sku in this store.
			if (CollUtil.isEmpty(shelfArraylist)) {
				errorMessage.setId(sku.getId().toString());
				errorMessage.setBillNo(sku.getName());
				errorMessage.setMessage("无可下架信息");
				errorMessageList.add(errorMessage);
				continue;
			}
			String shelfConfig = store.getShelfConfig();
			// Outside config FORE, references are checked per shelf, using that shelf's type as
			// the purchase mode. Under FORE they are checked once per sku with no purchase mode,
			// so a reference in any mode blocks every shelf of the sku.
			if (!StoreShelfConfigEnum.FORE.getCode().equals(shelfConfig)) {
				for (SkuShelf shelf : shelfArraylist) {
					List<ShopRenovationVO> shopRenovationRefList = getShopRenovationRef(dto.getPsStoreId(), shelf.getPsSkuId().toString(), shelf.getType());
					if (CollUtil.isNotEmpty(shopRenovationRefList)) {
						errorMessage.setId(sku.getId().toString());
						errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
						StringJoiner pathStr = new StringJoiner("、");
						for (ShopRenovationVO renovationVO : shopRenovationRefList) {
							// Renovation type 1 builds a PC page path. Any other value, including
							// null, builds a mini program path.
							if (Integer.valueOf(1).equals(renovationVO.getRenovationType())) {
								String pcRenovationPath = PsConstants.getPcRenovationPath(renovationVO.getPurchaseMode().toString(), renovationVO.getShopId().toString(), renovationVO.getRenovationId().toString(), renovationVO.getName());
								pathStr.add(pcRenovationPath);
							} else {
								String miniRenovationPath = PsConstants.getMiniRenovationPath(renovationVO.getPurchaseMode().toString(), renovationVO.getShopId().toString(), renovationVO.getRenovationId().toString(), renovationVO.getName());
								pathStr.add(miniRenovationPath);
							}
						}

						String message = String.format("商品【%s】已被店铺装修模板引用，无法下架；请到装修页面中移除该商品，再进行下架；地址路径：【%s】", sku.getName(), pathStr);
						errorMessage.setMessage(message);
						errorMessageList.add(errorMessage);
						// This continue skips only the current shelf. Other shelves of the same
						// sku can still be taken down in this loop.
						continue;
					}
					// 商品组校验
					List<MdmProductGroupVO> productGroupVOS = productGroupCheckIsRef(shelf.getType(),
							sku.getId().toString(), store.getId());
					if (CollUtil.isNotEmpty(productGroupVOS)) {
						errorMessage.setId(sku.getId().toString());
						errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
						StringJoiner pathStr = new StringJoiner("、");
						for (MdmProductGroupVO productGroupVO : productGroupVOS) {
							String productGroupPath = PsConstants.getProdGroupPath(productGroupVO.getPurchaseMode().toString(), productGroupVO.getShopId().toString(), productGroupVO.getId().toString(), productGroupVO.getProductGroupName());
							pathStr.add(productGroupPath);
						}
						String message = String.format("商品【%s】已被【店铺装修-商品组】引用，无法下架；请到【店铺装修-商品组】中移除该商品，再进行下架；地址路径：【%s】", sku.getName(), pathStr);
						errorMessage.setMessage(message);
						errorMessageList.add(errorMessage);
						continue;
					}
					baseDaoInitialService.initialUpdateBaseDaoSystemValue(shelf);
					shelf.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
					buildOnOrOffShelfInfo(shelf, loginUserInfo);
					skuShelfService.updateById(shelf);
					shelfArrayList.add(shelf);
				}
			} else {
				// shelfArraylist was already filtered to this sku, so this map has at most one
				// key, equal to sku.getId(). The loop therefore runs at most once, and its
				// continue statements end work on this sku.
				Map<Long, List<SkuShelf>> skuIdShelfMap = shelfArraylist.stream().collect(Collectors.groupingBy(SkuShelf::getPsSkuId));
				for (Long skuId : skuIdShelfMap.keySet()) {
					List<ShopRenovationVO> shopRenovationRefList = getShopRenovationRef(dto.getPsStoreId(), skuId.toString(), null);
					// 如果商品被使用过 便不能下架
					if (CollUtil.isNotEmpty(shopRenovationRefList)) {
						errorMessage.setId(sku.getId().toString());
						errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
						StringJoiner pathStr = new StringJoiner("、");
						for (ShopRenovationVO renovationVO : shopRenovationRefList) {
							if (Integer.valueOf(1).equals(renovationVO.getRenovationType())) {
								String pcRenovationPath = PsConstants.getPcRenovationPath(renovationVO.getPurchaseMode().toString(), renovationVO.getShopId().toString(), renovationVO.getRenovationId().toString(), renovationVO.getName());
								pathStr.add(pcRenovationPath);
							} else {
								String miniRenovationPath = PsConstants.getMiniRenovationPath(renovationVO.getPurchaseMode().toString(), renovationVO.getShopId().toString(), renovationVO.getRenovationId().toString(), renovationVO.getName());
								pathStr.add(miniRenovationPath);
							}
						}

						String message = String.format("商品【%s】已被店铺装修模板引用，无法下架；请到装修页面中移除该商品，再进行下架；地址路径：【%s】", sku.getName(), pathStr);
						errorMessage.setMessage(message);
						errorMessageList.add(errorMessage);
						continue;
					}
					// 商品组校验
					List<MdmProductGroupVO> productGroupVOS = productGroupCheckIsRef(null,
							sku.getId().toString(), store.getId());
					if (CollUtil.isNotEmpty(productGroupVOS)) {
						errorMessage.setId(sku.getId().toString());
						errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
						StringJoiner pathStr = new StringJoiner("、");
						for (MdmProductGroupVO productGroupVO : productGroupVOS) {
							String productGroupPath = PsConstants.getProdGroupPath(productGroupVO.getPurchaseMode().toString(), productGroupVO.getShopId().toString(), productGroupVO.getId().toString(), productGroupVO.getProductGroupName());
							pathStr.add(productGroupPath);
						}
						String message = String.format("商品【%s】已被【店铺装修-商品组】引用，无法下架；请到【店铺装修-商品组】中移除该商品，再进行下架；地址路径：【%s】", sku.getName(), pathStr);
						errorMessage.setMessage(message);
						errorMessageList.add(errorMessage);
						continue;
					}
					// 如果sku没有被使用 即可进行下架
					List<SkuShelf> skuShelves = skuIdShelfMap.getOrDefault(skuId, new ArrayList<>());
					for (SkuShelf skuShelf : skuShelves) {
						baseDaoInitialService.initialUpdateBaseDaoSystemValue(skuShelf);
						skuShelf.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
						buildOnOrOffShelfInfo(skuShelf, loginUserInfo);
						skuShelfService.updateById(skuShelf);
						shelfArrayList.add(skuShelf);
					}
				}
			}
		}
		Boolean isUpdate = Boolean.TRUE;
		// mall4j商城同步
		List<Long> skuIdLongList = shelfArrayList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
		// The config value must parse as a long, or Long.valueOf throws NumberFormatException.
		// Sync runs only for the configured mall store, and only when at least one shelf was taken
		// down.
		if (ObjectUtil.equal(Long.valueOf(mallSystemConfigVO.getValue()), store.getId()) && CollUtil.isNotEmpty(skuIdLongList)) {
			Mall4jServerResponseEntity<Void> response = mall4jBiz.covertProdUpdateToMallFourJ(skuIdLongList);
			// A null response is treated as success.
			if (Objects.nonNull(response) && !response.isSuccess()) {
				PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
				// The fixed id 999 marks the sync failure entry. It is counted among the error ids
				// like any sku error.
				errorMessage.setId("999");
				errorMessage.setBillNo("");
				errorMessage.setMessage("同步mall4j商城失败 " + response.getMsg());
				errorMessageList.add(errorMessage);

				isUpdate = Boolean.FALSE;
				// When sync fails, clearing the list skips the batch update and the logs, and the
				// reported success total becomes 0.
				shelfArrayList.clear();
			}

		}

		if (CollUtil.isNotEmpty(shelfArrayList) && isUpdate) {
			skuShelfService.updateBatchById(shelfArrayList);
			for (SkuShelf skuShelf : shelfArrayList) {
				// 添加日志
				InnerLog.addLog(skuShelf.getId(), "商品下架", InnerLogTypeEnum.PS_SKU_SHELF.getCode(), null, "商品下架");
			}
		}

		// One sku can add several entries here, so the error total counts messages rather than
		// distinct skus.
		List<String> ids = errorMessageList.stream().map(PsBasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
		psBasicsBatchVO.setErrorIds(ids);
		psBasicsBatchVO.setErrorTotal(ids.size());
		psBasicsBatchVO.setSuccessTotal(shelfArrayList.size());
		psBasicsBatchVO.setTotal(ids.size());
		psBasicsBatchVO.setErrorMessageList(errorMessageList);
		return psBasicsBatchVO;
	}


	/**
	 * @desc 查询引用该商品的店铺装修模板
	 */
	public List<ShopRenovationVO> getShopRenovationRef(Long storeId, String skuId, String type) {
		List<ShopRenovationVO> shopRenovationVOS = new ArrayList<>();
		QueryShopRenovationDTO dto = new QueryShopRenovationDTO();
		dto.setShopId(storeId);
		// A blank type means no purchase-mode filter, so all templates of the shop are returned
		// for scanning. A non-numeric type throws NumberFormatException.
		if (StrUtil.isNotBlank(type)) {
			dto.setPurchaseMode(Integer.parseInt(type));
		}
		List<ShopRenovationVO> shopRenovations = mdmAdapter.queryRenovationByShopId(dto);

		for (ShopRenovationVO renovation : shopRenovations) {
			boolean isRef = false;
			// Templates whose purchase mode differs from type are skipped here as well, so every
			// result matches type.
			if (StringUtil.isNotBlank(type) && !ObjectUtil.equal(Integer.valueOf(type), renovation.getPurchaseMode())) {
				continue;
			}
			// A template may store skuId as a quoted string or as a bare number. The numeric form
			// is tried only when the quoted form found no match. For example, "skuId":"123" and
			// "skuId":123 both match skuId 123.
			String regex = "\"skuId\":\"(.*?)\"";
			Pattern pattern = Pattern.compile(regex);
			// Template content must be non-null, or the matcher call throws NullPointerException.
			Matcher matcher = pattern.matcher(renovation.getContent());

			while (matcher.find()) {
				String matchSkuId = matcher.group(1);
				// The comparison is exact, so skuId 12 does not match a template holding 123. The
				// numeric regex captures the full digit run for the same reason.
				if (matchSkuId.equals(skuId)) {
					shopRenovationVOS.add(renovation);
					isRef = true;
					// Break so that each template is added at most once.
					break;
				}
			}
			if (!isRef) {
				String regexInteger = "\"skuId\":(\\d+)";
				Pattern patternInteger = Pattern.compile(regexInteger);
				Matcher matcherInteger = patternInteger.matcher(renovation.getContent());

				while (matcherInteger.find()) {
					String matchSkuId = matcherInteger.group(1);
					if (matchSkuId.equals(skuId)) {
						shopRenovationVOS.add(renovation);
						break;
					}
				}
			}
		}

		return shopRenovationVOS;
	}


	/**
	 * 商品组校验
	 *
	 * @param purchaseMode 采购方式
	 * @param skuId        商品id
	 * @param storeId      店铺id
	 * @return 引用该商品的商品组
	 */
	private List<MdmProductGroupVO> productGroupCheckIsRef(String purchaseMode, String skuId, Long storeId) {
		// 查询商品组列表
		List<MdmProductGroupVO> mdmProductGroups = getRenovationProductGroupRef(storeId, purchaseMode);
		List<MdmProductGroupVO> productGroupRefList = new ArrayList<>();
		if (CollUtil.isEmpty(mdmProductGroups)) {
			return productGroupRefList;
		}
		for (MdmProductGroupVO mdmProductGroup : mdmProductGroups) {
			List<Long> skuIdList = mdmProductGroup.getSkuIdList();
			List<MdmProductGroupConditionVO> mdmProductGroupConditions = mdmProductGroup.getMdmProductGroupConditions();
			// 校验商品是否在商品组内
			if (!checkProductGroupConditionAndSku(skuIdList, skuId, mdmProductGroup.getPurchaseMode(), mdmProductGroups.get(0).getShopId(), mdmProductGroupConditions)) {
				productGroupRefList.add(mdmProductGroup);
			}
		}
		return productGroupRefList;
	}

}
