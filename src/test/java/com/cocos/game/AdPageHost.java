package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in a full-screen ad page (the app runs under Robolectric, which stands for the
 * device and the person): it opens the page activity the app started, plays the page's video to the
 * end (Robolectric's VideoView never plays by itself), taps the ad, presses the page's close button
 * and ends the page once it has finished.
 */
public final class AdPageHost {
    /**
     * Static helpers only.
     */
    private AdPageHost() {
    }

    /** Opens the activity that from started last, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> open(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity consumes the intent, so a second call returns the next one or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent with no component names no activity class to build.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        // The page is built with the started intent itself, so it sees the extras the app passed.
        Class<Activity> page = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, as a real launch would.
        ActivityController<Activity> controller = Robolectric.buildActivity(page, intent).setup();
        // Runs what the page posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The video starts (first frame) and plays to its end. */
    public static void play(Activity page) {
        VideoView view = find(page.getWindow().getDecorView(), VideoView.class);
        ShadowVideoView video = shadowOf(view);
        // The listeners get no MediaPlayer, so they must not use it.
        video.getOnPreparedListener().onPrepared(null);
        // Robolectric's VideoView keeps its info listener to itself
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(view, "mOnInfoListener");
        // Null when the page set no info listener. The first-frame event is then skipped.
        if (info != null) {
            info.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        // Completion comes after preparation, the order a real player reports them in.
        video.getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the creative's "AD" node (the view that takes its clicks) and returns the intent of the
     * activity that the tap started, or null when the page has no such node or the tap started none.
     */
    public static Intent tapAd(Activity page) {
        // The first view whose text is exactly "AD", searching depth first.
        View node = withText(page.getWindow().getDecorView(), "AD");
        // The text view may take no clicks itself. The nearest ancestor with a listener gets the
        // tap.
        while (node != null && !node.hasOnClickListeners()) {
            node = node.getParent() instanceof View ? (View) node.getParent() : null;
        }
        if (node == null) {
            return null;
        }
        node.performClick();
        // Lets work posted by the click run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    /** Presses the close button ("✕"); a page that finishes is then paused, stopped and destroyed. */
    public static void close(ActivityController<Activity> page) {
        // A page without this button stays open unless it finished itself.
        View button = withText(page.get().getWindow().getDecorView(), "\u2715");
        if (button != null) {
            button.performClick();
        }
        // Robolectric leaves a finished activity where it was until the controller moves it on.
        if (page.get().isFinishing()) {
            page.pause().stop().destroy();
        }
        // Runs what the close or teardown posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Watches a started page to the end, taps its ad and closes it; false when from started none. */
    public static boolean watchAndClose(Activity from) throws ClassNotFoundException {
        ActivityController<Activity> page = open(from);
        if (page == null) {
            return false;
        }
        // play needs a VideoView. Pages without one go straight to the tap.
        if (find(page.get().getWindow().getDecorView(), VideoView.class) != null) {
            play(page.get());
        }
        Intent landing = tapAd(page.get());
        if (landing != null) {
            System.out.println("  [host] the tap on the ad started " + landing.getAction() + " " + landing.getDataString());
        }
        // Closed after the tap, so the click is reported before the close.
        close(page);
        return true;
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters only, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children are searched in order, depth first, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The starting view itself counts.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
