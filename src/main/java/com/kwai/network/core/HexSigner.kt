/*
 * Loads the native "alliance" library on first use and turns bytes into lowercase two-digit hex,
 * so 0x0A becomes "0a".
 */
package com.kwai.network.core

import java.util.Locale

object HexSigner {

    init {
        System.loadLibrary("alliance")
    }

    private fun toHex(bytes: ByteArray): String {
        val sign = StringBuilder()
        for (b in bytes) {
            val hex = Integer.toHexString(b.toInt() and 0xff)
            if (hex.length == 1) sign.append('0')
            sign.append(hex.lowercase(Locale.ROOT))
        }
        return sign.toString()
    }
}
