/*
 * Holds the endpoint URLs as constants built once in the static initializer, each by appending a
 * fixed path to the same base, while INSTANCE carries no state of its own.
 */
package com.kwai.network.core;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ApiUrls {
  @NotNull
  public static final ApiUrls INSTANCE = new ApiUrls();
  @NotNull
  public static final String SDK_CONFIG_URL;
  @NotNull
  public static final String SDK_AD_URL;
  @NotNull
  public static final String EVENT_LOG_URL;
  @NotNull
  public static final String APM_LOG_URL;
  @NotNull
  public static final String ERROR_LOG_URL;

  static {
    StringBuilder builder = new StringBuilder();
    // Reading this field makes sure UrlHolder is initialised first
    ArrayList<String> hosts = UrlHolder.hosts;
    // Only this first URL uses the builder created above, and every other URL gets a fresh
    // StringBuilder, so no appended text leaks from one constant into the next.
    SDK_AD_URL = builder.append("https://api.adserver.example")
        .append("/rest/n/adintl/AdSdk/sdk/getSdkAd").toString();
    SDK_CONFIG_URL = new StringBuilder().append("https://api.adserver.example")
        .append("/rest/n/adintl/AdSdk/sdk/config").toString();
    EVENT_LOG_URL = new StringBuilder().append("https://api.adserver.example")
        .append("/rest/n/adintl/track/eventLog").toString();
    APM_LOG_URL = new StringBuilder().append("https://api.adserver.example")
        .append("/rest/n/adintl/track/apmLog").toString();
    ERROR_LOG_URL = new StringBuilder().append("https://api.adserver.example")
        .append("/rest/n/adintl/track/errorLog").toString();
  }
}
