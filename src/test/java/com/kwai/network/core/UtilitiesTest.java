/*
 * Checks shared helpers against fixed expected outputs: an MD5 hex digest, byte-to-hex encoding,
 * and per-segment numeric version comparison.
 */
package com.kwai.network.core;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilitiesTest {

    @Test
    public void md5AndHexMatchKnownDigests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // Bytes are expected as unsigned hex, so -1 gives ff and -128 gives 80.
        assertEquals("00ff0a7f80", ByteEncoder.encode(new byte[]{0, -1, 10, 127, -128}));
    }

    @Test
    public void versionsCompareByNumberPerSegment() {
        // Segments compare as numbers, not text, so 10 beats 9.
        assertEquals(1, VersionComparator.INSTANCE.compareVersions("1.10", "1.9"));
        assertEquals(-1, VersionComparator.INSTANCE.compareVersions("1.9", "1.9.1"));
        // A trailing dot is expected to compare equal.
        assertEquals(0, VersionComparator.INSTANCE.compareVersions("2.0", "2.0."));
    }
}
