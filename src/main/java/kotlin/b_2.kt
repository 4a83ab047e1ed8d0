package kotlin

/**
 * Returns the fixed version 1.8.10.
 */
private object b_2 {
    @JvmStatic
    fun a(): KotlinVersion = KotlinVersion(1, 8, 10)
}
