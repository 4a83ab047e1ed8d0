package com.kwai.network.core;

import com.kuaishou.commercial.utility.ioc.ServiceManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads a batch of report items, as the JSON array {@link #payload}, to the log URL path through
 * the NetworkService. Subclasses react to the result in onSuccess and onFailure.
 */
public abstract class ReportTask {

    public final String path;

    /** The items to send, one {"custom_stat_key", "custom_stat_value"} object each. */
    public final JSONArray payload = new JSONArray();

    public ReportTask(String path) {
        this.path = path;
    }

    /** Adds the report items to the payload, then sends it. */
    public void upload(List items) {
        // The list is raw, so every element must be a ReportItem or the cast throws.
        for (Object item : items) {
            ReportItem reportItem = (ReportItem) item;
            JSONObject object = new JSONObject();
            SdkUtils.putString(object, "custom_stat_key", reportItem.key);
            SdkUtils.putString(object, "custom_stat_value", reportItem.value);
            // The payload is never cleared, so a second call appends to the items that were
            // already added.
            payload.put(object);
        }
        upload();
    }

    /** Sends the payload; without a NetworkService it fails at once. */
    public void upload() {
        NetworkService service = ServiceManager.get(NetworkService.class);
        if (service == null) {
            // -1 is not an HTTP status; it only marks the missing service.
            onFailure(-1, "network service is null");
            return;
        }
        HttpRequest request = new HttpRequest();
        request.url = path;
        // The whole array goes in a single "data" parameter.
        request.params.put("data", payload);
        service.request(request, new NetworkService.TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(NetworkService.Request request, String data,
                                  NetworkService.ResponseCallback.HttpResponse response) {
                ReportTask.this.onSuccess();
            }

            @Override
            public void onError(NetworkService.Request request, Exception exception,
                                NetworkService.ResponseCallback.HttpResponse response) {
                ReportTask.this.onFailure(response.type, response.errorMessage);
            }
        });
    }

    /** Called once the server has accepted the payload. */
    public void onSuccess() {
    }

    /** Called when the payload could not be delivered. */
    public void onFailure(int statusCode, String message) {
    }
}
