package com.JaldaTix.zipDownloadingUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts every entry of a zip file into a folder, creating the folders the entries need.
 * Existing files of the same name are overwritten.
 */
public class UnzipUtil {
    private String zipFile;
    private String location;

    public UnzipUtil(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    /**
     * Throws an unchecked exception when the archive cannot be read or an entry cannot be
     * written, or points outside the folder; ZipDownloader's unzip task reports that as an
     * unzipping error.
     */
    public void unzip() {
        File baseDir = new File(location);
        ZipInputStream zipInput = null;
        try {
            createDir(baseDir);
            zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zipInput.getNextEntry()) != null) {
                File target = resolveEntryFile(baseDir, entry.getName());
                if (entry.isDirectory()) {
                    createDir(target);
                } else {
                    createDir(target.getParentFile());
                    OutputStream output = new BufferedOutputStream(new FileOutputStream(target));
                    try {
                        int count;
                        while ((count = zipInput.read(buffer)) != -1) {
                            output.write(buffer, 0, count);
                        }
                    } finally {
                        output.close();
                    }
                }
                zipInput.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unzipping " + zipFile + " failed: " + e.getMessage(), e);
        } finally {
            if (zipInput != null) {
                try {
                    zipInput.close();
                } catch (IOException e) {
                    // Nothing more to read.
                }
            }
        }
    }

    /**
     * The file an entry names inside baseDir; a name that leads outside it (such as "../x") is
     * refused.
     */
    private File resolveEntryFile(File baseDir, String entryName) throws IOException {
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside of target dir: " + entryName);
        }
        return target;
    }

    private void createDir(File dir) throws IOException {
        if (dir.isDirectory()) {
            return;
        }
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Can not create dir " + dir);
        }
    }
}
