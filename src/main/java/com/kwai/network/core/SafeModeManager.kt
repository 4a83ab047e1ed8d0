/*
 * Detects repeated crashes at startup and enters safe mode once the count reaches two. Each start
 * sets a flag in safe_mode_sp, and if that flag is still set on the next start, one is added to a
 * stored crash count. SafeModeTimeoutTask is posted 10 seconds later and SafeModeRegistrar is
 * posted with the Application. recoverNormalMode resets the count to zero.
 */
package com.kwai.network.core

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

object SafeModeManager {
    private var monitorStarted = false
    var safeModeActive = false

    /*
相同监控只能开启一次避免double调用
*/
    @JvmStatic
    fun startSafeModeMonitor(context: Context, enterSafeModeListener: SafeModeListener) {
        // Only the first call in a process does anything, because monitorStarted is only ever set
        // to true.
        if (monitorStarted) return
        monitorStarted = true
        AdLogger.info("AdSafeModeManager", "startSafeModeMonitor")

        val preSafeFlag =
            context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)
                ?.getBoolean("safe_mode_safe_flg", false) == true

        // 上次留下的标记仍在：崩溃次数加一并清除标记
        if (preSafeFlag) {
            val crashCount =
                (context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)
                    ?.getInt("safe_mode_crash_count", 0) ?: 0) + 1
            AdLogger.info("AdSafeModeManager", "find safe flag.crashCount:$crashCount")
            context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)
                ?.edit()?.putInt("safe_mode_crash_count", crashCount)?.commit()
            context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)
                ?.edit()?.putBoolean("safe_mode_safe_flg", false)?.commit()
        }
        val currentCrashCount =
            context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)?.getInt("safe_mode_crash_count", 0)
                ?: 0
        // For example, a count of 1 from an earlier flagged start, plus a flag found now, gives 2
        // and enters safe mode. The listener runs synchronously, before the new flag is written.
        val isSafe = currentCrashCount >= 2
        AdLogger.info("AdSafeModeManager", "needEnterSafeMode,crashCount:$currentCrashCount ," + "safeModeState:${isSafe}")
        // 崩溃次数达到 2 次时进入安全模式
        if (isSafe) {
            AdLogger.info("AdSafeModeManager", "onEnterSafeMode")
            enterSafeModeListener.onEnterSafeMode()
        }

        // The flag is written after the check, so this start adds to the count on the next start
        // if the flag is still set then.
        context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)
            ?.edit()?.putBoolean("safe_mode_safe_flg", true)?.commit()

        AdLogger.info("AdSafeModeManager", "startCounting")
        Handler(Looper.getMainLooper()).postDelayed(SafeModeTimeoutTask(context), 10_000L)
        AdLogger.info("AdSafeModeManager", "startAppBackGroundMonitor")
        // Follows applicationContext from the given context until it reaches an Application. If
        // none is found, the registrar is not posted.
        val app: Application? = run {
            var ctx: Context? = context
            while (ctx != null && ctx !is Application)
                ctx = ctx.applicationContext
            ctx as? Application
        }

        if (app != null) {
            Handler(Looper.getMainLooper()).post(SafeModeRegistrar(app, context))
        }
    }

    /*
恢复正常模式
*/

    @JvmStatic
    fun recoverNormalMode(context: Context) {
        // Only the crash count is reset; the safe flag is left as it is.
        AdLogger.info("AdSafeModeManager", "recoverNormalMode")
        context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)?.edit()
            ?.putInt("safe_mode_crash_count", 0)?.commit()
    }
}
