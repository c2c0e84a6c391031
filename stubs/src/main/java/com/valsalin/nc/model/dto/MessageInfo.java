// Stand-in for the nc service's API (its server can't be had here): one message of a record.
package com.valsalin.nc.model.dto;

import lombok.Data;

import java.util.List;

@Data
public class MessageInfo {
    private List<String> mobileList;
    private String title;
    private String content;
}
