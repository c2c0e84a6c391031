/*
 * Carries filter fields for a paged spec query; paging fields come from PageParam, and Lombok
 * @Data generates the accessors.
 */
package com.valsalin.ps.model.dto.spec;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;

import java.util.List;

@Data
public class SpecQueryDTO extends PageParam {

    private String name;

    private List<Integer> statusList;

    private String createUserName;

    /**
     * Time bounds are plain strings, and nothing here parses or validates them.
     */
    private String createTimeStart;

    private String createTimeEnd;

    private String updateUserName;

    private String updateTimeStart;

    private String updateTimeEnd;

}
