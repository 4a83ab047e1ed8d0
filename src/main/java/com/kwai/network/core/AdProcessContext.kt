package com.kwai.network.core

/**
 * What the steps of one chain pass share: the data being worked on.
 */
class AdProcessContext(@JvmField var data: AdProcessData?)

/**
 * The chain's input and the output the steps build; both are cleared when the chain finishes.
 */
class AdProcessData {
    /**
     * This is typed Any, so each step casts it to the type it expects.
     */
    @JvmField
    var input: Any? = null

    @JvmField
    var output: Any? = null
}
