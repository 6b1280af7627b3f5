/*
 * Stand-in for the cloud storage (BOS) client: putObject copies the file to
 * <folder>/<bucket>/<key> on this machine, the folder being the system property mobads.bos.dir.
 * It throws, as an upload failure, when that setting is missing or the copy fails.
 */
package com.baidubce.services.bos;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class BosClient {
    public final BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    public void putObject(String bucketName, String key, File file) throws IOException {
        String folder = System.getProperty("mobads.bos.dir");
        if (folder == null) {
            throw new IOException("no storage folder set (mobads.bos.dir)");
        }
        File target = new File(new File(folder, bucketName), key);
        target.getParentFile().mkdirs();
        Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
