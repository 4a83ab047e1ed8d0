/*
 * Init task, marked for the SAFE init mode, that deletes files named by CleanablePaths. It reads
 * every declared field of CleanablePaths and of its SharedPreferencePath class by reflection.
 * String values in the first class are deleted as paths; those in the second are names turned into
 * shared-preferences XML files under the app's data directory. cleanPath does each deletion and
 * logs the path with its result.
 */
package com.kwai.network.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwai.network.framework.adCommon.constants.CleanablePaths;
import com.kwai.network.sdk.api.KwaiInitMode;

import java.lang.reflect.Field;

@SupportedInitModes(KwaiInitMode.SAFE)
public class RecoverTask extends BaseInitTask {

    @Override
    public void init(Context context) {
        AdLogger.d(TAG, "RecoverTask start");
        // Each loop has its own try, so a failure in the first still lets the second run, but an
        // exception stops the rest of that loop's fields.
        try {
            for (Field field : CleanablePaths.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(CleanablePaths.INSTANCE);
                if (value instanceof String) {
                    cleanPath((String) value);
                }
            }
        } catch (Exception e) {
            AdLogger.printStackTrace(e);
        }
        try {
            Class<?> spClazz = CleanablePaths.SharedPreferencePath.class;
            for (Field field : spClazz.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(CleanablePaths.INSTANCE);
                if (value instanceof String) {
                    String suffix = (String) value;
                    // The name "config" gives the parent of the files directory, then
                    // "/shared_prefs/config.xml".
                    String path = context.getFilesDir().getParent() + "/shared_prefs/" + suffix + ".xml";
                    cleanPath(path);
                }
            }
        } catch (Exception e) {
            AdLogger.printStackTrace(e);
        }
    }

    @Override
    public int getTaskId() {
        return 1002005;
    }

    @Override
    public String getErrorMessage(@Nullable Throwable t) {
        // A null throwable leaves the message ending in "t = ".
        return "try to recover failed. t = " + (t != null ? t.toString() : "");
    }

    public final void cleanPath(String path) {
        boolean result = FileUtils.delete(path);
        AdLogger.d(TAG, "clean path:" + path + " result:" + result);
    }

    @Override
    public String getName() {
        return "RecoverTask";
    }

    private static final String TAG = "init-" + "RecoverTask";
}
