/*
 * Reads and writes SKU rows through MyBatis-Plus. Many methods hand their arguments straight to
 * custom SkuMapper queries, through either the injected skuMapper or the inherited baseMapper. The
 * rest build lambda query wrappers in which a clause with a leading condition is left out when
 * that condition is false, and most of them keep only rows whose isDelete flag is off. updateSku
 * writes SKU, spec and barcode rows together in one transaction through the other two services.
 * querySkuIdsBySpuIds widens a set of SKU ids to every live SKU that shares their SPUs.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.SkuMapper;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.dao.repository.SkuService;
import com.valsalin.ps.dao.repository.SkuSpecService;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.QueryInteriorSkuDTO;
import com.valsalin.ps.model.dto.sku.SkuExportDTO;
import com.valsalin.ps.model.dto.spu.SkuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SkuWithClientDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.model.dto.spu.SpuWithPriceDTO;
import com.valsalin.ps.model.dto.spu.SupplyPriceMsgDTO;
import com.valsalin.ps.model.entity.Sku;
import com.valsalin.ps.model.entity.SkuBarCode;
import com.valsalin.ps.model.entity.SkuSpec;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * spu表 服务实现类
 * </p>
 *
 */
@Service
public class SkuServiceImpl extends ServiceImpl<SkuMapper, Sku> implements SkuService {

    /**
     * Used only by updateSku, to write spec rows in the same transaction as the SKUs.
     */
    @Autowired
    private SkuSpecService skuSpecService;
    /**
     * Same mapper type as the inherited baseMapper; the forwarding methods use either one.
     */
    @Autowired
    private SkuMapper skuMapper;
    /**
     * Used only by updateSku, to write barcode rows alongside the SKUs.
     */
    @Autowired
    private SkuBarCodeService skuBarCodeService;

    @Override
    public Sku getByStatus(Long psSkuId, Integer status) {
        return skuMapper.getByStatus(psSkuId, status);
    }

    @Override
    public List<Sku> selectByStatus(List<Long> skuIdList, Integer status) {
        return skuMapper.selectByStatus(skuIdList, status);
    }

    @Override
    public List<Sku> selectEnableStatusSku(List<Long> skuIdList) {
        return skuMapper.selectEnableStatusSku(skuIdList);
    }

    @Override
    public List<Sku> selectEnableStatusSku() {
        // Passes null as the id list, so which SKUs come back depends on how the mapper query
        // treats a null list.
        return skuMapper.selectEnableStatusSku(null);
    }

    @Override
    public List<QueryInteriorSkuDTO> findSkuAndCompose(SpuQueryDTO querySpuDTO) {
        return skuMapper.findSkuAndCompose(querySpuDTO);
    }

    @Override
    public List<SkuSubscribeDTO> selectSpuSubscribeList(List<Long> spuIds, Long cusCustomerId, Long mdmDeptId, Integer shelfStatus, SpuQueryDTO queryDTO) {
        return skuMapper.selectSpuSubscribeList(spuIds, cusCustomerId, mdmDeptId, shelfStatus, queryDTO);
    }

    @Override
    public List<SupplyPriceMsgDTO> selectSkuSupplyPriceList(List<Long> idList) {
        return skuMapper.selectSkuSupplyPriceList(idList);
    }

    @Override
    public List<SupplyPriceMsgDTO> selectSkuSupplyPriceList(List<Long> skuIdList, Long cusCustomerId, Long mdmDepartmentId, Integer type) {
        // Forwards to selectSkuSupplyPriceListBysCustomer with the customer, department and type
        // arguments, unlike the id-only overload above.
        return skuMapper.selectSkuSupplyPriceListBysCustomer(skuIdList, cusCustomerId, mdmDepartmentId, type);
    }

    @Override
    public Page<QueryInteriorSkuDTO> selectPurchaseShelfSkuPage(SpuQueryV2DTO dto, SpuQueryDTO queryDTO, PsAddPurchaseRecordDTO addPurchaseRecordDTO) {
        // The page number and size come from dto, not queryDTO; the Page goes into the mapper
        // query, which returns it.
        Page<QueryInteriorSkuDTO> page = new Page(dto.getPageNum(), dto.getPageSize());
        return skuMapper.selectPurchaseShelfSkuPage(page, dto, queryDTO, addPurchaseRecordDTO);
    }

    @Override
    public Sku getByThirdPlatformCode(Long skuId, String kyThirdPlatformCode, String wmsThirdPlatformCode, List<Long> removeSkuIds) {
        // A code clause is dropped when its code is blank. An exclusion is dropped when skuId is
        // null or removeSkuIds is empty. With both codes given, this finds a live SKU other than
        // skuId whose two codes both match. getOne with a wrapper throws when more than one row
        // matches.
        return getOne(
                new QueryWrapper<Sku>().lambda()
                        .eq(StrUtil.isNotBlank(kyThirdPlatformCode), Sku::getKyThirdPlatformCode, kyThirdPlatformCode)
                        .eq(StrUtil.isNotBlank(wmsThirdPlatformCode), Sku::getWmsThirdPlatformCode, wmsThirdPlatformCode)
                        .ne(skuId != null, Sku::getId, skuId)
                        .notIn(CollUtil.isNotEmpty(removeSkuIds), Sku::getId, removeSkuIds)
                        .eq(Sku::getIsDelete, false)
        );
    }

    @Override
    public List<Sku> findByThirdPlatformCode(List<Long> skuIdList, List<String> kyThirdPlatformCodeList, List<String> wmsThirdPlatformCodeList, List<Long> removeSkuIds, List<String> skuNameList) {
        return baseMapper.findByThirdPlatformCode(skuIdList, kyThirdPlatformCodeList, wmsThirdPlatformCodeList, removeSkuIds, skuNameList);
    }

    /**
     * A null type or isDelete drops that filter, so isDelete null returns live and deleted SKUs
     * alike. Rows are ordered by code ascending.
     */
    @Override
    public List<Sku> selectBySpuId(Long spuId, Integer type, Boolean isDelete) {
        return this.list(new QueryWrapper<Sku>().lambda()
                .eq(Sku::getPsSpuId, spuId)
                .eq(type != null, Sku::getType, type)
                .eq(isDelete != null, Sku::getIsDelete, isDelete)
                .orderByAsc(Sku::getCode));
    }

    /**
     * Takes any of the given SPU ids. A null isDelete returns deleted rows too, and rows are
     * ordered by code across all SPUs.
     */
    @Override
    public List<Sku> selectBySpuIds(List<Long> spuIds, Boolean isDelete) {
        return this.list(new QueryWrapper<Sku>().lambda()
                .in(Sku::getPsSpuId, spuIds)
                .eq(isDelete != null, Sku::getIsDelete, isDelete)
                .orderByAsc(Sku::getCode));
    }


    /**
     * 修改sku
     *
     * @param skuList
     * @param skuSpecList
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void updateSku(List<Sku> skuList, List<SkuSpec> skuSpecList, List<SkuBarCode> skuBarCodeList) {

        // Runs first. If this or a later batch update throws, rollbackFor Exception.class rolls
        // back the whole transaction, checked exceptions included.
        this.updateBatchById(skuList);
        // Spec and barcode updates are skipped when their list is null or empty, so callers may
        // pass only SKU changes.
        if (CollUtil.isNotEmpty(skuSpecList)) {
            this.skuSpecService.updateBatchById(skuSpecList);
        }

        if (CollUtil.isNotEmpty(skuBarCodeList)) {
            skuBarCodeService.updateBatchById(skuBarCodeList);
        }
    }

    /**
     * Returns live SKUs whose pCode equals code and whose type is any entry of typeList;
     * selectByType below is the single-type form.
     */
    @Override
    public List<Sku> selectByTypes(String code, List<Integer> typeList) {
        return this.list(
                new QueryWrapper<Sku>().lambda()
                        .eq(Sku::getPCode, code)
                        .in(Sku::getType, typeList)
                        .eq(Sku::getIsDelete, false)
        );
    }

    @Override
    public List<Sku> selectByType(String code, Integer type) {
        return this.list(
                new QueryWrapper<Sku>().lambda()
                        .eq(Sku::getPCode, code)
                        .eq(Sku::getType, type)
                        .eq(Sku::getIsDelete, false)
        );
    }

    @Override
    public List<QueryInteriorSkuDTO> selectInteriorSkuList(InteriorSkuDTO interiorSkuDTO) {
        return skuMapper.selectInteriorSkuList(interiorSkuDTO);
    }


    @Override
    public Page<QueryInteriorSkuDTO> selectShelfSkuPage(SpuQueryV2DTO dto, SpuQueryDTO queryDTO, PsAddPurchaseRecordDTO addPurchaseRecordDTO) {
        Page<QueryInteriorSkuDTO> page = new Page(dto.getPageNum(), dto.getPageSize());
        return skuMapper.selectShelfSkuPage(page, dto, queryDTO, addPurchaseRecordDTO);
    }

    @Override
    public List<QueryInteriorSkuDTO> selectShelfSkuList(SpuQueryDTO queryDTO) {
        return skuMapper.selectShelfSkuList(queryDTO);
    }

    @Override
    public List<SkuWithClientDTO> getSkuBySpuIdWithClient(Long spuId, Long psStoreId, long userId, Long departId) {
        return baseMapper.getSkuBySpuIdWithClient(spuId, psStoreId, userId, departId);
    }

    @Override
    public Page<QueryInteriorSkuDTO> selectSkuPage(SkuQueryDTO dto, SpuQueryDTO queryDTO) {
        // Paging comes from queryDTO here, unlike selectShelfSkuPage, which reads it from dto.
        Page<SpuWithPriceDTO> page = new Page(queryDTO.getPageNum(), queryDTO.getPageSize());
        return skuMapper.selectSkuPage(page, dto, queryDTO);
    }

    @Override
    public List<QueryInteriorSkuDTO> selectSkuList(SpuQueryDTO queryDTO) {
        return skuMapper.selectSkuList(queryDTO);
    }

    @Override
    public Sku getByName(String name, List<Long> removeSkuIds) {
        // Finds the live SKU with exactly this name and skips any id in removeSkuIds when that
        // list is non-empty. getOne throws if several rows match.
        return getOne(new QueryWrapper<Sku>().lambda()
                .eq(Sku::getName, name)
                .eq(Sku::getIsDelete, false)
                .notIn(CollUtil.isNotEmpty(removeSkuIds), Sku::getId, removeSkuIds));
    }

    @Override
    public List<Sku> getByPCode(String pCode, Long skuId, Integer type) {
        // Unlike getByName, this returns a list, so all live SKUs sharing pCode come back
        // together. A null skuId or type drops that clause.
        return list(new QueryWrapper<Sku>().lambda()
                .eq(Sku::getPCode, pCode)
                .ne(skuId != null, Sku::getId, skuId)
                .eq(type != null, Sku::getType, type)
                .eq(Sku::getIsDelete, false));
    }

    @Override
    public List<SkuExportDTO> selectExportSku(SpuQueryDTO queryDTO) {
        return skuMapper.selectExportSku(queryDTO);
    }

    @Override
    public List<Sku> selectSkuByShelf(List<Long> spuIdList, List<Long> skuIdList, List<String> typeList, Integer shelfStatus, Long psStoreId, List<String> brandClassifyList) {
        return skuMapper.selectSkuByShelf(spuIdList, skuIdList, typeList, shelfStatus, psStoreId, brandClassifyList);
    }

    /**
     * 批量通过skuId查询同一SPU下所有skuId集合
     *
     * @param skuIds
     * @return
     */
    @Override
    public List<Long> querySkuIdsBySpuIds(List<Long> skuIds) {
        // Null or empty input is returned as is, so null in gives null out and no query runs.
        if (CollUtil.isEmpty(skuIds)) {
            return skuIds;
        }
        // Ids that are not found just give fewer rows. If none are found, the SPU set is empty and
        // the method stops below.
        List<Sku> skuList = listByIds(skuIds);
        Set<Long> spuIds = skuList.stream().map(Sku::getPsSpuId).collect(Collectors.toSet());
        // List.of() is immutable, as is the toList result below, so callers must copy the list
        // before adding to it.
        if (spuIds.isEmpty()) {
            return List.of();
        }

        // Only siblings whose isDelete is 0 are kept. Example: ids [1, 2] both under SPU 10, which
        // has live SKUs 1, 2 and 3, give [1, 2, 3].
        List<Sku> list = list(new QueryWrapper<Sku>().lambda()
                .eq(Sku::getIsDelete, 0)
                .in(Sku::getPsSpuId, spuIds));
        return list.stream().map(Sku::getId).toList();
    }
}
