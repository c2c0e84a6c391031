// Stand-in for the mc service's API (its server can't be had here): answers from "activities" of mc.json.
package com.valsalin.mc.stub;

import cn.hutool.core.collection.CollUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mc.api.McBaseInfoApi;
import com.valsalin.mc.api.model.vo.act.McSkuVO;
import com.valsalin.mc.api.model.vo.act.orderGift.ReturnGiftsVO;
import com.valsalin.mc.model.dto.mc.FetchGiftsDTO;
import com.valsalin.mc.model.dto.mc.activity.CustomerAndSkuDTO;
import com.valsalin.mc.model.dto.mc.activity.McBaseInfoPageQueryDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Component
public class McBaseInfoApiStub implements McBaseInfoApi {

    /** The status of an activity that is running. */
    static final int RUNNING = 4;

    private final StubDataStore store;

    public McBaseInfoApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<List<ReturnGiftsVO>> fetchActRuleDesc(List<FetchGiftsDTO> list) {
        if (list == null) {
            return ApiResponse.failed("no skus given");
        }
        List<ReturnGiftsVO> out = new ArrayList<>();
        for (FetchGiftsDTO dto : list) {
            List<JSONObject> acts = activities(dto.getPsSkuId(), dto.getCusCustomerId(), List.of(RUNNING))
                    .filter(a -> dto.getExecuteMcRange() == null || a.getInteger("executeMcRange") == null
                            || Objects.equals(dto.getExecuteMcRange(), a.getInteger("executeMcRange")))
                    .collect(Collectors.toList());
            if (!acts.isEmpty()) {
                ReturnGiftsVO vo = new ReturnGiftsVO();
                vo.setPsSkuId(dto.getPsSkuId());
                vo.setPromotionDesc(join(acts, "promotionDesc"));
                vo.setNewPromotionDesc(join(acts, "newPromotionDesc"));
                vo.setGroupGoodsMark(join(acts, "groupGoodsMark"));
                out.add(vo);
            }
        }
        return ApiResponse.success(out);
    }

    @Override
    public ApiResponse<List<Long>> filterSkuId(ApiRequest<McBaseInfoPageQueryDTO> request) {
        McBaseInfoPageQueryDTO q = request == null ? null : request.getJsonData();
        if (q == null || q.getCustomerAndSkuDTOList() == null) {
            return ApiResponse.failed("customer and sku pairs are required");
        }
        List<Integer> status = CollUtil.isEmpty(q.getMcStatus()) ? null : q.getMcStatus();
        return ApiResponse.success(q.getCustomerAndSkuDTOList().stream()
                .filter(p -> activities(p.getPsSkuId(), p.getCusCustomerId(), status).findAny().isPresent())
                .map(CustomerAndSkuDTO::getPsSkuId).distinct().collect(Collectors.toList()));
    }

    @Override
    public ApiResponse<McSkuVO> filterActivitySkuId(ApiRequest<List<CustomerAndSkuDTO>> request) {
        List<CustomerAndSkuDTO> pairs = request == null ? null : request.getJsonData();
        if (pairs == null) {
            return ApiResponse.failed("customer and sku pairs are required");
        }
        McSkuVO vo = new McSkuVO();
        vo.setActivitySkuIdList(new ArrayList<>());
        vo.setGroupActivitySkuIdList(new ArrayList<>());
        for (CustomerAndSkuDTO p : pairs) {
            activities(p.getPsSkuId(), p.getCusCustomerId(), List.of(RUNNING)).forEach(a -> {
                List<Long> target = Boolean.TRUE.equals(a.getBoolean("groupActivity")) ? vo.getGroupActivitySkuIdList() : vo.getActivitySkuIdList();
                if (!target.contains(p.getPsSkuId())) {
                    target.add(p.getPsSkuId());
                }
            });
        }
        return ApiResponse.success(vo);
    }

    /** Activities holding the sku, open to the customer (an empty customer list means all), in one of the statuses (null: any). */
    private Stream<JSONObject> activities(Long skuId, Long customerId, List<Integer> status) {
        return store.records("mc", "activities").stream()
                .filter(a -> status == null || status.stream().anyMatch(st -> Objects.equals(st, a.getInteger("mcStatus"))))
                .filter(a -> ids(a, "skuIds").contains(skuId))
                .filter(a -> ids(a, "customerIds").isEmpty() || ids(a, "customerIds").contains(customerId));
    }

    private static List<Long> ids(JSONObject a, String field) {
        JSONArray array = a.getJSONArray(field);
        return array == null ? Collections.emptyList() : array.toJavaList(Long.class);
    }

    private static String join(List<JSONObject> acts, String field) {
        String text = acts.stream().map(a -> a.getString(field)).filter(Objects::nonNull).collect(Collectors.joining(";"));
        return text.isEmpty() ? null : text;
    }
}
