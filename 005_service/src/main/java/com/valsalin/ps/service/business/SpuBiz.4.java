package com.valsalin.ps.service.business;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.extra.pinyin.PinyinUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.dynamicform.dao.repository.DictRedisRepository;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.oa.api.WorkFlowApi;
import com.valsalin.ps.model.dto.enums.AllocationRuleEnums;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.sku.ComposeSkuOaExportDTO;
import com.valsalin.ps.model.dto.sku.SkuOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeOaListDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeTableKeyDTO;
import com.valsalin.ps.model.dto.spu.SpuOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuOaHeaderDTO;
import com.valsalin.ps.model.dto.spu.SpuOaListDTO;
import com.valsalin.ps.model.dto.spu.SpuTableKeyDTO;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.oa.OaAdapter;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.FileUploadUtil;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SpuBiz implements MqCallBack {

    @Autowired
    private FileUploadUtil fileUploadUtil;

    @Autowired
    private WorkFlowApi workFlowApi;
    @Autowired
    private OaAdapter oaAdapter;
    @Autowired
    private MdmAdapter mdmAdapter;
    @Autowired
    private DictRedisRepository dictRedisRepository;


    /**
     * Builds the OA product-audit request: the column labels, detail rows, uploaded Excel link and
     * submitter data go into one JSON map. Only one of spuDetails or composeSpuDetails is ever
     * filled. Callers must pass spuOaExportList as a list, possibly empty, and never null, because
     * it is iterated below on both paths.
     */
    private String createSpuOaFlow(List<SpuOaExportDTO> spuOaExportList, List<SpuComposeOaExportDTO> spuComposeOaExportList, LoginUserInfo user, List<Long> orgSalesmanIdList, Long dingDingDeptId) {
        Map<String, Object> data = new HashMap<>();

        //明细(组合)部门传参
        SpuOaHeaderDTO spuOaHeaderDTO = new SpuOaHeaderDTO();
        // A non-empty compose list always selects the compose layout, even when plain rows are
        // also passed.
        if (CollUtil.isNotEmpty(spuComposeOaExportList)) {
            SpuComposeTableKeyDTO spuComposeTableKeyDTO = SpuComposeTableKeyDTO.builder()
                    .barCode("条形码")
                    .checkStatus("商品审核状态")
                    .classify("商品类型")
                    .code("商品编码")
                    .composeNumber("明细组合数量")
                    .counterPrice("专柜价")
                    .customerPrice("建议客户售价")
                    .detailCounterPrice("明细专柜价")
                    .detailPsUnitName("明细单位")
                    .detailRetailPrice("明细建议零售价")
                    .grossWeight("商品毛重(kg)")
                    .high("商品高(cm)")
                    .invoiceItemName("发票项目名称")
                    .isAviationBan("航空禁用")
                    .kyThirdPlatformCode("第三方编码")
                    .length("商品长重(cm)")
                    .moneyTypeName("价格币别")
                    .name("商品名称")
                    .netWeight("商品净重(kg)")
                    .packingQty("装箱数量")
                    .psBrandName("品牌")
                    .psCategoryName("商品类目")
                    .psUnitName("商品基本单位")
                    .retailPrice("建议零售价")
                    .skuBarCode("明细条形码")
                    .skuCode("规格编码")
                    .skuName("规格名称")
                    .skuNameCode("明细规格名称编码")
                    .skuPsUnitName("装箱单位")
                    .specName("规格属性名称")
                    .specValue("规格属性值")
                    .spuNameCode("明细商品名称/编码")
                    .status("商品状态")
                    .type("规格类型")
                    .volume("体积(cm3)")
                    .wide("商品宽(cm)")
                    .wmsThirdPlatformCode("wms第三方编码")
                    .detailCustomerPrice("明细建议客户售价")
                    .allocationRule("分摊规则")
                    .sgCostPrice("成本价")
                    .sgCostPriceNum("成本金额")
                    .totalSgCostPrice("组合商品成本")
                    .allocationRatio("分摊比例")
                    .wholesale("是否一件代发")
                    .build();
            // The header DTO carries display labels keyed by field name, so the OA side can title
            // each detail column.
            spuOaHeaderDTO.setComposeSpuDetails(spuComposeTableKeyDTO);

            //业务负责人是否存在是否有禁用数据
            if (CollUtil.isNotEmpty(orgSalesmanIdList)) {
                List<SalesmanVO> salesmanVOList = mdmAdapter.querySalesmanBatch(orgSalesmanIdList);
                // The batch lookup must return one salesman per requested id; any shortfall is
                // reported as a missing salesman.
                Assert.isTrue(orgSalesmanIdList.size() == salesmanVOList.size(), "负责业务员不存在");
                // Only status "2" counts as enabled. Every other salesman's name is collected so
                // that one error can list them all.
                List<String> nameList = salesmanVOList.stream().filter(item -> !"2".equals(item.getStatus()))
                        .map(SalesmanVO::getName)
                        .collect(Collectors.toList());
                if (CollUtil.isNotEmpty(nameList)) {
                    throw new IllegalArgumentException(nameList.toString() + "负责业务员不是启用状态");
                }
                // Sent as a single bracketed, comma-joined string, not a JSON array. For phones a
                // and b the value is "[a,b]".
                data.put("salesMan", "[" + StringUtils.join(salesmanVOList.stream().map(SalesmanVO::getPhone).toArray(), ",") + "]");
            }

            List<SpuComposeOaListDTO> composeOaListDTOS = covertTableSpuCompose(spuComposeOaExportList);
            data.put("composeSpuDetails", composeOaListDTOS);
        } else {
            //明细(普通)部门传参
            SpuTableKeyDTO spuTableKeyDTO = SpuTableKeyDTO.builder()
                    .barCode("条形码")
                    .checkStatus("商品审核状态")
                    .classify("商品类型")
                    .code("商品编码")
                    .counterPrice("专柜价")
                    .grossWeight("商品毛重(kg)")
                    .high("商品高(cm)")
                    .invoiceItemName("发票项目名称")
                    .isAviationBan("航空禁用")
                    .kyThirdPlatformCode("第三方编码")
                    .length("商品长重(cm)")
                    .moneyTypeName("价格币别")
                    .name("商品名称")
                    .netWeight("商品净重(kg)")
                    .packingQty("装箱数量")
                    .productionPlace("产地")
                    .psBrandCountryName("品牌所属国")
                    .psBrandName("品牌")
                    .psCategoryName("商品类目")
                    .psUnitName("商品基本单位")
                    .retailPrice("建议零售价")
                    .shelfLifeName("保质期")
                    .skuCode("规格编码")
                    .skuName("规格名称")
                    .skuPsUnitName("装箱单位")
                    .specName("规格属性名称")
                    .specValue("规格属性值")
                    .status("商品状态")
                    .type("规格类型")
                    .volume("体积(cm3)")
                    .wide("商品宽(cm)")
                    .wmsThirdPlatformCode("wms第三方编码")
                    .customerPrice("建议客户售价")
                    .wholesale("是否一件代发")
                    .build();
            // A label is only shown if its field is also set on the SpuOaListDTO rows built below.
            spuOaHeaderDTO.setSpuDetails(spuTableKeyDTO);

            List<SpuOaListDTO> spuOaListDTOS = covertSpuCompose(spuOaExportList);
            data.put("spuDetails", spuOaListDTOS);
        }
        // Every call writes to this same path, which is why the file is removed straight after
        // upload.
        String fileName = "sku.xlsx";
        FileUtil.mkdir(ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME);
        // Plain concatenation, so DEFAULT_FILE_OPERATE_NAME must end with a path separator.
        String filePath = ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + fileName;
        FileOutputStream fos;
        //excel文件地址
        String fileUrl = "";
        //是否是普通商品创建
        boolean notEmpty = CollUtil.isNotEmpty(spuOaExportList);
        //币别字典
        List<DictValue> currencyTypeList = dictRedisRepository.selectDictValueListByCode("currencyType");
        // Collectors.toMap throws on a duplicate valueCode. Lookups use String.valueOf, so a code
        // only matches if it is stored as a string, and a null moneyType looks up "null".
        Map<Object, String> currencyTypeMap = currencyTypeList.stream().collect(Collectors.toMap(DictValue::getValueCode, DictValue::getName));
        // Fills the currency name shown in the exported sheet. This runs on the compose path too,
        // where the list is expected to be empty.
        spuOaExportList.forEach(item -> {
            item.setMoneyTypeName(currencyTypeMap.get(String.valueOf(item.getMoneyType())));
        });
        try {
            // Here the plain list decides the sheet. If it has rows, SpuOaExportDTO is exported;
            // otherwise the compose rows are used.
            Workbook workbook = ExcelExportUtil.exportExcel(
                    new ExportParams("商品列表", "商品列表"), notEmpty ? SpuOaExportDTO.class : SpuComposeOaExportDTO.class, notEmpty ? spuOaExportList : spuComposeOaExportList);
            fos = new FileOutputStream(filePath);
            workbook.write(fos);
            fos.close();
            // The pinyin of the user name goes into the upload call, so it does not depend on
            // Chinese characters in the name.
            fileUrl = fileUploadUtil.uploadExcelFile("product/", filePath, PinyinUtil.getPinyin(user.getUserName()));
            // Reached only after a successful upload. If the upload fails, the local file stays
            // until the next call overwrites it.
            FileUtil.del(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in export, write or upload ends up as this one message. The cause is
            // only printed.
            throw new IllegalArgumentException("商品审核文件生成失败");
        }
        data.put("excelPath", fileUrl);
        data.put("tableKeyJson", spuOaHeaderDTO);
        data.put("phoneNumber", user.getPhoneNumber());
        data.put("dingDingDeptId", dingDingDeptId);

        // The whole map is sent as a JSON string under the PRODUCT_AUDIT template, and the
        // adapter's result is returned as is.
        return oaAdapter.createOaProcessV2(JSON.toJSONString(data),
                "PRODUCT_AUDIT");
    }

    /**
     * 转换普通excel数据
     *
     * @param spuOaExportList 普通商品导出数据
     * @return 每个规格一行的明细列表
     */
    private List<SpuOaListDTO> covertSpuCompose(List<SpuOaExportDTO> spuOaExportList) {
        List<SpuOaListDTO> spuOaListDTOS = CollUtil.newArrayList();
        //币别字典
        List<DictValue> currencyTypeList = dictRedisRepository.selectDictValueListByCode("currencyType");
        Map<Object, String> currencyTypeMap = currencyTypeList.stream().collect(Collectors.toMap(DictValue::getValueCode, DictValue::getName));
        // Produces one row per SKU. An SPU with no SKUs produces no rows.
        for (SpuOaExportDTO spuOaExportDTO : spuOaExportList) {
            for (int i = 0; i < spuOaExportDTO.getSkuOaExportList().size(); i++) {
                SpuOaListDTO spuOaListDTO = new SpuOaListDTO();
                SkuOaExportDTO skuOaExportDTO = spuOaExportDTO.getSkuOaExportList().get(i);
                // SPU-level fields go only on the first row of each SPU. Later rows leave them
                // empty, so each SPU reads as one block.
                if (i == 0) {
                    BeanConvertUtil.copyProperties(spuOaExportDTO, spuOaListDTO);
                    spuOaListDTO.setClassify(SpuClassifyEnums.getDescByCode(spuOaExportDTO.getClassify()));
                    spuOaListDTO.setStatus(StatusEnums.getDescByCode(spuOaExportDTO.getStatus()));
                    spuOaListDTO.setCheckStatus(CheckStatusEnums.getDescByCode(spuOaExportDTO.getCheckStatus()));
                    spuOaListDTO.setIsAviationBan(WhetherEnum.getDescByCode(spuOaExportDTO.getIsAviationBan()));
                    // moneyType here holds the currency name, not the code.
                    spuOaListDTO.setMoneyType(currencyTypeMap.get(String.valueOf(spuOaExportDTO.getMoneyType())));
                    spuOaListDTO.setWholesale(WhetherEnum.getDescByCode(spuOaExportDTO.getWholesale()));
                }
                // These names are excluded so the SKU's values don't overwrite the SPU's unit,
                // name, code and wholesale flag on the first row. The SKU's own code and name go
                // to skuCode and skuName below.
                BeanUtils.copyProperties(skuOaExportDTO, spuOaListDTO, new String[]{"psUnitName", "name", "code", "wholesale"});
                spuOaListDTO.setType(SkuTypeEnums.getDescByCode(skuOaExportDTO.getType()));
                spuOaListDTO.setSkuCode(skuOaExportDTO.getCode());
                spuOaListDTO.setSkuName(skuOaExportDTO.getName());
                spuOaListDTOS.add(spuOaListDTO);
            }
        }
        return spuOaListDTOS;
    }

    /**
     * 转换组合excel数据
     *
     * @param spuComposeOaExportList 组合商品导出数据
     * @return 每个组合明细一行的明细列表
     */
    private List<SpuComposeOaListDTO> covertTableSpuCompose(List<SpuComposeOaExportDTO> spuComposeOaExportList) {
        List<SpuComposeOaListDTO> composeOaListDTOS = CollUtil.newArrayList();

        //币别字典
        List<DictValue> currencyTypeList = dictRedisRepository.selectDictValueListByCode("currencyType");
        Map<Object, String> currencyTypeMap = currencyTypeList.stream().collect(Collectors.toMap(DictValue::getValueCode, DictValue::getName));
        for (SpuComposeOaExportDTO spuComposeOaExportDTO : spuComposeOaExportList) {
            for (int i = 0; i < spuComposeOaExportDTO.getComposeSkuOaExportList().size(); i++) {
                SpuComposeOaListDTO spuComposeOaListDTO = new SpuComposeOaListDTO();
                ComposeSkuOaExportDTO composeSkuOaExportDTO = spuComposeOaExportDTO.getComposeSkuOaExportList().get(i);
                if (i == 0) {
                    // Prices, unit, bar code and cost fields are per-detail values. They are
                    // excluded here and filled from the detail item below.
                    BeanUtils.copyProperties(spuComposeOaExportDTO, spuComposeOaListDTO, new String[]{"psUnitName", "barCode", "counterPrice", "retailPrice", "customerPrice", "sgCostPrice", "allocationRatio", "sgCostPriceNum"});
                    spuComposeOaListDTO.setClassify(SpuClassifyEnums.getDescByCode(spuComposeOaExportDTO.getClassify()));
                    spuComposeOaListDTO.setStatus(StatusEnums.getDescByCode(spuComposeOaExportDTO.getStatus()));
                    spuComposeOaListDTO.setCheckStatus(CheckStatusEnums.getDescByCode(spuComposeOaExportDTO.getCheckStatus()));
                    spuComposeOaListDTO.setIsAviationBan(WhetherEnum.getDescByCode(spuComposeOaExportDTO.getIsAviationBan()));
                    spuComposeOaListDTO.setMoneyType(currencyTypeMap.get(String.valueOf(spuComposeOaExportDTO.getMoneyType())));
                    spuComposeOaListDTO.setType(SkuTypeEnums.getDescByCode(spuComposeOaExportDTO.getType()));
                    spuComposeOaListDTO.setAllocationRule(AllocationRuleEnums.getDescByCode(spuComposeOaExportDTO.getAllocationRule()));
                    spuComposeOaListDTO.setWholesale(WhetherEnum.getDescByCode(spuComposeOaExportDTO.getWholesale()));
                    spuComposeOaListDTO.setTotalSgCostPrice(spuComposeOaExportDTO.getTotalSgCostPrice());
                }
                // The detail item's overlapping fields are mapped to the detail* columns instead,
                // so the compose-level columns keep the SPU's data.
                BeanUtils.copyProperties(composeSkuOaExportDTO, spuComposeOaListDTO, new String[]{"psUnitName", "barCode", "counterPrice", "retailPrice", "customerPrice", "wholesale"});
                spuComposeOaListDTO.setDetailCounterPrice(composeSkuOaExportDTO.getCounterPrice());
                spuComposeOaListDTO.setDetailPsUnitName(composeSkuOaExportDTO.getPsUnitName());
                spuComposeOaListDTO.setDetailRetailPrice(composeSkuOaExportDTO.getRetailPrice());
                spuComposeOaListDTO.setDetailCustomerPrice(composeSkuOaExportDTO.getCustomerPrice());
                spuComposeOaListDTO.setSkuBarCode(composeSkuOaExportDTO.getBarCode());
                spuComposeOaListDTO.setSgCostPriceNum(composeSkuOaExportDTO.getSgCostPriceNum());
                spuComposeOaListDTO.setSgCostPrice(composeSkuOaExportDTO.getSgCostPrice());
                // The string form of the ratio is used for display.
                spuComposeOaListDTO.setAllocationRatio(composeSkuOaExportDTO.getAllocationRatioStr());
                composeOaListDTOS.add(spuComposeOaListDTO);
            }
        }
        return composeOaListDTOS;
    }

    /**
     * Both a null response and an unsuccessful one end as IllegalArgumentException. In the
     * unsuccessful case the remote description is the message. On success the workflow content is
     * returned.
     */
    String createNewFlow(String fromJson, String userJson, String templateType) {
        ApiResponse<String> apiResponse = workFlowApi.createNewWorkFlow(fromJson, userJson, templateType);
        Assert.isTrue(apiResponse != null, "提交钉钉审核失败");
        if (!apiResponse.isSuccess()) {
            throw new IllegalArgumentException(apiResponse.getDesc());
        }
        return apiResponse.getContent();
    }
}
