// Stand-in for the mc service's API (its server can't be had here): the skus that are in an activity.
package com.valsalin.mc.api.model.vo.act;

import lombok.Data;

import java.util.List;

@Data
public class McSkuVO {
    private List<Long> activitySkuIdList;
    private List<Long> groupActivitySkuIdList;
}
