/*
 * Maps one row of ps_store_logistics_company_platform, which ties a store's logistics company
 * entry to a platform by id and name, with its own mall-display flag. For the log, psStoreId
 * points at ps_store, only mdmPlatformName has a fieldDesc, and the other fields are excluded.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

@Data
@TableName("ps_store_logistics_company_platform")
@BizLogTable(logTableName = "ps_log" ,operateTableDesc = "商城平台-物流公司-平台")
public class PsStoreLogisticsCompanyPlatform extends BaseDo {

    /**
     * 店铺ID
     */
    @BizLogField(isMasterTableIdField = true,masterTablleName = "ps_store")
    private Long psStoreId;

    /**
     * 店铺物流公司ID
     */
    @BizLogField(isExclude = true)
    private Long psStoreLogisticCompanyId;

    /**
     * 物流公司ID
     */
    @BizLogField(isExclude = true)
    private Long mdmLogisticsCompanyId;

    /**
     * 平台ID
     */
    @BizLogField(isExclude = true)
    private Long mdmPlatformId;

    /**
     * 平台名称
     */
    @BizLogField(fieldDesc = "平台名称")
    private String mdmPlatformName;

    /**
     * 是否商城可用
     */
    @BizLogField(isExclude = true)
    private Integer isMallDisplay;

    /**
     * Builds a new placeholder row for the "不指定平台" (no platform specified) choice. Both the
     * company and platform ids are set to -1L and isMallDisplay is set to 0, while psStoreId and
     * mdmLogisticsCompanyId stay null.
     */
    public static PsStoreLogisticsCompanyPlatform noChoosePlatform(){
        PsStoreLogisticsCompanyPlatform psStoreLogisticsCompanyPlatform = new PsStoreLogisticsCompanyPlatform();
        psStoreLogisticsCompanyPlatform.setPsStoreLogisticCompanyId(-1L);
        psStoreLogisticsCompanyPlatform.setMdmPlatformName("不指定平台");
        psStoreLogisticsCompanyPlatform.setMdmPlatformId(-1L);
        psStoreLogisticsCompanyPlatform.setIsMallDisplay(0);
        return psStoreLogisticsCompanyPlatform;
    }

}
