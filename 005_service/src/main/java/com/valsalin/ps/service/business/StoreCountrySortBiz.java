/*
 * Stores and reads the order in which a store shows goods by country of origin. save keeps only
 * submitted entries that carry a sort number and builds a record for each with base system values,
 * the request's store id, the country id and a generated id. It then passes the batch with the
 * store id to removeOldAndSaveNewSort. getByStoreId reads that ordering back, preferring the
 * logged-in user's store over the id passed in.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ObjectUtil;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.StoreCountrySortVO;
import com.valsalin.ps.dao.repository.StoreCountrySortService;
import com.valsalin.ps.model.dto.store.countrySort.StoreCountrySortDTO;
import com.valsalin.ps.model.dto.store.countrySort.StoreCountrySortSaveDTO;
import com.valsalin.ps.model.entity.StoreCountrySort;
import com.valsalin.ps.service.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class StoreCountrySortBiz {

    private final StoreCountrySortService storeCountrySortService;

    private final BaseDaoInitialService baseDaoInitialService;

    private final IdSequenceGenerator idSequence;

    private final UserInfoUtil userInfoUtil;

    private final SkuShelfBiz skuShelfBiz;

    /**
     * 店铺运营管理-店铺产地商品排序
     */
    public void save(StoreCountrySortSaveDTO dto) {

        // The entry list is sized before any check, so it must not be null; the store id is
        // checked only after both are read.
        Long storeId = dto.getPsStoreId();
        List<StoreCountrySortDTO> storeCountrySortDTOS = dto.getStoreCountrySortDTOList();
        Assert.notNull(storeId, "缺少storeId");

        List<StoreCountrySort> storeCountrySorts = new ArrayList<>(storeCountrySortDTOS.size());
        for (StoreCountrySortDTO storeCountrySortDTO : storeCountrySortDTOS) {
            // Countries sent with a null sortNo are skipped, so they are not part of the saved
            // ordering.
            if (ObjectUtil.isNotNull(storeCountrySortDTO.getSortNo())) {
                StoreCountrySort storeCountrySort = new StoreCountrySort();

                baseDaoInitialService.initialInsertBaseDaoSystemValue(storeCountrySort);
                storeCountrySort.setPsStoreId(storeId);
                storeCountrySort.setCountryId(storeCountrySortDTO.getCountryId());
                storeCountrySort.setSortNo(storeCountrySortDTO.getSortNo());
                storeCountrySort.setId(idSequence.generateId(StoreCountrySort.class));
                storeCountrySorts.add(storeCountrySort);
            }

        }
        // The store id and the filtered list go in one call, even when no entry had a sort number
        // and the list is empty.
        storeCountrySortService.removeOldAndSaveNewSort(storeId, storeCountrySorts);
    }

    /**
     * 根据店铺id获取
     */
    public List<StoreCountrySortVO> getByStoreId(Long storeId) {
        // A logged-in store replaces the argument, so a store user always reads its own ordering;
        // the argument is used only when no store is bound, and the assert fails if both are null.
        Long loginStoreId = userInfoUtil.getStoreId();
        if (ObjectUtil.isNotNull(loginStoreId)) {
            storeId = loginStoreId;
        }
        Assert.notNull(storeId, "店铺id不能为空");
        return storeCountrySortService.getByStoreId(storeId);
    }
}
