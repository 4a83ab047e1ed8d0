package com.kwai.network.library.adnet.service.net;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.network.core.HttpRequest;
import com.kwai.network.core.JsonModel;
import com.kwai.network.core.NetworkService;
import com.kwai.network.core.RequestTracerKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * NetworkService over OkHttp. A request is sent on the calling thread (RequestTask runs it on the
 * network executor) and the callback gets the body text with HttpResponse(type = HTTP status), or
 * an error with type -1 when nothing came back.
 * GET and HEAD send the params as the query; other methods send them as a JSON body. Every request
 * goes through buildSignedUrl (IDC host and "sign" parameter).
 */
public class OkHttpNetWorkService implements NetworkService {

    /**
     * Sent as the Content-Type of every JSON body.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client;

    public OkHttpNetWorkService() {
        // Each limit covers its own phase, not the whole call, and no overall call timeout is set.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void request(Request request, ResponseCallback<T> callback) {
        // Fails at once with type -1, before any URL is built. onError may then receive a null
        // request.
        if (request == null || TextUtils.isEmpty(request.getPath())) {
            if (callback != null) {
                callback.onError(request, new IllegalArgumentException("no request url"),
                        new ResponseCallback.HttpResponse(-1));
            }
            return;
        }
        // A missing method means GET. Locale.ROOT keeps "post" as "POST" on every device locale.
        String method = TextUtils.isEmpty(request.getMethod())
                ? "GET" : request.getMethod().toUpperCase(Locale.ROOT);
        boolean queryParams = "GET".equals(method) || "HEAD".equals(method);
        ResponseCallback.HttpResponse httpResponse;
        String text = null;
        Exception error = null;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                    .url(buildUrl(request, queryParams));
            Map<String, Object> params = null;
            if (request instanceof HttpRequest) {
                HttpRequest httpRequest = (HttpRequest) request;
                params = httpRequest.params;
                if (httpRequest.headers != null) {
                    for (Map.Entry<String, String> header : httpRequest.headers.entrySet()) {
                        // Null keys or values are skipped. header() replaces an earlier value with
                        // the same name.
                        if (header.getKey() != null && header.getValue() != null) {
                            builder.header(header.getKey(), header.getValue());
                        }
                    }
                }
            }
            RequestBody body = null;
            // OkHttp rejects a body on GET or HEAD and requires one on POST, PUT and PATCH. Every
            // other method therefore gets a body, "{}" when there are no params.
            if (!queryParams) {
                body = RequestBody.create(toJson(params).toString(), JSON);
            }
            builder.method(method, body);
            // try-with-resources closes the response and frees the connection. string() reads the
            // whole body into memory.
            try (Response response = client.newCall(builder.build()).execute()) {
                httpResponse = new ResponseCallback.HttpResponse(response.code());
                ResponseBody responseBody = response.body();
                text = responseBody == null ? null : responseBody.string();
                // Non-2xx keeps type as the HTTP status and copies it to errorCode. For example,
                // 404 gives type 404 and errorCode 404, and the callback gets onError.
                if (!response.isSuccessful()) {
                    httpResponse.errorCode = response.code();
                    httpResponse.errorMessage = response.message();
                    error = new IOException("HTTP " + response.code() + " " + response.message());
                }
            }
        } catch (IOException | RuntimeException | JSONException e) {
            httpResponse = new ResponseCallback.HttpResponse(-1);
            httpResponse.errorMessage = e.toString();
            error = e;
        }
        // The callback runs outside the try, so an exception it throws is not reported as a
        // failed request as well.
        if (callback == null) {
            return;
        }
        if (error == null) {
            // T is not checked. text is a String or null, so a caller expecting another type fails
            // where it uses the value.
            callback.onSuccess(request, (T) text, httpResponse);
        } else {
            callback.onError(request, error, httpResponse);
        }
    }

    /**
     * The URL to call, from buildSignedUrl (IDC host and "sign"; it throws without an SdkConfig or
     * for a request that is not an HttpRequest, which fails the request). buildSignedUrl puts every
     * param in the query; for a JSON body only "sign" is kept there.
     */
    private static String buildUrl(Request request, boolean queryParams) {
        String signed = RequestTracerKt.buildSignedUrl(request);
        if (queryParams) {
            return signed;
        }
        Uri uri = Uri.parse(signed);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        String sign = uri.getQueryParameter("sign");
        if (sign != null) {
            builder.appendQueryParameter("sign", sign);
        }
        return builder.build().toString();
    }

    /**
     * A null map gives {}.
     */
    private static JSONObject toJson(Map<String, Object> params) throws JSONException {
        JSONObject json = new JSONObject();
        if (params == null) {
            return json;
        }
        for (Map.Entry<String, Object> param : params.entrySet()) {
            json.put(param.getKey(), toJsonValue(param.getValue()));
        }
        return json;
    }

    /**
     * Recurses through collections and maps. Map keys go through String.valueOf, so a null key
     * becomes "null". Values JSONObject.wrap cannot take become JSONObject.NULL, so the key stays
     * instead of being removed.
     */
    private static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof JsonModel) {
            return ((JsonModel) value).toJson();
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return object;
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.NULL : wrapped;
    }
}
