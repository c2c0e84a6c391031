/*
 * Lombok bean giving one country's sort number and first letter within a store.
 */
package com.valsalin.ps.model.dto.store.countrySort;

import lombok.Data;

@Data
public class StoreCountrySortDTO {

    private Long psStoreId;

    private Long countryId;

    private Integer sortNo;

    private String countryFirstLetter;

}
