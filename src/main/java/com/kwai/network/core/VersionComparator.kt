package com.kwai.network.core

import kotlin.math.sign

/**
 * Compares dotted version strings, returning -1, 0 or 1 in most cases.
 */
object VersionComparator {
    fun compareVersions(version1: String, version2: String): Int {
        // 忽略末尾的空分段
        val v1 = version1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val v2 = version2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // 找到前面相同部分
        var index = 0
        while (index < v1.size && index < v2.size && v1[index] == v2[index]) {
            index++
        }

        // 如果两个版本有不同的分段
        if (index < v1.size && index < v2.size) {
            // 将版本号分段转为整数进行比较
            return try {
                // For example, "1.2.10" against "1.2.9" stops at index 2 and compares 10 with 9,
                // giving 1.
                val value1 = v1[index].toInt()
                val value2 = v2[index].toInt()
                value1.compareTo(value2).sign
            } catch (e: NumberFormatException) {
                // A non-numeric segment falls back to String.compareTo, whose result can be larger
                // in size than 1.
                v1[index].compareTo(v2[index])
            }
        }

        // 如果前面一部分的相同，比较分割数
        return (v1.size - v2.size).sign
    }
}
