package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.ps.dao.repository.PsSkuTagService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.enums.YesOrNoEnum;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.skuWms.PsSKuWmsBaseDTO;
import com.valsalin.ps.model.dto.spu.SkuCodeDTO;
import com.valsalin.ps.model.dto.spu.SkuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.entity.PsCauseDeptSkuSupplyPrice;
import com.valsalin.ps.model.entity.PsSkuTag;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.ParameterColumnHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 商品基础档案表 服务实现类
 * </p>
 *
 */
@Service
public class SkuBiz {

    @Autowired
    private SkuService skuService;

    @Autowired

    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private SpuService spuService;

    @Autowired
    private PsSkuTagService psSkuTagService;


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
                String[] likeSpit = split[0].split(" ");
                List<String> likeSpuAliasNameList = new ArrayList<>(Arrays.asList(likeSpit));
                dto.setLikeSpuAliasList(likeSpuAliasNameList);
            } else {
                dto.setSpuAliasList(Arrays.asList(split));
            }
        }

        //下架人
        if (StrUtil.isNotBlank(dto.getOffShelfUserName())) {
            String[] split = dto.getOffShelfUserName().split(regex);
            if (split.length == 1) {
                String[] likeSpit = split[0].split(" ");
                List<String> likeCusCustomerNameList = new ArrayList<>(Arrays.asList(likeSpit));
                dto.setLikeOffShelfUserNameList(likeCusCustomerNameList);
            } else {
                dto.setOffShelfUserNameList(Arrays.asList(split));
            }
        }

        // 上架人
        if (StrUtil.isNotBlank(dto.getOnShelfUserName())) {
            String[] split = dto.getOnShelfUserName().split(regex);
            if (split.length == 1) {
                String[] likeSpit = split[0].split(" ");
                List<String> likeCusCustomerNameList = new ArrayList<>(Arrays.asList(likeSpit));
                dto.setLikeOnShelfUserNameList(likeCusCustomerNameList);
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
                String[] likeSpit = split[0].split(" ");
                List<String> likeCusCustomerNameList = new ArrayList<>(Arrays.asList(likeSpit));
                dto.setThirdPlatformCodeList(likeCusCustomerNameList);
            } else {
                dto.setThirdPlatformCodeList(Arrays.asList(split));
            }
        }
        //推送状态
        if (StrUtil.isNotBlank(dto.getThirdPlatformPushStatus())) {
            String[] split = dto.getThirdPlatformPushStatus().split(regex);
            if (split.length == 1) {
                String[] likeSpit = split[0].split(" ");
                List<String> likeCusCustomerNameList = new ArrayList<>(Arrays.asList(likeSpit));
                dto.setThirdPlatformPushStatusList(likeCusCustomerNameList);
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


}
