package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsArrivalNotificationRecordsMapper;
import com.valsalin.ps.dao.repository.PsArrivalNotificationRecordsService;
import com.valsalin.ps.model.entity.PsArrivalNotificationRecord;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 到货通知 服务实现类
 * </p>
 *
 */
@Service("psArrivalNotificationRecordsService")
public class PsArrivalNotificationRecordsServiceImpl extends ServiceImpl<PsArrivalNotificationRecordsMapper, PsArrivalNotificationRecord> implements PsArrivalNotificationRecordsService {

}
