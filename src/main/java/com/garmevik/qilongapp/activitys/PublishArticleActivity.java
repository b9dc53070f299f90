package com.garmevik.qilongapp.activitys;

import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;

/**
 * Publishes news posts: sends title and editor HTML through NetworkUtil's article endpoint and
 * labels the toolbar with its own title.
 */
public class PublishArticleActivity extends PublishActivityBase {
    @Override
    protected void uploadToServer(String title, String content, NetworkCallback<Object> callback) {
        NetworkUtil.getInstance().postArticle(title, content, callback);
    }

    @Override
    protected String getToolbarTitle() {
        return "发布资讯";
    }
}
