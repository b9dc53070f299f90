/*
 * Shows a web page whose title and url come from the launching intent. onCreate reads both extras,
 * sets up the WebView, puts the title in the toolbar and loads the url. Links stay inside the same
 * WebView through MyWebViewClient. The back key steps back through the WebView history before it
 * closes the activity.
 */
package com.garmevik.qilongapp.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmevik.qilongapp.R;

public class WebViewActivity extends SwipeBackAbleActivityBase {
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;

    /**
     * Both values are set by initParameters from the intent extras "url" and "title".
     */
    private String url;
    private String title;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameters();
        if (isFinishing()) return;
        initWebView();
        textViewForTitle.setText(title);
        webView.loadUrl(url);
    }

    /**
     * 接收参数
     */
    private void initParameters() {
        title = getIntent().getStringExtra("title");
        // The title is checked before the url, so when both are missing only the title toast is
        // shown.
        if (TextUtils.isEmpty(title)) {
            showToast("参数[title]不能为空！");
            finish();
            return;
        }
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showToast("参数[url]不能为空！");
            finish();
            return;
        }
    }

    private void initWebView() {
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Removes these named JavaScript interface objects from the WebView, so page scripts
        // cannot reach them by those names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Returning true uses up the long press, so the WebView's own long-press handling does not
        // run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 屏蔽长按
                return true;
            }
        });
    }

    @OnClick(R.id.imageViewForBack)
    public void onImageViewForBackClick(View view) {
        finish();
    }

    @OnClick(R.id.imageViewForMore)
    public void onToolbarMoreButtonClick(View view) {
        showToast("更多按钮");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is used here; any other key code returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An https url already passes the first test. A url such as tel: fails both tests and
            // is not loaded, since true is returned either way.
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);// 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    }
}
