/*
 * Lombok data holder for one brand entry with its names, id, logos, first letter and creation
 * time.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

import java.util.Date;

@Data
public class StoreBrandFocusVO {
    private String psBrandName;
    private Long psBrandId;
    private String firstLetter;
    private String logoUrl;
    private String logoUrlFull;
    private Date createTime;

    private String brandIdea;
    private String englishName;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    private Boolean isOnShelf;
}
