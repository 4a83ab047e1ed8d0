/*
 * Tests the fixed version string "1.2.8" for the suffix "888".
 */
package com.kwai.network.core

object VersionUtils {
    @JvmStatic
    fun isLuckyVersion(): Boolean {
        return matchesVersion()
    }

    fun matchesVersion(): Boolean {
        return "1.2.8".endsWith("888")
    }
}
