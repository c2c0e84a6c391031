package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsStoreBrandFocusHistoryMapper;
import com.valsalin.ps.dao.repository.PsStoreBrandFocusHistoryService;
import com.valsalin.ps.model.entity.PsStoreBrandFocusHistory;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 商品专员品类查询记录表 服务实现类
 * </p>
 */
@Service
public class PsStoreBrandFocusHistoryServiceImpl extends ServiceImpl<PsStoreBrandFocusHistoryMapper, PsStoreBrandFocusHistory> implements PsStoreBrandFocusHistoryService {

}
