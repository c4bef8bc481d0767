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
 * Existing files of the same name are overwritten. ZipDownloader has already checked the entry
 * names (unzipEntry) before it calls this.
 */
public class UnzipUtil {
    private String zipFile;
    private String location;

    public UnzipUtil(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    /**
     * Throws an IOException when the archive cannot be read or an entry cannot be written;
     * ZipDownloader's unzip task reports that as an unzipping error.
     */
    public void unzip() throws IOException {
        ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zipInput.getNextEntry()) != null) {
                File target = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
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
        } finally {
            zipInput.close();
        }
    }
}
