package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.dynamicform.model.dto.DictValue;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BigDecimalUtil;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.dao.repository.PsSkuTagService;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.PsTagService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.enums.WmsStatusEnum;
import com.valsalin.ps.model.dto.enums.WmsTypeEnum;
import com.valsalin.ps.model.dto.sku.SkuTagDTO;
import com.valsalin.ps.model.dto.sku.UpdateTagDTO;
import com.valsalin.ps.model.entity.PsSkuTag;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.adapter.DfAdapter;
import com.valsalin.ps.service.adapter.sg.SgStorageQueryAdapter;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.OwnerCodeUtil;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import com.valsalin.sg.wms.model.dto.SgSingleItemSynchronizeDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SkuBiz {
    private static final Logger log = LoggerFactory.getLogger(SkuBiz.class);
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private SkuService skuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private SgStorageQueryAdapter sgStorageQueryAdapter;
    @Autowired
    private SpuService spuService;
    @Autowired
    private PsTagService psTagService;
    @Autowired
    private PsSkuTagService psSkuTagService;
    @Autowired
    private PsSkuWmsService psSkuWmsService;
    @Autowired
    private DfAdapter dfAdapter;


    /**
     * 根据字典设置商品详细信息
     *
     * @param sku               商品详细信息
     * @param item              挂接对象
     * @param updateParamConfig 哪些需要推送到三方参数 长 宽 高,体积,毛重,净重
     */
    private void setSkuDetail(Sku sku, SgSingleItemSynchronizeDto.Item item, SystemConfigVO updateParamConfig) {

        // A null config or the value "-1" pushes every dimension and weight; any other value
        // pushes only the fields it names, and others stay unset on the item.
        if (Objects.nonNull(updateParamConfig) && !"-1".equals(updateParamConfig.getValue())) {
            //获取字典,按照规则取值
            String updateParam = updateParamConfig.getValue();
            //按照逗号进行切割
            String[] updateParamList = updateParam.split(",");
            for (String param : updateParamList) {
                switch (param) {
                    case "length":
                        if (sku.getLength() != null) {
                            item.setLength(sku.getLength().toString());
                        }
                        break;
                    case "wide":
                        if (sku.getWide() != null) {
                            item.setWidth(sku.getWide().toString());
                        }
                        break;
                    case "high":
                        if (sku.getHigh() != null) {
                            item.setHeight(sku.getHigh().toString());
                        }
                        break;
                    case "volume":
                        if (sku.getVolume() != null) {
                            // Volume is divided by 1000 before sending, e.g. 2500 becomes 2.5.
                            // This scaling must stay the same as in setFullDetailInfo.
                            item.setVolume(BigDecimalUtil.divide(sku.getVolume(), new BigDecimal("1000")).toString());
                        }
                        break;
                    case "grossWeight":
                        if (sku.getGrossWeight() != null) {
                            // Weights are multiplied by 1000 before sending, e.g. a gross weight
                            // of 1.2 is sent as 1200. This must stay the same as in
                            // setFullDetailInfo.
                            BigDecimal grossWeight = BigDecimalUtil.multiply(sku.getGrossWeight(), BigDecimal.valueOf(1000));
                            item.setGrossWeight(grossWeight.toString());
                        }
                        break;
                    case "netWeight":
                        if (sku.getNetWeight() != null) {
                            BigDecimal netWeight = BigDecimalUtil.multiply(sku.getNetWeight(), BigDecimal.valueOf(1000));
                            item.setNetWeight(netWeight.toString());
                        }
                    default:
                        ;
                }
            }
        } else {
            this.setFullDetailInfo(sku, item);
        }
    }

    /**
     * 将当前商品的详细信息设置到项目中
     *
     * @param sku  商品详细信息
     * @param item 挂接对象
     */
    private void setFullDetailInfo(Sku sku, SgSingleItemSynchronizeDto.Item item) {
        // Null fields are left unset on the item rather than sent as empty values. The scaling
        // rules match the selective path in setSkuDetail.
        if (sku.getLength() != null) {
            item.setLength(sku.getLength().toString());
        }
        if (sku.getWide() != null) {
            item.setWidth(sku.getWide().toString());
        }
        if (sku.getHigh() != null) {
            item.setHeight(sku.getHigh().toString());
        }
        if (sku.getVolume() != null) {
            item.setVolume(BigDecimalUtil.divide(sku.getVolume(), new BigDecimal("1000")).toString());
        }
        if (sku.getGrossWeight() != null) {
            BigDecimal grossWeight = BigDecimalUtil.multiply(sku.getGrossWeight(), BigDecimal.valueOf(1000));
            item.setGrossWeight(grossWeight.toString());
        }
        if (sku.getNetWeight() != null) {
            BigDecimal netWeight = BigDecimalUtil.multiply(sku.getNetWeight(), BigDecimal.valueOf(1000));
            item.setNetWeight(netWeight.toString());
        }
    }

    /**
     * 获取wms
     *
     * @param ownerCode
     * @return
     */
    private String getWmsCode(String ownerCode) {
        // "1" is returned whenever no more specific code is found: a blank owner, an owner missing
        // from pushWMSWarehouse, a warehouse name without '-', or a prefix with no matching
        // call_type name.
        String waiDianCode = "1";
        if (StrUtil.isBlank(ownerCode)) {
            return waiDianCode;
        }

        // 根据货主知道对应那个仓库
        Map<String, DictValue> pushWmsWarehouseDictMap = dfAdapter.queryDictByCode("pushWMSWarehouse");
        DictValue pushWmsWarehouseDict = pushWmsWarehouseDictMap.getOrDefault(ownerCode, null);
        if (pushWmsWarehouseDict == null) {
            return waiDianCode;
        }

        // 把仓库名反转 key = name value = key
        Map<String, DictValue> callType = dfAdapter.queryDictByCode("call_type");
        Iterator<Map.Entry<String, DictValue>> iterator = callType.entrySet().iterator();
        // This builds a name-to-key map so the warehouse name prefix can be looked up. If two
        // call_type entries share a name, the one iterated last wins.
        Map<String, String> callTypeNameCodeMap = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, DictValue> next = iterator.next();
            callTypeNameCodeMap.put(next.getValue().getName(), next.getKey());
        }
        // 截取名称中'-'之前的部分
        int index = pushWmsWarehouseDict.getName().indexOf('-');
        if (index != -1) {
            // 根据仓库名获取 towms
            return callTypeNameCodeMap.getOrDefault(pushWmsWarehouseDict.getName().substring(0, index), waiDianCode);
        }
        return waiDianCode;
    }

    /**
     * 关联sku推送
     *
     * @param apiRequest
     * @return
     */
    public List<String> pushWms(ApiRequest<List<Long>> apiRequest) {
        //保存锁key
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            //加锁
            for (Long id : apiRequest.getJsonData()) {
                // There is one lock per SKU id, taken before anything is read, so concurrent
                // pushes of the same SKU cannot both resend it.
                String lockKey = "ps:sku:push_wms:" + id;
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "SKU正在被操作，请稍后重试！");
                // lockKeyList and lockList grow together and are read by the same index in
                // finally. Only locks that were actually acquired are added, so a failure partway
                // releases just those.
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            //查询推送信息，筛选状态为推送失败的
            List<PsSkuWms> psSkuWmsList = psSkuWmsService.list(new QueryWrapper<PsSkuWms>().lambda()
                    .in(PsSkuWms::getPsSkuId, apiRequest.getJsonData())
                    .eq(PsSkuWms::getWmsStatus, WmsStatusEnum.FAIL.getCode())
                    .eq(PsSkuWms::getIsDelete, Boolean.FALSE)
            );
            if (CollUtil.isEmpty(psSkuWmsList)) {
                // This returns null, not an empty list, when none of the SKUs has a failed,
                // undeleted push record. Callers must handle null.
                return null;
            }
            //获取spu信息，筛选非批发
            List<Long> spuIds = psSkuWmsList.stream().map(PsSkuWms::getPsSpuId).collect(Collectors.toList());
            // Only non-wholesale SPUs are kept. Push records whose SPU is filtered out get a null
            // spu in againPushWms.
            List<Spu> spuArrayList = spuService.list(new QueryWrapper<Spu>().lambda()
                    .in(BaseDo::getId, spuIds)
                    .eq(Spu::getWholesale, WhetherEnum.NO.getCode())
                    .eq(Spu::getIsDelete, Boolean.FALSE)
            );
            if (CollUtil.isEmpty(spuArrayList)) {
                // This also returns null when every SPU involved is wholesale or deleted.
                return null;
            }
            //获取sku信息
            List<Long> idList = psSkuWmsList.stream().map(PsSkuWms::getPsSkuId).collect(Collectors.toList());
            List<Sku> skuList = skuService.listByIds(idList);
            //获取sku条码信息
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda()
                    .in(SkuBarCode::getPsSkuId, idList)
                    .eq(SkuBarCode::getIsDelete, Boolean.FALSE));

            return againPushWms(spuArrayList, skuList, skuBarCodeList, psSkuWmsList);
        } catch (Exception e) {
            // IllegalArgumentException, such as an Assert failure, is rethrown without an error
            // log. Every other exception is logged and then rethrown.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("sku.pushWms Error:", e);
            }
            throw e;
        } finally {
            //释放锁
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }

    /**
     * 再次推送wms
     */
    public List<String> againPushWms(List<Spu> spuList, List<Sku> skuList, List<SkuBarCode> skuBarCodeList, List<PsSkuWms> psSkuWmsList) {
        //判空
        if (CollUtil.isEmpty(psSkuWmsList)) {
            return CollUtil.newArrayList();
        }
        //推送失败的code
        List<String> skuCodeList = CollUtil.newArrayList();
        for (PsSkuWms wms : psSkuWmsList) {
            // Each lookup is a linear scan of the loaded lists, so the cost grows with records ×
            // SPUs/SKUs/barcodes.
            Spu spu = spuList.stream().filter(item -> item.getId().equals(wms.getPsSpuId())).findAny().orElse(null);
            List<SkuBarCode> barCodeList = skuBarCodeList.stream().filter(item -> item.getPsSkuId().equals(wms.getPsSkuId())).collect(Collectors.toList());
            Sku sku = skuList.stream().filter(item -> item.getId().equals(wms.getPsSkuId())).findAny().orElse(null);

            //转单商品同步
            SgSingleItemSynchronizeDto dto = this.convertSingleItemSynchronize(spu, sku, barCodeList, wms, wms.getOwnerCode());
            // When conversion yields null, the record is skipped. Its status and message are not
            // saved, and its SKU code is not returned.
            if (dto == null) {
                continue;
            }
            //转单商品同步，开始推送
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(wms);
            ApiResponse<Object> apiResponse = sgStorageQueryAdapter.singleItemSynchronize(dto);
            if (apiResponse.isSuccess()) {
                JSONObject jsonObject = JSONUtil.parseObj(apiResponse.getContent());
                if (StrUtil.equals(jsonObject.getStr("flag"), "success")) {
                    wms.setWmsId(jsonObject.getStr("itemId"));
                    wms.setWmsStatus(WmsStatusEnum.SUCCESS.getCode());
                    // For Cainiao, the WMS item id is also stored as the third-platform code.
                    if (WmsTypeEnum.CAI_NIAO.getStrCode().equals(dto.getWmsCode())) {
                        wms.setThirdPlatformCode(wms.getWmsId());
                    }
                    // A single space overwrites any earlier failure message on success.
                    wms.setWmsFailMsg(" ");
                } else {
                    //wms保存失败原因
                    wms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                    // The failure message is prefixed with the owner description, in the form
                    // "desc :message". Each failed SKU's code is collected for the return value.
                    wms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(wms.getOwnerCode()) + " :" + jsonObject.getStr("message"));
                    skuCodeList.add(sku.getCode());
                }
            } else {
                wms.setWmsStatus(WmsStatusEnum.FAIL.getCode());
                wms.setWmsFailMsg(OwnerCodeUtil.getOwnerCodeDesc(wms.getOwnerCode()) + " :" + apiResponse.getDesc());
                skuCodeList.add(sku.getCode());
            }
            // The record is saved after every push, whatever the outcome, so the status reflects
            // the latest attempt.
            psSkuWmsService.saveOrUpdate(wms);

        }
        //同步wms状态到sku
        skuBiz.updateSkuPushWmsStatus(skuList);

        // A "商品启用" log is written for every SPU passed in, even if its pushes failed or were
        // skipped.
        for (Spu spu : spuList) {
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
            InnerLog.addLog(spu.getId(), "商品启用", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "启用");
        }

        return skuCodeList;
    }

    /**
     * 商品批量打标签
     *
     * @param apiRequest 更改标签的dto
     */
    public void addSkuTag(ApiRequest<UpdateTagDTO> apiRequest) {
        UpdateTagDTO dto = apiRequest.getJsonData();

        List<PsTag> psTags = psTagService.listByIds(dto.getPsTagIdList());
        List<String> nameList = psTags.stream().filter(item -> !StatusEnums.ENABLED.getCode().toString().equals(item.getStatus())).map(PsTag::getName).collect(Collectors.toList());
        // If any requested tag is not enabled, the whole batch is rejected before anything is
        // written. The message lists the names of the disabled tags.
        Assert.isTrue(CollUtil.isEmpty(nameList), nameList.toString() + "未启用, 不可执行此操作");

        //筛选符合条件的sku信息
        List<Sku> skuList = skuService.listByIds(dto.getPsSkuIdList());
        //查询关联表中是否已关联此sku与标签
        List<PsSkuTag> skuTags = psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda()
                .in(PsSkuTag::getPsSkuId, dto.getPsSkuIdList())
                .in(PsSkuTag::getPsTagId, dto.getPsTagIdList())
        );

        //保存所有关联信息
        List<PsSkuTag> psSkuTagList = CollUtil.newArrayList();

        //sku商品打标签
        for (Sku sku : skuList) {
            //批量增加标签
            for (PsTag psTag : psTags) {
                //判断是否已被此标签关联
                PsSkuTag skuTag = skuTags.stream().filter(item -> item.getPsSkuId().equals(sku.getId()) && item.getPsTagId().equals(psTag.getId()))
                        .findAny().orElse(null);
                // SKU-tag pairs that already exist are skipped, so repeating the call creates no
                // duplicates.
                if (skuTag != null) {
                    continue;
                }

                //设置为已关联
                PsSkuTag psSkuTag = new PsSkuTag();
                // Ids come from the sequence generator instead of the database, so they are known
                // before saveBatch.
                psSkuTag.setId(idSequence.generateId(PsSkuTag.class));
                psSkuTag.setPsSkuId(sku.getId());
                psSkuTag.setPsSpuId(sku.getPsSpuId());
                psSkuTag.setPsTagId(psTag.getId());
                baseDaoInitialService.initialInsertBaseDaoSystemValue(psSkuTag);
                psSkuTagList.add(psSkuTag);
            }
        }

        //保存
        psSkuTagService.saveBatch(psSkuTagList);
    }

    /**
     * 商品批量移除标签
     *
     * @param apiRequest 标签dto
     */
    public void removeSkuTag(ApiRequest<UpdateTagDTO> apiRequest) {
        UpdateTagDTO dto = apiRequest.getJsonData();
        // This deletes every combination of the given SKUs and tags in one statement. Pairs that
        // are not linked are simply absent.
        psSkuTagService.remove(new QueryWrapper<PsSkuTag>().lambda()
                .in(PsSkuTag::getPsSkuId, dto.getPsSkuIdList())
                .in(PsSkuTag::getPsTagId, dto.getPsTagIdList())
        );
    }

    /**
     * sku查询标签
     *
     * @param apiRequest sku
     * @return
     */
    public List<SkuTagDTO> selectSkuTag(ApiRequest<List<Long>> apiRequest) {
        // This rejects a null or empty SKU list before querying.
        Assert.isTrue(CollUtil.isNotEmpty(apiRequest.getJsonData()), "sku不能为空");
        List<PsSkuTag> psSkuTagList = psSkuTagService.list(new QueryWrapper<PsSkuTag>().lambda().select(PsSkuTag::getPsTagId).in(PsSkuTag::getPsSkuId, apiRequest.getJsonData()));
        // Tags shared by several SKUs appear once; the result is the union across all the given
        // SKUs.
        Set<Long> tagIdSet = psSkuTagList.stream().map(PsSkuTag::getPsTagId).collect(Collectors.toSet());
        if (CollUtil.isEmpty(tagIdSet)) {
            // This returns null, not an empty list, when none of the SKUs has a tag.
            return null;
        }
        List<PsTag> psTags = psTagService.listByIds(tagIdSet);
        return BeanConvertUtil.convertList(psTags, SkuTagDTO.class);
    }


}
