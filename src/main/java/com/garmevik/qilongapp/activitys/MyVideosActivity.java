/*
 * Shows a paged list of videos fetched by getMyVideos, reusing MyContentsActivityBase. It supplies
 * the layout, a deletable video adapter wrapped for the empty state, and a loader that reports
 * exceptions through error and any other result through success.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.DeleteableVideoAdapter;
import com.garmevik.qilongapp.bean.Video;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class MyVideosActivity extends MyContentsActivityBase<Video> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placed after super.onCreate, which binds textViewForTitle and schedules the first
        // refresh.
        textViewForTitle.setText("视频管理");
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper(
                new DeleteableVideoAdapter(this, dataList)
        );
    }

    @Override
    protected void loadData() {

        // Runs with the page handleMessage set: 1 after a refresh, then one more on each
        // load-more.
        NetworkUtil.getInstance().getMyVideos(currentPage, new NetworkCallback<List<Video>>() {
            @Override
            public void callback(RestResult<List<Video>> result, String json, Exception ex) {
                if (ex != null) {
                    error(ex);
                } else {
                    success(result);
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_videos;
    }
}
