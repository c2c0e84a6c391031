/*
 * Stores products (Spu) and their child rows, and runs the product queries, on top of MyBatis-Plus
 * ServiceImpl with SpuMapper as its base mapper. The write methods are transactional and touch
 * several child tables: compose SKUs, attributes and their values, pictures, SKUs, specs, barcodes
 * and shelf rows. insertOrUpdate replaces child rows by deleting the stored ones and saving the
 * incoming ones, while updateSpu and disableSpu only update rows by id. When a SKU's barcodes
 * change, insertOrUpdate also writes a change-log entry through BizLogWrapperService, taking the
 * entry's id from IdSequenceGenerator. Most read methods pass their DTOs to SpuMapper, building a
 * Page from the DTO's page number and size when the result is paged; the mini-app methods treat a
 * single record with a null id as an empty result.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.bizlog.entity.BizLogInfo;
import com.valsalin.framework.bizlog.service.BizLogWrapperService;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.mapper.mysql.SpuMapper;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.dao.repository.SkuSpecService;
import com.valsalin.ps.dao.repository.SkuSupplyPriceService;
import com.valsalin.ps.dao.repository.SpuAttributeService;
import com.valsalin.ps.dao.repository.SpuAttributeValueService;
import com.valsalin.ps.dao.repository.SpuPictureService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.dto.enums.SkuShelfStatusEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.CategorySubscribeDTO;
import com.valsalin.ps.model.dto.spu.ComposeExportDTO;
import com.valsalin.ps.model.dto.spu.ComposeSpuDTO;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuComposeExportDTO;
import com.valsalin.ps.model.dto.spu.SpuDetailWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuExportDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SpuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuWithPriceDTO;
import com.valsalin.ps.model.entity.ComposeSku;
import com.valsalin.ps.model.entity.CustomPage;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuShelf;
import com.valsalin.ps.model.entity.SkuSpec;
import com.valsalin.ps.model.entity.Spu;
import com.valsalin.ps.model.entity.SpuAttribute;
import com.valsalin.ps.model.entity.SpuAttributeValue;
import com.valsalin.ps.model.entity.SpuPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 商品 服务实现类
 * </p>
 *
 */
@Service
public class SpuServiceImpl extends ServiceImpl<SpuMapper, Spu> implements SpuService {

    @Autowired
    private ComposeSkuService composeSkuService;

    @Autowired
    private SpuAttributeService spuAttributeService;

    @Autowired
    private SkuService skuService;

    @Autowired
    private SkuSpecService skuSpecService;

    @Autowired
    private SpuPictureService spuPictureService;

    @Autowired
    private SpuAttributeValueService spuAttributeValueService;

    @Autowired
    private SkuSupplyPriceService skuSupplyPriceService;

    @Autowired
    private SkuBarCodeService skuBarCodeService;

    @Autowired
    private SkuShelfService skuShelfService;

    /**
     * Writes the barcode change-log entries that insertOrUpdate builds.
     */
    @Autowired
    private BizLogWrapperService bizLogWrapperService;
    /**
     * Fills the base columns of a new BizLogInfo before the method sets its own fields.
     */
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    /**
     * Supplies the id of each log entry, drawn from the "ps_log" sequence.
     */
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;

    /**
     * Matches the exact name among rows that are not deleted. The status filter applies only when
     * status is non-null. When spuId is given, that row is excluded, so a product being edited
     * does not clash with its own name. getOne expects at most one matching row.
     */
    @Override
    public Spu getByName(String name,Long spuId,Integer status) {
        return this.getOne(new QueryWrapper<Spu>().lambda().eq(Spu::getName, name)
                .eq(status!=null,Spu::getStatus, status)
                .ne(spuId!=null,Spu::getId, spuId)
                .eq(Spu::getIsDelete, Boolean.FALSE));
    }

    /**
     * Saves the Spu first so that spu.getId() is set before the child filters below use it. Each
     * child block runs only when its list is non-empty, and the transaction rolls everything back
     * on any exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdate(Spu spu, List<ComposeSku> composeSkuList, List<SpuAttribute> spuAttributeList, List<SpuAttributeValue> spuAttributeValueList, List<SpuPicture> spuPictureList, List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList) {
        // 保存到商品信息
        this.saveOrUpdate(spu);
        // 保存到组合sku表
        // 1. 删除之前的
        if (CollUtil.isNotEmpty(composeSkuList) && !StatusEnums.ENABLED.getCode().equals(spu.getStatus())) {
            // These are the ids of the compose rows to keep. Other live compose rows of this Spu
            // are removed, then each given row is saved or updated. The block is skipped when the
            // Spu status equals the ENABLED code, which leaves its compose rows as they were.
            List<Long> composeSkuIds = composeSkuList.stream().map(ComposeSku::getId).collect(Collectors.toList());
            composeSkuService.remove(new QueryWrapper<ComposeSku>().lambda().notIn(BaseDo::getId, composeSkuIds)
                    .eq(ComposeSku::getPsSpuId,spu.getId())
                    .eq(BaseDo::getIsDelete, Boolean.FALSE));
            // 2. 保存当前的
            for (ComposeSku composeSku : composeSkuList) {
                composeSkuService.saveOrUpdate(composeSku);
            }
        }
        // 更新商品属性
        if (CollUtil.isNotEmpty(spuAttributeList)){
            // Looks up the attributes stored for this Spu. It deletes them, together with their
            // values by attribute id, before saving the new set. spuAttributeValueList is saved
            // only inside this block, so its values are ignored when spuAttributeList is empty.
            List<SpuAttribute> spuAttributes = spuAttributeService.selectBySpuId(spu.getId());
            if (CollUtil.isNotEmpty(spuAttributes)){
                List<Long>  spuAttributeIds = spuAttributes.stream().map(SpuAttribute::getId).collect(Collectors.toList());
                spuAttributeService.remove(new QueryWrapper<SpuAttribute>().lambda().in(SpuAttribute::getId, spuAttributeIds));
                spuAttributeValueService.remove(new QueryWrapper<SpuAttributeValue>().lambda().in(SpuAttributeValue::getPsSpuAttributeId, spuAttributeIds));
            }
            spuAttributeService.saveOrUpdateBatch(spuAttributeList);
            spuAttributeValueService.saveBatch(spuAttributeValueList);
        }
        // 保存商品图片
        if (CollUtil.isNotEmpty(spuPictureList)) {
            // 先删除数据
             spuPictureService.remove(new QueryWrapper<SpuPicture>().lambda().eq(SpuPicture::getPsSpuId, spu.getId()));
            // 保存
            spuPictureService.saveBatch(spuPictureList);
        }
        // skuList is iterated without a null check, so callers must pass a list. Saving every SKU
        // here means new SKUs have ids before the spec block collects them.
        for (Sku sku : skuList) {
            // 保存sku信息
            skuService.saveOrUpdate(sku);
        }
        // 更新规格信息
        if (CollUtil.isNotEmpty(skuSpecList)){

            // Keeps only the SKUs in skuList and replaces all of their specs. For example, if the
            // Spu has SKUs 1, 2 and 3 and skuList holds 1, 2 and a new 4, SKU 3 is removed and the
            // specs of 1, 2 and 4 are deleted and saved again. This pruning runs only when
            // skuSpecList is non-empty.
            List<Long> skuIds = skuList.stream().map(Sku::getId).collect(Collectors.toList());
            skuService.remove(new QueryWrapper<Sku>().lambda().notIn(BaseDo::getId,skuIds)
                    .eq(Sku::getPsSpuId,spu.getId())
                    .eq(BaseDo::getIsDelete, Boolean.FALSE));
            skuSpecService.remove(new QueryWrapper<SkuSpec>().lambda().in(SkuSpec::getPsSkuId, skuIds));
            // 保存规格信息
            for (SkuSpec skuSpec: skuSpecList){
                skuSpecService.saveOrUpdate(skuSpec);
            }
        }

        // 更新条形码
        if(CollUtil.isNotEmpty(skuBarCodeList)){
            // Groups the incoming barcodes by SKU id. For each SKU it compares them with the
            // stored ones as comma-joined strings in list order, so stored "A,B" against new "B,A"
            // counts as a change. A SKU with no stored barcodes produces no log entry.
            Map<Long, List<SkuBarCode>> map = skuBarCodeList.stream().collect(Collectors.groupingBy(SkuBarCode::getPsSkuId));
            for (List<SkuBarCode> skuBarCodes: map.values()){
                List<SkuBarCode> barCodes = skuBarCodeService.list(new QueryWrapper<SkuBarCode>().lambda()
                        .eq(SkuBarCode::getPsSkuId, skuBarCodes.get(0).getPsSkuId()));
                if (CollUtil.isNotEmpty(barCodes)){
                    String newCodes = skuBarCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(","));
                    String oldCodes = barCodes.stream().map(SkuBarCode::getBarCode).collect(Collectors.joining(","));
                    if (!StrUtil.equals(newCodes, oldCodes)){
                        // A change-log entry is built only when a SKU's joined barcodes differ
                        // from the stored ones.
                        BizLogInfo bizLogInfo = new BizLogInfo();
                        // Base default values go in first so that the setters below are not
                        // overwritten.
                        baseDaoInitialService.initialInsertBaseDaoSystemValue(bizLogInfo);// 默认值
                        bizLogInfo.setId(idSequenceGenerator.generateId("ps_log"));
                        // The entry is keyed by the Spu id, not the SKU id, so all barcode changes
                        // appear under the product.
                        bizLogInfo.setOperateDataId(spu.getId());// 操作的数据ID

                        bizLogInfo.setOperateTypeCode("UPDATE");
                        bizLogInfo.setOperateTypeDesc("明细更改");

                        bizLogInfo.setOperateTableDesc("ITEM_UPDATE");// 操作名称  复写扩展

                        // The before and after values are the full joined barcode strings, also
                        // used as their descriptions.
                        bizLogInfo.setBeforeUpdateValue(oldCodes);// 变更前字段值
                        bizLogInfo.setBeforeUpdateValueDesc(oldCodes);// 变更前字段值描述
                        bizLogInfo.setAfterUpdateValue(newCodes);// 变更后字段值
                        bizLogInfo.setAfterUpdateValueDesc(newCodes);// 变更后字段值

                        // Table and column name the bar_code column against ps_spu.
                        bizLogInfo.setOperateTableName("ps_spu");// 操作数据表名
                        bizLogInfo.setOperateTableDesc("商品");// 操作数据表描述
                        bizLogInfo.setOperateColumnName("bar_code");// 操作数据列名称
                        bizLogInfo.setOperateColumnDesc("条形码");// 操作数据列描述

                        // 保存日志
                        bizLogWrapperService.manualSaveOperateLog("ps_log", CollUtil.newArrayList(bizLogInfo));
                    }
                }
            }
            // The stored barcodes must be read for the log above before this delete runs. It
            // removes every barcode of the listed SKUs and inserts the incoming list as new rows.
            List<Long> skuIds = skuList.stream().map(Sku::getId).collect(Collectors.toList());
            skuBarCodeService.remove(new QueryWrapper<SkuBarCode>().lambda().in(SkuBarCode::getPsSkuId, skuIds));
            skuBarCodeService.saveBatch(skuBarCodeList);
        }
    }

    /**
     * Returns live Spus for one OA id whose check status is in the given list.
     */
    @Override
    public List<Spu> selectByOa(String oaId, List<Integer> checkStatus) {
        return this.list(new QueryWrapper<Spu>().lambda().eq(Spu::getOaId, oaId)
                .in(Spu::getCheckStatus, checkStatus)
                .eq(BaseDo::getIsDelete, Boolean.FALSE));
    }

    /**
     * The whole lookup, including the store, user and department scoping, is done in the mapper
     * query.
     */
    @Override
    public SpuDetailWithClientDTO getSpuDetailWithClient(Long spuId, Long psStoreId, long userId, Long departId) {
        return this.baseMapper.getSpuDetailWithClient(spuId, psStoreId,userId,departId);
    }

    /**
     * Builds the page from queryDTO's page number and size. The mapper fills in the records and
     * the total.
     */
    @Override
    public Page<SpuWithPriceDTO> getSpuListWithPrice(SpuQueryDTO queryDTO, long userId,long mdmDepartmentId) {
        Page<SpuWithPriceDTO> page = new Page<>(queryDTO.getPageNum(),queryDTO.getPageSize());
        return this.baseMapper.selectSpuListWithPrice(page,queryDTO,userId,mdmDepartmentId);
    }

    /**
     * Updates by id only and deletes nothing, so every row passed must carry its id. Spus are
     * updated one at a time and the children in batches. skuList is the only child list updated
     * without an emptiness check.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateSpu(List<Spu> spuList, List<Sku> skuList, List<SkuSpec> skuSpecList, List<ComposeSku> composeSkuList, List<SpuAttribute> spuAttributeList, List<SpuAttributeValue> spuAttributeValueList, List<SpuPicture> spuPictureList, List<SkuBarCode> skuBarCodeList) {
        for (Spu spu: spuList){
            this.updateById(spu);
        }
        skuService.updateBatchById(skuList);
        if (CollUtil.isNotEmpty(skuSpecList)){
            skuSpecService.updateBatchById(skuSpecList);
        }
        if(CollUtil.isNotEmpty(composeSkuList)){
            composeSkuService.updateBatchById(composeSkuList);
        }
        if (CollUtil.isNotEmpty(spuAttributeList)){
            spuAttributeService.updateBatchById(spuAttributeList);
        }
        if (CollUtil.isNotEmpty(spuAttributeValueList)){
            spuAttributeValueService.updateBatchById(spuAttributeValueList);
        }
        if (CollUtil.isNotEmpty(spuPictureList)){
            spuPictureService.updateBatchById(spuPictureList);
        }
        if (CollUtil.isNotEmpty(skuBarCodeList)){
            skuBarCodeService.updateBatchById(skuBarCodeList);
        }
    }

    /**
     * Uses the same filters as selectSpuList, but paged with queryDTO's page number and size.
     */
    @Override
    public Page<QueryInteriorSkuDTO> selectSpuPage(SpuQueryV2DTO dto,SpuQueryDTO queryDTO) {
        Page<QueryInteriorSkuDTO> page = new Page<>(queryDTO.getPageNum(),queryDTO.getPageSize());
        return this.baseMapper.selectSpuPage(page,dto,queryDTO);
    }

    /**
     * Returns every matching row without paging.
     */
    @Override
    public List<QueryInteriorSkuDTO> selectSpuList(SpuQueryV2DTO dto,SpuQueryDTO queryDTO) {
        return this.baseMapper.selectSpuList(dto,queryDTO);
    }

    /**
     * Matches on code alone, without the isDelete filter the other lookups apply.
     */
    @Override
    public Spu selectSpuByCode(String code) {
        return this.getOne(new QueryWrapper<Spu>().lambda().eq(Spu::getCode, code));
    }

    /**
     * Export rows for ordinary products come straight from the mapper query.
     */
    @Override
    public List<SpuExportDTO> selectExportSpu(SpuQueryDTO queryDTO) {
        return this.baseMapper.selectExportSpu(queryDTO);
    }

    /**
     * Export rows for compose products come from a separate mapper query.
     */
    @Override
    public List<SpuComposeExportDTO> selectExportComposeSpu(SpuQueryDTO queryDTO) {
        return this.baseMapper.selectExportComposeSpu(queryDTO);
    }

    /**
     * Compose export rows come from a third mapper query, which returns ComposeExportDTO items.
     */
    @Override
    public List<ComposeExportDTO> selectExportComposeSpuList(SpuQueryDTO queryDTO) {
        return this.baseMapper.selectExportComposeSpuList(queryDTO);
    }

    /**
     * Passes the compose SKU list, size and Spu id straight to the mapper.
     */
    @Override
    public List<QueryInteriorSkuDTO> selectComposeSpu(List<ComposeSpuDTO> composeSpuList,Integer size,Long psSpuId){
        return this.baseMapper.selectComposeSpu(composeSpuList,size,psSpuId);
    }

    /**
     * Saves or updates each Spu in one transaction, so one failure rolls back the whole list.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdateList(List<Spu> spuList) {
        for (Spu spu:spuList){
            this.saveOrUpdate(spu);
        }
    }

    /**
     * Filters Spus by id list, status and compose flag in the mapper query.
     */
    @Override
    public List<Spu> selectComposeSpuBySpuIdList(List<Long> spuIdList,Integer status,Integer isCompose) {
        return ((SpuMapper)getBaseMapper()).selectComposeSpuBySpuIdList(spuIdList,status,isCompose);
    }

    /**
     * Delegates to the mapper query for compose Spus by shelf, given a list of Spu ids.
     */
    @Override
    public List<Spu> selectComposeShelfSpuIdList(List<Long> spuIdList) {
        return ((SpuMapper)getBaseMapper()).selectComposeShelfSpuIdList(spuIdList);
    }

    /**
     * Delegates to the mapper query for shelf Spus, given a list of Spu ids.
     */
    @Override
    public List<Spu> selectShelfSpuIdList(List<Long> spuIdList) {
        return ((SpuMapper)getBaseMapper()).selectShelfSpuIdList(spuIdList);
    }

    /**
     * Returns only ids, not Spu rows.
     */
    @Override
    public List<Long> selectChildSkuList(SpuQueryDTO queryDTO) {
        return ((SpuMapper)getBaseMapper()).selectChildSkuList(queryDTO);
    }

    /**
     * Pages the subscribe query with queryDTO's page number and size.
     */
    @Override
    public Page<SpuSubscribeDTO> selectSpuSubscribePage(SpuQueryDTO queryDTO) {
        Page<SpuSubscribeDTO> page = new Page<>(queryDTO.getPageNum(),queryDTO.getPageSize());
        return this.baseMapper.selectSpuSubscribePage(page,queryDTO);
    }

    /**
     * The type argument is passed to the mapper unchanged.
     */
    @Override
    public List<BrandSubscribeDTO> selectBrandSubscribeList(SpuQueryV2DTO dto, SpuQueryDTO spuQueryDTO, Integer type) {
        return this.baseMapper.selectBrandSubscribeList(dto,spuQueryDTO,type);
    }

    /**
     * The favourite variant also takes clientAccess.
     */
    @Override
    public List<BrandSubscribeDTO> selectFavBrandSubscribeList(SpuQueryV2DTO dto, SpuQueryDTO spuQueryDTO, Integer type,boolean clientAccess) {
        return this.baseMapper.selectFavBrandSubscribeList(dto,spuQueryDTO,type,clientAccess);
    }

    /**
     * Counts matching products and stopped ones by running the page query twice. It mutates both
     * caller DTOs, clearing brand, category and shelf filters and then setting the stop-using
     * shelf status, and the caller still sees those changes after return.
     */
    @Override
    public CustomPage<Void> selectMiniAppSpuNum(SpuQueryV2DTO dto, SpuQueryDTO queryDTO,
                                                 Long customerId,Long mdmDepartmentId,boolean clientAccess) {
        // A page of one row per query keeps the fetch small while the total still comes back.
        CustomPage<SpuWithPriceDTO> page = new CustomPage<>(1,1);
        CustomPage<Void> spuNum = new CustomPage<>();
        queryDTO.setBrandIds(new ArrayList<>());
        queryDTO.setPsCategoryIdList(new ArrayList<>());
        queryDTO.setShelfStatus(null);
        dto.setShelfStatus(null);
        dto.setFavouriteShelfStatus(null);
        CustomPage<SpuWithPriceDTO>  allSpu = this.baseMapper.selectMiniAppSpuPage(page,dto,queryDTO,customerId,mdmDepartmentId,clientAccess);
        // A single record with a null id means nothing matched. For example, one such record with
        // a total of 1 sets allSpuNum to 0 rather than 1.
        if (CollUtil.isNotEmpty(allSpu.getRecords())&&allSpu.getRecords().size() ==1){
            if (allSpu.getRecords().get(0).getId() == null){
                spuNum.setAllSpuNum(0L);
            }else {
                spuNum.setAllSpuNum(allSpu.getTotal());
            }
        }else {
            spuNum.setAllSpuNum(allSpu.getTotal());
        }
        // The second query reuses the same page object, now filtered to the stop-using shelf
        // status.
        dto.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
        queryDTO.setShelfStatus(SkuShelfStatusEnums.STOP_USING.getCode());
        CustomPage<SpuWithPriceDTO>  notShelfSpu = this.baseMapper.selectMiniAppSpuPage(page,dto,queryDTO,customerId,mdmDepartmentId,clientAccess);
        if (CollUtil.isNotEmpty(notShelfSpu.getRecords())&&notShelfSpu.getRecords().size() ==1){
            if (notShelfSpu.getRecords().get(0).getId() == null){
                spuNum.setInvalidSpuNum(0L);
            }else {
                spuNum.setInvalidSpuNum(notShelfSpu.getTotal());
            }
        }else {
            spuNum.setInvalidSpuNum(notShelfSpu.getTotal());
        }
        // The returned page carries only the two counts and no records.
        return spuNum;
    }
    /**
     * Uses the favourite query only when isFavourite and isAllPermission are both TRUE and
     * shelfStatus is not 3. Because Boolean.TRUE.equals is used, null counts as false. For
     * example, favourite and all-permission with shelfStatus 3 fall back to the general query.
     */
    @Override
    public CustomPage<SpuWithPriceDTO> selectMiniAppSpuPage(SpuQueryV2DTO dto, SpuQueryDTO queryDTO,
                                                 Long customerId,Long mdmDepartmentId,boolean clientAccess) {

        // Page number and size come from dto here, not from queryDTO.
        CustomPage<SpuWithPriceDTO> page = new CustomPage<>(dto.getPageNum(),dto.getPageSize());
        // This value is always replaced by one of the two queries below.
        CustomPage<SpuWithPriceDTO> resultPage = new CustomPage<>();
        if (Boolean.TRUE.equals(dto.getIsFavourite()) &&
                Boolean.TRUE.equals(dto.getIsAllPermission()) &&
                !Integer.valueOf(3).equals(dto.getShelfStatus())) {
            resultPage = this.baseMapper.selectFavMiniAppSpuPage(page, dto, queryDTO,customerId,mdmDepartmentId,clientAccess);
        }
        else {
            resultPage = this.baseMapper.selectMiniAppSpuPage(page,dto,queryDTO,customerId,mdmDepartmentId,clientAccess);
        }
        // 只返回一条id为空的记录时,返回空数据
        if (CollUtil.isNotEmpty(resultPage.getRecords()) &&
                resultPage.getRecords().size() ==1 &&
                resultPage.getRecords().get(0).getId() == null){
            // Replaces the null-id placeholder row with an empty list and a total of 0.
            resultPage.setRecords(new ArrayList<SpuWithPriceDTO>());
            resultPage.setTotal(0L);
        }


        return resultPage;

    }

    /**
     * Category subscribe list, with the same filter pair as the favourite variant below.
     */
    @Override
    public List<CategorySubscribeDTO> selectCategorySubscribeList(SpuQueryV2DTO dto, SpuQueryDTO spuQueryDTO) {
        return  this.baseMapper.selectCategorySubscribeList(dto, spuQueryDTO);
    }

    @Override
    public List<CategorySubscribeDTO> selectFavCategorySubscribeList(SpuQueryV2DTO dto, SpuQueryDTO spuQueryDTO) {
        return  this.baseMapper.selectFavCategorySubscribeList(dto, spuQueryDTO);
    }


    /**
     * The mini-app category list is scoped by customer and department in the mapper query.
     */
    @Override
    public List<CategorySubscribeDTO> selectCategoryMiniList(SpuQueryV2DTO dto, SpuQueryDTO queryDTO, Long customerId, Long mdmDepartmentId) {
        return  this.baseMapper.selectCategoryMiniList(dto, queryDTO, customerId, mdmDepartmentId);
    }

    @Override
    public List<CategorySubscribeDTO> selectFavCategoryMiniList(SpuQueryV2DTO dto, SpuQueryDTO queryDTO, Long customerId, Long mdmDepartmentId) {
        return  this.baseMapper.selectFavCategoryMiniList(dto, queryDTO, customerId, mdmDepartmentId);
    }

    /**
     * Updates the Spu by id, replaces all of its pictures when new ones are given, and rewrites
     * price and picture fields per SKU.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateSpuDetails(Spu spu, List<SpuPicture> spuPictureList, List<Sku> skuLists) {
        this.updateById(spu);
        if(CollUtil.isNotEmpty(spuPictureList)){
            // 先删除数据
            spuPictureService.remove(new QueryWrapper<SpuPicture>().lambda().eq(SpuPicture::getPsSpuId, spu.getId()));
            // 保存
            spuPictureService.saveOrUpdateBatch(spuPictureList);
        }
        if (CollUtil.isNotEmpty(skuLists)){
            for (Sku sku:skuLists){
                // The set calls write these four columns even when their values are null. Because
                // update(sku, wrapper) is used, the non-null fields of sku are written as well.
                LambdaUpdateWrapper<Sku>  wrapper  = new UpdateWrapper<Sku>().lambda()
                        .eq(Sku::getId, sku.getId())
                        .set(Sku::getRetailPrice, sku.getRetailPrice())
                        .set(Sku::getPictureUrl, sku.getPictureUrl())
                        .set(Sku::getCostPrice, sku.getCostPrice())
                        .set(Sku::getCustomerPrice, sku.getCustomerPrice());
                skuService.update(sku,wrapper);
            }

        }
    }

    /**
     * Looks up Spus by name list and id list in the mapper query.
     */
    @Override
    public List<Spu> selectName(List<String> spuNameList,List<Long> spuIdList) {
        return this.baseMapper.selectName(spuNameList,spuIdList);
    }

    /**
     * Page number and size come from MiniSpuQueryDTO.
     */
    @Override
    public Page<SkuSubscribeDTO> selectMiniAppSkuPage(MiniSpuQueryDTO queryDTO, Long customerId,Long mdmDepartmentId
            ,boolean clientAccess) {
        Page<SpuWithPriceDTO> page = new Page<>(queryDTO.getPageNum(), queryDTO.getPageSize());
        return this.baseMapper.selectMiniAppSkuPage(page, queryDTO,customerId,mdmDepartmentId,clientAccess);
    }

    /**
     * Same query as the paged variant, returned whole.
     */
    @Override
    public List<SkuSubscribeDTO> findMiNiAppSkuList(MiniSpuQueryDTO queryDTO, Long customerId,Long mdmDepartmentId,boolean clientAccess) {
        return this.baseMapper.findMiNiAppSkuList(queryDTO,customerId,mdmDepartmentId,clientAccess);
    }

    /**
     * Pages brand subscribe rows with dto's page number and size.
     */
    @Override
    public Page<BrandSubscribeDTO> selectBrandSubscribePage(SpuQueryV2DTO dto, SpuQueryDTO spuQueryDTO) {
        Page<BrandSubscribeDTO> page = new Page<>(dto.getPageNum(), dto.getPageSize());
        return this.baseMapper.selectBrandSubscribePage(page,dto,spuQueryDTO);
    }

    /**
     * Live Spus of one brand. isDelete is compared with 0 here.
     */
    @Override
    public List<Spu> getSpuList(Long brandId) {
        return this.list(new QueryWrapper<Spu>().lambda().eq(Spu::getPsBrandId,brandId)
                .eq(Spu::getIsDelete,0));
    }

    /**
     * Saves the Spus and updates their shelf rows in one transaction. Shelf rows are updated by id
     * only when the list is non-empty.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void disableSpu(List<Spu> spuList, List<SkuShelf> skuShelfList) {
        for (Spu spu:spuList){
            this.saveOrUpdate(spu);
        }
        if (CollUtil.isNotEmpty(skuShelfList)){
            skuShelfService.updateBatchById(skuShelfList);
        }
    }

    /**
     * Fetches live Spus by id list.
     */
    @Override
    public List<Spu> selectById(List<Long> spuIdList) {
        return this.list(new QueryWrapper<Spu>().lambda().in(BaseDo::getId,spuIdList)
                .eq(BaseDo::getIsDelete,Boolean.FALSE));
    }

    /**
     * Filters by brand id and category id together and returns live rows.
     */
    @Override
    public List<Spu> queryBySpuId(Long brandId, Long categoryId) {
        return this.list(new QueryWrapper<Spu>().lambda()
                .eq(Spu::getPsBrandId,brandId)
                .eq(Spu::getPsCategoryId,categoryId)
                .eq(Spu::getIsDelete,0));
    }

    /**
     * Inserts only: Spus first, then SKUs, specs and barcodes, all rolled back together on
     * failure.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insertBatchSpu(List<Spu> spuList, List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList) {
        this.saveBatch(spuList);
        skuService.saveBatch(skuList);
        skuSpecService.saveBatch(skuSpecList);
        skuBarCodeService.saveBatch(skuBarCodeList);
    }


    /**
     * Live Spus of one category.
     */
    public List<Spu> selectSpuByCategoryId(Long categoryId) {
        LambdaQueryWrapper<Spu> wrapper = new LambdaQueryWrapper<>();
        return this.list(wrapper.eq(Spu::getPsCategoryId, categoryId)
                .eq(Spu::getIsDelete, 0));
    }

    /**
     * Live Spus of one unit.
     */
    public List<Spu> selectSpuByUnitId(Long unitId) {
        LambdaQueryWrapper<Spu> wrapper = new LambdaQueryWrapper<>();
        return this.list(wrapper.eq(Spu::getPsUnitId, unitId)
                .eq(Spu::getIsDelete, 0));
    }

    /**
     * Excludes rows whose isPushMallFourJ is 1. Because SQL "<> 1" is never true for NULL, rows
     * with a null flag are excluded too.
     */
    public List<Spu> selectSpuByCodes(List<String> codeList) {
        LambdaQueryWrapper<Spu> wrapper = new LambdaQueryWrapper<>();
        return this.list(wrapper.in(Spu::getCode, codeList)
                .ne(Spu::getIsPushMallFourJ,1)
                .eq(Spu::getIsDelete, 0));
    }

    /**
     * Sets isPushMallFourJ to 1 for the given ids, after which selectSpuByCodes no longer returns
     * them.
     */
    public void updateSpuPushMall4JStatus(List<Long> spuIdList) {
        LambdaUpdateWrapper<Spu> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.in(Spu::getId, spuIdList);
        updateWrapper.set(Spu::getIsPushMallFourJ, 1);
        this.update(updateWrapper);
    }


}
