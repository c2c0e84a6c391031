// Stand-in for the nc service's API (its server can't be had here): a message record to send.
package com.valsalin.nc.model.dto;

import lombok.Data;

import java.util.List;

@Data
public class MessageRecordDTO {
    private String msgCode;
    private List<MessageInfo> messageInfoList;
}
