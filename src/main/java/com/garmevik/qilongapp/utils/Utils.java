package com.garmevik.qilongapp.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.RestResult;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small static helpers shared by the screens: login check, toasts and dialogs, sizes, time and
 * number formatting, cache files and the parsing of upload answers.
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * The format the server sends times in, e.g. 2018-05-20 13:45:00.
     */
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Mainland mobile numbers: 11 digits starting with 1.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    /**
     * True when a user is logged in. Otherwise it tells the user with a toast, opens the login
     * screen and returns false, so callers only need to return. No dialog is used, because the
     * context may be the Application.
     */
    public static boolean checkUserLogin(Context context) {
        if (MyApplication.getInstance().getLoginedUser() != null) {
            return true;
        }
        showToast(context, "请先登录！");
        ActivityTool.goUserLogin();
        return false;
    }

    /**
     * Reports a caught exception to Bugly; safe on any thread.
     */
    public static void postExceptionToBugly(Throwable throwable) {
        Log.e(TAG, "postExceptionToBugly", throwable);
        CrashReport.postCatchedException(throwable);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, @StringRes int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Hides the keyboard of the focused view, or of the window when nothing has focus. It is
     * called from finish() and onDestroy(), so every step may find nothing to do.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The file path behind a picked URI: the path of a file:// URI, or the MediaStore _data column
     * of a content:// URI. Null when there is none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * A dialog with the message and a single OK button.
     */
    public static void alert(Context context, String content) {
        new MaterialDialog.Builder(context)
                .title("提示")
                .content(content)
                .positiveText("确定")
                .show();
    }

    /**
     * An OK/cancel dialog; onPositive runs only on OK.
     */
    public static void confirm(Context context, String title, String content,
                               MaterialDialog.SingleButtonCallback onPositive) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(onPositive)
                .show();
    }

    /**
     * Turns a server time (yyyy-MM-dd HH:mm:ss) into display text: 刚刚 under a minute (and for
     * times ahead of the clock), N分钟前, N小时前, N天前 under 30 days, else the date yyyy-MM-dd.
     * Null gives ""; text that does not parse is returned unchanged.
     */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            SimpleDateFormat parser = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.CHINA);
            parser.setLenient(false);
            date = parser.parse(time.trim());
        } catch (ParseException e) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        if (diff < DAY) {
            return (diff / HOUR) + "小时前";
        }
        if (diff < 30 * DAY) {
            return (diff / DAY) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The value with exactly scale decimals, e.g. (50.0, 2) gives "50.00".
     */
    public static String format(double value, int scale) {
        return String.format(Locale.US, "%." + scale + "f", value);
    }

    /**
     * The value with one decimal, e.g. 8 gives "8.0".
     */
    public static String format(double value) {
        return format(value, 1);
    }

    public static boolean isPhoneNumber(CharSequence text) {
        return text != null && PHONE_NUMBER.matcher(text).matches();
    }

    /**
     * The versionName of the installed app, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app's cache directory, reached through the Application so worker threads can use it.
     */
    public static File getCacheDir() {
        return MyApplication.getInstance().getCacheDir();
    }

    /**
     * Bytes of all files below the directory, counted recursively; a plain file counts itself.
     */
    public static long getTotalFileSizeByDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getTotalFileSizeByDirectory(file);
            }
        }
        return size;
    }

    /**
     * A byte count as text with one decimal: 512B, 1.5KB, 1.2MB, 2.0GB.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return format(size / 1024.0) + "KB";
        }
        if (size < 1024 * 1024 * 1024) {
            return format(size / (1024.0 * 1024)) + "MB";
        }
        return format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Deletes everything inside the directory; the directory itself stays.
     */
    public static void clearCacheFiles(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearCacheFiles(file);
            }
            if (!file.delete()) {
                Log.w(TAG, "clearCacheFiles: can not delete " + file);
            }
        }
    }

    /**
     * Saves the bitmap as name in the app's external pictures directory and returns the absolute
     * path; a .png name is stored as PNG, anything else as JPEG.
     */
    public static String bitmapToSDCard(Context context, Bitmap bitmap, String name) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            throw new IOException("外部存储不可用");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        File file = new File(dir, name);
        Bitmap.CompressFormat format = name.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream os = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 100, os)) {
                throw new IOException("图片编码失败");
            }
            os.flush();
        } finally {
            os.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Reads an envelope {ret, msg, data:{...}} the way GetObjectListener does: ret becomes ok, msg
     * the message and an object data the clazz bean. Returns null when the body does not parse.
     */
    public static <T> RestResult<T> parseToRestResult(String json, Class<T> clazz) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            RestResult<T> restResult = new RestResult<>();
            restResult.setOk(jsonObject.optBoolean("ret"));
            restResult.setMsg(jsonObject.optString("msg"));
            JSONObject dataJSONObject = jsonObject.optJSONObject("data");
            if (dataJSONObject != null) {
                restResult.setData(JSON.parseObject(dataJSONObject.toString(), clazz));
            }
            return restResult;
        } catch (Exception e) {
            // org.json's JSONException for a body that is no JSON object, fastjson's for a data
            // object that does not fit the bean.
            Log.w(TAG, "parseToRestResult: " + e.getMessage());
            return null;
        }
    }

    /**
     * True when the app is built debuggable. There is no BuildConfig, so the flag is read from the
     * Application's info.
     */
    public static boolean isDebugMode() {
        MyApplication app = MyApplication.getInstance();
        if (app == null) {
            return false;
        }
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The text with every HTML tag, <img> included, removed; null gives "".
     */
    public static String clearHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "");
    }
}
