/*
 * Exports SKU supply prices to Excel by filling in the three hooks of DynamicExcelExporter: a row
 * count, the header columns and the row contents. Each hook reads the query from paramObj's
 * JSON_DATA entry into a SpuQueryDTO. The headers come from the logged-in user's saved column
 * settings for the query's supply-price status. The rows are bean maps of the page returned by
 * SkuSupplyPriceBiz, with added freight flags, a formatted date and dictionary data applied.
 */
package com.valsalin.ps.service.hanlder;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.dynamicform.model.dto.sc.DictValueEx;
import com.valsalin.dynamicform.model.enums.DynamicTableKey;
import com.valsalin.dynamicform.service.DynamicTableOperator;
import com.valsalin.dynamicform.service.task.DynamicExcelExporter;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.framework.excel.model.ExcelHeadData;
import com.valsalin.ps.model.dto.sku.SkuSupplyPriceDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.business.SkuSupplyPriceBiz;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PsSkuSupplyPriceExportHandler extends DynamicExcelExporter {

    private static final Logger log = LoggerFactory.getLogger(PsSkuSupplyPriceExportHandler.class);

    @Autowired
    SkuSupplyPriceBiz skuSupplyPriceBiz;
    @Autowired
    ScAdapter scAdapter;


    /**
     * Prefix of the column-settings table name; getExcelHeadData appends the query's supply-price
     * status to it, so status 1 gives "ps_sku_supply_price_1".
     */
    private static final String CUSTOM_COLUMN_TABLE_NAME = "ps_sku_supply_price_";


    public PsSkuSupplyPriceExportHandler(DynamicTableOperator dynamicTableOperator) {
        super(dynamicTableOperator);
    }

    @Override
    public int getTotalRowCount(JSONObject paramObj) {
        // The count uses the same JSON_DATA query as getPageFromJsonObject, so the total describes
        // the rows being exported; the long count is cast down to int.
        JSONObject jsonObject = paramObj.getJSONObject(DynamicTableKey.JSON_DATA.getCode());
        SpuQueryDTO searchRequest = JSON.toJavaObject(jsonObject, SpuQueryDTO.class);
        return (int) skuSupplyPriceBiz.selectCurrentSkuSupplyPriceTableCount(new ApiRequest<SpuQueryDTO>(searchRequest));
    }

    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {

        //组装数据
        List<Map<String, Object>> contentData = new ArrayList<>();
        // All rows come from the one page that selectPageSkuSupplyPrice returns for the parsed
        // query.
        Page<SkuSupplyPriceDTO> skuSupplyPriceDTOS = getPageFromJsonObject(paramObj);
        List<SkuSupplyPriceDTO> records = skuSupplyPriceDTOS.getRecords();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        records.forEach(skuSupplyPriceDTO -> {
            Map<String, Object> map = BeanUtil.beanToMap(skuSupplyPriceDTO);
            // The freight flags depend only on whether a value is present: a null DfFreightCost
            // gives "否", and any value, zero included, gives "是".
            map.put("dfIsFreightCost", ObjectUtil.isNull(skuSupplyPriceDTO.getDfFreightCost()) ? "否" : "是");
            map.put("pcIsFreightCost", ObjectUtil.isNull(skuSupplyPriceDTO.getPcFreightCost()) ? "否" : "是");
            // Only a non-null effective time is rewritten as yyyy-MM-dd; otherwise the entry stays
            // as beanToMap produced it.
            if (ObjectUtil.isNotNull(skuSupplyPriceDTO.getEffectiveTime())) {
                map.put("effectiveTime", ft.format(skuSupplyPriceDTO.getEffectiveTime()));
            }
            if (ObjectUtil.isNotNull(map)) {
                contentData.add(map);
            }
        });
        //组装字典
        Map<String, List<DictValueEx>> originDictMap = this.getDictListMap(paramObj);
        Map<String, List<DictValueEx>> dictMap = new HashMap<>();
        for (Map.Entry<String, List<DictValueEx>> entry : originDictMap.entrySet()) {
            //字典键转为驼峰
            dictMap.put(CharSequenceUtil.toCamelCase(entry.getKey()), entry.getValue());
        }
        List<Map<String, Object>> contentDataList = new ArrayList<>();
        contentData.forEach(gridData -> {
            // assembleDictMap receives each row map itself, and the returned contentData holds
            // those same map objects.
            assembleDictMap(gridData, dictMap);
            contentDataList.add(gridData);
        });
        return contentData;
    }

    @Override
    public List<ExcelHeadData> getExcelHeadData(JSONObject jsonObject) {

        // The header depends on the user's saved column settings, so a missing loginUserInfo stops
        // the export with IllegalArgumentException.
        LoginUserInfo loginUserInfo = jsonObject.getObject("loginUserInfo", LoginUserInfo.class);
        if (loginUserInfo == null) {
            log.error("DynamicExcelExporter.getExcelHeadData.loginUserInfo.ERROR");
            throw new IllegalArgumentException("用户未登录");
        }
        JSONObject queryObject = jsonObject.getJSONObject(DynamicTableKey.JSON_DATA.getCode());
        SpuQueryDTO searchRequest = JSON.toJavaObject(queryObject, SpuQueryDTO.class);
        // A null status makes the name end in "null", as Java string concatenation does.
        String tableName = CUSTOM_COLUMN_TABLE_NAME + searchRequest.getSkuSupplyPriceStatus();
        log.info("统一供货价导出查询tableName:{}定制列", tableName);
        List<SysTableConfigDto> sysTableConfigDTOS = scAdapter.selectHabitConfig(tableName, loginUserInfo.getUserId());
        List<ExcelHeadData> resultList = new ArrayList<>();
        sysTableConfigDTOS.forEach(sysTableConfigDTO -> {
            // Only columns whose isDisable is exactly false are kept, so a null isDisable fails
            // ObjectUtil.equal and drops the column; spuPictureUrl is always left out.
            if (ObjectUtil.equal(sysTableConfigDTO.getIsDisable(), false) && !StringUtils.equals(sysTableConfigDTO.getColumnName(), "spuPictureUrl")) {
                ExcelHeadData excelHeadData = new ExcelHeadData();
                // createTime is exported under the row key submitTime, and every other column uses
                // its configured name as the key into the row maps.
                switch (sysTableConfigDTO.getColumnName()) {
                    case "createTime":
                        excelHeadData.setColname("submitTime");
                        break;
                    default:
                        excelHeadData.setColname(sysTableConfigDTO.getColumnName());
                }
                excelHeadData.setName(sysTableConfigDTO.getColumnTitle());
                // Every header is typed STRING whatever the column holds, and headers follow the
                // order of the settings list.
                excelHeadData.setType("STRING");
                resultList.add(excelHeadData);
            }
        });

        return resultList;
    }

    /**
     * Parses JSON_DATA the same way getTotalRowCount does and returns the business layer's page
     * for that query.
     */
    private Page<SkuSupplyPriceDTO> getPageFromJsonObject(JSONObject paramObj) {

        JSONObject jsonObject = paramObj.getJSONObject(DynamicTableKey.JSON_DATA.getCode());
        SpuQueryDTO searchRequest = JSON.toJavaObject(jsonObject, SpuQueryDTO.class);
        return skuSupplyPriceBiz.selectPageSkuSupplyPrice(searchRequest);
    }

}
