/*
 * Two methods, a and b, each taking two floats and two ints.
 */
package com.kwai.network.core;

public interface om {

    void a(float f, float f3, int i, int i2);

    void b(float f, float f3, int i, int i2);
}
