/*
 * Deletes files on a background thread and reports what is left: deleteAsync queues a DeleteTask,
 * whose run calls deleteFile, which then hands the parent directory's remaining files to
 * onFilesTrimmed.
 */
package com.bytedance.sdk.openadsdk.cleanup;

import com.bytedance.sdk.component.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 负责文件清理
 */
public abstract class FileCleaner {

    /**
     * One worker thread, so queued deletions run one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected abstract boolean shouldDeleteFile(File file, long length, int deleteReason);

    protected abstract boolean checkCapacity(long size, int deleteReason);

    protected abstract void onFilesTrimmed(List<File> paths);

    public FileCleaner() {
    }


    /**
     * A failed delete is swallowed, so onFilesTrimmed still runs and sees the directory as it now
     * is.
     */
    private void deleteFile(File file) throws IOException {
        try {
            FileUtils.delete(file);
        } catch (Throwable th) {
        }
        // hand the remaining files of the same directory to the subclass
        onFilesTrimmed(FileUtils.listFiles(file.getParentFile()));
    }

    private class DeleteTask implements Callable<Void> {

        private final File file;

        @Override
        public Void call() throws Exception {
            return doDelete();
        }

        public Void doDelete() throws Exception {
            deleteFile(file);
            return null;
        }

        private DeleteTask(File file) {
            this.file = file;
        }
    }


    public void deleteAsync(File file) throws IOException {
        // The returned Future is dropped, so the caller neither waits nor sees errors.
        executor.submit(new DeleteTask(file));
    }


    /**
     * Sums File.length over the list; an empty list gives 0, and a missing file counts as 0.
     */
    long totalLength(List<File> files) {
        long size = 0;

        for (File f : files) {
            size += f.length();
        }

        return size;
    }
}
