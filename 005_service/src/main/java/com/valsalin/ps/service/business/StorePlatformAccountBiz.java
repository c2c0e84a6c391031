/*
 * Converts a store DTO's platform collection accounts into entities for one store. Accounts that
 * carry an id are loaded in one query and updated, and the rest are created under the given
 * platform. The account fields are then copied from the DTO onto both kinds, and the caller
 * persists the returned list.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.PsStorePlatformAccountService;
import com.valsalin.ps.model.dto.store.PsStorePlatformAccountDTO;
import com.valsalin.ps.model.dto.store.StoreDTO;
import com.valsalin.ps.model.entity.PsStorePlatform;
import com.valsalin.ps.model.entity.PsStorePlatformAccount;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class StorePlatformAccountBiz {

    @Autowired
    private PsStorePlatformAccountService psStorePlatformAccountService;

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;

    @Autowired
    private IdSequenceGenerator idSequence;

    /**
     * 转换收款账号列表
     *
     * @param dto             店铺
     * @param psStorePlatform 店铺平台
     * @param storeId         店铺id
     * @return 收款账号列表
     */
    public List<PsStorePlatformAccount> covert(StoreDTO dto, PsStorePlatform psStorePlatform, Long storeId) {
        // The account list must not be null; an empty list passes every check and returns an empty
        // result.
        List<PsStorePlatformAccountDTO> dtos = dto.getStorePlatformAccountList();

        Map<String, List<PsStorePlatformAccountDTO>> map = dtos.stream().collect(Collectors.groupingBy(PsStorePlatformAccountDTO::getType));
        // Grouping by type and comparing sizes rejects repeated types: types A, A, B give 2 groups
        // for 3 entries, so Spring's Assert throws IllegalArgumentException.
        Assert.isTrue(map.size() == dtos.size(), "收款方式不能重复");

        List<Long> idList = dtos.stream().filter(item -> item.getId() != null).map(PsStorePlatformAccountDTO::getId).collect(Collectors.toList());

        List<PsStorePlatformAccount> psStorePlatformAccountList = CollUtil.newArrayList();
        // The batch lookup runs only when at least one DTO names an existing id.
        if (CollUtil.isNotEmpty(idList)) {
            psStorePlatformAccountList = psStorePlatformAccountService.listByIds(idList);
        }

        List<PsStorePlatformAccount> psStorePlatformAccounts = CollUtil.newArrayList();

        // 转换
        for (PsStorePlatformAccountDTO psStorePlatformAccountDTO : dtos) {
            PsStorePlatformAccount psStorePlatformAccount;
            if (psStorePlatformAccountDTO.getId() != null) {
                psStorePlatformAccount = psStorePlatformAccountList.stream().filter(item -> ObjectUtil.equal(psStorePlatformAccountDTO.getId(), item.getId())).findAny().orElse(null);
                // An id that is missing, or that belongs to another store, fails with the same
                // message, so a store cannot edit another store's account.
                Assert.notNull(psStorePlatformAccount, "店铺平台收款账号不存在");
                Assert.isTrue(ObjectUtil.equal(psStorePlatformAccount.getPsStoreId(), storeId), "店铺平台收款账号不存在");

                baseDaoInitialService.initialUpdateBaseDaoSystemValue(psStorePlatformAccount);
            } else {
                // Only new accounts take the platform's id, so psStorePlatform must already carry
                // one; existing accounts keep their own store and platform ids.
                psStorePlatformAccount = new PsStorePlatformAccount();
                psStorePlatformAccount.setId(idSequence.generateId(PsStorePlatformAccount.class));
                psStorePlatformAccount.setPsStoreId(storeId);
                psStorePlatformAccount.setPsStorePlatformId(psStorePlatform.getId());
                baseDaoInitialService.initialInsertBaseDaoSystemValue(psStorePlatformAccount);
            }

            // These four fields are overwritten from the DTO for new and existing accounts alike.
            psStorePlatformAccount.setAccount(psStorePlatformAccountDTO.getAccount());
            psStorePlatformAccount.setBankName(psStorePlatformAccountDTO.getBankName());
            psStorePlatformAccount.setIsEnable(psStorePlatformAccountDTO.getIsEnable());
            psStorePlatformAccount.setType(psStorePlatformAccountDTO.getType());

            psStorePlatformAccounts.add(psStorePlatformAccount);
        }

        return psStorePlatformAccounts;
    }
}
