package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the switches by key. SwitchConfigInitTask restores them from preferences file
 * "alliance_sp_switch"; refresh() fetches them from SDK_CONFIG_URL and stores them there again in
 * the same layout: key "key_alliance_sp_switch_biz" holds the JSON array of biz names, and each biz
 * name holds that biz's {"biz", "values"} JSON.
 */
public final class SwitchConfigManager {
    public static final SwitchConfigManager INSTANCE = new SwitchConfigManager();

    private static final String TAG = "AllianceSwitchConfigManager";
    private static final String SP_FILE = "alliance_sp_switch";
    private static final String KEY_BIZ = "key_alliance_sp_switch_biz";

    /**
     * Entries are only added or replaced, never removed here, so a key missing from a later
     * response keeps its old item.
     */
    public final Map<String, AllianceSwitchModel.SwitchItemModel> cacheMap = new ConcurrentHashMap<>();

    private SwitchConfigManager() {
    }

    /**
     * Requests the switch config; the response's data is a JSON array of biz entries. Does nothing
     * when no NetworkService is registered.
     */
    public void refresh() {
        NetworkService service = ServiceManager.get(NetworkService.class);
        if (service == null) {
            AdLogger.warn(TAG, "refresh: no network service");
            return;
        }
        HttpRequest request = new HttpRequest();
        request.url = ApiUrls.SDK_CONFIG_URL;
        service.request(request, new NetworkService.TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(NetworkService.Request req, String data,
                                  @NonNull NetworkService.ResponseCallback.HttpResponse response) {
                update(data);
            }

            @Override
            public void onError(NetworkService.Request req, Exception exception,
                                @NonNull NetworkService.ResponseCallback.HttpResponse response) {
                AdLogger.warn(TAG, "refresh failed: " + exception);
            }
        });
    }

    private void update(@Nullable String data) {
        // Empty or null data leaves both the cache and the preferences untouched.
        if (data == null || data.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(data);
            JSONArray bizNames = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                AllianceSwitchModel.SwitchItemWrap wrap = new AllianceSwitchModel.SwitchItemWrap();
                wrap.parseJson(array.optJSONObject(i));
                // Entries without a biz name are neither stored nor cached.
                if (wrap.biz == null || wrap.biz.isEmpty()) {
                    continue;
                }
                bizNames.put(wrap.biz);
                // Each biz is saved before the name list. A JSONException midway leaves earlier
                // biz entries saved but the old name list in place.
                PrefsStore.putString(SP_FILE, wrap.biz, wrap.toJson().toString(), false);
                for (AllianceSwitchModel.SwitchItemModel item : wrap.values) {
                    if (item.key != null) {
                        // Items without a key are skipped. A later item with the same key
                        // overwrites an earlier one.
                        cacheMap.put(item.key, item);
                    }
                }
            }
            // This is written after the loop, so the list names only the biz entries that were
            // stored.
            PrefsStore.putString(SP_FILE, KEY_BIZ, bizNames.toString(), false);
            AdLogger.info(TAG, "updateCacheMap");
        } catch (JSONException e) {
            // Malformed JSON is only logged; any items cached before the failure remain.
            AdLogger.logException(e);
        }
    }
}
