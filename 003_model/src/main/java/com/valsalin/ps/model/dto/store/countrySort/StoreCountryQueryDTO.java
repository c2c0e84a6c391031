/*
 * Lombok bean carrying only a store id for country sort queries.
 */
package com.valsalin.ps.model.dto.store.countrySort;

import lombok.Data;

@Data
public class StoreCountryQueryDTO {

    private Long psStoreId;
}
