package com.cocos.game;

import java.io.File;

/**
 * Where the game keeps its own files.
 */
public class CFPathUtils {

    /**
     * The folder of the saved login, ending in a separator: the app's own files folder; null before
     * the activity is set.
     */
    public static String getLoginPath() {
        if (CFGameHelper.mAppActivity == null) {
            return null;
        }
        // The trailing separator lets a file name be appended directly.
        return CFGameHelper.mAppActivity.getFilesDir().getAbsolutePath() + File.separator;
    }
}
