/*
 * Declares paged store queries as a MyBatis mapper on top of ExtensionMapper<Store>. Each query
 * takes a MyBatis-Plus Page plus filters, and they differ only in how the filters arrive: separate
 * code, name and id lists, a QueryStorePermissionDTO, or a string map.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.dto.store.QueryStorePermissionDTO;
import com.valsalin.ps.model.entity.Store;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * description: StoreMapper
 */
public interface StoreMapper extends ExtensionMapper<Store> {

    /**
     * 分页查询店铺
     *
     * @param page
     * @param codeList
     * @param nameList
     * @param idList
     * @return
     */
    List<Store> selectByPage(@Param("page") Page<Store> page, @Param("codeList") List<String> codeList, @Param("nameList") List<String> nameList, @Param("idList") List<String> idList);

    Page<Store> selectByPageV2(@Param("page") Page<Store> page, @Param("dto") QueryStorePermissionDTO queryStorePermissionDTO);

    /**
     * Filters arrive as string key/value pairs under the name map, so the keys must match what the
     * statement reads.
     */
    Page<Store> selectByPageV3(@Param("page") Page<Store> page, @Param("map") HashMap<String, String> map);

    /**
     * 分页获取店铺信息
     */
    Page<Store> listByPage(@Param("page") Page<Store> page, @Param("dto") QueryStorePermissionDTO dto);
}
