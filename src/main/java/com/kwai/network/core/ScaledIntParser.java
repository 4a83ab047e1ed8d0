/*
 * Reads one JSON number and returns it times scale, rounded: 2.4 at scale 2 gives 4.8, then 5.
 */
package com.kwai.network.core;

import android.util.JsonReader;

import java.io.IOException;

public class ScaledIntParser implements ValueParser<Integer> {
  public static final ScaledIntParser INSTANCE = new ScaledIntParser();

  @Override
  public Integer parse(JsonReader reader, float scale) throws IOException {
    return Math.round(Utils.readFloat(reader) * scale);
  }
}
