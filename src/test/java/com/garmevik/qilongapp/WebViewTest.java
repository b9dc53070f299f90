package com.garmevik.qilongapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.WebViewActivity;
import com.garmevik.qilongapp.utils.ActivityTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Web page: title and URL shown; a missing title or URL toasts and closes. Sharing opens the chooser. */
public class WebViewTest extends Steps {

    @Test
    public void showsTitleAndUrlOrCloses() {
        start();
        String url = TestSupport.backend().baseUrl() + "files/seed-avatar.png";
        ActivityTool.goWeb("购买商品", url);
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("购买商品", ((TextView) web.findViewById(R.id.textViewForTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        ActivityTool.goWeb("", url);
        WebViewActivity noTitle = next(WebViewActivity.class);
        assertEquals("参数[title]不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(noTitle.isFinishing());

        ActivityTool.goWeb("购买商品", null);
        WebViewActivity noUrl = next(WebViewActivity.class);
        assertEquals("参数[url]不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(noUrl.isFinishing());

        // The chooser is started from the application, so it is the one that needs a new task.
        ActivityTool.goShare("好文分享 " + url);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
