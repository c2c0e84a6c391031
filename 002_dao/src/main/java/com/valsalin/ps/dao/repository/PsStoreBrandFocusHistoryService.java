package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsStoreBrandFocusHistory;

/**
 * 品牌关注度历史表
 */
public interface PsStoreBrandFocusHistoryService extends IService<PsStoreBrandFocusHistory> {

}
