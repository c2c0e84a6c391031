package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.data.dao.repository.DataRedisRepository;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.model.search.ConditionRelation;
import com.valsalin.framework.model.search.SearchCondition;
import com.valsalin.framework.model.search.SearchType;
import com.valsalin.framework.sequence.DistributedSequenceGenerator;
import com.valsalin.framework.sequence.model.SequenceInfo;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mdm.common.PsRedisKeyConstants;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.dao.repository.StoreService;
import com.valsalin.ps.model.dto.enums.AllocationRuleEnums;
import com.valsalin.ps.model.dto.enums.SpuShelflifeUnitEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WmsTypeEnum;
import com.valsalin.ps.model.dto.sku.ComposeSkuOaExportDTO;
import com.valsalin.ps.model.dto.sku.SkuOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuWithPriceDTO;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.Store;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Product SPU service: clears SKU Redis caches, builds OA export objects, draws SPU codes and
 * serves price-bearing SPU pages.
 */
@Service
public class SpuBiz implements MqCallBack {
    private static final Logger log = LoggerFactory.getLogger(SpuBiz.class);

    @Autowired
    private SpuService spuService;
    @Autowired
    private DistributedSequenceGenerator distributedSequenceGenerator;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private SkuBarCodeBiz skuBarCodeBiz;
    @Autowired
    private SkuService skuService;
    @Autowired
    private ComposeSkuService composeSkuService;

    @Autowired
    private DataRedisRepository dataRedisRepository;
    @Autowired
    private CusAdapter cusAdapter;
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    @Autowired
    private StoreService storeService;
    @Autowired
    private DynamicTableOperator dynamicTableOperator;

    @Autowired
    private PsSkuWmsService psSkuWmsService;

    /**
     * 删除商品运费缓存
     *
     * @param skuList 商品
     */
    private void deleteTransportRedisKeyList(List<Sku> skuList) {
        if (CollUtil.isEmpty(skuList)) {
            return;
        }

        // 获取所有启用的门店
        List<Long> storeIdList = storeService.list(new QueryWrapper<Store>().lambda().eq(Store::getStatus, StatusEnums.ENABLED.getCode()))
                .stream().map(Store::getId).collect(Collectors.toList());
        if (CollUtil.isEmpty(storeIdList)) {
            return;
        }
        // Freight keys are per store and SKU for both freight types, e.g. store 5 and SKU 9 give
        // "ps:sku:id:transport:1-5-9" and "ps:sku:id:transport:2-5-9". Only enabled stores are
        // covered.
        for (Long storeId : storeIdList) {
            for (Sku sku : skuList) {
                //快递运费
                dataRedisRepository.deleteBaseData("ps:sku:id:transport:1-" + storeId + "-" + sku.getId());
                //物流运费
                dataRedisRepository.deleteBaseData("ps:sku:id:transport:2-" + storeId + "-" + sku.getId());
            }
        }

        // 查询所有子产品
        List<Long> skuIdList = skuList.stream().map(Sku::getId).collect(Collectors.toList());
        // Compose-related SKU ids found for these SKUs get their freight keys cleared for the same
        // stores. The early return comes only after the direct SKUs are done.
        List<Long> skuIdArray  = composeSkuService.selectComposeSku(skuIdList);
        if(CollUtil.isEmpty(skuIdArray)){
            return;
        }
        for (Long storeId : storeIdList) {
            for (Long id : skuIdArray) {
                //快递运费
                dataRedisRepository.deleteBaseData("ps:sku:id:transport:1-" + storeId + "-" + id);
                //物流运费
                dataRedisRepository.deleteBaseData("ps:sku:id:transport:2-" + storeId + "-" + id);
            }
        }
    }

    /**
     * 删除第三方平台编码缓存
     *
     * @param sku 商品
     */
    private void removeThirdPlatformCodeRedisKey(Sku sku) {
        if (sku == null) {
            return;
        }

        dataRedisRepository.deleteBaseData("ps:sku:wmsThirdPlatformCode:" + sku.getWmsThirdPlatformCode());
        dataRedisRepository.deleteBaseData("ps:sku:kyThirdPlatformCode:" + sku.getKyThirdPlatformCode());

        dataRedisRepository.deleteBaseData("ps:sku:contrast:wmsThirdCode:" + sku.getWmsThirdPlatformCode());

        List<PsSkuWms> skuWmsList = psSkuWmsService.list(Wrappers.lambdaQuery(PsSkuWms.class).eq(PsSkuWms::getPsSkuId, sku.getId()));
        for (PsSkuWms psSkuWms : skuWmsList) {
            // Only CAI_NIAO WMS entries have owner-scoped third-platform keys, so other types need
            // nothing more here.
            if (WmsTypeEnum.CAI_NIAO.getCode().equals(psSkuWms.getType())) {
                dataRedisRepository.deleteBaseData(PsRedisKeyConstants.getPsSkuCnThirdPlatformCode(psSkuWms.getOwnerCode(), psSkuWms.getThirdPlatformCode()));
                dataRedisRepository.deleteBaseData(PsRedisKeyConstants.getPsSkuContrastCnWmsThirdCode(psSkuWms.getOwnerCode(), psSkuWms.getThirdPlatformCode()));
            }
        }

    }

    /**
     * 删除商品缓存
     *
     * @param sku 商品
     */
    private void deleteRedisKey(Sku sku) {
        // This clears fewer keys than deleteRedisKeyList. The status, compose, parent and
        // supply-price keys stay in place.
        removeThirdPlatformCodeRedisKey(sku);

        //id
        dataRedisRepository.deleteBaseData("ps:sku:id:" + sku.getId());
        //code
        dataRedisRepository.deleteBaseData("ps:sku:code:" + sku.getCode());
        //对照表中的code
        dataRedisRepository.deleteBaseData("ps:sku:contrast:skuCode:" + sku.getCode());

    }

    /**
     * 删除商品缓存
     *
     * @param skuList 商品
     */
    public void deleteRedisKeyList(List<Sku> skuList) {
        if (CollUtil.isEmpty(skuList)) {
            return;
        }

        for (Sku sku : skuList) {
            removeThirdPlatformCodeRedisKey(sku);
            //id
            dataRedisRepository.deleteBaseData("ps:sku:id:" + sku.getId());
            //code
            dataRedisRepository.deleteBaseData("ps:sku:code:" + sku.getCode());
            //对照表中的code
            dataRedisRepository.deleteBaseData("ps:sku:contrast:skuCode:" + sku.getCode());
            //根据sku编码获取审核状态的商品
            dataRedisRepository.deleteBaseData("ps:sku:status2:code:" + sku.getCode());
            //组合商品
            dataRedisRepository.deleteBaseData("ps:sku:compose:code:" + sku.getCode());
            dataRedisRepository.deleteBaseData("ps:sku:parent:code:" + sku.getCode());

            //历史的 客户配置的销售价
            dataRedisRepository.deleteBaseData("ps:sku:cuscustomer:supplyprice2:code:" + sku.getCode());
            // Supply-price keys exist as a plain key and a ":2" key for the same code, so both
            // must be cleared.
            dataRedisRepository.deleteBaseData("ps:sku:cuscustomer:supplyprice2:code:" + sku.getCode() + ":2");

        }

        // 获取商品对照信息
        List<String> skuCodeList = skuList.stream().map(Sku::getCode).distinct().collect(Collectors.toList());
        List<String> spuCodeList = querySkuContrastInfo(skuCodeList);

        // Contrast keys are keyed by contrast SPU code, not SKU code, so they need the lookup
        // result.
        for (String code : spuCodeList) {
            //根据对照表的code查询对照信息
            dataRedisRepository.deleteBaseData("ps:sku:contrast:type0:" + code);
            //根据对照表的code查询对照子商品
            dataRedisRepository.deleteBaseData("ps:sku:contrast:type20:" + code);
        }
    }

    /**
     * 获取商品对照信息
     *
     * @param skuCodeList sku编码
     * @return 商品对照信息
     */
    public List<String> querySkuContrastInfo(List<String> skuCodeList) {
        try {
            QueryDynamicFormDataRequest request = new QueryDynamicFormDataRequest();
            List<SearchCondition> searchConditionList = new ArrayList<>(2);
            SearchCondition searchCondition = new SearchCondition();
            searchCondition.setColumnName("sku_code");
            // IN values are sent as one comma-joined string, e.g. ["A1","B2"] becomes "A1,B2".
            searchCondition.setSearchValue(String.join(",", skuCodeList));
            searchCondition.setPreConditionRelation(ConditionRelation.AND);
            searchCondition.setSearchType(SearchType.IN);
            searchConditionList.add(searchCondition);

            CommonSearchRequest jsonData = new CommonSearchRequest();
            // Only the first page of at most 100 rows is read, so at most 100 contrast codes come
            // back per call.
            jsonData.setPageIndex(1L);
            jsonData.setPageSize(100L);
            jsonData.setSearchCondition(searchConditionList);
            request.setJsonData(jsonData);
            request.setTableName("v_ps_sku_contrast_orenasu_view");

            PageResponse<JSONObject> queryFormDataResponse = dynamicTableOperator.selectGridDynamicTableData(request);
            // Rows with a blank contrast_spu_code are dropped, so the result may be shorter than
            // the row count.
            return queryFormDataResponse.getRecords().stream().filter(item -> StrUtil.isNotBlank(item.getString("contrast_spu_code"))).map(item -> item.getString("contrast_spu_code")).collect(Collectors.toList());
        } catch (Exception ex) {
            log.error("获取商品SKU对照信息异常：", ex);
            return Collections.emptyList();
        }
    }

    /**
     * 转化为oa导出对象
     *
     * @param spu             spu
     * @param skuList         sku
     * @param skuBarCodeList  sku
     * @return spuOaExportDTO
     */
    private SpuOaExportDTO covertSpuOaExport(Spu spu, List<Sku> skuList, List<SkuBarCode> skuBarCodeList) {
        SpuOaExportDTO spuOaExportDTO = new SpuOaExportDTO();
        BeanConvertUtil.copyProperties(spu, spuOaExportDTO);
        if (spu.getShelfLife() != null && spu.getShelfLifeUnit() != null) {
            spuOaExportDTO.setShelfLifeName(spu.getShelfLife() + SpuShelflifeUnitEnums.getDescByCode(spu.getShelfLifeUnit()));
        }

        List<SkuOaExportDTO> skuOaExportList =  BeanConvertUtil.convertList(skuList,SkuOaExportDTO.class);

        for(SkuOaExportDTO skuOaExportDTO:skuOaExportList){
            // A SKU with no bar codes gets an empty string; several are joined with commas.
            String barCode = skuBarCodeList.stream().filter(s->s.getPsSkuId().equals(skuOaExportDTO.getId())).map(SkuBarCode::getBarCode).collect(Collectors.joining(","));
            // Export prices are set to two decimals.
            skuOaExportDTO.setCounterPrice(BigDecimalUtils.convert(skuOaExportDTO.getCounterPrice(), 2));
            skuOaExportDTO.setRetailPrice(BigDecimalUtils.convert(skuOaExportDTO.getRetailPrice(), 2));
            skuOaExportDTO.setCustomerPrice(BigDecimalUtils.convert(skuOaExportDTO.getCustomerPrice(), 2));
            skuOaExportDTO.setBarCode(barCode);
        }

        spuOaExportDTO.setSkuOaExportList(skuOaExportList);

        return spuOaExportDTO;

    }
    /**
     * 转化为oa导出对象
     *
     * @param spu  spu
     * @param composeSkuList         sku
     * @param sku         sku
     * @param skuBarCodeList         sku
     * @return spuOaExportDTO
     */
    private SpuComposeOaExportDTO covertComposeSpuOaExport(Spu spu, List<ComposeSku> composeSkuList, Sku sku,List<SkuBarCode> skuBarCodeList) {
        SpuComposeOaExportDTO spuOaExportDTO = new SpuComposeOaExportDTO();
        //spu
        BeanConvertUtil.copyProperties(spu, spuOaExportDTO);
        //组合sku
        BeanUtils.copyProperties(sku, spuOaExportDTO, new String[] { "code", "name","psUnitName" });
        spuOaExportDTO.setCounterPrice(BigDecimalUtils.convert(sku.getCounterPrice(), 2));
        spuOaExportDTO.setRetailPrice(BigDecimalUtils.convert(sku.getRetailPrice(), 2));
        spuOaExportDTO.setCustomerPrice(BigDecimalUtils.convert(sku.getCustomerPrice(), 2));
        spuOaExportDTO.setSkuPsUnitName(sku.getPsUnitName());
        // Every bar code in the list is joined, with no check on the SKU id, so callers must pass
        // only this SKU's bar codes.
        String barCode = skuBarCodeList.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(","));
        spuOaExportDTO.setBarCode(barCode);
        spuOaExportDTO.setSkuName(sku.getName());
        spuOaExportDTO.setSkuCode(sku.getCode());
        //子SKU
        List<ComposeSkuOaExportDTO> composeSkuOaExportDTOS = convertComposeSku(composeSkuList,spu);
        spuOaExportDTO.setComposeSkuOaExportList(composeSkuOaExportDTOS);

        // 总参考成本
        BigDecimal total = composeSkuOaExportDTOS.stream().filter(item->item.getSgCostPriceNum() != null).map(ComposeSkuOaExportDTO::getSgCostPriceNum).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (!BigDecimalUtils.equal(total,new BigDecimal("0"))) {
            spuOaExportDTO.setTotalSgCostPrice(total);
        }

        return spuOaExportDTO;
    }


    /**
     *  转换商品转换
     *
     * @param composeSkuList 商品转化
     * @param spu 组合spu
     * @return ComposeSkuOaExportDTO
     */
    private List<ComposeSkuOaExportDTO> convertComposeSku(List<ComposeSku> composeSkuList,Spu spu) {
        List<ComposeSkuOaExportDTO> composeSkuOaExportDTOList = BeanConvertUtil.convertList(composeSkuList,ComposeSkuOaExportDTO.class);
        // 商品Id
        List<Long> skuIdList = composeSkuList.stream().map(ComposeSku::getPsSkuId).distinct().collect(Collectors.toList());
        List<Sku> skuList = skuService.listByIds(skuIdList);
        // 商品编码
        List<String> skuCodeList = skuList.stream().map(Sku::getCode).collect(Collectors.toList());
        List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehoseAndSku(skuCodeList);
        if (CollUtil.isNotEmpty(composeSkuOaExportDTOList)) {
            for (ComposeSkuOaExportDTO composeSkuOaExportDTO : composeSkuOaExportDTOList) {
                Sku sku = skuList.stream().filter(item -> item.getId().equals(composeSkuOaExportDTO.getPsSkuId())).findAny().orElse(null);
                Spu oldSpu = spuService.getById(sku.getPsSpuId());
                // 条形码
                composeSkuOaExportDTO.setBarCode(skuBarCodeBiz.getBarCode(composeSkuOaExportDTO.getPsSkuId()));
                // 价格
                composeSkuOaExportDTO.setCounterPrice(BigDecimalUtils.convert(sku.getCounterPrice(), 2));
                composeSkuOaExportDTO.setRetailPrice(BigDecimalUtils.convert(sku.getRetailPrice(), 2));
                composeSkuOaExportDTO.setCustomerPrice(BigDecimalUtils.convert(sku.getCustomerPrice(), 2));
                // 子父关联名称
                composeSkuOaExportDTO.setSpuNameCode(oldSpu.getName() + "/" + oldSpu.getCode());
                // 子SPU
                composeSkuOaExportDTO.setPsUnitName(oldSpu.getPsUnitName());

                // 子SKU
                composeSkuOaExportDTO.setSkuNameCode(sku.getName() + "/" + sku.getCode());
                // 分摊比例
                if (composeSkuOaExportDTO.getAllocationRatio() != null && AllocationRuleEnums.RATIO.getCode().equals(spu.getAllocationRule())) {
                    // The RATIO rule shows the ratio as a percentage, e.g. 30 becomes "30%". The
                    // THERE rule shows the plain value.
                    composeSkuOaExportDTO.setAllocationRatioStr(String.valueOf(composeSkuOaExportDTO.getAllocationRatio()) + "%");
                }
                if (composeSkuOaExportDTO.getAllocationRatio() != null && AllocationRuleEnums.THERE.getCode().equals(spu.getAllocationRule())) {
                    composeSkuOaExportDTO.setAllocationRatioStr(composeSkuOaExportDTO.getAllocationRatio().toString());
                }
                if (CollUtil.isNotEmpty(sgBStorageCostVos)) {
                    // Costs are matched to the child by SKU code. Without a match both cost fields
                    // stay unset, and the child is left out of the total.
                    SgBStorageCostVo sgBStorageCostVo = sgBStorageCostVos.stream().filter(s -> s.getPsCSkuEcode().equals(sku.getCode())).findAny().orElse(null);
                    if (sgBStorageCostVo != null) {
                        // 参考成本
                        composeSkuOaExportDTO.setSgCostPrice(sgBStorageCostVo.getPriceCost());
                        // 参考成本总价
                        composeSkuOaExportDTO.setSgCostPriceNum(sgBStorageCostVo.getPriceCost().multiply(new BigDecimal(composeSkuOaExportDTO.getComposeNumber().intValue())));
                    }
                }

            }
        }

        return composeSkuOaExportDTOList;
    }

    /**
     * 商品编码
     *
     * @param brandCode 品牌编码
     * @param classify  分类
     * @return 未被占用的商品编码
     */
    private String getSpuCode(final String brandCode, final Integer classify) {
        SequenceInfo sequenceInfo = new SequenceInfo();
        // The sequence name is per brand and classify, so each pair keeps its own counter, e.g.
        // brand "AB" with classify 3 uses "ps_spu_code_AB_03".
        sequenceInfo.setName("ps_spu_code_" + brandCode + "_" + 0 + classify);
        // The code is the brand code, a literal "0", the classify value and the serial padded to
        // at least four digits, e.g. "AB", 3, serial 12 gives "AB030012". Serials can reach
        // 999999, so the code can be longer than four serial digits.
        sequenceInfo.setSequenceRegex(brandCode + "0" + classify + "[[${#numbers.formatInteger(sn,4)}]]");
        sequenceInfo.setIncrementNumber(1L);
        sequenceInfo.setMaxNo(999999L);
        sequenceInfo.setStartNumber(1L);
        String seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
        Spu existSpu = spuService.selectSpuByCode(seqNo);

        // 编码已存在时重新生成
        while (existSpu != null) {
            seqNo = distributedSequenceGenerator.buildSequence(sequenceInfo, null, false);
            existSpu = spuService.selectSpuByCode(seqNo);
        }

        return seqNo;
    }

    /**
     * 根据id查询SPU信息
     *
     * @param spuId 商品id
     * @return spu 对象
     */
    public Spu getById(Long spuId) {
        return spuService.getById(spuId);
    }


    /**
     * 根据输入值模糊查找Spu
     *
     * @param queryDTO 查询条件
     * @return 带价格的spu分页
     */
    public Page<SpuWithPriceDTO> getSpuListWithPrice(SpuQueryDTO queryDTO) {
        //当前登录用户
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();

        //保存搜索记录
        if (CharSequenceUtil.isNotBlank(queryDTO.getName())) {
            // Search records are kept per customer code and only for a non-blank name.
            saveSearchRecord("valsalin:ps:liteapp:search_records:" + currentLoginUserInfo.getCustomerCode(), queryDTO.getName());
        }


        /**
         * 构建客户可见门店列表：
         * 如果是员工用户，从采购客户信息中获取门店ID列表；
         * 如果不是员工用户，默认可见门店ID为1（客户门店）。
         */
        if ("1".equals(currentLoginUserInfo.getType().toString())) {

            JSONObject internalPurchaseCustomer = currentLoginUserInfo.getInternalPurchaseCustomer();
            JSONArray storeIdList = internalPurchaseCustomer.getJSONArray("storeIdList");
            if (storeIdList == null){
                // An employee without storeIdList gets an empty page with the requested page
                // number and size.
                return new Page<>(queryDTO.getPageNum(),queryDTO.getPageSize());
            }
            List<Long> psStoreIdList = storeIdList.toJavaList(Long.class);
            queryDTO.setPsStoreIdList(psStoreIdList);
        } else {
            // Non-employee users only see store 1.
            queryDTO.setPsStoreIdList(CollUtil.newArrayList(1L));
        }
        //调用客户服务接口查询客户信息
        ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(currentLoginUserInfo.getCustomerId());
        // A failed or empty customer response throws IllegalArgumentException with the response
        // description, so no query is run.
        Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
        Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
        //业务员部门ID
        Page<SpuWithPriceDTO> spuListWithPrice = spuService.getSpuListWithPrice(queryDTO, currentLoginUserInfo.getCustomerId(), customerVOApiResponse.getContent().getMdmDepartmentId());
        //格式化返回结果中的商品金额
        List<SpuWithPriceDTO> records = spuListWithPrice.getRecords();
        if (CollUtil.isNotEmpty(records)) {
            for (SpuWithPriceDTO record : records) {
                // Max and min prices come back as strings. They are parsed to BigDecimal and
                // rescaled for display, so a value that is not numeric throws
                // NumberFormatException.
                record.setMaxPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(record.getMaxPrice())).toString());
                record.setMinPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(record.getMinPrice())).toString());
            }
        }

        return spuListWithPrice;
    }

}
