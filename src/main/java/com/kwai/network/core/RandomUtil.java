/*
 * Returns true with the given probability, drawing from one shared Random.
 */
package com.kwai.network.core;

import androidx.annotation.FloatRange;

import java.util.Random;

public class RandomUtil {
    public static final Random random = new Random();

    public static boolean chance(@FloatRange(from = 0.0, to = 1.0) float percentage) {
        if (percentage <= 0f) {
            return false;
        }
        if (percentage >= 1f) {
            return true;
        }
        // nextFloat lies in [0,1), so 0.25 gives true about one call in four.
        float v = random.nextFloat();
        return v <= percentage;
    }
}
