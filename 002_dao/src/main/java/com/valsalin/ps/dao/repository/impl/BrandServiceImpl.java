/*
 * Reads and writes brand rows through MyBatis-Plus. It builds lambda query wrappers whose
 * conditional clauses drop out when the matching input is empty, and passes paged and
 * permission-based queries to BrandMapper. Most wrapper-built lookups keep only rows with isDelete
 * 0, and several keep only status 2. saveBrand and updateBrand write a brand with its label and
 * channel rows in one transaction, calling the brand operations through the Spring bean rather
 * than this. updateBrand replaces the child rows by deleting every row for the brand id and then
 * inserting the given lists.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.datapermission.annotation.DataPermissionAnon;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.dao.mapper.mysql.BrandMapper;
import com.valsalin.ps.dao.repository.BrandChannelService;
import com.valsalin.ps.dao.repository.BrandLabelService;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.model.dto.brand.BrandPageDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandChannel;
import com.valsalin.ps.model.entity.BrandLabel;

import java.util.HashMap;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 品牌表 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class BrandServiceImpl extends ServiceImpl<BrandMapper, Brand> implements BrandService {

    /**
     * Used to fetch BrandService from Spring so that calls go through the proxy instead of a plain
     * self-call, which would bypass proxy-applied behaviour such as the transaction on
     * update(Brand).
     */
    private final ApplicationContext context;
    private final BrandLabelService brandLabelService;
    private final BrandChannelService brandChannelService;

    @Override
    public Brand getByStatus(Long psBrandId, boolean equals, Integer status) {
        LambdaQueryWrapper<Brand> queryWrapper = new QueryWrapper<Brand>().lambda()
                .eq(Brand::getId, psBrandId)
                .eq(!equals, Brand::getStatus, status)
                .eq(Brand::getIsDelete, Boolean.FALSE);
        // Status is compared only when equals is false (as for units and categories); otherwise a
        // matching undeleted id is returned whatever its status. Two matching rows throw.
        return getOne(queryWrapper);
    }

    /**
     * When id is non-null that row is excluded, so a name can be checked against other brands
     * only; a null id checks every undeleted brand. Passing false makes getOne return one row
     * instead of throwing when several match.
     */
    @Override
    public Brand queryBrandName(String brandName, Long id) {
        return getOne(new QueryWrapper<Brand>().lambda()
                .eq(Brand::getName, brandName)
                .ne(id != null, Brand::getId, id)
                .eq(Brand::getIsDelete, 0), false);
    }

    /**
     * 根据品牌主键查询
     *
     * @return
     */
    @Override
    @DataPermissionAnon(isSensitive = true)
    public Brand queryById(Long brandId) {
        // Status is not checked, so a brand in any status is returned while it is undeleted.
        LambdaQueryWrapper<Brand> queryWrapper = new QueryWrapper<Brand>().lambda().eq(Brand::getId, brandId).eq(Brand::getIsDelete, 0);
        return getOne(queryWrapper, Boolean.FALSE);
    }

    /**
     * 品牌列表查询
     *
     * @param brand
     * @return
     */
    @Override
    @DataPermissionAnon
    public List<Brand> queryBrandList(BrandDTO brand) {
        // Each conditional clause is added only when its DTO field is non-empty, so an empty DTO
        // lists every undeleted brand except those with status 1 or id -9999. brandIds and ids
        // both add an in clause on id, so when both are given a brand must be in both lists.
        LambdaQueryWrapper<Brand> eq = new QueryWrapper<Brand>().lambda()
                .eq(ObjectUtils.isNotEmpty(brand.getStatus()), Brand::getStatus, brand.getStatus())
                .in(ObjectUtils.isNotEmpty(brand.getBrandIds()), Brand::getId, brand.getBrandIds())
                .ne(Brand::getStatus,1)
                .ne(Brand::getId,-9999)
                .eq(Brand::getIsDelete, 0)
                // 是否作为虚拟品牌
                .eq(StringUtils.isNotBlank(brand.getIsVirtualBrand()), Brand::getIsVirtualBrand, brand.getIsVirtualBrand())
                // 品牌名称
                .like(StringUtils.isNotBlank(brand.getName()), Brand::getName, brand.getName())
                // 品牌ids
                .in(CollectionUtils.isNotEmpty(brand.getIds()), Brand::getId, brand.getIds())
                // 不在..
                .notIn(CollectionUtils.isNotEmpty(brand.getNotIdList()), Brand::getId, brand.getNotIdList())
                .in(CollectionUtils.isNotEmpty(brand.getNames()), Brand::getName, brand.getNames())
                //是否选择了样板发票
                .eq(ObjectUtils.isNotEmpty(brand.getIsMoneySampleInvoice()), Brand::getIsMoneySampleInvoice, brand.getIsMoneySampleInvoice());

        return list(eq);
    }

    /**
     * 品牌列表查询
     *
     * @param brandPage
     * @param brandPageDTO
     * @return
     */
    @Override
    @DataPermissionAnon(isSensitive = true)
    public IPage<Brand> queryPage(Page<Brand> brandPage, BrandPageDTO brandPageDTO) {
        return baseMapper.queryPage(brandPage, brandPageDTO);
    }

    /**
     * 品牌列表查询-从权限服务中获取品牌列表
     *
     * @param page     分页对象
     * @param brandDTO
     * @param idList   权限服务中获取的品牌id数组
     * @return
     */
    @Override
    public Page<Brand> queryPermissionPage(Page<Brand> page, BrandPageDTO brandDTO, List<String> idList) {
        // The mapper's rows are set on the caller's page object, which is then returned.
        List<Brand> columnList = baseMapper.selectByPage(page, brandDTO.getCodeList(), brandDTO.getNameList(), idList);
        page.setRecords(columnList);
        return page;
    }

    @Override
    public IPage<Brand> queryPermissionPage(Page<Brand> brandPage, BrandPageDTO brandPageDTO) {
        IPage<Brand> brandIPage = baseMapper.selectByPageV2(brandPage, brandPageDTO);
        return brandIPage;
    }

    @Override
    public IPage<Brand> queryPermissionPage(Page<Brand> brandPage, HashMap<String, String> params) {
        // The params map is handed to the mapper unchanged.
        return baseMapper.selectByPageV3(brandPage, params);

    }

    /**
     * 根据品牌类别查询品牌列表
     *
     * @param brandClassId
     * @return
     */
    @Override
    public List<Brand> queryBrandById(BrandDTO brandClassId) {
        // Only undeleted brands with status 2 in the DTO's brand class are returned; the virtual
        // flag is compared only when it is set.
        LambdaQueryWrapper<Brand> queryWrapper = new QueryWrapper<Brand>().lambda()
                //品牌类别
                .eq(Brand::getBrandClassId, brandClassId.getBrandClassId())
                //是否虚拟品牌
                .eq(ObjectUtils.isNotEmpty(brandClassId.getIsVirtualBrand()), Brand::getIsVirtualBrand, brandClassId.getIsVirtualBrand())
                .eq(Brand::getIsDelete, 0)
                // 审核通过
                .eq(Brand::getStatus, 2);
        return list(queryWrapper);
    }

    /**
     * 查询所有品牌类别
     */
    @Override
    public List<Brand> queryCategoryById() {
        // No category condition is applied; the result is every undeleted brand with status 2.
        LambdaQueryWrapper<Brand> greaterThan = new QueryWrapper<Brand>().lambda()
                .eq(Brand::getIsDelete, 0)
                // 审核通过
                .eq(Brand::getStatus, 2);

        return this.list(greaterThan);
    }

    /**
     * 根据类别id查询品牌列表
     *
     * @param categoryId
     * @return
     */
    public List<Brand> queryBrandByCategoryId(Long categoryId) {
        // Delegates the category lookup entirely to the mapper query.
        return baseMapper.queryBrandByCategoryId(categoryId);

    }

    @Override
    public Brand selectBrandById(BrandDTO brand) {
        // Each of name, English name and id is compared only when present, and isDelete is not
        // filtered. With none set the wrapper has no condition, and getOne(false) returns the
        // first row found rather than throwing.
        return getOne(
                new QueryWrapper<Brand>().lambda()
                        .eq(StringUtils.isNotEmpty(brand.getName()),Brand::getName, brand.getName())
                        .eq(StringUtils.isNotEmpty(brand.getEnglishName()),Brand::getEnglishName, brand.getEnglishName())
                        .eq(ObjectUtil.isNotNull(brand.getId()),Brand::getId, brand.getId())
                , false);
    }

    /**
     * 根据编码查询
     *
     * @param brandDTO
     * @return
     */
    @Override
    public Brand queryByCode(BrandDTO brandDTO) {
        // Code is always compared, while status is compared only when given. If several rows
        // match, the first is returned.
        LambdaQueryWrapper<Brand> queryWrapper = new QueryWrapper<Brand>().lambda()
                .eq(ObjectUtils.isNotEmpty(brandDTO.getStatus()), Brand::getStatus, brandDTO.getStatus())
                .eq(Brand::getCode, brandDTO.getCode()).eq(Brand::getIsDelete, 0);
        return getOne(queryWrapper, false);
    }

    @Override
    public Brand selectByCode(String bcCode) {
        // No isDelete filter is applied. getOne without false throws if more than one row has this
        // code.
        LambdaQueryWrapper<Brand> queryWrapper = new QueryWrapper<Brand>().lambda()
                .eq(Brand::getCode, bcCode);
        return getOne(queryWrapper);
    }

    /**
     * 更新信息
     *
     * @param brand
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void update(Brand brand) {
        // Under MyBatis-Plus's default not-null field strategy, updateById skips null fields. The
        // wrapper update below writes class id and class value explicitly, so they are stored even
        // when null, which lets them be cleared.
        updateById(brand);
        LambdaUpdateWrapper<Brand> brandLambdaUpdateWrapper = new UpdateWrapper<Brand>().lambda()
                .eq(Brand::getId, brand.getId())
                .set(Brand::getBrandClassId, brand.getBrandClassId())
                .set(Brand::getBrandClassValue, brand.getBrandClassValue());
        update(brandLambdaUpdateWrapper);
    }

    @Override
    public List<Brand> queryBrandForOaDropDownList() {
        LambdaQueryWrapper<Brand> brandLambdaQueryWrapper = new LambdaQueryWrapper<>();
        // Same filter as queryCategoryById: undeleted brands with status 2.
        brandLambdaQueryWrapper.eq(Brand::getStatus, 2).eq(Brand::getIsDelete, 0);
        return this.list(brandLambdaQueryWrapper);
    }

    /**
     * 保存品牌及品牌标签
     *
     * @param brand
     * @param brandLabels
     * @param brandChannels
     */
    @Transactional
    @Override
    public void saveBrand(Brand brand, List<BrandLabel> brandLabels, List<BrandChannel> brandChannels) {
        // Going through the bean keeps the save inside Spring's proxy handling. The brand is saved
        // before its labels and channels.
        BrandService brandService = context.getBean(BrandService.class);
        brandService.save(brand);
        // CollUtil.isNotEmpty is false for null as well as empty, so either skips the batch
        // insert.
        if (CollUtil.isNotEmpty(brandLabels)) {
            brandLabelService.saveBatch(brandLabels);
        }
        if (CollUtil.isNotEmpty(brandChannels)) {
            brandChannelService.saveBatch(brandChannels);
        }
    }

    /**
     * 更新品牌及品牌标签
     *
     * @param brand
     * @param brandLabels
     * @param brandChannels
     */
    @Transactional
    @Override
    public void updateBrand(Brand brand, List<BrandLabel> brandLabels, List<BrandChannel> brandChannels) {
        BrandService brandService = context.getBean(BrandService.class);
        // Runs update(Brand) above through the proxy, so brand class id and value are written even
        // when null.
        brandService.update(brand);
        LambdaQueryWrapper<BrandLabel> brandLabelLambdaQueryWrapper = new LambdaQueryWrapper<>();
        brandLabelLambdaQueryWrapper.eq(BrandLabel::getPsBrandId, brand.getId());
        // Every existing label of this brand is removed before the new ones are inserted. An empty
        // or null list therefore leaves the brand with no labels. Any exception that triggers the
        // default rollback, such as a runtime exception, also undoes the delete.
        brandLabelService.remove(brandLabelLambdaQueryWrapper);
        if (CollUtil.isNotEmpty(brandLabels)) {
            brandLabelService.saveBatch(brandLabels);
        }
        LambdaQueryWrapper<BrandChannel> brandChannelLambdaQueryWrapper = new LambdaQueryWrapper<>();
        brandChannelLambdaQueryWrapper.eq(BrandChannel::getPsBrandId, brand.getId());
        // Channels are replaced the same way: all rows for the brand id are deleted, then the
        // given list, if any, is inserted.
        brandChannelService.remove(brandChannelLambdaQueryWrapper);
        if (CollUtil.isNotEmpty(brandChannels)) {
            brandChannelService.saveBatch(brandChannels);
        }
    }

    /**
     * 根据品牌ids查询大毛品牌列表
     * @param ids
     * @return
     */
    @Override
    public List<Brand> queryEnableDaMaoBrand(List<Long> ids){
        // With null or empty ids the in clause is dropped, so every non-virtual, status 2,
        // undeleted brand except id -9999 is returned.
        LambdaQueryWrapper<Brand> brandLambdaQueryWrapper = new LambdaQueryWrapper<>();
        // 品牌ids
        brandLambdaQueryWrapper
                .in(CollUtil.isNotEmpty(ids), Brand::getId, ids)
                // 非虚拟品牌
                .eq(Brand::getIsVirtualBrand, 0)
                // 品牌状态：已审核
                .eq(Brand::getStatus, 2)
                // 未删除
                .eq(Brand::getIsDelete, 0)
                //品牌id非-9999
                .ne(Brand::getId,-9999);
        return list(brandLambdaQueryWrapper);
    }

    @Override
    public Page<BrandVO> queryBrandPageForPc(BrandPageDTO brandPageDTO) {
        // Page number and size come from the DTO, for example pageNum 2 and pageSize 20 ask the
        // mapper for the second block of 20 rows.
        Page<BrandVO> brandVOPage = new Page<>(brandPageDTO.getPageNum(), brandPageDTO.getPageSize());
        return baseMapper.queryBrandPageForPc(brandVOPage,brandPageDTO);
    }

    /**
     * 查询所有品牌
     * @return
     */
    public List<Brand> selectAllBrand() {
        // Only isDelete is filtered, so brands in every status are returned.
        LambdaQueryWrapper<Brand> brandLambdaQueryWrapper = new LambdaQueryWrapper<>();
        brandLambdaQueryWrapper.eq(Brand::getIsDelete,0);
        return this.list(brandLambdaQueryWrapper);
    }
}
