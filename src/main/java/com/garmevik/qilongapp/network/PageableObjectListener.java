/*
 * Parses a paged reply whose "data" is a single object into a PageableRestResult of the class
 * given at construction and reports it through a NetworkCallback. The ok flag, message and four
 * paging numbers come from the top level first, and the bean is set only when "data" is an object.
 * Volley errors go through onErrorResponse and yield a result with ok false and the error's
 * message.
 */
package com.garmevik.qilongapp.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garmevik.qilongapp.PageableRestResult;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @package: com.garmevik.qilongapp.network
 */
public class PageableObjectListener<T> implements Response.Listener<String>, Response.ErrorListener {
    private final static String TAG = "PageableObjectListener";

    private Class<T> clazz;
    private String url;
    private NetworkCallback<T> callback;

    public PageableObjectListener(String url, NetworkCallback<T> callback, Class<T> clazz) {
        this.url = url;
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        PageableRestResult<T> restResult = new PageableRestResult<>();
        restResult.setOk(false);
        restResult.setMsg(error.getMessage());
        // No network response gives the fixed text "Server Error"; otherwise the error body is
        // decoded as UTF-8.
        String response = error.networkResponse == null ? "Server Error" : new String(error.networkResponse.data,
                Charset.forName("utf-8"));
        callback.callback(restResult, response, error);
    }

    @Override
    public void onResponse(String original) {
        Log.d(TAG, "getPageableList: url-> " + url);
        Log.d(TAG, "getPageableList: res-> " + original);
        try {
            JSONObject jsonObject = new JSONObject(original);
            PageableRestResult<T> restResult = new PageableRestResult<>();
            restResult.setOk(jsonObject.optBoolean("ret"));
            restResult.setMsg(jsonObject.optString("msg"));

            // Each paging number becomes 0 when its field is missing or not numeric.
            restResult.setPage(jsonObject.optInt("page"));
            restResult.setPageSize(jsonObject.optInt("pageSize"));
            restResult.setTotal(jsonObject.optInt("total"));
            restResult.setTotalPage(jsonObject.optInt("totalPage"));

            JSONObject dataJSONObject = jsonObject.optJSONObject("data");
            // A missing or non-object "data" leaves the data unset, while the ok flag, message and
            // paging numbers are still delivered.
            if (dataJSONObject != null) {
                restResult.setData(JSON.parseObject(dataJSONObject.toString(), clazz));
            }

            callback.callback(restResult, original, null);
        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
            // The callback gets null plus the raw text, so no partly filled result reaches the
            // caller.
            e.printStackTrace();
            callback.callback(null, original, e);
        }
    }
}
