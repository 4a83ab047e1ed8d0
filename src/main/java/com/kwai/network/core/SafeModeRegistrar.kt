/*
 * Registers a ForegroundMonitor wired to an AppBackgroundAction that holds the same monitor and
 * this registrar, so the action can later unregister the monitor and reach this context.
 */
package com.kwai.network.core

import android.app.Application
import android.content.Context

/*
* 注册生命周期管理
* */
class SafeModeRegistrar(@JvmField val application: Application, @JvmField val context: Context
) : Runnable {

    override fun run() {
        AdLogger.info("AdSafeModeManager", "registerActivityLifecycleCallbacks")
        application.registerActivityLifecycleCallbacks(
            ForegroundMonitor().apply {
                onBackgroundListener = AppBackgroundAction(this@apply, this@SafeModeRegistrar)
            }
        )
    }
}
