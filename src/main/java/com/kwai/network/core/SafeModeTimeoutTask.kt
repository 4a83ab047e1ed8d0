/*
 * Timeout task mirroring AppBackgroundAction's reset: if safe mode has not yet been marked as
 * passed, it marks it and persists a cleared flag and a zero crash count.
 */
package com.kwai.network.core

import android.content.Context

class SafeModeTimeoutTask(@JvmField val context: Context) : Runnable {
    override fun run() {
        AdLogger.info("AdSafeModeManager", "time up release flag.")
        // Whichever of this task and AppBackgroundAction runs first does the reset; unlike that
        // action, this task leaves the lifecycle monitor registered.
        if (!SafeModeManager.safeModeActive) {
            SafeModeManager.safeModeActive = true
            AdLogger.info("AdSafeModeManager", "onAppStartSuccess")
            context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)?.run {
                val editor = edit()
                editor.putBoolean("safe_mode_safe_flg", false)
                editor.commit()
            }
            context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)?.run {
                val editor = edit()
                editor.putInt("safe_mode_crash_count", 0)
                editor.commit()
            }

        }
    }
}
