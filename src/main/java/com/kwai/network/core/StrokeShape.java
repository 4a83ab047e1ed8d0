/*
 * Maps the parsed stroke cap and join values onto Android's Paint.Cap and Paint.Join. Each enum
 * converts itself through its own switch, so a caller can set a Paint's cap or join straight from
 * the parsed value.
 */
package com.kwai.network.core;

import android.graphics.Paint;

/**
 * Line ends and corners of a stroke.
 */
public class StrokeShape {

    public enum LineCapType {
        BUTT,
        ROUND,
        UNKNOWN;

        public Paint.Cap toPaintCap() {
            switch (this) {
                case BUTT:
                    return Paint.Cap.BUTT;
                case ROUND:
                    return Paint.Cap.ROUND;
                // UNKNOWN, and any constant without its own case, gets a square cap.
                case UNKNOWN:
                default:
                    return Paint.Cap.SQUARE;
            }
        }
    }

    public enum LineJoinType {
        MITER,
        ROUND,
        BEVEL;

        public Paint.Join toPaintJoin() {
            switch (this) {
                case BEVEL:
                    return Paint.Join.BEVEL;
                case MITER:
                    return Paint.Join.MITER;
                case ROUND:
                default:
                    return Paint.Join.ROUND;
            }
        }
    }
}
