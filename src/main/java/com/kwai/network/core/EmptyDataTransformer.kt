/*
 * Config component whose transform ignores its input and always returns an empty string.
 */
package com.kwai.network.core

class EmptyDataTransformer(owner: ComponentOwner?) : ConfigComponent {
    override fun transform(dataHolder: String): String {
        return ""
    }
}
