/*
 * Publishes a question through the shared publish screen, supplying only the server call and the
 * toolbar title.
 */
package com.garmevik.qilongapp.activitys;

import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;

/**
 * 发布提问
 *
 */
public class PublishQuestionActivity extends PublishActivityBase {

    @Override
    protected void uploadToServer(String title, String html, NetworkCallback<Object> networkCallback) {
        // Passes the title and HTML body to the question endpoint; the caller's callback receives
        // the result.
        NetworkUtil.getInstance().publishQuestion(title, html, networkCallback);
    }

    @Override
    protected String getToolbarTitle() {
        return "发布提问";
    }
}
