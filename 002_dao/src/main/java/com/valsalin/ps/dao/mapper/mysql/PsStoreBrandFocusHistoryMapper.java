package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsStoreBrandFocusHistory;

/**
 * 供货历史(PsStoreBrandFocusHistory)表数据库访问层
 *
 */
public interface PsStoreBrandFocusHistoryMapper extends BaseMapper<PsStoreBrandFocusHistory> {

}
