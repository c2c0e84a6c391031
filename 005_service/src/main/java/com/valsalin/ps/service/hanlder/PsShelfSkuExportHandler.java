/*
 * Exports on-shelf and off-shelf SKUs by handing each exporter step to the SKU shelf business
 * service, parsing the query from the jsonData string on every call.
 */
package com.valsalin.ps.service.hanlder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.excel.AbstractExcelExportEngine;
import com.valsalin.framework.excel.model.ExcelHeadData;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.service.business.SkuShelfBiz;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 商品中心-上下架商品导出Handler
 */
@Component
public class PsShelfSkuExportHandler extends AbstractExcelExportEngine {

    private final static Logger log = LoggerFactory.getLogger(PsShelfSkuExportHandler.class);

    @Autowired
    private SkuShelfBiz skuShelfBiz;

    @Override
    public int getTotalRowCount(JSONObject paramObj) {
        // The count and the headers parse jsonData as SpuQueryDTO, while the content parses the
        // same string as SpuQueryV2DTO, so filters must map the same way onto both types.
        SpuQueryDTO queryDTO = JSON.parseObject(paramObj.getString("jsonData"), SpuQueryDTO.class);
        return skuShelfBiz.selectShelfSkuCount(queryDTO);
    }

    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {
        SpuQueryV2DTO queryDTO = JSON.parseObject(paramObj.getString("jsonData"), SpuQueryV2DTO.class);
        // Rows come back from the business service already as field maps, with no conversion here.
        return skuShelfBiz.shelfSkuExport(queryDTO);
    }

    @Override
    public List<ExcelHeadData> getExcelHeadData(JSONObject paramObj) {
        SpuQueryDTO queryDTO = JSON.parseObject(paramObj.getString("jsonData"), SpuQueryDTO.class);
        return skuShelfBiz.getExcelHeadData(queryDTO);
    }

}
