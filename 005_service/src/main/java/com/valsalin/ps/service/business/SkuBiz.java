package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.google.common.collect.Lists;
import com.valsalin.cus.api.CusSalesmanApi;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.data.dao.repository.DataRedisRepository;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.PsAddPurchaseRecordService;
import com.valsalin.ps.dao.repository.PsCauseDeptSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsCustomerSkuSupplyPriceService;
import com.valsalin.ps.dao.repository.PsSceneService;
import com.valsalin.ps.dao.repository.PsSceneTypeService;
import com.valsalin.ps.dao.repository.PsSkuTagService;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.PsStoreSkuTagService;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.dao.repository.SpecService;
import com.valsalin.ps.dao.repository.SpecValueService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.dao.repository.UnitService;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.sku.SkuDTO;
import com.valsalin.ps.model.dto.spu.SpuDTO;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.Spec;
import com.valsalin.ps.model.entity.SpecValue;
import com.valsalin.ps.model.entity.Unit;
import com.valsalin.ps.service.adapter.DfAdapter;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.config.PsConfig;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.StringUtil;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.sg.basic.api.model.vo.storage.SgBPhyStorageVO;
import com.valsalin.sg.basic.model.dto.storage.SgStorageQueryDto;

import jakarta.annotation.Resource;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import cn.hutool.core.util.NumberUtil;
import com.valsalin.ps.model.dto.ComposeSkuWeightDTO;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.SkuSpecTypeEnums;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.sku.InsertSkuDTO;
import com.valsalin.ps.model.dto.sku.InsertSkuSpecDTO;
import com.valsalin.ps.model.dto.sku.SaveSkuBarCodeDTO;
import com.valsalin.ps.model.dto.sku.SaveSkuDTO;
import com.valsalin.ps.model.dto.spu.SkuWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.PsSkuTag;
import com.valsalin.ps.model.entity.PsStoreSkuTag;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.util.BeanConvertUtil;
import java.util.Objects;
import java.util.stream.Stream;
import org.springframework.beans.BeanUtils;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.StoreTypeEnum;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.TransportQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.transport.TransportDTO;
import com.valsalin.ps.model.entity.PsAddPurchaseRecord;
import com.valsalin.ps.model.entity.PsStoreSpuAlias;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.model.entity.Store;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.ps.model.dto.enums.StoreShelfConfigEnum;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.entity.scene.PsScene;
import com.valsalin.ps.model.entity.scene.PsSceneType;
import java.lang.reflect.Field;
import java.util.Collections;
import com.valsalin.ps.model.dto.sku.InteriorComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageQueryVo;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOcQueryDto;
import com.valsalin.mdm.common.OmsGroupProductComputeUtils;
import com.valsalin.ps.model.dto.enums.AllocationRuleEnums;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.ps.model.dto.enums.CustomerSupplyPriceEnum;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuShelflifeUnitEnums;
import com.valsalin.ps.model.dto.enums.WmsTypeEnum;
import com.valsalin.ps.model.dto.sku.SkuTagDTO;
import com.valsalin.ps.model.dto.skuWms.PsSKuWmsBaseDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsCustomerSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.text.CharSequenceUtil;
import com.valsalin.ps.model.dto.spu.SkuCodeDTO;
import com.valsalin.ps.model.dto.spu.SkuQueryDTO;
import com.valsalin.ps.service.util.ParameterColumnHandler;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.vo.BlacklistCusToRuleVO;
import com.valsalin.cus.vo.BlacklistRuleToSkuVO;
import com.valsalin.cus.vo.CustomerSalesmanVO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.datapermission.util.DataPermissionUtil;
import com.valsalin.ps.model.dto.spu.SpuQueryOrderDTO;
import com.valsalin.ps.model.dto.sku.GoodsStockDTO;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportDto;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportVo;
import com.valsalin.sg.itface.api.model.vo.SgWarehouseVo;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;
import com.alibaba.fastjson.JSON;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.model.dto.enums.BrandTypeEnum;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.sku.IdsDTO;
import com.valsalin.ps.model.dto.spu.Mall4jDTO;
import com.valsalin.ps.model.dto.spu.SupplyPriceMsgDTO;
import lombok.extern.slf4j.Slf4j;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupConditionVO;
import com.valsalin.mdm.api.model.vo.renovation.MdmProductGroupVO;
import com.valsalin.mdm.api.model.vo.renovation.ShopRenovationVO;
import com.valsalin.mdm.model.dto.renovation.QueryShopRenovationDTO;
import com.valsalin.ps.model.dto.enums.IdTypeEnums;
import com.valsalin.ps.model.dto.mall4j.Mall4jServerResponseEntity;
import com.valsalin.ps.service.constant.PsConstants;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.ps.model.dto.sku.UpdateOrderQtyDTO;
import com.valsalin.ps.model.dto.sku.UpdateSkuShelfDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import org.apache.commons.collections4.CollectionUtils;
import com.valsalin.ps.model.dto.sku.SaveSkuShelfDTO;
import com.valsalin.ps.model.dto.sku.SkuShelfDTO;
import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;
import com.valsalin.ps.model.dto.enums.MoneyTypeEnum;
import com.valsalin.ps.model.dto.sku.QuerySkuDTO;
import com.valsalin.ps.model.dto.sku.QuerySkuSpecDTO;
import com.valsalin.ps.model.dto.sku.SkuExportDTO;
import com.valsalin.ps.service.exception.PsException;
import com.valsalin.ps.service.util.BeanUtil;
import com.valsalin.ps.service.util.ExcelUtil;
import com.valsalin.ps.service.util.OwnerCodeUtil;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;
import jakarta.servlet.http.HttpServletResponse;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.valsalin.ps.model.dto.spu.WmsDTO;
import com.valsalin.ps.service.config.OmsConfig;
import com.valsalin.sg.wms.model.dto.SgSingleItemSynchronizeDto;
import org.springframework.transaction.annotation.Transactional;
import com.valsalin.ps.model.dto.sku.UpdateTagDTO;
import java.util.Iterator;
import com.valsalin.ps.model.dto.sku.UpdateAllowBackgroundOrderDTO;

@Service
public class SkuBiz {

	private static final Logger log = LoggerFactory.getLogger(SkuBiz.class);

	@Autowired
	private BaseDaoInitialService baseDaoInitialService;
	@Autowired
	private IdSequenceGenerator idSequence;
	@Autowired
	private SkuService skuService;
	@Autowired
	private SpecValueService specValueService;
	@Autowired
	private SpecService specService;
	@Autowired
	private UnitService unitService;
	@Autowired
	private PsSceneBiz psSceneBiz;
	@Autowired
	private SkuSupplyPriceService skuSupplyPriceService;
	@Autowired
	private SpuPictureBiz spuPictureBiz;
	@Autowired
	private SkuShelfService skuShelfService;
	@Autowired
	private ComposeSkuBiz composeSkuBiz;
	@Autowired
	private ComposeSkuService composeSkuService;
	@Autowired
	private BrandService brandService;
	@Autowired
	private CusSalesmanApi cusSalesmanApi;
	@Autowired
	private SkuSpecBiz skuSpecBiz;
	@Autowired
	private SkuBarCodeBiz skuBarCodeBiz;
	@Autowired
	private SkuBarCodeService skuBarCodeService;
	@Autowired
	private SgStorageQueryAdapter sgStorageQueryAdapter;
	@Autowired
	private MdmAdapter mdmAdapter;
	@Autowired
	private StoreService storeService;
	@Autowired
	private PsCustomerSkuSupplyPriceService psCustomerSkuSupplyPriceService;
	@Autowired
	private PsCauseDeptSkuSupplyPriceService psCauseDeptSkuSupplyPriceService;
	@Autowired
	private GateWayWebAuthService gateWayWebAuthService;
	@Autowired
	private ScAdapter scAdapter;
	@Autowired
	private CusAdapter cusAdapter;
	@Autowired
	private SpuService spuService;
	@Autowired
	private PsTagService psTagService;
	@Autowired
	private PsSkuTagService psSkuTagService;
	@Autowired
	private PsSkuWmsService psSkuWmsService;
	@Autowired
	private PsConfig psConfig;
	@Autowired
	private CategoryBiz categoryBiz;
	@Autowired
	private PhyStorageBiz phyStorageBiz;
	@Autowired
	private Mall4jBiz mall4jBiz;
	@Autowired
	private PsSceneTypeService psSceneTypeService;
	@Autowired
	private PsSceneService psSceneService;
	@Autowired
	private DataRedisRepository dataRedisRepository;
	@Autowired
	private DfAdapter dfAdapter;
	@Autowired
	private UserInfoUtil userInfoUtil;

	@Autowired
	private SkuBiz skuBiz;

	@Resource
	private PsAddPurchaseRecordService psAddPurchaseRecordService;

	@Resource
	private PsSkuWmsBiz psSkuWmsBiz;
	@Resource
	private PsStoreSkuTagService psStoreSkuTagService;
	@Resource
	private MiniAppSpuBiz miniAppSpuBiz;
	@Resource
	private PsStoreSpuAliasService storeSpuAliasService;

	/**
	 * Checks an SPU and its SKU list before saving and throws IllegalArgumentException at the
	 * first rule that fails. It makes no writes except copying the WMS code into the KY code on
	 * each SKU DTO.
	 */
	void checkSave(SpuDTO spuDTO) {
		// Owner codes are required only for an SPU that is not wholesale, not a compose SPU, and
		// is submitted to OA.
		if (WhetherEnum.NO.getCode().equals(spuDTO.getWholesale()) && !SpuClassifyEnums.COMPOSE.getCode().equals(spuDTO.getClassify()) && spuDTO.getIsSubmitOa()) {
			Assert.isTrue(CollUtil.isNotEmpty(spuDTO.getOwnerCodeList()), "推送仓库不能为空");
		}
		List<SkuDTO> skuDTOList = spuDTO.getSkuList();
		// Compose SPUs skip the barcode, packing unit and packing quantity rules.
		if (!SpuClassifyEnums.COMPOSE.getCode().equals(spuDTO.getClassify())){
			List<String> skuNameList = skuDTOList.stream().filter(item -> StrUtil.isBlank(item.getBarCodeList())).map(SkuDTO::getName).collect(Collectors.toList());
			Assert.isTrue(CollUtil.isEmpty(skuNameList), skuNameList+"条形码不能为空");

			for (SkuDTO skuDTO : skuDTOList) {
				Assert.notNull(skuDTO.getPsUnitId(), "装箱单位不得为空");
				Assert.notNull(skuDTO.getPackingQty(), "装箱数量不得为空");
			}
		}

		// Production place and counter price are required for every classify except compose and
		// pack.
		if (!SpuClassifyEnums.COMPOSE.getCode().equals(spuDTO.getClassify()) && !SpuClassifyEnums.PACK.getCode().equals(spuDTO.getClassify())) {
			Assert.isTrue(StringUtil.isNotBlank(spuDTO.getProductionPlace()), "产地不得为空");
			List<String> skuNameList = skuDTOList.stream().filter(item -> item.getCounterPrice() == null).map(SkuDTO::getName).collect(Collectors.toList());
			Assert.isTrue(CollUtil.isEmpty(skuNameList), skuNameList + "专柜价不能为空");
		}

		// SKUs with a blank WMS code are left out, so several SKUs may have no WMS code at all.
		List<SkuDTO> skuDTOs = skuDTOList.stream().filter(sku1 -> StrUtil.isNotBlank(sku1.getWmsThirdPlatformCode())).toList();
		List<String> wmsThirdPlatformCodeList = skuDTOs.stream().collect(Collectors.groupingBy(SkuDTO::getWmsThirdPlatformCode,
						Collectors.counting())).entrySet()
				.stream().filter(entry -> entry.getValue() > 1).map(Map.Entry::getKey)
				.collect(Collectors.toList());

		if(CollUtil.isNotEmpty(wmsThirdPlatformCodeList)){
			Assert.isTrue(wmsThirdPlatformCodeList.size() == skuDTOs.size(),wmsThirdPlatformCodeList.get(0) + " 第三方编码（WMS）重复");

		}

		List<String> skuNameList = skuDTOList.stream().map(SkuDTO::getName).distinct().toList();
		String duplicateSkuName = skuDTOList.stream().map(SkuDTO::getName).filter(name -> skuDTOList.stream().filter(item -> Objects.equals(item.getName(), name)).count() > 1).findFirst().orElse(null);
		Assert.isTrue(skuNameList.size() == skuDTOList.size(), duplicateSkuName + " 规格名称重复");

		// Blank codes are skipped. Only non-empty codes must be unique within the request, and the
		// first repeat is reported.
		List<String> skuCodeList = new ArrayList<>();
		for (SkuDTO skuDTO : skuDTOList) {
			String skuCode = skuDTO.getCode();
			if (StringUtils.isNotEmpty(skuDTO.getCode())) {
				if (skuCodeList.contains(skuCode)) {
					throw new IllegalArgumentException(skuCode + " 规格编码重复");
				}
				skuCodeList.add(skuCode);
			}
		}

		// Only NORMAL-type SKUs take part in the in-request barcode check. Barcodes are split on
		// commas without trimming. For example, "A,B" and "B,C" fail with "B条码重复", while "A" and "
		// A" do not clash.
		List<SkuDTO> skuDTOSs = skuDTOList.stream().filter(sku1 ->SkuTypeEnums.NORMAL.getCode().equals(sku1.getType()) && StrUtil.isNotBlank(sku1.getBarCodeList())).toList();
		List<String> barCodeList = new ArrayList<>();
		for(SkuDTO skuDTO : skuDTOSs) {
			String[] split = skuDTO.getBarCodeList().split(",");
			List<String> barCodes = Arrays.asList(split);
			barCodeList.addAll(barCodes);
		}
		if(CollUtil.isNotEmpty(barCodeList)) {
			Map<String, Long> countMap = barCodeList.stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting())); // 统计元素数量
			List<String> flag = countMap.keySet().stream().filter(key -> countMap.get(key) > 1).distinct().collect(Collectors.toList()); // 检查是否有重复项
			if (CollUtil.isNotEmpty(flag)) {
				throw new IllegalArgumentException(flag.get(0) + "条码重复");
			}
		}

		List<Long> skuIds;
		List<Long> removeSkuIds = new ArrayList<>();
		// For an existing SPU, removeSkuIds holds the stored SKUs that are absent from the
		// request. If no request SKU has an id, the notIn is skipped, so every stored SKU of the
		// SPU counts as removed. A new SPU leaves the list empty.
		if (spuDTO.getId() != null) {
			skuIds = skuDTOList.stream().filter(s -> s.getId() != null).map(SkuDTO::getId).collect(Collectors.toList());
			removeSkuIds = skuService.list(new QueryWrapper<Sku>().lambda().eq(Sku::getPsSpuId, spuDTO.getId()).notIn(CollUtil.isNotEmpty(skuIds), Sku::getId, skuIds)).stream().map(BaseDo::getId).collect(Collectors.toList());
		}

		for (SkuDTO skuDTO : skuDTOList) {
			// A new SKU starts as an empty entity, so the name comparison below always differs and
			// the name check always runs for it.
			Sku sku = new Sku();
			if (skuDTO.getId() != null) {
				sku = skuService.getById(skuDTO.getId());
				Assert.notNull(sku, "商品sku记录不存在");
				// The WMS code of an existing SKU may change only while its code holds no stock.
				if (!StrUtil.equals(sku.getWmsThirdPlatformCode(), skuDTO.getWmsThirdPlatformCode())) {
					Assert.isTrue(!sgStorageQueryAdapter.haveStorage(sku.getCode()), sku.getName() + "库存数量>0,则不允许修改wms编码");
				}
				//修改批次管理
				String batchManage = skuDTO.getBatchManage();
				// Batch management may change only when the physical storage query succeeds and
				// returns no records for the SKU code.
				if(StringUtils.isNotEmpty(batchManage) && !batchManage.equals(sku.getBatchManage())){
					//查询物理仓是否存在该商品的库存记录
					SgStorageQueryDto queryDto = new SgStorageQueryDto();
					queryDto.setSkuEcodes(Lists.newArrayList(sku.getCode()));
					ApiResponse<List<SgBPhyStorageVO>> response = sgStorageQueryAdapter.queryPhyStorage(queryDto);
					Assert.isTrue(response.isSuccess(), response.getDesc());
					Assert.isTrue(CollUtil.isEmpty(response.getContent()), "规格编码" + sku.getCode() + "已有库存记录，不允许修改批次管理！");
				}
			}

			// Volume is checked only when all three dimensions are given. It is length × height ×
			// width rounded to 4 places. For example, 100 × 200 × 300 = 6000000 passes, while 200
			// × 200 × 300 = 12000000 fails the 9999999.9999 limit.
			if (skuDTO.getLength() != null && skuDTO.getHigh() != null && skuDTO.getWide() != null) {
				BigDecimal volume = skuDTO.getLength().multiply(skuDTO.getHigh()).multiply(skuDTO.getWide()).setScale(4, RoundingMode.HALF_UP);
				Assert.isTrue(BigDecimalUtils.lessEqual(volume, new BigDecimal("9999999.9999")), skuDTO.getName() + "体积超出长度限制");
			}
			// The stored-name lookup runs only when the name is new or changed. It is given the
			// SKU's own id, when present, together with removeSkuIds.
			if (!skuDTO.getName().equals(sku.getName())) {
				List<Sku> skuNames = skuService.findByThirdPlatformCode(skuDTO.getId() != null ? CollUtil.newArrayList(skuDTO.getId()) : null, null, null, removeSkuIds, CollUtil.newArrayList(skuDTO.getName()));
				Assert.isTrue(CollUtil.isEmpty(skuNames), skuDTO.getName() + " 规格名称重复");
			}

			// When the SKU does not use the WMS code flag, the WMS code is mandatory.
			if (!skuDTO.getIsWmsCode()) {
				Assert.isTrue(StrUtil.isNotBlank(skuDTO.getWmsThirdPlatformCode()), "第三方编码（WMS）不能为空");
			}
			if (StrUtil.isNotBlank(skuDTO.getWmsThirdPlatformCode())) {
				// The KY code always mirrors a non-blank WMS code on the DTO.
				skuDTO.setKyThirdPlatformCode(skuDTO.getWmsThirdPlatformCode());
				List<Sku> wmsThirdPlatformCodeSku = skuService.findByThirdPlatformCode(skuDTO.getId() != null ? CollUtil.newArrayList(skuDTO.getId()) : null, null,
						CollUtil.newArrayList(skuDTO.getWmsThirdPlatformCode()), removeSkuIds, null);

				Assert.isTrue(CollUtil.isEmpty(wmsThirdPlatformCodeSku), skuDTO.getWmsThirdPlatformCode() + "第三方编码（WMS）重复");
			}

			if (skuDTO.getPsUnitId() != null && !ObjectUtil.equal(SpuClassifyEnums.COMPOSE.getCode(), spuDTO.getClassify())) {
				// The lookup is told whether the unit is the one already stored on the SKU.
				Unit unit = unitService.getByStatus(skuDTO.getPsUnitId(), skuDTO.getPsUnitId().equals(sku.getPsUnitId()), StatusEnums.ENABLED.getCode());
				Assert.notNull(unit, "装箱单位不存在");
				sku.setPsUnitName(unit.getName());
			}

			//校验条形码
			if (StrUtil.isNotBlank(skuDTO.getBarCodeList())) {
				// Barcode checks against stored data get removeSkuIds and the SPU brand id.
				skuBarCodeBiz.checkSave(skuDTO, removeSkuIds, spuDTO.getPsBrandId());
			}

			//校验规格值
			if(CollUtil.isNotEmpty(skuDTO.getPsSpecValueIdList())){
				// Each spec value must exist, and the spec it belongs to must be enabled.
				for(Long PsSpecValueId : skuDTO.getPsSpecValueIdList()){
					SpecValue specValue = specValueService.getById(PsSpecValueId);
					Assert.notNull(specValue, "规格值不存在");
					Spec spec = specService.getById(specValue.getPsSpecId());
					Assert.isTrue(StatusEnums.ENABLED.getCode().equals(spec.getStatus()), "规格未启用");
				}
			}

		}
	}


    /**
     * 将sku入参转换为待保存的sku、规格及条形码数据
     */
    SaveSkuDTO convert(List<SkuDTO> skuDTOList, String spuCode, Long spuId, Integer skuType, Integer spuStatus, Integer classify, ComposeSkuWeightDTO composeSkuWeightDTO) {
        List<InsertSkuDTO> skuList = new ArrayList<>();
        List<InsertSkuSpecDTO> skuSpecList = new ArrayList<>();
        List<SaveSkuBarCodeDTO> skuBarCodeDTOList = new ArrayList<>();
        //规格编码序号
        int codeNum = 1;
        //查询是否允许手动编辑sku编码
        String buildSkuCodeType = mdmAdapter.selectMdmSystemConfig("SPU_SKU_CODE_BUILD_INPUT");
        boolean isBuildSkuCodeByHand = org.apache.commons.lang3.StringUtils.equalsIgnoreCase(buildSkuCodeType, "1");

        //根据spuId 去sku表查询最后一个sku,  codeNum自增长
        List<Sku> skuArray = skuService.list(new QueryWrapper<Sku>().lambda().eq(Sku::getType, SkuTypeEnums.NORMAL.getCode()).eq(Sku::getPsSpuId, spuId).orderByDesc(Sku::getCode));
        if (CollUtil.isNotEmpty(skuArray)) {
            //根据最后一个sku后面2个编码自增
            Sku sku = skuArray.get(0);
            if (isBuildSkuCodeByHand) {
                // This runs only when manual codes are enabled. Codes shorter than two characters
                // make substring throw. Unparseable digits count as 1, so numbering restarts at 2.
                // Example: "P10007" gives codeNum 8.
                String skuCodeLast2Value = sku.getCode().substring(sku.getCode().length() - 2);
                codeNum = NumberUtil.parseInt(skuCodeLast2Value, 1) + 1;
            }
        }
        for (SkuDTO skuDTO : skuDTOList) {
            Sku sku = new Sku();
            if (skuDTO.getId() != null) {
                sku = skuService.getById(skuDTO.getId());
                if (StatusEnums.ENABLED.getCode().equals(spuStatus)) {
                    // While the spu is enabled, the stored code, type and specValue are kept.
                    // Otherwise specValue may change, and the code is replaced only when manual
                    // codes are enabled.
                    BeanUtils.copyProperties(skuDTO, sku, new String[]{"code", "type", "specValue"});
                } else {
                    BeanUtils.copyProperties(skuDTO, sku, new String[]{"code", "type"});
                    if (isBuildSkuCodeByHand) {
                        // 编辑&不是启用状态 修改规格码
                        sku.setCode(skuDTO.getCode());
                    }
                }
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(sku);
            } else {
                BeanConvertUtil.copyProperties(skuDTO, sku);
                baseDaoInitialService.initialInsertBaseDaoSystemValue(sku);
                sku.setId(idSequence.generateId(Sku.class));
                sku.setPsSpuId(spuId);
                sku.setWmsStatus(WmsStatusEnum.UN_PUSH.getCode());
            }
            if (skuDTO.getPsUnitId() != null && !ObjectUtil.equal(SpuClassifyEnums.COMPOSE.getCode(), classify)) {
                // This reads the stored unit id before line 155 overwrites it. Keep that order.
                Unit unit = unitService.getByStatus(skuDTO.getPsUnitId(), skuDTO.getPsUnitId().equals(sku.getPsUnitId()), StatusEnums.ENABLED.getCode());
                sku.setPsUnitName(unit.getName());
            } else {
                // Compose spus, and skus with no unit, get a single space as the unit name.
                sku.setPsUnitName(" ");
            }
            sku.setPsUnitId(skuDTO.getPsUnitId());
            // Height comes from the sku after copying; length and width come from the input. The
            // result is rounded half-up to 4 places, e.g. 1.2 × 0.5 × 0.3 = 0.1800. If any value
            // is missing, the copied volume stays.
            if (sku.getHigh() != null && skuDTO.getWide() != null && skuDTO.getLength() != null) {
                sku.setVolume(skuDTO.getLength().multiply(skuDTO.getHigh()).multiply(skuDTO.getWide()).setScale(4, BigDecimal.ROUND_HALF_UP));
            }
            // This is captured after a new id is assigned, so spec rows point to the final sku id.
            Long skuId = sku.getId();
            if (SkuTypeEnums.NORMAL.getCode().equals(skuDTO.getType()) && skuDTO.getId() == null) {
                if (StringUtils.isEmpty(sku.getCode())) {
                    // Only new normal skus with no code get one: spuCode plus a two-digit
                    // sequence, e.g. "P100" with 3 gives "P10003". From 100 on the sequence is
                    // three digits. codeNum only advances when a code is generated.
                    sku.setCode(spuCode + String.format("%02d", codeNum));
                    codeNum++;
                }
                // Uniqueness is checked against all non-deleted skus, not only this spu's. A clash
                // aborts the whole conversion.
                List<Sku> list = skuService.list(new QueryWrapper<Sku>().lambda().eq(Sku::getCode, sku.getCode()).eq(Sku::getIsDelete, false));
                Assert.isTrue(CollUtil.isEmpty(list), "规格编码" + sku.getCode() + "重复，请联系管理员");
            }

            // 不是普通规格 根据父级sku编码生成规格编码
            else if (!SkuTypeEnums.NORMAL.getCode().equals(skuDTO.getType()) && skuDTO.getId() == null) {
                String tjCode = "";
                if (skuDTO.getType().equals(SkuTypeEnums.SPECIAL_OFFER.getCode())) {
                    tjCode = "01";
                } else if (skuDTO.getType().equals(SkuTypeEnums.SPECIAL_TWO_OFFER.getCode())) {
                    tjCode = "02";
                } else if (skuDTO.getType().equals(SkuTypeEnums.SPECIAL_MINING.getCode())) {
                    tjCode = "03";
                } else if (skuDTO.getType().equals(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode())) {
                    tjCode = "04";
                } else if (skuDTO.getType().equals(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode())) {
                    tjCode = "05";
                }
                InsertSkuDTO insertSkuDTO = null;
                if (skuDTO.getType().equals(SkuTypeEnums.SPECIAL_OFFER.getCode()) || skuDTO.getType().equals(SkuTypeEnums.SPECIAL_MINING.getCode()) || skuDTO.getType().equals(SkuTypeEnums.SPECIAL_TWO_OFFER.getCode())) {
                    // The parent must be a normal sku whose specCompose is contained in this one's
                    // and whose uniqueVal equals this sku's parentUniqueVal.
                    insertSkuDTO = skuList.stream().filter(e -> skuDTO.getSpecCompose().contains(e.getSpecCompose()) && SkuTypeEnums.NORMAL.getCode().equals(e.getType()) && StrUtil.equals(e.getUniqueVal(), skuDTO.getParentUniqueVal())).findAny().orElse(null);
                    Assert.notNull(insertSkuDTO, skuDTO.getName() + "父级sku不存在");

                    sku.setCode(insertSkuDTO.getCode() + tjCode);

                } else {
                    // For the other derived types, the text after the first "-" of specCompose
                    // must appear in an earlier special-mining sku. Its last two characters are
                    // swapped for the suffix, e.g. "P1000303" becomes "P1000304". With no "-",
                    // indexOf is -1 and the whole specCompose is used.
                    int index = skuDTO.getSpecCompose().indexOf("-");
                    String specCompose = skuDTO.getSpecCompose().substring(index + 1);
                    insertSkuDTO = skuList.stream().filter(e -> e.getSpecCompose().contains(specCompose) && SkuTypeEnums.SPECIAL_MINING.getCode().equals(e.getType())).findAny().orElse(null);
                    Assert.notNull(insertSkuDTO, skuDTO.getName() + "父级sku不存在");
                    String subCode = insertSkuDTO.getCode().substring(0, insertSkuDTO.getCode().length() - 2);
                    sku.setCode(subCode + tjCode);
                }
                // pCode links the child to its parent. deleteSku finds children through it.
                sku.setPCode(insertSkuDTO.getCode());
            }
            if (skuDTO.getIsWmsCode()) {
                sku.setWmsThirdPlatformCode(sku.getCode());
                sku.setKyThirdPlatformCode(sku.getCode());
            } else {
                // Without the flag, the ky code mirrors whatever wms code the sku already has.
                sku.setKyThirdPlatformCode(sku.getWmsThirdPlatformCode());
            }
            // Compose and pack spus always use the sku code as the ky code, whatever the flag.
            if (SpuClassifyEnums.COMPOSE.getCode().equals(classify) || SpuClassifyEnums.PACK.getCode().equals(classify)) {
                sku.setKyThirdPlatformCode(sku.getCode());
            }
            // 保存条形码
            if (StrUtil.isNotBlank(skuDTO.getBarCodeList())) {
                List<SaveSkuBarCodeDTO> saveSkuBarCodeDTOS = skuBarCodeBiz.saveConvert(skuDTO, sku.getId());
                skuBarCodeDTOList.addAll(saveSkuBarCodeDTOS);
            }
            //规格
            List<InsertSkuSpecDTO> insertSkuSpecDTOS = new ArrayList<>();
            if (CollUtil.isNotEmpty(skuDTO.getPsSpecValueIdList())) {
                for (Long PsSpecValueId : skuDTO.getPsSpecValueIdList()) {
                    SpecValue specValue = specValueService.getById(PsSpecValueId);
                    Spec spec = specService.getById(specValue.getPsSpecId());
                    SkuSpec skuSpec = new SkuSpec();
                    skuSpec.setId(idSequence.generateId(SkuSpec.class));
                    skuSpec.setPsSpecName(spec.getName());
                    skuSpec.setPsSpecValue(specValue.getValue());
                    skuSpec.setPsSkuId(skuId);
                    skuSpec.setPsSpecId(spec.getId());
                    skuSpec.setPsSpecValueId(PsSpecValueId);
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(skuSpec);
                    InsertSkuSpecDTO insertSkuSpecDTO = new InsertSkuSpecDTO();
                    BeanConvertUtil.copyProperties(skuSpec, insertSkuSpecDTO);
                    skuSpecList.add(insertSkuSpecDTO);
                    insertSkuSpecDTOS.add(insertSkuSpecDTO);
                }
            }
            InsertSkuDTO insertSkuDTO = new InsertSkuDTO();
            BeanConvertUtil.copyProperties(sku, insertSkuDTO);
            insertSkuDTO.setUniqueVal(skuDTO.getUniqueVal());
            insertSkuDTO.setParentUniqueVal(skuDTO.getParentUniqueVal());
            // Default-spec spus get the fixed label for both value and name. Other specs join
            // names with "+", e.g. "Color+Size".
            insertSkuDTO.setSpecValue(SkuSpecTypeEnums.DEFAULT.getCode().equals(skuType) ? "默认规格" : skuDTO.getSpecCompose());
            String specName = insertSkuSpecDTOS.stream().map(item -> item.getPsSpecName()).collect(Collectors.joining("+"));
            insertSkuDTO.setSpecName(SkuSpecTypeEnums.DEFAULT.getCode().equals(skuType) ? "默认规格" : specName);
            insertSkuDTO.setSpecCompose(skuDTO.getSpecCompose());
            // Compose spus take weight and volume from composeSkuWeightDTO, replacing the volume
            // computed above. classify must not be null here.
            if (StrUtil.equals(SpuClassifyEnums.COMPOSE.getCode().toString(), classify.toString())) {
                insertSkuDTO.setGrossWeight(composeSkuWeightDTO.getGrossWeight());
                insertSkuDTO.setNetWeight(composeSkuWeightDTO.getNetWeight());
                insertSkuDTO.setVolume(composeSkuWeightDTO.getVolume());
            }
            // Adding each sku before the next iteration lets later entries find it as their
            // parent.
            skuList.add(insertSkuDTO);
        }
        SaveSkuDTO saveSkuDTO = new SaveSkuDTO();
        saveSkuDTO.setInsertSkuSpecDTOS(skuSpecList);
        saveSkuDTO.setInsertSkuDTOS(skuList);
        saveSkuDTO.setSaveSkuBarCodeDTOS(skuBarCodeDTOList);
        return saveSkuDTO;
    }

    Sku getById(Long psSkuId) {
        return skuService.getById(psSkuId);
    }

    List<Sku> selectBySpuId(Long psSpuId) {
        return skuService.selectBySpuId(psSpuId, null, false);
    }

    /**
     * 删除sku
     *
     * @param skuId
     */
    public void deleteSku(Long skuId) {
        Sku sku = skuService.getById(skuId);
        Assert.notNull(sku, "sku不存在");
        // Only an undeleted sku can be deleted. Its spu must be unchecked or rejected, and never
        // enabled.
        Assert.isTrue(sku.getIsDelete().equals(IsDeleteEnums.NO.getCode()), "规格已删除");
        Spu spu = spuService.getById(sku.getPsSpuId());
        Assert.isTrue(CheckStatusEnums.NOT_CHECK.getCode().equals(spu.getCheckStatus())
                || CheckStatusEnums.REJECT_ADD.getCode().equals(spu.getCheckStatus())
                || CheckStatusEnums.REJECT_UPDATE.getCode().equals(spu.getCheckStatus())
                || CheckStatusEnums.REJECT_ENABLED.getCode().equals(spu.getCheckStatus()), "此商品审核状态不可删除");
        Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(spu.getStatus()), "商品已被启用过,不可删除");
        List<Sku> skuList = new ArrayList<>();
        skuList.add(sku);
        //删除的sku可作为父级时，其子级sku一并删除
        if (SkuTypeEnums.NORMAL.getCode().equals(sku.getType()) || SkuTypeEnums.SPECIAL_MINING.getCode().equals(sku.getType())) {
            List<Sku> skus = skuService.getByPCode(sku.getCode(), null, null);
            skuList.addAll(skus);
        }
        //删除规格
        List<SkuSpec> skuSpecs = skuSpecBiz.selectBySkuId(sku.getId());
        for (SkuSpec skuSpec : skuSpecs) {
            skuSpec.setIsDelete(IsDeleteEnums.YES.getCode());
        }
        //条形码
        List<SkuBarCode> skuBarCodes = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda().eq(SkuBarCode::getPsSkuId, sku.getId()).eq(BaseDo::getIsDelete, false));
        List<SkuBarCode> skuBarCodeList = new ArrayList<>();
        for (SkuBarCode skuBarCode : skuBarCodes) {
            skuBarCode.setIsDelete(IsDeleteEnums.YES.getCode());
            skuBarCodeList.add(skuBarCode);
        }
        skuList.forEach(item -> item.setIsDelete(IsDeleteEnums.YES.getCode()));
        // Skus, specs and barcodes are written in one call.
        skuService.updateSku(skuList, skuSpecs, skuBarCodeList);
    }



    public List<SkuWithClientDTO> getSkuBySpuIdWithClient(Long spuId, Long psStoreId, long userId, Long departId) {
        return skuService.getSkuBySpuIdWithClient(spuId, psStoreId, userId, departId);
    }


    public void covertQueryStoreTag(SpuQueryDTO queryDTO) {
        //将0变为空，但是给与标识
        if (CollUtil.isNotEmpty(queryDTO.getPsTagIdList()) && queryDTO.getPsTagIdList().contains(0L)) {
            queryDTO.setNotTagFlag(true);
            queryDTO.getPsTagIdList().remove(0L);
        }
        //已标记为无匹配结果时 不再过滤
        if(CollUtil.isNotEmpty(queryDTO.getSkuIdList())&&queryDTO.getSkuIdList().size()==1&&queryDTO.getSkuIdList().contains(-1L)){
            return;
        }
        //如果未选择标签 不过滤
        if (CollUtil.isEmpty(queryDTO.getPsTagIdList()) && CollUtil.isEmpty(queryDTO.getNotPsTagIdList())) {
            return;
        }
        List<PsSkuTag> psSkuTags = this.psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda()
                .in(CollUtil.isNotEmpty(queryDTO.getPsTagIdList()), PsSkuTag::getPsTagId, queryDTO.getPsTagIdList())
                .notIn(CollUtil.isNotEmpty(queryDTO.getNotPsTagIdList()), PsSkuTag::getPsTagId, queryDTO.getNotPsTagIdList()));

        List<PsStoreSkuTag> psStoreSkuTags = psStoreSkuTagService.list(new QueryWrapper<PsStoreSkuTag>().lambda()
                .eq(Objects.nonNull(queryDTO.getPsStoreId()), PsStoreSkuTag::getPsStoreId, queryDTO.getPsStoreId())
                .in(CollUtil.isNotEmpty(queryDTO.getPsTagIdList()), PsStoreSkuTag::getPsTagId, queryDTO.getPsTagIdList())
                .notIn(CollUtil.isNotEmpty(queryDTO.getNotPsTagIdList()), PsStoreSkuTag::getPsTagId, queryDTO.getNotPsTagIdList())
                .eq(StrUtil.isNotEmpty(queryDTO.getPsSkuSupplyPriceType()), PsStoreSkuTag::getPurchaseMode, queryDTO.getPsSkuSupplyPriceType())
                .eq(StrUtil.isNotEmpty(queryDTO.getSupplyPriceType()), PsStoreSkuTag::getPurchaseMode, queryDTO.getSupplyPriceType()));

        // The result is the union of skus tagged directly and skus tagged per store, without
        // duplicates. If both purchase-mode fields are set, both must match.
        List<Long> psSkuIdList = Stream.concat(psSkuTags.stream().map(PsSkuTag::getPsSkuId),
                        psStoreSkuTags.stream().map(PsStoreSkuTag::getPsSkuId)).distinct()
                .collect(Collectors.toList());
        if (CollUtil.isEmpty(psSkuIdList)) {
            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
        }
        // This intersects with any incoming sku ids; an empty list means no restriction. Example:
        // tags give {5,7} and incoming is {7,9}, so the result is {7}. No match stores the -1
        // sentinel.
        List<Long> finalSkuIdList = psSkuIdList.stream().filter(skuId -> CollUtil.isEmpty(queryDTO.getSkuIdList()) || queryDTO.getSkuIdList().contains(skuId)).collect(Collectors.toList());
        if (CollUtil.isEmpty(finalSkuIdList)) {
            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
        } else {
            queryDTO.setSkuIdList(finalSkuIdList);
        }
    }

    /**
     * 分页查询店铺上架商品
     */
    public Page<QueryInteriorSkuDTO> selectShelfSkuPage(SpuQueryV2DTO dto) {
        //spu查询
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(dto, queryDTO);
        // 根据spuName查询出spu列表，然后将重新设置spuIdList
        covertSpuName(queryDTO);
        // Scene conversion applies only when a scene code is given and the requested shelf status
        // is STOP_USING.
        if (StrUtil.isNotEmpty(queryDTO.getSceneCode()) && SkuShelfStatusEnums.STOP_USING.getCode().equals(queryDTO.getShelfStatus())) {
            covertScene(queryDTO);
        }
        // This runs on dto after the copy at 109. Anything it changes reaches the page query only
        // through the dto argument, not through queryDTO.
        covertSearchCondition(dto);
        //商品条形码查询
        covertQueryBarCode(queryDTO);
        //商品 查询
        covertQuery(queryDTO);
        //子商品查询
        covertQueryChildSku(queryDTO);
        //查询分类
        covertCategory(queryDTO);
        //查询运费模板
        covertQueryTransport(queryDTO);
        //商品标签查询
        covertQueryStoreTag(queryDTO);
        Store store = storeService.getById(queryDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");
        covertQtyStorage(queryDTO, store);
        // Built before the store-type branch, so it uses the supply price type from the request
        // rather than the shelf config set at 141.
        PsAddPurchaseRecordDTO addPurchaseRecordDTO = getPsAddPurchaseRecordDTO(queryDTO, store.getId());

        Page<QueryInteriorSkuDTO> page;
        // Stores of type ONE need an order customer, whose department id comes from the customer
        // service. They are read through the purchase query, and any service failure aborts with
        // the service's description.
        if (StoreTypeEnum.ONE.getCode().equals(store.getStoreType())) {
            Assert.notNull(store.getCusCustomerId(), store.getName() + "店铺订单客户不能为空");
            ApiResponse<CustomerVO> apiResponse = cusAdapter.queryCustomerInfo(store.getCusCustomerId());
            Assert.isTrue(apiResponse.isSuccess(), "查询客户服务失败：" + apiResponse.getDesc());
            queryDTO.setCusCustomerId(store.getCusCustomerId());
            queryDTO.setMdmDepartmentId(apiResponse.getContent().getMdmDepartmentId());
            if (StrUtil.isNotBlank(queryDTO.getSupplyPriceType())) {
                // The store's shelf config overrides the SKU supply price type only when the
                // request gave a supply price type.
                queryDTO.setPsSkuSupplyPriceType(store.getShelfConfig());
            }
            page = skuService.selectPurchaseShelfSkuPage(dto, queryDTO,addPurchaseRecordDTO);
        } else {
            page = skuService.selectShelfSkuPage(dto, queryDTO,addPurchaseRecordDTO);
        }
        // An empty result returns a fresh Page, so the total, current page and size from the query
        // are not returned.
        if (CollUtil.isEmpty(page.getRecords())) {
            return new Page<>();
        }

        List<Long> skuIds = page.getRecords().stream().map(QueryInteriorSkuDTO::getSkuId).distinct().collect(Collectors.toList());
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);

        List<Long> spuIdList = page.getRecords().stream().map(QueryInteriorSkuDTO::getSpuId).distinct().collect(Collectors.toList());

        List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .in(SkuShelf::getPsSkuId, skuIds)
                .eq(SkuShelf::getPsStoreId, queryDTO.getPsStoreId()));
        List<TransportDTO> transportDTOList = CollUtil.newArrayList();
        List<Long> transportIdList = skuShelfList.stream().filter(item -> ObjectUtil.isNotNull(item.getTransportId())).map(SkuShelf::getTransportId).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(transportIdList)) {
            TransportQueryDTO transportQueryDTO = new TransportQueryDTO();
            transportQueryDTO.setTransportIdList(transportIdList);
            // All transport ids go in one call with a page size of 999.
            transportQueryDTO.setPageSize(999);
            transportDTOList = mall4jBiz.selectTransportList(transportQueryDTO);
        }

        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIdList);

        // Tags use the store id and supply price type from the request dto, so the shelf-config
        // override at 141 does not affect them.
        Map<Long, List<PsTag>> skuTagMap = getSkuTagResult(skuIds, dto.getPsStoreId(), dto.getPsSkuSupplyPriceType());
        Map<Long, PsStoreSpuAlias> spuAliasMap = storeSpuAliasService.getMapBySpuIds(store.getId(), spuIdList);

        Map<Long, Integer> skuIdAddPurchaseNumMap = getAddPurchaseNum(addPurchaseRecordDTO, store.getId());
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : page.getRecords()) {
            // Without an alias row, an empty alias object leaves the alias and its id null.
            PsStoreSpuAlias spuAlias = spuAliasMap.getOrDefault(queryInteriorSkuDTO.getSpuId(), new PsStoreSpuAlias());
            queryInteriorSkuDTO.setSpuAlias(spuAlias.getSpuAlias());
            queryInteriorSkuDTO.setSpuAliasId(spuAlias.getId());
            // Rows without their own store id take the queried store's id.
            if (queryInteriorSkuDTO.getPsStoreId() == null) {
                queryInteriorSkuDTO.setPsStoreId(queryDTO.getPsStoreId());
            }
            queryInteriorSkuDTO.setPsStoreName(store.getName());
            queryInteriorSkuDTO.setAddPurchaseNum(skuIdAddPurchaseNumMap.getOrDefault(queryInteriorSkuDTO.getSkuId(), 0));
            // Both hot flags default to NO and are replaced only when the matching shelf row
            // exists.
            queryInteriorSkuDTO.setPcHotCommodityFlag(YesOrNoEnum.NO.getCode());
            queryInteriorSkuDTO.setDfHotCommodityFlag(YesOrNoEnum.NO.getCode());
            //设置pc上架信息
            SkuShelf pcSkuShelf = skuShelfList.stream().filter(item -> ObjectUtil.equal(item.getPsSkuId(), queryInteriorSkuDTO.getSkuId()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).findAny().orElse(null);
            if (pcSkuShelf != null) {
                queryInteriorSkuDTO.setMaxPcOrderQty(pcSkuShelf.getMaxOrderQty());
                queryInteriorSkuDTO.setMinPcOrderQty(pcSkuShelf.getMinOrderQty());
                queryInteriorSkuDTO.setPcTransportId(pcSkuShelf.getTransportId());
                queryInteriorSkuDTO.setPcHotCommodityFlag(pcSkuShelf.getHotCommodityFlag());
                TransportDTO transportDTO = transportDTOList.stream().filter(item -> ObjectUtil.equal(pcSkuShelf.getTransportId(), item.getTransportId())).findAny().orElse(null);
                if (transportDTO != null) {
                    queryInteriorSkuDTO.setPcTransportName(transportDTO.getTransName());
                }
            }
            //设置df上架信息
            SkuShelf dfSkuShelf = skuShelfList.stream().filter(item -> ObjectUtil.equal(item.getPsSkuId(), queryInteriorSkuDTO.getSkuId()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).findAny().orElse(null);
            if (dfSkuShelf != null) {
                queryInteriorSkuDTO.setMaxDfOrderQty(dfSkuShelf.getMaxOrderQty());
                queryInteriorSkuDTO.setMinDfOrderQty(dfSkuShelf.getMinOrderQty());
                queryInteriorSkuDTO.setDfTransportId(dfSkuShelf.getTransportId());
                queryInteriorSkuDTO.setDfHotCommodityFlag(dfSkuShelf.getHotCommodityFlag());
                TransportDTO transportDTO = transportDTOList.stream().filter(item -> ObjectUtil.equal(dfSkuShelf.getTransportId(), item.getTransportId())).findAny().orElse(null);
                if (transportDTO != null) {
                    queryInteriorSkuDTO.setDfTransportName(transportDTO.getTransName());
                }
            }
            //设置标签信息

            setSkuTag(skuTagMap, queryInteriorSkuDTO);
            //设置商品条形码
            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                // Each record rescans the full barcode list, and all of a SKU's barcodes are
                // joined with commas.
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    queryInteriorSkuDTO.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }
            }

            //商品图片集合
            if (CollUtil.isNotEmpty(spuPictureList)) {
                List<SpuPicture> spuPictures = spuPictureList.stream().filter(s -> s.getPsSpuId().equals(queryInteriorSkuDTO.getSpuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(spuPictures)) {
                    // Only the first main picture returned for the SPU is used.
                    queryInteriorSkuDTO.setSpuPictureUrl(spuPictures.get(0).getPictureUrl());
                }
            }
            //是否是供货价
            if (StoreTypeEnum.ONE.getCode().equals(store.getStoreType())) {
                if (queryInteriorSkuDTO.getSupplyPrice() != null) {
                    queryInteriorSkuDTO.setIsSupplyPrice(YesOrNoEnum.YES.getCode());
                } else {
                    queryInteriorSkuDTO.setIsSupplyPrice(YesOrNoEnum.NO.getCode());
                }
            } else {
                if (queryInteriorSkuDTO.getPcSupplyPrice() != null) {
                    queryInteriorSkuDTO.setIsPcSupplyPrice(YesOrNoEnum.YES.getCode());
                } else {
                    queryInteriorSkuDTO.setIsPcSupplyPrice(YesOrNoEnum.NO.getCode());
                }
                if (queryInteriorSkuDTO.getDfSupplyPrice() != null) {
                    queryInteriorSkuDTO.setIsDfSupplyPrice(YesOrNoEnum.YES.getCode());
                } else {
                    queryInteriorSkuDTO.setIsDfSupplyPrice(YesOrNoEnum.NO.getCode());
                }
            }

        }
        // Storage quantities are filled in after the loop, using the store loaded above.
        covertQtyStorageSku(page.getRecords(), store);
        return page;
    }

    /**
     * 根据purchaseMode 获取商品对应的标签
     */
    private Map<Long, List<PsTag>> getSkuTagResult(List<Long> skuIds, Long storeId, String purchaseMode) {
        // An empty SKU list returns an empty map without touching the tag tables.
        if (CollUtil.isEmpty(skuIds)) {
            return new HashMap<>();
        }
        List<PsTag> psTags = CollUtil.newArrayList();
        // 商品关联的标签
        List<PsSkuTag> psSkuTags = new ArrayList<>();
        // 关联标签的id集合去重
        Set<Long> psTagIdSet = new HashSet<>();

        List<PsStoreSkuTag> psStoreSkuTags = new ArrayList<>();
        // key skuId，value tagId集合（合并psSkuTags和psStoreSkuTags）
        Map<Long, List<Long>> skuIdTagIdMap = new HashMap<>();

        //查询商品原始标签
        psSkuTags = psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda().in(PsSkuTag::getPsSkuId, skuIds));
        for (PsSkuTag skuTag : psSkuTags) {
            Long skuId = skuTag.getPsSkuId();
            Long tagId = skuTag.getPsTagId();
            // Tag ids from SKU tags and store SKU tags are merged into one list per SKU. A tag
            // linked both ways appears twice there, while psTagIdSet holds it once.
            if (skuIdTagIdMap.containsKey(skuId)) {
                skuIdTagIdMap.get(skuId).add(tagId);
            } else {
                List<Long> tagIdList = new ArrayList<>();
                tagIdList.add(tagId);
                skuIdTagIdMap.put(skuId, tagIdList);
            }
            psTagIdSet.add(skuTag.getPsTagId());
        }
        // 如果是查询门店的标签
        if (Objects.nonNull(storeId)) {
            // 如果没传采购类型默认采购
            if (StrUtil.isEmpty(purchaseMode)) {
                // A blank purchase mode falls back to type ONE, so store tags are always filtered
                // by a mode.
                purchaseMode = SupplyPriceTypeEnums.ONE.getCode();
            }
            // 查询商品在门店关联的标签
            psStoreSkuTags = psStoreSkuTagService.list(new LambdaQueryWrapper<PsStoreSkuTag>()
                    .eq(PsStoreSkuTag::getPsStoreId, storeId)
                    .in(PsStoreSkuTag::getPsSkuId, skuIds)
                    .eq(StrUtil.isNotEmpty(purchaseMode), PsStoreSkuTag::getPurchaseMode, purchaseMode));
            for (PsStoreSkuTag storeSkuTag : psStoreSkuTags) {
                Long skuId = storeSkuTag.getPsSkuId();
                Long tagId = storeSkuTag.getPsTagId();
                if (skuIdTagIdMap.containsKey(skuId)) {
                    skuIdTagIdMap.get(skuId).add(tagId);
                } else {
                    List<Long> tagIdList = new ArrayList<>();
                    tagIdList.add(tagId);
                    skuIdTagIdMap.put(skuId, tagIdList);
                }
                psTagIdSet.add(storeSkuTag.getPsTagId());
            }
        }
        // With no linked tag at all, every SKU is left without tags.
        if (CollUtil.isEmpty(psTagIdSet)) {
            return new HashMap<>();
        }
        psTags = (List<PsTag>) psTagService.listByIds(psTagIdSet);
        if (CollUtil.isEmpty(psTags)) {
            return new HashMap<>();
        }
        Map<Long, PsTag> tagIdMap = psTags.stream().collect(Collectors.toMap(PsTag::getId, Function.identity()));
        Map<Long, List<PsTag>> skuIdTagListMap = new HashMap<>();
        for (Map.Entry<Long, List<Long>> entry : skuIdTagIdMap.entrySet()) {
            // Tag ids that listByIds did not return map to null entries in the SKU's list.
            List<PsTag> psTagList = entry.getValue().stream().map(tagIdMap::get).collect(Collectors.toList());
            skuIdTagListMap.put(entry.getKey(), psTagList);
        }
        return skuIdTagListMap;
    }

    private Map<Long, PsStoreSpuAlias> covertQueryStoreAlias(SpuQueryV2DTO dto, SpuQueryDTO queryDTO) {
        // A SPU id list of exactly [-1] means an earlier filter matched nothing. Return an empty
        // map without querying, and keep the sentinel in place.
        if (CollUtil.isNotEmpty(queryDTO.getSpuIdList()) && queryDTO.getSpuIdList().size() == 1 && queryDTO.getSpuIdList().contains(-1L)) {
            return Maps.newHashMap();
        }
        if (CollUtil.isEmpty(dto.getLikeSpuAliasList()) && CollUtil.isEmpty(dto.getSpuAliasList())) {
            return Maps.newHashMap();
        }
        LambdaQueryWrapper<PsStoreSpuAlias> lambdaQueryWrapper = Wrappers.lambdaQuery(PsStoreSpuAlias.class)
                .select(PsStoreSpuAlias::getId, PsStoreSpuAlias::getPsSpuId, PsStoreSpuAlias::getSpuAlias)
                .eq(PsStoreSpuAlias::getPsStoreId, dto.getPsStoreId());
        // When like-patterns are present, each is added through or(), and the exact alias list is
        // ignored.
        if (CollUtil.isNotEmpty(dto.getLikeSpuAliasList())) {
            for (String likeSpuAlias : dto.getLikeSpuAliasList()) {
                lambdaQueryWrapper.or(it -> it.like(PsStoreSpuAlias::getSpuAlias, likeSpuAlias));
            }
        } else {
            for (String spuAlias : dto.getSpuAliasList()) {
                lambdaQueryWrapper.eq(PsStoreSpuAlias::getSpuAlias, spuAlias);
            }
        }
        List<PsStoreSpuAlias> list = storeSpuAliasService.list(lambdaQueryWrapper);
        if (CollUtil.isNotEmpty(queryDTO.getSpuIdList())) {
            // Narrow alias hits to SPUs already selected by earlier filters.
            list.removeIf(it -> !queryDTO.getSpuIdList().contains(it.getPsSpuId()));
        }
        // The first alias is kept when two remaining aliases share a SPU id.
        Map<Long, PsStoreSpuAlias> spuIdAliasMap = list.stream().collect(Collectors.toMap(PsStoreSpuAlias::getPsSpuId, Function.identity(), (a, b) -> a));
        // With no hit, [-1] is set instead of an empty list, so later queries match no SPU rather
        // than all of them.
        queryDTO.setSpuIdList(CollUtil.isEmpty(spuIdAliasMap.keySet()) ? CollUtil.newArrayList(-1L) : CollUtil.newArrayList(spuIdAliasMap.keySet()));
        return spuIdAliasMap;
    }

    /**
     * 返回加购数量
     */
    private Map<Long, Integer> getAddPurchaseNum(PsAddPurchaseRecordDTO build, Long storeId) {
        List<PsAddPurchaseRecord> psAddPurchaseRecordList = psAddPurchaseRecordService.queryNumberList(build);
        // Counts matching records per SKU rather than summing a quantity field. For example, three
        // records for SKU 7 give 7 → 3. SKUs with no record are absent and default to 0 at the
        // caller.
        return psAddPurchaseRecordList.stream().collect(Collectors.toMap(PsAddPurchaseRecord::getSkuId, el -> 1, Integer::sum));
    }

    /**
     * 加购数量查询条件
     */
    public PsAddPurchaseRecordDTO getPsAddPurchaseRecordDTO(SpuQueryDTO queryDTO, Long storeId) {
        SystemConfigVO systemConfig = mdmAdapter.queryBySystemConfigKeyCode("ADD_PURCHASE_NUM_LAST_NDAY");
        Assert.notNull(systemConfig, "加购数量查询最近n天系统参数失败");
        PsAddPurchaseRecordDTO build = new PsAddPurchaseRecordDTO();
        build.setStoreId(storeId);
        // Formatting then parsing pins the end to today at 23:59:59, in the JVM default time zone.
        DateTime endTime = DateUtil.parse(DateUtil.format(new Date(), "yyyy-MM-dd 23:59:59"));
        if(StringUtil.isNotBlank(queryDTO.getPsSkuSupplyPriceType())){
            // A non-blank supply price type must be numeric, or parseInt throws before the page
            // query runs.
            build.setSourceType(Integer.parseInt(queryDTO.getPsSkuSupplyPriceType()));
        }
        build.setEndTime(endTime);
        build.setPurchaseType(1);
        //加购结束时间 往前推n天
        DateTime startTime = DateUtil.offsetDay(endTime, -Integer.parseInt(systemConfig.getValue()));
        // The start is truncated to midnight, so the window covers n+1 calendar days. With n = 7
        // and today as day D, it runs from day D-7 00:00:00 to day D 23:59:59.
        build.setStartTime(DateUtil.parse(DateUtil.format(startTime,"yyyy-MM-dd 00:00:00")));
        return build;
    }




    /**
     * 按批发、经销运费模板过滤门店上架的SKU
     * @param queryDTO
     */
    private void covertQueryTransport(SpuQueryDTO queryDTO) {
        // Filtering happens only when both template lists are given. Otherwise the query is left
        // unchanged.
        if(CollUtil.isEmpty(queryDTO.getPcTransportIdList()) || CollUtil.isEmpty(queryDTO.getDfTransportIdList())){
            return;
        }

        List<Long> pcSkuIdList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .eq(SkuShelf::getType, SupplyPriceTypeEnums.ONE.getCode())
                .eq(SkuShelf::getPsStoreId, queryDTO.getPsStoreId())
                .in(SkuShelf::getTransportId, queryDTO.getPcTransportIdList())
        ).stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        if(CollUtil.isEmpty(pcSkuIdList)){
            // Set the -1L marker instead of leaving the list empty, so that "nothing matched"
            // stays distinct from "no SKU filter".
            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            return;
        }

        List<Long> dfSkuIdList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .eq(SkuShelf::getType, SupplyPriceTypeEnums.TWO.getCode())
                .eq(SkuShelf::getPsStoreId, queryDTO.getPsStoreId())
                .in(SkuShelf::getTransportId, queryDTO.getDfTransportIdList())
        ).stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        if(CollUtil.isEmpty(dfSkuIdList)){
            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            return;
        }

        // 既是批发上架 又是经销上架
        List<Long> skuIdList = pcSkuIdList.stream().filter(item -> dfSkuIdList.contains(item)).collect(Collectors.toList());

        if(CollUtil.isEmpty(skuIdList)){
            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            return;
        }else {
            //两类需求交护
            if(CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && !queryDTO.getSkuIdList().contains(-1L)){
                List<Long> skuIds = skuIdList.stream().filter(item -> queryDTO.getSkuIdList().contains(item)).collect(Collectors.toList());
                if(CollUtil.isEmpty(skuIds)){
                    queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                }else {
                    queryDTO.setSkuIdList(skuIds);
                }
            }else if(CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && queryDTO.getSkuIdList().contains(-1L)){
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            }else {
                //赋值正常的
                queryDTO.setSkuIdList(skuIdList);
            }
        }
        //因为本查询处理过了 兼容其他查询
        queryDTO.setPcTransportIdList(null);
        queryDTO.setDfTransportIdList(null);
    }

    public void covertQtyStorageSku(List<QueryInteriorSkuDTO> skuList, Store store) {
        if(CollUtil.isEmpty(skuList)){
            return;
        }
        // When neither wholesale nor distribution inventory is shown, nothing is filled in. The
        // quantity fields keep their incoming values.
        if(StrUtil.equals(store.getIsDisplayInventory(), YesOrNoEnum.NO.getCode()) && StrUtil.equals(store.getIsDfDisplayInventory(),YesOrNoEnum.NO.getCode())){
            return;
        }

        List<Long> skuIdList = skuList.stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
        //批发
        if(StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(),store.getShelfConfig()) || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(),store.getShelfConfig()) || StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(),store.getShelfConfig())){
            if(StrUtil.equals(store.getIsDisplayInventory(),YesOrNoEnum.YES.getCode())){
                //批发的逻辑仓库  批发可用占比
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                // Use one oversized page so that all storage records for these SKUs come back in a
                // single call.
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(skuIdList);
                spuQueryDTO.setIsQueryStorage(false);
                // The logic warehouse ids are a comma-separated string. A null value, an empty
                // entry or a non-numeric entry throws before any query runs.
                List<Long> idList = Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setStoreIds(idList);
                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);
                Page<PhyStorageDTO> phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
                for (QueryInteriorSkuDTO queryInteriorSkuDTO : skuList) {
                    // A SKU may have records in several logic warehouses, and these are summed. A
                    // SKU with no records gets zero.
                    BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), queryInteriorSkuDTO.getSkuId())).map(PhyStorageDTO::getQtyStorage).reduce(BigDecimal.ZERO, BigDecimal::add);
                    queryInteriorSkuDTO.setPcQtyStorage(totalQtyStorage);
                    BigDecimal totalQtyAvailable = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), queryInteriorSkuDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                    queryInteriorSkuDTO.setPcQtyAvailable(totalQtyAvailable);
                    //门店该sku可用实物库存(逻辑仓库可用库存之和*当前门店批发可用占比)
                    queryInteriorSkuDTO.setStorePcQtyAvailable(totalQtyAvailable.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                }
            }
        }

        //经销
        if(StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(),store.getShelfConfig()) || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(),store.getShelfConfig()) || StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(),store.getShelfConfig())){
            if(StrUtil.equals(store.getIsDfDisplayInventory(),YesOrNoEnum.YES.getCode())){
                //经销的逻辑仓库  经销可用占比
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                spuQueryDTO.setSkuIdList(skuIdList);
                spuQueryDTO.setIsQueryStorage(false);
                List<Long> idList = Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                spuQueryDTO.setStoreIds(idList);
                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);
                Page<PhyStorageDTO> phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
                for (QueryInteriorSkuDTO queryInteriorSkuDTO : skuList) {
                    BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), queryInteriorSkuDTO.getSkuId())).map(PhyStorageDTO::getQtyStorage).reduce(BigDecimal.ZERO, BigDecimal::add);
                    queryInteriorSkuDTO.setDfQtyStorage(totalQtyStorage);
                    BigDecimal totalQtyAvailable = phyStorageDTOPage.getRecords().stream().filter(item -> ObjectUtil.equal(item.getSkuId(), queryInteriorSkuDTO.getSkuId())).map(PhyStorageDTO::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                    queryInteriorSkuDTO.setDfQtyAvailable(totalQtyAvailable);
                    //sku该sku可用实物库存(逻辑仓库可用库存之和*当前门店经销可用占比)
                    queryInteriorSkuDTO.setStoreDfQtyAvailable(totalQtyAvailable.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, RoundingMode.DOWN));
                }
            }
        }


    }

	/**
	 * Replaces the SKU filter with shelved SKUs whose stock meets the threshold. The stock is
	 * taken from the logic warehouses for the requested supply price type.
	 */
	public void covertQueryQtyStorage(SpuQueryDTO queryDTO,Store store) {
        //获取有上货机制的sku
        if(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()) && StrUtil.equals(YesOrNoEnum.YES.getCode(), queryDTO.getIsShowGoods())){
            // Ordinary kinds are checked through queryPhyStorageQty. PACK and COMPOSE SKUs are
            // fetched separately below.
            List<Long> skuIdArray = composeSkuService.selectShelfSkuId( store.getId(),queryDTO.getSupplyPriceType(), CollUtil.newArrayList(SpuClassifyEnums.FORMAL_WEAR.getCode().toString(), SpuClassifyEnums.SMALL.getCode().toString(), SpuClassifyEnums.MATERIEL.getCode().toString(), SpuClassifyEnums.VIRTUAL.getCode().toString()));
            List<Long> idList = CollUtil.newArrayList();
            // For a supply price type other than ONE or TWO, no warehouse ids and no threshold are
            // set.
            if(StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),queryDTO.getSupplyPriceType())){
                 idList= Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            }else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),queryDTO.getSupplyPriceType())){
                 idList= Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            }
            SpuQueryDTO pcQueryDTO=new SpuQueryDTO();
            if(StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),queryDTO.getSupplyPriceType())){
                // The threshold is 100 / wholesale ratio, rounded half-up to 2 places. With a
                // ratio of 30 it is 100 / 30 = 3.33, and 3.33 × 30 / 100 ≈ 1. A zero ratio throws
                // ArithmeticException, and a null ratio throws a NullPointerException.
                pcQueryDTO.setQtyAvailableBegin( new BigDecimal("100").divide(store.getAvailableInventoryProportion(),2, BigDecimal.ROUND_HALF_UP));
            }else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),queryDTO.getSupplyPriceType())){
                pcQueryDTO.setQtyAvailableBegin( new BigDecimal("100").divide(store.getDfAvailableRatio(),2, BigDecimal.ROUND_HALF_UP));
            }
            pcQueryDTO.setStoreIds(idList);
            pcQueryDTO.setSkuIdList(skuIdArray);
            List<Long> skuIdList=phyStorageBiz.queryPhyStorageQty(pcQueryDTO);
            // Pack and compose SKUs are filtered record by record against the same threshold.
            List<Long> composeSkuId = composeSkuService.selectShelfSkuId( store.getId(),queryDTO.getSupplyPriceType(), CollUtil.newArrayList(SpuClassifyEnums.PACK.getCode().toString(), SpuClassifyEnums.COMPOSE.getCode().toString()));
            if(CollUtil.isNotEmpty(composeSkuId)){
                SpuQueryDTO dto=new SpuQueryDTO();
                dto.setPageSize(9999999);
                dto.setStoreIds(idList);
                dto.setIsQueryStorage(false);
                dto.setSkuIdList(composeSkuId);
                ApiRequest<SpuQueryDTO> queryDTOApiRequest=new ApiRequest<>();
                queryDTOApiRequest.setJsonData(dto);
                Page<PhyStorageDTO> phyStorageDTOPage = phyStorageBiz.queryPhyStorage(queryDTOApiRequest);
                // Each storage record is tested on its own, so a SKU can be added once for every
                // record that passes. Quantities are not summed across logic warehouses here.
                List<Long> skuIdLongList = phyStorageDTOPage.getRecords().stream().filter(item -> BigDecimalUtils.greaterEqual(item.getQtyAvailable(),pcQueryDTO.getQtyAvailableBegin())).map(PhyStorageDTO::getSkuId).collect(Collectors.toList());
                skuIdList.addAll(skuIdLongList);
            }
            // If no SKU passes, set the -1L marker, so that the result is empty rather than
            // unfiltered.
            if(CollUtil.isNotEmpty(skuIdList)){
                queryDTO.setSkuIdList(skuIdList);
            }else {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            }
        }
	}

    /**
     * These are the same steps as the SpuQueryDTO overload, and the two should be changed
     * together.
     */
    public void covertQueryQtyStorage(MiniSpuQueryDTO queryDTO,Store store) {
        //获取有上货机制的sku
        if(StrUtil.isNotBlank(queryDTO.getSupplyPriceType()) && StrUtil.equals(YesOrNoEnum.YES.getCode(), queryDTO.getIsShowGoods())){
            List<Long> skuIdArray = composeSkuService.selectShelfSkuId( store.getId(),queryDTO.getSupplyPriceType(), CollUtil.newArrayList(SpuClassifyEnums.FORMAL_WEAR.getCode().toString(), SpuClassifyEnums.SMALL.getCode().toString(), SpuClassifyEnums.MATERIEL.getCode().toString(), SpuClassifyEnums.VIRTUAL.getCode().toString()));
            List<Long> idList = CollUtil.newArrayList();
            if(StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),queryDTO.getSupplyPriceType())){
                idList= Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            }else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),queryDTO.getSupplyPriceType())){
                idList= Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            }
            SpuQueryDTO pcQueryDTO=new SpuQueryDTO();
            if(StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),queryDTO.getSupplyPriceType())){
                // The threshold is 100 / wholesale ratio. For example, a ratio of 25 gives 4.00. A
                // zero ratio throws ArithmeticException.
                pcQueryDTO.setQtyAvailableBegin( new BigDecimal("100").divide(store.getAvailableInventoryProportion(),2, BigDecimal.ROUND_HALF_UP));
            }else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),queryDTO.getSupplyPriceType())){
                pcQueryDTO.setQtyAvailableBegin( new BigDecimal("100").divide(store.getDfAvailableRatio(),2, BigDecimal.ROUND_HALF_UP));
            }
            pcQueryDTO.setStoreIds(idList);
            pcQueryDTO.setSkuIdList(skuIdArray);
            List<Long> skuIdList=phyStorageBiz.queryPhyStorageQty(pcQueryDTO);
            List<Long> composeSkuId = composeSkuService.selectShelfSkuId( store.getId(),queryDTO.getSupplyPriceType(), CollUtil.newArrayList(SpuClassifyEnums.PACK.getCode().toString(), SpuClassifyEnums.COMPOSE.getCode().toString()));
            if(CollUtil.isNotEmpty(composeSkuId)){
                SpuQueryDTO dto=new SpuQueryDTO();
                dto.setPageSize(9999999);
                dto.setStoreIds(idList);
                dto.setIsQueryStorage(false);
                dto.setSkuIdList(composeSkuId);
                ApiRequest<SpuQueryDTO> queryDTOApiRequest=new ApiRequest<>();
                queryDTOApiRequest.setJsonData(dto);
                Page<PhyStorageDTO> phyStorageDTOPage = phyStorageBiz.queryPhyStorage(queryDTOApiRequest);
                List<Long> skuIdLongList = phyStorageDTOPage.getRecords().stream().filter(item -> BigDecimalUtils.greaterEqual(item.getQtyAvailable(),pcQueryDTO.getQtyAvailableBegin())).map(PhyStorageDTO::getSkuId).collect(Collectors.toList());
                skuIdList.addAll(skuIdLongList);
            }
            // An empty result becomes the -1L marker, so that no SKU matches.
            if(CollUtil.isNotEmpty(skuIdList)){
                queryDTO.setSkuIdList(skuIdList);
            }else {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            }
        }
    }

    /**
     * 转换查询参数库存
     *
     * @param queryDTO
     */
    public void covertQtyStorage(SpuQueryDTO queryDTO, Store store) {
        HashSet<Long> skuIdSet = CollUtil.newHashSet();
        // 标记：0：不启用，1：启用
        Integer flag = 0;
        // 销售选品库存模块
        if ((queryDTO.getPcQtyStorageBegin() != null || queryDTO.getPcQtyStorageEnd() != null || queryDTO.getPcQtyAvailableBegin() != null || queryDTO.getPcQtyAvailableEnd() != null)
                && !StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())) {
            if (StrUtil.equals(store.getIsDisplayInventory(), YesOrNoEnum.NO.getCode())) {
                // A list holding only -1 is used instead of an empty list, because an empty SKU
                // list is read as "no filter" further down and the query would then return every
                // SKU.
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            // Every comma-separated entry must parse as a Long. A blank or non-numeric entry
            // throws NumberFormatException.
            List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            SpuQueryDTO pcQueryDTO = new SpuQueryDTO();
            pcQueryDTO.setQtyStorageBegin(queryDTO.getPcQtyStorageBegin());
            pcQueryDTO.setPcQtyStorageEnd(queryDTO.getPcQtyStorageEnd());
            pcQueryDTO.setQtyAvailableBegin(queryDTO.getPcQtyAvailableBegin());
            pcQueryDTO.setQtyAvailableEnd(queryDTO.getPcQtyAvailableEnd());
            pcQueryDTO.setWarehouseIds(idList);
            List<Long> skuIdList = phyStorageBiz.queryPhyStorageQty(pcQueryDTO);
            if (CollUtil.isEmpty(skuIdList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            skuIdSet.addAll(skuIdList);
            flag = 1;
        }
        // 门店选品库存
        if ((queryDTO.getStorePcQtyAvailableBegin() != null || queryDTO.getStorePcQtyAvailableEnd() != null) && !StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())) {
            if (StrUtil.equals(store.getIsDisplayInventory(), YesOrNoEnum.NO.getCode())) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            SpuQueryDTO pcQueryDTO = new SpuQueryDTO();
            if (queryDTO.getStorePcQtyAvailableBegin() != null) {
                // The store ratio is a percentage. For example, begin 50 with ratio 80 gives 50 ×
                // 80 / 100 = 40. Dividing by 100 always terminates, so BigDecimal.divide needs no
                // rounding mode here.
                pcQueryDTO.setQtyAvailableBegin(queryDTO.getStorePcQtyAvailableBegin().multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100")));
            }

            if (queryDTO.getStorePcQtyAvailableEnd() != null) {
                pcQueryDTO.setQtyAvailableEnd(queryDTO.getStorePcQtyAvailableEnd().multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100")));
            }

            pcQueryDTO.setWarehouseIds(idList);
            List<Long> skuIdList = phyStorageBiz.queryPhyStorageQty(pcQueryDTO);
            if (CollUtil.isEmpty(skuIdList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            skuIdSet.addAll(skuIdList);
            flag = 1;
        }

        // 档口选品库存
        if ((queryDTO.getDfQtyStorageBegin() != null || queryDTO.getDfQtyStorageEnd() != null || queryDTO.getDfQtyAvailableBegin() != null || queryDTO.getDfQtyAvailableEnd() != null)
                && !StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())) {
            if (StrUtil.equals(store.getIsDfDisplayInventory(), YesOrNoEnum.NO.getCode())) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            SpuQueryDTO dfQueryDTO = new SpuQueryDTO();
            dfQueryDTO.setQtyStorageBegin(queryDTO.getDfQtyStorageBegin());
            dfQueryDTO.setPcQtyStorageEnd(queryDTO.getDfQtyStorageEnd());
            dfQueryDTO.setQtyAvailableBegin(queryDTO.getDfQtyAvailableBegin());
            dfQueryDTO.setQtyAvailableEnd(queryDTO.getDfQtyAvailableEnd());
            dfQueryDTO.setWarehouseIds(idList);
            List<Long> skuIdList = phyStorageBiz.queryPhyStorageQty(dfQueryDTO);
            if (CollUtil.isEmpty(skuIdList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            skuIdSet.addAll(skuIdList);
            flag = 1;
        }
        // 门店选品档口库存
        if ((queryDTO.getStoreDfQtyAvailableBegin() != null || queryDTO.getStoreDfQtyAvailableEnd() != null) && !StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())) {
            if (StrUtil.equals(store.getIsDfDisplayInventory(), YesOrNoEnum.NO.getCode())) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            SpuQueryDTO dfQueryDTO = new SpuQueryDTO();
            if (queryDTO.getStoreDfQtyAvailableBegin() != null) {
                dfQueryDTO.setQtyAvailableBegin(queryDTO.getStoreDfQtyAvailableBegin().multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100")));
            }

            if (queryDTO.getStoreDfQtyAvailableEnd() != null) {
                dfQueryDTO.setQtyAvailableEnd(queryDTO.getStoreDfQtyAvailableEnd().multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100")));
            }
            dfQueryDTO.setWarehouseIds(idList);
            List<Long> skuIdList = phyStorageBiz.queryPhyStorageQty(dfQueryDTO);
            if (CollUtil.isEmpty(skuIdList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                return;
            }
            skuIdSet.addAll(skuIdList);
            flag = 1;
        }

        // SKUs from every active inventory block are merged into one set, so a SKU matching any
        // block is kept. A block with no matches returns early and discards what earlier blocks
        // found.
        List<Long> skuIdList = CollUtil.newArrayList(skuIdSet);

        // A caller-supplied SKU list is intersected with the inventory matches. If nothing
        // overlaps, the -1 marker is set so the result stays empty instead of falling back to no
        // filter.
        if (CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && flag == 1) {
            List<Long> idList = queryDTO.getSkuIdList().stream().filter(skuIdList::contains).collect(Collectors.toList());
            if (CollUtil.isEmpty(idList)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            } else {
                queryDTO.setSkuIdList(idList);
            }
            return;
        }

        // If flag is still 0, no inventory filter was given, and the caller's SKU list is left as
        // it was.
        if (flag == 1) {
            queryDTO.setSkuIdList(skuIdList);
        }
    }

    public List<QueryInteriorSkuDTO> selectShelfSkuList(SpuQueryDTO queryDTO) {
        // 使用场景停用
        if (StrUtil.isNotEmpty(queryDTO.getSceneCode()) && SkuShelfStatusEnums.STOP_USING.getCode().equals(queryDTO.getShelfStatus())) {
            // This runs before covertQueryDTO, so the scene's type and brand filters are already
            // set when the rest of the query is converted.
            covertScene(queryDTO);
        }
        this.covertQueryDTO(queryDTO);
        covertQueryBarCode(queryDTO);
        List<QueryInteriorSkuDTO> skuList = skuService.selectShelfSkuList(queryDTO);
        covertInteriorSkuList(skuList, null, null, queryDTO.getSupplyPriceType(), queryDTO.getPsStoreId());
        return skuList;
    }

    void covertScene(SpuQueryDTO queryDTO) {
        Assert.isTrue(StrUtil.isNotBlank(queryDTO.getSceneCode()), "场景编码不能为空");
        PsScene psScene = psSceneService.getByCode(queryDTO.getSceneCode());
        // An unknown scene code leaves the query without scene filters.
        if (psScene == null) {
            return;
        }
        List<String> sceneTypeList = psSceneBiz.selectByCode(queryDTO.getSceneCode());
        // "-1" keeps the type filter non-empty when the scene has no types, so it does not widen
        // to all types.
        queryDTO.setTypeList(CollUtil.isEmpty(sceneTypeList) ? Collections.singletonList("-1") : sceneTypeList);
        List<String> brandClassifyList = psSceneTypeService.list(new QueryWrapper<PsSceneType>().lambda()
                .eq(PsSceneType::getPsSceneId, psScene.getId())
                .isNotNull(PsSceneType::getBrandClassify))
                .stream().map(PsSceneType::getBrandClassify).collect(Collectors.toList());
        queryDTO.setBrandClassifyList(brandClassifyList);
    }

    /**
     * Only fields declared on the object's own class are checked, not inherited ones. A value
     * counts as empty when it is null or its toString() is blank. If reflection fails, the method
     * returns true.
     */
    public boolean checkObjAllFieldsIsNull(Object object) {
        if (null == object) {
            return true;
        }
        try {
            for (Field f : object.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.get(object) != null && StringUtils.isNotBlank(f.get(object).toString())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike checkObjAllFieldsIsNull, an empty collection also counts as empty here. A field that
     * cannot be read is skipped instead of ending the check.
     */
    public static boolean areAllFieldsEmpty(Object obj) {
        if (obj == null) {
            return true; // 如果对象为空，视为所有字段为空
        }

        Field[] fields = obj.getClass().getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true); // 设置字段可访问
                Object value = field.get(obj);

                // 根据字段类型判断是否为空
                if (!isEmptyOrNull(value)) {
                    return false; // 只要有一个字段不为空，就返回 false
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return true; // 所有字段都是空的，返回 true
    }

    /**
     * Any other non-null value counts as filled, including 0 and false.
     */
    private static boolean isEmptyOrNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof String) {
            return ((String) obj).trim().isEmpty();
        }
        return false;
    }


    /**
     * 查询机构商品列表
     */
    public List<QueryInteriorSkuDTO> selectInteriorSkuList(InteriorSkuDTO interiorSkuDTO) {

        if (areAllFieldsEmpty(interiorSkuDTO)) {
            throw new IllegalArgumentException("查询商品条件不能为空");
        }

        //场景类型转SPU参数
        if (StrUtil.isNotBlank(interiorSkuDTO.getSceneCode())) {
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            spuQueryDTO.setSceneCode(interiorSkuDTO.getSceneCode());
            this.covertScene(spuQueryDTO);
            interiorSkuDTO.setTypeList(spuQueryDTO.getTypeList());
            interiorSkuDTO.setBrandClassifyList(spuQueryDTO.getBrandClassifyList());
        }

        if ((interiorSkuDTO.getIsQueryQtyStorage() != null && interiorSkuDTO.getIsQueryQtyStorage())) {
            // Stock for compose items is derived from their components, so the component lists
            // must be loaded whenever stock is requested.
            interiorSkuDTO.setIsQueryComposeSku(Boolean.TRUE);
        }

        //未传供货价类型时默认ONE
        if (StrUtil.isBlank(interiorSkuDTO.getSupplyPriceType())) {
            // The default is set before the stock check, which compares against ONE and TWO.
            interiorSkuDTO.setSupplyPriceType(SupplyPriceTypeEnums.ONE.getCode());
        }

        //skuBarCode
        if (CollUtil.isNotEmpty(interiorSkuDTO.getSkuBarCodeList())) {
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>()
                    .lambda()
                    .in(SkuBarCode::getBarCode, interiorSkuDTO.getSkuBarCodeList())
                    .eq(SkuBarCode::getIsDelete, Boolean.FALSE));
            // An unmatched filter returns an empty result here; going on would run the main query
            // without this condition.
            if (CollUtil.isEmpty(skuBarCodeList)) {
                return CollUtil.newArrayList();
            }
            List<Long> skuIdList = skuBarCodeList.stream().map(SkuBarCode::getPsSkuId).collect(Collectors.toList());
            interiorSkuDTO.setSkuIdList(skuIdList);
        }

        if (CollUtil.isNotEmpty(interiorSkuDTO.getSkuCCodeList())) {
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>()
                    .lambda().in(Sku::getCode, interiorSkuDTO.getSkuCCodeList())
                    .eq(Sku::getIsDelete, Boolean.FALSE));
            // C codes are turned into their parent codes; SKUs without a pCode are dropped, and no
            // parent code at all means no result.
            List<String> skuPCodeList = skuList.stream().filter(item -> StrUtil.isNotBlank(item.getPCode())).map(Sku::getPCode).collect(Collectors.toList());
            if (CollUtil.isEmpty(skuPCodeList)) {
                return CollUtil.newArrayList();
            }
            interiorSkuDTO.setSkuPCodeList(skuPCodeList);
        }

        if (CollUtil.isNotEmpty(interiorSkuDTO.getUpWmsThirdPlatformCodeList())) {
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>()
                    .lambda().in(Sku::getWmsThirdPlatformCode, interiorSkuDTO.getUpWmsThirdPlatformCodeList())
                    .eq(Sku::getIsDelete, Boolean.FALSE));
            if (CollUtil.isEmpty(skuList)) {
                return CollUtil.newArrayList();
            }
            List<String> skuCodeList = skuList.stream().map(Sku::getCode).collect(Collectors.toList());
            // Platform codes match first-level SKUs; the result ids are the SKUs whose pCode is
            // one of those codes.
            List<Long> skuIds = skuService.list(new QueryWrapper<Sku>()
                            .lambda().in(Sku::getPCode, skuCodeList)
                            .eq(Sku::getIsDelete, Boolean.FALSE))
                    .stream()
                    .map(Sku::getId).collect(Collectors.toList());
            if (CollUtil.isEmpty(skuIds)) {
                return CollUtil.newArrayList();
            }
            // Each lookup that ends in setSkuIdList replaces the list, so when the barcode, WMS
            // and CN filters are all given, only the last one that runs takes effect.
            interiorSkuDTO.setSkuIdList(skuIds);
        }

        if (CollUtil.isNotEmpty(interiorSkuDTO.getUpCnThirdPlatformCodeList())) {
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>()
                    .lambda().in(Sku::getCnThirdPlatformCode, interiorSkuDTO.getUpCnThirdPlatformCodeList())
                    .eq(Sku::getIsDelete, Boolean.FALSE));
            if (CollUtil.isEmpty(skuList)) {
                return CollUtil.newArrayList();
            }
            List<String> skuCodeList = skuList.stream().map(Sku::getCode).collect(Collectors.toList());
            List<Long> skuIds = skuService.list(new QueryWrapper<Sku>()
                            .lambda().in(Sku::getPCode, skuCodeList)
                            .eq(Sku::getIsDelete, Boolean.FALSE))
                    .stream()
                    .map(Sku::getId).collect(Collectors.toList());
            if (CollUtil.isEmpty(skuIds)) {
                return CollUtil.newArrayList();
            }
            interiorSkuDTO.setSkuIdList(skuIds);
        }

        // Checked again because the steps above may have filled in or replaced the filter lists.
        if (areAllFieldsEmpty(interiorSkuDTO)) {
            throw new IllegalArgumentException("查询商品条件不能为空");
        }

        //查询商品列表
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOList = skuService.selectInteriorSkuList(interiorSkuDTO);
        if (CollUtil.isEmpty(queryInteriorSkuDTOList)) {
            return CollUtil.newArrayList();
        }

        //商品属性转译
        covertInteriorSkuList(queryInteriorSkuDTOList, interiorSkuDTO.getCusCustomerId(), interiorSkuDTO.getMdmDeptId(),
                interiorSkuDTO.getSupplyPriceType(), interiorSkuDTO.getPsStoreId(),
                interiorSkuDTO.getIsSupplyPriceCounter(), interiorSkuDTO.getIsCostPrice());

        // Non-NORMAL items carry a parent code; the distinct codes are fetched in one query so
        // parent platform codes can be copied in the loop below.
        List<String> pCodeList = queryInteriorSkuDTOList.stream()
                .filter(item -> !SkuTypeEnums.NORMAL.getCode().equals(item.getType()))
                .map(QueryInteriorSkuDTO::getPCode)
                .distinct()
                .collect(Collectors.toList());

        // Stays empty when there are no parent codes, so the lookup in the loop simply finds
        // nothing.
        List<Sku> pSkuList = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(pCodeList)) {
            pSkuList = skuService.list(new QueryWrapper<Sku>()
                    .lambda().in(Sku::getCode, pCodeList)
                    .eq(Sku::getIsDelete, Boolean.FALSE));
        }

        //查组合信息接口需要将组合装信息全部查出来
        if (interiorSkuDTO.getIsQueryComposeSku() != null && interiorSkuDTO.getIsQueryComposeSku()) {
            List<QueryInteriorSkuDTO> composeSku = queryInteriorSkuDTOList.stream()
                    .filter(item -> (SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(item.getClassify())
                    )).collect(Collectors.toList());
            this.covertComposeSku(interiorSkuDTO.getPsStoreId(), composeSku, interiorSkuDTO.getCusCustomerId(),
                    interiorSkuDTO.getMdmDeptId(), interiorSkuDTO.getSupplyPriceType(), interiorSkuDTO.getIsCostPrice());
        }

        List<InteriorComposeSkuDTO> composeSkuDTOList = CollUtil.newArrayList();

        // 转译组合属性 计算组合装重量等属性
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList) {
            if (StrUtil.isNotBlank(queryInteriorSkuDTO.getPCode())) {
                pSkuList.stream().filter(item -> StrUtil.equals(queryInteriorSkuDTO.getPCode(), item.getCode())).findAny().ifPresent(sku -> {
                    queryInteriorSkuDTO.setPWmsThirdPlatformCode(sku.getWmsThirdPlatformCode());
                    queryInteriorSkuDTO.setPCnThirdPlatformCode(sku.getCnThirdPlatformCode());
                });
            }

            // Components are only collected when compose data was loaded; they feed the stock
            // request.
            if (SpuClassifyEnums.COMPOSE.getCode().equals(queryInteriorSkuDTO.getClassify()) && (interiorSkuDTO.getIsQueryComposeSku() != null && interiorSkuDTO.getIsQueryComposeSku())) {
                composeSkuDTOList.addAll(queryInteriorSkuDTO.getComposeSkuList());
            }

            // 计算 组合装的重量,体积 属性
            if (SpuClassifyEnums.COMPOSE.getCode().equals(queryInteriorSkuDTO.getClassify()) && CollUtil.isNotEmpty(queryInteriorSkuDTO.getComposeSkuList())) {
                BigDecimal netWeight = BigDecimal.ZERO;
                BigDecimal grossWeight = BigDecimal.ZERO;
                BigDecimal volume = BigDecimal.ZERO;

                for (InteriorComposeSkuDTO interiorComposeSkuDTO : queryInteriorSkuDTO.getComposeSkuList()) {
                    if (interiorComposeSkuDTO.getNetWeight() != null) {
                        // Each component adds its weight times its count: 0.5 with composeNumber 3
                        // adds 1.5. Null weights are skipped, but composeNumber must not be null.
                        netWeight = netWeight.add(interiorComposeSkuDTO.getNetWeight().multiply(new BigDecimal(interiorComposeSkuDTO.getComposeNumber().intValue())));
                    }

                    if (interiorComposeSkuDTO.getGrossWeight() != null) {
                        grossWeight = grossWeight.add(interiorComposeSkuDTO.getGrossWeight().multiply(new BigDecimal(interiorComposeSkuDTO.getComposeNumber().intValue())));
                    }

                    if (interiorComposeSkuDTO.getVolume() != null) {
                        volume = volume.add(interiorComposeSkuDTO.getVolume().multiply(new BigDecimal(interiorComposeSkuDTO.getComposeNumber().intValue())));
                    }
                }
                // Weights are passed with scale 5 and volume with scale 2.
                queryInteriorSkuDTO.setGrossWeight(BigDecimalUtils.convert(grossWeight, 5));
                queryInteriorSkuDTO.setNetWeight(BigDecimalUtils.convert(netWeight, 5));
                queryInteriorSkuDTO.setVolume(BigDecimalUtils.convert(volume, 2));
            }
        }

        //查询实时可用库存
        List<Long> psSkuIdList = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());

        if (interiorSkuDTO.getIsQueryQtyStorage() != null && interiorSkuDTO.getIsQueryQtyStorage() && interiorSkuDTO.getPsStoreId() != null && interiorSkuDTO.getSupplyPriceType() != null) {
            Store store = storeService.getById(interiorSkuDTO.getPsStoreId());
            // Spring's Assert throws IllegalArgumentException when the store id does not exist.
            Assert.notNull(store, "店铺不存在");

            //判断是否需要查询实时库存
            if ((YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), interiorSkuDTO.getSupplyPriceType())) || (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), interiorSkuDTO.getSupplyPriceType()))) {

                // Stock is only fetched when the store shows inventory for the requested supply
                // price type; otherwise qtyStorage is never set.
                SgStorageOcQueryDto sgStorageQueryDto = new SgStorageOcQueryDto();
                sgStorageQueryDto.setPsSkuIdList(psSkuIdList);

                if (CollUtil.isNotEmpty(composeSkuDTOList)) {
                    List<Long> skuIdList = composeSkuDTOList.stream()
                            .map(InteriorComposeSkuDTO::getSkuId).collect(Collectors.toList());
                    // Component SKUs are appended to the same request so one call returns stock
                    // for both the compose items and their parts.
                    sgStorageQueryDto.getPsSkuIdList().addAll(skuIdList);
                }

                if (SupplyPriceTypeEnums.ONE.getCode().equals(interiorSkuDTO.getSupplyPriceType())) {
                    if (StrUtil.isNotBlank(store.getPcLogicIds())) {
                        // Ids are comma-separated; Long.valueOf throws NumberFormatException on
                        // any entry that is not a plain number, including one with spaces.
                        List<Long> idList = Arrays.stream(store.getPcLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                        sgStorageQueryDto.setStoreIds(idList);
                    } else {
                        // Without configured ids the request carries only -999 instead of an unset
                        // store list.
                        sgStorageQueryDto.setStoreIds(CollUtil.newArrayList(-999L));
                    }
                }

                if (SupplyPriceTypeEnums.TWO.getCode().equals(interiorSkuDTO.getSupplyPriceType())) {
                    if (StrUtil.isNotBlank(store.getDfLogicIds())) {
                        List<Long> idList = Arrays.stream(store.getDfLogicIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                        sgStorageQueryDto.setStoreIds(idList);
                    } else {
                        sgStorageQueryDto.setStoreIds(CollUtil.newArrayList(-999L));
                    }
                }

                //获取商品实时可用库存 无权限
                ApiResponse<List<SgBStorageQueryVo>> apiResponse = sgStorageQueryAdapter.queryStorageIncludePriceCostNoPermission(sgStorageQueryDto);
                // A failed stock call aborts the whole query with IllegalArgumentException rather
                // than returning items without stock.
                Assert.isTrue(apiResponse.isSuccess(), "查询库存失败" + apiResponse.getDesc());
                List<SgBStorageQueryVo> storageVOS = apiResponse.getContent();

                // 取实时可用库存
                for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList) {

                    if (SpuClassifyEnums.COMPOSE.getCode().equals(queryInteriorSkuDTO.getClassify())) {
                        List<InteriorComposeSkuDTO> composeSkus = queryInteriorSkuDTO.getComposeSkuList();
                        List<Long> skuIdList = composeSkus.stream().map(InteriorComposeSkuDTO::getSkuId).collect(Collectors.toList());
                        // Stock per component is summed over all returned stores and divided by
                        // its compose number, rounding down, so each entry gives how many complete
                        // sets that component allows. A component with no storage rows is absent
                        // from the map and does not limit the result.
                        Map<Long, List<SgBStorageQueryVo>> map = storageVOS.stream().filter(item -> skuIdList.contains(item.getPsCSkuId())).collect(Collectors.groupingBy(SgBStorageQueryVo::getPsCSkuId));
                        List<BigDecimal> qtyList = CollUtil.newArrayList();
                        for (List<SgBStorageQueryVo> vo : map.values()) {
                            List<InteriorComposeSkuDTO> list = composeSkus.stream().filter(item -> item.getSkuId().equals(vo.get(0).getPsCSkuId())).collect(Collectors.toList());
                            for (InteriorComposeSkuDTO composeSku : list) {
                                BigDecimal totalQtyStorage = vo.stream().map(SgBStorageQueryVo::getQtyAvailable).reduce(BigDecimal.ZERO, BigDecimal::add);
                                if (totalQtyStorage != null) {
                                    qtyList.add(totalQtyStorage.divide(new BigDecimal(composeSku.getComposeNumber().intValue()), 0, BigDecimal.ROUND_DOWN));
                                }
                            }
                        }
                        if (CollUtil.isEmpty(qtyList)) {
                            // No storage rows for any component yields 0 rather than leaving the
                            // quantity unset.
                            queryInteriorSkuDTO.setQtyStorage(new BigDecimal(0));
                        } else if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), interiorSkuDTO.getSupplyPriceType())) {
                            // The smallest per-component count is the number of full sets, scaled
                            // by the store's percentage and rounded down. For example, A has 10
                            // available and needs 3, giving 3; B has 7 and needs 2, giving 3; with
                            // 80 the result is 3*80/100 = 2.4, stored as 2.
                            queryInteriorSkuDTO.setQtyStorage(qtyList.stream().sorted().collect(Collectors.toList()).get(0).multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, BigDecimal.ROUND_DOWN));
                        } else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), interiorSkuDTO.getSupplyPriceType())) {
                            queryInteriorSkuDTO.setQtyStorage(qtyList.stream().sorted().collect(Collectors.toList()).get(0).multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, BigDecimal.ROUND_DOWN));
                        }
                    } else {
                        // Every item that is not COMPOSE, PACK included, uses its own sku id and
                        // the sum over all stores before the percentage is applied.
                        BigDecimal totalQtyStorage = storageVOS.stream().filter(item -> queryInteriorSkuDTO.getSkuId().equals(item.getPsCSkuId()))
                                .map(SgBStorageQueryVo::getQtyAvailable)
                                .reduce(BigDecimal.ZERO, BigDecimal::add);
                        if (StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), interiorSkuDTO.getSupplyPriceType())) {
                            queryInteriorSkuDTO.setQtyStorage(totalQtyStorage.multiply(store.getAvailableInventoryProportion()).divide(new BigDecimal("100"), 0, BigDecimal.ROUND_DOWN));
                        } else if (StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), interiorSkuDTO.getSupplyPriceType())) {
                            queryInteriorSkuDTO.setQtyStorage(totalQtyStorage.multiply(store.getDfAvailableRatio()).divide(new BigDecimal("100"), 0, BigDecimal.ROUND_DOWN));
                        }
                    }
                }
            }
        }

        //根据商城配置决定是否展示统一结算价
        String showSkuPriceType = mdmAdapter.selectMdmSystemConfig("MALL_SHOW_SKU_SUPPLY_PRICE_TYPE");
        // With no config value, or CUSTOMER_PRICE in any case, the unified price is overwritten
        // with each item's supply price.
        if ((StringUtils.isEmpty(showSkuPriceType) || org.apache.commons.lang3.StringUtils.equalsIgnoreCase(showSkuPriceType, "CUSTOMER_PRICE")) && CollUtil.isNotEmpty(queryInteriorSkuDTOList)) {
            queryInteriorSkuDTOList.stream().forEach(a -> {
                a.setUnifySupplyPrice(a.getSupplyPrice());
            });
        }

        return queryInteriorSkuDTOList;
    }

    /**
     * 根据商品id 批量查找组合商品的构成商品
     * isCostPrice为true时，sg成本价=各构成sku成本价*组合数之和
     *
     * @param composeSkuDtoList 组合商品列表
     */
    private void covertComposeSku(Long psStoreId, List<QueryInteriorSkuDTO> composeSkuDtoList, Long cusCustomerId, Long mdmDeptId, String supplyPriceType, Boolean isCostPrice) {
        if (CollUtil.isEmpty(composeSkuDtoList)) {
            return;
        }
        //处理组合商品
        List<Long> spuIdList = composeSkuDtoList.stream().map(QueryInteriorSkuDTO::getSpuId).collect(Collectors.toList());
        //获取sg商品别名
        Map<Long, String> spuAliasMap = storeSpuAliasService.getAliasBySpuIds(psStoreId, spuIdList);
        //获取商品关联的构成商品
        List<ComposeSku> composeSkuList = composeSkuService.list(new QueryWrapper<ComposeSku>().lambda()
                .in(ComposeSku::getPsSpuId, spuIdList)
                .eq(ComposeSku::getIsDelete, false));
        //查询构成sku信息
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = covertComposeSkuList(composeSkuList, cusCustomerId, mdmDeptId, supplyPriceType);

        for (QueryInteriorSkuDTO skuDTO : composeSkuDtoList) {
            // Components keep the order the query returned them in. That order decides which one
            // takes the rounding remainder under rule THERE.
            List<ComposeSku> composeSkus = composeSkuList.stream().filter(item -> item.getPsSpuId().equals(skuDTO.getSpuId())).collect(Collectors.toList());
            List<InteriorComposeSkuDTO> interiorComposeSkuDTOS = CollUtil.newArrayList();
            List<OmsGroupProductComputeUtils.SkuItem> skuItems = CollUtil.newArrayList();
            BigDecimal totalAllocationRatio = BigDecimal.ZERO;
            BigDecimal totalRatio = BigDecimal.ZERO;
            //求总分配还有使用比例
            if (AllocationRuleEnums.THERE.getCode().equals(skuDTO.getAllocationRule())) {
                totalAllocationRatio = composeSkus.stream().map(ComposeSku::getAllocationRatio).reduce(BigDecimal.ZERO, BigDecimal::add);
            }
            for (int i = 0; i < composeSkus.size(); i++) {
                ComposeSku composeSku = composeSkus.get(i);
                InteriorComposeSkuDTO composeSkuDTO = new InteriorComposeSkuDTO();
                // Every component SKU id is expected among the looked-up SKUs. A null dto here
                // fails at dto.getSupplyPrice() below.
                QueryInteriorSkuDTO dto = queryInteriorSkuDTOS.stream().filter(s -> s.getSkuId().equals(composeSku.getPsSkuId())).findAny().orElse(null);
                BeanConvertUtil.copyProperties(dto, composeSkuDTO);
                composeSkuDTO.setId(composeSku.getId());
                // The alias map is keyed by the combination's spu id, so all components of one
                // combination get the same alias.
                composeSkuDTO.setSpuAlias(spuAliasMap.get(composeSku.getPsSpuId()));
                composeSkuDTO.setComposeNumber(composeSku.getComposeNumber());
                composeSkuDTO.setAllocationRatio(composeSku.getAllocationRatio());
                composeSkuDTO.setAllocationRule(skuDTO.getAllocationRule());
                //如果是分配比例，则设置比例
                if (AllocationRuleEnums.THERE.getCode().equals(skuDTO.getAllocationRule())) {
                    // Rule THERE turns each stored ratio into a percent of the ratio total, cut to
                    // 4 decimals before scaling. For ratios 1, 1, 1 the total is 3, and 1/3 gives
                    // 0.3333, so 33.33. A ratio total of zero makes divide throw
                    // ArithmeticException.
                    composeSkuDTO.setAllocationRatio(composeSkuDTO.getAllocationRatio().divide(totalAllocationRatio, 4, RoundingMode.DOWN).multiply(new BigDecimal("100")));
                }
                // The last component takes whatever is left of 100, so the percents add up to
                // exactly 100. With 1, 1, 1 it gets 100 - 66.66 = 33.34. This replaces the value
                // set just above.
                if (AllocationRuleEnums.THERE.getCode().equals(skuDTO.getAllocationRule()) && i == composeSkus.size() - 1) {
                    composeSkuDTO.setAllocationRatio(new BigDecimal("100").subtract(totalRatio));
                }
                // Add only after the last-item override, so totalRatio always holds the sum of the
                // final percents.
                if (AllocationRuleEnums.THERE.getCode().equals(skuDTO.getAllocationRule())) {
                    totalRatio = totalRatio.add(composeSkuDTO.getAllocationRatio());
                }
                interiorComposeSkuDTOS.add(composeSkuDTO);
                //获取比例分配
                OmsGroupProductComputeUtils.SkuItem skuItem = new OmsGroupProductComputeUtils.SkuItem();
                skuItem.setSkuId(composeSku.getPsSkuId());
                skuItem.setQty(new BigDecimal(composeSku.getComposeNumber()));
                skuItem.setPrice(dto.getSupplyPrice());
                skuItem.setId(composeSku.getId());
                skuItems.add(skuItem);
            }

            // Rule SUPPLY replaces the stored ratio with the computed ratio times 100. Components
            // whose id has no match in the result keep their stored ratio.
            if (AllocationRuleEnums.SUPPLY.getCode().equals(skuDTO.getAllocationRule())) {
                List<OmsGroupProductComputeUtils.SkuRatio> skuRatioList = OmsGroupProductComputeUtils.getSkuRatioList(skuItems);
                for (InteriorComposeSkuDTO composeSkuDTO : interiorComposeSkuDTOS) {
                    skuRatioList.stream().filter(s -> composeSkuDTO.getId().equals(s.getId())).findAny().ifPresent(skuRatio -> {
                        composeSkuDTO.setAllocationRatio(skuRatio.getRatio().multiply(new BigDecimal("100")));
                    });
                }
            }
            // A null isCostPrice counts as false. Components without a cost price add nothing. For
            // costs 10 x 2 and 5 x 3 the sum is 35.
            if (isCostPrice != null && isCostPrice) {
                //sg成本价=各构成sku成本价*组合数之和
                BigDecimal costPrice = BigDecimal.ZERO;
                for (InteriorComposeSkuDTO interiorComposeSkuDTO : interiorComposeSkuDTOS) {
                    if (interiorComposeSkuDTO.getCostPrice() != null) {
                        BigDecimal multiply = interiorComposeSkuDTO.getCostPrice().multiply(new BigDecimal(interiorComposeSkuDTO.getComposeNumber()));
                        costPrice = costPrice.add(multiply);
                    }
                }
                skuDTO.setSgCostPrice(costPrice);
            }
            // Always set, so a combination with no undeleted components gets an empty list.
            skuDTO.setComposeSkuList(interiorComposeSkuDTOS);
        }
    }

    /**
     * 根据商品id 查找组合商品的构成商品
     *
     * @param queryInteriorSkuDTO
     * @param cusCustomerId
     * @param mdmDeptId
     */
    private void getComposeSku(QueryInteriorSkuDTO queryInteriorSkuDTO, Long cusCustomerId, Long mdmDeptId,String supplyPriceType) {
        //获取商品关联的构成商品
        List<ComposeSku> composeSkuList = composeSkuBiz.selectBySpuId(queryInteriorSkuDTO.getSpuId());
        // Returns without touching composeSkuList when the spu has no components.
        if (CollUtil.isEmpty(composeSkuList)) {
            return;
        }
        //查询构成sku信息
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = covertComposeSkuList(composeSkuList, cusCustomerId, mdmDeptId,supplyPriceType);
        List<InteriorComposeSkuDTO> interiorComposeSkuDTOS = CollUtil.newArrayList();
        List<OmsGroupProductComputeUtils.SkuItem> skuItems = CollUtil.newArrayList();
        BigDecimal totalAllocationRatio = BigDecimal.ZERO;
        BigDecimal totalRatio = BigDecimal.ZERO;
        //求总分配还有使用比例
        if (AllocationRuleEnums.THERE.getCode().equals(queryInteriorSkuDTO.getAllocationRule())) {
            totalAllocationRatio = composeSkuList.stream().map(ComposeSku::getAllocationRatio).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        for (int i = 0; i < composeSkuList.size(); i++) {
            ComposeSku composeSku = composeSkuList.get(i);
            InteriorComposeSkuDTO composeSkuDTO = new InteriorComposeSkuDTO();
            // Each component SKU id must be found in queryInteriorSkuDTOS, or
            // skuDTO.getSupplyPrice() below fails.
            QueryInteriorSkuDTO skuDTO = queryInteriorSkuDTOS.stream().filter(s -> s.getSkuId().equals(composeSku.getPsSkuId())).findAny().orElse(null);
            BeanConvertUtil.copyProperties(skuDTO, composeSkuDTO);
            composeSkuDTO.setId(composeSku.getId());
            composeSkuDTO.setComposeNumber(composeSku.getComposeNumber());
            composeSkuDTO.setAllocationRatio(composeSku.getAllocationRatio());
            composeSkuDTO.setAllocationRule(queryInteriorSkuDTO.getAllocationRule());
            //如果是分配比例，则设置比例
            if (AllocationRuleEnums.THERE.getCode().equals(queryInteriorSkuDTO.getAllocationRule())) {
                // Same rounding as the batch version: 4 decimals cut down, then times 100. A ratio
                // total of zero throws.
                composeSkuDTO.setAllocationRatio(composeSkuDTO.getAllocationRatio().divide(totalAllocationRatio, 4, RoundingMode.DOWN).multiply(new BigDecimal("100")));
            }
            // The last component takes 100 minus the running total, so the percents sum to 100.
            if (AllocationRuleEnums.THERE.getCode().equals(queryInteriorSkuDTO.getAllocationRule()) && i == composeSkuList.size() - 1) {
                composeSkuDTO.setAllocationRatio(new BigDecimal("100").subtract(totalRatio));
            }
            if (AllocationRuleEnums.THERE.getCode().equals(queryInteriorSkuDTO.getAllocationRule())) {
                totalRatio = totalRatio.add(composeSkuDTO.getAllocationRatio());
            }
            interiorComposeSkuDTOS.add(composeSkuDTO);
            //获取比例分配
            OmsGroupProductComputeUtils.SkuItem skuItem = new OmsGroupProductComputeUtils.SkuItem();
            skuItem.setSkuId(composeSku.getPsSkuId());
            skuItem.setQty(new BigDecimal(composeSku.getComposeNumber()));
            skuItem.setPrice(skuDTO.getSupplyPrice());
            skuItem.setId(composeSku.getId());
            skuItems.add(skuItem);
        }

        if (AllocationRuleEnums.SUPPLY.getCode().equals(queryInteriorSkuDTO.getAllocationRule())) {
            List<OmsGroupProductComputeUtils.SkuRatio> skuRatioList = OmsGroupProductComputeUtils.getSkuRatioList(skuItems);
            for (InteriorComposeSkuDTO composeSkuDTO : interiorComposeSkuDTOS) {
                skuRatioList.stream().filter(s -> composeSkuDTO.getId().equals(s.getId())).findAny().ifPresent(skuRatio -> {
                    composeSkuDTO.setAllocationRatio(skuRatio.getRatio().multiply(new BigDecimal("100")));
                });
            }
        }
        queryInteriorSkuDTO.setComposeSkuList(interiorComposeSkuDTOS);
    }

    public List<QueryInteriorSkuDTO> selectSkuList(InteriorSkuDTO interiorSkuDTO) {
        // A scene code is translated into type and brand-classify filters before the SKU query
        // runs.
        if (StrUtil.isNotBlank(interiorSkuDTO.getSceneCode())) {
            SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
            spuQueryDTO.setSceneCode(interiorSkuDTO.getSceneCode());
            covertScene(spuQueryDTO);
            interiorSkuDTO.setTypeList(spuQueryDTO.getTypeList());
            interiorSkuDTO.setBrandClassifyList(spuQueryDTO.getBrandClassifyList());
        }
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = skuService.selectInteriorSkuList(interiorSkuDTO);
        covertInteriorSkuList(queryInteriorSkuDTOS, interiorSkuDTO.getCusCustomerId(), interiorSkuDTO.getMdmDeptId(), interiorSkuDTO.getSupplyPriceType(), interiorSkuDTO.getPsStoreId());
        // With isQueryRepeat the result follows the order of skuIdList. A repeated id gives the
        // same entry again, and ids with no match are dropped.
        if (interiorSkuDTO.getIsQueryRepeat() != null && interiorSkuDTO.getIsQueryRepeat() && CollUtil.isNotEmpty(interiorSkuDTO.getSkuIdList())) {
            List<QueryInteriorSkuDTO> queryInteriorSkuList = CollUtil.newArrayList();
            for (Long skuId : interiorSkuDTO.getSkuIdList()) {
                QueryInteriorSkuDTO queryInteriorSkuDTO = queryInteriorSkuDTOS.stream().filter(item -> ObjectUtil.equal(skuId, item.getSkuId())).findAny().orElse(null);
                if (queryInteriorSkuDTO != null) {
                    queryInteriorSkuList.add(queryInteriorSkuDTO);
                }
            }
            queryInteriorSkuDTOS = queryInteriorSkuList;
        }
        return queryInteriorSkuDTOS;
    }

    public void covertQuery(SpuQueryDTO queryDTO) {
        //先判断是否有需要查询的条件，如果有，则去在商品中查询一次获取skuid
        if (StrUtil.isNotBlank(queryDTO.getSkuName()) || StrUtil.isNotBlank(queryDTO.getSkuCode())
                || CollUtil.isNotEmpty(queryDTO.getSkuCodeList()) || CollUtil.isNotEmpty(queryDTO.getSpuCodeList())
                || CollUtil.isNotEmpty(queryDTO.getSpuNameList()) || CollUtil.isNotEmpty(queryDTO.getSkuNameList())
                || StrUtil.isNotBlank(queryDTO.getSpuCode()) || StrUtil.isNotBlank(queryDTO.getSpuName())
                || queryDTO.getPsBrandId() != null || queryDTO.getSpuStatus() != null
                || StrUtil.isNotBlank(queryDTO.getWmsThirdPlatformCode()) || CollUtil.isNotEmpty(queryDTO.getWmsThirdPlatformCodeList())
                || StrUtil.isNotBlank(queryDTO.getKyThirdPlatformCode()) || CollUtil.isNotEmpty(queryDTO.getKyThirdPlatformCodeList())
                || queryDTO.getClassify() != null || CollUtil.isNotEmpty(queryDTO.getSkuIdList()) || CollUtil.isNotEmpty(queryDTO.getClassifyList())
                || CollUtil.isNotEmpty(queryDTO.getBrandIds()) || CollUtil.isNotEmpty(queryDTO.getPsBrandIdList()) || CollUtil.isNotEmpty(queryDTO.getSpuStatusList())
                || StrUtil.isNotBlank(queryDTO.getSpuName()) || StrUtil.isNotBlank(queryDTO.getSpuCode())) {
            // Runs only when at least one sku or spu filter is set. Otherwise skuIdList is left
            // unchanged.
            List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = skuService.selectSkuList(queryDTO);
            if (CollUtil.isEmpty(queryInteriorSkuDTOS)) {
                //无数据，则赋值-1，使后续查询无结果
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            } else {
                //获取到初次请求查询的到的skuIdS
                List<Long> skuIds = queryInteriorSkuDTOS.stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
                //综合下方的条件判断，整合出一个skuIDs查询列表
                if (CollUtil.isNotEmpty(queryDTO.getSkuIdList())) {
                    // A leading -1 marks a query already known to return nothing, so the list is
                    // left as it is.
                    if (queryDTO.getSkuIdList().get(0).equals(-1L)) {
                        //此处状态码-1不查询
                        return;
                    } else {
                        //根据初次查询的skuIds 和 查询的skuIds进行取集合
                        List<Long> idList = queryDTO.getSkuIdList().stream().filter(skuIds::contains).collect(Collectors.toList());
                        if (CollUtil.isEmpty(idList)) {
                            //交集为空，查询不到
                            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                        } else if (CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && queryDTO.getSkuIdList().contains(-1L)) {
                            //table的skuId包含-1，查询不到
                            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                        } else if (CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && !queryDTO.getSkuIdList().contains(-1L)) {
                            queryDTO.setSkuIdList(idList);
                        }
                    }
                }
                queryDTO.setSkuIdList(skuIds);
            }
        }

    }

    /**
     * Empty input gives an empty list, with no SKU query made.
     */
    private List<QueryInteriorSkuDTO> covertComposeSkuList(List<ComposeSku> composeSkuList, Long cusCustomerId, Long mdmDeptId, String supplyPriceType) {
        if (CollUtil.isEmpty(composeSkuList)) {
            return new ArrayList<>();
        }
        //查询sku
        List<Long> skuIds = composeSkuList.stream().map(ComposeSku::getPsSkuId).collect(Collectors.toList());
        //将构成SKU 信息转化
        InteriorSkuDTO skuDTO = new InteriorSkuDTO();
        skuDTO.setSkuIdList(skuIds);
        List<QueryInteriorSkuDTO> interiorSkuList = skuService.selectInteriorSkuList(skuDTO);
        // Component SKUs are converted with no store id.
        covertInteriorSkuList(interiorSkuList, cusCustomerId, mdmDeptId, supplyPriceType, null);
        return interiorSkuList;
    }

    /**
     * Delegates to the full overload with its two flags fixed to true and false.
     */
    void covertInteriorSkuList(List<QueryInteriorSkuDTO> queryInteriorSkuDTOList, Long cusCustomerId, Long mdmDeptId, String supplyPriceType, Long psStoreId) {
        covertInteriorSkuList(queryInteriorSkuDTOList, cusCustomerId, mdmDeptId, supplyPriceType, psStoreId, true, false);
    }

    /**
     * Fills each item of the list in place. Every lookup is a single batch query made before the
     * loop, and each item then picks its own rows by id.
     */
    void covertInteriorSkuList(List<QueryInteriorSkuDTO> queryInteriorSkuDTOList, Long cusCustomerId, Long mdmDeptId, String supplyPriceType, Long psStoreId, Boolean isSupplyPriceCount, Boolean isCostPrice) {
        // Returning on an empty list means every IN filter below gets at least one id.
        if (CollUtil.isEmpty(queryInteriorSkuDTOList)) {
            return;
        }
        // A blank type falls back to ONE. The same type filters unified prices, shelf rows, tags,
        // customer prices and department prices.
        if (StrUtil.isBlank(supplyPriceType)) {
            supplyPriceType = SupplyPriceTypeEnums.ONE.getCode();
        }
        // Null is treated as true before it is passed on to getSupplyPrice.
        if (isSupplyPriceCount == null) {
            isSupplyPriceCount = Boolean.TRUE;
        }

        // 查询客户信息
        if (mdmDeptId == null && cusCustomerId != null) {
            // The department is looked up from the customer only when none is passed in, so an
            // explicit mdmDeptId always wins. A failed lookup throws IllegalArgumentException.
            ApiResponse<CustomerVO> apiResponse = cusAdapter.queryCustomerInfo(cusCustomerId);
            Assert.isTrue(apiResponse.isSuccess(), "查询客户信息失败");
            mdmDeptId = apiResponse.getContent().getMdmDepartmentId();
        }

        //统一供价
        List<Long> skuIds = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
        Date date = new Date();
        // Prices that are still to become effective count as well as those in force.
        List<Integer> status = Stream.of(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.IN_FORCE.getCode())
                .collect(Collectors.toList());
        List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.getBySkuIds(skuIds, status, date, supplyPriceType);

        // 获取商品 图片
        List<Long> spuIds = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getSpuId).collect(Collectors.toList());
        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIds);


        //商品简称
        Map<Long, String> spuAliasMap = storeSpuAliasService.getAliasBySpuIds(psStoreId, spuIds);

        // 上架状态
        List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                .eq(psStoreId != null, SkuShelf::getPsStoreId, psStoreId)
                .eq(SkuShelf::getType, supplyPriceType)
                .in(SkuShelf::getPsSkuId, skuIds)
                .eq(BaseDo::getIsDelete, Boolean.FALSE));

        // 品牌
        List<Long> brandIds = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getPsBrandId).collect(Collectors.toList());
        List<Brand> brands = brandService.list(new QueryWrapper<Brand>().lambda().in(BaseDo::getId, brandIds)
                .eq(BaseDo::getIsDelete, Boolean.FALSE));

        // 商品标签
        Map<Long, List<PsTag>> skuTagMap = getSkuTagResult(skuIds, psStoreId, supplyPriceType);

        // 商品条形码
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);

        // 获取客户供价
        List<PsCustomerSkuSupplyPrice> psCustomerSkuSupplyPriceList = new ArrayList<>();
        // Without a customer, the list stays empty and is never queried.
        if (cusCustomerId != null) {
            psCustomerSkuSupplyPriceList = psCustomerSkuSupplyPriceService.list(new QueryWrapper<PsCustomerSkuSupplyPrice>().lambda()
                    .eq(PsCustomerSkuSupplyPrice::getCusCustomerId, cusCustomerId)
                    .in(PsCustomerSkuSupplyPrice::getPsSkuId, skuIds).eq(PsCustomerSkuSupplyPrice::getType, supplyPriceType)
                    .eq(PsCustomerSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()));
        }

        // 获取事业部供价
        List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList = new ArrayList<>();
        if (mdmDeptId != null) {
            psCauseDeptSkuSupplyPriceList = psCauseDeptSkuSupplyPriceService.list(new QueryWrapper<PsCauseDeptSkuSupplyPrice>().lambda()
                    .eq(PsCauseDeptSkuSupplyPrice::getMdmCauseDeptId, mdmDeptId)
                    .in(PsCauseDeptSkuSupplyPrice::getPsSkuId, skuIds).eq(PsCauseDeptSkuSupplyPrice::getType, supplyPriceType)
                    .eq(PsCauseDeptSkuSupplyPrice::getStatus, CustomerSupplyPriceEnum.SupplyPriceStatusEnum.EXECUTED.getValue()));
        }
        //查询sku推送的wms信息
        List<PsSkuWms> psSkuWmsList = psSkuWmsService.list(new QueryWrapper<PsSkuWms>().lambda()
                .in(PsSkuWms::getPsSkuId, skuIds));

        // The dictionary is read once here and shared by every item in the loop.
        Map<String, DictValue> pushWMSWarehouseMap = dfAdapter.queryDictByCode("pushWMSWarehouse");
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList) {
            // This is null when the store has no alias for the SPU.
            queryInteriorSkuDTO.setSpuAlias(spuAliasMap.get(queryInteriorSkuDTO.getSpuId()));

            // Both parts are joined directly, e.g. 12 and "box" give "12box".
            if (queryInteriorSkuDTO.getPackingQty() != null && StrUtil.isNotBlank(queryInteriorSkuDTO.getPsUnitName())) {
                queryInteriorSkuDTO.setPackingName(queryInteriorSkuDTO.getPackingQty() + queryInteriorSkuDTO.getPsUnitName());
            }
            if (StrUtil.isNotBlank(queryInteriorSkuDTO.getOwnerCode())) {
                // The string is split on commas without trimming, so "A, B" yields "A" and " B".
                queryInteriorSkuDTO.setOwnerCodeList(Arrays.asList(queryInteriorSkuDTO.getOwnerCode().split(",")));
            }

            // Each item scans the whole WMS list, so the cost grows with items times records.
            List<PsSkuWms> psSkuWms = psSkuWmsList.stream()
                    .filter(item -> item.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId()))
                    .collect(Collectors.toList());
            buildThirdPlatformCodeData(pushWMSWarehouseMap,queryInteriorSkuDTO, psSkuWms);

            // 商品标签
            setSkuTag(skuTagMap, queryInteriorSkuDTO);

            // 统一供价
            queryInteriorSkuDTO.setCounterPrice(BigDecimalUtils.convert(queryInteriorSkuDTO.getCounterPrice(), 2));

            queryInteriorSkuDTO.setRetailPrice(BigDecimalUtils.convert(queryInteriorSkuDTO.getRetailPrice(), 2));

            // If several rows match this sku, whichever one the stream finds is used.
            SkuSupplyPrice skuSupplyPrice = skuSupplyPriceList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);
            if (skuSupplyPrice != null) {
                queryInteriorSkuDTO.setUnifySupplyPrice(BigDecimalUtils.convert(skuSupplyPrice.getSupplyPrice(), 2));
            } else {
                // With no unified price row, the counter price stands in as the unified supply
                // price.
                queryInteriorSkuDTO.setUnifySupplyPrice(BigDecimalUtils.convert(queryInteriorSkuDTO.getCounterPrice(), 2));
            }

            // A customer's executed price takes precedence. Without one, or without a customer,
            // getSupplyPrice decides from the unified and department prices.
            if (cusCustomerId != null) {
                PsCustomerSkuSupplyPrice customerSkuSupplyPrice = psCustomerSkuSupplyPriceList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);
                if (customerSkuSupplyPrice != null) {
                    // 客户供价
                    queryInteriorSkuDTO.setSupplyPrice(customerSkuSupplyPrice.getSupplyPrice());
                    queryInteriorSkuDTO.setCustomerSupplyPrice(customerSkuSupplyPrice.getSupplyPrice());
                    // Type ONE marks the price as coming from the customer row, and this value is
                    // stored without the 2-decimal conversion.
                    queryInteriorSkuDTO.setSkuSupplyPriceType(SkuSupplyPriceTypeEnums.ONE.getCode());
                    queryInteriorSkuDTO.setInvalidTime(customerSkuSupplyPrice.getInvalidTime());
                    if (customerSkuSupplyPrice.getFreightCost() != null) {
                        queryInteriorSkuDTO.setFreightCost(customerSkuSupplyPrice.getFreightCost());
                        // The freight flag is YES only when the customer row carries a freight
                        // cost; otherwise it is NO and the freight cost is left unset.
                        queryInteriorSkuDTO.setIsFreightCost(YesOrNoEnum.YES.getCode());
                    } else {
                        queryInteriorSkuDTO.setIsFreightCost(YesOrNoEnum.NO.getCode());
                    }
                } else {
                    getSupplyPrice(skuSupplyPriceList, queryInteriorSkuDTO, psCauseDeptSkuSupplyPriceList, isSupplyPriceCount);
                }
            } else {
                getSupplyPrice(skuSupplyPriceList, queryInteriorSkuDTO, psCauseDeptSkuSupplyPriceList, isSupplyPriceCount);
            }

            // 获取主图
            if (CollUtil.isNotEmpty(spuPictureList)) {
                List<SpuPicture> spuPictures = spuPictureList.stream().filter(s -> s.getPsSpuId().equals(queryInteriorSkuDTO.getSpuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(spuPictures)) {
                    // Only the first main picture of the SPU is used.
                    queryInteriorSkuDTO.setSpuPictureUrl(spuPictures.get(0).getPictureUrl());
                }
            }
            if (StrUtil.isBlank(queryInteriorSkuDTO.getSkuPictureUrl())) {
                // An item without its own picture takes the SPU picture, which may itself be null.
                queryInteriorSkuDTO.setSkuPictureUrl(queryInteriorSkuDTO.getSpuPictureUrl());
            }

            //商品保质期
            if (queryInteriorSkuDTO.getShelfLife() != null && queryInteriorSkuDTO.getShelfLifeUnit() != null) {
                // The number is followed by the unit description, e.g. 24 and the unit's text.
                queryInteriorSkuDTO.setShelfLifeName(queryInteriorSkuDTO.getShelfLife() + SpuShelflifeUnitEnums.getDescByCode(queryInteriorSkuDTO.getShelfLifeUnit()));
            }
            // 上架状态
            SkuShelf skuShelf = skuShelfList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);
            // Min/max order quantity and transport are set only from a shelf row. Without one they
            // keep their old values, while status becomes NOT_ENABLED and the hot flag NO.
            if (skuShelf != null) {
                queryInteriorSkuDTO.setShelfStatus(skuShelf.getShelfStatus());
                queryInteriorSkuDTO.setMaxOrderQty(skuShelf.getMaxOrderQty());
                queryInteriorSkuDTO.setMinOrderQty(skuShelf.getMinOrderQty());
                queryInteriorSkuDTO.setTransportId(skuShelf.getTransportId());
                queryInteriorSkuDTO.setHotCommodityFlag(skuShelf.getHotCommodityFlag());
            } else {
                queryInteriorSkuDTO.setShelfStatus(SkuShelfStatusEnums.NOT_ENABLED.getCode());
                queryInteriorSkuDTO.setHotCommodityFlag(YesOrNoEnum.NO.getCode());
            }

            // 品牌
            Brand brand = brands.stream().filter(s -> s.getId().equals(queryInteriorSkuDTO.getPsBrandId())).findAny().orElse(null);
            // With no matching brand, the brand fields are left untouched.
            if (brand != null) {
                queryInteriorSkuDTO.setBrandLogoUrl(brand.getLogoUrl());
                queryInteriorSkuDTO.setBrandCode(brand.getCode());
                queryInteriorSkuDTO.setBrandGrossProfitRate(brand.getGrossProfitRate());
            }

            // 获取条形码
            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    // Several barcodes of one sku are joined with commas.
                    queryInteriorSkuDTO.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }
            }

        }

        // 获取成本价
        if (isCostPrice != null && isCostPrice) {
            List<String> skuCodeList = queryInteriorSkuDTOList.stream().map(QueryInteriorSkuDTO::getSkuCode).collect(Collectors.toList());
            List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
            for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOList) {
                SgBStorageCostVo sgBStorageCostVo = sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(queryInteriorSkuDTO.getSkuCode())).findAny().orElse(null);
                if (sgBStorageCostVo != null) {
                    // Gross profit is supply price minus storage cost, so the supply price must be
                    // non-null at this point.
                    queryInteriorSkuDTO.setGrossProfit(queryInteriorSkuDTO.getSupplyPrice().subtract(sgBStorageCostVo.getPriceCost()));
                    BigDecimal grossProfitRate = new BigDecimal("0");
                    // A zero supply price leaves the rate at 0 instead of dividing. For example,
                    // supply 100.00 and cost 80.00 give profit 20.00 and rate 0.2000 (4 decimals,
                    // half-up).
                    if (!BigDecimalUtil.equals(queryInteriorSkuDTO.getSupplyPrice(), new BigDecimal("0"))) {
                        grossProfitRate = queryInteriorSkuDTO.getGrossProfit().divide(queryInteriorSkuDTO.getSupplyPrice(), 4, BigDecimal.ROUND_HALF_UP);
                    }
                    queryInteriorSkuDTO.setGrossProfitRate(grossProfitRate);
                    queryInteriorSkuDTO.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                }
            }
        }
    }

    /**
     * A sku without tags gets an empty list, never null.
     */
    private static void setSkuTag(Map<Long, List<PsTag>> skuTagMap, QueryInteriorSkuDTO queryInteriorSkuDTO) {
        List<PsTag> psTags = skuTagMap.getOrDefault(queryInteriorSkuDTO.getSkuId(), new ArrayList<>());
        List<SkuTagDTO> list = new ArrayList<>();
        for (PsTag psTag : psTags) {
            SkuTagDTO skuTagDTO = new SkuTagDTO();
            // Only properties with matching names and types are copied.
            BeanUtils.copyProperties(psTag, skuTagDTO);
            list.add(skuTagDTO);
        }
        queryInteriorSkuDTO.setPsTagList(list);
    }

    /**
     * 构建第三方码、仓库，货主信息
     *
     * @param pushWMSWarehouseMap 字典
     * @param queryInteriorSkuDTO 商品
     * @param psSkuWms            商品推送的wms信息
     */
    private void buildThirdPlatformCodeData(Map<String, DictValue> pushWMSWarehouseMap, QueryInteriorSkuDTO queryInteriorSkuDTO, List<PsSkuWms> psSkuWms) {
        //处理推送码逻辑
        List<PsSkuWms> notCainiaoSkuWms = psSkuWms.stream().filter(it -> !WmsTypeEnum.CAI_NIAO.getCode().equals(it.getType()))
                .collect(Collectors.toList());
        // Only non-Cainiao records decide the push status. The full list, Cainiao included, still
        // feeds the base DTOs and the pushed list below.
        setPushStatus(queryInteriorSkuDTO, notCainiaoSkuWms);

        // The item's own WMS third-platform code is passed along with the dictionary.
        List<PsSKuWmsBaseDTO> psSKuWmsBaseDTOS = psSkuWmsBiz.getsKuWmsBaseDTOList(pushWMSWarehouseMap, psSkuWms, queryInteriorSkuDTO.getWmsThirdPlatformCode());
        List<String> thirdPlatformInfoList = this.buildPushInfo(pushWMSWarehouseMap, queryInteriorSkuDTO, psSKuWmsBaseDTOS);
        List<PsSKuWmsBaseDTO> skuWmsBaseDTOList = buildPushedSkuWms(psSkuWms);
        queryInteriorSkuDTO.setSkuWmsBaseDTOList(skuWmsBaseDTOList);
        queryInteriorSkuDTO.setThirdPlatformInfoList(thirdPlatformInfoList);
    }

    /**
     * Null or empty input returns a new empty list rather than null.
     */
    private List<PsSKuWmsBaseDTO> buildPushedSkuWms(List<PsSkuWms> psSkuWms) {
        List<PsSKuWmsBaseDTO> skuWmsBaseDTOList = new ArrayList<>();
        if (CollUtil.isEmpty(psSkuWms)) {
            return skuWmsBaseDTOList;
        }
        for (PsSkuWms psSkuWm : psSkuWms) {
            PsSKuWmsBaseDTO baseDTO =new PsSKuWmsBaseDTO();
            // Every record needs a non-null type here, since it is turned into a string.
            baseDTO.setPushPlatformType(psSkuWm.getType().toString());
            baseDTO.setThirdPlatformCode(psSkuWm.getThirdPlatformCode());
            baseDTO.setOwnerCode(psSkuWm.getOwnerCode());
            skuWmsBaseDTOList.add(baseDTO);
        }
        return skuWmsBaseDTOList;
    }


    /**
     * Returns an empty list when the DTO, the warehouse map or the WMS list is empty. Otherwise it
     * returns one line per WMS record whose owner code is in the map, in the form
     * "name(extend1)：code(status)".
     */
    private List<String> buildPushInfo(Map<String, DictValue> pushWMSWarehouseMap, QueryInteriorSkuDTO queryInteriorSkuDTO, List<PsSKuWmsBaseDTO> psSKuWmsBaseDTOS) {

        List<String> thirdPlatformInfoList = new ArrayList<>();

        if (queryInteriorSkuDTO == null || CollUtil.isEmpty(pushWMSWarehouseMap) || CollUtil.isEmpty(psSKuWmsBaseDTOS)) {
            return thirdPlatformInfoList;
        }

        for (PsSKuWmsBaseDTO psSKuWmsBaseDTO : psSKuWmsBaseDTOS) {
            StringBuilder builder = new StringBuilder();
            DictValue wmsDict = pushWMSWarehouseMap.get(psSKuWmsBaseDTO.getOwnerCode());
            if (wmsDict != null) {
                StringBuilder append = builder.append(wmsDict.getName()).append("(").append(wmsDict.getExtend1()).append(")：")
                        .append(psSKuWmsBaseDTO.getThirdPlatformCode()).append("(").append(WmsStatusEnum.getDescByCode(psSKuWmsBaseDTO.getPushStatus())).append(")");
                thirdPlatformInfoList.add(append.toString());
            }
        }

        // The distribution-system line is always added last with a fixed "未推送" status, even when
        // no WMS record matched.
        StringBuilder builder = new StringBuilder();
        StringBuilder append = builder.append("分销系统").append("(").append("客悦").append(")：")
                .append(queryInteriorSkuDTO.getKyThirdPlatformCode()).append("(").append("未推送").append(")");
        thirdPlatformInfoList.add(append.toString());

        return thirdPlatformInfoList;
    }

    /**
     * 供货价:先取事业部供货价;取不到,再取商品供货价;都取不到时,按需取柜台价
     */
    private void getSupplyPrice(List<SkuSupplyPrice> skuSupplyPriceList, QueryInteriorSkuDTO queryInteriorSkuDTO, List<PsCauseDeptSkuSupplyPrice> psCauseDeptSkuSupplyPriceList, Boolean isSupplyPriceCount) {
        // Business-unit price wins over product price, which wins over counter price. If several
        // entries share the SKU id, findAny may return any of them. Entries need a non-null
        // psSkuId.
        PsCauseDeptSkuSupplyPrice psCauseDeptSkuSupplyPrice = psCauseDeptSkuSupplyPriceList.stream()
                .filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);

        if (psCauseDeptSkuSupplyPrice != null) {
            queryInteriorSkuDTO.setSupplyPrice(BigDecimalUtils.convert(psCauseDeptSkuSupplyPrice.getSupplyPrice(), 2));
            queryInteriorSkuDTO.setSkuSupplyPriceType(SkuSupplyPriceTypeEnums.TWO.getCode());// 事业部供货价
            queryInteriorSkuDTO.setInvalidTime(psCauseDeptSkuSupplyPrice.getInvalidTime());
            // The freight flag follows whether the chosen price record carries a freight cost.
            if (psCauseDeptSkuSupplyPrice.getFreightCost() != null) {
                queryInteriorSkuDTO.setFreightCost(psCauseDeptSkuSupplyPrice.getFreightCost());
                queryInteriorSkuDTO.setIsFreightCost(YesOrNoEnum.YES.getCode());// 是否运费成本
            } else {
                queryInteriorSkuDTO.setIsFreightCost(YesOrNoEnum.NO.getCode());
            }
        } else {
            SkuSupplyPrice skuSupplyPrice = skuSupplyPriceList.stream()
                    .filter(s -> s.getPsSkuId().equals(queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);

            if (skuSupplyPrice != null) {

                queryInteriorSkuDTO.setSupplyPrice(BigDecimalUtils.convert(skuSupplyPrice.getSupplyPrice(), 2));
                queryInteriorSkuDTO.setSkuSupplyPriceType(SkuSupplyPriceTypeEnums.THERE.getCode());// 商品供货价
                queryInteriorSkuDTO.setInvalidTime(skuSupplyPrice.getInvalidTime());
                if (skuSupplyPrice.getFreightCost() != null) {
                    queryInteriorSkuDTO.setFreightCost(skuSupplyPrice.getFreightCost());
                    queryInteriorSkuDTO.setIsFreightCost(YesOrNoEnum.YES.getCode());// 是否运费成本
                } else {
                    queryInteriorSkuDTO.setIsFreightCost(YesOrNoEnum.NO.getCode());
                }
            } else {
                // 说明供货价为柜台价
                if (isSupplyPriceCount) {
                    queryInteriorSkuDTO.setSupplyPrice(BigDecimalUtils.convert(queryInteriorSkuDTO.getCounterPrice(), 2));
                    queryInteriorSkuDTO.setSkuSupplyPriceType(SkuSupplyPriceTypeEnums.FOUR.getCode());// 柜台价(匹配不到以上价格，都取 商品柜台价格 )
                    queryInteriorSkuDTO.setIsFreightCost(YesOrNoEnum.NO.getCode());
                }

            }
        }
    }


    /**
     * 查询条件转换，多个以(\n)换行分隔
     */
    private void covertSearchCondition(SpuQueryV2DTO dto) {
        // A line break only splits when no backslash comes before it, so an escaped break stays
        // inside one value. One line is split on spaces into "like" lists; several lines become
        // exact-match lists.
        String regex = "(?<!\\\\)\n";

        if (dto == null) {
            return;
        }

        if (StrUtil.isNotBlank(dto.getSpuAlias())) {
            String[] split = dto.getSpuAlias().split(regex);
            if (split.length == 1) {
                String[] likeSplit = split[0].split(" ");
                List<String> likeSpuAliasNameList = new ArrayList<>(Arrays.asList(likeSplit));
                dto.setLikeSpuAliasList(likeSpuAliasNameList);
            } else {
                dto.setSpuAliasList(Arrays.asList(split));
            }
        }

        //下架人
        if (StrUtil.isNotBlank(dto.getOffShelfUserName())) {
            String[] split = dto.getOffShelfUserName().split(regex);
            if (split.length == 1) {
                String[] likeSplit = split[0].split(" ");
                List<String> likeOffShelfUserNameList = new ArrayList<>(Arrays.asList(likeSplit));
                dto.setLikeOffShelfUserNameList(likeOffShelfUserNameList);
            } else {
                dto.setOffShelfUserNameList(Arrays.asList(split));
            }
        }

        // 上架人
        if (StrUtil.isNotBlank(dto.getOnShelfUserName())) {
            String[] split = dto.getOnShelfUserName().split(regex);
            if (split.length == 1) {
                String[] likeSplit = split[0].split(" ");
                List<String> likeOnShelfUserNameList = new ArrayList<>(Arrays.asList(likeSplit));
                dto.setLikeOnShelfUserNameList(likeOnShelfUserNameList);
            } else {
                dto.setOnShelfUserNameList(Arrays.asList(split));
            }
        }
    }

    /**
     * 查询条件转换，多个以(\n)换行分隔
     */
    private void covertSearchCondition(SkuQueryDTO dto) {
        // Same splitting rule as the SPU variant, but both branches fill the same list. "A B" and
        // "A\nB" both give [A, B].
        String regex = "(?<!\\\\)\n";

        if (dto == null) {
            return;
        }
        //分销系统商品code
        if (StrUtil.isNotBlank(dto.getThirdPlatformCode())) {
            String[] split = dto.getThirdPlatformCode().split(regex);
            if (split.length == 1) {
                String[] likeSplit = split[0].split(" ");
                List<String> thirdPlatformCodeList = new ArrayList<>(Arrays.asList(likeSplit));
                dto.setThirdPlatformCodeList(thirdPlatformCodeList);
            } else {
                dto.setThirdPlatformCodeList(Arrays.asList(split));
            }
        }
        //推送状态
        if (StrUtil.isNotBlank(dto.getThirdPlatformPushStatus())) {
            String[] split = dto.getThirdPlatformPushStatus().split(regex);
            if (split.length == 1) {
                String[] likeSplit = split[0].split(" ");
                List<String> thirdPlatformPushStatusList = new ArrayList<>(Arrays.asList(likeSplit));
                dto.setThirdPlatformPushStatusList(thirdPlatformPushStatusList);
            } else {
                dto.setThirdPlatformPushStatusList(Arrays.asList(split));
            }
        }
    }

    /**
     * 根据sku信息、组件信息 sku列表
     */
    public Page<QueryInteriorSkuDTO> selectSkuPage(SkuQueryDTO dto) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        //查询条件转换
        covertSearchCondition(dto);
        BeanUtils.copyProperties(dto, queryDTO);
        //查询商品
        covertQueryDTO(queryDTO);
        //转换条形码
        covertQueryBarCode(queryDTO);
        // 转换标签
        covertQueryTag(queryDTO);
        // 转换子商品
        covertQueryChildSku(queryDTO);
        //所属分类
        covertCategory(queryDTO);
        //品牌权限
        convertBrandPermission(queryDTO);
        Page<QueryInteriorSkuDTO> page = skuService.selectSkuPage(dto, queryDTO);
        //组装 商品和组件信息
        covertInteriorSkuList(page.getRecords(), null, null, queryDTO.getSupplyPriceType(), queryDTO.getPsStoreId());
        return page;
    }

    /**
     * 处理子商品信息
     */
    public void covertQueryChildSku(SpuQueryDTO queryDTO) {
        if (CollUtil.isNotEmpty(queryDTO.getChildSpuNameList()) || CollUtil.isNotEmpty(queryDTO.getChildSpuCodeList())
                || CollUtil.isNotEmpty(queryDTO.getChildSkuCodeList()) || CollUtil.isNotEmpty(queryDTO.getChildSkuNameList())) {
            List<Long> spuIdList = spuService.selectChildSkuList(queryDTO).stream().distinct().collect(Collectors.toList());
            // Duplicate SPU ids are removed. With no match the list becomes the -1 marker, and any
            // earlier spuIdList is replaced.
            queryDTO.setSpuIdList(CollUtil.isEmpty(spuIdList) ? CollUtil.newArrayList(-1L) : spuIdList);
        }
    }


    /**
     * 标签转换
     */
    public void covertQueryTag(SpuQueryDTO queryDTO) {
        // Tag id 0 stands for "no tag". It is turned into a flag and taken out of the list.
        // Long.valueOf makes this call remove(Object) rather than remove(int index), which would
        // drop the element at position 0.
        if (CollectionUtil.isNotEmpty(queryDTO.getPsTagIdList()) && queryDTO.getPsTagIdList().contains(0L)) {
            queryDTO.setNotTagFlag(true);
            queryDTO.getPsTagIdList().remove(Long.valueOf(0L));
        }

        // Nothing to filter by tag, so skuIdList is left as earlier steps set it.
        if (CollUtil.isEmpty(queryDTO.getPsTagIdList()) && CollUtil.isEmpty(queryDTO.getNotPsTagIdList())) {
            return;
        }
        List<PsSkuTag> psSkuTags = psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda()
                .in(CollUtil.isNotEmpty(queryDTO.getPsTagIdList()), PsSkuTag::getPsTagId, queryDTO.getPsTagIdList())
                .notIn(CollUtil.isNotEmpty(queryDTO.getNotPsTagIdList()), PsSkuTag::getPsTagId, queryDTO.getNotPsTagIdList())
        );


        if (CollUtil.isEmpty(psSkuTags)) {
            queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
        } else {
            List<Long> psSkuIdList = psSkuTags.stream().map(PsSkuTag::getPsSkuId).collect(Collectors.toList());
            // skuIdList may already hold the barcode result. Keep only ids that pass both filters,
            // e.g. tags give [1,2,3] and barcodes give [2,5], so the result is [2].
            if (CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && !queryDTO.getSkuIdList().contains(-1L)) {
                List<Long> skuIds = psSkuIdList.stream().filter(item -> queryDTO.getSkuIdList().contains(item)).collect(Collectors.toList());
                if (CollUtil.isEmpty(skuIds)) {
                    queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
                } else {
                    queryDTO.setSkuIdList(skuIds);
                }
            } else if (CollUtil.isNotEmpty(queryDTO.getSkuIdList()) && queryDTO.getSkuIdList().contains(-1L)) {
                queryDTO.setSkuIdList(CollUtil.newArrayList(-1L));
            } else {
                queryDTO.setSkuIdList(psSkuIdList);
            }
        }
    }

    private String trimAllSpace(String s) {
        // \s does not match the full-width space U+3000, so it is listed explicitly. A blank input
        // becomes null.
        return StrUtil.isBlank(s) ? null : s.replaceAll("^[\\s\u3000]*|[\\s\u3000]*$", "");
    }

    void covertQueryBarCode(SpuQueryDTO queryDTO) {
        if (StrUtil.isNotBlank(queryDTO.getBarCode())) {
            List<SkuBarCode> skuBarCodeList;
            // Several lines give a fuzzy LIKE per code; a single line split on spaces gives exact
            // matches. Conditions are joined with OR, e.g. "A\nB" gives LIKE %A% OR LIKE %B%.
            if (queryDTO.getBarCode().contains("\n")) {
                String[] split = queryDTO.getBarCode().split("\n");
                List<String> barCodeList = new ArrayList<>(Arrays.asList(split));
                List<String> barCodes = barCodeList.stream().filter(CharSequenceUtil::isNotBlank).collect(Collectors.toList());
                barCodes.replaceAll(this::trimAllSpace);
                QueryWrapper<SkuBarCode> skuBarCodeQueryWrapper = new QueryWrapper<>();
                for (String barCode : barCodes) {
                    // The first condition must not start with or(), so or() is added only once a
                    // condition exists.
                    if (skuBarCodeQueryWrapper.isEmptyOfWhere()) {
                        skuBarCodeQueryWrapper.lambda().like(SkuBarCode::getBarCode, barCode);
                    } else {
                        skuBarCodeQueryWrapper.lambda().or().like(SkuBarCode::getBarCode, barCode);
                    }
                }
                skuBarCodeList = skuBarCodeService.list(skuBarCodeQueryWrapper);

            } else {
                String[] split = queryDTO.getBarCode().split(" ");
                List<String> barCodeList = new ArrayList<>(Arrays.asList(split));
                List<String> barCodes = barCodeList.stream().filter(CharSequenceUtil::isNotBlank).collect(Collectors.toList());
                barCodes.replaceAll(this::trimAllSpace);
                QueryWrapper<SkuBarCode> skuBarCodeQueryWrapper = new QueryWrapper<>();
                for (String barCode : barCodes) {
                    if (skuBarCodeQueryWrapper.isEmptyOfWhere()) {
                        skuBarCodeQueryWrapper.lambda().eq(SkuBarCode::getBarCode, barCode);
                    } else {
                        skuBarCodeQueryWrapper.lambda().or().eq(SkuBarCode::getBarCode, barCode);
                    }
                }
                skuBarCodeList = skuBarCodeService.list(skuBarCodeQueryWrapper);
            }
            List<Long> skuIdList = skuBarCodeList.stream().map(SkuBarCode::getPsSkuId).collect(Collectors.toList());
            // -1 marks "searched but nothing found". Later steps check for it, so an empty result
            // is not mistaken for "no filter".
            queryDTO.setSkuIdList(CollUtil.isNotEmpty(skuIdList) ? skuIdList : Collections.singletonList(-1L));
        }

        // The general search matches barcodes by LIKE only. barCodeSkuIdList is set only when
        // something matched; otherwise it stays as it was.
        if (StrUtil.isNotBlank(queryDTO.getQueryCondition())) {
            // 通用搜索，条码只支持like查询
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda()
                    .like(SkuBarCode::getBarCode, queryDTO.getQueryCondition()));

            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                queryDTO.setBarCodeSkuIdList(skuBarCodeList.stream().map(SkuBarCode::getPsSkuId).collect(Collectors.toList()));
            }
        }
    }

    /**
     * 条件转换，将输入的条件批量转换集合
     */
    void covertSpuName(SpuQueryDTO queryDTO) {
        ParameterColumnHandler.convertParameter(queryDTO, CollUtil.newArrayList("spuName", "spuCode", "skuCode", "skuName", "wmsThirdPlatformCode", "kyThirdPlatformCode", "childSpuName",
                "childSpuCode", "childSkuName", "childSkuCode", "submitUser", "condition"), "Union");

        //编码文本
        if (StrUtil.isNotBlank(queryDTO.getCodeText())) {
            // Blank lines are skipped. Every other line must parse, or the whole conversion fails
            // on the first bad line.
            if (queryDTO.getCodeText().contains("\n")) {
                String[] split = queryDTO.getCodeText().split("\n");
                List<String> str = Arrays.asList(split);
                List<String> codeQty = str.stream().filter(CharSequenceUtil::isNotBlank).collect(Collectors.toList());
                List<SkuCodeDTO> skuCodeDTOList = new ArrayList<>();
                for (String s : codeQty) {
                    SkuCodeDTO skuCodeDTO = covertCodeText(s, queryDTO);
                    skuCodeDTOList.add(skuCodeDTO);
                }
                queryDTO.setCodeTextList(skuCodeDTOList.stream().map(SkuCodeDTO::getCode).collect(Collectors.toList()));
                queryDTO.setSkuCodeDTOS(skuCodeDTOList);
            } else {
                List<SkuCodeDTO> skuCodeDTOList = new ArrayList<>();
                SkuCodeDTO skuCodeDTO = covertCodeText(queryDTO.getCodeText(), queryDTO);
                skuCodeDTOList.add(skuCodeDTO);
                queryDTO.setCodeTextList(skuCodeDTOList.stream().map(SkuCodeDTO::getCode).collect(Collectors.toList()));
                queryDTO.setSkuCodeDTOS(skuCodeDTOList);
            }
        }
    }

    /**
     * Parses one line as "code number [number]". A tab, if present, is the separator instead of
     * spaces, so spaces inside a tab-separated field are kept. Runs of separators leave blank
     * parts, which are filtered out. A failed check throws IllegalArgumentException with the line
     * in the message.
     */
    private SkuCodeDTO covertCodeText(String codeTest, SpuQueryDTO queryDTO) {
        Assert.isTrue(codeTest.contains(" ") || codeTest.contains("\t"), codeTest + " 格式错误, 必须含有空格符");
        String[] codeNum = codeTest.split(codeTest.contains("\t") ? "\t" : " ");
        List<String> stringList = Arrays.asList(codeNum);
        List<String> codeList = stringList.stream().filter(CharSequenceUtil::isNotBlank).collect(Collectors.toList());
        Assert.isTrue(codeList.size() == 2 || codeList.size() == 3, codeTest + " 格式错误");
        // Extended format and purchase-sourced input both require exactly three fields.
        if (StrUtil.isNotBlank(queryDTO.getCodeTextExtendFormat())) {
            Assert.isTrue(codeList.size() == 3, codeTest + " 格式错误");
        }
        // 批量采购单来源
        if (Boolean.TRUE.equals(queryDTO.getIsFromPurchase())) {
            Assert.isTrue(codeList.size() == 3, codeTest + " 格式错误, 需要2个空格, 3个参数值");
        }
        SkuCodeDTO skuCodeDTO = new SkuCodeDTO();
        skuCodeDTO.setCode(codeList.get(0).trim());
        // Default format: the second field is the quantity, or a price when codeTextIsPrice is
        // true. In that case qty stays unset.
        if (StrUtil.isBlank(queryDTO.getCodeTextExtendFormat())) {
            if (queryDTO.getCodeTextIsPrice() != null && queryDTO.getCodeTextIsPrice()) {
                Assert.isTrue(NumberUtil.isNumber(codeList.get(1).trim()), codeList.get(1) + "不是数字");
            } else {
                Assert.isTrue(NumberUtil.isInteger(codeList.get(1).trim()), codeList.get(1) + "不是整数");
                skuCodeDTO.setQty(Integer.valueOf(codeList.get(1).trim()));
            }

            // The second field is also stored as unit price. A third field replaces it, e.g. "SKU1
            // 5 12.50" gives qty 5 and unitPrice 12.50, while "SKU1 5" gives unitPrice 5.
            skuCodeDTO.setUnitPrice(new BigDecimal(codeList.get(1).trim()));
            if (codeList.size() == 3) {
                Assert.isTrue(NumberUtil.isNumber(codeList.get(2).trim()), codeList.get(2) + "不是数字");
                skuCodeDTO.setUnitPrice(new BigDecimal(codeList.get(2).trim()));
            }
        } else {
            Assert.isTrue(NumberUtil.isNumber(codeList.get(1).trim()), codeList.get(1) + "不是数字");
            skuCodeDTO.setUnitPrice(new BigDecimal(codeList.get(1).trim()));
            if (codeList.size() == 3) {
                Assert.isTrue(NumberUtil.isNumber(codeList.get(2).trim()), codeList.get(2) + "不是数字");
                skuCodeDTO.setSecondPrice(new BigDecimal(codeList.get(2).trim()));
            }
        }
        return skuCodeDTO;
    }

    /**
     * This builds the SKU page for order entry. It narrows the query by type, blacklist, tag
     * permission, salesman brand and customer order config. It then fills in cost, supply price,
     * compose children, configured qty/price and stock. Several checks return an empty page early.
     */
    public Page<QueryInteriorSkuDTO> selectOrderSkuPage(SpuQueryOrderDTO spuQueryOrderDTO) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        BeanConvertUtil.copyProperties(spuQueryOrderDTO, queryDTO);
        //1.处理商品名称
        covertSpuName(queryDTO);
        // 2.处理商品条码
        covertQueryBarCode(queryDTO);
        //3.处理类目
        covertCategory(queryDTO);
        if (StrUtil.isNotEmpty(queryDTO.getSceneCode())) {
            //处理场景码
            covertScene(queryDTO);
        }
        if (queryDTO.getIsBrandPermission() != null && queryDTO.getIsBrandPermission()){
            //品牌权限
            convertBrandPermission(queryDTO);
        }

        //转换业务员品牌
        convertSalesmanBrand(spuQueryOrderDTO, queryDTO);
        //设置为正常状态
        queryDTO.setStatus(StatusEnums.ENABLED.getCode());

        //如果单据商品类型和配置商品类型同时存在 取交集
        if (CollUtil.isNotEmpty(queryDTO.getSkuTypes())
                && CollUtil.isNotEmpty(queryDTO.getSkuTypeList()) ) {
            if (queryDTO.getSkuTypeList().contains(SkuTypeEnums.SPECIAL_OFFER.getCode())) {
                // A configured SPECIAL_OFFER also admits its three special-offer variants. The add
                // calls need a mutable list. If SPECIAL_MINING is also present, some codes are
                // added twice, which is harmless for contains and retainAll.
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_TWO_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            }
            if (queryDTO.getSkuTypeList().contains(SkuTypeEnums.SPECIAL_MINING.getCode())) {
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            }
            List<Integer> skuTypes = queryDTO.getSkuTypes();
            // retainAll changes the list returned by getSkuTypes in place, so that list must be
            // mutable. The expanded getSkuTypeList acts as the allow-list.
            skuTypes.retainAll(queryDTO.getSkuTypeList());
            // An empty intersection becomes [-1] rather than an empty list, so a type condition
            // stays in place and no type can match. For example, order types [1,2] and configured
            // types [3] leave [-1].
            queryDTO.setSkuTypes(CollUtil.isNotEmpty(skuTypes) ? skuTypes : Collections.singletonList(Integer.valueOf(-1)));
        }
        else if (CollUtil.isNotEmpty(queryDTO.getSkuTypeList())){
            if (queryDTO.getSkuTypeList().contains(SkuTypeEnums.SPECIAL_OFFER.getCode())) {
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_TWO_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            }
            if (queryDTO.getSkuTypeList().contains(SkuTypeEnums.SPECIAL_MINING.getCode())) {
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
                queryDTO.getSkuTypeList().add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            }
            queryDTO.setSkuTypes(queryDTO.getSkuTypeList());
        }

        // 处理黑名单
        if (queryDTO.getCusCustomerId() != null && Boolean.TRUE.equals(queryDTO.getIsQueryBlacklist())) {
            //根据客户查询黑名单
            List<BlacklistCusToRuleVO> blacklistCusToRuleVOS = cusAdapter.queryCustomerBlacklist(queryDTO.getCusCustomerId(), queryDTO.getPunishRules());

            List<Long> blackSkuIds = CollUtil.newArrayList();
            List<Long> blackBrandIds = CollUtil.newArrayList();
            if (CollUtil.isNotEmpty(blacklistCusToRuleVOS)) {
                // 黑名单
                BlacklistCusToRuleVO blacklistCusToRuleVO = blacklistCusToRuleVOS.get(0);
                for (BlacklistRuleToSkuVO ruleToSkuVO : blacklistCusToRuleVO.getRuleToSkuVOS()) {
                    blackSkuIds.addAll(ruleToSkuVO.getPsSkuIds());
                    // Every rule contributes its SKU IDs, but brand IDs are excluded only for
                    // punish rule "3".
                    if (StrUtil.equals("3", ruleToSkuVO.getPunishRule())) {
                        blackBrandIds.addAll(ruleToSkuVO.getPsBrandIds());
                    }
                }
            }
            // Both lists are set even when empty, so the later order-config union starts from
            // these values.
            queryDTO.setBlackBrandList(blackBrandIds);
            queryDTO.setBlackSkuIdList(blackSkuIds);
        }

        // The user is read once and reused for tag permissions, sensitive columns and alias
        // building.
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        //处理用户权限tag
        if (queryDTO.getIsTag() != null && queryDTO.getIsTag()) {
            //获取当前用户对应的标签
            Map<String, String> tagMap = DataPermissionUtil.getPermissionDataIdMap(user.getUserId(), "ps_tag");
            String tagId = tagMap.get("PERMISSION");//有权限key
            if (StringUtils.isNotBlank(tagId)) {
                // Each comma-separated tag ID must parse as a Long. An empty segment such as
                // "1,,2" makes the request fail.
                List<Long> tagIdList = Arrays.stream(tagId.split(",")).map(Long::valueOf).collect(Collectors.toList());
                queryDTO.setPsTagIdList(tagIdList);
            }
            String notBrandId = tagMap.get("EXCLUDE_PERMISSION");//无权限key
            if (StringUtils.isNotBlank(notBrandId)) {
                List<Long> tagIdList = Arrays.stream(notBrandId.split(",")).map(Long::valueOf).collect(Collectors.toList());
                queryDTO.setNotPsTagIdList(tagIdList);
            }
        }
        // This runs after the permission tags are set, and takes the store-specific path when a
        // store ID is given.
        this.tagConditionHandle(queryDTO);

        //当前客户和业务员不为空，查询业务员品牌
        if (queryDTO.getCusCustomerId() != null && queryDTO.getSalesmanId() != null) {
            CustomerQueryInfoDTO customerQueryInfoDTO = new CustomerQueryInfoDTO();
            customerQueryInfoDTO.setCusCustomerId(queryDTO.getCusCustomerId());
            customerQueryInfoDTO.setMdmSalesmanId(queryDTO.getSalesmanId());
            ApiResponse<List<CustomerSalesmanVO>> listApiResponse = cusSalesmanApi.querySalesman(customerQueryInfoDTO);
            // A failed customer-service call aborts the query rather than falling back to
            // unfiltered brands.
            Assert.isTrue(listApiResponse.isSuccess(), "连接客户服务查询品牌失败");
            if (CollUtil.isEmpty(listApiResponse.getContent())) {
                // A customer/salesman pair with no salesman rows returns an empty page instead of
                // querying SKUs.
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }
            List<Long> brandIdList = listApiResponse.getContent().stream().map(CustomerSalesmanVO::getPsBrandId).collect(Collectors.toList());
            if (CollUtil.isEmpty(brandIdList)) {
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }

            if (CollUtil.isNotEmpty(queryDTO.getBrandIds())) {
                // Only requested brands that the salesman also handles are kept, in the salesman
                // list's order.
                queryDTO.setBrandIds(brandIdList.stream().filter(item -> queryDTO.getBrandIds().contains(item)).collect(Collectors.toList()));
                if (CollUtil.isEmpty(queryDTO.getBrandIds())) {
                    return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
                }
            }else {
                queryDTO.setBrandIds(CollUtil.isEmpty(brandIdList) ? Collections.singletonList(-1L) : brandIdList);
            }
        }

        // This runs after the salesman brand narrowing, so appointed brands are intersected with
        // brands already limited to the salesman.
        if (null != queryDTO.getIsQueryCustomerOrderConfig() && Boolean.TRUE.equals(queryDTO.getIsQueryCustomerOrderConfig())) {
            //客户本次是否开启下单配置
            Assert.isTrue(null != queryDTO.getCusCustomerId(), "客户ID不能为空");
            CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
            orderConfigureDetailsDTO.setCustomerId(queryDTO.getCusCustomerId());

            CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);
            Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");

            // A customer configured to exclude everything sees no SKUs at all.
            if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                //排除所有品牌/商品
                return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
            }

            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                // When no brand filter exists yet, the appointed brands become the filter.
                // Otherwise only brands in both lists are kept, and an empty result ends with an
                // empty page.
                List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getBrandIds()) ? orderConfigurationVO.getAppointBrandIds() :
                        orderConfigurationVO.getAppointBrandIds().stream().filter(queryDTO.getBrandIds()::contains).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(retainAllList)) {
                    queryDTO.setBrandIds(retainAllList);
                }else {
                    return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
                }
            }

            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointSkuIds())) {
                // This follows the same rule as brands: it either adopts the appointed SKU IDs or
                // intersects them with the current SKU filter.
                List<Long> retainAllList = CollUtil.isEmpty(queryDTO.getSkuIdList()) ? orderConfigurationVO.getAppointSkuIds() :
                        orderConfigurationVO.getAppointSkuIds().stream().filter(queryDTO.getSkuIdList()::contains).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(retainAllList)) {
                    queryDTO.setSkuIdList(retainAllList);
                }else {
                    return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
                }
            }

            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                // Excluded brands are merged with the blacklist brands without duplicates. For
                // example, [1,2] and [2,3] give [1,2,3].
                List<Long> unionList = CollUtil.isNotEmpty(queryDTO.getBlackBrandList()) ? Stream.concat(queryDTO.getBlackBrandList().stream(),
                       orderConfigurationVO.getExcludeBrandIds().stream()).distinct().collect(Collectors.toList()) : orderConfigurationVO.getExcludeBrandIds();
                queryDTO.setBlackBrandList(unionList);
            }
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeSkuIds())) {
                List<Long> unionList = CollUtil.isNotEmpty(queryDTO.getBlackSkuIdList()) ? Stream.concat(queryDTO.getBlackSkuIdList().stream(),
                        orderConfigurationVO.getExcludeSkuIds().stream()).distinct().collect(Collectors.toList()) : orderConfigurationVO.getExcludeSkuIds();
                queryDTO.setBlackSkuIdList(unionList);
            }
        }

        Page<QueryInteriorSkuDTO> page = skuService.selectSkuPage(new SkuQueryDTO(), queryDTO);
        if (CollUtil.isEmpty(page.getRecords())) {
            // When there are no records, a fresh page with the requested number and size is
            // returned, and the enrichment steps below are skipped.
            return new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        }

        List<SgBStorageCostVo> sgBStorageCostVos = CollUtil.newArrayList();
        //查询库存中心仓库的中成本,获取成本价
        List<String> skuCodeList = page.getRecords().stream().map(QueryInteriorSkuDTO::getSkuCode).collect(Collectors.toList());
        //成本价格字段展示
        if (WhetherEnum.YES.getCode().equals(queryDTO.getIsCostPrice())) {
            // Cost prices are loaded only when the user's sensitive columns for
            // ps_customer_sku_supply_price do not list sg_cost_price. If that table has no entry,
            // they are loaded.
            ApiResponse<Map<String, List<String>>> mapApiResponse = scAdapter.selectSensitiveColumnByUserId(user.getUserId());
            Assert.isTrue(mapApiResponse.isSuccess(), mapApiResponse.getDesc());
            Map<String, List<String>> map = mapApiResponse.getContent();
            if (map.containsKey("ps_customer_sku_supply_price")) {
                List<String> list = map.get("ps_customer_sku_supply_price");
                if (!list.contains("sg_cost_price")) {
                    //获取商品库存价格信息
                    sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
                }
            } else {
                //获取商品库存价格信息
                sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
            }
        }
        //处理内部供货价计算数据
        covertInteriorSkuList(page.getRecords(), queryDTO.getCusCustomerId(), queryDTO.getMdmCauseDeptId(),
                queryDTO.getSupplyPriceType(), queryDTO.getPsStoreId(), queryDTO.getIsSupplyPriceCounter(),Boolean.FALSE);

        //处理组合商品的子品
        if (queryDTO.getIsQueryComposeSku() != null && queryDTO.getIsQueryComposeSku()) {
            List<QueryInteriorSkuDTO> composeSku = page.getRecords().stream().filter(item -> SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())
                    || SpuClassifyEnums.PACK.getCode().equals(item.getClassify())).collect(Collectors.toList());
            covertComposeSku(queryDTO.getPsStoreId(), composeSku, queryDTO.getCusCustomerId(),queryDTO.getMdmDeptId(),
                    queryDTO.getSupplyPriceType(), Boolean.FALSE);

        }

        //是否统一供货价店铺
        Store store = null;
        if (queryDTO.getPsStoreId() != null) {
            store = storeService.getById(queryDTO.getPsStoreId());
            Assert.notNull(store, "店铺不存在");
            if (StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType())) {
                for (QueryInteriorSkuDTO queryInteriorSkuDTO : page.getRecords()) {
                    // This runs after covertInteriorSkuList so that it copies the supply price
                    // already computed for this store.
                    queryInteriorSkuDTO.setUnifySupplyPrice(queryInteriorSkuDTO.getSupplyPrice());
                }
            }
        }

        for (QueryInteriorSkuDTO queryInteriorSkuDTO : page.getRecords()) {

            buildAliasRel(spuQueryOrderDTO, user, queryInteriorSkuDTO);
            queryInteriorSkuDTO.setPsUnitName(queryInteriorSkuDTO.getSpuUnitName());

            if (CollUtil.isNotEmpty(sgBStorageCostVos)) {
                //集合商品成本价
                sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(queryInteriorSkuDTO.getSkuCode())).findAny().ifPresent(sgBStorageCostVo -> queryInteriorSkuDTO.setSgCostPrice(sgBStorageCostVo.getPriceCost()));
            }

            //配置的数量和价格
            if (CollUtil.isNotEmpty(queryDTO.getSkuCodeDTOS())) {
                SkuCodeDTO codeDTO = queryDTO.getSkuCodeDTOS().stream().filter(s -> s.getCode().equals(queryInteriorSkuDTO.getSkuCode())).findAny().orElse(null);
                if (codeDTO != null) {
                    queryInteriorSkuDTO.setQty(codeDTO.getQty());
                    queryInteriorSkuDTO.setUnitPrice(BigDecimalUtils.convert(codeDTO.getUnitPrice(), 2));
                }

                // The WMS third-platform code match runs after the SKU code match. When both
                // match, the WMS entry's qty and price win.
                SkuCodeDTO wmsDTO = queryDTO.getSkuCodeDTOS().stream().filter(s -> s.getCode().equals(queryInteriorSkuDTO.getWmsThirdPlatformCode())).findAny().orElse(null);
                if (wmsDTO != null) {
                    queryInteriorSkuDTO.setQty(wmsDTO.getQty());
                    queryInteriorSkuDTO.setUnitPrice(BigDecimalUtils.convert(wmsDTO.getUnitPrice(), 2));
                }
            }
        }


        //查询可用库存展示
        if(queryDTO.getIsQueryQtyStorage()!=null &&queryDTO.getIsQueryQtyStorage() && queryDTO.getPsStoreId() != null && queryDTO.getSupplyPriceType() != null) {

            Page<PhyStorageDTO> phyStorageDTOPage=null;

            //是否展示可用库存及店铺供货方式
            if((YesOrNoEnum.YES.getCode().equals(store.getIsDisplayInventory())&& SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())) || (YesOrNoEnum.YES.getCode().equals(store.getIsDfDisplayInventory())&&SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType()))){
                //调用物理仓可用库存查询接口
                List<Long> psSkuIdList = page.getRecords().stream().map(QueryInteriorSkuDTO::getSkuId).collect(Collectors.toList());
                SpuQueryDTO spuQueryDTO = new SpuQueryDTO();
                // The page size is large so that stock for every SKU on this result page comes
                // back in one call.
                spuQueryDTO.setPageSize(999999);
                spuQueryDTO.setPageNum(1);
                //商品Id列表（查可用库存的商品）
                spuQueryDTO.setSkuIdList(psSkuIdList);
                spuQueryDTO.setIsQueryStorage(false);

                //分发仓ids(可用库存及可用库存占比_批发)
                if(SupplyPriceTypeEnums.ONE.getCode().equals(queryDTO.getSupplyPriceType())){
                    // Every comma-separated part must parse as a Long, or the request fails.
                    List<Long> idList = Arrays.stream(store.getWholesaleInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                    spuQueryDTO.setWarehouseIds(idList);
                }

                //发货仓ids(可用库存及可用库存占比_代发)
                if(SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType())){
                    List<Long> idList = Arrays.stream(store.getIssuingInventoryIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
                    spuQueryDTO.setWarehouseIds(idList);
                }

                ApiRequest<SpuQueryDTO> request = new ApiRequest<>();
                request.setJsonData(spuQueryDTO);
                phyStorageDTOPage = phyStorageBiz.queryPhyStorage(request);
            }

            if(phyStorageDTOPage!=null){
                for (QueryInteriorSkuDTO record : page.getRecords()) {
                    //可用库存之和
                    BigDecimal totalQtyStorage = phyStorageDTOPage.getRecords().stream()
                            .filter(item ->ObjectUtil.equal(item.getSkuId(),record.getSkuId()))
                            .map(PhyStorageDTO::getQtyAvailable)
                            .reduce(BigDecimal.ZERO,BigDecimal::add);

                    //可用库存×可用库存占比
                    record.setQtyStorage(totalQtyStorage.multiply(SupplyPriceTypeEnums.TWO.getCode().equals(queryDTO.getSupplyPriceType()) ? store.getDfAvailableRatio() : store.getAvailableInventoryProportion())
                            .divide(new BigDecimal("100"),0,RoundingMode.DOWN));

                }
            }

        }

        //库存成本周转
        if (queryDTO.getIsQueryTurnover() && CollUtil.isNotEmpty(queryDTO.getWarehouseIds())) {
            covertTurnover(page.getRecords(), queryDTO.getWarehouseIds());
        }
        //合计所有仓库库存
        if (queryDTO.getIsQueryStorageSum() && CollUtil.isNotEmpty(queryDTO.getWarehouseIds())) {
            covertStorageSum(page.getRecords(), queryDTO.getWarehouseIds());
        }
        // 处理完整url
        if (queryDTO.getIsQueryFullUrl() != null && queryDTO.getIsQueryFullUrl()) {
            covertFullUrl(page.getRecords());
        }
        return page;
    }

    /**
     * A store ID selects store-specific tag conditions; without one, general tag conditions apply.
     */
    private void tagConditionHandle(SpuQueryDTO queryDTO) {
        if (Objects.nonNull(queryDTO.getPsStoreId())){
            this.covertQueryStoreTag(queryDTO);
        }else {
            this.covertQueryTag(queryDTO);
        }
    }

    /**
     * Replaces the SPU name with its alias only for client access and a non-blank alias.
     */
    private void buildAliasRel(SpuQueryOrderDTO spuQueryOrderDTO, LoginUserInfo user, QueryInteriorSkuDTO queryInteriorSkuDTO) {
        if (userInfoUtil.isClientAccess(user, spuQueryOrderDTO.getIsRenovation()) && StrUtil.isNotBlank(queryInteriorSkuDTO.getSpuAlias())) {
            queryInteriorSkuDTO.setSpuName(queryInteriorSkuDTO.getSpuAlias());
            // Reads the SPU name just overwritten, so the SKU name is built from the alias.
            // Example: alias "A" and spec "500ml" give "A 500ml". Swapping these two lines would
            // keep the old name.
            queryInteriorSkuDTO.setSkuName(queryInteriorSkuDTO.getSpuName() + " " + queryInteriorSkuDTO.getSpecValue());
        }
    }


    /**
     * 业务员品牌转换
     */
    private void convertSalesmanBrand(SpuQueryOrderDTO queryDTO, SpuQueryDTO dto) {

        // Narrows the query's brand filter to brands kept by the listed salesmen. Does nothing
        // when no salesman ids are given.
        if (CollUtil.isNotEmpty(queryDTO.getSalesmanIdList())) {
            List<Long> brandIdList = mdmAdapter.queryRetainBrandBySalesmanIds(queryDTO.getSalesmanIdList());
            if (CollUtil.isEmpty(brandIdList)) {
                // No brand is kept for these salesmen, so the filter becomes the single id -1
                // rather than an empty list.
                dto.setBrandIds(CollUtil.newArrayList(-1L));
            } else if (CollUtil.isNotEmpty(dto.getBrandIds()) && !dto.getBrandIds().contains(-1L)) {
                // Keeps only salesman brands that are also in the order query's brand list.
                // Example: salesman brands [3, 5] and query brands [5, 7] give [5]. Query brands
                // [7] alone give [-1].
                List<Long> ids = brandIdList.stream().filter(item -> dto.getBrandIds().contains(item)).collect(Collectors.toList());
                if (CollUtil.isEmpty(ids)) {
                    dto.setBrandIds(CollUtil.newArrayList(-1L));
                } else {
                    dto.setBrandIds(ids);
                }
            } else {
                // No usable brand filter was given, or it already holds -1, so the salesman brands
                // are used as they are.
                dto.setBrandIds(brandIdList);
            }
        }
    }


    /**
     * Stamps time and user for an on-shelf or off-shelf change. Any other status leaves the shelf
     * untouched.
     */
    public void buildOnOrOffShelfInfo(SkuShelf shelf, LoginUserInfo userInfo) {
        if (shelf == null) {
            return;
        }

        // Without a logged-in user, the stamps are recorded under user id 1 with name "admin".
        if(userInfo==null){
            userInfo= new LoginUserInfo();
            userInfo.setUserId(1L);
            userInfo.setFullName("admin");
        }
        if (SkuShelfStatusEnums.ENABLED.getCode().equals(shelf.getShelfStatus())) {
            shelf.setOnShelfTime(new Date());
            shelf.setOnShelfUserId(userInfo.getUserId());
            shelf.setOnShelfUserName(userInfo.getFullName());
        } else if (SkuShelfStatusEnums.STOP_USING.getCode().equals(shelf.getShelfStatus())) {
            shelf.setOffShelfTime(new Date());
            shelf.setOffShelfUserId(userInfo.getUserId());
            shelf.setOffShelfUserName(userInfo.getFullName());
        }
    }

    /**
     * Fills the full picture URL for each record. The SKU picture comes first, then the SPU main
     * picture as a fallback.
     */
    private void covertFullUrl(List<QueryInteriorSkuDTO> records) {
        List<String> skuPictureUrlList = records.stream().filter(item -> StrUtil.isNotBlank(item.getSkuPictureUrl())).map(QueryInteriorSkuDTO::getSkuPictureUrl).collect(Collectors.toList());
        List<Long> spuIds = records.stream().map(QueryInteriorSkuDTO::getSpuId).collect(Collectors.toList());
        List<SpuPicture> spuPictureList = spuPictureBiz.getMainBySpuIds(spuIds);
        List<String> imagList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());

        // SKU and SPU picture keys share one presigned-URL request, and results are matched back
        // by the original URL string.
        imagList.addAll(skuPictureUrlList);
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(imagList);
        // With no URLs returned, every record is left without a full URL.
        if (CollUtil.isEmpty(ossUrlVOS)) {
            return;
        }
        for (QueryInteriorSkuDTO record : records) {
            if (StrUtil.isNotBlank(record.getSkuPictureUrl())) {
                OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(record.getSkuPictureUrl(), item.getUrl())).findAny().orElse(null);
                if (vo != null) {
                    record.setPictureUrlFull(vo.getIntactUrl());
                }
            } else {
                // If several main pictures exist for one SPU, any one of them may be taken.
                SpuPicture spuPicture = spuPictureList.stream().filter(item -> ObjectUtil.equals(record.getSpuId(), item.getPsSpuId())).findAny().orElse(null);
                if (spuPicture != null) {
                    OssUrlVO vo = ossUrlVOS.stream().filter(item -> StrUtil.equals(spuPicture.getPictureUrl(), item.getUrl())).findAny().orElse(null);
                    if (vo != null) {
                        record.setPictureUrlFull(vo.getIntactUrl());
                    }
                }
            }
        }
    }

    /**
     * Sets per-warehouse outbound quantities and their totals on each SKU.
     */
    private void covertStorageSum(List<QueryInteriorSkuDTO> queryInteriorSkuDTOS, List<Long> warehouseIds) {
        if (CollUtil.isEmpty(queryInteriorSkuDTOS)) {
            return;
        }

        // 获取仓库名
        List<SgWarehouseVo> sgWarehouseVos = sgStorageQueryAdapter.batchQueryById(warehouseIds);
        // Fails the whole call when none of the warehouse ids resolve.
        Assert.isTrue(CollUtil.isNotEmpty(sgWarehouseVos), "实体仓信息不存在");

        SgBPhyStorageSumReportDto dto = new SgBPhyStorageSumReportDto();
        List<String> skuCodeList = queryInteriorSkuDTOS.stream().map(QueryInteriorSkuDTO::getSkuCode).collect(Collectors.toList());
        dto.setSkuEcodeList(skuCodeList);
        dto.setWarehouseIdList(warehouseIds);
        // Asks the report for summed figures. The turnover method does not set this flag.
        dto.setIsSummation(Boolean.TRUE);
        ApiResponse<List<SgBPhyStorageSumReportVo>> apiResponse = sgStorageQueryAdapter.queryBPhyStorageSumReport(dto);
        List<SgBPhyStorageSumReportVo> sgBPhyStorageSumReportVoList = apiResponse.getContent();
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOS) {
            // 上月出库数量
            List<GoodsStockDTO> lastMonthOutQtyList = CollUtil.newArrayList();
            // 上年出库数量
            List<GoodsStockDTO> lastYearOutQtyList = CollUtil.newArrayList();
            // 上3个月平均数量
            List<GoodsStockDTO> lastThreeMonthAveList = CollUtil.newArrayList();
            for (Long sgWarehouseId : warehouseIds) {

                // An unknown warehouse id still produces entries, with a blank name.
                SgWarehouseVo sgWarehouseVo = sgWarehouseVos.stream().filter(item -> ObjectUtil.equal(item.getId(), sgWarehouseId)).findAny().orElse(null);
                if (sgWarehouseVo == null) {
                    sgWarehouseVo = new SgWarehouseVo();
                    sgWarehouseVo.setName("");
                }

                SgBPhyStorageSumReportVo sgBPhyStorageSumReportVo = sgBPhyStorageSumReportVoList.stream().filter(item -> item.getPsCSkuEcode().equals(queryInteriorSkuDTO.getSkuCode()) && ObjectUtil.equal(sgWarehouseId, item.getCpCPhyWarehouseId())).findAny().orElse(null);
                // Only warehouses with a report row get an entry here, so these lists can be
                // shorter than warehouseIds.
                if (sgBPhyStorageSumReportVo != null) {

                    GoodsStockDTO lastMonthOutQty = new GoodsStockDTO();
                    lastMonthOutQty.setWarehouseName(sgWarehouseVo.getName());
                    lastMonthOutQty.setValue(sgBPhyStorageSumReportVo.getLastOneMonthSum());
                    lastMonthOutQtyList.add(lastMonthOutQty);


                    GoodsStockDTO lastYearOutQty = new GoodsStockDTO();
                    lastYearOutQty.setWarehouseName(sgWarehouseVo.getName());
                    lastYearOutQty.setValue(sgBPhyStorageSumReportVo.getLastYearSum());
                    lastYearOutQtyList.add(lastYearOutQty);

                    GoodsStockDTO lastThreeMonthAve = new GoodsStockDTO();
                    lastThreeMonthAve.setWarehouseName(sgWarehouseVo.getName());
                    lastThreeMonthAve.setValue(sgBPhyStorageSumReportVo.getLastThreeMonthSum());
                    lastThreeMonthAveList.add(lastThreeMonthAve);
                }
            }
            // Null values are skipped, so a SKU with no report rows sums to zero.
            BigDecimal sumLastMonthOutQty = lastMonthOutQtyList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumLastYearOutQty = lastYearOutQtyList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumLastThreeMonthAve = lastThreeMonthAveList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);

            queryInteriorSkuDTO.setLastMonthOutQtyList(lastMonthOutQtyList);
            queryInteriorSkuDTO.setSumLastMonthOutQty(sumLastMonthOutQty);

            queryInteriorSkuDTO.setLastYearOutQtyList(lastYearOutQtyList);
            queryInteriorSkuDTO.setSumLastYearOutQty(sumLastYearOutQty);


            queryInteriorSkuDTO.setLastThreeMonthAveList(lastThreeMonthAveList);
            queryInteriorSkuDTO.setSumLastThreeMonthAve(sumLastThreeMonthAve);
        }

    }

    /**
     * Sets per-warehouse cost price, stock, stock value and three-month figures on each SKU. Every
     * list has one entry per warehouse id, in warehouseIds order.
     */
    private void covertTurnover(List<QueryInteriorSkuDTO> queryInteriorSkuDTOS, List<Long> warehouseIds) {
        if (CollUtil.isEmpty(queryInteriorSkuDTOS)) {
            return;
        }

        // 获取仓库名
        List<SgWarehouseVo> sgWarehouseVos = sgStorageQueryAdapter.batchQueryById(warehouseIds);
        Assert.isTrue(CollUtil.isNotEmpty(sgWarehouseVos), "实体仓信息不存在");

        SgBPhyStorageSumReportDto dto = new SgBPhyStorageSumReportDto();
        List<String> skuCodeList = queryInteriorSkuDTOS.stream().map(QueryInteriorSkuDTO::getSkuCode).collect(Collectors.toList());
        dto.setSkuEcodeList(skuCodeList);
        dto.setWarehouseIdList(warehouseIds);
        ApiResponse<List<SgBPhyStorageSumReportVo>> apiResponse = sgStorageQueryAdapter.queryBPhyStorageSumReport(dto);
        List<SgBPhyStorageSumReportVo> sgBPhyStorageSumReportVoList = apiResponse.getContent();

        SgStorageOcQueryDto sgStorageOcQueryDto = new SgStorageOcQueryDto();
        sgStorageOcQueryDto.setPsSkuCodeList(skuCodeList);
        sgStorageOcQueryDto.setWarehouseIds(warehouseIds);
        ApiResponse<List<SgBStorageQueryVo>> listApiResponse = sgStorageQueryAdapter.queryStorageIncludePriceCostNoPermission(sgStorageOcQueryDto);
        // A failed storage query aborts with the service's own description.
        Assert.isTrue(listApiResponse.isSuccess(), listApiResponse.getDesc());
        List<SgBStorageQueryVo> sgBStorageQueryVoList = listApiResponse.getContent();
        for (QueryInteriorSkuDTO queryInteriorSkuDTO : queryInteriorSkuDTOS) {
            // 寄售库存成本价
            List<GoodsStockDTO> sgCostPriceList = CollUtil.newArrayList();
            // 寄售总成本价 = 寄售库存（实体仓库存）*成本价
            List<GoodsStockDTO> sgTotalCostPriceList = CollUtil.newArrayList();
            // 最近三个月平均出库数
            List<GoodsStockDTO> lastThreeMonthAveList = CollUtil.newArrayList();
            // 实体仓库存
            List<GoodsStockDTO> totalQtyStorageList = CollUtil.newArrayList();
            for (Long warehouseId : warehouseIds) {

                // Cost price is taken from any one matching row, but stock below adds up every
                // matching row.
                SgBStorageQueryVo sgBStorageQueryVo = sgBStorageQueryVoList.stream().filter(item -> ObjectUtil.equal(item.getCpCPhyWarehouseId(), warehouseId) && ObjectUtil.equal(item.getPsCSkuId(), queryInteriorSkuDTO.getSkuId())).findAny().orElse(null);

                SgWarehouseVo sgWarehouseVo = sgWarehouseVos.stream().filter(item -> ObjectUtil.equal(item.getId(), warehouseId)).findAny().orElse(null);
                if (sgWarehouseVo == null) {
                    sgWarehouseVo = new SgWarehouseVo();
                    sgWarehouseVo.setName("");
                }

                // Sums stock over all rows for this warehouse and SKU id. This gives zero when
                // there are none.
                BigDecimal qtyStorage = sgBStorageQueryVoList.stream().filter(item -> ObjectUtil.equal(item.getCpCPhyWarehouseId(), warehouseId) && ObjectUtil.equal(item.getPsCSkuId(), queryInteriorSkuDTO.getSkuId())).map(SgBStorageQueryVo::getQtyStorage).reduce(BigDecimal.ZERO, BigDecimal::add);

                if (sgBStorageQueryVo != null) {

                    GoodsStockDTO priceCost = new GoodsStockDTO();
                    priceCost.setWarehouseName(sgWarehouseVo.getName());
                    priceCost.setValue(sgBStorageQueryVo.getPriceCost());
                    sgCostPriceList.add(priceCost);

                    GoodsStockDTO totalQtyStorage = new GoodsStockDTO();
                    totalQtyStorage.setWarehouseName(sgWarehouseVo.getName());
                    totalQtyStorage.setValue(qtyStorage);
                    totalQtyStorageList.add(totalQtyStorage);

                    GoodsStockDTO totalCostPrice = new GoodsStockDTO();
                    totalCostPrice.setWarehouseName(sgWarehouseVo.getName());
                    if (sgBStorageQueryVo.getPriceCost() != null && qtyStorage != null) {
                        // Stock value is cost price times stock, rounded half-up to 2 places.
                        // Example: 12.345 × 3 = 37.035, which becomes 37.04.
                        totalCostPrice.setValue(sgBStorageQueryVo.getPriceCost().multiply(qtyStorage).setScale(2, RoundingMode.HALF_UP));
                    } else {
                        // A null cost price gives a null stock value, which the totals below skip.
                        totalCostPrice.setValue(sgBStorageQueryVo.getPriceCost());
                    }
                    sgTotalCostPriceList.add(totalCostPrice);
                } else {
                    GoodsStockDTO priceCost = new GoodsStockDTO();
                    priceCost.setWarehouseName(sgWarehouseVo.getName());
                    priceCost.setValue(new BigDecimal("0"));
                    sgCostPriceList.add(priceCost);

                    GoodsStockDTO totalQtyStorage = new GoodsStockDTO();
                    totalQtyStorage.setWarehouseName(sgWarehouseVo.getName());
                    totalQtyStorage.setValue(new BigDecimal("0"));
                    totalQtyStorageList.add(totalQtyStorage);

                    GoodsStockDTO totalCostPrice = new GoodsStockDTO();
                    totalCostPrice.setWarehouseName(sgWarehouseVo.getName());
                    totalCostPrice.setValue(new BigDecimal("0"));
                    sgTotalCostPriceList.add(totalCostPrice);
                }

                // Matches report rows by SKU code, while the stock rows above match by SKU id.
                SgBPhyStorageSumReportVo sgBPhyStorageSumReportVo = sgBPhyStorageSumReportVoList.stream().filter(item -> item.getPsCSkuEcode().equals(queryInteriorSkuDTO.getSkuCode()) && ObjectUtil.equal(warehouseId, item.getCpCPhyWarehouseId())).findAny().orElse(null);
                GoodsStockDTO lastThreeMonthAve = new GoodsStockDTO();
                lastThreeMonthAve.setWarehouseName(sgWarehouseVo.getName());
                if (sgBPhyStorageSumReportVo != null) {
                    lastThreeMonthAve.setValue(sgBPhyStorageSumReportVo.getLastThreeMonthSum());
                } else {
                    lastThreeMonthAve.setValue(new BigDecimal("0"));
                }
                lastThreeMonthAveList.add(lastThreeMonthAve);
            }
            queryInteriorSkuDTO.setSgCostPriceList(sgCostPriceList);
            queryInteriorSkuDTO.setLastThreeMonthAveList(lastThreeMonthAveList);
            queryInteriorSkuDTO.setTotalQtyStorageList(totalQtyStorageList);
            queryInteriorSkuDTO.setSgTotalCostPriceList(sgTotalCostPriceList);

            // The cost-price total adds the unit prices across warehouses. It is not weighted by
            // stock.
            BigDecimal sumSgCostPrice = sgCostPriceList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumSgTotalCostPrice = sgTotalCostPriceList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumLastThreeMonthAve = lastThreeMonthAveList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal sumTotalQtyStorage = totalQtyStorageList.stream().filter(item -> item.getValue() != null).map(GoodsStockDTO::getValue).reduce(BigDecimal.ZERO, BigDecimal::add);
            queryInteriorSkuDTO.setSumSgTotalCostPrice(sumSgTotalCostPrice);
            queryInteriorSkuDTO.setSumLastThreeMonthAve(sumLastThreeMonthAve);
            queryInteriorSkuDTO.setSumSgCostPrice(sumSgCostPrice);
            queryInteriorSkuDTO.setSumTotalQtyStorage(sumTotalQtyStorage);
        }

    }

    /**
     * 商品上架
     *
     * @param skuIdsDTO IdsDTO
     * @return 上架结果
     */
    public ApiResponse<PsBasicsBatchVO> putAwaySku(IdsDTO skuIdsDTO) {
        // 无供货价是否允许下单的配置
        SystemConfigVO systemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("OC_NOT_ALLOW_PLACE_ORDER_BY_SUPPLY_PRICE");
        // Spring's Assert throws IllegalArgumentException, so a missing config fails the whole
        // call before any sku is read or written.
        Assert.notNull(systemConfigVO, "\u67e5\u8be2\u5546\u54c1\u65e0\u4f9b\u8d27\u4ef7\u4e0d\u5141\u8bb8\u4e0b\u5355\u53c2\u6570\u914d\u7f6e\u5931\u8d25");
        //允许上架的品牌标签校验
		SystemConfigVO brandSystemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("PS_ALLOW_BRAND_TYPE");
		Assert.notNull(brandSystemConfigVO, "\u67e5\u8be2\u5141\u8bb8\u4e0a\u67b6\u54c1\u724c\u7c7b\u578b\u53c2\u6570\u914d\u7f6e\u5931\u8d25");
        SystemConfigVO mallSystemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("PS_MALL_STORE_ID");
        Assert.notNull(mallSystemConfigVO, "\u67e5\u8be2mallFourJ\u5546\u57ce\u5e97\u94fa\u5931\u8d25");
        // Entries are split on commas without trimming and compared as strings at 496.
        List<String> brandTypeList = Arrays.asList(brandSystemConfigVO.getValue().split(","));
		List<String> brandTypeStrList = CollUtil.newArrayList();
		for (String s : brandTypeList) {
			// These descriptions feed only the error message at 499.
			brandTypeStrList.add(BrandTypeEnum.getDescByCode(s));
		}
		//上架操作
        Store store = storeService.getById(skuIdsDTO.getPsStoreId());
        Assert.notNull(store, "\u5e97\u94fa\u4e0d\u5b58\u5728");
        // 店铺类型一：无论有没有供货价都允许上架
        if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
            // Forcing the value to "2" means no later test on "1" or "0" matches for store type
            // ONE. That store gets its prices only from the customer/department query below. The
            // change is made on the object returned by the config lookup.
            systemConfigVO.setValue("2");
        }

        // 店铺类型二且可选上架类型时，上架类型必填
        if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) &&
                StrUtil.equals(store.getStoreType(), StoreTypeEnum.TWO.getCode())) {
            // Only stores of type TWO with config THERE must name a type. With the other configs,
            // ONE shelves pc, TWO shelves df and FORE shelves both.
            Assert.isTrue(StrUtil.isNotBlank(skuIdsDTO.getPsSkuSupplyPriceType()), "\u4e0a\u67b6\u7c7b\u578b\u4e0d\u80fd\u4e3a\u7a7a");
        }

        // listByIds skips ids with no row, and at least one sku must exist.
        List<Sku> skuList = skuService.listByIds(skuIdsDTO.getIdList());
        Assert.isTrue(CollUtil.isNotEmpty(skuList), "\u67e5\u65e0\u53ef\u4e0a\u67b6sku");
        List<Long> skuIdList = skuList.stream().map(BaseDo::getId).collect(Collectors.toList());
        List<SupplyPriceMsgDTO> dtos = CollUtil.newArrayList();

        // 按配置查询供货价
        if (YesOrNoEnum.YES.getCode().equals(systemConfigVO.getValue()) || YesOrNoEnum.NO.getCode().equals(systemConfigVO.getValue())
                && YesOrNoEnum.NO.getCode().equals(skuIdsDTO.getYesOrNo()) && !StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
            // && binds tighter than ||. This runs when the config equals the YES code, or when it
            // equals the NO code, the caller's yesOrNo is NO and the store is not type ONE. For
            // store type ONE the result is replaced at 155.
            dtos = skuService.selectSkuSupplyPriceList(skuIdList);
        }

        // 配置为0时查询供货价
        if ("0".equals(systemConfigVO.getValue()) && !StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
            dtos = skuService.selectSkuSupplyPriceList(skuIdList);
        }

        // 店铺类型一按客户及所属组织查询供货价
        if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())) {
            Assert.notNull(store.getCusCustomerId(), store.getName() + "\u5e97\u94fa\u8ba2\u5355\u5ba2\u6237\u4e0d\u80fd\u4e3a\u7a7a");
            // 查询客户所属组织
            ApiResponse<CustomerVO> apiResponse = cusAdapter.queryCustomerInfo(store.getCusCustomerId());
            Assert.isTrue(apiResponse.isSuccess(), "\u67e5\u8be2\u5ba2\u6237\u670d\u52a1\u5931\u8d25\uff1a" + apiResponse.getDesc());
            // For store type ONE this replaces whatever was loaded above with customer and
            // department prices. A failed customer service call aborts the whole call.
            dtos = skuService.selectSkuSupplyPriceList(skuIdList, store.getCusCustomerId(), apiResponse.getContent().getMdmDepartmentId(),
                    Integer.valueOf(SupplyPriceTypeEnums.ONE.getCode()));
        }

        // 封装数据
        PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
        List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();
        List<SkuShelf> skuShelfList = new ArrayList<>();
        // Only non-deleted records count, and the store filter is skipped when psStoreId is null.
        // Any such record without a category aborts the whole batch on the next statement, before
        // the per-sku checks.
        List<SkuShelf> skuShelfArrayList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda().in(SkuShelf::getPsSkuId, skuIdList)
                .eq(skuIdsDTO.getPsStoreId() != null, SkuShelf::getPsStoreId, skuIdsDTO.getPsStoreId())
                .eq(SkuShelf::getIsDelete, false));

        //存在店铺商品类目为空则不允许上架
        Assert.isTrue(!skuShelfArrayList.stream().anyMatch(o -> o.getPsCategoryId() == null), "\u5b58\u5728\u5e97\u94fa\u5546\u54c1\u7c7b\u76ee\u4e3a\u7a7a\u7684sku\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6\uff01");

        // 组合商品的上下架商品
        List<Long> spuIdList = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
        List<Spu> spuList = spuService.listByIds(spuIdList);
        List<Long> spuIdArrayList = spuList.stream().filter(item -> SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())).map(Spu::getId).collect(Collectors.toList());
        List<ComposeSku> composeSkuList = CollUtil.newArrayList();
        // 组合商品的中小样供货价集合
        List<SupplyPriceMsgDTO> composeDtos = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(spuIdArrayList)) {
            // Only components classified SMALL are loaded, so composeDtos holds supply prices for
            // those samples only.
            composeSkuList = composeSkuService.findBySpuIdList(spuIdArrayList, SpuClassifyEnums.SMALL.getCode());
            if (CollUtil.isNotEmpty(composeSkuList)) {
                List<Long> composeSkuIdList = composeSkuList.stream().map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                // 该集合只包含中小样供货价集合
                composeDtos = skuService.selectSkuSupplyPriceList(composeSkuIdList);
            }
        }

        List<Long> brandIdList = spuList.stream().map(Spu::getPsBrandId).distinct().collect(Collectors.toList());
        List<Brand> brands = brandService.listByIds(brandIdList);
        //查看商品的主图
        List<SpuPicture> spuPictures = spuPictureBiz.getMainBySpuIds(spuIdList);
        //记录上架成功的商品
        List<Long> successIdList = CollUtil.newArrayList();
        List<Long> failIdList = CollUtil.newArrayList();
        // One login user stamps every record built in this call.
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        for (Sku sku : skuList) {
            //商品已在该店铺上架数据
            SkuShelf pcSkuShelf = skuShelfArrayList.stream().filter(item -> item.getPsSkuId().equals(sku.getId()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType()))
                    .findAny().orElse(null);
            // These are the existing records for this sku, split by type: ONE is the pc record and
            // TWO the df record. If several exist, findAny picks one.
            SkuShelf dfSkuShelf = skuShelfArrayList.stream().filter(item -> item.getPsSkuId().equals(sku.getId()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType()))
                    .findAny().orElse(null);
            //封装返回结果
            PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
            // dto is null when no price query ran, for example config "2" on store type TWO, or
            // when the sku has no price row. Later checks treat null as no price.
            SupplyPriceMsgDTO dto = dtos.stream().filter(item -> item.getSkuId().equals(sku.getId())).findAny().orElse(null);
            SpuPicture spuPicture = spuPictures.stream().filter(item -> ObjectUtil.equal(item.getPsSpuId(), sku.getPsSpuId())).findAny().orElse(null);

            // Checks run in a fixed order and stop at the first failure, so each sku gets at most
            // one error message of its own.
            if (spuPicture == null) {
                errorMessage.setId(sku.getId().toString());
                errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                errorMessage.setMessage("\u672a\u8bbe\u7f6e\u5546\u54c1\u4e3b\u56fe,\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                errorMessageList.add(errorMessage);
                failIdList.add(sku.getId());
                continue;
            }
            // A zero or negative gross weight rejects the sku.
            if(BigDecimalUtil.compareZero(sku.getGrossWeight())<=0){
                errorMessage.setId(sku.getId().toString());
                errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                String message = String.format("\u3010%s/%s\u3011\u7684\u6bdb\u91cd\u4e3a\u96f6\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6\uff0c\u8bf7\u5230 \u5546\u54c1\u4e2d\u5fc3-\u5546\u54c1\u7ba1\u7406 \u5185\u8bbe\u7f6e\u597d\u5bf9\u5e94\u6bdb\u91cd", sku.getName(), sku.getCode());
                errorMessage.setMessage(message);
                errorMessageList.add(errorMessage);
                failIdList.add(sku.getId());
                continue;
            }

            Spu spu = spuList.stream().filter(item -> item.getId().equals(sku.getPsSpuId())).findAny().orElse(null);
            //组合商品的中小样分摊金额大于0时不允许上架
            if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())) {
                // composeSkuList holds only SMALL-classified components, so this collects the
                // sample sku ids of this compose spu.
                List<Long> composeSkuId = composeSkuList.stream().filter(item -> ObjectUtil.equal(item.getPsSpuId(), spu.getId()))
                        .map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(composeSkuId)) {
                    // 供货价有一
                    if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                            || StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())
                            || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                            && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                        // 获取中小样分摊金额> 0的中小样sku名称
                        List<Long> smallSkuIdList = composeSkuList.stream().filter(item -> composeSkuId.contains(item.getPsSkuId())
                                        && Objects.nonNull(item.getAllocationRatio()) && BigDecimalUtils.greaterThan(item.getAllocationRatio(), new BigDecimal("0")))
                                .map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                        // Names come only from composeDtos. A sample with a ratio above 0 but no
                        // supply price row adds no name and does not block shelving. The outer
                        // test reads as config ONE or FORE, or THERE with requested type ONE.
                        String smallSkuNameStr = composeDtos.stream().filter(item -> smallSkuIdList.contains(item.getSkuId()))
                                .map(SupplyPriceMsgDTO::getSkuName).collect(Collectors.joining("\u3001"));
                        if (StrUtil.isNotBlank(smallSkuNameStr)) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u7ec4\u5408\u5546\u54c1\u7684\u4e2d\u5c0f\u6837\u7684\u5206\u644a\u91d1\u989d > 0\uff0c\u65e0\u6cd5\u4e0a\u67b6\uff1a\u3010" + smallSkuNameStr + "\u3011");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                    }

                    // 供货价有二
                    if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                            || StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())
                            || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                            && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                        // 获取中小样分摊金额> 0的中小样sku名称
                        List<Long> smallSkuIdList = composeSkuList.stream().filter(item -> composeSkuId.contains(item.getPsSkuId())
                                        && Objects.nonNull(item.getAllocationRatio()) && BigDecimalUtils.greaterThan(item.getAllocationRatio(), new BigDecimal("0")))
                                .map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                        // This is the same check for the df side: config TWO or FORE, or THERE
                        // with requested type TWO. With FORE both checks run, and the first one
                        // that finds a name rejects the sku.
                        List<String> smallSkuNameList = composeDtos.stream().filter(item -> smallSkuIdList.contains(item.getSkuId()))
                                .map(SupplyPriceMsgDTO::getSkuName).collect(Collectors.toList());
                        if (CollUtil.isNotEmpty(smallSkuNameList)) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u7ec4\u5408\u5546\u54c1\u7684\u4e2d\u5c0f\u6837\u7684\u5206\u644a\u91d1\u989d > 0\uff0c\u65e0\u6cd5\u4e0a\u67b6:" + smallSkuNameList);
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                    }
                }
            }

            //= 店铺类型二且配置为1时校验供货价 = //
            if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.TWO.getCode()) && "1".equals(systemConfigVO.getValue())) {

                // 供货价有一
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // =商品是否设置了批采供货价=
                    if (dto == null || dto.getPcSupplyPrice() == null) {
                        // This sits inside the store-type TWO, config "1" block. The same checks
                        // repeat at 370 for config "0", but only when the caller's yesOrNo is NO.
                        // Config "1" does not consult yesOrNo.
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 店铺上架配置为一时供货价不能为0
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig()) && dto != null) {
                    // Only config ONE rejects a zero pc price here. THERE with type ONE is caught
                    // by the check at 553.
                    if (BigDecimalUtils.equal(dto.getPcSupplyPrice(), new BigDecimal("0"))) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName());
                        errorMessage.setMessage("\u4ee3\u53d1\u7edf\u4e00\u4f9b\u8d27\u4ef7\u4e3a0\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 供货价有二
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 商品是否设置了一件供货价
                    if (dto == null || dto.getDfSupplyPrice() == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u4e00\u4ef6\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 店铺上架配置为二时供货价不能为0
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig()) && dto != null) {
                    if (BigDecimalUtils.equal(dto.getDfSupplyPrice(), new BigDecimal("0"))) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u4ee3\u53d1\u7edf\u4e00\u4f9b\u8d27\u4ef7\u4e3a0\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 都可以上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                    // 商品是否设置了批采和一件供货价
                    if (dto == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u548c\u4e00\u4ef6\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    } else {
                        // FORE needs both prices. When both are missing, the pc message is the one
                        // reported.
                        if (dto.getPcSupplyPrice() == null) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u4f9b\u8d27\u4ef7");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                        if (dto.getDfSupplyPrice() == null) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u672a\u8bbe\u7f6e\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                    }
                }
            }

            // 店铺类型二、配置为0且未选择时，校验供货价
            if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.TWO.getCode()) && "0".equals(systemConfigVO.getValue())
                    && YesOrNoEnum.NO.getCode().equals(skuIdsDTO.getYesOrNo())) {
                // 供货价有一
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 商品是否设置了批采供货价
                    if (dto == null || dto.getPcSupplyPrice() == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }
                // 供货价有二
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 商品是否设置一件供货价
                    if (dto == null || dto.getDfSupplyPrice() == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u4e00\u4ef6\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }
                // 都可以上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                    // 商品是否设置了批采和一件供货价
                    if (dto == null) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u548c\u4e00\u4ef6\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    } else {
                        if (dto.getPcSupplyPrice() == null) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u672a\u8bbe\u7f6e\u6279\u91c7\u4f9b\u8d27\u4ef7");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                        if (dto.getDfSupplyPrice() == null) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u672a\u8bbe\u7f6e\u4ee3\u53d1\u4f9b\u8d27\u4ef7");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }
                    }
                }
            }



            // == 校验当前店铺类型和供货价类型当前sku是否已经上架 ==//
            if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.TWO.getCode())) {

                // 选择上架供货价类型有一 且 店铺选择供货价模式有一 则判断批采供货商品记录是否已经存在
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 店铺商品上架数据存在且是上架直接返回
                    if (pcSkuShelf != null && SkuShelfStatusEnums.ENABLED.getCode().equals(pcSkuShelf.getShelfStatus())) {
                        // An existing ENABLED record of the same type rejects the sku. A record in
                        // any other status is passed to getSkuShelf below.
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u6279\u91c7\u7c7b\u578b\u5df2\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 选择上架供货价类型有二 且 店铺选择供货价模式有二 则判断代发供货商品记录是否已经存在
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                        || StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                        && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())) {
                    // 店铺商品上架数据存在且是上架直接返回
                    if (dfSkuShelf != null && SkuShelfStatusEnums.ENABLED.getCode().equals(dfSkuShelf.getShelfStatus())) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u4ee3\u53d1\u7c7b\u578b\u5df2\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 都允许上架 任一类型已上架则不允许上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                    // 店铺商品上架数据存在且是上架直接返回
                    if (pcSkuShelf != null && SkuShelfStatusEnums.ENABLED.getCode().equals(pcSkuShelf.getShelfStatus())) {
                        // With FORE an ENABLED record of either type rejects the sku, since both
                        // types are shelved together.
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u6279\u91c7\u7c7b\u578b\u5df2\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }

                    if (dfSkuShelf != null && SkuShelfStatusEnums.ENABLED.getCode().equals(dfSkuShelf.getShelfStatus())) {
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u4ee3\u53d1\u7c7b\u578b\u5df2\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }
            }


            // = 校验商品数据是否启用 = //
            if (StatusEnums.ENABLED.getCode().equals(spu.getStatus())) {
                // 店铺要求时需设置建议零售价
                if (WhetherEnum.NO.getCode().equals(store.getRetailPriceFlag()) && ObjectUtil.isNull(sku.getRetailPrice())) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u5546\u54c1\u672a\u8bbe\u7f6e\u5efa\u8bae\u96f6\u552e\u4ef7\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;
                }

                //校验商品的品牌是否为允许上架的品牌类型
                Brand brand = brands.stream().filter(item -> item.getId().equals(spu.getPsBrandId())).findAny().orElse(null);
                if(!brandTypeList.contains(brand.getIsVirtualBrand())){
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u89c4\u683c\u54c1\u724c\u662f" + brandTypeStrList.toString() + "\u624d\u53ef\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;
                }

                // && binds tighter than ||. This rejects when there is no price row, or both pc
                // and df prices are null, and the counter price also equals 0. A sku with any pc
                // or df price passes whatever its counter price.
                if ((dto == null || dto.getPcSupplyPrice() == null && dto.getDfSupplyPrice() == null) &&
                        BigDecimalUtils.equal(new BigDecimal("0"), sku.getCounterPrice())) {
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u4e13\u67dc\u4ef7\u662f0 \u4e0d\u53ef\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;
                }

                //= 店铺类型一需设置供货价 =
                if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode()) && (dto == null ||
                        (dto.getPcSupplyPrice() == null && dto.getCustomerSupplyPrice() == null &&
                                dto.getDeptSupplyPrice() == null))) {
                    // Store type ONE needs at least one of the pc, customer or department prices.
                    // A df price alone does not count.
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u5546\u54c1\u6ca1\u6709\u8bbe\u7f6e\u4f9b\u8d27\u4ef7\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;

                } else {

                    // 供货价有一时批采供货价不能为0
                    if ((!StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                            && !(StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                            && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType()))
                    ) || (dto == null || dto.getPcSupplyPrice() == null ||
                            !BigDecimalUtils.equal(new BigDecimal("0"), dto.getPcSupplyPrice()))) {


                        // 供货价有二时代发供货价不能为0
                        if ((!StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                                && !(StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                                && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType()))
                        ) || (dto == null || dto.getDfSupplyPrice() == null ||
                                !BigDecimalUtils.equal(new BigDecimal("0"), dto.getDfSupplyPrice()))) {

                        } else {
                            // Reached when the config is TWO, or THERE with requested type TWO,
                            // and the df price is present and exactly 0.
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                            errorMessage.setMessage("\u4ee3\u53d1\u4f9b\u8d27\u4ef7\u4e3a0\u65f6 \u4e0d\u53ef\u4e0a\u67b6");
                            errorMessageList.add(errorMessage);
                            failIdList.add(sku.getId());
                            continue;
                        }

                    } else {
                        // Reached when the config is ONE, or THERE with requested type ONE, and
                        // the pc price is present and exactly 0. This also applies to store type
                        // ONE, which reaches the else branch whenever it has some price.
                        errorMessage.setId(sku.getId().toString());
                        errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                        errorMessage.setMessage("\u6279\u91c7\u4f9b\u8d27\u4ef7\u4e3a0\u65f6 \u4e0d\u53ef\u4e0a\u67b6");
                        errorMessageList.add(errorMessage);
                        failIdList.add(sku.getId());
                        continue;
                    }
                }

                // 都可以上架时 批采或代发供货价为0则不可上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig()) && dto != null
                        && (dto.getPcSupplyPrice() != null
                        && BigDecimalUtils.equal(new BigDecimal("0"), dto.getPcSupplyPrice())
                        || dto.getDfSupplyPrice() != null
                        && BigDecimalUtils.equal(new BigDecimal("0"), dto.getDfSupplyPrice()))) {
                    // With FORE either price equal to 0 rejects the sku. A null price does not
                    // trigger this check.
                    errorMessage.setId(sku.getId().toString());
                    errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                    errorMessage.setMessage("\u4ee3\u53d1\u4f9b\u8d27\u4ef7\u6216\u6279\u91c7\u4f9b\u8d27\u4ef7\u4e3a0 \u4e0d\u53ef\u4e0a\u67b6");
                    errorMessageList.add(errorMessage);
                    failIdList.add(sku.getId());
                    continue;
                }

                //批发
                if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig()) ||
                        StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                                && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())
                ) {
                    // pcSkuShelf may be null here. The result of getSkuShelf is dereferenced at
                    // once, so it must not return null.
                    pcSkuShelf = getSkuShelf(sku, pcSkuShelf, skuIdsDTO.getPsStoreId());
                    pcSkuShelf.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                    buildOnOrOffShelfInfo(pcSkuShelf, loginUserInfo);
                    pcSkuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
                    // An existing transport id is kept; the store default fills it only when it is
                    // unset.
                    if (pcSkuShelf.getTransportId() == null) {
                        pcSkuShelf.setTransportId(store.getPcTransportId());
                    }
                    skuShelfList.add(pcSkuShelf);
                }

                //代发
                if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig()) ||
                        StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())
                                && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), skuIdsDTO.getPsSkuSupplyPriceType())
                ) {
                    dfSkuShelf = getSkuShelf(sku, dfSkuShelf, skuIdsDTO.getPsStoreId());
                    dfSkuShelf.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                    buildOnOrOffShelfInfo(dfSkuShelf, loginUserInfo);
                    dfSkuShelf.setType(SupplyPriceTypeEnums.TWO.getCode());
                    if (dfSkuShelf.getTransportId() == null) {
                        dfSkuShelf.setTransportId(store.getDfTransportId());
                    }
                    skuShelfList.add(dfSkuShelf);
                }
                //都可以上架
                if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                    // FORE shelves both types in one pass. The pc and df branches above do not
                    // match FORE.
                    pcSkuShelf = getSkuShelf(sku, pcSkuShelf, skuIdsDTO.getPsStoreId());
                    pcSkuShelf.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                    buildOnOrOffShelfInfo(pcSkuShelf, loginUserInfo);
                    pcSkuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
                    if (pcSkuShelf.getTransportId() == null) {
                        pcSkuShelf.setTransportId(store.getPcTransportId());
                    }
                    skuShelfList.add(pcSkuShelf);

                    dfSkuShelf = getSkuShelf(sku, dfSkuShelf, skuIdsDTO.getPsStoreId());
                    dfSkuShelf.setShelfStatus(SkuShelfStatusEnums.ENABLED.getCode());
                    buildOnOrOffShelfInfo(dfSkuShelf, loginUserInfo);
                    dfSkuShelf.setType(SupplyPriceTypeEnums.TWO.getCode());
                    if (dfSkuShelf.getTransportId() == null) {
                        dfSkuShelf.setTransportId(store.getDfTransportId());
                    }
                    skuShelfList.add(dfSkuShelf);
                }
            } else {
                errorMessage.setId(sku.getId().toString());
                errorMessage.setBillNo(sku.getName() + "<br>" + sku.getCode());
                errorMessage.setMessage("\u5546\u54c1\u672a\u542f\u7528");
                errorMessageList.add(errorMessage);
                failIdList.add(sku.getId());
                continue;
            }
            // A sku reaching here counts as success even if no branch above added a record. One
            // example is config THERE with no requested type on a store of type ONE, where 130
            // does not require a type.
            successIdList.add(sku.getId());
        }

        //商品上架
        if (CollUtil.isNotEmpty(skuShelfList)) {
            //存在店铺类目为空的sku数据
            boolean isNull = skuShelfList.stream().anyMatch(o -> o.getPsCategoryId() == null);
            // The check at the top covered existing records only; this one covers every record
            // built in the loop. If any has no category, the whole batch is saved as STOP_USING
            // and no log is written. The call still saves those records before it returns failed.
            if (isNull) {
                //上架记录标记为停用
                skuShelfList.forEach(o -> o.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode()));
            } else {
                for (SkuShelf skuShelf : skuShelfList) {
                    InnerLog.addLog(skuShelf.getId(), "\u5546\u54c1\u4e0a\u67b6", InnerLogTypeEnum.PS_SKU_SHELF.getCode(), null, "\u5546\u54c1\u4e0a\u67b6");
                }
            }
            // Records are saved before the mall sync runs. A sku the sync later drops stays saved
            // as ENABLED. The filtering below only narrows which cache keys get cleared.
            skuShelfService.saveOrUpdateBatch(skuShelfList);
            if (isNull) {
                return ApiResponse.failed("\u5b58\u5728\u5e97\u94fa\u5546\u54c1\u7c7b\u76ee\u4e3a\u7a7a\u7684sku\uff0c\u4e0d\u5141\u8bb8\u4e0a\u67b6\uff01");
            }
        }


        List<Long> skuIdLongList = skuShelfList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        //校验并且同步到mall4j
        Mall4jDTO mall4jDTO = null;
        // This runs only when the store is the one configured under PS_MALL_STORE_ID and at least
        // one record was built. Long.valueOf throws NumberFormatException if that config value is
        // not numeric.
        if (ObjectUtil.equal(Long.valueOf(mallSystemConfigVO.getValue()), store.getId()) && CollUtil.isNotEmpty(skuIdLongList)) {
            //同步商品到mall4j
            mall4jDTO = mall4jBiz.covertProdSaveToMallFourJ(skuIdLongList, dtos, store, brands, spuList, skuIdsDTO.getPsSkuSupplyPriceType());
            log.info("mall4jDTO  json=[{}]", JSON.toJSONString(mall4jDTO));
            // An empty skuId list from the sync leaves nothing to clear, so no cache keys are
            // removed at 703.
            if (CollUtil.isEmpty(mall4jDTO.getSkuId())) {
                skuShelfList.clear();
            } else {
                List<SkuShelf> skuShelves = CollUtil.newArrayList();
                for (SkuShelf shelf : skuShelfList) {
                    // Only shelf records whose sku id the sync returned are kept. With FORE both
                    // records of a sku stay or go together.
                    Long id = mall4jDTO.getSkuId().stream().filter(item -> ObjectUtil.equal(shelf.getPsSkuId(), item)).findAny().orElse(null);
                    if (id != null) {
                        skuShelves.add(shelf);
                    }
                }
                skuShelfList = skuShelves;
            }
        }

        //封装mall4j返回结果
        if (mall4jDTO != null && StrUtil.isNotBlank(mall4jDTO.getSaveMsg())) {
            PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
            // "999" is a fixed id for a batch-level sync error that is not tied to one sku.
            errorMessage.setId("999");
            errorMessage.setBillNo("");
            errorMessage.setMessage("\u540c\u6b65mall4j\u5931\u8d25" + mall4jDTO.getSaveMsg());
            errorMessageList.add(errorMessage);
            //封装错误的id
            List<Long> skuId = mall4jDTO.getSkuId();
            // Every loaded sku missing from the synced ids is marked failed, including ones that
            // already failed a check; 708 removes the duplicates. successIdList is not reduced
            // here, so successTotal can overlap errorIds.
            List<Long> longList = skuList.stream().filter(item -> !skuId.contains(item.getId())).map(BaseDo::getId).collect(Collectors.toList());
            failIdList.addAll(longList);
        }

        if (mall4jDTO != null && StrUtil.isNotBlank(mall4jDTO.getUpdateMsg())) {
            PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
            errorMessage.setId("999");
            errorMessage.setBillNo("");
            errorMessage.setMessage("\u66f4\u65b0mall4j\u5931\u8d25" + mall4jDTO.getUpdateMsg());
            errorMessageList.add(errorMessage);
            //封装错误的id
            List<Long> skuId = mall4jDTO.getSkuId();
            List<Long> ids = skuList.stream().filter(item -> !skuId.contains(item.getId())).map(BaseDo::getId).collect(Collectors.toList());
            failIdList.addAll(ids);
        }

        List<Long> longList = skuShelfList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        //清理上架缓存
        for (Long id : longList) {
            // Both keys are removed for each sku, whichever record type was shelved.
            dataRedisRepository.deleteBaseData("ps:sku:id:transport:2-" + store.getId() + "-" + id);
            dataRedisRepository.deleteBaseData("ps:sku:id:transport:1-" + store.getId() + "-" + id);
        }
        // A response body is built only when at least one error message exists. Otherwise success
        // carries no counts.
        if (CollUtil.isNotEmpty(errorMessageList)) {
            List<String> skuFailIdList = failIdList.stream().map(String::valueOf).distinct().collect(Collectors.toList());
            psBasicsBatchVO.setErrorIds(skuFailIdList);
            psBasicsBatchVO.setErrorTotal(skuFailIdList.size());
            psBasicsBatchVO.setSuccessTotal(successIdList.size());
            // The total counts the skus found at 133, not the ids requested, so unknown ids are
            // not reported.
            psBasicsBatchVO.setTotal(skuIdList.size());
            psBasicsBatchVO.setErrorMessageList(errorMessageList);
            return ApiResponse.success(psBasicsBatchVO);
        }
        return ApiResponse.success();
    }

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
						shelfArrayList.add(skuShelf);
					}
				}
			}
		}
		Boolean isUpdate = Boolean.TRUE;
		// mall4j商城同步
		List<Long> skuIdLongList = shelfArrayList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
		// The config value must parse as a long, or Long.valueOf throws NumberFormatException.
		// Sync runs only for the configured mall store, and only when at least one shelf is to come
		// down; the shelves are written after it succeeds.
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
		psBasicsBatchVO.setTotal(skuList.size());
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
				skuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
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

    /**
     * Updates per-SKU order quantity limits, transport and hot flag in the shelf rows of one
     * store. Which channels (ONE, TWO or both) are written depends on the store's shelf config.
     * Invalid SKUs are collected into the result instead of aborting the batch. Only a missing
     * store or a missing type under THERE throws.
     */
    public PsBasicsBatchVO  updateMaxOrderQtySku(SaveSkuShelfDTO saveSkuShelfDTO) {
        Store store = storeService.getById( saveSkuShelfDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");
        // Config THERE lets the caller choose one channel per request, so the supply price type is
        // required there. The other configs ignore it.
        if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())) {
            Assert.isTrue(StrUtil.isNotBlank(saveSkuShelfDTO.getPsSkuSupplyPriceType()),"上架类型不能为空");
        }
        List<String> typeList =CollUtil.newArrayList();
        // typeList limits which existing shelf rows are loaded. It must cover every type that the
        // validation branches below may write, or an existing row would be missed and a second one
        // created.
        if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
            || (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),saveSkuShelfDTO.getPsSkuSupplyPriceType()))) {
            typeList.add(SupplyPriceTypeEnums.ONE.getCode());
        }
        if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
            || (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),saveSkuShelfDTO.getPsSkuSupplyPriceType()))) {
            typeList.add(SupplyPriceTypeEnums.TWO.getCode());
        }
        if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
            typeList.add(SupplyPriceTypeEnums.ONE.getCode());
            typeList.add(SupplyPriceTypeEnums.TWO.getCode());
        }
        // Store type ONE overrides the shelf config and only ever loads type ONE rows.
        if ( StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode()) ) {
            typeList =CollUtil.newArrayList(SupplyPriceTypeEnums.ONE.getCode());
        }
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            for (SkuShelfDTO dto : saveSkuShelfDTO.getSkuShelfList()) {
                // One lock per store and SKU pair is taken before anything is read. lockKeyList
                // and lockList must grow together in the same order, because the finally block
                // pairs them by index when releasing.
                String lockKey = "ps:sku:shelf:" + saveSkuShelfDTO.getPsStoreId()+"_" + dto.getId();
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "商品用正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            List<Long> skuIdList = saveSkuShelfDTO.getSkuShelfList().stream().map(SkuShelfDTO::getId).collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(skuIdList);

            List<SkuShelf> skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda().in(SkuShelf::getPsSkuId, skuIdList)
                    .in(SkuShelf::getType, typeList).eq(SkuShelf::getPsStoreId,saveSkuShelfDTO.getPsStoreId()));
            List<SkuShelf> skuShelfArrayList = CollUtil.newArrayList( );
            PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
            List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();
            for (SkuShelfDTO dto : saveSkuShelfDTO.getSkuShelfList()) {
                PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
                // A SKU id with no matching Sku row is skipped silently. It appears in neither the
                // error list nor the saved rows.
                Sku sku = skuList.stream().filter(item -> ObjectUtil.equal(dto.getId(), item.getId())).findAny().orElse(null);
                if (sku!=null) {
                    //批采上架信息
                    SkuShelf pcSkuShelf = skuShelfList.stream().filter(item -> item.getPsSkuId().equals(dto.getId()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), item.getType())).findAny().orElse(null);
                    //代发上架信息
                    SkuShelf dfSkuShelf = skuShelfList.stream().filter(item -> item.getPsSkuId().equals(dto.getId()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), item.getType())).findAny().orElse(null);

                    // For store type ONE, both channels are forced to max 0 and min 1 before
                    // validation, so those SKUs always pass the checks below.
                    if ( StrUtil.equals(StoreTypeEnum.ONE.getCode(), store.getStoreType()) ) {
                        dto.setMaxDfOrderQty(0);
                        dto.setMaxPcOrderQty(0);
                        dto.setMinDfOrderQty(1);
                        dto.setMinPcOrderQty(1);
                    }
                    if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig())
                        || (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(),saveSkuShelfDTO.getPsSkuSupplyPriceType()))) {
                       // A max of 0 counts as not set and skips the min-not-above-max check. For
                       // example, min 5 with max 3 is rejected, but min 5 with max 0 is accepted.
                       // A min of 0 is always rejected. The quantities are unboxed with intValue,
                       // so they must be non-null for every channel being checked.
                       if (BigDecimalUtils.equal(new BigDecimal(dto.getMinPcOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("批采最小下单量不能为0");
                            errorMessageList.add(errorMessage);
                        } else if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxPcOrderQty().intValue()),new BigDecimal(dto.getMinPcOrderQty().intValue())) && !BigDecimalUtils.equal(new BigDecimal(dto.getMaxPcOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("批采最小下单量不可大于最大下单量");
                            errorMessageList.add(errorMessage);
                        }else {
                            // Reuses the shelf row loaded for this SKU and type, or builds a new
                            // one. Either way the row leaves with an id, which the log loop below
                            // relies on.
                            SkuShelf skuShelf = getSkuShelf(sku, pcSkuShelf,store.getId());
                            skuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
                            skuShelf.setMaxOrderQty(dto.getMaxPcOrderQty());
                            skuShelf.setMinOrderQty(dto.getMinPcOrderQty());
                            skuShelf.setTransportId(dto.getPcTransportId());
                            skuShelf.setHotCommodityFlag(dto.getPcHotCommodityFlag());
                            skuShelfArrayList.add(skuShelf);
                        }

                    }
                    if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig())
                        || (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(),saveSkuShelfDTO.getPsSkuSupplyPriceType()))) {
                        if (BigDecimalUtils.equal(new BigDecimal(dto.getMinDfOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("代发最小下单量不能为0");
                            errorMessageList.add(errorMessage);
                        } else if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxDfOrderQty().intValue()),new BigDecimal(dto.getMinDfOrderQty().intValue())) && !BigDecimalUtils.equal(new BigDecimal(dto.getMaxDfOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("代发最小下单量不可大于最大下单量");
                            errorMessageList.add(errorMessage);
                        } else {
                            SkuShelf skuShelf = getSkuShelf(sku, dfSkuShelf,store.getId());
                            skuShelf.setType(SupplyPriceTypeEnums.TWO.getCode());
                            skuShelf.setMaxOrderQty(dto.getMaxDfOrderQty());
                            skuShelf.setMinOrderQty(dto.getMinDfOrderQty());
                            skuShelf.setTransportId(dto.getDfTransportId());
                            skuShelf.setHotCommodityFlag(dto.getDfHotCommodityFlag());
                            skuShelfArrayList.add(skuShelf);

                        }

                    }
                    // With config FORE, both channels are checked in one chain, and only the first
                    // failure is reported. A SKU gets either both shelf rows or neither, never
                    // just one.
                    if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                        if (BigDecimalUtils.equal(new BigDecimal(dto.getMinPcOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("批采最小下单量不能为0");
                            errorMessageList.add(errorMessage);
                        } else if (BigDecimalUtils.equal(new BigDecimal(dto.getMinDfOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("代发最小下单量不能为0");
                            errorMessageList.add(errorMessage);
                        } else if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxPcOrderQty().intValue()),new BigDecimal(dto.getMinPcOrderQty().intValue())) && !BigDecimalUtils.equal(new BigDecimal(dto.getMaxPcOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("批采最小下单量不可大于最大下单量");
                            errorMessageList.add(errorMessage);
                        }  else if (BigDecimalUtils.lessThan(new BigDecimal(dto.getMaxDfOrderQty().intValue()),new BigDecimal(dto.getMinDfOrderQty().intValue())) && !BigDecimalUtils.equal(new BigDecimal(dto.getMaxDfOrderQty().intValue()),new BigDecimal("0"))) {
                            errorMessage.setId(sku.getId().toString());
                            errorMessage.setBillNo(sku.getName());
                            errorMessage.setMessage("代发最小下单量不可大于最大下单量");
                            errorMessageList.add(errorMessage);
                        }else {
                            SkuShelf skuShelf = getSkuShelf(sku, pcSkuShelf,store.getId());
                            skuShelf.setType(SupplyPriceTypeEnums.ONE.getCode());
                            skuShelf.setMaxOrderQty(dto.getMaxPcOrderQty());
                            skuShelf.setMinOrderQty(dto.getMinPcOrderQty());
                            skuShelf.setTransportId(dto.getPcTransportId());
                            skuShelf.setHotCommodityFlag(dto.getPcHotCommodityFlag());
                            skuShelfArrayList.add(skuShelf);
                            SkuShelf skuShelf1 = getSkuShelf(sku, dfSkuShelf,store.getId());
                            skuShelf1.setType(SupplyPriceTypeEnums.TWO.getCode());
                            skuShelf1.setMaxOrderQty(dto.getMaxDfOrderQty());
                            skuShelf1.setMinOrderQty(dto.getMinDfOrderQty());
                            skuShelf1.setTransportId(dto.getDfTransportId());
                            skuShelf1.setHotCommodityFlag(dto.getDfHotCommodityFlag());
                            skuShelfArrayList.add(skuShelf1);
                        }

                    }


                }


            }
            if (CollUtil.isNotEmpty(skuShelfArrayList)) {
                skuShelfService.saveOrUpdateBatch(skuShelfArrayList);
            }
            //日志入库
            for (SkuShelf skuShelf : skuShelfArrayList) {
                InnerLog.addLog(skuShelf.getId(), "批量编辑", InnerLogTypeEnum.PS_SKU_SHELF.getCode(), null, "上架信息修改");
            }
            List<Long> longList=skuShelfArrayList.stream().map(SkuShelf::getPsSkuId).collect(Collectors.toList());
            // Both transport cache keys are evicted for each saved SKU, whichever type changed.
            // Under FORE the same id appears twice, and the repeated delete does no harm.
            for (Long id : longList) {
                //重置当前商品的最大最小下单等信息redis缓存
                String redisKey2 =  "ps:sku:id:transport:2-"+store.getId()+"-"+id;
                dataRedisRepository.deleteBaseData(redisKey2);
                //重置当前商品的最大最小下单等信息redis缓存
                String redisKey1 =  "ps:sku:id:transport:1-"+store.getId()+"-"+id;
                dataRedisRepository.deleteBaseData(redisKey1);
            }
            List<String>  ids = errorMessageList.stream().map(PsBasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
            psBasicsBatchVO.setErrorIds(ids);
            psBasicsBatchVO.setErrorTotal(ids.size());
            // This counts shelf rows, not SKUs. Under FORE each valid SKU adds two rows, so 3
            // valid SKUs give 6.
            psBasicsBatchVO.setSuccessTotal(skuShelfArrayList.size());
            psBasicsBatchVO.setTotal(ids.size());
            psBasicsBatchVO.setErrorMessageList(errorMessageList);
            return  psBasicsBatchVO;
        } catch (Exception e) {
            // IllegalArgumentException comes from the Assert checks and is a caller error, so it
            // is rethrown without an error log.
            if(!(e instanceof IllegalArgumentException)) {
                log.error("Invoice.FcOutputInvoiceBiz.billingInvoice Error:", e);
            }
            throw e;
        } finally {
            // 释放锁
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i=0; i<lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }

    /**
     * New rows start NOT_ENABLED with min 1 and max 0 and get insert audit values. Existing rows
     * only get update audit values. The caller then overwrites type and quantities.
     */
    private SkuShelf getSkuShelf(Sku sku,SkuShelf skuShelf,Long psStoreId) {
        if (skuShelf == null) {
            skuShelf = new SkuShelf();
            skuShelf.setPsSkuId(sku.getId());
            skuShelf.setPsStoreId(psStoreId);
            skuShelf.setShelfStatus(SkuShelfStatusEnums.NOT_ENABLED.getCode());
            skuShelf.setId(idSequence.generateId(SkuShelf.class));

            skuShelf.setMinOrderQty(1);
            skuShelf.setMaxOrderQty(0);
            baseDaoInitialService.initialInsertBaseDaoSystemValue(skuShelf);
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(skuShelf);
        }
        return skuShelf;
    }

    /**
     * 商品获取品牌对应权限
     *
     * @param queryDTO
     */
    public void convertBrandPermission(SpuQueryDTO queryDTO) {
        // Fails with IllegalArgumentException when there is no current login.
        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (userInfo == null) {
            throw new IllegalArgumentException("获取登录信息异常");
        }

        // PERMISSION holds brand ids the user may see, and EXCLUDE_PERMISSION holds brand ids to
        // leave out. Each is a comma-separated string. A blank value leaves the matching field of
        // queryDTO untouched.
        Map<String, String> permissionDataIdMap = DataPermissionUtil.getPermissionDataIdMap(userInfo.getUserId(), "ps_brand");

        // 有品牌数据权限
        String brandId = permissionDataIdMap.get("PERMISSION");
        if (StringUtils.isNotBlank(brandId)) {
            // For example, "3,7" gives [3, 7]. A non-numeric or empty middle entry, such as
            // "3,,7", makes Long.valueOf throw NumberFormatException.
            List<Long> brandIds = Arrays.stream(brandId.split(",")).map(Long::valueOf).collect(Collectors.toList());
            queryDTO.setBrandIds(brandIds);
        }
        // 排除品牌数据权限
        brandId = permissionDataIdMap.get("EXCLUDE_PERMISSION");
        if (StringUtils.isNotBlank(brandId)) {
            List<Long> brandIds = Arrays.stream(brandId.split(",")).map(Long::valueOf).collect(Collectors.toList());
            queryDTO.setNotBrandIds(brandIds);
        }
    }

    public void exportSku(SpuQueryDTO queryDTO, HttpServletResponse response) {
        List<SkuExportDTO> skuExportSku = getQueryConditionSkus(queryDTO);
        // An export with no rows fails with code 800 instead of producing an empty file.
        if(CollUtil.isEmpty(skuExportSku)){
            throw new PsException(800, "数据为空,无需导出");
        }
        // The user is needed later to load this user's column layout for the sheet.
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();

        List<Long> skuIds = skuExportSku.stream().map(SkuExportDTO::getSkuId).collect(Collectors.toList());
        List<SkuBarCode> skuBarCodeList = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(skuIds)) {
            skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
        }
        for (SkuExportDTO item : skuExportSku) {
            if (StrUtil.isNotBlank(item.getOwnerCode())) {
                // Owner codes are comma-separated. Each code is mapped to its description and
                // joined back with commas, so "A,B" becomes "descA,descB".
                List<String> ownerCodeList = Arrays.asList(item.getOwnerCode().split(","));
                List<String> codes = CollUtil.newArrayList();
                for (String s : ownerCodeList) {
                    codes.add(OwnerCodeUtil.getOwnerCodeDesc(s));
                }
                item.setOwnerCodeListName(String.join(",", codes));
            }
            // This is plain string concatenation. A quantity of 12 with unit "box" gives "12box".
            // The value is only set when both parts are present.
            if(item.getPackingQty() != null && StrUtil.isNotBlank(item.getSkuUnitName())){
                item.setPackingName(item.getPackingQty() + item.getSkuUnitName());
            }
            item.setClassifyName(SpuClassifyEnums.getDescByCode(item.getClassify()));//商品分类
            item.setStatusName(StatusEnums.getDescByCode(item.getStatus()));
            item.setCheckStatusName(CheckStatusEnums.getDescByCode(item.getCheckStatus()));
            item.setIsAviationBanName(WhetherEnum.getDescByCode(item.getIsAviationBan()));
            item.setIsWholesale(WhetherEnum.getDescByCode(item.getWholesale()));
            item.setMoneyTypeName(MoneyTypeEnum.getDescByCode(item.getMoneyType()));
            // Only the integer 1 reads as "是"; null and every other value read as "否".
            item.setAllowBackgroundOrderName(Objects.equals(1, item.getAllowBackgroundOrder()) ? "是" : "否");
            item.setCreateTime(DateUtil.format(item.getSkuCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            item.setCheckTimeStr(DateUtil.format(item.getCheckTime(), "yyyy-MM-dd HH:mm:ss"));
            // The combined mining/offer types match both this check and the next one, so such a
            // sku is marked in both columns.
            if(SkuTypeEnums.SPECIAL_OFFER.getCode().equals(item.getType()) || SkuTypeEnums.SPECIAL_TWO_OFFER.getCode().equals(item.getType()) || SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode().equals(item.getType())
                    || SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode().equals(item.getType())){
                item.setIsTJ("是");
            }
            if(SkuTypeEnums.SPECIAL_MINING.getCode().equals(item.getType()) || SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode().equals(item.getType())
                    || SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode().equals(item.getType())){
                item.setIsTC("是");
            }
            if (CollUtil.isNotEmpty(skuBarCodeList)) {
                // A sku with several barcodes gets them comma-joined in one cell. A sku with none
                // keeps its barcode field unchanged.
                List<SkuBarCode> skuBarCodes = skuBarCodeList.stream().filter(s -> s.getPsSkuId().equals(
                        item.getSkuId())).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(skuBarCodes)) {
                    item.setBarCode(skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
                }
            }
        }

        List<Map<String, Object>> map = new ArrayList<>();
        try {
            map = BeanUtil.objectList2ListMap(skuExportSku);
        } catch (Exception e) {
            // Any conversion failure becomes an IllegalArgumentException with a fixed message.
            throw new IllegalArgumentException("转换sku导出数据失败");
        }
        List<SysTableConfigDto> sysTableConfigList = scAdapter.selectHabitConfig("ps_spu_sku", user.getUserId());
        String columnTitleList = sysTableConfigList.stream().filter(item -> !item.getIsDisable()).map(SysTableConfigDto::getColumnTitle).collect(Collectors.joining(","));
        // The renames below are case-sensitive substring replacements over the whole comma-joined
        // string. So "status" leaves "checkStatus" alone because of its capital S, and
        // "checkStatus" is then renamed on its own. Any new column whose name contains one of
        // these words is renamed too.
        String columnNameList = sysTableConfigList.stream().filter(item -> !item.getIsDisable()).map(SysTableConfigDto::getColumnName).collect(Collectors.joining(","));
        // 将列名替换为导出用的描述字段名
        String columnName = columnNameList.replaceAll("classify", "classifyName")
            .replaceAll("status", "statusName")
            .replaceAll("checkStatus", "checkStatusName")
            .replaceAll("isAviationBan", "isAviationBanName")
            .replaceAll("wholesale", "isWholesale")
            .replace("checkTime", "checkTimeStr")
            .replaceAll("moneyType", "moneyTypeName")
            .replaceAll("allowBackgroundOrder", "allowBackgroundOrderName")
            .replaceAll("skuCreateTime", "createTime")
            .replaceAll("batchManage", "batchManageName");
        // Titles and field names are split on commas and paired by position. Both come from the
        // same filtered config list, so they stay the same length and order as long as no title or
        // name contains a comma.
        List<ExcelExportEntity> entity = BeanUtil.setExcelExportEntity(columnTitleList.split(","), columnName.split(","));
        ExcelUtil.exportFile(response, entity, map, "商品列表.xlsx");
    }

    /**
     * 获取导出数据
     *
     * @param queryDTO
     * @return
     */
    public List<SkuExportDTO> getQueryConditionSkus(SpuQueryDTO queryDTO) {
        // All three steps mutate queryDTO in place before the single export query. Sku types are
        // set first, then brand permission, then tags.
        covertQueryDTO(queryDTO);
        convertBrandPermission(queryDTO);
        covertQueryTag(queryDTO);
        return skuService.selectExportSku(queryDTO);
    }

    /**
     * 查询参数预处理
     *
     * @param queryDTO
     */
    private void covertQueryDTO(SpuQueryDTO queryDTO) {
        // NORMAL is always queried. A null flag counts as false. When both flags are set, the two
        // combined mining/offer types are added twice, so the list can hold duplicates.
        List<Integer> skuTypeList = new ArrayList<>();
        skuTypeList.add(SkuTypeEnums.NORMAL.getCode());
        if (queryDTO.getIsSpecialMining() != null && queryDTO.getIsSpecialMining()) {
            skuTypeList.add(SkuTypeEnums.SPECIAL_MINING.getCode());
            skuTypeList.add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
            skuTypeList.add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
        }
        if (queryDTO.getIsSpecialOffer() != null && queryDTO.getIsSpecialOffer()) {
            skuTypeList.add(SkuTypeEnums.SPECIAL_OFFER.getCode());
            skuTypeList.add(SkuTypeEnums.SPECIAL_TWO_OFFER.getCode());
            skuTypeList.add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
            skuTypeList.add(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
        }
        queryDTO.setSkuTypes(skuTypeList);
        covertSpuName(queryDTO);
    }

    /**
     * 查询spu信息并组装sku
     *
     * @param spuId spuId
     * @return List<QuerySkuDTO>
     */
    List<QuerySkuDTO> selectSku(Long spuId) {
        List<Sku> skuList = selectBySpuId(spuId);
        List<QuerySkuDTO> skuDTOList = BeanConvertUtil.convertList(skuList, QuerySkuDTO.class);

        List<Long> skuIds = skuList.stream().map(Sku::getId).collect(Collectors.toList());
        // 查询sku同步wms的状态
        List<PsSkuWms> psSkuWmsList = psSkuWmsService.list(new QueryWrapper<PsSkuWms>()
            .lambda().in(PsSkuWms::getPsSkuId, skuIds));

        for (QuerySkuDTO querySkuDTO : skuDTOList) {
            List<PsSkuWms> psSkuWms = psSkuWmsList.stream()
                .filter(item -> item.getPsSkuId().equals(querySkuDTO.getId()))
                .collect(Collectors.toList());


            // The push status ignores CAI_NIAO records. Successful below looks at every record,
            // CAI_NIAO included, and is true once any record has a wmsId.
            List<PsSkuWms> notCainiaoSkuWms = psSkuWms.stream()
                .filter(it -> !WmsTypeEnum.CAI_NIAO.getCode().equals(it.getType()))
                .collect(Collectors.toList());
            // 同步的推单状态
            setPushStatus(querySkuDTO, notCainiaoSkuWms);

            if (psSkuWms.stream().anyMatch(item -> Objects.nonNull(item.getWmsId()))) {
                querySkuDTO.setSuccessful(true);
            } else {
                querySkuDTO.setSuccessful(false);
            }
            // 格式化两位小数
            querySkuDTO.setCounterPrice(BigDecimalUtils.convert(querySkuDTO.getCounterPrice(), 2));
            querySkuDTO.setRetailPrice(BigDecimalUtils.convert(querySkuDTO.getRetailPrice(), 2));
            // 添加sku规格
            List<SkuSpec> skuSpecList = skuSpecBiz.selectBySkuId(querySkuDTO.getId());
            List<QuerySkuSpecDTO> querySkuSpecDTOS = BeanConvertUtil.convertList(skuSpecList, QuerySkuSpecDTO.class);
            querySkuDTO.setSkuSpecList(querySkuSpecDTOS);
            //判断爆款跟钻采是否做价了
            if(SkuTypeEnums.NORMAL.getCode().equals(querySkuDTO.getType())){
                List<Sku> skuArrList = skuService.list(new QueryWrapper<Sku>().lambda().eq(Sku::getPCode,querySkuDTO.getCode()).eq(Sku::getIsDelete,Boolean.FALSE));
                //爆款
                List<Sku> skuMiningList = skuArrList.stream().filter(item -> SkuTypeEnums.SPECIAL_OFFER.getCode().equals(item.getType())).collect(Collectors.toList());
                querySkuDTO.setIsMakeSpecPrice(CollUtil.isNotEmpty(skuMiningList) ? Boolean.TRUE :Boolean.FALSE);
                //套套价
                List<Sku> skuTtjList = skuArrList.stream().filter(item -> SkuTypeEnums.SPECIAL_TWO_OFFER.getCode().equals(item.getType())).collect(Collectors.toList());
                querySkuDTO.setIsMakeSpecPricePlus(CollUtil.isNotEmpty(skuTtjList) ? Boolean.TRUE :Boolean.FALSE);
                //钻采
                List<Sku> skuTcList = skuArrList.stream().filter(item -> SkuTypeEnums.SPECIAL_MINING.getCode().equals(item.getType())).collect(Collectors.toList());
                querySkuDTO.setIsMakeSpecCai(CollUtil.isNotEmpty(skuTcList) ? Boolean.TRUE :Boolean.FALSE);
                if(CollUtil.isNotEmpty(skuTcList)){
                    List<Sku> skus = skuService.list(new QueryWrapper<Sku>().lambda().eq(Sku::getPCode,skuTcList.get(0).getCode()).eq(Sku::getIsDelete,Boolean.FALSE));
                    List<Sku> skuTcTjList = skus.stream().filter(item -> SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode().equals(item.getType())).collect(Collectors.toList());
                    querySkuDTO.setIsMakeSpecCaiSpecPrice(CollUtil.isNotEmpty(skuTcTjList) ? Boolean.TRUE :Boolean.FALSE);

                    List<Sku> skuTcTtJList = skus.stream().filter(item -> SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode().equals(item.getType())).collect(Collectors.toList());
                    querySkuDTO.setIsMakeSpecCaiSpecPricePlus(CollUtil.isNotEmpty(skuTcTtJList) ? Boolean.TRUE :Boolean.FALSE);
                }
            }
            // 添加条码
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuId(querySkuDTO.getId());
            querySkuDTO.setBarCodeList(skuBarCodeList.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(",")));
        }

        return skuDTOList;
    }

    public List<String> checkShelfSku(ApiRequest<IdsDTO> apiRequest) {
        // Returns the codes of skus in the request that have no supply price of type ONE that is
        // pending or in force right now. The list is empty whenever the config value is exactly
        // "否"; any other value runs the check.
        SystemConfigVO systemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("ALLOW_SKU_SHELF");
        // Spring Assert throws IllegalArgumentException, so a missing config entry or an empty
        // scene type list aborts the call.
        Assert.notNull(systemConfigVO, "查询没有设置供货价的SKU是否允许以专柜价上架是否参数配置失败");
        if ("否".equals(systemConfigVO.getValue())) {
            return CollUtil.newArrayList();
        }
        List<String> typeList = psSceneBiz.selectByCode("004");
        List<String> brandClassifyList = psSceneBiz.selectBrandClassifyByCode("004");
        Assert.isTrue(CollUtil.isNotEmpty(typeList), "上架场景商品类型不能为空");
        List<Sku> skuList = getSkuListById(apiRequest.getJsonData(), typeList, SkuShelfStatusEnums.STOP_USING.getCode(),
                apiRequest.getJsonData().getPsStoreId(), brandClassifyList);
        List<String> skuCodeList = new ArrayList<>();
        List<Integer> status = Stream.of(SkuSupplyPriceStatusEnums.TO_BE_EFFECTIVE.getCode(), SkuSupplyPriceStatusEnums.IN_FORCE.getCode()).collect(Collectors.toList());
        // One timestamp is taken so every sku is checked against the same instant.
        Date date = new Date();
        for (Sku sku : skuList) {
            SkuSupplyPrice skuSupplyPrice = skuSupplyPriceService.getBySkuId(sku.getId(), status, date, SupplyPriceTypeEnums.ONE.getCode());
            if (skuSupplyPrice == null) {
                skuCodeList.add(sku.getCode());
            }
        }
        return skuCodeList;
    }


    /**
     * 指定推送货主code
     */
    @SuppressWarnings("all")
    public List<WmsDTO> singleItemSynchronize(List<Spu> spuList, List<Sku> skuList, List<SkuBarCode> skuBarCodeList, List<String> ownerCodeList) {
        // Returns null, not an empty list, when there are no skus.
        if (CollUtil.isEmpty(skuList)) {
            return null;
        }
        //查询原有关系
        List<Long> skuIdList = skuList.stream().map(BaseDo::getId).collect(Collectors.toList());
        List<PsSkuWms> psSkuWmsList = psSkuWmsService.list(new QueryWrapper<PsSkuWms>().lambda().in(PsSkuWms::getPsSkuId, skuIdList));
        Map<String, DictValue> pushWMSWarehouseMap = dfAdapter.queryDictByCode("pushWMSWarehouse");

        List<PsSkuWms> savePsSkuWmsList = new ArrayList<>();
        List<Spu> saveSpuList = new ArrayList<>();
        List<WmsDTO> skuCodeList = CollUtil.newArrayList();
        for (Sku sku : skuList) {
            //Sku的发货/不发货WMS字段的值为”不发货“的不进行推送
            if (WhetherEnum.NO.getCode().toString().equals(sku.getIsAllowedWms())) {
                // Skus marked not allowed for WMS are only reported, with no push and no relation
                // written. They are still passed to updateSkuPushWmsStatus at the end.
                WmsDTO wmsDTO = new WmsDTO();
                wmsDTO.setSkuCode(sku.getCode());
                wmsDTO.setSkuName(sku.getName());
                wmsDTO.setMsg("此sku为不可推送WMS商品");
                skuCodeList.add(wmsDTO);
                continue;
            }
            Spu spu = spuList.stream().filter(item -> item.getId().equals(sku.getPsSpuId())).findAny().orElse(null);
            List<SkuBarCode> barCodeList = skuBarCodeList.stream().filter(item -> item.getPsSkuId().equals(sku.getId())).collect(Collectors.toList());
            for (String ownerCode : ownerCodeList) {
                //只推送配置的货主
                if (spu == null || StrUtil.isBlank(spu.getOwnerCode()) || !spu.getOwnerCode().contains(ownerCode)) {
                    // Matching uses a substring test on the spu's ownerCode, so a spu holding
                    // several codes in that field is pushed once to each listed owner. A null spu
                    // skips every owner.
                    continue;
                }
                //查询当前sku下指定的wms中间关系信息
                PsSkuWms psSkuWms = psSkuWmsList.stream().filter(item -> StrUtil.equals(ownerCode, item.getOwnerCode()) && item.getPsSkuId().equals(sku.getId())).findAny().orElse(null);
                // Only one existing relation per sku and owner is used. A null dto means the owner
                // has no push config, so nothing is pushed or saved for it.
                SgSingleItemSynchronizeDto dto = this.convertSingleItemSynchronize(spu, sku, barCodeList, psSkuWms, ownerCode);
                if (dto == null) {
                    continue;
                }
                //如果向wms推送前，没有推送过，保存每个货主对应的商品信息的关系
                if (psSkuWms == null) {
                    // A new relation is built before the push, so it is saved whether the push
                    // succeeds or fails.
                    psSkuWms = new PsSkuWms();
                    //商品单个货主信息
                    psSkuWms.setId(idSequence.generateId(PsSkuWms.class));
                    psSkuWms.setPsSkuId(sku.getId());
                    psSkuWms.setPsSpuId(sku.getPsSpuId());
                    psSkuWms.setOwnerCode(ownerCode);

                    // The relation type comes from extend2 of the pushWMSWarehouse dictionary
                    // entry for this owner and must parse as an integer. updateSkuPushWmsStatus
                    // compares this type against the Cainiao code to decide which relations count.
                    DictValue dictValue = pushWMSWarehouseMap.get(ownerCode);
                    psSkuWms.setType(Integer.parseInt(dictValue.getExtend2()));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(psSkuWms);
                } else {
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(psSkuWms);
                }
                // Non-Cainiao relations take the third-platform code from the sku. Cainiao
                // relations take it from the returned itemId after a successful push.
                if (!WmsTypeEnum.CAI_NIAO.getStrCode().equals(dto.getWmsCode())) {
                    psSkuWms.setThirdPlatformCode(sku.getWmsThirdPlatformCode());
                }
                //推送至WMS
                ApiResponse<Object> apiResponse = sgStorageQueryAdapter.singleItemSynchronize(dto);
                //处理推送结果
                if (apiResponse.isSuccess()) {
                    //推送成功设置推送状态，和推送wmsid
                    JSONObject jsonObject = JSONUtil.parseObj(apiResponse.getContent());
                    // Success needs both a successful API response and flag "success" in its
                    // content. Any other flag is recorded as a failure with the returned message.
                    if (StrUtil.equals(jsonObject.getStr("flag"), "success")) {
                        psSkuWms.setWmsId(jsonObject.getStr("itemId"));
                        //菜鸟商品对象其wmsId即为三方平台编码
                        if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(dto.getWmsCode())) {
                            psSkuWms.setThirdPlatformCode(psSkuWms.getWmsId());
                        }
                        psSkuWms.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
                        // Overwrites any earlier failure message on this relation.
                        psSkuWms.setWmsFailMsg(" ");
                    } else {
                        psSkuWms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                        // Failure text is the owner description, then " :", then the WMS message.
                        // The transport failure below omits the separator.
                        psSkuWms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(ownerCode) + " :" + jsonObject.getStr("message"));

                        WmsDTO wmsDTO = new WmsDTO();
                        wmsDTO.setSkuCode(sku.getCode());
                        wmsDTO.setSkuName(sku.getName());
                        wmsDTO.setMsg(psSkuWms.getWmsFailMsg());
                        skuCodeList.add(wmsDTO);
                    }
                } else {
                    //推送失败设置失败原因，
                    psSkuWms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                    psSkuWms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(ownerCode) + apiResponse.getDesc());

                    WmsDTO wmsDTO = new WmsDTO();
                    wmsDTO.setSkuCode(sku.getCode());
                    wmsDTO.setSkuName(sku.getName());
                    wmsDTO.setMsg(psSkuWms.getWmsFailMsg());
                    skuCodeList.add(wmsDTO);
                }
                savePsSkuWmsList.add(psSkuWms);
                // The same spu is added once per owner it was pushed to. It is not modified here.
                saveSpuList.add(spu);
            }
        }
        //保存推送关系
        psSkuWmsService.saveOrUpdateBatch(savePsSkuWmsList);
        spuService.saveOrUpdateBatch(saveSpuList);
        //设置sku上推送wms状态
        skuBiz.updateSkuPushWmsStatus(skuList);
        return skuCodeList;
    }

    /**
     * 推送sku时更新推送至wms的状态 查询更新每个货主数据的推送状态（忽略推送至菜鸟类型的）
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateSkuPushWmsStatus(List<Sku> skuList) {
        // Relations are reloaded from the database, so the rows just saved are included in the
        // status calculation.
        for (Sku sku : skuList) {
            List<PsSkuWms> psSkuWms = psSkuWmsService.list(new QueryWrapper<PsSkuWms>().lambda().eq(PsSkuWms::getPsSkuId, sku.getId()));
            //过滤推送至菜鸟类型的
            List<PsSkuWms> notCainiaoSkuWms = psSkuWms.stream().filter(it -> !WmsTypeEnum.CAI_NIAO.getCode().equals(it.getType())).collect(Collectors.toList());
            // Only relations whose type is not Cainiao decide the sku's WMS status.
            this.setPushStatus(sku, notCainiaoSkuWms);
            skuService.updateById(sku);
        }
    }

    /**
     * Same status rules as setPushStatus, but written to the Cainiao fields. When all relations
     * succeeded and the first relation's owner is configured as Cainiao, its wmsId becomes the
     * Cainiao third-platform code.
     */
    private void setCnPushStatus(Sku sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setCnStatus(WmsStatusEnum.FAIL.getCode());
            sku.setCnFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setCnStatus(WmsStatusEnum.SUCCESS.getCode());
            //从推送至wms的配置表中获取每个货主（即wms类型）对应推送wms成功后可以获取到的三方平台编码
            OmsConfig config = (OmsConfig) psConfig.getFormMap().getOrDefault(skuWms.get(0).getOwnerCode(), null);
            if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType())) {
                sku.setCnThirdPlatformCode(skuWms.get(0).getWmsId());
            }
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setCnStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * Same rules as setPushStatus(Sku, ...), applied to the query DTO.
     */
    private void setPushStatus(QuerySkuDTO sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setWmsStatus(WmsStatusEnum.FAIL.getCode());
            sku.setWmsFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setWmsStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * Same rules as setCnPushStatus(Sku, ...), applied to the query DTO.
     */
    private void setCnPushStatus(QuerySkuDTO sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());
        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setCnStatus(WmsStatusEnum.FAIL.getCode());
            sku.setCnFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setCnStatus(WmsStatusEnum.SUCCESS.getCode());
            OmsConfig config = (OmsConfig) psConfig.getFormMap().getOrDefault(skuWms.get(0).getOwnerCode(), null);
            if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType())) {
                sku.setCnThirdPlatformCode(skuWms.get(0).getWmsId());
            }
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setCnStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * Same rules as setPushStatus(Sku, ...), applied to the interior query DTO.
     */
    private void setPushStatus(QueryInteriorSkuDTO sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setWmsStatus(WmsStatusEnum.FAIL.getCode());
            sku.setWmsFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setWmsStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * Same rules as setCnPushStatus(Sku, ...), applied to the interior query DTO.
     */
    private void setCnPushStatus(QueryInteriorSkuDTO sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setCnStatus(WmsStatusEnum.FAIL.getCode());
            sku.setCnFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setCnStatus(WmsStatusEnum.SUCCESS.getCode());
            OmsConfig config = (OmsConfig) psConfig.getFormMap().getOrDefault(skuWms.get(0).getOwnerCode(), null);
            if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType())) {
                sku.setCnThirdPlatformCode(skuWms.get(0).getWmsId());
            }
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setCnStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * If any relation failed, status becomes FAIL and the messages are joined with ",", e.g. "A
     * :x,B :y". If every relation succeeded, status becomes SUCCESS. A mix of success and any
     * other status leaves the sku unchanged, as does an empty list.
     */
    private void setPushStatus(Sku sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setWmsStatus(WmsStatusEnum.FAIL.getCode());
            sku.setWmsFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setWmsStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * 组装参数
     */
    private SgSingleItemSynchronizeDto convertSingleItemSynchronize(Spu spu, Sku sku, List<SkuBarCode> barCodeList, PsSkuWms psSkuWms, String ownerCode) {
        // No config for this owner gives null, and the caller then skips the owner.
        OmsConfig config = (OmsConfig) psConfig.getFormMap().getOrDefault(ownerCode, null);
        if (config == null) {
            return null;
        }
        SgSingleItemSynchronizeDto dto = new SgSingleItemSynchronizeDto();
        dto.setWmsCode(config.getType());
        dto.setCustomerId(config.getCustomerId());
        dto.setUrl(config.getUrl());
        dto.setAppKey(config.getAppKey());
        dto.setAppSecret(config.getAppSecret());
        dto.setWarehouseCode("");
        dto.setOwnerCode(ownerCode);
        //如果已推送则更新
        if (psSkuWms != null && StrUtil.isNotBlank(psSkuWms.getWmsId())) {
            dto.setActionType("update");
        } else {
            dto.setActionType("add");
        }
        // 发送商品item数据
        SgSingleItemSynchronizeDto.Item item = new SgSingleItemSynchronizeDto.Item();
        item.setBrandName(spu.getPsBrandName());
        item.setCategoryName(spu.getPsCategoryName());
        // Normal skus send all their barcodes joined with ";", e.g. "A;B", and no barcodes gives
        // an empty string. Other sku types send the sku code as the barcode.
        if (SkuTypeEnums.NORMAL.getCode().equals(sku.getType())) {
            item.setBarCode(barCodeList.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(";")));
        } else {
            item.setBarCode(sku.getCode());
        }
        item.setItemCode(sku.getWmsThirdPlatformCode());
        item.setItemName(sku.getName());
        // Cainiao uses the sku code as item code and the stored third-platform code as item id.
        // Every other WMS uses the sku's WMS third-platform code.
        if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType())) {
            item.setItemCode(sku.getCode());
            if (psSkuWms != null) {
                item.setItemId(psSkuWms.getThirdPlatformCode());
            }
        }
        // Retail price is sent only when set.
        if (sku.getRetailPrice() != null) {
            item.setRetailPrice(sku.getRetailPrice().toString());
        }
        item.setSkuProperty(sku.getSpecValue());

        //查询重量等参数的推送配置
        SystemConfigVO systemConfig = mdmAdapter.queryBySystemConfigKeyCode("WMS_PUSH_WEIGHT_UPDATE");
        SystemConfigVO updateParamConfig = mdmAdapter.queryBySystemConfigKeyCode("WMS_PUSH_WEIGHT_UPDATE_PARAM");
        //非菜鸟类型的更新按配置推送，其余全部推送
        if (!WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType()) && !StrUtil.equals(dto.getActionType(), "add")) {
            if (Objects.nonNull(systemConfig) && !StrUtil.equals("0", systemConfig.getValue())) {
                boolean isNotNormalSku = StrUtil.equals("2", systemConfig.getValue()) && !SkuTypeEnums.NORMAL.getCode().equals(sku.getType());
                if (StrUtil.equals("1", systemConfig.getValue()) || isNotNormalSku) {
                    this.setSkuDetail(sku, item, updateParamConfig);
                }
            }
        } else {
            this.setSkuDetail(sku, item, null);
        }
        // Materiel spus are sent as "ZP", and all others as "ZC".
        if (SpuClassifyEnums.MATERIEL.getCode().equals(spu.getClassify())) {
            item.setItemType("ZP");
        } else {
            item.setItemType("ZC");
        }
        // 保质期
        if (spu.getShelfLife() != null && spu.getShelfLifeUnit() != null) {
            // Shelf life is sent in hours, counting a month as 30 days and a year as 365, e.g. 2
            // weeks gives 2 * 24 * 7 = 336. Units outside these four leave it unset.
            if (SpuShelflifeUnitEnums.DAY.getCode().equals(spu.getShelfLifeUnit())) {
                Long hour = spu.getShelfLife().intValue() * 24L;
                item.setShelfLife(hour);
            } else if (SpuShelflifeUnitEnums.WEEK.getCode().equals(spu.getShelfLifeUnit())) {
                Long hour = spu.getShelfLife().intValue() * 24 * 7L;
                item.setShelfLife(hour);
            } else if (SpuShelflifeUnitEnums.MONTH.getCode().equals(spu.getShelfLifeUnit())) {
                Long hour = spu.getShelfLife().intValue() * 24 * 30L;
                item.setShelfLife(hour);
            } else if (SpuShelflifeUnitEnums.YEAR.getCode().equals(spu.getShelfLifeUnit())) {
                Long hour = spu.getShelfLife().intValue() * 24 * 365L;
                item.setShelfLife(hour);
            }
        }
        dto.setItem(item);
        return dto;
    }


    /**
     * 根据字典设置商品详细信息
     *
     * @param sku               商品详细信息
     * @param item              挂接对象
     * @param updateParamConfig 哪些需要推送到三方参数 长 宽 高,体积,毛重,净重
     */
    private void setSkuDetail(Sku sku, SgSingleItemSynchronizeDto.Item item, SystemConfigVO updateParamConfig) {

        // A null config or the value "-1" pushes every dimension and weight; any other value
        // pushes only the fields it names, and others stay unset on the item.
        if (Objects.nonNull(updateParamConfig) && !"-1".equals(updateParamConfig.getValue())) {
            //获取字典,按照规则取值
            String updateParam = updateParamConfig.getValue();
            //按照逗号进行切割
            String[] updateParamList = updateParam.split(",");
            for (String param : updateParamList) {
                switch (param) {
                    case "length":
                        if (sku.getLength() != null) {
                            item.setLength(sku.getLength().toString());
                        }
                        break;
                    case "wide":
                        if (sku.getWide() != null) {
                            item.setWidth(sku.getWide().toString());
                        }
                        break;
                    case "high":
                        if (sku.getHigh() != null) {
                            item.setHeight(sku.getHigh().toString());
                        }
                        break;
                    case "volume":
                        if (sku.getVolume() != null) {
                            // Volume is divided by 1000 before sending, e.g. 2500 becomes 2.5.
                            // This scaling must stay the same as in setFullDetailInfo.
                            item.setVolume(BigDecimalUtil.divide(sku.getVolume(), new BigDecimal("1000")).toString());
                        }
                        break;
                    case "grossWeight":
                        if (sku.getGrossWeight() != null) {
                            // Weights are multiplied by 1000 before sending, e.g. a gross weight
                            // of 1.2 is sent as 1200. This must stay the same as in
                            // setFullDetailInfo.
                            BigDecimal grossWeight = BigDecimalUtil.multiply(sku.getGrossWeight(), BigDecimal.valueOf(1000));
                            item.setGrossWeight(grossWeight.toString());
                        }
                        break;
                    case "netWeight":
                        if (sku.getNetWeight() != null) {
                            BigDecimal netWeight = BigDecimalUtil.multiply(sku.getNetWeight(), BigDecimal.valueOf(1000));
                            item.setNetWeight(netWeight.toString());
                        }
                    default:
                        ;
                }
            }
        } else {
            this.setFullDetailInfo(sku, item);
        }
    }

    /**
     * 将当前商品的详细信息设置到项目中
     *
     * @param sku  商品详细信息
     * @param item 挂接对象
     */
    private void setFullDetailInfo(Sku sku, SgSingleItemSynchronizeDto.Item item) {
        // Null fields are left unset on the item rather than sent as empty values. The scaling
        // rules match the selective path in setSkuDetail.
        if (sku.getLength() != null) {
            item.setLength(sku.getLength().toString());
        }
        if (sku.getWide() != null) {
            item.setWidth(sku.getWide().toString());
        }
        if (sku.getHigh() != null) {
            item.setHeight(sku.getHigh().toString());
        }
        if (sku.getVolume() != null) {
            item.setVolume(BigDecimalUtil.divide(sku.getVolume(), new BigDecimal("1000")).toString());
        }
        if (sku.getGrossWeight() != null) {
            BigDecimal grossWeight = BigDecimalUtil.multiply(sku.getGrossWeight(), BigDecimal.valueOf(1000));
            item.setGrossWeight(grossWeight.toString());
        }
        if (sku.getNetWeight() != null) {
            BigDecimal netWeight = BigDecimalUtil.multiply(sku.getNetWeight(), BigDecimal.valueOf(1000));
            item.setNetWeight(netWeight.toString());
        }
    }

    /**
     * 获取wms
     *
     * @param ownerCode
     * @return
     */
    private String getWmsCode(String ownerCode) {
        // "1" is returned whenever no more specific code is found: a blank owner, an owner missing
        // from pushWMSWarehouse, a warehouse name without '-', or a prefix with no matching
        // call_type name.
        String waiDianCode = "1";
        if (StrUtil.isBlank(ownerCode)) {
            return waiDianCode;
        }

        // 根据货主知道对应那个仓库
        Map<String, DictValue> pushWmsWarehouseDictMap = dfAdapter.queryDictByCode("pushWMSWarehouse");
        DictValue pushWmsWarehouseDict = pushWmsWarehouseDictMap.getOrDefault(ownerCode, null);
        if (pushWmsWarehouseDict == null) {
            return waiDianCode;
        }

        // 把仓库名反转 key = name value = key
        Map<String, DictValue> callType = dfAdapter.queryDictByCode("call_type");
        Iterator<Map.Entry<String, DictValue>> iterator = callType.entrySet().iterator();
        // This builds a name-to-key map so the warehouse name prefix can be looked up. If two
        // call_type entries share a name, the one iterated last wins.
        Map<String, String> callTypeNameCodeMap = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, DictValue> next = iterator.next();
            callTypeNameCodeMap.put(next.getValue().getName(), next.getKey());
        }
        // 截取名称中'-'之前的部分
        int index = pushWmsWarehouseDict.getName().indexOf('-');
        if (index != -1) {
            // 根据仓库名获取 towms
            return callTypeNameCodeMap.getOrDefault(pushWmsWarehouseDict.getName().substring(0, index), waiDianCode);
        }
        return waiDianCode;
    }

    /**
     * 关联sku推送
     *
     * @param apiRequest
     * @return
     */
    public List<String> pushWms(ApiRequest<List<Long>> apiRequest) {
        //保存锁key
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            //加锁
            for (Long id : apiRequest.getJsonData()) {
                // There is one lock per SKU id, taken before anything is read, so concurrent
                // pushes of the same SKU cannot both resend it.
                String lockKey = "ps:sku:push_wms:" + id;
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "SKU正在被操作，请稍后重试！");
                // lockKeyList and lockList grow together and are read by the same index in
                // finally. Only locks that were actually acquired are added, so a failure partway
                // releases just those.
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            //查询推送信息，筛选状态为推送失败的
            List<PsSkuWms> psSkuWmsList = psSkuWmsService.list(new QueryWrapper<PsSkuWms>().lambda()
                    .in(PsSkuWms::getPsSkuId, apiRequest.getJsonData())
                    .eq(PsSkuWms::getWmsStatus, WmsStatusEnum.FAIL.getCode())
                    .eq(PsSkuWms::getIsDelete, Boolean.FALSE)
            );
            if (CollUtil.isEmpty(psSkuWmsList)) {
                // This returns null, not an empty list, when none of the SKUs has a failed,
                // undeleted push record. Callers must handle null.
                return null;
            }
            //获取spu信息，筛选非批发
            List<Long> spuIds = psSkuWmsList.stream().map(PsSkuWms::getPsSpuId).collect(Collectors.toList());
            // Only non-wholesale SPUs are kept. Push records whose SPU is filtered out get a null
            // spu in againPushWms.
            List<Spu> spuArrayList = spuService.list(new QueryWrapper<Spu>().lambda()
                    .in(BaseDo::getId, spuIds)
                    .eq(Spu::getWholesale, WhetherEnum.NO.getCode())
                    .eq(Spu::getIsDelete, Boolean.FALSE)
            );
            if (CollUtil.isEmpty(spuArrayList)) {
                // This also returns null when every SPU involved is wholesale or deleted.
                return null;
            }
            //获取sku信息
            List<Long> idList = psSkuWmsList.stream().map(PsSkuWms::getPsSkuId).collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(idList);
            //获取sku条码信息
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda()
                    .in(SkuBarCode::getPsSkuId, idList)
                    .eq(SkuBarCode::getIsDelete, Boolean.FALSE));

            return againPushWms(spuArrayList, skuList, skuBarCodeList, psSkuWmsList);
        } catch (Exception e) {
            // IllegalArgumentException, such as an Assert failure, is rethrown without an error
            // log. Every other exception is logged and then rethrown.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("sku.pushWms Error:", e);
            }
            throw e;
        } finally {
            //释放锁
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }

    /**
     * 再次推送wms
     */
    public List<String> againPushWms(List<Spu> spuList, List<Sku> skuList, List<SkuBarCode> skuBarCodeList, List<PsSkuWms> psSkuWmsList) {
        //判空
        if (CollUtil.isEmpty(psSkuWmsList)) {
            return CollUtil.newArrayList();
        }
        //推送失败的code
        List<String> skuCodeList = CollUtil.newArrayList();
        for (PsSkuWms wms : psSkuWmsList) {
            // Each lookup is a linear scan of the loaded lists, so the cost grows with records ×
            // SPUs/SKUs/barcodes.
            Spu spu = spuList.stream().filter(item -> item.getId().equals(wms.getPsSpuId())).findAny().orElse(null);
            List<SkuBarCode> barCodeList = skuBarCodeList.stream().filter(item -> item.getPsSkuId().equals(wms.getPsSkuId())).collect(Collectors.toList());
            Sku sku = skuList.stream().filter(item -> item.getId().equals(wms.getPsSkuId())).findAny().orElse(null);
            if (spu == null) {
                continue;
            }

            //转单商品同步
            SgSingleItemSynchronizeDto dto = this.convertSingleItemSynchronize(spu, sku, barCodeList, wms, wms.getOwnerCode());
            // When conversion yields null, the record is skipped. Its status and message are not
            // saved, and its SKU code is not returned.
            if (dto == null) {
                continue;
            }
            //转单商品同步，开始推送
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(wms);
            ApiResponse<Object> apiResponse = sgStorageQueryAdapter.singleItemSynchronize(dto);
            if (apiResponse.isSuccess()) {
                JSONObject jsonObject = JSONUtil.parseObj(apiResponse.getContent());
                if (StrUtil.equals(jsonObject.getStr("flag"), "success")) {
                    wms.setWmsId(jsonObject.getStr("itemId"));
                    wms.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
                    // For Cainiao, the WMS item id is also stored as the third-platform code.
                    if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(dto.getWmsCode())) {
                        wms.setThirdPlatformCode(wms.getWmsId());
                    }
                    // A single space overwrites any earlier failure message on success.
                    wms.setWmsFailMsg(" ");
                } else {
                    //wms保存失败原因
                    wms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                    // The failure message is prefixed with the owner description, in the form
                    // "desc :message". Each failed SKU's code is collected for the return value.
                    wms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(wms.getOwnerCode()) + " :" + jsonObject.getStr("message"));
                    skuCodeList.add(sku.getCode());
                }
            } else {
                wms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                wms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(wms.getOwnerCode()) + " :" + apiResponse.getDesc());
                skuCodeList.add(sku.getCode());
            }
            // The record is saved after every push, whatever the outcome, so the status reflects
            // the latest attempt.
            psSkuWmsService.saveOrUpdate(wms);

        }
        //同步wms状态到sku
        skuBiz.updateSkuPushWmsStatus(skuList);

        // A "商品启用" log is written for every SPU passed in, even if its pushes failed or were
        // skipped.
        for (Spu spu : spuList) {
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
            InnerLog.addLog(spu.getId(), "商品启用", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "启用");
        }

        return skuCodeList;
    }

    /**
     * 商品批量打标签
     *
     * @param apiRequest 更改标签的dto
     */
    public void addSkuTag(ApiRequest<UpdateTagDTO> apiRequest) {
        UpdateTagDTO dto = apiRequest.getJsonData();

        List<PsTag> psTags = psTagService.listByIds(dto.getPsTagIdList());
        List<String> nameList = psTags.stream().filter(item -> !StatusEnums.ENABLED.getCode().toString().equals(item.getStatus())).map(PsTag::getName).collect(Collectors.toList());
        // If any requested tag is not enabled, the whole batch is rejected before anything is
        // written. The message lists the names of the disabled tags.
        Assert.isTrue(CollUtil.isEmpty(nameList), nameList.toString() + "未启用, 不可执行此操作");

        //筛选符合条件的sku信息
        List<Sku> skuList = skuService.listByIds(dto.getPsSkuIdList());
        //查询关联表中是否已关联此sku与标签
        List<PsSkuTag> skuTags = psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda()
                .in(PsSkuTag::getPsSkuId, dto.getPsSkuIdList())
                .in(PsSkuTag::getPsTagId, dto.getPsTagIdList())
        );

        //保存所有关联信息
        List<PsSkuTag> psSkuTagList = CollUtil.newArrayList();

        //sku商品打标签
        for (Sku sku : skuList) {
            //批量增加标签
            for (PsTag psTag : psTags) {
                //判断是否已被此标签关联
                PsSkuTag skuTag = skuTags.stream().filter(item -> item.getPsSkuId().equals(sku.getId()) && item.getPsTagId().equals(psTag.getId()))
                        .findAny().orElse(null);
                // SKU-tag pairs that already exist are skipped, so repeating the call creates no
                // duplicates.
                if (skuTag != null) {
                    continue;
                }

                //设置为已关联
                PsSkuTag psSkuTag = new PsSkuTag();
                // Ids come from the sequence generator instead of the database, so they are known
                // before saveBatch.
                psSkuTag.setId(idSequence.generateId(PsSkuTag.class));
                psSkuTag.setPsSkuId(sku.getId());
                psSkuTag.setPsSpuId(sku.getPsSpuId());
                psSkuTag.setPsTagId(psTag.getId());
                baseDaoInitialService.initialInsertBaseDaoSystemValue(psSkuTag);
                psSkuTagList.add(psSkuTag);
            }
        }

        //保存
        psSkuTagService.saveBatch(psSkuTagList);
    }

    /**
     * 商品批量移除标签
     *
     * @param apiRequest 标签dto
     */
    public void removeSkuTag(ApiRequest<UpdateTagDTO> apiRequest) {
        UpdateTagDTO dto = apiRequest.getJsonData();
        // This deletes every combination of the given SKUs and tags in one statement. Pairs that
        // are not linked are simply absent.
        psSkuTagService.remove(new QueryWrapper<PsSkuTag>().lambda()
                .in(PsSkuTag::getPsSkuId, dto.getPsSkuIdList())
                .in(PsSkuTag::getPsTagId, dto.getPsTagIdList())
        );
    }

    /**
     * sku查询标签
     *
     * @param apiRequest sku
     * @return
     */
    public List<SkuTagDTO> selectSkuTag(ApiRequest<List<Long>> apiRequest) {
        // This rejects a null or empty SKU list before querying.
        Assert.isTrue(CollUtil.isNotEmpty(apiRequest.getJsonData()), "sku不能为空");
        List<PsSkuTag> psSkuTagList = psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda().select(PsSkuTag::getPsTagId).in(PsSkuTag::getPsSkuId, apiRequest.getJsonData()));
        // Tags shared by several SKUs appear once; the result is the union across all the given
        // SKUs.
        Set<Long> tagIdSet = psSkuTagList.stream().map(PsSkuTag::getPsTagId).collect(Collectors.toSet());
        if (CollUtil.isEmpty(tagIdSet)) {
            // This returns null, not an empty list, when none of the SKUs has a tag.
            return null;
        }
        List<PsTag> psTags = psTagService.listByIds(tagIdSet);
        return BeanConvertUtil.convertList(psTags, SkuTagDTO.class);
    }


    /**
     * Returns only the SKUs that lack a supply price required by the store's shelf config, each
     * with the reason in msg. Stores of type ONE always get an empty list.
     */
    public List<SupplyPriceMsgDTO> selectSkuSupplyPriceList(ApiRequest<IdsDTO> apiRequest) {
        IdsDTO idsDTO = apiRequest.getJsonData();

        List<String> typeList = psSceneBiz.selectByCode("004");
        // Fails fast when the scene lookup returns no product types.
        Assert.isTrue(CollUtil.isNotEmpty(typeList), "上架场景商品类型不能为空");

        Store store = storeService.getById(idsDTO.getPsStoreId());
        Assert.notNull(store, "店铺不存在");
        if (StrUtil.equals(store.getStoreType(), StoreTypeEnum.ONE.getCode())){
            return CollUtil.newArrayList();
        }

        if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig())) {
            Assert.isTrue(StrUtil.isNotBlank(idsDTO.getPsSkuSupplyPriceType()), "上架类型不能为空");
        }

        // An empty query result is returned as is, so callers get an empty list and never null.
        List<SupplyPriceMsgDTO> dtoList = skuService.selectSkuSupplyPriceList(idsDTO.getIdList());
        if (CollUtil.isEmpty(dtoList)) {
            return dtoList;
        }

        List<SupplyPriceMsgDTO> dots = CollUtil.newArrayList();
        for (SupplyPriceMsgDTO dto : dtoList) {
            // The checks are independent, so when more than one matches, the last one decides msg.
            // For FORE the three branches exclude each other.
            if (StrUtil.equals(StoreShelfConfigEnum.ONE.getCode(), store.getShelfConfig()) && dto.getPcSupplyPrice() == null) {
                dto.setMsg("未设置批采供货价");
            }

            if (StrUtil.equals(StoreShelfConfigEnum.TWO.getCode(), store.getShelfConfig()) && dto.getDfSupplyPrice() == null) {
                dto.setMsg("未设置一件代发供货价");
            }


            if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.ONE.getCode(), idsDTO.getPsSkuSupplyPriceType()) && dto.getPcSupplyPrice() == null) {
                dto.setMsg("未设置批采供货价");
            }

            if (StrUtil.equals(StoreShelfConfigEnum.THERE.getCode(), store.getShelfConfig()) && StrUtil.equals(SupplyPriceTypeEnums.TWO.getCode(), idsDTO.getPsSkuSupplyPriceType()) && dto.getDfSupplyPrice() == null) {
                dto.setMsg("未设置一件代发供货价");
            }

            if (StrUtil.equals(StoreShelfConfigEnum.FORE.getCode(), store.getShelfConfig())) {
                if (dto.getPcSupplyPrice() == null && dto.getDfSupplyPrice() == null) {
                    dto.setMsg("未设置批采和一件代发供货价");
                }

                if (dto.getPcSupplyPrice() != null && dto.getDfSupplyPrice() == null) {
                    dto.setMsg("未设置一件代发供货价");
                }

                if (dto.getPcSupplyPrice() == null && dto.getDfSupplyPrice() != null) {
                    dto.setMsg("未设置批采供货价");
                }
            }
            // SKUs with a blank msg are fully priced for this store and are left out.
            if (StrUtil.isNotBlank(dto.getMsg())) {
                dots.add(dto);
            }
        }
        return dots;
    }


    /**
     * Pushes one page of rows to WMS, one call per row, and writes each outcome back to that row.
     * A failed push is recorded on the row and does not stop the rest of the page.
     */
    public void afreshPushWms(Integer pageNum, Integer pageSize) {
        Page<PsSkuWms> page = psSkuWmsService.selectShelfLifeSkuPage(pageNum, pageSize);
        if (CollUtil.isEmpty(page.getRecords())) {
            return;
        }

        // Several rows can share a SKU or SPU, for example one row per owner code, so ids are
        // deduplicated before the batch loads.
        List<Long> skuIdList = page.getRecords().stream()
                .map(PsSkuWms::getPsSkuId)
                .distinct().collect(Collectors.toList());
        List<Long> spuIdList = page.getRecords().stream()
                .map(PsSkuWms::getPsSpuId)
                .distinct().collect(Collectors.toList());

        List<Sku> skuList = skuService.listByIds(skuIdList);
        List<Spu> spuList = spuService.listByIds(spuIdList);

        // Only non-deleted barcodes are sent. The empty-page return above keeps this IN list
        // non-empty.
        List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>()
                .lambda()
                .in(SkuBarCode::getPsSkuId, skuIdList)
                .eq(BaseDo::getIsDelete, Boolean.FALSE));

        for (PsSkuWms psSkuWms : page.getRecords()) {
            // A linear search per row is enough at page size. A row whose SKU or SPU is not found
            // passes null to the converter.
            Sku sku = skuList.stream().filter(item -> item.getId().equals(psSkuWms.getPsSkuId())).findAny().orElse(null);
            Spu spu = spuList.stream().filter(item -> item.getId().equals(psSkuWms.getPsSpuId())).findAny().orElse(null);
            List<SkuBarCode> barCodes = skuBarCodeList.stream().filter(item -> item.getPsSkuId().equals(psSkuWms.getPsSkuId())).collect(Collectors.toList());

            SgSingleItemSynchronizeDto dto = convertSingleItemSynchronize(spu, sku, barCodes, psSkuWms, psSkuWms.getOwnerCode());
            // A null dto skips the row without saving it, so its status stays unchanged.
            if (dto == null) {
                continue;
            }
            ApiResponse<Object> apiResponse = sgStorageQueryAdapter.singleItemSynchronize(dto);
            if (apiResponse.isSuccess()) {
                JSONObject jsonObject = JSONUtil.parseObj(apiResponse.getContent());
                if (StrUtil.equals(jsonObject.getStr("flag"), "success")) {
                    psSkuWms.setWmsId(jsonObject.getStr("itemId"));
                    // For CAI_NIAO the WMS item id also serves as the third-platform code.
                    if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(dto.getWmsCode())) {
                        psSkuWms.setThirdPlatformCode(psSkuWms.getWmsId());
                    }
                    psSkuWms.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
                    psSkuWms.setIsRetried(WhetherEnum.YES.getCode());
                    // A single space overwrites any earlier failure message on success.
                    psSkuWms.setWmsFailMsg(" ");

                } else {
                    psSkuWms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                    // Failure messages are prefixed with the owner description so rows for
                    // different owners can be told apart.
                    psSkuWms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(psSkuWms.getOwnerCode()) + " :" + jsonObject.getStr("message"));
                    psSkuWms.setIsRetried(3);
                }
            } else {
                psSkuWms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                psSkuWms.setIsRetried(3);
                psSkuWms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(psSkuWms.getOwnerCode()) + " :" + apiResponse.getDesc());
            }
            psSkuWmsService.saveOrUpdate(psSkuWms);
        }
        // Runs once after the whole page, over every SKU loaded for it, whether its push succeeded
        // or not.
        skuBiz.updateSkuPushWmsStatus(skuList);
    }

    /**
     * Replaces the requested category ids with the ids returned by selectParentCategoryId. When
     * that set is empty, -1 is put in so the category filter stays non-empty.
     */
    public void covertCategory(SpuQueryDTO queryDTO) {
        if (CollUtil.isNotEmpty(queryDTO.getPsCategoryIdList())) {
            Set<Long> psCategoryId = categoryBiz.selectParentCategoryId(StatusEnums.ENABLED.getCode(), queryDTO.getPsCategoryIdList(), queryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                queryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                queryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }
    }

    /**
     * A single psCategoryId takes priority: its result replaces any given list. The second block
     * then expands that list again. -1 marks an empty result so the filter stays non-empty.
     */
    public void covertChildCategory(MiniSpuQueryDTO spuQueryDTO) {
        if (spuQueryDTO.getPsCategoryId() != null) {
            Set<Long> psCategoryId = categoryBiz.selectChildCategoryId(StatusEnums.ENABLED.getCode(), CollUtil.newArrayList(spuQueryDTO.getPsCategoryId()), spuQueryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                spuQueryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                spuQueryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }

        if (CollUtil.isNotEmpty(spuQueryDTO.getPsCategoryIdList())) {
            Set<Long> psCategoryId = categoryBiz.selectChildCategoryId(StatusEnums.ENABLED.getCode(), spuQueryDTO.getPsCategoryIdList(), spuQueryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                spuQueryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                spuQueryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }
    }

    /**
     * Same two-step expansion as the MiniSpuQueryDTO overload.
     */
    public void covertChildCategory(SpuQueryDTO spuQueryDTO) {
        if (spuQueryDTO.getPsCategoryId() != null) {
            Set<Long> psCategoryId = categoryBiz.selectChildCategoryId(StatusEnums.ENABLED.getCode(), CollUtil.newArrayList(spuQueryDTO.getPsCategoryId()), spuQueryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                spuQueryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                spuQueryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }

        if (CollUtil.isNotEmpty(spuQueryDTO.getPsCategoryIdList())) {
            Set<Long> psCategoryId = categoryBiz.selectChildCategoryId(StatusEnums.ENABLED.getCode(), spuQueryDTO.getPsCategoryIdList(), spuQueryDTO.getPsStoreId());
            if (CollUtil.isEmpty(psCategoryId)) {
                spuQueryDTO.setPsCategoryIdList(CollUtil.newArrayList(-1L));
            } else {
                List<Long> psCategoryIdList = CollUtil.newArrayList(psCategoryId);
                spuQueryDTO.setPsCategoryIdList(psCategoryIdList);
            }
        }
    }

    /**
     * Only SKUs whose flag actually changes are written, and their SPUs are saved too so their
     * update fields are refreshed. Ids that match no SKU are ignored. A null allowBackgroundOrder
     * throws on the first SKU. Both batches share one transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateAllowBackgroundOrderBatch(UpdateAllowBackgroundOrderDTO dto) {
        Integer allowBackgroundOrder = dto.getAllowBackgroundOrder();
        List<Sku> skus = skuService.listByIds(dto.getPsSkuIds());
        Set<Long> updateSpuIds = new HashSet<>();
        List<Sku> updateSkus = new ArrayList<>();
        for (Sku sku : skus) {
            if (allowBackgroundOrder.equals(sku.getAllowBackgroundOrder())) {
                continue;
            }
            updateSpuIds.add(sku.getPsSpuId());
            updateSkus.add(sku);
        }
        // Nothing changes, so no SPU is loaded or touched.
        if (CollUtil.isEmpty(updateSkus)) {
            return;
        }
        List<Spu> updateSpus = spuService.listByIds(new ArrayList<>(updateSpuIds));
        for (Sku sku : updateSkus) {
            sku.setAllowBackgroundOrder(allowBackgroundOrder);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(sku);
        }
        for (Spu spu : updateSpus) {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
        }
        skuService.saveOrUpdateBatch(updateSkus);
        spuService.saveOrUpdateBatch(updateSpus);
    }

    /**
     * Returns null when no live SKU has this code. selectOne throws when more than one row
     * matches.
     */
    public Sku selectSkuByCode(String code) {
        LambdaQueryWrapper<Sku> skuLambdaQueryWrapper = new LambdaQueryWrapper<>();
        skuLambdaQueryWrapper = skuLambdaQueryWrapper.eq(Sku::getCode, code).eq(Sku::getIsDelete, Integer.valueOf(0));
        return skuService.getBaseMapper().selectOne(skuLambdaQueryWrapper);
    }

}
