/*
 * Private object whose JVM-static get builds a fixed KotlinVersion 1.8.10 on every call.
 */
package kotlin

private object BundledKotlinVersion {
    @JvmStatic
    fun get(): KotlinVersion = KotlinVersion(1, 8, 10)
}
