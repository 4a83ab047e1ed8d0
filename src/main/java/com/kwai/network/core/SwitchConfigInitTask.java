/*
 * Init step for the MAX and SAFE modes that registers the switch config API, restores cached
 * switch items, then asks the manager to refresh. A stored JSON list of business names is read
 * first; each name keys another stored JSON entry whose values array is parsed into switch items
 * and put into the manager's cacheMap by item key. refresh runs whether or not anything was
 * restored.
 */
package com.kwai.network.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;
import com.kwai.network.sdk.api.KwaiInitMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关
 */
@SupportedInitModes({KwaiInitMode.MAX, KwaiInitMode.SAFE})
public class SwitchConfigInitTask extends BaseInitTask {
    @Override
    public void init(Context context) {
        // The API is registered before any cached data is read.
        ServiceManager.register(SwitchConfigApi.class, new SwitchConfigApiImpl());
        SwitchConfigManager manager = SwitchConfigManager.INSTANCE;
        AdLogger.debug("AllianceSwitchConfigManager", "init ");
        // restore the cached switch items from SharedPreferences
        String bizStr = PrefsStore.getString("alliance_sp_switch", "key_alliance_sp_switch_biz", "");
        AdLogger.info("AllianceSwitchConfigManager", "readFromSP bizStr" + bizStr);
        if (!TextUtils.isEmpty(bizStr)) {
            List<String> bizList = new ArrayList<>();
            if (!TextUtils.isEmpty(bizStr)) {
                try {
                    // A malformed list is logged and leaves bizList empty, so nothing is restored.
                    bizList = SdkUtils.toList(new JSONArray(bizStr));
                } catch (Throwable t) {
                    AdLogger.printStackTrace(t);
                }
            }
            if (!bizList.isEmpty()) {
                for (String biz : bizList) {
                    AllianceSwitchModel.SwitchItemWrap wrap = new AllianceSwitchModel.SwitchItemWrap();
                    String switchItemJson = PrefsStore.getString("alliance_sp_switch", biz, "");
                    // A name with no stored entry, or an empty one, is skipped.
                    if (TextUtils.isEmpty(switchItemJson)) {
                        continue;
                    }
                    AdLogger.info("AllianceSwitchConfigManager", "readFromSP biz:" + biz + " switchItemJson:" + switchItemJson);
                    try {
                        JSONObject json = new JSONObject(switchItemJson);
                        wrap.biz = json.optString("biz");
                        // A biz that reads as the text of JSON null is stored as empty.
                        if (JSONObject.NULL.toString().equals(wrap.biz)) {
                            wrap.biz = "";
                        }
                        wrap.values = new ArrayList<>();
                        JSONArray values = json.optJSONArray("values");
                        if (values != null) {
                            for (int i = 0; i < values.length(); i++) {
                                AllianceSwitchModel.SwitchItemModel item = new AllianceSwitchModel.SwitchItemModel();
                                item.parseJson(values.optJSONObject(i));
                                wrap.values.add(item);
                            }
                        }
                        if (wrap.values == null) {
                            continue;
                        }
                        AdLogger.info("AllianceSwitchConfigManager", "updateCacheMap");
                        for (AllianceSwitchModel.SwitchItemModel model : wrap.values) {
                            // Items with the same key overwrite earlier ones, across all stored
                            // names, so the last one read wins.
                            manager.cacheMap.put(model.key, model);
                        }
                    } catch (JSONException e) {
                        // A bad entry is logged and the remaining names are still processed.
                        AdLogger.logException(e);
                    }
                }
            }
        }
        manager.refresh();
    }

    @Override
    public int getTaskId() {
        return 1002003;
    }

    @Override
    public String getErrorMessage(@Nullable Throwable t) {
        // A null throwable yields the message with nothing after "t = ".
        return "开关系统初始化异常。t = " + (t != null ? t.toString() : "");
    }

    @Override
    public String getName() {
        return "KSwitchInitTask";
    }
}
