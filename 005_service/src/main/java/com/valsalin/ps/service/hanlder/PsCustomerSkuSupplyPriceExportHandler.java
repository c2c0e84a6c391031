/*
 * Builds an Excel export of customer SKU supply prices on the dynamic exporter base class. The row
 * count and the content page are both queried from the JSON_DATA object of the same parameters
 * through the customer supply price business service. Each record becomes a field map with a
 * joined validity period and a freight flag before the inherited dictionary assembly runs on it.
 * Column headers come from the logged-in user's saved column configuration, with a fallback
 * configuration key.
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
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.dto.supplyprice.PsCustomerSkuSupplyPriceDTO;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.business.PsCustomerSkuSupplyPriceBiz;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 客户商品供货价导出
 */
@Component
public class PsCustomerSkuSupplyPriceExportHandler extends DynamicExcelExporter {

    private final static Logger log = LoggerFactory.getLogger(PsCustomerSkuSupplyPriceExportHandler.class);

    @Autowired
    PsCustomerSkuSupplyPriceBiz psCustomerSkuSupplyPriceBiz;

    @Autowired
    ScAdapter scAdapter;

    /**
     * First configuration key for the user's saved customer supply price columns.
     */
    private static final String CUSTOM_COLUMN_TABLE_NAME = "ps_customer_sku_supply_price_2";

    /**
     * Fallback configuration key, read only when the first one yields nothing.
     */
    private static final String CUSTOMER_COLUMN_SUPPLY_PRICE_VIRTUAL = "ps_customer_sku_supply_price_virtual_2";

    public PsCustomerSkuSupplyPriceExportHandler(DynamicTableOperator dynamicTableOperator) {
        super(dynamicTableOperator);
    }

    @Override
    public int getTotalRowCount(JSONObject paramObj) {
        // Uses the same JSON_DATA conversion as getPageFromJsonObject, keeping the count and the
        // exported rows on one filter.
        JSONObject jsonObject = paramObj.getJSONObject(DynamicTableKey.JSON_DATA.getCode());
        SpuQueryDTO searchRequest = JSON.toJavaObject(jsonObject, SpuQueryDTO.class);
        return (int) psCustomerSkuSupplyPriceBiz.selectTableCountAndReturnNumber(new ApiRequest<>(searchRequest));
    }

    @Override
    public List<Map<String, Object>> getContentDatas(JSONObject paramObj) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        // 1.要返回的结果集合
        List<Map<String, Object>> contentData = new ArrayList<>();
        // 2.从json对象拿出分页数据
        Page<PsCustomerSkuSupplyPriceDTO> customerSkuSupplyPriceDTOS = this.getPageFromJsonObject(paramObj);
        // 3.填入数据
        List<PsCustomerSkuSupplyPriceDTO> records = customerSkuSupplyPriceDTOS.getRecords();
        records.forEach(customerSkuSupplyPriceDTO-> {
            Map<String, Object> map = BeanUtil.beanToMap(customerSkuSupplyPriceDTO);
            df.format(customerSkuSupplyPriceDTO.getEffectiveTime());
            // Neither time may be null, since format throws on a null date and the whole page
            // fails; valiTime joins the two formatted times with " 至 ".
            String effectiveTime = df.format(customerSkuSupplyPriceDTO.getEffectiveTime());
            String invalidTime = df.format(customerSkuSupplyPriceDTO.getInvalidTime());
            map.put("valiTime", effectiveTime+" 至 "+invalidTime);
            // isFreightCost is "否" only for a null freightCost; any value, even zero, gives "是".
            map.put("isFreightCost", ObjectUtil.isNull(customerSkuSupplyPriceDTO.getFreightCost()) ?"否" : "是");
            if (ObjectUtil.isNotNull(map)) {
                contentData.add(map);
            }
        });
        //获得字典数据
        Map<String, List<DictValueEx>> originDictMap = getDictListMap(paramObj);
        Map<String, List<DictValueEx>> dictMap = new HashMap<>();
        // Keys are converted from underscore to camel case, e.g. freight_cost to freightCost,
        // matching the bean property names beanToMap uses as row keys.
        for (Map.Entry<String, List<DictValueEx>> entry : originDictMap.entrySet()) {
            dictMap.put(CharSequenceUtil.toCamelCase(entry.getKey()), entry.getValue());
        }

        //给field_key对应的值添加上value_key对应的内容
        List<Map<String, Object>> contentDataList = new ArrayList<>();

        // Passes each row map with the camel-case dictionary to the inherited assembleDictMap; the
        // returned contentData holds these same maps.
        contentData.forEach(gridData -> {
            assembleDictMap(gridData, dictMap);
            contentDataList.add(gridData);
        });
        return contentData;
    }

    @Override
    public List<ExcelHeadData> getExcelHeadData(JSONObject jsonObject) {
        // The column set is per user, so missing loginUserInfo ends the export with
        // IllegalArgumentException before any configuration lookup.
        LoginUserInfo loginUserInfo =  jsonObject.getObject("loginUserInfo",LoginUserInfo.class);
        if (loginUserInfo == null) {
            log.error("DynamicExcelExporter.getExcelHeadData.loginUserInfo.ERROR");
            throw new IllegalArgumentException("用户未登录");
        }
        /** 根据tableName 查询对应的自定义列配置*/
        List<SysTableConfigDto> sysTableConfigDTOS = scAdapter.selectHabitConfig(CUSTOM_COLUMN_TABLE_NAME, loginUserInfo.getUserId());
        // Null or empty results from the first key trigger the fallback lookup, whose result is
        // iterated without a null check.
        if(CollectionUtils.isEmpty(sysTableConfigDTOS)){
            sysTableConfigDTOS = scAdapter.selectHabitConfig(CUSTOMER_COLUMN_SUPPLY_PRICE_VIRTUAL, loginUserInfo.getUserId());
        }
        List<ExcelHeadData> resultList = new ArrayList<ExcelHeadData>();
        sysTableConfigDTOS.forEach(sysTableConfigDTO -> {
            // A column is kept only when isDisable equals false; true or null leaves it out.
            if (ObjectUtil.equal(sysTableConfigDTO.getIsDisable(), false)){
                ExcelHeadData excelHeadData = new ExcelHeadData();
                // Only code1 is renamed, to code; every other configured name is used as the
                // colname unchanged, and a null name throws.
                switch (sysTableConfigDTO.getColumnName()) {
                        case "code1":
                            excelHeadData.setColname("code");
                            break;
                        default:
                            excelHeadData.setColname(sysTableConfigDTO.getColumnName());
                }

                excelHeadData.setName(sysTableConfigDTO.getColumnTitle());
                // All columns are exported as STRING.
                excelHeadData.setType("STRING");
                resultList.add(excelHeadData);
            }
        });
        return resultList;
    }

    private Page<PsCustomerSkuSupplyPriceDTO> getPageFromJsonObject(JSONObject paramObj) {
        // Converts JSON_DATA to the query and fetches one Page of records rather than a count.
        JSONObject jsonObject = paramObj.getJSONObject(DynamicTableKey.JSON_DATA.getCode());
        SpuQueryDTO searchRequest = JSON.toJavaObject(jsonObject, SpuQueryDTO.class);
        return psCustomerSkuSupplyPriceBiz.selectPage(new ApiRequest<>(searchRequest));
    }


}
