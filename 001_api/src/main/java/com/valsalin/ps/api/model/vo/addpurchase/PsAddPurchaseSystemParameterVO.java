package com.valsalin.ps.api.model.vo.addpurchase;

import lombok.Data;

import java.util.Date;

/**
 * Time window for counting add-purchase records.
 */
@Data
public class PsAddPurchaseSystemParameterVO {

    private Date startTime;

    private Date endTime;
}
