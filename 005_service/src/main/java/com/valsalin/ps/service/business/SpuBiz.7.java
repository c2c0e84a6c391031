package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.SkuSpecTypeEnums;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.SpuShelflifeUnitEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuIdsDTO;
import com.valsalin.ps.model.dto.spu.SpuOaExportDTO;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SpuBiz implements MqCallBack {

    @Autowired
    private SpuService spuService;
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private SkuService skuService;
    @Autowired
    private ComposeSkuService composeSkuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;

    /**
     * Turns one import row into a Spu (created once per name), a base SKU, its optional price and
     * procurement variants, and their spec and barcode rows. The results are appended to the
     * caller's lists.
     */
    private void assembleSpuInfoCommon(ImportSpuExcelDTO dto, List<Spu> spuList, List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList,
                                       HashMap<String, Spu> spuMap, HashMap<String, AtomicInteger> skuCodeMap) {
        // Rows are grouped into one Spu by name. Only the first row with a given name creates the
        // Spu and fixes its spu-level fields, and later rows with that name only add SKUs to it.
        // The code counter is registered here together with the Spu, so the lookup for generated
        // SKU codes below always finds it.
        if (!spuMap.containsKey(dto.getName())) {
            Spu spu = new Spu();
            BeanConvertUtil.copyProperties(dto, spu);
            spu.setId(idSequence.generateId(Spu.class));
            spu.setClassify(dto.getClassifyCode());
            spu.setWholesale(dto.getIsWholesaleCode());
            spu.setIsAviationBan(WhetherEnum.NO.getCode());
            spu.setStatus(StatusEnums.NOT_ENABLED.getCode());
            spu.setCheckStatus(CheckStatusEnums.NOT_CHECK.getCode());
            spu.setMoneyType(dto.getMoneyTypeCode());
            spu.setSkuType(dto.getSkuType());
            if (StringUtils.isEmpty(dto.getSpuCode())) {
                //生成Spu编码
                spu.setCode(getSpuCode(dto.getPsBrandCode(), spu.getClassify()));
            } else {
                spu.setCode(dto.getSpuCode());
            }
            //单位
            spu.setPsUnitId(dto.getPsUnitId());
            spu.setPsUnitName(dto.getPsUnitName());
            spu.setShelfLifeUnit(SpuShelflifeUnitEnums.DAY.getCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(spu);
            spuList.add(spu);
            spuMap.put(spu.getName(), spu);
            skuCodeMap.put(spu.getCode(), new AtomicInteger(0));
        }
        Spu spu = spuMap.get(dto.getName());
        List<Sku> skus = Lists.newArrayList();

        //是否特价
        Integer isSpecialPrice = dto.getIsSpecialPriceCode();
        //是否特采
        Integer isSpecialProcurement = dto.getIsSpecialProcurementCode();
        //是否特特价
        Integer isSpecialPriceCodePlus = dto.getIsSpecialPricePlusCode();
        //是否特采特价
        Integer isTcTj = dto.getIsTcTjCode();
        //是否特采特特价
        Integer isTcTtj = dto.getIsTcTtjCode();

        Sku sku = new Sku();
        BeanConvertUtil.copyProperties(dto, sku);
        sku.setId(idSequence.generateId(Sku.class));
        sku.setType(SkuTypeEnums.NORMAL.getCode());
        if (StringUtils.isEmpty(dto.getSkuCode())) {
            // A generated code is the Spu code plus a two-digit counter kept per Spu across all
            // rows. For Spu "A100" this gives "A10001", then "A10002". After 99 the suffix grows
            // to three digits.
            sku.setCode(spu.getCode() + String.format("%02d", skuCodeMap.get(spu.getCode()).incrementAndGet()));
        } else {
            sku.setCode(dto.getSkuCode());
        }
        sku.setPsSpuId(spu.getId());
        // Volume is length × high × wide rounded half-up to 4 places, for example 1.2 × 0.5 ×
        // 0.33333 = 0.199998, stored as 0.2000. All three dimensions must be non-null.
        sku.setVolume(dto.getLength().multiply(dto.getHigh()).multiply(dto.getWide()).setScale(4, RoundingMode.HALF_UP));
        sku.setName(dto.getSkuName());
        //单位
        sku.setPsUnitId(dto.getPsSkuUnitId());
        sku.setPsUnitName(dto.getPsSkuUnitName());
        baseDaoInitialService.initialInsertBaseDaoSystemValue(sku);
        skus.add(sku);
        //特价
        if (WhetherEnum.YES.getCode().equals(isSpecialPrice)) {
            Sku sku1 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku1);
            sku1.setType(SkuTypeEnums.SPECIAL_OFFER.getCode());
            // The base SKU's code is copied in first, so the variant code is that code plus the
            // suffix. For example, "A10001" becomes "A1000101".
            sku1.setCode(getSkuCodeByType(sku1, "01"));
            sku1.setPCode(sku.getCode());
            sku1.setId(idSequence.generateId(Sku.class));
            sku1.setName(getSkuNameByType(sku.getName(), 1));
            sku1.setKyThirdPlatformCode(dto.getKyThirdPlatformCode1());
            // When no WMS code is given, the variant's own generated code is used.
            sku1.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode1()) ? dto.getWmsThirdPlatformCode1() : sku1.getCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(sku1);
            skus.add(sku1);
        }
        //特特价
        if (WhetherEnum.YES.getCode().equals(isSpecialPriceCodePlus)) {
            Sku sku2 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku2);
            sku2.setType(SkuTypeEnums.SPECIAL_TWO_OFFER.getCode());
            sku2.setCode(getSkuCodeByType(sku2, "02"));
            sku2.setPCode(sku.getCode());
            sku2.setId(idSequence.generateId(Sku.class));
            sku2.setName(getSkuNameByType(sku.getName(), 2));
            sku2.setKyThirdPlatformCode(dto.getKyThirdPlatformCode2());
            sku2.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode2()) ? dto.getWmsThirdPlatformCode2() : sku2.getCode());
            baseDaoInitialService.initialInsertBaseDaoSystemValue(sku2);
            skus.add(sku2);
        }
        //特采
        Sku sku3 = null;
        if (WhetherEnum.YES.getCode().equals(isSpecialProcurement)) {
            sku3 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku3);
            sku3.setType(SkuTypeEnums.SPECIAL_MINING.getCode());
            sku3.setCode(getSkuCodeByType(sku3, "03"));
            sku3.setPCode(sku.getCode());
            sku3.setName(getSkuNameByType(sku.getName(), 3));
            sku3.setId(idSequence.generateId(Sku.class));
            sku3.setKyThirdPlatformCode(dto.getKyThirdPlatformCode3());
            sku3.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode3()) ? dto.getWmsThirdPlatformCode3() : sku3.getCode());
            skus.add(sku3);
        }
        //特采特价
        if (WhetherEnum.YES.getCode().equals(isTcTj)) {
            Sku sku4 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku4);
            sku4.setType(SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode());
            sku4.setCode(getSkuCodeByType(sku4, "04"));
            // The 04 and 05 variants take their parent code from the special-procurement SKU. They
            // need the special-procurement flag set on the same row, or sku3 is still null here.
            sku4.setPCode(sku3.getCode());
            sku4.setName(getSkuNameByType(sku.getName(), 4));
            sku4.setId(idSequence.generateId(Sku.class));
            sku4.setKyThirdPlatformCode(dto.getKyThirdPlatformCode4());
            sku4.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode4()) ? dto.getWmsThirdPlatformCode4() : sku4.getCode());
            skus.add(sku4);
        }
        //特采特特价
        if (WhetherEnum.YES.getCode().equals(isTcTtj)) {
            Sku sku5 = new Sku();
            BeanConvertUtil.copyProperties(sku, sku5);
            sku5.setType(SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode());
            sku5.setCode(getSkuCodeByType(sku5, "05"));
            sku5.setPCode(sku3.getCode());
            sku5.setName(getSkuNameByType(sku.getName(), 5));
            sku5.setId(idSequence.generateId(Sku.class));
            sku5.setKyThirdPlatformCode(dto.getKyThirdPlatformCode5());
            sku5.setWmsThirdPlatformCode(StrUtil.isNotBlank(dto.getWmsThirdPlatformCode5()) ? dto.getWmsThirdPlatformCode5() : sku5.getCode());
            skus.add(sku5);
        }

        // Only the count of "/" parts in psSpecName is used. With "Color/Size" the fields
        // psSpecName1..2, psSpecValue1..2, psSpecId1..2 and psSpecValueId1..2 are read by
        // reflection, so those numbered fields must exist on the DTO up to that count.
        String[] split = dto.getPsSpecName().split("/");
        for (Sku s : skus) {
            // With the DEFAULT spec type only the first spec pair is copied. No SkuSpec or
            // SkuBarCode rows are created for these SKUs.
            if (SkuSpecTypeEnums.DEFAULT.getCode().equals(spu.getSkuType())) {
                s.setSpecName(dto.getPsSpecName1());
                s.setSpecValue(dto.getPsSpecValue1());
            } else {
                ArrayList<String> specNames = Lists.newArrayList();
                ArrayList<String> specValues = Lists.newArrayList();
                AtomicInteger atomicInteger = new AtomicInteger(0);
                for (int i = 0; i < split.length; i++) {
                    int num = atomicInteger.incrementAndGet();
                    SkuSpec skuSpec = new SkuSpec();
                    BeanConvertUtil.copyProperties(dto, skuSpec);
                    skuSpec.setId(idSequence.generateId(SkuSpec.class));
                    skuSpec.setPsSkuId(s.getId());
                    skuSpec.setPsSpecValue((String) ReflectUtil.getFieldValue(dto, "psSpecValue" + num));
                    skuSpec.setPsSpecName((String) ReflectUtil.getFieldValue(dto, "psSpecName" + num));
                    skuSpec.setPsSpecId((Long) ReflectUtil.getFieldValue(dto, "psSpecId" + num));
                    skuSpec.setPsSpecValueId((Long) ReflectUtil.getFieldValue(dto, "psSpecValueId" + num));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(skuSpec);
                    skuSpecList.add(skuSpec);
                    specNames.add(skuSpec.getPsSpecName());
                    specValues.add(skuSpec.getPsSpecValue());
                }
                // Spec names are joined with "+" and values with "-". For example, values "Red"
                // and "L" give "Red-L", and the special-offer variant gets "01-Red-L". The
                // prefixes match the code suffixes used for each variant type.
                s.setSpecName(CollUtil.join(specNames, "+"));
                s.setSpecValue(CollUtil.join(specValues, "-"));
                if (SkuTypeEnums.SPECIAL_OFFER.getCode().equals(s.getType())) {
                    s.setSpecValue("01-" + s.getSpecValue());
                } else if (SkuTypeEnums.SPECIAL_TWO_OFFER.getCode().equals(s.getType())) {
                    s.setSpecValue("02-" + s.getSpecValue());
                } else if (SkuTypeEnums.SPECIAL_MINING.getCode().equals(s.getType())) {
                    s.setSpecValue("03-" + s.getSpecValue());
                } else if (SkuTypeEnums.SPECIAL_MINING_SPECIAL_OFFER.getCode().equals(s.getType())) {
                    s.setSpecValue("04-" + s.getSpecValue());
                } else if (SkuTypeEnums.SPECIAL_MINING_SPECIAL_TWO_OFFER.getCode().equals(s.getType())) {
                    s.setSpecValue("05-" + s.getSpecValue());
                }
                // When the row has no SKU name, every SKU's name is rebuilt from the Spu name and
                // the joined spec names. This also replaces the bracket-prefixed names set on the
                // variants above.
                if (CharSequenceUtil.isBlank(dto.getSkuName())) {
                    s.setName(spu.getName() + s.getSpecName());
                }
                //条形码
                String barCodes = dto.getBarCode();
                if (CharSequenceUtil.isNotBlank(barCodes)) {
                    // Each "/" part becomes one barcode row per SKU. The base SKU and all its
                    // variants get the same barcodes, each tagged with its own SKU type.
                    String[] split1 = barCodes.split("/");
                    for (String barCode : split1) {
                        SkuBarCode skuBarCode = new SkuBarCode();
                        skuBarCode.setId(idSequence.generateId(SkuBarCode.class));
                        skuBarCode.setPsSkuId(s.getId());
                        skuBarCode.setBarCode(barCode);
                        skuBarCode.setSkuType(s.getType());
                        baseDaoInitialService.initialInsertBaseDaoSystemValue(skuBarCode);
                        skuBarCodeList.add(skuBarCode);
                    }
                }
            }
        }
        // The SKUs of this row are handed to the caller's list only after specs and barcodes have
        // been built for all of them.
        skuList.addAll(skus);
    }

    /**
     * Types 1 to 5 prefix the name with a fixed bracketed label. Any other type returns the name
     * unchanged.
     */
    private String getSkuNameByType(String name, Integer type) {
        if (type.equals(1)) {
            name = "\u3010\u7279\u4ef7\u3011" + name;
        }
        if (type.equals(2)) {
            name = "\u3010\u7279\u7279\u4ef7\u3011" + name;
        }
        if (type.equals(3)) {
            name = "\u3010\u7279\u91c7\u3011" + name;
        }
        if (type.equals(4)) {
            name = "\u3010\u7279\u91c7\u7279\u4ef7\u3011" + name;
        }
        if (type.equals(5)) {
            name = "\u3010\u7279\u91c7\u7279\u7279\u4ef7\u3011" + name;
        }
        return name;
    }

    private String getSkuCodeByType(Sku sku, String num) {
        return sku.getCode() + num;
    }

    /**
     * 商品启用
     *
     */
    public PsBasicsBatchVO enableSpu(SpuIdsDTO dto) {
        List<Long> spuIdList = dto.getPsSpuIds();
        List<Spu> spuList = spuService.selectById(spuIdList);
        // Returns null, not an empty result, when none of the ids match.
        if (CollUtil.isEmpty(spuList)) {
            return null;
        }
        //非组合装、不是批发商品 必须传入仓库编码
        List<Spu> spuArrayList = spuList.stream().filter(item -> !SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())
                && WhetherEnum.NO.getCode().equals(item.getWholesale())).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(spuArrayList)) {
            Assert.isTrue(CollUtil.isNotEmpty(dto.getOwnerCodeList()), "\u4ed3\u5e93\u7f16\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // If validation reports errors, the batch is returned without creating a flow or saving
        // anything.
        PsBasicsBatchVO psBasicsBatchVO = checkSpu(spuList);
        if (CollUtil.isNotEmpty(psBasicsBatchVO.getErrorMessageList())) {
            return psBasicsBatchVO;
        } else {
            List<SpuOaExportDTO> spuOaExportList = new ArrayList<>();
            //组合装的OA导出
            List<SpuComposeOaExportDTO> spuOaComposeExportList = new ArrayList<>();
            List<Sku> skuArrayList = CollUtil.newArrayList();
            List<Long> orgSalesmanIdList = CollUtil.newArrayList();
            for (Spu spu : spuList) {
                // Assert throws on the first Spu that fails. The whole batch is then rejected
                // before any OA flow is created or anything is saved.
                Assert.isTrue(StatusEnums.STOP_USING.getCode().equals(spu.getStatus()), spu.getName() + "\u5546\u54c1\u975e\u5df2\u505c\u7528\u72b6\u6001");
                Assert.isTrue(IsDeleteEnums.NO.getCode().equals(spu.getIsDelete()), spu.getName() + "\u5546\u54c1\u5df2\u5220\u9664");
                // This also rejects a Spu that an earlier call has already put into CHECK_ENABLED,
                // so enabling the same Spu again fails while that status holds.
                Assert.isTrue(!CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus()) &&
                        !CheckStatusEnums.CHECK_UPDATE.getCode().equals(spu.getCheckStatus()) &&
                        !CheckStatusEnums.CHECK_ENABLED.getCode().equals(spu.getCheckStatus()), spu.getName() + "\u5ba1\u6838\u4e2d\u4e0d\u80fd\u542f\u7528");
                List<ComposeSku> composeSkus = new ArrayList<>();
                //组合装或者套餐检验子商品是否被停用
                if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) ||
                        SpuClassifyEnums.PACK.getCode().equals(spu.getClassify())) {
                    // For compose and pack goods, the parent Spus of their child SKUs must not be
                    // in the stopped status.
                    composeSkus = composeSkuService.list(new QueryWrapper<ComposeSku>().lambda()
                            .eq(ComposeSku::getPsSpuId, spu.getId()).eq(BaseDo::getIsDelete, Boolean.FALSE));
                    List<Long> skuIds = composeSkus.stream().map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                    List<Sku> skuList = skuService.listByIds(skuIds);
                    List<Long> spuIds = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
                    List<Spu> spus = spuService.list(new QueryWrapper<Spu>().lambda().in(BaseDo::getId, spuIds).eq(Spu::getStatus, StatusEnums.STOP_USING.getCode()).eq(BaseDo::getIsDelete, Boolean.FALSE));
                    List<String> spuNames = spus.stream().map(Spu::getName).collect(Collectors.toList());
                    Assert.isTrue(CollUtil.isEmpty(spus), " \u5546\u54c1\u660e\u7ec6\u4e2d\u7684\u5546\u54c1" + spuNames.toString() + "\u5df2\u88ab\u505c\u7528,\u8bf7\u5148\u542f\u7528");
                }
                //组合装或套餐收集业务员
                if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify())) {
                    if (spu.getOrgSalesmanId() != null) {
                        orgSalesmanIdList.add(spu.getOrgSalesmanId());
                    }
                }
                //查询sku
                List<Sku> skuList = skuBiz.selectBySpuId(spu.getId());
                List<Long> skuIds = skuList.stream().map(BaseDo::getId).collect(Collectors.toList());
                skuArrayList.addAll(skuList);
                //组装oa数据
                List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
                this.getOaDTO(spuOaExportList, spuOaComposeExportList, skuList, spu, composeSkus, skuBarCodeList);
            }
            LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
            List<Long> orgSalesmanIds = orgSalesmanIdList.stream().distinct().collect(Collectors.toList());
            // One OA flow is created for the whole batch, and every Spu in it gets the same oaId.
            String oaId = createSpuOaFlow(spuOaExportList, spuOaComposeExportList, user, orgSalesmanIds, dto.getDingDingDeptId());
            String ownerCodeList = null;
            if (CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                ownerCodeList = String.join(",", dto.getOwnerCodeList());
            }
            for (Spu spu : spuList) {
                spu.setOaId(oaId);
                //非批发、非组合装商品保存仓库编码
                if (WhetherEnum.NO.getCode().equals(spu.getWholesale()) && !SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())) {
                    if (CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                        // The stored comma list is merged with the new codes, duplicates are
                        // removed, and the order of first appearance is kept. For example, "W1,W2"
                        // plus [W2, W3] gives "W1,W2,W3".
                        if (StrUtil.isNotBlank(spu.getOwnerCode()) && CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                            List<String> ownerCodes = new ArrayList<>(Arrays.asList(spu.getOwnerCode().split(",")));
                            ownerCodes.addAll(dto.getOwnerCodeList());
                            spu.setOwnerCode(ownerCodes.stream().distinct().collect(Collectors.joining(",")));
                        } else if (StrUtil.isBlank(spu.getOwnerCode()) && CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                            spu.setOwnerCode(ownerCodeList);
                        }
                    }
                }
                // Only the check status changes here. The Spu's status field is left as it is.
                spu.setCheckStatus(CheckStatusEnums.CHECK_ENABLED.getCode());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
                // Pack goods are logged under the compose log type as well.
                boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())
                        || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());

                InnerLog.addLog(spu.getId(), "\u5546\u54c1\u542f\u7528",
                        isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(),
                        null, "\u542f\u7528");
            }
            spuService.saveOrUpdateList(spuList);
            // Cache keys are removed for every SKU of the enabled Spus after the save.
            deleteRedisKeyList(skuArrayList);
        }
        return psBasicsBatchVO;
    }

}
