/*
 * Hosts one ad page in an otherwise empty activity: start packs a fragment class name and string
 * arguments into an Intent, and onCreate instantiates that fragment with those arguments and puts
 * it in the content area. A missing or unloadable class finishes the activity at once.
 */
package com.kwai.network.framework.adCommon.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * An empty full-screen activity that hosts one ad page: the fragment class given to start, with
 * the given strings as its arguments.
 */
public class AllianceEmptyShellActivity extends Activity {
    private static final String KEY_FRAGMENT_CLASS = "key_fragment_class";
    private static final String KEY_FRAGMENT_ARGS = "key_fragment_args";

    public static void start(@NonNull Activity activity, @NonNull Class<?> fragmentClass,
                             @Nullable Map<String, String> args) {
        Bundle arguments = new Bundle();
        // Null args still send an empty Bundle, so fragments started here get non-null arguments.
        if (args != null) {
            for (Map.Entry<String, String> entry : args.entrySet()) {
                arguments.putString(entry.getKey(), entry.getValue());
            }
        }
        Intent intent = new Intent(activity, AllianceEmptyShellActivity.class);
        // Only the class name travels; onCreate resolves it back by reflection.
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(KEY_FRAGMENT_ARGS, arguments);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the page itself.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String fragmentClass = intent.getStringExtra(KEY_FRAGMENT_CLASS);
        if (fragmentClass == null) {
            finish();
            return;
        }
        Fragment fragment;
        try {
            // Needs a public no-argument constructor; a missing class or a failing constructor
            // throws InstantiationException.
            fragment = Fragment.instantiate(this, fragmentClass, intent.getBundleExtra(KEY_FRAGMENT_ARGS));
        } catch (Fragment.InstantiationException e) {
            finish();
            return;
        }
        // Goes into android.R.id.content, as the activity sets no layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
