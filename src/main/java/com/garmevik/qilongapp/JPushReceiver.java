/*
 * Receives JPush broadcasts and, when the user opens a notification, turns its extra JSON into a
 * detail screen. onReceive logs every broadcast through printBundle and only logs notifications as
 * they arrive. For an opened notification it calls getExtraParam to pull out the model id and
 * article id, then getIntentByModelId to map the model id to an activity class, and starts that
 * activity. The receiver keeps no state, so each broadcast is handled on its own.
 */
package com.garmevik.qilongapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.activitys.QADetailActivity;
import com.garmevik.qilongapp.activitys.TestingDetailActivity;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outer catch stops any failure, from logging to parsing, from escaping the receiver;
        // the failure is only logged.
        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // A received notification is only inspected here: without the EXTRA key the method
                // returns early, and with it this branch does nothing more.
                if (!bundle.keySet().contains("cn.jpush.android.EXTRA")) {
                    Log.w(TAG, "[MyReceiver] 该通知不包括扩展参数！");
                    return;
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // getExtraParam puts the model id at index 0 and the article id at index 1, which
                // is why the arguments below are passed in reverse order.
                String[] extraParams = getExtraParam(bundle.getString("cn.jpush.android.EXTRA"));
                if (extraParams == null || extraParams.length == 0) {
                    Log.w(TAG, "[MyReceiver] 该通知不包括扩展参数！");
                    return;
                }
                // This inner catch also covers an unknown or missing model id. getIntentByModelId
                // returns null for an unknown id, and a null id makes the string switch throw;
                // either failure is only logged.
                try {
                    Intent detailIntent = getIntentByModelId(context, extraParams[1], extraParams[0]);
                    Log.d(TAG, "[MyReceiver] 打开界面 " + detailIntent);
                    context.startActivity(detailIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "[MyReceiver] 打开通知界面失败！");
                }
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Maps a model id string to a detail activity: "1" article, "2" testing, "4" video, "11" Q&A,
     * "12" product; any other id returns null. The article id is passed as the "articleId" extra,
     * so model "4" with article "123" opens VideoDetailActivity with articleId "123".
     */
    private Intent getIntentByModelId(Context context, String articleId, String modelId) {
        Class<?> activityClass;
        switch (modelId) {
            case "1":
                activityClass = ArticleDetailActivity.class;
                break;
            case "4":
                activityClass = VideoDetailActivity.class;
                break;
            case "2":
                activityClass = TestingDetailActivity.class;
                break;
            case "11":
                activityClass = QADetailActivity.class;
                break;
            case "12":
                activityClass = ProductDetailActivity.class;
                break;
            default:
                Log.e(TAG, "getIntentByModelId: " + "未知的 modelId " + modelId);
                return null;
        }
        // NEW_TASK is needed because the context comes from a receiver, not an activity. CLEAR_TOP
        // closes any activities above an existing instance of the target in the task.
        return new Intent(context, activityClass)
                .putExtra("articleId", articleId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Scans every key of the JSON and matches "modelId" and "articleId" ignoring case, so
     * "ModelID" also counts. If two keys differ only in case, the later one in iteration order
     * wins. A missing key leaves its slot null, so a successful parse always returns a two-element
     * array, while malformed JSON is caught and yields null.
     */
    private static String[] getExtraParam(String srcJson) {
        try {
            String[] result = new String[2];
            JSONObject jsonObject = new JSONObject(srcJson);
            Iterator<String> keys = jsonObject.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                String value = jsonObject.optString(key);
                if ("modelId".equalsIgnoreCase(key)) {
                    result[0] = value;
                }
                if ("articleId".equalsIgnoreCase(key)) {
                    result[1] = value;
                }
            }
            Log.d(TAG, "[MyReceiver] 扩展参数 " + Arrays.toString(result));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Renders the extras for the debug log, one per line. The notification id and connection
        // flag are read with their typed getters, the EXTRA JSON is expanded into one line per
        // field, and every other key uses the generic get. An empty EXTRA is skipped, and EXTRA
        // JSON that fails to parse is logged and left out.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
