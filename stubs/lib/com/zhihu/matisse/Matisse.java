/*
 * Stand-in for the Matisse media picker library (com.zhihu.matisse): a small replacement written
 * from this app's calls. It hands the choice on to the platform's own picker and applies the
 * selection rules to what comes back.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /**
     * The selection that started the picker last; its rules are applied in obtainResult.
     */
    private static SelectionCreator pending;
    private static Context appContext;
    private static WeakReference<Activity> pendingActivity;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity;
    }

    static void remember(SelectionCreator creator, Activity activity) {
        pending = creator;
        appContext = activity.getApplicationContext();
        pendingActivity = new WeakReference<>(activity);
    }

    /**
     * The picked URIs of a picker result: the chosen types only, without items a filter refuses,
     * and at most maxSelectable of them.
     */
    public static List<Uri> obtainResult(Intent data) {
        // The library reads the selection from its own gallery's result, where the type, filter
        // and count rules were already enforced while picking. This stub reads the platform
        // picker's ClipData or data URI and applies those rules only here, silently dropping what
        // fails.
        List<Uri> picked = new ArrayList<>();
        if (data == null) {
            return picked;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        if (pending == null) {
            return picked;
        }
        List<Uri> result = new ArrayList<>();
        for (Uri uri : picked) {
            // Items beyond maxSelectable are dropped without a message. The library's gallery
            // blocks the extra pick and tells the user.
            if (result.size() >= pending.maxSelectable) {
                break;
            }
            Uri resolved = toMediaUri(appContext, uri);
            MimeType type = MimeType.of(appContext, resolved);
            if (type != null && !pending.mimeTypes.contains(type)) {
                continue;
            }
            IncapableCause cause = null;
            for (Filter filter : pending.filters) {
                cause = filter.filter(appContext, new Item(resolved, type));
                if (cause != null) {
                    break;
                }
            }
            if (cause != null) {
                showCause(cause);
                continue;
            }
            result.add(resolved);
        }
        return result;
    }

    private static void showCause(IncapableCause cause) {
        Activity activity = pendingActivity.get();
        if (cause.form == IncapableCause.DIALOG && activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(cause.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            Toast.makeText(appContext, cause.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Document URIs of the platform picker carry no file path; the matching MediaStore or file
     * URI does.
     */
    private static Uri toMediaUri(Context context, Uri uri) {
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            return uri;
        }
        String[] id = DocumentsContract.getDocumentId(uri).split(":", 2);
        if (id.length < 2) {
            return uri;
        }
        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            Uri base = "video".equals(id[0])
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return ContentUris.withAppendedId(base, Long.parseLong(id[1]));
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())
                && "primary".equalsIgnoreCase(id[0])) {
            return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), id[1]));
        }
        return uri;
    }
}
