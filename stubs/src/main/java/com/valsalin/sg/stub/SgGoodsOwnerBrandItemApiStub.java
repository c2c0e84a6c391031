// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.api.model.vo.SgGoodsOwnerBrandItemApi;
import com.valsalin.sg.basic.api.model.vo.SgGoodsOwnerBrandItemCompanyVO;
import com.valsalin.sg.basic.api.model.vo.SgGoodsOwnerBrandItemRespVO;
import com.valsalin.sg.basic.model.dto.SgGoodsOwnerBrandItemQueryDTO;
import com.valsalin.sg.basic.model.dto.SgGoodsOwnerBrandItemReqDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Which company supplies a brand to a collecting company ("goodsOwnerBrands": mdmCompanyId, psBrandId, supplyCompanyId, supplyCompanyName). */
@Component
public class SgGoodsOwnerBrandItemApiStub implements SgGoodsOwnerBrandItemApi {

    private final StubDataStore store;

    public SgGoodsOwnerBrandItemApiStub(StubDataStore store) {
        this.store = store;
    }

    /** One answer per asked brand that has a supplier (a brand asked twice is answered once). */
    @Override
    public ApiResponse<List<SgGoodsOwnerBrandItemRespVO>> queryCompanyPsBrand(SgGoodsOwnerBrandItemQueryDTO dto) {
        if (dto == null || dto.getReqParam() == null) {
            return ApiResponse.failed("reqParam is required");
        }
        List<SgGoodsOwnerBrandItemRespVO> out = new ArrayList<>();
        Set<Long> answered = new HashSet<>();
        for (SgGoodsOwnerBrandItemReqDTO req : dto.getReqParam()) {
            if (req.getPsBrandId() == null || !answered.add(req.getPsBrandId())) {
                continue;
            }
            store.records("sg", "goodsOwnerBrands").stream()
                    .filter(r -> req.getPsBrandId().equals(r.getLong("psBrandId")) && (req.getMdmCompanyId() == null || req.getMdmCompanyId().equals(r.getLong("mdmCompanyId"))))
                    .findFirst().ifPresent(r -> out.add(toVo(r)));
        }
        return ApiResponse.success(out);
    }

    private static SgGoodsOwnerBrandItemRespVO toVo(JSONObject r) {
        SgGoodsOwnerBrandItemCompanyVO company = new SgGoodsOwnerBrandItemCompanyVO();
        company.setId(r.getLong("supplyCompanyId"));
        company.setCompanyName(r.getString("supplyCompanyName"));
        SgGoodsOwnerBrandItemRespVO vo = new SgGoodsOwnerBrandItemRespVO();
        vo.setPsBrandId(r.getLong("psBrandId"));
        vo.setCompanyVO(company);
        return vo;
    }
}
