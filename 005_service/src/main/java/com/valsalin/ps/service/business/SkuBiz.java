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
		Assert.isTrue(skuNameList.size() == skuDTOList.size(), skuNameList.get(0) + " 规格名称重复");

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

}
