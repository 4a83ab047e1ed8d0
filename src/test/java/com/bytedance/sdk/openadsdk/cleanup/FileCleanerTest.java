/*
 * Tests that FileCleaner's asynchronous delete removes a file and then reports, through
 * onFilesTrimmed, the one file left in the same folder. The overrides accept every delete and
 * capacity check, and a CompletableFuture carries the trimmed list back to the test thread.
 */
package com.bytedance.sdk.openadsdk.cleanup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FileCleanerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deletesTheFileAndReportsTheOneLeftBesideIt() throws Exception {
        File gone = folder.newFile("gone.bin");
        File kept = folder.newFile("kept.bin");
        Files.write(kept.toPath(), new byte[]{1, 2, 3});
        CompletableFuture<List<File>> trimmed = new CompletableFuture<>();
        FileCleaner cleaner = new FileCleaner() {
            protected boolean shouldDeleteFile(File file, long length, int deleteReason) { return true; }
            protected boolean checkCapacity(long size, int deleteReason) { return true; }
            protected void onFilesTrimmed(List<File> paths) { trimmed.complete(paths); }
        };
        cleaner.deleteAsync(gone);
        // Blocks up to ten seconds; a timeout fails the test with a TimeoutException.
        List<File> left = trimmed.get(10, TimeUnit.SECONDS);
        assertFalse(gone.exists());
        assertEquals(Arrays.asList(kept), left);
        // kept holds exactly the three bytes written above, so its length is 3.
        assertEquals(3, cleaner.totalLength(left));
    }
}
