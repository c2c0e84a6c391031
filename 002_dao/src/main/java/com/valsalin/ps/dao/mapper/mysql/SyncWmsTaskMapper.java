/*
 * Plain MyBatis-Plus mapper that gives SyncWmsTask entities the BaseMapper CRUD methods.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.task.SyncWmsTask;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SyncWmsTaskMapper extends BaseMapper<SyncWmsTask> {

}
