package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsLog;

/**
 * 商品历史更新表 服务类
 */
public interface PsLogService extends IService<PsLog> {

}
