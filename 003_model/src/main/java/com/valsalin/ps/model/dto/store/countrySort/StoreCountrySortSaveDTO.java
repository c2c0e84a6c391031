/*
 * Save request pairing a store id with that store's list of country sort entries.
 */
package com.valsalin.ps.model.dto.store.countrySort;

import lombok.Data;

import java.util.List;

@Data
public class StoreCountrySortSaveDTO {

    private Long psStoreId;
    private List<StoreCountrySortDTO> storeCountrySortDTOList;
}
