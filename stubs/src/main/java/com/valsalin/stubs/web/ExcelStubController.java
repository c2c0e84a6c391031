// Stand-in for the maker's framework (its export and import centre, which can't be had here): the doors that run a
// named export handler bean (an AbstractExcelExportEngine or a DynamicExcelExporter) and answer its .xlsx, and run an
// uploaded file through a named AbstractExcelImportEngine bean and answer its row errors.
package com.valsalin.stubs.web;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.dynamicform.model.enums.DynamicTableKey;
import com.valsalin.dynamicform.service.task.DynamicExcelExporter;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.excel.AbstractExcelExportEngine;
import com.valsalin.framework.excel.AbstractExcelImportEngine;
import com.valsalin.framework.excel.model.ImportErrorMsgDto;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@RestController
@RequestMapping("/stubs/excel")
public class ExcelStubController {

    private final ApplicationContext context;
    private final GateWayWebAuthService auth;
    private final StorageFileHelper files;

    public ExcelStubController(ApplicationContext context, GateWayWebAuthService auth, StorageFileHelper files) {
        this.context = context;
        this.auth = auth;
        this.files = files;
    }

    /** The export of handler bean {handler}: jsonData is the body as text, loginUserInfo the signed-in user. */
    @PostMapping("/export/{handler}")
    public ResponseEntity<byte[]> export(@PathVariable String handler, @RequestParam(required = false) String tableName,
                                         @RequestBody String body) throws IOException {
        Object bean = context.containsBean(handler) ? context.getBean(handler) : null;
        JSONObject param = new JSONObject();
        param.put(DynamicTableKey.JSON_DATA.getCode(), body);
        param.put(DynamicTableKey.TABLE_NAME.getCode(), tableName);
        param.put("loginUserInfo", auth.getCurrentLoginUserInfo());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bean instanceof AbstractExcelExportEngine engine) {
            engine.export(param, out);
        } else if (bean instanceof DynamicExcelExporter exporter) {
            exporter.export(param, out);
        } else {
            throw new IllegalArgumentException("no export handler " + handler);
        }
        return ResponseEntity.ok().header(HttpHeaders.CONTENT_TYPE, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename=" + handler + ".xlsx").body(out.toByteArray());
    }

    /** The upload, kept by StorageFileHelper, run through import engine bean {engine}; answers its row errors. */
    @PostMapping("/import/{engine}")
    public ApiResponse<List<ImportErrorMsgDto>> importExcel(@PathVariable String engine, @RequestParam MultipartFile file) throws IOException {
        if (!(context.containsBean(engine) && context.getBean(engine) instanceof AbstractExcelImportEngine importer)) {
            throw new IllegalArgumentException("no import engine " + engine);
        }
        String key;
        try (InputStream in = file.getInputStream()) {
            key = files.save(file.getOriginalFilename(), in);
        }
        return ApiResponse.success(importer.importExcel(key, new ImportTableConfig(), null));
    }
}
