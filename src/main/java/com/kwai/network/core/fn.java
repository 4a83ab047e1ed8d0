/*
 * Holds one nested interface whose one method takes two floats and two ints.
 */
package com.kwai.network.core;

public interface fn {

    interface a_2 {
        void a(float f, float f3, int i, int i2);
    }
}
