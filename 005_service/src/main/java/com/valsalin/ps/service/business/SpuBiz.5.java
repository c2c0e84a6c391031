package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.annotation.LogAnnotation;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.oa.model.dto.enums.OaResultEnum;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.SupplyPriceTypeEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.sku.QueryComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.QuerySkuDTO;
import com.valsalin.ps.model.dto.sku.QuerySkuSpecDTO;
import com.valsalin.ps.model.dto.sku.SpecDTO;
import com.valsalin.ps.model.dto.spu.QuerySpuAttributeDTO;
import com.valsalin.ps.model.dto.spu.QuerySpuDTO;
import com.valsalin.ps.model.dto.spu.QuerySpuPictureDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailsDTO;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSupplyPrice;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuPicture;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BigDecimalUtils;
import com.valsalin.ps.service.util.FileUploadUtil;
import com.valsalin.ps.service.util.FileZipUtil;
import com.valsalin.ps.service.util.StringUtil;
import com.valsalin.sg.basic.api.model.vo.storage.SgBStorageCostVo;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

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
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private FileUploadUtil fileUploadUtil;
    @Autowired
    private SkuService skuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private ScAdapter scAdapter;
    @Autowired
    private MdmAdapter mdmAdapter;
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    @Autowired
    private SkuSupplyPriceService skuSupplyPriceService;

    /**
     * Handles an OA approval result for every SPU bound to oaId that is still pending add, update
     * or enable. An agree result approves and enables them; any other result moves each one to the
     * matching reject state.
     */
    @Override
    @LogAnnotation
    public void oaCallback(String oaId, String result, String status) {
        List<Integer> checkStatus = Stream.of(
                CheckStatusEnums.CHECK_ADD.getCode(),
                CheckStatusEnums.CHECK_UPDATE.getCode(),
                CheckStatusEnums.CHECK_ENABLED.getCode()).collect(Collectors.toList());
        List<Spu> spuList = spuService.selectByOa(oaId, checkStatus);
        // 如果商品不存在，且审核状态为拒绝则不报错
        if (CollUtil.isEmpty(spuList) && OaResultEnum.FLOW_RESULT_REFUSE.getCode().equals(result)) {
            return;
        }
        Assert.isTrue(CollUtil.isNotEmpty(spuList), "商品不存在");
        for (Spu spu : spuList) {
            // PACK counts as combined here only to choose the log type. It is not excluded from
            // the push below.
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
            if (OaResultEnum.FLOW_RESULT_AGREE.getCode().equals(result)) {
                // 通过
                spu.setCheckStatus(CheckStatusEnums.SUCCESS.getCode());
                spu.setStatus(StatusEnums.ENABLED.getCode());
                InnerLog.addLog(spu.getId(), "商品审核通过", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "商品审核通过");
            } else {
                // 拒绝 审核状态变更待审核拒绝状态
                if (CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus())) {
                    spu.setCheckStatus(CheckStatusEnums.REJECT_ADD.getCode());
                } else if (CheckStatusEnums.CHECK_UPDATE.getCode().equals(spu.getCheckStatus())) {
                    spu.setCheckStatus(CheckStatusEnums.REJECT_UPDATE.getCode());
                } else if (CheckStatusEnums.CHECK_ENABLED.getCode().equals(spu.getCheckStatus())) {
                    spu.setCheckStatus(CheckStatusEnums.REJECT_ENABLED.getCode());
                }
                InnerLog.addLog(spu.getId(), "商品审核拒绝", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "商品审核拒绝");
            }
        }
        spuService.updateBatchById(spuList);
        // 商品同步
        if (OaResultEnum.FLOW_RESULT_AGREE.getCode().equals(result)) {
            //不是组合套装和非分销商品才推送
            List<Spu> spuArrList = spuList.stream().filter(item -> WhetherEnum.NO.getCode().equals(item.getWholesale()) && !SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())).collect(Collectors.toList());
            List<Long> spuIdList = spuArrList.stream().map(Spu::getId).collect(Collectors.toList());
            List<Sku> skuList = CollUtil.newArrayList();
            List<SkuBarCode> skuBarCodeList = CollUtil.newArrayList();
            // The lookups are skipped when nothing qualifies, so no query is built with an empty
            // IN list. singleItemSynchronize then gets empty lists.
            if (CollUtil.isNotEmpty(spuIdList)) {
                skuList = skuService.list(new QueryWrapper<Sku>().lambda().in(Sku::getPsSpuId, spuIdList).eq(BaseDo::getIsDelete, Boolean.FALSE));
                if (CollUtil.isNotEmpty(skuList)) {
                    List<Long> skuIds = skuList.stream().map(Sku::getId).collect(Collectors.toList());
                    skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda().in(SkuBarCode::getPsSkuId, skuIds).eq(BaseDo::getIsDelete, Boolean.FALSE));
                }
            }
            List<String> ownerCodeList = CollUtil.newArrayList();
            for (Spu spu : spuArrList) {
                if (StrUtil.isNotBlank(spu.getOwnerCode())) {
                    // ownerCode holds comma-separated codes. StringUtils.split drops empty tokens,
                    // so "A,,B" gives [A, B]. Codes from all SPUs are merged and de-duplicated
                    // below.
                    ownerCodeList.addAll(Arrays.asList(StringUtils.split(spu.getOwnerCode(), ",")));
                }
            }
            List<String> ownerCodes = ownerCodeList.stream().distinct().collect(Collectors.toList());
            skuBiz.singleItemSynchronize(spuArrList, skuList, skuBarCodeList, ownerCodes);
        }
        //清除缓存
        List<Long> spuId = spuList.stream().map(Spu::getId).collect(Collectors.toList());
        List<Sku> skuArrayList = skuService.list(new QueryWrapper<Sku>().lambda().in(Sku::getPsSpuId, spuId).eq(BaseDo::getIsDelete, Boolean.FALSE));
        deleteRedisKeyList(skuArrayList);
    }

    /**
     * Builds the detail view of one SPU. It fails with the same message when the SPU is missing or
     * marked deleted.
     */
    public QuerySpuDTO queryDetails(Long spuId) {
        Spu spu = spuService.getById(spuId);
        Assert.notNull(spu, "商品不存在");
        Assert.isTrue(spu.getIsDelete().equals(IsDeleteEnums.NO.getCode()), "商品不存在");
        QuerySpuDTO spuDTO = new QuerySpuDTO();
        BeanConvertUtil.copyProperties(spu, spuDTO);
        if (StrUtil.isNotBlank(spu.getOwnerCode())) {
            // Unlike StringUtils.split above, String.split keeps empty middle tokens and
            // surrounding spaces. "A,,B" gives [A, "", B].
            spuDTO.setOwnerCodeList(Arrays.asList(spu.getOwnerCode().split(",")));
        }
        //商品图片
        List<SpuPicture> spuPictureList = spuPictureBiz.selectBySpuId(spu.getId());
        List<QuerySpuPictureDTO> spuPictureDTOList = BeanConvertUtil.convertList(spuPictureList, QuerySpuPictureDTO.class);
        spuDTO.setSpuPictureList(spuPictureDTOList);
        //商品属性
        List<QuerySpuAttributeDTO> spuAttributeDTOList = spuAttributeBiz.selectAttribute(spu.getId(), null);
        spuDTO.setSpuAttributeList(spuAttributeDTOList);
        //组合商品明细
        List<QueryComposeSkuDTO> composeSkuDTOList = composeSkuBiz.selectComposeSku(spu.getId());
        spuDTO.setComposeSkuList(composeSkuDTOList);
        //规格明细
        List<QuerySkuDTO> skuDTOList = skuBiz.selectSku(spu.getId());
        spuDTO.setSkuList(skuDTOList);
        //组合商品的成本价查询
        if ((SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify())
                || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify()))
                && CollectionUtils.isNotEmpty(composeSkuDTOList)) {
            //先去查询仓库编码
            SystemConfigVO systemConfig = mdmAdapter.queryBySystemConfigKeyCode("COMPOSE_SPU_WAREHOUSE_CODE");
            Assert.notNull(systemConfig, "组合商品查询成本价配置的实体仓编码系统参数不存在");
            List<String> skuCodeList = Lists.newArrayList();
            List<Long> skuIdList = Lists.newArrayList();
            for (QueryComposeSkuDTO composeSkuDTO : composeSkuDTOList) {
                skuCodeList.add(composeSkuDTO.getSkuCode());
                skuIdList.add(composeSkuDTO.getPsSkuId());
            }
            //从仓库获取子商品的成本价
            List<SgBStorageCostVo> sgBStorageCostVos = sgStorageQueryAdapter.selectCostByWarehouseCodeAndSku(systemConfig.getValue(), skuCodeList);
            // When a SKU code repeats, the first cost record is kept.
            Map<String, SgBStorageCostVo> skuCodeSgCostMap = sgBStorageCostVos.stream().collect(Collectors.toMap(SgBStorageCostVo::getPsCSkuEcode, item -> item, (o, v) -> o));
            //获取该子商品的供货价
            List<SkuSupplyPrice> skuSupplyPriceList = skuSupplyPriceService.getBySkuIds(skuIdList, CollUtil.newArrayList(StatusEnums.ENABLED.getCode()), null, SupplyPriceTypeEnums.ONE.getCode());
            // When a SKU has several enabled type-ONE supply prices, the first one returned wins.
            Map<Long, BigDecimal> skuSupplyPriceMap = skuSupplyPriceList.stream().collect(Collectors.toMap(SkuSupplyPrice::getPsSkuId, SkuSupplyPrice::getSupplyPrice, (o, v) -> o));
            for (QueryComposeSkuDTO composeSkuDTO : composeSkuDTOList) {
                //设置成本价和供货价
                SgBStorageCostVo sgBStorageCostVo = skuCodeSgCostMap.get(composeSkuDTO.getSkuCode());
                // A component with no cost record, or no supply price, keeps whatever value it
                // already had.
                if (Objects.nonNull(sgBStorageCostVo)) {
                    composeSkuDTO.setCostPrice(BigDecimalUtils.convert(sgBStorageCostVo.getPriceCost(), 2));
                }
                BigDecimal supplyPrice = skuSupplyPriceMap.get(composeSkuDTO.getPsSkuId());
                if (Objects.nonNull(supplyPrice)) {
                    composeSkuDTO.setPsSupplyPrice(BigDecimalUtils.convert(supplyPrice, 2));
                }
            }
        }
        // 是否有商品WMS审核失败
        List<QuerySkuDTO> querySkuDTOS = skuDTOList.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(querySkuDTOS)) {
            spuDTO.setIsFailWmsSku(Boolean.TRUE);
        } else {
            spuDTO.setIsFailWmsSku(Boolean.FALSE);
        }
        // 处理sku和规格的关系
        List<QuerySkuSpecDTO> skuSpecList = new ArrayList<>();
        for (QuerySkuDTO querySkuDTO : skuDTOList) {
            // Each SKU's spec list must be non-null, or addAll throws.
            skuSpecList.addAll(querySkuDTO.getSkuSpecList());
        }
        //根据基本规格进行分组
        Map<Long, List<QuerySkuSpecDTO>> spec = skuSpecList.stream().collect(Collectors.groupingBy(QuerySkuSpecDTO::getPsSpecId));
        List<SpecDTO> specDTOS = new ArrayList<>();
        for (Long key : spec.keySet()) {
            SpecDTO specDTO = new SpecDTO();
            List<QuerySkuSpecDTO> skuSpecDTOList = spec.get(key);
            specDTO.setPsSpecId(skuSpecDTOList.get(0).getPsSpecId());
            specDTO.setPsSpecName(skuSpecDTOList.get(0).getPsSpecName());
            List<Long> specValueIdList = skuSpecDTOList.stream().map(QuerySkuSpecDTO::getPsSpecValueId).distinct().collect(Collectors.toList());
            specDTO.setSpecValueIdList(specValueIdList);
            specDTOS.add(specDTO);
        }
        spuDTO.setSpecList(specDTOS);
        return spuDTO;
    }

    /**
     * Downloads the showcase pictures and the pictures embedded in the details into per-user,
     * per-SPU folders, then streams them as one zip. An IOException while zipping is only logged,
     * so the response may end up empty or partial.
     */
    public void downloadZip(SpuDetailsDTO jsonData, HttpServletResponse response) {
        Long spuId = jsonData.getId();
        Assert.notNull(spuId, "spuId不能为空");
        Spu spu = spuService.getById(spuId);
        Assert.notNull(spu, "商品不存在");
        String details = spu.getDetails();
        List<String> pictureArticleUrlList = StringUtil.extractImageUrls(details);
        // 获取该商品的商品主图
        List<String> spuPictureUrlList = getSpuPictureUrl(spuId);
        // 当前登录人
        LoginUserInfo loginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        // 橱窗图所在文件夹名称
        String showcaseDiagramFileName = getShowcaseDiagramFileName(loginUserInfo.getUserId(), spuId);
        // 下载橱窗图到该文件夹下
        for (int i = 0; i < spuPictureUrlList.size(); i++) {
            // Files are named picture0, picture1 and so on by list position. The main picture is
            // sorted first, so it becomes picture0.
            fileUploadUtil.downLoadPictureFileByWholeUrl(showcaseDiagramFileName, spuPictureUrlList.get(i), "/picture" + i);
        }
        // 详情图所在文件夹名称
        String detailDiagramFileName = getDetailDiagramFileName(loginUserInfo.getUserId(), spuId);
        // 下载详情图到该文件夹下
        for (int i = 0; i < pictureArticleUrlList.size(); i++) {
            fileUploadUtil.downLoadPictureFileByWholeUrl(detailDiagramFileName, pictureArticleUrlList.get(i), "/picture" + i);
        }
        // 定义子目录
        FileZipUtil.FolderInfo subFolder1 = new FileZipUtil.FolderInfo("橱窗图", ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + showcaseDiagramFileName);
        FileZipUtil.FolderInfo subFolder2 = new FileZipUtil.FolderInfo("详情图", ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + detailDiagramFileName);

        // 生成并下载ZIP
        try {
            FileZipUtil.zipAndDownload(response, jsonData.getZipFileName(), subFolder1, subFolder2);
        } catch (IOException e) {
            log.error("business.com.valsalin.ps.service.SpuBiz.downloadZip 下载附件失败：{}", ExceptionUtils.getMessage(e));
        }
    }

    private String getShowcaseDiagramFileName(long userId, Long spuId) {
        return "ShowcaseDiagram_user_" + userId + "_spuId_" + spuId;
    }

    private String getDetailDiagramFileName(long userId, Long spuId) {
        return "DetailDiagram_user_" + userId + "_spuId_" + spuId;
    }

    private List<String> getSpuPictureUrl(Long spuId) {
        List<SpuPicture> spuPictureList = spuPictureBiz.selectBySpuId(spuId);
        // 排序 主图 放第一位
        spuPictureList.sort((o1, o2) -> {
            if (o1.getIsMain()) {
                return -1;
            } else if (o2.getIsMain()) {
                return 1;
            } else {
                return 0;
            }
        });
        // 对应的相对url
        List<String> spuPictureRelvativeUrlList = spuPictureList.stream().map(SpuPicture::getPictureUrl).collect(Collectors.toList());
        // 获取商品图片全路径
        List<String> spuPictureUrlList = new ArrayList<>();
        // All relative paths are exchanged for full URLs in one call.
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedUrl(spuPictureRelvativeUrlList);
        // Output follows the sorted relative order, not the order of the adapter's response. A
        // path with no matching entry is dropped, which shifts the pictureN numbering of the files
        // that follow.
        for (String relativeUrl : spuPictureRelvativeUrlList) {
            ossUrlVOS.stream().filter(item -> StrUtil.equals(relativeUrl, item.getUrl())).findAny().ifPresent(ossUrlVO -> spuPictureUrlList.add(ossUrlVO.getIntactUrl()));
        }
        return spuPictureUrlList;
    }
}
