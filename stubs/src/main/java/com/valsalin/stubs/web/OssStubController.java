// Stand-in for the OSS file server (its server can't be had here): serves GET /stubs/oss/<key>, the URLs that the
// systemcenter stand-in makes of stored paths (valsalin.stubs.oss-base-url), from the folder where StorageFileHelper
// keeps files (valsalin.stubs.file-dir); a key with no file answers 404.
package com.valsalin.stubs.web;

import com.valsalin.framework.file.StorageFileHelper;
import jakarta.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RestController
@RequestMapping("/stubs/oss")
public class OssStubController {

    private static final String PREFIX = "/stubs/oss/";

    private final StorageFileHelper files;

    public OssStubController(StorageFileHelper files) {
        this.files = files;
    }

    @GetMapping("/**")
    public ResponseEntity<Resource> file(HttpServletRequest request) {
        Path path = files.resolve(UriUtils.decode(StringUtils.substringAfter(request.getRequestURI(), PREFIX), StandardCharsets.UTF_8));
        return Files.isRegularFile(path) ? ResponseEntity.ok(new FileSystemResource(path)) : ResponseEntity.notFound().build();
    }
}
