package com.valsalin.ps.service.util;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Streams local folders to the response as one zip, each under its own folder name, and removes
 * each folder once it has been zipped.
 */
public final class FileZipUtil {

    private FileZipUtil() {
    }

    /** A folder of the zip: its name inside the zip and the local folder it holds. */
    public record FolderInfo(String name, String path) {
    }

    public static void zipAndDownload(HttpServletResponse response, String zipFileName, FolderInfo... folders) throws IOException {
        String name = zipFileName == null || zipFileName.isBlank() ? "download.zip" : zipFileName;
        if (!name.toLowerCase().endsWith(".zip")) {
            name += ".zip";
        }
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
        OutputStream out = response.getOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out, StandardCharsets.UTF_8)) {
            for (FolderInfo folder : folders) {
                zip.putNextEntry(new ZipEntry(folder.name() + "/"));
                zip.closeEntry();
                File[] files = new File(folder.path()).listFiles(File::isFile);
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    zip.putNextEntry(new ZipEntry(folder.name() + "/" + file.getName()));
                    Files.copy(file.toPath(), zip);
                    zip.closeEntry();
                    Files.delete(file.toPath());
                }
                Files.deleteIfExists(new File(folder.path()).toPath());
            }
            zip.finish();
            out.flush();
        }
    }
}
