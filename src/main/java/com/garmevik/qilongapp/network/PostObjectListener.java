/*
 * Reads the reply to a post into a RestResult whose data is the raw org.json value of "data", with
 * no bean mapping, and hands it to a NetworkCallback. Volley errors go through onErrorResponse
 * with ok false.
 */
package com.garmevik.qilongapp.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garmevik.qilongapp.RestResult;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class PostObjectListener implements Response.Listener<String>, Response.ErrorListener {
    private static final String TAG = "PostObjectListener";
    private String url;
    private NetworkCallback<Object> callback;

    public PostObjectListener(String url, NetworkCallback<Object> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onResponse(String original) {

        try {

            Log.d(TAG, "post: url-> " + url);
            Log.d(TAG, "post: res-> " + original);

            JSONObject jsonObject = new JSONObject(original);
            RestResult<Object> restResult = new RestResult<>();
            restResult.setOk(jsonObject.optBoolean("ret"));
            restResult.setMsg(jsonObject.optString("msg"));

            // The value keeps its org.json type, such as JSONObject, JSONArray, String, Number or
            // Boolean, and an explicit JSON null arrives as JSONObject.NULL, so callers must check
            // the type before casting.
            Object object = jsonObject.opt("data");
            if (object != null) {
                restResult.setData(object);
            }

            callback.callback(restResult, original, null);
        } catch (JSONException e) {
            // Only org.json can fail here, since no bean mapping is done.
            callback.callback(null, original, e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        RestResult<Object> restResult = new RestResult<>();
        restResult.setOk(false);
        restResult.setMsg(error.getMessage());
        // No network response gives the fixed text "Server Error"; otherwise the error body is
        // decoded as UTF-8.
        String response = error.networkResponse == null ? "Server Error" : new String(error.networkResponse.data,
                Charset.forName("utf-8"));
        callback.callback(restResult, response, error);
    }
}
