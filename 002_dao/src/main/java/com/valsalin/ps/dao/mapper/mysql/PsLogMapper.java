package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsLog;

/**
 * 日志记录(PsLog)表数据库访问层
 *
 */
public interface PsLogMapper extends BaseMapper<PsLog> {

}
