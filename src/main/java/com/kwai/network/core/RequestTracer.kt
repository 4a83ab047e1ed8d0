/*
 * Builds request URLs and moves requests between a main host and backup hosts. buildSignedUrl can
 * swap in a host from NetIdcManager, then signs with a javax.crypto Mac keyed by the SDK token and
 * appends every param, including sign, as a query parameter. On an error, RequestTracer.onError
 * calls trySwitchHost, which moves the host from the main name to a random backup under a per-type
 * AtomicBoolean lock and, for "api", records the switch time. On a success, tryResetToMainHost
 * uses that record to roll back once 60 seconds have passed. Both key their state by getHostType.
 */
package com.kwai.network.core

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.kwai.network.core.NetworkService.Request
import com.kwai.network.library.adnet.tool.Tool
import com.kwai.network.sdk.api.SdkConfig
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * getHostType only checks that the value stored for the configured appId is non-empty.
 */
@JvmField
val whiteListAppIds = hashMapOf(
    "" +
            "<WHITELISTED_APP_ID>" to "<WHITELISTED_APP_ID>"
)


/***
 * 拼接请求地址（需要时替换域名），并追加签名参数 sign
 * */
fun Request.buildSignedUrl(): String {
    var uri = Uri.parse(this.path).buildUpon()

    // The result is used only when the request has tags, and an empty result keeps the original
    // url.
    val domain = NetIdcManager.resolveHost(getHostType(), this.path)
    if (!this.tags.isNullOrEmpty() && !TextUtils.isEmpty(domain)) {
        //域名要换了
        val originalUri = uri.build()
        // A configured host with its own scheme ("http://127.0.0.1:18080") replaces scheme, host
        // and port; a bare host keeps the url's scheme.
        var domain = if (domain!!.contains("://")) domain else originalUri.scheme + "://" + domain
        if (!TextUtils.isEmpty(
                originalUri.path
            )
        ) {
            domain = domain + originalUri.path
        }
        uri = Uri.parse(domain).buildUpon() // 自行拼装，重新解析域名和路径
    }

    // 获取签名
    val inputContent = Tool.inputContent(this.method ?: "")
    // The !! throws if no SdkConfig is set, and a null token becomes an empty string.
    val token: String = SdkUtils.getSdkConfig()!!.token ?: ""
    var signParams = ""
    try {
        val algorithm = Tool.algorithm()
        val mac = Mac.getInstance(algorithm)
        mac.init(SecretKeySpec(token.toByteArray(Charsets.UTF_8), algorithm))
        val bytes = mac.doFinal(inputContent.toByteArray(Charsets.UTF_8))
        // If getting, initializing or running the Mac throws, signParams stays empty and sign is
        // sent with an empty value.
        signParams = ByteEncoder.encode(bytes)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // 拼接访问的地址
    val request = this as HttpRequest
    // Written into params before the loop so sign goes out as a query parameter, and it stays in
    // params afterwards. The cast throws if this is not an HttpRequest.
    request.params["sign"] = signParams
    val params = request.params
    if (!params.isNullOrEmpty()) {
        for ((key, value) in params) {
            // Null values go out as empty strings, and appendQueryParameter encodes keys and
            // values.
            uri.appendQueryParameter(key, value?.toString() ?: "")
        }
    }

    return uri.toString()
}



/***
 * 域名回到主干
 * */
fun Request?.tryResetToMainHost() {
    if (this != null && NetIdcManager.isEnabled() && NetIdcManager.isOpen()) {      //内容打开了
        //有请求
        if (!TextUtils.isEmpty(this.path) && this.tags != null && this.tags!!.isNotEmpty()) {
            val hostType = getHostType()
            AdLogger.i(
                "NetIdcManager",
                "tryReset2MainHostByChangeModel hostType = $hostType"
            )
            // A record exists only after trySwitchHost switched the "api" type, or after a
            // rollback here failed.
            val netIdcDomain = NetIdcManager.hostRecords[hostType]    //域名记录
            val atomicBoolean = NetIdcManager.hostLocks[hostType]//域名锁
            val msg = if (NetIdcManager.backupHosts.isNotEmpty() && netIdcDomain != null && atomicBoolean != null) {
                // Times are elapsedRealtime milliseconds. With a switch at 100000 and now at
                // 130000, interval is 30000, which is under 60000, so the rollback is refused.
                // When interval is under 60000, compareAndSet is short-circuited and the lock is
                // not taken.
                val interval: Long =
                    SystemClock.elapsedRealtime() - netIdcDomain.timestamp
                //是否可以回退
                if (interval < 60000 || !atomicBoolean.compareAndSet(false, true)) {
                    "interval = $interval 时间间隔不合法，或者锁持有了，暂时不能尝试回滚域名"
                } else if (!netIdcDomain.switching) {
                    try {
                        // The switching flag stops a second rollback while this record is in use.
                        netIdcDomain.switching = true
                        // Success removes the record, so later successes do nothing. Failure
                        // stores a fresh timestamp, so the next try waits another 60 seconds.
                        if (NetIdcManager.rollbackHost(hostType)) { //执行回退申请
                            NetIdcManager.hostRecords.remove(hostType)
                            AdLogger.i("NetIdcManager", "切换主域名成功了，移除信息记录")
                        } else {
                            val record = HostSwitchRecord(SystemClock.elapsedRealtime())
                            record.switching = false
                            NetIdcManager.hostRecords[hostType] = record
                            AdLogger.i("NetIdcManager", "切换主域名失败了，更新信息记录")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        atomicBoolean.set(false) //释放锁
                        netIdcDomain.switching = false
                    }
                    // Returns without the shared log because this branch logs its own outcome.
                    return
                } else {
                    // compareAndSet in the condition above took the lock, so this branch must
                    // release it.
                    atomicBoolean.set(false) //释放锁
                    "已经有域名回滚在操作了，不能继续操作这个信息记录了"
                }
            } else {
                "手动恢复域名，失败，条件校验不合法"
            }

            AdLogger.i("NetIdcManager", msg)
        }
    }
}



/***
 * 当前域名是主域名时，随机切换到一个备份域名
 * */
fun Request?.trySwitchHost() {
    if (this != null && NetIdcManager.isEnabled() && NetIdcManager.isOpen()) {      //内容打开了
        if (!TextUtils.isEmpty(this.path) && this.tags != null && this.tags!!.isNotEmpty()) {
            val hostByFullPathOfApiName = NetIdcManager.resolveHost(getHostType(), this.path)
            if (!TextUtils.isEmpty(hostByFullPathOfApiName)) {
                val hostType = getHostType()

                if (!hostByFullPathOfApiName.isNullOrEmpty()) {
                    AdLogger.d("NetIdcManager", "trySwitchHost hostType = $hostType original = $hostByFullPathOfApiName")
                    val oriHostName: String? = NetIdcManager.hostNames[hostType]
                    // 备份域名
                    val backupHostList: List<String>? = NetIdcManager.backupHosts[hostType]
                    // 剔除原始域名
                    val list: MutableList<String>?

                    if (backupHostList == null) {
                        list = null
                    } else {
                        list = mutableListOf()
                        // 可以重复
                        for (it in backupHostList) {
                            // Drops every backup equal to the current host but keeps duplicates.
                            // With backups [b, c, c] and current host a, c is picked two times in
                            // three.
                            if (!TextUtils.equals(it, hostByFullPathOfApiName)) {
                                list.add(it)
                            }
                        }
                    }

                    // Switching needs the current host to equal the configured main name, so a
                    // request already on a backup does not switch again.
                    val msg =
                        if (!list.isNullOrEmpty() && hostByFullPathOfApiName.isNotEmpty() && !oriHostName.isNullOrEmpty()
                            && TextUtils.equals(hostByFullPathOfApiName, oriHostName)
                            && NetIdcManager.hostLocks.containsKey(hostType)
                        ) {
                            val atomicBoolean = NetIdcManager.hostLocks[hostType] ?: return
                            if (atomicBoolean.compareAndSet(false, true)) {
                                try {
                                    // The condition made list non-empty, so nextInt(list.size)
                                    // gives a valid index.
                                    val index = NetIdcManager.random.value.nextInt(list.size)
                                    val host = list[index]
                                    NetIdcManager.setHost(hostType, host)//开始配置一份新的域名
                                    // A record is stored only for "api" and only when none exists,
                                    // so an existing record keeps its older timestamp.
                                    if (NetIdcManager.hostRecords.containsKey(hostType) || hostType != "api") {
                                        AdLogger.i("NetIdcManager", "直接切换，不用备份域名回滚")
                                    } else {
                                        AdLogger.i("NetIdcManager", "存一份数据，方便后面域名回退")
                                        val record =
                                            HostSwitchRecord(SystemClock.elapsedRealtime())
                                        record.switching = false
                                        NetIdcManager.hostRecords[hostType] = record
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    // Releases the lock even if setHost throws.
                                    atomicBoolean.set(false)
                                }
                                return
                            } else {
                                "锁持有了，不能立马修改域名"
                            }
                        } else "存在条件不合法，不能尝试切换域名"
                    AdLogger.i("NetIdcManager", msg)
                }
            }
        }
    }
}



/**
 * 判断是否在白名单内 。当前初始化进来的appId是有管理表的
 * */
fun getHostType(): String {
    // 如果已经是白名单模式了，直接在此返回即可
    if (whiteModeActive) {
        // Once white mode is set it is returned without checking the config again.
        return "white"
    }
    // 接入方 初始化的配置参数（满足白名单， 接入方需要切换域名相关控制）
    val sdkConfig: SdkConfig? = SdkUtils.getSdkConfig()
    if (null == sdkConfig) {
        return "api"
    }
    if (TextUtils.isEmpty(sdkConfig.appId)) {
        return "api"
    }
    // An appId missing from whiteListAppIds, or mapped to an empty value, keeps the "api" type.
    if (TextUtils.isEmpty(whiteListAppIds[sdkConfig.appId])) {
        return "api"
    }
    whiteModeActive = true
    return "white"
}

/**
 * Volatile so every thread sees the flag once one sets it. The shown code never clears it.
 */
@Volatile
@JvmField
var whiteModeActive = false

/**
 * Host failover hooks of the JSON response callback: a success may roll the host back to the
 * main one, an error may switch to a backup host.
 */
object RequestTracer {
    /**
     * A null request is accepted because both extension functions check for null themselves.
     */
    @JvmStatic
    fun onResponse(request: Request?) {
        request.tryResetToMainHost()
    }

    @JvmStatic
    fun onError(request: Request?) {
        request.trySwitchHost()
    }
}
