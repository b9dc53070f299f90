/*
 * Builds a Volley POST whose body is a multipart form of file parts and text fields, and delivers
 * the reply as a string. Both constructors set the fields and then build the entity once, so the
 * later Volley calls to getBodyContentType, getHeaders and getBody all read the same entity and
 * its boundary. The reply is decoded with the charset named in the response headers and passed to
 * the listener given at construction.
 */
package com.garmevik.qilongapp.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest extends Request<String> {

    private final static String TAG = "MultipartRequest";
    private final Response.Listener<String> mListener;
    private String mFilePartName;//文件部分名称
    private Map<String, String> mParams;//除文件外 其他表单内容
    /**
     * Filled only by buildMultipartEntity; its content type carries the boundary, so the header
     * and the body must both come from this one instance.
     */
    private MultipartEntity entity = new MultipartEntity();
    private List<File> mFileParts;

    public MultipartRequest(String url,
                            String filePartName,
                            File file,
                            Map<String, String> params,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mFileParts = new ArrayList<>();
        // A null file leaves the part list empty, which gives a form with text fields only.
        if (file != null) {
            mFileParts.add(file);
        }
        mFilePartName = filePartName;
        mListener = listener;
        mParams = params;
        buildMultipartEntity();
    }

    public MultipartRequest(String url,
                            String filePartName,
                            List<File> files,
                            Map<String, String> params,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mFilePartName = filePartName;
        mListener = listener;
        // The list is used as given; a null list adds no file parts.
        mFileParts = files;
        mParams = params;
        buildMultipartEntity();
    }

    /**
     * Needs the fields set first, which is why each constructor calls it last. Every file shares
     * the one part name, so three files give three parts under mFilePartName, followed by one
     * UTF-8 text part per parameter.
     */
    private void buildMultipartEntity() {
        if (mFileParts != null && mFileParts.size() > 0) {
            for (File file : mFileParts) {
                entity.addPart(mFilePartName, new FileBody(file));
            }
            Log.e(TAG, "共需上传文件 " + mFileParts.size() + " 个，长度：" + entity.getContentLength());
        }
        try {
            if (mParams != null && mParams.size() > 0) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // A failed text part is only logged, so the request still goes out with the parts
            // added so far.
            e.printStackTrace();
        }
    }

    @Override
    public String getBodyContentType() {
        // Returns the entity's whole header text, which includes the boundary the server needs to
        // split the parts.
        return entity.getContentType().toString();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            // A file part that can't be read leaves the body incomplete; the request fails instead.
            throw new IllegalStateException(e);
        }
        // The whole body, files included, is held in memory as one byte array.
        byte[] bytes = bos.toByteArray();
        if (VolleyLog.DEBUG) {
            Log.e(TAG, "body=" + new String(bytes, Charset.forName("utf-8")));
        }
        return bytes;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        if (response.headers != null) {
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                Log.e(TAG, entry.getKey() + "=" + entry.getValue());
            }
        }

        String parsed;
        try {
            // parseCharset reads the charset from the Content-Type header.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default decoding.
            parsed = new String(response.data);
        }
        // Cache headers from the response decide how Volley caches this reply.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // Volley's base request returns an empty map that does not accept puts, so a fresh HashMap
        // takes its place.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        if (!headers.containsKey("content-type")) {
            // The header's text form begins with its name, so that prefix is removed to leave only
            // the value, such as multipart/form-data; boundary=....
            headers.put("Content-Type", getBodyContentType().replace("Content-Type: ",""));
        }

        if (VolleyLog.DEBUG) {
            Log.e(TAG,"getHeaders： "+headers);
        }

        return headers;
    }

    @Override
    protected void deliverResponse(String response) {
        // Called by Volley after parseNetworkResponse succeeds; the decoded text goes straight to
        // the listener.
        mListener.onResponse(response);
    }

}
