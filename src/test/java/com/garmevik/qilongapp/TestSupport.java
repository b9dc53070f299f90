package com.garmevik.qilongapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import backend.BackendServer;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Test helpers: the back-end stand-in in this JVM (surefire runs each test class in its own JVM,
 * because the app keeps its first Application in statics), waiting on the paused main looper, and
 * screenshots.
 */
public final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    /**
     * Starts the stand-in once and points the app's fixed addresses at it. Also does the host's part
     * that Robolectric leaves out: creating the manifest's PicassoProvider for this application.
     */
    public static synchronized BackendServer backend() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.garmevik.qilongapp.com.squareup.picasso");
        if (server == null) {
            try {
                server = new BackendServer(0);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            String base = server.baseUrl();
            System.setProperty("qilong.api.base", base);
            System.setProperty("qilong.media.base", base);
            System.setProperty("qilong.html.base", base);
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + condition);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into a PNG. Needs {@code @GraphicsMode(NATIVE)}. */
    public static File screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
