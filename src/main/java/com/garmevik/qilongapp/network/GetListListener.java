/*
 * Turns a Volley string reply into a RestResult holding a list of beans and hands it to a
 * NetworkCallback. The body is read as a JSON object: "ret" and "msg" become the ok flag and
 * message, and each entry of the "data" array is mapped to the bean class given at construction.
 * Network failures take onErrorResponse instead. Either way the callback is called once, with a
 * parsed result, with null and the parse exception, or with a failed result and the Volley error.
 */
package com.garmevik.qilongapp.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garmevik.qilongapp.RestResult;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetListListener<T> implements Response.Listener<String>, Response.ErrorListener {
    private final static String TAG = "GetListListener";
    private String url;
    private NetworkCallback<List<T>> callback;
    private Class<T> clazz;

    public GetListListener(String url, NetworkCallback<List<T>> callback, Class<T> clazz) {
        this.url = url;
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    public void onResponse(String original) {

        Log.d(TAG, "getList: url-> " + url);
        Log.d(TAG, "getList: res-> " + original);

        try {

            JSONObject jsonObject = new JSONObject(original);

            RestResult<List<T>> restResult = new RestResult<>();
            restResult.setOk(jsonObject.optBoolean("ret"));
            restResult.setMsg(jsonObject.optString("msg"));

            List<T> list = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing or non-array "data" gives null here, and the result then still carries an
            // empty list, not null.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    // Array items that are not JSON objects, such as strings or numbers, are
                    // dropped silently, so for [1, {"id":2}] the list holds one bean.
                    if (obj != null) {
                        T t = JSON.parseObject(obj.toString(), clazz);
                        if (t != null) {
                            list.add(t);
                        }
                    }
                }
            }

            restResult.setData(list);

            callback.callback(restResult, original, null);
        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
            // A failure in either parser delivers no partial result: the callback gets null plus
            // the raw text, so the caller can still show what arrived.
            callback.callback(null, original, e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        RestResult<List<T>> restResult = new RestResult<>();
        restResult.setOk(false);
        restResult.setMsg(error.getMessage());
        // With no network response, as on a timeout, the fixed text "Server Error" is passed on;
        // otherwise the error body bytes are decoded as UTF-8.
        String response = error.networkResponse == null ? "Server Error" : new String(error.networkResponse.data,
                Charset.forName("utf-8"));
        callback.callback(restResult, response, error);
    }
}
