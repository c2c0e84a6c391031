package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.model.dto.brand.BrandPageDTO;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.model.entity.BrandChannel;
import com.valsalin.ps.model.entity.BrandLabel;

import java.util.HashMap;
import java.util.List;

/**
 * 品牌 接口
 * @description: BrandService
 */
public interface BrandService extends IService<Brand> {

    /**
     * 根据品牌名称获取品牌
     *
     * @param brandName 品牌名称
     * @param id        品牌id
     * @return
     */
    Brand queryBrandName(String brandName, Long id);


    /**
     * 根据条件获取行的数据
     *
     * @param status 状态
     */
    Brand getByStatus(Long id, boolean type, Integer status);

    /**
     * 根据ID获取品牌
     */
    Brand queryById(Long id);

    /**
     * 根据品牌id列表返回品牌列表
     */
    List<Brand> queryBrandList(BrandDTO brandReqDTO);

    /**
     * 品牌列表
     */
    IPage<Brand> queryPage(Page<Brand> page, BrandPageDTO dto);

    /**
     * Paged brand query limited to brandIds. Unlike the overloads below, it returns a concrete
     * Page.
     */
    Page<Brand> queryPermissionPage(Page<Brand> page, BrandPageDTO dto, List<String> brandIds);

    /**
     * 分页查询品牌
     */
    IPage<Brand> queryPermissionPage(Page<Brand> page, BrandPageDTO dto);

    /**
     * Overload that takes a string map as filters instead of BrandPageDTO. Keys must match what
     * the implementation reads.
     */
    IPage<Brand> queryPermissionPage(Page<Brand> page, HashMap<String, String> dto);

    /**
     * Returns a list for a BrandDTO, while selectBrandById returns a single Brand for the same DTO
     * type.
     */
    List<Brand> queryBrandById(BrandDTO dto);


    /**
     * 查询品牌的品类
     *
     * @return
     */
    List<Brand> queryCategoryById();


    /**
     * 根据品牌id查询品牌信息
     *
     * @param dto 入参
     * @return 品牌
     */
    Brand selectBrandById(BrandDTO dto);

    /**
     * 根据条件获取行的数据
     *
     * @param dto 品牌
     */
    Brand queryByCode(BrandDTO dto);

    /**
     * 根据条件获取行的数据
     *
     * @param code 品牌编码
     */
    Brand selectByCode(String code);

    /**
     * 根据id更新品牌信息
     *
     * @param brand
     */
    void update(Brand brand);


    /**
     * Brand list for the OA drop-down. It takes no filter arguments.
     */
    List<Brand> queryBrandForOaDropDownList();

    /**
     * Enabled DaMao brands among the given brand ids.
     */
    List<Brand> queryEnableDaMaoBrand(List<Long> brandIds);

    /**
     * 1.保存品牌
     * 2.保存品牌标签
     * 3.保存品牌渠道
     *
     * @param brand
     * @param brandLabelList
     * @param brandChannelList
     */
    void saveBrand(Brand brand, List<BrandLabel> brandLabelList, List<BrandChannel> brandChannelList);

    /**
     * 1.更新品牌
     * 2.更新品牌标签
     * 3.更新品牌渠道
     *
     * @param brand
     * @param brandLabelList
     * @param brandChannelList
     */

    void updateBrand(Brand brand, List<BrandLabel> brandLabelList, List<BrandChannel> brandChannelList);

    /**
     * 分页查询品牌list
     *
     * @param dto
     * @return
     */
    Page<BrandVO> queryBrandPageForPc(BrandPageDTO dto);
}
