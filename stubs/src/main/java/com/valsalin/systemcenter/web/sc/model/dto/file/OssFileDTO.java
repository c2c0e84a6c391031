// Stand-in for the systemcenter service's API (its server can't be had here): files whose thumbnail addresses are asked for.
package com.valsalin.systemcenter.web.sc.model.dto.file;

import java.util.List;

import lombok.Data;

@Data
public class OssFileDTO {
    private List<String> ossFileList;
    private String process;
}
