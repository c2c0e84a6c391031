/*
 * Copies configured property values into public static fields so code that is not a Spring bean
 * can read them. Spring injects each @Value field from its placeholder key, then calls
 * afterPropertiesSet once the bean is built, which assigns every injected value to its matching
 * static field. The static fields stay null until that callback has run, so nothing may read them
 * earlier in startup. The values flow in one direction only, from the instance fields to the
 * statics.
 */
package com.valsalin.ps.service.config;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@RefreshScope
@Component
public class ConstantPropertiesUtil implements InitializingBean {

    @Value("${valsalin.ps.file.defaultFileOperateName}")
    private String defaultFileOperateName;

    @Value("${valsalin.ps.mqTags.oaSpuTag}")
    private String oaSpuTag;

    @Value("${valsalin.ps.mqTags.oaSkuPriceTag}")
    private String oaSkuPriceTag;

    @Value("${valsalin.ps.mqTags.oaCustomerPrice}")
    private String oaCustomerPrice;


    @Value("${valsalin.ps.mqTags.oaCauseDeptPrice}")
    private String oaCauseDeptPrice;

    @Value("${valsalin.ps.mqTags.oaSkuWholesalePriceTag}")
    private String oaSkuPriceWholesaleTag;

    @Value("${valsalin.ps.mqTags.oaCustomerWholesalePrice}")
    private String oaCustomerWholesalePrice;

    @Value("${valsalin.ps.mqTags.oaCauseDeptWholesalePrice}")
    private String oaCauseDeptWholesalePrice;

    @Value("${valsalin.ps.supplyPriceApprovalUrl}")
    private String supplyPriceApprovalUrl;

    @Value("${valsalin.ps.syncWmsSkuUrl}")
    private String syncWmsSkuUrl;

    @Value("${valsalin.ps.deptSupplyPriceApprovalUrl}")
    private String deptSupplyPriceApprovalUrl;

    @Value("${valsalin.ps.mqTags.psBrandTag}")
    private String psBrandTag;

    @Value("${valsalin.ps.topic}")
    private String topic;

    /**
     * Holds a secret read from configuration; it is copied into a public static below, so it is
     * readable from any class.
     */
    @Value("${valsalin.ps.mall4j.appSecret}")
    private String mall4jAppSecret;

    @Value("${valsalin.ps.mall4j.appId}")
    private String mall4jAppId;

    @Value("${valsalin.ps.mqTags.ncMessageRecordTag}")
    private String ncMessageRecordTag;

    /**
     * Static mirrors of the injected fields above; being public and non-final, any class may read
     * or overwrite them, and each is null before afterPropertiesSet runs.
     */
    public static String DEFAULT_FILE_OPERATE_NAME;

    public static String OA_SPU_TAG;

    public static String OA_SKU_PRICE_TAG;

    public static String OA_CUSTOMER_PRICE;

    public static String OA_CAUSE_DEPT_PRICE;

    public static String OA_SKU_PRICE_WHOLESALE_TAG;

    public static String OA_CUSTOMER_WHOLESALE_PRICE;

    public static String OA_CAUSE_DEPT_WHOLESALE_PRICE;

    public static String SUPPLY_PRICE_APPROVAL_URL;

    public static String SYNC_WMS_SKU_URL;

    public static String DEPT_SUPPLY_PRICE_APPROVAL_URL;

    public static String PS_BRAND_TAG;

    public static String TOPIC;

    public static String MALL_4J_APP_SECRET;

    public static String MALL_4J_APP_ID;

    public static String NC_MESSAGE_RECORD_TAG;

    @Override
    public void afterPropertiesSet() throws Exception {
        ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME = defaultFileOperateName;
        ConstantPropertiesUtil.OA_SPU_TAG = oaSpuTag;
        ConstantPropertiesUtil.OA_SKU_PRICE_TAG = oaSkuPriceTag;
        ConstantPropertiesUtil.OA_CUSTOMER_PRICE = oaCustomerPrice;
        ConstantPropertiesUtil.OA_CAUSE_DEPT_PRICE = oaCauseDeptPrice;
        ConstantPropertiesUtil.OA_SKU_PRICE_WHOLESALE_TAG = oaSkuPriceWholesaleTag;
        ConstantPropertiesUtil.OA_CUSTOMER_WHOLESALE_PRICE = oaCustomerWholesalePrice;
        ConstantPropertiesUtil.OA_CAUSE_DEPT_WHOLESALE_PRICE = oaCauseDeptWholesalePrice;
        ConstantPropertiesUtil.SUPPLY_PRICE_APPROVAL_URL = supplyPriceApprovalUrl;
        ConstantPropertiesUtil.SYNC_WMS_SKU_URL = syncWmsSkuUrl;
        ConstantPropertiesUtil.DEPT_SUPPLY_PRICE_APPROVAL_URL = deptSupplyPriceApprovalUrl;
        ConstantPropertiesUtil.PS_BRAND_TAG = psBrandTag;
        ConstantPropertiesUtil.TOPIC = topic;
        ConstantPropertiesUtil.MALL_4J_APP_SECRET = mall4jAppSecret;
        ConstantPropertiesUtil.MALL_4J_APP_ID = mall4jAppId;
        ConstantPropertiesUtil.NC_MESSAGE_RECORD_TAG = ncMessageRecordTag;
    }

}
