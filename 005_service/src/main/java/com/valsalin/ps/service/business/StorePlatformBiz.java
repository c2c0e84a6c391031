/*
 * Builds the platform settings row for a store. The existing row is looked up by store id and
 * refreshed, or a new one is created with a generated id, and the DTO's platform fields are then
 * copied onto it. The row is returned unsaved, and its id is what new collection accounts in
 * StorePlatformAccountBiz are linked to.
 */
package com.valsalin.ps.service.business;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.PsStorePlatformService;
import com.valsalin.ps.model.dto.store.StoreDTO;
import com.valsalin.ps.model.entity.PsStorePlatform;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StorePlatformBiz {

    @Autowired
    private PsStorePlatformService psStorePlatformService;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequence;

    /**
     * 转换店铺平台
     *
     * @param dto     店铺
     * @param storeId 店铺id
     * @return 店铺平台
     */
    public PsStorePlatform covert(StoreDTO dto, Long storeId) {
        // 查询数据库是否存在店铺平台
        PsStorePlatform storePlatform = psStorePlatformService.getOne(new QueryWrapper<PsStorePlatform>().lambda().eq(PsStorePlatform::getPsStoreId, storeId));
        // With no row yet for this store, a new one gets a generated id and insert-time system
        // values; an existing row keeps its id and gets update-time values.
        if (storePlatform == null) {
            storePlatform = new PsStorePlatform();
            storePlatform.setId(idSequence.generateId(PsStorePlatform.class));
            storePlatform.setPsStoreId(storeId);
            baseDaoInitialService.initialInsertBaseDaoSystemValue(storePlatform);
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(storePlatform);
        }

        // 转换
        storePlatform.setCusId(dto.getCusId());
        storePlatform.setType(dto.getPlatformType());
        storePlatform.setPrivateKey(dto.getPrivateKey());
        storePlatform.setPublicKey(dto.getPublicKey());
        storePlatform.setAppId(dto.getAppId());
        storePlatform.setPlatformApiUrl(dto.getPlatformApiUrl());
        storePlatform.setNotifyUrl(dto.getNotifyUrl());
        storePlatform.setReturnUrl(dto.getReturnUrl());
        storePlatform.setPlatformWxAppId(dto.getPlatformWxAppId());
        return storePlatform;
    }
}
