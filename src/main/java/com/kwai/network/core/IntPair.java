/*
 * A mutable pair of two ints, first and second.
 */
package com.kwai.network.core;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.second = second;
        this.first = first;
    }
}
