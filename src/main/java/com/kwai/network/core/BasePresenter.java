package com.kwai.network.core;

/**
 * A presenter driven by its fragment's lifecycle: each call runs the matching onX hook.
 */
public abstract class BasePresenter {
    /**
     * These entry points are final, so subclasses hook in only through the onX methods. There is
     * no state check, so the caller sets the order and any repeats.
     */
    public final void create() {
        onCreate();
    }

    public final void start() {
        onStart();
    }

    public final void resume() {
        onResume();
    }

    public final void pause() {
        onPause();
    }

    public final void stop() {
        onStop();
    }

    public final void destroy() {
        onDestroy();
    }

    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }
}
