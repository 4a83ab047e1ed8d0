package com.kwai.network.core

/**
 * The shared event senders: the default one, and one each for the reward and interstitial pages.
 */
object Tracker {
    @JvmField
    val instance: TrackerImpl = TrackerImpl()

    /**
     * The reward and interstitial senders differ from the default only in logger name.
     */
    @JvmField
    val reward: AllianceEventSender = TrackerImpl("AllianceRewardLogger")

    @JvmField
    val interstitial: AllianceEventSender = TrackerImpl("AllianceInterstitialLogger")
}
