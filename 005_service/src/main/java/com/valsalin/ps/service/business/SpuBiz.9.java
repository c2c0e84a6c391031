package com.valsalin.ps.service.business;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.ps.dao.repository.CategoryService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.ComposeSpuDTO;
import com.valsalin.ps.model.dto.spu.DisableHintDTO;
import com.valsalin.ps.model.dto.spu.SpuIdsDTO;
import com.valsalin.ps.model.dto.spu.WmsDTO;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.adapter.oa.OaAdapter;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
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
    private CategoryService categoryService;
    @Autowired
    private SkuBiz skuBiz;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;
    @Autowired
    private SkuService skuService;
    @Autowired
    private SkuBarCodeService skuBarCodeService;
    @Autowired
    private OaAdapter oaAdapter;

    /**
     * 只允许更改到叶子节点
     */
    public void updateSpuCategory(List<Long> spuIdList, Long categoryId) {
        List<Spu> spuList = spuService.selectById(spuIdList);
        Category category = categoryService.getByStatus(categoryId, false, StatusEnums.ENABLED.getCode());
        Assert.notNull(category, "类目不存在或未启用");
        // The target category must be a leaf with no child categories.
        List<Category> categoryList = categoryService.selectByPid(category.getId());
        Assert.isTrue(CollUtil.isEmpty(categoryList), "类目存在下级类目");
        // Any SPU in add, update or enable review aborts the whole call. Changes so far are held
        // in memory only, so nothing is saved.
        for (Spu spu : spuList) {
            Assert.isTrue(!CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus()) && !CheckStatusEnums.CHECK_UPDATE.getCode().equals(spu.getCheckStatus()) && !CheckStatusEnums.CHECK_ENABLED.getCode().equals(spu.getCheckStatus()), spu.getName() + "审核中不能修改类目");
            spu.setPsCategoryId(categoryId);
            spu.setPsCategoryName(category.getName());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);

            InnerLog.addLog(spu.getId(), "更新商品类目", InnerLogTypeEnum.SPU.getCode(), null, "更新");
        }
        // All SPUs are saved in one batch after every check has passed.
        spuService.saveOrUpdateList(spuList);
    }

    /**
     * 校验组合商品明细
     * 返回查询到的商品名称及编码提示
     */
    public List<String> checkComposeSpu(ApiRequest<List<ComposeSpuDTO>> apiRequest) {
        List<ComposeSpuDTO> composeSpuList = apiRequest.getJsonData();
        Assert.isTrue(CollUtil.isNotEmpty(composeSpuList), "商品明细不能为空");
        // Returns one HTML line, ending in <br>, for each matching SPU. An empty result means
        // nothing matched.
        List<QueryInteriorSkuDTO> dtoList = spuService.selectComposeSpu(composeSpuList, composeSpuList.size(), apiRequest.getDataId());
        List<String> spuList = new ArrayList<>();
        for (QueryInteriorSkuDTO skuDTO : dtoList) {
            spuList.add("商品名称:【" + skuDTO.getSpuName() + "】 商品编码:【" + skuDTO.getSpuCode() + "】<br>");
        }

        return spuList;
    }

    /**
     * 撤销审批
     */
    public void cancelSpu(ApiRequest<Void> request) {
        // The id must be 1 or greater.
        Assert.isTrue(request.getDataId() >= 1L, "spuId不能为空");
        Spu spu = spuService.getById(request.getDataId());
        Assert.notNull(spu, "商品不存在");
        Assert.isTrue(IsDeleteEnums.NO.getCode().equals(spu.getIsDelete()), spu.getName() + "商品已删除");
        Assert.isTrue(CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus()) || CheckStatusEnums.CHECK_UPDATE.getCode().equals(spu.getCheckStatus()) || CheckStatusEnums.CHECK_ENABLED.getCode().equals(spu.getCheckStatus()), "商品状态不是待审核状态");
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // The OA workflow is terminated before the status changes. If it fails, the Assert throws
        // and the SPU stays in review.
        ApiResponse apiResponse = oaAdapter.terminateWorkFlow(spu.getOaId(), JSON.toJSONString(user));
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        // A pending add goes back to unreviewed. A pending update or enable goes back to approved
        // and is set to stopped.
        if (CheckStatusEnums.CHECK_ADD.getCode().equals(spu.getCheckStatus()))
            spu.setCheckStatus(CheckStatusEnums.NOT_CHECK.getCode());
        else {
            spu.setCheckStatus(CheckStatusEnums.SUCCESS.getCode());
            spu.setStatus(StatusEnums.STOP_USING.getCode());
        }
        baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
        spuService.updateById(spu);


        // Compose and pack SPUs are logged under the composite-SPU log type, all others under the
        // plain SPU type.
        boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
        InnerLog.addLog(spu.getId(), "商品撤销审批", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "商品撤销审批");
    }


    /**
     * 根据商品id推送WMS
     * 商品未设置过owner_code的，以接口中owner_code为准
     * 商品已设置过owner_code的，与接口中owner_code合并去重，多个owner_code用,隔开
     */
    public List<WmsDTO> pushWms(ApiRequest<SpuIdsDTO> apiRequest) {
        SpuIdsDTO dto = apiRequest.getJsonData();
        List<Spu> spuList = spuService.listByIds(dto.getPsSpuIds());
        //一件代发的组合商品不能推送wms
        List<String> spuCodeList = spuList.stream().filter(item -> !WhetherEnum.NO.getCode().equals(item.getWholesale()) && SpuClassifyEnums.COMPOSE.getCode().equals(item.getClassify())).map(Spu::getCode).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isEmpty(spuCodeList), spuCodeList + "一件代发商品或组合商品不可推送wms");
        // SPUs that were never enabled cannot be pushed.
        List<String> codeList = spuList.stream().filter(item -> StatusEnums.NOT_ENABLED.getCode().equals(item.getStatus())).map(Spu::getCode).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isEmpty(codeList), codeList + "未启用不可推送wms");
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            // One lock per SPU. If a lock fails partway, the locks already taken are in lockList
            // and are released in finally. lockList and lockKeyList are always appended together,
            // so their indexes match.
            for (Spu spu : spuList) {
                //按商品加锁，防止并发推送
                String lockKey = "ps:sku:push_wms:" + spu.getId();
                RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "商品正在被操作，请稍后重试！");
                lockKeyList.add(lockKey);
                lockList.add(lock);
            }
            // SKUs and barcodes are read only after all locks are held.
            List<Sku> skuList = skuService.list(new QueryWrapper<Sku>().lambda().in(Sku::getPsSpuId, dto.getPsSpuIds()).eq(Sku::getIsDelete, Boolean.FALSE));
            List<Long> skuIdList = skuList.stream().map(Sku::getId).collect(Collectors.toList());
            List<SkuBarCode> skuBarCodeList = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda().in(SkuBarCode::getPsSkuId, skuIdList).eq(SkuBarCode::getIsDelete, Boolean.FALSE));
            List<String> ownerCodeList = new ArrayList<>(dto.getOwnerCodeList());
            //当商品中owner_code为空，设置为推送的值
            String ownerCodeArray = String.join(",", dto.getOwnerCodeList());
            // Per SPU, request codes come first, then the stored ones, duplicates dropped.
            // Example: stored "A,B" and request [B, C] give "B,C,A". With no stored code, the
            // request codes are joined as they are.
            for (Spu spu : spuList) {
                if (StrUtil.isNotBlank(spu.getOwnerCode())) {
                    ownerCodeList.addAll(Arrays.asList(StringUtils.split(spu.getOwnerCode(), ",")));
                    List<String> ownerCodes = Arrays.asList(spu.getOwnerCode().split(","));
                    ArrayList<String> ownerCode = CollUtil.newArrayList(dto.getOwnerCodeList());
                    ownerCode.addAll(ownerCodes);
                    spu.setOwnerCode(ownerCode.stream().distinct().collect(Collectors.joining(",")));
                } else {
                    spu.setOwnerCode(ownerCodeArray);
                }
            }
            List<String> ownerCodes = ownerCodeList.stream().distinct().collect(Collectors.toList());
            // Passed on for sync is the union of the request's codes and every selected SPU's
            // existing codes, distinct, in first-seen order.
            for (Spu spu : spuList) {
                boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
                InnerLog.addLog(spu.getId(), "商品推送wms", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "商品推送wms");
            }
            return skuBiz.singleItemSynchronize(spuList, skuList, skuBarCodeList, ownerCodes);
        } catch (Exception e) {
            // Assert failures surface as IllegalArgumentException and are rethrown without an
            // error log. Anything else is logged, then rethrown.
            if (!(e instanceof IllegalArgumentException)) {
                log.error("spu.pushWms Error:", e);
            }
            throw e;
        } finally {
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }

    public void batchReCheck(ApiRequest<List<Long>> apiRequest) {
        Assert.isTrue(CollUtil.isNotEmpty(apiRequest.getJsonData()), "商品id不能为空");
        List<Spu> spuList = spuService.listByIds(apiRequest.getJsonData());
        // Every SPU must be enabled, or the call fails, listing the codes that are not.
        List<String> codeList = spuList.stream().filter(item -> !StatusEnums.ENABLED.getCode().equals(item.getStatus())).map(Spu::getCode).collect(Collectors.toList());
        Assert.isTrue(CollUtil.isEmpty(codeList), codeList.toString() + "商品非启用状态");
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // One timestamp is shared by the whole batch.
        Date date = new Date();
        for (Spu spu : spuList) {
            spu.setCheckUserId(user.getUserId());
            spu.setCheckUserName(user.getName());
            spu.setCheckTime(date);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(spu);
        }
        spuService.saveOrUpdateList(spuList);

        for (Spu spu : spuList) {
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
            InnerLog.addLog(spu.getId(), "商品复核", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "复核");
        }
    }

    /**
     * 查询商品停用弹框提示
     * 1.商品被添加到组合商品 -- 提示【存在关联的组合商品】
     * 2.存在已上架的商品及组合商品 -- 提示【存在已上架的商品及组合商品】
     */
    public List<DisableHintDTO> selectDisableSpu(ApiRequest<List<Long>> apiRequest) {
        Assert.isTrue(CollUtil.isNotEmpty(apiRequest.getJsonData()), "spuId不能为空");
        // First pass covers SPUs referenced by enabled composite SPUs.
        List<Spu> spuList = spuService.selectComposeSpuBySpuIdList(apiRequest.getJsonData(), StatusEnums.ENABLED.getCode(), 0);
        List<DisableHintDTO> dtos = CollUtil.newArrayList();
        for (Spu spu : spuList) {
            DisableHintDTO disableHintDTO = new DisableHintDTO();
            disableHintDTO.setSpuName(spu.getName());
            disableHintDTO.setSpuCode(spu.getCode());
            disableHintDTO.setMsg("存在关联的组合商品;");
            dtos.add(disableHintDTO);
        }
        // Second pass covers the shelf composite check. Hits that match a first-pass entry by code
        // get the message appended. Others are collected separately and merged after the loop, so
        // lookups here see only first-pass entries.
        List<Spu> spus = spuService.selectComposeShelfSpuIdList(apiRequest.getJsonData());
        List<DisableHintDTO> dtoList = CollUtil.newArrayList();
        for (Spu spu : spus) {
            DisableHintDTO disableHintDTO = dtos.stream().filter(item -> item.getSpuCode().equals(spu.getCode())).findAny().orElse(null);
            if (disableHintDTO != null) {
                disableHintDTO.setMsg(disableHintDTO.getMsg() + "存在已上架的商品及组合商品;");
            } else {
                DisableHintDTO dto = new DisableHintDTO();
                dto.setSpuName(spu.getName());
                dto.setSpuCode(spu.getCode());
                dto.setMsg("存在已上架的商品及组合商品;");
                dtoList.add(dto);
            }
        }
        dtos.addAll(dtoList);
        // Third pass covers shelved SPUs. The contains check keeps the shelf message from
        // appearing twice on an entry already flagged in the second pass.
        List<Spu> spuArrayList = spuService.selectShelfSpuIdList(apiRequest.getJsonData());
        List<DisableHintDTO> dtoArrayList = CollUtil.newArrayList();
        for (Spu spu : spuArrayList) {
            DisableHintDTO disableHintDTO = dtos.stream().filter(item -> item.getSpuCode().equals(spu.getCode())).findAny().orElse(null);
            if (disableHintDTO != null) {
                if (!disableHintDTO.getMsg().contains("存在已上架的商品及组合商品")) {
                    disableHintDTO.setMsg(disableHintDTO.getMsg() + "存在已上架的商品及组合商品;");
                }
            } else {
                DisableHintDTO dto = new DisableHintDTO();
                dto.setSpuName(spu.getName());
                dto.setSpuCode(spu.getCode());
                dto.setMsg("存在已上架的商品及组合商品;");
                dtoArrayList.add(dto);
            }
        }
        // The result holds one entry per code found in earlier passes, followed by new entries
        // from this pass.
        dtos.addAll(dtoArrayList);
        return dtos;
    }

}
