/*
 * Database access for PsFavorite rows: BaseMapper plus two queries that return PsFavoriteVO lists
 * from a PsFavoriteDTO filter.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.ps.api.model.vo.PsFavoriteVO;
import com.valsalin.ps.model.dto.favourite.PsFavoriteDTO;
import com.valsalin.ps.model.entity.PsFavorite;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * (PsFavorite)表数据库访问层
 *
 */
@Mapper
public interface PsFavoriteMapper extends BaseMapper<PsFavorite> {

    List<PsFavoriteVO> selectFavoriteNum(PsFavoriteDTO dto);

    /**
     * Takes a Page but returns a List, so page totals are not in the return value.
     */
    List<PsFavoriteVO> selectStoreFavDetail(@Param("page") Page<PsFavoriteVO> page, @Param("dto") PsFavoriteDTO dto);

}
