// Stand-in for the systemcenter service's API (its server can't be had here): a page of options for data permissions.
package com.valsalin.systemcenter.web.sc.permssion.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import lombok.Data;

@Data
public class SelectMindDataResponse {
    private List<JSONObject> records;
    private Long pageIndex;
    private Long pageSize;
    private Integer totalPage;
    private Long totalNum;
}
