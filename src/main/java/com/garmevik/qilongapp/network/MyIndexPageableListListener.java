/*
 * Parses a paged reply of MyIndex items into a MyIndexPageableResult and passes it to a
 * NetworkCallback. Besides the ok flag and message, the top-level page, pageSize, total, totalPage
 * and indexCount fields are copied onto the result before the "data" array is turned into beans.
 * Network failures go to onErrorResponse, which reports a plain PageableRestResult with ok false
 * and no paging values.
 */
package com.garmevik.qilongapp.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garmevik.qilongapp.PageableRestResult;
import com.garmevik.qilongapp.bean.MyIndex;
import com.garmevik.qilongapp.bean.MyIndexPageableResult;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyIndexPageableListListener implements Response.Listener<String>, Response.ErrorListener {

    private final static String TAG = "MyIndexPageableListListener";

    private NetworkCallback<List<MyIndex>> callback;
    private String url;

    public MyIndexPageableListListener(String url, NetworkCallback<List<MyIndex>> callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * The tag is longer than the 23 characters lint allows for log tags; this silences that check.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(String original) {

        Log.d(TAG, "getPageableList: url-> " + url);
        Log.d(TAG, "getPageableList: res-> " + original);

        try {


            JSONObject jsonObject = new JSONObject(original);

            MyIndexPageableResult pageableResult = new MyIndexPageableResult();
            pageableResult.setOk(jsonObject.optBoolean("ret"));
            pageableResult.setMsg(jsonObject.optString("msg"));
            // optInt gives 0 for a missing or non-numeric field, so a reply without paging data
            // reports page 0 and totalPage 0 rather than failing.
            pageableResult.setPage(jsonObject.optInt("page"));
            pageableResult.setPageSize(jsonObject.optInt("pageSize"));
            pageableResult.setTotal(jsonObject.optInt("total"));
            pageableResult.setTotalPage(jsonObject.optInt("totalPage"));
            // indexCount is kept as text; a missing field becomes an empty string.
            pageableResult.setIndexCount(jsonObject.optString("indexCount"));

            List<MyIndex> list = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each item is read as text and parsed by fastjson, so an item sent as a
                    // string holding JSON is accepted too; empty items are skipped.
                    String jsonObjStr = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(jsonObjStr)) {
                        MyIndex t = JSON.parseObject(jsonObjStr, MyIndex.class);
                        if (t != null) {
                            list.add(t);
                        }
                    }
                }
            }

            pageableResult.setData(list);

            callback.callback(pageableResult, original, null);
        } catch (Exception e) {
            // Any exception while parsing, not only JSON errors, yields a null result together
            // with the raw text.
            e.printStackTrace();
            callback.callback(null, original, e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // The error path builds a plain PageableRestResult rather than a MyIndexPageableResult, so
        // callers can't read indexCount here.
        PageableRestResult<List<MyIndex>> restResult = new PageableRestResult<>();
        restResult.setOk(false);
        restResult.setMsg(error.getMessage());
        String response = error.networkResponse == null ? "Server Error" : new String(error.networkResponse.data,
                Charset.forName("utf-8"));
        callback.callback(restResult, response, error);
    }
}
