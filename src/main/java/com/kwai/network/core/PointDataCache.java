/*
 * Holds tracking points waiting to be reported, keyed by point key. A deque sets the poll order,
 * one map holds the points, and another holds optional rules whose update time and failure count
 * decide whether a polled point is still returned. Methods that touch these collections are
 * synchronized on the instance.
 */
package com.kwai.network.core;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PointDataCache {

    public final Deque<String> delayPointKeyDeque = new LinkedList<>();

    public final Map<String, TrackPoint> delayPointCacheDataMap = new HashMap<>();
    public final Map<String, PointRule> delayPointCacheRulesMap = new HashMap<>();

    public long effectTime = 0;

    /**
     * 缓存埋点数据。
     * @param point 埋点点位
     */
    public synchronized void addPoint(@NonNull TrackPoint point) {
        // 先把point的key加到队列里
        // 后续用于确定queue的顺序
        addKey(point.key);
        // 存储point的key与point的映射
        delayPointCacheDataMap.put(point.key, point);
    }

    /**
     * Keys go to the front and pollPoint also takes from the front, so the newest key is polled
     * first; a key added twice is queued twice, while the map keeps only the latest point.
     */
    public final synchronized void addKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // 把key加到队列头部，保证队列的顺序
        delayPointKeyDeque.offerFirst(key);
    }

    @Nullable
    public synchronized TrackPoint pollPoint() {
        // An empty deque gives null. Polling removes only the key; the point and its rule stay in
        // their maps until remove runs.
        final String key = delayPointKeyDeque.pollFirst();
        if (TextUtils.isEmpty(key)) {
            return null;
        }


        final PointRule rule = delayPointCacheRulesMap.get(key);
        // When there is no rule, or its update time is 0, the cached point is returned with no
        // checks.
        long dbTime = rule == null ? 0 : rule.updateTime;

        //根据规则中reportFailureCount的大小进行处理
        //有效期内且reportFailureCount不超过10就返回，否则递归
        //不满足条件时删除缓存数据，及规则
        if (dbTime != 0) {
            //规则是否在有效期内
            boolean ruleValid = isWithinEffectTime(dbTime);
            // db缓存规则有效期内
            if (ruleValid && rule.reportFailureCount <= 10) {
                return delayPointCacheDataMap.get(key);
            }
            //再次校验有效期与失败次数
            boolean dbCacheValid = isWithinEffectTime(dbTime);
            //移除不满足条件的点位
            if (!dbCacheValid || rule.reportFailureCount > 10) {
                // A rule past its effect time or with more than 10 failures drops the entry, and
                // the next key is polled recursively, one level per dropped entry.
                remove(false, key);
            }
            //递归获取合适的点位信息
            return pollPoint();
        }
        return delayPointCacheDataMap.get(key);
    }

    public synchronized void remove(boolean success, String reportId) {
        if (TextUtils.isEmpty(reportId)) {
            return;
        }

        if (!success) {

            PointRule rule = delayPointCacheRulesMap.get(reportId);
            TrackPoint point = delayPointCacheDataMap.get(reportId);
            if (rule != null && point != null) {
                AdLogger.info("MMPDataOperator", "联盟埋点链接上报失败移除remove: ", rule.link);
            }
        }

        delayPointKeyDeque.remove(reportId);
        delayPointCacheDataMap.remove(reportId);
        delayPointCacheRulesMap.remove(reportId);
    }

    public synchronized void onUploadFailed(String reportId,
                                            @Nullable ReportClient.Type type,
                                            @Nullable ReportClient.Result.Response response, @Nullable Exception e) {
        if (TextUtils.isEmpty(reportId)) {
            return;
        }
        PointService pointApi = ServiceManager.get(PointService.class);
        remove(false, reportId);
    }




    /**
     * Age is measured against SystemClock.elapsedRealtime, so updateTime must come from that
     * clock; effectTime defaults to 600000 ms. Example: updated at 1,000,000 and now 1,500,000
     * gives 500,000, so the result is true.
     */
    public final boolean isWithinEffectTime(long updateTime) {
        long offTime = SystemClock.elapsedRealtime() - updateTime;

        if (effectTime == 0) {
            effectTime = 600000L;
            AdLogger.debug("MMPDataOperator", "获取到的有效期的值 time: 600000 effectTime:" + effectTime);
        }

        return (offTime < effectTime);
    }

}
