// Stand-in for the maker's framework (file storage): keeps files in a local folder, set by
// valsalin.stubs.file-dir (default "files").
package com.valsalin.framework.file;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

@Component
public class StorageFileHelper {
    private final Path root;

    public StorageFileHelper(@Value("${valsalin.stubs.file-dir:files}") String dir) {
        this.root = Path.of(dir).toAbsolutePath().normalize();
    }

    /** Stores the content; returns the key to read it back with. */
    public String save(String fileName, InputStream content) throws IOException {
        String key = UUID.randomUUID() + "_" + Path.of(fileName).getFileName();
        Files.createDirectories(root);
        Files.copy(content, resolve(key), StandardCopyOption.REPLACE_EXISTING);
        return key;
    }

    public InputStream open(String key) throws IOException {
        return Files.newInputStream(resolve(key));
    }

    /** The local path of a key; keys cannot leave the folder. */
    public Path resolve(String key) {
        Path path = root.resolve(key).normalize();
        if (!path.startsWith(root)) {
            throw new IllegalArgumentException("bad file key: " + key);
        }
        return path;
    }
}
