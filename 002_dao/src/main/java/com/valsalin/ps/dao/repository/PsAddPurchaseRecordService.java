package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordReportDTO;
import com.valsalin.ps.model.entity.PsAddPurchaseRecord;

import java.util.List;
import java.util.Map;

/**
 * @description: 加采记录表
 */
public interface PsAddPurchaseRecordService extends IService<PsAddPurchaseRecord> {
    /**
     * 加采记录表 根据sku查询记录
     *
     * @param psAddPurchaseRecordDTO
     * @return
     */
    List<PsAddPurchaseRecord> select(PsAddPurchaseRecordDTO psAddPurchaseRecordDTO);

    /**
     * 加采记录表 根据sku查询记录的pid映射
     * @return
     */
    Map<Long, Long> getPidMap(List<Long> skuIds);

    /**
     * 根据加采记录表 根据sku查询记录 返回map
     *
     * @param psAddPurchaseRecordDTO
     * @return
     */
    Map<String, Integer> getNumber(PsAddPurchaseRecordDTO psAddPurchaseRecordDTO);

    /**
     * 加采记录表 查询所有数据
     *
     * @param psAddPurchaseRecordDTO
     * @return
     */
    List<PsAddPurchaseRecord> queryNumberList(PsAddPurchaseRecordDTO psAddPurchaseRecordDTO);

    /**
     * 分页查询加采记录
     *
     * @param page,psAddPurchaseRecordDTO
     * @return
     */
    IPage<PsAddPurchaseRecord> selectPage(Page<PsAddPurchaseRecord> page, PsAddPurchaseRecordDTO psAddPurchaseRecordDTO);

    /**
     * 加采记录统计
     *
     * @param page,psAddPurchaseRecordReportDTO
     * @return
     */
    IPage<PsAddPurchaseRecordReportDTO> selectPageReport(Page<PsAddPurchaseRecordReportDTO> page,PsAddPurchaseRecordReportDTO psAddPurchaseRecordReportDTO);


    /**
     * 加采记录统计 分页
     *
     * @param page,psAddPurchaseRecordReportDTO
     * @return
     */
    IPage<PsAddPurchaseRecordReportDTO> selectPageReportPage(Page<PsAddPurchaseRecordReportDTO> page,PsAddPurchaseRecordReportDTO psAddPurchaseRecordReportDTO);

    /**
     * 查询加采数量
     *
     * @param psAddPurchaseRecordReportDTO
     * @return
     */
    Map<String, Integer> selectPurchaseNumber(PsAddPurchaseRecordReportDTO psAddPurchaseRecordReportDTO);
}
