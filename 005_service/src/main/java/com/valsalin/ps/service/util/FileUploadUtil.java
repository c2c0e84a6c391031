package com.valsalin.ps.service.util;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.valsalin.ps.service.config.ConstantPropertiesUtil;

import java.io.File;
import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Keeps generated files in the upload folder (setting valsalin.ps.file.uploadDir) and fetches
 * templates and pictures by URL into the local work folder.
 */
@Component
public class FileUploadUtil {

    @Value("${valsalin.ps.file.uploadDir:${java.io.tmpdir}/ps-upload}")
    private String uploadDir;

    /** Stores the file under <uploadDir>/<dir>/<user>/<yyyyMMdd>/ and returns its URL. */
    public String uploadExcelFile(String dir, String filePath, String userName) {
        File source = new File(filePath);
        if (!source.isFile()) {
            throw new IllegalArgumentException("上传文件不存在: " + filePath);
        }
        File target = FileUtil.file(uploadDir, StrUtil.removeSuffix(dir, "/"), StrUtil.blankToDefault(userName, "anonymous"),
                DateUtil.format(new Date(), "yyyyMMdd"), System.currentTimeMillis() + "_" + source.getName());
        FileUtil.copy(source, target, true);
        return target.toURI().toString();
    }

    public String uploadExcelFileXls(String dir, String filePath, String userName) {
        return uploadExcelFile(dir, filePath, userName);
    }

    /** Result files kept for a long time; same store as uploadExcelFile. */
    public String uploadExcelFileLongTeam(String dir, String filePath, String userName) {
        return uploadExcelFile(dir, filePath, userName);
    }

    /** Fetches url (http(s), file: or a local path) to localPath. */
    public void downLoadFile(String url, String localPath) {
        File target = new File(localPath);
        FileUtil.mkParentDirs(target);
        try {
            if (StrUtil.startWithIgnoreCase(url, "http")) {
                HttpUtil.downloadFile(url, target);
            } else {
                File source = StrUtil.startWithIgnoreCase(url, "file:") ? new File(URI.create(url)) : new File(url);
                FileUtil.copy(source, target, true);
            }
        } catch (RuntimeException e) {
            // no half-written file is left for the callers' "already downloaded" check
            FileUtil.del(target);
            throw e;
        }
    }

    /** Fetches a picture into <work folder>/<folderName><fileName>, keeping the URL's extension. */
    public void downLoadPictureFileByWholeUrl(String folderName, String url, String fileName) {
        String path = StrUtil.subBefore(url, "?", false);
        String ext = FileUtil.extName(path);
        String localPath = ConstantPropertiesUtil.DEFAULT_FILE_OPERATE_NAME + folderName + fileName
                + (StrUtil.isBlank(ext) ? "" : "." + ext);
        downLoadFile(url, localPath);
    }
}
