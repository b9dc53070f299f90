package com.garmevik.qilongapp;

import android.os.Looper;

import com.garmevik.qilongapp.activitys.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): does the host's part. It starts the back-end stand-in in this JVM, or
 * uses a running one given with -Dqilong.api.base, launches MainActivity as Android would, lets it
 * load for a few seconds and writes a PNG of the screen (target/screen.png, or -Dscreen=PATH).
 * Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        if (System.getProperty("qilong.api.base") == null) {
            TestSupport.backend();
        } else {
            Robolectric.setupContentProvider(PicassoProvider.class, "com.garmevik.qilongapp.com.squareup.picasso");
            System.setProperty("qilong.media.base", System.getProperty("qilong.media.base", System.getProperty("qilong.api.base")));
            System.setProperty("qilong.html.base", System.getProperty("qilong.html.base", System.getProperty("qilong.api.base")));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        File png = TestSupport.screenshot(controller.get(), System.getProperty("screen", "target/screen.png"));
        System.out.println("screen: " + png);
    }
}
