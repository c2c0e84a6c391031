/*
 * Database access for PsAddPurchaseRecord, where BaseMapper handles single-table work. Three
 * report queries return PsAddPurchaseRecordReportDTO rows built from a filter DTO bound as dto.
 * Two of them are paged and carry a data-permission annotation, and the purchase-number query has
 * neither.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.datapermission.annotation.DataPermissionAnon;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordReportDTO;
import com.valsalin.ps.model.entity.PsAddPurchaseRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PsAddPurchaseRecordMapper extends BaseMapper<PsAddPurchaseRecord> {

    /**
     * The permission codes are ps_store and ps_brand. The alias list names tables by the alias
     * each has in the query: pst for ps_store and ps for ps_spu.
     */
    @DataPermissionAnon(dataPermissionCode = {"ps_store", "ps_brand"}, tableAliasName = {"ps_store=pst", "ps_spu=ps"})
    IPage<PsAddPurchaseRecordReportDTO> selectPageReport(@Param("page") Page<PsAddPurchaseRecordReportDTO> page,
                                                         @Param("dto") PsAddPurchaseRecordReportDTO reqParam);

    /**
     * Has the same parameters, result type and permission attributes as selectPageReport.
     */
    @DataPermissionAnon(dataPermissionCode = {"ps_store", "ps_brand"}, tableAliasName = {"ps_store=pst", "ps_spu=ps"})
    IPage<PsAddPurchaseRecordReportDTO> selectPageReportPage(@Param("page") Page<PsAddPurchaseRecordReportDTO> page,
                                                             @Param("dto") PsAddPurchaseRecordReportDTO reqParam);

    /**
     * Takes a filter DTO of the same report type but no Page, and returns its rows as a list.
     */
    List<PsAddPurchaseRecordReportDTO> selectPurchaseNumber(@Param("dto") PsAddPurchaseRecordReportDTO sumParam);


}
