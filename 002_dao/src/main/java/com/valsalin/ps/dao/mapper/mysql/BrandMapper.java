/*
 * Database access for Brand rows: ExtensionMapper supplies the generic operations, and the
 * declared queries add paged brand listings in several parameter shapes and lookups of brands
 * under a category. The paged methods take a MyBatis-Plus Page that carries the page number and
 * size.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.model.dto.brand.BrandPageDTO;
import com.valsalin.ps.model.entity.Brand;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 品牌(PsBrand)表数据库访问层
 */
public interface BrandMapper extends ExtensionMapper<Brand> {

    IPage<Brand> queryPage(Page<Brand> page, @Param("dto") BrandPageDTO pageDTO);

    /**
     * 查询分类下品牌
     * @param categoryId
     * @return
     */
    List<Brand> queryCategoryById(@Param("categoryId")Integer categoryId);

    /***
     * 获取分类下的品牌集合
     * @param categoryId 分类ID
     * @return
     */
    List<Brand> queryBrandByCategoryId(@Param("categoryId") Long categoryId);

    /**
     * Returns a plain List instead of an IPage, so only the rows come back. Filters arrive as
     * codes, names and idList, and the ids are strings.
     */
    List<Brand> selectByPage(@Param("page") Page<Brand> mdmBrandPage,
                                    @Param("codes")List<String> codes,
                                    @Param("names")List<String> names,
                                    @Param("idList")List<String> idList);

    /**
     * The filters come from a BrandPageDTO bound as dto, and the result is an IPage.
     */
    IPage<Brand> selectByPageV2(@Param("page") Page<Brand> pageDTOPage,
                                       @Param("dto") BrandPageDTO pageDTO);

    /**
     * Has the same result type as selectByPageV2, but the filters come as a string-to-string map
     * bound as map instead of a BrandPageDTO.
     */
    IPage<Brand> selectByPageV3(@Param("page") Page<Brand> pageDTOPage,
                                       @Param("map") HashMap<String, String> pageDtoMap);

    /**
     * 获取PC品牌列表
     *
     * @param pageVO
     * @param address
     * @return
     */
    Page<BrandVO> queryBrandPageForPc(@Param("page") Page<BrandVO> pageVO, @Param("dto") BrandPageDTO address);
}
