// Stand-in for com.umeng.analytics.MobclickAgent of com.umeng.umsdk:common (see UMConfigure for
// why the served SDK is not used). Events, with the signed-in user, are written to logcat (tag
// "UMLog"); nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    private static volatile PageMode pageMode;
    private static volatile String userId;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String provider, String id) {
        userId = provider + ":" + id;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("UMLog", "event " + eventId + (map == null ? "" : " " + map) + " user=" + userId + " pages=" + pageMode);
    }
}
