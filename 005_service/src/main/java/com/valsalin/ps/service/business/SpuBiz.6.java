package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.extra.spring.SpringUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Maps;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.repository.PsSkuTagService;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuAttributeValueService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.excel.ImportSpuDTO;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelDTO;
import com.valsalin.ps.model.dto.excel.ImportSpuExcelOfModeDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.SkuTagDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.PsSkuTag;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuAttribute;
import com.valsalin.ps.model.entity.SpuAttributeValue;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.service.hanlder.ExcelVerifyHandlerImpl;
import com.valsalin.ps.service.helper.ImportHelper;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import jakarta.servlet.http.HttpServletResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import lombok.SneakyThrows;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.web.multipart.MultipartFile;

@Service
public class SpuBiz implements MqCallBack {
    private static final Logger log = LoggerFactory.getLogger(SpuBiz.class);

    @Autowired
    private SpuService spuService;
    @Autowired
    private ComposeSkuBiz composeSkuBiz;
    @Autowired
    private SpuAttributeBiz spuAttributeBiz;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private SpuPictureBiz spuPictureBiz;
    @Autowired
    private SkuSpecBiz skuSpecBiz;
    @Autowired
    private SpuAttributeValueService spuAttributeValueService;
    @Autowired
    private SkuService skuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private PsSkuTagService psSkuTagService;
    @Autowired
    private PsTagService psTagService;



    /**
     * Soft-deletes each SPU together with its SKUs, specs, compose SKUs, attributes, attribute
     * values, pictures and bar codes. IDs that listByIds does not return are skipped without
     * error.
     */
    public void deleteSpu(List<Long> spuIdList) {
        List<Spu> spuCollection = spuService.listByIds(spuIdList);
        List<Sku> skuList = new ArrayList<>();
        List<SkuSpec> skuSpecList = new ArrayList<>();
        List<ComposeSku> composeSkuList = new ArrayList<>();
        List<SpuAttribute> spuAttributeList = new ArrayList<>();
        List<SpuAttributeValue> spuAttributeValueList = new ArrayList<>();
        List<SpuPicture> spuPictureList = new ArrayList<>();
        List<SkuBarCode> skuBarCodeList = new ArrayList<>();
        List<Spu> spuList = new ArrayList<>();
        // 获得数据
        for (Spu spu : spuCollection) {
            // Assert throws IllegalArgumentException. One SPU already deleted stops the entire
            // call, not just that item.
            Assert.isTrue(spu.getIsDelete().equals(IsDeleteEnums.NO.getCode()), spu.getName() + " 商品已删除");
            // 校验删除逻辑
            checkDeleteStatus(spu);
            //sku列表
            List<Sku> skuCollection = skuBiz.selectBySpuId(spu.getId());
            // Besides collecting specs, this call marks every SKU in skuCollection as deleted;
            // those same objects are added to skuList later.
            List<SkuSpec> skuSpecs = getSkuSpecList(skuCollection);
            //套件列表
            List<ComposeSku> composeSkuCollection = composeSkuBiz.selectBySpuId(spu.getId());
            for (ComposeSku composeSku : composeSkuCollection) {
                composeSku.setIsDelete(IsDeleteEnums.YES.getCode());
            }
            //属性列表
            List<SpuAttribute> spuAttributes = spuAttributeBiz.selectBySpuId(spu.getId());
            List<SpuAttributeValue> spuAttributeValues = new ArrayList();
            for (SpuAttribute spuAttribute : spuAttributes) {
                spuAttribute.setIsDelete(IsDeleteEnums.YES.getCode());
                //属性值
                List<SpuAttributeValue> spuAttributeValueCollection = spuAttributeValueService.selectByAttributeId(spuAttribute.getId());
                for (SpuAttributeValue spuAttributeValue : spuAttributeValueCollection) {
                    spuAttributeValue.setIsDelete(IsDeleteEnums.YES.getCode());
                    spuAttributeValues.add(spuAttributeValue);
                }
            }
            List<SpuPicture> spuPictures = spuPictureBiz.selectBySpuId(spu.getId());
            for (SpuPicture spuPicture : spuPictures) {
                spuPicture.setIsDelete(IsDeleteEnums.YES.getCode());
            }
            // A new Spu carries only the id and the delete flag, not the loaded row's other
            // fields.
            Spu sp = new Spu();
            sp.setId(spu.getId());
            sp.setIsDelete(IsDeleteEnums.YES.getCode());
            List<Long> skuIdList = skuCollection.stream().map(BaseDo::getId).collect(Collectors.toList());
            List<SkuBarCode> skuBarCodes = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda()
                    .in(SkuBarCode::getPsSkuId, skuIdList)
                    .eq(BaseDo::getIsDelete, Boolean.FALSE));
            for (SkuBarCode skuBarCode : skuBarCodes) {
                skuBarCode.setIsDelete(IsDeleteEnums.YES.getCode());
                skuBarCodeList.add(skuBarCode);
            }

            // 获得需要删除的spu skus  sku参数 套件 属性
            spuList.add(sp);
            skuList.addAll(skuCollection);
            skuSpecList.addAll(skuSpecs);
            composeSkuList.addAll(composeSkuCollection);
            spuAttributeList.addAll(spuAttributes);
            spuAttributeValueList.addAll(spuAttributeValues);
            spuPictureList.addAll(spuPictures);
        }
        // Every check and lookup above runs before this single write, so a failed assertion on any
        // SPU leaves the whole batch unwritten.
        spuService.updateSpu(spuList, skuList, skuSpecList, composeSkuList, spuAttributeList, spuAttributeValueList, spuPictureList, skuBarCodeList);
        // 删除redis中信息
        for (Sku sku : skuList) {
            deleteRedisKey(sku);
        }
    }


    /**
     * Deletion is allowed only while the SPU is unchecked or in a rejected state, and only if it
     * has never been enabled. Both rules must hold.
     */
    void checkDeleteStatus(Spu spu) {
        Assert.isTrue(CheckStatusEnums.NOT_CHECK.getCode().equals(spu.getCheckStatus()) ||
                CheckStatusEnums.REJECT_ADD.getCode().equals(spu.getCheckStatus()) ||
                CheckStatusEnums.REJECT_UPDATE.getCode().equals(spu.getCheckStatus()) ||
                CheckStatusEnums.REJECT_ENABLED.getCode().equals(spu.getCheckStatus())
                , "此商品审核状态不可删除");
        Assert.isTrue(StatusEnums.NOT_ENABLED.getCode().equals(spu.getStatus()), "商品已被启用过,不可删除");
    }

    List<SkuSpec> getSkuSpecList(List<Sku> skuList) {
        List<SkuSpec> skuSpecList = new ArrayList<>();
        for (Sku sku : skuList) {
            sku.setIsDelete(IsDeleteEnums.YES.getCode());
            List<SkuSpec> skuSpecs = skuSpecBiz.selectBySkuId(sku.getId());
            for (SkuSpec skuSpec : skuSpecs) {
                skuSpec.setIsDelete(IsDeleteEnums.YES.getCode());
                skuSpecList.add(skuSpec);
            }
        }
        return skuSpecList;
    }


    public List<QueryInteriorSkuDTO> selectSpuList(SpuQueryV2DTO dto) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        // Shared properties are copied into SpuQueryDTO first; the covert calls that follow fill
        // in further query fields on queryDTO.
        BeanUtils.copyProperties(dto, queryDTO);
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQueryTag(queryDTO);
        skuBiz.covertCategory(queryDTO);
        List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = spuService.selectSpuList(dto, queryDTO);
        skuBiz.covertInteriorSkuList(queryInteriorSkuDTOS, null, null, queryDTO.getSupplyPriceType(), queryDTO.getPsStoreId());
        return queryInteriorSkuDTOS;
    }

    public Spu selectSpuByCode(String code) {
        return spuService.selectSpuByCode(code);
    }


    public Page<QueryInteriorSkuDTO> selectSpuPage(SpuQueryV2DTO dto) {
        SpuQueryDTO queryDTO = new SpuQueryDTO();
        BeanUtils.copyProperties(dto, queryDTO);
        skuBiz.covertSpuName(queryDTO);
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.covertQueryTag(queryDTO);
        skuBiz.covertCategory(queryDTO);
        // Brand permission is applied only to the paged query; selectSpuList does not call it.
        skuBiz.convertBrandPermission(queryDTO);
        Page<QueryInteriorSkuDTO> page = spuService.selectSpuPage(dto, queryDTO);
        skuBiz.covertInteriorSkuList(page.getRecords(), null, null, queryDTO.getSupplyPriceType(), queryDTO.getPsStoreId());
        // On an empty page the follow-up queries are skipped, and the records get neither the WMS
        // flag nor a tag list.
        if(CollUtil.isNotEmpty(page.getRecords())){
            List<Long> spuIdList = page.getRecords().stream().map(QueryInteriorSkuDTO::getSpuId).collect(Collectors.toList());
            // One query fetches the failed-WMS SKUs for the whole page, then matching is done in
            // memory per record rather than one query per record.
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>().lambda()
                    .in(Sku::getPsSpuId ,spuIdList)
                    .eq(BaseDo::getIsDelete,false)
                    .eq(Sku::getWmsStatus ,WmsStatusEnum.FAIL.getCode()));
            List<PsSkuTag> psSkuTags = psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda().
                    in(PsSkuTag::getPsSpuId ,spuIdList));
            List<PsTag> psTags = CollUtil.newArrayList();
            if(CollUtil.isNotEmpty(psSkuTags)){
                List<Long> tagIdList = psSkuTags.stream().map(PsSkuTag::getPsTagId).collect(Collectors.toList());
                psTags = psTagService.listByIds(tagIdList);
            }
            for (QueryInteriorSkuDTO record : page.getRecords()) {
                List<Sku> skuArrayList = skuList.stream().filter(item -> item.getPsSpuId().equals(record.getSpuId())).collect(Collectors.toList());
                // True when at least one undeleted SKU of this SPU has WMS status FAIL.
                if(CollUtil.isNotEmpty(skuArrayList)){
                    record.setIsFailWmsSku(Boolean.TRUE);
                }else {
                    record.setIsFailWmsSku(Boolean.FALSE);
                }
                // distinct keeps a tag shared by several SKUs of the same SPU from appearing
                // twice.
                List<Long> tagList = psSkuTags.stream().filter(item -> item.getPsSpuId().equals(record.getSpuId())).map(PsSkuTag::getPsTagId).distinct().collect(Collectors.toList());
                List<SkuTagDTO> skuTagDTOS = CollUtil.newArrayList();
                for (Long id : tagList) {
                    SkuTagDTO skuTagDTO = new SkuTagDTO();
                    PsTag psTag = psTags.stream().filter(item -> item.getId().equals(id)).findAny().orElse(null);
                    // An ID with no matching PsTag still adds an empty SkuTagDTO. The list size
                    // always equals the number of distinct tag IDs.
                    if(psTag != null){
                        BeanConvertUtil.copyProperties(psTag,skuTagDTO);
                    }
                    skuTagDTOS.add(skuTagDTO);
                }
                record.setPsTagList(skuTagDTOS);
            }
        }

        return page;
    }

    /**
     * Checked exceptions from reading the file are rethrown without being declared.
     */
    @SneakyThrows
    public void importSpuExcel(MultipartFile file, HttpServletResponse response) {
        List<ImportSpuExcelOfModeDTO> list = ImportHelper.importExcelToBeanExport(file, ImportSpuExcelOfModeDTO.class, 0, SpringUtil.getBean(ExcelVerifyHandlerImpl.class), response);
        saveImportSpuInfo(list);
    }

    /**
     * All rows are assembled into the four lists first and then stored with a single
     * insertBatchSpu call.
     */
    public void saveImportSpuInfo(List<ImportSpuExcelOfModeDTO> list) {
        List<Spu> spuList = Lists.newArrayList();
        List<Sku> skuList = Lists.newArrayList();
        List<SkuSpec> skuSpecList = Lists.newArrayList();
        List<SkuBarCode> skuBarCodeList = Lists.newArrayList();
        this.assembleSpuInfo(list, spuList, skuList, skuSpecList, skuBarCodeList);
        // 保存商品信息
        spuService.insertBatchSpu(spuList, skuList, skuSpecList, skuBarCodeList);
    }

    /**
     * service 参数组装
     * 供导入使用
     */
    public void assembleSpuInfo(List<? extends ImportSpuExcelDTO> dtoList, List<Spu> spuList, List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList) {
        // A null or empty list leaves the output lists unchanged.
        if (CollUtil.isNotEmpty(dtoList)) {
            // Both maps are created per call and shared by every row. Whatever
            // assembleSpuInfoCommon keeps in them carries across rows of this import only, never
            // between imports.
            HashMap<String, Spu> spuMap = Maps.newHashMap();
            // sku的编码
            HashMap<String, AtomicInteger> skuCodeMap = Maps.newHashMap();
            for (ImportSpuExcelDTO dto : dtoList) {
                assembleSpuInfoCommon(dto, spuList, skuList, skuSpecList, skuBarCodeList, spuMap, skuCodeMap);
            }
        }
    }

    public void assembleSpuInfoNew(List<ImportSpuDTO> spuDTOList, List<Spu> spuList, List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList) {
        if (CollUtil.isNotEmpty(spuDTOList)) {
            HashMap<String, Spu> spuMap = Maps.newHashMap();
            // sku的编码
            HashMap<String, AtomicInteger> skuCodeMap = Maps.newHashMap();
            // Rows are converted to ImportSpuExcelDTO so they go through the same assembly path as
            // the Excel import.
            List<ImportSpuExcelDTO> dtoList = BeanConvertUtil.convertList(spuDTOList, ImportSpuExcelDTO.class);
            for (ImportSpuExcelDTO dto : dtoList) {
                // The guard skips building the log arguments when debug is off. The sizes show how
                // the output lists grow row by row.
                if (log.isDebugEnabled()) {
                    log.debug("AssembleSpuInfo.Dto.List.Size={},SpuSize={}, SkuSize={}", dtoList.size(), spuList.size(), skuList.size());
                }
                assembleSpuInfoCommon(dto, spuList, skuList, skuSpecList, skuBarCodeList, spuMap, skuCodeMap);
            }
        }
    }

}
