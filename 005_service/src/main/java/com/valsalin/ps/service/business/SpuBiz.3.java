package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.spu.QuerySpuAttributeDTO;
import com.valsalin.ps.model.dto.spu.QuerySpuPictureDTO;
import com.valsalin.ps.model.dto.spu.SkuWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuIdsDTO;
import com.valsalin.ps.model.dto.spu.SpuOaExportDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SpuBiz implements MqCallBack {

    @Autowired
    private SpuService spuService;
    @Autowired
    private BrandService brandService;
    @Autowired
    private ComposeSkuBiz composeSkuBiz;
    @Autowired
    private SpuAttributeBiz spuAttributeBiz;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private SpuPictureBiz spuPictureBiz;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private SkuService skuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;

    @Autowired
    private CusAdapter cusAdapter;

    /**
     * 获取商品详情信息
     */
    public SpuDetailWithClientDTO getSpuDetailWithClient(Long spuId, Long psStoreId) {
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        Assert.notNull(loginUserInfo, "当前登录人不存在，请刷新！");
        long userId = loginUserInfo.getCustomerId();
        // The psStoreId argument is always replaced. Type 1 users take the first id of storeIdList
        // and get an empty DTO when that array is absent; every other user uses store 1.
        if("1".equals(loginUserInfo.getType().toString())){
            JSONObject internalPurchaseCustomer=loginUserInfo.getInternalPurchaseCustomer();
            JSONArray storeIdList = internalPurchaseCustomer.getJSONArray("storeIdList");
            if(storeIdList == null){
                return new SpuDetailWithClientDTO();
            }
            List<Long> psStoreIdList = storeIdList.toJavaList(Long.class);
            psStoreId = psStoreIdList.get(0);
        }else{
            psStoreId = 1L;
        }
        ApiResponse<CustomerVO> customerVOApiResponse = cusAdapter.queryCustomerInfo(userId);
        // The customer lookup must succeed and carry content. Otherwise the call fails with the
        // remote description or a fixed message.
        Assert.isTrue(customerVOApiResponse.isSuccess(), customerVOApiResponse.getDesc());
        Assert.notNull(customerVOApiResponse.getContent(), "获取客户信息失败");
        // The customer's MDM department id is fetched once and passed to both the spu and the sku
        // queries.
        SpuDetailWithClientDTO dto = spuService.getSpuDetailWithClient(spuId, psStoreId, userId, customerVOApiResponse.getContent().getMdmDepartmentId());
        Assert.notNull(dto, "商品不存在!");
        // 价格格式化
        dto.setMaxPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(dto.getMaxPrice())).toString());
        dto.setMinPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(dto.getMinPrice())).toString());
        //查询商品图片信息
        List<SpuPicture> spuPictureList = spuPictureBiz.selectBySpuId(spuId);
        List<QuerySpuPictureDTO> spuPictureDTOList = BeanConvertUtil.convertList(spuPictureList, QuerySpuPictureDTO.class);
        dto.setSpuPictureList(spuPictureDTOList);
        // 查询SpuAttribute属性信息
        List<QuerySpuAttributeDTO> spuAttributeDTOList = spuAttributeBiz.selectAttribute(spuId, dto.getPsCategoryId());
        dto.setSpuAttributeList(spuAttributeDTOList);
        // 获取sku信息、
        List<SkuWithClientDTO> skuDTOList = skuBiz.getSkuBySpuIdWithClient(spuId, psStoreId, userId, customerVOApiResponse.getContent().getMdmDepartmentId());
        if (CollUtil.isNotEmpty(skuDTOList)) {
            for (SkuWithClientDTO sku : skuDTOList) {
                sku.setPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(sku.getPrice())).toString());
                sku.setCounterPrice(BigDecimalUtil.setFrontValueScale(new BigDecimal(sku.getCounterPrice())).toString());
                // Only the first matching prefix is rewritten, e.g. "TJ01-500ml" becomes
                // "特价-500ml". Values with none of these prefixes stay as they are. Since
                // startsWith already matched, replaceFirst hits that prefix, and the literals
                // contain no regex metacharacters.
                if(sku.getSpecValue().startsWith("TJ01")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("TJ01", "特价"));
                }else if(sku.getSpecValue().startsWith("01")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("01", "特价"));
                }else if(sku.getSpecValue().startsWith("TC01")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("TC01", "特采"));
                }else if(sku.getSpecValue().startsWith("03")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("03", "特采"));
                }else if(sku.getSpecValue().startsWith("TJ02")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("TJ02", "特特价"));
                }else if(sku.getSpecValue().startsWith("02")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("02", "特特价"));
                }else if(sku.getSpecValue().startsWith("04")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("04", "特采特价"));
                }else if(sku.getSpecValue().startsWith("05")){
                    sku.setSpecValue(sku.getSpecValue().replaceFirst("05", "特采特特价"));
                }
            }
        }
        dto.setSkuList(skuDTOList);
        return dto;
    }

    /**
     * 提交Oa
     *
     * @param dto 商品id
     */
    public PsBasicsBatchVO submitOa(SpuIdsDTO dto) {
        List<Spu> spuList = spuService.listByIds(dto.getPsSpuIds());
        List<SpuOaExportDTO> spuOaExportList = new ArrayList<>();
        List<SpuComposeOaExportDTO> spuOaComposeExportList = new ArrayList<>();
        List<Long> orgSalesmanIdList = new ArrayList<>();
        PsBasicsBatchVO psBasicsBatchVO = this.checkSpu(spuList);
        // One failing spu stops the whole batch: nothing is submitted, and the result lists every
        // spu that failed.
        if (CollUtil.isNotEmpty(psBasicsBatchVO.getErrorMessageList())) {
               return psBasicsBatchVO;
        }
        for (Spu spu : spuList) {
            // These assertions run after checkSpu. A throw aborts the batch before the OA flow is
            // created or any row is updated.
            Assert.isTrue(!spu.getStatus().equals(StatusEnums.ENABLED.getCode()), "商品已启用不可提交Oa");
            Assert.isTrue(spu.getCheckStatus().equals(CheckStatusEnums.NOT_CHECK.getCode()) ||
                    spu.getCheckStatus().equals(CheckStatusEnums.REJECT_ADD.getCode()) ||
                    spu.getCheckStatus().equals(CheckStatusEnums.REJECT_UPDATE.getCode()) ||
                    spu.getCheckStatus().equals(CheckStatusEnums.REJECT_ENABLED.getCode()), "此商品审核状态不可提交审核");
            // 组合/套装商品收集业务员
            if ((SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) ||
                    SpuClassifyEnums.PACK.getCode().equals(spu.getClassify())) && spu.getOrgSalesmanId() != null) {
                orgSalesmanIdList.add(spu.getOrgSalesmanId());
            }
            // 查询sku信息
            List<Sku> skuList = skuBiz.selectBySpuId(spu.getId());
            List<Long> skuIds = skuList.stream().map(Sku::getId).collect(Collectors.toList());
            // 查询套餐明细信息
            List<ComposeSku> composeSkuList = composeSkuBiz.selectBySpuId(spu.getId());
            // 查询条形码信息
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.selectBySkuIds(skuIds);
            // OA传输对象构建
            this.getOaDTO(spuOaExportList, spuOaComposeExportList, skuList, spu, composeSkuList, skuBarCodeList);
        }
        //调用OA
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // Only compose or pack spus with a salesman contribute, and ids are deduplicated, e.g. [7,
        // 9, 7] becomes [7, 9].
        List<Long> orgSalesmanIds = orgSalesmanIdList.stream().distinct().collect(Collectors.toList());
        // One OA flow covers the whole batch, and every spu below gets the same oaId. The flow is
        // created before the rows are updated.
        String oaId = this.createSpuOaFlow(spuOaExportList, spuOaComposeExportList, user, orgSalesmanIds, dto.getDingDingDeptId());
        String ownerCodeList = "";
        if (CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
            ownerCodeList = String.join(",", dto.getOwnerCodeList());
        }
        // 更新表
        for (Spu spu : spuList) {
            spu.setOaId(oaId);
            // 非批发且非组合商品合并归属货主编码
            if (WhetherEnum.NO.getCode().equals(spu.getWholesale()) && !SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) && CollUtil.isNotEmpty(dto.getOwnerCodeList())) {
                if (StrUtil.isNotBlank(spu.getOwnerCode())) {
                    List<String> ownerCodes = Arrays.asList(spu.getOwnerCode().split(","));
                    ArrayList<String> ownerCode = CollUtil.newArrayList(dto.getOwnerCodeList());
                    ownerCode.addAll(ownerCodes);
                    spu.setOwnerCode(ownerCode.stream().distinct().collect(Collectors.joining(",")));
                } else {
                    spu.setOwnerCode(ownerCodeList);
                }
            }
            spu.setCheckStatus(this.getCheckStatus(spu.getCheckStatus()));
            InnerLog.addLog(spu.getId(), "商品提交", InnerLogTypeEnum.SPU.getCode(), null, "提交");
        }
        spuService.updateBatchById(spuList);
        return psBasicsBatchVO;
    }




    /**
     * 校验商品信息
     *
     * @param spuList 商品对象
     */
    private PsBasicsBatchVO checkSpu(List<Spu> spuList) {
        PsBasicsBatchVO psBasicsBatchVO = new PsBasicsBatchVO();
        List<PsBasicsBatchVO.ErrorMessage> errorMessageList = CollUtil.newArrayList();
        // An empty input returns a VO with no error list, which submitOa also reads as passing.
        if (CollUtil.isEmpty(spuList)) {
            return psBasicsBatchVO;
        }
        // 查询商品id 集合
        List<Long> spuIdList = spuList.stream().map(Spu::getId).collect(Collectors.toList());
        // 查询品牌id 集合
        List<Long> psBrandIdList = spuList.stream().map(Spu::getPsBrandId).collect(Collectors.toList());
        // 查询品牌信息
        List<Brand> brandList = brandService.listByIds(psBrandIdList);
        // 查询sku
        List<Sku> skuList = skuService.list(new QueryWrapper<Sku>().lambda().
                in(Sku::getPsSpuId, spuIdList).eq(Sku::getIsDelete, Boolean.FALSE));
        // 剩余的sku信息
        if (CollUtil.isEmpty(skuList)) {
            // Returning here leaves the error list empty, so submitOa treats the batch as passing
            // and goes on to the OA step.
            return psBasicsBatchVO;
        }
        // 获取剩余skuId
        List<Long> skuIdList = skuList.stream().map(Sku::getId).collect(Collectors.toList());
        // 获取规格名称
        List<String> skuNameList = skuList.stream().map(Sku::getName).collect(Collectors.toList());
        // 获取wms编码
        List<String> wmsThirdPlatformCodeList = skuList.stream().map(Sku::getWmsThirdPlatformCode).collect(Collectors.toList());
        // 获取客悦编码
        List<String> kyThirdPlatformCodeList = skuList.stream().map(Sku::getKyThirdPlatformCode).collect(Collectors.toList());
        //获取规格名称重复的
        List<Sku> skuNames = skuService.findByThirdPlatformCode(skuIdList, null, null,null, skuNameList);
        //获取WMS编码重复
        List<Sku> wmsThirdPlatformCodes = skuService.findByThirdPlatformCode(skuIdList, null, wmsThirdPlatformCodeList,null, null);
        //获取客悦编码重复
        List<Sku> kyThirdPlatformCodes = skuService.findByThirdPlatformCode(skuIdList, kyThirdPlatformCodeList, null,null, null);
        // 合并重复信息
        skuNames.addAll(skuList);
        // The batch's own skus are appended to each duplicate-candidate list, so a name or code
        // shared by two spus in the same submission is also reported. The per-spu filters below
        // drop only that spu's own sku ids, never the rest of the batch.
        wmsThirdPlatformCodes.addAll(skuList);
        kyThirdPlatformCodes.addAll(skuList);
        // 过滤出非套餐的sku
        List<Sku> normalSkuList = skuList.stream().filter(item -> SkuTypeEnums.NORMAL.getCode().equals(item.getType())).collect(Collectors.toList());
        List<Long> normalSkuIdList = normalSkuList.stream().map(Sku::getId).collect(Collectors.toList());
        // 查询所有条形码
        List<SkuBarCode> skuBarCodes = skuBarCodeService.selectBySkuIds(normalSkuIdList);
        // 查询重复条形码
        List<SkuBarCode> barCodeList = CollUtil.newArrayList();
        if (CollUtil.isNotEmpty(skuBarCodes)) {
            // Only barcodes of NORMAL-type skus are collected and searched for duplicates, so
            // compose-type skus take no part in the barcode check. The lookup is skipped when
            // there are none.
            List<String> stringList = skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.toList());
            barCodeList = skuBarCodeService.findByBarCode(stringList, skuIdList, null, psBrandIdList);
        }
        // 合并重复信息
        barCodeList.addAll(skuBarCodes);
        // 获取商品名称
        List<String> spuNameList = spuList.stream().map(Spu::getName).collect(Collectors.toList());
        // 查询商品名称重复的
        List<Spu> spuName = spuService.selectName(spuNameList, spuIdList);
        // 合并重复信息
        spuName.addAll(spuList);
        //记录成功条数
        List<Long> successIdList = CollUtil.newArrayList();
        // Checks run in a fixed order, and the first one that fails records a single message and
        // moves on, so each spu yields at most one error. A spu with no undeleted skus is skipped
        // and counted neither as success nor as error, so successTotal plus errorTotal can be
        // below total.
        for (Spu spu : spuList) {
            List<Sku> skuArrAys = skuList.stream().filter(item -> ObjectUtil.equal(spu.getId(), item.getPsSpuId())).collect(Collectors.toList());
            if (CollUtil.isEmpty(skuArrAys)) {
                continue;
            }
            List<Long> skuIdArray = skuArrAys.stream().map(Sku::getId).collect(Collectors.toList());
            List<String> skuNameArray = skuArrAys.stream().map(Sku::getName).collect(Collectors.toList());
            List<String> wmsThirdPlatformCodeArray = skuArrAys.stream().map(Sku::getWmsThirdPlatformCode).collect(Collectors.toList());
            List<String> kyThirdPlatformCodeArray = skuArrAys.stream().map(Sku::getKyThirdPlatformCode).collect(Collectors.toList());
            // 获取本商品下所有条形码
            List<String> bras = barCodeList.stream().filter(item -> skuIdArray.contains(item.getPsSkuId())).map(SkuBarCode::getBarCode).collect(Collectors.toList());
            PsBasicsBatchVO.ErrorMessage errorMessage = new PsBasicsBatchVO.ErrorMessage();
            // spuName also holds every spu of this batch, so two submitted spus with the same name
            // both fail here. The id check only stops a spu from matching itself.
            List<Spu> spus = spuName.stream().filter(item -> StrUtil.equals(item.getName(), spu.getName()) && !ObjectUtil.equal(item.getId(), spu.getId())).collect(Collectors.toList());
            // 校验商品名称是否重复
            if (CollUtil.isNotEmpty(spus)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage("商品名称重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验品牌
            Brand brand = brandList.stream().filter(item -> ObjectUtil.equal(spu.getPsBrandId(), item.getId())).findAny().orElse(null);
            if (brand != null && !StatusEnums.ENABLED.getCode().equals(brand.getStatus())) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(brand.getName() + "品牌未启用");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验规格名称是否重复
            List<String> skuOneList = skuNames.stream().filter(item -> skuNameArray.contains(item.getName()) && !skuIdArray.contains(item.getId())).map(Sku::getName).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuOneList)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(skuOneList + "规格名称重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验WMS编码是否重复
            List<String> skuTwoList = wmsThirdPlatformCodes.stream().filter(item -> wmsThirdPlatformCodeArray.contains(item.getWmsThirdPlatformCode()) && !skuIdArray.contains(item.getId())).map(Sku::getWmsThirdPlatformCode).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuTwoList)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(skuTwoList + "wms编码重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验客悦编码是否重复
            List<String> skuThreeList = kyThirdPlatformCodes.stream().filter(item -> kyThirdPlatformCodeArray.contains(item.getKyThirdPlatformCode()) && !skuIdArray.contains(item.getId())).map(Sku::getKyThirdPlatformCode).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuThreeList)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(skuThreeList + "客悦编码重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            // 校验条形码是否重复
            List<String> skuFourList = barCodeList.stream().filter(item -> bras.contains(item.getBarCode()) && !skuIdArray.contains(item.getPsSkuId())).map(SkuBarCode::getBarCode).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(skuFourList)) {
                errorMessage.setId(spu.getId().toString());
                errorMessage.setBillNo(spu.getName());
                errorMessage.setMessage(skuFourList + "条形码重复");
                errorMessageList.add(errorMessage);
                continue;
            }
            successIdList.add(spu.getId());
        }
        // Error ids come from the messages, one per failing spu, so errorTotal equals the number
        // of failed spus.
        List<String> ids = errorMessageList.stream().map(PsBasicsBatchVO.ErrorMessage::getId).collect(Collectors.toList());
        psBasicsBatchVO.setErrorIds(ids);
        psBasicsBatchVO.setErrorTotal(ids.size());
        psBasicsBatchVO.setSuccessTotal(successIdList.size());
        psBasicsBatchVO.setTotal(spuList.size());
        psBasicsBatchVO.setErrorMessageList(errorMessageList);
        return psBasicsBatchVO;
    }

    // 进行状态流转
    private Integer getCheckStatus(Integer status) {
        // NOT_CHECK and REJECT_ADD move to CHECK_ADD. REJECT_UPDATE, REJECT_ENABLED and SUCCESS
        // move to CHECK_UPDATE. Any other state is returned as is. In submitOa only the four
        // states allowed by its assertion reach this.
        if (CheckStatusEnums.NOT_CHECK.getCode().equals(status) || CheckStatusEnums.REJECT_ADD.getCode().equals(status)) {
            return CheckStatusEnums.CHECK_ADD.getCode();
        }
        if (CheckStatusEnums.REJECT_UPDATE.getCode().equals(status) || CheckStatusEnums.REJECT_ENABLED.getCode().equals(status)) {
            return CheckStatusEnums.CHECK_UPDATE.getCode();
        }
        if (CheckStatusEnums.SUCCESS.getCode().equals(status)) {
            return CheckStatusEnums.CHECK_UPDATE.getCode();
        }
        return status;
    }

}
