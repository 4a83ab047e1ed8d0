/*
 * Four edge offsets, all zero by default, plus a ColorFill style that starts non-null.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public final class Insets {
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    @NonNull
    public ColorFill style = new ColorFill();

}
