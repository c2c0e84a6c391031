// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.stub;

import com.valsalin.cus.api.CusCustomerBlacklistApi;
import com.valsalin.cus.model.dto.customer.CusCustomerBlacklistQueryDTO;
import com.valsalin.cus.vo.BlacklistCusToRuleVO;
import com.valsalin.cus.vo.BlacklistRuleToSkuVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

/** Blacklist rules ("blacklist": customerId, punishRule, psBrandIds, psSkuIds), grouped per customer. */
@Component
public class CusCustomerBlacklistApiStub implements CusCustomerBlacklistApi {

    private final StubDataStore store;

    public CusCustomerBlacklistApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<List<BlacklistCusToRuleVO>> queryCustomerBlacklist(CusCustomerBlacklistQueryDTO dto) {
        if (dto == null || dto.getCustomerId() == null) {
            return ApiResponse.failed("customerId is required");
        }
        List<BlacklistRuleToSkuVO> rules = store.find("cus", "blacklist",
                r -> dto.getCustomerId().equals(r.getLong("customerId"))
                        && (dto.getPunishRules() == null || dto.getPunishRules().isEmpty() || dto.getPunishRules().contains(r.getString("punishRule"))),
                BlacklistRuleToSkuVO.class);
        rules.forEach(rule -> {
            rule.setPsBrandIds(rule.getPsBrandIds() == null ? new ArrayList<>() : rule.getPsBrandIds());
            rule.setPsSkuIds(rule.getPsSkuIds() == null ? new ArrayList<>() : rule.getPsSkuIds());
        });
        List<BlacklistCusToRuleVO> out = new ArrayList<>();
        if (!rules.isEmpty()) {
            BlacklistCusToRuleVO vo = new BlacklistCusToRuleVO();
            vo.setCustomerId(dto.getCustomerId());
            vo.setRuleToSkuVOS(rules);
            out.add(vo);
        }
        return ApiResponse.success(out);
    }
}
