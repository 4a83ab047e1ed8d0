/*
 * Runs as the background listener of a ForegroundMonitor: the first time the app goes to the
 * background, it marks safe mode as passed and clears the persisted flag and crash count, then
 * detaches the monitor.
 */
package com.kwai.network.core

import android.content.Context

/*
* app切到后台，直接释放完成标志位，
* */
internal class AppBackgroundAction(
    private val monitor: ForegroundMonitor,
    private val registrar: SafeModeRegistrar
) : () -> Unit {

    override fun invoke() {
        AdLogger.info("AdSafeModeManager", "appBackGround release flag.")
        val context = registrar.context
        // The shared safeModeActive check means that whichever of this action and
        // SafeModeTimeoutTask runs first does the reset.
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
        // The monitor is removed even when the reset was skipped, so this listener fires at most
        // once per registration.
        registrar.application.unregisterActivityLifecycleCallbacks(monitor)
    }

}
