/*
 * Stores and reads the order in which a store shows its brands. save keeps only submitted entries
 * that carry a sort number and builds a record for each with base system values, the request's
 * store id and a generated id. It then passes the batch with the store id to
 * removeOldAndSaveNewSort. getByStoreId reads that ordering back, preferring the logged-in user's
 * store over the id passed in.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ObjectUtil;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.StoreBrandSortVO;
import com.valsalin.ps.dao.repository.StoreBrandSortService;
import com.valsalin.ps.model.dto.store.brandSort.StoreBrandSortDTO;
import com.valsalin.ps.model.dto.store.brandSort.StoreBrandSortSaveDTO;
import com.valsalin.ps.model.entity.StoreBrandSort;
import com.valsalin.ps.service.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class StoreBrandSortBiz {

    private final StoreBrandSortService storeBrandSortService;

    private final BaseDaoInitialService baseDaoInitialService;

    private final IdSequenceGenerator idSequence;

    private final UserInfoUtil userInfoUtil;

    private final SkuShelfBiz skuShelfBiz;

    /**
     * 店铺运营管理-店铺品牌排序
     */
    public void save(StoreBrandSortSaveDTO dto) {

        // The entry list is sized before any check, so it must not be null; the store id is
        // checked only after both are read.
        Long storeId = dto.getPsStoreId();
        List<StoreBrandSortDTO> storeBrandSortDTOS = dto.getStoreBrandSortDTOS();
        Assert.notNull(storeId, "缺少storeId");

        List<StoreBrandSort> storeBrandSorts = new ArrayList<>(storeBrandSortDTOS.size());
        for (StoreBrandSortDTO storeBrandSortDTO : storeBrandSortDTOS) {
            // Entries without a sort number are dropped, so sending a brand with a null sortNo
            // leaves it out of the saved ordering.
            if (ObjectUtil.isNotNull(storeBrandSortDTO.getSortNo())) {
                StoreBrandSort storeBrandSort = new StoreBrandSort();

                baseDaoInitialService.initialInsertBaseDaoSystemValue(storeBrandSort);
                storeBrandSort.setPsStoreId(storeId);
                storeBrandSort.setPsBrandId(storeBrandSortDTO.getPsBrandId());
                storeBrandSort.setSortNo(storeBrandSortDTO.getSortNo());
                storeBrandSort.setId(idSequence.generateId(StoreBrandSort.class));
                storeBrandSorts.add(storeBrandSort);
            }

        }
        // The store id and the filtered list go in one call, even when every entry was dropped and
        // the list is empty.
        storeBrandSortService.removeOldAndSaveNewSort(storeId, storeBrandSorts);
    }

    /**
     * 根据店铺id获取
     */
    public List<StoreBrandSortVO> getByStoreId(Long storeId) {
        // A logged-in store overrides the argument, so a store user always reads its own ordering;
        // the argument counts only when no store is bound, and the assert fails if both are null.
        Long loginStoreId = userInfoUtil.getStoreId();
        if (ObjectUtil.isNotNull(loginStoreId)) {
            storeId = loginStoreId;
        }
        Assert.notNull(storeId, "店铺id不能为空");
        return storeBrandSortService.getByStoreId(storeId);
    }
}
