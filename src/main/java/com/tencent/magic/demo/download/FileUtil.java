/*
 * Helpers for the download code: deleting a file or folder tree, and unpacking a zip stream into a
 * folder while refusing any entry whose resolved path falls outside that folder.
 */
package com.tencent.magic.demo.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    public static void deleteRecursive(File file) {
        // listFiles returns null for a plain file, so recursion stops there; children are deleted
        // first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /** Unpacks the zip into the folder; entries that would leave it are refused. */
    static void unzip(InputStream in, File dir) throws IOException {
        // The trailing separator makes the prefix test exact: with root "/a/res/", the sibling
        // "/a/res2/x" does not match, and an entry named "../x" resolves outside and is rejected.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here because a zip may list a file before, or without,
                // its folder entry.
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
