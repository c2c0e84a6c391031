/*
 * Database access for PsArrivalNotificationRecord rows, using only BaseMapper's generic
 * operations.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsArrivalNotificationRecord;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PsArrivalNotificationRecordsMapper extends BaseMapper<PsArrivalNotificationRecord> {
}
