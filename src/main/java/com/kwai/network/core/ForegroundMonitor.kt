/*
 * Tracks whether the app is in the background by counting started minus stopped activities. It
 * calls onBackgroundListener once each time that count falls to zero.
 */
package com.kwai.network.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ForegroundMonitor : Application.ActivityLifecycleCallbacks {
    private var activeCount: Int = 0
    var onBackgroundListener: (() -> Unit)? = null
    var inBackground: Boolean = false
        private set(value) {
            field = value
        }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // inBackground is cleared only when the first activity starts again after a move to the
        // background.
        activeCount += 1
        if (activeCount == 1 && inBackground) {
            inBackground = false
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        // With two activities started the count is 2. Stopping one leaves 1 and nothing fires;
        // stopping the other reaches 0, sets inBackground and calls the listener once.
        activeCount -= 1
        if (activeCount <= 0 && !inBackground) {
            inBackground = true
            onBackgroundListener?.invoke()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
