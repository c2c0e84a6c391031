// Stand-in for the maker's framework (service API envelope): the answer of an API call.
package com.valsalin.framework.api.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ApiResponse<T> {
    public static final String SUCCESS_CODE = "200";
    public static final String FAILED_CODE = "500";

    private boolean success;
    private String code;
    private String desc;
    private T content;

    public ApiResponse(boolean success, String code, String desc, T content) {
        this.success = success;
        this.code = code;
        this.desc = desc;
        this.content = content;
    }

    public static <T> ApiResponse<T> success() {
        return success(null);
    }

    public static <T> ApiResponse<T> success(T content) {
        return new ApiResponse<>(true, SUCCESS_CODE, "success", content);
    }

    public static <T> ApiResponse<T> failed(String desc) {
        return new ApiResponse<>(false, FAILED_CODE, desc, null);
    }

    public static <T> ApiResponse<T> failed(T content, String code, String desc) {
        return new ApiResponse<>(false, code, desc, content);
    }

    /** This answer as a JSON object (for logs). */
    public JSONObject toJsonObject() {
        return JSON.parseObject(JSON.toJSONString(this));
    }
}
