/*
 * Keeps integer option codes within their allowed ranges, returning a valid code unchanged and a
 * fixed default otherwise, and caches two parsed colors.
 */
package com.kwai.network.core;

import android.graphics.Color;

public class ValueClamps {

    /**
     * Both colors are parsed once when the class loads, with the matching Color constant as
     * fallback.
     */
    public static final int TRANSPARENT = Utils.parseColor(null, "#00FFFFFF", Color.TRANSPARENT);

    public static final int BLACK = Utils.parseColor(null, "#000000", Color.BLACK);

    public static int clampType8(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return type;
            default:
                // For example 0 or 9 becomes 1, while 5 is kept.
                return 1;
        }
    }

    public static int clampDirection2(int direction) {
        switch (direction) {
            case 1:
            case 2:
                return direction;
            default:
                return 1;
        }
    }

    public static int clampFill2(int fill) {
        switch (fill) {
            case 1:
            case 2:
                return fill;
            default:
                return 1;
        }
    }

    public static int clampType6(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return type;
            default:
                // Unlike the others here, out-of-range values fall back to the top code 6, e.g. 7
                // gives 6.
                return 6;
        }
    }

    public static int clampAlign3(int align) {
        switch (align) {
            case 1:
            case 2:
            case 3:
                return align;
            default:
                return 1;
        }
    }


    public static int clampAlignLast3(int alignLast) {
        switch (alignLast) {
            case 1:
            case 2:
            case 3:
                return alignLast;
            default:
                // Out-of-range values fall back to 3 rather than 1, e.g. 0 gives 3.
                return 3;
        }
    }
}
