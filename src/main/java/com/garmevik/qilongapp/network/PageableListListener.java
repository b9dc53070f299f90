/*
 * Parses a paged JSON reply into a PageableRestResult holding a list of beans of the class given
 * at construction, then calls the NetworkCallback once. The "ret", "msg", "page", "pageSize",
 * "total" and "totalPage" fields are copied first, then each object in "data" is mapped. A JSON
 * error from either parser delivers a null result, and Volley errors give a result with ok false.
 */
package com.garmevik.qilongapp.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garmevik.qilongapp.PageableRestResult;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageableListListener<T> implements Response.Listener<String>, Response.ErrorListener {

    private final static String TAG = "PageableListListener";

    private NetworkCallback<List<T>> callback;
    private String url;
    private Class<T> clazz;

    public PageableListListener(String url, NetworkCallback<List<T>> callback, Class<T> clazz) {
        this.url = url;
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    public void onResponse(String original) {

        Log.d(TAG, "getPageableList: url-> " + url);
        Log.d(TAG, "getPageableList: res-> " + original);

        try {


            JSONObject jsonObject = new JSONObject(original);

            PageableRestResult<List<T>> pageableResult = new PageableRestResult<>();
            pageableResult.setOk(jsonObject.optBoolean("ret"));
            pageableResult.setMsg(jsonObject.optString("msg"));
            // Paging numbers default to 0 when missing; totalPage is copied as sent and never
            // worked out from total and pageSize.
            pageableResult.setPage(jsonObject.optInt("page"));
            pageableResult.setPageSize(jsonObject.optInt("pageSize"));
            pageableResult.setTotal(jsonObject.optInt("total"));
            pageableResult.setTotalPage(jsonObject.optInt("totalPage"));

            List<T> list = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Items that are not objects are dropped, so data [1, {"id":2}] yields a
                    // one-element list.
                    JSONObject obj = jsonArray.optJSONObject(i);
                    if (obj != null) {
                        T t = JSON.parseObject(obj.toString(), clazz);
                        if (t != null) {
                            list.add(t);
                        }
                    }
                }
            }

            // The list is set even when empty, so a missing or empty array gives an empty list,
            // not null.
            pageableResult.setData(list);

            callback.callback(pageableResult, original, null);
        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
            // Reached for malformed reply text and for an item fastjson cannot map to the bean
            // class.
            e.printStackTrace();
            callback.callback(null, original, e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        PageableRestResult<List<T>> restResult = new PageableRestResult<>();
        restResult.setOk(false);
        restResult.setMsg(error.getMessage());
        // No network response gives the fixed text "Server Error"; otherwise the error body is
        // decoded as UTF-8.
        String response = error.networkResponse == null ? "Server Error" : new String(error.networkResponse.data,
                Charset.forName("utf-8"));
        callback.callback(restResult, response, error);
    }
}
