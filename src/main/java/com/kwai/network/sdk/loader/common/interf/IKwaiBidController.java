package com.kwai.network.sdk.loader.common.interf;

/**
 * Tells the ad server whether the loaded ad won or lost the app's bidding.
 */
public interface IKwaiBidController {
    /**
     * Report one outcome per ad: a win or a loss.
     */
    void sendBidWin();

    void sendBidLose();
}
