/*
 * Copies local product master data (categories, brand classes, brands and specs with their values)
 * to the MallFourJ platform. Each push method loads its full list from the matching repository
 * service and hands it to one MallFourJAdapter call. An empty or null list skips the call. The
 * methods are independent and share no state, so they can be called in any order.
 */
package com.valsalin.ps.service.business.mall4j;

import cn.hutool.core.collection.CollUtil;

import com.valsalin.ps.dao.repository.impl.BrandClassServiceImpl;
import com.valsalin.ps.dao.repository.impl.BrandServiceImpl;
import com.valsalin.ps.dao.repository.impl.CategoryServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpecServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpecValueServiceImpl;
import com.valsalin.ps.model.dto.sku.SpecDTO;
import com.valsalin.ps.model.dto.spec.SpecQueryDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandClass;
import com.valsalin.ps.model.entity.Category;
import com.valsalin.ps.model.entity.Spec;
import com.valsalin.ps.model.entity.SpecValue;
import com.valsalin.ps.service.adapter.mall4j.MallFourJAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushMallFourJBiz {

    @Autowired
    private MallFourJAdapter mallFourJAdapter;

    @Autowired
    private CategoryServiceImpl categoryService;
    @Autowired
    private BrandClassServiceImpl brandClassService;
    @Autowired
    private BrandServiceImpl brandService;

    @Autowired
    private SpecServiceImpl specService;
    @Autowired
    private SpecValueServiceImpl specValueService;

    /**
     * 推送分类
     */
    public void pushCategory() {
        // Calls getAllCategory with null, "" and null, meaning no filtering is applied on this
        // side.
        List<Category> categoryList = categoryService.getAllCategory(null, "",
                null);
        // CollUtil.isNotEmpty also treats null as empty, so nothing is sent when no categories
        // exist.
        if (CollUtil.isNotEmpty(categoryList)) {
            mallFourJAdapter.psCategorySaveToMallFourJ(categoryList);
        }
    }

    /**
     * 推送品牌分类
     */
    public void pushBrandClass() {
        List<BrandClass> brandClassList = brandClassService.queryAllBrandClassList();
        if (CollUtil.isNotEmpty(brandClassList)) {
            mallFourJAdapter.brandCategorySaveToMallFourJ(brandClassList);
        }
    }

    /**
     * 推送品牌
     */
    public void pushBrand() {
        List<Brand> brandList = brandService.selectAllBrand();
        if (CollUtil.isNotEmpty(brandList)) {
            mallFourJAdapter.brandSaveToMallFourJ(brandList);
        }
    }

    /**
     * 推送规格
     */
    public void pushSpec() {
        SpecQueryDTO dto = new SpecQueryDTO();
        // An empty SpecQueryDTO is passed so that every spec is selected.
        List<Spec> specList = specService.selectAllSpecList(dto);
        if (CollUtil.isNotEmpty(specList)) {
            List<SpecDTO> specDTOList = new ArrayList<>();
            // One value query runs per spec, so a push with n specs makes n extra lookups before
            // the single adapter call.
            specList.stream().forEach(spec -> {
                SpecDTO specDTO = new SpecDTO();
                specDTO.setPsSpecId(spec.getId());
                specDTO.setPsSpecName(spec.getName());
                List<SpecValue> valueList = specValueService.getSpecValueListBySpecId(spec.getId());
                // A spec with no values keeps specValueNameList unset rather than an empty list.
                // The spec itself is still pushed with its id and name.
                if (CollUtil.isNotEmpty(valueList)) {
                    specDTO.setSpecValueNameList(valueList.stream().map(SpecValue::getValue).collect(Collectors.toList()));
                }
                specDTOList.add(specDTO);
            });
            // All specs go to the adapter in one call, after every spec's values have been
            // gathered.
            mallFourJAdapter.saveSpecToMallFourJ(specDTOList);
        }
    }


}
