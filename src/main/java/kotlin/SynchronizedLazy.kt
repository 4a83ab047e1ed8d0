package kotlin

import java.io.Serializable

/**
 * Lazy value initialized once under a lock (the given lock object, or this instance).
 */
private class SynchronizedLazy<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * Holds the sentinel until the initializer returns. Volatile so the unlocked read sees the
     * stored value.
     */
    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    /**
     * With no lock given, code that locks this instance also blocks initialization.
     */
    private val lock = lock ?: this

    override val value: T
        get() {
            // Fast path: once a value is stored, reads take no lock.
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            @Suppress("UNCHECKED_CAST")
            return synchronized(lock) {
                // re-check after acquiring the lock
                val _v2 = _value
                if (_v2 === UNINITIALIZED_VALUE) {
                    // If this throws, _value keeps the sentinel and the next access runs the
                    // initializer again.
                    val initializerValue = initializer!!()
                    _value = initializerValue
                    // Releases what the initializer captured. It runs at most once successfully.
                    initializer = null
                    initializerValue
                } else {
                    _v2
                } as T
            }
        }

    override fun isInitialized(): Boolean {
        // True only after an initializer has returned. A throwing one leaves this false.
        return _value !== UNINITIALIZED_VALUE
    }

    /**
     * Never triggers initialization; it reads value only when already set.
     */
    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
