// Stand-in for the systemcenter service's API (its server can't be had here): a file's stored path and its full address.
package com.valsalin.systemcenter.web.sc.api.model.vo.file;

import lombok.Data;

@Data
public class OssUrlVO {
    private String url;
    private String intactUrl;
}
