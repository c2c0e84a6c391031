/*
 * Validates, builds, deletes and reads back the detail lines of pack and compose products.
 * checkSave checks the product type and the allocation rule against the options in the
 * COMPOSE_SKU_ALLOCATION_RULE system config. It then checks the ratios and each SKU's type against
 * the scene, and sums weight and volume over the lines. convert turns the same kind of DTO list
 * into ComposeSku entities, reloading edited rows by id and creating new ones with generated ids.
 * deleteComposeSku soft-deletes one line when its SPU's statuses allow it, and selectComposeSku
 * fills stored lines with SKU, SPU, barcode and main-picture data.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.ComposeSkuWeightDTO;
import com.valsalin.ps.model.dto.enums.AllocationRuleEnums;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.sku.ComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryComposeSkuDTO;
import com.valsalin.ps.model.dto.spu.AllocationRuleDTO;
import com.valsalin.ps.model.dto.spu.SpuDTO;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.util.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 商品明细
 */
@Service
public class ComposeSkuBiz {

    @Autowired
    private SkuService skuService;

    @Autowired
    private ComposeSkuService composeSkuService;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private SpuService spuService;
    @Autowired
    private SpuPictureBiz spuPictureBiz;
    @Autowired
    private SkuBarCodeBiz skuBarCodeBiz;
    /**
     * Turns a scene code into the list of SKU types that checkSave accepts.
     */
    @Autowired
    private PsSceneBiz psSceneBiz;
    /**
     * Supplies the system config that lists the allocation rules allowed for saving.
     */
    @Autowired
    private MdmAdapter mdmAdapter;


    /**
     * 商品明细新增编辑校验
     */
    public ComposeSkuWeightDTO checkSave(List<ComposeSkuDTO> composeSkuList, Integer classify, SpuDTO spuDTO) {
        // Only the PACK and COMPOSE codes pass; any other value, null included, is rejected before
        // any lookup runs.
        if (!SpuClassifyEnums.PACK.getCode().equals(classify) && !SpuClassifyEnums.COMPOSE.getCode().equals(classify)) {
            throw new IllegalArgumentException("商品类型不正确");
        }
        //商品明细
        Assert.isTrue(CollUtil.isNotEmpty(spuDTO.getComposeSkuList()), "商品明细不能为空");
        Assert.isTrue(StrUtil.isNotBlank(spuDTO.getAllocationRule()), "分摊规则不能为空");

        //校验分摊规则
        SystemConfigVO systemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("COMPOSE_SKU_ALLOCATION_RULE");
        Assert.notNull(systemConfigVO, "分摊规则系统配置不能为空");
        // The config value is parsed as JSON whose "options" array is mapped to AllocationRuleDTO.
        // The requested rule is accepted only when some option's value equals it exactly, compared
        // case-sensitively by StrUtil.equals.
        JSONObject jsonObject = JSON.parseObject(systemConfigVO.getValue());
        JSONArray jsonArray = jsonObject.getJSONArray("options");
        List<AllocationRuleDTO> allocationRuleDTOS = jsonArray.toJavaList(AllocationRuleDTO.class);
        List<AllocationRuleDTO> rule = allocationRuleDTOS.stream().filter(item -> StrUtil.equals(item.getValue(), spuDTO.getAllocationRule())).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isNotEmpty(rule), "此分摊规则不能保存");

        // Ratios are required only for the RATIO and THERE rules; any other configured rule skips
        // this block and saves without ratio checks.
        if (AllocationRuleEnums.RATIO.getCode().equals(spuDTO.getAllocationRule()) || AllocationRuleEnums.THERE.getCode().equals(spuDTO.getAllocationRule())) {
            //分摊比例
            List<ComposeSkuDTO> composeSkuDTOS = composeSkuList.stream().filter(item -> item.getAllocationRatio() == null).collect(Collectors.toList());
            Assert.isTrue(CollUtil.isEmpty(composeSkuDTOS), "分摊比例不能为空");

            // The sum starts at zero, and the null check just above guarantees that every element
            // is present.
            BigDecimal totalRatio = composeSkuList.stream().map(ComposeSkuDTO::getAllocationRatio).reduce(BigDecimal.ZERO, BigDecimal::add);

            if (AllocationRuleEnums.RATIO.getCode().equals(spuDTO.getAllocationRule())) {
                // RATIO needs the total to equal 100, so lines of 60 and 40 pass while 60 and 30
                // fail; THERE only needs the total to be above 0.
                Assert.isTrue(BigDecimalUtil.equals(totalRatio, new BigDecimal("100")), "分摊比例合计需等于100");
            } else if (AllocationRuleEnums.THERE.getCode().equals(spuDTO.getAllocationRule())) {
                Assert.isTrue(BigDecimalUtils.greaterThan(totalRatio, new BigDecimal("0")), "金额比例合计需大于0");
            }


        }

        //获取当前场景类型
        String sceneCode = SpuClassifyEnums.PACK.getCode().equals(classify) ? "009" : "010";
        // PACK uses scene code 009 and COMPOSE uses 010. The returned type list is what
        // skuBiz.checkSkuType matches each SKU against.
        List<String> typeList = psSceneBiz.selectByCode(sceneCode);
        BigDecimal netWeight = BigDecimal.ZERO;
        BigDecimal grossWeight = BigDecimal.ZERO;
        BigDecimal volume = BigDecimal.ZERO;

        // SKUs and then their distinct SPUs are loaded in two batch queries, and each line is
        // matched to them in memory by id instead of with a query per line.
        List<Long> skuIdList = composeSkuList.stream().map(ComposeSkuDTO::getPsSkuId).collect(Collectors.toList());
        List<Sku> skuList = this.skuService.listByIds(skuIdList);
        List<Long> spuIdList = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
        List<Spu> spuList = this.spuService.listByIds(spuIdList);
        //商品明细
        for (ComposeSkuDTO composeSkuDTO : composeSkuList) {
            // A fresh ComposeSku has no psSkuId, so for a new line the SKU id comparison below
            // differs and the type check always runs.
            ComposeSku composeSku = new ComposeSku();
            if (composeSkuDTO.getId() != null) {
                //编辑
                composeSku = this.composeSkuService.getById(composeSkuDTO.getId());
                Assert.notNull(composeSku, "商品明细记录不存在");
            }
            Sku sku = skuList.stream().filter(item -> ObjectUtil.equal(item.getId(), composeSkuDTO.getPsSkuId())).findAny().orElse(null);
            Assert.notNull(sku, "商品明细sku不存在");
            Spu spu = spuList.stream().filter(item -> ObjectUtil.equal(item.getId(), sku.getPsSpuId())).findAny().orElse(null);
            //之前没选过当前sku，在进行规格校验
            if (!composeSkuDTO.getPsSkuId().equals(composeSku.getPsSkuId())) {
                //判断商品规格类型是否符合当前场景
                Assert.isTrue(this.skuBiz.checkSkuType(typeList, sku, spu), sku.getCode() + "规格不符合商品场景配置类型");
            }
            if (sku != null && sku.getNetWeight() != null) {
                // Each line adds the SKU value times composeNumber; for example, a net weight of
                // 0.25 with composeNumber 4 adds 1.00. A SKU with a null weight or volume adds
                // nothing instead of failing.
                netWeight = netWeight.add(sku.getNetWeight().multiply(new BigDecimal(composeSkuDTO.getComposeNumber())));
            }
            if (sku != null && sku.getGrossWeight() != null) {
                grossWeight = grossWeight.add(sku.getGrossWeight().multiply(new BigDecimal(composeSkuDTO.getComposeNumber())));
            }
            if (sku != null && sku.getVolume() != null) {
                volume = volume.add(sku.getVolume().multiply(new BigDecimal(composeSkuDTO.getComposeNumber())));
            }
        }

        ComposeSkuWeightDTO composeSkuWeightDTO = new ComposeSkuWeightDTO();
        // Weights go through BigDecimalUtils.convert with 5 and volume with 2, which matches the
        // sums to the precision each field uses.
        composeSkuWeightDTO.setGrossWeight(BigDecimalUtils.convert(grossWeight, 5));
        composeSkuWeightDTO.setNetWeight(BigDecimalUtils.convert(netWeight, 5));
        composeSkuWeightDTO.setVolume(BigDecimalUtils.convert(volume, 2));
        return composeSkuWeightDTO;
    }


    /**
     * Builds entities without saving them. An edited line reloads the stored row, sets the update
     * audit fields and overwrites only composeNumber and allocationRatio, so a different psSkuId
     * in the DTO is not applied. A new line copies every DTO property, then gets a generated id,
     * the given spuId and the insert audit fields. referenceRatioRule is set in both cases.
     */
    List<ComposeSku> convert(List<ComposeSkuDTO> composeSkuDTOList, Long spuId) {
        List<ComposeSku> composeSkuList = new ArrayList<>();
        //商品明细
        for (ComposeSkuDTO composeSkuDTO : composeSkuDTOList) {
            ComposeSku composeSku = new ComposeSku();
            if (composeSkuDTO.getId() != null) {
                //编辑
               composeSku = this.composeSkuService.getById(composeSkuDTO.getId());
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(composeSku);
                composeSku.setComposeNumber(composeSkuDTO.getComposeNumber());
                composeSku.setAllocationRatio(composeSkuDTO.getAllocationRatio());
            }else {
                //添加
                BeanConvertUtil.copyProperties(composeSkuDTO,composeSku);
                composeSku.setId(idSequence.generateId(ComposeSku.class));
                composeSku.setPsSpuId(spuId);
                baseDaoInitialService.initialInsertBaseDaoSystemValue(composeSku);
            }
            composeSku.setReferenceRatioRule(composeSkuDTO.getReferenceRatioRule());
            composeSkuList.add(composeSku);
        }
        return composeSkuList;
    }


    List<ComposeSku> selectBySpuId(Long spuId) {
        return  this.composeSkuService.selectBySpuId(spuId);
    }

    /**
     * 删除组合商品明细
     */
    public void deleteComposeSku(Long composeSkuId) {
        // Deletion is soft: the row stays, and only its delete flag changes to YES.
        ComposeSku composeSku = this.composeSkuService.getById(composeSkuId);
        Assert.notNull(composeSku, "商品明细不存在");
        // A line that is already deleted is rejected with an error rather than ignored.
        Assert.isTrue(composeSku.getIsDelete().equals(IsDeleteEnums.NO.getCode()), "商品明细已删除");
        Spu spu = this.spuService.getById(composeSku.getPsSpuId());
        // The owning SPU must be in NOT_CHECK or one of the three REJECT_* check statuses, and its
        // status must still be NOT_ENABLED.
        Assert.isTrue(CheckStatusEnums.NOT_CHECK.getCode().equals(spu.getCheckStatus()) || CheckStatusEnums.REJECT_ADD.getCode().equals(spu.getCheckStatus()) || CheckStatusEnums.REJECT_UPDATE.getCode().equals(spu.getCheckStatus()) || CheckStatusEnums.REJECT_ENABLED.getCode().equals(spu.getCheckStatus()), "此商品审核状态不可删除");
        Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(spu.getStatus()), "商品已被启用过,不可删除");

        // A new entity with only the id and the delete flag is sent to updateById, rather than the
        // loaded row with all its fields.
        ComposeSku compose = new ComposeSku();
        compose.setIsDelete(IsDeleteEnums.YES.getCode());
        compose.setId(composeSku.getId());
        this.composeSkuService.updateById(compose);
    }

    /**
     * 查询商品明细
     */
    List<QueryComposeSkuDTO>  selectComposeSku(Long spuId) {
        // An SPU with no lines returns a new empty list before any SKU, SPU or picture lookup.
        List<ComposeSku> composeSkuList = this.selectBySpuId(spuId);
        if (CollUtil.isEmpty(composeSkuList)) {
            return CollUtil.newArrayList();
        }
        // Stored lines are copied to QueryComposeSkuDTO. SKUs, SPUs and main pictures are then
        // fetched in batches and matched back to each line by id.
        List<QueryComposeSkuDTO> composeSkuDTOList = BeanConvertUtil.convertList(composeSkuList, QueryComposeSkuDTO.class);
        List<Long> skuIdList = composeSkuDTOList.stream().map(QueryComposeSkuDTO::getPsSkuId).collect(Collectors.toList());
        //sku
        List<Sku> skuList = this.skuService.listByIds(skuIdList);
        List<Long> spuIdList = skuList.stream().map(Sku::getPsSpuId).distinct().collect(Collectors.toList());
        //商品
        List<Spu> spuList = this.spuService.listByIds(spuIdList);
        //商品主图
        List<SpuPicture> spuPictureList = this.spuPictureBiz.getMainBySpuIds(spuIdList);

        for (QueryComposeSkuDTO composeSkuDTO : composeSkuDTOList) {
            Sku sku = skuList.stream().filter(item -> ObjectUtil.equal(item.getId(), composeSkuDTO.getPsSkuId())).findAny().orElse(null);
            Spu spu = spuList.stream().filter(item -> ObjectUtil.equal(item.getId(), sku.getPsSpuId())).findAny().orElse(null);
            //条形码
            composeSkuDTO.setBarCode(this.skuBarCodeBiz.getBarCode(sku.getId()));
            //柜台价
            composeSkuDTO.setCounterPrice(BigDecimalUtils.convert(sku.getCounterPrice(), 2));
            composeSkuDTO.setRetailPrice(BigDecimalUtils.convert(sku.getRetailPrice(), 2));
            //sku
            composeSkuDTO.setSkuName(sku.getName());
            composeSkuDTO.setSkuCode(sku.getCode());
            //允许后台下单
            composeSkuDTO.setAllowBackgroundOrder(sku.getAllowBackgroundOrder());
            //单位
            composeSkuDTO.setPsUnitName(spu.getPsUnitName());
            //商品名称
            composeSkuDTO.setSpuName(spu.getName());
            composeSkuDTO.setClassify(spu.getClassify());
            //品牌
            composeSkuDTO.setPsBrandName(spu.getPsBrandName());
            composeSkuDTO.setPsBrandId(spu.getPsBrandId());
            //商品编码
            composeSkuDTO.setSpuCode(spu.getCode());
            //商品分类
            composeSkuDTO.setPsCategoryId(spu.getPsCategoryId());
            composeSkuDTO.setPsCategoryName(spu.getPsCategoryName());
            composeSkuDTO.setWmsThirdPlatformCode(sku.getWmsThirdPlatformCode());
            composeSkuDTO.setKyThirdPlatformCode(sku.getKyThirdPlatformCode());
            //商品图片
            SpuPicture spuPicture = spuPictureList.stream().filter(item -> ObjectUtil.equal(spu.getId(), item.getPsSpuId())).findAny().orElse(null);
            if (spuPicture != null) {
                composeSkuDTO.setSpuPicture(spuPicture.getPictureUrl());
            }
        }
        return composeSkuDTOList;
    }
}
