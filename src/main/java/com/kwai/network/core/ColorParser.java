/*
 * Reads a color from JSON as four numbers in red, green, blue, alpha order, either bare or wrapped
 * in an array, and packs them into one ARGB int.
 */
package com.kwai.network.core;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class ColorParser implements ValueParser {

    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;

        if (isArray) {
            reader.beginArray();
        }

        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.nextDouble();

        if (isArray) {
            reader.endArray();
        }

        // Components given in the 0..1 range are scaled to 0..255.
        if (r <= 1 && g <= 1 && b <= 1 && a <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            a *= 255;
        }

        // The casts truncate, so 0.5 scaled to 127.5 gives 127; if any component is above 1 none
        // are scaled, so [255, 128, 0, 1] keeps an alpha of 1.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
