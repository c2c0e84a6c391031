/*
 * Holds one arrival-notification record: the customer, store and SKU it concerns, the phone to
 * notify, and notice status and send time. Lombok's @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.valsalin.ps.model.dto.store;

import lombok.Data;

import java.util.Date;

@Data
public class PsArrivalNotificationRecordDTO {

    private Long id;

    private Long cusCustomerId;

    private String cusCustomerCode;

    private String cusCustomerName;

    /**
     * The store is held by id and name, as the customer and SKU are held by id with code and name.
     */
    private Long psStoreId;

    private String storeName;

    private Long spuId;

    private Long skuId;

    private String skuCode;

    private String skuName;

    private String source;

    private String noticePhone;

    private Integer operateSource;

    private Integer noticeStatus;

    private Date noticeSendTime;
}
