package kotlin

/**
 * The "not computed yet" sentinel that SynchronizedLazy compares against; the stdlib's own one is
 * internal to it.
 */
internal object UNINITIALIZED_VALUE
