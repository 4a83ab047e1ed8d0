package com.kwai.network.core;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes the file or directory at path with everything in it. True when nothing is left
     * there (also when there was nothing).
     */
    public static boolean delete(String path) {
        // A null or empty path gives false and touches nothing.
        if (path == null || path.isEmpty()) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // Nothing there counts as success.
        if (!file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Child results are ignored. If one stays, the directory delete below fails and
                // false is returned.
                delete(child);
            }
        }
        return file.delete();
    }
}
