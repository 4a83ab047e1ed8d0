package com.kwai.network.core

import android.content.Context
import android.text.TextUtils
import org.json.JSONObject
import java.util.Collections
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * IDC host manager: per host type ("api", "white") the configured hosts, the main host (the first
 * configured one) and the host in use. Requests switch to a backup host on errors and roll back to
 * the main host later (see RequestTracer.kt). NetIdcConfigLoader fills it at init.
 */
class NetIdcManager private constructor() {

    /** host type -> host in use */
    private val currentUsing: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())

    /** host type -> configured hosts, main host first */
    private val hostConfig: MutableMap<String, List<String>?> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * The live synchronized map; iterating it requires holding the map's lock, as saveCurrentUsing
     * does.
     */
    fun currentUsingMap(): MutableMap<String, String?> = currentUsing

    fun hostConfigMap(): MutableMap<String, List<String>?> = hostConfig

    /**
     * The default host of a type: its first configured host, or "" when it has none.
     */
    fun fetchValue(key: String): String {
        // Empty entries are skipped: ["", "a.com"] gives "a.com".
        return hostConfig[key]?.firstOrNull { it.isNotEmpty() } ?: ""
    }

    /**
     * Makes a host type ready for switching: its main host, its backup list and its lock.
     */
    fun markResolved(key: String) {
        // A type with no configured hosts gets a null main host and an empty backup list.
        val hosts = hostConfig[key] ?: emptyList()
        hostNames[key] = hosts.firstOrNull { it.isNotEmpty() }
        // Backups keep every configured host, the main one included.
        backupHosts[key] = hosts
        // putIfAbsent keeps a lock a running switch may already hold.
        hostLocks.putIfAbsent(key, AtomicBoolean(false))
    }

    companion object {
        private const val SP_FILE = "net_idc_file_name"
        private const val KEY_CURRENT_USING = "net_idc_key_current_using"

        @JvmStatic
        val instance: NetIdcManager = NetIdcManager()

        /** host type -> time of the first switch away from the main host ("api" only) */
        @JvmStatic
        val hostRecords: MutableMap<String, HostSwitchRecord> = ConcurrentHashMap()

        /** host type -> lock held while its host is being switched */
        @JvmStatic
        val hostLocks: MutableMap<String, AtomicBoolean> = ConcurrentHashMap()

        /** host type -> all configured hosts, the candidates for a switch */
        @JvmStatic
        val backupHosts: MutableMap<String, List<String>> = ConcurrentHashMap()

        /** host type -> main host */
        @JvmStatic
        val hostNames: MutableMap<String, String?> = HashMap()

        @JvmStatic
        val random: Lazy<Random> = lazy { Random() }

        @Volatile
        @JvmStatic
        var appContext: Context? = null

        /** Set while the config is being loaded. */
        @Volatile
        @JvmStatic
        var isInitializing = false

        /** Set once the config is loaded; wakes the requests waiting for it in resolveHost. */
        @Volatile
        @JvmStatic
        var initializeCompleted = false
            set(value) {
                // Set before notifying, so woken waiters see the new value. Every assignment
                // notifies, including false.
                field = value
                synchronized(loadLock) { loadLock.notifyAll() }
            }

        private val loadLock = java.lang.Object()

        /** Switch for host failover; on unless turned off. */
        @Volatile
        @JvmStatic
        var open = true

        /** True once the config is loaded and names at least one host type. */
        @JvmStatic
        fun isEnabled(): Boolean = initializeCompleted && instance.hostConfig.isNotEmpty()

        @JvmStatic
        fun isOpen(): Boolean = open

        /**
         * The host to use for a request of this type (in the configured form, e.g.
         * "http://127.0.0.1:18080" or a bare host), or null when the manager is not ready or the
         * type has no hosts.
         */
        @JvmStatic
        fun resolveHost(hostType: String, url: String?): String? {
            // A request sent while the config loads in the background (right after NetInitTask)
            // waits for it, so that it already goes to the configured host.
            synchronized(loadLock) {
                // Waits only while a load is running, and at most 5000 ms. A request still waiting
                // then goes on and gets null while the config is not loaded.
                if (isInitializing && !initializeCompleted) loadLock.wait(5000)
            }
            if (!isEnabled() || TextUtils.isEmpty(url)) {
                return null
            }
            val hosts = instance.hostConfig[hostType]
            if (hosts.isNullOrEmpty()) {
                return null
            }
            val current = instance.currentUsing[hostType]
            // A host in use wins over the main host: after setHost("api", "b"), "b" is returned
            // until rollbackHost.
            return if (!current.isNullOrEmpty()) current else hostNames[hostType]
        }

        /**
         * Uses host for this type from now on and stores the choice.
         */
        @JvmStatic
        fun setHost(hostType: String, host: String) {
            instance.currentUsing[hostType] = host
            // Before appContext is set the choice lives only in memory and is not stored.
            saveCurrentUsing()
        }

        /**
         * Goes back to the main host of this type; false when it has none.
         */
        @JvmStatic
        fun rollbackHost(hostType: String): Boolean {
            val main = hostNames[hostType]
            if (main.isNullOrEmpty()) {
                return false
            }
            setHost(hostType, main)
            return true
        }

        private fun saveCurrentUsing() {
            val ctx = appContext ?: return
            val json = JSONObject()
            // Iterating a synchronizedMap needs its lock; null hosts are stored as "".
            synchronized(instance.currentUsing) {
                for ((key, value) in instance.currentUsing) {
                    json.put(key, value ?: "")
                }
            }
            // apply() writes in the background, so the call does not block the request thread.
            ctx.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit()
                .putString(KEY_CURRENT_USING, json.toString()).apply()
        }
    }
}
