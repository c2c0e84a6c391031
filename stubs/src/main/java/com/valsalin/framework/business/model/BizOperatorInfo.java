// Stand-in for the maker's framework (business operator): who performs a business action.
package com.valsalin.framework.business.model;

import lombok.Data;

@Data
public class BizOperatorInfo {
    private Long userId;
    private String userName;
    private String fullName;
}
