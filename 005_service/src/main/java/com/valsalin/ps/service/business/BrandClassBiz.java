/*
 * Manages brand categories (create, rename, enable, disable, list, detail and soft delete),
 * storing each change through BrandClassService and then pushing it to the mall through
 * MallFourJAdapter. Local writes always come before the push. Only saveBrandClass catches push
 * failures; in the status and delete methods a failing push throws to the caller. Rule checks use
 * Spring Assert, which throws IllegalArgumentException carrying the shown message, and audit
 * fields are filled by baseDaoInitialService before every insert or update.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.BrandClassVO;
import com.valsalin.ps.dao.repository.BrandClassService;
import com.valsalin.ps.dao.repository.BrandService;
import com.valsalin.ps.model.dto.brand.BrandClassDTO;
import com.valsalin.ps.model.dto.brand.BrandClassStatusDTO;
import com.valsalin.ps.model.dto.enums.IsDeleteEnums;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandClass;
import com.valsalin.ps.service.adapter.mall4j.MallFourJAdapter;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class BrandClassBiz {

    @Autowired
    private BrandClassService brandClassService;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequence;

    @Autowired
    private BrandService brandService;

    @Autowired
    private MallFourJAdapter mallFourJAdapter;


    /**
     * 品牌分类-名称新增和修改
     *
     * @param brandClassDTOApiRequest
     * @return java.lang.Long
     */
    public Long saveBrandClass(ApiRequest<BrandClassDTO> brandClassDTOApiRequest) {
        // Any row returned for this name and id rejects the save before anything is written or
        // pushed.
        BrandClass brandClassName = brandClassService.queryBrandClass(brandClassDTOApiRequest.getJsonData().getName(), brandClassDTOApiRequest.getJsonData().getId());
        Assert.isTrue(brandClassName == null, "分类名称不能重复！");

        // On update this entity carries no status, which is why the push branch below reads the
        // stored status before sending.
        BrandClass brandClass = new BrandClass();
        brandClass.setName(brandClassDTOApiRequest.getJsonData().getName());
        if (brandClassDTOApiRequest.getJsonData().getId() == null) {
            //新增
            brandClass.setStatus(StatusEnums.NOT_ENABLED.getCode().toString());
            // The id is generated before saving, so the pushed record and the returned value share
            // the same id.
            brandClass.setId(idSequence.generateId(BrandClass.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(brandClass);
            brandClassService.save(brandClass);
        } else {
            //更新
            brandClass.setId(brandClassDTOApiRequest.getJsonData().getId());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(brandClass);
            brandClassService.saveBrandClassAndBrand(brandClass);
        }

        // Push failures are only printed, so the local save stands and its id is still returned.
        try {
            if (brandClassDTOApiRequest.getJsonData().getId() == null) {//新增
                // 品牌分类添加
                mallFourJAdapter.brandCategorySaveToMallFourJ(CollUtil.newArrayList(brandClass));
            } else {
                //修改
                BrandClass brandClass1 = brandClassService.getBrandClass(brandClassDTOApiRequest.getJsonData().getId());
                // Copies the stored status so the pushed update carries the current status rather
                // than an empty one.
                brandClass.setStatus(brandClass1.getStatus());
                mallFourJAdapter.brandCategoryUpdateToMallFourJ(brandClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return brandClass.getId();
    }


    /**
     * 品牌分类-状态（启用/停用）修改
     *
     * @param brandClassStatusDTO
     * @return void
     */
    public void updateStatusBrandClass(BrandClassStatusDTO brandClassStatusDTO, String operateType) {
        Assert.isTrue(CollectionUtil.isNotEmpty(brandClassStatusDTO.getIds()), "品牌分类id不能为空！");
        Assert.notNull(operateType, "类型不能为空！");
        List<BrandClass> brandClassesList = brandClassService.listByIds(brandClassStatusDTO.getIds());
        // Also catches repeated ids: a request with ids [5,5] loads one row, 1 ≠ 2, and is
        // rejected.
        Assert.isTrue(brandClassesList.size() == brandClassStatusDTO.getIds().size(), "品牌分类不存在！");
        for (BrandClass brandClass : brandClassesList) {
            // A fresh entity holding only id, audit fields and the new status, so the update
            // touches just those values.
            BrandClass getBrandClass = new BrandClass();
            getBrandClass.setId(brandClass.getId());
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(getBrandClass);
            if (operateType.equals("enable")) {

                // Enabling is allowed from any status other than enabled.
                Assert.isTrue(!brandClass.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "品牌分类状态为“未启用/停用”时，才可以启用！");
                getBrandClass.setStatus(StatusEnums.ENABLED.getCode().toString());
            }
            if (operateType.equals("disable")) {
                Assert.isTrue(brandClass.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "品牌分类状态为“启用”时，才可以停用！");
                // Disabling is refused while any brand with this category id, isDelete 0 and
                // status 2 exists; the id is compared as an int.
                List<Brand> brands = brandService.list(new QueryWrapper<Brand>().lambda().eq(Brand::getBrandClassId, Integer.parseInt(brandClass.getId().toString()))
                        .eq(BaseDo::getIsDelete, 0).eq(Brand::getStatus, 2));
                Assert.isTrue(CollectionUtil.isEmpty(brands), brandClass.getName() + "已关联品牌！");
                getBrandClass.setStatus(StatusEnums.STOP_USING.getCode().toString());
            }
            // Each category is updated and pushed in turn, so a failed check on a later id throws
            // after earlier ones were already changed and pushed.
            brandClassService.updateById(getBrandClass);
            // The new status goes onto the fully loaded row so the push sends complete category
            // data.
            brandClass.setStatus(getBrandClass.getStatus());
            mallFourJAdapter.brandCategoryUpdateToMallFourJ(brandClass);
        }
    }


    /**
     * 品牌分类-列表查询
     *
     * @param brandClassDTO
     * @return java.util.List
     */
    public List<BrandClassVO> queryBrandClassList(BrandClassDTO brandClassDTO) {
        List<BrandClass> brandClassList = brandClassService.queryBrandClassList(brandClassDTO);
        // Each stored row is copied into a view object of the same order.
        return BeanConvertUtil.convertList(brandClassList, BrandClassVO.class);
    }


    /**
     * 品牌分类-获取详情
     *
     * @param id
     * @return BrandClassVO
     */
    public BrandClassVO queryBrandClass(Long id) {
        BrandClass brandClass = brandClassService.getBrandClass(id);
        BrandClassVO brandClassVO = new BrandClassVO();
        // Copies matching properties from the stored row into the returned view.
        BeanUtils.copyProperties(brandClass, brandClassVO);
        return brandClassVO;

    }

    /**
     * 品牌分类-删除
     *
     * @param brandClassStatusDTO
     * @return void
     */
    public void deleteStatusBrandClass(BrandClassStatusDTO brandClassStatusDTO) {
        Assert.isTrue(CollectionUtil.isNotEmpty(brandClassStatusDTO.getIds()), "品牌分类id不能为空！");
        List<BrandClass> brandClasses = new ArrayList<>();
        // A failed check on any id throws before the batch update, so no row is marked deleted
        // and nothing is pushed.
        brandClassStatusDTO.getIds().forEach((id) -> {
            BrandClass brandClass = brandClassService.getBrandClass(id);
            Assert.notNull(brandClass, "品牌分类不存在！");
            // An enabled category must be disabled before it can be deleted.
            Assert.isTrue(!brandClass.getStatus().equals(StatusEnums.ENABLED.getCode().toString()), "品牌分类状态为“未启用/停用”时，才可以删除！");
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(brandClass);
            // A soft delete: the row stays and is only flagged.
            brandClass.setIsDelete(IsDeleteEnums.YES.getCode());
            brandClasses.add(brandClass);


            // 同步mall4j
            brandClass.setStatus("1");

        });
        // The status set inside the loop is on the same objects held in the list, so this batch
        // writes it together with the delete flag.
        brandClassService.updateBatchById(brandClasses);
        // Pushed only after the batch update, one call per category.
        brandClasses.forEach((brandClass) -> mallFourJAdapter.brandCategoryUpdateToMallFourJ(brandClass));
    }


}
