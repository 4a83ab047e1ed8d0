package com.bytedance.sdk.component.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers of the cleaner.
 */
public class FileUtils {

    /**
     * Deletes the file; fails when it is still there afterwards.
     */
    public static void delete(File file) throws IOException {
        // A false from delete() counts as a failure only while the file still exists, so a file
        // already gone passes. A null file is ignored.
        if (file != null && !file.delete() && file.exists()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /**
     * The files left in the folder; empty when it is not a folder.
     */
    public static List<File> listFiles(File dir) {
        // listFiles gives null for a non-folder or a read error. The filter keeps plain files
        // only, so subfolders are never returned.
        File[] files = dir == null ? null : dir.listFiles(File::isFile);
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
