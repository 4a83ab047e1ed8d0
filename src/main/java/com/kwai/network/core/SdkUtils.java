package com.kwai.network.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.sdk.api.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers shared by the SDK. The config is a static field because Kotlin callers read it as
 * SdkUtils.sdkConfig while Java callers use getSdkConfig().
 */
public final class SdkUtils {
    @Nullable
    public static SdkConfig sdkConfig;

    private SdkUtils() {
    }

    @Nullable
    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * Decodes a Base64 riaid into its text; null, empty or malformed input gives "".
     */
    @NonNull
    public static String decodeBase64Message(@Nullable String base64) {
        // TextUtils.isEmpty covers both null and the empty string.
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        try {
            // Bytes that are not valid UTF-8 become replacement characters rather than failing.
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * True when the decoded riaid carries a name with the given prefix. The riaid is a binary
     * message, so its name is looked for anywhere in the decoded text.
     */
    public static boolean matchesPrefix(@NonNull String prefix, @Nullable String riaid) {
        // A plain substring test, so the prefix can match anywhere, not only at the start; a null
        // or empty riaid gives false.
        return !TextUtils.isEmpty(riaid) && riaid.contains(prefix);
    }

    public static void putString(@NonNull JSONObject json, @NonNull String key, @Nullable String value) {
        try {
            // A null value removes the key from json instead of storing it.
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putInt(@NonNull JSONObject json, @NonNull String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putDouble(@NonNull JSONObject json, @NonNull String key, double value) {
        // JSONObject.put throws for NaN or infinite doubles; such a value is dropped and the key
        // is left unchanged.
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** Copies every key of source into target, replacing equal keys; a null source changes nothing. */
    public static void addAll(@NonNull JSONObject target, @Nullable JSONObject source) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // JSONObject.NULL values are copied as they are.
                target.put(key, source.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /** The decimal int in s, or 0 when s is not one. */
    public static int toIntOrZero(@Nullable String s) {
        // parseInt throws NumberFormatException for null as well, so null gives 0; numbers outside
        // the int range also give 0.
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Runs r on a pooled background thread (AdExecutors.sharedExecutor). */
    public static void executeInBackground(@NonNull Runnable r) {
        AdExecutors.sharedExecutor.execute(r);
    }

    /** Puts the model's JSON under key; a null model is left out. */
    public static void putObject(@NonNull JSONObject json, @NonNull String key, @Nullable JsonModel model) {
        if (model == null) {
            return;
        }
        try {
            json.put(key, model.toJson());
        } catch (JSONException ignored) {
        }
    }

    /** Puts a JSON object holding each model's JSON under its key; a null map is left out. */
    public static void putMap(@NonNull JSONObject json, @NonNull String key,
                              @Nullable Map<String, ? extends JsonModel> map) {
        if (map == null) {
            return;
        }
        JSONObject object = new JSONObject();
        for (Map.Entry<String, ? extends JsonModel> entry : map.entrySet()) {
            // Null values are left out of the nested object; an empty or all-null map still puts
            // an empty object.
            if (entry.getValue() != null) {
                putObject(object, entry.getKey(), entry.getValue());
            }
        }
        try {
            json.put(key, object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Opens the deeplink, or the url when there is no deeplink or it cannot be opened, with
     * ACTION_VIEW. Returns null when a page was opened, otherwise why not.
     */
    @Nullable
    public static String openLandingPage(@Nullable Context context, @Nullable String url,
                                         @Nullable String deeplink) {
        if (context == null) {
            return "context is null";
        }
        // Kept so that a failed deeplink with no url to fall back on reports its own error.
        String deeplinkError = null;
        if (!TextUtils.isEmpty(deeplink)) {
            deeplinkError = startView(context, deeplink);
            if (deeplinkError == null) {
                return null;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return deeplinkError != null ? deeplinkError : "url and deeplink are empty";
        }
        // When the url also fails, only its error is returned and the deeplink's error is dropped.
        return startView(context, url);
    }

    @Nullable
    private static String startView(@NonNull Context context, @NonNull String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return null;
        } catch (Exception e) {
            return "open " + uri + " failed: " + e;
        }
    }

    /** The strings of a JSON array (other items as their text); a null array gives an empty list. */
    @NonNull
    public static java.util.List<String> toList(@Nullable org.json.JSONArray array) {
        java.util.List<String> list = new java.util.ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            // JSON nulls are skipped, so the list can be shorter than the array.
            if (item != null && item != JSONObject.NULL) {
                list.add(item.toString());
            }
        }
        return list;
    }

    /** The SDK's cache folder, "ksad" in the app cache dir; created when missing. */
    @NonNull
    public static java.io.File getSdkCacheDir(@NonNull Context context) {
        java.io.File dir = new java.io.File(context.getCacheDir(), "ksad");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Gives an HTTPS connection a socket factory of the platform's TLS context. */
    public static void applyTlsSocketFactory(@Nullable java.net.HttpURLConnection connection) {
        if (!(connection instanceof javax.net.ssl.HttpsURLConnection)) {
            return;
        }
        // If this fails, the connection keeps its own socket factory.
        try {
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
            // Null arguments select the default key managers, trust managers and random source.
            tls.init(null, null, null);
            ((javax.net.ssl.HttpsURLConnection) connection).setSSLSocketFactory(tls.getSocketFactory());
        } catch (java.security.GeneralSecurityException ignored) {
        }
    }
}
