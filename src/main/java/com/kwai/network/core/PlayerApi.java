package com.kwai.network.core;

/**
 * Media player contract and its listeners.
 */
public interface PlayerApi {

    /**
     * Each nested listener receives the Player that raised the event.
     */
    interface Player {
        void prepare();

        void start();

        /**
         * How many times playback has looped back to the start.
         */
        int getLoopingCount();

        /**
         * Listener interfaces without methods carry no callback yet; implementing them has no
         * effect on their own.
         */
        interface OnPreparedListener {
            void onPrepared(Player player);
        }

        interface OnErrorListener {
            boolean onError(Player player, int what, int extra);
        }

        interface OnFirstFrameListener {
            void onFirstFrame(Player player);
        }

        interface OnCompletionListener {
        }

        interface OnSeekCompleteListener {
        }

        interface OnBufferingListener {
        }

        interface OnVideoSizeChangedListener {
        }

        interface OnInfoListener {
        }
    }
}
