/*
 * Spring's scheduler runs business jobs through this bean. Each @Scheduled method only forwards to
 * one or two Biz calls, so the timing is set here through property placeholders and the work is
 * done in the Biz classes. The cron placeholders have no defaults, so each valsalin.ps.schedule
 * cron property must be present for the bean to be set up. The two job parameters fall back to
 * defaults. Spring Boot's scheduler uses a single thread unless configured otherwise, so a
 * long-running job delays the others.
 */
package com.valsalin.ps.web;

import com.valsalin.ps.service.business.ArrivalNotificationRecordBiz;
import com.valsalin.ps.service.business.PsCauseDeptSkuSupplyPriceBiz;
import com.valsalin.ps.service.business.PsCustomerSkuSupplyPriceBiz;
import com.valsalin.ps.service.business.PsSkuShelfBiz;
import com.valsalin.ps.service.business.SkuBiz;
import com.valsalin.ps.service.business.SkuSupplyPriceBiz;
import com.valsalin.ps.service.business.task.PsCompensateTaskBiz;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * The jobs a scheduler runs, on Spring's scheduler; the cron of each (and its job parameter) is in
 * application.yml under valsalin.ps.schedule.
 */
@Component
public class PsSchedules {

    private final PsSkuShelfBiz psSkuShelfBiz;
    private final SkuSupplyPriceBiz skuSupplyPriceBiz;
    private final PsCustomerSkuSupplyPriceBiz psCustomerSkuSupplyPriceBiz;
    private final PsCauseDeptSkuSupplyPriceBiz psCauseDeptSkuSupplyPriceBiz;
    private final ArrivalNotificationRecordBiz arrivalNotificationRecordBiz;
    private final SkuBiz skuBiz;
    private final PsCompensateTaskBiz psCompensateTaskBiz;

    /**
     * The empty default lets the property be omitted. An empty string is then passed to
     * autoOffShelf as is.
     */
    @Value("${valsalin.ps.schedule.auto-off-shelf-param:}")
    private String autoOffShelfParam;
    /**
     * This is the page size handed to afreshPushWms. It is 100 when the property is unset.
     */
    @Value("${valsalin.ps.schedule.afresh-push-wms-page-size:100}")
    private Integer afreshPushWmsPageSize;

    public PsSchedules(PsSkuShelfBiz psSkuShelfBiz, SkuSupplyPriceBiz skuSupplyPriceBiz,
                       PsCustomerSkuSupplyPriceBiz psCustomerSkuSupplyPriceBiz,
                       PsCauseDeptSkuSupplyPriceBiz psCauseDeptSkuSupplyPriceBiz,
                       ArrivalNotificationRecordBiz arrivalNotificationRecordBiz, SkuBiz skuBiz,
                       PsCompensateTaskBiz psCompensateTaskBiz) {
        this.psSkuShelfBiz = psSkuShelfBiz;
        this.skuSupplyPriceBiz = skuSupplyPriceBiz;
        this.psCustomerSkuSupplyPriceBiz = psCustomerSkuSupplyPriceBiz;
        this.psCauseDeptSkuSupplyPriceBiz = psCauseDeptSkuSupplyPriceBiz;
        this.arrivalNotificationRecordBiz = arrivalNotificationRecordBiz;
        this.skuBiz = skuBiz;
        this.psCompensateTaskBiz = psCompensateTaskBiz;
    }

    @Scheduled(cron = "${valsalin.ps.schedule.auto-off-shelf}")
    public void autoOffShelf() {
        psSkuShelfBiz.autoOffShelf(autoOffShelfParam);
    }

    @Scheduled(cron = "${valsalin.ps.schedule.update-sales-volume}")
    public void updateSalesVolume() {
        // Every scheduled run passes null as the argument. What null selects is decided inside
        // updateSalesVolume.
        psSkuShelfBiz.updateSalesVolume(null);
    }

    @Scheduled(cron = "${valsalin.ps.schedule.sku-supply-price-refresh-status}")
    public void skuSupplyPriceRefreshStatus() {
        skuSupplyPriceBiz.skuSupplyPriceRefreshStatus();
    }

    @Scheduled(cron = "${valsalin.ps.schedule.supply-price-effect}")
    public void supplyPriceEffect() {
        // Customer prices are processed before cause-department prices. If the first call throws,
        // the second does not run in that tick.
        psCustomerSkuSupplyPriceBiz.supplyPriceEffect();
        psCauseDeptSkuSupplyPriceBiz.supplyPriceEffect();
    }

    @Scheduled(cron = "${valsalin.ps.schedule.supply-price-failure}")
    public void supplyPriceFailure() {
        // The same order applies here: if the customer-price call throws, the cause-department
        // call is skipped for that run.
        psCustomerSkuSupplyPriceBiz.supplyPriceFailure();
        psCauseDeptSkuSupplyPriceBiz.supplyPriceFailure();
    }

    @Scheduled(cron = "${valsalin.ps.schedule.arrival-notification-send-msg}")
    public void sendArrivalMsg() {
        arrivalNotificationRecordBiz.sendMsg();
    }

    @Scheduled(cron = "${valsalin.ps.schedule.afresh-push-wms}")
    public void afreshPushWms() {
        // Each run starts at page number 1 with the configured size, which by default means the
        // arguments 1 and 100.
        skuBiz.afreshPushWms(1, afreshPushWmsPageSize);
    }

    @Scheduled(cron = "${valsalin.ps.schedule.compensate-retry}")
    public void compensateRetry() {
        // Product tasks are retried before the general tasks, one after the other on the same
        // thread. An exception from retryProdTask skips retryTask for that run.
        psCompensateTaskBiz.retryProdTask();
        psCompensateTaskBiz.retryTask();
    }
}
