/*
 * Sends one multipart/form-data POST over HttpURLConnection and reports the outcome through a
 * listener. Callers chain the setters to collect headers, text fields and files, then call start,
 * which runs synchronously on the calling thread. start picks a random boundary, configures the
 * connection, streams every text part and then every file part with progress updates, and reads
 * the reply. The listener gets onResponse when a status code was read and onError on any
 * exception, and the connection is disconnected either way.
 */
package com.garmevik.qilongapp.service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.util.ByteArrayBuffer;

public class UploadFileRequest {
    public static final String TAG = "UploadFileRequest";
    /**
     * Boundary alphabet of 64 symbols: letters, digits, dash and underscore. generateBoundary
     * draws from it uniformly.
     */
    private static final char[] MULTIPART_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final String LINE_END = "\r\n";
    private static final String TWO_DASHES = "--";
    private static final int MAX_BUFFER_SIZE = 64 * 1024;

    /**
     * Encodes every string written to the body and is named in the Content-Type; the separate
     * Charset header stays UTF-8 whatever this is.
     */
    private Charset defaultCharset = Charset.forName("utf-8");
    private HttpURLConnection conn;
    /**
     * Used only as the connect timeout. Left at 0, it means no connect timeout for
     * HttpURLConnection, while the read timeout stays fixed at 10 seconds.
     */
    private int timeout;
    private String serverUrl;
    private Map<String, String> headers;
    /**
     * These are HashMaps, so a repeated key keeps only its last value, and parts go out in hash
     * order rather than in the order they were added.
     */
    private Map<String, String> params;
    private Map<String, File> fileParams;

    public static interface UploadFileRequestListener {
        void onProgress(int progress);

        void onResponse(int responseCode, String responseBody);

        void onError(int responseCode, Exception e);
    }

    private UploadFileRequestListener listener;

    public UploadFileRequest(String serverUrl) {
        this.serverUrl = serverUrl;

        headers = new HashMap<>();
        params = new HashMap<>();
        fileParams = new HashMap<>();

        Log.d(TAG, "serverUrl=>" + serverUrl);
    }

    private String generateContentType(String boundary, Charset charset) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("multipart/form-data; boundary=").append(boundary);
        if (charset != null) {
            buffer.append("; charset=").append(charset.name());
        }
        return buffer.toString();
    }

    private String generateBoundary() {
        StringBuilder buffer = new StringBuilder();
        Random rand = new Random();
        int count = rand.nextInt(11) + 30; // a random size from 30 to 40
        for (int i = 0; i < count; i++) {
            buffer.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }
        return buffer.toString();
    }


    public UploadFileRequest setUploadFileRequestListener(UploadFileRequestListener listener) {
        this.listener = listener;
        return this;
    }

    public UploadFileRequest addHeader(String key, String value) {
        headers.put(key, value);
        Log.d(TAG, "addHeader=>" + key + ":" + value);
        return this;
    }

    public UploadFileRequest addParam(String key, String value) {
        params.put(key, value);
        Log.d(TAG, "addParam=>" + key + ":" + value);
        return this;
    }

    public UploadFileRequest addParam(String key, File value) {
        fileParams.put(key, value);
        Log.d(TAG, "addParam=>" + key + ":" + value);
        return this;
    }

    public UploadFileRequest setTimeout(int timeout) {
        this.timeout = timeout;
        Log.d(TAG, "setTimeout=>" + timeout);
        return this;
    }

    /**
     * Charset.forName throws for an unknown or unsupported name, which leaves the previous charset
     * in place.
     */
    public UploadFileRequest setCharset(String charsetName) {
        this.defaultCharset = Charset.forName(charsetName);
        Log.d(TAG, "setCharset=>" + this.defaultCharset);
        return this;
    }

    public UploadFileRequest setCharset(Charset charset) {
        this.defaultCharset = charset;
        Log.d(TAG, "setCharset=>" + this.defaultCharset);
        return this;
    }

    private void setupConnection(String boundary) throws Exception {
        conn = (HttpURLConnection) (new URL(serverUrl)).openConnection();
        conn.setReadTimeout(10000 /* milliseconds */);
        conn.setConnectTimeout(timeout /* milliseconds */);
        conn.setDoInput(true); // 允许输入
        conn.setDoOutput(true); // 允许输出
        conn.setUseCaches(false); // 禁止缓存
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        // setRequestProperty replaces the value set on the line above, so the Content-Type sent is
        // this one, with the charset parameter added.
        conn.setRequestProperty("Content-Type", generateContentType(boundary, defaultCharset));
    }

    private void writeHeaders() throws Exception {
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                // Applied after setupConnection, so a caller header of the same name, such as
                // Content-Type, replaces the one set there.
                conn.setRequestProperty(key, headers.get(key));
            }
        }
    }

    private void writeBody(String boundary, final DataOutputStream dos) throws Exception {
        // Text fields come first, each written as a boundary line, a Content-Disposition header, a
        // blank line, then the value followed by CRLF.
        if (this.params != null && this.params.size() > 0) {
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                writeBytes(TWO_DASHES, dos);
                writeBytes(boundary, dos);
                writeBytes(LINE_END, dos);
                writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END, dos);
                writeBytes(LINE_END, dos);
                writeBytes(entry.getValue(), dos);
                writeBytes(LINE_END, dos);
            }
        }
        if (this.fileParams != null && this.fileParams.size() > 0) {
            // Each file owns an equal share of 100. With three files the share is 33.33, so
            // progress after the first file reads 33 once truncated to int.
            double stepPercent = 100.0 / this.fileParams.size();
            double donePercent = 0;
            for (Map.Entry<String, File> entry : this.fileParams.entrySet()) {
                writeBytes(TWO_DASHES, dos);
                writeBytes(boundary, dos);
                writeBytes(LINE_END, dos);
                // File parts add a filename and a generic binary Content-Type before the blank
                // line that precedes the bytes.
                writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + entry.getValue().getName() + "\"" + LINE_END, dos);
                writeBytes("Content-Type: " + "application/octet-stream" + LINE_END, dos);
                writeBytes(LINE_END, dos);

                // A missing file still writes its part, with no content.
                if (entry.getValue().isFile() && entry.getValue().exists()) {
                    FileInputStream fis = new FileInputStream(entry.getValue());
                    try {
                        // The first read is sized by available(), capped at 64 KiB. The buffer is
                        // never enlarged, so every later read is capped by its first length.
                        int bufferSize = Math.min(fis.available(), MAX_BUFFER_SIZE);
                        byte[] buffer = new byte[bufferSize];

                        int bytesRead = fis.read(buffer, 0, bufferSize);
                        long total = 0;
                        long fileSize = entry.getValue().length();
                        while (bytesRead > 0) {
                            dos.write(buffer, 0, bytesRead);
                            total += bytesRead;
                            // Example: stepPercent 50, 32768 of 65536 bytes of the second file
                            // written gives 75, added to the 50 of the first.
                            publishProgress((int) (donePercent + stepPercent * total / fileSize));
                            bufferSize = Math.min(fis.available(), buffer.length);
                            bytesRead = fis.read(buffer, 0, bufferSize);
                        }
                    } finally {
                        fis.close();
                    }
                    // Brings this file's progress up to its full share, even if the chunk updates
                    // fell short through truncation.
                    publishProgress((int) (donePercent + stepPercent));
                }
                writeBytes(LINE_END, dos);
                // Advances even for a missing file, so later files' progress keeps its place on
                // the 0 to 100 scale.
                donePercent += stepPercent;
            }

            // A final 100 is published whenever there was at least one file parameter, even if
            // every file was missing.
            publishProgress(100);
        }

        // The closing boundary ends every body, with or without file parameters.
        writeBytes(TWO_DASHES, dos);
        writeBytes(boundary, dos);
        writeBytes(TWO_DASHES, dos);
        writeBytes(LINE_END, dos);
    }

    private void publishProgress(int progress) {
        Log.d(TAG, "publishProgress=>" + progress);
        if (listener != null)
            listener.onProgress(progress);
    }


    private ByteArrayBuffer encode(String value) {
        // Only the remaining bytes, from position up to the limit, are copied out of the encoded
        // buffer's backing array.
        ByteBuffer encoded = defaultCharset.encode(CharBuffer.wrap(value));
        // Capacity equals the encoded length, so the array that buffer() returns holds exactly the
        // encoded bytes and writeBytes sends no padding.
        ByteArrayBuffer buffer = new ByteArrayBuffer(encoded.remaining());
        buffer.append(encoded.array(), encoded.position(), encoded.remaining());
        return buffer;
    }

    private void writeBytes(byte[] bytes, final OutputStream out) throws IOException {
        out.write(bytes, 0, bytes.length);
    }

    private void writeBytes(ByteArrayBuffer buffer, final OutputStream out) throws IOException {
        writeBytes(buffer.buffer(), out);
    }

    private void writeBytes(String value, final OutputStream out) throws IOException {
        writeBytes(encode(value), out);
    }

    public UploadFileRequest start() {
        Log.d(TAG, "start=>");
        // Stays 500 if an exception occurs before getResponseCode returns, and onError then
        // receives that code.
        int responseCode = 500;
        try {
            String boundary = generateBoundary();
            setupConnection(boundary);

            // request headers must be set before the connection is opened
            writeHeaders();
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            writeBody(boundary, dos);

            // Upload POST Data
            dos.flush();
            dos.close();

            responseCode = conn.getResponseCode();

            String responseBody = "";
            // Only a 200 reply has its body read; any other code reaches onResponse with an empty
            // string.
            if (responseCode == 200) {
                StringBuilder responseBuilder = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                // readLine drops line terminators, so a multi-line body arrives as one joined
                // string. It is decoded with the platform default charset, not defaultCharset.
                while ((line = reader.readLine()) != null) {
                    responseBuilder.append(line);
                }
                reader.close();
                responseBody = responseBuilder.toString();
            }
            Log.d(TAG, "onResponse=>" + responseBody);
            if (listener != null)
                listener.onResponse(responseCode, responseBody);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onResponse=>" + e.toString());
            if (listener != null)
                listener.onError(responseCode, e);
        } finally {
            try {
                if (conn != null) conn.disconnect();
            } catch (Exception ignored) {
            }
        }
        return this;
    }


}
