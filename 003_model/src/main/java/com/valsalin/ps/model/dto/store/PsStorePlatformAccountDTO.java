/*
 * A store payment account: type, name, bank type and name, account, and a String isEnable.
 */
package com.valsalin.ps.model.dto.store;

import lombok.Data;

import java.io.Serializable;

/**
 * 店铺收款方式
 */
@Data
public class PsStorePlatformAccountDTO implements Serializable {

    private Long id;
    private String type;
    private String name;
    private String bankType;
    private String account;
    private String bankName;
    private String isEnable;
}
