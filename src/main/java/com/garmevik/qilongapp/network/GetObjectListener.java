/*
 * Parses a Volley string reply into a RestResult carrying one bean and delivers it to a
 * NetworkCallback. The top-level "ret" and "msg" set the ok flag and message, and the "data"
 * object is converted to the class given at construction. Network failures go through
 * onErrorResponse and produce a result with ok false.
 */
package com.garmevik.qilongapp.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garmevik.qilongapp.RestResult;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @package: com.garmevik.qilongapp.network
 */
public class GetObjectListener<T> implements Response.Listener<String>, Response.ErrorListener {
    private final static String TAG = "GetObjectListener";
    private Class<T> clazz;
    private String url;
    private NetworkCallback<T> callback;

    public GetObjectListener(String url, NetworkCallback<T> callback, Class<T> clazz) {
        this.url = url;
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    public void onResponse(String original) {
        Log.d(TAG, "get: url-> " + url);
        Log.d(TAG, "get: res-> " + original);
        try {
            JSONObject jsonObject = new JSONObject(original);
            RestResult<T> restResult = new RestResult<>();
            restResult.setOk(jsonObject.optBoolean("ret"));
            restResult.setMsg(jsonObject.optString("msg"));

            JSONObject dataJSONObject = jsonObject.optJSONObject("data");
            // When "data" is absent or not an object, no data is set on the result, but ok and msg
            // are still delivered.
            if (dataJSONObject != null) {
                restResult.setData(JSON.parseObject(dataJSONObject.toString(), clazz));
            }

            callback.callback(restResult, original, null);
        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
            // Covers both malformed reply text and a "data" object that fastjson cannot map to the
            // bean class.
            callback.callback(null, original, e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        RestResult<T> restResult = new RestResult<>();
        restResult.setOk(false);
        restResult.setMsg(error.getMessage());
        // A missing network response gives the fixed text "Server Error"; otherwise the error body
        // is decoded as UTF-8.
        String response = error.networkResponse == null ? "Server Error" : new String(error.networkResponse.data,
                Charset.forName("utf-8"));
        callback.callback(restResult, response, error);
    }
}
