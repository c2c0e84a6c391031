package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.SkuTypeEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.SpuShelflifeUnitEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.enums.WmsTypeEnum;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.QuerySkuDTO;
import com.valsalin.ps.model.dto.spu.WmsDTO;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.adapter.DfAdapter;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.config.OmsConfig;
import com.valsalin.ps.service.config.PsConfig;
import com.valsalin.ps.service.util.OwnerCodeUtil;
import com.valsalin.sg.wms.model.dto.SgSingleItemSynchronizeDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SkuBiz {

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private SkuService skuService;
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    @Autowired
    private MdmAdapter mdmAdapter;
    @Autowired
    private SpuService spuService;
    @Autowired
    private PsSkuWmsService psSkuWmsService;
    @Autowired
    private PsConfig psConfig;
    @Autowired
    private DfAdapter dfAdapter;
    @Autowired
    private SkuBiz skuBiz;


    /**
     * 指定推送货主code
     */
    @SuppressWarnings("all")
    public List<WmsDTO> singleItemSynchronize(List<Spu> spuList, List<Sku> skuList, List<SkuBarCode> skuBarCodeList, List<String> ownerCodeList) {
        // Returns null, not an empty list, when there are no skus.
        if (CollUtil.isEmpty(skuList)) {
            return null;
        }
        //查询原有关系
        List<Long> skuIdList = skuList.stream().map(BaseDo::getId).collect(Collectors.toList());
        List<PsSkuWms> psSkuWmsList = psSkuWmsService.list(new QueryWrapper<PsSkuWms>().lambda().in(PsSkuWms::getPsSkuId, skuIdList));
        Map<String, DictValue> pushWMSWarehouseMap = dfAdapter.queryDictByCode("pushWMSWarehouse");

        List<PsSkuWms> savePsSkuWmsList = new ArrayList<>();
        List<Spu> saveSpuList = new ArrayList<>();
        List<WmsDTO> skuCodeList = CollUtil.newArrayList();
        for (Sku sku : skuList) {
            //Sku的发货/不发货WMS字段的值为”不发货“的不进行推送
            if (WhetherEnum.NO.getCode().toString().equals(sku.getIsAllowedWms())) {
                // Skus marked not allowed for WMS are only reported, with no push and no relation
                // written. They are still passed to updateSkuPushWmsStatus at the end.
                WmsDTO wmsDTO = new WmsDTO();
                wmsDTO.setSkuCode(sku.getCode());
                wmsDTO.setSkuName(sku.getName());
                wmsDTO.setMsg("此sku为不可推送WMS商品");
                skuCodeList.add(wmsDTO);
                continue;
            }
            Spu spu = spuList.stream().filter(item -> item.getId().equals(sku.getPsSpuId())).findAny().orElse(null);
            List<SkuBarCode> barCodeList = skuBarCodeList.stream().filter(item -> item.getPsSkuId().equals(sku.getId())).collect(Collectors.toList());
            for (String ownerCode : ownerCodeList) {
                //只推送配置的货主
                if (spu == null || StrUtil.isBlank(spu.getOwnerCode()) || !spu.getOwnerCode().contains(ownerCode)) {
                    // Matching uses a substring test on the spu's ownerCode, so a spu holding
                    // several codes in that field is pushed once to each listed owner. A null spu
                    // skips every owner.
                    continue;
                }
                //查询当前sku下指定的wms中间关系信息
                PsSkuWms psSkuWms = psSkuWmsList.stream().filter(item -> StrUtil.equals(ownerCode, item.getOwnerCode()) && item.getPsSkuId().equals(sku.getId())).findAny().orElse(null);
                // Only one existing relation per sku and owner is used. A null dto means the owner
                // has no push config, so nothing is pushed or saved for it.
                SgSingleItemSynchronizeDto dto = this.convertSingleItemSynchronize(spu, sku, barCodeList, psSkuWms, ownerCode);
                if (dto == null) {
                    continue;
                }
                //如果向wms推送前，没有推送过，保存每个货主对应的商品信息的关系
                if (psSkuWms == null) {
                    // A new relation is built before the push, so it is saved whether the push
                    // succeeds or fails.
                    psSkuWms = new PsSkuWms();
                    //商品单个货主信息
                    psSkuWms.setId(idSequence.generateId(PsSkuWms.class));
                    psSkuWms.setPsSkuId(sku.getId());
                    psSkuWms.setPsSpuId(sku.getPsSpuId());
                    psSkuWms.setOwnerCode(ownerCode);

                    // The relation type comes from extend2 of the pushWMSWarehouse dictionary
                    // entry for this owner and must parse as an integer. updateSkuPushWmsStatus
                    // compares this type against the Cainiao code to decide which relations count.
                    DictValue dictValue = pushWMSWarehouseMap.get(ownerCode);
                    psSkuWms.setType(Integer.parseInt(dictValue.getExtend2()));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(psSkuWms);
                } else {
                    baseDaoInitialService.initialUpdateBaseDaoSystemValue(psSkuWms);
                }
                // Non-Cainiao relations take the third-platform code from the sku. Cainiao
                // relations take it from the returned itemId after a successful push.
                if (!WmsTypeEnum.CAI_NIAO.getStrCode().equals(dto.getWmsCode())) {
                    psSkuWms.setThirdPlatformCode(sku.getWmsThirdPlatformCode());
                }
                //推送至WMS
                ApiResponse<Object> apiResponse = sgStorageQueryAdapter.singleItemSynchronize(dto);
                //处理推送结果
                if (apiResponse.isSuccess()) {
                    //推送成功设置推送状态，和推送wmsid
                    JSONObject jsonObject = JSONUtil.parseObj(apiResponse.getContent());
                    // Success needs both a successful API response and flag "success" in its
                    // content. Any other flag is recorded as a failure with the returned message.
                    if (StrUtil.equals(jsonObject.getStr("flag"), "success")) {
                        psSkuWms.setWmsId(jsonObject.getStr("itemId"));
                        //菜鸟商品对象其wmsId即为三方平台编码
                        if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(dto.getWmsCode())) {
                            psSkuWms.setThirdPlatformCode(psSkuWms.getWmsId());
                        }
                        psSkuWms.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
                        // Overwrites any earlier failure message on this relation.
                        psSkuWms.setWmsFailMsg(" ");
                    } else {
                        psSkuWms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                        // Failure text is the owner description, then " :", then the WMS message.
                        // The transport failure below omits the separator.
                        psSkuWms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(ownerCode) + " :" + jsonObject.getStr("message"));

                        WmsDTO wmsDTO = new WmsDTO();
                        wmsDTO.setSkuCode(sku.getCode());
                        wmsDTO.setSkuName(sku.getName());
                        wmsDTO.setMsg(psSkuWms.getWmsFailMsg());
                        skuCodeList.add(wmsDTO);
                    }
                } else {
                    //推送失败设置失败原因，
                    psSkuWms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                    psSkuWms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(ownerCode) + apiResponse.getDesc());

                    WmsDTO wmsDTO = new WmsDTO();
                    wmsDTO.setSkuCode(sku.getCode());
                    wmsDTO.setSkuName(sku.getName());
                    wmsDTO.setMsg(psSkuWms.getWmsFailMsg());
                    skuCodeList.add(wmsDTO);
                }
                savePsSkuWmsList.add(psSkuWms);
                // The same spu is added once per owner it was pushed to. It is not modified here.
                saveSpuList.add(spu);
            }
        }
        //保存推送关系
        psSkuWmsService.saveOrUpdateBatch(savePsSkuWmsList);
        spuService.saveOrUpdateBatch(saveSpuList);
        //设置sku上推送wms状态
        skuBiz.updateSkuPushWmsStatus(skuList);
        return skuCodeList;
    }

    /**
     * 推送sku时更新推送至wms的状态 查询更新每个货主数据的推送状态（忽略推送至菜鸟类型的）
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateSkuPushWmsStatus(List<Sku> skuList) {
        // Relations are reloaded from the database, so the rows just saved are included in the
        // status calculation.
        for (Sku sku : skuList) {
            List<PsSkuWms> psSkuWms = psSkuWmsService.list(new QueryWrapper<PsSkuWms>().lambda().eq(PsSkuWms::getPsSkuId, sku.getId()));
            //过滤推送至菜鸟类型的
            List<PsSkuWms> notCainiaoSkuWms = psSkuWms.stream().filter(it -> !WmsTypeEnum.CAI_NIAO.getCode().equals(it.getType())).collect(Collectors.toList());
            // Only relations whose type is not Cainiao decide the sku's WMS status.
            this.setPushStatus(sku, notCainiaoSkuWms);
            skuService.updateById(sku);
        }
    }

    /**
     * Same status rules as setPushStatus, but written to the Cainiao fields. When all relations
     * succeeded and the first relation's owner is configured as Cainiao, its wmsId becomes the
     * Cainiao third-platform code.
     */
    private void setCnPushStatus(Sku sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setCnStatus(WmsStatusEnum.FAIL.getCode());
            sku.setCnFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setCnStatus(WmsStatusEnum.SUCCESS.getCode());
            //从推送至wms的配置表中获取每个货主（即wms类型）对应推送wms成功后可以获取到的三方平台编码
            OmsConfig config = (OmsConfig) psConfig.getFormMap().getOrDefault(skuWms.get(0).getOwnerCode(), null);
            if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType())) {
                sku.setCnThirdPlatformCode(skuWms.get(0).getWmsId());
            }
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setCnStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * Same rules as setPushStatus(Sku, ...), applied to the query DTO.
     */
    private void setPushStatus(QuerySkuDTO sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setWmsStatus(WmsStatusEnum.FAIL.getCode());
            sku.setWmsFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setWmsStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * Same rules as setCnPushStatus(Sku, ...), applied to the query DTO.
     */
    private void setCnPushStatus(QuerySkuDTO sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());
        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setCnStatus(WmsStatusEnum.FAIL.getCode());
            sku.setCnFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setCnStatus(WmsStatusEnum.SUCCESS.getCode());
            OmsConfig config = (OmsConfig) psConfig.getFormMap().getOrDefault(skuWms.get(0).getOwnerCode(), null);
            if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType())) {
                sku.setCnThirdPlatformCode(skuWms.get(0).getWmsId());
            }
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setCnStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * Same rules as setPushStatus(Sku, ...), applied to the interior query DTO.
     */
    private void setPushStatus(QueryInteriorSkuDTO sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setWmsStatus(WmsStatusEnum.FAIL.getCode());
            sku.setWmsFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setWmsStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * Same rules as setCnPushStatus(Sku, ...), applied to the interior query DTO.
     */
    private void setCnPushStatus(QueryInteriorSkuDTO sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setCnStatus(WmsStatusEnum.FAIL.getCode());
            sku.setCnFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setCnStatus(WmsStatusEnum.SUCCESS.getCode());
            OmsConfig config = (OmsConfig) psConfig.getFormMap().getOrDefault(skuWms.get(0).getOwnerCode(), null);
            if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType())) {
                sku.setCnThirdPlatformCode(skuWms.get(0).getWmsId());
            }
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setCnStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * If any relation failed, status becomes FAIL and the messages are joined with ",", e.g. "A
     * :x,B :y". If every relation succeeded, status becomes SUCCESS. A mix of success and any
     * other status leaves the sku unchanged, as does an empty list.
     */
    private void setPushStatus(Sku sku, List<PsSkuWms> psSkuWms) {
        if (CollUtil.isEmpty(psSkuWms)) {
            return;
        }
        List<PsSkuWms> skuWmsList = psSkuWms.stream().filter(item -> WmsStatusEnum.FAIL.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        List<PsSkuWms> skuWms = psSkuWms.stream().filter(item -> WmsStatusEnum.SUCCESS.getCode().equals(item.getWmsStatus())).collect(Collectors.toList());

        if (CollUtil.isNotEmpty(skuWmsList)) {
            sku.setWmsStatus(WmsStatusEnum.FAIL.getCode());
            sku.setWmsFailMsg(skuWmsList.stream().map(PsSkuWms::getWmsFailMsg).collect(Collectors.joining(",")));
        }
        if (skuWms.size() == psSkuWms.size()) {
            sku.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
        }
        if (CollUtil.isEmpty(psSkuWms)) {
            sku.setWmsStatus(WmsStatusEnum.UN_PUSH.getCode());
        }
    }

    /**
     * 组装参数
     */
    private SgSingleItemSynchronizeDto convertSingleItemSynchronize(Spu spu, Sku sku, List<SkuBarCode> barCodeList, PsSkuWms psSkuWms, String ownerCode) {
        // No config for this owner gives null, and the caller then skips the owner.
        OmsConfig config = (OmsConfig) psConfig.getFormMap().getOrDefault(ownerCode, null);
        if (config == null) {
            return null;
        }
        SgSingleItemSynchronizeDto dto = new SgSingleItemSynchronizeDto();
        dto.setWmsCode(config.getType());
        dto.setCustomerId(config.getCustomerId());
        dto.setUrl(config.getUrl());
        dto.setAppKey(config.getAppKey());
        dto.setAppSecret(config.getAppSecret());
        dto.setWarehouseCode("");
        dto.setOwnerCode(ownerCode);
        //如果已推送则更新
        if (psSkuWms != null && StrUtil.isNotBlank(psSkuWms.getWmsId())) {
            dto.setActionType("update");
        } else {
            dto.setActionType("add");
        }
        // 发送商品item数据
        SgSingleItemSynchronizeDto.Item item = new SgSingleItemSynchronizeDto.Item();
        item.setBrandName(spu.getPsBrandName());
        item.setCategoryName(spu.getPsCategoryName());
        // Normal skus send all their barcodes joined with ";", e.g. "A;B", and no barcodes gives
        // an empty string. Other sku types send the sku code as the barcode.
        if (SkuTypeEnums.NORMAL.getCode().equals(sku.getType())) {
            item.setBarCode(barCodeList.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(";")));
        } else {
            item.setBarCode(sku.getCode());
        }
        item.setItemCode(sku.getWmsThirdPlatformCode());
        item.setItemName(sku.getName());
        // Cainiao uses the sku code as item code and the stored third-platform code as item id.
        // Every other WMS uses the sku's WMS third-platform code.
        if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType())) {
            item.setItemCode(sku.getCode());
            if (psSkuWms != null) {
                item.setItemId(psSkuWms.getThirdPlatformCode());
            }
        }
        // Retail price is sent only when set.
        if (sku.getRetailPrice() != null) {
            item.setRetailPrice(sku.getRetailPrice().toString());
        }
        item.setSkuProperty(sku.getSpecValue());

        //查询重量等参数的推送配置
        SystemConfigVO systemConfig = mdmAdapter.queryBySystemConfigKeyCode("WMS_PUSH_WEIGHT_UPDATE");
        SystemConfigVO updateParamConfig = mdmAdapter.queryBySystemConfigKeyCode("WMS_PUSH_WEIGHT_UPDATE_PARAM");
        //非菜鸟类型的更新按配置推送，其余全部推送
        if (!WmsTypeEnum.CAI_NIAO.getStrCode().equals(config.getType()) && !StrUtil.equals(dto.getActionType(), "add")) {
            if (Objects.nonNull(systemConfig) && !StrUtil.equals("0", systemConfig.getValue())) {
                boolean isNotNormalSku = StrUtil.equals("2", systemConfig.getValue()) && !SkuTypeEnums.NORMAL.getCode().equals(sku.getType());
                if (StrUtil.equals("1", systemConfig.getValue()) || isNotNormalSku) {
                    this.setSkuDetail(sku, item, updateParamConfig);
                }
            }
        } else {
            this.setSkuDetail(sku, item, null);
        }
        // Materiel spus are sent as "ZP", and all others as "ZC".
        if (SpuClassifyEnums.MATERIEL.getCode().equals(spu.getClassify())) {
            item.setItemType("ZP");
        } else {
            item.setItemType("ZC");
        }
        // 保质期
        if (spu.getShelfLife() != null && spu.getShelfLifeUnit() != null) {
            // Shelf life is sent in hours, counting a month as 30 days and a year as 365, e.g. 2
            // weeks gives 2 * 24 * 7 = 336. Units outside these four leave it unset.
            if (SpuShelflifeUnitEnums.DAY.getCode().equals(spu.getShelfLifeUnit())) {
                Long hour = spu.getShelfLife().intValue() * 24L;
                item.setShelfLife(hour);
            } else if (SpuShelflifeUnitEnums.WEEK.getCode().equals(spu.getShelfLifeUnit())) {
                Long hour = spu.getShelfLife().intValue() * 24 * 7L;
                item.setShelfLife(hour);
            } else if (SpuShelflifeUnitEnums.MONTH.getCode().equals(spu.getShelfLifeUnit())) {
                Long hour = spu.getShelfLife().intValue() * 24 * 30L;
                item.setShelfLife(hour);
            } else if (SpuShelflifeUnitEnums.YEAR.getCode().equals(spu.getShelfLifeUnit())) {
                Long hour = spu.getShelfLife().intValue() * 24 * 365L;
                item.setShelfLife(hour);
            }
        }
        dto.setItem(item);
        return dto;
    }
}
