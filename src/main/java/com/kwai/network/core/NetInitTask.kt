/*
 * Network setup step for the MAX and SAFE init modes: it starts the IDC configuration load once in
 * the background and registers the network service and callback executor with ServiceManager.
 */
package com.kwai.network.core

import android.content.Context
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.sdk.api.KwaiInitMode

@SupportedInitModes(KwaiInitMode.MAX, KwaiInitMode.SAFE)
class NetInitTask : BaseInitTask() {
    override fun init(context: Context) {
        AdLogger.info("NetIdcManager", "initNetIdcConfig initializeCompleted = " + NetIdcManager.initializeCompleted + " isInitializing = " + NetIdcManager.isInitializing)
        if (NetIdcManager.initializeCompleted || NetIdcManager.isInitializing) {
            // ignore
        } else {
            // The flag is set before the background load starts, so a repeated init while the load
            // is running does not start a second one.
            NetIdcManager.isInitializing = true
            NetIdcManager.appContext = context.getApplicationContext()
            SdkUtils.executeInBackground(NetIdcConfigLoader(context))
        }
        // 注册网络服务实现
        ServiceManager.register(NetworkService::class.java, NetworkRequestExecutor())
        // 注册回调线程：结果在主线程回调
        ServiceManager.register(CallbackExecutor::class.java, NetworkExecutors.callbackExecutor)
    }

    override fun getTaskId(): Int {
        return 1002004
    }

    override fun getErrorMessage(e: Throwable?): String {
        // Appends the throwable's toString, or nothing when the throwable is null.
        return "\u7f51\u7edc\u5e93\u59cb\u5316\u5931\u8d25\u3002t = " + (e?.toString() ?: "")
    }

    override fun getName(): String {
        return "NetInitTask"
    }
}
