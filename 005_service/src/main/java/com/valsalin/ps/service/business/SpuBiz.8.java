package com.valsalin.ps.service.business;
import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.CheckStatusEnums;
import com.valsalin.ps.model.dto.enums.InnerLogTypeEnum;
import com.valsalin.ps.model.dto.enums.MoneyTypeEnum;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.ComposeExportDTO;
import com.valsalin.ps.model.dto.spu.ShelfSpuDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeExportDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeSkuExportDTO;
import com.valsalin.ps.model.dto.spu.SpuDTO;
import com.valsalin.ps.model.dto.spu.SpuExportDTO;
import com.valsalin.ps.model.dto.spu.SpuOaExportDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.service.adapter.MdmAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.exception.PsException;
import com.valsalin.ps.service.mq.MqCallBack;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.service.util.BeanUtil;
import com.valsalin.ps.service.util.ExcelUtil;
import com.valsalin.ps.service.util.OwnerCodeUtil;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;
import jakarta.servlet.http.HttpServletResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ZSetOperations;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * SPU disabling, list exports and the per-user search history kept in a Redis sorted set.
 */
@Service
public class SpuBiz implements MqCallBack {

    @Autowired
    private SpuService spuService;

    @Autowired
    private SkuBiz skuBiz;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private GateWayWebAuthService gateWayWebAuthService;

    @Autowired
    private SkuShelfService skuShelfService;
    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    @Autowired
    private SkuService skuService;

    @Autowired
    private ComposeSkuService composeSkuService;

    @Autowired
    private ScAdapter scAdapter;

    @Autowired
    private MdmAdapter mdmAdapter;

    @Autowired
    private Mall4jBiz mall4jBiz;

    /**
     * Routes compose and pack SPUs to the compose export list and every other classify to the
     * plain list.
     */
    private void getOaDTO(List<SpuOaExportDTO> spuOaExportList, List<SpuComposeOaExportDTO> spuOaComposeExportList,
                          List<Sku> skuList, Spu spu, List<ComposeSku> composeSkuList, List<SkuBarCode> skuBarCodeList) {
        // 组合商品
        if (SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify())) {
            // Compose and pack SPUs need at least one SKU, and only the first one is used.
            SpuComposeOaExportDTO spuOaExportDTO = covertComposeSpuOaExport(spu, composeSkuList, skuList.get(0), skuBarCodeList);
            spuOaComposeExportList.add(spuOaExportDTO);
        } else {
            SpuOaExportDTO spuOaExportDTO = covertSpuOaExport(spu, skuList, skuBarCodeList);
            spuOaExportList.add(spuOaExportDTO);
        }
    }


    public void disableSpu(List<Long> spuIdList) {
        Assert.isTrue(CollUtil.isNotEmpty(spuIdList), "商品id不能为空");
        List<Spu> spuList = spuService.selectById(spuIdList);
        List<String> spuNameList = spuList.stream().filter(item -> !StatusEnums.ENABLED.getCode().equals(item.getStatus())).map(Spu::getName).collect(Collectors.toList());
        // Every requested SPU must be enabled. The message lists the names of those that are not.
        Assert.isTrue(CollUtil.isEmpty(spuNameList), spuNameList + "商品非已启用状态");

        //查询mallFourJ门店
        SystemConfigVO mallSystemConfigVO = mdmAdapter.queryBySystemConfigKeyCode("PS_MALL_STORE_ID");
        // Disabling stops here if the mall store config cannot be read, before any update.
        Assert.notNull(mallSystemConfigVO, "查询mallFourJ商城店铺失败");

        LoginUserInfo userInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        //查询这些spu下面所有的组合商品
        List<Spu> composeSpuList = spuService.selectComposeSpuBySpuIdList(spuIdList, null, 1);
        // Only enabled compose SPUs are added to the status update; the others keep their status.
        List<Spu> enabledComposeSpuList = composeSpuList.stream().filter(item -> StatusEnums.ENABLED.getCode().equals(item.getStatus())).collect(Collectors.toList());

        //简单商品 + 组合商品 + 套餐商品 /其他商品  都进行禁用操作
        spuList.addAll(enabledComposeSpuList);

        //下架spu下面的sku 包含组合商品的sku
        List<Long> composeIds = composeSpuList.stream().map(BaseDo::getId).collect(Collectors.toList());
        // The shelf lookup covers every compose SPU found and the given ids, even compose SPUs
        // that are not enabled. Their shelves go off as well, though only enabled compose SPUs get
        // a status change.
        composeIds.addAll(spuIdList);
        List<Long> skuIdList = skuService.list(new QueryWrapper<Sku>().lambda()
                .in(Sku::getPsSpuId, composeIds).eq(BaseDo::getIsDelete, Boolean.FALSE)).stream().map(BaseDo::getId).
                collect(Collectors.toList());
        List<SkuShelf> skuShelfList = CollUtil.newArrayList();
        // Skipped when no SKU exists, so the shelf query never runs with an empty IN list and the
        // list stays empty.
        if (CollUtil.isNotEmpty(skuIdList)) {
            skuShelfList = skuShelfService.list(new QueryWrapper<SkuShelf>().lambda()
                    .in(SkuShelf::getPsSkuId, skuIdList).eq(SkuShelf::getShelfStatus, SkuShelfStatusEnums.ENABLED.getCode()));
        }

        List<Spu> spuArrayList = CollUtil.newArrayList();
        for (Spu spu : spuList) {
            // A fresh object carrying only the id and the stop status, plus the system fields set
            // below.
            Spu updateSpu = new Spu();
            updateSpu.setId(spu.getId());
            updateSpu.setStatus(StatusEnums.STOP_USING.getCode());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateSpu);
            spuArrayList.add(updateSpu);
        }
        List<SkuShelf> skuShelfArrayList = CollUtil.newArrayList();
        for (SkuShelf skuShelf : skuShelfList) {
            SkuShelf updateShelf = new SkuShelf();
            updateShelf.setId(skuShelf.getId());
            updateShelf.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
            skuBiz.buildOnOrOffShelfInfo(skuShelf, userInfo);
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(updateShelf);
            skuShelfArrayList.add(updateShelf);
        }

        // SPU status and shelf status are written in this one call, before logs, cache removal and
        // mall sync.
        spuService.disableSpu(spuArrayList, skuShelfArrayList);

        // 日志类型取决于原商品的分类，更新对象中未带分类
        for (Spu spu : spuList) {
            boolean isCompose = SpuClassifyEnums.COMPOSE.getCode().equals(spu.getClassify()) || SpuClassifyEnums.PACK.getCode().equals(spu.getClassify());
            InnerLog.addLog(spu.getId(), "商品停用", isCompose ? InnerLogTypeEnum.COMPOSE_SPU.getCode() : InnerLogTypeEnum.SPU.getCode(), null, "停用");
        }
        // Ids come from the update list: the requested SPUs plus the enabled compose SPUs. The
        // cached keys of their undeleted SKUs are removed only after the database update.
        List<Long> spuIds = spuArrayList.stream().map(BaseDo::getId).collect(Collectors.toList());
        List<Sku> skuArrayList = skuService.list(new QueryWrapper<Sku>().lambda()
                .in(Sku::getPsSpuId, spuIds).eq(BaseDo::getIsDelete, Boolean.FALSE));
        deleteRedisKeyList(skuArrayList);

        //mall4j商供上下架
        List<Long> skuIdLongList = skuShelfArrayList.stream().filter(item -> ObjectUtil.equal(Long.valueOf(mallSystemConfigVO.getValue()), item.getPsStoreId())).
                map(SkuShelf::getPsSkuId).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(skuIdLongList)) {
            mall4jBiz.covertProdUpdateToMallFourJ(skuIdLongList);
        }
    }

    /**
     * 批量导出spu
     */
    public void exportSpu(SpuQueryDTO queryDTO, HttpServletResponse response) {
        List<SpuExportDTO> spuExportDTOList = getQueryConditionSpus(queryDTO);
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        // Throws code 800 for an empty result, so no empty file is written.
        if (CollUtil.isEmpty(spuExportDTOList)) {
            throw new PsException(800, "数据为空,无需导出");
        }
        //赋值枚举描述
        spuExportDTOList.forEach(item -> {
            item.setClassifyName(SpuClassifyEnums.getDescByCode(item.getClassify()));
            item.setStatusName(StatusEnums.getDescByCode(item.getStatus()));
            item.setCheckStatusName(CheckStatusEnums.getDescByCode(item.getCheckStatus()));
            item.setIsAviationBanName(WhetherEnum.getDescByCode(item.getIsAviationBan()));
            //币种
            item.setMoneyTypeName(MoneyTypeEnum.getDescByCode(item.getMoneyType()));
            //创建时间、审核时间
            item.setCreateTimeStr(DateUtil.format(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            item.setCheckTimeStr(DateUtil.format(item.getCheckTime(), "yyyy-MM-dd HH:mm:ss"));
            item.setIsWholesale(WhetherEnum.getDescByCode(item.getWholesale()));
            //商品代码值转换为name
            if (StrUtil.isNotBlank(item.getOwnerCode())) {
                // Owner codes are stored comma separated. Each code is mapped to its description
                // and joined back with commas.
                List<String> ownerCodeList = Arrays.asList(item.getOwnerCode().split(","));
                List<String> codes = CollUtil.newArrayList();
                for (String s : ownerCodeList) {
                    codes.add(OwnerCodeUtil.getOwnerCodeDesc(s));
                }
                item.setOwnerCodeListName(String.join(",", codes));
            }
        });
        List<Map<String, Object>> map = new ArrayList<>();
        try {
            map = BeanUtil.objectList2ListMap(spuExportDTOList);
        } catch (Exception e) {
            throw new IllegalArgumentException("转换spu导出数据失败");
        }
        //获取习惯设置中的表头
        List<SysTableConfigDto> sysTableConfigList = scAdapter.selectHabitConfig("ps_spu", user.getUserId());
        // Titles and names use the same filter and order, so they stay aligned position by
        // position.
        String columnTitleList = sysTableConfigList.stream().filter(item -> !item.getIsDisable())
                .map(SysTableConfigDto::getColumnTitle).collect(Collectors.joining(","));
        String columnNameList = sysTableConfigList.stream().filter(item -> !item.getIsDisable())
                .map(SysTableConfigDto::getColumnName).collect(Collectors.joining(","));
        //处理枚举值
        String columnName = columnNameList.replaceAll("classify", "classifyName")
                .replaceAll("status", "statusName")
                .replaceAll("wholesale", "isWholesale").replace("checkTime", "checkTimeStr")
                .replaceAll("wholesale", "isWholesale").replaceAll("checkStatus", "checkStatusName")
                .replaceAll("isAviationBan", "isAviationBanName").replaceAll("moneyType", "moneyTypeName")
                .replaceAll("createTime", "createTimeStr");
        // Titles and column names are paired by index after splitting on commas.
        List<ExcelExportEntity> entity = BeanUtil.setExcelExportEntity(columnTitleList.split(","), columnName.split(","));
        ExcelUtil.exportFile(response, entity, map, "商品列表.xlsx");
    }

    /**
     * Name, barcode, tag and brand-permission conversions rewrite the query DTO in place before
     * the query runs.
     */
    public List<SpuExportDTO> getQueryConditionSpus(SpuQueryDTO queryDTO) {
        //转换商品名称
        skuBiz.covertSpuName(queryDTO);
        //转换条码
        skuBiz.covertQueryBarCode(queryDTO);
        //处理标签查询
        skuBiz.covertQueryTag(queryDTO);
        skuBiz.convertBrandPermission(queryDTO);
        //查询条件
        return spuService.selectExportSpu(queryDTO);
    }


    /**
     * 批量导出组合商品
     */
    public void exportComposeSpu(SpuQueryDTO queryDTO, HttpServletResponse response) {
        //转换商品名称
        skuBiz.covertSpuName(queryDTO);
        //转换条码
        skuBiz.covertQueryBarCode(queryDTO);
        List<SpuComposeExportDTO> spuExportDTOList = spuService.selectExportComposeSpu(queryDTO);
        // There is no empty check here, so an empty result still produces a file with no rows.
        if (CollUtil.isNotEmpty(spuExportDTOList)) {
            List<Long> spuIdList = spuExportDTOList.stream().map(SpuComposeExportDTO::getSpuId).collect(Collectors.toList());
            //查询子商品
            List<ComposeSku> composeSkus = composeSkuService.list(new QueryWrapper<ComposeSku>().lambda()
                    .in(ComposeSku::getPsSpuId, spuIdList).eq(BaseDo::getIsDelete, Boolean.FALSE));
            // Distinct ids, so a SKU shared by several compose SPUs is queried once.
            List<Long> skuIdList = composeSkus.stream().map(ComposeSku::getPsSkuId).distinct().collect(Collectors.toList());
            InteriorSkuDTO interiorSkuDTO = new InteriorSkuDTO();
            interiorSkuDTO.setSkuIdList(skuIdList);
            List<QueryInteriorSkuDTO> queryInteriorSkuDTOS = skuBiz.selectSkuList(interiorSkuDTO);
            for (SpuComposeExportDTO spuComposeExportDTO : spuExportDTOList) {
                // Child SKUs are matched per compose SPU by scanning the whole relation list.
                List<Long> skuIds = composeSkus.stream().filter(item -> item.getPsSpuId().equals(spuComposeExportDTO.getSpuId())).map(ComposeSku::getPsSkuId).collect(Collectors.toList());
                List<QueryInteriorSkuDTO> queryInteriorSkuDTO = queryInteriorSkuDTOS.stream().filter(item -> skuIds.contains(item.getSkuId())).collect(Collectors.toList());
                List<SpuComposeSkuExportDTO> spuComposeSkuExportDTOS = BeanConvertUtil.convertList(queryInteriorSkuDTO, SpuComposeSkuExportDTO.class);
                for (SpuComposeSkuExportDTO spuComposeSkuExportDTO : spuComposeSkuExportDTOS) {
                    // The quantity comes from the relation row for this SPU and SKU pair. If
                    // several such rows exist, any one of them is used.
                    composeSkus.stream().filter(item -> item.getPsSkuId().equals(spuComposeSkuExportDTO.getSkuId())
                            && item.getPsSpuId().equals(spuComposeExportDTO.getSpuId())).findAny().ifPresent(composeSku -> {
                                spuComposeSkuExportDTO.setComposeNumber(composeSku.getComposeNumber());
                            }
                    );
                }
                spuComposeExportDTO.setSpuComposeSkuExportDTOS(spuComposeSkuExportDTOS);
            }
        }
        ExcelUtil.exportExcels(spuExportDTOList, "商品中心", "组合商品列表", SpuComposeExportDTO.class, "组合商品列表.xlsx", response);
    }

    /**
     * 批量导出组合商品
     */
    public void exportComposeSpuList(SpuQueryDTO queryDTO, HttpServletResponse response) {
        //转换商品名称
        skuBiz.covertSpuName(queryDTO);
        //转换条码
        skuBiz.covertQueryBarCode(queryDTO);
        skuBiz.convertBrandPermission(queryDTO);
        List<ComposeExportDTO> spuExportDTOList = spuService.selectExportComposeSpuList(queryDTO);
        // Throws code 800 for an empty result, as exportSpu does.
        if (CollUtil.isEmpty(spuExportDTOList)) {
            throw new PsException(800, "数据为空,无需导出");
        }
        ExcelUtil.exportExcels(spuExportDTOList, "商品中心", "组合商品列表", ComposeExportDTO.class, "组合商品列表.xlsx", response);
    }

    /*
     * 获取最近二十条搜索记录
     */
    public List<String> getRecentSearchList() {
        List<String> list = new ArrayList<>();
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        JSONObject internalPurchaseCustomer = currentLoginUserInfo.getInternalPurchaseCustomer();
        Object storeIdList = internalPurchaseCustomer.get("storeIdList");
        // The key joins customer code, the string form of storeIdList and user id.
        // deleteSearchRecords builds the same key, so both must change together.
        String key = "valsalin:ps:liteapp:search_records:" + currentLoginUserInfo.getCustomerCode() + ":" + storeIdList + ":" + currentLoginUserInfo.getId();
        ZSetOperations<String, String> zSetOperations = redisTemplate.opsForZSet();
        // 获取最新的20条记录
        Set<ZSetOperations.TypedTuple<String>> range = zSetOperations.reverseRangeWithScores(key, 0, 19);

        if (CollUtil.isNotEmpty(range)) {
            for (ZSetOperations.TypedTuple<String> tuple : range) {
                list.add(tuple.getValue());
            }
        }
        return list;
    }

    /*
     * 保存搜索记录
     */
    public void saveSearchRecord(String customerCode, String value) {
        // The caller supplies the whole zset key; no prefix is added here.
        String redisKey = customerCode;
        ZSetOperations<String, String> zSetOperations = redisTemplate.opsForZSet();
        // 添加搜索记录
        zSetOperations.add(redisKey, value, System.currentTimeMillis());
        // 删除旧的搜索记录
        Long size = zSetOperations.size(redisKey);
        // Keeps only the 20 highest scores, which are the newest timestamps. For example, with
        // size 23, ranks 0 to 2 are removed, which are the three oldest entries.
        if (size > 20) {
            zSetOperations.removeRange(redisKey, 0, size - 20 - 1);
        }
    }

    /*
     * 删除指定的搜索记录(name为空则是删除全部)
     */
    public void deleteSearchRecords(SpuDTO dto) {
        LoginUserInfo currentLoginUserInfo = gateWayWebAuthService.getCurrentLoginUserInfo();
        JSONObject internalPurchaseCustomer = currentLoginUserInfo.getInternalPurchaseCustomer();
        Object storeIdList = internalPurchaseCustomer.get("storeIdList");
        String key = "valsalin:ps:liteapp:search_records:" + currentLoginUserInfo.getCustomerCode() + ":" + storeIdList + ":" + currentLoginUserInfo.getId();
        // A blank name clears the whole history for this user; otherwise only that one entry is
        // removed.
        if (StringUtils.isNotBlank(dto.getName())) {
            redisTemplate.opsForZSet().remove(key, dto.getName());
        } else {
            redisTemplate.delete(key);
        }
    }

    /**
     * 查询产品可售中有上架的spu
     */
    public List<ShelfSpuDTO> selectShelfSpu(List<Long> spuIdList) {
        List<Sku> skuList = skuService.selectSkuByShelf(spuIdList, null, null, SkuShelfStatusEnums.ENABLED.getCode(), null, null);
        // The TreeSet compares by SPU id only, so the first SKU met for each SPU is kept. The
        // result is ordered by ascending SPU id.
        List<Sku> uniqueSku = skuList.stream()
                .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Sku::getPsSpuId))), ArrayList::new));
        List<ShelfSpuDTO> shelfSpuDTOList = new ArrayList<>();
        for (Sku sku : uniqueSku) {
            ShelfSpuDTO shelfSpuDTO = new ShelfSpuDTO();
            // One lookup per distinct SPU.
            Spu spu = spuService.getById(sku.getPsSpuId());
            shelfSpuDTO.setSpuCode(spu.getCode());
            shelfSpuDTO.setSpuName(spu.getName());
            shelfSpuDTOList.add(shelfSpuDTO);
        }

        return shelfSpuDTOList;
    }
}
