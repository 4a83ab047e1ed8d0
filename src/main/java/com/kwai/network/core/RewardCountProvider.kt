/*
 * Resolves config placeholders; transform returns an empty string for every key, reward_count
 * included.
 */
package com.kwai.network.core

internal class RewardCountProvider(rewardAd: RewardAdData?) : ConfigComponent {

    override fun transform(dataHolder: String): String {
        return when (dataHolder) {
            "reward_count" -> {
                ""
            }

            else -> ""
        }
    }
}
