/*
 * Plain holder for a width and a height, both zero until set.
 */
package com.kwai.network.core;

public class Dimensions {

    public int width = 0;
    public int height = 0;
}
