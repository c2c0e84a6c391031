/*
 * Picks the business bean that handles an OA approval callback, based on the message tag. Each
 * wholesale tag goes to the same bean as its plain counterpart. The bean is fetched by class from
 * the application context and cast to MqCallBack, so it must implement that interface.
 */
package com.valsalin.ps.service.mq;

import com.valsalin.framework.util.ApplicationContextHelper;
import com.valsalin.ps.service.business.PsCauseDeptSkuSupplyPriceBiz;
import com.valsalin.ps.service.business.PsCustomerSkuSupplyPriceBiz;
import com.valsalin.ps.service.business.SkuSupplyPriceBiz;
import com.valsalin.ps.service.business.SpuBiz;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;

/**
 * @description: OA 回调工厂类
 **/
public class MqFactory {

    public MqCallBack getMqCallBack(String messageTag) {

        if (ConstantPropertiesUtil.OA_SPU_TAG.equals(messageTag)) {
            return (MqCallBack) ApplicationContextHelper.getBean(SpuBiz.class);
        } else if (ConstantPropertiesUtil.OA_SKU_PRICE_TAG.equals(messageTag) || ConstantPropertiesUtil.OA_SKU_PRICE_WHOLESALE_TAG.equals(messageTag)) {
            return (MqCallBack) ApplicationContextHelper.getBean(SkuSupplyPriceBiz.class);
        } else if (ConstantPropertiesUtil.OA_CUSTOMER_PRICE.equals(messageTag) || ConstantPropertiesUtil.OA_CUSTOMER_WHOLESALE_PRICE.equals(messageTag)) {
            return (MqCallBack) ApplicationContextHelper.getBean(PsCustomerSkuSupplyPriceBiz.class);
        } else if (ConstantPropertiesUtil.OA_CAUSE_DEPT_PRICE.equals(messageTag) || ConstantPropertiesUtil.OA_CAUSE_DEPT_WHOLESALE_PRICE.equals(messageTag)) {
            return (MqCallBack) ApplicationContextHelper.getBean(PsCauseDeptSkuSupplyPriceBiz.class);
        }

        // An unknown tag gives null; MqProcessor calls this only after checking that the tag is
        // one of the seven handled here.
        return null;
    }

}
