package com.valsalin.ps.service.business;

import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.MoneyTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuSupplyPriceStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.enums.WmsTypeEnum;
import com.valsalin.ps.model.dto.sku.IdsDTO;
import com.valsalin.ps.model.dto.sku.QuerySkuDTO;
import com.valsalin.ps.model.dto.sku.QuerySkuSpecDTO;
import com.valsalin.ps.model.dto.sku.SkuExportDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.exception.PsException;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BeanUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.ExcelUtil;
import com.valsalin.ps.service.util.OwnerCodeUtil;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * sku信息表
 */
@Service
public class SkuBiz {

    @Autowired
    private SkuService skuService;
    @Autowired
    private PsSceneBiz psSceneBiz;
    @Autowired
    private SkuSupplyPriceService skuSupplyPriceService;
    @Autowired
    private SkuSpecBiz skuSpecBiz;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private MdmAdapter mdmAdapter;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private ScAdapter scAdapter;
    @Autowired
    private PsSkuWmsService psSkuWmsService;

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
}
