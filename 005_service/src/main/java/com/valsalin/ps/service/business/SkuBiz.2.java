package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.PsSkuTagService;
import com.valsalin.ps.dao.repository.PsStoreSkuTagService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpecService;
import com.valsalin.ps.dao.repository.SpecValueService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.UnitService;
import com.valsalin.ps.model.dto.ComposeSkuWeightDTO;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.SkuSpecTypeEnums;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.sku.InsertSkuDTO;
import com.valsalin.ps.model.dto.sku.InsertSkuSpecDTO;
import com.valsalin.ps.model.dto.sku.SaveSkuBarCodeDTO;
import com.valsalin.ps.model.dto.sku.SaveSkuDTO;
import com.valsalin.ps.model.dto.sku.SkuDTO;
import com.valsalin.ps.model.dto.spu.SkuWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.PsSkuTag;
import com.valsalin.ps.model.entity.PsStoreSkuTag;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spec;
import com.valsalin.ps.model.entity.SpecValue;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.Unit;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.util.BeanConvertUtil;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SkuBiz {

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
    private SkuSpecBiz skuSpecBiz;

    @Autowired
    private SkuBarCodeBiz skuBarCodeBiz;

    @Autowired
    private SkuBarCodeService skuBarCodeService;

    @Autowired
    private MdmAdapter mdmAdapter;

    @Autowired
    private SpuService spuService;

    @Autowired
    private PsSkuTagService psSkuTagService;


    @Resource
    private PsStoreSkuTagService psStoreSkuTagService;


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

}
