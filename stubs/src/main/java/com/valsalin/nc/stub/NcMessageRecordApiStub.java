// Stand-in for the nc service's API (its server can't be had here): sent messages are kept in memory ("messages" of nc.json).
package com.valsalin.nc.stub;

import cn.hutool.core.collection.CollUtil;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.nc.api.NcMessageRecordApi;
import com.valsalin.nc.model.dto.MessageInfo;
import com.valsalin.nc.model.dto.MessageRecordDTO;
import com.valsalin.stubs.StubDataStore;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class NcMessageRecordApiStub implements NcMessageRecordApi {

    private final StubDataStore store;

    public NcMessageRecordApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<Void> sendMessage(ApiRequest<MessageRecordDTO> request) {
        MessageRecordDTO record = request == null ? null : request.getJsonData();
        if (record == null || StringUtils.isBlank(record.getMsgCode()) || CollUtil.isEmpty(record.getMessageInfoList())) {
            return ApiResponse.failed("message code and messages are required");
        }
        for (MessageInfo info : record.getMessageInfoList()) {
            if (CollUtil.isEmpty(info.getMobileList()) || StringUtils.isBlank(info.getContent())) {
                return ApiResponse.failed("each message needs a receiver and content");
            }
        }
        store.save("nc", "messages", record);
        return ApiResponse.success();
    }
}
